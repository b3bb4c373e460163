/*
 * Connects the three buttons of H5SetNotificationDialog to its single onClick and keeps references
 * to them so that unbind can detach them later. The one-argument constructor searches the dialog
 * window's decor view. unbind clears the listeners and fields and may succeed only once.
 */
package com.fenlezo.tao800.share.webview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class H5SetNotificationDialog_ViewBinding implements Unbinder {
    public H5SetNotificationDialog target;

    public View btnLeftView;
    public View btnRightView;
    public View btnCloseView;

    public H5SetNotificationDialog_ViewBinding(H5SetNotificationDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public H5SetNotificationDialog_ViewBinding(final H5SetNotificationDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under the source view; the string names
        // the target method for that error message.
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onClick'");
        btnLeftView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "method 'onClick'");
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        H5SetNotificationDialog target = this.target;
        // A second call to unbind finds target null and throws, instead of touching views that
        // have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
