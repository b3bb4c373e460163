/*
 * Floating panel that the user can drag down or close. Touches move the inner scrollLayout with
 * the finger. On release, a downward drag of at least half the screen height or a fast enough
 * downward fling makes slideOut animate it away and then call goToSign; otherwise it snaps back.
 * The close button only fades the panel out and hides it. goToSign sends a logged-out user to
 * login, a user without a phone number to account binding and anyone else to the sign page, each
 * needing an Activity found by unwrapping the context.
 */
package com.fenlezo.tao800.home.components;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;

import unnamed.ActivityRouter;
import unnamed.LoginNavigator;
import unnamed.UserSession;

public class IntegralFloatLayout extends FrameLayout{

	private ImageView iconView;
	private TextView titleView;
	private RelativeLayout scrollLayout;
	private View closeButton;
	private Bitmap bitmap;
	private Context context;
	/**
	 * touchDownY is the Y of ACTION_DOWN and lastTouchY the latest Y. Their difference is the drag
	 * distance, used both in the slide-out test and as the start offset of the slide animation.
	 */
	private int touchDownY = 0;
	private int lastTouchY = 0;
	/**
	 * Screen height in pixels, read once in initView. Half of it is the drag threshold and all of
	 * it is the slide-out end point.
	 */
	private int screenHeight = 0;
	/**
	 * Obtained on the first touch event and recycled on ACTION_UP or ACTION_CANCEL, so each
	 * gesture starts with a new tracker.
	 */
	private VelocityTracker velocityTracker;
	private int maxFlingVelocity;
	private int minFlingVelocity;
	/**
	 * Follows the chain of ContextWrapper base contexts until it finds an Activity. Returns null
	 * when the context is null or the chain ends without one.
	 */
	private static Activity getActivityFromContext(Context context) {
		if (null == context) return null;
		if(context instanceof Activity) return (Activity) context;
		if (context instanceof ContextWrapper) return getActivityFromContext(((ContextWrapper) context).getBaseContext());
		return null;
	}

	public IntegralFloatLayout(Context con) {
		super(con);
		this.context = con;
		initView();
	}

	public IntegralFloatLayout(Context con, AttributeSet attrs) {
		super(con, attrs);
		this.context = con;
		initView();
	}

	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.integral_float_layout, this);
		iconView = (ImageView)findViewById(R.id.integral_iv);
		titleView = (TextView)findViewById(R.id.integral_tv);
		scrollLayout = (RelativeLayout)findViewById(R.id.scroll_rl);
		closeButton = findViewById(R.id.close);
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		ViewConfiguration configuration = ViewConfiguration.get(context);
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideWithFade();
			}
		});
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consume = true;
		// trackVelocity runs before the switch so the ACTION_UP event itself counts in the
		// velocity.
		int y = (int) event.getY();
		trackVelocity(event);
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				lastTouchY = y;
				touchDownY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// Scrolling by the previous Y minus the current Y moves the content with the
				// finger: going from 100 to 130 gives scrollBy(0, -30), shifting it 30 px down.
				scrollLayout.scrollBy(0, lastTouchY - y);
				lastTouchY = y;
				break;
			case MotionEvent.ACTION_UP:
				// Velocity is computed per 100 ms and capped at maxFlingVelocity. A positive Y
				// velocity means downward.
				velocityTracker.computeCurrentVelocity(100, maxFlingVelocity);
				final int velocityY = (int) velocityTracker.getYVelocity();
				recycleVelocityTracker();
				// With a 1920 px screen, the panel slides out after a downward drag of 960 px or
				// more, or on a downward fling above minFlingVelocity. Anything else snaps back to
				// scroll 0.
				if(lastTouchY - touchDownY >= screenHeight / 2 || velocityY > minFlingVelocity ){
					slideOut();
				}else{
					scrollLayout.scrollTo(0, 0);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				recycleVelocityTracker();
				scrollLayout.scrollTo(0, 0);
				break;
			default:
				// Only DOWN, MOVE, UP and CANCEL are consumed here; other actions go to
				// FrameLayout.
				consume = super.onTouchEvent(event);
				break;
		}
		return consume;
	}


	public void slideOut(){
		// The slide starts from the current drag offset and ends a full screen height lower, over
		// 300 ms.
		Animation translateAnimation = new TranslateAnimation(0, 0, lastTouchY - touchDownY, screenHeight);
		translateAnimation.setDuration(300);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				 // Hiding followed by goToSign runs only when the slide ends, never for the close
				 // button.
				 hideAndRecycle();
				 goToSign();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		Animation alphaAnimation = new AlphaAnimation(1,0);
		alphaAnimation.setDuration(300);
		// One fade animation instance runs on the title and on the whole layout at once, alongside
		// the slide.
		titleView.startAnimation(alphaAnimation);
		startAnimation(alphaAnimation);
		scrollLayout.startAnimation(translateAnimation);
	}

	private void trackVelocity(MotionEvent motionEvent) {
		if (null == velocityTracker)
			velocityTracker =  VelocityTracker.obtain();
		velocityTracker.addMovement(motionEvent);
	}

	/**
	 * Does nothing when no tracker is held, so both UP and CANCEL can call it.
	 */
	private void recycleVelocityTracker() {
		if (null != velocityTracker) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void hideWithFade(){
		Animation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(300);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hideAndRecycle();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		startAnimation(alphaAnimation);
	}

	private void hideAndRecycle(){
		// The bitmap is recycled and cleared only when one is held and not already recycled. The
		// panel is then hidden with GONE rather than removed.
		if(bitmap!=null && !bitmap.isRecycled()){
			bitmap.recycle();
			bitmap = null;
		}
		setVisibility(View.GONE);
	}

	public void goToSign(){
		// Nothing happens when no Activity can be found in the context chain.
		if (getActivityFromContext(context)!=null){
			if (!UserSession.isLoggedIn()) {
				// Login uses request code 163 and phone binding uses 164 with openForResult, so
				// the Activity's result handling can tell them apart.
				LoginNavigator.openForResult(getActivityFromContext(context),
						"com.tao800.tuan800.account", "account_login", 163);
			} else {
				if (TextUtils.isEmpty(UserSession.getCurrentUser().getPhoneNumber())) {
					ActivityRouter.openForResult(getActivityFromContext(context),
							"account_bind", 164);
				} else {
					NewSignActivity.startWithPage(getActivityFromContext(context), 1);
				}
			}
		}
	}
}
