/*
 * Generated ButterKnife binding that the ButterKnife.bind(this) call in initView uses: the
 * constructor looks up each annotated view by id in the inflated layout and assigns it to the
 * selector's fields, and unbind clears them again.
 */
package com.fenlezo.tao800.home.components;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class HomeHeaderDealBrandSelector_ViewBinding implements Unbinder {
  public HomeHeaderDealBrandSelector target;

  public HomeHeaderDealBrandSelector_ViewBinding(HomeHeaderDealBrandSelector target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of another type, and the quoted field
    // name appears in that error message.
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    target.layoutNormal = Utils.findRequiredViewAsType(source, R.id.layout_normal, "field 'layoutNormal'", RelativeLayout.class);
    target.tvDeal = Utils.findRequiredViewAsType(source, R.id.tv_deal, "field 'tvDeal'", TextView.class);
    target.layoutDeal = Utils.findRequiredViewAsType(source, R.id.layout_deal, "field 'layoutDeal'", RelativeLayout.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.layoutBrand = Utils.findRequiredViewAsType(source, R.id.layout_brand, "field 'layoutBrand'", RelativeLayout.class);
    target.tvCpc = Utils.findRequiredViewAsType(source, R.id.tv_cpc, "field 'tvCpc'", TextView.class);
    target.layoutCpc = Utils.findRequiredViewAsType(source, R.id.layout_cpc, "field 'layoutCpc'", RelativeLayout.class);
    target.layoutBase = Utils.findRequiredViewAsType(source, R.id.selector_base_layout, "field 'layoutBase'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeHeaderDealBrandSelector target = this.target;
    // A second unbind call fails here instead of clearing again. Afterwards the selector's view
    // fields are null, which only showMask and hideMask check for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNormal = null;
    target.layoutNormal = null;
    target.tvDeal = null;
    target.layoutDeal = null;
    target.tvBrand = null;
    target.layoutBrand = null;
    target.tvCpc = null;
    target.layoutCpc = null;
    target.layoutBase = null;
  }
}
