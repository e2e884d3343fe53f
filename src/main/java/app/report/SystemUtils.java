/*
 * Reads Android system properties through reflection and looks for an su binary in a fixed list of
 * binary directories.
 */
package app.report;

import java.io.File;
import java.lang.reflect.Method;

/** System properties and the root check for the report parameters. */
final class SystemUtils {
    static String getSystemProperty(String key) {
        try {
            // SystemProperties is reached by reflection because it is hidden from apps; any
            // failure returns an empty string.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }

    static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/xbin/", "/data/local/bin/"}) {
            // The first directory holding su returns true.
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
