/*
 * Shows a web page in a pull-to-refresh WebView inside a fragment and connects the page's
 * JavaScript bridge to native features: sharing, the title, login and phone binding, scanning,
 * taking or picking photos and uploading them, and a floating shortcut popup. newInstance stores
 * the URL and flags as arguments. onCreate reads them through initExtra, onCreateView builds or
 * reuses the views, and onActivityCreated does the first load, so the flags that control the title
 * bar, back button and search button are set before the views use them. Bridge calls save the JS
 * callback name in a field, and onActivityResult or the upload listener later use that name to
 * send results back. Pull-down and an EventBus RefreshEvent both reload the current URL.
 */
package com.fenlezo.tao800.share.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.fragments.HomeTabFragment;
import com.fenlezo.tao800.share.activities.CaptureActivity;
import com.fenlezo.tao800.share.components.PullRefreshWebView;
import com.fenlezo.tao800.share.components.WarnView;
import com.fenlezo.zhe800.common.components.ActionSheetDialog;
import com.fenlezo.zhe800.common.operation.templates.models.HomeTemplatesModel;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.components.popup.PopupContainer;
import com.fenlezo.zhe800.common.share.components.popup.PopupItem;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.share.utils.webview.WebViewMoreLayoutItem;
import com.fenlezo.zhe800.common.util.PhotoGridActivity;
import com.fenlezo.zhe800.common.webview.H5WebViewNative;
import com.fenlezo.zhe800.common.webview.JSHandler;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.user.usermain.UserCenterActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountCleaner;
import unnamed.PermissionHelper;
import unnamed.PermissionGroups;
import unnamed.StringUtil;
import unnamed.MoreMenuConfig;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.CacheStore;
import unnamed.ShareDialog2;
import unnamed.ImageUploader;
import unnamed.ExposeTracker2;
import unnamed.ContactReader;
import unnamed.ShareInfo;
import unnamed.DensityUtil2;
import unnamed.ShareInfo2;
import unnamed.AccountNavigator;
import unnamed.OnScrollChangedCallback;
import unnamed.JsonArrayWrapper;
import unnamed.UploadTaskCounter;
import unnamed.JsonObjectWrapper;
import unnamed.PermissionChecker;
import unnamed.ImageUploadListener;
import unnamed.CommonUtils2;
import unnamed.PosTypeUtil;
import unnamed.ImageUtils;
import unnamed.PopupUtils2;
import unnamed.UrlUtil;
import unnamed.RefreshEvent;
import unnamed.ConfigKeys;
import unnamed.RequestParams4;

/**
 * Acts as the click listener for the error image, the more-menu backdrop, the more button and the
 * back button. It also receives per-file upload results from ImageUploader.uploadFileInBackground,
 * and each PopupItem gets it as its callback.
 */
public class H5WebViewFragmentPinTuan extends Fragment implements View.OnClickListener, ImageUploader.UploadListener, ImageUploadListener {

    public String Log_Tag = "dev-pintuan";
    public View mBaseView;
    /**
     * URL that every load and reload uses. It comes from the arguments and is replaced by the back
     * URL after request code 197. All cookie-refreshing reloads read it.
     */
    public String mCurrentUrl;
    public H5WebViewNative mWebView;
    public PullRefreshWebView mPullRefreshWebView;
    public WarnView mWarnView;
    public RelativeLayout mMoreLayoutBase;
    public RelativeLayout mMoreBtnLayout;
    public LinearLayout mMoreLayoutItms;
    public Animation moreLayoutShowAnimation;
    public Animation moreLayoutGoneAnimation;
    public String mCurrentLoadingUrl = "";
    /**
     * Stays empty unless MoreMenuConfig.findUrlKey matches the URL in initExtra. onResume shows
     * the more button only when this is non-empty.
     */
    public String mMoreLayoutShowKey = "";
    /**
     * Scheme of the tapped more-menu item. It is kept so the item can still be opened after a
     * login started with request code 191 returns.
     */
    public String mMoreLayoutItemSchemeUrl;
    /**
     * mLoadUrl and isReload are both set from the login and bind_phone payloads. When isReload is
     * the string "true", a successful login or binding also opens mLoadUrl in
     * DealCommonWebViewActivity6_w3.
     */
    public String mLoadUrl;
    public String isReload;

    /**
     * JS method that receives the scan result for request code 187, called on success and also
     * when the scan is cancelled.
     */
    public String rich_scanCallbackMethod;
    public String mOpenShareCallBackMethod;
    /**
     * Filled together by open_shareV2_h5, so shareMethod[i] is the platform of shareInfoV2s.get(i)
     * and both always have the same length.
     */
    public ArrayList<ShareInfo2> shareInfoV2s;
    public int[] shareMethod;

    public ProgressBar mPBar;
    public ImageView mErrorImg;
    public TextView mTitleText;
    public ImageView mShareButton;
    public RelativeLayout mTitleBar;
    public ImageView mIconMoney;

    ///手机相册调用参数
    public HashMap<String, String> upLoadPicMap = new HashMap<String, String>();
    /**
     * upLoadPicMap above maps generated keys thumbpic1, thumbpic2, ... to photo paths or URIs. The
     * keys go to the page, and the page passes them back in start_upload. mCaptureFile is the
     * camera target that initPictureFile creates.
     */
    public File mCaptureFile;     //相机图片文件
    public Bitmap mBitmap;        //压缩图片对象
    /**
     * JS method that receives the image keys after a photo is taken or picked. It is set by
     * open_cameraWidget only when the call also has a payload.
     */
    public String mPicSuccessGetCallBackMethod;  //相册回调方法
    /**
     * Set by the view_didappear bridge call. From then on, every onResume calls this JS method.
     */
    public String mDisplayCallBackMethod;

    /**
     * Set from the status in the refresh bridge call. While it is true, each onResume reloads the
     * current URL with the passport cookie.
     */
    public boolean isNeedRefresh = false;
    public boolean isNeedTitle;
    public boolean isNeedBackBtn = true;
    public String openContactsCallbackMethod;

    /**
     * Set when the page reports an error and cleared only when the user taps the error image.
     * While it is true, received titles are not shown and the error image stays visible even at
     * 100% progress.
     */
    public boolean isLoadError = false;
    /**
     * Once the page calls set_title, titles from the web view are ignored so they can't overwrite
     * the one the page chose.
     */
    public boolean hasSetTitleByH5 = false;

