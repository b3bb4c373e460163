/*
 * Shares text, an image and a link to Weibo through the Weibo share SDK and reports the result.
 * start and startV2 pack the share fields into extras. On a fresh launch, onCreate registers the
 * API, reads the extras and builds a WeiboMultiMessage with its text first; it then fetches the
 * image and sends the request only once that load succeeds or fails. The outcome returns either to
 * the listener given to sendRequest or, through onNewIntent or a restored onCreate, to onResponse,
 * which shows a toast, records success analytics and finishes.
 */
package com.fenlezo.tao800.share.operations.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;

import unnamed.BitmapCompressor;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.SinaTokenStore;
import unnamed.ToastUtil;

public class SinaShareActivity extends Activity implements IWeiboHandler.Response{
	private IWeiboShareAPI  shareApi = null;
	private String shareUrl;
	private String imageUrl;
	private String content;
	/**
	 * Read from the extras with a default of 5. The value 8 suppresses the toasts, and 99
	 * suppresses the analytics event on the non-V2 label path.
	 */
	private int entranceType;
	private WeiboMultiMessage multiMessage;
	/**
	 * Set only by startV2, which passes no entranceType or deal id, so those take their defaults.
	 * It selects the shorter analytics label in reportSuccess.
	 */
	private boolean isShareV2;
	/**
	 * Shared by all instances. When set through setAppContext, showToast uses it instead of the
	 * activity.
	 */
	private static Context appContext;
	
	private int shareType;
	private String dadianSource;
	private String shareSource;
	private String dealId;
	
	
	public static void start(Activity context, String content, String shareUrl, String imageUrl, String title,
			int entranceType, int shareType, String dadianSource, String shareSource, String dealId) {
		Intent intent = new Intent(context, SinaShareActivity.class);
		intent.putExtra("content", content);
		intent.putExtra("shareUrl", shareUrl);
		intent.putExtra("imgUrl", imageUrl);
		intent.putExtra("title", title);
		intent.putExtra("entranceType", entranceType);
		intent.putExtra("mShareType", shareType);
		intent.putExtra("mDaDianSourceH5", dadianSource);
		intent.putExtra("mShareSourceH5",shareSource);
		intent.putExtra("mDealId", dealId);
		context.startActivity(intent);
	}
	
	public static void startV2(Activity context, final String content, final String shareUrl, final String imageUrl,final String title,
			int shareType, String dadianSource,final String shareSource) {		
		Intent intent = new Intent(context, SinaShareActivity.class);
		intent.putExtra("content", content);
		intent.putExtra("shareUrl", shareUrl);
		intent.putExtra("imgUrl", imageUrl);
		intent.putExtra("title", title);
		intent.putExtra("mShareType", shareType);
		intent.putExtra("mDaDianSourceH5", dadianSource);
		intent.putExtra("mShareSourceH5",shareSource);
		intent.putExtra("isShareV2", true);
		context.startActivity(intent);
	}
	
	public static void setAppContext(Context context) {
		appContext = context;
	}
	
