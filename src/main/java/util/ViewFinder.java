package util;

import android.view.View;

/** views.ViewFinder's lookup under the name that these bindings import. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T find(int id, View rootView) {
        return views.ViewFinder.find(id, rootView);
    }
}
