/*
 * Reads and writes the report_ad_counter preferences shared by the loaders. Each method opens the
 * static prefs handle lazily from ConfigPrefs.config.context, so that context must be set before
 * any call. getInitConfig and getIbuConfig parse the JSON strings saved by the loaders. They
 * return null when nothing is stored or the text does not parse. Event flags are stored as one
 * boolean per event name.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportPrefs {
    public static SharedPreferences prefs;

    public static InitConfig getInitConfig() {
        if (prefs == null) {
            prefs = ConfigPrefs.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        String string = prefs
                .getString("key_init_config", null);
        // TextUtils.isEmpty treats both null and an empty string as nothing stored.
        if (!TextUtils.isEmpty(string)) {
            try {
                return InitConfig.fromJson(new JSONObject(string));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static IbuConfig getIbuConfig() {
        if (prefs == null) {
            prefs = ConfigPrefs.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        String string = prefs
                .getString("key_ibu_config", null);
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONObject newData = new JSONObject(string);
                // IbuConfig carries only result. It defaults to 0 when the key is missing.
                IbuConfig initConfig = new IbuConfig();
                initConfig.result = newData.optInt("result", 0);
                newData.optInt("iss", 0);
                return initConfig;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean hasEventHappened(String eventName) {
        if (prefs == null) {
            prefs = ConfigPrefs.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        // The key is key_event_happened_ plus the name, so an event named login is stored under
        // key_event_happened_login. A name that was never marked reads false.
        return prefs.getBoolean("key_event_happened_" + eventName, false);
    }

    public static void markEventHappened(String eventName) {
        if (prefs == null) {
            prefs = ConfigPrefs.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        prefs.edit().putBoolean("key_event_happened_" + eventName, true).apply();
    }
}
