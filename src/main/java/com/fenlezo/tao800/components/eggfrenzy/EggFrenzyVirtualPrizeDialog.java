/*
 * Shows a virtual-prize dialog whose text and logo are filled in by setData after construction and
 * whose confirm button only dismisses. init also reads the shared
 * Tao800Application.mLeftHitEggCount once to show or hide the remaining-chance text. That choice
 * therefore reflects the count when the dialog is built, not when it is shown.
 */
package com.fenlezo.tao800.components.eggfrenzy;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;

/**
 * 砸中返现、积分时，用于提示，在回调进行判断处理
 */
public class EggFrenzyVirtualPrizeDialog extends Dialog {
	private static final String TAG = EggFrenzyVirtualPrizeDialog.class.getSimpleName();

	// 虚拟奖券：积分
	private TextView mPrizeTitleTextView;
	private TextView mTypeSeeTextView;
	private RelativeLayout mConfirmButton;
	private String mPrizeMemo;
	/**
	 * Stays -1 until setData runs.
	 */
	private int mPrizeType = -1;
	private ImageView mLogoImageView;
	private Context mContext;

	private TextView mHasChanceTextView;

	public EggFrenzyVirtualPrizeDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		init();
	}

	public EggFrenzyVirtualPrizeDialog(Context context) {
		super(context, R.style.dialog_style);
		this.mContext = context;
		init();
	}

	public void setData(String memo, int type, String url) {
		mPrizeType = type;
		if (null == memo || TextUtils.isEmpty(memo)) {
			mPrizeMemo = "";
		} else {
			mPrizeMemo = memo;
		}

		// types: 0 => 积分 1=>抵扣券
		if (mPrizeType == 0) {
			mPrizeTitleTextView.setText(mPrizeMemo);
			mTypeSeeTextView.setText("积分记录中查看！");
		} else if (mPrizeType == 1) {
			mPrizeTitleTextView.setText(mPrizeMemo);
			mTypeSeeTextView.setText("我的优惠券中查看！");
		}
		// Loads url into the logo view with a default drawable as placeholder.
		Image13lLoader.getInstance().loadImage(url, mLogoImageView, R.drawable.dialog_virtual_prize_logo);
	}

	private void init() {
		setContentView(R.layout.dialog_egg_frenzy_virtual_prize);
		setCanceledOnTouchOutside(false);

		mPrizeTitleTextView = (TextView) findViewById(R.id.dialog_egg_frenzy_virtual_prize_title);
		mTypeSeeTextView = (TextView) findViewById(R.id.type_text_2);
		mConfirmButton = (RelativeLayout) findViewById(R.id.dialog_egg_frenzy_virtual_prize_button);
		mConfirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}
			}
		});
		mLogoImageView = (ImageView) findViewById(R.id.virtual_logo);

		mHasChanceTextView = (TextView) findViewById(R.id.dialog_egg_frenzy_virtual_prize_error_text);

		// Exactly 1 hides the text; every other count, 0 included, shows it.
		if (Tao800Application.mLeftHitEggCount == 1) {
			mHasChanceTextView.setVisibility(View.GONE);
		} else {
			mHasChanceTextView.setVisibility(View.VISIBLE);
		}
	}

}
