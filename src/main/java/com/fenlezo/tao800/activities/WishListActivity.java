/*
 * Shows the user's wish list, lets the user add a wish from a bottom text field, and lets them
 * delete wishes in a multi-select edit mode. initData fetches the list with a GET request, parses
 * the JSON into mWishList and draws it through WishLayout.setSkills. pray posts one keyword and
 * delete posts the selected keywords; on code 0 each updates mWishList locally instead of fetching
 * the list again. mCurrentState switches between NORMAL and EDITABLE, and the two state methods
 * flip the per-wish flags, redraw, and animate the title bar and bottom field. The
 * isAnimatingEditText and isLayoutFunction flags block a new switch while one of those animations
 * runs. Each request carries the domain cookie when a session is logged in, and the
 * HAS_WISH_REACHED preference is recomputed after each load and each successful delete.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.components.BaseLayout;
import unnamed.Rotate3dAnimation;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import unnamed.LoginNavigator;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.WishModel;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.widget.wish.WishButton;
import com.fenlezo.tao800.widget.wish.WishDialog;
import com.fenlezo.tao800.widget.wish.WishLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoadErrorListener so the retry action of baseLayout lands in onAgainRefresh, which
 * calls initData again.
 */
public class WishListActivity extends BaseContainerActivity3 implements BaseLayout.LoadErrorListener {

	private static final String TAG = WishListActivity.class.getSimpleName();
	
	/**
	 * Request code for the login screen started from handleIntent; onActivityResult matches it to
	 * reload the list after a successful login.
	 */
	private static final int REQUEST_LOGIN = 257;
	
	/**心愿数据*/
	private ArrayList<WishModel> mWishList = new ArrayList<WishModel>();
	
	/**当前心愿 */
	private WishModel mCurrentWish;
	/**当前状态 */
	private State mCurrentState = State.NORMAL;
	
	/**动画时长*/
	private static final int ANIMATION_DURATION = 200;
	
	
	/**是否正在发愿*/
	private boolean isPraying = false;
	/**是否正在删除*/
	private boolean isDeleting = false;
	
	/**
	 * Holds the select-all toggle state as well as the icon. While it equals the empty icon, the
	 * next select-all tap selects every wish; any other value means the next tap clears them all.
	 */
	private int mSelectImgId = R.drawable.ic_selltip_selectall_empty;
	
	private Context mContext;
	
	/**MI : 底部EditText区域是否正在Animating*/
	private boolean isAnimatingEditText = false;
	
	/**浮层*/
	private WishDialog mWishDialog;
	
	/**标题栏*/
	private TextView mTitleTextView;
	
	private boolean isAnimationEditButton = false; 
	private boolean isAnimationCancelButton = false; 
	
	/**绘制*/
	private LinearLayout mFunctionLinearLayout;
	
	/**
	 * True only during the 10 ms translate started by layoutFunction; goIntoEditableState and
	 * goIntoNormalState return at once while it is set.
	 */
	private boolean isLayoutFunction = false; 
	
	/**
	 * Posted once from findViews with a 100 ms delay, and handled only by mHandler.
	 */
	private static final int MSG_LAYOUT_FUNCTION = 0x1;
	
	/**
	 * Created during field initialisation, so it runs handleMessage on the thread that builds the
	 * activity, and layoutFunction touches views from that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_LAYOUT_FUNCTION:
				//当mLayoutFunction完成绘制宽度后才能确定动画效果，否则mLayoutFunction的宽度为0
				layoutFunction();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.wish_list,false);
		getWindow().setBackgroundDrawable(null);
		mContext = this;
		findViews();
		// Registered before handleIntent and initData, so a first load that fails can already be
		// retried.
		baseLayout.setOnLoadErrorListener(this);
		// Runs before initData so that the search extra is already in the field when the success
		// path of initData focuses it and moves the cursor to the end.
		handleIntent();
		initData();
	}

	@Override
	public void onDestroy() {
		// Dismisses the shared dialog, which is created lazily, so it is not left showing after
		// the activity is destroyed.
		if(mWishDialog != null){
			mWishDialog.dismiss();
		}
		super.onDestroy();
	}
	
	private void handleIntent(){
		Intent intent = getIntent();
		String search = intent.getStringExtra("search");
		if(!TextUtils.isEmpty(search)){
			mWishEditText.setText(search);
		}
		
		// For a push launch, logs an event and, when no session is logged in, starts the login
		// screen. initData still runs right away in onCreate, and a successful login runs it a
		// second time.
		if (intent.getBooleanExtra("isFromPush", false)) {
			Analytics.onEvent(Tao800Application.getInstance(), 
					Tao800Application.isSettingMIPushOpen() ? "xmpc" : "pc", "d:wish");
			if(!Session2.isLogin()) {
				LoginNavigator.startForResult(this, "com.tao800.tuan800.account", "account_login", REQUEST_LOGIN);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the login request reloads; a cancelled login keeps whatever the
		// first load showed.
		if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
			initData();
		}
	}
	
	@Override
	public void onBackPressed() {
		// A push-launched screen goes back to MainActivity and finishes instead of doing the
		// default back handling.
		if (getIntent().getBooleanExtra("isFromPush", false)) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Left empty, so title bar events from the base class do nothing here.
	 */
	@Override
	protected void handleTitleBarEvent(int resId) {
	}

