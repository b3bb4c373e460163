/*
 * Hosts an H5WebViewNative page in a support-library Fragment and bridges the page's JavaScript
 * calls to native screens, pickers and uploads. newInstance packs the url and flags into the
 * argument bundle, onCreate reads them back, onCreateView inflates and caches the view tree, and
 * onActivityCreated runs setupWebView to load the url and install the title, progress, JS,
 * page-finished and error listeners. Many JS calls store a callback name or reload data in fields
 * and then start another screen. onActivityResult switches on the request code, reads those fields
 * back, and either reloads the page or answers the page through nativeCallBackJs. Photos taken or
 * picked are kept in imageMap under generated marks, which a later upload call turns back into
 * paths; the class also runs the title-bar share and "more" controls and a floating cart popup.
 */
package com.fenlezo.zhe800.user.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.fenlezo.zhe800.common.components.ActionSheetDialog;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.common.share.components.popup.PopupContainer;
import com.fenlezo.zhe800.common.share.components.popup.PopupItem;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.share.utils.webview.WebViewMoreLayoutItem;
import com.fenlezo.zhe800.common.util.PhotoGridActivity;
import com.fenlezo.zhe800.common.webview.H5WebViewNative;
import com.fenlezo.zhe800.common.webview.JSHandler;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.user.usermain.UserCenterActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfig2;
import unnamed.ApiConfig;
import unnamed.ApiUrls;
import unnamed.BrandPageData;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.ContactUtils;
import unnamed.DensityUtil;
import unnamed.DeviceUtils;
import unnamed.FileUtils;
import unnamed.ImageUploader;
import unnamed.ImageUtils;
import unnamed.JsResults;
import unnamed.JsonList;
import unnamed.Listener;
import unnamed.LoginCallbackHolder;
import unnamed.MoreLayoutUtils;
import unnamed.PermissionGroups;
import unnamed.PermissionHelper;
import unnamed.PopupUtils;
import unnamed.R;
import unnamed.ScreenUtils;
import unnamed.ShareDialog;
import unnamed.ShareInfo;
import unnamed.ShareItem;
import unnamed.StatUtil;
import unnamed.StringUtils;
import unnamed.UploadTask;
import unnamed.UrlUtils;
import unnamed.AccountNavigator;

/**
 * Also serves as the ImageUploader callback, so upload completions arrive in onImageUploadEnd, and
 * as the Listener for popup items, so taps on the cart item arrive in clickedItem.
 */
public class H5WebViewFragment extends Fragment implements View.OnClickListener, ImageUploader.ImageUploadCallback, Listener {

    /**
     * Menu data that readArguments looks up for the url; it stays empty when there is no url, and
     * while it is empty onResume keeps the more button hidden.
     */
    private String moreLayoutData = "";

    private RelativeLayout moreLayout;
    private LinearLayout moreLayouts;
    private RelativeLayout moreButtonLayout;
    public H5WebViewNative webView;

    private TextView titleText;
    private ImageView shareButton;
    private View rootView;

    private Animation showAnimation;
    private Animation hideAnimation;

    private RelativeLayout titleBar;
    private ProgressBar progressBar;
    private ImageView errorImage;
    private ImageView moneyIcon;
    /** 分享的图标. **/
    private int[] shareItemValues;
    /** 分享的数据. **/
    private ArrayList<ShareItem> shareItems;

    /**
     * Only the page's refresh call sets this; while it is true, every onResume loads url again
     * with the passport cookie.
     */
    private boolean needReload = false;
    private boolean showBackButton = true;

    /**
     * Filled by set_useraddress; the results for request codes 6 and 140 load it, and code 140
     * appends address_id to it.
     */
    protected String reloadUrl;
    /**
     * Kept as the raw string from the page and compared with "true" exactly in the 155 and 179
     * result branches; any other value, null included, leads to reloadPage instead.
     */
    private String isReload;
    /**
     * Scheme opened after a login or bind result when isReload is "true"; doLogin and bindPhone
     * only overwrite it when the JSON has a "url" key.
     */
    private String successUrl;
    private String contactsCallback;
    private String moreItemUrl;
    private String shareCallback;
    /**
     * Set by the error listener and cleared only by a tap on the error image; while it is true,
     * titles from the page are ignored and the error image stays up after progress reaches 100.
     */
    private boolean hasError = false;
    private String scanCallback;
    /**
     * Once set_title has run, titles reported by the web view no longer overwrite the one the page
     * chose.
     */
    private boolean titleFromPage = false;
    private String url;
    private boolean needTitle;
    /**
     * Invoked on every onResume once the page has registered it through view_didappear; before
     * that it is null and nothing is sent.
     */
    private String viewAppearCallback;

    private String cameraCallback;
    /**
     * Capture target for the camera. requestPhoto clears it and createPhotoFile assigns a new
     * name; the 3023 result registers it on success and deletes it when the result is not OK.
     */
    private File photoFile;
    /**
     * Marks map to local paths or http URLs. Each new entry is named "thumbpic" plus (size + 1),
     * so within one fragment the marks run thumbpic1, thumbpic2 and so on across all picks, and
     * uploadImages resolves them back to paths.
     */
    private HashMap<String, String> imageMap = new HashMap<String, String>();
    /** 待处理的图片. **/
    private Bitmap pendingBitmap;

    /**
     * Shows the back button by default. The url is normalized here and normalized again by the
     * three-argument overload.
     */
    public static H5WebViewFragment newInstance(String url, boolean needTitle) {
        return newInstance(UrlUtils.normalize(url), needTitle, true);
    }

