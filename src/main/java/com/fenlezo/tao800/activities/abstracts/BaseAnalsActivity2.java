/*
 * Base activity that handles analytics for how the activity was launched, and holds the
 * page-tracking fields read through PageKeyable. onCreate starts analytics, turns off automatic
 * analysis and passes the launch intent to analsForPush. That method may redirect desktop-widget
 * launches to SplashActivity and finish at once, records banner clicks, and stores and reports the
 * push id. Subclasses also get an asynchronous fetch of share text and a check that sends the user
 * to login when a response shows the session has ended.
 */
package com.fenlezo.tao800.activities.abstracts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.PageKeyable;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.deskWidget.ShowDeskImageService;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.SplashActivity;
import com.fenlezo.tao800.activities.UserLoginActivity;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.ShareInfo;
import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计相关
 */
public class BaseAnalsActivity2 extends BaseFragmentActivity1
        implements PageKeyable {


    /**
     * Filled only when the share request returns HTTP 200 with valid JSON; stays null until then,
     * and also after a failure.
     */
    protected ShareInfo mShareInfo;
    /**
     * Taken from "poll_push_event", or from "poll_loacl_push_type" when the first is empty;
     * subclasses use it to tell a push launch apart.
     */
    protected String mPushId;
    protected String mPageId = "";
    protected String mPageName = "";
    /**
     * True when a widget launch was sent on to SplashActivity and this activity finished during
     * onCreate.
     */
    protected boolean isNotShowView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tao800Util.initAnalytics();
        setEnableAutoAnalysis(false);
        // Needs a non-null intent because analsForPush calls getStringExtra on it directly.
        analsForPush(getIntent());


    }


    /**
     * 获取分享摘要信息
     *
     * @param entry 分享类型
     */
    protected void initShareData(int entry) {
        ParamBuilder paramBuilder = new ParamBuilder();
        paramBuilder.append("share_type", entry);
        // Fire-and-forget GET request; a non-200 code or an empty body leaves mShareInfo
        // unchanged.
        NetworkWorker.getInstance().get(Tao800API.parseGetUrl(paramBuilder.getParamList(), Tao800API.getNetwork().GET_SOCIAL_SHARE_CONTENT),
                new NetworkWorker.ICallback() {

                    @Override
                    public void onResponse(int httpCode, String content) {
                        if ((httpCode == 200) && (!StringUtil.isEmpty(content))) {

                            try {
                                JSONObject obj = new JSONObject(content);
                                mShareInfo = new ShareInfo(obj);
                            } catch (JSONException e) {
                                LogUtil.d(e.getMessage());
                            }

                        }
                    }
                });

    }

    // 分析通知事件
    public void analsForPush(Intent intent) {

        String fromWidget = intent.getStringExtra("widget_event");
        if (!StringUtil.isEmpty(fromWidget)) {

            // Widget launches also make sure the desk-image service is running.
            checkSerWidget();
            if (((Tao800Application) Tao800Application.getInstance()).isNewVison()) {

                Intent in = new Intent(this, SplashActivity.class);
                startActivity(in);

                Su.log("fromWidget end:" + fromWidget);
                isNotShowView = true;
                // Calls super.finish directly, so a finish override in a subclass, such as
                // ZhiCategoryActivity's, does not run. The return also skips the banner and push
                // analytics below.
                super.finish();
                return;
            } else {
                isNotShowView = false;
            }
        }

        //精选单品和专题点击量统计
        if (!Tao800Util.isNull(fromWidget)) {
            int index = intent.getIntExtra("imgIndex", -1);
            String bannerId = intent.getStringExtra("bannerId");
            // Counts a banner click only when both the index and the banner id were passed.
            // Example: bannerId "12" at index 3 sends "d:12,s:3,t:8".
            if (index != -1 && !Tao800Util.isNull(bannerId)) {
                Analytics.onEvent(Application.getInstance(), "b", "d:" + bannerId + ",s:" + index + ",t:8");
            }
        }

        mPushId = intent.getStringExtra("poll_push_event");
        if (TextUtils.isEmpty(mPushId)) {
            if (intent.hasExtra("poll_loacl_push_type")) {
                mPushId = intent.getStringExtra("poll_loacl_push_type");
            }
        } else {

            // Settings are loaded before the event, and the event is flushed right away, so the
            // push open is sent without waiting for a batch.
            Settings.init(this);

            //mi推送数据统计
            Analytics.onEvent(Application.getInstance(), Tao800Application.isSettingMIPushOpen() ? "xmpc" : "pc", "d:" + mPushId);
            Analytics.flush();
        }

    }


    /**
     * 检测桌面
     */
    private void checkSerWidget() {

        // Runs only on the first widget launch: the flag is set to true and the service is started
        // only if it is not already running.
        boolean isaddwid = PreferencesUtils.getBoolean("widget_is_on_desk");
        if (!isaddwid) {
            PreferencesUtils.putBoolean("widget_is_on_desk", true);

            //如果没有开启,再去开启
            if (!ShowDeskImageService.isThisServiceOn) {
                Intent in = new Intent(this, ShowDeskImageService.class);
                startService(in);
            }
        }
    }

    /**
     * 单点确认，以及是否需要登录
     *
     * @param httpCode
     * @param content
     */
    protected boolean isNeedLogin(int httpCode, String content) {
        // Returns true and opens login when the session is over, either as HTTP 401 or as HTTP 200
        // with "status" equal to 0. Both cases mark the user table, clear the HTTP client's
        // cookies and remove cookies stored for ParamBuilder.DOMAIN.
        if (httpCode == 401) {
            //从休眠转化为激活态
            UserTable.getInstance().update(true);
            NetworkWorker.getInstance().getHttpClient().getCookieStore().clear();
            CookieTable.getInstance().removeCookieByDomain(ParamBuilder.DOMAIN);
            UserLoginActivity.invoke(BaseAnalsActivity2.this);
            return true;
        } else {
            if (httpCode == 200) {
                try {
                    // Starts at -1 so a response without "status" counts as still logged in.
                    int status = -1;
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.has("status")) {
                        status = jsonObject.optInt("status");
                    }
                    if (status == 0) {
                        //从休眠转化为激活态
                        UserTable.getInstance().update(true);
                        NetworkWorker.getInstance().getHttpClient().getCookieStore().clear();
                        CookieTable.getInstance().removeCookieByDomain(ParamBuilder.DOMAIN);
                        UserLoginActivity.invoke(BaseAnalsActivity2.this);
                        return true;
                    } else {
                        return false;
                    }
                } catch (JSONException e) {
                    // A 200 body that is not JSON is treated as still logged in.
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }
    }


    @Override
    public String getPageId() {
        return mPageId;
    }

    @Override
    public void setPageId(String pageId) {
        this.mPageId = pageId;

    }

    @Override
    public String getScheme() {
        // No scheme here; BaseContainerActivity3 overrides this to return the scheme channel.
        return null;
    }

    @Override
    public String getPushId() {
        return mPushId;
    }

    @Override
    public String getPageName() {
        return mPageName;
    }

    @Override
    public void setPageName(String pageName) {
        this.mPageName = pageName;
    }
}
