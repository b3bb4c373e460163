/*
 * Drives a prize dialog through three panels of one layout (receive, confirm and finish) by
 * toggling their visibility. The receive button moves to the confirm panel. The submit button puts
 * the confirm button into a busy state and then calls the OnPhoneNumberSubmitListener, which can
 * read getPhoneNumber; the outcome is reported back through submitSuccess or submitError. The
 * finish button dismisses. clearState and clearSubmitState reset the panels and the button
 * separately, and submitSuccess reads the shared Tao800Application.mLeftHitEggCount to decide
 * whether the remaining-chance text shows.
 */
package com.fenlezo.tao800.components.eggfrenzy;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;

/**
 * 砸中蛋时，此dialog包括领取、提交、回调判断处理
 */
public class EggFrenzyPrizeDialog extends Dialog {
	private static final String TAG = EggFrenzyPrizeDialog.class.getSimpleName();

	private ImageView mPrizeLogoImageView;
	private TextView mPrizeNameTextView;
	private RelativeLayout mPrizeReceiveButton;
	private Button mPrizeConfirmButton;

	private ProgressBar mConfirmingProgressBar;
	private EditText mPhoneNumberEditText;

	private RelativeLayout mReceiveViewGroup;
	private RelativeLayout mConfirmViewGroup;
	private RelativeLayout mFinishViewGroup;

	private OnPhoneNumberSubmitListener mSubmitListener;

	private TextView mConfirmErrorTextView;
	private TextView mConfirmErrorTextView2;

	private TextView mHasChanceTextView;

	private RelativeLayout mFinishButton;

	private Context mContext;

	private String mPrizeLogoUrl;
	private String mPrizeMemo;

	/**
	 * One listener serves all three buttons, dispatching on view id; any other id falls through
	 * and does nothing.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.dialog_egg_frenzy_prize_button:
				receive();
				break;

			case R.id.dialog_egg_frenzy_confirm_submit_button:
				// submit runs before the callback so the button is already disabled and the
				// progress bar visible while the caller handles the number, blocking a second tap
				// until clearSubmitState, submitError or submitSuccess re-enables it.
				submit();
				if (mSubmitListener != null) {
					mSubmitListener.onSubmit();
				}
				break;

			case R.id.dialog_egg_frenzy_confirm_success_button:
				if (isShowing()) {
					dismiss();
				}
				break;
			}
		}
	};

	/**
	 * Can be called before or after show; a null or empty memo becomes an empty title, and the
	 * logo loads from url with a default drawable as placeholder.
	 */
	public void setData(String url, String memo) {
		mPrizeLogoUrl = url;
		if (null == memo || TextUtils.isEmpty(memo)) {
			mPrizeMemo = "";
		} else {
			mPrizeMemo = memo;
		}
		if (mPrizeNameTextView != null) {
			mPrizeNameTextView.setText(mPrizeMemo);
		}
		if (mPrizeLogoImageView != null) {
			Image13lLoader.getInstance().loadImage(mPrizeLogoUrl, mPrizeLogoImageView, R.drawable.dialog_prize_logo);
		}
	}

	public EggFrenzyPrizeDialog(Context context) {
		super(context, R.style.dialog_style);
		this.mContext = context;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_egg_frenzy_prize);
		setCanceledOnTouchOutside(false);

		mReceiveViewGroup = (RelativeLayout) findViewById(R.id.dialog_egg_frenzy_prize_content);
		mPrizeLogoImageView = (ImageView) findViewById(R.id.dialog_egg_frenzy_prize_logo);
		mPrizeNameTextView = (TextView) findViewById(R.id.dialog_egg_frenzy_prize_title);
		mPrizeReceiveButton = (RelativeLayout) findViewById(R.id.dialog_egg_frenzy_prize_button);
		mPrizeReceiveButton.setOnClickListener(mOnClickListener);

