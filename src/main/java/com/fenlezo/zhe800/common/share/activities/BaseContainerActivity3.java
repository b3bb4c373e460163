/*
 * Abstract container activity that wraps page content in a BaseLayout title bar, routes title bar
 * clicks to overridable hooks, and logs push and scheme entries once, on the first qualifying
 * resume. A subclass calls one of the setView overloads to create baseLayout and attach click
 * listeners; until then the null-checked title bar setters do nothing. schemeAnalysis records the
 * scheme channel and URL that getScheme and getPushSchemeUrl later hand to onResume's tracking.
 * Floating popup items for cart and favorites open scheme pages, and favorites goes through login
 * first, resuming through onActivityResult.
 */
package com.fenlezo.zhe800.common.share.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.share.components.popup.PopupItem;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.CommonUtils2;
import unnamed.DrawableIds8;
import unnamed.ExposeTracker2;
import unnamed.ImageCacheManager;
import unnamed.ImageUploadListener;
import unnamed.StyleRes3;
import unnamed.ViewIdResources2;

public abstract class BaseContainerActivity3 extends BaseAnalsActivity2 implements View.OnClickListener, ImageUploadListener {
    public boolean isSearchPage;
    public boolean isNeedSetTheme;
    public String activityNameForABTest;
    public BaseLayout baseLayout;
    public ImageView ivListGridSwithcer;
    /**
     * Set by schemeAnalysis; it is never reset in the code shown.
     */
    public boolean isFromScheme;
    public boolean needFlushCache;
    /**
     * True from onCreate until the first onPause, so a subclass can tell a first resume from a
     * return to the page.
     */
    public boolean isFromCreate;
    public boolean isGoHomeAfterBack;
    public boolean isShowPopupWindow;
    /**
     * Starts true and guards the push and scheme tracking in onResume; once cleared it stays false
     * for this instance.
     */
    public boolean isExecuteOnce;
    public String mCurrentUrl;
    /**
     * The schemechannel query value that getScheme returns in place of the PosTypeUtil lookup in
     * the parent class.
     */
    public String schemeChannel;

    public BaseContainerActivity3() {
        isFromScheme = false;
        isFromCreate = false;
        isGoHomeAfterBack = false;
        needFlushCache = true;
        isExecuteOnce = true;
        isShowPopupWindow = false;
        isSearchPage = false;
        activityNameForABTest = "";
        isNeedSetTheme = true;
    }

    /**
     * Needs baseLayout to exist already; every child registered here sends its clicks to onClick.
     */
    private void registOnClickListener() {
        baseLayout.titleLeftLayout.setOnClickListener(this);
        baseLayout.rightTextLayout.setOnClickListener(this);
        baseLayout.rightImage.setOnClickListener(this);
        baseLayout.titleLayout.setOnClickListener(this);
        baseLayout.titleText.setOnClickListener(this);
        baseLayout.searchLayout.setOnClickListener(this);
        baseLayout.titleExitLayout.setOnClickListener(this);
    }

    private void showPopupWindow() {
        if (!(isFinishing())) {
            if (baseLayout == null) {
                return;
            }
            if (baseLayout.getWindowToken() == null) {
            }
        }
    }

    /**
     * Maps a popup item event to a tracked click and a scheme page.
     */
    @Override
    public void clickedItem(String event) {
        String event_type = "";
        int position = -1;
        // The hash switch only narrows the candidates, and the equals check confirms the match, so
        // another string with the same hash still falls to the default case.
        switch (event.hashCode()) {
            case -1347768303:
                if ((event.equals("popup_collection"))) {
                    position = 1;
                }
                break;
            case -1911402797:
                if ((event.equals("popup_cart"))) {
                    position = 0;
                }
                break;
        }
        switch (position) {
            case 0:
                event_type = "2";
                event = "shopcart";
                SchemeHelper.startFromAllScheme(this, "shopapp://m.shop.example/mid/cart/home");
                break;
            case 1:
                event_type = "3";
                event = "myfavorite";
                // If the user is not logged in, login starts with request code 33, and
                // onActivityResult opens favorites once login succeeds.
                if (!(Tao800Application.isUserLoggedIn())) {
                    SchemeHelper.login(this, 33);
                } else {
                    SchemeHelper.startFromAllScheme(this, "shopapp://m.shop.example/mid/deal/favorites");
                }
                break;
            // Unknown events are still tracked, with an empty event and an empty event type.
            default:
                event = "";
                break;
        }
        // For "popup_cart" this sends ("suspention", "2", "shopcart").
        ExposeTracker2.trackClick("suspention", event_type, event);
    }

    public String getActivityNameForABTest() {
        return activityNameForABTest;
    }

    public boolean getIsFromScheme() {
        return isFromScheme;
    }

    public String getPushSchemeUrl() {
        return mCurrentUrl;
    }

