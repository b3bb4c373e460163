/*
 * Connects a HomeGuideFrameLayout to views found under a source view. The constructor looks up
 * each required id with its expected type and stores it in the target's fields. It also sends
 * clicks on the content layout to target.onClick through a debouncing listener. unbind undoes all
 * of this and may run only once per binding.
 */
package com.fenlezo.tao800.home.components;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class HomeGuideFrameLayout_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind, which then serves as the mark that the bindings are gone.
   */
  public HomeGuideFrameLayout target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  public View contentClickView;

  public HomeGuideFrameLayout_ViewBinding(final HomeGuideFrameLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error quoting the description string when the id is
    // absent or has the wrong type.
    target.ivHomeGuideCategory = Utils.findRequiredViewAsType(source, R.id.iv_home_guide_category, "field 'ivHomeGuideCategory'", ImageView.class);
    target.ivHomeGuideCategoryTip = Utils.findRequiredViewAsType(source, R.id.iv_home_guide_category_tip, "field 'ivHomeGuideCategoryTip'", ImageView.class);
    target.isHomeGuide = Utils.findRequiredViewAsType(source, R.id.is_home_guide, "field 'isHomeGuide'", ImageSwitcher.class);
    target.ivHomeGuideTriangle = Utils.findRequiredViewAsType(source, R.id.iv_home_guide_triangle, "field 'ivHomeGuideTriangle'", ImageView.class);
    target.ivHomeGuideTao = Utils.findRequiredViewAsType(source, R.id.iv_home_guide_tao, "field 'ivHomeGuideTao'", ImageView.class);
    target.ivHomeGuidePintuan = Utils.findRequiredViewAsType(source, R.id.iv_home_guide_pintuan, "field 'ivHomeGuidePintuan'", ImageView.class);
    target.llBottomText = Utils.findRequiredViewAsType(source, R.id.ll_bottom_text, "field 'llBottomText'", LinearLayout.class);
    // Looked up once as a plain View because it serves both as the rlContentView field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.rl_content_view, "field 'rlContentView' and method 'onClick'");
    target.rlContentView = Utils.castView(view, R.id.rl_content_view, "field 'rlContentView'", RelativeLayout.class);
    contentClickView = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap advances the guide by
    // one step rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeGuideFrameLayout target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHomeGuideCategory = null;
    target.ivHomeGuideCategoryTip = null;
    target.isHomeGuide = null;
    target.ivHomeGuideTriangle = null;
    target.ivHomeGuideTao = null;
    target.ivHomeGuidePintuan = null;
    target.llBottomText = null;
    target.rlContentView = null;

    // Removing the listener stops later clicks from reaching a target whose fields are now null.
    contentClickView.setOnClickListener(null);
    contentClickView = null;
  }
}
