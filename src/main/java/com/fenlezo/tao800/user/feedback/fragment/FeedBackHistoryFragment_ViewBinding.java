/*
 * Wires the fragment's list, loading indicator, tip text and loading overlay from the fragment's
 * root view into its fields, and clears them on unbind. Each lookup is by id, with a cast to the
 * field's type. The fragment's initView and refresh use all four fields, so the binding must
 * happen before either runs. Unbind clears the target first, so a second call fails the null check
 * instead of running twice.
 */
package com.fenlezo.tao800.user.feedback.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.components.LoadingView;

public class FeedBackHistoryFragment_ViewBinding implements Unbinder
{
    public FeedBackHistoryFragment target;

    public FeedBackHistoryFragment_ViewBinding(final FeedBackHistoryFragment feedBackHistoryFragment, final View contentView) {
        this.target = feedBackHistoryFragment;
        feedBackHistoryFragment.recy = Utils.findRequiredViewAsType(contentView, R.id.fbhis_recy, "field 'recy'", RecyclerView.class);
        feedBackHistoryFragment.loadingFeedback = Utils.findRequiredViewAsType(contentView, R.id.loading_feedback, "field 'loadingFeedback'", LoadingView.class);
        feedBackHistoryFragment.tvBrandTip = Utils.findRequiredViewAsType(contentView, R.id.tv_brand_tip, "field 'tvBrandTip'", TextView.class);
        feedBackHistoryFragment.layoutProcessmain = Utils.findRequiredViewAsType(contentView, R.id.layout_processmain, "field 'layoutProcessmain'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        final FeedBackHistoryFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recy = null;
        target.loadingFeedback = null;
        target.tvBrandTip = null;
        target.layoutProcessmain = null;
    }
}
