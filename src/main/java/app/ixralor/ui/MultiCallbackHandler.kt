package app.ixralor.ui

import com.valnonix.ai.camera.ui.ixralor.IxraLorManagerActivity
import hb.b1_2
import hb.d1_2
import hb.i0_2
import hb.m0_2

/**
 * Each method casts owner to the type it needs, so owner must match the method being called.
 */
class MultiCallbackHandler(private val owner: Any) :
    kg.e_2,
    gc.m_2.a_2,
    ob.q_2.f_2,
    k1.b_2.c_2,
    i0_2.e_2 {
    override fun a(message: Any): Int {
        val format = owner as m0_2
        val info = message as ob.m_2
        var score = -1
        try {
            // 1 when info.c(format) is true, 0 when it is false.
            score = if (info.c(format)) 1 else 0
        } catch (e: ob.q_2.b_2) {
            // a failed query keeps the score at -1
        }
        return score
    }

    override fun b(event: hg.e_2) {
        val activity = owner as IxraLorManagerActivity
        activity.viewModel.refresh()
    }

    override fun c(listener: k1.b_2.a_2): String {
        // Never returns. It throws ClassCastException for the wrong owner, otherwise
        // NullPointerException.
        owner as s.d_2
        throw NullPointerException()
    }

    override fun invoke(state: Any) {
        val fragment = owner as b1_2
        (state as d1_2.b_2).M(fragment.n)
    }
}
