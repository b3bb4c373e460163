/*
 * Shows a red-packet invite panel from the send_hongbao layout, with two texts for the reward
 * amount and a send button. A NoWeiXinException from sharing is logged and its message shown as a
 * toast.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlezo.framework.dataFaceLoadView.faceUI.progressView.progressViewImp.GetMainViewImp;
import com.fenlezo.framework.exception.NoWeiXinException;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.utils.Tao800Util;

public class ShareFriendSendHongBaoView extends GetMainViewImp{

	TextView big_info_text;
	TextView little_info_text;
	Button send;
	
	public ShareFriendSendHongBaoView(Context context) {
		super(context);
		// initView runs here, so the text views exist once construction returns.
		initView();
	}

	@Override
	protected void initView() {
		mainView = View.inflate(getContext(), R.layout.send_hongbao, null);
		big_info_text=(TextView)findViewById(R.id.big_info_text);
		little_info_text=(TextView)findViewById(R.id.little_info_text);
		send=(Button)findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					share();
				} catch (NoWeiXinException e) {
					e.printStackTrace();
					Tao800Util.showToast(getContext(), e.getMessage());
				}
			}
		});


		
	}
	/**
	 * Both texts carry the amount: has = 5 gives "￥5(无门槛试用)" and "邀请一人立拿5元".
	 */
	public void  setNowMon(int has){
	
		big_info_text.setText("￥"+has+"(无门槛试用)");
		little_info_text.setText("邀请一人立拿"+has +"元");

	}
	private void share() throws NoWeiXinException{
	}
	
	public void regsterSharedStates() {
	}

	public void unregsterSharedStates() {
	}
}
