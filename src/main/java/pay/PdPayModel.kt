/*
 * Describes a payment row in a list of purchase options. Its setters store the pay info and
 * callback and return this, so calls can be chained. The row uses the purchase diamond pay layout.
 * Equality and hashing cover the base state plus those two fields.
 */
package pay

import com.airbnb.epoxy.b0_2
import com.airbnb.epoxy.p_2
import com.airbnb.epoxy.u_2
import com.xmhl.photoart.baibian.R
import core.PayHolder
import payment.PayCallback
import payment.PayInfo

class PdPayModel : PayModelBase(), b0_2<PayHolder> {
    public fun pay(): PdPayModel {
        k("pay")
        return this
    }

    /**
     * n() runs before the field changes, the same order that setPayCallback keeps.
     */
    fun setPayInfo(payInfo: PayInfo): PdPayModel {
        n()
        this.info = payInfo
        return this
    }

    fun setPayCallback(payCallback: PayCallback): PdPayModel {
        n()
        this.callback = payCallback
        return this
    }

    override fun a(holder: PayHolder, position: Int) {
        t(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun b(position: Int, holder: PayHolder) {
        t(position, "The model was changed during the bind call.")
    }

    override fun c(paramsProvider: p_2) {
        paramsProvider.addInternal(this)
        d(paramsProvider)
    }

    /**
     * Two models are equal only if both are PdPayModel, the base class agrees, and info and
     * callback are each either both null or equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PdPayModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val that = other as PayModelBase
        if (info != null) {
            if (info != that.info) {
                return false
            }
        } else if (that.info != null) {
            return false
        }
        if (callback != null) {
            if (callback != that.callback) {
                return false
            }
        } else if (that.callback != null) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result: Int = super.hashCode()
        // The four zero terms keep the 31-multiplier chain fixed; info and callback each add their
        // hash, or 0 when null, to match equals.
        return (((((result * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (if (info != null) info.hashCode() else 0)) * 31 +
            if (callback != null) callback.hashCode() else 0
    }

    override fun h(): Int {
        return R.layout.item_purchase_diamond_pay
    }

    override fun j(id: Long): u_2<PayHolder> {
        super.j(id)
        return this
    }

    override fun q(totalScrollXDistance: Float, totalScrollYDistance: Float, xVisibleDistance: Int, yVisibleDistance: Int, holder: PayHolder) {
    }

    override fun r(position: Int, holder: PayHolder) {
    }

    override fun s(holder: PayHolder) {
        super.bindHolder(holder)
    }

    override fun toString(): String {
        return "PDPayModel_{}" + super.toString()
    }

    override fun x(holder: PayHolder) {
    }
}
