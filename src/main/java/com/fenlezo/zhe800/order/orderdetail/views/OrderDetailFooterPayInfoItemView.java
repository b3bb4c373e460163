/*
 * One row of the footer's payment breakdown: a title and a value taken from a ConfigItem, colored
 * by the item's id, with a freight-coupon row that opens a dialog when tapped. The layout is
 * inflated only in setItemContent, so the text fields are null until that call, and it should be
 * made once per row. orderId and orderState are static, so all rows share the last values given to
 * setOrderIdAndState, and the coupon dialog's exposure report uses them.
 */
package com.fenlezo.zhe800.order.orderdetail.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.CloseableFreightDialog;
import unnamed.ConfigItem;
import unnamed.DrawableResIds;
import unnamed.ExposeReporter;
import unnamed.RLayout;
import unnamed.ViewResourceIds;

public class OrderDetailFooterPayInfoItemView extends RelativeLayout implements View.OnClickListener{

    public TextView titleText;
    public TextView contentText;
    public View mainView;
    /**
     * Static and shared by all rows. Each setOrderIdAndState call overwrites them for every
     * instance.
     */
    public static String orderId="";
    public static String orderState="";
    // 基础样式
    private int getColorBasicStyle() {
        return Color.parseColor("#B5B5B5");
    }

    // 邮费券样式
    private int getColorID_POSTAGE_COUPONSStyle() {
        return Color.parseColor("#595858");
    }
    // 预售阶段样式
    private int getColorID_PRESELL_STAGEStyle() {
        return Color.parseColor("#F2910B");
    }
    private void setContentText(String text) {
        this.contentText.setText(text);
    }

    /**
     * 设置title和content的显示内容
     */
    private void setItemText(ConfigItem item){
        setTitleText(item.getCopyWrite());
        setContentText(item.getValue());

    }


    /**
     * 设置不同表情价格栏的样式
     * 默认样式 getColorBasicStyle()
     */
    private void setItemViewStyle(ConfigItem item) {
        // Styling takes two steps: the id string maps to a type number, and the number picks a
        // color. For example, "PAID_RETAINAGE" gives 3, which uses #595858 like the coupon row. An
        // unknown id stays -1 and gets #B5B5B5.
        int typeId = -1;
        // Switching on a null string throws NullPointerException, so every item reaching here
        // needs an id.
        switch (item.getId()) {
            case "POSTAGE_COUPONS":
                typeId = 0;
                break;
            case "POSTAGE_AMOUNT":
                typeId = 1;
                break;
            case "PAID_DOWNPAYMENT":
                typeId = 2;
                break;
            case "PAID_RETAINAGE":
                typeId = 3;
                break;
            case "PRESELL_STAGE_ONE":
                typeId = 4;
                break;
            case "PRESELL_STAGE_TWO":
                typeId = 5;
                break;
            default:
                break;

        }
        int textColor = 0;
        switch (typeId) {
            case 0:
                textColor = getColorID_POSTAGE_COUPONSStyle();
                Drawable freightIcon = getResources().getDrawable(DrawableResIds.order_freght_tip_icon);
                // setCompoundDrawables draws nothing without bounds, so they are set to the icon's
                // minimum size.
                freightIcon.setBounds(0, 0, freightIcon.getMinimumWidth(), freightIcon.getMinimumHeight());
                titleText.setCompoundDrawables(null, null, freightIcon, null);
                titleText.setCompoundDrawablePadding(15);
                break;
            case 4://预售阶段一
            case 5://预售阶段二
               textColor=getColorID_PRESELL_STAGEStyle();
               break;
            case 1://邮费
                textColor = getColorBasicStyle();
                break;
            case 2://首付
            case 3://尾款
                textColor = getColorID_POSTAGE_COUPONSStyle();
                break;
            default:
                textColor = getColorBasicStyle();
                break;
        }
        titleText.setTextColor(textColor);
        contentText.setTextColor(textColor);
    }

    private void setTitleText(String text) {
        this.titleText.setText(text);
    }

    public OrderDetailFooterPayInfoItemView(Context context) {
        this(context, null);
        // Only this constructor registers the root click listener. The two-argument constructor
        // leaves it unset.
        setOnClickListener(this);
    }

    public OrderDetailFooterPayInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void initViews(ConfigItem item) {
        // Inflates into this view on every call, so a second setItemContent on the same row would
        // add a second copy of the layout.
        inflate(getContext(), RLayout.layer_detail_footer_pay_info_item, this);
        this.titleText = (TextView) findViewById(ViewResourceIds.layer_detail_footer_item_title);
        this.contentText = (TextView) findViewById(ViewResourceIds.layer_detail_footer_item_content);
        mainView = findViewById(ViewResourceIds.layer_detail_footer_item_main);
        mainView.setOnClickListener(this);
    }

    public final void applyFinalAmountStyle() {
        titleText.setTextColor(Color.parseColor("#595858"));
        // 0xFFE60044 is a fully opaque ARGB color, given as a literal rather than through
        // parseColor.
        contentText.setTextColor(0xFFE60044);
        setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    public final void showCouponDialog() {
        ExposeReporter.reportExpose("order_"+orderId,"button","1","voucher",orderState,"2");
        CloseableFreightDialog.create(getContext()).show();
    }

    @Override
    public void onClick(View v) {
        // Only a view whose tag is the string POSTAGE_COUPONS reacts. mainView carries the item id
        // as its tag, while the root gets no tag in this class and returns early.
        String tag = (String) v.getTag();
        if (tag == null) {
            return;
        }
        switch (tag) {//点击邮费券
            case "POSTAGE_COUPONS":
                showCouponDialog();
                break;
        }
    }

    public void setItemContent(ConfigItem item) {
        initViews(item);
        mainView.setTag(item.getId());
        setItemText(item);
        // FINAL_AMOUNT skips the id-based styling and gets its own colors and a white background.
        if ("FINAL_AMOUNT".equals(item.getId())) {
            applyFinalAmountStyle();
        } else {
            setItemViewStyle(item);
        }

    }
    public void setOrderIdAndState(String orderId,String orderState){
        // Assigns through this, but because the fields are static the values apply to every row.
        this.orderId=orderId;
        this.orderState=orderState;
    }
}