	/**
	 * 可编辑状态下按返回键回到正常状态;
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back in edit mode is consumed even when goIntoNormalState returns early because an
		// animation is running.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(mCurrentState == State.EDITABLE){
				goIntoNormalState();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Pushes the function bar right by twice its measured width with a 10 ms fill-after translate,
	 * so it starts out of view. It needs the measured width, which is why it runs from the delayed
	 * handler message. At the end it clears the flag and hides the editable title layout.
	 */
	private void layoutFunction(){
		isLayoutFunction = true;
		//隐藏底部选择全部/删除按钮
		mSelectAllOrNoneButton.setVisibility(View.INVISIBLE);
		mDeleteButton.setVisibility(View.INVISIBLE);
		// With a measured width of 300 px the bar is moved 600 px to the right; with width 0 it
		// would not move at all.
		Animation translateAnimation = new TranslateAnimation(0, 0 + mFunctionLinearLayout.getMeasuredWidth() * 2, 0, 0);
		translateAnimation.setDuration(10);
		translateAnimation.setFillAfter(true);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(android.view.animation.Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(android.view.animation.Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(android.view.animation.Animation animation) {
				isLayoutFunction = false;
				mTitleStateEditableLinearLayout.setVisibility(View.GONE);
			}
		});
		mFunctionLinearLayout.startAnimation(translateAnimation);
		
	}
	
	/**标题栏(正常状态)*/
	private RelativeLayout mTitleStateNormalRelativeLayout;
	
	/**标题栏(可编辑状态)*/
	private LinearLayout mTitleStateEditableLinearLayout;
	/**标题栏(正常状态，编辑按钮)*/
	private LinearLayout mEditButton;
	/**标题栏(可编辑状态，选择全部/无按钮)*/
	private LinearLayout mSelectAllOrNoneButton;
	/**标题栏(可编辑状态，取消按钮)*/
	private LinearLayout mCancelButton;
	/**标题栏(可编辑状态，删除按钮)*/
	private LinearLayout mDeleteButton;
	
