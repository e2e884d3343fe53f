/*
 * Queues report events onto one background HandlerThread named xh_report, which either method
 * creates on first use. enqueueReport posts a ReportEventTask. When flushing is enabled, it also
 * pushes the shared flushTask one second into the future, so a burst of events gives a single
 * flush one second after the last event. flushPending replaces any pending flush with an immediate
 * one.
 */
package app.report;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;

public final class ReportDispatcher {
    public static Handler handler;
    public static boolean pendingFlush = false;
    public static final FlushTask flushTask = new FlushTask();
    public static final PhotoPresenter secondaryTask = new PhotoPresenter();

    public static void enqueueReport(String eventName, long eventTime, Map<String, Object> params) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("xh_report");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(new ReportEventTask(eventName, eventTime, params));
        if (ConfigPrefs.flushEnabled) {
            handler.removeCallbacks(flushTask);
            handler.postDelayed(flushTask, 1000L);
        }
    }

    public static void flushPending() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("xh_report");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        if (ConfigPrefs.flushEnabled) {
            handler.removeCallbacks(flushTask);
            handler.post(flushTask);
        }
    }
}
