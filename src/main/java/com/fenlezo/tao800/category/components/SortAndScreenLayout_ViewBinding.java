/*
 * Binds the views of a sort-and-filter panel into a SortAndScreenLayout and routes their clicks to
 * it, using the ButterKnife library. The constructor looks up each view by resource id from a
 * source view, stores the typed views in the target's fields, and attaches click listeners to
 * twelve views, each forwarding to the single target.onClick(View). References to the twelve
 * clickable views are also kept on this object, so unbind can detach their listeners later. The
 * expected order is construct once, then call unbind once; unbind clears the target's view fields
 * and the listeners.
 */
package com.fenlezo.tao800.category.components;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.GridViewInScrollView;

/**
 * One instance serves one target; it holds the target and the clickable views from construction
 * until unbind.
 */
public class SortAndScreenLayout_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and treats a null value as
   * proof that the bindings were already cleared.
   */
  public SortAndScreenLayout target;

  /**
   * Kept on this object as well as in the target, so the listener can still be removed after
   * unbind has nulled the target's own field.
   */
  public View viewSortV2ByDefaultLayout;

  public View viewSortV2ByLatestLayout;

  public View viewSortV2ByPriceToHighLayout;

  public View viewSortV2ByPriceToLowLayout;

  /**
   * Bound as a plain View rather than a cast type, both here and in the target field.
   */
  public View viewSortV2SortLayoutBlackBase;

  /**
   * The fields from here to the end hold views that get only a click listener and no field in the
   * target, so this object holds the only references needed to detach them.
   */
  public View viewSortV2TvDefaultLayout;

  public View viewSortV2TvSalesLayout;

  public View viewSortV2TvChooseLayout;

  public View viewSortV2CleanBtn;

  public View viewSortV2SubmitBtn;

  public View viewSortV2ScreenLayoutClickBase;

  public View viewSortV2CbShangchengLayout;

  /**
   * The source must contain every id looked up here. ButterKnife's required lookups throw
   * IllegalStateException when an id is missing or a cast fails, and the quoted description names
   * the field or method in that message. If any lookup fails, the constructor stops and the
   * binding object is never returned.
   */
  public SortAndScreenLayout_ViewBinding(SortAndScreenLayout target, View source) {
    this.target = target;

    // Reused for each clickable view, so each view can be cast for the target field, stored on
    // this object and given a listener.
    View view;
    target.sortV2TvDefault = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_default, "field 'sortV2TvDefault'", TextView.class);
    target.sortV2TvSales = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_sales, "field 'sortV2TvSales'", TextView.class);
    target.sortV2CbShangcheng = Utils.findRequiredViewAsType(source, R.id.sort_v2_cb_shangcheng, "field 'sortV2CbShangcheng'", CheckBox.class);
    target.sortV2TvShangcheng = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_shangcheng, "field 'sortV2TvShangcheng'", TextView.class);
    target.sortV2TvChoose = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_choose, "field 'sortV2TvChoose'", TextView.class);
    target.sortV2ByDefaultSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_default_sort_img, "field 'sortV2ByDefaultSortImg'", ImageView.class);
    // Looked up untyped first, because the same view is needed both for the typed target field and
    // for the listener; the description names both uses so a lookup failure points at both.
    view = Utils.findRequiredView(source, R.id.sort_v2_by_default_layout, "field 'sortV2ByDefaultLayout' and method 'onClick'");
    target.sortV2ByDefaultLayout = Utils.castView(view, R.id.sort_v2_by_default_layout, "field 'sortV2ByDefaultLayout'", RelativeLayout.class);
    viewSortV2ByDefaultLayout = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its re-enable step has
    // run on the main thread, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Instrumentation calls bracket the target's handler: enter before the call, exit after it
        // returns.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every listener in this constructor calls this same method, so the target must tell the
        // views apart by the View it receives, for example by its id.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Same lookup, cast, store and listen sequence as the default-sort layout, applied to the
    // latest-sort layout.
    target.sortV2ByLatestSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_latest_sort_img, "field 'sortV2ByLatestSortImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sort_v2_by_latest_layout, "field 'sortV2ByLatestLayout' and method 'onClick'");
    target.sortV2ByLatestLayout = Utils.castView(view, R.id.sort_v2_by_latest_layout, "field 'sortV2ByLatestLayout'", RelativeLayout.class);
    viewSortV2ByLatestLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Price-high and price-low entries repeat the same pattern with their own image, layout and
    // listener.
    target.sortV2ByPriceToHighSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_price_to_high_sort_img, "field 'sortV2ByPriceToHighSortImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sort_v2_by_price_to_high_layout, "field 'sortV2ByPriceToHighLayout' and method 'onClick'");
    target.sortV2ByPriceToHighLayout = Utils.castView(view, R.id.sort_v2_by_price_to_high_layout, "field 'sortV2ByPriceToHighLayout'", RelativeLayout.class);
    viewSortV2ByPriceToHighLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.sortV2ByPriceToLowSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_price_to_low_sort_img, "field 'sortV2ByPriceToLowSortImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sort_v2_by_price_to_low_layout, "field 'sortV2ByPriceToLowLayout' and method 'onClick'");
    target.sortV2ByPriceToLowLayout = Utils.castView(view, R.id.sort_v2_by_price_to_low_layout, "field 'sortV2ByPriceToLowLayout'", RelativeLayout.class);
    viewSortV2ByPriceToLowLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // These three checkboxes and the price inputs below are bound without click listeners here;
    // any reaction to their state is left to the target.
    target.rbtTianmao = Utils.findRequiredViewAsType(source, R.id.rbt_tianmao, "field 'rbtTianmao'", CheckBox.class);
    target.rbtTaobao = Utils.findRequiredViewAsType(source, R.id.rbt_taobao, "field 'rbtTaobao'", CheckBox.class);
    target.rbtShangcheng = Utils.findRequiredViewAsType(source, R.id.rbt_shangcheng, "field 'rbtShangcheng'", CheckBox.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.editMinPrice = Utils.findRequiredViewAsType(source, R.id.edit_min_price, "field 'editMinPrice'", EditText.class);
    target.editMaxPrice = Utils.findRequiredViewAsType(source, R.id.edit_max_price, "field 'editMaxPrice'", EditText.class);
    target.sortV2SortLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_sort_layout, "field 'sortV2SortLayout'", LinearLayout.class);
    target.sortV2ScreenLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_screen_layout, "field 'sortV2ScreenLayout'", LinearLayout.class);
    target.sortV2ByDefaultSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_default_sort_tv, "field 'sortV2ByDefaultSortTv'", TextView.class);
    target.sortV2ByLatestSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_latest_sort_tv, "field 'sortV2ByLatestSortTv'", TextView.class);
    target.sortV2ByPriceToHighSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_price_to_high_sort_tv, "field 'sortV2ByPriceToHighSortTv'", TextView.class);
    target.sortV2ByPriceToLowSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_price_to_low_sort_tv, "field 'sortV2ByPriceToLowSortTv'", TextView.class);
    target.sortV2ScreenCategoryLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_screen_category_layout, "field 'sortV2ScreenCategoryLayout'", LinearLayout.class);
    // The cast is to GridViewInScrollView, so the layout must declare that class or a subclass for
    // this id, or the lookup throws.
    target.sortV2CategoryGrid = Utils.findRequiredViewAsType(source, R.id.sort_v2_category_grid, "field 'sortV2CategoryGrid'", GridViewInScrollView.class);
    target.sortV2CategoryNames = Utils.findRequiredViewAsType(source, R.id.sort_v2_category_names, "field 'sortV2CategoryNames'", TextView.class);
    // Stored in the target without a cast, because the target field and the cast type are both
    // View.
    view = Utils.findRequiredView(source, R.id.sort_v2_sort_layout_black_base, "field 'sortV2SortLayoutBlackBase' and method 'onClick'");
    target.sortV2SortLayoutBlackBase = view;
    viewSortV2SortLayoutBlackBase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // No target field receives this view; its description mentions only the method, and only this
    // object keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.sort_v2_tv_default_layout, "method 'onClick'");
    viewSortV2TvDefaultLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_v2_tv_sales_layout, "method 'onClick'");
    viewSortV2TvSalesLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_v2_tv_choose_layout, "method 'onClick'");
    viewSortV2TvChooseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The clean and submit buttons follow the listener-only pattern, so the target sees them only
    // as the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.sort_v2_clean_btn, "method 'onClick'");
    viewSortV2CleanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_v2_submit_btn, "method 'onClick'");
    viewSortV2SubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The click base of the screen layout is also listener-only and reaches the same onClick.
    view = Utils.findRequiredView(source, R.id.sort_v2_screen_layout_click_base, "method 'onClick'");
    viewSortV2ScreenLayoutClickBase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // A separate clickable layout with its own id, distinct from the checkbox bound to
    // sortV2CbShangcheng near the top of the constructor.
    view = Utils.findRequiredView(source, R.id.sort_v2_cb_shangcheng_layout, "method 'onClick'");
    viewSortV2CbShangchengLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Must be called at most once; a second call finds target null and throws IllegalStateException
   * instead of clearing again.
   */
  @Override
  public void unbind() {
    SortAndScreenLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even a call that fails partway leaves later calls throwing
    // rather than repeating the teardown.
    this.target = null;

    // Nulls every view field this binding set in the target, so the target holds no references to
    // the bound views.
    target.sortV2TvDefault = null;
    target.sortV2TvSales = null;
    target.sortV2CbShangcheng = null;
    target.sortV2TvShangcheng = null;
    target.sortV2TvChoose = null;
    target.sortV2ByDefaultSortImg = null;
    target.sortV2ByDefaultLayout = null;
    target.sortV2ByLatestSortImg = null;
    target.sortV2ByLatestLayout = null;
    target.sortV2ByPriceToHighSortImg = null;
    target.sortV2ByPriceToHighLayout = null;
    target.sortV2ByPriceToLowSortImg = null;
    target.sortV2ByPriceToLowLayout = null;
    target.rbtTianmao = null;
    target.rbtTaobao = null;
    target.rbtShangcheng = null;
    target.tvMiddle = null;
    target.editMinPrice = null;
    target.editMaxPrice = null;
    target.sortV2SortLayout = null;
    target.sortV2ScreenLayout = null;
    target.sortV2ByDefaultSortTv = null;
    target.sortV2ByLatestSortTv = null;
    target.sortV2ByPriceToHighSortTv = null;
    target.sortV2ByPriceToLowSortTv = null;
    target.sortV2ScreenCategoryLayout = null;
    target.sortV2CategoryGrid = null;
    target.sortV2CategoryNames = null;
    target.sortV2SortLayoutBlackBase = null;

    // These fields are never null here, because the constructor either assigns all twelve or
    // throws before the object exists. Removing each listener drops the anonymous listener, which
    // holds the target captured from the constructor.
    viewSortV2ByDefaultLayout.setOnClickListener(null);
    viewSortV2ByDefaultLayout = null;
    viewSortV2ByLatestLayout.setOnClickListener(null);
    viewSortV2ByLatestLayout = null;
    viewSortV2ByPriceToHighLayout.setOnClickListener(null);
    viewSortV2ByPriceToHighLayout = null;
    viewSortV2ByPriceToLowLayout.setOnClickListener(null);
    viewSortV2ByPriceToLowLayout = null;
    viewSortV2SortLayoutBlackBase.setOnClickListener(null);
    viewSortV2SortLayoutBlackBase = null;
    viewSortV2TvDefaultLayout.setOnClickListener(null);
    viewSortV2TvDefaultLayout = null;
    viewSortV2TvSalesLayout.setOnClickListener(null);
    viewSortV2TvSalesLayout = null;
    viewSortV2TvChooseLayout.setOnClickListener(null);
    viewSortV2TvChooseLayout = null;
    viewSortV2CleanBtn.setOnClickListener(null);
    viewSortV2CleanBtn = null;
    viewSortV2SubmitBtn.setOnClickListener(null);
    viewSortV2SubmitBtn = null;
    viewSortV2ScreenLayoutClickBase.setOnClickListener(null);
    viewSortV2ScreenLayoutClickBase = null;
    // The last listener-only view is released the same way, which leaves this object with no view
    // references.
    viewSortV2CbShangchengLayout.setOnClickListener(null);
    viewSortV2CbShangchengLayout = null;
  }
}
