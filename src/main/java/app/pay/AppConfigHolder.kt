package app.pay

import android.os.Build

/** The device facts the pay module checks. */
internal object AppConfigHolder {
    /** Huawei IAP is used on a Huawei or Honor device only. */
    fun isHuaweiDevice(): Boolean =
        Build.MANUFACTURER.equals("HUAWEI", true) || Build.MANUFACTURER.equals("HONOR", true)
}
