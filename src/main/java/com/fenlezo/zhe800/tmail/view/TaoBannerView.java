/*
 * Represents one carousel page for a Banner, together with the position tags and 1-based index
 * used for click tracking. getView inflates the page, loads the banner image with a default
 * fallback, sizes it by the banner ratio, and wires the click handler and EventBus registration to
 * the page's attach state. Both EventBus config events and view configuration changes resize the
 * image through updateImageHeight. A click opens the banner's scheme with tracking parameters
 * appended and logs the click.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.tmail.model.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;
import unnamed.ImageLoader2;
import unnamed.LayoutIds;
import unnamed.ResourceIds;
import unnamed.ResourceIds2;
import unnamed.StringUtil;
import unnamed.TrackUtil;
import unnamed.ToastUtil;

public class TaoBannerView extends RelativeLayout implements View.OnClickListener {
    public Banner banner;
    public Context context;
    public ImageView imageView;

    public String posType = "";
    public String posValue = "";
    /**
     * Stays -1 until setModelItemIndex is called; it is sent as the item index in the click
     * tracking.
     */
    public int modelItemIndex = -1;

    public TaoBannerView(Context cxt) {
        this(cxt, null);

    }

    public TaoBannerView(Context cxt, AttributeSet attributeSet) {
        super(cxt, attributeSet);

        this.context = cxt;
    }


    /**
     * Runs on the main thread once getView has registered this view, so the image can be resized
     * safely from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        updateImageHeight();
    }

    /**
     * Does nothing before getView, because imageView is still null. Otherwise the width and height
     * are set from the refreshed screen width with the same ratio the carousel uses.
     */
    public final void updateImageHeight() {
        ScreenUtil.setContextDisplay(context);
        if (imageView != null) {
            RelativeLayout.LayoutParams pagerLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            float d = 0.38133332F;
            pagerLayoutParams.width = ScreenUtil.getWidth();
            pagerLayoutParams.height = (int) (pagerLayoutParams.width * d);
        }
    }

    /**
     * Requires banner to be set, since its Android picture URL is read. The default banner image
     * serves as both the loading placeholder and the failure image.
     */
    public final void loadImage() {
        ImageLoader2.loadWithPlaceholderAndFailure(imageView,
                banner.getAndroid_pic(), ResourceIds.default_img_banner, ResourceIds.default_img_banner);
    }

    /**
     * Registers with EventBus on the first call (the looping pager asks a banner for its page
     * again) and while a page is attached; config events then resize the latest page's image.
     */
    public View getView() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Each call inflates a fresh page and replaces imageView, so later resizes affect only the
        // most recent page.
        View view = LayoutInflater.from(context).inflate(LayoutIds.home_banner_view, null);

        imageView = view.findViewById(ResourceIds2.iv_banner);
        loadImage();
        // The cast requires the image's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams pagerLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        float d = 0.38133332F;
        pagerLayoutParams.width = ScreenUtil.getWidth();
        pagerLayoutParams.height = (int) (pagerLayoutParams.width * d);

        imageView.setOnClickListener(this);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(TaoBannerView.this)) {
                    EventBus.getDefault().register(TaoBannerView.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering on detach stops config events for an off-screen page. Re-attaching
                // registers it again through the callback above.
                EventBus.getDefault().unregister(TaoBannerView.this);
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing without a banner or when StringUtil treats its data as empty.
        if (banner != null && !StringUtil.isNullString(banner.getData())) {
            SchemeHelper.startFromAllScheme(context, ToastUtil.appendTrackingParams(banner.getData()));
            // The banner's 1-based position and its id are sent along with the stored position
            // tags.
            TrackUtil.trackClick(posType, posValue, "banner", String.valueOf(modelItemIndex), banner.getId(), "0", "5");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        updateImageHeight();
    }

    public void setBanner(Banner mTopic) {
        this.banner = mTopic;
    }

    public void setModelItemIndex(int modelItemIndex) {
        this.modelItemIndex = modelItemIndex;
    }

    public void setPos_type(String pos_type) {
        posType = pos_type;
    }

    public void setPos_value(String pos_value) {
        posValue = pos_value;
    }
}
