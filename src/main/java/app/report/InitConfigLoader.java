/*
 * Fetches the init configuration, stores it, and retries with growing delays on failure.
 * scheduleRetry reads an attempt count from preferences and sends the first or a forced attempt at
 * once, but later ones only after a delay. It then stores the count plus one. loadInitConfig sends
 * the request on a new thread. Its listener either saves the data under key_init_config and
 * notifies the app callback, or calls scheduleRetry again. After 100 recorded attempts,
 * scheduleRetry only logs.
 */
package app.report;

import app.service.ServerSetting;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.tasks.DispatchRunnable;

import org.json.JSONException;
import org.json.JSONObject;

public final class InitConfigLoader {
    public static final InitConfigLoader instance = new InitConfigLoader();

    public final void scheduleRetry(boolean force) {
        if (ReportPrefs.prefs == null) {
            ReportPrefs.prefs = ConfigPrefs.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
        }
        int retryCount = ReportPrefs.prefs
                .getInt("key_init_config_load_retry_count", 0);
        if (retryCount < 100) { // 最多重试 100 次
            long delay;
            // Delay by stored count: 0–9 gives 15 s, 10–19 gives 30 s, 20–29 gives 120 s and 30–99
            // gives 300 s. For example, a count of 25 waits 120 s.
            if (retryCount < 10) {
                delay = 15000L;
            } else if (retryCount < 20) {
                delay = 30000L;
            } else if (retryCount < 30) {
                delay = 120000L;
            } else {
                delay = 300000L;
            }
            // With count 0 or force, the request is sent straight from this call and the delay
            // above is ignored. Sending only starts the network thread, so this call does not
            // block.
            if (retryCount == 0 || force) {
                if (ConfigPrefs.config.debug) {
                    Log.e("FunReportSdk", "=========Init Config retry load：首次拉取，立即拉取");
                }
                loadInitConfig(retryCount);
            } else {
                if (ConfigPrefs.config.debug) {
                    // Minutes use integer division: 15000 ms becomes 15 s and then 0 min in this
                    // log, while 120000 ms becomes 2 min.
                    Log.e("FunReportSdk", "=========Init Config retry load：已重试 " + retryCount + " 次，" + ((delay / 1000) / 60) + " 分后重试");
                }
                // The lambda needs an effectively final copy because retryCount is incremented
                // below.
                int finalRetryCount = retryCount;
                // A Handler built with no argument uses the calling thread's Looper and throws if
                // that thread has none.
                new Handler()
                        .postDelayed(() -> loadInitConfig(finalRetryCount), delay);
            }
            // The count is incremented whether the attempt was sent now or later, so a forced call
            // also uses a slot.
            retryCount++;
            if (ReportPrefs.prefs == null) {
                ReportPrefs.prefs = ConfigPrefs.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
            }
            ReportPrefs.prefs
                    .edit()
                    .putInt("key_init_config_load_retry_count", retryCount)
                    .apply();
        } else {
            if (ConfigPrefs.config.debug) {
                Log.e("FunReportSdk", "=========Init Config retry load：重试次数已经用尽，后续不会再重试");
            }
        }
    }

    /**
     * Sends one request to the einit path with device parameters and the given attempt number,
     * using an empty JSON object as the body. DispatchRunnable runs the request on a fresh thread,
     * and the anonymous listener below handles the outcome.
     */
    public final void loadInitConfig(int retryCount) {
        String requestUrl = RequestUrlBuilder.buildRequestUrl(ConfigPrefs.config.context, ServerSetting.baseUrl("https://report.example") + "/einit?retryCount=" + retryCount);
        JSONObject body = new JSONObject();
        HttpRequest request = new HttpRequest(requestUrl, body, new HttpRequest.Listener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (ConfigPrefs.config.debug) {
                    Log.e("FunReportSdk", "=========InitConfigLoader onError errorCode = " + errorCode + ", errorMessage = " + errorMessage);
                }
                // Every transport error goes back through scheduleRetry, which enforces the
                // 100-attempt limit.
                scheduleRetry(false);
            }

            @Override
            public void onResponse(JSONObject response) {
                if (ConfigPrefs.config.debug) {
                    Log.e("FunReportSdk", "=========InitConfigLoader onResponse response = " + response);
                }
                boolean isError = true;
                // optInt returns 0 when ret is missing, so a reply without ret is treated as an
                // error and retried.
                int ret = response.optInt("ret");
                if (ConfigPrefs.config.debug) {
                    Log.e("FunReportSdk", "=========InitConfigLoader ret = " + ret);
                }
                if (ret == 200) {
                    JSONObject data = response.optJSONObject("data");
                    if (ConfigPrefs.config.debug) {
                        Log.e("FunReportSdk", "=========InitConfigLoader data = " + data);
                    }
                    // Any non-null data counts as success, even if all its fields are empty.
                    // Unlike the IBU path, no result flag is checked.
                    if (data != null) {
                        isError = false;
                        // Passing the data through InitConfig keeps only the six known keys, each
                        // as a string, before it is saved.
                        InitConfig initConfig = InitConfig.fromJson(data);
                        if (ReportPrefs.prefs == null) {
                            ReportPrefs.prefs = ConfigPrefs.config.context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
                        }
                        JSONObject jsonData = null;
                        try {
                            jsonData = new JSONObject();
                            jsonData.put("ma", initConfig.mediaAccount);
                            jsonData.put("channel", initConfig.channel);
                            jsonData.put("cpid", initConfig.cpId);
                            jsonData.put("aid", initConfig.adId);
                            jsonData.put("cid", initConfig.cId);
                            jsonData.put("content", initConfig.content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonData = null;
                        }
                        if (jsonData != null) {
                            ReportPrefs.prefs
                                    .edit()
                                    .putString("key_init_config", jsonData.toString())
                                    .apply();
                        }
                        if (ConfigPrefs.config.callback != null) {
                            ConfigPrefs.config.callback.onInitConfigLoaded();
                        }
                    }
                }
                if (isError) {
                    scheduleRetry(false);
                }
            }
        });
        new Thread(new DispatchRunnable(1, request)).start();
    }
}