    /**
     * The values go into the argument bundle rather than fields so that they survive the fragment
     * being recreated; readArguments reads the same three keys.
     */
    public static H5WebViewFragment newInstance(String url, boolean needTitle, boolean showBackIcon) {
        url = UrlUtils.normalize(url);
        H5WebViewFragment instance = new H5WebViewFragment();
        Bundle args = new Bundle();
        args.putString("intent_key_h5_fragment_url", url);
        args.putBoolean("intent_key_h5_fragment_need_title", needTitle);
        args.putBoolean("intent_key_h5_fragment_need_back_btn", showBackIcon);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Arguments are read here, before onCreateView, so needTitle and showBackButton already hold
     * their values when the views are set up.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built once and cached. When the view is created again, the old tree is
        // detached from its previous parent, because a view can have only one parent, and returned
        // as is, without a new lookup or new click listeners.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // With a null root, the layout_* attributes of the layout's root element are not applied;
        // the container decides the size when it adds the view.
        rootView = inflater.inflate(R.layout.layer_h5_webview_fragment, null);
        webView = (H5WebViewNative) rootView.findViewById(R.id.common_webview);

        // 更多Layout.
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.more_layout);
        moreLayouts = (LinearLayout) rootView.findViewById(R.id.more_layouts);
        moreButtonLayout = (RelativeLayout) rootView.findViewById(R.id.layer_more_button);
        // Hidden until onResume checks moreLayoutData.
        moreButtonLayout.setVisibility(View.GONE);

        // A tap on the opened more panel outside its items closes it again; see onClick.
        moreLayout.setOnClickListener(this);
        moreButtonLayout.setOnClickListener(this);

