/*
 * Builds one comment tag chip in code: a centred horizontal LinearLayout holding a single-line
 * TextView on a background drawable. The text comes from either of two tag model types, and the
 * count is shown in brackets only when it is at least 1. setSelected swaps the text colour and
 * background between the selected and normal drawables. All paddings are given in dp and converted
 * to pixels.
 */
package com.fenlezo.zhe800.pintuan.view.comment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.pintuan.model.Comment;
import com.fenlezo.zhe800.pintuan.model.CommentList;

import unnamed.DensityUtil2;
import unnamed.DrawableResources4;

/**
 * 商品评论 tag view
 */

public class PintuanDetailCommentTagView extends LinearLayout {

    public Context context;

    public PintuanDetailCommentTagView(Context context) {
        this(context, null);
    }

    public PintuanDetailCommentTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TextView textView;

    public final void initViews() {
        LinearLayout.LayoutParams linearLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayout.gravity = Gravity.CENTER;
        // dp1 is one dp in pixels, so the paddings below scale with density. For example, at 2 px
        // per dp the container's horizontal padding is 14 px.
        int dp1 = DensityUtil2.dip2px(context, 1f);
        // LinearLayout.LayoutParams extends MarginLayoutParams, so a parent that casts its
        // children's params to that type accepts this view.
        setLayoutParams(linearLayout);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(7 * dp1, 5 * dp1, 7 * dp1, 7 * dp1);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(DrawableResources4.pintuan_bg_comment_tag_normal);
        textView.setPadding(10 * dp1, 5 * dp1, 10 * dp1, 5 * dp1);
        textView.setSingleLine(true);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        addView(textView);
    }

    /**
     * 显示TAGView，如：分析(31)
     */
    public void setContentText(Comment.Statistics.CommmentTags commmentTags) {
        // For example, tagName "分析" with count 31 shows "分析(31)"; a count of 0 or below shows "分析"
        // alone.
        if (commmentTags.count >= 1) {
            textView.setText(commmentTags.tagName + "(" + commmentTags.count + ")");
        } else {
            textView.setText(commmentTags.tagName);
        }
    }

    /**
     * 显示TAGView，如：分析(31)
     */
    public void setContentText(CommentList.CommentStatistics.CommentTags commmentTags) {
        // Same display rule as the other overload, for the list-statistics tag type.
        if (commmentTags.count >= 1) {
            textView.setText(commmentTags.tagName + "(" + commmentTags.count + ")");
        } else {
            textView.setText(commmentTags.tagName);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected){
            textView.setTextColor(context.getResources().getColor(android.R.color.white));
            textView.setBackground(context.getResources().getDrawable(DrawableResources4.pintuan_bg_comment_tag_selected));
        }else{
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setBackground(context.getResources().getDrawable(DrawableResources4.pintuan_bg_comment_tag_normal));
        }
    }
}