	private TextView mSelectAllOrNoneTextView;
	private TextView mDeleteButtonTextView;
	private ImageView mSelectAllOrNoneImageView;
	private ImageView mDeleteButtonImageView;
	/**面板*/ 
	private RelativeLayout mCenterLayout;
	/**心愿*/
	private WishLayout mWishLayout;
	/**无心愿显示*/
	private LinearLayout mNoWishLayout;
	/**心愿列表和EditText一起的container*/
	private RelativeLayout mOverallContentRelativeLayout;
	/** 底部的relativeLayout */
	private RelativeLayout mBottomRelativeLayout;
	/** 底部输入框 */
	private EditText mWishEditText;
	/** 底部许愿按钮 */
	private TextView mWishButton;
	private void findViews(){
		/**所有内容*/
		mOverallContentRelativeLayout = (RelativeLayout) findViewById(R.id.wish_content_allover);
		// Kept hidden until a load gets a 200 response with a non-empty body, which makes it
		// visible.
		mOverallContentRelativeLayout.setVisibility(View.GONE);
		/**标题栏*/
		mTitleTextView = (TextView) findViewById(R.id.wish_title);
		
		mFunctionLinearLayout = (LinearLayout) findViewById(R.id.wish_edit_ll);
		// The 100 ms delay gives the first layout pass time to measure the bar before
		// layoutFunction reads its width.
		mHandler.sendEmptyMessageDelayed(MSG_LAYOUT_FUNCTION, 100);
		/**标题栏(正常状态下)*/
		mTitleStateNormalRelativeLayout = (RelativeLayout) findViewById(R.id.wish_title_normal_layout);
		//编辑按钮
		mEditButton = (LinearLayout) findViewById(R.id.wish_title_normal_edit_btn);
		mEditButton.setOnClickListener(mOnClickListener);
		/**标题栏(可编辑状态下)*/
		mTitleStateEditableLinearLayout = (LinearLayout) findViewById(R.id.wish_title_editable_layout);
		//选择全部/无按钮
		mSelectAllOrNoneButton = (LinearLayout) findViewById(R.id.wish_title_editable_select_btn);
		mSelectAllOrNoneButton.setOnClickListener(mOnClickListener);
		//选择全部/无按钮文字
		mSelectAllOrNoneTextView = (TextView) findViewById(R.id.wish_title_editable_select_text);
		//选择全部/无按钮图片
		mSelectAllOrNoneImageView = (ImageView) findViewById(R.id.wish_item_select);
		//删除按钮
		mDeleteButton = (LinearLayout) findViewById(R.id.wish_title_editable_delete_btn);
		mDeleteButton.setOnClickListener(mOnClickListener);
		mDeleteButtonImageView = (ImageView) findViewById(R.id.wish_delete_img);
		mDeleteButtonTextView = (TextView) findViewById(R.id.wish_delete_txt);
		//取消按钮
		mCancelButton = (LinearLayout) findViewById(R.id.wish_title_editable_cancel_btn);
		mCancelButton.setOnClickListener(mOnClickListener);
		
		/**面板*/
		mCenterLayout = (RelativeLayout) findViewById(R.id.center); 
		// Tapping the centre panel only hides the keyboard.
		mCenterLayout.setOnClickListener(mOnClickListener);
		//心愿列表
		mWishLayout = (WishLayout) findViewById(R.id.wish_layout);
		mNoWishLayout = (LinearLayout) findViewById(R.id.wish_no_data);
		
		/**底部EditText*/
		mBottomRelativeLayout = (RelativeLayout) findViewById(R.id.wish_bottom_layout);
		mWishEditText = (EditText) findViewById(R.id.wish_edit_text);
		// The watcher enables the pray button only while the trimmed text is not empty.
		mWishEditText.addTextChangedListener(mTextWatcher);
		mWishButton = (TextView) findViewById(R.id.wish_pray_btn);
		mWishButton.setOnClickListener(mOnClickListener);
	}
	/**
	 * 加载心愿列表
	 */
	private void initData(){
		// With no network it sets load state 2 and sends no request; a retry goes through
		// onAgainRefresh.
		if(!SuNetEvn.getInstance().isHasNet()){
			baseLayout.setLoadStats(2);
			
		}else{
			HttpRequester req = new HttpRequester();
			if (Session2.isLogin()) {
				CookieTable cookieTable = CookieTable.getInstance();
				req.setCookie(cookieTable.getCookieByDomain(ParamBuilder.DOMAIN));
			}
			baseLayout.setLoadStats(1);
			NetworkWorker.getInstance().get(Tao800API.getNetwork().WISH_LISTS_INDEX, new NetworkWorker.ICallback() {
				
				@Override
				public void onResponse(int status, String result) {
          LogUtil.d(TAG + "status = " + status + " result = " + result);
					// Only status 200 with a non-empty body is parsed; any other response sets
					// load state 13. Content is made visible before the code field is checked.
					if(status == 200 && !TextUtils.isEmpty(result)){
						mOverallContentRelativeLayout.setVisibility(View.VISIBLE);
						try {
							JSONObject jsonObject = new JSONObject(result);
							if(jsonObject.has("code")){
								int code = jsonObject.getInt("code");
								// Code 0 means success. A missing code, any other code, or
								// malformed JSON all set load state 13.
								if(code == 0){
									baseLayout.setLoadStats(0);
                  if(jsonObject.has("response")){
                    
                    // Cleared before parsing so that a reload replaces the list instead of
                    // appending to it.
                    mWishList.clear();
                    JSONArray jsonArray = jsonObject.optJSONArray("response");
                    // A missing or empty response array shows the empty view, hides the edit
                    // button and stores HAS_WISH_REACHED as false.
                    if(jsonArray == null || jsonArray.length() == 0){
                    	mNoWishLayout.setVisibility(View.VISIBLE);
                    	mEditButton.setVisibility(View.GONE);
                    	PreferencesUtils.putBoolean(IntentBundleFlag.HAS_WISH_REACHED, false);

                    }else{
                    	int length =  jsonArray.length();
                    	for (int i = 0; i < length; i++) {
                    		JSONObject jo = jsonArray.getJSONObject(i);
                    		WishModel wish = new WishModel(jo);
                    		mWishList.add(wish);
                    	}
                    	// True if any wish has a nonzero count; for example, counts 0, 3, 0 give
                    	// true. The loop runs over every wish either way.
                    	boolean hasWishReached = false;
                    	for (WishModel w : mWishList) {
                    		if(w.count != 0){
                    			hasWishReached = true;
                    			continue;
                    		}
                    	}
                    	
                    	PreferencesUtils.putBoolean(IntentBundleFlag.HAS_WISH_REACHED, hasWishReached);
                  	
                    	if(mWishList != null &&mWishList.size() > 0){
                    		mWishLayout.setSkills(mWishList, mWishButtonOnClickListener);
                    	}
                    	mEditButton.setVisibility(View.VISIBLE);
                    	
                    }
                  }
                  
                  // When the activity was opened with a search string, focuses the field, puts the
                  // cursor after the text and shows the keyboard. This runs on every successful
                  // load, including the one after login.
                  String search = getIntent().getStringExtra("search");
									if(!TextUtils.isEmpty(search)){
										mWishEditText.requestFocus();
										try {
											mWishEditText.setSelection(mWishEditText.getEditableText().length());
										} catch (Exception e) {
											e.printStackTrace();
										}
										InputMethodManager inputManager = 
												(InputMethodManager) mWishEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
										inputManager.showSoftInput(mWishEditText, 0);
									}
									
								}else{
									baseLayout.setLoadStats(13);
									
								}
							}else{
								baseLayout.setLoadStats(13);
							}
						} catch (JSONException e) {
              e.printStackTrace();
              baseLayout.setLoadStats(13);
						}
					}else{
						baseLayout.setLoadStats(13);
					}
				}
			}, req);
      
		}
	}
	
