/*
 * Holds the views of one subscription record row: a title text, six SubscribeRecordItemView rows
 * (title, channel, pay time, start time, end time and order id) and a refund status text. bind
 * casts the root to LinearLayout, and the constructor resolves each child through find, so an
 * adapter fills a row without further lookups.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.xmhl.photoart.baibian.R;
import viewbinding.ViewBindingRoot;

/** Binding for item_open_record: one subscription record (SubscribeRecordAdapter). */
public final class ItemOpenRecordBinding implements ViewBindingRoot {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final com.dravitro.member.vipmanager.view.SubscribeRecordItemView titleItem;

  @NonNull
  public final com.dravitro.member.vipmanager.view.SubscribeRecordItemView channelItem;

  @NonNull
  public final com.dravitro.member.vipmanager.view.SubscribeRecordItemView payTimeItem;

  @NonNull
  public final com.dravitro.member.vipmanager.view.SubscribeRecordItemView startTimeItem;

  /**
   * Despite its name, this is typed as a SubscribeRecordItemView like the other rows and is bound
   * by container_end_time.
   */
  @NonNull
  public final com.dravitro.member.vipmanager.view.SubscribeRecordItemView containerEndTime;

  @NonNull
  public final com.dravitro.member.vipmanager.view.SubscribeRecordItemView orderIdItem;

  @NonNull
  public final TextView refundStatusText;

  /**
   * Lookups follow field order from title_text to refund_status_text. The first missing id aborts
   * construction with its resource name in the message.
   */
  private ItemOpenRecordBinding(@NonNull LinearLayout root) {
    this.root = root;
    this.titleText = find(root, R.id.title_text);
    this.titleItem = find(root, R.id.title_item);
    this.channelItem = find(root, R.id.channel_item);
    this.payTimeItem = find(root, R.id.pay_time_item);
    this.startTimeItem = find(root, R.id.start_time_item);
    this.containerEndTime = find(root, R.id.container_end_time);
    this.orderIdItem = find(root, R.id.order_id_item);
    this.refundStatusText = find(root, R.id.refund_status_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemOpenRecordBinding bind(@NonNull View rootView) {
    return new ItemOpenRecordBinding((LinearLayout) rootView);
  }

  /**
   * The generic return lets one helper serve both the TextView and the SubscribeRecordItemView
   * fields; the unchecked cast is enforced at each assignment.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