    /**
     * Null unless schemeAnalysis has run on a URI that carries schemechannel.
     */
    @Override
    public String getScheme() {
        return schemeChannel;
    }

    public View getTitleBar() {
        return baseLayout.getTitleBar();
    }

    public String getTitleName() {
        return baseLayout.titleText.getText().toString();
    }

    /**
     * 0 selects the big-card image and 1 the list image; any other value, or a missing switcher
     * view, leaves it unchanged.
     */
    public void initIvSwitcher(int paramInt) {
        if (ivListGridSwithcer == null) {
        }
        else {
            switch (paramInt) {
                case 0:
                    ivListGridSwithcer.setImageResource(DrawableIds8.bg_model_home_big_top);
                    break;
                case 1:
                    ivListGridSwithcer.setImageResource(DrawableIds8.bg_model_home_list_top);
                    break;
            }
        }
    }

    public boolean isSearchPage() {
        return isSearchPage;
    }

    public boolean isShowPopupWindow() {
        return isShowPopupWindow;
    }

    /**
     * After a login started with code 33 or 32, this opens favorites or the cart only if the user
     * is now logged in; a cancelled login opens nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 33:
                if (Tao800Application.isUserLoggedIn()) {
                    SchemeHelper.startFromAllScheme(this, "shopapp://m.shop.example/mid/deal/favorites");
                }
                break;
            case 32:
                if (Tao800Application.isUserLoggedIn()) {
                    SchemeHelper.startFromAllScheme(this, "shopapp://m.shop.example/mid/cart/home");
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Translates a title bar view id into a numeric event code for the hooks; only the search
     * layout goes to handleTitleSearchBarEvent, and unknown ids are ignored.
     */
    @Override
    public void onClick(View paramView) {
        if (ViewIdResources2.title_left_rl == paramView.getId()) {
            handleTitleBarEvent(3);
        }
        else if (ViewIdResources2.title_right_iv2 == paramView.getId()) {
            handleTitleBarEvent(8);
        }
        else if (ViewIdResources2.title_right_iv == paramView.getId()) {
            handleTitleBarEvent(9);
        }
        else if (ViewIdResources2.title_right_tv_layout == paramView.getId()) {
            handleTitleBarEvent(4);
        }
        else if (ViewIdResources2.titleText == paramView.getId()) {
            handleTitleBarEvent(5);
        }
        else if (ViewIdResources2.title_search_rl == paramView.getId()) {
            handleTitleSearchBarEvent(6);
        }
        else if (ViewIdResources2.title_title == paramView.getId()) {
            handleTitleBarEvent(7);
        }
        else if (paramView.getId() == ViewIdResources2.title_left_exit){
            handleTitleBarEvent(78);
        }
    }

