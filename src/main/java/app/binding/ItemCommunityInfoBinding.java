/*
 * Binds the info block of a community post, one image view and seven text views, found by bind
 * through ViewFinder. Each lookup sits inside the null check of the one before, so control reaches
 * the constructor only when all eight children are present, and any miss falls through to the
 * single throw at the end.
 */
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
 * Binding for item_community_info: a post's author, text, template, like count and actions.
 */
public final class ItemCommunityInfoBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvUseTemplate;

  /**
   * Stores the references exactly as given, without lookup or null checks, so code that builds it
   * directly must supply every view.
   */
  public ItemCommunityInfoBinding(@NonNull LinearLayout root, @NonNull ImageView ivAvatar,
      @NonNull TextView tvAuthor, @NonNull TextView tvMore, @NonNull TextView tvDesc,
      @NonNull TextView tvTemplate, @NonNull TextView tvLike, @NonNull TextView tvShare,
      @NonNull TextView tvUseTemplate) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.tvAuthor = tvAuthor;
    this.tvMore = tvMore;
    this.tvDesc = tvDesc;
    this.tvTemplate = tvTemplate;
    this.tvLike = tvLike;
    this.tvShare = tvShare;
    this.tvUseTemplate = tvUseTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCommunityInfoBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress and is set before each call, so after a fall-through it
    // names the first absent child; a missing tv_like leaves id at R.id.tv_like even though the
    // earlier children were found.
    int id = R.id.iv_avatar;
    ImageView ivAvatar = ViewFinder.findChildViewById(id, rootView);
    if (ivAvatar != null) {
      id = R.id.tv_author;
      TextView tvAuthor = ViewFinder.findChildViewById(id, rootView);
      if (tvAuthor != null) {
        id = R.id.tv_more;
        TextView tvMore = ViewFinder.findChildViewById(id, rootView);
        if (tvMore != null) {
          id = R.id.tv_desc;
          TextView tvDesc = ViewFinder.findChildViewById(id, rootView);
          if (tvDesc != null) {
            id = R.id.tv_template;
            TextView tvTemplate = ViewFinder.findChildViewById(id, rootView);
            if (tvTemplate != null) {
              id = R.id.tv_like;
              TextView tvLike = ViewFinder.findChildViewById(id, rootView);
              if (tvLike != null) {
                id = R.id.tv_share;
                TextView tvShare = ViewFinder.findChildViewById(id, rootView);
                if (tvShare != null) {
                  id = R.id.tv_use_template;
                  TextView tvUseTemplate = ViewFinder.findChildViewById(id, rootView);
                  if (tvUseTemplate != null) {
                    // The root cast comes last, so a wrong root type is reported only after all
                    // eight children were found.
                    return new ItemCommunityInfoBinding((LinearLayout) rootView, ivAvatar, tvAuthor,
                        tvMore, tvDesc, tvTemplate, tvLike, tvShare, tvUseTemplate);
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the remembered int id into the full resource name shown in the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
