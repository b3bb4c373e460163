/*
 * A floating card that fetches a promotional image from a gift-check endpoint, shows it with a
 * bounce-in slide when stored flags and the user's sign status allow, and lets the user drag it
 * away. The flow is showDialog, then the network callback, then saveSignReturnIntegralImage, then
 * isCouldShowIntegralDialog, then either a direct show or checkSignStatus first. The shared
 * dialogBitmap field is set when the image loads and recycled when the card hides or turns out to
 * be unneeded. Dismissing the card by drag or fling runs endAnimation and then clickToTarget to
 * open a follow-up screen, while the close button only fades the card out.
 */
package com.fenlezo.tao800.components;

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
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.tao800.activities.UserAccountBindActivity;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IntegralFloatLayout extends FrameLayout {

    private Context mContext;

    private ImageView mIvIntegral;

    private TextView mTvIntegral;

    private RelativeLayout mRLScroll;

    private View mCloseView;

    /**
     * Holds the downloaded card image between loading and display. It is null whenever nothing is
     * pending.
     */
    private Bitmap dialogBitmap;

    /**
     * The minimum fling speed in pixels per second. An upward or slow release at or below it does
     * not dismiss the card by itself.
     */
    private int mFlingVelocity;

    private int mMaximumVelocity;

    private VelocityTracker mVT;

    /**
     * Shared by the close fade, the dismiss slide and fade, and the start delay of the show
     * animation.
     */
    private static final int DISAPPER_DURATION = 300;

    /**
     * Y of the gesture's first touch, kept so the total drag distance can be measured on release.
     */
    private int mDownY = 0;

    /**
     * Y of the last handled touch, used to turn each move into a scroll delta.
     */
    private int mCurY  = 0;

    /**
     * Used both as the drag-distance threshold (half of it) and as the distance the card slides on
     * dismiss.
     */
    private int mScreenHeight = 0;

    public IntegralFloatLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public IntegralFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.integral_float_layout, this);
        mIvIntegral = (ImageView) findViewById(R.id.integral_iv);
        mTvIntegral = (TextView) findViewById(R.id.integral_tv);
        mRLScroll = (RelativeLayout) findViewById(R.id.scroll_rl);
        mCloseView = findViewById(R.id.close);
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(mContext);
        mMaximumVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        mFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        
    }
    
    /**
     * Returning true for ACTION_DOWN is what makes Android deliver the rest of the gesture here.
     * Every event, including DOWN, is fed to the velocity tracker before the switch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        int curY = (int) event.getY();
        obtainVelocityTracker(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mCurY = curY;
            mDownY = curY;
            break;
        case MotionEvent.ACTION_MOVE:
            // A finger moving down gives a negative delta. For example, mCurY 100 and curY 130
            // give scrollBy(0, -30), so the content shifts 30 px down with the finger.
            mRLScroll.scrollBy(0, mCurY - curY);
            mCurY = curY;
            break;
        case MotionEvent.ACTION_UP:
            // The unit of 1000 makes the velocity pixels per second, capped at the system maximum.
            // A positive Y velocity means a downward move.
            mVT.computeCurrentVelocity(1000, mMaximumVelocity);
            int velocity = (int) mVT.getYVelocity();
            // The tracker is released here in both outcomes, so the next gesture starts with a
            // fresh one.
            releaseVelocityTracker();
            // The card snaps back only if both tests fail to dismiss it. On a 1920 px screen, a
            // 500 px downward drag released slowly returns to 0, while a drag of 960 px or more,
            // or any fling faster than the minimum, dismisses it.
            if (mCurY - mDownY < mScreenHeight / 2 && velocity <= mFlingVelocity) {
                mRLScroll.scrollTo(0, 0);
            } else {
                endAnimation();
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture always snaps back and never dismisses.
            mRLScroll.scrollTo(0, 0);
            releaseVelocityTracker();
            break;
        default:
            result = super.onTouchEvent(event);
            break;
        }
        return result;
    }
     
    /**
     * Made visible first, so the animation is seen. The card then rises from 180 px below its
     * place after a 300 ms delay, bouncing over 1000 ms.
     */
    public void show() {
        this.setVisibility(View.VISIBLE);
        final int Duration = 1000;
        TranslateAnimation animation = new TranslateAnimation(0, 0, 180, 0);
        animation.setDuration(Duration);
        animation.setStartOffset(DISAPPER_DURATION);
        animation.setRepeatCount(0);
        /*
         * android.R.anim.bounce_interpolator弹簧效果
         * android.R.anim.accelerate_interpolator加速效果
         * android.R.anim.decelerate_interpolator减速效果
         */
        animation.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                android.R.anim.bounce_interpolator));
        mRLScroll.startAnimation(animation);
    }

    public void endAnimation() {
        // The slide starts where the drag left the card, since the scroll already holds the drag
        // offset, so the card does not jump before leaving. It ends one screen height below.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, mScreenHeight);
        translateAnimation.setDuration(DISAPPER_DURATION); 
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding comes before navigation so the card is gone by the time the next screen
                // opens. This is the only path that reaches clickToTarget.
                setIntegralFloatGone();
                clickToTarget();
            }
        });
        
        // One 300 ms fade runs on both the text and the whole layout, matching the slide length,
        // so all three finish together.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(DISAPPER_DURATION);
        mTvIntegral.startAnimation(alphaAnimation);
        startAnimation(alphaAnimation);
        mRLScroll.startAnimation(translateAnimation);
    }

    /**
     * Obtains the tracker lazily on the first event after a release, then records each event.
     */
    private void obtainVelocityTracker(MotionEvent event) {
        if (mVT == null) {
            mVT = VelocityTracker.obtain();
        }
        mVT.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (mVT != null) {
            mVT.recycle();
            mVT = null;
        }
    }
    
    /**
     * Only fades out and hides; unlike endAnimation it opens no follow-up screen.
     */
    private void close() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(DISAPPER_DURATION);
        
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                setIntegralFloatGone();
            }
        });
        startAnimation(alphaAnimation);
    }
    
    private void setIntegralFloatGone() {
        // The isRecycled guard prevents a second recycle, since checkSignStatus can also recycle
        // this bitmap.
        if (dialogBitmap != null && !dialogBitmap.isRecycled()) {
            dialogBitmap.recycle();
            dialogBitmap = null;
        }
        setVisibility(View.GONE);
    }
    
    /**
     * Runs only while both stored flags say the card has not been handled yet. Once
     * ShowNewUserSignReturnIntegralDialog or a signed status sets HAS_SHOW_NEW_USER_INTEGRAL,
     * later calls do nothing.
     */
    public void showDialog(){
        if (TextUtils.isEmpty(PreferencesUtils.getString("has_add_91"))
                && !PreferencesUtils.getBoolean(IntentBundleFlag.HAS_SHOW_NEW_USER_INTEGRAL)) {
            ParamBuilder params = new ParamBuilder();
            params.append("image_model", "webp");
            NetworkWorker.getInstance().get(Tao800API.parseGetUrl(params.getParamList(),
                    Tao800API.getNetwork().URL_CHECK_GIFT), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int statusCode, String content) {
                    // Any non-200 status, an empty body, or a parse error sets
                    // IS_SHOW_FLOAT_DIALOG to true. A valid response with no image URL sets no
                    // flag at all.
                    if (statusCode == 200 && !TextUtils.isEmpty(content)) {
                        try {
                            JSONObject object = new JSONObject(content);
                            String imageUrl = object.optString("image_url");
                            if (!Tao800Util.isNull(imageUrl)) {
                                saveSignReturnIntegralImage(imageUrl);
                            }
                        } catch (Exception e) {
                            PreferencesUtils.putBoolean(IntentBundleFlag.IS_SHOW_FLOAT_DIALOG, true);
                            LogUtil.w(e);
                        }

                    } else {
                        PreferencesUtils.putBoolean(IntentBundleFlag.IS_SHOW_FLOAT_DIALOG, true);
                    }

                }
            }, new Object[] {});

        }
    }
    /**
     * Does nothing if no Activity sits behind the context. Otherwise it opens login when logged
     * out, account binding when the user has no phone number, and the sign page in all other
     * cases.
     */
    public void clickToTarget(){
        if (scanForActivity(mContext) != null) {
            if (!Session2.isLogin()) {
                UserLoginActivity.invoke(scanForActivity(mContext), 163);
            } else if(TextUtils.isEmpty(Session2.getLoginUser().getPhoneNumber())){
                UserAccountBindActivity.invoke(scanForActivity(mContext), 164, 164);
            } else{
                NewSignActivity.invoke(scanForActivity(mContext),1);
            }
        }
    }
    /**
     * Unwraps ContextWrapper layers recursively. A theme wrapper around an Activity returns that
     * Activity after one step, and a chain ending in a non-Activity base yields null.
     */
    private static Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }
    private void saveSignReturnIntegralImage(String imageUrl) {
        // Only a load failure sets IS_SHOW_FLOAT_DIALOG; a cancelled load leaves every flag and
        // the bitmap untouched.
        Image13lLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                PreferencesUtils.putBoolean(IntentBundleFlag.IS_SHOW_FLOAT_DIALOG, true);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                dialogBitmap = loadedImage;
                isCouldShowIntegralDialog();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Runs the same flag guard as showDialog again, now that the asynchronous load has finished. A
     * logged-out user sees the card at once, while a logged-in user's sign status is checked
     * first. With no bitmap, nothing happens.
     */
    private void isCouldShowIntegralDialog() {
        if (TextUtils.isEmpty(PreferencesUtils.getString("has_add_91"))
                && !PreferencesUtils.getBoolean(IntentBundleFlag.HAS_SHOW_NEW_USER_INTEGRAL)) {
            if (!Session2.isLogin() && dialogBitmap != null) {
                ShowNewUserSignReturnIntegralDialog();
            } else if (dialogBitmap != null) {
                checkSignStatus();
            }
        }
    }

    private void checkSignStatus() {
        // Posts checkin "0" with the channel and the domain's stored cookie, so the server can
        // answer for the logged-in user.
        HttpRequester request = new HttpRequester();
        Map paramList = new HashMap();
        paramList.put("checkin", "0");
        paramList.put("channel", Tao800Util.getChannel());
        request.setParams(paramList);
        request.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(Tao800API.getNetwork().SIGN_URL,
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int statusCode, String returnCode) {
                        if (statusCode == 200 && !TextUtils.isEmpty(returnCode)) {
                            try {
                                JSONObject object = new JSONObject(returnCode);
                                // JSONObject.optInt returns 0 for a missing or non-numeric field,
                                // so a response without "signin" is treated as not signed and the
                                // card is shown.
                                int isSigned = object.optInt("signin");
                                if (isSigned == 0) {
                                    ShowNewUserSignReturnIntegralDialog();
                                } else {
                                    // An already-signed user never needs the card, so the image is
                                    // freed and both flags are set to stop future attempts.
                                    if (dialogBitmap != null && !dialogBitmap.isRecycled()) {
                                        dialogBitmap.recycle();
                                        dialogBitmap = null;
                                    }
                                    PreferencesUtils.putBoolean(
                                            IntentBundleFlag.HAS_SHOW_NEW_USER_INTEGRAL, true);
                                    PreferencesUtils.putBoolean(
                                            IntentBundleFlag.IS_SHOW_FLOAT_DIALOG, false);
                                }
                            } catch (Exception e) {
                                PreferencesUtils.putBoolean(IntentBundleFlag.IS_SHOW_FLOAT_DIALOG, true);
                                LogUtil.w(e);
                            }
                        } else {
                            PreferencesUtils.putBoolean(IntentBundleFlag.IS_SHOW_FLOAT_DIALOG, true);
                        }
                    }
                }, new Object[] {request});
    }
    
    /**
     * Marks the card as shown at display time rather than on dismissal, so showDialog will not
     * offer it again.
     */
    private void ShowNewUserSignReturnIntegralDialog() {
        if (dialogBitmap != null) {
            mIvIntegral.setImageBitmap(dialogBitmap);
            show();
            PreferencesUtils.putBoolean(IntentBundleFlag.HAS_SHOW_NEW_USER_INTEGRAL, true);
            PreferencesUtils.putBoolean(IntentBundleFlag.IS_SHOW_FLOAT_DIALOG, false);
        }
    }

}
