/*
 * Connects HomeUpdateDialog's view fields to views looked up by id in a source view. Clicks on the
 * cancel, ensure and force-update views are routed to the dialog's onClick. unbind reverses both
 * steps, clearing the fields and detaching the three listeners.
 */
package com.fenlezo.tao800.home.components.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class HomeUpdateDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes a second unbind fail.
     */
    public HomeUpdateDialog target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    public View ensureView;
    public View cancelView;
    public View forceUpdateView;

    public HomeUpdateDialog_ViewBinding(final HomeUpdateDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the message names the field
        // that failed.
        target.tvDialogDescription = Utils.findRequiredViewAsType(source, R.id.tv_dialog_description, "field 'tvDialogDescription'", TextView.class);
        target.tvUdpateReson = Utils.findRequiredViewAsType(source, R.id.tv_udpate_reson, "field 'tvUdpateReson'", TextView.class);
        // Looked up first and cast afterwards, because the same view serves both as a field and as
        // a click source.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores further clicks from any debounced view until it
        // re-enables on the main thread, so a quick double tap does not start the update twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llHasNewApk = Utils.findRequiredViewAsType(source, R.id.ll_has_new_apk, "field 'llHasNewApk'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onClick'");
        target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
        ensureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvTitle'", TextView.class);
        target.layer_has_cancel = Utils.findRequiredViewAsType(source, R.id.layer_has_cancel, "field 'layer_has_cancel'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.force_update, "field 'force_update' and method 'onClick'");
        target.force_update = Utils.castView(view, R.id.force_update, "field 'force_update'", TextView.class);
        forceUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HomeUpdateDialog target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDialogDescription = null;
        target.tvUdpateReson = null;
        target.tvCancel = null;
        target.llHasNewApk = null;
        target.tvEnsure = null;
        target.tvTitle = null;
        target.layer_has_cancel = null;
        target.force_update = null;

        // Listeners are detached so the views stop calling back into the dialog after unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        ensureView.setOnClickListener(null);
        ensureView = null;
        forceUpdateView.setOnClickListener(null);
        forceUpdateView = null;
    }
}
