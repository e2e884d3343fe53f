package facemodel

/** The face check found no face in the picture. */
class NoFaceException : Exception("no face")
