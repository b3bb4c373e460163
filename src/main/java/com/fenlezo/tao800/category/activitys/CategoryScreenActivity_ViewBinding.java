/*
 * Binds the views of a category filter screen onto fields of CategoryScreenActivity and later
 * clears them. The constructor looks up each view by resource id inside a source view and assigns
 * it to the matching field of the target. The one-argument constructor uses the activity's window
 * decor view as that source. unbind nulls the same fields and the stored target, so each binding
 * can be cleared only once. Instances are handled through butterknife's Unbinder interface.
 */
package com.fenlezo.tao800.category.activitys;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.GridViewInScrollView;

public class CategoryScreenActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value afterwards marks the bindings as already
   * cleared.
   */
  public CategoryScreenActivity target;

  public CategoryScreenActivity_ViewBinding(CategoryScreenActivity target) {
    // Searches the whole window, so every id below must exist somewhere in the activity's current
    // content. Construct this only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryScreenActivity_ViewBinding(CategoryScreenActivity target, View source) {
    this.target = target;

    // Each lookup is required: butterknife's Utils throws IllegalStateException, naming the quoted
    // field, if the id is absent or the view has a different type. Removing or retyping any of
    // these ids in the layout therefore fails at bind time.
    target.rbtTianmao = Utils.findRequiredViewAsType(source, R.id.rbt_tianmao, "field 'rbtTianmao'", CheckBox.class);
    target.rbtTaobao = Utils.findRequiredViewAsType(source, R.id.rbt_taobao, "field 'rbtTaobao'", CheckBox.class);
    target.rbtShangcheng = Utils.findRequiredViewAsType(source, R.id.rbt_shangcheng, "field 'rbtShangcheng'", CheckBox.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.editMinPrice = Utils.findRequiredViewAsType(source, R.id.edit_min_price, "field 'editMinPrice'", EditText.class);
    target.editMaxPrice = Utils.findRequiredViewAsType(source, R.id.edit_max_price, "field 'editMaxPrice'", EditText.class);
    target.sortV2CategoryNames = Utils.findRequiredViewAsType(source, R.id.sort_v2_category_names, "field 'sortV2CategoryNames'", TextView.class);
    target.sortV2CategoryGrid = Utils.findRequiredViewAsType(source, R.id.sort_v2_category_grid, "field 'sortV2CategoryGrid'", GridViewInScrollView.class);
    target.sortV2ScreenCategoryLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_screen_category_layout, "field 'sortV2ScreenCategoryLayout'", LinearLayout.class);
    target.sortV2ScreenLayoutClickBase = Utils.findRequiredViewAsType(source, R.id.sort_v2_screen_layout_click_base, "field 'sortV2ScreenLayoutClickBase'", LinearLayout.class);
    target.sortV2CleanBtn = Utils.findRequiredViewAsType(source, R.id.sort_v2_clean_btn, "field 'sortV2CleanBtn'", TextView.class);
    target.sortV2SubmitBtn = Utils.findRequiredViewAsType(source, R.id.sort_v2_submit_btn, "field 'sortV2SubmitBtn'", TextView.class);
    target.sortV2ScreenLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_screen_layout, "field 'sortV2ScreenLayout'", LinearLayout.class);
    target.layoutSelectPrices = Utils.findRequiredViewAsType(source, R.id.layout_select_prices, "field 'layoutSelectPrices'", LinearLayout.class);
    target.selectPricesLeft = Utils.findRequiredViewAsType(source, R.id.select_prices_left, "field 'selectPricesLeft'", CheckBox.class);
    target.selectPricesMid = Utils.findRequiredViewAsType(source, R.id.select_prices_mid, "field 'selectPricesMid'", CheckBox.class);
    target.selectPricesRight = Utils.findRequiredViewAsType(source, R.id.select_prices_right, "field 'selectPricesRight'", CheckBox.class);
    target.sortV2BrandNames = Utils.findRequiredViewAsType(source, R.id.sort_v2_brand_names, "field 'sortV2BrandNames'", TextView.class);
    target.sortV2BrandGrid = Utils.findRequiredViewAsType(source, R.id.sort_v2_brand_grid, "field 'sortV2BrandGrid'", GridViewInScrollView.class);
    target.sortV2ScreenBrandLayout = Utils.findRequiredViewAsType(source, R.id.sort_v2_screen_brand_layout, "field 'sortV2ScreenBrandLayout'", LinearLayout.class);
    target.rbtCuxiao = Utils.findRequiredViewAsType(source, R.id.rbt_cuxiao, "field 'rbtCuxiao'", CheckBox.class);
    // Fetched as a plain View, so no type check applies to this one.
    target.leftEmptyView = Utils.findRequiredView(source, R.id.left_empty_view, "field 'leftEmptyView'");
  }

  @Override
  public void unbind() {
    CategoryScreenActivity target = this.target;
    // A second unbind on the same binding fails here rather than silently nulling fields that may
    // have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even a later exception cannot leave this binding
    // able to unbind again.
    this.target = null;

    // Nulling every field drops the activity's references to the view tree; code touching these
    // fields after unbind gets null.
    target.rbtTianmao = null;
    target.rbtTaobao = null;
    target.rbtShangcheng = null;
    target.tvMiddle = null;
    target.editMinPrice = null;
    target.editMaxPrice = null;
    target.sortV2CategoryNames = null;
    target.sortV2CategoryGrid = null;
    target.sortV2ScreenCategoryLayout = null;
    target.sortV2ScreenLayoutClickBase = null;
    target.sortV2CleanBtn = null;
    target.sortV2SubmitBtn = null;
    target.sortV2ScreenLayout = null;
    target.layoutSelectPrices = null;
    target.selectPricesLeft = null;
    target.selectPricesMid = null;
    target.selectPricesRight = null;
    target.sortV2BrandNames = null;
    target.sortV2BrandGrid = null;
    target.sortV2ScreenBrandLayout = null;
    target.rbtCuxiao = null;
    target.leftEmptyView = null;
  }
}