	private void showToast(String msg) {
		if (appContext != null) {
			ToastUtil.show(appContext, msg);
		} else {
			ToastUtil.show((Context) this, msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// registerApp runs before anything else uses shareApi, including handleWeiboResponse on a
		// restored launch.
		shareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		shareApi.registerApp();
		
		content = getIntent().getStringExtra("content");
		shareUrl = getIntent().getStringExtra("shareUrl");
		imageUrl = getIntent().getStringExtra("imgUrl");
		shareType = getIntent().getIntExtra("mShareType", 1);
		dadianSource = getIntent().getStringExtra("mDaDianSourceH5");
		shareSource = getIntent().getStringExtra("mShareSourceH5");
		dealId = getIntent().getStringExtra("mDealId");
		isShareV2 = getIntent().getBooleanExtra("isShareV2", false);
		entranceType = getIntent().getIntExtra("entranceType", 5);
		
		// Only a fresh launch builds and sends the message. A recreated activity instead passes
		// its launching intent to handleWeiboResponse, so a result carried there is delivered to
		// onResponse.
		if (savedInstanceState == null) {
			prepareShare();
		}
		
		// 从相应的 Intent 中取出分享消息
	    if (savedInstanceState != null) {
	        shareApi.handleWeiboResponse(getIntent(), this);
	    }
	}
	
	
	
	private void prepareShare() {
		
		/*下载bitmap，设置imageObject的message，*/
		buildMessage();
	}
	
	private void buildMessage() {
		multiMessage = new WeiboMultiMessage();
		multiMessage.textObject = buildTextObject();
		loadImageAndShare();
	}
	
	private TextObject buildTextObject() {
		TextObject textObject = new TextObject();
		textObject.text = content;
		return textObject;
	}
	
	/**
	 * Both terminal callbacks fill imageObject and mediaObject from the same bitmap and then send.
	 * A cancelled load sends nothing and leaves the activity open.
	 */
	private void loadImageAndShare() {
		ImageLoader.getInstance().fetchBitmap(imageUrl, new ImageLoadListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// On failure, the bundled dialog_prize_logo drawable, scaled to 200 by 200, is
				// used as both the image and the link thumbnail.
				ImageObject imageObject = new ImageObject();
				Bitmap bitmap = scaleDrawable(Tao800Application.getInstance().getResources()
								.getDrawable(R.drawable.dialog_prize_logo), false);
				imageObject.setImageObject(bitmap);
				multiMessage.imageObject = imageObject;
				multiMessage.mediaObject = buildWebpageObject(bitmap);
				sendRequest();
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				ImageObject imageObject = new ImageObject();
				Bitmap bitmap = scaleBitmap(loadedImage, false);
				imageObject.setImageObject(bitmap);
				multiMessage.imageObject = imageObject;
				multiMessage.mediaObject = buildWebpageObject(bitmap);
				sendRequest();
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				
			}
		});
	}
	
	/**
	 * 对原始bitmap进行缩放
	 */
	private Bitmap scaleBitmap(Bitmap image, boolean needRecycle) {
		// A null image returns null. Otherwise the image is scaled to 200 by 200 pixels, turned
		// into bytes by BitmapCompressor and decoded back into a new bitmap. Both callers pass
		// needRecycle false, so the scaled copy is not recycled here.
		Bitmap bitmap = null;
		if (image != null) {
			Bitmap scaled = Bitmap.createScaledBitmap(image, 200, 200, true);
			byte[] array = BitmapCompressor.compressBitmap(scaled, 200,
					32 * 1024, false);
			bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
			if (needRecycle)
				scaled.recycle();
		}
		return bitmap;
	}
	
	private Bitmap scaleDrawable(Drawable logo, boolean needRecycle) {
		Bitmap bitmap =null;
		if (logo != null) {
			// The cast requires a BitmapDrawable; any other drawable type throws
			// ClassCastException. Unlike scaleBitmap, this method only scales and does not
			// compress.
			Bitmap original = ((BitmapDrawable) logo).getBitmap();
			bitmap = Bitmap.createScaledBitmap(original, 200, 200, true);
			if (needRecycle)
			    original.recycle();
		}
		return bitmap;
	}
	
