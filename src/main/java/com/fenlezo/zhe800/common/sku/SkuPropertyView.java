/*
 * Lays out one SKU property group as a title, an optional size-chart link at the top right, a
 * wrapping flow of selectable property chips and a thin divider below them. setProperties rebuilds
 * the children from a group, and createPropertyView sets each chip's starting selection from that
 * group. Taps go through onClick, which moves the selection, writes it back into the group with
 * setSelected and then notifies the PropertyActionCallback. onMeasure and onLayout walk
 * propertyViews with the same left-to-right, wrap-on-overflow rule. setEnable re-syncs the chips
 * after the caller changes which properties are enabled.
 */
package com.fenlezo.zhe800.common.sku;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.DrawableIds8;

public class SkuPropertyView extends ViewGroup implements View.OnClickListener {
    /**
     * 当前展示的属性组
     */
    public SkuModelV2.PropertyGroup skuPropertyGroup;
    /**
     * 记录当前选中的view
     */
    public SpecialPropertyView selectedPropertyView;
    /**
     * Chips in display order. Measure and layout iterate this list rather than the children, so
     * the title, size chart and divider are placed separately.
     */
    public List<SpecialPropertyView> propertyViews = new ArrayList<SpecialPropertyView>();
    public PropertyActionCallback clickCallback;
    /**
     * True only while the size-chart view is among the children; measure and layout skip that view
     * otherwise.
     */
    public boolean sizeChartShown = false;
    /**
     * Field initializers run after the super constructor, so getContext() already returns the
     * passed context. These three views are reused across setProperties calls and re-added each
     * time.
     */
    public TextView titleView = new TextView(getContext());
    public TextView dividerView = new TextView(getContext());
    public TextView sizeChartView = new TextView(getContext());
    /**
     * Gap between chips in a row and between the title, the rows and the divider, converted once
     * from 15dp to pixels.
     */
    public int horizontalSpacing = ScreenUtil.dip2px(getContext(), 15.0F);
    public int verticalSpacing = ScreenUtil.dip2px(getContext(), 15.0F);
    public int dividerHeight = ScreenUtil.dip2px(getContext(), 1.0F);

    public SkuPropertyView(Context context) {
        super(context);
    }

    /**
     * The standard addView overloads all end up here, so this blocks outside code from adding
     * children and only appendChildView can add them.
     */
    @Override
    public final void addView(View child, int index, LayoutParams params) {
        throw new RuntimeException("not support");
    }

    /**
     * skuPropertyGroup must already be set, because the selection check reads it. setEnabled runs
     * before setSelected because setEnabled resets the background to the default drawable and
     * would wipe the selected look. A chip starts selected when its property is enabled and either
     * it is the only property of an enabled group or it is the group's current selection; the
     * group is then written back so both agree.
     */
    public final SpecialPropertyView createPropertyView(SkuModelV2.SkuProperty skuProperty) {
        SpecialPropertyView view = new SpecialPropertyView(getContext(), skuProperty);
        view.setOnClickListener(this);
        view.setEnabled(skuProperty.isEnable());
        /**
         * 属性可用时，若属性组只有一个属性且满足条件，或该属性为默认属性，则默认选中
         */
        if (skuProperty.isEnable() && ((skuPropertyGroup.getProperties().size() == 1 && skuPropertyGroup
                .isEnable()) || skuProperty == skuPropertyGroup
                .getSelected())) {
            view.setSelected(true);
            selectedPropertyView = view;
            // 记录当前选中的属性
            skuPropertyGroup.setSelected(skuProperty);
        }
        return view;
    }

    public SpecialPropertyView getSelectedPropertyView() {
        return selectedPropertyView;
    }

    public SkuModelV2.PropertyGroup getSkuPropertyGroup() {
        return skuPropertyGroup;
    }

    /**
     * Calls the superclass addView directly to get past the overridden one, appending at the end
     * with default layout params.
     */
    public final void appendChildView(View childView) {
        super.addView(childView, getChildCount(),
                generateDefaultLayoutParams());
    }

