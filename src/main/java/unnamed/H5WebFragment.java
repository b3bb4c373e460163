/*
 * Hosts an H5 page in a fragment and surrounds it with native parts: a title bar, progress bar,
 * error image, share button, "more" menu and a floating cart popup. newInstanceWithFlags stores
 * the URL and flags as arguments, and onCreate reads them back through initExtra. onCreateView
 * inflates the views once and caches them, and onActivityCreated then calls loadUrl, which
 * attaches the web view's listeners and a JSHandler whose bridge methods forward to the *_h5
 * methods below. Bridge calls that open another screen first save what they need in fields
 * (reloadFlag, callbackUrl, cameraCallback, scanCallback, schemeUrl), and onActivityResult reads
 * those fields to reload the page or answer the JavaScript callback. Images taken or picked are
 * kept in thumbPaths under marks such as thumbpic1, and start_upload_h5 later resolves, compresses
 * and uploads them, answering the page once every upload has ended.
 */
package unnamed;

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

import com.fenlezo.zhe800.common.components.ActionSheetDialog;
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

/**
 * Every field is public: some hold the views found in onCreateView and the rest hold state that
 * bridge calls leave for onActivityResult and onResume. Subclasses can override the empty hooks
 * handlePageFinished, openThirdApp, getThirdAppState and setStatus to add behaviour.
 */
public class H5WebFragment extends Fragment implements View.OnClickListener, ImageUploader.UploadListener, ImageUploadListener {
    public H5WebViewNative webView;
    public String url;
    public LinearLayout moreLayouts;
    public RelativeLayout moreLayout;
    public RelativeLayout moreButtonLayout;
    public View rootView;
    /**
     * Menu key found for the URL by MoreMenuConfig.findUrlKey; when it is empty, onResume keeps
     * the more button hidden.
     */
    public String moreLayoutUrl = "";
    public Animation showAnimation, hideAnimation;
    public TextView titleText;
    public ImageView shareButton;
    public ImageView errorImage;
    public RelativeLayout titleBar;
    public ProgressBar progressBar;
    public ImageView moneyIcon;
    public ImageView backButton;
    /**
     * When false, the title bar is hidden and neither the received page title nor set_title
     * changes the title text.
     */
    public boolean needTitle;
    public String callbackUrl;
    public String schemeUrl;
    /**
     * Maps marks "thumbpic"+n to local file paths or http URLs. Each new entry uses n = size()+1,
     * so with no removals the marks run thumbpic1, thumbpic2, and so on.
     */
    public HashMap<String, String> thumbPaths = new HashMap<String, String>();
    /**
     * Target file for a camera shot, created by initPictureFile; it is cleared before each chooser
     * and deleted when the camera result is not OK.
     */
    public File pictureFile;
    public String contactCallback;
    public String cameraCallback;
    /**
     * Holds the "isreload" string from login or bind JSON; only the exact value "true" makes
     * results 155 and 179 open callbackUrl and reload, otherwise the current URL is reloaded with
     * cookies.
     */
    public String reloadFlag;
    /**
     * Set by the page's refresh call; while true, every onResume reloads url with cookies.
     */
    public boolean needReload = false;
    public boolean needBackButton = true;
    public String scanCallback;
    /**
     * Set by view_didappear; once set, every onResume calls this JavaScript function.
     */
    public String appearCallback;
    /**
     * Runs parallel to shareItems: index i holds the sharePlatform of item i, and both are rebuilt
     * on each open_shareV2_h5 call.
     */
    public int[] shareItemIds;
    public ArrayList<ShareInfo2> shareItems;
    /**
     * Set by the error listener and cleared by tapping the error image; while true, received
     * titles are ignored and progress 100 leaves the error image visible.
     */
    public boolean hasError = false;
    /**
     * Becomes true on the page's first set_title call, after which titles received from the web
     * view no longer change the bar.
     */
    public boolean titleSet = false;
    /**
     * Last visibility the page asked for; showPopupWindow(boolean) sets it and onDestroyView
     * resets it to false.
     */
    public boolean popupShowing = false;
    public PopupContainer popupContainer = null;
    public PopupWindow cartPopupWindow;
    /**
     * 普通界面
     */
    public static H5WebFragment newInstance(String url, boolean needTitle) {
        // Always shows the back button.
        return newInstanceWithFlags(UrlUtil.formatUrl(url), needTitle, true);
    }

