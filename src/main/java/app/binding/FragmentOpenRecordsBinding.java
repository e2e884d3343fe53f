/*
 * Binds the subscription records tab's FrameLayout root to its list and three state containers.
 * The loading and empty containers only need their root, so each is a ViewBindingRoot lambda over
 * the found view; the network error container also exposes its retry button, so it gets the nested
 * NetworkError binding, whose constructor looks that button up inside the container.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for fragment_open_records: the subscription records tab (OpenRecordsFragment). */
public final class FragmentOpenRecordsBinding implements ViewBindingRoot {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final ViewBindingRoot containerLoading;

  @NonNull
  public final ViewBindingRoot containerEmpty;

  @NonNull
  public final NetworkError containerNetworkError;

  private FragmentOpenRecordsBinding(@NonNull FrameLayout root) {
    this.root = root;
    this.recyclerView = find(root, R.id.recycler_view);
    View containerLoadingRoot = find(root, R.id.container_loading);
    this.containerLoading = () -> containerLoadingRoot;
    View containerEmptyRoot = find(root, R.id.container_empty);
    this.containerEmpty = () -> containerEmptyRoot;
    // The container is found from the page root first and the button is then searched only within
    // it, so a retry_button elsewhere on the page does not satisfy this lookup.
    this.containerNetworkError = new NetworkError(find(root, R.id.container_network_error));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentOpenRecordsBinding bind(@NonNull View rootView) {
    return new FragmentOpenRecordsBinding((FrameLayout) rootView);
  }

  /** The network error state (layout_network_error): its retry button. */
  public static final class NetworkError implements ViewBindingRoot {
    @NonNull
    public final View root;

    @NonNull
    public final TextView retryButton;

    NetworkError(@NonNull View root) {
      this.root = root;
      // Uses the enclosing class's private find, which a nested class may call.
      this.retryButton = find(root, R.id.retry_button);
    }

    @Override
    @NonNull
    public View getRoot() {
      return root;
    }
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
