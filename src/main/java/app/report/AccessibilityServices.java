/*
 * Asks the system AccessibilityManager for the enabled accessibility services of every feedback
 * type.
 */
package app.report;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.Collections;
import java.util.List;

/** The accessibility services the user has turned on. */
final class AccessibilityServices {
    static List<AccessibilityServiceInfo> getEnabledServices(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing manager returns an empty list rather than null, so callers can iterate without
        // a check.
        if (manager == null) {
            return Collections.emptyList();
        }
        return manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
    }
}
