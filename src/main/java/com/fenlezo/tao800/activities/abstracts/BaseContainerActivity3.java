/*
 * Base activity that wraps subclass content in a BaseLayout with a title bar and sends title-bar
 * clicks to handleTitleBarEvent. Subclasses call setView first; the title and listener helpers use
 * the BaseLayout it creates. schemeAnalysis reads the scheme channel and target url from a launch
 * URI, and the first onResume reports the push and scheme launch together with the page name.
 * Resume and pause turn the image loader's background work on and off, and flush its cache.
 */
package com.fenlezo.tao800.activities.abstracts;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics2.Analytics2;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.utils.Tao800Util;

public abstract class BaseContainerActivity3 extends BaseAnalsActivity2
        implements View.OnClickListener {

    protected BaseLayout baseLayout;
    /**
     * Subclasses set this to false to keep image loader tasks running and skip the cache flush in
     * onPause.
     */
    protected boolean needFlushCache = true;//true:onPause时flushCache
    /**
     * Cleared after the first resume that reports a push or a scheme launch, so each instance
     * reports them at most once.
     */
    private boolean isExecuteOnce = true;
    String schemeChannel;
    String mCurrentUrl;
    public boolean isFromScheme = false;

    //抽象方法，在实际使用时在子类中实现
    protected abstract void handleTitleBarEvent(final int buttonType);

    //Activity回调方法In&Out********************************************************************************
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies before any view is created;
        // the no-animation overlay is used when Tao800Util.isThresholdMemory returns true.
        if (Tao800Util.isThresholdMemory()) {
            setTheme(R.style.ContentOverlayNoAnimation);
        } else {
            setTheme(R.style.ContentOverlay);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isExecuteOnce) {
            // The push event target is "web" together with the url when a scheme url exists.
            // Otherwise it is "share" for the push id "share", or else the page name. A launch
            // that has both a push id and a scheme channel sends both events.
            if (!Tao800Util.isNull(getPushId())) {
                if (!Tao800Util.isNull(getPushSchemeUrl())) {
                    Analytics2.onEventPushScheme("push", "push_" + getPushId(), "web", "1", getPushSchemeUrl());
                } else {
                    if (getPushId().equals("share")) {
                        Analytics2.onEventPushScheme("push", "push_" + getPushId(), getPushId(), "1");
                    } else {
                        Analytics2.onEventPushScheme("push", "push_" + getPushId(), getPageName(), "1");
                    }
                }
                isExecuteOnce = false;
            }
            // Fires only if schemeAnalysis set a channel before the first resume; the url is
            // encoded here but not in the push event.
            if (!Tao800Util.isNull(getScheme())) {
                if (!Tao800Util.isNull(getPushSchemeUrl())) {
                    Analytics2.onEventPushScheme("scheme", "scheme_" + getScheme(), "web", "1", Tao800Util.encodeUrl(getPushSchemeUrl()));
                } else {
                    Analytics2.onEventPushScheme("scheme", "scheme_" + getScheme(), getPageName(), "1");
                }
                isExecuteOnce = false;
            }
        }

        // Re-enables image loading that onPause may have stopped.
        Image13lLoader.getInstance().setExitTasksEarly(false);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (needFlushCache) {
            Image13lLoader.getInstance().setExitTasksEarly(true);
            Image13lLoader.getInstance().flushCache();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        Image13lLoader.getInstance().flushCache();
        super.onLowMemory();
    }

    //View回调方法In********************************************************************************

    @Override
    public void onClick(final View v) {
        // Maps title-bar views to button codes: left 3, right 4, title text 5. Search is 6 and
        // goes to handleTitleSearchBarEvent instead.
        switch (v.getId()) {
            case R.id.title_left_rl:
                handleTitleBarEvent(3);
                break;
            case R.id.title_right_rl:
                handleTitleBarEvent(4);
                break;
            case R.id.title_search_rl:
                handleTitleSearchBarEvent(6);
                break;
            case R.id.titleText:
                handleTitleBarEvent(5);
                break;
            default:
                break;
        }
    }

    //公共使用方法*******************************************************************************
    protected void setTitleBackGroundColorResource(int colorId) {
        if (null != baseLayout) {
            baseLayout.setTitleBackGroundColorResource(colorId);
        }
    }

    /**
     * Does nothing before setView has created baseLayout.
     */
    protected void setTitleBar(final int btnLeftType, final String title,
                               final int btnRightType) {
        if (null != baseLayout) {
            baseLayout.setButtonTypeAndInfo(btnLeftType, title, btnRightType);
        }
    }


    protected void setTitleBar(final int btnLeftType, final String title, final int btnRightType,
                               String leftText, String rightText) {
        if (null != baseLayout) {
            baseLayout.setButtonTypeAndInfo(btnLeftType, title, btnRightType, leftText, rightText);
        }
    }

    protected void setTitleBar(final int btnLeftType, final String title,
                               final int btnRightType, int search) {
        if (null != baseLayout) {
            baseLayout.setButtonTypeAndInfo(btnLeftType, title, btnRightType, search);
        }
    }

    protected void setTitleBar(final int btnLeftType, final String title,
                               final int btnRightType, String leftText, String rightText, int search) {
        if (null != baseLayout) {
            baseLayout.setButtonTypeAndInfo(btnLeftType, title, btnRightType, leftText, rightText, search);
        }
    }

    /**
     * Unlike setTitleBar, this has no null check, so setView must be called first.
     */
    protected void setTitleName(String title) {
        baseLayout.setTitle(title);

    }

    protected String getTitleName() {
        return baseLayout.tvInfo.getText().toString();
    }

    /**
     * Builds the BaseLayout around the layout resource, installs it as the content view and wires
     * the title-bar listeners.
     */
    protected void setView(final int resId) {
        baseLayout = new BaseLayout(this, resId, null);
        setContentView(baseLayout);
        registOnClickListener();
    }

    protected void setView(final int resId, boolean showTitle) {
        baseLayout = new BaseLayout(this, resId, null, showTitle);
        setContentView(baseLayout);
        // With the title hidden, no click listeners are registered.
        if (showTitle) {
            registOnClickListener();
        }
    }

    protected void setView(final View view) {
        baseLayout = new BaseLayout(this, 0, view);
        setContentView(baseLayout);
        registOnClickListener();
    }

    private void registOnClickListener() {
        baseLayout.leftRl.setOnClickListener(this);
        baseLayout.rightRl.setOnClickListener(this);
        baseLayout.tvInfo.setOnClickListener(this);
        baseLayout.searchRl.setOnClickListener(this);
    }

    protected void handleTitleSearchBarEvent(final int buttonType) {

    }

    public View getTitleBar() {
        return baseLayout.getTitleBar();
    }

    public View getSearchBar() {
        return baseLayout.getSearchBar();
    }

    /**
     * Reads the "schemechannel" and "url" query parameters. Analytics events are sent only when a
     * channel is present; for example, "?schemechannel=abc" sends the scheme event "s:abc" and the
     * launch event.
     */
    protected void schemeAnalysis(Uri data) {
        isFromScheme = true;
        schemeChannel = data.getQueryParameter("schemechannel");
        mCurrentUrl = data.getQueryParameter("url");
        if (!Tao800Util.isNull(schemeChannel)) {
            Analytics.onEvent(this, "scheme", "s:" + schemeChannel);
            Analytics.onEvent(this, "r", "n:launch");
            Analytics.flush();
        }
    }

    protected String getPushSchemeUrl() {
        return mCurrentUrl;
    }

    public boolean getIsFromScheme() {
        return isFromScheme;
    }

    /**
     * Returns null until schemeAnalysis has run, which keeps the scheme branch of onResume off.
     */
    @Override
    public String getScheme() {
        return schemeChannel;
    }
}