    /**
     * Tapping a chip when nothing is selected selects it, tapping the selected chip clears it, and
     * tapping another chip moves the selection. With A selected, tapping B deselects A and selects
     * B; tapping B again leaves nothing selected and sets the group's selection to null. The
     * callback fires after the group is updated, so it sees the new state.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof SpecialPropertyView) {
            SpecialPropertyView view = (SpecialPropertyView) v;
            if (selectedPropertyView == null) {
                view.setSelected(true);
                selectedPropertyView = view;
            } else {
                if (selectedPropertyView == view) {
                    view.setSelected(false);
                    selectedPropertyView = null;
                } else {
                    selectedPropertyView.setSelected(false);
                    view.setSelected(true);
                    selectedPropertyView = view;
                }
            }
            if (selectedPropertyView != null) {
                skuPropertyGroup.setSelected(selectedPropertyView
                        .getItemProperty());
            } else {
                skuPropertyGroup.setSelected(null);
            }
            if (clickCallback != null) {
                clickCallback.onPropertyChanged(this);
            }
        } else if (v == sizeChartView) {
            if (clickCallback != null) {
                clickCallback.onSizeChartClick();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // maxLineHeight is never reset per row, so each wrap moves y down by the tallest chip seen
        // so far, not by the height of the row just ended.
        int maxLineHeight = 0;

        titleView.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft()
                        + titleView.getMeasuredWidth(),
                getPaddingTop() + titleView.getMeasuredHeight());
        if (sizeChartShown) {
            // Right-aligns the size chart against the right padding, with a further 2px inset,
            // level with the title.
            sizeChartView.layout(r - sizeChartView.getMeasuredWidth()
                            - getPaddingRight() - 2,
                    getPaddingTop(), r - getPaddingRight() - 2, getPaddingTop()
                            + sizeChartView.getMeasuredHeight());
        }
        int measureWidth = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop() + titleView.getMeasuredHeight()
                + verticalSpacing;
        for (View v : propertyViews) {
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            maxLineHeight = Math.max(maxLineHeight, v.getMeasuredHeight());
            // With no padding, a width of 300 and chips 120px wide: the first chip goes at 0..120
            // and the second at 135..255. The third would end at 390, so it wraps to x 0 on the
            // next row.
            if (x + w > measureWidth) {
                x = getPaddingLeft();
                y += verticalSpacing + maxLineHeight;
            }
            v.layout(x, y, x + w, y + h);
            x += horizontalSpacing + w;
        }
        dividerView.layout(getPaddingLeft(), y + maxLineHeight
                + verticalSpacing, r - getPaddingLeft(), y + maxLineHeight
                + verticalSpacing + dividerHeight);

    }

    /**
     * Children are measured AT_MOST the content width. Their height is AT_MOST the content height
     * when the parent is AT_MOST, and UNSPECIFIED (mode 0) otherwise, including under EXACTLY.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec)
                - getPaddingTop() - getPaddingBottom();

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int maxLineHeight = 0;
        int subHeightMeasure;
        if (mode == MeasureSpec.AT_MOST) {
            subHeightMeasure = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        } else {
            subHeightMeasure = MeasureSpec.makeMeasureSpec(0, 0);
        }
        titleView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), subHeightMeasure);
        if (sizeChartShown) {
            sizeChartView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), subHeightMeasure);
        }


        // Replays the row wrapping only to find the last row's y. On a wrap, x already counts the
        // chip that starts the new row.
        int x = getPaddingLeft();
        int y = getPaddingTop() + titleView.getMeasuredHeight()
                + verticalSpacing;
        for (View v : propertyViews) {
            v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    subHeightMeasure);
            int w = v.getMeasuredWidth();
            maxLineHeight = Math.max(maxLineHeight, v.getMeasuredHeight());
            if (x + w > width) {
                x = getPaddingLeft() + w + horizontalSpacing;
                y += verticalSpacing + maxLineHeight;
            } else {
                x += horizontalSpacing + w;
            }
        }
        // With zero padding, a 40px title and one 30px row: y = 40 + 15 = 55, and the height is 55
        // + 30 + 15 + 15 = 115.
        int totalHeight = Math.max(y + maxLineHeight + verticalSpacing
                + verticalSpacing, getSuggestedMinimumHeight());
        // The reported width is the spec size less horizontal padding, unless the suggested
        // minimum is larger.
        int totalWidth = Math.max(width, getSuggestedMinimumWidth());
        setMeasuredDimension(totalWidth, totalHeight);

    }

    /**
     * Each chip re-reads its property's enabled flag. A selected chip whose property is now
     * disabled is deselected and the group's selection is cleared, without a callback. setEnable
     * then runs again because setSelected(false) restores dark text that must go back to the
     * disabled grey.
     */
    public void setEnable() {
        if (propertyViews != null && propertyViews.size() > 0) {
            for (SpecialPropertyView s : propertyViews) {
                s.setEnable();
            }
            if (selectedPropertyView != null) {
                if (!selectedPropertyView.getItemProperty().isEnable()) {
                    selectedPropertyView.setSelected(false);
                    selectedPropertyView.setEnable();
                    skuPropertyGroup.setSelected(null);
                    selectedPropertyView = null;
                }
            }
        }
    }

