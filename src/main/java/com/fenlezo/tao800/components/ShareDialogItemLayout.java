/*
 * Inflates a share-option cell with an icon and a label into itself from either constructor, so it
 * works both from code and from XML. Callers fill it through setImageAndText or reach the two
 * views through the getters.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * describe:自定义分享框的item
 */
public class ShareDialogItemLayout extends LinearLayout{
	private TextView mShareTypeTxt;
	private ImageView mShareTypeImg;
	private Context context;
	
	public ShareDialogItemLayout(Context context) {
		super(context);
		initView();
	}
	
	public ShareDialogItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	/**
	 * 初始化小布局
	 */
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.layer_share_item, this);
		mShareTypeImg = (ImageView) findViewById(R.id.type_img);
		mShareTypeTxt = (TextView) findViewById(R.id.type_tv);
	}
	
	/**
	 * 设置图文信息
	 * @param image
	 * @param text
	 */
	public void setImageAndText(int image,String text){
		// image is a drawable resource id, applied as the icon's background rather than its image
		// source.
		mShareTypeImg.setBackgroundResource(image);
		mShareTypeTxt.setText(text);
	}
	
	/**
	 * 得到textiview
	 * @return
	 */
	public TextView getShareTextView(){
		return mShareTypeTxt;
	}
	
	/**
	 * 得到ImageView
	 * @return
	 */
	public ImageView getShareImageView(){
		return mShareTypeImg;
		
	}
	
	
}
