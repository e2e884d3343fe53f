/*
 * Static helpers producing identifier strings: an MD5 hex digest and the Android ID.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Device identifiers for request parameters. */
public final class DeviceInfo {
    public static String md5(String s) {
        try {
            // getBytes uses the platform's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
            // Positive sign plus zero padding always gives 32 lowercase hex digits, keeping
            // leading zero bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Without an MD5 provider the result is "".
            return "";
        }
    }

    public static String getAnid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android ID becomes "".
        return id == null ? "" : id;
    }
}
