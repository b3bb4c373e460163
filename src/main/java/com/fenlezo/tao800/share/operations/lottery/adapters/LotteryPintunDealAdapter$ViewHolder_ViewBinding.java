/*
 * Fills and clears the view fields of the group-deal row holder in the same way as the lottery
 * list binding. It covers eight fields, with no status label or status icon. The constructor finds
 * each view by id in the source row and casts it to the field's type, and unbind nulls them all.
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

public class LotteryPintunDealAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LotteryPintunDealAdapter.ViewHolder target;

  public LotteryPintunDealAdapter$ViewHolder_ViewBinding(LotteryPintunDealAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type. The
    // quoted text names the field in that message.
    target.lotteryItemImg = Utils.findRequiredViewAsType(source, R.id.lottery_item_img, "field 'lotteryItemImg'", ImageView.class);
    target.lotteryItemTitle = Utils.findRequiredViewAsType(source, R.id.lottery_item_title, "field 'lotteryItemTitle'", TextView.class);
    target.lotteryItemTime = Utils.findRequiredViewAsType(source, R.id.lottery_item_time, "field 'lotteryItemTime'", TextView.class);
    target.lotteryItemCurrentPrice = Utils.findRequiredViewAsType(source, R.id.lottery_item_current_price, "field 'lotteryItemCurrentPrice'", TextView.class);
    target.lotteryItemOriginPrice = Utils.findRequiredViewAsType(source, R.id.lottery_item_origin_price, "field 'lotteryItemOriginPrice'", TextView.class);
    target.lotteryItemBtn = Utils.findRequiredViewAsType(source, R.id.lottery_item_btn, "field 'lotteryItemBtn'", TextView.class);
    target.layoutItemRight = Utils.findRequiredViewAsType(source, R.id.layout_item_right, "field 'layoutItemRight'", LinearLayout.class);
    target.mainWhiteLayout = Utils.findRequiredViewAsType(source, R.id.main_white_layout, "field 'mainWhiteLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LotteryPintunDealAdapter.ViewHolder target = this.target;
    // Unbinding a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lotteryItemImg = null;
    target.lotteryItemTitle = null;
    target.lotteryItemTime = null;
    target.lotteryItemCurrentPrice = null;
    target.lotteryItemOriginPrice = null;
    target.lotteryItemBtn = null;
    target.layoutItemRight = null;
    target.mainWhiteLayout = null;
  }
}
