/*
 * Shows a confirmation dialog with the user's current points and the cost of exchanging them for
 * one lottery code. Both values are fixed at construction and written into the layout once. No
 * buttons are wired here.
 */
package com.fenlezo.tao800.components;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class JifenExchangeLotteryCodeDialog extends Dialog{

	private TextView mUserScoreTv;
	private TextView mCostTv;
	private Context mContext;
	private int cost;
	private int userScore;

	public JifenExchangeLotteryCodeDialog(Context context, int cost,
			int userScore) {
		super(context, R.style.dialog_style);
		this.cost = cost;
		this.userScore = userScore;
		initView();
	}

	private void initView() {
		this.setContentView(R.layout.lottery_exchange_dialog_view);
		mUserScoreTv = (TextView) this.findViewById(R.id.tv_user_score);
		mCostTv = (TextView) this.findViewById(R.id.tv_exchange_cost);
		mUserScoreTv.setText("" + userScore);
		mCostTv.setText("确定使用" + cost + "积分兑换一个抽奖码?");
	}
}
