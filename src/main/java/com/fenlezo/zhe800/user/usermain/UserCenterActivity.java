/*
 * Hosts the user center. On first creation it adds a UserCenterFragmentV2 to the container. When a
 * started activity returns RESULT_OK, onActivityResult passes the request code to handleAction.
 * handleAction opens the matching destination: an H5 or web page through WebSchemeLauncher, or an
 * in-app scheme through SchemeHelper. Analytics type is null and the view key is 0.
 */
package com.fenlezo.zhe800.user.usermain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.AnalysisType;
import unnamed.CommonUtils;
import unnamed.NetworkUtils;
import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.UserListLayoutRes;
import unnamed.ViewIds9;
import unnamed.WebSchemeLauncher;
import androidx.fragment.app.FragmentTransaction;

public class UserCenterActivity extends FaceBaseActivity_1 {
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, UserCenterActivity.class));
    }

    @Override
    public AnalysisType getAnalyticsType() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(UserListLayoutRes.layer_user_activity);
        // With the window background cleared, only the layout and fragment draw, so the screen is
        // not filled twice.
        getWindow().setBackgroundDrawable(null);
        // After re-creation the fragment manager restores the existing fragment, so adding one
        // only on a fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            UserCenterFragmentV2 homeFragment = new UserCenterFragmentV2();
            // Using the class name as the tag lets the fragment be found again with
            // findFragmentByTag.
            transaction.add(ViewIds9.container, homeFragment, UserCenterFragmentV2.class.getName());
            transaction.commit();
        }
    }

    @Override
    public int getViewKey() {
        return 0;
    }

    /**
     * Each request code selects one destination, and several H5 addresses get tracking parameters
     * appended by CommonUtils before opening. Codes 100 and 168 both lead to the coupons page, and
     * an unmatched code falls to the empty default.
     */
    public final void handleAction(int requestCode) {
        switch (requestCode) {

            case 154:
                WebSchemeLauncher.openH5Page(UserCenterActivity.this, CommonUtils.appendTrackingParams(
                        CommonUtils.getH5UrlByKey("cart")), null);
                break;
            case 181:
                // Reads the application's pendingUrl as it stands when the result arrives, so that
                // field must already hold the page address.
                WebSchemeLauncher.openWebPage(UserCenterActivity.this, "我的评价", Tao800Application.pendingUrl);
                break;
            case 210:
                WebSchemeLauncher.openH5Page(UserCenterActivity.this, NetworkUtils.getNetwork().MY_WALLET, null);
                break;
            case 115:
                SchemeHelper.startFromAllScheme(UserCenterActivity.this, "zhe800://m.zhe800.com/mid/deal/favorites");
                break;
            case 100:
            case 168:
                WebSchemeLauncher.openH5Page(UserCenterActivity.this, CommonUtils.appendTrackingParams(
                        CommonUtils.getH5UrlByKey("my_coupons")), "from_user_center");
                break;
            case 107:
                // TextUtils.isEmpty covers both a missing and an empty "mypoint" preference;
                // either case opens the fixed score page instead.
                String myPointsUrl = PreferenceUtil.getString(PrefKeys.USER_PREFS, "mypoint");
                WebSchemeLauncher.openH5WithTitle(UserCenterActivity.this, TextUtils.isEmpty(myPointsUrl) ?
                        "http://m.shop.example/mz/my_score" : myPointsUrl, "我的积分");
                break;
            case 159:
                WebSchemeLauncher.openH5Page(UserCenterActivity.this, CommonUtils.appendTrackingParams(
                        CommonUtils.getH5UrlByKey("invite_page")), null);
                break;
            case 158:
                WebSchemeLauncher.openH5Page(UserCenterActivity.this, CommonUtils.appendTrackingParams(
                        NetworkUtils.getNetwork().GET_GIVE_NEW_GIFTS), null);
                break;
            case 202:
                WebSchemeLauncher.openH5Page(UserCenterActivity.this, NetworkUtils.getNetwork().AFTER_SALES_SERVICE,
                        "from_after_sales_service");
                break;
            case 161:
                SchemeHelper.startFromAllScheme(UserCenterActivity.this, "zhe800://m.zhe800.com/mid/account/mcenter");
                break;
            case 182:
                // The address for this page is the application's pendingScheme field at the time
                // of the result.
                WebSchemeLauncher.openWebPage(UserCenterActivity.this, "我的投诉", Tao800Application.pendingScheme);
                break;
            case 109:
                SchemeHelper.startFromAllScheme(UserCenterActivity.this, "zhe800://m.zhe800.com/mid/order_list");
                break;
            case 198:
                // These three codes share the order list scheme and differ only in the order_type
                // query; for example, 198 produces the scheme followed by "?order_type=1" and 200
                // by "?order_type=3".
                SchemeHelper.startFromAllScheme(UserCenterActivity.this, "zhe800://m.zhe800.com/mid/order_list" +
                        String.format("?%s=1", "order_type"));
                break;
            case 199:
                SchemeHelper.startFromAllScheme(UserCenterActivity.this, "zhe800://m.zhe800.com/mid/order_list" +
                        String.format("?%s=2", "order_type"));
                break;
            case 200:
                SchemeHelper.startFromAllScheme(UserCenterActivity.this, "zhe800://m.zhe800.com/mid/order_list" +
                        String.format("?%s=3", "order_type"));
                break;
            case 156:
                WebSchemeLauncher.openH5Page(UserCenterActivity.this, "http://g.shop.example/telecom/index", null);
                break;
            // Any other code, including results from requests not listed here, does nothing.
            default:

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results never reach handleAction, so the user simply stays on the
        // user center.
        if (resultCode == RESULT_OK) {
            handleAction(requestCode);
        }
    }
}