    public ImageView mBackButton;
    public ImageView mZhiGoSearchButton;
    /**
     * Set in initExtra when the URL contains a given path. It decides whether onCreateView shows
     * the search button.
     */
    public boolean isNeedSearchBtn = false;
    public boolean isHome = false;

    /**
     * The shorter overloads default isNeedTitle to false, isNeedBackBtn to true and isHome to
     * false. Each one normalizes the URL before passing it down.
     */
    public static H5WebViewFragmentPinTuan newInstance(String url) {
        url = UrlUtil.normalize(url);
        return newInstance(url, false, true);
    }

    public static H5WebViewFragmentPinTuan newInstance(String url, boolean isNeedTitle) {
        url = UrlUtil.normalize(url);
        return newInstance(url, isNeedTitle, true);
    }

    public static H5WebViewFragmentPinTuan newInstance(String url, boolean isNeedTitle, boolean isNeedBackBtn) {
        url = UrlUtil.normalize(url);
        return newInstance(url, isNeedTitle, isNeedBackBtn, false);
    }
    
    /**
     * Values go into the argument Bundle so they survive recreation of the fragment. initExtra
     * reads them back with the same keys.
     */
    public static H5WebViewFragmentPinTuan newInstance(String url, boolean isNeedTitle, boolean isNeedBackBtn, boolean isHome) {
    	url = UrlUtil.normalize(url);
        H5WebViewFragmentPinTuan fragment = new H5WebViewFragmentPinTuan();
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_h5_fragment_url", url);
        bundle.putBoolean("intent_key_h5_fragment_need_title", isNeedTitle);
        bundle.putBoolean("intent_key_h5_fragment_need_back_btn", isNeedBackBtn);
        bundle.putBoolean("is_home", isHome);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs from onCreate, before onCreateView, so the flags it sets are ready when the views are
     * configured. Missing arguments keep the field defaults. An empty URL returns early and leaves
     * the more-menu key empty and the search flag false.
     */
    private void initExtra() {
        if (getArguments() != null) {
            mCurrentUrl = getArguments().getString("intent_key_h5_fragment_url");
            isNeedTitle = getArguments().getBoolean("intent_key_h5_fragment_need_title");
            isNeedBackBtn = getArguments().getBoolean("intent_key_h5_fragment_need_back_btn");
            isHome = getArguments().getBoolean("is_home");
        }

        if (CommonUtils2.isEmptyOrNull(mCurrentUrl)) {
            return;
        }
        mMoreLayoutShowKey = MoreMenuConfig.findUrlKey(mCurrentUrl);
        // Saves the current PosTypeUtil value under a preference key each time a non-empty URL is
        // set up.
        PreferenceUtil.put("webview_more_layout_dadian_last_pos_value", PosTypeUtil.getPosValue());

        if (mCurrentUrl.contains("m.shop.example/mz/zhidemai")) {
            isNeedSearchBtn = true;
        }
    }

    /**
     * The root view is built once and kept in mBaseView. When the view is created again, the old
     * root is first detached from its previous parent, because a view can have only one parent,
     * and it is returned without running setup again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mBaseView != null) {
            ViewGroup parent = (ViewGroup) mBaseView.getParent();
            if (parent != null) {
                parent.removeView(mBaseView);
            }
            return mBaseView;
        }
        // Inflated with no parent. The fragment manager adds the returned view to the container
        // itself.
        mBaseView = inflater.inflate(R.layout.layer_h5_webview_fragment_pintuan, null);
        mPullRefreshWebView = (PullRefreshWebView) mBaseView.findViewById(R.id.pull_refresh_webview);
        // 仅允许下拉刷新
        mPullRefreshWebView.setMode(1);
        mPullRefreshWebView.setImgAndLoadingColor(PreferenceUtil.getString("pull_image_home"), isHome, PreferenceUtil.getInt("pull_loading_color"));
        
        mWarnView = (WarnView) mBaseView.findViewById(R.id.warn_view);
        // The view that PullRefreshWebView wraps is the H5WebViewNative. All later loads and
        // bridge callbacks go through mWebView.
        mWebView = (com.fenlezo.zhe800.common.webview.H5WebViewNative) mPullRefreshWebView.getRefreshableView();
        mWebView.setNeedHorizontalScroll(true);

        mMoreLayoutBase = (RelativeLayout) mBaseView.findViewById(R.id.more_layout);
        mMoreLayoutItms = (LinearLayout) mBaseView.findViewById(R.id.more_layouts);
        mMoreBtnLayout = (RelativeLayout) mBaseView.findViewById(R.id.layer_more_button);
        // Stays hidden until onResume finds a more-menu key.
        mMoreBtnLayout.setVisibility(View.GONE);

        mMoreLayoutBase.setOnClickListener(this);
        mMoreBtnLayout.setOnClickListener(this);

        // Show and hide animations for the more-menu panel, used by setMoreLayout.
        moreLayoutShowAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_deal_detail_pop_show);
        moreLayoutGoneAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_deal_detail_pop_hidden);

        mTitleText = (TextView) mBaseView.findViewById(R.id.title_text_fragment);
        mShareButton = (ImageView) mBaseView.findViewById(R.id.tab_share_button);
        mErrorImg = (ImageView) mBaseView.findViewById(R.id.error_img);
        mErrorImg.setOnClickListener(this);
        mTitleBar = (RelativeLayout) mBaseView.findViewById(R.id.title_bar_fragment);
        mPBar = (ProgressBar) mBaseView.findViewById(R.id.progress_bar);
        mIconMoney = (ImageView) mBaseView.findViewById(R.id.icon_money);
        mBackButton = (ImageView) mBaseView.findViewById(R.id.backward_down);
        mZhiGoSearchButton = (ImageView) mBaseView.findViewById(R.id.zhi_go_search);
        // The click listener is attached only when the button is shown; tapping it finishes the
        // host activity.
        if (isNeedBackBtn) {
            mBackButton.setVisibility(View.VISIBLE);
            mBackButton.setOnClickListener(this);
        } else {
            mBackButton.setVisibility(View.GONE);
        }


        // 直购搜索
        if (isNeedSearchBtn) {
            mZhiGoSearchButton.setVisibility(View.VISIBLE);
            mZhiGoSearchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the search page's hint and preset search text from cached home data.
                    // The hint is the search setting's home value, and the search text falls back
                    // to that same value when its own is empty.
                    String data = CacheStore.getHomeData();

                    HomeTemplatesModel models = new HomeTemplatesModel();
                    models.parse(data);
                    String hint = "";
                    String search = "";
                    if (models.homePromotionSetting != null) {
                        if (models.homePromotionSetting.searchSetting != null) {
                            hint = models.homePromotionSetting.searchSetting.home;
                            search = models.homePromotionSetting.searchSetting.search;
                            if (TextUtils.isEmpty(search)) {
                                search = models.homePromotionSetting.searchSetting.home;
                            }
                        }
                    }

                    // With no hint from the cache, the saved deal count picks the text. An empty
                    // count or "0" gives a generic prompt; otherwise the count is put into the
                    // prompt, so "1200" yields a prompt that mentions 1200 items.
                    if (TextUtils.isEmpty(hint)) {
                        String s = PreferenceUtil.getString(ConfigKeys.KEY_DEAL_COUNT);
                        if (TextUtils.isEmpty(s) || "0".equals(s)) {
                            hint = " 寻找商品";
                        } else {
                            hint = " 在" + s + "款商品中搜索";
                        }
                    }

                    // Both values are URI-encoded so spaces and non-ASCII text survive in the
                    // query before SchemeHelper routes the scheme URL.
                    String url = String.format("%s?hint=%s&&search=%s", "shopapp://m.shop.example/mid/search/search_page", Uri.encode(hint), Uri.encode(search));
                    SchemeHelper.startFromAllScheme(getContext(), url);
                }
            });
        } else {
            mZhiGoSearchButton.setVisibility(View.GONE);
        }



        if (isNeedTitle) {
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }

        // Listeners are attached only after every view has been found, because they use
        // mTitleText, mPBar, mErrorImg and the title bar layouts.
        initWebViewListener();
        return mBaseView;
    }

    /**
     * Connects the web view's callbacks to this fragment: pull-down refresh, received titles,
     * progress, the JavaScript bridge, page finish, load errors and scroll changes.
     */
    private void initWebViewListener() {
        mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() { 
            @Override
            public void onRefresh() {
                // Reloads the current URL with cookies. If the fragment sits inside a
                // HomeTabFragment whose top bar is hidden, the bar is shown again.
                loadUrl();
                if (getParentFragment() != null && getParentFragment() instanceof HomeTabFragment) {
                    HomeTabFragment parentFragment = (HomeTabFragment) getParentFragment();
                    if (!parentFragment.isTopShow) {
                        parentFragment.showHideTitleBar(true);
                    }
                }
            }
        });

        // Registered only when the title bar is shown; without it, page titles are never applied.
        if (isNeedTitle) {
            mWebView.setReceiveTitleListener(new com.fenlezo.zhe800.common.webview.H5WebViewNative.ReceiveTitleListener() {
                @Override
                public void OnReceiveTitle(String title) {
                    if (hasSetTitleByH5) {
                        return;
                    }

                    // A title containing this host string is blanked instead of shown.
                    if (title.contains("th5.m.shop.example")) {
                        title = "";
                    }
                    if (!isLoadError) {
                        mTitleText.setText(title);
                    }
                }
            });
        }

        mWebView.setOnProgressChangeListener(new com.fenlezo.zhe800.common.webview.H5WebViewNative.ProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                // The bar shows for every update. At 100 it hides, and a leftover error image is
                // removed unless the load has failed.
                mPBar.setVisibility(View.VISIBLE);
                mPBar.setProgress(progress);
                if (progress == 100) {
                    mPBar.setVisibility(View.GONE);
                    if (mErrorImg.getVisibility() == View.VISIBLE && !isLoadError) {
                        mErrorImg.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Each bridge method gets the page's JSON and the name of a JS method to call back. Most
        // handlers save that name in a field and pass the JSON to a private method below.
        mWebView.setJsHandler(new JSHandler() {
            @Override
            public void view_didappear(String body, String methodName) {
                mDisplayCallBackMethod = methodName;
            }

            @Override
            public void rich_scan(String json, String methodName) {
                if (!CommonUtils2.isEmptyOrNull(methodName)) {
                    rich_scanCallbackMethod = methodName;
                }
                CaptureActivity.invokeFromH5(getActivity());
            }

            @Override
            public void open_cameraWidget(String json, String methodName) {
                // The base handler runs first, then this fragment's own handler.
                super.open_cameraWidget(json, methodName);
                open_cameraWidget_h5(json, methodName);
            }

            @Override
            public void open_share(String json, String methodName) {
                open_share_h5(json, methodName);
            }

            @Override
            public void set_title(String json, String methodName) {
                if (isNeedTitle) {
                    // Posted to mTitleText so the text change runs on the UI thread.
                    // hasSetTitleByH5 is set there as well, which blocks later page titles.
                    mTitleText.post(new Runnable() {
                        @Override
                        public void run() {
                            hasSetTitleByH5 = true;
                            JsonObjectWrapper objWrapper = new JsonObjectWrapper(json);
                            mTitleText.setText(objWrapper.optString("title"));
                        }
                    });
                }
            }

            @Override
            public void set_status(String json, String methodName) {
                H5WebViewFragmentPinTuan.this.setStatus(json, methodName);
            }

            @Override
            public void open_thirdApp(String json, String methodName) {
                H5WebViewFragmentPinTuan.this.openThirdApp(json, methodName);
            }

            @Override
            public void get_thirdappstatus(String json, String methodName) {
                H5WebViewFragmentPinTuan.this.getThirdAppState(json, methodName);
            }

            @Override
            public void login(String json, String methodName) {
                super.login(json, methodName);
                login_h5(json, methodName);
            }

            @Override
            public void bind_phone(String json, String methodName) {
                bind_phone_h5(json, methodName);
            }

            @Override
            public void open_shareV2(String json, String methodName) {
                open_shareV2_h5(json, methodName);
            }

            // V3 payloads are handled exactly like V2.
            @Override
            public void open_shareV3(String json, String methodName) {
                open_shareV2_h5(json, methodName);
            }

            @Override
            public void refresh(String jsonStr, String methodName) {
                // Only a payload with a status key changes isNeedRefresh. A parse failure is
                // printed and leaves the flag as it was.
                if (!StringUtil.isNullString(jsonStr)) {
                    try {
                        JsonObjectWrapper jsonObj = new JsonObjectWrapper(jsonStr);
                        if (jsonObj.has("status")) {
                            isNeedRefresh = jsonObj.optBoolean("status");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void start_upload(String json, String methodName) {
                super.start_upload(json, methodName);
                start_upload_h5(json, methodName);
            }

            @Override
            public void isShowNativeView(String json, String methodName) {
                isShowNativeView_h5(json, methodName);
            }
        });
        // After every finished page, pull-down is enabled again and the warn view is marked
        // loaded. handlePageFinished runs first.
        mWebView.setOnPageFinishedListener(new com.fenlezo.zhe800.common.webview.H5WebViewNative.PageFinishedListener() {
            public void OnPageFinished(android.webkit.WebView view, String url) {
                handlePageFinished(view, url);
                mPullRefreshWebView.enablePullDown();
                mWarnView.setLoadedOk();
            }
        });
        mWebView.setOnPageStartLoadListener(new com.fenlezo.zhe800.common.webview.H5WebViewNative.PageStartLoadListener() {
            @Override
            public void OnPageStartLoadListener(WebView view, String url) {

            }
        });
        // Marks the load as failed, clears the title and shows the error image. Tapping the image
        // retries the load.
        mWebView.setOnReceivedErrorListener(new com.fenlezo.zhe800.common.webview.H5WebViewNative.OnReceivedErrorListener() {
            @Override
            public void onReceivedError() {
                isLoadError = true;
                mTitleText.setText("");
                mErrorImg.setVisibility(View.VISIBLE);
            }
        });

        mWebView.setOnScrollChangedCallback(new OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy, int oldx, int oldy) {
                // Movements of 30 pixels or less are ignored. For example, oldy 500 and dy 460
                // gives 40, which shows the parent's title bar; dy 540 gives -40, and the reverse
                // check hides it.
                if ((oldy - dy) > 30) {
                    // 向顶部滚动时显示标题栏
                    if (getParentFragment() != null && getParentFragment() instanceof HomeTabFragment) {
                        ((HomeTabFragment) getParentFragment()).showHideTitleBar(true);
                    }
                } else if ((dy - oldy) > 30) {
                    if (getParentFragment() != null && getParentFragment() instanceof HomeTabFragment) {
                        ((HomeTabFragment) getParentFragment()).showHideTitleBar(false);
                    }
                }
            }
        });
    }

    /**
     * Called from the page-finished listener before pull-down is enabled again. It does nothing
     * here, and since it is public it can be overridden.
     */
    public void handlePageFinished(WebView view, String url) {

    }

    /**
     * Parses one ShareInfo, then on the UI thread shows the share button and places it. The button
     * sits 20dp from the right edge, or to the left of the more button when that button is
     * visible.
     */
    private void open_share_h5(String json, String methodName) {
        try {
            mOpenShareCallBackMethod = methodName;
            final ShareInfo mShareInfo = new ShareInfo(json);
            if (mShareButton == null) {
                return;
            }
            // mShareInfo is final, so the click listener captures the instance parsed for this
            // call; a later open_share call replaces the listener.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShareButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    layoutParams.setMargins(0, 0, ScreenUtil.dip2px(getActivity(), 20), 0);
                    if (mMoreBtnLayout.getVisibility() == View.VISIBLE) {
                        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.layer_more_button);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    }
                    mShareButton.setLayoutParams(layoutParams);
                    mShareButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The dialog opens only when the small picture, outUrl and share title
                            // are all non-empty; otherwise the tap does nothing.
                            if (mShareInfo != null && !TextUtils.isEmpty(mShareInfo.getSmallPic()) && !TextUtils.isEmpty(mShareInfo.outUrl) && !TextUtils.isEmpty(mShareInfo.shareTitle())) {
                                new ShareDialog2(getActivity(), null, mShareInfo, mShareInfo.shareType, mShareInfo.shareMethodIds()).show();
                            }
                        }
                    });

                    // The money icon follows the invite flag of the parsed share info.
                    if (mIconMoney != null && mShareInfo.isInviteEnabled()) {
                        mIconMoney.setVisibility(View.VISIBLE);
                    } else {
                        mIconMoney.setVisibility(View.GONE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多平台分享，条数不限
     */
    public void open_shareV2_h5(String json, String methodName) {
        try {
            LogUtil.d("-------------json------------" + json);
            mOpenShareCallBackMethod = methodName;

            if (mShareButton == null) {
                return;
            }
            // A new list is made on each call, so entries from an earlier call are dropped.
            shareInfoV2s = new ArrayList<ShareInfo2>();
            JsonArrayWrapper jsa = new JsonArrayWrapper(json);
            shareMethod = new int[jsa.length()];
            for (int i = 0, j = jsa.length(); i < j; i++) {
                ShareInfo2 shareInfo2 = new ShareInfo2(jsa.getObject(i));
                shareMethod[i] = shareInfo2.sharePlatform;
                shareInfoV2s.add(shareInfo2);
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShareButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    layoutParams.setMargins(0, 0, ScreenUtil.dip2px(getActivity(), 20), 0);
                    if (mMoreBtnLayout.getVisibility() == View.VISIBLE) {
                        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.layer_more_button);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    }
                    mShareButton.setLayoutParams(layoutParams);
                    mShareButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                new ShareDialog2(getActivity(), shareInfoV2s, shareMethod).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Only the first entry decides the money icon; an empty array hides it.
                    if (mIconMoney != null && shareInfoV2s != null && shareInfoV2s.size() > 0 && shareInfoV2s.get(0).hasShopInfo()) {
                        mIconMoney.setVisibility(View.VISIBLE);
                    } else {
                        mIconMoney.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setStatus, openThirdApp and getThirdAppState are bridge hooks for set_status, open_thirdApp
     * and get_thirdappstatus. They are empty here and can be overridden.
     */
    public void setStatus(String json, String methodName) {

    }

    public void openThirdApp(String json, String methodName) {

    }

    public void getThirdAppState(String json, String methodName) {

    }

    /**
     * Needs both a payload and a callback name. count defaults to 5 when the payload has no count
     * key, and it becomes the album's maximum selection.
     */
    private void open_cameraWidget_h5(String json, String methodName) {
        try {
            if (!StringUtil.isNullString(json)) {
                if (!StringUtil.isNullString(methodName)) {
                    JsonObjectWrapper objWrapper = new JsonObjectWrapper(json);
                    int count = objWrapper.optInt("count", 5);
                    mPicSuccessGetCallBackMethod = methodName;
                    showLoadPictureDialog(count);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds three sheet entries. showHeaderChangeDialog acts only on which values 1 and 2, so the
     * third entry just closes the sheet.
     */
    private void popupImageChooser(final int count) {
        List<String> strings = new ArrayList<String>();
        strings.add("手机拍照");
        strings.add("手机相册");
        strings.add("取消");

        showHeaderChangeDialog(strings, count);
    }


    /**
     * Clears the previous capture file and bitmap before offering the choice. The sheet is shown
     * through runOnUiThread, as with the other bridge-triggered UI changes.
     */
    public void showLoadPictureDialog(final int count) {
        mCaptureFile = null;
        mBitmap = null;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popupImageChooser(count);
            }
        });
    }

    /**
     * Creates the upload directory if needed and a fresh capture file name in it. It runs before
     * the camera or album is opened.
     */
    private void initPictureFile() {
        File tempFile = new File(ImageUploader.uploadDir);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }

        mCaptureFile = new File(ImageUploader.uploadDir, ImageUploader.createImageFileName());
    }

    /**
     * Dispatches on the request code only for RESULT_OK. For other results it deletes a camera
     * capture file, and a cancelled scan still sends a failure result so the page gets a callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3023: { // 拍照
                    if (mCaptureFile != null && !CommonUtils2.isEmptyOrNull(mCaptureFile.getAbsolutePath())) {
                        // The key is the next number after the map's current size. With an empty
                        // map the photo becomes thumbpic1, and the imgmark sent to the page is
                        // thumbpic1.
                        upLoadPicMap.put("thumbpic" + (upLoadPicMap.size() + 1), mCaptureFile.getAbsolutePath());
                        if (!StringUtil.isEmptyString(mPicSuccessGetCallBackMethod)) {
                            RequestParams4 params = new RequestParams4();
                            params.put("imgmark", "thumbpic" + upLoadPicMap.size());
                            mWebView.getJsHandler().nativeCallBackJs(NetworkUtils.toJson(params.getParams()), mPicSuccessGetCallBackMethod);
                        }
                    }
                    break;
                }
                case 3021: { // 相册
                    List<String> allResult = data.getStringArrayListExtra("select_result");
                    StringBuilder picMarks = new StringBuilder();
                    // Each selected path gets the next key, and the keys are joined with "|". If
                    // the map already holds one entry and two photos are picked, they become
                    // thumbpic2 and thumbpic3, and the page receives "thumbpic2|thumbpic3".
                    for (int i = 0, j = allResult.size(); i < j; i++) {
                        String photoUri = allResult.get(i);
                        upLoadPicMap.put("thumbpic" + (upLoadPicMap.size() + 1), photoUri);
                        if (i >= 1) {
                            picMarks.append("|");
                        }
                        picMarks.append("thumbpic" + upLoadPicMap.size());
                    }
                    if (!StringUtil.isEmptyString(mPicSuccessGetCallBackMethod) && !CommonUtils2.isEmptyOrNull(picMarks.toString())) {
                        RequestParams4 params = new RequestParams4();
                        params.put("imgmark", picMarks.toString());
                        mWebView.getJsHandler().nativeCallBackJs(NetworkUtils.toJson(params.getParams()), mPicSuccessGetCallBackMethod);
                    }
                    break;
                }
                case 179: { // 账号绑定
                    // isReload holds whatever the login or bind_phone payload gave. Any value
                    // other than "true" only reloads this page with the new cookie.
                    if ("true".equals(isReload)) {
                        if (!StringUtil.isNullString(mCurrentUrl)) {
                            mWebView.setPassportCookie(mCurrentUrl);
                        }
                        DealCommonWebViewActivity6_w3.invoke(getActivity(), mLoadUrl);
                        mWebView.reload();
                    } else {
                        reloadCurrentUrlAddCookie();
                    }
                    break;
                }
                case 155: { // 登录
                    if ("true".equals(isReload)) {
                        if (!StringUtil.isNullString(mCurrentUrl)) {
                            mWebView.setPassportCookie(mCurrentUrl);
                        }
                        DealCommonWebViewActivity6_w3.invoke(getActivity(), mLoadUrl);
                        mWebView.reload();
                    } else {
                        reloadCurrentUrlAddCookie();
                    }
                    break;
                }
                case 187: { // 扫一扫
                    if (data != null) {
                        String result = data.getStringExtra(ConfigKeys.KEY_SCAN_RESULT);
                        // Sends the scan result through H5InteractionUtil to the method that
                        // rich_scan saved. A missing Intent is reported as a failure with an empty
                        // result.
                        mWebView.getJsHandler().nativeCallBackJs(H5InteractionUtil.getScanResutReturnToH5(true, result), rich_scanCallbackMethod);
                    } else {
                        mWebView.getJsHandler().nativeCallBackJs(H5InteractionUtil.getScanResutReturnToH5(false, ""), rich_scanCallbackMethod);
                    }
                    break;
                }
                case 188: // 收藏
                    mWebView.getJsHandler().favoritev2();
                    break;
                case 116: { // 联系人
                    sendContactDataToH5(data);
                    break;
                }
                case 162: // 打开IM
                    // Reloads the page with fresh cookies before asking the bridge to open IM.
                    reloadCurrentUrlAddCookie();
                    mWebView.getJsHandler().open_imV2();
                    break;
                case 197: { // 网页回退地址
                    // Uses the webview_url extra when there is one, otherwise the current URL. The
                    // chosen value becomes mCurrentUrl and is loaded with the passport cookie.
                    String backUrl = "";
                    if (data != null) {
                        backUrl = data.getStringExtra("webview_url");
                    }
                    if (StringUtil.isNullString(backUrl)) {
                        backUrl = mCurrentUrl;
                    }
                    mCurrentUrl = backUrl;
                    if (!StringUtil.isNullString(mCurrentUrl)) {
                        mWebView.setPassportCookie(mCurrentUrl);
                        mWebView.loadUrlWithCookies(mCurrentUrl, false);
                    }

                    break;
                }
                case 191: // 更多菜单跳转
                    // Opens the more-menu item that was chosen before login, now that login has
                    // succeeded, then reloads the page with the new cookie.
                    SchemeHelper.startFromAllScheme(getActivity(), mMoreLayoutItemSchemeUrl);
                    reloadCurrentUrlAddCookie();
                    break;
            }
        } else {
            if (requestCode == 3023 && mCaptureFile != null && mCaptureFile.exists()) {
                mCaptureFile.delete();
            }
            mBitmap = null;
            if (requestCode == 187) {
                mWebView.getJsHandler().nativeCallBackJs(H5InteractionUtil.getScanResutReturnToH5(false, ""), rich_scanCallbackMethod);
            }
        }
    }

    /**
     * Sets the passport cookie only for a non-empty URL, then loads mCurrentUrl either way.
     */
    private void reloadCurrentUrlAddCookie() {
        if (!StringUtil.isNullString(mCurrentUrl)) {
            mWebView.setPassportCookie(mCurrentUrl);
        }
        mWebView.loadUrl(mCurrentUrl);
    }

    /**
     * Builds an ActionSheetDialog with one item per string. All items share one listener, which
     * switches on the clicked index.
     */
    private void showHeaderChangeDialog(List<String> strings, final int count) {

        ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.buildView();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleVisible(false);
        dialog.setOffset(52);
        dialog.setHeightRatio(-1);

        for (String s : strings) {
            dialog.addSheetItem(s, ActionSheetDialog.SheetItemColor.Black, 
            		new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    final FragmentActivity activity = getActivity();
                	switch (which) {
                        case 1: {
                            // Requests the storage and camera permission groups. The callback
                            // given to onDenied2 checks storage access with PermissionChecker, and
                            // only then creates the capture file and opens the camera; the photo
                            // comes back in onActivityResult.
                            PermissionHelper.PermissionRequest request = PermissionHelper.newRequest(activity);
                            request.onDenied2(permissions -> {
                                if (PermissionChecker.canUseStorage()) {
                                    initPictureFile();
                                    ImageUploader.openCamera(getActivity(), mCaptureFile);
                                }
                            });
                            request.requestGroups(PermissionGroups.STORAGE_PERMISSIONS, PermissionGroups.CAMERA_PERMISSIONS);
                            break;
                        }
                        case 2: {
                        	PermissionHelper.PermissionRequest request = PermissionHelper.newRequest(activity);
                            request.onDenied2(permissions -> {
                                if (PermissionChecker.canUseStorage()) {
                                    // The album picker gets count as its limit, no camera tile and
                                    // selection mode 1. Its results come back under request code
                                    // 3021.
                                    initPictureFile();
                                    try {
                                        Intent intent = new Intent(getActivity(), PhotoGridActivity.class);
                                        intent.putExtra("max_select_count", count);
                                        intent.putExtra("show_camera", false);
                                        intent.putExtra("select_count_mode", 1);
                                        startActivityForResult(intent, 3021);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            request.requestStorage();
                            break;
                        }
                    }
                }
            });
        }
        dialog.addItemsToLayout(R.layout.dialog_address_choose_item_for_user_setheader);
        dialog.show();
    }

    /**
     * Uploads the images named by imgmark to api_url. A value like "thumbpic2|thumbpic3" is split
     * on the escaped pipe into two keys. Each key's path from upLoadPicMap is turned into a temp
     * file named by its index and uploaded in the background.
     */
    private void start_upload_h5(String json, String methodName) {
        LogUtil.d("json2222 = " + json +
                ",callBackMethod = " + methodName);
        try {
            if (!StringUtil.isNullString(json)) {
                String imgMark;
                String apiUrl;
                JsonObjectWrapper objWrapper = new JsonObjectWrapper(json);
                apiUrl = objWrapper.optString("api_url");
                imgMark = objWrapper.optString("imgmark");
                String[] imgMarks;

                if (imgMark.contains("|")) {
                    imgMarks = imgMark.split("\\|");
                } else {
                    imgMarks = new String[]{imgMark};
                }

                // One counter is shared by every file in this call, so onImageUploadEnd can tell
                // when the last upload has finished.
                UploadTaskCounter counter = new UploadTaskCounter(imgMarks);
                for (int i = 0, j = imgMarks.length; i < j; i++) {
                    if (!StringUtil.isEmptyString(apiUrl) && !StringUtil.isEmptyString(imgMarks[i])) {
                        String fileUri = upLoadPicMap.get(imgMarks[i]);
                        String createNameTemp = ImageUploader.createIndexedImageFileName(i);
                        File tempFile = new File(ImageUploader.uploadDir, createNameTemp);

                        Uri uri;
                        // Remote addresses are parsed directly. Local paths are turned into a URI
                        // through PermissionChecker.getUriForFile before reading.
                        if (fileUri.startsWith("http")) {
                            uri = Uri.parse(fileUri);
                        } else {
                            uri = PermissionChecker.getUriForFile(new File(fileUri));
                        }
                        // The bitmap is scaled by 750, compressed to bytes and decoded again, so
                        // the file saved next holds the compressed image. The decoded copy is
                        // recycled once it is saved.
                        Bitmap bitmap = ImageUtils.loadScaledBitmap(getActivity().getContentResolver(), uri, 750);
                        byte[] bytes = ImageUtils.compressBitmapWithDefaultLimit(bitmap, 750);
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        ImageUtils.saveBitmapToFile(bitmap, tempFile);
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        Map<String, String> params = new HashMap<>();

                        params.put("source", "replay");
                        
                        ImageUploader.uploadFileInBackground(apiUrl, params, tempFile,
                                imgMarks[i], methodName, this, counter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an array of objects. Only entries with type "1" count, and their isshow value "show"
     * or "hide" toggles the floating popup. An empty array returns early.
     */
    private void isShowNativeView_h5(final String json, String methodName) {
        try {
            if (!StringUtil.isNullString(json)) {
                JsonArrayWrapper jsa = new JsonArrayWrapper(json);
                if (jsa.length() <= 0) {
                    return;
                }
                JsonObjectWrapper jsonObj;
                for (int i = 0, j = jsa.length(); i < j; i++) {
                    jsonObj = jsa.getObjectOrEmpty(i);
                    if (jsonObj.has("type")) {
                        String type = jsonObj.optString("type");
                        if ("1".equals(type)) {
                            if (jsonObj.has("isshow")) {
                                String isShow = jsonObj.optString("isshow");
                                if ("show".equals(isShow)) {
                                    if (!isShowPopupWindow()) {
                                        // The flag is set before posting, so a second show entry
                                        // in the same array, or a repeated call, does not post
                                        // another popup.
                                        setShowPopupWindow(true);
                                        mWebView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showPopupWindow(true);
                                            }
                                        });
                                    }
                                } else if ("hide".equals(isShow)) {
                                    // Hide is posted only while the flag says the popup is shown;
                                    // showPopupWindow(false) then dismisses it.
                                    if (isShowPopupWindow()) {
                                        mWebView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showPopupWindow(false);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves isreload and url for the login result, calls AccountCleaner.clear(null), then starts
     * login with request code 155. The result is handled in onActivityResult.
     */
    private void login_h5(String json, String methodName) {
        LogUtil.d("json2222 = " + json +
                ",callBackMethod = " + methodName);
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper objWrapper = new JsonObjectWrapper(json);
                if (objWrapper.has("isreload")) {
                    isReload = objWrapper.optString("isreload");
                }
                if (objWrapper.has("url")) {
                    mLoadUrl = objWrapper.optString("url");
                }

                AccountCleaner.clear(null);

                Intent loadIntent = SchemeHelper.getLoginParamsIntent(json);
                SchemeHelper.login(getActivity(), loadIntent, 155);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves isreload and url the same way as login, then opens account binding with request code
     * 179, which onActivityResult handles like a login.
     */
    private void bind_phone_h5(String json, String methodName) {
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper objWrapper = new JsonObjectWrapper(json);
                if (objWrapper.has("isreload")) {
                    isReload = objWrapper.optString("isreload");
                }
                if (objWrapper.has("url")) {
                    mLoadUrl = objWrapper.optString("url");
                }
                AccountNavigator.navigateToAccountBind(getActivity(), "account_bind", 179);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads mCurrentUrl with cookies. It is used for the first load, pull-down, error retry and
     * RefreshEvent. Unlike reloadCurrentUrlAddCookie, it does not set the passport cookie first.
     */
    private void loadUrl() {
        mWebView.loadUrlWithCookies(mCurrentUrl, false);
    }

    /**
     * Each resume refreshes the more button, the share button placement and the red point. It then
     * reloads if the page asked for it and notifies the page through its display callback.
     */
    @Override
    public void onResume() {
        if (mMoreLayoutItms != null && mMoreBtnLayout != null) {
            if (CommonUtils2.isEmptyOrNull(mMoreLayoutShowKey)) {
                mMoreBtnLayout.setVisibility(View.GONE);
            } else {
                mMoreBtnLayout.setVisibility(View.VISIBLE);

                // Hides the menu panel first. Items that need login while no user is active start
                // login with request code 191; the saved scheme is opened when that result
                // returns.
                WebViewMoreLayoutItem.ItemClickListener itemClickListener = new WebViewMoreLayoutItem.ItemClickListener() {
                    @Override
                    public void onItemClick(boolean isNeedLogin, String scheme) {
                        mMoreLayoutItemSchemeUrl = scheme;
                        setMoreLayout(false);
                        if (isNeedLogin && !Tao800Application.isUserActive()) {
                            SchemeHelper.login(getActivity(), 191);
                        } else {
                            SchemeHelper.startFromAllScheme(getActivity(), mMoreLayoutItemSchemeUrl);
                        }
                    }
                };

                // The more button is now visible, so a share button that is already shown is moved
                // to sit to its left.
                initShareIconButton(mMoreBtnLayout);

                // The red point follows the return value of populateMoreMenu, which also fills the
                // menu items.
                if (MoreMenuConfig.populateMoreMenu(getActivity(), mMoreLayoutShowKey, mMoreLayoutItms, itemClickListener)) {
                    mBaseView.findViewById(R.id.deal_detail_title_redpoint).setVisibility(View.VISIBLE);
                } else {
                    mBaseView.findViewById(R.id.deal_detail_title_redpoint).setVisibility(View.GONE);
                }
            }
        }

        if (isNeedRefresh) {
            if (!StringUtil.isNullString(mCurrentUrl)) {
                mWebView.setPassportCookie(mCurrentUrl);
            }
            mWebView.loadUrlWithCookies(mCurrentUrl, false);
        }
        if (mDisplayCallBackMethod != null) {
            mWebView.getJsHandler().nativeCallBackJs(mDisplayCallBackMethod);
        }
        super.onResume();
    }

    /**
     * Moves a share button that is already visible. It goes left of the given view when that view
     * is visible, otherwise it is right-aligned, with a 20dp right margin in both cases.
     */
    private void initShareIconButton(View view) {
        if (mShareButton != null) {
            if (mShareButton.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                layoutParams.setMargins(0, 0, ScreenUtil.dip2px(getActivity(), 20), 0);
                if (view.getVisibility() == View.VISIBLE) {
                    layoutParams.addRule(RelativeLayout.LEFT_OF, view.getId());
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                }
                mShareButton.setLayoutParams(layoutParams);
                mShareButton.requestLayout();
            }
        }
    }

    /**
     * Show makes the panel visible before animating it in. Hide starts the hide animation and sets
     * GONE right away.
     */
    public void setMoreLayout(boolean isShow) {
        if (isShow) {
            mMoreLayoutBase.setVisibility(View.VISIBLE);
            mMoreLayoutBase.startAnimation(moreLayoutShowAnimation);

        } else {
            mMoreLayoutBase.startAnimation(moreLayoutGoneAnimation);
            mMoreLayoutBase.setVisibility(View.GONE);
        }
    }

    /**
     * The first load happens here, after onCreateView has found mWebView and attached its
     * listeners.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadUrl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_img:
                // Clears the error flag before retrying, so titles and the error-image handling
                // work normally for the new load.
                isLoadError = false;
                loadUrl();
                break;
            case R.id.more_layout:
                setMoreLayout(false);
                break;
            case R.id.layer_more_button:
                setMoreLayout(true);
                break;
            case R.id.backward_down:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the phone numbers of the picked contact. Several numbers open a single-choice dialog,
     * one number goes straight to the page, and none shows a toast. Any exception sends a failure
     * result instead.
     */
    private void sendContactDataToH5(Intent data) {
        try {
            List<String> phoneList = ContactReader.readPhoneNumbers(getActivity(), data.getData());
            if (phoneList.size() > 1) {
                final String[] phoneArray = new String[phoneList.size()];
                phoneList.toArray(phoneArray);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("请选择手机号:");
                builder.setSingleChoiceItems(phoneArray, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mWebView.getJsHandler().nativeCallBackJs(H5InteractionUtil.getContactDataToH5(true, phoneArray[which]), openContactsCallbackMethod);//将选择的手机号返回给h5
                    }
                });
                builder.show();
            } else if (phoneList.size() == 1) {
                mWebView.getJsHandler().nativeCallBackJs(H5InteractionUtil.getContactDataToH5(true, phoneList.get(0)), openContactsCallbackMethod);//将选择的手机号返回给h5
            } else {
                CommonUtils2.showToast(getActivity(), "请选择有手机号的联系人");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mWebView.getJsHandler().nativeCallBackJs(H5InteractionUtil.getContactDataToH5(false, ""), openContactsCallbackMethod);
        }
    }

    /**
     * Called once per file. Each call records its result on the shared counter, and the combined
     * result is sent only when finishedCount reaches totalCount. With two files, the first call
     * leaves the count at 1 and sends nothing; the second makes it 2, and buildResult goes to the
     * page once.
     */
    @Override
    public void onImageUploadEnd(String filekey, String fileurl, String picmark, String statusCode, int errorCode, String callbackMethod, UploadTaskCounter counter) {
        counter.finishedCount++;
        counter.addResult(filekey, fileurl, errorCode, statusCode);
        if (counter.finishedCount == counter.totalCount) {
            mWebView.getJsHandler().nativeCallBackJs(counter.buildResult(), callbackMethod);
        }
    }

    /**
     * pc holds the three PopupItems and pw is the window that shows them; both null means no popup
     * exists. isShowPopupWindow records the state the page asked for.
     */
    public PopupContainer pc = null;
    public PopupWindow pw;
    public boolean isShowPopupWindow = false;

    public boolean isShowPopupWindow() {
        return isShowPopupWindow;
    }

    public void setShowPopupWindow(boolean showPopupWindow) {
        isShowPopupWindow = showPopupWindow;
    }

    /**
     * When neither the container nor the window exists, the popup is built and shown. Otherwise
     * isShow decides between building it again and dismissing the current one, clearing both
     * references.
     */
    public void showPopupWindow(boolean isShow) {
        isShowPopupWindow = isShow;
        if (pc == null && pw == null) {
            showPopupWindow();
        } else {
            if (isShow) {
                showPopupWindow();
            } else {
                if (pw != null) {
                    pw.dismiss();
                    pw = null;
                    if (pc != null) {
                        pc.removeAllViews();
                    }
                    pc = null;
                }
            }
        }
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it builds the three items, gives each
     * one this fragment as its callback and shows them in a new window.
     */
    private void showPopupWindow() {
        if (getActivity().isFinishing()) {
            return;
        }

        pc = new PopupContainer(getActivity());

        PopupItem pi0 = new PopupItem(getActivity());
        pi0.setCartNumVisibility(View.GONE);
        pi0.setIconImgBackground(R.drawable.icon_personal_center);
        pi0.setItemTag("popup_personal_center");
        pi0.setCallback(this);
        pc.addView(pi0);

        PopupItem pi1 = new PopupItem(getActivity());
        pi1.setCartNumVisibility(View.GONE);
        pi1.setIconImgBackground(R.drawable.icon_pop_shopping_cart);
        pi1.setItemTag("popup_cart");
        pi1.setCallback(this);
        // The cart badge gets its count only when a user is logged in.
        if (Tao800Application.isUserLoggedIn()) {
            PopupUtils2.setCartNum(pi1, PreferenceUtil.getInt("current_shopping_cart_count"));
        }
        pc.addView(pi1);

        PopupItem pi2 = new PopupItem(getActivity());
        pi2.setCartNumVisibility(View.GONE);
        pi2.setIconImgBackground(R.drawable.icon_collection);
        pi2.setSpiltLineVisibility(View.GONE);
        pi2.setItemTag("popup_collection");
        pi2.setCallback(this);
        pc.addView(pi2);

        pw = PopupUtils2.createPopupWindow(pc, false);
        DisplayMetrics displayMetrics = DensityUtil2.getDisplayMetrics(getActivity());
        int height = displayMetrics.heightPixels;
        // 魅族机型底部偏移加倍
        if ("MEIZU".equalsIgnoreCase(Build.MANUFACTURER)) {
            // y is the screen height minus 63dp, or minus twice that for one manufacturer value.
            // At density 3 on a 1920-pixel screen, 63dp is 189, so y is 1731.
            height = height - DensityUtil2.dip2px(getActivity(), 63)*2;
        }else {
            height = height - DensityUtil2.dip2px(getActivity(), 63);
        }
        // Shown relative to mBaseView, 2dp from the left edge, at the height computed above.
        pw.showAtLocation(mBaseView, Gravity.NO_GRAVITY, DensityUtil2.dip2px(getActivity(), 2), height);
    }

    /**
     * Dismisses the popup and resets its flag, so a recreated view starts without one. mBaseView
     * itself is kept for reuse by onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pw != null) {
            pw.dismiss();
            pw = null;
            isShowPopupWindow = false;
        }
        if (pc != null) {
            pc.removeAllViews();
            pc.destroyDrawingCache();
            pc = null;
        }
    }

    /**
     * Each tag opens its page and sets a type code and position. All three are then reported
     * through ExposeTracker2 under the same event name. Collection starts login with request code
     * 33 when no user is logged in.
     */
    @Override
    public void clickedItem(String tag) {
        String position = "";
        String type_code = "";
        switch (tag) {
            case "popup_personal_center":
                type_code = "1";
                position = "userinfo";
                UserCenterActivity.start(getActivity());
                break;
            case "popup_cart":
                type_code = "2";
                position = "shopcart";
                String shoppingcartUrl = "shopapp://m.shop.example/mid/cart/home";
                SchemeHelper.startFromAllScheme(getActivity(), shoppingcartUrl);
                break;
            case "popup_collection":
                type_code = "3";
                position = "myfavorite";
                if (!Tao800Application.isUserLoggedIn()) {
                    SchemeHelper.login(getActivity(), 33);
                } else {
                    SchemeHelper.startFromAllScheme(getActivity(), "shopapp://m.shop.example/mid/deal/favorites");
                }
                break;
        }
        ExposeTracker2.track("suspention", type_code, position);
    }

    /**
     * Runs on the main thread because it touches the web view and the parent's title bar. It does
     * the same work as a pull-down refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshEvent event) {
        loadUrl();
        if (getParentFragment() != null && getParentFragment() instanceof HomeTabFragment) {
            HomeTabFragment parentFragment = (HomeTabFragment) getParentFragment();
            if (!parentFragment.isTopShow) {
                parentFragment.showHideTitleBar(true);
            }
        }
    }

    /**
     * Registration here pairs with unregister in onDestroy. initExtra must run before onCreateView
     * reads the flags it sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initExtra();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
