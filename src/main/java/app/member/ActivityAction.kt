package app.member

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.dialog.CreativeQuestionDialog

/** A head bar's right action; kind 1 (the creator center): the creators' questions and answers. */
class ActivityAction(private val kind: Int, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            CreativeQuestionDialog().show((activity as FragmentActivity).supportFragmentManager, System.currentTimeMillis().toString())
        }
    }
}
