/*
 * Header view that inflates the brand-group countdown layout once, at construction, and keeps its
 * text and container views in fields. setTime writes day, hour, minute and second strings into the
 * four countdown fields and switches which container is visible. setBrandHotText only changes the
 * labels shown before and after the countdown.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp.GetMainViewImp;
import com.fenlezo.tao800.R;

public class BrandGroupHeadView2 extends GetMainViewImp {

	private TextView day, hour, min, sen, first, last, tv_time;
	private LinearLayout ll_time,ll_remind;
	
	public BrandGroupHeadView2(Context context) {
		super(context);
		initView();
	}

	@Override
	protected void initView() {
		// The layout is inflated with a null parent, so the tree is stored in mainView and not
		// attached here. Every findViewById call below searches that tree.
		mainView = LayoutInflater.from(getContext()).inflate(R.layout.brandgroupheadviewtwo, null);
		day = (TextView) mainView.findViewById(R.id.day);
		hour = (TextView) mainView.findViewById(R.id.hour);
		min = (TextView) mainView.findViewById(R.id.min);
		sen = (TextView) mainView.findViewById(R.id.sen);
		first = (TextView) mainView.findViewById(R.id.tv_first);
		last = (TextView)mainView.findViewById(R.id.tv_last);
		ll_time = (LinearLayout)mainView.findViewById(R.id.ll_time);
		tv_time = (TextView) mainView.findViewById(R.id.tv_time);
		ll_remind = (LinearLayout)mainView.findViewById(R.id.ll_remind_ll);
	}
	/**
	 * 设置天，时，分，秒
	 * @param result
	 */
	public void setTime(String[] result) {
		// The array needs at least four entries, read in the order day, hour, minute, second, and
		// any extra entries are ignored. A valid array hides ll_time and shows ll_remind.
		if(result != null && result.length >=4){
			day.setText(result[0]);
			hour.setText(result[1]);
			min.setText(result[2]);
			sen.setText(result[3]);
			ll_time.setVisibility(View.GONE);
			ll_remind.setVisibility(View.VISIBLE);
		}else if(result != null && result.length == 1){
			
		}
		
	}

	
	public void setBrandHotText() {
		first.setText("剩余");
		last.setText("秒");
	}	
}
