/*
 * Shares a ShareToThirdPartModel to Weibo. onCreate installs the SDK, creates and registers a
 * WbShareHandler, reads the model and calls prepareShare. That step either sends the global bitmap
 * alone, or builds text through shareText and then adds an image in loadShareImage, which may load
 * it asynchronously. Every path ends in sendShareMessage. The SDK's result comes back through
 * onNewIntent into doResultIntent, which calls one of the WbShareCallback methods; each broadcasts
 * the outcome and closes the activity after 200 ms.
 */
package com.fenlezo.zhe800.common.share.operations.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.share.ShareToThirdPartModel;

import unnamed.DrawableIds8;
import unnamed.CommonUtils2;
import unnamed.ImageLoadHelper;

public class SinaShareActivity extends Activity implements WbShareCallback{
	/**
	 * Created in onCreate before the model is read; sendShareMessage and onNewIntent both depend
	 * on it.
	 */
	public WbShareHandler shareHandler = null;
	/**
	 * Static, so a context given to setAppContext outlives this instance and is preferred for
	 * toasts.
	 */
	public static Context appContext;
	public ShareToThirdPartModel shareModel;

    /** 微博分享消息 */
    public WeiboMultiMessage message;
    
    /**
     * Makes onLoadFailed send the icon fallback at most once, even if the loader reports failure
     * more than once.
     */
    public boolean imageFallbackUsed = false;
    
    public static void start(Activity activity, ShareToThirdPartModel model) {
        if (model == null) {
            return;
        }
        Intent intent = new Intent(activity, SinaShareActivity.class);
        intent.putExtra("shareToThirdPartModel", model);
        activity.startActivity(intent);
    }

    /**
     * 功能：分享成功之后上报统计代码，用于分析
     */
    public final void reportShareEvent() {
        // Same label format as the QQ activity. For example, non-V2, type 3, entrance 12, deal 88
        // and an empty mDaDianSourceH5 give "t:3,s:roompic,d:88".
        String type = "";
        if (this.shareModel.isShareV2) {
            if (TextUtils.isEmpty(this.shareModel.mShareSourceH5)){
                type +=  "t:" + this.shareModel.mShareType + "," +
                        this.shareModel.mDaDianSourceH5;
            }else {
                type +=  "t:" + this.shareModel.mShareType + ",s:" + this.shareModel.mShareSourceH5 + "," +
                        this.shareModel.mDaDianSourceH5 ;
            }
            Analytics.onEvent(Application.getInstance(), "suc", type);
            return;
        }

        String source = "";

        if (CommonUtils2.isEmptyOrNull(this.shareModel.mShareSourceH5)) {
            source = shareModel.entranceType + "";
        } else {
            source = this.shareModel.mShareSourceH5;
        }

        if (this.shareModel.entranceType == 12) {
            source = "roompic";
        }

        if (this.shareModel.entranceType == 14) {
            source = "brand";
        }

        if (CommonUtils2.isEmptyOrNull(shareModel.mDaDianSourceH5)) {
            type = "t:" + this.shareModel.mShareType + "," + "s:" + source + "," + "d:" + this.shareModel.mDealId;
        } else {
            type = "t:" + this.shareModel.mShareType + ",s:" + source + "," + this.shareModel.mDaDianSourceH5;
        }
        // Entrance type 99 never reports on this path.
        if (this.shareModel.entranceType != 99) {
            Analytics.onEvent(Application.getInstance(), "suc", type);
        }

    }
    
