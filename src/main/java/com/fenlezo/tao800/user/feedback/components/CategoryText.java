/*
 * A single-line feedback category label that ends in an ellipsis when too long and carries a
 * display string and a code alongside its text. Selection swaps its text colour and frame between
 * a red style and a grey style.
 */
package com.fenlezo.tao800.user.feedback.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class CategoryText extends TextView {

    /**
     * content mirrors the shown text when set through setContent; positionCode is the value
     * returned by getUrl.
     */
    public String content;
    public String positionCode;

    public CategoryText(final Context context) {
        super(context);
        initView();
    }

    /**
     * Called by every constructor. The padding is in pixels and the text size in scaled pixels,
     * which are the TextView defaults for these setters.
     */
    public final void initView() {
        setTextSize(14f);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setPadding(10, 10, 10, 10);
        setTextColor(getResources().getColor(R.color.search_filter_text));
        setBackgroundResource(R.drawable.shape_feedback_gry);
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {

        return positionCode;
    }

    /**
     * Updates both the shown text and content, so getContent matches the label unless setText is
     * called directly.
     */
    public void setContent(String content) {
        setText(content);
        this.content = content;
    }

    public void setPositonCode(String positonCode) {
        this.positionCode = positonCode;
    }


    public CategoryText(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CategoryText(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setTextColor(getResources().getColor(R.color.unified_red));
            setBackgroundResource(R.drawable.feedback_search_filter_clicked_frame_style);
        } else {
            setTextColor(getResources().getColor(R.color.search_filter_text));
            setBackgroundResource(R.drawable.feedback_search_filter_noclick_frame_style);
        }
    }
}
