package com.valnonix.ai.camera.ui.creative

/** Held by the creator center (`ratioLazy`); the screen calls no member of it. */
class CreativeCenterRatio
