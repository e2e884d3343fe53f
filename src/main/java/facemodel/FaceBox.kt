package facemodel

import android.graphics.Rect

/** One face found in a picture: its border in the picture's pixels. */
data class FaceBox(val border: Rect)
