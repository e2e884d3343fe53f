/*
 * Binds the collected works screen's FrameLayout root to its RecyclerView and StateView, looking
 * both up by id in the constructor so bind either returns a complete binding or throws.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nukc.stateview.StateView;
import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for fragment_works: the collected results and their state view (app.history.WorksFragment).
 */
public final class FragmentWorksBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateView stateView;

  private FragmentWorksBinding(@NonNull FrameLayout root) {
    this.root = root;
    this.recyclerView = find(root, R.id.recycler_view);
    this.stateView = find(root, R.id.state_view);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentWorksBinding bind(@NonNull View rootView) {
    // A root of another view type fails this cast with ClassCastException before any lookup.
    return new FragmentWorksBinding((FrameLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      // getResourceName gives the full resource name of the absent id for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
