/*
 * Connects the six annotated view fields of ClassificationActivity to views found under a source
 * view, and clears them again on unbind. findRequiredViewAsType looks each view up by id and casts
 * it, reporting the field name in its error when a view is missing or has the wrong type. unbind
 * may run only once: it nulls its target reference first, so a second call throws
 * IllegalStateException.
 */
package com.fenlezo.tao800.classification.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class ClassificationActivity_ViewBinding implements Unbinder {
    public ClassificationActivity target;

    public ClassificationActivity_ViewBinding(ClassificationActivity target, View source) {
        this.target = target;

        target.layerClassification = Utils.findRequiredViewAsType(source, R.id.layer_classification, "field 'layerClassification'", FrameLayout.class);
        target.btnClassificationLeft = Utils.findRequiredViewAsType(source, R.id.btn_classification_left, "field 'btnClassificationLeft'", Button.class);
        target.btnClassificationRight = Utils.findRequiredViewAsType(source, R.id.btn_classification_right, "field 'btnClassificationRight'", Button.class);
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
        target.search_hint_text = Utils.findRequiredViewAsType(source, R.id.classification_search_hint_text, "field 'search_hint_text'", TextView.class);
        target.layerSearchPageTitle = Utils.findRequiredViewAsType(source, R.id.container_of_search, "field 'layerSearchPageTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared before the views are nulled, so
        // the binding drops its activity reference even while it resets the fields.
        ClassificationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layerClassification = null;
        target.btnClassificationLeft = null;
        target.btnClassificationRight = null;
        target.backIcon = null;
        target.search_hint_text = null;
        target.layerSearchPageTitle = null;
    }
}
