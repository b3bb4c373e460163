/*
 * A popup body with a close icon, a title, a text line and a contact button, all filled in by
 * callers. The caller gives it the PopupWindow that hosts it through setPopupWindow and registers
 * a ClickCallback. A click on the close icon or the contact button dismisses the popup, then
 * reports a type code: 1 for contact, 0 otherwise. The title shows either an image background or
 * text: setIconImage clears the text, and each title text setter clears the background, so the
 * most recent call decides what is shown.
 */
package com.fenlezo.tao800.order.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import unnamed.ClickCallback;

public class OrderImView extends RelativeLayout implements View.OnClickListener {
    private View contentLayout;
    private ImageView closeImage;
    private TextView titleView;
    private TextView contentView;
    private Button contactButton;
    private PopupWindow popupWindow;

    public OrderImView(Context context) {
        this(context, null);
    }

    public OrderImView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, so the findViewById calls below search that inflated tree.
        inflate(getContext(), R.layout.order_im_popup_content_view, this);
        contentLayout = findViewById(R.id.order_im_layout);
        closeImage = (ImageView) findViewById(R.id.order_im_close);
        titleView = (TextView) findViewById(R.id.order_im_title);
        contentView = (TextView) findViewById(R.id.order_im_conetnt);
        contactButton = (Button) findViewById(R.id.order_im_contact);
        closeImage.setOnClickListener(this);
        contactButton.setOnClickListener(this);
    }

    public void setLayoutBackground(int resId) {
        contentLayout.setBackgroundResource(resId);
    }

    public void setCloseImage(int resId) {
        closeImage.setImageResource(resId);
    }

    public void setIconImage(int resId) {
        titleView.setText("");
        titleView.setBackgroundResource(resId);
    }

    public void setTitleColor(int color) {
        titleView.setBackground(null);
        titleView.setTextColor(color);
    }

    /**
     * TextView.setTextSize(int) reads the size in scaled pixels (sp).
     */
    public void setTitleSize(int size) {
        titleView.setBackground(null);
        titleView.setTextSize(size);
    }

    public void setTitleText(String text) {
        titleView.setBackground(null);
        titleView.setText(text);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setContentTextWithColor(String pointNum, String cashNum) {
        // A point amount of exactly "0" hides the text line instead of showing a zero offer; this
        // method never makes it visible again, even on a later call with a nonzero amount.
        if (!"0".equals(pointNum)) {
            String text = pointNum + "积分抵" + cashNum + "元";
            SpannableStringBuilder styled = new SpannableStringBuilder(text);
            // Only the two numbers are coloured red. Example: pointNum "100" and cashNum "5" build
            // a 7-character string; the first span covers [0,3), and the second starts after the
            // three-character literal, at 6, and ends at 7.
            styled.setSpan(new ForegroundColorSpan(Color.parseColor("#EF4949")), 0, pointNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            styled.setSpan(new ForegroundColorSpan(Color.parseColor("#EF4949")), pointNum.length() + 3, pointNum.length() + 3 + cashNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(styled);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    public void setConatctText(String text) {
        contactButton.setText(text);
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the callback runs, so the callback sees it already closed.
        if (popupWindow != null)
            popupWindow.dismiss();
        // Any click other than the contact button, meaning the close icon, reports type 0.
        int type = 0;
        switch (v.getId()) {
            case R.id.order_im_contact:
                type = 1;
                break;
            default:
                break;
        }
        if (clickListener != null)
            clickListener.onClick(type);
    }

    private ClickCallback clickListener;

    public void setOnClickedInterface(ClickCallback clicklistener) {
        this.clickListener = clicklistener;
    }
}