    /**
     * The theme is applied before super.onCreate, because that call can run analsForPush and
     * content is set later through setView.
     */
    @Override
    public void onCreate(Bundle paramBundle) {
        isFromCreate = true;
        if (isNeedSetTheme) {
            if (Application.isNoAnimTheme) {
                setTheme(StyleRes3.ContentOverlayNoAnimation);
            } else {
                setTheme(StyleRes3.ContentOverlay);
            }
        }
        super.onCreate(paramBundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Drops in-memory image caches before passing the low memory signal on.
     */
    @Override
    public void onLowMemory() {
        ImageCacheManager.getInstance().clearMemoryCaches2();
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        isFromCreate = false;
        super.onPause();
    }

    /**
     * Push and scheme entries are both checked in the same pass, since the flag is tested only
     * once at the top; either one that is tracked clears it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (true == isExecuteOnce)
        {
            // The push id comes from PosTypeUtil, not from mPushId. With id "share" and no URL
            // this sends ("push", "push_share", "share", "1").
            if (!CommonUtils2.isEmptyOrNull(getPushId())) {
                if (!CommonUtils2.isEmptyOrNull(getPushSchemeUrl())) {
                    ExposeTracker2.trackEvent("push", "push_" + getPushId(), "web", "1", getPushSchemeUrl());
                } else if (getPushId().equals("share")) {
                    ExposeTracker2.trackEvent("push", "push_" + getPushId(), getPushId(), "1");
                } else {
                    ExposeTracker2.trackEvent("push", "push_" + getPushId(), getPageName(), "1");
                }
                isExecuteOnce = false;
            }
            if (!CommonUtils2.isEmptyOrNull(getScheme())) {
                if (!CommonUtils2.isEmptyOrNull(getPushSchemeUrl())) {
                    // In the scheme branch the URL is sent through urlEncodeSafe, while the push
                    // branch above sends it as is.
                    ExposeTracker2.trackEvent("scheme", "scheme_" + getScheme(), "web", "1", CommonUtils2.urlEncodeSafe(getPushSchemeUrl()));
                } else {
                    ExposeTracker2.trackEvent("scheme", "scheme_" + getScheme(), getPageName(), "1");
                }
                isExecuteOnce = false;
            }
        }
    }

    /**
     * Reads the entry URI's query: goHomeAfterBack defaults to false, and schemechannel and url
     * become null when absent.
     */
    public void schemeAnalysis(Uri paramUri, Intent paramIntent) {
        isFromScheme = true;
        isGoHomeAfterBack = paramUri.getBooleanQueryParameter("goHomeAfterBack",false);
        schemeChannel = paramUri.getQueryParameter("schemechannel");
        mCurrentUrl = paramUri.getQueryParameter("url");
        // For "?schemechannel=abc" this logs "s:abc" under "scheme" plus a launch event, then
        // flushes both.
        if (!(CommonUtils2.isEmptyOrNull(schemeChannel))) {
            Analytics.onEvent(this,"scheme","s:"+schemeChannel);
            Analytics.onEvent(this,"r","n:launch");
            Analytics.flush();
        }
    }

    public void setActivityNameForABTest(String paramString) {
        activityNameForABTest = paramString;
    }

    public void setSearchPage(boolean paramBoolean) {
        isSearchPage = paramBoolean;
    }

    public void setShowPopupWindow(boolean paramBoolean) {
        isShowPopupWindow = paramBoolean;
    }

    public void setTitleBackGroundColorResource(int paramInt) {
        if (baseLayout == null) {
        }
        else {
            baseLayout.setTitleBackGroundColorResource(paramInt);
        }
    }

    public void setTitleBar(int paramInt1, String paramString, int paramInt2) {
        if (baseLayout == null) {
        }
        else {
            baseLayout.setButtonTypeAndInfo(paramInt1, paramString, paramInt2);
        }
    }

    /**
     * Unlike the setTitleBar overloads, this does not check baseLayout, so it must come after
     * setView.
     */
    public void setTitleBarRightImageRes(int paramInt) {
        baseLayout.setRightImageRes(paramInt);
    }

    /**
     * Also needs setView to have run first, since baseLayout is used without a check.
     */
    public void setTitleName(String paramString) {
        baseLayout.setTitle(paramString);
    }

    /**
     * Builds the title bar layout around the given layout resource, makes it the content view,
     * then wires clicks.
     */
    public void setView(int paramInt) {
        baseLayout = new BaseLayout(this, paramInt,null);
        setContentView(baseLayout);
        registOnClickListener();
    }

    public void showPopupWindow(boolean paramBoolean) {
        isShowPopupWindow = paramBoolean;
    }

    public void setTitleBar(int paramInt1, boolean paramBoolean, String paramString, int paramInt2) {
        if (baseLayout == null) {
        }
        else {
            baseLayout.setButtonTypeAndInfo(paramInt1, paramBoolean, paramString, paramInt2);
        }
    }

    /**
     * When the flag is false, the title bar children get no listeners, so onClick never fires for
     * them.
     */
    public void setView(int paramInt, boolean paramBoolean) {
        baseLayout = new BaseLayout(this, paramInt,null, paramBoolean);
        setContentView(baseLayout);
        if (paramBoolean) {
            registOnClickListener();
        }
    }

    public void setTitleBar(int paramInt1, String paramString1, int paramInt2, String paramString2, String paramString3) {
        if (baseLayout == null) {
        }
        else {
            baseLayout.setButtonTypeAndInfo(paramInt1, paramString1, paramInt2, paramString2, paramString3);
        }
    }

    public void setTitleBar(int paramInt1, String paramString1, boolean paramBoolean, String paramString2) {
        if (baseLayout == null) {
        }
        else {
            baseLayout.setButtonTypeAndInfo(paramInt1, paramString1, paramBoolean, paramString2);
        }
    }

    /**
     * Passes 0 as the layout id, so BaseLayout uses the supplied view instead of inflating a
     * resource.
     */
    public void setView(View paramView) {
        baseLayout = new BaseLayout(this, 0,paramView);
        setContentView(baseLayout);
        registOnClickListener();
    }

    public void setTitleBar(int paramInt1, String paramString, int paramInt2, int paramInt3) {
        if (baseLayout == null) {
        }
        else {
            baseLayout.setButtonTypeAndInfo(paramInt1, paramString, paramInt2, paramInt3);
        }
    }

    public void setTitleBar(int paramInt1, String paramString1, int paramInt2, String paramString2, String paramString3, int paramInt3) {
        if (baseLayout == null) {
        }
        else {
            baseLayout.setButtonTypeAndInfo(paramInt1, paramString1, paramInt2, paramString2, paramString3, paramInt3);
        }
    }

    /**
     * Empty hook, called from onClick with codes such as 3 for the left button and 78 for the exit
     * button; subclasses override it to respond.
     */
    public void handleTitleBarEvent(int what) {
    }

    /**
     * Empty hook, called from onClick with code 6 when the search layout is tapped.
     */
    public void handleTitleSearchBarEvent(int what) {
    }

    private void addSearchFeedBack(PopupItem paramPopupItem) {
    }
}
