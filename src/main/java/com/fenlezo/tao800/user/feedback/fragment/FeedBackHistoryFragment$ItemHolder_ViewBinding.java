/*
 * Wires the seven views of one plain feedback-history row into an ItemHolder, and later clears
 * them. The constructor looks up each view by id inside the row's view and casts it to the field's
 * type. ButterKnife uses the quoted field name in its error when a required view is absent. Unbind
 * nulls the same fields and the target, so the binding works once and a second unbind throws.
 */
package com.fenlezo.tao800.user.feedback.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class FeedBackHistoryFragment$ItemHolder_ViewBinding implements Unbinder
{
    public FeedBackHistoryFragment.ItemHolder target;

    public FeedBackHistoryFragment$ItemHolder_ViewBinding(final FeedBackHistoryFragment.ItemHolder itemHolder, final View contentView) {
        this.target = itemHolder;
        itemHolder.avatar = Utils.findRequiredViewAsType(contentView, R.id.avatar, "field 'avatar'", ImageView.class);
        itemHolder.content = Utils.findRequiredViewAsType(contentView, R.id.content, "field 'content'", TextView.class);
        itemHolder.img0 = Utils.findRequiredViewAsType(contentView, R.id.img_0, "field 'img0'", ImageView.class);
        itemHolder.img1 = Utils.findRequiredViewAsType(contentView, R.id.img_1, "field 'img1'", ImageView.class);
        itemHolder.img2 = Utils.findRequiredViewAsType(contentView, R.id.img_2, "field 'img2'", ImageView.class);
        itemHolder.imgLl = Utils.findRequiredViewAsType(contentView, R.id.img_ll, "field 'imgLl'", LinearLayout.class);
        itemHolder.timeTv = Utils.findRequiredViewAsType(contentView, R.id.time_tv, "field 'timeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        final FeedBackHistoryFragment.ItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind fails the null check above instead of
        // nulling the fields a second time.
        this.target = null;
        target.avatar = null;
        target.content = null;
        target.img0 = null;
        target.img1 = null;
        target.img2 = null;
        target.imgLl = null;
        target.timeTv = null;
    }
}
