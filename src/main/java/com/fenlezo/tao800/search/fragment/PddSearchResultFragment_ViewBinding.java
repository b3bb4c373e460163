/*
 * Connects the search result fragment's layout to its fields and routes clicks from six sort-area
 * layouts to the fragment's onClick; unbind undoes all of it. The constructor looks up every id in
 * source, and a missing id or wrong view type makes construction fail. Each clickable view is also
 * kept in a field of this binding, so unbind can still detach its listener after the fragment's
 * own fields have been nulled. unbind may succeed only once.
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

public class PddSearchResultFragment_ViewBinding implements Unbinder {
  public PddSearchResultFragment target;

  /**
   * These six references exist only so that unbind can remove the click listeners; the fragment's
   * copies of the same views are cleared first.
   */
  public View viewSortDefaultLayout;

  public View viewSortSalesLayout;

  public View viewSortChooseLayout;

  public View viewSortByDefaultLayout;

  public View viewSortByLatestLayout;

  public View viewSortPriceLayout;

  public PddSearchResultFragment_ViewBinding(final PddSearchResultFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view by id and casts it to the given class. The quoted text names the
    // field in the error raised when the view is absent or of another type.
    target.layerSearchResultMain = Utils.findRequiredViewAsType(source, R.id.layer_search_result_main, "field 'layerSearchResultMain'", RelativeLayout.class);
    target.sortV2TvDefault = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_default, "field 'sortV2TvDefault'", TextView.class);
    target.sortV2TvSales = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_sales, "field 'sortV2TvSales'", TextView.class);
    target.sortV2TvChoose = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_choose, "field 'sortV2TvChoose'", TextView.class);
    target.sortV2ByDefaultSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_default_sort_img, "field 'sortV2ByDefaultSortImg'", ImageView.class);
    target.sortV2ByLatestSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_latest_sort_img, "field 'sortV2ByLatestSortImg'", ImageView.class);
    target.sortV2SortLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_sort_layout, "field 'sortV2SortLayout'", LinearLayout.class);
    target.sortV2ByDefaultSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_default_sort_tv, "field 'sortV2ByDefaultSortTv'", TextView.class);
    target.sortV2ByLatestSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_latest_sort_tv, "field 'sortV2ByLatestSortTv'", TextView.class);
    // A clickable view is looked up once, cast for the fragment field, and also stored uncast for
    // unbinding. Its description names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.sort_v2_tv_default_layout, "field 'sort_v2_tv_default_layout' and method 'onClick'");
    target.sort_v2_tv_default_layout = Utils.castView(view, R.id.sort_v2_tv_default_layout, "field 'sort_v2_tv_default_layout'", RelativeLayout.class);
    viewSortDefaultLayout = view;
    // All six listeners forward the clicked view to the same onClick, so the fragment must tell
    // them apart by the view. The debouncing base class drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_v2_tv_sales_layout, "field 'sort_v2_tv_sales_layout' and method 'onClick'");
    target.sort_v2_tv_sales_layout = Utils.castView(view, R.id.sort_v2_tv_sales_layout, "field 'sort_v2_tv_sales_layout'", RelativeLayout.class);
    viewSortSalesLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_v2_tv_choose_layout, "field 'sort_v2_tv_choose_layout' and method 'onClick'");
    target.sort_v2_tv_choose_layout = Utils.castView(view, R.id.sort_v2_tv_choose_layout, "field 'sort_v2_tv_choose_layout'", RelativeLayout.class);
    viewSortChooseLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two sort-by options follow the same pattern as the tabs above: the field is bound, the
    // view is kept for unbinding, and clicks go to onClick.
    view = Utils.findRequiredView(source, R.id.sort_v2_by_default_layout, "field 'sort_v2_by_default_layout' and method 'onClick'");
    target.sort_v2_by_default_layout = Utils.castView(view, R.id.sort_v2_by_default_layout, "field 'sort_v2_by_default_layout'", RelativeLayout.class);
    viewSortByDefaultLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_v2_by_latest_layout, "field 'sort_v2_by_latest_layout' and method 'onClick'");
    target.sort_v2_by_latest_layout = Utils.castView(view, R.id.sort_v2_by_latest_layout, "field 'sort_v2_by_latest_layout'", RelativeLayout.class);
    viewSortByLatestLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The price layout is the only clickable part of price sorting. Its arrow images and label
    // below are bound without listeners.
    view = Utils.findRequiredView(source, R.id.sort_v2_price_layout, "field 'sort_v2_price_layout' and method 'onClick'");
    target.sort_v2_price_layout = Utils.castView(view, R.id.sort_v2_price_layout, "field 'sort_v2_price_layout'", RelativeLayout.class);
    viewSortPriceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sortByPriceToHigh = Utils.findRequiredViewAsType(source, R.id.sort_v2_price_to_high_layout, "field 'sortByPriceToHigh'", ImageView.class);
    target.sortByPriceToLow = Utils.findRequiredViewAsType(source, R.id.sort_v2_price_to_low_layout, "field 'sortByPriceToLow'", ImageView.class);
    target.sortByPriceTV = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_price_search, "field 'sortByPriceTV'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second call finds null and
    // throws IllegalStateException instead of touching stale views.
    PddSearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to views of a layout that is being torn
    // down.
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

    // Listeners are detached through the retained views, and the references are then dropped, so
    // this binding keeps no view after unbinding.
    viewSortDefaultLayout.setOnClickListener(null);
    viewSortDefaultLayout = null;
    viewSortSalesLayout.setOnClickListener(null);
    viewSortSalesLayout = null;
    viewSortChooseLayout.setOnClickListener(null);
    viewSortChooseLayout = null;
    viewSortByDefaultLayout.setOnClickListener(null);
    viewSortByDefaultLayout = null;
    viewSortByLatestLayout.setOnClickListener(null);
    viewSortByLatestLayout = null;
    viewSortPriceLayout.setOnClickListener(null);
    viewSortPriceLayout = null;
  }
}
