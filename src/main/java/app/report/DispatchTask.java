package app.report;

/**
 * Reports "Network Error" to an HttpRequest listener with arg as the code.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object request;
    public final int arg;

    public DispatchTask(int arg, int kind, Object request) {
        this.kind = kind;
        this.request = request;
        this.arg = arg;
    }

    @Override
    public void run() {
        ((HttpRequest)request).listener.onError(arg, "Network Error");
    }
}
