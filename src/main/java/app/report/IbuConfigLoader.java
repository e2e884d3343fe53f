/*
 * Schedules delayed attempts to load the IBU configuration, spacing them by an attempt count kept
 * in preferences. Each call reads the count, posts an IbuRetryTask on the main looper after a
 * delay chosen from that count, and then stores the count plus one. Once 100 attempts are
 * recorded, a call only logs. Because the count lives in preferences, it carries across process
 * restarts.
 */
package app.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class IbuConfigLoader {
    /**
     * Cleared by IbuConfigListener when a reply or an error arrives.
     */
    public boolean loading = false;
    public static final IbuConfigLoader instance = new IbuConfigLoader();

    public final void scheduleRetry(boolean force) {
        if (ReportPrefs.prefs == null) {
            ReportPrefs.prefs = ConfigPrefs.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        int retryCount = ReportPrefs.prefs
                .getInt("key_ibu_config_load_retry_count", 0);
        if (retryCount < 100) { // 最多重试 100 次
            long delay;
            // Delay by stored count: 0–2 gives 1 s, 3–4 gives 3 s, 5–9 gives 10 s, 10–19 gives 15
            // s, 20–29 gives 60 s and 30–99 gives 120 s. force picks 1 s whatever the count is.
            // For example, a count of 7 waits 10 s.
            if (retryCount < 3 || force) {
                delay = 1000L;
            } else if (retryCount < 5) {
                delay = 3000L;
            } else if (retryCount < 10) {
                delay = 10000L;
            } else if (retryCount < 20) {
                delay = 15000L;
            } else if (retryCount < 30) {
                delay = 60000L;
            } else {
                delay = 120000L;
            }
            if (ConfigPrefs.config.debug) {
                Log.e("FunReportSdk", "=========Ibu Config retry load：已重试 " + retryCount + " 次，" + (delay / 1000) + " 秒后重试");
            }
            // The task gets the count before it is incremented, so the first request carries
            // retryCount=0.
            new Handler(Looper.getMainLooper())
                    .postDelayed(new IbuRetryTask(this, retryCount), delay);
            // The count is raised when an attempt is scheduled, not when it fails, so a later
            // success still uses one slot.
            retryCount++;
            if (ReportPrefs.prefs == null) {
                ReportPrefs.prefs = ConfigPrefs.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
            }
            ReportPrefs.prefs
                    .edit()
                    .putInt("key_ibu_config_load_retry_count", retryCount)
                    .apply();
        } else {
            if (ConfigPrefs.config.debug) {
                Log.e("FunReportSdk", "=========Ibu Config retry load：重试次数已经用尽，后续不会再重试");
            }
        }
    }
}
