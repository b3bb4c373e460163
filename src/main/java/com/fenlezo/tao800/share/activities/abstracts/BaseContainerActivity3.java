/*
 * Base activity for screens wrapped in a BaseLayout with a shared title bar and search bar.
 * setView builds the BaseLayout, sets it as the content view and registers this activity for
 * title-bar clicks. onClick maps each clicked view id to a numeric code passed to
 * handleTitleBarEvent or handleTitleSearchBarEvent. schemeAnalysis stores the channel and url from
 * a deep link; on resume these and the push id from BaseAnalsActivity2 decide which EventTracker
 * events are sent. On resume the ImageLoader flush-cache flag is cleared; on pause it is set and
 * the cache cleared while needFlushCache is true.
 */
package com.fenlezo.tao800.share.activities.abstracts;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.zhe800.framework.analytics.Analytics;

import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.ToastUtil;

public abstract class BaseContainerActivity3 extends BaseAnalsActivity2 implements View.OnClickListener
{
    /**
     * Subclasses set this false to keep ImageLoader's cache across onPause.
     */
    public  boolean needFlushCache = true;
    public BaseLayout baseLayout;
    public boolean isFromScheme = false;// 是否由scheme回退的,默认不是。只有scheme回退的时候为true.
    public boolean isGoHomeAfterBack = false;// 是否ｇｏＨｏｍｅ在回退后，defult is false

    /**
     * Taken from the "schemechannel" query parameter; getScheme returns it, and it stays null
     * until schemeAnalysis runs.
     */
    String schemeChannel;
    /**
     * Taken from the "url" query parameter and returned by getPushSchemeUrl.
     */
    String mCurrentUrl;

    /**
     * Cleared after a push or scheme event is sent, so tracking happens on the first resume that
     * has one. If neither is present it stays true and the check repeats on later resumes.
     */
    private boolean isExecuteOnce = true;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The theme is chosen before super.onCreate, since Android applies a theme only to views
        // inflated after it is set.
        if(ToastUtil.isNight()){
            setTheme(R.style.ContentOverlayNoAnimation);
        }else{
            setTheme(R.style.ContentOverlay);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (isExecuteOnce)
        {

            // For a push, a scheme url reports the page as "web" with the url. Otherwise the page
            // name is reported, except that push id "share" reports "share" itself.
            if (!ToastUtil.isEmpty(getPushId()))
            {

                if (!ToastUtil.isEmpty(getPushSchemeUrl()))
                {// push不加PageNme
                    EventTracker.trackEvent("push", "push_" + getPushId(), "web", "1", getPushSchemeUrl());
                }
                else
                {// push 加pageName

                    if (getPushId().equals("share"))
                    {
                        EventTracker.trackEvent("push", "push_" + getPushId(), getPushId(), "1");
                    }
                    else
                    {

                        EventTracker.trackEvent("push", "push_" + getPushId(), getPageName(), "1");
                    }

                }
                isExecuteOnce = false;
            }
            // Scheme tracking is independent of the push branch, so a launch with both sends two
            // events; here the url is URL-encoded, unlike in the push case.
            if (!ToastUtil.isEmpty(getScheme()))
            {
                if (!ToastUtil.isEmpty(getPushSchemeUrl()))
                {// push分析 加 pageName
                    EventTracker.trackEvent("scheme", "scheme_" + getScheme(), "web", "1", ToastUtil.encodeUrl(getPushSchemeUrl()));
                }
                else
                {
                    EventTracker.trackEvent("scheme", "scheme_" + getScheme(), getPageName(), "1");
                }
                isExecuteOnce = false;

            }

        }
       
        // Cleared on every resume, undoing the flag that onPause sets.
        ImageLoader.getInstance().setFlushCache(false);
    }

