/*
 * Shows a contact-service dialog from a MemberDialog: it reads a cached group phone number off the
 * main thread, then offers a retry when none is cached, or shows the number with a button that
 * opens the dialer.
 */
package app.member3

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.dialog.ConfirmDialog
import app.ui.getResString
import com.google.gson.internal.e_2
import com.xmhl.photoart.baibian.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun MemberDialog.showContactServiceDialog() {
    // Reads the cache on the IO dispatcher; execution returns to the caller's context before any
    // dialog is built.
    val phone = withContext(Dispatchers.IO) {
        viewModel.getCachedValue("getGroupPhone")
    }
    if (phone.isNullOrEmpty()){
        val confirmDialog = ConfirmDialog()
        confirmDialog.arguments = e_2.c(
            "param_title" to getResString(R.string.get_service_phone_failed),
            "param_content" to getResString(R.string.get_service_phone_desc),
            "param_cancel" to getResString(R.string.cancel),
            "param_confirm" to getResString(R.string.retry_require)
        )
        // Retry relaunches this same function in the MemberDialog's lifecycleScope, so each retry
        // re-reads the cache and may show another failure dialog.
        confirmDialog.onConfirm = {
            lifecycleScope.launch {
                showContactServiceDialog()
            }
        }
        confirmDialog.showHelper(childFragmentManager, System.currentTimeMillis().toString())
    }else{
        val dialog = ConfirmDialog.Helper.create(
            title = getResString(R.string.feed_back_title),
            content = phone,
            cancel =  getResString(R.string.cancel),
            confirm = getResString(R.string.feed_back_confirm),
        )
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
        // itself.
        dialog.onConfirm = {
            dialog.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
        dialog.showHelper(childFragmentManager, System.currentTimeMillis().toString())
    }
}