        // Loaded once and reused for every open and close in setMoreLayoutVisible.
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_deal_detail_pop_show);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_deal_detail_pop_hidden);

        titleText = (TextView) rootView.findViewById(R.id.title_text_fragment);
        shareButton = (ImageView) rootView.findViewById(R.id.tab_share_button);
        errorImage = (ImageView) rootView.findViewById(R.id.error_img);
        errorImage.setOnClickListener(this);

        titleBar = (RelativeLayout) rootView.findViewById(R.id.title_bar_fragment);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        moneyIcon = (ImageView) rootView.findViewById(R.id.icon_money);

        backButton = (ImageView) rootView.findViewById(R.id.backward_down);
        // showBackButton starts as true, but readArguments replaces it with the bundle value,
        // which getBoolean returns as false when the key is missing from a non-null bundle.
        if (showBackButton) {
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

    private ImageView backButton;

    /**
     * When there are no arguments, url stays null and needTitle false. An empty url returns early,
     * so moreLayoutData stays empty and the more button is never shown.
     */
    private void readArguments() {
        if (getArguments() != null) {
            url = getArguments().getString("intent_key_h5_fragment_url");
            needTitle = getArguments().getBoolean("intent_key_h5_fragment_need_title");
            showBackButton = getArguments().getBoolean("intent_key_h5_fragment_need_back_btn");
        }
        if (CommonUtils.isEmpty(url)) {
            return;
        }
        moreLayoutData = MoreLayoutUtils.getData(url);
        // Stores the device id under a config key each time a fragment with a url is created.
        AppConfig2.put("webview_more_layout_dadian_last_pos_value", DeviceUtils.getDeviceId());
    }

    /**
     * Needs the views from onCreateView, so it is called from onActivityCreated. That callback
     * runs every time the view is created, so a reused view tree loads url again and gets its
     * listeners set again.
     */
    private void setupWebView() {
        webView.loadPage(url, false);

        if (needTitle) {
            webView.setReceiveTitleListener(new H5WebViewNative.ReceiveTitleListener() {

                @Override
                public void OnReceiveTitle(String title) {
                    // After the page has set its own title through set_title, titles reported by
                    // the web view are dropped.
                    if (titleFromPage) {
                        return;
                    }
                    // 把任何包含域名的视为乱码
                    if (title.contains("th5.m.zhe800")) {
                        title = "";
                    }

                    // In the error state the error listener has already cleared the title, and
                    // this keeps a late title from showing over the error image.
                    if (!hasError) {
                        titleText.setText(title);
                    }
                }
            });
        }

        // 进度条百分比：显示webview 加载网页过程中的百分比
        webView.setOnProgressChangeListener(new H5WebViewNative.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int endProgress) {
                // The bar is made visible on every update and hidden only when progress reaches
                // exactly 100.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(endProgress);
                if (endProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    // Example: after a tap on the error image, hasError is false, so a reload that
                    // reaches 100 hides the image. If the load fails again, the error listener
                    // sets hasError to true and the image stays visible.
                    if (errorImage.getVisibility() == View.VISIBLE && !hasError) {
                        errorImage.setVisibility(View.GONE);
                    }
                }
            }
        });

        // JS Handle.
        webView.setJsHandler(new JSHandler() {
            @Override
            public void set_title(final String jsonStr, String callBack) {
                if (needTitle) {
                    // Posting through the text view runs the parse and setText on the UI thread,
                    // whatever thread the JS call arrived on.
                    titleText.post(new Runnable() {
                        @Override
                        public void run() {
                            titleFromPage = true;
                            BrandPageData data = new BrandPageData(jsonStr);
                            String title = data.optString("title");
                            titleText.setText(title);
                        }
                    });
                }
            }

            @Override
            public void login(String jsonStr, String callBack) {
                super.login(jsonStr, callBack);
                doLogin(jsonStr, callBack);
            }

            @Override
            public void set_useraddress(String jsonStr, String callBack) {
                super.set_useraddress(jsonStr, callBack);
                openAddressSelector(jsonStr, callBack);
            }

            @Override
            public void open_cameraWidget(String jsonStr, String callBack) {
                super.open_cameraWidget(jsonStr, callBack);
                openCamera(jsonStr, callBack);
            }

            @Override
            public void start_upload(String jsonStr, String callBack) {
                super.start_upload(jsonStr, callBack);
                uploadImages(jsonStr, callBack);
            }

            @Override
            public void refresh(String jsonStr, String callBack) {
                // Only a "status" key changes needReload. A missing key keeps the previous value,
                // and a JSON parse error is printed and ignored.
                if (!StringUtils.isEmpty(jsonStr)) {
                    try {
                        BrandPageData data = new BrandPageData(jsonStr);
                        if (data.has("status")) {
                            needReload = data.optBoolean("status");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void view_didappear(String jsonStr, String callBack) {
                // Only the most recent callback is kept; onResume invokes it.
                viewAppearCallback = callBack;
            }

            @Override
            public void open_contacts(String jsonStr, String callBack) {
                final FragmentActivity activity = getActivity();
                // Does nothing without a callback name to answer, or when the fragment is no
                // longer attached to an activity.
                if (CommonUtils.isEmpty(callBack) || activity == null) {
                    return;
                }
                PermissionHelper.with(activity).onResult(data -> {
                    pickContact(callBack, data);
                }).start();
            }

            private void pickContact(String callBack, List data) {
                // The callback is saved before the picker starts, because the answer is sent later
                // from onActivityResult, where code 116 calls pickPhoneNumber.
                contactsCallback = callBack;
                Intent contactIntent = new Intent(Intent.ACTION_PICK);
                contactIntent.setData(ContactsContract.Contacts.CONTENT_URI);
                try {
                    // If no activity can handle the pick intent, the exception is printed and the
                    // page never gets an answer.
                    startActivityForResult(contactIntent, 116);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void bind_phone(String jsonStr, String callBack) {
                bindPhone(jsonStr, callBack);
            }

            @Override
            public void rich_scan(String jsonStr, String callback) {
                // An empty callback keeps the previous scanCallback instead of clearing it.
                if (!CommonUtils.isEmpty(callback)) {
                    scanCallback = callback;
                }
                Intent intent = new Intent();
                intent.putExtra(Constants.EXTRA_SCAN, true);
                // The scan screen opens through a scheme with the EXTRA_SCAN flag set on the
                // intent.
                SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/camera/scan", intent);
            }

            @Override
            public void open_share(String jsonStr, String callBack) {
                openShare(jsonStr, callBack);
            }

            // V2 and V3 both build the multi-item share list through openShareList.
            @Override
            public void open_shareV2(String jsonStr, String callBack) {
                openShareList(jsonStr, callBack);
            }

            @Override
            public void open_shareV3(String jsonStr, String callBack) {
                openShareList(jsonStr, callBack);
            }

            // get_thirdappstatus, set_status and open_thirdApp go to protected methods that are
            // empty here, so a subclass has to override them for these calls to do anything.
            @Override
            public void get_thirdappstatus(String jsonStr, String callBack) {
                getThirdAppStatus(jsonStr, callBack);
            }

            @Override
            public void set_status(String jsonStr, String callBack) {
                setStatus(jsonStr, callBack);
            }

            @Override
            public void open_thirdApp(String jsonStr, String callBack) {
                openThirdApp(jsonStr, callBack);
            }

            @Override
            public void isShowNativeView(String jsonStr, String callBack) {
                handleNativeViewVisibility(jsonStr, callBack);
            }
        });

        // onPageLoaded is an empty hook here, meant for subclasses.
        webView.setOnPageFinishedListener(new H5WebViewNative.OnPageFinishedListener() {
            @Override
            public void OnPageFinished(WebView webView, String url) {
                onPageLoaded(webView, url);
            }
        });

        // 加载网页失败时会执行此回调
        webView.setOnReceivedErrorListener(new H5WebViewNative.OnReceivedErrorListener() {
            @Override
            public void onReceivedError() {
                // Enters the error state: the title is cleared and the error image is shown, and a
                // tap on the image retries.
                hasError = true;
                titleText.setText("");
                errorImage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupWebView();
    }

    /**
     * Chooses the action by view id: open or close the more panel, retry after an error, or finish
     * the host activity from the back button.
     */
    @Override
    public void onClick(View view) {
        // more layout.
        if (view.getId() == R.id.layer_more_button) {
            setMoreLayoutVisible(true);
        } else if (view.getId() == R.id.more_layout) {
            setMoreLayoutVisible(false);
        } else if (view.getId() == R.id.error_img) {
            // hasError is cleared before the reload, so the progress listener can hide the error
            // image and titles can show again.
            hasError = false;
            reloadPage();
        } else if (view.getId() == R.id.backward_down) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK leads to the main branch; every other result code goes to the smaller
        // switch in the else branch.
        if (resultCode == Activity.RESULT_OK) {
            // Only the 197 branch uses this.
            String tempUrl = "";
            switch (requestCode) {
                case 6:
                    // Each reload path sets the passport cookie for the url before loading it.
                    if (!StringUtils.isEmpty(reloadUrl)) {
                        url = reloadUrl;
                        webView.setPassportCookie(url);
                        webView.loadUrl(url);
                    }
                    break;
                case 140:
                    // The address comes back as a Serializable "address" extra. Without one,
                    // addressId keeps the value set_useraddress gave it.
                    ReceiveAddressInfo address = (ReceiveAddressInfo) data.getSerializableExtra("address");
                    if (address != null) {
                        addressId = address.id;
                    }
                    if (!StringUtils.isEmpty(reloadUrl)) {
                        // Appends with "&", so reloadUrl must already carry a query string.
                        // Example: reloadUrl "…/confirm?a=1" with addressId "42" gives
                        // "…/confirm?a=1&address_id=42".
                        url = reloadUrl + "&address_id=" + addressId;
                        webView.setPassportCookie(url);
                        webView.loadUrl(url);
                    }
                    break;
                case 3021:
                    // Album result; pickPhotos starts the album with code 3021. Example: with one
                    // entry already in imageMap and two paths selected, i=0 stores thumbpic2 with
                    // imgmark "thumbpic2", and i=1 stores thumbpic3, giving "thumbpic2|thumbpic3".
                    ArrayList<String> resultSet = data.getStringArrayListExtra("select_result");
                    StringBuilder imgmark = new StringBuilder();
                    int size = resultSet.size();
                    for (int i = 0; i < size; ++i) {
                        imageMap.put("thumbpic" + (imageMap.size() + 1), resultSet.get(i));

                        if (i >= 1) {
                            imgmark.append("|");
                        }
                        // imageMap.size() is read after the put, so it gives the same number as
                        // the key just stored with size + 1.
                        imgmark.append("thumbpic" + imageMap.size());
                    }

                    // The page is told only when it registered a camera callback and at least one
                    // mark was built; the marks are packed into an ApiConfig and encoded before
                    // they are sent.
                    if (!StringUtils.isBlank(cameraCallback) && !CommonUtils.isEmpty(imgmark.toString())) {
                        ApiConfig config = new ApiConfig();
                        config.put("imgmark", imgmark.toString());
                        webView.getJsHandler().nativeCallBackJs(ApiUrls.encode(config.build()), cameraCallback);
                    }
                    break;
                case 3023:
                    // Camera result: without a capture file there is nothing to register, and the
                    // page is not called back.
                    if (photoFile == null || CommonUtils.isEmpty(photoFile.getAbsolutePath())) {
                        break;
                    }

                    // The captured file gets the next mark, and the page receives just that one
                    // mark.
                    imageMap.put("thumbpic" + (imageMap.size() + 1), photoFile.getAbsolutePath());
                    if (!StringUtils.isBlank(cameraCallback)) {
                        ApiConfig config = new ApiConfig();
                        config.put("imgmark", "thumbpic" + imageMap.size());
                        webView.getJsHandler().nativeCallBackJs(ApiUrls.encode(config.build()), cameraCallback);
                    }
                    break;
                case 116:
                    // 116 is the code used when pickContact starts the contact picker.
                    pickPhoneNumber(data);
                    break;
                case 179: // 绑定手机
                    // 179 comes from bindPhone. With isReload "true", the cookie is refreshed,
                    // successUrl is opened and the current page is reloaded in place; otherwise
                    // reloadPage loads url.
                    if ("true".equals(isReload)) {
                        if (!StringUtils.isEmpty(url)) {
                            webView.setPassportCookie(url);
                        }
                        SchemeHelper.startFromAllScheme(getActivity(), successUrl);

                        webView.reload();
                    } else {
                        reloadPage();
                    }
                    break;
                case 155://重新加载
                    // 155 comes from doLogin and follows the same logic as the bind result above.
                    if ("true".equals(isReload)) {
                        if (!StringUtils.isEmpty(url)) {
                            webView.setPassportCookie(url);
                        }
                        SchemeHelper.startFromAllScheme(getActivity(), successUrl);
                        webView.reload();
                    } else {
                        reloadPage();
                    }
                    break;
                case 187:
                    // Sends the scan result text with success true to scanCallback; with no result
                    // intent it sends failure.
                    if (data != null) {
                        webView.getJsHandler().nativeCallBackJs(JsResults.buildResultWithMessage(true, data.getStringExtra(Constants.EXTRA_RESULT)), scanCallback);
                    } else {
                        webView.getJsHandler().nativeCallBackJs(JsResults.buildResultWithMessage(false, ""), scanCallback);
                    }
                    break;
                case 162:
                    // The page is reloaded first, then open_imV2 is called on the JS handler.
                    reloadPage();
                    webView.getJsHandler().open_imV2();
                    break;
                case 188:
                    webView.getJsHandler().favoritev2();
                    break;
                case 191:
                    // 191 comes from the more-menu login gate in onResume; after a successful
                    // login, the saved menu url is opened and the page is reloaded.
                    SchemeHelper.startFromAllScheme(getActivity(), moreItemUrl);
                    reloadPage();
                    break;
                case 197:
                    if (data != null) {
                        tempUrl = data.getStringExtra("webview_url");
                    }
                    // The returned "webview_url" replaces url only when it is non-empty; otherwise
                    // the current url is loaded again.
                    url = StringUtils.isEmpty(tempUrl) ? url : tempUrl;
                    if (!StringUtils.isEmpty(url)) {
                        webView.setPassportCookie(url);
                        webView.loadPage(url, false);
                    }
                    break;
            }
        } else {
            // A capture that was cancelled or failed leaves no file behind in the photo directory.
            if (requestCode == 3023 && photoFile != null && photoFile.exists()) {
                photoFile.delete();
            }
            pendingBitmap = null;
            switch (requestCode) {
                // Codes 140 and 6 reload the page even when the screen was cancelled; for 140 the
                // address_id is the one set_useraddress supplied.
                case 140:
                    if (!StringUtils.isEmpty(reloadUrl)) {
                        url = reloadUrl + "&address_id=" + addressId;
                        webView.setPassportCookie(url);
                        webView.loadUrl(url);
                    }
                    break;
                case 6:
                    if (!StringUtils.isEmpty(reloadUrl)) {
                        url = reloadUrl;
                        webView.setPassportCookie(url);
                        webView.loadUrl(url);
                    }
                    break;
                // A cancelled scan still answers the page, with failure.
                case 187:
                    webView.getJsHandler().nativeCallBackJs(JsResults.buildResultWithMessage(false, ""), scanCallback);
                    break;
            }
        }
    }

    /**
     * The more menu is bound again on every resume, so its content and red dot follow the current
     * moreLayoutData.
     */
    @Override
    public void onResume() {
        if (moreLayouts != null && moreButtonLayout != null) {
            if (CommonUtils.isEmpty(moreLayoutData)) {
                moreButtonLayout.setVisibility(View.GONE);
            } else {
                moreButtonLayout.setVisibility(View.VISIBLE);
                // A menu item that needs login while the session is invalid starts login with
                // request code 191; onActivityResult then opens moreItemUrl. Otherwise the url
                // opens at once.
                WebViewMoreLayoutItem.ItemClickListener listener = new WebViewMoreLayoutItem.ItemClickListener() {
                    @Override
                    public void onItemClick(boolean needLogin, String url) {
                        moreItemUrl = url;
                        setMoreLayoutVisible(false);
                        if (needLogin && !Tao800Application.isLoginValid()) {
                            SchemeHelper.login(getActivity(), 191);
                        } else {
                            SchemeHelper.startFromAllScheme(getActivity(), moreItemUrl);
                        }
                    }
                };
                // The more button was just made visible, so a share button that is showing is
                // placed to its left.
                alignShareButton(moreButtonLayout);
                // bind's boolean result decides whether the red dot on the title is shown.
                if (MoreLayoutUtils.bind(getActivity(), moreLayoutData, moreLayouts, listener)) {
                    rootView.findViewById(R.id.deal_detail_title_redpoint).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.deal_detail_title_redpoint).setVisibility(View.GONE);
                }
            }
        }

        // Runs on every resume while needReload is true, not only once.
        if (needReload) {
            if (!StringUtils.isEmpty(url)) {
                webView.setPassportCookie(url);
            }
            webView.loadPage(url, false);
        }

        if (viewAppearCallback != null) {
            webView.getJsHandler().nativeCallBackJs(viewAppearCallback);
        }
        super.onResume();
    }

    /**
     * Only moves a share button that is already showing. RelativeLayout rules use -1
     * (RelativeLayout.TRUE) for on/off rules, and the button gets a right margin of 20dp.
     */
    private void alignShareButton(View moreButton) {
        if (shareButton != null && shareButton.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            lp.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 20.0f), 0);
            if (moreButton.getVisibility() == View.VISIBLE) {
                lp.addRule(RelativeLayout.LEFT_OF, moreButton.getId());
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            }
            shareButton.setLayoutParams(lp);
            shareButton.requestLayout();
        }
    }

    /**
     * 设置更多layout显示或隐藏
     * @param isShow  是否显示
     */
    public void setMoreLayoutVisible(boolean isShow) {
        // On show, the panel is made visible before its animation starts so that the animation can
        // be seen, and the click is recorded for the menu data. On hide, the animation starts and
        // the panel is set to GONE right away.
        if (isShow) {
            moreLayout.setVisibility(View.VISIBLE);
            moreLayout.startAnimation(showAnimation);
            MoreLayoutUtils.recordClick(moreLayoutData);
        } else {
            moreLayout.startAnimation(hideAnimation);
            moreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The cookie is only set for a non-empty url, but loadUrl is called in either case.
     */
    public void reloadPage() {
        if (!StringUtils.isEmpty(url)) {
            webView.setPassportCookie(url);
        }
        webView.loadUrl(url);
    }

    /**
     * Starts empty. A value that is neither null nor "-1" opens the address list with that id
     * preselected; otherwise the address-edit screen opens.
     */
    protected String addressId = "";

    /**
     * 打开地址选择器.
     * @param jsonStr  json数据
     * @param callback 回调函数
     */
    private void openAddressSelector(String jsonStr, String callback) {
        // Example: {"reload_url":"…?x=1","address_id":"17"} opens the address list with
        // choosenAddressId "17", and "-1" opens the edit screen with isFromDeal. The result
        // returns as code 140 only if those screens report back under it.
        try {
            if (StringUtils.isEmpty(jsonStr)) {
                return;
            }
            BrandPageData data = new BrandPageData(jsonStr);
            reloadUrl = data.optString("reload_url");
            addressId = data.optString("address_id");

            if (addressId != null && !"-1".equals(addressId)) {
                Intent intent = new Intent();
                intent.putExtra("fromWho", 1);
                intent.putExtra("isFromCenter", false);
                intent.putExtra("choosenAddressId", addressId);
                SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/account/address", intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("isFromDeal", true);
                SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/account/address/edit", intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录，m站上的登录框.
     * @param jsonStr   json数据
     * @param callback  回调函数
     */
    private void doLogin(String jsonStr, String callback) {
        // Stores isreload and url only when those keys are present, so earlier values remain
        // otherwise. LoginCallbackHolder is cleared before login starts with code 155, which
        // onActivityResult handles.
        LogUtil.d("json2222 = " + jsonStr + ",callBackMethod = " + callback);
        try {
            if (!StringUtils.isEmpty(jsonStr)) {
                BrandPageData data = new BrandPageData(jsonStr);
                if (data.has("isreload")) {
                    isReload = data.optString("isreload");
                }

                if (data.has("url")) {
                    successUrl = data.optString("url");
                }

                LoginCallbackHolder.clear(null);
                SchemeHelper.login(getActivity(), SchemeHelper.getLoginParamsIntent(jsonStr), 155);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开拍照或相册选择图片.
     * @param jsonStr   json数据
     * @param callBack  回调函数
     */
    private void openCamera(String jsonStr, String callBack) {
        // Needs both the JSON and a callback; "count" is the most photos the album may return, 5
        // by default.
        try {
            if (!StringUtils.isEmpty(jsonStr) && !StringUtils.isEmpty(callBack)) {
                int count = new BrandPageData(jsonStr).optInt("count", 5);
                cameraCallback = callBack;
                requestPhoto(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the previous capture state, then shows the chooser on the UI thread, because it may
     * be called from a JS bridge thread.
     */
    protected void requestPhoto(final int count) {
        photoFile = null;
        pendingBitmap = null;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPhotoDialog(count);
            }
        });
    }

    private void showPhotoDialog(final int count) {
        List<String> list = new ArrayList<>();
        // The sheet's click handler treats which 1 as the camera and 2 as the album and does
        // nothing for any other value, so reordering this list changes what each entry does.
        list.add("手机拍照");
        list.add("手机相册");
        list.add("取消");
        showPhotoActionSheet(list, count);
    }

    /**
     * 展开选择图片的菜单.
     * @param actions   待展示
     * @param maxCount  最大个数
     */
    private void showPhotoActionSheet(List<String> actions, final int maxCount) {
        // Cancelable by back and by a tap outside, with no title, 52-unit item height and item
        // color -1; all items share one listener that chooses by which.
        ActionSheetDialog ad = new ActionSheetDialog(getActivity()).builder().setCancelable(true).setCanceledOnTouchOutside(true).showTitle(false).setItemHeight(52).setItemColor(-1);
        for (final String action : actions) {
            ad.addSheetItem(action, ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    final FragmentActivity activity = getActivity();
                    switch (which) {
                        case 1:
                            // The camera needs both the CAMERA and STORAGE permission groups; the
                            // album goes through startSilently.
                            PermissionHelper.with(activity).onResult(data -> {
                                takePhoto(data);
                            }).request(PermissionGroups.Group.CAMERA, PermissionGroups.Group.STORAGE);
                            break;
                        case 2:
                            PermissionHelper.with(activity).onResult(data -> {
                                pickPhotos(maxCount, data);
                            }).startSilently();
                            break;
                        default:
                            break;
                    }
                }

                // Does nothing when storage is not ready. Otherwise the capture is written to a
                // newly named photoFile, which the 3023 result branch then registers.
                private void takePhoto(List data) {
                    if (FileUtils.isStorageReady()) {
                        createPhotoFile();
                        ImageUploader.openCamera(getActivity(), photoFile);
                    }
                }

                // Album options: maxCount caps the selection, the camera tile is hidden, and the
                // selection mode is 1; the selected paths come back under code 3021 as
                // "select_result".
                private void pickPhotos(int maxCount, List data) {
                    if (FileUtils.isStorageReady()) {
                        createPhotoFile();

                        try {
                            Intent intent = new Intent(getActivity(), PhotoGridActivity.class);
                            // 注意三个参数
                            intent.putExtra("max_select_count", maxCount);
                            intent.putExtra("show_camera", false);
                            intent.putExtra("select_count_mode", 1);
                            startActivityForResult(intent, 3021);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        ad.setItemLayout(R.layout.dialog_address_choose_item_for_user_setheader).show();
    }

    /** 创建文件. **/
    private void createPhotoFile() {
        // Creates the photo directory if it is missing and picks a new file name; the file itself
        // is not created here.
        File file = new File(ImageUploader.photoDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        photoFile = new File(ImageUploader.photoDir, ImageUploader.newFileName());
    }

    /**
     * 上传图片.
     * @param jsonStr    json数据
     * @param callBackMethod  回调函数
     */
    private void uploadImages(String jsonStr, String callBackMethod) {
        // "imgmark" holds marks separated by "|", for example "thumbpic1|thumbpic2" gives two
        // uploads. Each mark is looked up in imageMap, scaled to 750 when read, compressed, saved
        // to a new file named by its index and uploaded with source=replay; a blank api_url or
        // mark skips that entry.
        LogUtil.d("json2222 = " + jsonStr + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtils.isEmpty(jsonStr)) {
                BrandPageData data = new BrandPageData(jsonStr);
                String apiUrl = data.optString("api_url");
                String paramStr = data.optString("imgmark");
                String[] images;
                // split takes a regex, and "|" means alternation there, so it has to be escaped.
                if (paramStr.contains("|")) {
                    images = paramStr.split("\\|");
                } else {
                    images = new String[] { paramStr };
                }

                // One task is shared by all uploads from this call; onImageUploadEnd counts their
                // completions against it.
                UploadTask task = new UploadTask(images);

                for (int i = 0, len = images.length; i < len; ++i) {
                    if (!StringUtils.isBlank(apiUrl) && !StringUtils.isBlank(images[i])) {
                        // A mark missing from imageMap gives a null path, and the exception that
                        // follows is caught below and reported to the page as a failure.
                        String path = imageMap.get(images[i]);
                        // Paths that start with "http" are parsed as URIs directly; any other path
                        // is treated as a local file.
                        Uri uri = path.startsWith("http") ? Uri.parse(path) : FileUtils.toUri(new File(path));
                        File file = new File(ImageUploader.photoDir, ImageUploader.newFileName(i));
                        // 图片先压缩,再上传
                        byte[] datas = ImageUtils.compress(ImageUtils.readScaled(getActivity().getContentResolver(), uri, 750), 750);

                        // Decodes the compressed bytes, writes them to the new file, and recycles
                        // the bitmap once it is saved to free its pixel memory early.
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(datas, 0, datas.length);
                        ImageUtils.saveBitmap(bitmap, file);

                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        Map<String, String> additions = new HashMap<>();
                        additions.put("source", "replay");
                        ImageUploader.upload(apiUrl, additions, file, images[i], callBackMethod, this, task);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            webView.getJsHandler().nativeCallBackJs(JsResults.buildResult(false, ""), callBackMethod);
        }
    }

    /**
     * Counts each completion and records its result; the page gets the combined JSON once, when
     * done reaches total.
     */
    @Override
    public void onImageUploadEnd(String requestUrl, String body, String spendTime, String imgMark, int index, String callBackMethod, UploadTask task) {
        ++task.done;
        task.record(requestUrl, body, index, imgMark);
        if (task.done == task.total) {
            webView.getJsHandler().nativeCallBackJs(task.toJson(), callBackMethod);
        }
    }

    /**
     * 选择联系人的手机号码.
     * @param data  联系人选择结果
     */
    private void pickPhoneNumber(Intent data) {
        // Several numbers open a single-choice dialog with the first one preselected, and choosing
        // one sends it. Exactly one number is sent straight away. With none, a toast is shown and
        // the page gets no answer.
        try {
            List<String> numbers = ContactUtils.getPhoneNumbers(getActivity(), data.getData());
            if (numbers.size() > 1) {
                final String[] items = new String[numbers.size()];
                numbers.toArray(items);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("请选择手机号:");
                builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        webView.getJsHandler().nativeCallBackJs(JsResults.buildResult(true, items[which]), contactsCallback);
                    }
                });
                builder.show();
            } else if (numbers.size() == 1) {
                webView.getJsHandler().nativeCallBackJs(JsResults.buildResult(true, numbers.get(0)), contactsCallback);
            } else {
                CommonUtils.showToast(getActivity(), "请选择有手机号的联系人");
            }
        } catch (Exception e) {
            e.printStackTrace();
            webView.getJsHandler().nativeCallBackJs(JsResults.buildResult(false, ""), contactsCallback);
        }
    }

    private boolean popupShown = false;

    /**
     * 原生视图的显示与影藏.
     * @param jsonStr json格式数据
     */
    private void handleNativeViewVisibility(String jsonStr, String callBackMethod) {
        // Expects a JSON array, for example [{"type":"1","isshow":"show"}], which shows the popup
        // when it is hidden. Only type "1" entries are used, only "show" and "hide" act, and only
        // when they change the current state. The change is posted to the web view so it runs on
        // the UI thread.
        try {
            if (!StringUtils.isEmpty(jsonStr)) {
                JsonList data = new JsonList(jsonStr);
                if (data.length() <= 0) {
                    return;
                }
                for (int i = 0, size = data.length(); i < size; ++i) {
                    BrandPageData brand = data.getData(i);
                    if (brand.has("type")) {
                        if ("1".equals(brand.optString("type"))) {
                            if (brand.has("isshow")) {
                                String action = brand.optString("isshow");
                                if ("show".equals(action)) {
                                    if (!isPopupShown()) {
                                        webView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                setPopupVisible(true);
                                            }
                                        });
                                    }
                                } else if ("hide".equals(action)) {
                                    if (isPopupShown()) {// 隐藏
                                        webView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                setPopupVisible(false);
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
     * Empty hook reached from the open_thirdApp JS call; subclasses supply the behavior.
     */
    protected void openThirdApp(String jsonStr, String callBackMethod) {

    }

    protected void setStatus(String jsonStr, String callBackMethod) {

    }

    protected void getThirdAppStatus(String jsonStr, String callBackMethod) {

    }

    /**
     * 打开绑定.
     * @param jsonStr        json数据
     * @param callBackMethod 回调函数
     */
    private void bindPhone(String jsonStr, String callBackMethod) {
        // Stores isreload and url the same way doLogin does, then starts the account-bind screen
        // with code 179, whose result is handled in onActivityResult.
        try {
            if (!StringUtils.isEmpty(jsonStr)) {
                BrandPageData data = new BrandPageData(jsonStr);
                if (data.has("isreload")) {
                    isReload = data.optString("isreload");
                }
                if (data.has("url")) {
                    successUrl = data.optString("url");
                }
                AccountNavigator.startForResult(getActivity(), "account_bind", 179);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开分享.
     * @param jsonStr   json数据
     * @param callBack 回调函数
     */
    private void openShare(String jsonStr, String callBack) {
        // The callback and ShareInfo are stored before the share-button check. The UI work runs on
        // the UI thread: the button is shown, placed left of a visible more button or else at the
        // right edge, and its tap opens ShareDialog only when the title, url and description are
        // all non-empty.
        try {
            shareCallback = callBack;
            final ShareInfo share = new ShareInfo(jsonStr);
            if (shareButton == null) {
                // 没有分享入口, 直接返回
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    lp.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 20.0f), 0);
                    if (moreButtonLayout.getVisibility() == View.VISIBLE) {
                        lp.addRule(RelativeLayout.LEFT_OF, R.id.layer_more_button);
                    } else {
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    }
                    shareButton.setLayoutParams(lp);
                    shareButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (share != null && !TextUtils.isEmpty(share.getTitle()) && !TextUtils.isEmpty(share.url) && !TextUtils.isEmpty(share
                                    .getDescription())) {
                                new ShareDialog(getActivity(), null, share, share.imageUrl, share.getShareIcon()).show();
                            }
                        }
                    });

                    // The money icon follows ShareInfo.hasMoney.
                    if (moneyIcon != null && share.hasMoney()) {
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
     * 打开分享的列表.
     * @param jsonStr json数据
     * @param callBack 回调函数
     */
    public void openShareList(String jsonStr, String callBack) {
        // Each call replaces the previous share list. Example: a three-item JSON array gives three
        // ShareItems and a three-element icon array, index for index.
        try {
            LogUtil.d("-------------json------------" + jsonStr);
            shareCallback = callBack;
            if (shareButton == null) {
                // 没有分享入口, 直接返回
                return;
            }
            shareItems = new ArrayList<>();
            // 从json里面获取分享的内容条
            JsonList jsonList = new JsonList(jsonStr);
            shareItemValues = new int[jsonList.length()];
            for (int i = 0, size = jsonList.length(); i < size; i++) {
                ShareItem item = new ShareItem(jsonList.getObject(i));
                shareItemValues[i] = item.iconId;
                shareItems.add(item);
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    lp.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 20.0f), 0);
                    if (moreButtonLayout.getVisibility() == View.VISIBLE) {
                        lp.addRule(RelativeLayout.LEFT_OF, R.id.layer_more_button);
                    } else {
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    }
                    shareButton.setLayoutParams(lp);
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                new ShareDialog(getActivity(), shareItems, shareItemValues).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Only the first item's highlight flag decides whether the money icon is
                    // shown.
                    if (moneyIcon != null && shareItems != null && shareItems.size() > 0 && shareItems.get(0).isHighlight()) {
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
     * Both are non-null while the popup is built; hiding it and onDestroyView set both back to
     * null.
     */
    private PopupWindow popupWindow;
    private PopupContainer popupContainer = null;

    protected void onPageLoaded(WebView webView, String url) {

    }

    /**
     * The popup is removed and popupShown reset, so a recreated view starts with no popup.
     * rootView itself stays cached for reuse.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupShown = false;
        if (popupContainer != null) {
            popupContainer.removeAllViews();
            popupContainer.destroyDrawingCache();
            popupContainer = null;
        }
    }

    public boolean isPopupShown() {
        return popupShown;
    }

    /**
     * Skipped while the activity is finishing. It builds one cart item whose taps reach
     * clickedItem as "popup_cart", and shows the stored cart count only when logged in.
     */
    private void showPopupMenu() {
        if (getActivity().isFinishing()) {
            return;
        }
        popupContainer = new PopupContainer(getActivity());

        PopupItem cart = new PopupItem(getActivity());
        cart.setCartNumVisibility(View.GONE);
        cart.setIconImgBackground(R.drawable.icon_shopping_cart);
        cart.setSpiltLineVisibility(View.GONE);
        cart.setItemTag("popup_cart");
        cart.setCallback(this);
        if (Tao800Application.isLogin()) {
            PopupUtils.setCartCount(cart, AppConfig2.getString("current_shopping_cart_count"));
        }
        PopupUtils.setup(cart);
        popupContainer.addView(cart);

        popupWindow = PopupUtils.create(popupContainer, false);
        // y is the screen height minus 63dp. Example: 1920px high at density 3 gives 1920 − 189 =
        // 1731, and for one manufacturer the offset is doubled, giving 1542. x is 5dp.
        int screenHeight = ScreenUtils.getDisplayMetrics(getActivity()).heightPixels;
        int offsetY;
        if ("MEIZU".equalsIgnoreCase(Build.MANUFACTURER)) {
            offsetY = ScreenUtils.dp2px(getActivity(), 63.0F) * 2;
        } else {
            offsetY = ScreenUtils.dp2px(getActivity(), 63.0F);
        }
        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, ScreenUtils.dp2px(getActivity(), 5.0F), screenHeight - offsetY);
    }

    @Override
    public void clickedItem(String tag) {
        String scene = "";
        String action = "";
        switch (tag) {
            case "popup_cart":  // 购物车
                SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/cart/home");
                scene = "2";
                action = "shopcart";
                break;
            case "popup_collection":  // 我的收藏
                if (!Tao800Application.isLogin()) {
                    SchemeHelper.login(getActivity(), 33);
                } else {
                    SchemeHelper.startFromAllScheme(getActivity(), "zhe800://m.zhe800.com/mid/deal/favorites");
                }
                scene = "3";
                action = "myfavorite";
                break;
            case "popup_personal_center": {  // 个人中心
                UserCenterActivity.start(getActivity());
                scene = "1";
                action = "userinfo";
                break;
            }
        }
        StatUtil.record("suspention", scene, action);
    }

    /**
     * 设置弹出的显示与隐藏.
     * @param visible 是否可见
     */
    public void setPopupVisible(boolean visible) {
        // The flag is set first. If neither popup object exists, it builds and shows the popup
        // whatever the argument is and returns. Otherwise, true builds a new popup, and false
        // dismisses the window and drops both objects.
        this.popupShown = visible;
        if (popupContainer == null && popupWindow == null) {
            showPopupMenu();
            return;
        }
        if (visible) {
            showPopupMenu();
        } else {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
                popupContainer.removeAllViews();
                popupContainer = null;
            }
        }
    }

}
