/*
 * ButterKnife binding for CategoryCommonTitleView. The constructor finds each required child in
 * source and casts it into the target's public fields. It also gives the back, switch and share
 * views a debouncing listener that calls target.onClick. It keeps those three views so that unbind
 * can later remove their listeners and clear every field.
 */
package com.fenlezo.tao800.category.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

/**
 * Butterknife 绑定bean
 *
 */
public class CategoryCommonTitleView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public CategoryCommonTitleView target;

    /**
     * Held only so unbind can detach the click listeners it attached.
     */
    public View backLayoutView;
    public View switcherView;
    public View shareView;

    public CategoryCommonTitleView_ViewBinding(final CategoryCommonTitleView target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView throws if the id is missing from source. The description string
        // only goes into that error message.
        view = Utils.findRequiredView(source, R.id.title_back_layout, "field 'titleBackLayout' and method 'onClick'");
        target.titleBackLayout = Utils.castView(view, R.id.title_back_layout, "field 'titleBackLayout'", LinearLayout.class);
        backLayoutView = view;
        // DebouncingOnClickListener drops repeat clicks that come in right after one it has just
        // handled, then passes the accepted click on to the view's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Title text and the money icon get no listener, so only their fields are set.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_right_switcher_iv, "field 'titleRightSwitcherIv' and method 'onClick'");
        target.titleRightSwitcherIv = Utils.castView(view, R.id.title_right_switcher_iv, "field 'titleRightSwitcherIv'", ImageView.class);
        switcherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_right_share_iv, "field 'titleRightShareIv' and method 'onClick'");
        target.titleRightShareIv = Utils.castView(view, R.id.title_right_share_iv, "field 'titleRightShareIv'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.iconMoney = Utils.findRequiredViewAsType(source, R.id.icon_money, "field 'iconMoney'", ImageView.class);
    }

    @Override
    public void unbind() {
        CategoryCommonTitleView target = this.target;
        // Calling unbind twice throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBackLayout = null;
        target.titleText = null;
        target.titleRightSwitcherIv = null;
        target.titleRightShareIv = null;
        target.iconMoney = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the cleared target.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
        switcherView.setOnClickListener(null);
        switcherView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
