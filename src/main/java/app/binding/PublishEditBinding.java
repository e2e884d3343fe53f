/*
 * Wraps an inflated LinearLayout and resolves the image list, text field, counter, template name
 * and publish button once, in the constructor that bind reaches. The lookups go through
 * LayoutShareBottomBinding.find rather than a helper of this class, so how a missing id is
 * reported is decided there.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.xmhl.photoart.baibian.R;

import viewbinding.ViewBindingRoot;

/**
 * Binding for activity_publish_edit: the images to publish, the text, its counter, the template
 * name and the publish button (PublishEditActivity).
 */
public final class PublishEditBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView templateNameText;

  @NonNull
  public final AppCompatTextView publishButton;

  private PublishEditBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.imageRecycler = LayoutShareBottomBinding.find(root, R.id.image_recycler);
    this.contentEdit = LayoutShareBottomBinding.find(root, R.id.content_edit);
    this.counterText = LayoutShareBottomBinding.find(root, R.id.counter_text);
    this.templateNameText = LayoutShareBottomBinding.find(root, R.id.template_name_text);
    this.publishButton = LayoutShareBottomBinding.find(root, R.id.publish_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The cast is unchecked. A root that is not a LinearLayout fails here with a ClassCastException
   * before any lookup runs.
   */
  @NonNull
  public static PublishEditBinding bind(@NonNull View rootView) {
    return new PublishEditBinding((LinearLayout) rootView);
  }
}
