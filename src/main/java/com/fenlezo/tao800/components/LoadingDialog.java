/*
 * A loading dialog that starts a LoadingView and shows either a caller-supplied message or a
 * random tip from a resource array. Settings take effect only in show, and dismiss clears the
 * message, so each later show falls back to a random tip unless setMessage is called again.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.zhe800.common.components.LoadingView;

/**
 * 该类在通常的加载页面进行展示加在图片 便于统一进行修改
 * 
 */
public class LoadingDialog extends Dialog {
	/**
	 * 是否用于点击外部能够消失
	 */
	private boolean isCancelOnTouchOutside = false;
	private Context mContext;
	private String loadTitleSpecial;
	private TextView brandTipTv;

	public LoadingDialog(Context context) {
		super(context, R.style.dialog_style);
		this.mContext = context;
		initView();
	}

	public LoadingDialog(Context context, int style) {
		super(context, style);
		this.mContext = context;
		initView();
	}

	private void initView() {
		setContentView(R.layout.layer_loading_dialog);
		brandTipTv = (TextView)findViewById(R.id.tv_brand_tip);
		mLoadingView = (LoadingView) findViewById(R.id.loading_view);
	}

	public void setMessage(String title) {
		loadTitleSpecial = title;
	}

	/**
	 * 只记录设置，在show时才生效
	 */
	@Override
	public void setCanceledOnTouchOutside(boolean isCan) {
		// The super call happens in show, so a value set after show has no effect until the next
		// show.
		isCancelOnTouchOutside = isCan;
	}

	@Override
	public void show() {
		mLoadingView.setLoading(true);
		setBrandTip();
		super.setCanceledOnTouchOutside(isCancelOnTouchOutside);
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The message is cleared after dismissing, so a message set once applies to a single show.
		mLoadingView.setLoading(false);
		mBrandTips=null;
		loadTitleSpecial=null;
	}

	private String[] mBrandTips;
	
	private LoadingView mLoadingView;	
	
	private void setBrandTip() {
		
		if(StringUtil.isNull(loadTitleSpecial)){
			mBrandTips=mContext.getResources().getStringArray(R.array.brand_tips);
			// Math.random is below 1, so the index stays in range. With five tips, 0.73 gives 3.
			// The array must not be empty.
			int index=(int) (Math.random()*mBrandTips.length);
			brandTipTv.setText(mBrandTips[index]);
		}else{
			brandTipTv.setText(loadTitleSpecial);
		}
	}
}
