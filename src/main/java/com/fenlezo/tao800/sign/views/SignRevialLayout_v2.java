/*
 * Drives the sign-in revival overlay, which offers sharing to Weixin chat or to friends. show and
 * hide slide the layout in and out, and setSignShareInfo supplies the share content and decides
 * which share buttons appear. A button tap stores shareType and calls shareRevival, which fills
 * defaults from the ShareInfo. shareRevival then either loads the share image asynchronously or
 * decodes a bundled one, and passes it to ShareHelper through doShare. onShareSuccess and
 * onShareFailed are the public entry points for the share result: success logs the stored
 * shareType and hides the overlay.
 */
package com.fenlezo.tao800.sign.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.wxapi.WXEntryActivity;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ImageFetcher;
import unnamed.ImageLoadListener;
import unnamed.NetworkUtil;
import unnamed.ShareHelper;
import unnamed.ShareInfo;
import unnamed.ToastUtil;

public class SignRevialLayout_v2 extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TextView weixinButton;
    private TextView friendsButton;
    private TextView countText;
    private RelativeLayout containerLayout;
    private TextView closeButton;
    private ImageView mainImage;
    private TextView scoreText;
    /**
     * Notified only when the user closes the overlay, not when a share succeeds.
     */
    private RevivalOperateListener operateListener;
    /**
     * Share content. A null object or empty fields fall back to the built-in defaults in
     * shareRevival.
     */
    private ShareInfo shareInfo;
    private static int TYPE_WEIXIN = 1;
    private static int TYPE_FRIENDS = 2;
    /**
     * Target of the last share tapped, read by onShareSuccess to pick the analytics tag; starts as
     * TYPE_WEIXIN.
     */
    private int shareType = TYPE_WEIXIN;
    /**
     * Visible only when both share buttons are shown, as set in updateButtonVisibility.
     */
    private View shareView;

    public SignRevialLayout_v2(Context context) {
        super(context);
        init(context);
    }

    public SignRevialLayout_v2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layer_sign_revival_share_v2, this);
        scoreText = (TextView) findViewById(R.id.tv_sign_score);
        // Starting text, with an empty coloured span; setRewardScore rebuilds it with the score
        // inside the span.
        SpannableString styledText = new SpannableString("分享好物街即可复活，立即恢复签到加");
        SpannableString fenghao= new SpannableString("积分");
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
        SpannableString span = new SpannableString("");
        span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.sign_reborn_score)), 0, span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.append(styledText);
        spanableInfo.append(span);
        spanableInfo.append(fenghao);
        scoreText.setText(spanableInfo);
        weixinButton = (TextView) findViewById(R.id.tv_sign_revival_weixin);
        friendsButton = (TextView) findViewById(R.id.tv_sign_revival_friends);
        countText = (TextView) findViewById(R.id.tv_sign_revival_count);
        containerLayout = (RelativeLayout) findViewById(R.id.ly_sing_revival_container);
        closeButton = (TextView) findViewById(R.id.tv_sign_revival_close);
        mainImage = (ImageView) findViewById(R.id.img_sign_revival_main);
        shareView = (View) findViewById(R.id.iv_sign_revival_share);
        setClickListeners();
    }

    private void setClickListeners() {
        weixinButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each share button stores its type first, so onShareSuccess can report the right target.
        // The boolean passed to shareRevival selects the friends share.
        switch (view.getId()) {
            case R.id.tv_sign_revival_close:
                closeRevival();
                break;
            case R.id.tv_sign_revival_weixin:
                shareType = TYPE_WEIXIN;
                shareRevival(false);
                break;
            case R.id.tv_sign_revival_friends:
                shareType = TYPE_FRIENDS;
                shareRevival(true);
                break;
            default:
                break;
        }
    }

    private void shareRevival(boolean isTime) {
        //wx
        WXEntryActivity.setShareResult(99, -1, "", "", "");
        String title = "来好物街每天签到轻松赚积分，可抵现购物，更有千份好礼免费兑！";
        String imgurl = "";
        String desc = "好物街真便宜！超低折扣商品限时特卖，9道商品人工质检，8天无理由退换货,还全场包邮哦！";
        String url = "http://m.shop.example/h5/share_checkin";
        // Each ShareInfo field replaces its default only when it is non-empty, so a partial
        // ShareInfo keeps the defaults for the rest. The image URL default is empty, which later
        // selects the bundled image.
        if (shareInfo != null) {
            if (!TextUtils.isEmpty(shareInfo.title))
                title = shareInfo.title;
            if (!TextUtils.isEmpty(shareInfo.getImageUrl()))
                imgurl = shareInfo.getImageUrl();
            if (!TextUtils.isEmpty(shareInfo.getDescription())) {
                desc = shareInfo.getDescription();
            }
            if (!TextUtils.isEmpty(shareInfo.url))
                url = shareInfo.url;
            LogUtil.d("xyz123分享url" + desc);
        }

        // Marks the application-wide share target as sign revival before the share is started.
        Tao800Application.shareInterface = Tao800Application.ShareInterface.SignRevival;
        if (isTime)
            shareToFriendsWithImageUrl(title, imgurl, desc, url);
        else
            shareWithImageUrl(title, imgurl, desc, url);
    }

    /**
     * Logs the success tag for the last chosen target and slides the overlay out; the close
     * listener is not called here.
     */
    public void onShareSuccess() {
        if (shareType == TYPE_WEIXIN)
            Analytics.onEvent(getContext(), "suc", "t:1,s:qiandao");
        else
            Analytics.onEvent(getContext(), "suc", "t:2,s:qiandao");
        hide();
    }

    public void onShareFailed() {
        ToastUtil.showToast(context, "分享失败,请重试!");
    }

    /**
     * wx分享
     */
    private void shareWithImageUrl(final String title, String imgUrl, final String desc, final String url) {
        // 获取网络状态
        NetworkUtil.refreshState();
        // Connectivity is checked before any image load. When offline, an error toast is shown and
        // nothing is shared.
        boolean isOnline = NetworkUtil.isAvailable();
        if (!isOnline) {
            ToastUtil.showToast(getContext(), R.string.label_net_error);
        } else {
            if (!TextUtils.isEmpty(imgUrl)) {
                // The image loads asynchronously. If loading fails, no share happens and a failure
                // toast is shown; if it is cancelled, the share is silently dropped.
                ImageFetcher.getInstance().loadImage(imgUrl,
                        new ImageLoadListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                onShareFailed();
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The loaded image is reduced to a thumbnail before sharing. The
                                // original bitmap is kept, because isRecycled is false.
                                Bitmap bmp = scaleBitmap(loadedImage, false);
                                doShare(title, bmp, desc, url, false);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
            } else {
                // Without an image URL the bundled drawable is decoded directly. The stream is
                // closed in finally even if decoding throws, and a failure to close is ignored.
                InputStream is = context.getResources().openRawResource(R.drawable.ic_user_sign_revival_yaoqing);
                Bitmap bmp;
                try {
                    bmp = BitmapFactory.decodeStream(is);
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                doShare(title, bmp, desc, url, false);
            }
        }

    }

    /**
     * Same flow as shareWithImageUrl, except that every path shares with isToFriends set to true.
     */
    private void shareToFriendsWithImageUrl(final String title, String imgUrl, final String desc, final String url) {
        // 获取网络状态
        NetworkUtil.refreshState();
        boolean isOnline = NetworkUtil.isAvailable();
        if (!isOnline) {
            ToastUtil.showToast(getContext(), R.string.label_net_error);
        } else {
            if (!TextUtils.isEmpty(imgUrl)) {
                ImageFetcher.getInstance().loadImage(imgUrl,
                        new ImageLoadListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                onShareFailed();
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                Bitmap bmp = scaleBitmap(loadedImage, false);
                                doShare(title, bmp, desc, url, true);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
            } else {
                InputStream is = context.getResources().openRawResource(R.drawable.ic_user_sign_revival_yaoqing);
                Bitmap bmp;
                try {
                    bmp = BitmapFactory.decodeStream(is);
                } finally {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
                doShare(title, bmp, desc, url, true);

            }
        }

    }

    private void doShare(String title, Bitmap bmp, String desc, String url, boolean isToFriends) {
        // 获取网络状态
        NetworkUtil.refreshState();
        // The check runs again here, after a possibly asynchronous image load, so an offline
        // device gets the error toast instead of a share attempt.
        boolean isOnline = NetworkUtil.isAvailable();
        if (!isOnline) {
            ToastUtil.showToast(getContext(), R.string.label_net_error);
        } else {
            if (isToFriends) {
                Analytics.onEvent(getContext(), "s", "t:2,s:qiandao");
            } else
                Analytics.onEvent(getContext(), "s", "t:1,s:qiandao");
            // A false result from shareToWeixin shows the install-or-upgrade toast; true shows
            // nothing more here.
            Boolean isInstall = ShareHelper.shareToWeixin(title, bmp, desc, url, isToFriends);
            if (!isInstall) {
                ToastUtil.showToast(getContext(), "请安装微信或升级微信");
            }
        }
    }

    /**
     * Returns null for null input. Only images larger than 200 px in both width and height are
     * scaled, to exactly 200x200 without keeping the aspect ratio. For example, 640x480 becomes
     * 200x200, while 300x150 is returned unchanged because its height is not over 200. The source
     * is recycled only when isRecycled is true and a new bitmap was made.
     */
    private Bitmap scaleBitmap(Bitmap bmp, boolean isRecycled) {
        Bitmap bitmap = null;
        if (bmp != null) {
            int width = bmp.getWidth();
            int height = bmp.getHeight();

            float imageSize = Float.valueOf(200);

            if (height > imageSize && width > imageSize) {
                bitmap = Bitmap.createScaledBitmap(bmp, (int) imageSize, (int) imageSize, true);
                if (isRecycled)
                    bmp.recycle();
            } else {
                bitmap = bmp;
            }
        }
        return bitmap;
    }

    public void setRebornCount(int maxCount) {
        // Shows how many revivals are left this month; for example, 3 is placed inside the
        // bracketed text.
        countText.setText("(本月还可复活" + maxCount + "次)");
    }

    /**
     * Rebuilds the reward line with the score as a coloured span. For example, 20 gives "+20" in
     * the score colour between the fixed prefix and the points suffix.
     */
    public void setRewardScore(int score) {
        SpannableString styledText = new SpannableString("分享好物街即可复活，立即恢复签到");
        SpannableString fenghao= new SpannableString("积分");
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
        SpannableString span = new SpannableString("+" + score);
        span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.sign_reborn_score)), 0, span.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.append(styledText);
        spanableInfo.append(span);
        spanableInfo.append(fenghao);
        scoreText.setText(spanableInfo);
    }

    /**
     * Hides the overlay first, then lets the listener, if one is set, react to the close.
     */
    private void closeRevival() {
        hide();
        if (operateListener != null)
            operateListener.onRevivalClose();
    }

    /**
     * Resets both animations and hides the main image, then slides the whole layout in. The main
     * image appears with its own entry animation only when that slide ends.
     */
    public void show() {
        clearAnimation();
        mainImage.clearAnimation();
        mainImage.setVisibility(INVISIBLE);
        Animation leftIn = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        final Animation revivalIn = AnimationUtils.loadAnimation(context, R.anim.anim_scale_alpah_in);
        setAnimation(leftIn);
        leftIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainImage.setAnimation(revivalIn);
                mainImage.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The view is made visible after the slide-in is attached, and the show is then logged.
        setVisibility(VISIBLE);
        Analytics.onEvent(context, "qiandaofh", "");
    }

    public void hide() {
        // Clears any running animation and attaches the slide-out before the view is set GONE.
        clearAnimation();
        Animation rightOut = AnimationUtils.loadAnimation(context, R.anim.push_right_out);
        setAnimation(rightOut);
        setVisibility(GONE);
    }

    public void setSignRevivalOperateListener(RevivalOperateListener operateListener) {
        this.operateListener = operateListener;
    }

    public void setSignShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        updateButtonVisibility();
    }

    /**
     * Requires shareInfo to be non-null, because it is read without a check; setSignShareInfo
     * calls this right after storing the value.
     */
    public void updateButtonVisibility() {
        //id=1仅限微信 id=2仅限朋友圈 其他：微信 朋友圈
        int id = shareInfo.getShareType();
        if (id == 1) {
            shareView.setVisibility(GONE);
            weixinButton.setVisibility(VISIBLE);
            friendsButton.setVisibility(GONE);
        } else if (id == 2) {
            shareView.setVisibility(GONE);
            weixinButton.setVisibility(GONE);
            friendsButton.setVisibility(VISIBLE);
        } else {
            shareView.setVisibility(VISIBLE);
            weixinButton.setVisibility(VISIBLE);
            friendsButton.setVisibility(VISIBLE);
        }

    }

    /**
     * Callback for the close button, fired after the overlay has started hiding.
     */
    public interface RevivalOperateListener {
        /**
         * 关闭补签功能
         */
        public void onRevivalClose();
    }
}
