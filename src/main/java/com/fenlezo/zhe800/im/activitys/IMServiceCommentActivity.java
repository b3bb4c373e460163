/*
 * An Android screen where the user rates a customer-service contact, named by a JID from the
 * launching intent, as good, middle or bad, and posts that rating to a server. onCreate reads the
 * intent extras, then builds the views and listeners and preselects the good option. Checking a
 * radio goes through onCheckedChanged to highlightRating and resetRatingOption, which keep the
 * rating field in step with the visible choice. The submit click calls submitComment, which
 * validates the input and sends the request through one lazily created HttpRequester. On success
 * its callback marks the contact evaluated and finishes with RESULT_OK, and onBackPressed cancels
 * a request that is still running instead of leaving.
 */
package com.fenlezo.zhe800.im.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.components.ImProView;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.im.domain.MessageContact;

import java.util.concurrent.Future;

import unnamed.ApiUrls;
import unnamed.FaceRequestConfig;
import unnamed.HttpRequester;
import unnamed.JsonObjectWrapper;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import unnamed.R;
import unnamed.RequestParams;
import unnamed.RequestParams3;
import unnamed.TitleBar;
import unnamed.TitleBarListener;
import unnamed.UiUtil;
import unnamed.XmppManager;

/**
 * 客服评价页面
 */
