/*
 * A clickable sort-title view that cycles a text label through four states. Each state pairs an up
 * or down arrow drawable with a checked (red) or unchecked text color. A click runs onClick, then
 * notifyListener, which reports the current status to the registered ImgStatsListener and then
 * advances it with toggleStatus. Without a listener, clicks change nothing. setStatus only stores
 * a state and setDefaultStatus only repaints, so callers must use both to keep the visuals and the
 * stored status in step.
 */
package com.fenlezo.zhe800.tmail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ColorIds;
import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.ImgStatsListener;
import unnamed.LayoutIds;
import unnamed.ListLayoutUtil;
import unnamed.ViewIds;

public class TaoCheckDefault extends LinearLayout implements View.OnClickListener {
    public TextView descText;
    public enum ImgStats {
        CHECKEDOPEN, CEHCKEDCLOSE, UNCHECKEDOPEN, UNCHECKEDCLOSE
    }
    /**
     * Starts in CEHCKEDCLOSE, so the first click reports that state and then switches to
     * CHECKEDOPEN.
     */
    public ImgStats status = ImgStats.CEHCKEDCLOSE;
    public Context context;
    public ImgStatsListener checkListener;
    public View rootView;

    /**
     * The listener sees the status from before the click, because the toggle runs after the
     * callback. A listener that calls setStatus has its value flipped by the toggle that follows.
     */
    public void notifyListener() {
        if (checkListener != null) {
            checkListener.onImgStats(status);
            toggleStatus();
        }
    }

    public TaoCheckDefault(final Context context) {
        this(context, null);
    }

    public TaoCheckDefault(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaoCheckDefault(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Each state flips only its open/close half and keeps its checked half. For example,
     * UNCHECKEDOPEN becomes UNCHECKEDCLOSE with the bottom-unchecked arrow and the plain text
     * color. Checked and unchecked never swap here.
     */
    public void toggleStatus() {
        // These starting values are overwritten by every case of the switch below.
        int img = DrawableIds.bg_sort_price_bottom_checked;
        int textColor = context.getResources().getColor(
                ColorIds.search_filter_text);
        switch (status) {
            case CHECKEDOPEN:
                status = ImgStats.CEHCKEDCLOSE;
                img = DrawableIds.bg_sort_price_bottom_checked;
                textColor = context.getResources().getColor(
                        ColorIds.search_filter_red);
                break;
            case CEHCKEDCLOSE:
                status = ImgStats.CHECKEDOPEN;
                img = DrawableIds.bg_sort_price_top_checked;
                textColor = context.getResources().getColor(
                        ColorIds.search_filter_red);
                break;
            case UNCHECKEDOPEN:
                status = ImgStats.UNCHECKEDCLOSE;
                img = DrawableIds.bg_sort_price_bottom_unchecked;
                textColor = context.getResources().getColor(
                        ColorIds.search_filter_text);
                break;
            case UNCHECKEDCLOSE:
                status = ImgStats.UNCHECKEDOPEN;
                img = DrawableIds.bg_sort_price_top_unchecked;
                textColor = context.getResources().getColor(
                        ColorIds.search_filter_text);
                break;
            default:
                break;
        }
        // The arrow goes in the right-hand compound drawable slot, with padding taken from a
        // dimension resource.
        descText.setCompoundDrawablesWithIntrinsicBounds(0, 0, img, 0);
        descText.setCompoundDrawablePadding((int) getResources().getDimension(
                DimenIds.new_sort_title_text_drawable_padding));
        descText.setTextColor(textColor);
    }

    /**
     * Called from the constructor, so descText is set before any other method can use it.
     */
    public final void initView() {
        rootView = inflate(context, LayoutIds.tao_check_default, this);
        descText = (TextView) ListLayoutUtil.findView(this, ViewIds.tao_check_default_desc);
        // inflate with this as the root returns this view, so rootView is the component itself and
        // its whole area takes the click.
        rootView.setOnClickListener(this);
    }

    /**
     * Sets a zero width with the given weight so the view shares horizontal space in a parent
     * LinearLayout. For example, two siblings of weight 1 each take half, and the height matches
     * the parent.
     */
    public void setLayoutWeight(int weight) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = weight;
        rootView.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        notifyListener();
    }

    public void setCheckDefaultClick(ImgStatsListener listener) {
        this.checkListener = listener;
    }

    public void setCheckDefaultDesc(String desc) {
        descText.setText(desc);
    }

    /**
     * Resets only the visuals to the down-unchecked arrow, plain color and fixed label. status is
     * untouched, so the next click still toggles from whatever status was stored.
     */
    public void setDefaultStatus() {
        descText.setTextColor(context.getResources().getColor(ColorIds.search_filter_text));
        descText.setText("默认");
        descText.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.bg_sort_price_bottom_unchecked, 0);
        descText.setCompoundDrawablePadding((int)getResources().getDimension(DimenIds.new_sort_title_text_drawable_padding));
    }

    public void setStatus(ImgStats imgStatus) {
        this.status = imgStatus;
    }
}