    public static H5WebFragment newInstanceWithFlags(String url, boolean needTitle, boolean needBackButton) {
        url = UrlUtil.formatUrl(url);
        H5WebFragment fragment = new H5WebFragment();
        Bundle bundle = new Bundle();
        // These three keys must match the ones initExtra reads.
        bundle.putString("intent_key_h5_fragment_url", url);
        bundle.putBoolean("intent_key_h5_fragment_need_title", needTitle);
        bundle.putBoolean("intent_key_h5_fragment_need_back_btn", needBackButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtra();
    }

    /**
     * With no arguments, url stays null and needBackButton keeps its default of true; a key
     * missing from a present bundle reads as false. An empty or null url returns before the
     * more-menu key is looked up, which leaves moreLayoutUrl "" and the more button hidden.
     */
    public final void initExtra() {
        if (getArguments() != null) {
            url = getArguments().getString("intent_key_h5_fragment_url");
            needTitle = getArguments().getBoolean("intent_key_h5_fragment_need_title");
            needBackButton = getArguments().getBoolean("intent_key_h5_fragment_need_back_btn");
        }
        if (CommonUtils2.isEmptyOrNull(url)) {
            return;
        }
        moreLayoutUrl = MoreMenuConfig.findUrlKey(url);
        // Records the current last-position value in preferences each time a non-empty URL is set
        // up.
        PreferenceUtil.save("webview_more_layout_dadian_last_pos_value", PosTypeUtil.getLastPosValue());
    }

    /** The page's url is loaded once the fragment's view is in its activity. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadUrl();
    }

    /**
     * Loads the page first and then registers the title, progress, bridge, page-finished and error
     * listeners on the same web view. It needs the views from onCreateView, which the fragment
     * lifecycle runs before onActivityCreated.
     */
    public final void loadUrl() {
        webView.loadUrlWithCookies(url, false);
        if (needTitle) {
            webView.setReceiveTitleListener(new H5WebViewNative.ReceiveTitleListener() {

                @Override
                public void OnReceiveTitle(String title) {
                    if (titleSet) {//如果页面已经设置了标题，h5不再控制
                        return;
                    }
                    // A title containing this host string is blanked, so the bar shows nothing
                    // rather than the host.
                    if (title.contains("th5.m.store.example")) {
                        title = "";
                    }
                    if (!hasError) {
                        titleText.setText(title);
                    }
                }
            });
        }
        webView.setOnProgressChangeListener(new H5WebViewNative.ProgressChangeListener() {

            @Override
            public void onProgressChanged(int newProgress) {
                // The bar is shown on every update and hidden only at 100. At 100 the error image
                // is also hidden, unless an error was reported since the last retry.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (errorImage.getVisibility() == View.VISIBLE && !hasError) {
                        errorImage.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Each override routes one JavaScript bridge name to a fragment method. login,
        // start_upload and open_cameraWidget call super first, while the others replace the base
        // handling; open_shareV3 reuses the V2 handler.
        webView.setJsHandler(new JSHandler() {

            @Override
            public void login(String paramsJson, final String callBackMethod) {
                super.login(paramsJson, callBackMethod);
                login_h5(paramsJson, callBackMethod);
            }

            @Override
            public void bind_phone(String paramsJson, final String callBackMethod) {
                bind_phone_h5(paramsJson, callBackMethod);
            }

            @Override
            public void open_thirdApp(String paramsJson, final String callBackMethod) {
                openThirdApp(paramsJson, callBackMethod);
            }

            @Override
            public void start_upload(String paramsJson, String callBackMethod) {
                super.start_upload(paramsJson, callBackMethod);
                start_upload_h5(paramsJson, callBackMethod);
            }

            @Override
            public void isShowNativeView(String paramsJson, final String callBackMethod) {
                isShowNativeView_h5(paramsJson, callBackMethod);
            }

            @Override
            public void open_shareV2(String params, String callMethod) {
                open_shareV2_h5(params, callMethod);
            }

            @Override
            public void open_shareV3(String params, String callMethod) {
                open_shareV2_h5(params, callMethod);
            }

            @Override
            public void open_share(String params, String callMethod) {
                open_share_h5(params, callMethod);
            }

            @Override
            public void refresh(String params, String callMethod) {
                // Expects JSON such as {"status":true}. A missing key or a parse failure leaves
                // needReload as it was.
                if (!StringUtil.isNullString(params)) {
                    try {
                        JsonObjectWrapper json = new JsonObjectWrapper(params);
                        if (json.has("status")) {
                            needReload = json.optBoolean("status");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void rich_scan(String params, String callMethod) {
                // An empty callMethod keeps any earlier scanCallback, and the scan screen is
                // started either way with the extra asking it to return its result.
                if (!CommonUtils2.isEmptyOrNull(callMethod)) {
                    scanCallback = callMethod;
                }
                Intent intent = new Intent();
                intent.putExtra(ConfigKeys.EXTRA_RETURN_SCAN_RESULT, true);
                SchemeHelper.startFromAllScheme(getActivity(), "storeapp://m.store.example/mid/camera/scan", intent);
            }

            @Override
            public void set_status(String params, String callMethod) {
                H5WebFragment.this.setStatus(params, callMethod);
            }

            @Override
            public void set_title(final String title, String callBackMethod) {
                if (needTitle) {
                    // Runs the update through the title view's post, on the UI thread. The title
                    // argument is JSON whose "title" key supplies the text, so {"title":"A"} shows
                    // "A".
                    titleText.post(new Runnable() {
                        @Override
                        public void run() {
                            titleSet = true;
                            JsonObjectWrapper json = new JsonObjectWrapper(title);
                            titleText.setText(json.optString("title"));
                        }
                    });
                }
            }

            @Override
            public void view_didappear(String pargrams, String callMethod) {
                appearCallback = callMethod;
            }

            @Override
            public void get_thirdappstatus(String params, String callBackMethod) {
                getThirdAppState(params, callBackMethod);
            }

            @Override
            public void open_cameraWidget(String paramsJson, String callBackMethod) {
                super.open_cameraWidget(paramsJson, callBackMethod);
                open_cameraWidget_h5(paramsJson, callBackMethod);
            }
        });

        webView.setOnPageFinishedListener(new H5WebViewNative.PageFinishedListener() {

            @Override
            public void OnPageFinished(WebView view, String url) {
                handlePageFinished(view, url);
            }
        });
        webView.setOnReceivedErrorListener(new H5WebViewNative.OnReceivedErrorListener() {
            @Override
            public void onReceivedError() {
                // Titles and the progress-100 check read this flag, so the blank title and the
                // error image stay until onClick retries.
                hasError = true;
                titleText.setText("");
                errorImage.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Empty hook, called from the page-finished listener that loadUrl registers.
     */
    public void handlePageFinished(WebView view, String url) {
    }

    public void openThirdApp(String paramsJson, final String callBackMethod) {
    }

    public void getThirdAppState(String params, String method) {
    }

    public void setStatus(String params, String method) {
    }

    /**
     * 打开拍照或相册选择，【WebView启动】
     *
     * @param paramsJson     json字符串
     * @param callBackMethod 回调方法名
     */
    public final void open_cameraWidget_h5(String paramsJson, String callBackMethod) {
        // Both the params and the callback name are required; otherwise nothing happens. "count"
        // defaults to 5 and becomes the album picker's max_select_count, so {"count":3} allows
        // three photos.
        try {
            if (StringUtil.isNullString(paramsJson) || StringUtil.isNullString(callBackMethod)) {
                return;
            }
            JsonObjectWrapper json = new JsonObjectWrapper(paramsJson);
            int count = json.optInt("count", 5);
            cameraCallback = callBackMethod;
            showLoadPictureDialog(count);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void showLoadPictureDialog(final int count) {
        // Clearing pictureFile stops an earlier shot's file from being recorded if the camera is
        // not chosen this time.
        pictureFile = null;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popupImageChooser(count);
            }
        });
    }

    /**
     * 分享，【WebView启动】
     */
    public final void open_share_h5(String paramsJson, String callBackMethod) {
        try {
            // The page JSON is parsed before the null check, and any parse error falls to the
            // catch below.
            final ShareInfo shareInfo = new ShareInfo(paramsJson);
            if (shareButton == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    param.setMargins(0, 0, ScreenUtil.dip2px(getActivity(), 20), 0);
                    // Places the share button left of the more button when that button is visible,
                    // otherwise at the right edge, with a 20dp right margin in both cases.
                    if (moreButtonLayout.getVisibility() == View.VISIBLE) {
                        param.addRule(RelativeLayout.LEFT_OF, ViewIds9.layer_more_button);
                    } else {
                        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    }
                    shareButton.setLayoutParams(param);
                    shareButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The share dialog opens only when the small picture, the out URL and
                            // the share title are all non-empty; otherwise the tap does nothing.
                            if (shareInfo != null
                                    && !TextUtils.isEmpty(shareInfo.getSmallPic())
                                    && !TextUtils.isEmpty(shareInfo.outUrl)
                                    && !TextUtils.isEmpty(shareInfo.shareTitle())) {
                                new ShareDialog2(getActivity(), null, shareInfo,
                                        shareInfo.shareType, shareInfo.shareMethodIds()).show();
                            }
                        }
                    });

                    if (moneyIcon != null && shareInfo.isInviteEnabled()) {
                        moneyIcon.setVisibility(View.VISIBLE);
                    } else {
                        moneyIcon.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON array with one object per platform, each turned into a ShareInfo2. For
     * example, a two-element array gives shareItems of size 2 and shareItemIds of length 2, in the
     * same order.
     */
    public void open_shareV2_h5(String paramsJson, String callBackMethod) {
        try {
            LogUtil.d("-------------json------------" + paramsJson);
            if (shareButton == null) {
                return;
            }
            shareItems = new ArrayList<ShareInfo2>();
            JsonArrayWrapper shareJson = new JsonArrayWrapper(paramsJson);
            shareItemIds = new int[shareJson.length()];
            for (int i = 0, size = shareJson.length(); i < size; i++) {
                ShareInfo2 shareInfo = new ShareInfo2(shareJson.getObject(i));
                shareItemIds[i] = shareInfo.sharePlatform;
                shareItems.add(shareInfo);
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    param.setMargins(0, 0, ScreenUtil.dip2px(getActivity(), 20), 0);
                    if (moreButtonLayout.getVisibility() == View.VISIBLE) {
                        param.addRule(RelativeLayout.LEFT_OF, ViewIds9.layer_more_button);
                    } else {
                        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    }
                    shareButton.setLayoutParams(param);
                    shareButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                new ShareDialog2(getActivity(), shareItems, shareItemIds).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Only the first item decides whether the money icon is shown.
                    if (moneyIcon != null && shareItems != null && shareItems.size() > 0 && shareItems.get(0).hasShopInfo()) {
                        moneyIcon.setVisibility(View.VISIBLE);
                    } else {
                        moneyIcon.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示或隐藏原生悬浮窗，【WebView启动】
     */
    public final void isShowNativeView_h5(String paramsJson, final String callBackMethod) {
        try {
            if (StringUtil.isNullString(paramsJson)) {
                return;
            }
            JsonArrayWrapper jsonAll = new JsonArrayWrapper(paramsJson);
            if (jsonAll.length() > 0) {
                for (int i = 0, count = jsonAll.length(); i < count; i++) {
                    JsonObjectWrapper json = jsonAll.getObjectOrEmpty(i);
                    if (json.has("type")) {
                        String type = json.optString("type");
                        if ("1".equals(type) && json.has("isshow")) {
                            String isShow = json.optString("isshow");
                            if ("show".equals(isShow)) {//原生显示
                                if (isShowPopupWindow()) {
                                    continue;
                                }
                                // The popup is built or dismissed in a runnable posted to the web
                                // view, which runs on the UI thread.
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showPopupWindow(true);
                                    }
                                });

                            } else if ("hide".equals(isShow)) {//原生隐藏
                                if (!isShowPopupWindow()) {
                                    continue;
                                }
                                webView.post(new Runnable() {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean isShowPopupWindow() {
        return popupShowing;
    }
    /**
     * Records the request first. If neither the container nor the window exists, the popup is
     * built; otherwise true builds a new one and false dismisses the window and drops the
     * container.
     */
    public void showPopupWindow(boolean isShow) {
        popupShowing = isShow;
        if (popupContainer == null && cartPopupWindow == null) {
            showPopupWindow();
            return;
        }
        if (isShow) {
            showPopupWindow();
        } else {
            if (cartPopupWindow != null) {
                cartPopupWindow.dismiss();
                cartPopupWindow = null;
                popupContainer.removeAllViews();
                popupContainer = null;
            }
        }
    }
    public final void showPopupWindow() {
        // Returns without building anything while the activity is finishing, so no popup is
        // attached to a closing window.
        if(getActivity().isFinishing()){
            return;
        }
        popupContainer = new PopupContainer(getActivity());
        PopupItem cartItem = new PopupItem(getActivity());
        cartItem.setCartNumVisibility(View.GONE);
        cartItem.setIconImgBackground(ResDrawables.icon_shopping_cart);
        cartItem.setSpiltLineVisibility(View.GONE);
        cartItem.setItemTag("popup_cart");
        // Registers this fragment so that clickedItem receives the "popup_cart" tag when the item
        // is tapped.
        cartItem.setCallback(this);
        // The cart count from preferences is applied only for a logged-in user.
        if (Tao800Application.isUserLoggedIn()) {
            PopupUtils2.setCartNum(cartItem, PreferenceUtil.getInt("current_shopping_cart_count"));
        }
        popupContainer.addView(cartItem);

        cartPopupWindow = PopupUtils2.createPopupWindow(popupContainer, false);
        // The popup is shown 5dp from the left, at y = screen height − 63dp, or − 126dp on one
        // manufacturer matched by Build.MANUFACTURER. For example, a 1920px screen at density 3
        // gives y = 1920 − 189 = 1731.
        int heightPixels = DensityUtil2.getDisplayMetrics(getActivity()).heightPixels;
        int TOP_SUSPENSION_MARGIN = 0;
        if ("MEIZU".equalsIgnoreCase(Build.MANUFACTURER)) {
            TOP_SUSPENSION_MARGIN = DensityUtil2.dip2px(getActivity(), 63f) * 2;
        } else {
            TOP_SUSPENSION_MARGIN = DensityUtil2.dip2px(getActivity(), 63f);
        }

        cartPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, DensityUtil2.dip2px(getActivity(), 5f), heightPixels - TOP_SUSPENSION_MARGIN);

    }
    /**
     * Maps the item tag to a destination plus the tracking position and index. Cart is 2/shopcart,
     * collection 3/myfavorite and personal center 1/userinfo; an unknown tag is still tracked,
     * with empty strings.
     */
    @Override
    public void clickedItem(String tag) {
        String index = "";
        String position = "";
        switch (tag) {
            case "popup_cart":
                position = ""+2;
                SchemeHelper.startFromAllScheme(getActivity(), "storeapp://m.store.example/mid/cart/home");
                index = "shopcart";
                break;
            case "popup_collection":
                position = ""+3;
                index = "myfavorite";
                {
                    if (!Tao800Application.isUserLoggedIn()) {
                        SchemeHelper.login(getActivity(), 33);
                    } else {
                        SchemeHelper.startFromAllScheme(getActivity(), "storeapp://m.store.example/mid/deal/favorites");
                    }
                }
                break;
            case "popup_personal_center":
                position = ""+1;
                index = "userinfo";
                UserCenterActivity.start(getActivity());
                break;
        }
        ExposeTracker2.trackEvent("suspention", position, index);
    }
    /**
     * Saves "isreload" and "url" for the 155 result, resets account state and starts login with an
     * intent built from the same JSON. Null or empty params do nothing.
     */
    public final void login_h5(String paramsJson, final String callBackMethod) {
        LogUtil.d("json2222 = " + paramsJson + ",callBackMethod = " + callBackMethod);
        try {
            if (StringUtil.isNullString(paramsJson)) {
                return;
            }
            JsonObjectWrapper json = new JsonObjectWrapper(paramsJson);
            if (json.has("isreload")) {
                reloadFlag = json.optString("isreload");
            }
            if (json.has("url")) {
                callbackUrl = json.optString("url");
            }
            AccountCleaner.reset(null);
            SchemeHelper.login(getActivity(), SchemeHelper.getLoginParamsIntent(paramsJson), 155);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same field handling as login_h5, but it opens account binding with request 179, whose result
     * onActivityResult handles the same way as login.
     */
    public final void bind_phone_h5(String paramsJson, final String callBackMethod) {
        try {
            if (StringUtil.isNullString(paramsJson)) {
                return;
            }
            JsonObjectWrapper json = new JsonObjectWrapper(paramsJson);
            if (json.has("isreload")) {
                reloadFlag = json.optString("isreload");
            }
            if (json.has("url")) {
                callbackUrl = json.optString("url");
            }
            AccountNavigator.navigateToAccountBind(getActivity(), "account_bind", 179);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "api_url" and "imgmark" and splits the marks on "|", so "thumbpic1|thumbpic2" gives
     * two marks and a single mark gives a one-element array. A mark with an empty URL or an empty
     * name is skipped; a mark not found in thumbPaths is reported at once as ended with status 1;
     * the rest are uploaded.
     */
    public final void start_upload_h5(String paramsJson, String callBackMethod) {
        LogUtil.d("json2222 = " + paramsJson + ",callBackMethod = " + callBackMethod);
        try {
            if (StringUtil.isNullString(paramsJson)) {
                return;
            }
            JsonObjectWrapper json = new JsonObjectWrapper(paramsJson);
            String url = json.optString("api_url");
            String imgmarks = json.optString("imgmark");
            String[] imagemarkArray = null;
            if (imgmarks.contains("|")) {
                imagemarkArray = imgmarks.split("\\|");
            } else {
                imagemarkArray = new String[]{imgmarks};
            }
            UploadTaskCounter task = new UploadTaskCounter(imagemarkArray);
            for (int i = 0, size = imagemarkArray.length; i < size; i++) {
                if (StringUtil.isEmptyString(url) || StringUtil.isEmptyString(imagemarkArray[i])) {
                    continue;
                }
                String imagePath = thumbPaths.get(imagemarkArray[i]);
                if (imagePath == null) {
                    onImageUploadEnd("", "", "", imagemarkArray[i], 1, callBackMethod, task);
                    continue;
                }
                String uploadPath = imagePath;
                Uri uri = null;
                // Paths beginning with "http" are parsed as URIs; any other path is treated as a
                // local file and turned into a Uri.
                if (uploadPath.startsWith("http")) {
                    uri = Uri.parse(uploadPath);
                } else {
                    uri = PermissionChecker.fileToUri(new File(uploadPath));
                }

                // Naming the file by loop index gives each mark in one call its own file in the
                // upload directory.
                File file = new File(ImageUploader.uploadDir, ImageUploader.createIndexedImageFileName(i));
                // Loads the image scaled with the limit 750 and compresses it; the bytes are then
                // decoded back into a bitmap so that the saved file holds the compressed image.
                Bitmap bitmap = ImageUtils.loadScaledBitmap(getActivity().getContentResolver(), uri, 750);
                byte[] data = ImageUtils.compressBitmapWithDefaultLimit(bitmap, 750);

                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                ImageUtils.saveBitmapToFile(bitmap, file);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("source", "replay");
                // Runs in the background with "source"="replay" as the only extra parameter, and
                // this fragment is the listener whose onImageUploadEnd gets the result.
                ImageUploader.uploadFileInBackground(url, params, file, imagemarkArray[i], callBackMethod, this, task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImageUploadEnd(String url, String response, String error, String imgmark, int statusCode, String callback, UploadTaskCounter task) {
        task.finishedCount++;
        task.addResult(url, response, statusCode, imgmark);

        // 所有图片上传结束后统一回调页面
        if (task.finishedCount == task.totalCount) {
            webView.getJsHandler().nativeCallBackJs(task.toResultJson(), callback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the view built on first creation, with all its fields. It is removed from its old
        // parent first because a view can have only one parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(UserListLayoutRes.layer_h5_webview_fragment, null);
        webView = (H5WebViewNative) rootView.findViewById(ViewIds9.common_webview);
        moreLayout = rootView.findViewById(ViewIds9.more_layout);
        moreLayouts = (LinearLayout) rootView.findViewById(ViewIds9.more_layouts);
        moreButtonLayout = (RelativeLayout) rootView.findViewById(ViewIds9.layer_more_button);
        // Stays hidden until onResume finds a non-empty moreLayoutUrl.
        moreButtonLayout.setVisibility(View.GONE);
        moreLayout.setOnClickListener(this);
        moreButtonLayout.setOnClickListener(this);
        showAnimation = AnimationUtils.loadAnimation(
                getActivity(), AnimRes.anim_deal_detail_pop_show);
        hideAnimation = AnimationUtils.loadAnimation(
                getActivity(), AnimRes.anim_deal_detail_pop_hidden);
        titleText = (TextView) rootView.findViewById(ViewIds9.title_text_fragment);
        shareButton = (ImageView) rootView.findViewById(ViewIds9.tab_share_button);
        errorImage = (ImageView) rootView.findViewById(ViewIds9.error_img);
        errorImage.setOnClickListener(this);
        titleBar = (RelativeLayout) rootView.findViewById(ViewIds9.title_bar_fragment);
        progressBar = (ProgressBar) rootView.findViewById(ViewIds9.progress_bar);
        moneyIcon = (ImageView) rootView.findViewById(ViewIds9.icon_money);
        backButton = (ImageView) rootView.findViewById(ViewIds9.backward_down);
        // needBackButton and needTitle must already be read by initExtra, which onCreate runs
        // before this method.
        if (needBackButton) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
        } else {
            backButton.setVisibility(View.GONE);
        }

        if (needTitle) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dismisses the popup and resets popupShowing, so a later show request builds a new popup.
        // rootView is kept so that onCreateView can reuse it.
        super.onDestroyView();
        if (cartPopupWindow != null) {
            cartPopupWindow.dismiss();
            cartPopupWindow = null;
        }
        popupShowing = false;
        if (null != popupContainer) {
            popupContainer.removeAllViews();
            popupContainer.destroyDrawingCache();
            popupContainer = null;
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume: it shows or hides the more button, rebuilds the menu items, moves
        // the share button next to the more button and shows the red dot when populateMoreMenu
        // returns true.
        if (moreLayouts != null && moreButtonLayout != null) {
            if (CommonUtils2.isEmptyOrNull(moreLayoutUrl)) {
                moreButtonLayout.setVisibility(View.GONE);
            } else {
                moreButtonLayout.setVisibility(View.VISIBLE);

                WebViewMoreLayoutItem.ItemClickListener listener = new WebViewMoreLayoutItem.ItemClickListener() {
                    @Override
                    public void onItemClick(boolean needLogin, String url) {
                        schemeUrl = url;
                        setMoreLayout(false);
                        // A menu item that needs login, while the user is inactive, starts login
                        // with 191; the 191 result then opens the saved schemeUrl.
                        if (needLogin && !Tao800Application.isUserActive()) {
                            SchemeHelper.login(getActivity(), 191);
                        } else {
                            SchemeHelper.startFromAllScheme(getActivity(), schemeUrl);
                        }
                    }
                };
                initShareIconButton(moreButtonLayout);
                if (MoreMenuConfig.populateMoreMenu(getActivity(), moreLayoutUrl, moreLayouts, listener)) {
                    rootView.findViewById(ViewIds9.deal_detail_title_redpoint).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(ViewIds9.deal_detail_title_redpoint).setVisibility(View.GONE);
                }
            }
        }
        // The page asked for reloads through refresh, so each resume resets the passport cookie
        // for a non-empty url and loads it again.
        if (needReload) {
            if (!StringUtil.isNullString(url)) {
                webView.setPassportCookie(url);
            }
            webView.loadUrlWithCookies(url, false);
        }
        if (appearCallback != null) {
            webView.getJsHandler().nativeCallBackJs(appearCallback);
        }
        // super.onResume runs after the page work, so the menu, the reload and the appear callback
        // are all set before the base class resumes.
        super.onResume();
    }

    /**
     * Does nothing unless the share button is visible; it then uses the same placement rule as the
     * share handlers, anchored to the given view's id.
     */
    public final void initShareIconButton(View v) {
        if (shareButton != null && shareButton.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            param.setMargins(0, 0, ScreenUtil.dip2px(getActivity(), 20), 0);
            if (v.getVisibility() == View.VISIBLE) {
                param.addRule(RelativeLayout.LEFT_OF, v.getId());
            } else {
                param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            }
            shareButton.setLayoutParams(param);
            shareButton.requestLayout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results go through the switch; any other result code only deletes an
        // unused camera file (3023) or tells the page the scan failed (187).
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 116: // 选择联系人
                    sendContactDataToH5(data);
                    break;
                case 155: // 登录
                    // With reloadFlag "true", the cookie is set, callbackUrl is opened and the
                    // current page reloads; otherwise the current url is reloaded with a fresh
                    // cookie.
                    if ("true".equals(reloadFlag)) {
                        if (!StringUtil.isNullString(url)) {
                            webView.setPassportCookie(url);
                        }
                        SchemeHelper.startFromAllScheme(getActivity(), callbackUrl);
                        webView.reload();
                    } else {
                        reloadCurrentUrlAddCookie();
                    }

                    break;
                case 162:
                    reloadCurrentUrlAddCookie();
                    // Reloads the page with a cookie and then asks the bridge handler to open the
                    // chat view.
                    webView.getJsHandler().open_imV2();
                    break;
                case 179: // 绑定手机
                    if ("true".equals(reloadFlag)) {
                        if (!StringUtil.isNullString(url)) {
                            webView.setPassportCookie(url);
                        }
                        SchemeHelper.startFromAllScheme(getActivity(), callbackUrl);
                        webView.reload();
                    } else {
                        reloadCurrentUrlAddCookie();
                    }
                    break;
                case 191: // 更多菜单项登录后跳转
                    SchemeHelper.startFromAllScheme(getActivity(), schemeUrl);
                    reloadCurrentUrlAddCookie();
                    break;
                case 3023: // 拍照
                    // Records the shot under the next mark and reports that mark: with two entries
                    // already present, the shot is stored as thumbpic3 and the page receives
                    // {"imgmark":"thumbpic3"}.
                    if (pictureFile != null && !CommonUtils2.isEmptyOrNull(pictureFile.getAbsolutePath())) {
                        thumbPaths.put("thumbpic" + (thumbPaths.size() + 1), pictureFile.getAbsolutePath());
                        if (!StringUtil.isEmptyString(cameraCallback)) {
                            RequestParams4 params = new RequestParams4();
                            params.put("imgmark", "thumbpic" + thumbPaths.size());
                            webView.getJsHandler().nativeCallBackJs(NetworkUtils.toJson(params.getParamsMap()),
                                    cameraCallback);
                        }
                    }
                    break;
                case 3021: // 相册
                    // Each picked path gets the next mark, and the marks are joined with "|". With
                    // two entries already present and two picks, the page receives
                    // "thumbpic3|thumbpic4". No callback is made when nothing was picked.
                    List<String> files = data.getStringArrayListExtra("select_result");
                    StringBuilder marks = new StringBuilder();
                    for (int i = 0, size = files.size(); i < size; i++) {
                        thumbPaths.put("thumbpic" + (thumbPaths.size() + 1), files.get(i));
                        if (i >= 1) {
                            marks.append("|");
                        }
                        marks.append("thumbpic" + thumbPaths.size());
                    }
                    if (!StringUtil.isEmptyString(cameraCallback) && !CommonUtils2.isEmptyOrNull(marks.toString())) {
                        RequestParams4 params = new RequestParams4();
                        params.put("imgmark", marks.toString());
                        webView.getJsHandler().nativeCallBackJs(NetworkUtils.toJson(params.getParamsMap()),
                                cameraCallback);
                    }
                    break;
                case 188:
                    webView.getJsHandler().favoritev2();
                    break;
                case 187: // 扫描
                    // Success carries the scan string from the result extra; a missing intent is
                    // reported as a failure with an empty value.
                    if (data != null) {
                        webView.getJsHandler().nativeCallBackJs(H5InteractionUtil.buildStatusResult(true, data.getStringExtra(ConfigKeys.EXTRA_SCAN_RESULT)), scanCallback);
                    } else {
                        webView.getJsHandler().nativeCallBackJs(H5InteractionUtil.buildStatusResult(false, ""), scanCallback);
                    }
                    break;
                case 197:
                    String newUrl = "";
                    if (data != null) {
                        newUrl = data.getStringExtra("webview_url");
                    }
                    // An empty "webview_url" keeps the current url; the page is reloaded with a
                    // cookie only if the resulting url is non-empty.
                    url = StringUtil.isNullString(newUrl) ? url : newUrl;
                    if (!StringUtil.isNullString(url)) {
                        webView.setPassportCookie(url);
                        webView.loadUrlWithCookies(url, false);
                    }
                    break;
            }
        } else {
            if (requestCode == 3023 && pictureFile != null && pictureFile.exists()) {//未成功返回时删除预先分配的图片文件
                pictureFile.delete();
            }
            if (requestCode == 187) {//扫描未成功时通知页面失败结果
                webView.getJsHandler().nativeCallBackJs(H5InteractionUtil.buildStatusResult(false, ""), scanCallback);
            }
        }
    }

    /**
     * Sets the cookie only for a non-empty url, then calls the plain loadUrl rather than
     * loadUrlWithCookies.
     */
    public void reloadCurrentUrlAddCookie() {
        if (!StringUtil.isNullString(url)) {
            webView.setPassportCookie(url);
        }
        webView.loadUrl(url);
    }

    /**
     * The three labels are take photo, album and cancel; in showHeaderChangeDialog, case 1 opens
     * the camera, case 2 the album, and any other value, such as cancel, does nothing.
     */
    public final void popupImageChooser(final int count) {
        List<String> list = new ArrayList<String>();
        list.add("手机拍照");
        list.add("手机相册");
        list.add("取消");
        showHeaderChangeDialog(list, count);
    }

    public void setMoreLayout(boolean visible) {
        // Showing makes the menu visible before animating and records a click for the key; hiding
        // starts the hide animation and then sets GONE.
        if (visible) {
            moreLayout.setVisibility(View.VISIBLE);
            moreLayout.startAnimation(showAnimation);
            MoreMenuConfig.trackClick(moreLayoutUrl);
        } else {
            moreLayout.startAnimation(hideAnimation);
            moreLayout.setVisibility(View.GONE);
        }
    }

    public final void showHeaderChangeDialog(final List<String> list, final int count) {
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.buildView();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleVisible(false);
        // Configures a cancelable sheet with no title before adding one item per label.
        dialog.setOffset(52);
        dialog.setHeightRatio(-1);
        for (int index = 0, size = list.size(); index < size; index++) {
            dialog.addSheetItem(list.get(index),
                    ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            FragmentActivity act = getActivity();
                            switch (which) {
                                case 1:

                                    PermissionHelper.PermissionRequest request2 = PermissionHelper.newRequest(act);
                                    // Requests the storage and camera groups. The callback checks
                                    // that storage is ready, allocates pictureFile and opens the
                                    // camera with it, so pictureFile is the shot's target file.
                                    request2.onDenied2(grantedList -> {
                                        if (PermissionChecker.isStorageReady()) {
                                            initPictureFile();
                                            ImageUploader.openCamera(getActivity(), pictureFile);
                                        }
                                    });
                                    request2.requestGroups(PermissionGroups.STORAGE_PERMISSIONS, PermissionGroups.CAMERA_PERMISSIONS);

                                    break;
                                case 2:
                                    PermissionHelper.PermissionRequest request = PermissionHelper.newRequest(act);
                                    // After the storage request, the photo grid opens with no
                                    // camera entry and the page's count as its limit, using
                                    // request 3021, which the album case reads through
                                    // "select_result".
                                    request.onDenied2(grantedList -> {
                                        if (PermissionChecker.isStorageReady()) {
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
                    });

        }
        dialog.addItemsToLayout(UserListLayoutRes.dialog_address_choose_item_for_user_setheader);

        dialog.show();
    }

    /**
     * Creates the upload directory when it is missing, then assigns pictureFile a newly generated
     * name on each call.
     */
    public final void initPictureFile() {
        File dir = new File(ImageUploader.uploadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        pictureFile = new File(ImageUploader.uploadDir, ImageUploader.createImageFileName());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds9.layer_more_button) {
            setMoreLayout(true);
        } else if (v.getId() == ViewIds9.more_layout) {
            setMoreLayout(false);
        } else if (v.getId() == ViewIds9.error_img) {
            // hasError is cleared before the retry, so titles and the progress-100 check behave
            // normally again.
            hasError = false;
            webView.loadUrlWithCookies(url, false);
        } else if (v.getId() == ViewIds9.backward_down) {
            getActivity().finish();
        }
    }

    public final void sendContactDataToH5(Intent data) {
        try {
            // Reads the phone numbers of the picked contact. Several numbers open a single-choice
            // dialog that sends the chosen one, one number is sent at once, and none shows a toast
            // without any JavaScript callback; an exception sends a failure result.
            final List<String> list = ContactReader.readPhoneNumbers(getActivity(), data.getData());
            if (list.size() > 1) {
                final String[] items = new String[list.size()];
                list.toArray(items);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("请选择手机号:");
                builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        webView.getJsHandler().nativeCallBackJs(H5InteractionUtil.buildPhoneResult(true, items[which]), contactCallback);
                    }
                });
                builder.show();
            } else if (list.size() == 1) {
                webView.getJsHandler().nativeCallBackJs(H5InteractionUtil.buildPhoneResult(true, list.get(0)), contactCallback);
            } else {
                CommonUtils2.showToast(getActivity(), "请选择有手机号的联系人");
            }

        } catch (Exception e) {
            e.printStackTrace();
            webView.getJsHandler().nativeCallBackJs(H5InteractionUtil.buildPhoneResult(false, ""), contactCallback);
        }
    }

}
