/*
 * Shows a one-time guide screen and then hands off to the next screen. onCreate reads the
 * "has_add_91" preference. When it is empty, the user is treated as new: timestamps are recorded
 * and a ViewPager of guide images loaded from raw resources is built. Otherwise the user is
 * treated as upgrading, and a single image is shown instead. Every way out of the screen, whether
 * tapping the last page, the single image, the entry button or the skip button, goes through
 * convertNext. convertNext logs an analytics event, starts the identity, registration or main
 * screen, and finishes this activity.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.components.pageindicator.CirclePageIndicator;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.RC4Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Back key is swallowed, so the screen can only be left by a tap that reaches convertNext.
 */
public class GuideActivity extends Activity {

	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	
	private RelativeLayout mLarAnimMain;
	private ImageView mGuideImgOut;
	private ImageView mGuideImgIn;
	private ImageView mImgChizi;
	private ImageView mImgPen;
	private ImageView mImgText;
	private ImageView mImgLogo;
	private ImageView mImgBtn;
	private LinearLayout mImgBtnLeft;
	private LinearLayout mImgBtnRight;
	
	private Animation animMain;
	
	Animation animChizi;
	Animation animText;
	Animation animPen;
	Animation animLogo;
	Animation animBtnLeft;
	Animation animBtnRight;
	
	/**
	 * Pages served by GuidePagerAdapter. They must be filled before the adapter is set, because
	 * the adapter never announces later changes.
	 */
	private ArrayList<View> guideImageList = new ArrayList<View>();
	/**
	 * Index of the page last selected, kept up to date by GuidePageListener.
	 */
	private int currentSelectItem = 0;
	/**
	 * Upper bound on how many raw guide images are probed. The probe stops earlier at the first
	 * missing index.
	 */
	private static final int NEW_GUIDE_MAX_COUNT = 20;
	/**
	 * Set when an earlier install exists and passed on to SelectIdentityActivity from
	 * goFowardIdentity.
	 */
	private boolean mIsUpgrade = false;

	private ImageView guide_convertNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		
		viewPager = (ViewPager) findViewById(R.id.my_slider);
		indicator = (CirclePageIndicator) findViewById(R.id.my_slider_indicator);
		mLarAnimMain = (RelativeLayout) findViewById(R.id.layer_guide_amin_main);
		mGuideImgOut = (ImageView) findViewById(R.id.img_guide_out);
		mGuideImgIn = (ImageView) findViewById(R.id.img_guide_in);
		
		mImgChizi = (ImageView) findViewById(R.id.img_guide_anim_chizi);
		mImgPen = (ImageView) findViewById(R.id.img_guide_anim_pen);	//笔
		mImgText = (ImageView) findViewById(R.id.img_guide_anim_text);
		mImgLogo = (ImageView) findViewById(R.id.img_guide_anim_logo);
		mImgBtn = (ImageView) findViewById(R.id.img_guide_anim_btn);	//进入app
		mImgBtnLeft = (LinearLayout) findViewById(R.id.img_guide_anim_btn_left);
		mImgBtnRight = (LinearLayout) findViewById(R.id.img_guide_anim_btn_right);
		