    /**
     * 先将图片URL转为Bitmap再分享
     */
    public final void loadShareImage() {
    		//如果图片为空，就用图标的图片分享
    		if (TextUtils.isEmpty(shareModel.imgUrl)) {
    			// 图片
    	        ImageObject imageObject = new ImageObject();
    	        // With no image URL the app icon is used; the cast throws ClassCastException if
    	        // that drawable is not a BitmapDrawable.
    	        BitmapDrawable bmpDraw = (BitmapDrawable) Application.getInstance().getResources().getDrawable(DrawableIds8.icon);
    	        Bitmap bmp = bmpDraw.getBitmap();
    	        imageObject.setImageObject(bmp);
    	        message.imageObject = imageObject;
    	        sendShareMessage();
    		} else {
            // Asynchronous: each callback writes into the message that shareText created and then
            // sends it.
            ImageLoadHelper.fetchBitmap(this, shareModel.imgUrl, new ImageLoadHelper.BitmapCallback() {

                @Override
                public void onLoadFailed(Throwable throwable) {
                    if (!imageFallbackUsed) {
                        imageFallbackUsed = true;
                        // 图片
                        ImageObject imageObject = new ImageObject();
                        BitmapDrawable bmpDraw = (BitmapDrawable) Application.getInstance().getResources().getDrawable(DrawableIds8.icon);
                        Bitmap bmp = bmpDraw.getBitmap();
                        imageObject.setImageObject(bmp);
                        message.imageObject = imageObject;
                        sendShareMessage();
                    }
                }

                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageObject(bitmap);
                    message.imageObject = imageObject;
                    sendShareMessage();
                }
            });
    		}
    }

    /**
     * 构建微博文本对象
     */
    public final TextObject buildTextObject() {
        TextObject textObject = new TextObject();
        // By this point prepareShare has already appended the suffix and share URL to content.
        textObject.text = shareModel.content;
        return textObject;
    }
    
    public final void prepareShare() {
        // 判断是走纯图分享（分享某张图），还是走图文分享（分享的标题，文描，图片）
        if (shareModel.isJustImage && Tao800Application.shareBitmap != null) {
            message = new WeiboMultiMessage();
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(Tao800Application.shareBitmap);
            message.imageObject = imageObject;
            sendShareMessage();
        } else {
            // 文描后面加上分享的APP名称和分享的URL
            shareModel.content = shareModel.content + " 来自优选商城，戳右查看 " + shareModel.shareUrl;
            shareText();
        }
        
    }
    
    /**
     * The message must exist before loadShareImage, because its callbacks fill
     * message.imageObject.
     */
    public final void shareText() {
        message = new WeiboMultiMessage();
        message.textObject = buildTextObject();
        loadShareImage();
    }

	/**
	 * 延时200毫秒结束Activity
	 */
	public final void finishDelayed() {
		// The finish is posted to the main looper after 200 ms, and the isFinishing check skips it
		// if the activity is already closing.
		new Handler(this.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					finish();
				}
			}
		}, 200);
	}

    /**
     * 真正的分享方法，完成新浪的实际分享
     */
    public final void sendShareMessage() {
        shareHandler.shareMessage(message, false);
    }
    
    
    
    /**
     * 设置用于提示的Context
     * 
     * @param context
     */
	public static void setAppContext(Context context) {
		appContext = context;
	}

    /**
     * 封装Toast提示方法
     */
    public final void showToast(String msg) {
        // Falls back to this activity when no app context has been set.
        if (appContext != null) {
            CommonUtils2.showToast(appContext, msg);
        } else {
            CommonUtils2.showToast(this, msg);
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.shop.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        shareModel = (ShareToThirdPartModel) getIntent().getSerializableExtra("shareToThirdPartModel");
        // A missing model closes the activity without any broadcast or toast.
        if (shareModel == null) {
            finishDelayed();
            return;
        }
        prepareShare();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		try {
			super.onNewIntent(intent);
			// Exceptions while handling the result intent are printed and swallowed, and then no
			// callback runs.
			shareHandler.doResultIntent(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onWbShareCancel() {
		if (shareModel.needShowFailedToast){
			showToast("分享取消");
		}
		// A cancel is broadcast as a failure, the same as in the QQ activity.
		CommonUtils2.sendShareFailedBroadcast();
        finishDelayed();
	}

	@Override
	public void onWbShareFail() {
		if (shareModel.needShowFailedToast){
			showToast("分享失败");
		}
		CommonUtils2.sendShareFailedBroadcast();
        finishDelayed();
	}

	@Override
	public void onWbShareSuccess() {
		if (shareModel.needShowSuccessToast){
			showToast("分享成功！");
		}
		CommonUtils2.sendShareSuccessBroadcast();
        // Reporting happens only on success and after the success broadcast.
        reportShareEvent();
        finishDelayed();
	}
}
