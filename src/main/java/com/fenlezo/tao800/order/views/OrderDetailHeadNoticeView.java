/*
 * Shows an announcement row whose content comes through setNoticeData, not setData, which does
 * nothing. When the notice is marked shown, its text is displayed, and a tap opens a confirm
 * dialog with the full content. Otherwise the row is hidden and its text cleared.
 */
package com.fenlezo.tao800.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import unnamed.ClickCallback;
import unnamed.ConfirmDialog;
import unnamed.NoticeInfo;
import unnamed.OrderDetail;

/**
 * Description: 订单详情页-公告
 */
public class OrderDetailHeadNoticeView extends OrderDetailHeadBaseView{
    private View noticeLayout;
    private TextView noticeText;
    private ClickCallback callback;

    public OrderDetailHeadNoticeView(Context context) {
        super(context);
    }

    public OrderDetailHeadNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        View.inflate(getContext(), R.layout.order_detail_headview_notice, this);
        noticeLayout = findViewById(R.id.rl_notice);
        noticeText = (TextView)findViewById(R.id.tv_notice_text);
    }

    @Override
    public void setData(OrderDetail data) {

    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    /**
     * noticeInfo is dereferenced at once and must not be null.
     */
    public void setNoticeData(final NoticeInfo noticeInfo) {
        if (noticeInfo.isShow()) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeText.setText(noticeInfo.getContent());
            // Each call replaces the listener, so a tap always shows the content of the latest
            // notice passed in.
            noticeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog has an empty title, the notice text as body and "我知道了" as its
                    // single button, with the body at size 20.
                    new ConfirmDialog(getContext())
                            .setContent("", noticeInfo.getContent(), "我知道了")
                            .setMessageTextSize(20)
                            .show();
                }
            });
        }else{
            noticeLayout.setVisibility(View.GONE);
            // Clearing the text stops a hidden row from keeping stale content.
            noticeText.setText("");
        }
    }
}
