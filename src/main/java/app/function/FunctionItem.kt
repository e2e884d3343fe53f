package app.function

import android.graphics.drawable.Drawable

/** One photo function: its name, icon and the privilege (transform) type it needs. */
data class FunctionItem(val name: String, val iconDrawable: Drawable?, val privilegeTagType: Int)
