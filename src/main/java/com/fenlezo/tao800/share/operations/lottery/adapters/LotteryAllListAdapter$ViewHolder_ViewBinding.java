/*
 * Fills and clears the view fields of the lottery list row holder. The constructor finds each
 * field by its resource id in the given row view and casts it to the declared widget type, and
 * unbind sets the same ten fields back to null. A binding has to be built before unbind is called,
 * and unbind works only once per binding.
 */
package com.fenlezo.tao800.share.operations.lottery.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class LotteryAllListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LotteryAllListAdapter.ViewHolder target;

  /**
   * Stores the holder first so that unbind can later reach the same object whose fields are filled
   * below.
   */
  public LotteryAllListAdapter$ViewHolder_ViewBinding(LotteryAllListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails when the id is missing from source or
    // names a view of another type, and the quoted text names the field in that failure message.
    target.lotteryStatus = Utils.findRequiredViewAsType(source, R.id.lottery_status, "field 'lotteryStatus'", TextView.class);
    target.lotteryItemImg = Utils.findRequiredViewAsType(source, R.id.lottery_item_img, "field 'lotteryItemImg'", ImageView.class);
    target.lotteryItemTitle = Utils.findRequiredViewAsType(source, R.id.lottery_item_title, "field 'lotteryItemTitle'", TextView.class);
    target.lotteryItemTime = Utils.findRequiredViewAsType(source, R.id.lottery_item_time, "field 'lotteryItemTime'", TextView.class);
    target.lotteryItemCurrentPrice = Utils.findRequiredViewAsType(source, R.id.lottery_item_current_price, "field 'lotteryItemCurrentPrice'", TextView.class);
    target.lotteryItemOriginPrice = Utils.findRequiredViewAsType(source, R.id.lottery_item_origin_price, "field 'lotteryItemOriginPrice'", TextView.class);
    target.lotteryItemBtn = Utils.findRequiredViewAsType(source, R.id.lottery_item_btn, "field 'lotteryItemBtn'", TextView.class);
    target.layoutItemRight = Utils.findRequiredViewAsType(source, R.id.layout_item_right, "field 'layoutItemRight'", LinearLayout.class);
    target.lotteryItemStatusIcon = Utils.findRequiredViewAsType(source, R.id.lottery_item_status_icon, "field 'lotteryItemStatusIcon'", ImageView.class);
    target.mainWhiteLayout = Utils.findRequiredViewAsType(source, R.id.main_white_layout, "field 'mainWhiteLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LotteryAllListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so after this call the binding no
    // longer holds the holder.
    this.target = null;

    target.lotteryStatus = null;
    target.lotteryItemImg = null;
    target.lotteryItemTitle = null;
    target.lotteryItemTime = null;
    target.lotteryItemCurrentPrice = null;
    target.lotteryItemOriginPrice = null;
    target.lotteryItemBtn = null;
    target.layoutItemRight = null;
    target.lotteryItemStatusIcon = null;
    target.mainWhiteLayout = null;
  }
}