public class IMServiceCommentActivity extends FaceBaseActivity_1 implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private RadioButton goodRadio;
	private RadioButton middleRadio;
	private RadioButton ungoodRadio;

	private RelativeLayout goodLayout;
	private RelativeLayout middleLayout;
	private RelativeLayout ungoodLayout;

	private TextView goodText;
	private TextView middleText;
	private TextView ungoodText;

	TextView submitButton;
	RelativeLayout loadingLayout;
	private TextView loadingText;
	private ProgressBar loadingBar;

	private HttpRequester httpClient;
	/**
	 * Option index sent as "comments": 2 is good, 1 is middle and 0 is bad. It starts at 2 to
	 * match selectDefaultRating.
	 */
	private int rating=2;

	String jid = null;
	ImProView errorHelper;
	/**
	 * Future of the latest request, checked by onBackPressed to decide between cancelling and
	 * leaving.
	 */
	private Future pendingTask;
	public EditText evaluationInput;
	/**
	 * Comes only from the "Evaluated" extra. When true, the submit button shows a toast and sends
	 * nothing.
	 */
	boolean evaluated=false;
	/**
	 * Comes from the "ShowToast" extra, which only launch() sets. It gates the success toast.
	 */
	boolean showToast=false;
	public static int MAX_INPUT_LENGTH = 1024; 
	LoadingDialog progressDialog;
	
	public int getFaceViewMode() {
		return 0;
	}

	public FaceRequestConfig getFaceRequestConfig() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jid = getIntent().getStringExtra("JID");
		this.evaluated=getIntent().getBooleanExtra("Evaluated", false);
		showToast=getIntent().getBooleanExtra("ShowToast", false);
		// Without a JID there is no contact to rate, so the activity finishes before any layout,
		// view or listener is set up.
		if(jid == null){
			finish();
			return;
		}
		setContentView(R.layout.im_comment_main_lin);

		// Order matters: initView binds the fields that addListeners and selectDefaultRating then
		// dereference.
		initProgressDialog();
		initView();
		addListeners();
		// This only colours the good option and sets rating to 2; it does not check goodRadio.
		selectDefaultRating();
	}

	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		initLoader();
		bindViews();
	}

	private void bindViews() {
		goodLayout = (RelativeLayout) findViewById(R.id.rly_im_comment_good);
		middleLayout = (RelativeLayout) findViewById(R.id.rly_im_comment_middle);
		ungoodLayout = (RelativeLayout) findViewById(R.id.rly_im_comment_ungood);

		goodRadio = (RadioButton) findViewById(R.id.rb_im_comment_good);
		middleRadio = (RadioButton) findViewById(R.id.rb_im_comment_middle);
		ungoodRadio = (RadioButton) findViewById(R.id.rb_im_comment_ungood);

		goodText = (TextView) findViewById(R.id.tv_im_comment_good);
		middleText = (TextView) findViewById(R.id.tv_im_comment_middle);
		ungoodText = (TextView) findViewById(R.id.tv_im_comment_ungood);

		submitButton = (TextView) findViewById(R.id.tv_im_comment_submit);
		loadingLayout = (RelativeLayout) findViewById(R.id.rly_im_comment_loading);
		loadingText = (TextView) findViewById(R.id.comment_loading);
		loadingBar = (ProgressBar) findViewById(R.id.pb_comment_loading);
		this.evaluationInput=(EditText)findViewById(R.id.im_evaluation_et);
	}

	@Override
	public void addListeners() {
		super.addListeners();
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(evaluated){
					UiUtil.showToast(IMServiceCommentActivity.this,"已评价客服，请勿重复提交");
				}else{
					// The button is disabled before sending to block double taps. Each early
					// return and failure path in submitComment turns it back on.
					submitButton.setEnabled(false);
					submitComment();
				}
				
			}
		});
		goodRadio.setOnCheckedChangeListener(this);
		middleRadio.setOnCheckedChangeListener(this);
		ungoodRadio.setOnCheckedChangeListener(this);
		goodLayout.setOnClickListener(this);
		middleLayout.setOnClickListener(this);
		ungoodLayout.setOnClickListener(this);
	}

	private void initLoader() {
		// Starts hidden; onFailure later gives it error text and onBackPressed hides it again.
		errorHelper = new ImProView(this);
		errorHelper.gone_all();
	}

	@Override
	public String getModelName() {
		return null;
	}

	private void initTitleBar() {
		TitleBar titleBar = new TitleBar(this, new TitleBarListener() {

			@Override
			public void onBackClick() {
				onBackPressed();
			}
		});
		
		titleBar.setLeftIcon(R.drawable.titile_bar_back_icon);
		titleBar.applyDefaultStyle();
		titleBar.setTitle("客服评价");
		UiUtil.applyTitleBar(this, titleBar);
		titleBar.attachTo(this, R.id.title_lin);
	}
	final void submitComment() {
		// Network state is refreshed before it is read, so the check reflects the moment of the
		// tap.
		NetworkUtil.refresh();
		if (!NetworkUtil.isAvailable()) {
			UiUtil.showToast(this, getString(R.string.app_net_crabs));
			submitButton.setEnabled(true);
			return;
		}
		// Built on the first submission and reused after that. Its callbacks close over this
		// activity.
		if (httpClient == null) {
			httpClient = new HttpRequester(true, getHandler(), new RequestParams3() {

				@Override
				public boolean onFailure(int code, Object reason) {
					// A null reason falls back to a generic message. The tip flashes for 500 ms,
					// the dialog closes, the button is re-enabled, and the method returns false.
					errorHelper.setErrorInfo(reason == null ? "未知错误" : "错误信息：" + reason.toString());
					showLoadingTip("评价失败，请重新提交");
					progressDialog.dismiss();
					submitButton.setEnabled(true);
					return false;
				}

				@Override
				public boolean onSuccess(int code, Object reason, Object rawData, JsonObjectWrapper data,
						long costTime) {
					progressDialog.dismiss();
					if (data != null) {
						try {
							// Any exception while reading the response lands in the catch below,
							// which treats the submission as failed.
							boolean result = data.getBoolean("data");
							data.getString("errorinfo");
							if (!result) {
								UiUtil.showToast(IMServiceCommentActivity.this, "评价失败，请重新提交");
								submitButton.setEnabled(true);
								return true;
							}
							if(showToast){
								UiUtil.showToast(IMServiceCommentActivity.this, "评价成功");
							}
							// Sets the flag only if XmppManager already holds a contact for this
							// JID.
							MessageContact mNotify=XmppManager.getInstance().getContact(jid);
							if(mNotify!=null){
								mNotify.setEvaluated(true);
							}
							// The finish is posted with zero delay, so it runs after this callback
							// has returned.
							getHandler().postDelayed(new Runnable() {
								public void run() {
									
									IMServiceCommentActivity.this.setResult(RESULT_OK);
									IMServiceCommentActivity.this.finish();
								}
							}, 0);
						} catch (Exception e) {
							e.printStackTrace();
							UiUtil.showToast(IMServiceCommentActivity.this, "评价失败，请重新提交");
							submitButton.setEnabled(true);
						}
					} else {
						UiUtil.showToast(IMServiceCommentActivity.this, "评价失败，请重新提交");
						submitButton.setEnabled(true);
					}

					return true;
				}
			});
		}
		// A bad rating needs a reason. Because the text is trimmed, input made only of spaces
		// counts as empty and the send is stopped.
		if(ungoodRadio.isChecked()){
			String comment=this.evaluationInput.getText().toString().trim();
			if(comment.equals("")){
				UiUtil.showToast(IMServiceCommentActivity.this, "亲，请输入不满意原因哦");
				submitButton.setEnabled(true);
				return;
			}
		}
		final String url = ApiUrls.getInstance().imCommentUrl;
		RequestParams params = new RequestParams();
		params.put("userjid1", XmppManager.getInstance().getMyJid());
		params.put("userjid2", jid);
		// For example, a middle choice sends comments=1.
		params.put("comments", Integer.valueOf(rating));
		// The "remarks" field is added only for a bad rating, reusing the text that was checked
		// above.
		if (ungoodRadio.isChecked()) {
			params.put("remarks", evaluationInput.getText().toString().trim());
		}
		// Adds the shared parameters to the request's underlying map before it is sent.
		XmppManager.getInstance().addCommonMapParams(params.getParams());
		progressDialog.show();
		this.pendingTask = httpClient.send(url,params, true);
	}

	@Override
	public void onBackPressed() {
		// With no request, or one that is done or cancelled, back leaves as usual. Otherwise the
		// first press cancels the request and stays on the screen.
		if (this.pendingTask == null || this.pendingTask.isDone() || pendingTask.isCancelled()) {
			super.onBackPressed();
		} else {
			this.pendingTask.cancel(true);
			this.errorHelper.gone_all();
		}
	}

	/**
	 * Plain start with no result expected. "Evaluated" is left unset, so it reads as false.
	 */
	public static void launch(Activity activity, String jid,boolean showToast) {
		Intent launchIntent = new Intent(activity, IMServiceCommentActivity.class);
		launchIntent.putExtra("JID", jid);
		launchIntent.putExtra("ShowToast", showToast);
		activity.startActivity(launchIntent);
	}
	
	/**
	 * The caller receives RESULT_OK after a successful submission. "ShowToast" is left unset, so
	 * no success toast appears.
	 */
	public static void launchForResult(Activity activity, int requestCode,  String jid,boolean evaluated) {
		Intent launchIntent = new Intent(activity, IMServiceCommentActivity.class);
		launchIntent.putExtra("JID", jid);
		launchIntent.putExtra("Evaluated", evaluated);
		activity.startActivityForResult(launchIntent, requestCode);
	}
	
	

	@Override
	public void onClick(View v) {
		// Tapping a row checks its radio, which triggers onCheckedChanged. The good and middle
		// rows also hide the reason box here; the bad row relies on onCheckedChanged to show it.
		int id = v.getId();
		if (id == R.id.rly_im_comment_good) {
			goodRadio.setChecked(true);
			evaluationInput.setVisibility(View.GONE);
		} else if (id == R.id.rly_im_comment_middle) {
			middleRadio.setChecked(true);
			evaluationInput.setVisibility(View.GONE);
		} else if (id == R.id.rly_im_comment_ungood) {
			ungoodRadio.setChecked(true);
		}
	}

	private void selectDefaultRating() {
		highlightRating(2);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking events arrive with isChecked false and are ignored. This is why the
		// setChecked(false) calls in resetRatingOption do not loop back into this method.
		if (isChecked) {
			if (buttonView == goodRadio){
				highlightRating(2);
				resetRatingOption(1);
				resetRatingOption(0);
				evaluationInput.setVisibility(View.GONE);
			}
			else if (buttonView == middleRadio){
				highlightRating(1);
				resetRatingOption(2);
				resetRatingOption(0);
				evaluationInput.setVisibility(View.GONE);
			}
			else if (buttonView == ungoodRadio){
				highlightRating(0);
				resetRatingOption(1);
				resetRatingOption(2);
				evaluationInput.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Maps 1 to middle, 0 to bad and any other value to good. It stores the index as the rating
	 * and applies the checked colours.
	 */
	private void highlightRating(int idx){
		this.rating=idx;
		RadioButton rb=goodRadio;
		RelativeLayout layout=goodLayout;
		TextView text=goodText;
		if(idx==1){
			rb=this.middleRadio;
			layout=middleLayout;
			text=middleText;
		}else if(idx==0){
			rb=ungoodRadio;
			layout=ungoodLayout;
			text=ungoodText;
		}
		rb.setTextColor(getResources().getColor(R.color.im_comment_check));
		text.setTextColor(getResources().getColor(R.color.im_comment_check_gray));
	}

	/**
	 * Uses the same index mapping as highlightRating. It unchecks the radio and restores the
	 * unchecked colour on both texts.
	 */
	private void resetRatingOption(int idx){
		RadioButton rb=goodRadio;
		RelativeLayout layout=goodLayout;
		TextView text=goodText;
		if(idx==1){
			rb=this.middleRadio;
			layout=middleLayout;
			text=middleText;
		}else if(idx==0){
			rb=ungoodRadio;
			layout=ungoodLayout;
			text=ungoodText;
		}
		rb.setChecked(false);
		rb.setTextColor(getResources().getColor(R.color.im_comment_uncheck));
		text.setTextColor(getResources().getColor(R.color.im_comment_uncheck));
	}
	private void initProgressDialog() {
		progressDialog = new LoadingDialog(this);
		progressDialog.setLoadingText("提交评价中...");
		// The dialog cannot be dismissed by the user, so it stays up until a request callback
		// closes it.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}
	/**
	 * Shows the tip without the spinner and hides the whole overlay again after 500 ms.
	 */
	private void showLoadingTip(String tip) {
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.loadingText.setText(tip);
		this.loadingBar.setVisibility(View.GONE);
		this.loadingText.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadingLayout.setVisibility(View.GONE);
			}
		}, 500);
	}
}
