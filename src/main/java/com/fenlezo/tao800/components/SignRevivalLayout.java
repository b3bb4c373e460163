/*
 * Shows a sign-in revival panel with the revival score and remaining count, and lets the user
 * share either as a WX chat message or to the timeline. Taps go through onClick, which records the
 * chosen share type and calls share. share lays the optional ShareInfo over built-in defaults,
 * marks SignRevival as the current share interface on Tao800Application, and hands off to one of
 * two senders that both end in WXAgent.sendMsgToWx. The outcome comes back through
 * signShareSuccess or signShareFail, where mShareType tags the analytics event. showRevivalLayout
 * and hideRevivalLayout animate the panel in and out, and close also notifies the
 * SignRevivalOperateListener.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.oSinfo.SuNetEvn;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.models.ShareInfo;
import com.fenlezo.tao800.thirdparty.weixin.WXAgent;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.wxapi.WXEntryActivity;

import java.io.IOException;
import java.io.InputStream;

public class SignRevivalLayout extends LinearLayout implements View.OnClickListener{

    private Context mContext;
    private TextView mTvWeixin;
    private TextView mTvFriends;
    private TextView mTvClose;

    private TextView mTvRevivalScore;
    private TextView mTvHashCount;

    private ImageView mImgRevival;
    private RelativeLayout mLyContainer;
    private SignRevivalOperateListener mSignRevivalListener;

    /**
     * Share targets are 1 for a chat message and 2 for the timeline. The same values appear as t:1
     * and t:2 in the analytics labels.
     */
    private static int SIGN_SHARE_TYPE_WEIXIN = 1;
    private static int SIGN_SHARE_TYPE_FRIENDS = 2;
    /**
     * Set on every share tap and read only in signShareSuccess, so a result is credited to the
     * most recent tap.
     */
    private int mShareType = SIGN_SHARE_TYPE_WEIXIN;

    /**
     * Optional share data; updateShareView needs it to be non-null.
     */
    private ShareInfo mSignShareInfo;

    private View mShareCenter;

    public SignRevivalLayout(Context context) {
        super(context);
        init(context);
    }

    public SignRevivalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layer_sign_revival_share, this);
        mTvWeixin = (TextView) findViewById(R.id.tv_sign_revival_weixin);
        mTvFriends = (TextView) findViewById(R.id.tv_sign_revival_friends);
        mTvRevivalScore = (TextView) findViewById(R.id.tv_sign_revival_score);
        mTvHashCount = (TextView) findViewById(R.id.tv_sign_revival_count);
        mLyContainer = (RelativeLayout) findViewById(R.id.ly_sing_revival_container);
        mTvClose = (TextView) findViewById(R.id.tv_sign_revival_close);
        mImgRevival = (ImageView) findViewById(R.id.img_sign_revival_main);
        mShareCenter = findViewById(R.id.iv_sign_revival_share);

        // Only the two share buttons and the close text get listeners; the other views only
        // display values.
        registerListener();

    }


    private void registerListener(){
        mTvWeixin.setOnClickListener(this);
        mTvFriends.setOnClickListener(this);
        mTvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The weixin button sends a chat message through share(false), and the friends button
        // posts to the timeline through share(true).
        switch (view.getId()){
            case R.id.tv_sign_revival_close:
                close();
                break;
            case R.id.tv_sign_revival_weixin:
                mShareType = SIGN_SHARE_TYPE_WEIXIN;
                share(false);
                break;
            case R.id.tv_sign_revival_friends:
                mShareType = SIGN_SHARE_TYPE_FRIENDS;
                share(true);
                break;
            default:
                break;
        }
    }

    private void share(boolean isShareFriends){
        // Stores share tracking values on WXEntryActivity before any sending starts.
        WXEntryActivity.setSharePointData(13, -1, "", "", "");

        // An imageUrl that stays empty makes the senders fall back to the bundled icon.
        String imageUrl = "";
        String title = "来折800每天签到轻松赚积分，可抵现购物，更有千份好礼免费兑！";
        String content = "折800真便宜！超低折扣商品限时特卖，9道商品人工质检，8天无理由退换货,还全场包邮哦！";
        String contentUrl = "http://m.share.example/h5/share_checkin";

        // Each ShareInfo field replaces its default only when non-empty, so a partial ShareInfo
        // keeps the defaults for the rest.
        if(mSignShareInfo != null){
            if (!TextUtils.isEmpty(mSignShareInfo.share_title)) {
                title = mSignShareInfo.share_title;
            }
            if (!TextUtils.isEmpty(mSignShareInfo.getShareImg())) {
                imageUrl = mSignShareInfo.getShareImg();
            }
            if (!TextUtils.isEmpty(mSignShareInfo.getShareContent())) {
                content = mSignShareInfo.getShareContent();
            }
            if (!TextUtils.isEmpty(mSignShareInfo.share_new_url)) {
                contentUrl = mSignShareInfo.share_new_url;
            }
            LogUtil.d("dev01分享url"+content);
        }


        // Marks this panel as the active share source on the application before either sender
        // runs.
        Tao800Application.mCurrentShareInterface = Tao800Application.ShareInterface.SignRevival;
        if(isShareFriends){
            shareWithWXFriends(title, imageUrl, content, contentUrl);
        }else{
            shareWithWxFun(title, imageUrl, content, contentUrl);
        }

    }

    /**
     * Success is logged under the type of the last tap, and then the panel slides out. Failure
     * only shows a toast and leaves the panel open.
     */
    public void signShareSuccess(){
        if (mShareType == SIGN_SHARE_TYPE_WEIXIN) {
            Analytics.onEvent(getContext(),"suc", "t:1,s:qiandao");
        } else {
            Analytics.onEvent(getContext(),"suc", "t:2,s:qiandao");
        }

        hideRevivalLayout();
    }

    public void signShareFail(){
        Tao800Util.showToast(mContext, "分享失败,请重试!");
    }

    private void shareWithWxFun(final String title, String msgImgUrl, final String content, final String dealUrl) {
        // Without a network the user sees only a toast, and nothing is sent.
        if (SuNetEvn.getInstance().isHasNet() == false) {
            Tao800Util.showToast(getContext(), R.string.label_net_error);
        }else{
            // A remote image loads asynchronously, and the message goes out only from
            // onLoadingComplete. If loading fails or is cancelled, nothing is sent and the user
            // gets no message.
            if (!TextUtils.isEmpty(msgImgUrl)) {
                Image13lLoader.getInstance().loadImage(msgImgUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, final Bitmap loadedImage) {
                            shareWithWX(title, getBitmap(loadedImage, false), content, dealUrl, false);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            }else{
                // With no image URL, the bundled revival icon is decoded on the calling thread and
                // sent at once.
                Bitmap icBitmap = decodeShareIcon();
                shareWithWX(title, icBitmap, content, dealUrl, false);
            }
        }
    }

    /**
     * Same flow as shareWithWxFun, except that it passes true so the message goes to the timeline.
     */
    private void shareWithWXFriends(final String title, String msgImgUrl, final String content, final String dealUrl) {
        if (SuNetEvn.getInstance().isHasNet() == false) {
            Tao800Util.showToast(getContext(), R.string.label_net_error);
        }else{
            if (!TextUtils.isEmpty(msgImgUrl)) {
                Image13lLoader.getInstance().loadImage(msgImgUrl, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, final Bitmap loadedImage) {
                            shareWithWX(title, getBitmap(loadedImage, false), content, dealUrl, true);

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });
            }else{
                Bitmap icBitmap = decodeShareIcon();
                shareWithWX(title, icBitmap, content, dealUrl, true);
            }
        }
    }

    private void shareWithWX(String title, Bitmap bmp, String content, String dealUrl, boolean isToTimeLine) {
        // The network is checked again at send time, after any image load has finished.
        if (SuNetEvn.getInstance().isHasNet() == false) {
            Tao800Util.showToast(getContext(), R.string.label_net_error);
        }else {
            // The "s" event is logged before sending, with t:2 for the timeline and t:1 for chat,
            // whether or not the send then goes through.
            if (isToTimeLine){
                Analytics.onEvent(getContext(),"s", "t:2,s:qiandao");
            }else{
                Analytics.onEvent(getContext(),"s", "t:1,s:qiandao");
            }
            // A false result brings up a toast asking the user to install or update WX.
            Boolean isSend = WXAgent.sendMsgToWx(title, bmp, content, dealUrl, isToTimeLine);
            if(!isSend){
                Tao800Util.showToast(getContext(),"请安装微信或升级微信");
            }
        }
    }

    /**
     * Both sides must exceed 200 pixels for scaling, and the result is then exactly 200 by 200,
     * ignoring aspect ratio. For example, 640x480 becomes 200x200, while 300x150 comes back
     * unchanged because its height is not above 200. A null input gives null. The source is
     * recycled only on request, and both callers here pass false.
     */
    private Bitmap getBitmap(final Bitmap mBitmap, boolean isBitmapRecycle) {

        Bitmap bitmap = null;
        if (mBitmap != null) {
            int bitmapWidth = mBitmap.getWidth();
            int bitmapHeight = mBitmap.getHeight();
            if (bitmapHeight > 200 && bitmapWidth > 200) {
                bitmap = Bitmap.createScaledBitmap(mBitmap, 200, 200, true);
                if (isBitmapRecycle) {
                    mBitmap.recycle();
                }
            } else {
                bitmap = mBitmap;
            }
        }
        return bitmap;
    }

    /**
     * Opens the drawable as a raw stream, decodes it, and closes the stream in finally.
     * BitmapFactory returns null if it cannot decode the data, and a failed close is only logged.
     */
    private Bitmap decodeShareIcon() {
        InputStream icStream = mContext.getResources().openRawResource(R.drawable.ic_user_sign_revival_yaoqing);
        try {
            return BitmapFactory.decodeStream(icStream);
        } finally {
            try {
                icStream.close();
            } catch (IOException e) {
                LogUtil.d("close share icon stream failed");
            }
        }
    }

    public void updateRevivalCount(int hasCount){
        mTvHashCount.setText("(本月还可复活" + hasCount + "次)");
    }

    public void updateRevivalScore(int score){
        mTvRevivalScore.setText("" + score);
    }

    private void close(){
        hideRevivalLayout();
        if(mSignRevivalListener != null){
            mSignRevivalListener.goBack();
        }
    }

    /**
     * Earlier animations are cleared and the image is hidden so a repeated show starts clean. The
     * panel slides in with push_left_in, and only when that ends does the image appear with its
     * scale-in.
     */
    public void showRevivalLayout(){
        clearAnimation();
        mImgRevival.clearAnimation();
        mImgRevival.setVisibility(INVISIBLE);
        final Animation inAnim = AnimationUtils.loadAnimation(mContext,R.anim.push_left_in);
        final Animation scaleAnim  = AnimationUtils.loadAnimation(mContext,R.anim.anim_scale_alpah_in);
        // setAnimation only schedules the slide; it plays once the panel is drawn after being made
        // visible below.
        setAnimation(inAnim);
        inAnim.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart (Animation animation){

            }
            @Override
            public void onAnimationEnd (Animation animation){
                mImgRevival.setAnimation(scaleAnim);
                mImgRevival.setVisibility(VISIBLE);

            }

            @Override
            public void onAnimationRepeat (Animation animation){

            }
        });
        setVisibility(VISIBLE);
        Analytics.onEvent(mContext, "qiandaofh", "");
    }

    public void hideRevivalLayout(){
        clearAnimation();
        // The slide-out is attached just before GONE so it can play as the panel leaves.
        setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_out));
        setVisibility(GONE);
    }

    public void setSignRevivalOperateListener(SignRevivalOperateListener listener){
        mSignRevivalListener = listener;
    }

    /**
     * shareInfo must be non-null, since updateShareView reads it right away.
     */
    public void setSignShareInfo(ShareInfo shareInfo){
        mSignShareInfo = shareInfo;
        updateShareView();
    }


    /**
     * 分享按钮的显示
     * */
    public void updateShareView(){
        // Method 1 shows only the chat button and method 2 only the timeline button. Any other
        // value shows both buttons plus the center view.
        int shareMethod = mSignShareInfo.getShareMethodJustWX();
        if(shareMethod == 1){
            mShareCenter.setVisibility(View.GONE);
            mTvWeixin.setVisibility(VISIBLE);
            mTvFriends.setVisibility(View.GONE);
        }else if(shareMethod == 2){
            mShareCenter.setVisibility(View.GONE);
            mTvWeixin.setVisibility(View.GONE);
            mTvFriends.setVisibility(View.VISIBLE);
        }else{
            mShareCenter.setVisibility(View.VISIBLE);
            mTvWeixin.setVisibility(VISIBLE);
            mTvFriends.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Lets the host react when the user closes the panel. goBack runs after the panel has started
     * hiding.
     */
    public interface SignRevivalOperateListener{
        public void goBack();
    }

}
