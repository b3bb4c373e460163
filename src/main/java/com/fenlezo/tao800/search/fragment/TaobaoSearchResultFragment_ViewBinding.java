/*
 * Binds the sort bar of a TaobaoSearchResultFragment layout to that fragment's fields with
 * ButterKnife and sends taps on its six sort layouts to the fragment's onClick. The constructor
 * resolves every id against the given root view and throws when a required view is absent or has
 * the wrong type. unbind reverses this by nulling the fields and removing the listeners, and it
 * throws if called a second time.
 */
package com.fenlezo.tao800.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

/**
 * Keeps the target fragment and the clickable views so unbind can reach the listeners after the
 * fragment fields are nulled.
 */
public class TaobaoSearchResultFragment_ViewBinding implements Unbinder {
  public TaobaoSearchResultFragment target;

  /**
   * The clickable views are stored here because unbind nulls the matching fragment fields before
   * removing listeners, so it cannot read them back from the fragment.
   */
  public View sortDefaultLayoutView;

  public View sortSalesLayoutView;

  public View sortChooseLayoutView;

  public View sortByDefaultLayoutView;

  public View sortByLatestLayoutView;

  public View sortPriceLayoutView;

  /**
   * Every lookup runs in the constructor against source, so the layout must already be inflated
   * when the binding is created.
   */
  public TaobaoSearchResultFragment_ViewBinding(final TaobaoSearchResultFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing view or wrong type throws with a message naming the field, rather than leaving the
    // field null.
    target.layerSearchResultMain = Utils.findRequiredViewAsType(source, R.id.layer_search_result_main, "field 'layerSearchResultMain'", RelativeLayout.class);
    target.sortV2TvDefault = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_default, "field 'sortV2TvDefault'", TextView.class);
    target.sortV2TvSales = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_sales, "field 'sortV2TvSales'", TextView.class);
    target.sortV2TvChoose = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_choose, "field 'sortV2TvChoose'", TextView.class);
    target.sortV2ByDefaultSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_default_sort_img, "field 'sortV2ByDefaultSortImg'", ImageView.class);
    target.sortV2ByLatestSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_latest_sort_img, "field 'sortV2ByLatestSortImg'", ImageView.class);
    target.sortV2SortLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_sort_layout, "field 'sortV2SortLayout'", LinearLayout.class);
    target.sortV2ByDefaultSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_default_sort_tv, "field 'sortV2ByDefaultSortTv'", TextView.class);
    target.sortV2ByLatestSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_latest_sort_tv, "field 'sortV2ByLatestSortTv'", TextView.class);
    // Each clickable layout is fetched untyped to attach the listener, then cast for the typed
    // fragment field.
    view = Utils.findRequiredView(source, R.id.sort_v2_tv_default_layout, "field 'sort_v2_tv_default_layout' and method 'onClick'");
    target.sort_v2_tv_default_layout = Utils.castView(view, R.id.sort_v2_tv_default_layout, "field 'sort_v2_tv_default_layout'", RelativeLayout.class);
    sortDefaultLayoutView = view;
    // The debouncing wrapper filters rapid repeat taps; all six layouts call the same onClick,
    // which must distinguish them by the view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_v2_tv_sales_layout, "field 'sort_v2_tv_sales_layout' and method 'onClick'");
    target.sort_v2_tv_sales_layout = Utils.castView(view, R.id.sort_v2_tv_sales_layout, "field 'sort_v2_tv_sales_layout'", RelativeLayout.class);
    sortSalesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_v2_tv_choose_layout, "field 'sort_v2_tv_choose_layout' and method 'onClick'");
    target.sort_v2_tv_choose_layout = Utils.castView(view, R.id.sort_v2_tv_choose_layout, "field 'sort_v2_tv_choose_layout'", RelativeLayout.class);
    sortChooseLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_v2_by_default_layout, "field 'sort_v2_by_default_layout' and method 'onClick'");
    target.sort_v2_by_default_layout = Utils.castView(view, R.id.sort_v2_by_default_layout, "field 'sort_v2_by_default_layout'", RelativeLayout.class);
    sortByDefaultLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_v2_by_latest_layout, "field 'sort_v2_by_latest_layout' and method 'onClick'");
    target.sort_v2_by_latest_layout = Utils.castView(view, R.id.sort_v2_by_latest_layout, "field 'sort_v2_by_latest_layout'", RelativeLayout.class);
    sortByLatestLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_v2_price_layout, "field 'sort_v2_price_layout' and method 'onClick'");
    target.sort_v2_price_layout = Utils.castView(view, R.id.sort_v2_price_layout, "field 'sort_v2_price_layout'", RelativeLayout.class);
    sortPriceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The price arrow images and label are bound last; each lookup stands alone, so moving them
    // changes nothing.
    target.sortByPriceToHigh = Utils.findRequiredViewAsType(source, R.id.sort_v2_price_to_high_layout, "field 'sortByPriceToHigh'", ImageView.class);
    target.sortByPriceToLow = Utils.findRequiredViewAsType(source, R.id.sort_v2_price_to_low_layout, "field 'sortByPriceToLow'", ImageView.class);
    target.sortByPriceTV = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_price_search, "field 'sortByPriceTV'", TextView.class);
  }

  @Override
  public void unbind() {
    TaobaoSearchResultFragment target = this.target;
    // target is null only after a previous unbind, so repeated unbinding throws rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer references the fragment.
    this.target = null;

    target.layerSearchResultMain = null;
    target.sortV2TvDefault = null;
    target.sortV2TvSales = null;
    target.sortV2TvChoose = null;
    target.sortV2ByDefaultSortImg = null;
    target.sortV2ByLatestSortImg = null;
    target.sortV2SortLayout = null;
    target.sortV2ByDefaultSortTv = null;
    target.sortV2ByLatestSortTv = null;
    target.sort_v2_tv_default_layout = null;
    target.sort_v2_tv_sales_layout = null;
    target.sort_v2_tv_choose_layout = null;
    target.sort_v2_by_default_layout = null;
    target.sort_v2_by_latest_layout = null;
    target.sort_v2_price_layout = null;
    target.sortByPriceToHigh = null;
    target.sortByPriceToLow = null;
    target.sortByPriceTV = null;

    // Detaching the listeners releases the fragment captured by each anonymous listener.
    sortDefaultLayoutView.setOnClickListener(null);
    sortDefaultLayoutView = null;
    sortSalesLayoutView.setOnClickListener(null);
    sortSalesLayoutView = null;
    sortChooseLayoutView.setOnClickListener(null);
    sortChooseLayoutView = null;
    sortByDefaultLayoutView.setOnClickListener(null);
    sortByDefaultLayoutView = null;
    sortByLatestLayoutView.setOnClickListener(null);
    sortByLatestLayoutView = null;
    sortPriceLayoutView.setOnClickListener(null);
    sortPriceLayoutView = null;
  }
}
