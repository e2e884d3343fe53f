/*
 * Inflates the login dialog layout without attaching it, adds it to the container only when
 * attached is true (which then needs a non-null container), and binds it as the dialog's binding
 * factory.
 */
package login

import android.view.LayoutInflater
import android.view.ViewGroup
import com.xmhl.photoart.baibian.R
import app.binding.LoginBinding

object BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, LoginBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attached: Boolean
    ): LoginBinding {
        val root = inflater.inflate(R.layout.dialog_login, container, false)
        if (attached) container!!.addView(root)
        return LoginBinding.bind(root)
    }
}
