/*
 * Holds one outbound request: its URL, one body (an object or an array, with the other left null)
 * and the listener that gets the parsed response or an error code and message. Each instance also
 * creates a Handler on the main looper, which can be used to post those callbacks to the main
 * thread.
 */
package app.report;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HttpRequest {
    public final String url;
    public final JSONObject body;
    public final JSONArray arrayBody;
    public final Listener listener;

    public HttpRequest(String url, JSONObject body, Listener listener) {
        this.url = url;
        this.body = body;
        this.arrayBody = null;
        this.listener = listener;
    }

    public HttpRequest(String url, JSONArray array, ArrayListener listener) {
        this.url = url;
        this.body = null;
        this.arrayBody = array;
        this.listener = listener;
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Listener {
        void onResponse(JSONObject response);
        void onError(int errorCode, String errorMessage);
    }
}
