/*
 * Shares content to Weibo through the Weibo share SDK and reports the outcome. On first creation
 * it builds a message with the text, then loads the image asynchronously. Either image callback
 * finishes the message with a 200x200 image and a webpage object, then sends it. The SDK's reply
 * arrives through onNewIntent, or through the intent when the activity is recreated, and goes to
 * onResponse, which shows toasts and, on success, broadcasts and logs an analytics event. The
 * activity finishes itself 200 ms after being restarted from the stopped state.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.utils.Utility;
import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.thirdparty.AccessTokenKeeper;
import com.fenlezo.tao800.utils.Tao800Util;

public class SinaShareActivity extends Activity implements IWeiboHandler.Response {
    private IWeiboShareAPI mWeiboShareAPI = null;
    private String content;
    private String shareUrl;
    private String imgUrl;
    /**
     * Built in sendMultiMessage and completed inside the image callbacks. shareToSina must run
     * only after the image and media objects are set.
     */
    private WeiboMultiMessage weiboMessage;
    private String mDealId;
    private String mShareSourceH5;
    private String mDaDianSourceH5;
    private int mShareType;
    private int entranceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this,
                "YOUR_SINA_APP_KEY");
        // The share API must be registered before any request is sent or any reply is handled
        // below.
        mWeiboShareAPI.registerApp();

        content = getIntent().getStringExtra("content");
        shareUrl = getIntent().getStringExtra("shareUrl");
        imgUrl = getIntent().getStringExtra("imgUrl");
        // When the extras are missing, the share type defaults to 1 and the entrance type to 5.
        mShareType = getIntent().getIntExtra("mShareType", 1);
        mDaDianSourceH5 = getIntent().getStringExtra("mDaDianSourceH5");
        mShareSourceH5 = getIntent().getStringExtra("mShareSourceH5");
        mDealId = getIntent().getStringExtra("mDealId");
        entranceType = getIntent().getIntExtra("entranceType", 5);
        // Sending only on a fresh start keeps a recreated activity from posting the share again. A
        // recreated activity checks its intent for the SDK's reply instead.
        if (savedInstanceState == null) {
            sendMessage();
        }

        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    private void sendMessage() {
        sendMultiMessage();
    }

    private void sendMultiMessage() {
        weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = getTextObj();
        getImageObj();
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = content;
        return textObject;
    }

    private void getImageObj() {
        // Nothing is sent if loading is cancelled, because only the failure and completion
        // callbacks call shareToSina.
        Image13lLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                    FailReason failReason) {
                ImageObject imageObject = new ImageObject();
                // When loading fails, a bundled drawable replaces the remote image, so the share
                // still goes out with a picture.
                Bitmap bitmap = getBitmap(Tao800Application.getInstance()
                        .getResources().getDrawable(R.drawable.dialog_prize_logo), false);
                imageObject.setImageObject(bitmap);
                weiboMessage.imageObject = imageObject;
                weiboMessage.mediaObject = getWebpageObj(bitmap);
                shareToSina();

            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                    Bitmap loadedImage) {
                ImageObject imageObject = new ImageObject();
                Bitmap bitmap = getBitmap(loadedImage, false);
                imageObject.setImageObject(bitmap);
                weiboMessage.imageObject = imageObject;
                weiboMessage.mediaObject = getWebpageObj(bitmap);
                shareToSina();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

    }

    /**
     * Scales to a fixed 200x200 with filtering and ignores the aspect ratio. A null input gives
     * null. The source is recycled only when asked, and both callers here pass false.
     */
    private Bitmap getBitmap(Bitmap mBitmap, boolean isBitmapRecycle) {

        Bitmap bitmap = null;
        if (mBitmap != null) {
            bitmap = Bitmap.createScaledBitmap(mBitmap, 200, 200, true);
            if (isBitmapRecycle) {
                mBitmap.recycle();
            }
        }

        return bitmap;
    }

    private Bitmap getBitmap(Drawable drawable, boolean isBitmapRecycle) {
        Bitmap mBitmap = null;
        Bitmap bitmap = null;
        if (drawable != null) {
            // The drawable must be a BitmapDrawable, otherwise this cast throws
            // ClassCastException.
            mBitmap = ((BitmapDrawable) drawable).getBitmap();
            bitmap = Bitmap.createScaledBitmap(mBitmap, 200, 200, true);
            if (isBitmapRecycle) {
                mBitmap.recycle();
            }
        }

        return bitmap;
    }

    /**
     * @see {@link IWeiboShareAPI#sendRequest}
     */
    private void shareToSina() {

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());

        request.multiMessage = weiboMessage;

        // WeiboAuth第一个参数：应用申请的APPKEY
        // WeiboAuth第二个参数：重定向地址
        // WeiboAuth第三个参数：应用申请的SCOPE权限
        new WeiboAuth(this, "YOUR_SINA_APP_KEY",
                "http://www.shop.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        Oauth2AccessToken accessToken = AccessTokenKeeper
                .readAccessToken(getApplicationContext());
        if (accessToken != null) {
            accessToken.getToken();
        }
        // The SDK answers later through an intent, which onNewIntent passes on to onResponse.
        mWeiboShareAPI.sendRequest(request);
    }

    private WebpageObject getWebpageObj(Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        // Each share gets a fresh GUID. The title is left empty and the shared text doubles as the
        // description.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "";
        mediaObject.description = content;

        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = shareUrl;
        return mediaObject;
    }

    /**
     * Every argument is passed on as an extra under a fixed key, which onCreate reads back.
     */
    public static void invoke(Activity context, String content, String shareUrl,
            String imgUrl, String title, int entranceType, int mShareType,
            String mDaDianSourceH5, String mShareSourceH5, String mDealId) {
        Intent intent = new Intent(context, SinaShareActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("title", title);
        intent.putExtra("entranceType", entranceType);
        intent.putExtra("mShareType", mShareType);
        intent.putExtra("mDaDianSourceH5", mDaDianSourceH5);
        intent.putExtra("mShareSourceH5", mShareSourceH5);
        intent.putExtra("mDealId", mDealId);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the SDK's reply intent to onResponse through the registered API.
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // No toast is shown when entranceType is 8. The broadcast and the analytics event happen
        // only on errCode 0.
        switch (baseResp.errCode) {
            case 0: // success
                if (entranceType != 8) {
                    Tao800Util.showToast(Tao800Application.getInstance(), "分享成功！");
                }
                Tao800Util.sendShareSuccessBroadcast();
                doDaDian();
                break;
            case 1: // cancelled
                if (entranceType != 8) {
                    Tao800Util.showToast(Tao800Application.getInstance(), "取消分享");
                }
                break;
            case 2: // failed
                if (entranceType != 8) {
                    Tao800Util.showToast(Tao800Application.getInstance(), "分享失败");
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // Finishes shortly after the activity comes back to the front from the stopped state. This
        // keeps the empty share screen from lingering.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    private void doDaDian() {
        String type;

        String source;

        // The source defaults to the entrance type as text unless the H5 page supplied one.
        // Entrance type 12 overrides both choices with "roompic".
        if (Tao800Util.isNull(mShareSourceH5)) {
            source = entranceType + "";
        } else {
            source = mShareSourceH5;//前端携带source
        }

        if (entranceType == 12) {
            source = "roompic";
        }

        // Example: share type 1, entrance 5, no H5 values and deal id "42" give "t:1,s:5,d:42".
        // With mDaDianSourceH5 set to "x:y", the result becomes "t:1,s:5,x:y" and the deal id is
        // dropped.
        if (Tao800Util.isNull(mDaDianSourceH5)) {
            type = "t:" + mShareType + ",s:" + source + ",d:" + mDealId;
        } else {
            type = "t:" + mShareType + ",s:" + source + "," + mDaDianSourceH5;

        }
        // The "suc" event is sent for every entrance type except 13.
        if (entranceType != 13) {
            Analytics.onEvent(Tao800Application
                    .getInstance(), "suc", type);
        }
    }
}
