package com.fenlezo.zhe800.pintuan.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.share.components.FlowLayout;
import com.fenlezo.zhe800.pintuan.model.Tag;

import java.util.List;

/**
 * The SKU picker's choices (colours or sizes), one bordered text per Tag, wrapping onto new
 * lines. The selected tag is filled red; a tag that can't be had is greyed and takes no tap.
 */
public class TagView extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(Tag tag, int position);
    }

    private OnTagClickListener onTagClickListener;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /** Shows the tags, selected being the index of the chosen one (-1 for none). */
    public void setTags(List<Tag> tags, int selected) {
        removeAllViews();
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tags.size(); i++) {
            final Tag tag = tags.get(i);
            final int position = i;
            TextView text = new TextView(getContext());
            text.setText(tag.text);
            text.setTextSize(tag.tagTextSize);
            text.setPadding(2 * pad, pad, 2 * pad, pad);
            GradientDrawable shape = new GradientDrawable();
            shape.setStroke(Math.max(1, (int) tag.layoutBorderSize), getResources().getColor(tag.layoutBorderColor));
            shape.setColor(i == selected ? 0xFFE5004F : 0xFFFFFFFF);
            text.setBackground(tag.background != null ? tag.background : shape);
            text.setTextColor(i == selected ? 0xFFFFFFFF : tag.isClickable ? 0xFF333333 : 0xFFBBBBBB);
            text.setSelected(i == selected);
            text.setEnabled(tag.isClickable);
            text.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag, position);
                }
            });
            addView(text, new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