	/**进入可编辑状态*/
	private void goIntoEditableState(){
		// Skipped while the bottom field or the first function-bar translate is animating, so the
		// state and the views cannot get out of step.
		if(isAnimating()|| isLayoutFunction()){
			return ;
		}
		// Marks every wish selectable and redraws. Delete starts disabled because
		// goIntoNormalState cleared every isSelected flag when it last ran.
		mCurrentState = State.EDITABLE;
		//WishLayout 改为 可选状态
		for (WishModel wish : mWishList) {
			wish.canSelected = true;
		}
		mWishLayout.setSkills(mWishList, mWishButtonOnClickListener);
		mDeleteButton.setEnabled(false);
		mDeleteButtonImageView.setImageResource(R.drawable.ic_selltip_delete_unclickable);
		mDeleteButtonTextView.setTextColor(getResources().getColor(R.color.wish_disable));
		mSelectAllOrNoneTextView.setText("全选");
		mSelectAllOrNoneImageView.setImageResource(R.drawable.ic_selltip_selectall_empty);
		mSelectImgId = R.drawable.ic_selltip_selectall_empty;
		// Slides the bottom field away, then animates the title bar into its edit layout.
		collapseEditText();
		setEditButtonVisible(true);
	}
	
	/*进入正常状态*/
	private void goIntoNormalState(){
		if(isAnimating()|| isLayoutFunction()){
			return ;
		}
		mCurrentState = State.NORMAL;
		// Clears both flags so that the next entry into edit mode starts with nothing selected.
		for (WishModel wish : mWishList) {
			wish.canSelected = false;
			wish.isSelected = false;
		}
		mWishLayout.setSkills(mWishList, mWishButtonOnClickListener);
		//底部输入框恢复显示
		expandEditText();
		setEditButtonVisible(false);
	}
	
	/**
	 * 删除选中async;
	 */
	private void delete(){
		// With no network it sets load state 3. The isDeleting flag drops further confirmations
		// until a response arrives.
		if(!SuNetEvn.getInstance().isHasNet()){
			baseLayout.setLoadStats(3);
			
		}else{
			if(isDeleting){
				return;
			}
			isDeleting = true;
			HttpRequester req = new HttpRequester();
			if (Session2.isLogin()) {
				CookieTable cookieTable = CookieTable.getInstance();
				req.setCookie(cookieTable.getCookieByDomain(ParamBuilder.DOMAIN));
			}
			
			// IdentityHashMap compares keys by reference, so each new String("key[]") is a
			// separate entry. This lets one array parameter carry many keywords; with two selected
			// wishes params.size is 2.
			IdentityHashMap<String, Object> params = new IdentityHashMap<String, Object>();
			// A final snapshot of the selected wishes, so the callback removes exactly these
			// objects even if the selection changes while the request is in flight.
			final ArrayList<WishModel> selectedWises = new ArrayList<WishModel>();
			for (WishModel wish : mWishList) {
				if(wish.isSelected){
					selectedWises.add(wish);
				}
			}
			for(int i = 0; i < selectedWises.size();i ++){
				params.put(new String("key[]"), selectedWises.get(i).key_word);
			}
			LogUtil.d(TAG + " params.size = " + params.size());
			req.setParams(params);
			baseLayout.setLoadStats(1);
			NetworkWorker.getInstance().post(Tao800API.getNetwork().WISH_LISTS_BATCH_DESTROY, new NetworkWorker.ICallback() {
				
				@Override
				public void onResponse(int status, String result) {
          LogUtil.d(TAG + " status = " + status + " result = " + result);
					// Resets the guard and the load state at the start of every response, before
					// the status is checked.
					isDeleting = false;
					baseLayout.setLoadStats(0);
					if(status == 200 && !TextUtils.isEmpty(result)){
						
						try {
							
							JSONObject jsonObject = new JSONObject(result);
							if(jsonObject.has("code")){
								int code = jsonObject.getInt("code");
								if(code == 0){
									// Removes the wishes locally only after the server returns
									// code 0; the list is not fetched again.
									mWishList.removeAll(selectedWises);
									// Deleting the last wish shows the empty view and hides the
									// edit button.
									if(mWishList.size() == 0){
										mNoWishLayout.setVisibility(View.VISIBLE);
										mEditButton.setVisibility(View.GONE);
									}
									goIntoNormalState();
									boolean hasWishReached = false;
		            	for (WishModel w : mWishList) {
		            		if(w.count != 0){
		            			hasWishReached = true;
		            			continue;
		            		}
		            	}
									// Recomputed from the wishes that remain, so removing the only
									// wish with a nonzero count stores false.
									PreferencesUtils.putBoolean(IntentBundleFlag.HAS_WISH_REACHED, hasWishReached);
                  mWishLayout.setSkills(mWishList, mWishButtonOnClickListener);
								}else{
									// A nonzero code sets load state 14. A missing code changes
									// nothing, and a JSON error is only printed.
									baseLayout.setLoadStats(14);
								}
							}
						} catch (JSONException e) {
              e.printStackTrace();
						}
					}else{
						baseLayout.setLoadStats(14);
					}
				}
			}, req);
		}
	}
	
