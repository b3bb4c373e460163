/*
 * Lets the user rate a chat contact from 1 to 5 on service attitude, reply speed and reply
 * quality, add an optional remark and post it all to the server. invoke parks the MessageContact
 * in the Application's shared slot, and onCreate takes it out and clears the slot before building
 * the view. Each rating change updates an int field, its label and the remark hint. The submit
 * button validates those fields and the remark, then sendToServer posts them and finishes with
 * RESULT_OK on a "_200" code. Backing out after any input asks for confirmation in a dialog.
 */
package com.fenlezo.framework.im.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.abstractDomain.FaceUIHanderCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.FaceCommCallBack;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.util.AnalysisType_B;
import com.fenlezo.framework.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.framework.im.core.XmppTool;
import com.fenlezo.framework.im.domain.MessageContact;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.components.DialogEvaluationIm;
import com.fenlezo.tao800.components.ProView;
import com.fenlezo.tao800.components.title.TitleView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSellerEvaluationActivity extends FaceBaseActivity_1 implements RatingBar.OnRatingBarChangeListener {
	private TextView tv_shopname;
	private TextView mTextLeft;
	private TextView mTextRight;
	private RatingBar rb_RespondQuality;
	private RatingBar rb_regeneration;
	private RatingBar rb_ServiceAttitude;
	private TextView tv_RespondQuality;
	private TextView tv_regeneration;
	private TextView tv_serviceattitude;
	private Button im_evaluationsubmit;
	private EditText im_evaluation_et;
	/**
	 * Holds the trimmed remark, copied from the edit box just before sendToServer reads it.
	 */
	private String info;
	/**
	 * Each holds the whole-star value from its bar; 0 means not yet rated, which both submit and
	 * onBackPressed test.
	 */
	private int ft_RespondQuality=0;
	private int ft_regeneration=0;
	private int ft_ServiceAttitude=0;
	ProView mProView;
	/**
	 * Stays true while a post is pending so repeated taps do not send twice; it is cleared on any
	 * response.
	 */
	boolean isSending;
	MessageContact messageContact;
	FaceUIHanderCallBack mFaceUIHanderCallBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The slot is cleared right after reading, so a later launch that skips invoke finds null
		// instead of this contact.
		messageContact=(MessageContact) Application.getInstance().getOo();
		Application.getInstance().setOo(null);
		// Without a contact the screen closes before setting up any views, since initView reads
		// the contact's name.
		if(messageContact==null){
			finish();
		}else{
			setContentView(R.layout.im_evaluation);
			initTitle();
			initView();
		}
	}
	private void initTitle(){
		TitleView mTitleView=new TitleView(this);
		Tao800Util.addBackGroundAndTextcolorForIM(this,mTitleView);
		mTitleView.setTitle("满意度评价");
		mTitleView.addIntoView(this,R.id.title_lin);
	}
	/**
	 *   从更细节层次去控制布局
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Widths are known only after layout, so the shop name is sized here; this runs on every
		// focus change and makes the name visible afterwards.
		setTitleWidth();
		super.onWindowFocusChanged(hasFocus);
	}

	public void setTitleWidth() {
		int InsteadWidth = measureImage();
		// Example: a 1080 px screen at density 3 leaves 1080 - 240 = 840; side texts of 200 and
		// 150 px bring the cap to 490. A 600 px name is then narrowed to 490, while a 400 px name
		// is left as it is.
		if (tv_shopname.getWidth() >= InsteadWidth) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_shopname
					.getLayoutParams();
			layoutParams.width = InsteadWidth;
			tv_shopname.setLayoutParams(layoutParams);
		}
		tv_shopname.setVisibility(View.VISIBLE);
	}
	private int measureImage() {
		// The screen width is loaded lazily while it is still 0.
		if (ScreenUtil.WIDTH == 0)
			ScreenUtil.setDisplay(this);
		return  ScreenUtil.WIDTH - ScreenUtil.dip2px(this, 80.0F)
				- mTextLeft.getWidth() - mTextRight.getWidth();
	}
	@Override
	public void initView() {
		tv_shopname = (TextView)findViewById(R.id.shopname);
		mTextLeft = (TextView)findViewById(R.id.text_left);
		mTextRight = (TextView)findViewById(R.id.text_right);
	    // Concatenating with an empty string shows a null name as the text "null" instead of
	    // throwing.
	    tv_shopname.setText(""+messageContact.getShowName());
	    rb_RespondQuality=(RatingBar) findViewById(R.id.RespondQuality);
	    rb_RespondQuality.setOnRatingBarChangeListener(this);
	    rb_regeneration=(RatingBar) findViewById(R.id.regeneration);
	    rb_regeneration.setOnRatingBarChangeListener(this);
	    rb_ServiceAttitude=(RatingBar) findViewById(R.id.ServiceAttitude);
	    rb_ServiceAttitude.setOnRatingBarChangeListener(this);
	    
	    tv_RespondQuality=(TextView) findViewById(R.id.tv_RespondQuality);
	    tv_regeneration=(TextView) findViewById(R.id.tv_regeneration);
	    tv_serviceattitude=(TextView) findViewById(R.id.tv_serviceattitude);
	    
	    im_evaluationsubmit=(Button) findViewById(R.id.im_evaluationsubmit);
	    im_evaluation_et=(EditText) findViewById(R.id.im_evaluation_et);
	    im_evaluation_et.addTextChangedListener(new TextWatcher() {   
            private CharSequence temp; 
            private int selectionStart ;  
            private int selectionEnd ;  
            private boolean isEdit = true;   
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {   
                temp = s;   
            }   
            public void onTextChanged(CharSequence s, int start, int before,int count) {
				
            }   
            @Override   
            public void afterTextChanged(Editable s) {
            	selectionStart = im_evaluation_et.getSelectionStart();
		        selectionEnd = im_evaluation_et.getSelectionEnd();
		        // At 255 characters this only warns and moves the cursor back to the selection
		        // start. The text is not cut, so the submit check is what rejects anything longer.
		        if (s.length() >= 255) {
		            Toast.makeText(IMSellerEvaluationActivity.this, "小八提醒，最多输入255字哦~", Toast.LENGTH_SHORT).show();
		            int tempSelection = selectionStart;
		            im_evaluation_et.setSelection(tempSelection);
		        }
            }
        }); 
	    im_evaluationsubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: every rating must be set, any rating below 3 needs a
				// remark, and the trimmed remark may not exceed 255 characters. Only then is the
				// remark stored and sent.
				if(ft_ServiceAttitude<=0){
					Toast.makeText(IMSellerEvaluationActivity.this, "请评价卖家服务态度", Toast.LENGTH_LONG).show();
				}else if(ft_regeneration<=0){
					Toast.makeText(IMSellerEvaluationActivity.this, "请评价卖家回复速度", Toast.LENGTH_LONG).show();
				}else if(ft_RespondQuality<=0){
					Toast.makeText(IMSellerEvaluationActivity.this, "请评价卖家回复质量", Toast.LENGTH_LONG).show();
				}else if((im_evaluation_et.getText().toString().trim().equals("")&&((ft_RespondQuality<3)||(ft_regeneration<3)||(ft_ServiceAttitude<3)))){
					// At this point all three ratings are above 0 and at least one is below 3, so
					// getText falls through to its last branch and shows the bad-review prompt.
					Toast.makeText(IMSellerEvaluationActivity.this, getText(), Toast.LENGTH_LONG).show();
				}else if(im_evaluation_et.getText().toString().trim().length()>255){
					Toast.makeText(IMSellerEvaluationActivity.this, "评论不能超过255个字哦", Toast.LENGTH_LONG).show();
				}else{
					info=im_evaluation_et.getText().toString().trim();
					sendToServer();
				}
			}
		});
	}

	@Override
	public AnalysisType_B getAnalyticsType() {
		return null;
	}

	private void sendToServer() {
		if(!isSending){
			isSending=true;
			// The progress view is created once and reused; gone_all hides it after a failed
			// attempt.
			if(mProView==null){
				mProView=new ProView(this);
				mProView.addIntoView(this, R.id.pro_lin);
			}
			mProView.setLoadingName("提交...", getHandler());
			ParamBuilder param=new ParamBuilder();
			param.append("userjid1",XmppTool.getInstents().getJID());
			param.append("userjid2",messageContact.getJid());
			param.append("attitudeComments", ft_ServiceAttitude);
			param.append("speedComments", ft_regeneration);
			param.append("qualityComments", ft_RespondQuality);
			param.append("remarks", info);
			//发起请求
			HttpRequester requester = new HttpRequester();
			requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
			// parseGetUrl encodes the parameters into the URL, and the request goes out as a POST
			// carrying the domain cookie.
			NetworkWorker.getInstance().post(Tao800API.parseGetUrl(param.getParamList(),Tao800API.getNetwork().INSERTSELLERCOMMENTS), new NetworkWorker.ICallback() {
				@Override
				public void onResponse(int responseCode, String result) {
					isSending=false;
					try {
						JSONObject jsonObject=new JSONObject(result);
						if(jsonObject!=null){
							String responsecode=jsonObject.optString("responsecode");
							// Only "_200" in the responsecode field counts as success; any other
							// value, or a body that is not JSON, shows the retry toast.
							if("_200".equals(responsecode)){
								setResult(RESULT_OK);
								// The soft keyboard is hidden before finishing, but only when a
								// focused view with a window token exists.
								InputMethodManager inputMethodManager=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
								if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
									inputMethodManager.hideSoftInputFromWindow(
											getCurrentFocus().getWindowToken(),
											InputMethodManager.HIDE_NOT_ALWAYS);
								}
								finish();
							}else{
								Tao800Util.showToast(IMSellerEvaluationActivity.this, "提交失败，请重试!");
								mProView.gone_all();
								
							}
						}else{
							Tao800Util.showToast(IMSellerEvaluationActivity.this, "提交失败，请重试!");
							mProView.gone_all();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Tao800Util.showToast(IMSellerEvaluationActivity.this, "提交失败，请重试!");
						mProView.gone_all();
					}
				}
			}, requester);
		}
		
	}
	public static void invoke(Activity context, int requestCode,MessageContact messageContact) {
		Intent in = new Intent(context, IMSellerEvaluationActivity.class);
		Application.getInstance().setOo(messageContact);
		context.startActivityForResult(in, requestCode);
	}
	@Override
	public void onBackPressed() {
		// The raw text is compared, so a remark of only spaces counts as input and brings up the
		// dialog.
		if(ft_RespondQuality==0&&ft_regeneration==0&&ft_ServiceAttitude==0&&im_evaluation_et.getText().toString().equals("")){
			super.onBackPressed();
		}else{
			DialogEvaluationIm dialogEvaluationIm = new DialogEvaluationIm(this,new FaceCommCallBack(){
				@Override
				public boolean callBack(Object[] obj) {
					// The dialog reports its choice as a string in obj[0]; only "true" closes the
					// screen, and anything else keeps the user here.
					String str = (String)obj[0];
					if("true".equals(str)){
						finish();
					}
					return false;
				}
			});
			dialogEvaluationIm.show();
		}
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		switch (ratingBar.getId()) {
		case R.id.ServiceAttitude:
			// The float rating is cut to an int, so a value of 3.5 would be stored as 3.
			ft_ServiceAttitude = (int) rating;
			initTextView(tv_serviceattitude, rating);
			initEditText();
			break;
		case R.id.regeneration:
			ft_regeneration = (int) rating;
			initTextView(tv_regeneration, rating);
			initEditText();
			break;
		case R.id.RespondQuality:
			ft_RespondQuality=(int) rating;
			initTextView(tv_RespondQuality, rating);
			initEditText();
			break;
		}
	}
	@Override
	public int getViewKey() {
		return 0;
	}
	
	private void initEditText() {
		// Example ratings: 5,5,5 gives the praise hint and 4,3,5 the improvement hint. 2,0,0 gives
		// the neutral hint because not all are rated, and 2,4,4 turns the box red with the
		// bad-review hint.
		if (ft_RespondQuality == 5 && ft_regeneration == 5 && ft_ServiceAttitude == 5) {
			im_evaluation_et.setHint("再表扬卖家几句？...");
			im_evaluation_et.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.im_edittext_default));
		} else if (ft_RespondQuality >= 3&& ft_regeneration >= 3&& ft_ServiceAttitude >= 3) {
			im_evaluation_et.setHint("说一说卖家还有待改进的地方哦...");
			im_evaluation_et.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.im_edittext_default));
		} else if ((ft_RespondQuality > 2&& ft_regeneration > 2&& ft_ServiceAttitude > 2)
				|| ((ft_RespondQuality != 0) & (ft_regeneration != 0) & (ft_ServiceAttitude != 0))==false) {
			im_evaluation_et.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.im_edittext_default));
			im_evaluation_et.setHint("店家服务可还行？快来说说看...");
		} else {
			im_evaluation_et.setHint("请输入差评原因帮助卖家改正...");
			im_evaluation_et.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.im_edittext_red));
		}
	}
	public void initTextView(TextView textView, float rating) {
		// Floats are compared exactly, so only whole values 0 to 5 get a label; any other value
		// leaves the previous text.
		if (rating == 0) {
			textView.setText("");
		} else if (rating == 1) {
			textView.setText("很差");
		} else if (rating == 2) {
			textView.setText("较差");
		} else if (rating == 3) {
			textView.setText("一般");
		} else if (rating == 4) {
			textView.setText("较好");
		} else if (rating == 5) {
			textView.setText("很好");
		}
	}

	public String getText(){
		String result = null;
		// Uses the same thresholds as initEditText but returns the prompt for the empty-remark
		// toast instead of setting a hint.
		if(ft_RespondQuality == 5 && ft_regeneration== 5&& ft_ServiceAttitude == 5){
			result = "再表扬卖家几句？...";
		}else if(ft_RespondQuality >= 3&& ft_regeneration >= 3&& ft_ServiceAttitude >= 3){
			result = "说一说卖家还有待改进的地方哦...";
		}else if((ft_RespondQuality > 2&& ft_regeneration > 2&& ft_ServiceAttitude > 2) || 
				(ft_RespondQuality == 0&& ft_regeneration == 0&& ft_ServiceAttitude == 0)){
			result = "对卖家的服务还有话要说...";
		}else{
			result = "请输入差评原因哦";
		}
		return result;
	}
}
