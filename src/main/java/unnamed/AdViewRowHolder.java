/*
 * Row holder whose item view is a FrameLayout holding at most one ad view, which is passed in
 * through setAdView. bindData does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A user centre row that shows an ad view handed over by the adapter.
 */
public abstract class AdViewRowHolder extends AdapterViewHolder<UserCenterAdapter> {
    public FrameLayout container;

    public AdViewRowHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        container = (FrameLayout) itemView;
    }

    @Override
    public void bindData(Context context, UserCenterAdapter adapter, int position) {
    }

    public void setAdView(View adView) {
        container.removeAllViews();
        if (adView != null) {
            // A view can have only one parent, so the ad view is detached from its old one before
            // being added; otherwise addView would throw.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
        }
        // With no ad view, the row collapses to GONE.
        container.setVisibility(adView == null ? View.GONE : View.VISIBLE);
    }
}
