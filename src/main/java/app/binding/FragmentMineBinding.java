package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xmhl.photoart.baibian.R;

import views.ViewFinder;
import viewbinding.ViewBindingRoot;

/**
 * Binding for fragment_mine, the views its page uses so far: avatar, name and the two tab titles.
 */
public final class FragmentMineBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvFirstTab;

  @NonNull
  public final TextView tvSecondTab;

  public FragmentMineBinding(@NonNull LinearLayout root, @NonNull ImageView ivAvatar,
      @NonNull TextView tvName, @NonNull TextView tvFirstTab, @NonNull TextView tvSecondTab) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvFirstTab = tvFirstTab;
    this.tvSecondTab = tvSecondTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id = R.id.iv_avatar;
    ImageView ivAvatar = ViewFinder.findChildViewById(id, rootView);
    if (ivAvatar != null) {
      id = R.id.tv_name;
      TextView tvName = ViewFinder.findChildViewById(id, rootView);
      if (tvName != null) {
        id = R.id.tv_first_tab;
        TextView tvFirstTab = ViewFinder.findChildViewById(id, rootView);
        if (tvFirstTab != null) {
          id = R.id.tv_second_tab;
          TextView tvSecondTab = ViewFinder.findChildViewById(id, rootView);
          if (tvSecondTab != null) {
            return new FragmentMineBinding((LinearLayout) rootView, ivAvatar, tvName, tvFirstTab,
                tvSecondTab);
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
