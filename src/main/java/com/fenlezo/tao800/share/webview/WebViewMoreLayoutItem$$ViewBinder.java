package com.fenlezo.tao800.share.webview;

import android.view.View;

import butterknife.ButterKnife;

import com.fenlezo.tao800.R;

public class WebViewMoreLayoutItem$$ViewBinder<T extends WebViewMoreLayoutItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with an exception if the inflated layout lacks one of these ids.
    target.itemIcon = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'"), R.id.item_icon, "field 'itemIcon'");
    target.itemLabel = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_label, "field 'itemLabel'"), R.id.item_label, "field 'itemLabel'");
    target.itemLabelRedPoint = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_label_red_point, "field 'itemLabelRedPoint'"), R.id.item_label_red_point, "field 'itemLabelRedPoint'");
    target.itemBottomLine = (View) finder.findRequiredView(source, R.id.item_bottom_line, "field 'itemBottomLine'");
  }

  /**
   * Nulling the fields stops the item from holding on to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.itemIcon = null;
    target.itemLabel = null;
    target.itemLabelRedPoint = null;
    target.itemBottomLine = null;
  }
}