	/**
	 * 改变DeleteButton的状态
	 * @param enable	是否允许点击
	 */
	private void setDeleteButtonEnable(boolean enable){
		// Keeps the enabled state, the icon and the text colour of the delete button in step.
		if(enable){
			mDeleteButton.setEnabled(true);
			mDeleteButtonImageView.setImageResource(R.drawable.ic_selltip_delete_clickable);
			mDeleteButtonTextView.setTextColor(getResources().getColor(R.color.wish_enable));
		}else{
			mDeleteButton.setEnabled(false);
			mDeleteButtonImageView.setImageResource(R.drawable.ic_selltip_delete_unclickable);
			mDeleteButtonTextView.setTextColor(getResources().getColor(R.color.wish_disable));
		}
	}
	/**
	 * 全选/无
	 */
	private void selectAllOrNone(){
		// Chooses the branch from mSelectImgId. With the empty icon it selects every wish, shows
		// the filled icon and enables delete; otherwise it clears every wish, restores the empty
		// icon and disables delete.
		if(mSelectImgId == R.drawable.ic_selltip_selectall_empty){//全选
			for(WishModel wish : mWishList){
				wish.isSelected = true;
			}
			mWishLayout.setSkills(mWishList, mWishButtonOnClickListener);
			
			mSelectAllOrNoneTextView.setText("全选");
			mSelectAllOrNoneImageView.setImageResource(R.drawable.ic_selltip_selectall);
			mSelectImgId = R.drawable.ic_selltip_selectall ;
			setDeleteButtonEnable(true);
		}else{
			for(WishModel wish : mWishList){
				wish.isSelected = false;
			}
			mWishLayout.setSkills(mWishList, mWishButtonOnClickListener);
			mSelectAllOrNoneTextView.setText("全选");
			mSelectAllOrNoneImageView.setImageResource(R.drawable.ic_selltip_selectall_empty);
			mSelectImgId = R.drawable.ic_selltip_selectall_empty ;
			setDeleteButtonEnable(false);
		}
	}
	
