/*
 * Binds the sort-and-filter bar of a SortAndScreenLayoutV2ForBaoyou to its views. The constructor
 * resolves twenty-two required views under source by id and assigns them to the target's public
 * fields. Unbind reverses this. Lookup stops with an exception at the first missing or mistyped
 * view, and any fields already assigned stay set. The pair must be used in order: construct, then
 * unbind exactly once, because there is no way to rebind afterwards.
 */
package com.fenlezo.tao800.category.components;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class SortAndScreenLayoutV2ForBaoyou_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  public SortAndScreenLayoutV2ForBaoyou target;

  /**
   * Each lookup uses source as the search root. The quoted description passed with it ends up in
   * the failure message, which shows which field's id could not be found.
   */
  public SortAndScreenLayoutV2ForBaoyou_ViewBinding(SortAndScreenLayoutV2ForBaoyou target,
      View source) {
    this.target = target;

    // The top bar entries come in pairs: a TextView and a RelativeLayout, first for default and
    // then for sales.
    target.sortV2TvDefault = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_default, "field 'sortV2TvDefault'", TextView.class);
    target.sortV2TvDefaultLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_default_layout, "field 'sortV2TvDefaultLayout'", RelativeLayout.class);
    target.sortV2TvSales = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_sales, "field 'sortV2TvSales'", TextView.class);
    target.sortV2TvSalesLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_sales_layout, "field 'sortV2TvSalesLayout'", RelativeLayout.class);
    // The shangcheng option binds a CheckBox, a TextView and two containers of different classes,
    // LinearLayout and RelativeLayout. If either container's class changes in the layout, this
    // cast fails when binding.
    target.sortV2CbShangcheng = Utils.findRequiredViewAsType(source, R.id.sort_v2_cb_shangcheng, "field 'sortV2CbShangcheng'", CheckBox.class);
    target.sortV2TvShangcheng = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_shangcheng, "field 'sortV2TvShangcheng'", TextView.class);
    target.sortV2ShangchengLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_shangcheng_layout, "field 'sortV2ShangchengLayout'", LinearLayout.class);
    target.sortV2CbShangchengLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_cb_shangcheng_layout, "field 'sortV2CbShangchengLayout'", RelativeLayout.class);
    target.sortV2TvChoose = Utils.findRequiredViewAsType(source, R.id.sort_v2_tv_choose, "field 'sortV2TvChoose'", TextView.class);
    // Bound as a plain View with no type check, unlike its neighbours.
    target.sortV2SortLayoutBlackBase = Utils.findRequiredView(source, R.id.sort_v2_sort_layout_black_base, "field 'sortV2SortLayoutBlackBase'");
    // The dropdown sort options. Default and both price orders each have a text, an image and a
    // layout. The latest option here has only a text and a layout, and the choose entry has no
    // layout, unlike SortAndScreenLayoutV2.
    target.sortV2ByDefaultSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_default_sort_tv, "field 'sortV2ByDefaultSortTv'", TextView.class);
    target.sortV2ByDefaultSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_default_sort_img, "field 'sortV2ByDefaultSortImg'", ImageView.class);
    target.sortV2ByDefaultLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_default_layout, "field 'sortV2ByDefaultLayout'", RelativeLayout.class);
    target.sortV2ByLatestSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_latest_sort_tv, "field 'sortV2ByLatestSortTv'", TextView.class);
    target.sortV2ByLatestLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_latest_layout, "field 'sortV2ByLatestLayout'", RelativeLayout.class);
    target.sortV2ByPriceToHighSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_price_to_high_sort_tv, "field 'sortV2ByPriceToHighSortTv'", TextView.class);
    target.sortV2ByPriceToHighSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_price_to_high_sort_img, "field 'sortV2ByPriceToHighSortImg'", ImageView.class);
    target.sortV2ByPriceToHighLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_price_to_high_layout, "field 'sortV2ByPriceToHighLayout'", RelativeLayout.class);
    target.sortV2ByPriceToLowSortTv = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_price_to_low_sort_tv, "field 'sortV2ByPriceToLowSortTv'", TextView.class);
    target.sortV2ByPriceToLowSortImg = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_price_to_low_sort_img, "field 'sortV2ByPriceToLowSortImg'", ImageView.class);
    target.sortV2ByPriceToLowLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_by_price_to_low_layout, "field 'sortV2ByPriceToLowLayout'", RelativeLayout.class);
    target.sortV2SortLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_sort_layout, "field 'sortV2SortLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SortAndScreenLayoutV2ForBaoyou target = this.target;
    // The target is read into a local and this.target is cleared before any view is nulled. That
    // order makes a repeated call throw rather than quietly do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the target's references to the views. This list has to stay in step
    // with the constructor, or a field left out keeps pointing at its view.
    target.sortV2TvDefault = null;
    target.sortV2TvDefaultLayout = null;
    target.sortV2TvSales = null;
    target.sortV2TvSalesLayout = null;
    target.sortV2CbShangcheng = null;
    target.sortV2TvShangcheng = null;
    target.sortV2ShangchengLayout = null;
    target.sortV2CbShangchengLayout = null;
    target.sortV2TvChoose = null;
    target.sortV2SortLayoutBlackBase = null;
    target.sortV2ByDefaultSortTv = null;
    target.sortV2ByDefaultSortImg = null;
    target.sortV2ByDefaultLayout = null;
    target.sortV2ByLatestSortTv = null;
    target.sortV2ByLatestLayout = null;
    target.sortV2ByPriceToHighSortTv = null;
    target.sortV2ByPriceToHighSortImg = null;
    target.sortV2ByPriceToHighLayout = null;
    target.sortV2ByPriceToLowSortTv = null;
    target.sortV2ByPriceToLowSortImg = null;
    target.sortV2ByPriceToLowLayout = null;
    target.sortV2SortLayout = null;
  }
}
