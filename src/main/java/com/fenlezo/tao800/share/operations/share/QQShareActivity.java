/*
 * Takes share data from intent extras, hands it to the Tencent SDK in onCreate, and finishes when
 * the SDK reports completion, error or cancel through the IUiListener callbacks this class
 * implements. startShare and startShareV2 are the entry points. V2 sets isShareV2 and leaves out
 * entranceType and the deal id, which changes how success is reported. onActivityResult must
 * forward the SDK result so those callbacks fire. Only a completed share reports an analytics
 * event.
 */
package com.fenlezo.tao800.share.operations.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.util.ArrayList;

import unnamed.ToastUtil;

/**
 * QQ分享
 * <p/>
 */
public class QQShareActivity extends Activity implements IUiListener {
    private String shareContent;
    private String shareTitle;
    private String imageUrl;
    private String shareUrl;

    private String shareSource;
    private String daDianSource;
    private String dealId;

    private boolean isShareV2;
    private int shareType;

    private Context context;

    private int entranceType;

    /**
     * Writes each argument under the extra key that onCreate reads. The type parameter is stored
     * as entranceType, and baseBitmap is passed on as the image URL.
     */
    public static void startShare(Activity activity, String content,
                                  String shareUrl, String baseBitmap, String title, int type, int
                                          shareType, String daDianSource, String shareSource,
                                  String dealId) {
        Intent intent = new Intent(activity, QQShareActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("imgUrl", baseBitmap);
        intent.putExtra("title", title);
        intent.putExtra("entranceType", type);
        intent.putExtra("mShareType", shareType);
        intent.putExtra("mDaDianSourceH5", daDianSource);
        intent.putExtra("mShareSourceH5", shareSource);
        intent.putExtra("mDealId", dealId);
        activity.startActivity(intent);
    }

    public static void startShareV2(Activity activity, String content,
                                    String shareUrl, String imgUrl, String title,
                                    int shareType, String mDaDianSourceH5, String mShareSourceH5) {
        Intent intent = new Intent(activity, QQShareActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("shareUrl", shareUrl);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("title", title);
        intent.putExtra("mShareType", shareType);
        intent.putExtra("mDaDianSourceH5", mDaDianSourceH5);
        intent.putExtra("mShareSourceH5", mShareSourceH5);
        intent.putExtra("isShareV2", true);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        shareContent = getIntent().getStringExtra("content");
        shareUrl = getIntent().getStringExtra("shareUrl");
        imageUrl = getIntent().getStringExtra("imgUrl");
        shareTitle = getIntent().getStringExtra("title");
        // Defaults apply when an extra is absent: share type 1 here, and below, isShareV2 false
        // and entrance type 5.
        shareType = getIntent().getIntExtra("mShareType", 1);

        daDianSource = getIntent().getStringExtra("mDaDianSourceH5");
        shareSource = getIntent().getStringExtra("mShareSourceH5");
        dealId = getIntent().getStringExtra("mDealId");
        isShareV2 = getIntent().getBooleanExtra("isShareV2", false);
        entranceType = getIntent().getIntExtra("entranceType", 5);
        // A new SDK instance is created on each launch and kept only as a local variable.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

        Bundle params = new Bundle();
        params.putString("title", shareTitle);
        params.putString("summary", shareContent);
        params.putString("targetUrl", shareUrl);

        // Type 4 sends a single image URL string under "imageUrl", while type 5 puts a one-element
        // string list under the same key.
        if (shareType == 4) {
            //分享到QQ
            params.putInt("req_type", 1);
            params.putString("imageUrl", imageUrl);
            mTencent.shareToQQ((Activity) context, params, this);
        } else if (shareType == 5) {
            //分享qq空间
            ArrayList<String> imgArr = new ArrayList<>();
            imgArr.add(imageUrl);
            params.putStringArrayList("imageUrl", imgArr);
            params.putInt("req_type", 1);
            mTencent.shareToQzone((Activity) context, params, this);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two SDK request codes are handled. Without data, nothing is forwarded and the
        // activity finishes directly. With data, the SDK dispatches to this listener, whose
        // callbacks finish the activity.
        if (requestCode == 10103
                || requestCode == 10104) {
            if (data != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, this);
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the label for the "suc" event. V2 uses only the share type and the H5 source, so type
     * 4 with "x" gives "t:4,x". Otherwise the source is the H5 share source, or the entrance type
     * when that is empty, and entrance 12 or 14 overrides it. Entrance 12, type 4, empty
     * daDianSource and deal 77 yield "t:4,s:roompic,d:77". Entrance 99 sends nothing.
     */
    private void reportAnalytics() {
        if (isShareV2) {
            String dd = "t:" + shareType + "," + daDianSource;
            Analytics.onEvent(Tao800Application.getInstance(), "suc", dd);
        } else {
            String source;
            if (ToastUtil.isEmpty(shareSource)) { // 可能存在null的情况
                source = entranceType + "";
            } else {
                source = shareSource;
            }
            if (entranceType == 12) {
                source = "roompic";
            }
            if (entranceType == 14) {
                source = "brand";
            }

            String dd = ToastUtil.isEmpty(daDianSource) ? "t:" + shareType + ",s:" + source + ",d:" + dealId : "t:" + shareType + ",s:" + source + "," + daDianSource;
            if (entranceType != 99) {
                Analytics.onEvent(Tao800Application.getInstance(), "suc", dd);
            }
        }
    }

    @Override
    public void onComplete(Object arg0) {
        // Entrance 8 gets no success toast, but still notifies ToastUtil, reports analytics and
        // finishes.
        if (entranceType != 8) {
            ToastUtil.show(context, "分享成功！");
        }
        ToastUtil.onShareSuccess();
        reportAnalytics();
        finish();
    }

    @Override
    public void onError(UiError arg0) {
        // Error and cancel differ only in the toast text. Both call onShareFail and report no
        // analytics.
        ToastUtil.show(context, "分享失败");
        ToastUtil.onShareFail();
        finish();
    }

    @Override
    public void onCancel() {
        ToastUtil.show(context, "分享取消");
        ToastUtil.onShareFail();
        finish();
    }
}
