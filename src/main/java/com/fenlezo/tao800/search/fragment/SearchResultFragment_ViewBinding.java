/*
 * Connects the sort bar of a SearchResultFragment layout to the fragment's fields with ButterKnife
 * and routes taps on the six sort layouts to the fragment's onClick. The constructor looks up each
 * view by id and assigns it, throwing if a required view is missing or of another type. unbind
 * later nulls those fields and removes the listeners. An instance serves one bind and one unbind,
 * since a second unbind throws.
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
 * Holds the bound fragment and each clickable view so that unbind can detach the listeners it
 * attached.
 */
public class SearchResultFragment_ViewBinding implements Unbinder {
  public SearchResultFragment target;

  /**
   * Click-bound views are kept here, not read back from the fragment, because unbind clears the
   * fragment fields before it detaches the listeners.
   */
  public View sortDefaultLayoutView;

  public View sortSalesLayoutView;

  public View sortChooseLayoutView;

  public View sortByDefaultLayoutView;

  public View sortByLatestLayoutView;

  public View sortPriceLayoutView;

  /**
   * source is the root searched for every id; all lookups happen at once, so the layout must
   * already be inflated.
   */
  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails immediately with a message naming the field, instead of leaving
    // a null field to fail later.
    target.layerSearchResultMain = Utils.findRequiredViewAsType(source, R.id.layer_search_result_main, "field 'layerSearchResultMain'", RelativeLayout.class);
    target.sortV2TvDefault = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_default, "field 'sortV2TvDefault'", TextView.class);
    target.sortV2TvSales = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_sales, "field 'sortV2TvSales'", TextView.class);
    target.sortV2TvChoose = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_choose, "field 'sortV2TvChoose'", TextView.class);
    target.sortV2ByDefaultSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_default_sort_img, "field 'sortV2ByDefaultSortImg'", ImageView.class);
    target.sortV2ByLatestSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_latest_sort_img, "field 'sortV2ByLatestSortImg'", ImageView.class);
    target.sortV2SortLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_sort_layout, "field 'sortV2SortLayout'", LinearLayout.class);
    target.sortV2ByDefaultSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_default_sort_tv, "field 'sortV2ByDefaultSortTv'", TextView.class);
    target.sortV2ByLatestSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_latest_sort_tv, "field 'sortV2ByLatestSortTv'", TextView.class);
    // Clickable views go through findRequiredView and then castView, since the one view is needed
    // both as an untyped listener host and as a typed fragment field.
    view = Utils.findRequiredView(source, R.id.sort_v2_tv_default_layout, "field 'sort_v2_tv_default_layout' and method 'onClick'");
    target.sort_v2_tv_default_layout = Utils.castView(view, R.id.sort_v2_tv_default_layout, "field 'sort_v2_tv_default_layout'", RelativeLayout.class);
    sortDefaultLayoutView = view;
    // Debouncing filters rapid repeat taps before doClick; every sort layout shares the fragment's
    // single onClick, which must tell them apart by the view passed in.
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
    // The price arrow images and label are looked up after the click layouts; each lookup is
    // independent, so their order has no effect.
    target.sortByPriceToHigh = Utils.findRequiredViewAsType(source, R.id.sort_v2_price_to_high_layout, "field 'sortByPriceToHigh'", ImageView.class);
    target.sortByPriceToLow = Utils.findRequiredViewAsType(source, R.id.sort_v2_price_to_low_layout, "field 'sortByPriceToLow'", ImageView.class);
    target.sortByPriceTV = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_price_search, "field 'sortByPriceTV'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    // A null target marks an already-unbound instance, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops keeping the fragment reachable.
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

    // Removing the listeners drops their hold on the fragment, which each anonymous listener
    // captures as target.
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
