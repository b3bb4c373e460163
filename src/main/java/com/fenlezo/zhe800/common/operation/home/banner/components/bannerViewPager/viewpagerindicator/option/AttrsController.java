/*
 * Reads the IndicatorView XML attributes and copies slide mode, style, both slider colors,
 * orientation and slider size into the given IndicatorOptions. When attrs is null nothing is read,
 * and the options keep whatever values they already hold.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.viewpagerindicator.option;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.viewpagerindicator.utils.IndicatorUtils;

import unnamed.PullStyleable;

public class AttrsController {

    public static void initAttrs(Context context, AttributeSet attrs,IndicatorOptions options) {

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, PullStyleable.IndicatorView);

            int slideMode = ta.getInt(PullStyleable.IndicatorView_vpi_slide_mode,
                    0);
            int indicatorStyle = ta.getInt(PullStyleable.IndicatorView_vpi_style,
                    0);
            int checked_color = ta.getColor(PullStyleable.IndicatorView_vpi_slider_checked_color,
                    Color.parseColor("#6C6D72"));
            int normal_color = ta.getColor(PullStyleable.IndicatorView_vpi_slider_normal_color,
                    Color.parseColor("#8C18171C"));
            final int oritentation = ta
                    .getInt(PullStyleable.IndicatorView_vpi_orientation, 0);
            // The radius defaults to dp2px(8). Both arguments of setSliderWidth get the diameter,
            // so the default radius yields a 16dp slider.
            float radius=ta.getDimension(PullStyleable.IndicatorView_vpi_slider_radius,IndicatorUtils.dp2px( 4 * 2));
            options.setCheckedColor(checked_color);
            options.setNormalSliderColor(normal_color);
            options.setOrientation(oritentation);
            options.setIndicatorStyle(indicatorStyle);
            options.setSlideMode(slideMode);
            options.setSliderWidth(radius*2,radius*2);
            // Recycling must come after the last read, because a recycled TypedArray can no longer
            // be read.
            ta.recycle();
        }
    }
}
