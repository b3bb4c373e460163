/*
 * Binds the brand list fragment's four views from its inflated layout and routes clicks on the
 * error image to its onClick. unbind reverses this by clearing the fields and detaching the click
 * listener.
 */
package com.fenlezo.tao800.classification.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.LoadingView;

public class BrandListFragment_ViewBinding implements Unbinder {
  public BrandListFragment target;

  public View netErrorView;

  public BrandListFragment_ViewBinding(final BrandListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a layout without the error image
    // fails at bind time.
    target.brand_list_net_error = Utils.castView(view = Utils.findRequiredView(source, R.id.brand_list_net_error, "field 'brand_list_net_error' and method 'onClick'"), R.id.brand_list_net_error, "field 'brand_list_net_error'", ImageView.class);
      netErrorView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap triggers a
    // single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
    target.tvLoadingTip = Utils.findRequiredViewAsType(source, R.id.tv_loading_tip, "field 'tvLoadingTip'", TextView.class);
    target.layer_brandlist_tip_layout = Utils.findRequiredViewAsType(source, R.id.layer_brandlist_tip_layout, "field 'layer_brandlist_tip_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BrandListFragment target = this.target;
    // A second call to unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brand_list_net_error = null;
    target.loadingView = null;
    target.tvLoadingTip = null;
    target.layer_brandlist_tip_layout = null;

      netErrorView.setOnClickListener(null);
      netErrorView = null;
  }
}
