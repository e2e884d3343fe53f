package app.report;

import android.content.Context;

import java.util.Map;

/**
 * The report SDK's holder: its config (context, debug flag, user token, load callback), whether
 * queued events are uploaded, and the event entry point.
 */
public final class ConfigPrefs {
    public static Config config = new Config();
    public static boolean flushEnabled = false;

    public static void trackEvent(String eventName, Map<String, Object> params) {
        ReportDispatcher.enqueueReport(eventName, System.currentTimeMillis(), params);
    }

    public static final class Config {
        public Context context;
        public boolean debug;
        public String token = "";
        public Callback callback;
    }

    public interface Callback {
        void onInitConfigLoaded();

        void onIbuConfigLoaded();
    }
}
