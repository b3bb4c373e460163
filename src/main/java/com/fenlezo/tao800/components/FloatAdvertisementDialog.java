/*
 * Extends ImgDialog to show a floating advertisement image fetched from the common banner
 * endpoint. showDialog reads the user role, loads the last banner id stored for that role into
 * oldId, and then checks stored start counts and flags to decide whether to request banners. Each
 * returned banner whose id differs from oldId and whose time window includes now has its image
 * loaded, its pointUrl recorded, its id stored for the role and an event logged. The dialog
 * appears only after the image finishes loading. Clicking the image opens pointUrl in a web view
 * and logs a second event.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.framework.image.universalimageloader.core.assist.ImageLoadingListener;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.zhe800.framework.share.CommonBanner;
import com.fenlezo.tao800.parser.ModelParser;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.DateUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import java.net.HttpURLConnection;
import java.util.List;

public class FloatAdvertisementDialog extends ImgDialog {

    /**
     * Sent as the ad_type parameter of the banner request.
     */
    private static final int FLOAT_ADVERTISEMENT = 2;
    /**
     * Role codes compared against Tao800Util.getUserRole(); each one has its own preference key
     * holding the last banner id shown.
     */
    private static final String USER_MAN = "1";
    private static final String USER_MATHER = "6";
    private static final String USER_WOMAN = "4";

    /**
     * nowId is the id of the banner being examined; oldId is the stored id for the role and stays
     * -1 when the role is empty or matches none of the three codes.
     */
    int nowId = -1;
    int oldId = -1;
    /**
     * Link of the most recent banner that passed the checks; both clickToTarget and the analytics
     * events use it.
     */
    private String pointUrl ;

    private Window window;

    public FloatAdvertisementDialog(Context context) {
        super(context);
        // ImageHeight and mCloseImage come from ImgDialog; this dialog hides the close image.
        ImageHeight = 960;
        mCloseImage.setVisibility(View.GONE);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        String userRole = Tao800Util.getUserRole();
        // Runs before loadAndShowImg so that oldId is already set when the callback compares ids.
        getParamInfo(userRole);
        if (Tao800Util.isOldUesr()) {
            // For old users, any stored start count of zero or more triggers the request.
            if (PreferencesUtils.getInteger(IntentBundleFlag.START_TIMES) >= 0) {
                loadAndShowImg(userRole);
            }
        } else {
            // Either check is enough. When both flags are true, the request is still issued
            // once.
            if (PreferencesUtils.getInteger(IntentBundleFlag.START_TIMES) >= 1
                    && PreferencesUtils.getBoolean(IntentBundleFlag.HAS_SHOW_NEW_USER_INTEGRAL)) {
                loadAndShowImg(userRole);
            } else if (PreferencesUtils.getInteger(IntentBundleFlag.START_TIMES) >= 1
                    && PreferencesUtils.getBoolean(IntentBundleFlag.IS_SHOW_FLOAT_DIALOG)) {
                loadAndShowImg(userRole);
            }
        }
    }

    private void loadAndShowImg( final String userRole) {
        ParamBuilder pb = new ParamBuilder();
        // user_type is "1" for an old user and "0" otherwise.
        pb.append("user_type",  Tao800Util.isOldUesr() ? "1" : "0");
        pb.append("user_role",userRole);
        pb.append("ad_type", FLOAT_ADVERTISEMENT);
        pb.append("image_model","webp");
        NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(),
                Tao800API.getNetwork().COMMON_BANNER_URL), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                if (status == HttpURLConnection.HTTP_OK && !TextUtils.isEmpty(result)) {
                    try {
                        List<CommonBanner> mBannerList = (List<CommonBanner>) ModelParser
                                .parseAsJSONArray(result, 145);
                        if (mBannerList != null) {
                            int length = mBannerList.size() ;
                            if (length > 0) {
                                // The loop does not stop at the first match: each matching banner
                                // starts its own image load, and the last match leaves its
                                // pointUrl and id in place.
                                for (int i = 0; i < length; i++) {
                                    CommonBanner commonBanner = mBannerList.get(i);
                                    nowId = commonBanner.getId();
                                    // A banner whose id equals the one stored for this role is
                                    // skipped; for example, with 12 stored and a response of [12,
                                    // 15], only 15 is considered.
                                    if (oldId != nowId) {
                                        // A banner counts as active only if its end time is after
                                        // now and its begin time is before now.
                                        if (DateUtil.afterNow(commonBanner.getEndTime()) && DateUtil.beforeNow(commonBanner.getBeginTime())) {
                                            loadBitmap(commonBanner);
                                            pointUrl = commonBanner.getPointUrl();
                                            // Saves nowId under the role's key, so the same banner
                                            // is skipped next time; roles outside the three codes
                                            // store nothing.
                                            updateParamInfo(userRole);
                                            Analytics2.onEvent("home", "home", "float", "1",Tao800Util.encodeUrl(pointUrl), "1");
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or processing exception is logged, and no image is loaded
                        // after it.
                        LogUtil.w(e);
                    }
                }
            }
        }, new Object[0]);
    }

    /**
     * An empty role, or a role that matches none of the codes, leaves oldId at -1.
     */
    private void getParamInfo(String userRole) {
        if(!Tao800Util.isNull(userRole)){
            if (userRole.equals(USER_MAN)) {
                oldId = PreferencesUtils.getInteger(IntentBundleFlag.MAN_FLOAT_ID);
            } else if (userRole.equals(USER_WOMAN)) {
                oldId = PreferencesUtils.getInteger(IntentBundleFlag.FEMALE_FLOAT_ID);
            } else if (userRole.equals(USER_MATHER)) {
                oldId = PreferencesUtils.getInteger(IntentBundleFlag.MOTHER_FLOAT_ID);
            }
        }
    }

    private void updateParamInfo(String userRole) {
        if (USER_MAN.equals(userRole)) {
            PreferencesUtils.putInteger(IntentBundleFlag.MAN_FLOAT_ID, nowId);
        }else if(USER_WOMAN.equals(userRole)){
            PreferencesUtils.putInteger(IntentBundleFlag.FEMALE_FLOAT_ID,nowId);
        }else if(USER_MATHER.equals(userRole)){
            PreferencesUtils.putInteger(IntentBundleFlag.MOTHER_FLOAT_ID, nowId);
        }
    }

    /**
     * Applies the dilogOut animation style; the window attributes are read and set back without
     * change.
     */
    private void windowDeploy() {
        window = getWindow(); // 得到对话框窗口
        window.setWindowAnimations(R.style.dilogOut); // 设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);// 设置生效
    }

    private void loadBitmap(CommonBanner commonBanner) {
        String imgUrl = commonBanner.getImgUrl();
        if (!Tao800Util.isNull(imgUrl)) {
            Image13lLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The dialog is shown only after a successful load; a failed or cancelled load
                    // leaves it hidden.
                    initDownImg(loadedImage) ;
                    windowDeploy();
                    show() ;
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    @Override
    public void clickToTarget() {
        // Opens pointUrl with a float referrer added and an empty title, then logs the click with
        // "2" where the impression logged "1".
        CommonWebViewActivity5_W2.invoke(mContext, "", Tao800Util.getStandardUrlForActionAddRefer(pointUrl, "float"));
        Analytics2.onEvent("home", "home", "float", "1",Tao800Util.encodeUrl(pointUrl), "2");
    }
}
