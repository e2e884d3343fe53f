package com.valnonix.ai.camera.ui.imagecrop

/** A log tag. */
class LogTag(val tag: String)
