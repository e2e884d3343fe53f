package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.dravitro.common.widget.HeadBar;
import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for activity_make_result: the result images of a task, its count-down, make again, publish and close.
 */
public final class ActivityMakeResultBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  /** The view bound by {@code R.id.head_bar}. */
  @NonNull
  public final HeadBar headBar;

  /** The view bound by {@code R.id.pb_circle}. */
  @NonNull
  public final AppCompatImageView pbCircle;

  /** The view bound by {@code R.id.pb_line}. */
  @NonNull
  public final ProgressBar pbLine;

  /** The view bound by {@code R.id.tv_progress}. */
  @NonNull
  public final AppCompatTextView tvProgress;

  /** The view bound by {@code R.id.iv_icon}. */
  @NonNull
  public final AppCompatImageView ivIcon;

  /** The view bound by {@code R.id.tv_name}. */
  @NonNull
  public final AppCompatTextView tvName;

  /** The view bound by {@code R.id.tv_count_down}. */
  @NonNull
  public final AppCompatTextView tvCountDown;

  /** The view bound by {@code R.id.result_list}. */
  @NonNull
  public final RecyclerView resultList;

  /** The view bound by {@code R.id.cl_ralri_dex}. */
  @NonNull
  public final AppCompatTextView clRalriDex;

  /** The view bound by {@code R.id.publish_button}. */
  @NonNull
  public final AppCompatTextView publishButton;

  /** The view bound by {@code R.id.close_button}. */
  @NonNull
  public final AppCompatTextView closeButton;

  private ActivityMakeResultBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.headBar = find(root, R.id.head_bar);
    this.pbCircle = find(root, R.id.pb_circle);
    this.pbLine = find(root, R.id.pb_line);
    this.tvProgress = find(root, R.id.tv_progress);
    this.ivIcon = find(root, R.id.iv_icon);
    this.tvName = find(root, R.id.tv_name);
    this.tvCountDown = find(root, R.id.tv_count_down);
    this.resultList = find(root, R.id.result_list);
    this.clRalriDex = find(root, R.id.cl_ralri_dex);
    this.publishButton = find(root, R.id.publish_button);
    this.closeButton = find(root, R.id.close_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMakeResultBinding bind(@NonNull View rootView) {
    return new ActivityMakeResultBinding((LinearLayout) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
