/*
 * Connects BrandItemListDialog's annotated fields to views found under a given root and routes
 * clicks on the close button and the dialog root to its onClick. Both listeners are
 * DebouncingOnClickListener instances, so rapid repeated taps are collapsed. unbind clears the
 * fields and listeners and may run only once; a second call throws IllegalStateException.
 */
package com.fenlezo.tao800.classification.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class BrandItemListDialog_ViewBinding implements Unbinder {
  public BrandItemListDialog target;

  public View closeView;

  public View dialogView;

  public BrandItemListDialog_ViewBinding(final BrandItemListDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired calls fail if an id is missing or the view has the wrong type, and the
    // quoted text names the field in that error message.
    target.brandListLayer = Utils.findRequiredViewAsType(source, R.id.brand_list_layer, "field 'brandListLayer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_list_dialog, "field 'brand_list_dialog' and method 'onClick'");
    target.brand_list_dialog = Utils.castView(view, R.id.brand_list_dialog, "field 'brand_list_dialog'", RelativeLayout.class);
    dialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target field doubles as the bound flag: it is nulled before clearing, so a second unbind
    // sees null and throws.
    BrandItemListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandListLayer = null;
    target.close = null;
    target.brand_list_dialog = null;

    // Removing the listeners drops the anonymous listeners' references to the dialog along with
    // the view references.
    closeView.setOnClickListener(null);
    closeView = null;
    dialogView.setOnClickListener(null);
    dialogView = null;
  }
}
