/*
 * Provides a bottom bar with select-all, delete and cancel areas, inflated from
 * bottom_delete_view. Clicks on the three areas are forwarded to OnBottomItemClickListener as
 * codes 1, 2 and 3. Code 2 is sent only while isShowDialog is true. setBottomViewStatus sets or
 * clears that flag together with the delete icon, the delete text colour and the select-all icon.
 * setBottomViewVisible shows or hides each area on its own, and initViews must have run before
 * either, since it assigns the view fields they use.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class BottomDeleteView extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Stored by both constructors before initViews, which needs it for the LayoutInflater.
	 */
	public Context context;
	//为true时删除按钮才响应点击
	public boolean isShowDialog = false;
	
	public LinearLayout selectAllLayout;
	
	public LinearLayout deleteLayout;
	
	public LinearLayout cancelLayout;
	
	public TextView deleteText;
	
	public ImageView deleteImage;
	
	public ImageView selectAllImage;
	
	//对外暴露点击事件
	public OnBottomItemClickListener itemClickListener;
	

	public BottomDeleteView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public BottomDeleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	/**
	 * Inflates with this as the root, so the layout's children are attached directly to this
	 * LinearLayout, then registers this view as the click listener of the three areas.
	 */
	public final void initViews(){
		 LayoutInflater inflater = LayoutInflater.from(context);
		 View view = inflater.inflate(R.layout.bottom_delete_view, this);
		 LinearLayout layoutDelete = (LinearLayout) view.findViewById(R.id.ll_delete_all);
		 selectAllLayout = (LinearLayout) view.findViewById(R.id.layout_select_all);
		 selectAllLayout.setOnClickListener(this);
		 deleteLayout = (LinearLayout) view.findViewById(R.id.layout_delete);
		 deleteLayout.setOnClickListener(this);
		 cancelLayout = (LinearLayout) view.findViewById(R.id.layout_cancel);
		 cancelLayout.setOnClickListener(this);
		 TextView selectAllText = (TextView) view.findViewById(R.id.tv_select_all);
		 deleteText = (TextView) view.findViewById(R.id.tv_delete);
		 deleteImage = (ImageView) view.findViewById(R.id.img_delete);
		 selectAllImage = (ImageView) view.findViewById(R.id.img_select_all);
	}
	
	public boolean getIsShowDilog(){
		return isShowDialog;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, every click is dropped.
		if(null != itemClickListener){
			if (v == selectAllLayout) {
				itemClickListener.onItemClick(1);
			} else if (v == deleteLayout) {
				// A delete click is ignored unless the last status passed to setBottomViewStatus
				// was 4 or 7.
				if(!getIsShowDilog()){
					return;
				}
				itemClickListener.onItemClick(2);
			} else if(v == cancelLayout){
				itemClickListener.onItemClick(3);
			}
		}
	}
	
	
	/**@param mState
	 * 功能： 设置底部删除栏的状态:可选可删
	 * 传参：状态值，4或7时可删除，4时为全选
	 */
	public void setBottomViewStatus(int mState) {
		// State 4 enables delete and shows select-all as selected; 7 enables delete but keeps
		// select-all unselected.
		if(mState == 4){
			isShowDialog = true;
			deleteImage.setImageResource(R.drawable.ic_dealfavorite_has_deleted);
			deleteText.setTextColor(getResources().getColor(R.color.unified_red));
			deleteLayout.setClickable(true);
			selectAllImage.setImageResource(R.drawable.ic_favorite_has_selelcted);
		}else if (mState == 5) {
			isShowDialog = false;
			deleteImage.setImageResource(R.drawable.ic_dealfavorite_delete);
			deleteText.setTextColor(getResources().getColor(
					R.color.v_text_color_b3));
			deleteLayout.setClickable(true);
			selectAllImage.setImageResource(R.drawable.ic_favorite_unselected);
		}else if(mState == 7){
			isShowDialog = true;
			deleteImage.setImageResource(R.drawable.ic_dealfavorite_has_deleted);
			deleteText.setTextColor(getResources().getColor(R.color.unified_red));
			deleteLayout.setClickable(true);
			selectAllImage.setImageResource(R.drawable.ic_favorite_unselected);
		} else {
			isShowDialog = false;
			deleteImage.setImageResource(R.drawable.ic_dealfavorite_delete);
			deleteText.setTextColor(getResources().getColor(
					R.color.v_text_color_b3));
			// The delete area stays clickable in every state; whether a click is forwarded is
			// decided in onClick by isShowDialog.
			deleteLayout.setClickable(true);
			selectAllImage.setImageResource(R.drawable.ic_favorite_unselected);
		}
	}
	
	/**
	 * @param selectAll
	 * @param deleteAll
	 * @param cancel
	 * 功能：设置底部删除栏的状态:可选，可删，可取消
	 */
	public void setBottomViewVisible(boolean selectAll, boolean deleteAll, boolean cancel){
		// GONE rather than INVISIBLE, so hidden areas take no space in the row.
		if(selectAll){
			selectAllLayout.setVisibility(VISIBLE);
		}else{
			selectAllLayout.setVisibility(GONE);
		}
		if(deleteAll){
			deleteLayout.setVisibility(VISIBLE);
		}else{
			deleteLayout.setVisibility(GONE);
		}
		if(cancel){
			cancelLayout.setVisibility(VISIBLE);
		}else{
			cancelLayout.setVisibility(GONE);
		}
	}
	
	/**
	 * The id is 1 for select-all, 2 for delete and 3 for cancel, as sent by onClick.
	 */
	public interface OnBottomItemClickListener{
		public void onItemClick(int id);
	}
	
	/**
	 * @param mItemClickListener
	 * 功能：设置删除时，点击事件
	 */
	public void setOnBottomItemClickListener(OnBottomItemClickListener mItemClickListener){
		this.itemClickListener = mItemClickListener;
	}
	
	
	
}
