package model

import android.graphics.drawable.Drawable

/** One photo effect: its label, icon and key. */
data class EffectItem(val name: String, val icon: Drawable?, val key: String)
