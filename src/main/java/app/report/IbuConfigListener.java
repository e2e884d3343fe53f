/*
 * Handles the reply to an IBU configuration request sent by IbuRetryTask. A reply counts as
 * success only when ret is 200, data is present and data.result is 1. On success, result and iss
 * are saved under key_ibu_config in the report_ad_counter preferences, the app callback is
 * notified and the xh_is_ibu event is tracked. Every other reply, and every transport error,
 * clears the loader's loading flag and asks the loader to schedule another attempt.
 */
package app.report;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class IbuConfigListener implements HttpRequest.Listener {
    @Override
    public void onError(int errorCode, String errorMessage) {
        this.loader.loading = false;
        if (ConfigPrefs.config.debug) {
            Log.e("FunReportSdk", "=========IbuConfigLoader onError errorCode = " + errorCode + ", errorMessage = " + errorMessage);
        }
        // Passing false means the delay follows the stored attempt count rather than the fixed 1 s
        // used when forced.
        this.loader.scheduleRetry(false);
    }

    public final IbuConfigLoader loader;

    public IbuConfigListener(IbuConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (ConfigPrefs.config.debug) {
            Log.e("FunReportSdk", "=========IbuConfigLoader onResponse response = " + response);
        }
        this.loader.loading = false;
        boolean isError = true;
        // optInt returns 0 when ret is missing or is not a number, so such replies end in a retry.
        int ret = response.optInt("ret");
        if (ret == 200) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                int result = data.optInt("result", 0);
                int iss = data.optInt("iss", 0);
                if (result == 1) { // 结果结果需要置为 1 才行
                    isError = false;
                    // ReportPrefs.prefs is opened lazily by whichever caller needs it first, so
                    // every reader and writer repeats this null check.
                    if (ReportPrefs.prefs == null) {
                        ReportPrefs.prefs = ConfigPrefs.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
                    }
                    JSONObject newData = null;
                    try {
                        newData = new JSONObject();
                        newData.put("result", result);
                        newData.put("iss",iss);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        newData = null;
                    }
                    if (newData != null) {
                        ReportPrefs.prefs
                                .edit()
                                .putString("key_ibu_config", newData.toString())
                                .apply();
                    }
                    if (ConfigPrefs.config.callback != null) {
                        ConfigPrefs.config.callback.onIbuConfigLoaded();
                    }
                    ConfigPrefs.trackEvent("xh_is_ibu", null);
                }
            }
        }
        // A rejected reply also uses up a slot in the stored retry budget, because scheduleRetry
        // increments the count each time it schedules.
        if (isError) {
            this.loader.scheduleRetry(false);
        }
    }
}
