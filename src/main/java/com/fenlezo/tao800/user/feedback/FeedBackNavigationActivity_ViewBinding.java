/*
 * Connects FeedBackNavigationActivity to its layout. The constructor finds each view by id in
 * source, casts it to the field's type, stores it on the activity, and wires the three clickable
 * containers to the activity's onClick through debouncing listeners. Those three views are also
 * kept here so that unbind can detach their listeners after it nulls the activity's fields. A
 * binding can be unbound only once.
 */
package com.fenlezo.tao800.user.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.components.ControlDragViewPager;

public class FeedBackNavigationActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    public FeedBackNavigationActivity target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    public View backRlView;
    public View rlLeftView;
    public View rlRightView;

    public FeedBackNavigationActivity_ViewBinding(final FeedBackNavigationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from source, so
        // every bound view must exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'onClick'");
        target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
        backRlView = view;
        // Each container click is forwarded with the clicked view, and onClick tells the three
        // containers apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.helpCenterJumpRedpoint = Utils.findRequiredViewAsType(source, R.id.help_center_jump_redpoint, "field 'helpCenterJumpRedpoint'", ImageView.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        // tvLeftView and tvRightView are typed as plain View, so no cast is done for them.
        target.tvLeftView = Utils.findRequiredView(source, R.id.tv_left_view, "field 'tvLeftView'");
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onClick'");
        target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
        rlLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvRightView = Utils.findRequiredView(source, R.id.tv_right_view, "field 'tvRightView'");
        view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onClick'");
        target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
        rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ControlDragViewPager.class);
    }

    @Override
    public void unbind() {
        FeedBackNavigationActivity target = this.target;
        // A second call to unbind throws instead of repeating the cleanup.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backRl = null;
        target.helpCenterJumpRedpoint = null;
        target.tvLeft = null;
        target.tvLeftView = null;
        target.rlLeft = null;
        target.tvRight = null;
        target.tvRightView = null;
        target.rlRight = null;
        target.viewPager = null;

        // Listeners are removed so these views no longer route clicks to the released activity.
        backRlView.setOnClickListener(null);
        backRlView = null;
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
    }
}
