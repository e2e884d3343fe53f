/*
 * Carries a request and its parsed response, so that running this task calls the listener's
 * onResponse on whichever thread runs it, for example the main thread when posted to the request's
 * mainHandler.
 */
package app.report;

import org.json.JSONObject;

public final class ResponseDispatchTask implements Runnable {
    public final HttpRequest request;
    public final JSONObject response;

    public ResponseDispatchTask(HttpRequest request, JSONObject response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        request.listener.onResponse(response);
    }
}
