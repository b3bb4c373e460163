/*
 * Hosts a web page inside a tab fragment and gives that page a JavaScript bridge for calling
 * native actions by name. The fragment reads "url" and "position" from its arguments and loads the
 * URL with a passport cookie. Each reLoad installs fresh WebView and chrome clients, so loading
 * progress, errors and a 20-second check drive the WarnView overlay. Pages call callHandler, which
 * continues only when the last started page shares the argument URL's host, then reflectively
 * invokes a listed method; replies go back through nativeCallBackJs as a javascript: call to the
 * page's named callback. Picture upload spans several calls: open_cameraWidget, onActivityResult,
 * then start_upload.
 */
package com.fenlezo.tao800.brand.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.components.CommonWebView;
import com.fenlezo.tao800.share.components.WarnView;
import com.fenlezo.tao800.share.operations.share.ShareActivityV2;
import com.fenlezo.tao800.share.receivers.ShareResultReceiver;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseWebChromeClient;
import unnamed.BaseWebViewClient;
import unnamed.BitmapCompressor;
import unnamed.CustomDialog;
import unnamed.ApiUrls;
import com.fenlezo.tao800.utils.WebViewHeadSetting;
import unnamed.JsonObjectWrapper;
import unnamed.ListItemCallback;
import unnamed.ListUtil;
import unnamed.LoginNavigator;
import unnamed.CallbackResultBuilder;
import unnamed.ImageUploader;
import unnamed.RequestParams2;
import unnamed.SchemeRouter;
import unnamed.ShareListAdapter;
import unnamed.StringUtil;
import unnamed.ToastUtil;

/**
 * callHandler and get_allmethod both read this comma-separated list at runtime. Each name is
 * matched exactly, with no trimming and case-sensitive, and must resolve through getMethod to a
 * public method taking (String json, String callBackMethod). A public method left out of the list,
 * such as to_detailv2, is never dispatched by callHandler.
 */
@InvokeLocal(method = "loadpage,login,toast,loadingbar,user_rank,dialog,get_location,getfav_status,favorite,openShareDialog,network_status,open_browser,set_alarm," + "get_allmethod,isgoback,destroy_history,refresh,goto_speciallist,get_locationv2,dialogv2,get_nativeinfo,back_reload,set_useraddress,get_pay_message,get_pay_isok,"
        + "goto_home,open_cameraWidget,start_upload,get_alarmdealdata,im_status,open_imv2,to_detail,view_didappear,open_imagewidget,goto_mobilerecharge,goto_brandlist,tracklogs,openShareDialogv2")
public class FragmentForShowBrandGroupWebView extends BaseFragmentWebView implements ShareResultReceiver.ShareListener {
    protected ProgressBar mPBar;
    /**
     * Starts as the trimmed argument URL and is replaced by each finished page whose URL
     * ToastUtil.isValidUrl accepts. The retry prompts reload this value, so a retry reopens the
     * last finished page rather than the first one.
     */
    protected String currentUrl;
    protected int position;
    private View mainView;
    private boolean isFirstLoad = true;
    /**
     * isNeedCloseThisActivity finishes the activity only while this is true, and it clears the
     * flag on every call.
     */
    private boolean isBackClick = false;
    public static final int GO_TO_ORDER_DETAIL = 101;
    private String isReload;
    private int loadProgress;
    private String mLoadUrl;

