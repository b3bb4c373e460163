/*
 * Base activity that works out how the screen was launched and exposes the page-tracking fields
 * through PageInfoHolder. onCreate turns off the automatic analytics of BaseFragmentActivity1 and
 * then runs analsForPush on the launching intent. analsForPush may start the splash activity and
 * finish this one before any subclass setup; it signals that through isNotShowView. A push id read
 * from the intent is kept in mPushId for getPushId, and initShareData fills mShareInfo
 * asynchronously from the share endpoint.
 */
package com.fenlezo.tao800.share.activities.abstracts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.deskWidget.ShowDeskImageService;
import com.fenlezo.tao800.share.activities.SplashActivity;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.HttpClient;
import unnamed.ListUtil;
import unnamed.LogUtil2;
import unnamed.PageInfoHolder;
import unnamed.PreferenceUtil;
import unnamed.RequestParams2;
import unnamed.ShareInfo;
import unnamed.StringUtil;
import unnamed.ToastUtil;

public class BaseAnalsActivity2 extends BaseFragmentActivity1 implements PageInfoHolder
{

    /**
     * Set by analsForPush from "poll_push_event" or, when that is empty, from
     * "poll_loacl_push_type". It is null when neither extra is present.
     */
    public String mPushId;

    /**
     * Null until the request sent by initShareData returns a body that parses; it is written from
     * the HTTP callback.
     */
    public ShareInfo mShareInfo;

    protected String mPageId = "";

    protected String mPageName = "";

    protected String mModelName = "";
    
    /**
     * True when analsForPush finished the activity to show the splash screen, so subclasses can
     * check it after super.onCreate and skip building their views.
     */
    public boolean isNotShowView=false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ListUtil.init();
        // Turns off the base class's automatic Analytics.onResume/onPause for this activity and
        // its subclasses.
        setEnableAutoAnalysis(false);
        // May call super.finish() and return early, so subclass code running after super.onCreate
        // should check isNotShowView.
        analsForPush(getIntent());

    }

    public void initShareData(int shareType)
    {
        RequestParams2 params = new RequestParams2();
        params.put("share_type", shareType);
        // Sends the share type as the "share_type" parameter. Only a 200 response with a non-empty
        // body is parsed into mShareInfo; a parse failure is only logged and keeps the previous
        // value.
        HttpClient.getInstance().send(ApiUrls.getUrl(params.build(), ApiUrls.getInstance().shareUrl),
                new HttpClient.ResponseCallback()
                {
                    @Override
                    public void onResponse(int code, String data)
                    {
                        if (code == 200 && !StringUtil.isEmpty(data))
                        {
                            try
                            {
                                JSONObject object = new JSONObject(data);
                                mShareInfo = new ShareInfo(object);
                            }
                            catch (Exception e)
                            {
                                LogUtil.d(e.getMessage());
                            }
                        }
                    }
                }, new Object[0]);
    }

    public void analsForPush(Intent intent)
    {
        // widget分析
        String widget = intent.getStringExtra("widget_event");
        if (!StringUtil.isEmpty(widget))
        {
            // Records the widget in preferences and may start its image service before deciding
            // about the splash screen.
            checkSerWidget();
            // 如果是从destime进入主程序，则开启splash
            if (((Tao800Application) (Tao800Application.getInstance())).isShowSplash())
            {
                startActivity(new Intent(BaseAnalsActivity2.this, SplashActivity.class));
                // 停止本activity的显示
                LogUtil2.log("fromWidget end:" + widget);
                isNotShowView=true;
                super.finish();
                return;
            }else{
                isNotShowView=false;
            }
        }
        // 通过banner进入应用
        if (!ToastUtil.isEmpty(widget))
        {
            int pos = intent.getIntExtra("imgIndex", -1);
            String key = intent.getStringExtra("bannerId");
            if (pos != -1 && !ToastUtil.isEmpty(key))
            {
                Analytics.onEvent(Application.getInstance(), "b", "d:" + key + ",s:" + pos + ",t:8");
            }
        }

        // 通过push进入应用

        mPushId = intent.getStringExtra("poll_push_event");
        // A local push type is used only when no push event id is present, and it is not reported
        // here; only a push event id produces an event.
        if (TextUtils.isEmpty(mPushId))
        {
            if (intent.hasExtra("poll_loacl_push_type"))
            {
                mPushId = intent.getStringExtra("poll_loacl_push_type");
            }
        }
        else
        {
            Settings.init(this);
            // The event name is "xmpc" when Tao800Application.isXiaoMi() is true, otherwise "pc",
            // with the id as "d:<id>". It is flushed straight away.
            Analytics.onEvent(Application.getInstance(), (Tao800Application.isXiaoMi() ? "xmpc" : "pc"), "d:" + mPushId);
            Analytics.flush();
        }
    }

    private void checkSerWidget()
    {
        // Once the preference flag is set, later widget launches skip the service start entirely.
        if (!PreferenceUtil.getBoolean("widget_is_on_desk"))
        {
            PreferenceUtil.putBoolean("widget_is_on_desk", true);

            // The static serviceRunning flag keeps an already running service from being started
            // again.
            if (!ShowDeskImageService.serviceRunning)
            {
                startService(new Intent(BaseAnalsActivity2.this, ShowDeskImageService.class));
            }
        }
    }

    public boolean isNeedLogin(int resultCode, String resultText)
    {
        return ToastUtil.isNeedLogin(this, resultCode, resultText);
    }

    @Override
    public String getPageId()
    {
        return mPageId;
    }

    @Override
    public void setPageId(String pageId)
    {
        this.mPageId = pageId;
    }

    public void setModelName(String modelName)
    {
        this.mModelName = modelName;
    }

    @Override
    public String getModelName()
    {
        return mModelName;
    }

    @Override
    public String getScheme()
    {
        // Returns null here; BaseContainerActivity3 overrides it to return the scheme channel.
        return null;
    }

    @Override
    public String getPushId()
    {
        return mPushId;
    }

    @Override
    public String getPageName()
    {
        return mPageName;
    }

    @Override
    public void setPageName(String pageName)
    {
        this.mPageName = pageName;
    }
}
