/*
 * Finds the four item views that one row of the list layout holds and stores them in fields of the
 * target, whose row then shows whichever of them it needs; unbind hands the fields back to null.
 */
package com.fenlezo.tao800.home.components;

import android.view.View;

import com.fenlezo.zhe800.list.items.BigImgItem;
import com.fenlezo.zhe800.list.items.HotLogosView;
import com.fenlezo.zhe800.list.items.ListBrandItem;
import com.fenlezo.zhe800.list.items.ListDealItem;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class ViewTypeListAdapterItemList_ViewBinding<T extends com.fenlezo.tao800.home.components.ViewTypeListAdapterItemList> implements Unbinder {
  private T target;

  public ViewTypeListAdapterItemList_ViewBinding(final T target, View source) {

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the quoted field in the
    // message; castView then checks the view's class, so a layout with another type under this id
    // fails at binding time.
    view = Utils.findRequiredView(source, R.id.simple_listview_list_deal_item, "field 'mDealItem'");
    target.mDealItem = Utils.castView(view, R.id.simple_listview_list_deal_item, "field 'mDealItem'", ListDealItem.class);
    view = Utils.findRequiredView(source, R.id.simple_listview_list_brand_item, "field 'mBrandItem'");
    target.mBrandItem = Utils.castView(view, R.id.simple_listview_list_brand_item, "field 'mBrandItem'", ListBrandItem.class);
    view = Utils.findRequiredView(source, R.id.simple_listview_list_big_img_item, "field 'mBigImgItem'");
    target.mBigImgItem = Utils.castView(view, R.id.simple_listview_list_big_img_item, "field 'mBigImgItem'", BigImgItem.class);
    view = Utils.findRequiredView(source, R.id.simple_listview_list_hot_logos_item, "field 'mHotLogosItem'");
    // Every id is required, so the row layout must contain all four items even where a row shows
    // only one.
    target.mHotLogosItem = Utils.castView(view, R.id.simple_listview_list_hot_logos_item, "field 'mHotLogosItem'", HotLogosView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The target reference is dropped before its fields are cleared, so the binding keeps no hold
    // on the row.
    this.target = null;
    target.mDealItem = null;
    target.mBrandItem = null;
    target.mBigImgItem = null;
    target.mHotLogosItem = null;
  }
}
