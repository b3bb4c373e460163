/*
 * Wires the four views of a diagnosis row into a ZhenduanHolder and later clears them. The
 * constructor finds each view by id in the row's view and casts it to the field's type, and unbind
 * nulls those fields and the target. The holder's constructor needs content set here, because it
 * reads that view's text colours right after binding. A second unbind throws because target is
 * already null.
 */
package com.fenlezo.tao800.user.feedback.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class FeedBackHistoryFragment$ZhenduanHolder_ViewBinding implements Unbinder
{
    public FeedBackHistoryFragment.ZhenduanHolder target;

    public FeedBackHistoryFragment$ZhenduanHolder_ViewBinding(final FeedBackHistoryFragment.ZhenduanHolder zhenduanHolder, final View contentView) {
        this.target = zhenduanHolder;
        zhenduanHolder.container = Utils.findRequiredViewAsType(contentView, R.id.container, "field 'container'", LinearLayout.class);
        zhenduanHolder.avatar = Utils.findRequiredViewAsType(contentView, R.id.avatar, "field 'avatar'", ImageView.class);
        zhenduanHolder.content = Utils.findRequiredViewAsType(contentView, R.id.content, "field 'content'", TextView.class);
        zhenduanHolder.timeTv = Utils.findRequiredViewAsType(contentView, R.id.time_tv, "field 'timeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        final FeedBackHistoryFragment.ZhenduanHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.container = null;
        target.avatar = null;
        target.content = null;
        target.timeTv = null;
    }
}
