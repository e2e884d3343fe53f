package app.report;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * kind 0 reports "Network Error" to an HttpRequest listener with arg as the code. Any other kind
 * casts request to SideSheetBehavior and passes arg to it.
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
        if (kind == 0) {
            ((HttpRequest)request).listener.onError(arg, "Network Error");
        } else {
            SideSheetBehavior behavior = (SideSheetBehavior) request;
            int arg = this.arg;
            // Skips the call when the referenced view is gone.
            View sheet = (View) behavior.n.get();
            if (sheet != null) {
                behavior.t(sheet, arg, false);
            }
        }

    }
}