    @Override
    public void onPause()
    {

        super.onPause();

        if (needFlushCache)
        {
            ImageLoader.getInstance().setFlushCache(true);
            ImageLoader.getInstance().clearCache();
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        // Clears the image cache before the framework's own low-memory handling.
        ImageLoader.getInstance().clearCache();
        super.onLowMemory();
    }

    /**
     * Receives the code onClick picks for the pressed title-bar view: 78, 3, 4, 5 or 7.
     */
    protected abstract void handleTitleBarEvent(int type);

    @Override
    public void onClick(View paramView)
    {
        // Only views registered in registOnClickListener arrive here, and unlisted ids are
        // ignored. The search layout sends 6 to handleTitleSearchBarEvent instead.
        switch (paramView.getId())
        {

        case R.id.title_left_exit:

            handleTitleBarEvent(78);
            break;
        case R.id.title_left_rl:
            handleTitleBarEvent(3);
            break;
        case R.id.title_right_rl:
            handleTitleBarEvent(4);
            break;
        case R.id.titleText:
            handleTitleBarEvent(5);
            break;
        case R.id.title_title:
            handleTitleBarEvent(7);
            break;
        case R.id.title_search_rl:
            handleTitleSearchBarEvent(6);
            break;

        }

    }

    /**
     * Empty by default; a subclass with a search bar overrides it to receive code 6.
     */
    protected void handleTitleSearchBarEvent(int type)
    {

    }

    protected void setTitleBackGroundColorResource(int titleBackgroundColor)
    {
        // This method and the setTitleBar overloads do nothing until setView has built baseLayout.
        if (baseLayout != null)
        {
            baseLayout.setTitleBackGroundColorResource(titleBackgroundColor);
        }
    }

    public void setTitleBar(int titleLeftRightType, String leftButtonInfo, int rightButtonType)
    {
        if (baseLayout != null)
        {

            baseLayout.setButtonTypeAndInfo(titleLeftRightType, leftButtonInfo, rightButtonType);
        }
    }

    protected void setTitleBar(int titleLeftRightType, boolean isLeftmore, String leftButtonInfo, int rightButtonType)
    {
        if (baseLayout != null)
        {
            baseLayout.setButtonTypeAndInfo(titleLeftRightType, isLeftmore, leftButtonInfo, rightButtonType);
        }
    }

    public void setTitleBar(int titleLeftRightType, String leftButtonInfo, int rightButtonType, String titleTitleInfo,
            String searchHindInfo)
    {
        if (baseLayout != null)
        {
            baseLayout.setButtonTypeAndInfo(titleLeftRightType, leftButtonInfo, rightButtonType, titleTitleInfo,
                    searchHindInfo);
        }
    }

    protected void setTitleBar(int titleLeftRightType, String leftButtonInfo, int rightButtonType, int rightButtonExtra)
    {
        if (baseLayout != null)
        {
            baseLayout.setButtonTypeAndInfo(titleLeftRightType, leftButtonInfo, rightButtonType, rightButtonExtra);
        }
    }

    protected void setTitleBar(int titleLeftRightType, String leftButtonInfo, int rightButtonType,
            String titleTitleInfo, String searchHindInfo, int rightButtonExtra)
    {
        if (baseLayout != null)
        {
            baseLayout.setButtonTypeAndInfo(titleLeftRightType, leftButtonInfo, rightButtonType, titleTitleInfo,
                    searchHindInfo, rightButtonExtra);
        }
    }

    protected void setTitleName(String name)
    {
        // Unlike setTitleBar, this method and getTitleName need setView to have run, because
        // baseLayout is used without a null check.
        baseLayout.setTitle(name);
    }

    protected String getTitleName()
    {
        return baseLayout.titleText.getText().toString();
    }

    public void setView(int viewID)
    {
        // Each setView call replaces baseLayout and the content view.
        baseLayout = new BaseLayout(this, viewID, null);
        setContentView(baseLayout);
        registOnClickListener();
    }

    /**
     *@param isNeedTitle
     *是否需要标题
     */
    public void setView(int viewID, boolean isNeedTitle)
    {
        baseLayout = new BaseLayout(this, viewID, null, isNeedTitle);
        setContentView(baseLayout);
        // Without a title the listeners are not registered, so onClick never fires for title
        // views.
        if (isNeedTitle)
        {
            registOnClickListener();
        }
    }

    protected void setView(View view)
    {
        baseLayout = new BaseLayout(this, 0, view);
        setContentView(baseLayout);
        registOnClickListener();
    }

    private void registOnClickListener()
    {

        // One listener serves all six views; onClick tells them apart by id.
        baseLayout.titleLeftLayout.setOnClickListener(this);
        baseLayout.titleRightLayout.setOnClickListener(this);
        baseLayout.titleLayout.setOnClickListener(this);
        baseLayout.titleText.setOnClickListener(this);
        baseLayout.searchLayout.setOnClickListener(this);
        baseLayout.titleLeftExitLayout.setOnClickListener(this);
    }

    public View getTitleBar()
    {
        return baseLayout.getTitleBar();
    }

    public View getSearchBar()
    {
        return baseLayout.getSearchBar();
    }

    // 解析路径
    public void schemeAnalysis(Uri uri, Intent intent)
    {
        isFromScheme = true;// 如果能解析，就设置为的真

        // Android's getBooleanQueryParameter reads "false" or "0" as false and any other present
        // value as true; a missing parameter gives the default false.
        isGoHomeAfterBack = uri.getBooleanQueryParameter("goHomeAfterBack", false);// 0 不走Home页面

        schemeChannel = uri.getQueryParameter("schemechannel");
        mCurrentUrl = uri.getQueryParameter("url");
        // Launch events are sent and flushed only when a channel is present, but the url is stored
        // either way.
        if (!ToastUtil.isEmpty(schemeChannel))
        {
            Analytics.onEvent(this, "scheme", "s:" + schemeChannel);
         
            Analytics.onEvent(this, "r", "n:launch");
            Analytics.flush();

        }

    }

    @Override
    public String getScheme()
    {
        return schemeChannel;
    }

    protected String getPushSchemeUrl()
    {

        return mCurrentUrl;
    }

    public boolean getIsFromScheme()
    {

        return isFromScheme;
    }
}
