/*
 * Compound RelativeLayout that inflates a rating-entry layout and keeps references to a
 * participant-count text, a good-rate text, a description view and a divider. Callers fill it in
 * one of two ways. Passing comment statistics writes the count as a sentence and shows or hides
 * the rate. Passing a user comment string reuses the count text and hides the description and
 * divider. Every constructor ends in initViews, so the fields are set before any setter runs.
 */
package com.fenlezo.zhe800.pintuan.view.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.pintuan.model.Comment;
import com.fenlezo.zhe800.pintuan.model.CommentList;

import unnamed.LayoutRes;
import unnamed.ViewIdResources;

/**
 * TAG 评分入口
 */
public class PintuanDetailCommentRateView extends RelativeLayout {

    public Context context;

    public TextView totalView;//评分人数
    public TextView rateView;//好评率
    public View descView;//评分说明
    public View splitLine;//分割线

    public PintuanDetailCommentRateView(Context context) {
        this(context,null);
    }

    public PintuanDetailCommentRateView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PintuanDetailCommentRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initViews must run here because every setter uses the view fields without a null check.
        initViews();
    }

    public final void initViews() {
        View.inflate(context, LayoutRes.pintuan_detail_comment_rate_view, this);
        descView = findViewById(ViewIdResources.v2_detail_comment_entr_desc);
        totalView = (TextView) findViewById(ViewIdResources.v2_detail_comment_entr_num);
        rateView = (TextView) findViewById(ViewIdResources.v2_detail_comment_entr_rate);
        splitLine = findViewById(ViewIdResources.v2_detail_comment_entr_line);
    }

    /**
     * 设置分割线是否显示。
     */
    public void setSplitLineVisibility(int visibility) {
        splitLine.setVisibility(visibility);
    }

    private void setCommentTotal(String comments) {
        totalView.setText(comments);//显示"共N人参与评分"
    }

    private void setCommentRate(String rate) {
        // A null or empty rate hides both the rate and its description. No method in this class
        // makes them VISIBLE again, so later data with a rate leaves them hidden.
        if (TextUtils.isEmpty(rate)) {
            rateView.setVisibility(GONE);
            descView.setVisibility(GONE);
        } else {
            rateView.setText(rate);
        }
    }

    /**
     * 设置评价数据
     * @param statistics 评价统计数据
     */
    public void setCommentRateData(CommentList.CommentStatistics statistics) {
        // For example, totalNum 12 gives "共12人参与评分"; the good rate is handled separately.
        setCommentTotal("共" + statistics.totalNum + "人参与评分");
        setCommentRate(statistics.goodCommentRate);
    }

    public void setCommentRateData(Comment.Statistics statistics) {
        setCommentTotal("共" + statistics.totalNum + "人参与评分");
        setCommentRate(statistics.goodCommentRate);
    }

    /**
     * 显示用户评论描述
     *
     * @param comment 用户评论的内容
     */
    public void setUserComment(String comment) {
        if (TextUtils.isEmpty(comment)) {
            // A null or empty comment falls back to a fixed prompt text shown in the count view.
            comment = "查看评价";
        }
        setCommentTotal(comment);
        // INVISIBLE keeps the description's space in the layout, while GONE on the divider removes
        // its space.
        descView.setVisibility(INVISIBLE);
        splitLine.setVisibility(View.GONE);
    }

}