		mConfirmViewGroup = (RelativeLayout) findViewById(R.id.dialog_egg_frenzy_confirm_content);
		mPhoneNumberEditText = (EditText) findViewById(R.id.dialog_egg_frenzy_confirm_submit_edit);
		mPrizeConfirmButton = (Button) findViewById(R.id.dialog_egg_frenzy_confirm_submit_button);
		mPrizeConfirmButton.setOnClickListener(mOnClickListener);
		mConfirmingProgressBar = (ProgressBar) findViewById(R.id.dialog_egg_frenzy_confirm_progress);
		mConfirmErrorTextView = (TextView) findViewById(R.id.input_hint_error);
		mConfirmErrorTextView2 = (TextView) findViewById(R.id.input_hint_error_2);

		mFinishViewGroup = (RelativeLayout) findViewById(R.id.dialog_egg_frenzy_success_content);
		mFinishButton = (RelativeLayout) findViewById(R.id.dialog_egg_frenzy_confirm_success_button);
		mFinishButton.setOnClickListener(mOnClickListener);

		mHasChanceTextView = (TextView) findViewById(R.id.dialog_egg_frenzy_success_error_text);
	}

	public interface OnPhoneNumberSubmitListener {
		void onSubmit();
	}

	public void setSubmitListener(OnPhoneNumberSubmitListener listener) {
		this.mSubmitListener = listener;
	}

	/**
	 * Returns the field text without surrounding spaces, so " 123 " becomes "123"; an empty field
	 * gives an empty string, which the caller must check itself.
	 */
	public String getPhoneNumber() {
		return mPhoneNumberEditText.getText().toString().trim();
	}

	private void receive() {
		mReceiveViewGroup.setVisibility(View.GONE);
		mConfirmViewGroup.setVisibility(View.VISIBLE);
		mFinishViewGroup.setVisibility(View.GONE);
	}

	private void submit() {
		// Clearing the label leaves only the progress bar to signal the pending state;
		// submitSuccess, submitError and clearSubmitState restore the label.
		mPrizeConfirmButton.setText("");
		mPrizeConfirmButton.setEnabled(false);
		mConfirmingProgressBar.setVisibility(View.VISIBLE);
		mConfirmErrorTextView.setVisibility(View.GONE);
		mConfirmErrorTextView2.setVisibility(View.GONE);
	}

	/**
	 * Forces the confirm panel back into view in case another panel was shown, re-enables the
	 * button and shows both error hints; the typed number stays in the field for correction.
	 */
	public void submitError() {
		mReceiveViewGroup.setVisibility(View.GONE);
		mConfirmViewGroup.setVisibility(View.VISIBLE);
		mFinishViewGroup.setVisibility(View.GONE);
		mPrizeConfirmButton.setText("提交");
		mPrizeConfirmButton.setEnabled(true);
		mConfirmingProgressBar.setVisibility(View.GONE);
		mConfirmErrorTextView.setVisibility(View.VISIBLE);
		mConfirmErrorTextView2.setVisibility(View.VISIBLE);
	}

	public void submitSuccess() {
		mPrizeConfirmButton.setText("提交");
		mPrizeConfirmButton.setEnabled(true);
		mConfirmingProgressBar.setVisibility(View.GONE);
		mReceiveViewGroup.setVisibility(View.GONE);
		mConfirmViewGroup.setVisibility(View.GONE);
		mFinishViewGroup.setVisibility(View.VISIBLE);
		mConfirmErrorTextView.setVisibility(View.GONE);
		mConfirmErrorTextView2.setVisibility(View.GONE);

		// A count of zero hides the remaining-chance text; any other value, a negative one
		// included, shows it.
		if (Tao800Application.mLeftHitEggCount == 0) {
			mHasChanceTextView.setVisibility(View.GONE);
		} else {
			mHasChanceTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets only the button and progress bar; panels and error hints keep their current state.
	 */
	public void clearSubmitState() {
		mPrizeConfirmButton.setText("提交");
		mPrizeConfirmButton.setEnabled(true);
		mConfirmingProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Returns to the receive panel without touching the button, so reusing the dialog after a
	 * pending submit also needs clearSubmitState.
	 */
	public void clearState() {
		mReceiveViewGroup.setVisibility(View.VISIBLE);
		mConfirmViewGroup.setVisibility(View.GONE);
		mFinishViewGroup.setVisibility(View.GONE);
	}

}