    private WarnView mWarnView;
    /**
     * Set only by a progress tick of 100 with no error. The 20-second checks read it to decide
     * whether to show the reload prompt.
     */
    private boolean isWebLoadOk = false;
    /**
     * Raised by onReceivedError and cleared by onPageStarted, so an errored load cannot mark
     * itself finished at progress 100.
     */
    private boolean isWebLoadError = false;
    /**
     * Alternates on each finish of the order-list page so that each visit gets one extra reload
     * and not a reload loop.
     */
    private boolean isOrderListReloaded = false;
    /**
     * Maps marks "thumbpic1", "thumbpic2", … to local file paths. Keys are only added, and the
     * initial capacity of 3 does not limit how many are stored.
     */
    private HashMap<String, String> upLoadPicMap = new HashMap<String, String>(3);
    /**
     * Callback from the latest open_cameraWidget call, used by getPicSuccess to report the new
     * picture's mark.
     */
    private String mPicSuccessGetCallBackMethod;
    /**
     * Target file for camera capture. cropPicture also writes the compressed result of either
     * source into it.
     */
    private File mCaptureFile;
    private Bitmap mBitmap;
    private ShareResultReceiver mShareResultReceiver;
    /**
     * Share callback from openShareDialogv2. A later call with an empty callback keeps the
     * previous one.
     */
    private String mCallBackMethod;
    /**
     * tracklogs fills these and goto_brandlist passes them on. They stay "" until a tracklogs call
     * supplies them.
     */
    private String h5_pos_value = "";
    private String h5_model_name = "";
    /**
     * Written by onPageStarted and read by callHandler when the bridge calls in. Marking it
     * volatile makes the latest value visible across those threads.
     */
    private volatile boolean isTrustedPage = false;

    /**
     * Case-insensitive comparison of the page host with the argument URL's host. Paths and schemes
     * are ignored, so another path on the same host matches, while a subdomain does not. A blank
     * URL, missing arguments, or a URL with no host (Uri.getHost() returns null) all give false.
     */
    private boolean isTrustedUrl(String url) {
        String tabUrl = getArguments() == null ? null : getArguments().getString("url");
        if (StringUtil.isBlank(url) || StringUtil.isBlank(tabUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(tabUrl.trim()).getHost());
    }

    /**
     * Both accessors synchronize on the fragment. The setter writes the inherited isOnTop field
     * directly.
     */
    public synchronized boolean isOnTop() {
        return super.isOnTop();
    }

    public synchronized void setOnTop(boolean onTop) {
        isOnTop = onTop;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argumentsBundle = getArguments();
        if (argumentsBundle != null) {
            // Arguments from newInstance carry both keys. trim() needs the stored url to be
            // non-null.
            currentUrl = argumentsBundle.getString("url").trim();
            position = argumentsBundle.getInt("position");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. The receiver is created once and released
        // only here.
        if (mShareResultReceiver != null) {
            mShareResultReceiver.unregisterShareReceiver(getActivity());
        }
    }

    public int getViewKey() {
        return this.viewKey;
    }

    /**
     * Preferred factory. The bundle lets the system re-create the fragment with the same URL and
     * position.
     */
    public static FragmentForShowBrandGroupWebView newInstance(String url, int position) {
        FragmentForShowBrandGroupWebView fragment = new FragmentForShowBrandGroupWebView();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a repeat onCreateView returns the same layout and
        // WarnView. The cast requires the layout root to be a RelativeLayout. initView still runs
        // on every call, which rebinds the WebView and reloads currentUrl.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.layer_brandgroup_webview, container, false);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mWarnView = new WarnView(getActivity());
            ((RelativeLayout) mainView).addView(mWarnView, lp);
        }
        // The overlay must exist before initView starts a load, because the client callbacks touch
        // mWarnView.
        showloadingView();

        initView();
        if (mShareResultReceiver == null)
            mShareResultReceiver = new ShareResultReceiver();
        mShareResultReceiver.registerShareReceiver(getActivity());
        mShareResultReceiver.setShareListener(this);

        return mainView;
    }

    /**
     * Registering this object as "WebViewJavascriptBridge" exposes callHandler to page scripts.
     * The progress bar is hidden here and stays hidden, since the progress callback only sets its
     * value.
     */
    private void initView() {
        mWebView = (CommonWebView) mainView.findViewById(R.id.common_webview);
        mWebView.addJavascriptInterface(this, "WebViewJavascriptBridge");
        mPBar = (ProgressBar) mainView.findViewById(R.id.progress_bar);
        mPBar.setVisibility(View.GONE);

        if (!StringUtil.isBlank(currentUrl)) {
            mWebView.setPassportCookie(currentUrl);
            reLoad(currentUrl, false);
        }
    }

    /**
     * Only the error code is used. The tag argument is ignored.
     */
    private void showErrForTab(int errorCode, Object tag) {
        mWarnView.setErrKey(errorCode, 0);
    }

    private void showloadingView() {
        mWarnView.setVisibility(View.VISIBLE);
        mWarnView.setLoadProgressStatus();
    }

    @Override
    public boolean setBelieveFaceBaseFragment() {
        return false;
    }


    public void dialog(String json, String callBackMethod) {
        super.dialog(json, callBackMethod);
    }

    public void toast(String json, String callBackMethod) {
        super.toast(json, callBackMethod);
    }

    /**
     * Does nothing without a callback name. The json argument is logged only.
     */
    public void get_nativeinfo(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);

        if (!StringUtil.isBlank(callBackMethod)) {
            String info = CallbackResultBuilder.getNativeInfo();
            nativeCallBackJs(info, callBackMethod);
        }

    }



