// Stand-in for HMS's Status (see com.huawei.hms.iap.Iap): a code and message; a resolution would
// open HMS Core's own screen, which this device does not have.
package com.huawei.hms.support.api.client

import android.app.Activity

class Status(val statusCode: Int, val statusMessage: String?) {
    fun startResolutionForResult(activity: Activity, requestCode: Int) {
        throw IllegalStateException("no HMS Core on this device to resolve $statusCode")
    }
}
