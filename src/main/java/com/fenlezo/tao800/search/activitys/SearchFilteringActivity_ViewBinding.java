/*
 * Binds the search filter screen's views to SearchFilteringActivity and wires its buttons,
 * following ButterKnife's Unbinder contract. The constructor resolves each view by id and stores
 * it in the activity. Clicks on the close area and on the clean and submit buttons all go to the
 * activity's one onClick, which has to branch on view id. The clean and submit buttons get no
 * field on the activity; they are tracked only here. unbind may be called once; it nulls the
 * activity's view fields and then detaches the three listeners.
 */
package com.fenlezo.tao800.search.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class SearchFilteringActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call can detect that the bindings were already cleared.
   */
  public SearchFilteringActivity target;

  /**
   * These three views are kept here only so unbind can detach their click listeners.
   */
  public View viewClose;

  public View viewCleanBtn;

  public View viewSubmitBtn;

  public SearchFilteringActivity_ViewBinding(final SearchFilteringActivity target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id; castView then throws unless the view is a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", RelativeLayout.class);
    viewClose = view;
    // Debouncing drops a click that arrives while an earlier one is still being dispatched, which
    // stops a double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup throws on a missing id or a wrong view type, so the layout must provide all
    // fourteen bound fields.
    target.rbtTianmao = Utils.findRequiredViewAsType(source, R.id.rbt_tianmao, "field 'rbtTianmao'", CheckBox.class);
    target.rbtTaobao = Utils.findRequiredViewAsType(source, R.id.rbt_taobao, "field 'rbtTaobao'", CheckBox.class);
    target.rbtShangcheng = Utils.findRequiredViewAsType(source, R.id.rbt_shangcheng, "field 'rbtShangcheng'", CheckBox.class);
    target.rbtCuxiao = Utils.findRequiredViewAsType(source, R.id.rbt_cuxiao, "field 'rbtCuxiao'", CheckBox.class);
    target.editMinPrice = Utils.findRequiredViewAsType(source, R.id.edit_min_price, "field 'editMinPrice'", EditText.class);
    target.editMaxPrice = Utils.findRequiredViewAsType(source, R.id.edit_max_price, "field 'editMaxPrice'", EditText.class);
    target.sortV2ScreenCategoryLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_screen_category_layout, "field 'sortV2ScreenCategoryLayout'", LinearLayout.class);
    target.sortV2CategoryNames = Utils.findRequiredViewAsType(source, R.id.sort_v2_category_names, "field 'sortV2CategoryNames'", TextView.class);
    target.sortV2CategoryLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_category_layout, "field 'sortV2CategoryLayout'", LinearLayout.class);
    // The field is bound to the view with id search_price_select_helper, so the field name and the
    // id do not match.
    target.searchPriceSelect_layer = Utils.findRequiredViewAsType(source, R.id.search_price_select_helper, "field 'searchPriceSelect_layer'", LinearLayout.class);
    target.mAttributeRV = Utils.findRequiredViewAsType(source, R.id.attribute_tag_rv, "field 'mAttributeRV'", RecyclerView.class);
    target.taoCouponFilterTitleTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_filter_coupon_title, "field 'taoCouponFilterTitleTv'", TextView.class);
    target.taoCouponFilterYesTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_filter_coupon_yes, "field 'taoCouponFilterYesTv'", TextView.class);
    // Bound only for its click: the activity has no field for this button, and viewCleanBtn is the
    // only reference kept.
    view = Utils.findRequiredView(source, R.id.sort_v2_clean_btn, "method 'onClick'");
    viewCleanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the clean button, the submit button is tracked only by viewSubmitBtn.
    view = Utils.findRequiredView(source, R.id.sort_v2_submit_btn, "method 'onClick'");
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchFilteringActivity target = this.target;
    // The target is cleared before any work is done, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing these references stops the activity from holding views once it no longer needs
    // them.
    target.close = null;
    target.rbtTianmao = null;
    target.rbtTaobao = null;
    target.rbtShangcheng = null;
    target.rbtCuxiao = null;
    target.editMinPrice = null;
    target.editMaxPrice = null;
    target.sortV2ScreenCategoryLayout = null;
    target.sortV2CategoryNames = null;
    target.sortV2CategoryLayout = null;
    target.searchPriceSelect_layer = null;
    target.mAttributeRV = null;
    target.taoCouponFilterTitleTv = null;
    target.taoCouponFilterYesTv = null;

    // Listeners are detached through the fields of this binding, because the clean and submit
    // buttons have no fields on the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCleanBtn.setOnClickListener(null);
    viewCleanBtn = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
  }
}
