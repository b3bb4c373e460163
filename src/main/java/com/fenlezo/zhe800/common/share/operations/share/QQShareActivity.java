/*
 * Opens a QQ or Qzone share for a ShareToThirdPartModel passed in by start, building the Tencent
 * SDK parameter bundle in onCreate and choosing the target by mShareType. The activity is its own
 * IUiListener, so the SDK's answer arrives in onComplete, onCancel or onError. Each of these may
 * show a toast, sends a success or failure broadcast and finishes, and only onComplete also
 * reports an analytics event. Results coming back through onActivityResult must be forwarded to
 * Tencent.onActivityResultData, or none of those callbacks fire.
 */
package com.fenlezo.zhe800.common.share.operations.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.share.ShareToThirdPartModel;

import java.util.ArrayList;

import unnamed.ImageSaver;
import unnamed.CommonUtils2;

/**
 * 分享至企鹅的页面，完成对QQ分享的支持
 */
public class QQShareActivity extends Activity implements IUiListener {

	/**
	 * Set to this activity in onCreate and used both for toasts and as the Activity handed to the
	 * SDK.
	 */
	public Context context;
	/**
	 * Read from the intent extra in onCreate; every listener callback reads its toast flags, so it
	 * must be set before any result arrives.
	 */
	public ShareToThirdPartModel shareModel;

	/**
	 * A null model is dropped and no activity opens; the extra key must match the one onCreate
	 * reads.
	 */
	public static void start(Activity activity, ShareToThirdPartModel model) {
		if (model == null) {
			return;
		}
		Intent intent = new Intent(activity, QQShareActivity.class);
		intent.putExtra("shareToThirdPartModel", model);
		activity.startActivity(intent);
	}

	/**
	 * 上报分享结果
	 */
	public final void reportShareEvent() {
		// Builds the "suc" event label. On the V2 path, share type 4, source "home" and
		// mDaDianSourceH5 "x:1" give "t:4,s:home,x:1", and this path reports whatever the
		// entranceType.
		String type = "";
		if (shareModel.isShareV2) {
			if (TextUtils.isEmpty(shareModel.mShareSourceH5)){
				type +=  "t:" + shareModel.mShareType + "," +
						shareModel.mDaDianSourceH5;
			}else {
				type +=  "t:" + shareModel.mShareType + ",s:" + shareModel.mShareSourceH5 + "," +
						shareModel.mDaDianSourceH5 ;

			}
			Analytics.onEvent(Application.getInstance(), "suc", type);
			return;
		}
		// The source falls back to entranceType as text, and entrance types 12 and 14 override it.
		// For example, type 5, entrance 3, deal 123 and an empty mDaDianSourceH5 give
		// "t:5,s:3,d:123".
		String source = "";
		if (CommonUtils2.isEmptyOrNull(shareModel.mShareSourceH5)) {
			source = "" + shareModel.entranceType;
		} else {
			source = shareModel.mShareSourceH5;
		}
		if (shareModel.entranceType == 12) {
			source = "roompic";
		}
        if (shareModel.entranceType == 14) {
            source = "brand";
        }
		if (CommonUtils2.isEmptyOrNull(shareModel.mDaDianSourceH5)) {
			type = "t:" + shareModel.mShareType + ",s:" + source + ",d:" + shareModel.mDealId;
		} else {
			type = "t:" + shareModel.mShareType + ",s:" + source + "," +
					shareModel.mDaDianSourceH5;
		}
        // 入口类型 99 不上报
        if(shareModel.entranceType != 99){
            Analytics.onEvent(Application.getInstance(), "suc", type);
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only these two request codes go to the SDK; a null data finishes without any callback,
		// so no broadcast is sent.
		if (requestCode == 10103 || requestCode == 10104) {
			if (data != null) {
				Tencent.onActivityResultData(requestCode, resultCode, data, this);
			} else {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCancel() {
		if (shareModel.needShowFailedToast) {
			CommonUtils2.showToast(context, "分享取消");
		}
		// A cancel is broadcast as a failure, so ShareResultReceiver listeners see it through
		// shareFailed.
		CommonUtils2.sendShareFailedBroadcast();
		finish();
	}

	@Override
	public void onComplete(Object arg0) {
		if (shareModel.needShowSuccessToast) {
			CommonUtils2.showToast(context, "分享成功！");
		}
		CommonUtils2.sendShareSuccessBroadcast();
		// The event is reported after the success broadcast and before finishing.
		reportShareEvent();
		finish();

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		shareModel = (ShareToThirdPartModel) getIntent().getSerializableExtra("shareToThirdPartModel");
		Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		Bundle params = new Bundle();
		// The image-only path needs the shared global bitmap; without it, the text, link and image
		// path runs even when isJustImage is set.
		if (shareModel.isJustImage && Tao800Application.shareBitmap != null) {
			try {
				if (shareModel.mShareType == 4) {
					params = new Bundle();
					params.putInt("req_type", 5);
					// The bitmap is written to a local file and the file's path is what the SDK
					// receives.
					params.putString("imageLocalUrl", ImageSaver.saveBitmap(Tao800Application.shareBitmap, context));
					tencent.shareToQQ((Activity) context, params, this);
				} else if (shareModel.mShareType == 5) {
					ArrayList<String> localImages = new ArrayList<String>();
					localImages.add(ImageSaver.saveBitmap(Tao800Application.shareBitmap, context));
					params = new Bundle();
					params.putInt("req_type", 3);
					// Qzone gets an empty summary and a one-element list holding the saved image
					// path.
					params.putString("summary", "");
					params.putStringArrayList("imageUrl", localImages);
					tencent.publishToQzone((Activity) context, params, this);
				}

			} catch (Exception ex) {
				// Any exception while saving or sharing shows the failure toast whatever
				// needShowFailedToast says, then broadcasts failure and finishes.
				ex.printStackTrace();
				CommonUtils2.showToast(context, "分享失败");
				CommonUtils2.sendShareFailedBroadcast();
				finish();
			}

		} else {
			params.putString("title", shareModel.title);
			params.putString("summary", shareModel.content);
			params.putString("targetUrl", shareModel.shareUrl);
			// An mShareType other than 4 or 5 starts no share, so no listener callback follows.
			if (shareModel.mShareType == 4) {
				params.putInt("req_type", 1);
				params.putString("imageUrl", shareModel.imgUrl);
				tencent.shareToQQ((Activity) context, params, this);
			} else if (shareModel.mShareType == 5) {
				ArrayList<String> imgs = new ArrayList<String>();
				imgs.add(shareModel.imgUrl);
				params.putStringArrayList("imageUrl", imgs);
				params.putInt("req_type", 1);
				tencent.shareToQzone((Activity) context, params, this);
			}
		}
	}

	@Override
	public void onError(UiError error) {
		if (shareModel.needShowFailedToast) {
			CommonUtils2.showToast(context, "分享失败");
		}
		CommonUtils2.sendShareFailedBroadcast();
		finish();

	}

}