		animMain = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_out);
		
		// The entry button starts unclickable. Only the end of animBtnLeft in animation() enables
		// it, so a tap during the intro animation does nothing.
		mImgBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				convertNext(false);
				
			}
		});
		mImgBtn.setClickable(false);
		
		// Must run before setAdapter, since it decides which pages go into guideImageList and
		// whether the pager is shown at all.
		initImageResources();
		viewPager.setAdapter(new GuidePagerAdapter());
		indicator.setViewPager(viewPager);
		indicator.setNeedCircle(true);
		// Page changes are received through the indicator bound to the pager rather than directly
		// from the pager.
		indicator.setOnPageChangeListener(new GuidePageListener());
		// The guide is recorded as shown as soon as the screen is created, before the user has
		// moved on.
		PreferencesUtils.putString("has_guide", "true");
		initUserCenter();
		((Tao800Application)Tao800Application.getInstance()).addActivity(this);
		
		// Skip button: same exit as the other taps, but it logs the skip event instead of the
		// normal one.
		guide_convertNext = (ImageView)findViewById(R.id.guide_convertNext);
		guide_convertNext.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				convertNext(true);
			}
		});
	}
	
	/**
	 * Turns on SHOULD_NOTIFY unless the user has set SHOULD_NOTIFY_NOMORE, and drops any cached
	 * sign-in history so the next screens start fresh.
	 */
	private void initUserCenter() {
		//用户中心
		if(!PreferencesUtils.getBoolean(IntentBundleFlag.SHOULD_NOTIFY_NOMORE)){
			PreferencesUtils.putBoolean(IntentBundleFlag.SHOULD_NOTIFY, true);
		}
		
		PreferencesUtils.remove("sign_history_cache");
	}

	protected void onDestroy() {
		super.onDestroy();
		((Tao800Application)Tao800Application.getInstance()).removeActivity(this);
	}

	private void initImageResources() {
		// TextUtils.isEmpty is true for both null and "", so a missing key and an empty value both
		// count as a first install.
		String hasAddapk = PreferencesUtils.getString("has_add_91");
        //如果第一次安装
        if(TextUtils.isEmpty(hasAddapk)){
        	
            //记录初次time
        	PreferencesUtils.putString("new_user_check", String.valueOf(System.currentTimeMillis()));
        	//新用户积分提示
        	PreferencesUtils.putString("new_user_integration_tip", String.valueOf(System.currentTimeMillis()));
        	
        	// New users skip the animated layer and only see the pager.
        	mLarAnimMain.setVisibility(View.GONE);
        	addUpdateImageNew();
        }else{
        	//用户覆盖安装
			mIsUpgrade =true;
			addUpdateImageForCoverInstall();
        }
	}
	
	/**
	 * Upgrade path: the pager and indicator are hidden, and a single tap on the outgoing image
	 * leaves the guide.
	 */
	private void addUpdateImageForCoverInstall() {
		indicator.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
		mGuideImgOut.setVisibility(View.VISIBLE);
		mGuideImgIn.setVisibility(View.GONE);
		mGuideImgOut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				convertNext(false);
			}
		});
	}
	
	/**
	 * 升级引导图：触摸后旧图渐隐、新图渐显
	 */
	private void addUpdateImageAlphaAnimation() {
		indicator.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
		mGuideImgOut.setVisibility(View.VISIBLE);
		mGuideImgIn.setVisibility(View.VISIBLE);
		// The touch listener removes itself first, so only the first touch starts the cross-fade.
		// Returning true consumes that touch.
		mGuideImgOut.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGuideImgOut.setOnTouchListener(null);
				Animation alphaAnimOut = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.load_view_text_alpha_out);
				mGuideImgOut.startAnimation(alphaAnimOut);
				alphaAnimOut.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						mGuideImgOut.setVisibility(View.GONE);
					}
				});
				Animation alphaAnimIn = AnimationUtils.loadAnimation(GuideActivity.this, R.anim.load_view_text_alpha_in);
				mGuideImgIn.startAnimation(alphaAnimIn);
				// Keeps the incoming image at its final alpha after the fade-in, instead of
				// snapping back.
				alphaAnimIn.setFillAfter(true);
				alphaAnimIn.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// The click handler is attached only after the fade-in ends, so a tap
						// while the images are fading cannot leave early.
						mGuideImgIn.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								convertNext(false);
							}
						});
					}
				});
				return true;
			}
		});
		
	}

	/**
	 * getIdentifier returns 0 for a missing name, so the loop collects consecutive indices from 0
	 * up to the first gap. For example, with bg_guide_new_0 to _2 present and _3 missing, ids has
	 * 3 entries. Pages 0 and 1 use the plain layout, and page 2 uses the last-page layout with the
	 * exit click. With no images at all, the pager is empty and only the skip button leads on.
	 */
	private void addUpdateImageNew() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for(int i = 0; i < NEW_GUIDE_MAX_COUNT; ++i) {
			int imgId = getResources().getIdentifier("raw/bg_guide_new_"+ i, null, getPackageName());
			LogUtil.d("addUpdateImageNew imgid: "+imgId);
			if(imgId == 0)
				break;
			ids.add(imgId);
		}

		indicator.setVisibility(View.VISIBLE);
		LayoutInflater inflater = LayoutInflater.from(this);
		for(int i = 0; i < ids.size(); ++i) {
			// Only the final page gets the last-page layout and click handler. Earlier pages are
			// only swiped through.
			if(i < ids.size()-1) {
				View contentView = inflater.inflate(R.layout.layer_guide_scan, null);
				ImageView imgData = (ImageView) contentView.findViewById(R.id.img_guide);
				imgData.setImageBitmap(decodeRawBitmap(ids.get(i)));
				guideImageList.add(contentView);
			}else {
				View lastView = LayoutInflater.from(this).inflate(R.layout.layer_guide_scan_last, null);
				ImageView imgData = (ImageView) lastView.findViewById(R.id.img_guide);
				imgData.setImageBitmap(decodeRawBitmap(ids.get(i)));
				View rlyView = lastView.findViewById(R.id.rly_guide_last);
				rlyView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						convertNext(false);
					}
				});
				guideImageList.add(lastView);
			}
		}

	}

	/**
	 * Decodes a raw resource through a stream, which is closed in finally even if decoding throws.
	 * A failure to close is only printed. decodeStream gives null for undecodable data, and that
	 * null is passed straight to the ImageView.
	 */
	private Bitmap decodeRawBitmap(int id) {
		InputStream in = getResources().openRawResource(id);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds five pages from drawables guide_old_0 to guide_old_4 with a white and
	 * half-transparent indicator. Only the fifth page, index 4, leaves the guide when tapped.
	 */
	private void addUpdateImage() {
		indicator.setVisibility(View.VISIBLE);
		indicator.setFillColor(getResources().getColor(R.color.white));
		indicator.setPageColor(getResources().getColor(R.color.half_transparent));


		LayoutInflater inflater = LayoutInflater.from(this);
		for(int i = 0; i < 5; ++i) {
			int imgLastId = getResources().getIdentifier("drawable/guide_old_"+ i, null, getPackageName());
			if(i < 4) {
				View contentView = inflater.inflate(R.layout.layer_guide_scan_old, null);
				ImageView imgData = (ImageView) contentView.findViewById(R.id.img_guide);
				imgData.setImageResource(imgLastId);
				guideImageList.add(contentView);
			}else {
				View contentView = inflater.inflate(R.layout.layer_guide_scan_old, null);
				ImageView imgData = (ImageView) contentView.findViewById(R.id.img_guide);
				imgData.setImageResource(imgLastId);
				contentView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						convertNext(false);
					}
				});
				guideImageList.add(contentView);
			}
		}

	}
	
	/**
	 * Sends the activation request at most once, guarded by is_new_version_active. The flag is
	 * written only after post returns without throwing, so an exception leaves it false and a
	 * later call tries again.
	 */
	private void activate() {
		if(!PreferencesUtils.getBoolean("is_new_version_active")) {
			try {
				HttpRequester requester = new HttpRequester();
				HashMap<String, Object> params = new HashMap<String, Object>(1);
				// The payload is the string from RC4Util.generateStr, encrypted with RC4Util under
				// the given key and sent as the single "data" parameter.
				params.put("data", RC4Util.encry_RC4_string(RC4Util.generateStr(this), "RC4_KEY_PLACEHOLDER"));
				requester.setParams(params);
				NetworkWorker.getInstance().post(Tao800API.getNetwork().ACTIVE_INFO, requester);
				PreferencesUtils.putBoolean("is_new_version_active", true);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Appends a final page whose button label depends on isOlderUer. The click listener is
	 * attached to the image, not to the button.
	 */
	private void loadLastPage(int imgId, boolean isOlderUer) {
		View lastPageLayer = LayoutInflater.from(this).inflate(R.layout.layer_guide_last_page, null);
		ImageView img = (ImageView) lastPageLayer.findViewById(R.id.img_guide_last);
		img.setBackgroundResource(imgId);
		Button convert = (Button) lastPageLayer.findViewById(R.id.btn_guide_last);
		guideImageList.add(lastPageLayer);
		if(isOlderUer) {
			convert.setText("打开品牌团");
		}else {
			convert.setText("打开首页");
		}
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				convertNext(false);
			}
		});
	}
	
	@Override
	public void onBackPressed() {}

	/**
	 * Only records the selected index. Scroll callbacks are ignored.
	 */
	class GuidePageListener implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			currentSelectItem = arg0;
		}
	}
	
	/**
	 * Serves the prebuilt views directly. instantiateItem returns the view itself, which is why
	 * isViewFromObject can compare by identity.
	 */
	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return guideImageList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(guideImageList.get(position));
			return guideImageList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
	}
	
	/**
	 * When gender_key reads -1, the identity screen opens, tagged as coming from the guide along
	 * with the upgrade flag. Otherwise MainActivity opens with argument 2. activate runs in both
	 * cases.
	 */
	private void goFowardIdentity() {
        if(PreferencesUtils.getInteger("gender_key") == -1) {
            SelectIdentityActivity.invoke(this, SelectIdentityActivity.FROM_GUIDE,mIsUpgrade);
        }else{
            MainActivity.invoke(this, 2);
        }
        activate();
    }
	
	public static void invoke(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, GuideActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
	

	/**
	 * isFromSkip only chooses the analytics event, "skipbp" for skip and "oobe" otherwise. The
	 * partner-ID check then picks the registration screen or goFowardIdentity.
	 */
	private void convertNext(boolean isFromSkip) {
		
		if(isFromSkip){
			 Analytics.onEvent(this, "skipbp");
		}else {
			Analytics.onEvent(this, "oobe");
		}
	   
		if(AppConfig.PARTNER_ID.equals("fmgndj")){
			UserRegisterGuideActivity.invoke(this);
		}else{
			goFowardIdentity();
		}

		
		// Finishing after the next screen is started closes the guide, so it cannot be returned
		// to.
		finish();
	}
	
	/**
	 * Plays a chained intro. The chizi image slides in, its end starts the text fade, the text's
	 * end starts the pen, and the pen's end starts the logo while both side buttons slide out. The
	 * end of the left button's slide finally makes mImgBtn clickable. Each stage's view is hidden
	 * first and shown only when its animation starts.
	 */
	public void animation() {
		mImgPen.setVisibility(View.GONE);
		mImgText.setVisibility(View.GONE);
		mImgLogo.setVisibility(View.GONE);
		mImgBtnLeft.setVisibility(View.VISIBLE);
		mImgBtnRight.setVisibility(View.VISIBLE);
		animChizi = AnimationUtils.loadAnimation(this, R.anim.guide_leftin);
		animText = AnimationUtils.loadAnimation(this, R.anim.guide_alpha);
		animPen = AnimationUtils.loadAnimation(this, R.anim.guide_rightin);
		animLogo = AnimationUtils.loadAnimation(this, R.anim.guide_alpha_logo);
		animBtnLeft = AnimationUtils.loadAnimation(this, R.anim.guide_leftout);
		animBtnRight = AnimationUtils.loadAnimation(this, R.anim.guide_right_out);
		mImgChizi.startAnimation(animChizi);
		
		animChizi.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mImgText.setVisibility(View.VISIBLE);
				mImgText.startAnimation(animText);
			}
        });
		
		animText.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mImgPen.setVisibility(View.VISIBLE);
				mImgPen.startAnimation(animPen);
			}
        });
		
		animPen.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mImgLogo.setVisibility(View.VISIBLE);
                mImgLogo.startAnimation(animLogo);
                
                // Both side panels are set to GONE straight after their slide-out starts.
                mImgBtnLeft.startAnimation(animBtnLeft); 
                mImgBtnRight.startAnimation(animBtnRight);
                mImgBtnLeft.setVisibility(View.GONE);
				mImgBtnRight.setVisibility(View.GONE);
			}
        });
		
		animBtnLeft.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The only place mImgBtn becomes clickable again. Without animBtnLeft ending, the
				// entry button never responds.
				mImgBtn.setClickable(true);
			}
        });
	}
}