	private void sendRequest() {
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage =multiMessage;
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.redirect.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        Oauth2AccessToken accessToken = SinaTokenStore.readAccessToken(getApplicationContext());
        // With no stored token, an empty string is passed as the token.
        String token = "";
        if (accessToken != null) {
        	token = accessToken.getToken();
        }
        shareApi.sendRequest(this,request,authInfo,
        		token,
                new WeiboAuthListener() {
				@Override
				public void onWeiboException(WeiboException arg0) {
					ToastUtil.onShareSuccess();
              	 	finish();
				}
				
                @Override
                public void onComplete(Bundle bundle) {
                    // The token from a completed authorization is saved through SinaTokenStore,
                    // where the next sendRequest reads it.
                    Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                    SinaTokenStore.writeAccessToken(getApplicationContext(), newToken);
                    if(SinaShareActivity.this.entranceType != 8){
                        SinaShareActivity.this.showToast("分享成功！");
                    }
          	 		ToastUtil.onShareFail();
             		SinaShareActivity.this.reportSuccess();
	        		finish();
                }
                
            	@Override
            	public void onCancel() {
            		ToastUtil.onShareSuccess();
                	finish();
            	}
		});
	}
	
	/**
	 * 创建多媒体（网页）消息对象。
	 *
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject buildWebpageObject(Bitmap splashIcon) {
	    WebpageObject mediaObject = new WebpageObject();
	    // Each message gets a fresh GUID as identify. The title stays empty, the description
	    // repeats the text content and actionUrl is the shared link.
	    mediaObject.identify = Utility.generateGUID();
	    mediaObject.title = "";
	    mediaObject.description = this.content;
	    mediaObject.setThumbImage(splashIcon);
	    mediaObject.actionUrl = this.shareUrl;
	    return mediaObject;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Exceptions from handling the new intent are printed and swallowed, and the activity
		// keeps running.
		try{
		    super.onNewIntent(intent);
		    shareApi.handleWeiboResponse(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 map to success, cancel and failure, as their toasts show. Any other
		// code does nothing, not even finish. Only code 0 calls reportSuccess.
		switch (baseResp.errCode) {
        case 0: 
        	if(this.entranceType != 8){
        		this.showToast("分享成功！");
        	}
  	 		ToastUtil.onShareFail();
     		this.reportSuccess();
     		this.finishDelayed();
            break;
        case 1:
        	if(this.entranceType != 8){
        		this.showToast("取消分享");
        	}
        	ToastUtil.onShareSuccess();
        	this.finishDelayed();
            break;
        case 2:
        	if(this.entranceType != 8){
        		this.showToast("分享失败");
        	}
        	ToastUtil.onShareSuccess();
        	this.finishDelayed();
            break;
    }
	}

	private void finishDelayed() {
		// The finish is posted to the main looper to run 200 ms later rather than called directly.
		Handler handler = new Handler(getMainLooper());
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();
			}
		}, 200);
	}

	private void reportSuccess() {
		if (this.isShareV2) {
			// The V2 label is the share type plus the raw source; for example, type 1 with source
			// abc gives t:1,abc, and a null source becomes the text null.
			String label = "t:" + this.shareType + "," + this.dadianSource;
			Analytics.onEvent(Tao800Application.getInstance(), "suc", label);
		} else {
			String label;
	        String ahStr = "";
	        // When ToastUtil.isEmpty(shareSource) holds, the entrance type number is used as the source.
	        if (ToastUtil.isEmpty(this.shareSource)) {
	            ahStr = "" + this.entranceType;
	        } else {
	            ahStr = this.shareSource;
	        }
	        // Entrance types 12 and 14 override any source with roompic and brand.
	        if (this.entranceType == 12) {
	            ahStr = "roompic";
	        }
	        if (this.entranceType == 14) {
	            ahStr = "brand";
	        }
			// Example: type 1, entrance 5, no shareSource, no dadianSource and deal 42 give
			// t:1,s:5,d:42. With dadianSource x instead, the label is t:1,s:5,x.
			label = ToastUtil.isEmpty(this.dadianSource) ?
					"t:" +this.shareType + ",s:" + ahStr + ",d:" + this.dealId :
						"t:" +this.shareType + ",s:" + ahStr + "," + this.dadianSource;
			// Entrance type 99 builds the label but sends no event.
			if(this.entranceType != 99){
				Analytics.onEvent(Tao800Application.getInstance(), "suc", label);
			}
		}
		
	}

}
