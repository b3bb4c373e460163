/*
 * A row of four tappable text labels that reports each tap as a string key through one shared
 * callback and marks the active option with each label's selected state. Taps and highlighting are
 * separate steps: onClick only reports the key, and the owner calls setSelectedAll to move the
 * highlight.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.tao800.R;

public class MuYingAgeSelsectView extends RelativeLayout implements View.OnClickListener{

	private TextView tv_all,tv_bodyin,tv_belowone,tv_upone;
	/**
	 * Set through setClikeCallBack. onClick calls it directly, so it has to be set before any
	 * label can be tapped.
	 */
	private FaceCommCallBack clikeCallBack;
	
	public MuYingAgeSelsectView(Context context) {
		super(context);
		initView(context);
	}

	public MuYingAgeSelsectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}



	protected void initView(Context context) {
		View.inflate(context, R.layout.muying_age_selectview, this);
		tv_all = (TextView) findViewById(R.id.all);
		tv_all.setOnClickListener(this);
		tv_bodyin = (TextView) findViewById(R.id.inbody);
		tv_bodyin.setOnClickListener(this);
		tv_belowone = (TextView) findViewById(R.id.belowone);
		tv_belowone.setOnClickListener(this);
		tv_upone = (TextView) findViewById(R.id.upone);
		tv_upone.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Maps the tapped label's id to the key passed on: the all label sends age_all, and each
		// of the other three sends its own id name.
		switch (v.getId()) {
		case R.id.all:
			clikeCallBack.callBack("age_all");
			break;
			
		case R.id.inbody:
			clikeCallBack.callBack("inbody");
			break;
			
		case R.id.belowone:
			clikeCallBack.callBack("belowone");
			break;
			
		case R.id.upone:
			clikeCallBack.callBack("upone");
			break;
		default:
			break;
		}
	
	}
	
	public void setClikeCallBack(FaceCommCallBack clikeCallBack) {
		this.clikeCallBack = clikeCallBack;
	}
	
	// Other ids leave the current selection unchanged
	public void setSelectedAll(int id){
		// Uses its own codes, not the view ids: 0 highlights all, 1 belowone, 2 upone and -10
		// inbody, and each branch clears the other three labels.
		if (id==0) {
			tv_all.setSelected(true);
			tv_bodyin.setSelected(false);
			tv_belowone.setSelected(false);
			tv_upone.setSelected(false);
		} else if (id==1) {
			tv_all.setSelected(false);
			tv_bodyin.setSelected(false);
			tv_belowone.setSelected(true);
			tv_upone.setSelected(false);
		} else if (id==2) {
			tv_all.setSelected(false);
			tv_bodyin.setSelected(false);
			tv_belowone.setSelected(false);
			tv_upone.setSelected(true);
		} else if (id==-10) {
			tv_all.setSelected(false);
			tv_bodyin.setSelected(true);
			tv_belowone.setSelected(false);
			tv_upone.setSelected(false);
		}
	
	}

}