    public void setOnClickCallback(PropertyActionCallback callback) {
        clickCallback = callback;
    }

    /**
     * Always clears the chips and the selection first. A null or empty group returns at that
     * point, leaving no children and keeping the previous skuPropertyGroup. Children are added in
     * this order: title, optional size chart, chips, divider.
     */
    public void setProperties(SkuModelV2.PropertyGroup skuPropertyGroup,
                              boolean showSizeChart) {
        propertyViews.clear();
        selectedPropertyView = null;
        removeAllViews();
        sizeChartShown = false;
        if (skuPropertyGroup == null
                || skuPropertyGroup.getProperties() == null
                || skuPropertyGroup.getProperties().size() < 1) {
            return;
        }
        this.skuPropertyGroup = skuPropertyGroup;
        titleView.setText(skuPropertyGroup.getValue());
        titleView.setTextColor(0xff333333);
        appendChildView(titleView);
        // The size-chart link appears only when the caller asks for it and the group name contains
        // 尺码.
        if (showSizeChart && skuPropertyGroup.getValue().contains("尺码")) {
            sizeChartShown = true;
            sizeChartView.setText("查看尺码表 >");
            sizeChartView.setTextColor(0xffe60044);
            sizeChartView.setOnClickListener(this);
            appendChildView(sizeChartView);
        }
        for (SkuModelV2.SkuProperty skuProperty : skuPropertyGroup.getProperties()) {
            SpecialPropertyView itemPropertyView = createPropertyView(skuProperty);
            appendChildView(itemPropertyView);
            propertyViews.add(itemPropertyView);
        }
        dividerView.setBackgroundColor(Color.parseColor("#F1F1F1"));
        appendChildView(dividerView);
        invalidate();
    }

    /**
     * onPropertyChanged fires after every chip tap, once the group's selection is updated.
     * onSizeChartClick fires when the size-chart text is tapped.
     */
    public interface PropertyActionCallback {
        void onPropertyChanged(SkuPropertyView propertyView);

        void onSizeChartClick();
    }

    /**
     * A chip showing one property. It keeps its own selected flag instead of the View selected
     * state.
     */
    public static class SpecialPropertyView extends TextView {
        public SkuModelV2.SkuProperty itemProperty;
        public boolean selected;

        public SpecialPropertyView(Context context, SkuModelV2.SkuProperty skuProperty) {
            super(context);
            int paddingH = ScreenUtil.dip2px(context, 10.0F);
            int paddingV = ScreenUtil.dip2px(context, 5.0F);
            setPadding(paddingH, paddingV, paddingH, paddingV);
            setText(skuProperty.getValue());
            setSelected(false);
            this.itemProperty = skuProperty;
        }

        public SkuModelV2.SkuProperty getItemProperty() {
            return itemProperty;
        }

        /**
         * Reads the local flag, because setSelected here never calls the superclass.
         */
        @Override
        public boolean isSelected() {
            return this.selected;
        }

        /**
         * Leaves a selected chip with an enabled property untouched, because setEnabled would
         * reset its background to the default drawable. A null or disabled property always
         * disables the chip.
         */
        public void setEnable() {
            if (itemProperty != null) {
                if (itemProperty.isEnable()) {
                    if (!this.selected) {
                        setEnabled(true);
                    }
                } else {
                    setEnabled(false);
                }
            } else {
                setEnabled(false);
            }
        }

        /**
         * Each call resets the background to the default drawable, then picks dark text when
         * enabled and grey when disabled.
         */
        @Override
        public void setEnabled(boolean enabled) {
            setBackgroundResource(DrawableIds8.bg_sku_default);
            if (enabled) {
                setTextColor(0xff333333);
            } else {
                setTextColor(0xff999999);
            }
            super.setEnabled(enabled);
        }

        /**
         * Swaps the background and text color directly and stores the flag, so the superclass
         * selected state stays unchanged.
         */
        @Override
        public void setSelected(boolean selected) {
            if (selected) {
                setBackgroundResource(DrawableIds8.bg_sku_selected);
                setTextColor(0xffffffff);
            } else {
                setBackgroundResource(DrawableIds8.bg_sku_default);
                setTextColor(0xff333333);
            }
            this.selected = selected;
        }

    }
}
