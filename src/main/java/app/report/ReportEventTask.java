/*
 * Holds one event's name, time and parameters. When run, it builds a JSON object with event, time
 * and params keys and appends it to FlushTask.pending.
 */
package app.report;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Queues one event on the report thread until FlushTask uploads it. */
public final class ReportEventTask implements Runnable {
    public final String eventName;
    public final long eventTime;
    public final Map<String, Object> params;

    public ReportEventTask(String eventName, long eventTime, Map<String, Object> params) {
        this.eventName = eventName;
        this.eventTime = eventTime;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            event.put("time", eventTime);
            // A null map becomes an empty object, so the params key is always present.
            event.put("params", params == null ? new JSONObject() : new JSONObject(params));
            FlushTask.pending.put(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
