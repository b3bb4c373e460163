/*
 * Builds the content view of an order popup from a layout, lets callers restyle its title, icon,
 * body text, close image and contact button, and reports which button was tapped. A host hands
 * over the PopupWindow through setPopupWindow and a ConfirmCallback through setOnClickedInterface.
 * A tap on either button first dismisses that window, if one is set, and then passes 0 for close
 * or 1 for contact to the callback.
 */
package com.fenlezo.zhe800.order.orderdetail.views;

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

import unnamed.ConfirmCallback;
import unnamed.RLayout;
import unnamed.ViewResourceIds;

public class OrderImView extends RelativeLayout implements View.OnClickListener {
    public View layout;
    public ImageView closeImage;
    public TextView titleText;
    public TextView contentText;
    public Button contactButton;
    /**
     * Optional; while it is null a tap only reaches the callback.
     */
    public PopupWindow popupWindow;
    public ConfirmCallback callback;

    public OrderImView(Context context) {
        this(context,null);
    }

    public OrderImView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates the layout into this view itself, so the lookups below search its own children.
     * Each lookup assumes the id exists in that layout, and both clickable views are routed to
     * onClick.
     */
    public final void initViews() {
        View.inflate(getContext(), RLayout.order_im_popup_content_view, this);
        layout = findViewById(ViewResourceIds.order_im_layout);
        closeImage = findViewById(ViewResourceIds.order_im_close);
        titleText = findViewById(ViewResourceIds.order_im_title);
        contentText = findViewById(ViewResourceIds.order_im_conetnt);
        contactButton = findViewById(ViewResourceIds.order_im_contact);
        closeImage.setOnClickListener(this);
        contactButton.setOnClickListener(this);
    }

    public void setOnClickedInterface(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
        int id = v.getId();
        int index = 0;
        // Only the contact button yields 1; the close image and any other view keep index 0.
        if(id != ViewResourceIds.order_im_close && id == ViewResourceIds.order_im_contact){
            index = 1;
        }
        if(callback != null){
            callback.onResult(index);
        }
    }
    public void setPopupWindow(PopupWindow popupWindow){
        this.popupWindow = popupWindow;
    }

    /**
     * The title shows either text or an icon: the text setters clear the background that
     * setIconImage uses as the icon, and setIconImage clears the text.
     */
    public void setTitleText(String title){
        titleText.setBackground(null);
        titleText.setText(title);
    }

    public void setTitleSize(int size){
        titleText.setBackground(null);
        titleText.setTextSize(size);
    }

    public void setTitleColor(int res) {
        titleText.setBackground(null);
        titleText.setTextColor(res);
    }

    public void setIconImage(int res) {
        titleText.setText("");
        titleText.setBackgroundResource(res);
    }

    public void setLayoutBackground(int res) {
        layout.setBackgroundResource(res);
    }

    public void setContentText(String content){
        contentText.setText(content);
    }

    /**
     * Builds text such as "100积分抵5元" and colors the points and the amount. The second span starts
     * after jiFen plus the three characters of "积分抵", so for jiFen "100" and kouFei "5" the spans
     * cover 0 to 3 and 6 to 7. A jiFen of exactly "0" hides the content text instead, and nothing
     * in this method makes it visible again.
     */
    public void setContentTextWithColor(String jiFen, String kouFei) {
        if(!"0".equals(jiFen)){
            String content = jiFen + "积分抵" + kouFei + "元";
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            int redColor = Color.parseColor("#EF4949");
            style.setSpan(new ForegroundColorSpan(redColor), 0, jiFen.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(redColor), jiFen.length() + 3, jiFen.length() + 3 + kouFei.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(style);
        }else {
            contentText.setVisibility(GONE);
        }

    }

    public void setCloseImage(int res) {
        closeImage.setImageResource(res);
    }

    public void setConatctText(String text) {
        contactButton.setText(text);
    }

}
