/*
 * A new-user dialog built on ImgDialog that offers sign-in reward points. showDialog asks
 * URL_CHECK_GIFT for an image URL, but only while the "has_add_91" preference is empty and the
 * HAS_SHOW_NEW_USER_INTEGRAL flag is false. It then loads that image. isCouldShowIntegralDialog
 * shows the dialog at once to logged-out users, or, for logged-in users, only after SIGN_URL
 * reports they have not signed in. Showing the dialog, or finding the user already signed in, sets
 * the flag so the offer stops. The bitmap is recycled on dismiss or in the already-signed-in case.
 */
package com.fenlezo.tao800.components;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.zhe800.sign.activity.NewSignActivity;
import com.fenlezo.zhe800.user.activities.UserAccountBindActivity;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.Tao800Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新用户返签到送积分
 */

public class NewUserReturnIntegralDialog extends ImgDialog {
    private Bitmap dialogBitmap;

    public NewUserReturnIntegralDialog(Context context) {
        super(context);
        // Only this constructor sets the image height and hides the close image. The themed
        // constructor keeps the base-class defaults.
        ImageHeight = 530;
        mInvisibleCloseImage.setVisibility(View.GONE);
    }

    public NewUserReturnIntegralDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void showDialog() {
        // The base dialog setup runs first; the network check may start only afterwards.
        super.showDialog();
        if (TextUtils.isEmpty(PreferencesUtils
                .getString("has_add_91"))
                &&
                !PreferencesUtils.getBoolean(IntentBundleFlag.HAS_SHOW_NEW_USER_INTEGRAL)) {
            ParamBuilder param = new ParamBuilder();
            param.append("image_model", "webp");
            NetworkWorker
                    .getInstance()
                    .get(
                            Tao800API.parseGetUrl(
                                    param.getParamList(),
                                    Tao800API.getNetwork().URL_CHECK_GIFT),
                            new NetworkWorker.ICallback() {
                                @Override
                                public void onResponse(int i, String s) {
                                    // Only a 200 reply with a body is parsed. An image is loaded
                                    // only when image_url passes the Tao800Util.isNull check, and
                                    // parse errors are logged and dropped.
                                    if (i == 200
                                            && !TextUtils
                                            .isEmpty(s)) {
                                        try {
                                            JSONObject jAccess = new JSONObject(
                                                    s);
                                            String mUrl = jAccess
                                                    .optString("image_url");
                                            if (!Tao800Util.isNull(mUrl)) {
                                                saveSignReturnIntegralImage(mUrl);
                                            }
                                        } catch (Exception e) {
                                            LogUtil.w(e);
                                        }
                                    }

                                }
                            });
        }
    }

    @Override
    public void clickToTarget() {
        checkGoToSign();
    }

    @Override
    public void checkGoToSign() {
        if (!Session2.isLogin()) {
            UserLoginActivity.invoke((Activity) mContext,
                    163);

        } else {
            if (TextUtils.isEmpty(Session2.getLoginUser().getPhoneNumber())) {
                UserAccountBindActivity.invoke((Activity) mContext,
                        164,
                        164
                );
            } else {
                if (isShowing()) dismiss();
                NewSignActivity.startWithPage((Activity) mContext, 1);
            }
        }
    }

    private void saveSignReturnIntegralImage(String mUrl) {
        // Only a completed load stores the bitmap and continues. A failed or cancelled load leaves
        // dialogBitmap null, so nothing is shown.
        Image13lLoader
                .getInstance()
                .loadImage(mUrl,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap image) {
                                dialogBitmap = image;
                                isCouldShowIntegralDialog();

                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                            }
                        });
    }

    private void isCouldShowIntegralDialog() {
        // The preference conditions are checked again after the asynchronous load, and a loaded
        // bitmap is also required.
        if (TextUtils.isEmpty(PreferencesUtils
                .getString("has_add_91"))
                &&
                !PreferencesUtils.getBoolean(IntentBundleFlag.HAS_SHOW_NEW_USER_INTEGRAL)
                && dialogBitmap != null) {
            if (!Session2.isLogin()) {
                ShowNewUserSignReturnIntegralDialog();
            } else {
                //已经登入判断是否签到，如果没有签到则显示签到返积分
                checkSignStatus();
            }
        }
    }

    /**
     * 检测用户是否已经签到(已签到不弹签到返积分的弹窗)
     */
    private void checkSignStatus() {
        // The POST sends checkin "0" with the channel, plus the cookie for ParamBuilder.DOMAIN, so
        // the request carries the user's login session.
        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("checkin", "0");
        String channel = Tao800Util.getChannel();
        params.put("channel", channel);
        requester.setParams(params);
        requester.setCookie(CookieTable.getInstance().getCookieByDomain(
                ParamBuilder.DOMAIN));
        NetworkWorker.getInstance().post(
                Tao800API.getNetwork().SIGN_URL, new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int i, String s) {
                        if (i == 200 && !TextUtils.isEmpty(s)) {
                            JSONObject obj;
                            try {
                                obj = new JSONObject(s);
                                int hasSigned = obj.optInt("signin");
                                // A signin value of 0 shows the dialog. Any other value frees the
                                // bitmap and sets the flag, so the offer is not made again.
                                if (hasSigned == 0) {
                                    ShowNewUserSignReturnIntegralDialog();
                                } else {
                                    if (dialogBitmap != null && !dialogBitmap.isRecycled()) {
                                        dialogBitmap.recycle();
                                        dialogBitmap = null;
                                    }
                                    PreferencesUtils.putBoolean(IntentBundleFlag.HAS_SHOW_NEW_USER_INTEGRAL, true);
                                }
                            } catch (Exception e) {
                                LogUtil.w(e);
                            }
                        }
                    }
                }, requester);
    }

    private void ShowNewUserSignReturnIntegralDialog() {
        // The bitmap goes into the image view and the dialog is shown. The flag is then saved so
        // later checks fail. Dismissing recycles the bitmap.
        if (dialogBitmap != null) {
            initDownImg(dialogBitmap);
            show();
            PreferencesUtils.putBoolean(IntentBundleFlag.HAS_SHOW_NEW_USER_INTEGRAL, true);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dialogBitmap != null && !dialogBitmap.isRecycled()) {
                        dialogBitmap.recycle();
                        dialogBitmap = null;
                    }
                }
            });
        }
    }

}
