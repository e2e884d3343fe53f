package app.report;

/** ReportDispatcher's second task; nothing posts it. */
public final class PhotoPresenter implements Runnable {
    @Override
    public void run() {
    }
}