	/**
	 * 发愿
	 */
	private void pray(final String wish){
		// With no network it sets load state 3. isPraying drops further taps until a response
		// arrives.
		if(!SuNetEvn.getInstance().isHasNet()){
			baseLayout.setLoadStats(3);
			
		}else{
			if(isPraying){
				return ;
			}
			isPraying = true;
			HttpRequester req = new HttpRequester();
			if (Session2.isLogin()) {
				CookieTable cookieTable = CookieTable.getInstance();
				req.setCookie(cookieTable.getCookieByDomain(ParamBuilder.DOMAIN));
			}
			
			// Sends the trimmed keyword from the click handler together with the device value.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("key_word", wish);
			params.put("device", "android");
			req.setParams(params);
			// Hides the empty view while the first wish is being sent; the failure codes show it
			// again if the list is still empty.
			if(mWishList.size() == 0){
				mNoWishLayout.setVisibility(View.GONE); 
			}
			baseLayout.setLoadStats(1);
			NetworkWorker.getInstance().post(Tao800API.getNetwork().WISH_LISTS_CREATE, new NetworkWorker.ICallback() {
				
				@Override
				public void onResponse(int status, String result) {
          // Cleared before the status check, so any response allows the next attempt.
          isPraying = false;
          if(status == 200 && !TextUtils.isEmpty(result)){
						baseLayout.setLoadStats(0);
						try {
							JSONObject jsonObject = new JSONObject(result);
							if(jsonObject.has("code")){
								int code = jsonObject.getInt("code");
								// Code 0 appends a new WishModel that has only key_word set,
								// redraws, and clears the field. Clearing the field makes the
								// watcher disable the button again.
								if(code == 0){
									mCurrentWish = new WishModel();
									mCurrentWish.key_word = wish;
									
									mWishList.add(mCurrentWish);
									mWishLayout.setSkills(mWishList, mWishButtonOnClickListener);
									mWishEditText.setText("");
									if (mNoWishLayout.getVisibility() == View.VISIBLE) {
										mNoWishLayout.setVisibility(View.GONE);
									}
									if(mWishList.size() > 0){
										mEditButton.setVisibility(View.VISIBLE);
									}
								}else if(code == 1){
									baseLayout.setLoadStats(14);
									if(mWishList.size() == 0) {
										mNoWishLayout.setVisibility(View.VISIBLE);
									}
								}else if(code == 2){
									wishSearchResultExists(wish);
									if(mWishList.size() == 0) {
										mNoWishLayout.setVisibility(View.VISIBLE);
									}
								}else if(code == 3){
									baseLayout.setLoadStats(14);
									if(mWishList.size() == 0) {
										mNoWishLayout.setVisibility(View.VISIBLE);
									}
								}else if(code == 4){
									baseLayout.setLoadStats(14);
									if(mWishList.size() == 0) {
										mNoWishLayout.setVisibility(View.VISIBLE);
									}
								}
							}
						} catch (JSONException e) {
              e.printStackTrace();
						}
					}else{
						// A non-200 status or an empty body sets load state 14.
						baseLayout.setLoadStats(14);
					}
				}
			}, req);
		}
	}
	
