/*
 * One label-and-value row in the order footer's payment list, coloured by its item type.
 * setItemContent does all the setup: it inflates the layout, tags the inner view with the type,
 * fills the texts and applies the final-amount or per-type colours. No other method works before
 * it runs. Tapping a POSTAGE_COUPONS row logs a tracking event with the shared order id and state
 * and shows a voucher dialog.
 */
package com.fenlezo.tao800.order.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import unnamed.OrderPayItem;
import unnamed.OrderTracker;
import unnamed.VoucherDialogs;

public class OrderDetailFooterPayInfoItemView extends RelativeLayout implements View.OnClickListener{

	private TextView titleText;
	
	private TextView contentText;
	
	private View mainView;
	
	/**
	 * Static, so all rows share one order id and state; each setOrderIdAndState call replaces them
	 * for every row.
	 */
	private static String orderId = "";
	private static String orderState = "" ;



	public OrderDetailFooterPayInfoItemView(Context context) {
		this(context, null);
		// This listener sits on the row itself, which carries no tag, so its clicks stop at the
		// null check in onClick. Only taps on the tagged inner view get further.
		this.setOnClickListener(this);
	}

	public OrderDetailFooterPayInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void initView(OrderPayItem item){
		// Each call inflates another copy of the layout into this row, so setItemContent should
		// run once per instance.
		View.inflate(getContext(), R.layout.layer_detail_footer_pay_info_item, this);
		
		titleText = (TextView) findViewById(R.id.layer_detail_footer_item_title);
		contentText = (TextView) findViewById(R.id.layer_detail_footer_item_content);
		mainView = (View) findViewById(R.id.layer_detail_footer_item_main);
		
		mainView.setOnClickListener(this);
	}
	
	private void setTitleText(String text){
		titleText.setText(text);
	}
	
	private void setContentText(String text){
		contentText.setText(text);
	}
	
	public void setItemContent(OrderPayItem item){
		
		//初始化视图
		initView(item);
		
		mainView.setTag(item.getType());
		
		//设置文本
		setItemText(item);
		
		//设置视图样式
		if("FINAL_AMOUNT".equals(item.getType())){
			setFinalAmountViewStyle();
		} else {
			setItemViewStyle(item);	
		}
	
	}

	@Override
	public void onClick(View v) {
		
		// Switching on a String throws NullPointerException for a null tag, so views without a
		// tag are ignored here.
		if (v.getTag() == null) {
			return;
		}
		switch ((String) v.getTag()) {
		case "POSTAGE_COUPONS":
			
			showVoucherDialog();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 为提示框添加订单信息
	 * @param id
	 * @param state
	 */
	public void setOrderIdAndState(String id, String state){
		OrderDetailFooterPayInfoItemView.orderId = id;
		OrderDetailFooterPayInfoItemView.orderState = state;
	}
	
	/**
	 * 展示运费券介绍信息
	 */
	private void showVoucherDialog(){
		
		OrderTracker.track("order_" + orderId,
				"button", "1", "voucher", orderState, "2");
		// A new dialog is built for each tap.
		VoucherDialogs.create(getContext()).show();
	}
	

	private void setItemText(OrderPayItem item){
		setTitleText(item.getTitle());
		setContentText(item.getContent());
	}
	
	
	private void setItemViewStyle(OrderPayItem item){
		String type = item.getType();
		int color = 0;

		switch (type) {
			
			
		// 预售详情底部样式
		case "PRESELL_STAGE_ONE":
		case "PRESELL_STAGE_TWO":
			color = getColorID_PRESELL_STAGEStyle();
			break;
			
			
		//除券外的基础样式
		case "POSTAGE_AMOUNT":
			color = getColorBasicStyle();
			break;

		// 充运费券的icon样式
		case "POSTAGE_COUPONS":
			// Only this case adds the tip icon on the title's right, and it is also the only type
			// that onClick acts on.
			color = getColorID_POSTAGE_COUPONSStyle();
			Drawable drawable= getResources().getDrawable(R.drawable.order_freght_tip_icon);
	        //必须设置图片大小，否则不显示
	        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	        titleText.setCompoundDrawables(null, null, drawable, null);
	        titleText.setCompoundDrawablePadding(15);
			break;
			
		//微商城首付尾款样式
		case "PAID_DOWNPAYMENT":
		// Down-payment and balance rows reuse the coupon colour but get no icon.
		case "PAID_RETAINAGE":
			color = getColorID_POSTAGE_COUPONSStyle();
			break;
		
		default:
			
			//默认样式
			color = getColorBasicStyle();
			break;
		}
		
		titleText.setTextColor(color);
		contentText.setTextColor(color);
	}
	
	/**
	 * 充运费券的icon样式
	 */
	private int getColorID_POSTAGE_COUPONSStyle(){
		return Color.parseColor("#595858");
	}
	
	/**
	 * 预售详情底部样式
	 */
	private int getColorID_PRESELL_STAGEStyle(){
		return Color.parseColor("#F2910B");
	}
	
	/**
	 * 默认样式
	 */
	private int getColorBasicStyle(){
		return Color.parseColor("#B5B5B5");
	}
	
	/**
	 * 支付总价样式
	 */
	private void setFinalAmountViewStyle(){
		// The final-amount row is the only style that also sets a white background.
		titleText.setTextColor(Color.parseColor("#595858"));
		contentText.setTextColor(0xffe60044);
		setBackgroundColor(Color.parseColor("#FFFFFF"));
	}
	
}
