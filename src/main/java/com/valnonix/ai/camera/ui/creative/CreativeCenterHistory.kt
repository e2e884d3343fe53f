package com.valnonix.ai.camera.ui.creative

/** Held by the creator center (`historyLazy`); the screen calls no member of it. */
class CreativeCenterHistory
