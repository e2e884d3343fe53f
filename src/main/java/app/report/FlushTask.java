/*
 * Drains the shared pending array that ReportEventTask fills. The batch is swapped out for a fresh
 * array and posted as one JSON array to the report URL; if the request fails, its events are
 * appended back to pending.
 */
package app.report;

import app.service.ServerSetting;
import org.json.JSONArray;
import org.json.JSONObject;

import app.tasks.DispatchRunnable;

/** Uploads the queued events as one JSON array; runs on the report thread. */
public final class FlushTask implements Runnable {
    static JSONArray pending = new JSONArray();

    @Override
    public void run() {
        // With nothing queued, no request is made.
        if (pending.length() == 0) {
            return;
        }
        final JSONArray events = pending;
        // Swapping before the request lets new events collect in the new array while this batch is
        // being sent.
        pending = new JSONArray();
        String url = RequestUrlBuilder.buildRequestUrl(ConfigPrefs.config.context, ServerSetting.baseUrl("https://report.example") + "/report");
        new DispatchRunnable(1, new HttpRequest(url, events, new ArrayListener() {
            @Override
            public void onResponse(JSONObject response) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Kept for the next flush.
                for (int i = 0; i < events.length(); i++) {
                    pending.put(events.opt(i));
                }
            }
        })).run();
    }
}
