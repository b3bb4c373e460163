/*
 * Binds the views of an ErTongCustomHeader to their layout ids in the constructor and clears them
 * in unbind. The constructor looks up each required view under source and stores it in the
 * matching target field. Unbind must follow, and only once: a second call finds target already
 * null and throws.
 */
package com.fenlezo.tao800.category.components;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.ErTongAgeSexSelect;
import com.fenlezo.zhe800.common.components.ErTongSexSelectView;

public class ErTongCustomHeader_ViewBinding implements Unbinder {
  public ErTongCustomHeader target;

  public ErTongCustomHeader_ViewBinding(ErTongCustomHeader target, View source) {
    this.target = target;

    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.viewWrapErTong = Utils.findRequiredView(source, R.id.view_wrap_ertong, "field 'viewWrapErTong'");
    target.rlErTongAgeView = Utils.findRequiredViewAsType(source, R.id.rl_er_tong_age_view, "field 'rlErTongAgeView'", ErTongAgeSelsectView.class);
    target.rlErTongSexView = Utils.findRequiredViewAsType(source, R.id.rl_er_tong_sex_view, "field 'rlErTongSexView'", ErTongSexSelectView.class);
    // The inline and the top selectors share the ErTongAgeSexSelect type but use separate ids, so
    // each has its own instance.
    target.rlErtongAgesexView = Utils.findRequiredViewAsType(source, R.id.rl_ertong_agesex_view, "field 'rlErtongAgesexView'", ErTongAgeSexSelect.class);
    target.rlErtongAgesexViewTop = Utils.findRequiredViewAsType(source, R.id.rl_ertong_agesex_view_top, "field 'rlErtongAgesexViewTop'", ErTongAgeSexSelect.class);
  }

  @Override
  public void unbind() {
    ErTongCustomHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewWrapErTong = null;
    target.rlErTongAgeView = null;
    target.rlErTongSexView = null;
    target.rlErtongAgesexView = null;
    target.rlErtongAgesexViewTop = null;
  }
}
