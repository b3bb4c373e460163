/*
 * Builds a banner view for a BannerV1: getView inflates a separate layout holding an image and an
 * optional next-title label, sizes the image to the screen width and wires a click handler, while
 * this object holds the settings and subscribes to EventBus. Callers set the banner, listener,
 * title, tracking values and height flag through the setters before calling getView, which reads
 * them once. The instance registers with EventBus when constructed, and the returned view's attach
 * listener unregisters it on detach and registers it again on the next attach, so configuration
 * events resize the image while it is shown.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BannerClickListener;
import unnamed.CommonUtils2;
import unnamed.ConfigChangedEvent2;
import unnamed.ImageLoader2;
import unnamed.LayoutRes9;
import unnamed.StringUtil;
import unnamed.TrackedClickListener;
import unnamed.ViewIdResources2;

public class BannerView extends RelativeLayout {

    /**
     * Supplies the image URL, the tracking fields and the item index; it must be set before
     * getView, because updateViews and both click handlers read it.
     */
    public BannerV1 banner;
    public ImageView bannerImage;
    public TextView nextTitleView;
    public OnItemClickListener onItemClickListener;
    public String analsKey;
    public int sourceFrom;
    /**
     * Empty by default, which makes updateViews hide the title label.
     */
    public String nextTitle = "";
    /**
     * When true, which is the default, getView and adjustImageHeight size the image to the full
     * screen width.
     */
    public boolean formatHeight = true;

    /**
     * Returned by the tracked click listener as its model name; defaults to "banner".
     */
    public String modelName = "banner";
    public Context context;

    public BannerView(Context context) {
        super(context);
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public BannerView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        EventBus.getDefault().register(this);
    }

    /**
     * Updates ScreenUtil with the context before reading its width; for example a width of 1080
     * gives a height of (int)(1080 * 0.38133332f) = 411.
     */
    public final void adjustImageHeight() {
        ScreenUtil.setContextDisplay(context);
        // Leaves the size alone when formatHeight is false or getView has not yet set bannerImage.
        if (formatHeight && bannerImage != null) {
            LayoutParams params = (LayoutParams) bannerImage.getLayoutParams();
            params.width = ScreenUtil.getWidth();
            params.height = (int) (params.width * 0.38133332f);
        }
    }

    /**
     * Requires banner, bannerImage and nextTitleView to be set, which getView does just before
     * calling this.
     */
    public final void updateViews() {
        ImageLoader2.displayImage(bannerImage, banner.android_pic);
        // An empty nextTitle sets the label to GONE, so it takes up no space in the layout.
        if (!StringUtil.isEmptyString(nextTitle)) {
            nextTitleView.setVisibility(VISIBLE);
            nextTitleView.setText(nextTitle);
        } else {
            nextTitleView.setVisibility(GONE);
        }
    }


    public View getView() {
        // Inflated without a parent, so the returned view is separate from this RelativeLayout and
        // the caller must add it somewhere to show it.
        View v = LayoutInflater.from(context).inflate(LayoutRes9.home_banner_view, null);
        bannerImage = (ImageView) v.findViewById(ViewIdResources2.iv_banner);
        nextTitleView = (TextView) v.findViewById(ViewIdResources2.tv_next_title);
        updateViews();
        if (formatHeight) {
            LayoutParams params = (LayoutParams) bannerImage.getLayoutParams();
            params.width = ScreenUtil.getWidth();
            params.height = (int) (params.width * 0.38133332f);
        }
        // A set item listener takes precedence: clicks are then tracked and forwarded by position,
        // and BannerClickListener is not installed.
        if (onItemClickListener != null) {
            bannerImage.setOnClickListener(new TrackedClickListener() {
                @Override
                public String getVisitType() {
                    return "page_exchange";
                }

                @Override
                public String getModelName() {
                    return modelName;
                }

                @Override
                public String getModelIndex() {
                    return banner.model_index;
                }

                @Override
                public String getModelItemIndex() {
                    return banner.model_item_index;
                }

                @Override
                public String getStaticKey() {
                    return banner.static_key;
                }

                @Override
                public void onClick(View v) {
                    // Lets TrackedClickListener's own click handling run before the item callback.
                    super.onClick(v);
                    try {
                        // Turns the one-based model_item_index into a zero-based position, so "3"
                        // becomes 2; a null or non-numeric index throws, the exception is only
                        // printed, and the callback is skipped.
                        onItemClickListener.onItemClick(Integer.parseInt(banner.model_item_index) - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Receives activity, banner, analsKey and sourceFrom as they are at this moment;
            // calling the setters after getView does not change this listener.
            bannerImage.setOnClickListener(new BannerClickListener(CommonUtils2.getActivity(context), banner, analsKey, sourceFrom));
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // The constructor has already registered, so this check prevents a second
                // registration, which EventBus rejects with an exception.
                if (!EventBus.getDefault().isRegistered(BannerView.this)) {
                    EventBus.getDefault().register(BannerView.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Once the inflated view leaves the window, this object stops receiving resize
                // events.
                EventBus.getDefault().unregister(BannerView.this);
            }
        });
        return v;
    }

    /**
     * EventBus delivers configuration events on the main thread, where layout params can be
     * changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        adjustImageHeight();
    }

    /**
     * Handles configuration changes sent to this RelativeLayout directly, alongside the EventBus
     * path.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustImageHeight();
    }

    /**
     * Receives the zero-based position worked out from the banner's model_item_index.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void setAnalsKey(String analsKey) {
        this.analsKey = analsKey;
    }

    public void setBanner(BannerV1 banner) {
        this.banner = banner;
    }

    public void setOnItemClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setNextTitle(String nextTitle) {
        this.nextTitle = nextTitle;
    }

    public void setFormatHeight(boolean formatHeight) {
        this.formatHeight = formatHeight;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

}
