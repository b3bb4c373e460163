package com.fenlezo.tao800.home.components;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlezo.tao800.R;

/**
 * Binding throws when any of the four ids is missing from the inflated layout. The quoted field
 * name is used in that error.
 */
public class ViewTypeListAdapterItemList$$ViewBinder<T extends com.fenlezo.tao800.home.components.ViewTypeListAdapterItemList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.simple_listview_list_deal_item, "field 'mDealItem'");
    target.mDealItem = finder.castView(view, R.id.simple_listview_list_deal_item, "field 'mDealItem'");
    view = finder.findRequiredView(source, R.id.simple_listview_list_brand_item, "field 'mBrandItem'");
    target.mBrandItem = finder.castView(view, R.id.simple_listview_list_brand_item, "field 'mBrandItem'");
    view = finder.findRequiredView(source, R.id.simple_listview_list_big_img_item, "field 'mBigImgItem'");
    target.mBigImgItem = finder.castView(view, R.id.simple_listview_list_big_img_item, "field 'mBigImgItem'");
    view = finder.findRequiredView(source, R.id.simple_listview_list_hot_logos_item, "field 'mHotLogosItem'");
    target.mHotLogosItem = finder.castView(view, R.id.simple_listview_list_hot_logos_item, "field 'mHotLogosItem'");
  }

  /**
   * Nulls every bound child, so calling setView on the target fails after unbind until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.mDealItem = null;
    target.mBrandItem = null;
    target.mBigImgItem = null;
    target.mHotLogosItem = null;
  }
}