	/** 心愿已有搜索结果，提示前往搜索 */
	private void wishSearchResultExists(final String wishStr){
		
		// The single dialog instance is shared with the delete confirmation and is dismissed in
		// onDestroy.
		if(mWishDialog == null){
			mWishDialog = new WishDialog(mContext);
		}
		mWishDialog.show(WishDialog.State.CHECK, wishStr , new WishDialog.OnConfirmListener() {
			
			@Override
			public void onConfirm() {
				// Confirming opens the search results for the wish text.
				SearchResultActivity.invoke((Activity)mContext, wishStr);
			}
		});
	}
	
	
	private TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Trimming makes whitespace-only text count as empty; for example, "  " disables the
			// button and gives it the disabled background.
			mWishButton.setEnabled(!TextUtils.isEmpty(mWishEditText.getText().toString().trim()));
			if (TextUtils.isEmpty(mWishEditText.getText().toString().trim())) {
        mWishButton.setBackgroundResource(R.drawable.bg_wish_button_disable);
			} else {
				mWishButton.setBackgroundResource(R.drawable.bg_wish_button_enable);
			}
		}
	};
	
	WishLayout.WishButtonOnClickListener mWishButtonOnClickListener = new WishLayout.WishButtonOnClickListener() {
		@Override
  	public void onClick(WishButton wishButton, WishModel wish) {
			// In normal mode, a wish with count above 0 opens its search results with the value
			// "21"; otherwise a toast is shown.
			if(mCurrentState == State.NORMAL){//普通状态下直接点击
				// item进入搜索结果页
				if(wish.count > 0){
					SearchResultActivity.invoke((Activity)mContext, wish.key_word, String.valueOf(21));
				}else{
          Tao800Util.showToast(mContext, "该心愿还未实现，耐心等下下");
        }
				
			}else{
				// In edit mode, toggles the tapped button, then counts the isSelected flags across
				// mWishList to update the delete button and the select-all toggle.
				wishButton.setSelected(!wish.isSelected);
				
				int selectedNum = 0;
				int wishNum = mWishList.size();
				for (WishModel w : mWishList) {
					if(w.isSelected){
						selectedNum++;
					}
				}
				
				// Example: with 3 wishes, 0 selected disables delete; 3 selected shows the filled
				// icon, so the next select-all tap clears them; 2 selected shows the empty icon,
				// so the next tap selects all.
				if(selectedNum == 0){
					setDeleteButtonEnable(false);
					mSelectAllOrNoneTextView.setText("全选");
					mSelectAllOrNoneImageView.setImageResource(R.drawable.ic_selltip_selectall_empty);
					mSelectImgId  = R.drawable.ic_selltip_selectall_empty;
				}else{
					setDeleteButtonEnable(true);
					if(selectedNum >= wishNum && selectedNum != 0){
						mSelectAllOrNoneTextView.setText("全选");
						mSelectAllOrNoneImageView.setImageResource(R.drawable.ic_selltip_selectall);
						mSelectImgId  = R.drawable.ic_selltip_selectall;
					}else{
						mSelectAllOrNoneTextView.setText("全选");
						mSelectAllOrNoneImageView.setImageResource(R.drawable.ic_selltip_selectall_empty);
						mSelectImgId  = R.drawable.ic_selltip_selectall_empty;
					}
				}
			}
  	}
	};
	
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.wish_title_normal_edit_btn://进入可编辑状态
				// Edit mode is entered only from NORMAL, and the keyboard is hidden first.
				if(mCurrentState == State.NORMAL){
					collapseSoftInputMethod();
					goIntoEditableState();
				}
				break;
			case R.id.wish_title_editable_select_btn:
				selectAllOrNone();
				break;
			case R.id.wish_title_editable_delete_btn:
				// Delete runs only after the user confirms in the shared dialog.
				if(mWishDialog == null){
					mWishDialog = new WishDialog(mContext);
				}
				mWishDialog.show(WishDialog.State.DELETE ,"", new WishDialog.OnConfirmListener() {
					@Override
					public void onConfirm() {
						delete();
					}
				});
				break;
			case R.id.wish_title_editable_cancel_btn:
				if(mCurrentState != State.NORMAL){
					goIntoNormalState();
				}
				break;
			case R.id.center:
				collapseSoftInputMethod();
				break;
			case R.id.wish_pray_btn://剔除重复词汇
				// The limit is checked before the duplicate test; with 20 wishes a toast is shown
				// and nothing is sent.
				if (mWishList.size() >= 20) {
					Tao800Util.showToast(mContext, "只能许20个愿望，不要贪心哦");
					return;
				}
				String wishStr = mWishEditText.getText().toString().trim();
				// Compares the trimmed keywords exactly and case-sensitively; for example, an
				// existing " shoes" blocks "shoes".
				for(WishModel wish : mWishList){
					if(wish.key_word.trim().equals(wishStr)){
						Tao800Util.showToast(mContext, "该心愿已存在，不用重复许愿哦");
						return;
					}
				}
				collapseSoftInputMethod();
				// Blank input sends nothing.
				if(!TextUtils.isEmpty(wishStr)){
					pray(wishStr);
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Screen mode, read by the back key, the click handlers and the wish-button listener.
	 */
	private enum State{
		NORMAL ,
		EDITABLE ,
	}

	@Override
	public void onAgainRefresh() {
		initData();
	}
	
	/**跳转不传入任何参数**/
	public static void invoke(Context context) {
		Intent intent = new Intent(context, WishListActivity.class);
		context.startActivity(intent);
	}
	
	/**跳转并携带参数**/
	public static void invoke(Context context , String searchStr) {
		Intent intent = new Intent(context, WishListActivity.class);
		intent.putExtra("search", searchStr);
		context.startActivity(intent);
	}
	
	/**
	 * 隐藏软键盘
	 */
	public void collapseSoftInputMethod(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the window token of the text field and the HIDE_NOT_ALWAYS flag.
		imm.hideSoftInputFromWindow(mWishEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	// 底部输入框区域是否正在执行动画
	private boolean isAnimating() {
		// Set by the listeners in collapseEditText and expandEditText while the bottom field
		// slides.
		return isAnimatingEditText;
	}

	private boolean isLayoutFunction() {
		return isLayoutFunction;
	}

	/**
	 * Both title layouts are made visible first, because layoutFunction hid the editable one. With
	 * true, it fades the edit button out and the cancel button in, turns the title 0 to 90
	 * degrees, and slides the function bar in from the right while it fades in. With false it runs
	 * the reverse.
	 */
	private void setEditButtonVisible(boolean visible) {
		mTitleStateEditableLinearLayout.setVisibility(View.VISIBLE);
		mTitleStateNormalRelativeLayout.setVisibility(View.VISIBLE);
		AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(ANIMATION_DURATION);
		AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(ANIMATION_DURATION);
		AlphaAnimation cancelFadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		cancelFadeOutAnimation.setDuration(ANIMATION_DURATION);
		AlphaAnimation cancelFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		cancelFadeInAnimation.setDuration(ANIMATION_DURATION);
		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mEditButton.setVisibility(View.GONE);
			}
		});
		fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mEditButton.setVisibility(View.VISIBLE);
			}
		});
		cancelFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mCancelButton.setVisibility(View.GONE);
			}
		});
		cancelFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mCancelButton.setVisibility(View.VISIBLE);
			}
		});
		
		Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation(0, 90, 0, 0);
		rotate3dAnimation.setDuration(ANIMATION_DURATION);
		rotate3dAnimation.setFillAfter(true);
		rotate3dAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		
		Rotate3dAnimation rotate3dAnimation1 = new Rotate3dAnimation(90, 0, 0, 0);
		rotate3dAnimation1.setDuration(ANIMATION_DURATION);
		rotate3dAnimation1.setFillAfter(true);
		rotate3dAnimation1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mTitleTextView.setVisibility(View.GONE);
			}
		});
		
		/**底部Function*/
		TranslateAnimation translateAnimation1 = new TranslateAnimation(0, 0 + mFunctionLinearLayout.getMeasuredWidth(), 0, 0);
		translateAnimation1.setDuration(ANIMATION_DURATION);
		translateAnimation1.setFillAfter(true);
		translateAnimation1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mFunctionLinearLayout.setVisibility(View.GONE);
				mSelectAllOrNoneButton.setVisibility(View.GONE);
				mDeleteButton.setVisibility(View.GONE);
			}
		});
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(ANIMATION_DURATION);
		alphaAnimation.setFillAfter(true);
		
		// With fill-after, the bar keeps its end position and transparency until the end listener
		// hides it and its two buttons.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setFillAfter(true);
		animationSet.setDuration(ANIMATION_DURATION);
		animationSet.setInterpolator(new DecelerateInterpolator());
		animationSet.addAnimation(translateAnimation1);
		animationSet.addAnimation(alphaAnimation);
		
		AnimationSet animationSet1 = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(0 + mFunctionLinearLayout.getMeasuredWidth(), 0, 0, 0);
		translateAnimation.setDuration(ANIMATION_DURATION);
		translateAnimation.setFillAfter(true);
		AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation1.setDuration(ANIMATION_DURATION);
		alphaAnimation1.setFillAfter(true);
		animationSet1.setFillAfter(true);
		animationSet1.setInterpolator(new DecelerateInterpolator());
		animationSet1.addAnimation(alphaAnimation1);
		animationSet1.addAnimation(translateAnimation);
		
		// The bar and its buttons are made visible after their animation starts, because
		// layoutFunction or an earlier exit left them INVISIBLE or GONE.
		if (visible) {
			mEditButton.startAnimation(fadeOutAnimation);
			mCancelButton.setVisibility(View.VISIBLE);
			mCancelButton.startAnimation(cancelFadeInAnimation);
			mTitleTextView.startAnimation(rotate3dAnimation);
			mFunctionLinearLayout.startAnimation(animationSet1);
			mFunctionLinearLayout.setVisibility(View.VISIBLE);
			mSelectAllOrNoneButton.setVisibility(View.VISIBLE);
			mDeleteButton.setVisibility(View.VISIBLE);
		} else {
			// The edit button comes back only when wishes remain, so deleting every wish leaves it
			// hidden.
			if (null != mWishList && mWishList.size() > 0) {
				mEditButton.setVisibility(View.VISIBLE);
				mEditButton.startAnimation(fadeInAnimation);
			}
			mCancelButton.startAnimation(cancelFadeOutAnimation);
			mTitleTextView.startAnimation(rotate3dAnimation1);
			mFunctionLinearLayout.startAnimation(animationSet);
		}
	}

	// 收起底部edittext区域
	public void collapseEditText() {
		// Slides the bottom bar down by 45 dp, converted with dip2px, and sets it GONE when the
		// slide ends. The flag set when the slide starts blocks state switches until then.
		Animation translateAnimation = new TranslateAnimation(0, 0, 0,
				Tao800Application.dip2px(mContext, 45)); // from y = 0 to
															// y = 45;
		translateAnimation.setDuration(ANIMATION_DURATION);
		mBottomRelativeLayout.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				isAnimatingEditText = true;
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				mBottomRelativeLayout.setVisibility(View.GONE);
				isAnimatingEditText = false;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}
		});
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCenterLayout
				.getLayoutParams();
		// Drops the 45 dp bottom margin of the centre panel that is kept for the bar;
		// expandEditText sets it back once its slide ends.
		params.bottomMargin = 0;
	}

	public void expandEditText() {
		Animation translateAnimation = new TranslateAnimation(0, 0,
				Tao800Application.dip2px(mContext, 45), 0); // from y = 45
															// to y = 0
		translateAnimation.setDuration(ANIMATION_DURATION);
		translateAnimation.setFillAfter(true);
		// Made visible before animating because collapseEditText left it GONE.
		mBottomRelativeLayout.setVisibility(View.VISIBLE);
		mBottomRelativeLayout.startAnimation(translateAnimation);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				isAnimatingEditText = true;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				isAnimatingEditText = false;
				// The 45 dp margin is set back only after the slide ends, and setLayoutParams
				// triggers a new layout with it.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCenterLayout
						.getLayoutParams();
				params.bottomMargin = Tao800Application.dip2px(mContext, 45);
				mCenterLayout.setLayoutParams(params);
			}
		});
	}
	

}
