package app.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** The device's IMEIs as read once for request parameters, and whether they may be read. */
public final class DeviceId {
    public static String imei;
    public static String imeiNew;

    public static boolean hasPhonePermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
