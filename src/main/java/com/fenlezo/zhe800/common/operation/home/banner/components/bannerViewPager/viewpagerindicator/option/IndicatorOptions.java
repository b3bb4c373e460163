/*
 * Holds the settings a page indicator is drawn from, as plain fields behind getters and setters.
 * Every setter stores its argument as given, with no range check, and nothing reacts to a change
 * until the values are read again.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.viewpagerindicator.option;

/**
 * How a banner's page indicator looks: slider colours (normal and checked), slider widths and
 * height, the gap between sliders, orientation, style and slide mode.
 */
public class IndicatorOptions {
    /**
     * Both colour defaults are packed colour ints; every other field starts at 0 until set.
     */
    private int normalSliderColor = 0x8C18171C;
    private int checkedColor = 0xFF6C6D72;
    private float normalSliderWidth;
    private float checkedSliderWidth;
    private float sliderHeight;
    private float sliderGap;
    /**
     * These three are codes stored as given, 0 until set.
     */
    private int orientation;
    private int indicatorStyle;
    private int slideMode;

    public int getNormalSliderColor() {
        return normalSliderColor;
    }

    public void setNormalSliderColor(int normalSliderColor) {
        this.normalSliderColor = normalSliderColor;
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public void setCheckedColor(int checkedColor) {
        this.checkedColor = checkedColor;
    }

    public float getNormalSliderWidth() {
        return normalSliderWidth;
    }

    public float getCheckedSliderWidth() {
        return checkedSliderWidth;
    }

    /**
     * Both widths change in one call, so a caller that wants to change only one must pass the
     * other's current value back, e.g. setSliderWidth(getNormalSliderWidth(), 24f).
     */
    public void setSliderWidth(float normalSliderWidth, float checkedSliderWidth) {
        this.normalSliderWidth = normalSliderWidth;
        this.checkedSliderWidth = checkedSliderWidth;
    }

    public float getSliderHeight() {
        return sliderHeight;
    }

    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
    }

    public float getSliderGap() {
        return sliderGap;
    }

    public void setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }
}
