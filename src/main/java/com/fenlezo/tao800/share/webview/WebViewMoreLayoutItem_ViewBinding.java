/*
 * Binds four views from an item's inflated layout to the fields of WebViewMoreLayoutItem by
 * resource id. The constructor does all lookups at once, and unbind clears the same fields and the
 * stored target.
 */
package com.fenlezo.tao800.share.webview;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class WebViewMoreLayoutItem_ViewBinding<T extends WebViewMoreLayoutItem> implements Unbinder {
  private T target;

  public WebViewMoreLayoutItem_ViewBinding(T target, View source) {
    this.target = target;
    // findRequiredView fails with an exception if the inflated layout lacks one of these ids.
    target.itemIcon = (android.widget.ImageView) Utils.castView((View) Utils.findRequiredView(source, R.id.item_icon, "field 'itemIcon'"), R.id.item_icon, "field 'itemIcon'", ImageView.class);
    target.itemLabel = (android.widget.TextView) Utils.castView((View) Utils.findRequiredView(source, R.id.item_label, "field 'itemLabel'"), R.id.item_label, "field 'itemLabel'", TextView.class);
    target.itemLabelRedPoint = (android.widget.ImageView) Utils.castView((View) Utils.findRequiredView(source, R.id.item_label_red_point, "field 'itemLabelRedPoint'"), R.id.item_label_red_point, "field 'itemLabelRedPoint'", ImageView.class);
    // Kept as a plain View with no cast, so any view type is accepted for this id.
    target.itemBottomLine = (View) Utils.findRequiredView(source, R.id.item_bottom_line, "field 'itemBottomLine'");
  }

  /**
   * Nulling the fields stops the item from holding on to views after unbinding.
   */
  @Override public void unbind() {
    T target = this.target;
    // The stored target is null from here on, so unbind is meant to be called only once.
    this.target = null;
    target.itemIcon = null;
    target.itemLabel = null;
    target.itemLabelRedPoint = null;
    target.itemBottomLine = null;
  }
}
