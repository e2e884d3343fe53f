/*
 * A bottom popup that shows the picture-source layout and holds two optional callbacks for the
 * camera and album choices.
 */
package com.valnonix.ai.camera.ui.dialog

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.xmhl.photoart.baibian.R

class SelectPictureDialogView(context: Context?) : BottomPopupView(context) {

    /**
     * Both callbacks start null and are meant to be assigned by the caller.
     */
    var onSelectCamera: (() -> Unit)? = null

    var onSelectAlbum: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_select_pic_to_make
    }

}