    public void get_alarmdealdata(String json, String callBackMethod) {
        super.get_alarmdealdata(json, callBackMethod);
    }

    public void loadingbar(String json, String callBackMethod) {
        super.loadingbar(json, callBackMethod);
    }

    public void dialogv2(String json, String callBackMethod) {
        super.dialogv2(json, callBackMethod);
    }

    /**
     * Opens MainActivity on tab index 0 and closes the hosting activity, which removes this
     * fragment along with it.
     */
    public void goto_home(String json, String callBackMethod) {
        MainActivity.invoke(getActivity(), 0);
        getActivity().finish();
    }

    public void get_pay_message(String json, String callBackMethod) {
        super.get_pay_message(json, callBackMethod);
    }

    public void get_pay_isok(String json, String callBackMethod) {
        super.get_pay_isok(json, callBackMethod);
    }

    /**
     * Opens the "url" field outside this WebView. If the url is missing or empty, nothing happens.
     * Parse errors are printed and swallowed.
     */
    public void open_browser(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isBlank(json)) {
                JsonObjectWrapper jo = new JsonObjectWrapper(json);
                if (jo != null) {
                    String uri = "";
                    if (jo.hasKey("url")) {
                        uri = jo.getString("url");
                    }
                    if (!StringUtil.isEmpty(uri)) {
                        mWebView.openExternalUrl(uri);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void to_detail(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        CallbackResultBuilder.toDetail(getActivity(), json);
    }

    public void to_detailv2(String json, String callBackMethod) {
        CallbackResultBuilder.toDetailV2(getActivity(), json);
    }

    /**
     * The base loadpage receives the fixed value 143 in addition to the page's arguments.
     */
    public void loadpage(String json, String callBackMethod) {
        super.loadpage(json, callBackMethod, 143);
    }

    /**
     * Saves the optional "isreload" and "url" fields, cancels any visible toast and starts login
     * with request code GO_TO_ORDER_DETAIL (101). This class's onActivityResult handles only 3021
     * and 3023, so any result for 101 goes to the base class alone.
     */
    public void login(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isBlank(json)) {
                JsonObjectWrapper jo = new JsonObjectWrapper(json);
                if (jo != null) {
                    if (jo.hasKey("isreload"))
                        isReload = jo.getString("isreload");
                    if (jo.hasKey("url"))
                        mLoadUrl = jo.getString("url");
                    ToastUtil.cancelToast(null);
                    LoginNavigator.navigateToLogin(getActivity(), "com.tao800.tuan800.account", "account_login", GO_TO_ORDER_DETAIL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goto_speciallist(String json, String callBackMethod) {
        super.goto_speciallist(json, callBackMethod);
    }

    /**
     * Sets the inherited backReloadUrl from "url" when present. isBackReload is raised even when
     * json is blank or fails to parse, and in that case the previous backReloadUrl is kept.
     */
    public void back_reload(String json, String callBackMethod) {
        LogUtil.d("back_reload---json == " + json + "----callBackMethod == " + callBackMethod);
        if (!StringUtil.isBlank(json)) {
            try {
                JsonObjectWrapper jo = new JsonObjectWrapper(json);

                if (jo.hasKey("url")) {
                    backReloadUrl = jo.getString("url");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        isBackReload = true;

    }

    public void goto_mobilerecharge(String json, String callBackMethod) {
        super.goto_mobilerecharge(json, callBackMethod);
    }

    public void user_rank(String json, String callBackMethod) {
        super.user_rank(json, callBackMethod);
    }

    public void get_location(String json, String callBackMethod) {
        super.get_location(json, callBackMethod);
    }

    public void get_locationv2(String json, String callBackMethod) {
        super.get_locationv2(json, callBackMethod);
    }

    public void network_status(String json, String callBackMethod) {
        super.network_status(json, callBackMethod);
    }

    public void get_allmethod(String json, String callBackMethod) {
        if (!StringUtil.isEmpty(callBackMethod)) {
            InvokeLocal invokeLocal = this.getClass().getAnnotation(InvokeLocal.class);
            if (invokeLocal != null) {
                List<String> list = Arrays.asList(invokeLocal.method().split(","));
                if (!ListUtil.isEmpty(list)) {
                    RequestParams2 rp = new RequestParams2();
                    for (String method : list) {
                        rp.put(method, "true");
                    }
                    nativeCallBackJs(ApiUrls.encodeParams(rp.build()), callBackMethod);
                }
            }
        }
    }

    /**
     * A "status" field closes the activity through isNeedCloseThisActivity. If the field is
     * missing, nothing is done. If the json cannot be parsed, the call is treated as status true.
     */
    public void isgoback(String json, String callBackMethod) {
        try {
            JsonObjectWrapper jo = new JsonObjectWrapper(json);
            if (jo.hasKey("status")) {
                isNeedCloseThisActivity(jo.getBoolean("status"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            isNeedCloseThisActivity(true);
        }
    }


    /**
     * Both conditions must hold to finish. The flag is reset afterwards, so a later status cannot
     * close the activity for an earlier back press.
     */
    protected void isNeedCloseThisActivity(boolean isNeedCloese) {
        if (isNeedCloese && isBackClick) {
            getActivity().finish();
        }
        isBackClick = false;
    }

    private void isNeedCloseThisFragment(boolean isNeedCloese) {
    }

    /**
     * Drives the WarnView from page progress. A new instance is created on every reLoad.
     */
    class ProgressWebChromeClient extends BaseWebChromeClient {

        private ProgressWebChromeClient() {
        }

        @Override
        public boolean onJsTimeout() {
            mWarnView.setLoadTimeoutHasCache();
            return super.onJsTimeout();
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            mWarnView.setVisibility(View.VISIBLE);
            mWarnView.setLoadNoBrandTipProgressStatus();

            mPBar.setVisibility(View.GONE);
            if (progress < 20) {
                mPBar.setProgress(20);
            } else {
                mPBar.setProgress(progress);
            }
            isWebLoadOk = false;
            if (progress == 100 && !isWebLoadError) {
                isWebLoadOk = true;
                mWarnView.postDelayed(new Runnable() {
                    public void run() {
                        mWarnView.setLoadedOk();
                        mWarnView.setVisibility(View.GONE);
                        mPBar.setVisibility(View.GONE);
                    }
                }, 2000);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (consoleMessage == null || consoleMessage.message() == null) {
                super.onConsoleMessage(consoleMessage);
            }

            if (consoleMessage != null && !ToastUtil.isEmpty(consoleMessage.message()) && consoleMessage.message().contains("Uncaught")) {
                if (consoleMessage.message().contains("goback")) {
                    LogUtil.w("----H5BackClick------" + consoleMessage.message() + "----------");
                    isNeedCloseThisFragment(true);
                } else {
                    isNeedCloseThisFragment(true);
                }
            }

            return super.onConsoleMessage(consoleMessage);
        }
    }

    class PageWebViewClient extends BaseWebViewClient {

        private PageWebViewClient() {
        }

        /**
         * Recomputes isTrustedPage for every navigation, so moving to another host disables the
         * bridge until a page on the tab's host starts again. Clearing isWebLoadError here lets
         * the new load reach the "done" state.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            isTrustedPage = isTrustedUrl(url);
            isWebLoadError = false;
            showloadingView();
            // Offer a reload if the page has not finished loading after 20 seconds
            mWarnView.postDelayed(new Runnable() {
                public void run() {
                    if (!isWebLoadOk) {
                        mWarnView.setLoadTimeoutWebviewNoCache(new ListItemCallback() {

                            @Override
                            public boolean onCallback(Object[] obj) {
                                if (!StringUtil.isBlank(currentUrl)) {
                                    mWebView.setPassportCookie(currentUrl);
                                    reLoad(currentUrl, false);
                                }
                                return false;
                            }
                        });
                    }
                }
            }, 20000);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            isWebLoadError = true;
            isWebLoadOk = false;
            mWarnView.postDelayed(new Runnable() {
                public void run() {
                    if (!isWebLoadOk) {
                        mWarnView.setLoadTimeoutWebviewNoCache(new ListItemCallback() {

                            @Override
                            public boolean onCallback(Object[] obj) {
                                if (!StringUtil.isBlank(currentUrl)) {
                                    mWebView.setPassportCookie(currentUrl);
                                    reLoad(currentUrl, false);
                                }
                                return false;
                            }
                        });
                    }
                }
            }, 20000);

            LogUtil.d("------------------error-----------------");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isInternalLink;
            if (url.startsWith("http")) {
                view.loadUrl(url, WebViewHeadSetting.headMap);
                isInternalLink = true;
            } else {
                mWebView.stopLoading();
                openUrl(url);
                isInternalLink = false;
            }
            return isInternalLink;
        }

        private void openUrl(String url) {
            SchemeRouter.route(getActivity(), url);
        }

        @Override
        public void onPageFinished(WebView view, String finishUrl) {
            super.onPageFinished(view, finishUrl);
            if (ToastUtil.isValidUrl(finishUrl)) {
                currentUrl = finishUrl;
            }
            LogUtil.d("---------------finishUrl-----------------" + finishUrl);
            if (!ToastUtil.isEmpty(finishUrl) && finishUrl.contains("http://h5.m.taobao.com/awp/mtb/olist.htm?sta=4")) {
                if (!isOrderListReloaded) {
                    isOrderListReloaded = true;
                    mWebView.stopLoading();
                    mWebView.reload();
                } else {
                    isOrderListReloaded = false;
                }
            }
            view.invalidate();
        }
    }

    /**
     * Must run after initView has bound mWebView; otherwise it throws. It installs fresh clients
     * and the download listener before every load, and then loads with the cookie sync that
     * CommonWebView provides.
     */
    protected void reLoad(String url, boolean isShowmMock) {
        if (mWebView == null)
            throw new IllegalArgumentException("mWebView must not be empty");
        mWebView.setWebViewClient(new PageWebViewClient());
        mWebView.setWebChromeClient(new ProgressWebChromeClient());
        setDownloadListener();
        mWebView.loadUrlWithCookieSync(url, isShowmMock);
    }

    protected void setDownloadListener() {
        // Download URLs are handed to an external ACTION_VIEW activity. If no app can open the
        // URI, the exception is printed and ignored.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    FragmentForShowBrandGroupWebView.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void nativeCallBackJs(String json, String callBackMethod) {
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && !StringUtil.isBlank(callBackMethod) && !StringUtil.isBlank(json)) {
            final String url = "javascript: " + callBackMethod + "('" + escapeJsString(json) + "')";
            LogUtil.d("url == " + url);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl(url, WebViewHeadSetting.headMap);
                }
            });
        }
    }

    // Dispatches bridge calls from pages on the tab's own host to the methods listed in @InvokeLocal
    @JavascriptInterface
    public void callHandler(String invokeMethod, String param, String callBackMethod) {
        LogUtil.d("----------------invokeMethod = " + invokeMethod + "---- param = " + param);
        // The check uses the flag set in onPageStarted, so calls from a page on a different host
        // are dropped silently.
        if (!isTrustedPage) {
            return;
        }
        InvokeLocal invokeLocal = this.getClass().getAnnotation(InvokeLocal.class);
        if (invokeLocal != null && Arrays.asList(invokeLocal.method().split(",")).contains(invokeMethod)) {
            try {
                // The invoked method runs on the bridge thread, which is why UI work such as
                // showLoadPictureDialog posts to the UI thread. Lookup or invocation failures, and
                // exceptions thrown by the target, are printed and swallowed.
                getClass().getMethod(invokeMethod, String.class, String.class).invoke(this, param, callBackMethod);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Keeps the callback for getPicSuccess, which reports once a picture has been taken or picked,
     * decoded and saved.
     */
    public void open_cameraWidget(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        this.mPicSuccessGetCallBackMethod = callBackMethod;
        showLoadPictureDialog();
    }

    /**
     * Builds the two-item source dialog on the UI thread. Tapping item 0 opens the camera writing
     * into mCaptureFile, and any other item opens the album. A fresh capture file is prepared
     * before either.
     */
    protected void showLoadPictureDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ListView shareContainer;
                final CustomDialog dialog;
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                shareContainer = (ListView) inflater.inflate(R.layout.dlg_share_list, null);
                CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(getActivity());
                builder.setCancelable(true).setContentView(shareContainer).setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                dialog = builder.create();
                dialog.show();

                String[] loadedPictureFromPlatforms = {"手机拍照", "手机相册"};
                ShareListAdapter adapter = new ShareListAdapter(getActivity());
                adapter.setList(Arrays.asList(loadedPictureFromPlatforms));
                shareContainer.setAdapter(adapter);

                shareContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        dialog.dismiss();
                        initPictureFile();
                        if (i == 0) {
                            ImageUploader.openCamera(getActivity(), mCaptureFile);
                        } else {
                            ImageUploader.openAlbum(getActivity());
                        }
                    }
                });
            }
        });
    }

    /**
     * Without available storage it only shows a toast and leaves mCaptureFile unchanged. Otherwise
     * it creates the upload directory when missing and picks a new file name for each pick.
     */
    private void initPictureFile() {
        if (!BitmapCompressor.isStorageAvailable()) {
            ToastUtil.showToastRes(getActivity(), R.string.no_storage);
        } else {
            File dir = new File(ImageUploader.uploadDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mCaptureFile = new File(ImageUploader.uploadDir, ImageUploader.createImageFileName());
        }
    }

    /**
     * Both "api_url" and "imgmark" must be non-empty. The mark is resolved through upLoadPicMap,
     * so a mark never returned by getPicSuccess yields a null path passed to the uploader.
     */
    public void start_upload(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isBlank(json)) {
                JsonObjectWrapper jo = new JsonObjectWrapper(json);
                if (jo != null) {
                    String apiUrl = jo.getString("api_url");
                    String imgMark = jo.getString("imgmark");
                    if (!StringUtil.isEmpty(apiUrl) && !StringUtil.isEmpty(imgMark)) {
                        ImageUploader.uploadPicture(apiUrl, upLoadPicMap.get(imgMark), imgMark, callBackMethod, getActivity(), mWebView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void tracklogs(String json, String callBackMethod) {
        try {
            if (!ToastUtil.isEmpty(json)) {
                JsonObjectWrapper jo = new JsonObjectWrapper(json);
                if (jo == null) {
                    return;
                }
                h5_pos_value = jo.getString("pos_value");
                h5_model_name = jo.getString("model_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.tracklogs(json, callBackMethod);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first. Only the album and camera request codes continue
        // to doTakePicture.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3021 || requestCode == 3023) {
            doTakePicture(requestCode, resultCode, data);
        }
    }

    // 3021: picked from album, 3023: taken with camera
    private void doTakePicture(int requestCode, int resultCode, Intent data) {
        // Both sources are decoded with the size argument 720. A decode exception shows a toast
        // and returns, keeping the previous mBitmap. A null bitmap also produces a toast. A
        // cancelled or failed result deletes the capture file and clears the bitmap.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = null;
            try {
                switch (requestCode) {
                    case 3021:
                        uri = data.getData();
                        mBitmap = BitmapCompressor.decodeFromUri(getActivity().getContentResolver(), uri, 720);
                        break;
                    case 3023:
                        mBitmap = BitmapCompressor.decodeFromFile(mCaptureFile, 720);
                        break;
                }
            } catch (Exception e) {
                ToastUtil.showToast(getActivity(), "图片获取失败!");
                e.printStackTrace();
                return;
            }
            if (mBitmap != null) {
                cropPicture(mBitmap);
            } else if (requestCode == 3023 || requestCode == 3021) {
                ToastUtil.showToast(getActivity(), "亲，你的图片宽度小于720");
            }
        } else {
            if (mCaptureFile != null && mCaptureFile.exists())
                mCaptureFile.delete();
            mBitmap = null;
        }
    }

    /**
     * Compresses to bytes, decodes them back and overwrites mCaptureFile, so album picks are also
     * stored as a local file. The new key is "thumbpic" plus (size+1): an empty map gives
     * thumbpic1 and the next pick gives thumbpic2.
     */
    private void cropPicture(Bitmap bitmap) {
        byte[] croppedPicture = BitmapCompressor.compressBitmap(bitmap, 720);
        mBitmap = BitmapFactory.decodeByteArray(croppedPicture, 0, croppedPicture.length);
        BitmapCompressor.saveBitmap(mBitmap, mCaptureFile);
        upLoadPicMap.put("thumbpic" + (upLoadPicMap.size() + 1), mCaptureFile.getAbsolutePath());
        getPicSuccess();
    }

    /**
     * Because keys are only added, the map size after the put equals the new key's number, so this
     * reports the mark cropPicture just stored.
     */
    private void getPicSuccess() {
        if (!StringUtil.isEmpty(mPicSuccessGetCallBackMethod)) {
            RequestParams2 rp = new RequestParams2();
            rp.put("imgmark", "thumbpic" + upLoadPicMap.size());
            nativeCallBackJs(ApiUrls.encodeParams(rp.build()), mPicSuccessGetCallBackMethod);
        }
    }

    @Override
    public void open_imagewidget(String json, String callBackMethod) {
        super.open_imagewidget(json, callBackMethod);
    }

    public void view_didappear(String json, String callBackMethod) {
        super.view_didappear(json, callBackMethod);
    }


    /**
     * Only a non-empty json opens ShareActivityV2. The callback is replaced only when non-empty,
     * so an older callback can receive this share's result.
     */
    public void openShareDialogv2(String json, String callBackMethod) {
        if (!ToastUtil.isEmpty(json)) {
            if (!ToastUtil.isEmpty(callBackMethod)) {
                mCallBackMethod = callBackMethod;
            }
            ShareActivityV2.start(getActivity(),json);
        }
    }


    private void callBackFavor(boolean isFavor, String callbackmethod) {
        if (!ToastUtil.isEmpty(callbackmethod)) {
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction("favor_status_change");
            Tao800Application.getInstance().sendBroadcast(broadcastIntent);
            nativeCallBackJs(isFavor ? "1" : "0", callbackmethod);
        }
    }


    @Override
    public void destroy_history(String json, String callBackMethod) {
        super.destroy_history(json, callBackMethod);
    }


    @Override
    public void set_useraddress(String json, String callBackMethod) {
        super.set_useraddress(json, callBackMethod);
    }

   
    /**
     * Passes the tracking values from the latest tracklogs call, or "" if none has arrived.
     */
    public void goto_brandlist(String json, String callBackMethod) {
        CallbackResultBuilder.openBrandList(getActivity(), json, h5_pos_value, h5_model_name);
    }

    @Override
    public void shareSuccess() {
        LogUtil.d("================shareSuccess:");
        if (!ToastUtil.isEmpty(mCallBackMethod)) {
            nativeCallBackJs("0", mCallBackMethod);
            LogUtil.d("=============shareSuccess===mCallBackMethod:" + mCallBackMethod);
        }
    }


    @Override
    public void shareFailed() {
        LogUtil.d("================shareFailed:");
        if (!ToastUtil.isEmpty(mCallBackMethod)) {
            nativeCallBackJs("1", mCallBackMethod);
            LogUtil.d("=============shareFailed===mCallBackMethod:" + mCallBackMethod);
        }
    }


}
