/*
 * One banner page, built from a module. The setters store the module and the tracking indices.
 * getView must come after setBanner because it reads the module's fields. getView inflates a
 * separate layout and returns it without adding it to this view. It loads the picture, wires a
 * tracked click that opens the module's link through the scheme helper, and shows an optional
 * countdown and price.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.countDownView.CountdownView;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

import unnamed.CommonUtils2;
import unnamed.DateUtil;
import unnamed.DimenUtil;
import unnamed.DrawableIds8;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes9;
import unnamed.PriceView;
import unnamed.StringUtil;
import unnamed.TrackedClickListener;
import unnamed.ViewIdResources2;

public class T2BannerView extends RelativeLayout {
    public Context context;
    public ImageView image;
    /**
     * Set on each getView call and points at the countdown inside the most recently inflated
     * layout.
     */
    public CountdownView countdownView;
    public TemplateItemModel.Module module;
    public String modelIndex = "";
    /**
     * -1 until setModelItemIndex is called; T2AutoLoopViewPager assigns values from 11 upward.
     */
    public int modelItemIndex = -1;
    public TextView priceView;

    public T2BannerView(Context context) {
        this(context, (AttributeSet) null);
    }

    public T2BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setBanner(TemplateItemModel.Module module) {
        this.module = module;
    }

    public void setModel_index(String modelIndex) {
        this.modelIndex = modelIndex;
    }

    public void setPos_type(String type) {
    }

    public void setPos_value(String value) {
    }

    public void setModelItemIndex(int modelItemIndex) {
        this.modelItemIndex = modelItemIndex;
    }

    public View getView() {
        // Inflated with no parent, so the returned view is detached and its root layout params are
        // ignored.
        View view = LayoutInflater.from(this.context).inflate(LayoutRes9.template_banner_view, null);
        this.countdownView = (CountdownView) view.findViewById(ViewIdResources2.count_down_view_t2);
        this.image = (ImageView) view.findViewById(ViewIdResources2.left);
        String str = this.module.pic;
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
        int i = DrawableIds8.default_img_deal_grid;
        // The same default drawable is passed for both placeholder arguments.
        ImageLoadHelper.setImageWithScaleAndPlaceholders(this.image, str, scaleType, i, i);
        this.image.setOnClickListener(new TrackedClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                // super.onClick runs for every tap, but navigation happens only when the module
                // has a non-empty value.
                if (T2BannerView.this.module != null && !StringUtil.isNullString(T2BannerView.this.module.value)) {
                    SchemeHelper.startFromAllScheme(T2BannerView.this.context, unnamed.UrlUtil.buildSchemeUrl(T2BannerView.this.module.value));
                }
            }

            @Override
            public String getModelName() {
                return "opmodule";
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getModelIndex() {
                // Concatenating with an empty string turns a null modelIndex into the text "null".
                return T2BannerView.this.modelIndex + "";
            }

            @Override
            public String getModelItemIndex() {
                return T2BannerView.this.modelItemIndex + "";
            }

            @Override
            public String getStaticKey() {
                return T2BannerView.this.module.static_key;
            }
        });
        String next_time = this.module.next_time;
        // The countdown is made visible only when show_next_time is 1 and the time string is not
        // blank. showCountdown may hide it again if the end time is out of range.
        if (this.module.show_next_time == 1 && !StringUtil.isBlankString(next_time)) {
            this.countdownView.setVisibility(View.VISIBLE);
            DimenUtil.adjustSize(this.countdownView);
            showCountdown(next_time, this.countdownView);
        }
        this.priceView = (TextView) view.findViewById(ViewIdResources2.price_gif);
        // A price of exactly 0 leaves the price view untouched.
        setPrice(this.module.price);
        return view;
    }

    private void setPrice(double price) {
        TextView textView;
        if (price != 0.0d && (textView = this.priceView) != null) {
            new PriceView(textView).showPrice(price);
        }
    }

    /** Shows the countdown only when the end time is between 5 seconds and 100 hours away. */
    public final void showCountdown(String endTime, CountdownView countdownView) {
        try {
            // 360000000 ms is 100 hours. An end time 2 hours away gives 7200000 and shows the
            // countdown. A parse failure lands in the catch and hides it.
            long sub = DateUtil.parseToMillis(endTime) - System.currentTimeMillis();
            if (sub > 360000000L || sub < 5000L) {
                countdownView.setVisibility(View.GONE);
                return;
            }
            countdownView.setVisibility(View.VISIBLE);
            // The countdown is given the absolute end time, not the remaining milliseconds.
            countdownView.startCountdown(DateUtil.parseToMillis(endTime));
        } catch (Exception e) {
            countdownView.setVisibility(View.GONE);
        }
    }
}
