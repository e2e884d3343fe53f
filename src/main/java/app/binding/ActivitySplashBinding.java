/*
 * Wraps the FrameLayout root of the splash layout without looking up any children.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import viewbinding.ViewBindingRoot;

/**
 * Binding of activity_splash. The splash reads only the root.
 */
public final class ActivitySplashBinding implements ViewBindingRoot {
  @NonNull
  private final FrameLayout rootView;

  private ActivitySplashBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The explicit check is needed despite @NonNull, because the annotation is not enforced at run
    // time. Without it, a null would pass the cast and produce a binding with no root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivitySplashBinding((FrameLayout) rootView);
  }
}
