/*
 * Hosts a web page in a WebView and answers the page's bridge calls; each public (json,
 * callBackMethod) method parses the page's JSON, does the native work and, where it replies,
 * passes a result string and the page's callback name to nativeCallBackJs. The static invoke
 * helpers build the launch Intent, onCreate reads its extras, loads the URL and adds the activity
 * to the shared Tao800Application.activityStack, and onDestroy removes it again. Many bridge calls
 * start another activity with a request code and keep their callback name and input in fields, so
 * that onActivityResult can finish the work when that activity returns. The share, collect and
 * more-menu buttons in the title bar are shown, hidden or repositioned as the page asks.
 */
package com.fenlezo.tao800.share.webview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.activities.CaptureActivity;
import com.fenlezo.tao800.user.feedback.FeedBackNavigationActivity;
import com.fenlezo.zhe800.common.beans.SellTipTable;
import com.fenlezo.zhe800.order.orderpaywrapper.OrderPayResultReceiever;
import com.fenlezo.zhe800.common.components.ActionSheetDialog;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.common.selltip.SellTipData;
import com.fenlezo.zhe800.common.share.operations.share.ShareResultReceiver;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.share.utils.webview.WebViewMoreLayoutItem;
import com.fenlezo.zhe800.common.util.PhotoGridActivity;
import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.im.OrderInfo;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.user.annotations.InvokeLocal;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AccountNavigator;
import unnamed.BitmapUtil;
import unnamed.CallbackResultBuilder;
import unnamed.ChoiceDialog2;
import unnamed.ConfirmDialog;
import unnamed.ContactReader;
import unnamed.JsBridgeUtil;
import kotlin.jvm.functions.Function1;
import unnamed.IntentKeys;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObject2;
import unnamed.ListUtil;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.MediaUtil;
import unnamed.PermissionGroups;
import unnamed.PermissionHelper;
import unnamed.ImageUploader;
import unnamed.PrefKeys;
import unnamed.PrefsStore;
import unnamed.PushDialogUtil;
import unnamed.RequestParams;
import unnamed.SchemeUrlBuilder;
import unnamed.SellTipCallback;
import unnamed.SellTipHelper;
import unnamed.SellTipHelper2;
import unnamed.ShareDialog;
import unnamed.ShareItem;
import unnamed.StringUtil;
import unnamed.SwitchConfig;
import unnamed.ToastUtil;
import unnamed.TrackUtil;
import kotlin.Unit;
import unnamed.UploadTaskCounter;
import unnamed.UrlBuilder;
import unnamed.MoreMenuConfig;

/**
 * Comma-separated names of bridge methods that take a JSON string and a callback name, including
 * ones inherited from the base class such as toast, network_status and upload_event; several
 * public methods of the same shape further down are not in the list.
 */
@InvokeLocal(method = "openShareDialog,network_status,set_alarm,toast,goto_home,open_browser,get_allmethod,isgoback,loadpage,back_reload,login,dialog,dialogv2,loadingbar,get_nativeinfo,open_cameraWidget,start_upload,refresh,get_alarmdealdata,im_status,open_imv2,to_detail,view_didappear,open_imagewidget,tracklogs,to_detailv2,set_title,openShareDialogv2,getPageContent,get_cart_num,bind_phone,rich_scan,goback,open_share,issupport_scheme,refreshv2,set_notification,open_verify,destroy_history,isShowNativeView,open_video,pageinfo,open_shareV2,getShuMengInfo,sale_reminder,goto_systemset,open_shareV3,share_miniprogram,is_app_installed,download_application,get_dsp_advertisement_request_parameters,open_normal_or_deep_link_url,callback_url_and_send_log,get_listopendealbytbapp_switch,update_real_name_auth_infor,request_telephone_authority,is_app_rooted,upload_event,get_keywords_search_history,ali_pay,weixin_pay,union_pay,qq_pay")
public class CommonWebViewActivity5_W2 extends BaseTaoBaoWebViewActivity4_w1
        implements ShareResultReceiver.ShareResultCallback, ImageUploader.UploadListener {
    /**
     * Of the int constants, only the values 100001 (SHOW_NATIVE_TOAST) and 100002
     * (SHOW_COLLECT_BUTTON) appear in the code below, as the what values that handler dispatches.
     */
    public static final int CHANGE_COLLECTED_IMG = 100003;
    public static final int CHANGE_NONCOLLECTED_IMG = 100004;
    public static final int COLLECTION_ADD = 514;
    public static final int COLLECTION_DEL = 513;
    public static final String IS_FROM_H5_SMART = "isFromH5Smart";
    public static final int SHOW_COLLECT_BUTTON = 100002;
    public static final int SHOW_NATIVE_TOAST = 100001;
    /**
     * Set by back_reload; when isBackReload is true, onBackPressed returns it as the webview_url
     * extra of a RESULT_OK Intent.
     */
    public String backReloadUrl;
    public boolean hasTitle;
    /**
     * imJson and imCallbackMethod hold an open_imv2 request made while logged out, so that request
     * code 162 can replay toIM with the same input after login.
     */
    public String imCallbackMethod;
    public String imJson;
    public boolean isBackReload;
    public boolean isFromHelpCenter;
    public boolean isFromImService;
    public boolean isFromImServiceMyOrder;
    public boolean isFromImServiceSmartH5;
    /**
     * Kept as a String, not a boolean: login and bind_phone store the page's isreload value, and
     * request codes 161 and 179 compare it with "true".
     */
    public String isReload;
    public boolean isToCoupon;
    public String mAliPayCallBackMethod;
    public ImageView mBackImgBtn;
    public Bitmap mBitmap;
    /**
     * Shared by rich_scan, sale_reminder, favoritev2 and the contact and scan results; whichever
     * flow set it last decides which page callback the next of these results is sent to.
     */
    public String mCallBackMethod;
    /**
     * Created by initPictureFile just before the camera opens; request 3023 records its path in
     * upLoadPicMap on success and deletes the file when the capture is cancelled.
     */
    public File mCaptureFile;
    public String mCapturedVideoCallbackMethod;
    public ConfirmDialog mChooseDialog;
    public ImageView mCollectButton;
    public Context mContext;
    /**
     * Set by view_didappear and called with no arguments on every onRestart, so the page learns it
     * is visible again.
     */
    public String mDisplayCallBackMethod;
    public ImageView mHelpCenterJumpRedPoint;
    public TextView mHelpCenterJumpTv;
    public TextView mHelpCenterTitle;
    public RelativeLayout mHelpCenterTitleBar;
    public ImageView mIconMoney;
    public String mLoadUrl;
    public RelativeLayout mMoreBtnLayout;
    public RelativeLayout mMoreLayoutBase;
    /**
     * Remembered by the more-menu listener so that request 191 can still open the chosen item
     * after the user has logged in.
     */
    public String mMoreLayoutItemSchemeUrl;
    public LinearLayout mMoreLayoutItms;
    /**
     * Shared by every share entry point; shareSuccess sends "0" and shareFailed sends "1" to the
     * last name stored here.
     */
    public String mOpenShareCallBackMethod;
    /**
     * Set by open_cameraWidget; the album (3021) and camera (3023) results reply to it with the
     * new picture keys.
     */
    public String mPicSuccessGetCallBackMethod;
    public ReceiveAddressInfo mReceiveAddressInfo;
    public ImageView mShareButton;
    public ShareResultReceiver mShareResultReceiver;
    public String mTencentCallBackMethod;
    public RelativeLayout mTitleLeftLayout;
    public TextView mTitleText;
    public ImageView mTvCloseAll;
    /**
     * Read after any activity result that carries a pay_result extra, whatever the request code.
     */
    public String mUniPayCallBackMethod;
    public String mWXPayCallBackMethod;
    public Animation moreLayoutGoneAnimation;
    public Animation moreLayoutShowAnimation;
    public LoadingDialog progressDialog;
    /**
     * Target of the reload for request codes 6 and 140, on both the OK and the cancel path.
     */
    public String reloadAddressUrl;
    public RelativeLayout rlTitleBar;
    /**
     * shareInfoV2s and shareMethod are filled in parallel by openShareH5: shareMethod[i] is the
     * sharePlatform of shareInfoV2s[i].
     */
    public ArrayList<ShareItem> shareInfoV2s;
    public int[] shareMethod;
    /**
     * Marks that the current goback request to the page came from the back button;
     * isNeedCloseThisActivity reads and then clears it.
     */
    public boolean isBackClick = false;
    public String addressId = "";
    /**
     * Maps picture keys to a local path or an http URL, numbered from the map size: the first
     * picture is "thumbpic1", the next "thumbpic2", and so on. The page receives these keys and
     * later passes them back to start_upload in imgmark.
     */
    public HashMap<String, String> upLoadPicMap = new HashMap<>();
    /**
     * Set by refresh; once true, every onRestart reloads the current URL until the page sends a
     * false status.
     */
    public boolean isNeedRefresh = false;
    public String h5_pos_value = "";
    public String h5_model_name = "";
    /**
     * Runs on the thread that created the activity, so work posted here from dialog listeners or
     * pageinfo reaches the views on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message from the notification-choice dialog; obj carries the Deal and the data
                // Bundle carries the callback name.
                case 100001:
                    CommonWebViewActivity5_W2.this.showNativeToastAfterChosen(msg);
                    break;
                // Posted by pageinfo when the page describes a brand; it only makes the collect
                // button visible, and queryIsCollected sets its icon.
                case 100002:
                    if (CommonWebViewActivity5_W2.this.mCollectButton != null) {
                        CommonWebViewActivity5_W2.this.mCollectButton.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds the page input of a call that first needs a login (sale_reminder, favoritev2) until
     * its request code returns.
     */
    public String jsonFromH5 = "";
    /**
     * Key from the launch Intent; an empty key keeps the more button hidden in onResume, and a
     * non-empty one fills the more menu.
     */
    public String mMoreLayoutShowKey = "";
    public boolean isNeedCollect = false;
    /**
     * brand_type and valid_brand_id come from pageinfo and are sent as query parameters by
     * queryIsCollected; -1 means pageinfo has not set a brand type yet.
     */
    public int brand_type = -1;
    public String valid_brand_id = "";
    /**
     * True while a collected-state request is in flight, so a second queryIsCollected call returns
     * at once instead of sending a duplicate request.
     */
    public boolean isGettingCollect = false;
    public boolean isCollected = false;
    /**
     * Mirrors the collect icon: true when queryIsCollected found valid_brand_id among the
     * favourite ids.
     */
    public boolean isInCollect = false;
    public boolean isCollect = false;
    public boolean isFromLoginBack = false;
    public String mVideoPath = "";
    public String mVideoThumbnailPath = "";

    /**
     * Builds the launch Intent without the native-handling check the invoke variants make, for
     * callers that start the activity themselves.
     */
    public static Intent invokeIntent(Context context, String title, String url) {
        String processedUrl = SchemeUrlBuilder.normalizeUrl(url);
        Intent mIntent = new Intent(context, CommonWebViewActivity5_W2.class);
        mIntent.putExtra("webview_url", processedUrl);
        mIntent.putExtra("webview_title", title);
        return mIntent;
    }

    /**
     * Does nothing when SchemeHelper handles the URL natively; otherwise normalizes the URL once
     * and passes both the URL and the Intent carrying it to H5InteractionUtil, which decides how
     * to open it.
     */
    public static void invoke(Context context, String title, String url) {
        if (!SchemeHelper.gotoTaobaoNative(context, url)) {
            String processedUrl = SchemeUrlBuilder.normalizeUrl(url);
            Intent mIntent = new Intent();
            mIntent.putExtra("webview_url", processedUrl);
            mIntent.putExtra("webview_title", title);
            H5InteractionUtil.invokeToH5((Activity) context, processedUrl, mIntent, 3);
        }
    }

    /**
     * Adds from_splash, which finish reads so that closing a page opened from the splash screen
     * returns to MainActivity.
     */
    public static void invoke(Context context, String url, String title, boolean isFromSplash) {
        if (!SchemeHelper.gotoTaobaoNative(context, url)) {
            String url2 = SchemeUrlBuilder.normalizeUrl(url);
            Intent mIntent = new Intent();
            mIntent.putExtra("webview_url", url2);
            mIntent.putExtra("from_splash", isFromSplash);
            mIntent.putExtra("webview_title", title);
            H5InteractionUtil.invokeToH5((Activity) context, url2, mIntent, 3);
        }
    }

    /**
     * The only variant that forwards a request code; loadpage uses 160, so the result is handled
     * by case 160 of onActivityResult, which reloads the returned URL.
     */
    public static void invoke(Activity activity, String url, String title, int requestCode) {
        if (!SchemeHelper.gotoTaobaoNative(activity, url)) {
            String url2 = SchemeUrlBuilder.normalizeUrl(url);
            Intent mIntent = new Intent();
            mIntent.putExtra("webview_url", url2);
            mIntent.putExtra("webview_title", title);
            H5InteractionUtil.invokeToH5(activity, url2, mIntent, 3, requestCode);
        }
    }

    /**
     * The isToCoupon extra makes initExtra copy the final page URL into dealCouponUrl.
     */
    public static void invokeToCoupon(Context context, String title, String url) {
        if (!SchemeHelper.gotoTaobaoNative(context, url)) {
            String processedUrl = SchemeUrlBuilder.normalizeUrl(url);
            Intent mIntent = new Intent();
            mIntent.putExtra("webview_url", processedUrl);
            mIntent.putExtra("webview_title", title);
            mIntent.putExtra("isToCoupon", true);
            H5InteractionUtil.invokeToH5((Activity) context, processedUrl, mIntent, 3);
        }
    }

    /** Opens the page with the help centre's title bar and jump row ("isFromHelpCenter"). */
    public static void invokeFromHelpCenter(Context context, String title, String url) {
        if (!SchemeHelper.gotoTaobaoNative(context, url)) {
            String processedUrl = SchemeUrlBuilder.normalizeUrl(url);
            Intent mIntent = new Intent();
            mIntent.putExtra("webview_url", processedUrl);
            mIntent.putExtra("webview_title", title);
            mIntent.putExtra("isFromHelpCenter", true);
            H5InteractionUtil.invokeToH5((Activity) context, processedUrl, mIntent, 3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.isCommonWebViewContainer = true;
        super.onCreate(savedInstanceState);
        // Must come before setTitleBar and reLoad, which read the mTitle, mCurrentUrl and
        // isFromHelpCenter values it sets.
        this.initExtra();
        this.mContext = this;
        this.setView(R.layout.layer_common_webview, false);
        this.mTitleLeftLayout = (RelativeLayout) this.findViewById(R.id.help_center_title_left_rl);
        this.mTitleLeftLayout.setOnClickListener(this);
        this.mHelpCenterTitleBar = (RelativeLayout) this.findViewById(R.id.self_title_bar);
        this.mHelpCenterTitle = (TextView) this.findViewById(R.id.self_title_bar_title);
        this.mTitleText = (TextView) this.findViewById(R.id.title_text);
        this.rlTitleBar = (RelativeLayout) this.findViewById(R.id.title_bar);
        // Both title views have to be found first, because setTitleBar writes to one or the other
        // depending on isFromHelpCenter.
        this.setTitleBar(this.mTitle);
        this.mWebView = (CommonWebView) this.findViewById(R.id.common_webview);
        this.mPBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        this.mHelpCenterJumpTv = (TextView) this.findViewById(R.id.help_center_jump_tv);
        this.mHelpCenterJumpRedPoint = (ImageView) this.findViewById(R.id.help_center_jump_redpoint);
        this.mBackImgBtn = (ImageView) this.findViewById(R.id.backward_down);
        this.mBackImgBtn.setOnClickListener(this);
        this.mMoreLayoutBase = (RelativeLayout) this.findViewById(R.id.more_layout);
        this.mMoreLayoutItms = (LinearLayout) this.findViewById(R.id.more_layouts);
        this.mMoreBtnLayout = (RelativeLayout) this.findViewById(R.id.layer_more_button);
        // The more button stays hidden here; onResume shows it only when mMoreLayoutShowKey is not
        // empty.
        this.mMoreBtnLayout.setVisibility(View.GONE);
        this.mMoreLayoutBase.setOnClickListener(this);
        this.mMoreBtnLayout.setOnClickListener(this);
        this.mTvCloseAll = (ImageView) this.findViewById(R.id.tv_close_all);
        this.mTvCloseAll.setOnClickListener(this);
        this.findViewById(R.id.backward_down).setOnClickListener(this);
        this.mShareButton = (ImageView) this.findViewById(R.id.tab_share_button);
        this.mCollectButton = (ImageView) this.findViewById(R.id.tab_collect_button);
        // Hidden until pageinfo posts SHOW_COLLECT_BUTTON for a brand page.
        this.mCollectButton.setVisibility(View.GONE);
        this.mIconMoney = (ImageView) this.findViewById(R.id.icon_money);
        this.mCollectButton.setOnClickListener(this);
        // Help-centre pages swap the normal title bar for their own bar with a jump link, and only
        // then does the jump text get a click listener.
        if (this.isFromHelpCenter) {
            this.mHelpCenterTitleBar.setVisibility(View.VISIBLE);
            this.mHelpCenterJumpTv.setOnClickListener(this);
            this.rlTitleBar.setVisibility(View.GONE);
        } else {
            this.mHelpCenterTitleBar.setVisibility(View.GONE);
            this.rlTitleBar.setVisibility(View.VISIBLE);
        }

        this.registerListener();
        // The passport cookie is set for the URL before the first load, so the first request
        // already carries it.
        if (!StringUtil.isBlank(this.mCurrentUrl)) {
            this.mWebView.setPassportCookie(this.mCurrentUrl);
        }

        // Tags pages opened from a push unless the URL already has p_refer. For example "page?a=1"
        // becomes "page?a=1&p_refer=push&pub_page_from=zheclient", "page?" becomes
        // "page?p_refer=push&pub_page_from=zheclient", and "page" gets "?" added first.
        if (!ToastUtil.isEmpty(this.mPushId) && !this.mCurrentUrl.contains("p_refer")) {
            StringBuilder sBuilder = new StringBuilder(this.mCurrentUrl);
            if (this.mCurrentUrl.indexOf("?") > -1) {
                if (!this.mCurrentUrl.endsWith("?")) {
                    sBuilder.append("&");
                }
            } else {
                sBuilder.append("?");
            }

            sBuilder.append("p_refer").append("=").append("push");
            // pub_page_from is added only when it is not already in the URL, so an existing value
            // is kept.
            if (!sBuilder.toString().contains("pub_page_from")) {
                sBuilder.append("&pub_page_from").append("=").append("zheclient");
            }

            this.mCurrentUrl = sBuilder.toString();
        }

        this.reLoad(this.mCurrentUrl, false);
        LogUtil.d("----------mUrl-------" + this.mCurrentUrl);
        // The receiver is reused if it already exists and is unregistered in onDestroy;
        // setListener routes its results to shareSuccess and shareFailed.
        if (this.mShareResultReceiver == null) {
            this.mShareResultReceiver = new ShareResultReceiver();
        }

        this.mShareResultReceiver.register(this);
        this.mShareResultReceiver.setListener(this);
        // false means the shared stack is not cleared first; this activity is only appended, and
        // clearWebViewList later trims that stack.
        this.initListActivity(false);
        this.moreLayoutShowAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_deal_detail_pop_show);
        this.moreLayoutGoneAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_deal_detail_pop_hidden);
    }

    /**
     * Order matters: plain extras first, then initScheme may replace the URL and title from a deep
     * link, and hasTitle is computed after that so a deep-link title also stops page titles from
     * replacing it. A failed whitelist check shows an alert and blanks mCurrentUrl, so the later
     * load gets an empty string.
     */
    private void initExtra() {
        Intent intent = this.getIntent();
        this.mTitle = intent.getStringExtra("webview_title");
        this.mCurrentUrl = intent.getStringExtra("webview_url");
        this.isFromHelpCenter = intent.getBooleanExtra("isFromHelpCenter", false);
        this.isFromImService = intent.getBooleanExtra("isFromImService", false);
        this.isFromImServiceSmartH5 = intent.getBooleanExtra("isFromImServiceSmartH5", false);
        this.isFromImServiceMyOrder = intent.getBooleanExtra("isFromImServiceMyOrder", false);
        this.isFromSplash = intent.getBooleanExtra("from_splash", false);
        this.initScheme(intent);
        this.hasTitle = !TextUtils.isEmpty(this.mTitle);
        if (!ToastUtil.checkWhiteList(intent, false)) {
            ToastUtil.showAlert(this, "报警", "该页面不在白名单内，请退出！");
            this.mCurrentUrl = "";
        }

        if (intent.hasExtra("isToCoupon")) {
            this.isToCoupon = intent.getBooleanExtra("isToCoupon", false);
            if (this.isToCoupon) {
                this.dealCouponUrl = this.mCurrentUrl;
            }
        }

        this.mMoreLayoutShowKey = intent.getStringExtra("webview_more_layout_show_key");
    }

    /**
     * Applies only to Intents whose data URI starts with the app's web scheme prefix; the url,
     * title and client_login query parameters then override the extras read earlier.
     */
    private void initScheme(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                if (uri.toString().startsWith("zhe800://m.zhe800.com/c/web")) {
                    this.schemeAnalysis(uri, intent);
                    this.mCurrentUrl = uri.getQueryParameter("url");
                    // The two ToastUtil helpers append parameters taken from the deep link to the
                    // page URL: first an order id, then static key parameters.
                    this.mCurrentUrl = ToastUtil.appendOrderId(uri, this.mCurrentUrl);
                    this.mCurrentUrl = ToastUtil.appendStaticKeyParams(uri, this.mCurrentUrl);
                    String title = uri.getQueryParameter("title");
                    if (!TextUtils.isEmpty(title)) {
                        try {
                            // The title is URL-decoded as UTF-8; if decoding throws, the title
                            // from the extras is kept.
                            this.mTitle = URLDecoder.decode(title, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // client_login=1 starts a login with request 161; isReload is still null then,
                    // so the result reloads the current URL with a fresh cookie.
                    if ("1".equals(uri.getQueryParameter("client_login"))) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("fromWho", "FromCommon");
                        SchemeHelper.login(this, mIntent, 161);
                    }
                }

            }
        }
    }

    private void registerListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_center_jump_tv:
                FeedBackNavigationActivity.invoke(this);
                this.mHelpCenterJumpRedPoint.setVisibility(View.GONE);
                TrackUtil.sendClickLog("helpcenter", "helpcenter", "suggestion", "1", "", "", "", "user", "");
                break;
            case R.id.layer_more_button:
                this.setMoreLayout(true);
                break;
            case R.id.more_layout:
                this.setMoreLayout(false);
                break;
            case R.id.tv_close_all:
                // Guards against finishing twice when the close icon is tapped repeatedly.
                if (!isFinishing()) {
                    this.finish();
                }
                break;
            case R.id.backward_down:
                this.isBackClick = true;
                this.nativeCallBackJs("$.calljs.goback");
                break;
            case R.id.help_center_title_left_rl:
                // The help-centre back area walks the WebView history first and finishes only when
                // there is no page left to go back to.
                if (this.mWebView.canGoBack()) {
                    this.mWebView.goBack();
                    return;
                }

                this.finish();
                break;
            default:
                super.onClick(v);
        }

    }

    @Override
    public void setWebViewBack() {
        if (this.mWebView == null) {
            if (this.mHelpCenterTitleBar != null) {
                this.mHelpCenterTitleBar.setVisibility(View.GONE);
            }

            if (this.mHelpCenterJumpTv != null) {
                this.mHelpCenterJumpTv.setVisibility(View.GONE);
            }

        } else {
            if (this.mWebView.canGoBack()) {
                this.mHelpCenterJumpTv.setVisibility(View.GONE);
            }

        }
    }

    private void setTitleBar(String title) {
        this.getResources().getIdentifier("usercenter_title_back", "drawable", this.getPackageName());
        if (this.isFromHelpCenter) {
            this.mHelpCenterTitle.setText(title);
        } else {
            this.mTitleText.setText(title);
        }

    }

    @Deprecated
    private void filterToNative() {
        // Detaches the WebViewClient when the URL contains type=tonative; it does nothing when the
        // URL is empty.
        if (!TextUtils.isEmpty(this.mCurrentUrl)) {
            if (this.mCurrentUrl.contains("type=tonative")) {
                this.mWebView.setWebViewClient(null);
            }

        }
    }

    @Override
    public void handleNewTitleReceived(WebView view, String title) {
        if (this.hasTitle) {
            return;
        }
        String adjustedTitle = this.adjustTitle(title);
        this.mTitle = adjustedTitle;
        if (this.isFromHelpCenter) {
            this.mHelpCenterTitle.setText(adjustedTitle);
        } else {
            this.mTitleText.setText(adjustedTitle);
        }
    }

    @Override
    public void onPageFinishedCallback(WebView webView, String Url) {
        if (webView.canGoBack()) {
            if (this.baseLayout.titleExitLayout != null) {
                this.baseLayout.titleExitLayout.setVisibility(View.VISIBLE);
            }
        } else if (this.baseLayout.titleExitLayout != null) {
            this.baseLayout.titleExitLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (this.mDisplayCallBackMethod != null) {
            this.nativeCallBackJs(this.mDisplayCallBackMethod);
        }

        if (this.isNeedRefresh) {
            if (!StringUtil.isBlank(this.mCurrentUrl)) {
                this.mWebView.setPassportCookie(this.mCurrentUrl);
            }

            this.reLoad(this.mCurrentUrl, false);
        }

    }

    @Override
    public void isNeedCloseThisActivity(boolean isGoBack) {
        if (isGoBack && this.isBackClick) {
            this.mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (CommonWebViewActivity5_W2.this.mWebView.canGoBack()) {
                        CommonWebViewActivity5_W2.this.mWebView.goBack();
                    } else {
                        CommonWebViewActivity5_W2.this.finish();
                    }

                }
            });
        }

        this.isBackClick = false;
    }

    @Override
    public void onBackPressed() {
        if (this.mMoreLayoutBase.getVisibility() == View.VISIBLE) {
            this.setMoreLayout(false);
        } else {
            if (this.isBackReload) {
                Intent mIntent = new Intent();
                mIntent.putExtra("webview_url", this.backReloadUrl);
                mIntent.putExtra("webview_title", "");
                this.setResult(-1, mIntent);
            }

            this.finish();
        }
    }

    @Override
    public void finish() {
        // && binds tighter than ||, so this reads: a push id, or a splash launch, or (a scheme
        // launch and isGoHomeAfterBack). For example, a scheme launch with isGoHomeAfterBack false
        // and no push id simply finishes without opening MainActivity.
        if (!TextUtils.isEmpty(this.mPushId) || this.isFromSplash || this.isFromScheme && this.isGoHomeAfterBack) {
            MainActivity.invoke(this);
        }

        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mShareResultReceiver != null) {
            this.mShareResultReceiver.unregister(this);
        }

        if (Tao800Application.activityStack != null && !Tao800Application.activityStack.isEmpty() && Tao800Application.activityStack.contains(this)) {
            Tao800Application.activityStack.remove(this);
        }

    }

    @Override
    public void handleTitleBarEvent(int action) {
        LogUtil.debug("xieby", "handleTitleBarEvent ");
        if (action == 3) {
            if (this.mWebView.canGoBack()) {
                this.mWebView.goBack();
            } else {
                this.finish();
            }
        } else if (action == 7) {
            if (this.mWebView.canGoBack()) {
                this.mWebView.goBack();
            } else {
                this.finish();
            }
        } else if (action != 4 && action == 78 && !this.isFinishing()) {
            this.finish();
        }

    }

    @Override
    public void toast(String json, String callBackMethod) {
        super.toast(json, callBackMethod);
    }

    @Override
    public void network_status(String json, String callBackMethod) {
        super.network_status(json, callBackMethod);
    }

    /**
     * Opens MainActivity with argument 0 and closes this page; the page gets no reply.
     */
    public void goto_home(String json, String callBackMethod) {
        MainActivity.invoke(this, 0);
        this.finish();
    }

    @Override
    public void is_app_rooted(String json, String callBackMethod) {
        super.is_app_rooted(json, callBackMethod);
    }

    public void download_application(String json, String callBackMethod) {
        CallbackResultBuilder.downloadApplication(this, json, callBackMethod);
    }

    public void goto_systemset(String json, String callBackMethod) {
        CallbackResultBuilder.gotoSystemSettings(this);
    }

    /**
     * Blank JSON is ignored. cmd "show" sets the text (blank becomes "") and shows the dialog,
     * which cannot be cancelled when type is "1" and can be otherwise; any other cmd dismisses it.
     * One LoadingDialog is created lazily and reused, so the show and hide calls pair up.
     */
    public void loadingbar(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        if (!StringUtil.isBlank(json)) {
            if (this.progressDialog == null) {
                this.progressDialog = new LoadingDialog(this);
            }

            try {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                String cmdStr = jsonObject2.optString("cmd");
                String sizeStr = jsonObject2.optString("type");
                String textStr = jsonObject2.optString("text");
                if ("show".equals(cmdStr)) {
                    if (!this.isFinishing()) {
                        this.progressDialog.setMessage(StringUtil.isBlank(textStr) ? "" : textStr);
                        if ("1".equals(sizeStr)) {
                            this.progressDialog.setCancelable(false);
                        } else {
                            this.progressDialog.setCancelable(true);
                        }

                        this.progressDialog.show();
                    }
                } else if (this.progressDialog != null && !this.isFinishing()) {
                    this.progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void get_allmethod(String json, String callBackMethod) {
        super.get_allmethod(json, callBackMethod);
    }

    /**
     * A missing status key does nothing, while JSON that fails to parse counts as true; in both
     * cases isNeedCloseThisActivity still needs isBackClick to act.
     */
    public void isgoback(String json, String callBackMethod) {
        try {
            JsonObject2 jsonObject2 = new JsonObject2(json);
            if (jsonObject2.has("status")) {
                this.isNeedCloseThisActivity(jsonObject2.optBoolean("status"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.isNeedCloseThisActivity(true);
        }
    }

    /**
     * Opens the URL in a new page of this class with request 160; a missing url or title becomes
     * "". When that page returns RESULT_OK, case 160 reloads here with the returned URL if there
     * is one.
     */
    public void loadpage(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);

        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                String url = jsonObject2.has("url") ? jsonObject2.optString("url") : "";
                String title = jsonObject2.has("title") ? jsonObject2.optString("title") : "";
                invoke(this, url, title, 160);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * isBackReload becomes true even when the JSON is blank or fails to parse; backReloadUrl then
     * keeps its earlier value, which may be null.
     */
    public void back_reload(String json, String callBackMethod) {
        LogUtil.d("back_reload---json == " + json + "----callBackMethod == " + callBackMethod);
        if (!StringUtil.isBlank(json)) {
            try {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                if (jsonObject2.has("url")) {
                    this.backReloadUrl = jsonObject2.optString("url");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.isBackReload = true;
    }

    /**
     * Stores isreload and url, then opens account binding with request 179, which either opens
     * mLoadUrl in a new page and reloads this one (isreload "true") or reloads the current URL
     * with a fresh cookie.
     */
    public void bind_phone(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);

        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                if (jsonObject2.has("isreload")) {
                    this.isReload = jsonObject2.optString("isreload");
                }

                if (jsonObject2.has("url")) {
                    this.mLoadUrl = jsonObject2.optString("url");
                }

                AccountNavigator.navigateToAccountBind(this, "account_bind", 179);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears any earlier login callback so that only request 161's result handling runs after this
     * login; the login Intent's parameters are built from the same JSON.
     */
    public void login(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);

        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                if (jsonObject2.has("isreload")) {
                    this.isReload = jsonObject2.optString("isreload");
                }

                if (jsonObject2.has("url")) {
                    this.mLoadUrl = jsonObject2.optString("url");
                }

                LoginHelper.setLoginCallback(null);
                Intent intent = SchemeHelper.getLoginParamsIntent(json);
                SchemeHelper.login(this, intent, 161);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The first two btn_txt entries become the buttons and later ones are ignored. A missing or
     * empty array leaves btn1 empty, and showTipDialog then shows nothing. For example, ["OK"]
     * gives a single button that replies "0".
     */
    public void dialog(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);

        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                String messageStr = jsonObject2.optString("content");
                String btn1 = "";
                String btn2 = "";
                if (jsonObject2.has("btn_txt")) {
                    JsonArrayWrapper btnJsonArr = jsonObject2.optJSONArray("btn_txt");
                    if (btnJsonArr != null && btnJsonArr.length() > 0) {
                        if (btnJsonArr.length() == 1) {
                            btn1 = btnJsonArr.getString(0);
                        } else {
                            btn1 = btnJsonArr.getString(0);
                            btn2 = btnJsonArr.getString(1);
                        }
                    }
                }

                this.showTipDialog(messageStr, btn1, btn2, callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A dialog needs both content and a first button. One ConfirmDialog is reused: if it is
     * already showing, its text is replaced without calling show again. The button listener is set
     * again on each call, so only the latest callback name gets the answer, "0" for positive and
     * "1" for negative, and none when the name is blank.
     */
    private void showTipDialog(final String content, final String first, final String second, final String callbackMethd) {
        if (!StringUtil.isBlank(content) && !StringUtil.isBlank(first)) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CommonWebViewActivity5_W2.this.mChooseDialog == null) {
                        CommonWebViewActivity5_W2.this.mChooseDialog = new ConfirmDialog(CommonWebViewActivity5_W2.this);
                    }

                    if (StringUtil.isBlank(second)) {
                        CommonWebViewActivity5_W2.this.mChooseDialog.setContent("", content, "", first, "");
                    } else {
                        CommonWebViewActivity5_W2.this.mChooseDialog.setContent("", content, "", first, second);
                    }

                    if (!CommonWebViewActivity5_W2.this.isFinishing() && !CommonWebViewActivity5_W2.this.mChooseDialog.isShowing()) {
                        CommonWebViewActivity5_W2.this.mChooseDialog.show();
                    }

                    CommonWebViewActivity5_W2.this.mChooseDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                        @Override
                        public void onPositiveClick() {
                            if (!CommonWebViewActivity5_W2.this.isFinishing()) {
                                CommonWebViewActivity5_W2.this.mChooseDialog.dismiss();
                                if (StringUtil.isBlank(callbackMethd)) {
                                    return;
                                }

                                CommonWebViewActivity5_W2.this.nativeCallBackJs("0", callbackMethd);
                            }

                        }

                        @Override
                        public void onNegativeClick() {
                            if (!CommonWebViewActivity5_W2.this.isFinishing()) {
                                CommonWebViewActivity5_W2.this.mChooseDialog.dismiss();
                                if (StringUtil.isBlank(callbackMethd)) {
                                    return;
                                }

                                CommonWebViewActivity5_W2.this.nativeCallBackJs("1", callbackMethd);
                            }

                        }
                    });
                }
            });
        }

    }

    /**
     * Same button rules as dialog, plus a title; a blank first button or blank content again means
     * no dialog and no reply.
     */
    public void dialogv2(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);

        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                String messageStr = jsonObject2.optString("content");
                String titleStr = jsonObject2.optString("title");
                String btn1 = "";
                String btn2 = "";
                if (jsonObject2.has("btn_txt")) {
                    JsonArrayWrapper btnJsonArr = jsonObject2.optJSONArray("btn_txt");
                    if (btnJsonArr != null && btnJsonArr.length() > 0) {
                        if (btnJsonArr.length() == 1) {
                            btn1 = btnJsonArr.getString(0);
                        } else {
                            btn1 = btnJsonArr.getString(0);
                            btn2 = btnJsonArr.getString(1);
                        }
                    }
                }

                this.showTipDialogWhitTitle(titleStr, messageStr, btn1, btn2, callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as showTipDialog, except that the title is passed to the dialog; the two share
     * mChooseDialog, so a call of either kind replaces the text and listener of the other.
     */
    private void showTipDialogWhitTitle(final String title, final String content, final String first, final String second, final String callbackMethd) {
        if (!StringUtil.isBlank(content) && !StringUtil.isBlank(first)) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CommonWebViewActivity5_W2.this.mChooseDialog == null) {
                        CommonWebViewActivity5_W2.this.mChooseDialog = new ConfirmDialog(CommonWebViewActivity5_W2.this);
                    }

                    if (StringUtil.isBlank(second)) {
                        CommonWebViewActivity5_W2.this.mChooseDialog.setContent(title, content, "", first, "");
                    } else {
                        CommonWebViewActivity5_W2.this.mChooseDialog.setContent(title, content, "", first, second);
                    }

                    if (!CommonWebViewActivity5_W2.this.isFinishing() && !CommonWebViewActivity5_W2.this.mChooseDialog.isShowing()) {
                        CommonWebViewActivity5_W2.this.mChooseDialog.show();
                    }

                    CommonWebViewActivity5_W2.this.mChooseDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                        @Override
                        public void onPositiveClick() {
                            if (!CommonWebViewActivity5_W2.this.isFinishing()) {
                                CommonWebViewActivity5_W2.this.mChooseDialog.dismiss();
                                if (StringUtil.isBlank(callbackMethd)) {
                                    return;
                                }

                                CommonWebViewActivity5_W2.this.nativeCallBackJs("0", callbackMethd);
                            }

                        }

                        @Override
                        public void onNegativeClick() {
                            if (!CommonWebViewActivity5_W2.this.isFinishing()) {
                                CommonWebViewActivity5_W2.this.mChooseDialog.dismiss();
                                if (StringUtil.isBlank(callbackMethd)) {
                                    return;
                                }

                                CommonWebViewActivity5_W2.this.nativeCallBackJs("1", callbackMethd);
                            }

                        }
                    });
                }
            });
        }

    }

    /**
     * Opens the share dialog only when the small picture, title and share title are all present;
     * the page hears the outcome later through shareSuccess or shareFailed, using the name stored
     * here.
     */
    public void openShareDialog(String json, String callBackMethod) {
        LogUtil.d("-------------json------------" + json);

        try {
            this.mOpenShareCallBackMethod = callBackMethod;
            this.mShareInfo = new unnamed.ShareInfo(json);
            LogUtil.d("================openShareDialog:" + this.mCallBackMethod);
            if (!TextUtils.isEmpty(this.mShareInfo.getSmallPic()) && !TextUtils.isEmpty(this.mShareInfo.title)
                    && !TextUtils.isEmpty(this.mShareInfo.shareTitle())) {
                new ShareDialog(this, null, this.mShareInfo, this.mShareInfo.shareType, this.mShareInfo.shareMethodIds()).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty callback name keeps the previous mOpenShareCallBackMethod, so an earlier caller may
     * receive this share's result.
     */
    public void openShareDialogv2(String json, String callBackMethod) {
        if (!ToastUtil.isEmpty(json)) {
            if (!ToastUtil.isEmpty(callBackMethod)) {
                this.mOpenShareCallBackMethod = callBackMethod;
            }

            CallbackResultBuilder.openShareDialogV2(json, this);
        }
    }

    /**
     * Replies only when a callback name is given; the JSON is only logged.
     */
    public void getShuMengInfo(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        if (!StringUtil.isBlank(callBackMethod)) {
            this.nativeCallBackJs(CallbackResultBuilder.getShuMengInfo(this), callBackMethod);
        }

    }

    /**
     * Like openShareDialog, the outcome reaches the page later through the share receiver and
     * mOpenShareCallBackMethod.
     */
    public void share_miniprogram(String json, String callBackMethod) {
        this.mOpenShareCallBackMethod = callBackMethod;
        CallbackResultBuilder.shareMiniProgram(json, this);
    }

    /**
     * When the user is not active, the input is kept and login starts with request 213; case 213
     * then calls setReminder with the kept values, but only if the login returns RESULT_OK.
     */
    public void sale_reminder(String json, String callBackMethod) {
        if (!Tao800Application.isUserActive()) {
            this.jsonFromH5 = json;
            this.mCallBackMethod = callBackMethod;
            SchemeHelper.login(this, 213);
        } else {
            setReminder(json, callBackMethod);
        }
    }

    public void ali_pay(String json, String callBackMethod) {
        // Each pay bridge method passes OrderPayResultReceiever its own channel key and broadcast
        // action, and the lambda sends the reported status to that call's callback name.
        OrderPayResultReceiever.pay(this, "alipay", "app_pay_status_flag", json, status -> nativeCallBackJs(status, callBackMethod));
    }

    public void weixin_pay(String json, String callBackMethod) {
        OrderPayResultReceiever.pay(this, "weixinpay", "com.tencent.mm.payResult.action", json, status -> nativeCallBackJs(status, callBackMethod));
    }

    public void registerWXPayReceiver() {
    }

    public void registerAliPayReceiver() {
    }

    /**
     * Opens the url outside the app through the WebView helper; blank JSON, JSON that fails to
     * parse, or an empty url do nothing.
     */
    public void open_browser(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);

        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                String url = "";
                if (jsonObject2.has("url")) {
                    url = jsonObject2.optString("url");
                }

                if (!StringUtil.isEmpty(url)) {
                    this.mWebView.openInBrowser(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs both the JSON and a callback name. count becomes the album's maximum selection and is
     * 0 when missing; the callback is stored for the album and camera results.
     */
    public void open_cameraWidget(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);

        try {
            if (!StringUtil.isBlank(json) && !StringUtil.isBlank(callBackMethod)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                int count = jsonObject2.optInt("count");
                this.mPicSuccessGetCallBackMethod = callBackMethod;
                this.showLoadPictureDialog(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * imgmark lists keys from upLoadPicMap joined by "|". Each picture is loaded scaled to 750,
     * compressed, written to an indexed file in the upload directory and sent in the background to
     * api_url with source=replay; the shared counter gathers the results so that the page gets one
     * reply.
     */
    public void start_upload(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);

        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                String api_url = jsonObject2.optString("api_url");
                String imgLabel = jsonObject2.optString("imgmark");
                String[] imgArr;
                if (imgLabel.contains("|")) {
                    // The pipe is escaped because split takes a regular expression;
                    // "thumbpic1|thumbpic2" gives two keys.
                    imgArr = imgLabel.split("\\|");
                } else {
                    imgArr = new String[]{imgLabel};
                }

                UploadTaskCounter counter = new UploadTaskCounter(imgArr);
                int len = imgArr.length;

                for (int i = 0; i < len; ++i) {
                    if (!StringUtil.isEmpty(api_url) && !StringUtil.isEmpty(imgArr[i])) {
                        String path = this.upLoadPicMap.get(imgArr[i]);
                        Uri uri;
                        // Values from the map can be remote http URLs or local paths; local paths
                        // go through MediaUtil to get a content URI.
                        if (path.startsWith("http")) {
                            uri = Uri.parse(path);
                        } else {
                            uri = MediaUtil.getUriForFile(new File(path));
                        }

                        // The file name depends only on the loop index, so the images of one call
                        // get separate files, and the next call writes over the same names.
                        File file = new File(ImageUploader.uploadDir, ImageUploader.createIndexedImageFileName(i));
                        byte[] imageData = BitmapUtil.compressBitmapWithDefaultLimit(BitmapUtil.loadScaledBitmap(this.getContentResolver(), uri, 750), 750);
                        BitmapUtil.saveBitmapToFile(BitmapFactory.decodeByteArray(imageData, 0, imageData.length), file);
                        Map<String, String> formParamsMap = new HashMap<>();
                        formParamsMap.put("source", "replay");
                        ImageUploader.uploadFileInBackground(api_url, formParamsMap, file, imgArr[i], callBackMethod, this, counter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onImageUploadEnd(String id, String path, String imageID, String url, int resultCode, String callbackMethod, UploadTaskCounter counter) {
        ++counter.finished;
        counter.addResult(id, path, resultCode, url);
        if (counter.finished == counter.total) {
            this.nativeCallBackJs(counter.toResultJson(), callbackMethod);
        }

    }

    /**
     * Stores the share data and, on the UI thread, shows and positions the share button. The click
     * handler checks the same three fields as openShareDialog at click time, and the money icon
     * shows when the share data reports invite enabled.
     */
    public void open_share(String json, String callBackMethod) {
        try {
            LogUtil.d("-------------json------------" + json);
            this.mOpenShareCallBackMethod = callBackMethod;
            this.mShareInfo = new unnamed.ShareInfo(json);
            if (this.mShareButton == null) {
                return;
            }

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonWebViewActivity5_W2.this.mShareButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // addRule(15, -1) is CENTER_VERTICAL set to true; rule 0 places the button
                    // left of the more button, and rule 11 aligns it to the parent's right edge.
                    params.addRule(15, -1);
                    params.setMargins(0, 0, ScreenUtil.dip2px(CommonWebViewActivity5_W2.this.mContext, 10.0F), 0);
                    if (CommonWebViewActivity5_W2.this.mMoreBtnLayout.getVisibility() == View.VISIBLE) {
                        params.addRule(0, R.id.layer_more_button);
                    } else {
                        params.addRule(11, -1);
                    }

                    CommonWebViewActivity5_W2.this.mShareButton.setLayoutParams(params);
                    CommonWebViewActivity5_W2.this.mShareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonWebViewActivity5_W2.this.mShareInfo != null && !TextUtils.isEmpty(CommonWebViewActivity5_W2.this.mShareInfo.getSmallPic()) && !TextUtils.isEmpty(CommonWebViewActivity5_W2.this.mShareInfo.title) && !TextUtils.isEmpty(CommonWebViewActivity5_W2.this.mShareInfo.shareTitle())) {
                                new ShareDialog(CommonWebViewActivity5_W2.this.mContext, null, CommonWebViewActivity5_W2.this.mShareInfo, CommonWebViewActivity5_W2.this.mShareInfo.shareType, CommonWebViewActivity5_W2.this.mShareInfo.shareMethodIds()).show();
                            }

                        }
                    });
                    if (CommonWebViewActivity5_W2.this.mIconMoney != null && CommonWebViewActivity5_W2.this.mShareInfo.isInviteEnabled()) {
                        CommonWebViewActivity5_W2.this.mIconMoney.setVisibility(View.VISIBLE);
                    } else {
                        CommonWebViewActivity5_W2.this.mIconMoney.setVisibility(View.GONE);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both versions share one handler, so they expect the same JSON array.
     */
    public void open_shareV2(String json, String callBackMethod) {
        this.openShareH5(json, callBackMethod);
    }

    public void open_shareV3(String json, String callBackMethod) {
        this.openShareH5(json, callBackMethod);
    }

    /**
     * The JSON is an array of share items, parsed before any UI work, so a malformed array throws
     * before the button changes and is only logged. The button gets a 20 dp margin here, against
     * 10 dp in open_share, and the money icon follows the first item's shop info.
     */
    private void openShareH5(final String json, String callback) {
        try {
            LogUtil.d("-------------json------------" + json);
            this.mOpenShareCallBackMethod = callback;
            if (this.mShareButton == null) {
                return;
            }

            this.shareInfoV2s = new ArrayList<>();
            JsonArrayWrapper shareList = new JsonArrayWrapper(json);
            this.shareMethod = new int[shareList.length()];
            int len = shareList.length();

            for (int i = 0; i < len; ++i) {
                ShareItem shareItem = new ShareItem(shareList.getObject(i));
                this.shareMethod[i] = shareItem.sharePlatform;
                this.shareInfoV2s.add(shareItem);
            }

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CommonWebViewActivity5_W2.this.mShareButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(15, -1);
                    params.setMargins(0, 0, ScreenUtil.dip2px(CommonWebViewActivity5_W2.this.mContext, 20.0F), 0);
                    if (CommonWebViewActivity5_W2.this.mMoreBtnLayout.getVisibility() == View.VISIBLE) {
                        params.addRule(0, R.id.layer_more_button);
                    } else {
                        params.addRule(11, -1);
                    }

                    CommonWebViewActivity5_W2.this.mShareButton.setLayoutParams(params);
                    CommonWebViewActivity5_W2.this.mShareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                new ShareDialog(CommonWebViewActivity5_W2.this.mContext, CommonWebViewActivity5_W2.this.shareInfoV2s, CommonWebViewActivity5_W2.this.shareMethod).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    if (CommonWebViewActivity5_W2.this.mIconMoney != null && CommonWebViewActivity5_W2.this.shareInfoV2s != null && CommonWebViewActivity5_W2.this.shareInfoV2s.size() > 0 && CommonWebViewActivity5_W2.this.shareInfoV2s.get(0).hasShopInfo()) {
                        CommonWebViewActivity5_W2.this.mIconMoney.setVisibility(View.VISIBLE);
                    } else {
                        CommonWebViewActivity5_W2.this.mIconMoney.setVisibility(View.GONE);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void shareSuccess() {
        if (!ToastUtil.isEmpty(this.mOpenShareCallBackMethod)) {
            this.nativeCallBackJs("0", this.mOpenShareCallBackMethod);
        }

    }

    @Override
    public void shareFailed() {
        if (!ToastUtil.isEmpty(this.mOpenShareCallBackMethod)) {
            this.nativeCallBackJs("1", this.mOpenShareCallBackMethod);
        }

    }

    /**
     * A logged-out user is sent to login with request 162, whose result reloads the page with a
     * fresh cookie before toIM runs with the kept JSON.
     */
    public void open_imv2(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        if (!Tao800Application.isUserActive()) {
            this.imJson = json;
            this.imCallbackMethod = callBackMethod;
            SchemeHelper.login(this, 162);
        } else {
            toIM(json, callBackMethod);
        }

    }

    public void open_verify(String json, String callBackMethod) {
        CallbackResultBuilder.openVerify(this, json);
    }

    /**
     * The helper's return value is sent straight back as the reply.
     */
    public void open_normal_or_deep_link_url(String json, String callBackMethod) {
        this.nativeCallBackJs(CallbackResultBuilder.openNormalOrDeepLinkUrl(this, json), callBackMethod);
    }

    /**
     * Dispatches on the type field: two customer-service types start an IM session, "deal" opens a
     * deal and any other value goes to the seller chat with the whole JSON. An empty type only
     * logs an error. Parse errors are logged and the page gets no reply.
     */
    private void toIM(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);

        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                String type = jsonObject2.optString("type");
                if (StringUtil.isEmpty(type)) {
                    Logger.logError("出错201504102148");
                } else {
                    OrderInfo orderInfo;
                    if ("zhe800_service".equals(type)) {
                        orderInfo = null;
                        String group_uid = null;
                        if (jsonObject2.has("j_info")) {
                            JsonObject2 j_jsob = jsonObject2.getJSONObject("j_info");
                            j_jsob.optString("jids");
                            j_jsob.optString("name");
                            // The group from j_info is the default, and a non-empty group_id
                            // overrides it further down.
                            group_uid = j_jsob.optString("group");
                        }

                        String refer = "";
                        if (jsonObject2.has("data")) {
                            JsonObject2 data_jsob = jsonObject2.optJSONObject("data");
                            if (data_jsob != null && data_jsob.has("orderid")) {
                                orderInfo = new OrderInfo(data_jsob);
                            }

                            if (data_jsob != null) {
                                refer = data_jsob.optString("refer");
                            } else {
                                // When data is present but not an object, the current URL becomes
                                // the refer. When data is absent, refer stays "" and the
                                // invokeService call falls back to the current URL anyway.
                                refer = this.mCurrentUrl;
                            }
                        }

                        // When opened for picking an order, the raw data string goes back to the
                        // caller as RESULT_OK and this page closes without starting IM.
                        if (this.isFromImServiceMyOrder) {
                            Intent intent = new Intent();
                            intent.putExtra("data", jsonObject2.getString("data"));
                            this.setResult(-1, intent);
                            this.finish();
                            return;
                        }

                        if (ToastUtil.isEmpty(group_uid)) {
                            group_uid = "";
                        }

                        LogUtil.d("=========IM客服组号:" + group_uid);
                        String channel = jsonObject2.optString("channel");
                        String groupId = jsonObject2.optString("group_id");
                        if (!StringUtil.isEmpty(groupId)) {
                            group_uid = groupId;
                        }

                        // setResult runs before the service opens with request 1009, and case 1009
                        // finishes this page when that screen returns RESULT_OK.
                        if (this.isFromImService) {
                            this.setResult(-1);
                            IMUtils.invokeService2(this, 1009, group_uid, orderInfo, null, channel);
                        } else {
                            IMUtils.invokeService(this, group_uid, orderInfo, jsonObject2.optString("postype_refer"), jsonObject2.optString("postvalue_refer"), TextUtils.isEmpty(refer) ? this.mCurrentUrl : refer, channel);
                        }
                    } else if ("robot_service".equals(type)) {
                        orderInfo = null;
                        String group_uid = null;
                        if (jsonObject2.has("j_info")) {
                            JsonObject2 j_jsob = jsonObject2.getJSONObject("j_info");
                            group_uid = j_jsob.optString("group");
                        }

                        if (jsonObject2.has("data")) {
                            JsonObject2 data_jsob = jsonObject2.optJSONObject("data");
                            if (data_jsob != null && data_jsob.has("orderid")) {
                                orderInfo = new OrderInfo(data_jsob);
                            }
                        }

                        String act_ex = jsonObject2.optString("channel");
                        String groupId = jsonObject2.optString("group_id");
                        // For the robot service, group_id wins and j_info's group is only the
                        // fallback; request 1015 finishes this page on RESULT_OK.
                        if (StringUtil.isEmpty(groupId).booleanValue()) {
                            groupId = group_uid;
                        }

                        IMUtils.invokeService(this, 1015, groupId, orderInfo, "isFromH5Smart", null, act_ex);
                    } else if ("deal".equals(type)) {
                        JsBridgeUtil.openDealFromJson(this, jsonObject2);
                    } else {
                        IMUtils.invokeSeller(this, json);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = "";
        if (resultCode == -1) {
            switch (requestCode) {
                // Reloads reloadAddressUrl with a fresh cookie; loadUrlOrExternal is used here
                // instead of reLoad.
                case 6:
                    if (!StringUtil.isBlank(this.reloadAddressUrl)) {
                        this.mCurrentUrl = this.reloadAddressUrl;
                        this.mWebView.setPassportCookie(this.mCurrentUrl);
                        this.mWebView.loadUrlOrExternal(this.mCurrentUrl);
                    }
                    break;
                case 116:
                    this.sendContactDataToH5(data);
                    break;
                // The chosen address id is appended with "&", so reloadAddressUrl is expected to
                // already have a query; for example "addr?x=1" with id "42" loads
                // "addr?x=1&address_id=42". A null address keeps the previous addressId.
                case 140: {
                    ReceiveAddressInfo temp = (ReceiveAddressInfo) data.getSerializableExtra("address");
                    this.mReceiveAddressInfo = temp;
                    if (temp != null) {
                        this.addressId = temp.id;
                    }

                    if (!StringUtil.isBlank(this.reloadAddressUrl)) {
                        this.mCurrentUrl = this.reloadAddressUrl + "&address_id=" + this.addressId;
                        this.mWebView.setPassportCookie(this.mCurrentUrl);
                        this.mWebView.loadUrlOrExternal(this.mCurrentUrl);
                    }
                    break;
                }
                case 160:
                    if (data != null) {
                        result = data.getStringExtra("webview_url");
                    }

                    // A blank returned URL keeps the current one, so the page is reloaded anyway.
                    this.mCurrentUrl = StringUtil.isBlank(result) ? this.mCurrentUrl : result;
                    if (!StringUtil.isBlank(this.mCurrentUrl)) {
                        this.mWebView.setPassportCookie(this.mCurrentUrl);
                        this.reLoad(this.mCurrentUrl, false);
                    }
                    break;
                case 161:
                    if ("true".equals(this.isReload)) {
                        if (!StringUtil.isBlank(this.mCurrentUrl)) {
                            this.mWebView.setPassportCookie(this.mCurrentUrl);
                        }

                        // invoke(context, title, url): mLoadUrl opens in a new page with an empty
                        // title, and this WebView reloads behind it.
                        invoke(this, "", this.mLoadUrl);
                        this.mWebView.reload();
                    } else {
                        this.reloadCurrentUrlAddCookie();
                    }
                    break;
                case 162:
                    this.reloadCurrentUrlAddCookie();
                    this.toIM(this.imJson, this.imCallbackMethod);
                    break;
                // Marks the query as following a login and rechecks whether the brand is
                // collected.
                case 176:
                    this.isFromLoginBack = true;
                    this.queryIsCollected();
                    break;
                case 179:
                    if ("true".equals(this.isReload)) {
                        if (!StringUtil.isBlank(this.mCurrentUrl)) {
                            this.mWebView.setPassportCookie(this.mCurrentUrl);
                        }

                        invoke(this, "", this.mLoadUrl);
                        this.mWebView.reload();
                    } else {
                        this.reloadCurrentUrlAddCookie();
                    }
                    break;
                case 187:
                    if (data != null) {
                        // Sends the scan outcome to the callback name rich_scan stored; a missing
                        // Intent counts as a failed scan.
                        this.nativeCallBackJs(H5InteractionUtil.getScanResutReturnToH5(Boolean.TRUE, data.getStringExtra(IntentKeys.SCAN_RESULT)), this.mCallBackMethod);
                    } else {
                        this.nativeCallBackJs(H5InteractionUtil.getScanResutReturnToH5(Boolean.FALSE, ""), this.mCallBackMethod);
                    }
                    break;
                case 188:
                    // Replays the favourite request kept by favoritev2 now that the user has
                    // logged in.
                    CallbackResultBuilder.favorite(this.jsonFromH5, this.mCallBackMethod, this, this.mWebView);
                    break;
                case 191:
                    // Opens the more-menu item chosen before the login and then reloads this page,
                    // so that it picks up the new session.
                    SchemeHelper.startFromAllScheme(mContext, this.mMoreLayoutItemSchemeUrl);
                    this.reloadCurrentUrlAddCookie();
                    break;
                case 213:
                    setReminder(jsonFromH5, mCallBackMethod);
                    break;
                case 1009:
                    this.finish();
                    break;
                case 1015:
                    this.finish();
                    LogUtil.d("lyl", "finish 准备");
                    break;
                case 3021: {
                    // Each selected path gets the next free key, and the keys are joined with "|".
                    // For example, with two pictures already in the map, two new selections become
                    // thumbpic3 and thumbpic4, and the reply is built from imgmark
                    // "thumbpic3|thumbpic4".
                    List<String> backSelectedPaths = data.getStringArrayListExtra("select_result");
                    StringBuilder mThumbKey = new StringBuilder();
                    int len = backSelectedPaths.size();

                    for (int i = 0; i < len; ++i) {
                        // The key is built from the size before put plus one and then appended
                        // using the size after put, so both refer to the same number.
                        this.upLoadPicMap.put("thumbpic" + (this.upLoadPicMap.size() + 1), backSelectedPaths.get(i));
                        if (i >= 1) {
                            mThumbKey.append("|");
                        }

                        mThumbKey.append("thumbpic" + this.upLoadPicMap.size());
                    }

                    if (!StringUtil.isEmpty(this.mPicSuccessGetCallBackMethod) && !ToastUtil.isEmpty(mThumbKey.toString())) {
                        RequestParams params = new RequestParams();
                        params.put("imgmark", mThumbKey.toString());
                        this.nativeCallBackJs(UrlBuilder.toCallbackJson(params.toList()), this.mPicSuccessGetCallBackMethod);
                    }
                    break;
                }
                // The camera adds one picture, and the reply names the newest key, which is the
                // map size after the put.
                case 3023:
                    if (this.mCaptureFile != null) {
                        this.upLoadPicMap.put("thumbpic" + (this.upLoadPicMap.size() + 1), this.mCaptureFile.getAbsolutePath());
                    }

                    if (!StringUtil.isEmpty(this.mPicSuccessGetCallBackMethod)) {
                        RequestParams params1 = new RequestParams();
                        params1.put("imgmark", "thumbpic" + this.upLoadPicMap.size());
                        this.nativeCallBackJs(UrlBuilder.toCallbackJson(params1.toList()), this.mPicSuccessGetCallBackMethod);
                    }
                    break;
                case 4097:
                    if (data != null) {
                        // A missing status extra counts as 1. The reply has the form
                        // {"status":1,"data":{"vid":...}}; if building it throws, result stays ""
                        // and that is what the page receives.
                        int status = data.getIntExtra("video_capture_status", 1);
                        String vid = data.getStringExtra("video_id");
                        this.mVideoPath = data.getStringExtra("video_path");
                        this.mVideoThumbnailPath = data.getStringExtra("thumb_path");
                        RequestParams params = new RequestParams();
                        RequestParams mVideoParams = new RequestParams();
                        mVideoParams.put("vid", vid);
                        params.putInt("status", status);
                        params.put("data", UrlBuilder.toCallbackJson(mVideoParams.toList()));

                        try {
                            JsonObject2 js = new JsonObject2();
                            JsonObject2 aJson = new JsonObject2();
                            aJson.put("vid", vid);
                            js.put("status", status);
                            js.put("data", aJson);
                            result = js.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        this.nativeCallBackJs(result, this.mCapturedVideoCallbackMethod);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A cancelled capture leaves an empty or partial file behind, so it is deleted here.
            if (requestCode == 3023 && this.mCaptureFile != null && this.mCaptureFile.exists()) {
                this.mCaptureFile.delete();
            }

            this.mBitmap = null;
            switch (requestCode) {
                case 6:
                    if (!StringUtil.isBlank(this.reloadAddressUrl)) {
                        this.mCurrentUrl = this.reloadAddressUrl;
                        this.mWebView.setPassportCookie(this.mCurrentUrl);
                        this.mWebView.loadUrlOrExternal(this.mCurrentUrl);
                    }
                    break;
                case 140:
                    if (!StringUtil.isBlank(this.reloadAddressUrl)) {
                        this.mCurrentUrl = this.reloadAddressUrl + "&address_id=" + this.addressId;
                        this.mWebView.setPassportCookie(this.mCurrentUrl);
                        this.mWebView.loadUrlOrExternal(this.mCurrentUrl);
                    }
                    break;
                case 187:
                    this.nativeCallBackJs(H5InteractionUtil.getScanResutReturnToH5(Boolean.FALSE, ""), this.mCallBackMethod);
                    break;
                default:
                    break;
            }
        }

        // "success" in any letter case replies {"status":"success"}, "fail" and "cancel" reply
        // {"status":"fail"}, and any other value sends nothing; all of this needs
        // mUniPayCallBackMethod to have been set.
        if (data != null && data.getExtras() != null) {
            String payResult = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(payResult)) {
                if (payResult.equalsIgnoreCase("success")) {
                    if (!StringUtil.isBlank(this.mUniPayCallBackMethod)) {
                        this.nativeCallBackJs("{\"status\":\"success\"}", this.mUniPayCallBackMethod);
                    }
                } else if ((payResult.equalsIgnoreCase("fail") || payResult.equalsIgnoreCase("cancel")) && !StringUtil.isBlank(this.mUniPayCallBackMethod)) {
                    this.nativeCallBackJs("{\"status\":\"fail\"}", this.mUniPayCallBackMethod);
                }
            }
        }

    }

    /**
     * The cookie is set only for a non-blank URL, but reLoad is always called.
     */
    private void reloadCurrentUrlAddCookie() {
        if (!StringUtil.isBlank(this.mCurrentUrl)) {
            this.mWebView.setPassportCookie(this.mCurrentUrl);
        }

        this.reLoad(this.mCurrentUrl, false);
    }

    /**
     * Shows the loading state, asks SYNC_SELL_DEAL with an empty ids value, and passes the first
     * returned object to tipAction. A non-200 status, an empty body or a parse error each show the
     * network-error toast.
     */
    private void getDealInfo(final String callBackMethod) {
        this.baseLayout.setLoadStats(1);
        RequestParams params = new RequestParams();
        params.put("ids", "");
        params.put("image_type", "all");
        params.put("image_model", "webp");
        params.put("show_offline", "true");
        NetworkWorker.getInstance().get(UrlBuilder.appendParams(params.toList(), UrlBuilder.getConfig().SYNC_SELL_DEAL), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                LogUtil.d("---------deal result = " + result);
                CommonWebViewActivity5_W2.this.baseLayout.setLoadStats(0);
                if (status == 200 && !StringUtil.isEmpty(result)) {
                    try {
                        JsonArrayWrapper objects = new JsonObject2(result).optJSONArray("objects");
                        Deal deal = new Deal(objects.getJsonObject(0));
                        CommonWebViewActivity5_W2.this.tipAction(deal, callBackMethod);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(CommonWebViewActivity5_W2.this, "网络连接错误，请重试");
                    }
                    return;
                }
                ToastUtil.showToast(CommonWebViewActivity5_W2.this, "网络连接错误，请重试");
            }
        }, new Object[0]);
    }

    /**
     * Tells the page the newest picture key; it does nothing when no picture callback is stored.
     */
    private void getPicSuccess() {
        if (StringUtil.isEmpty(this.mPicSuccessGetCallBackMethod)) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("imgmark", "thumbpic" + this.upLoadPicMap.size());
        this.nativeCallBackJs(UrlBuilder.toCallbackJson(params.toList()), this.mPicSuccessGetCallBackMethod);
    }

    /**
     * Clears the file and bitmap first, so that a result from an earlier capture cannot be
     * reported as this one; the chooser itself is built on the UI thread.
     */
    public void showLoadPictureDialog(final int maxSelectCount) {
        this.mCaptureFile = null;
        this.mBitmap = null;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonWebViewActivity5_W2.this.popupImageChooser(maxSelectCount);
            }
        });
    }

    /**
     * Item order matters, because the sheet listener treats which 1 as the camera and 2 as the
     * album; any other value, such as the third item, does nothing.
     */
    private void popupImageChooser(final int maxSelectCount) {
        List<String> items = new ArrayList<>();
        items.add("手机拍照");
        items.add("手机相册");
        items.add("取消");
        this.showHeaderChangeDialog(items, maxSelectCount);
    }

    private void showHeaderChangeDialog(List<String> items, final int maxSelectCount) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.buildView();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleVisible(false);
        dialog.setItemHeight(52);
        dialog.setDialogWidth(-1);

        for (String item : items) {
            dialog.addSheetItem(item, ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 1: {
                            // Camera: needs storage and camera permissions
                            PermissionHelper.PermissionRequest cameraRequest = PermissionHelper.newRequest(CommonWebViewActivity5_W2.this);
                            // The camera needs both the storage and the camera permission groups,
                            // and the file is created only when storage is ready; without it
                            // nothing opens and the page gets no reply.
                            cameraRequest.onGranted2(permissions -> {
                                if (MediaUtil.isStorageReady()) {
                                    CommonWebViewActivity5_W2.this.initPictureFile();
                                    ImageUploader.openCamera(CommonWebViewActivity5_W2.this, CommonWebViewActivity5_W2.this.mCaptureFile);
                                }
                            });
                            cameraRequest.requestGroups(PermissionGroups.STORAGE_PERMISSIONS, PermissionGroups.CAMERA_PERMISSIONS);
                            break;
                        }
                        case 2: {
                            PermissionHelper.PermissionRequest albumRequest = PermissionHelper.newRequest(CommonWebViewActivity5_W2.this);
                            // The album needs only storage; it also prepares a capture file, and
                            // returns its selection through request 3021 with max_select_count
                            // taken from the page.
                            albumRequest.onGranted2(permissions -> {
                                if (MediaUtil.isStorageReady()) {
                                    CommonWebViewActivity5_W2.this.initPictureFile();
                                    try {
                                        Intent pIntent = new Intent(CommonWebViewActivity5_W2.this, PhotoGridActivity.class);
                                        pIntent.putExtra("max_select_count", maxSelectCount);
                                        pIntent.putExtra("show_camera", false);
                                        pIntent.putExtra("select_count_mode", 1);
                                        CommonWebViewActivity5_W2.this.startActivityForResult(pIntent, 3021);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            albumRequest.requestStorage();
                            break;
                        }
                        default:
                            break;
                    }

                }
            });
        }

        dialog.addItemsToLayout(R.layout.dialog_address_choose_item_for_user_setheader);
        dialog.show();
    }

    /**
     * Creates the upload directory if needed and gives each capture a new file name from
     * ImageUploader.
     */
    private void initPictureFile() {
        File dir = new File(ImageUploader.uploadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        this.mCaptureFile = new File(ImageUploader.uploadDir, ImageUploader.createImageFileName());
    }

    /**
     * Only stores the page content through ToastUtil; no reply is sent.
     */
    public void getPageContent(String json, String callback) {
        LogUtil.debug("CommonWebViewActivity-getPageContent", json);
        ToastUtil.savePageContent(json);
    }

    /**
     * Only remembers the callback; onRestart invokes it.
     */
    public void view_didappear(String json, String didAppearBack) {
        this.mDisplayCallBackMethod = didAppearBack;
    }

    public void get_nativeinfo(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        if (!StringUtil.isBlank(callBackMethod)) {
            this.nativeCallBackJs(CallbackResultBuilder.getNativeInfo(), callBackMethod);
        }

    }

    public void get_cart_num(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        CallbackResultBuilder.getCartNum(this, json);
    }

    /**
     * The switch value is sent as a string, as in {"switch":"true"}.
     */
    public void get_listopendealbytbapp_switch(String json, String callBackMethod) {
        this.nativeCallBackJs("{\"switch\":\"" + String.valueOf(SwitchConfig.newAlbcOpenDealSwitch) + "\"}", callBackMethod);
    }

    /**
     * An empty callback name keeps the previous mCallBackMethod; the scan result comes back
     * through request 187.
     */
    public void rich_scan(String json, String callBackMethod) {
        if (!ToastUtil.isEmpty(callBackMethod)) {
            this.mCallBackMethod = callBackMethod;
        }

        CaptureActivity.invokeFromH5(this);
    }

    public void get_pay_message(String json, String callBackMethod) {
        this.nativeCallBackJs(CallbackResultBuilder.getPayMessage(), callBackMethod);
    }

    public void open_imagewidget(String json, String callBackMethod) {
        CallbackResultBuilder.openImageWidget(this, json, callBackMethod);
    }

    public void issupport_scheme(String json, String callBackMethod) {
        CallbackResultBuilder.isSupportScheme(json, callBackMethod, this, this.mWebView);
    }

    /**
     * For {"packages":["a","b"]} the reply maps each name to "true" or "false"; getPackageInfo
     * throws for a package that is not installed, and that counts as false. A missing packages
     * array throws, is logged, and no reply is sent.
     */
    public void is_app_installed(String json, String callBackMethod) {
        if (ToastUtil.isEmpty(json)) {
            return;
        }
        try {
            JsonArrayWrapper packages = new JsonObject2(json).optJSONArray("packages");
            RequestParams params = new RequestParams();
            for (int i = 0; i < packages.length(); i++) {
                this.isAppInstalled((String) packages.getValue(i), params);
            }
            this.nativeCallBackJs(UrlBuilder.toCallbackJson(params.toList()), callBackMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void isAppInstalled(String packageName, RequestParams params) {
        PackageInfo packageInfo;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            params.put(packageName, "false");
        } else {
            params.put(packageName, "true");
        }
    }

    /**
     * A logged-out user is sent to login with request 188, which replays the kept JSON and
     * callback.
     */
    public void favoritev2(String json, String callBackMethod) {
        if (!Tao800Application.isUserActive()) {
            this.mCallBackMethod = callBackMethod;
            this.jsonFromH5 = json;
            SchemeHelper.login(this, 188);
        } else {
            CallbackResultBuilder.favorite(json, callBackMethod, this, this.mWebView);
        }
    }

    public void getfav_statusv2(String json, String callBackMethod) {
        CallbackResultBuilder.getFavStatus(json, callBackMethod, this, this.mWebView);
    }

    public void goto_mobilerecharge(String json, String callback) {
        CallbackResultBuilder.gotoMobileRecharge(this);
    }

    public void get_dsp_advertisement_request_parameters(String json, String callBackMethod) {
        this.nativeCallBackJs(CallbackResultBuilder.getDspAdParams(), callBackMethod);
    }

    /**
     * hasTitle becomes true at once, so later page titles are ignored. On the UI thread, titles
     * over 20 characters are cut to their first 20 plus "...": a 25-character title shows 20
     * characters and the three dots.
     */
    public void set_title(String json, String callBackMethod) {
        try {
            if (!StringUtil.isBlank(json)) {
                final JsonObject2 jsonObject2 = new JsonObject2(json);
                if (jsonObject2.has("title")) {
                    this.hasTitle = true;
                    this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String titName = jsonObject2.optString("title");
                            if (titName.length() > 20) {
                                titName = titName.substring(0, 20) + "...";
                            }

                            CommonWebViewActivity5_W2.this.setTitleBar(titName);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void refreshv2(String json, String callBackMethod) {
        CallbackResultBuilder.refreshV2(this, json);
    }

    /**
     * Only sets isNeedRefresh, which takes effect at the next onRestart; blank JSON or a missing
     * status leaves it unchanged.
     */
    public void refresh(String json, String callBackMethod) {
        if (!StringUtil.isBlank(json)) {
            try {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                if (jsonObject2.has("status")) {
                    this.isNeedRefresh = jsonObject2.optBoolean("status");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A missing hisnum becomes 0, and clearWebViewList then finishes nothing.
     */
    public void destroy_history(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                this.clearWebViewList(jsonObject2.has("hisnum") ? jsonObject2.optInt("hisnum") : 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -1 finishes every web page in the stack; otherwise finishes the given number of pages below the top one
    public void clearWebViewList(int count) {
        try {
            int i = 0;
            // The -1 path finishes every listed activity, this one included, then empties the list
            // and sets it to null; initListActivity creates a new list when the next page opens.
            if (count == -1) {
                if (!ListUtil.isEmpty(Tao800Application.activityStack)) {
                    int size = Tao800Application.activityStack.size();
                    for (; i < size; i++) {
                        if (!Tao800Application.activityStack.get(i).isFinishing()) {
                            Tao800Application.activityStack.get(i).finish();
                        }
                    }
                }
                Tao800Application.activityStack.clear();
                Tao800Application.activityStack = null;
            } else if (!ListUtil.isEmpty(Tao800Application.activityStack)) {
                // Each step removes the entry just below the top, so the page on top stays. For
                // example, [A, B, C, D] with count 2 finishes C and then B, leaving [A, D]; once
                // fewer than two entries remain, the remaining steps do nothing.
                for (; i < count; i++) {
                    int size = Tao800Application.activityStack.size();
                    if (size >= 2) {
                        List<Activity> list = Tao800Application.activityStack;
                        size -= 2;
                        if (!list.get(size).isFinishing()) {
                            Tao800Application.activityStack.get(size).finish();
                        }
                        Tao800Application.activityStack.remove(size);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With clear=true the shared list is dropped before this activity is added; onCreate passes
     * false, so the list simply grows by one page.
     */
    public void initListActivity(boolean clear) {
        if (clear && !ListUtil.isEmpty(Tao800Application.activityStack)) {
            Tao800Application.activityStack.clear();
            Tao800Application.activityStack = null;
        }
        if (Tao800Application.activityStack == null) {
            Tao800Application.activityStack = new ArrayList<>();
        }
        Tao800Application.activityStack.add(this);
    }

    /**
     * The JSON is an array of objects, and only those with type "1" and an isshow field count.
     * "show" opens the popup only if it is not already shown, and "hide" closes it only if it is,
     * so repeated requests do nothing.
     */
    public void isShowNativeView(String json, String callBackMethod) {
        try {
            if (!StringUtil.isBlank(json)) {
                JsonArrayWrapper arrayWrapper = new JsonArrayWrapper(json);
                if (arrayWrapper.length() <= 0) {
                    return;
                }

                int len = arrayWrapper.length();

                for (int i = 0; i < len; ++i) {
                    JsonObject2 obj = arrayWrapper.getJsonObject(i);
                    if (obj.has("type") && "1".equals(obj.optString("type")) && obj.has("isshow")) {
                        String isShow = obj.optString("isshow");
                        if ("show".equals(isShow)) {
                            if (!this.isShowPopupWindow()) {
                                this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonWebViewActivity5_W2.this.setShowPopupWindow(true);
                                        CommonWebViewActivity5_W2.this.showPopupWindow(true);
                                    }
                                });
                            }
                        } else if ("hide".equals(isShow) && this.isShowPopupWindow()) {
                            this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonWebViewActivity5_W2.this.showPopupWindow(false);
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replies "1" when the alarm was added (after showing the alarm toast for the deal id) and "0"
     * when adding it failed.
     */
    private void showNativeToast(Deal deal, String callBackMethod) {
        if (SellTipHelper2.addAlarm(deal)) {
            SellTipHelper2.showAlarmToast(deal.id);
            this.nativeCallBackJs("1", callBackMethod);
        } else {
            this.nativeCallBackJs("0", callBackMethod);
        }

    }

    /**
     * Either asks about the notification state first or sets the alarm at once, and in both cases
     * logs an analytics event with the deal id.
     */
    private void tipAction(Deal deal, String callBackMethod) {
        this.showNotificationStateDialog(deal, callBackMethod);
        Analytics.onEvent(this, "clock", "d:" + deal.id);
    }

    /**
     * An empty callback name cancels without replying; setAlarm uses this to clear an existing
     * alarm before setting it again.
     */
    private void tipCancleAction(Deal deal, String callBackMethod) {
        if (ToastUtil.isEmpty(callBackMethod)) {
            SellTipHelper2.cancelAlarm(deal);
        } else if (SellTipHelper2.cancelAlarm(deal)) {
            this.nativeCallBackJs("1", callBackMethod);
        } else {
            this.nativeCallBackJs("0", callBackMethod);
        }

    }

    /**
     * When PushDialogUtil says the notification dialog should show, the alarm waits for the user's
     * choice; otherwise it is set at once.
     */
    private void showNotificationStateDialog(Deal deal, String callBackMethod) {
        if (PushDialogUtil.shouldShowNotificationDialog(this.mContext, false)) {
            this.notifyNotificationStateDialog(deal, callBackMethod);
        } else {
            this.showNativeToast(deal, callBackMethod);
        }

    }

    /**
     * The choice is not handled here: the deal and callback name travel in a SHOW_NATIVE_TOAST
     * message, and handler passes them to showNativeToastAfterChosen.
     */
    private void notifyNotificationStateDialog(final Deal deal, final String callBackMethod) {
        ChoiceDialog2 dialog = new ChoiceDialog2(this);
        dialog.setOnChoiceListener(new ChoiceDialog2.ChoiceListener() {
            @Override
            public void onChoice() {
                Message message = Message.obtain();
                message.what = 100001;
                message.obj = deal;
                Bundle data = new Bundle();
                data.putString("callBackMethod", callBackMethod);
                message.setData(data);
                CommonWebViewActivity5_W2.this.handler.sendMessage(message);
            }
        });
        dialog.show();
    }

    private void showNativeToastAfterChosen(Message msg) {
        Deal deal = (Deal) msg.obj;
        String callBackMethod = msg.getData().getString("callBackMethod");
        this.showNativeToast(deal, callBackMethod);
    }

    /**
     * num is used only when the user is open and the JSON has it, otherwise 0; the stored
     * non-brand deal ids are sent as the reply. Parse errors are logged and no reply is sent.
     */
    public void get_alarmdealdata(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);

        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                int num = Tao800Application.isUserOpen() && jsonObject2.has("num") ? jsonObject2.optInt("num") : 0;
                this.nativeCallBackJs(SellTipTable.getInstance().getDealIds(num, false), callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as get_alarmdealdata but reads brand entries, and on an error it still replies "[]".
     */
    public void get_alarmbranddata(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);

        try {
            if (!StringUtil.isBlank(json)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                int num = Tao800Application.isUserOpen() && jsonObject2.has("num") ? jsonObject2.optInt("num") : 0;
                this.nativeCallBackJs(SellTipTable.getInstance().getDealIds(num, true), callBackMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.nativeCallBackJs("[]", callBackMethod);
        }

    }

    public void pay_status(String json, String callBackMethod) {
        CallbackResultBuilder.payStatus(json);
    }

    public void get_pay_isok(String json, String callBackMethod) {
    }

    /**
     * The callback is also stored in mUniPayCallBackMethod, so a pay_result extra in a later
     * activity result reaches the same page callback.
     */
    public void union_pay(String json, String callBackMethod) {
        mUniPayCallBackMethod = callBackMethod;
        OrderPayResultReceiever.pay(this, "unionpay", "unionpay", json, status -> nativeCallBackJs(status, callBackMethod));
    }

    public void registerTencentPayReceiver() {
    }

    public void qq_pay(String json, String callBackMethod) {
        OrderPayResultReceiever.pay(this, "tenpay", "com.tencent.qq.payResult.action", json, status -> nativeCallBackJs(status, callBackMethod));
    }

    /**
     * Acts only for page_id "brand_all" with an info object that has ids and brand_type: these are
     * stored, the collect button is shown through handler and the collected state is queried.
     */
    public void pageinfo(String json, String callBackMethod) {
        try {
            JsonObject2 jsonObject2 = new JsonObject2(json);
            JsonObject2 info = jsonObject2.optJSONObject("info");
            if (jsonObject2.has("page_id")) {
                String page_id = jsonObject2.optString("page_id");
                if (page_id == null || "".equals(page_id)) {
                    return;
                }

                if ("brand_all".equals(page_id) && info != null) {
                    if (info != null && info.has("ids") && info.has("brand_type")) {
                        this.valid_brand_id = info.optString("ids");
                        this.brand_type = info.optInt("brand_type");
                        if (this.handler != null) {
                            this.handler.sendEmptyMessage(100002);
                        }

                        this.queryIsCollected();
                        return;
                    }

                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs a logged-in user and a brand id, and skips the call while a request is in flight.
     * isCollected is reset before the request, so the icon reflects only this response.
     */
    private void queryIsCollected() {
        if (Tao800Application.isLoggedIn() && this.valid_brand_id != null) {
            if (this.isGettingCollect) {
                return;
            }
            RequestParams params = new RequestParams();
            String brandId = this.valid_brand_id;
            String url = UrlBuilder.getConfig().GET_BRAND_IS_COLLECTED_NEW;
            params.put("ids", brandId);
            params.putInt("brand_type", this.brand_type);
            HttpRequester requester = new HttpRequester();
            this.isGettingCollect = true;
            this.isCollected = false;
            NetworkWorker.getInstance().get(UrlBuilder.appendParams(params.toList(), url), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int status, String result) {
                    CommonWebViewActivity5_W2.this.isGettingCollect = false;
                    if (status == 200 && !StringUtil.isEmpty(result)) {
                        try {
                            JSONObject object = new JSONObject(result);
                            int resultStatus = object.optInt("status");
                            JSONArray favoriteIds = object.optJSONArray("favorite_ids");
                            if (resultStatus == 200) {
                                if (favoriteIds != null) {
                                    for (int i = 0; i < favoriteIds.length(); i++) {
                                        String favoriteId = favoriteIds.optString(i);
                                        // A match anywhere in the list sets the state. For
                                        // example, favorite_ids ["7","12"] with valid_brand_id
                                        // "12" shows the collected icon and sets isInCollect to
                                        // true.
                                        if (CommonWebViewActivity5_W2.this.valid_brand_id.equals(favoriteId)) {
                                            CommonWebViewActivity5_W2.this.isCollected = true;
                                        }
                                    }
                                }
                                if (!CommonWebViewActivity5_W2.this.isCollected) {
                                    CommonWebViewActivity5_W2.this.mCollectButton.setImageResource(R.drawable.uncollect_icon_v2);
                                    CommonWebViewActivity5_W2.this.isInCollect = false;
                                } else {
                                    CommonWebViewActivity5_W2.this.mCollectButton.setImageResource(R.drawable.collected_icon_v2);
                                    CommonWebViewActivity5_W2.this.isInCollect = true;
                                }
                                if (CommonWebViewActivity5_W2.this.isFromLoginBack) {
                                    CommonWebViewActivity5_W2.this.isFromLoginBack = false;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An HTTP failure or an empty body shows the uncollected icon, while a
                        // body whose own status is not 200 leaves the icon unchanged.
                        CommonWebViewActivity5_W2.this.mCollectButton.setImageResource(R.drawable.uncollect_icon_v2);
                        CommonWebViewActivity5_W2.this.isInCollect = false;
                    }
                }
            }, new Object[]{requester});
        }
    }

    @Override
    public void get_keywords_search_history(String json, String callBackMethod) {
        super.get_keywords_search_history(json, callBackMethod);
    }

    /**
     * Replies "0" when the stored setting flag is true and "1" otherwise, including when the flag
     * has never been stored.
     */
    public void im_status(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        boolean is_im_open_from_setting_switch = PrefsStore.getBoolean("is_im_open_from_setting_switch", false);
        if (is_im_open_from_setting_switch) {
            this.nativeCallBackJs("0", callBackMethod);
        } else {
            this.nativeCallBackJs("1", callBackMethod);
        }

    }

    /**
     * Titles that contain a certain host fragment become "", so the page's own URL-like title is
     * not shown.
     */
    private String adjustTitle(String title) {
        return TextUtils.isEmpty(title) ? "" : (title.contains("th5.m.zhe800") ? "" : title);
    }

    public void set_alarm(String json, String callBackMethod) {
        this.setAlarm(json, callBackMethod, false);
    }

    public void set_brand_alarm(String json, String callBackMethod) {
        this.setAlarm(json, callBackMethod, true);
    }

    /**
     * Needs a callback name. A Deal is built only when id, begin_time and expire_time are all
     * present, and brand ids get a prefix: id "88" becomes "brand88". For a set command, a false
     * checkAlarm first cancels silently and tipAction then sets the alarm; for a cancel command, a
     * false checkAlarm cancels and replies, and a true one replies "1".
     */
    private void setAlarm(String json, String callBackMethod, boolean is_brand) {
        if (!StringUtil.isEmpty(callBackMethod)) {
            LogUtil.d("-------------json------------" + json + "---method = " + callBackMethod);

            try {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                String cmd = jsonObject2.optString("cmd");
                int oos = jsonObject2.optInt("oos");
                String deal_id = jsonObject2.optString("id");
                String begin_time = jsonObject2.optString("begin_time");
                String expire_time = jsonObject2.optString("expire_time");
                Deal deal = null;
                if (!StringUtil.isEmpty(deal_id) && !StringUtil.isEmpty(begin_time) && !StringUtil.isEmpty(expire_time)) {
                    deal = new Deal();
                    if (is_brand) {
                        deal.id = "brand" + deal_id;
                    } else {
                        deal.id = deal_id;
                    }

                    deal.oos = oos;
                    deal.expire_time = expire_time;
                    deal.begin_time = begin_time;
                }

                if (deal != null && !StringUtil.isEmpty(cmd)) {
                    if (!"set_alarm".equals(cmd) && !"set_brand_alarm".equals(cmd)) {
                        if ("cancel_alarm".equals(cmd) || "cancel_brand_alarm".equals(cmd)) {
                            if (!SellTipHelper2.checkAlarm(deal.id, deal.begin_time)) {
                                this.tipCancleAction(deal, callBackMethod);
                            } else {
                                this.nativeCallBackJs("1", callBackMethod);
                            }
                        }
                    } else {
                        if (!SellTipHelper2.checkAlarm(deal.id, deal.begin_time)) {
                            this.tipCancleAction(deal, "");
                        }

                        this.tipAction(deal, callBackMethod);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * An empty brandType means a deal with goodsType, while any other value must parse as an int;
     * a value that does not parse throws, the error is swallowed and no reply is sent. Set
     * commands reply through SellTipCallback codes -1, 2 and 1. A cancel replies 5 only when it
     * succeeds, and an unknown cmd does nothing.
     */
    private void setReminder(String json, final String callBackMethod) {
        try {
            JsonObject2 jsonObject2 = new JsonObject2(json);
            String cmd = jsonObject2.optString("cmd");
            String id = jsonObject2.optString("id");
            String brandType = jsonObject2.optString("brandType", "");
            String beginTime = jsonObject2.optString("begin_time");
            String expireTime = jsonObject2.optString("expire_time");
            String goodsType = jsonObject2.optString("goodsType");
            String title = jsonObject2.optString("title");
            boolean isDeal = "".equals(brandType);
            SellTipData data = new SellTipData();
            data.id = id;
            data.isDeal = isDeal;
            data.expire_time = expireTime;
            data.begin_time = beginTime;
            if (!isDeal) {
                data.brandType = Integer.parseInt(brandType);
            } else {
                data.goodType = goodsType;
            }

            data.shortTitle = title;
            data.isShowToast = false;
            int type = -1;
            switch (cmd) {
                case "set_deal_alarm":
                    type = 0;
                    break;
                case "set_brand_alarm":
                    type = 1;
                    break;
                case "cancel_deal_alarm":
                    type = 2;
                    break;
                case "cancel_brand_alarm":
                    type = 3;
                    break;
                default:
                    break;
            }

            switch (type) {
                case 0:
                case 1:
                    SellTipHelper.setSellTip(this, data, new SellTipCallback() {
                        @Override
                        public void favorSuccess(String deal) {
                        }

                        @Override
                        public void favorFailed() {
                            CommonWebViewActivity5_W2.this.nativeCallBackJs(SellTipHelper2.buildResult(-1, "设置失败"), callBackMethod);
                        }

                        @Override
                        public void SellTipSuccess(String tips) {
                            CommonWebViewActivity5_W2.this.nativeCallBackJs(SellTipHelper2.buildResult(2, "已加入收藏，开抢前5分钟提醒你"), callBackMethod);
                        }

                        @Override
                        public void SellTipFailed() {
                            CommonWebViewActivity5_W2.this.nativeCallBackJs(SellTipHelper2.buildResult(1, "已加入收藏，设置提醒失败"), callBackMethod);
                        }
                    });
                    break;
                case 2:
                case 3:
                    if (SellTipHelper.cancelSellTip(this, data)) {
                        this.nativeCallBackJs(SellTipHelper2.buildResult(5, "已取消提醒"), callBackMethod);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Showing sets the layout visible before animating, so the animation has something to draw,
     * and logs the menu key. Hiding starts the exit animation and sets GONE right away.
     */
    public void setMoreLayout(boolean show) {
        if (show) {
            this.mMoreLayoutBase.setVisibility(View.VISIBLE);
            this.mMoreLayoutBase.startAnimation(this.moreLayoutShowAnimation);
            MoreMenuConfig.trackClick(this.mMoreLayoutShowKey);
        } else {
            this.mMoreLayoutBase.startAnimation(this.moreLayoutGoneAnimation);
            this.mMoreLayoutBase.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mMoreLayoutItms != null && this.mMoreBtnLayout != null) {
            if (ToastUtil.isEmpty(this.mMoreLayoutShowKey)) {
                this.mMoreBtnLayout.setVisibility(View.GONE);
            } else {
                this.mMoreBtnLayout.setVisibility(View.VISIBLE);
                WebViewMoreLayoutItem.ItemClickListener listener = new WebViewMoreLayoutItem.ItemClickListener() {
                    @Override
                    public void onItemClick(boolean isNeedLog, String schemeUrl) {
                        CommonWebViewActivity5_W2.this.mMoreLayoutItemSchemeUrl = schemeUrl;
                        CommonWebViewActivity5_W2.this.setMoreLayout(false);
                        if (isNeedLog && !Tao800Application.isUserActive()) {
                            SchemeHelper.login(CommonWebViewActivity5_W2.this, 191);
                        } else {
                            SchemeHelper.startFromAllScheme(CommonWebViewActivity5_W2.this.mContext, CommonWebViewActivity5_W2.this.mMoreLayoutItemSchemeUrl);
                        }

                    }
                };
                if (MoreMenuConfig.populateMoreMenu(this, this.mMoreLayoutShowKey, this.mMoreLayoutItms, listener)) {
                    this.findViewById(R.id.deal_detail_title_redpoint).setVisibility(View.VISIBLE);
                } else {
                    this.findViewById(R.id.deal_detail_title_redpoint).setVisibility(View.GONE);
                }

                this.initShareIconButton(this.mMoreBtnLayout);
            }
        }

    }

    /**
     * Repositions the share button only when it is already visible, with the same rules and the 20
     * dp margin used by openShareH5.
     */
    private void initShareIconButton(View newsButton) {
        if (this.mShareButton != null && this.mShareButton.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(15, -1);
            params.setMargins(0, 0, ScreenUtil.dip2px(this.mContext, 20.0F), 0);
            if (newsButton.getVisibility() == View.VISIBLE) {
                params.addRule(0, newsButton.getId());
            } else {
                params.addRule(11, -1);
            }

            this.mShareButton.setLayoutParams(params);
            this.mShareButton.requestLayout();
        }

    }

    public void set_notification(String json, String callBackMethod) {
        CallbackResultBuilder.setNotification(this, json);
    }

    /**
     * Closes the page directly, without the back-button goback round trip.
     */
    public void goback(String json, String callBackMethod) {
        this.finish();
    }

    /**
     * Scales the view on both axes together through 0.7, 1.3, 0.9 and back to 1.0 over 500 ms; the
     * listener's methods have empty bodies.
     */
    public void startAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.7F, 1.3F, 0.9F, 1.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.7F, 1.3F, 0.9F, 1.0F});
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.setDuration(500L);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    public void goto_brandlist(String json, String callback) {
    }

    public void callback_url_and_send_log(String json, String callBackMethod) {
        CallbackResultBuilder.callbackUrlAndSendLog(json);
    }

    /**
     * Video playback is not supported here: a toast is shown and the page gets no reply.
     */
    public void open_video(String json, String callBackMethod) {
        ToastUtil.showToast(this, "暂不支持播放视频！");
    }

    /**
     * A status of "1" stores true in the user preferences and any other value stores false; parse
     * errors are swallowed.
     */
    public void update_real_name_auth_infor(String json, String callBackMethod) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                String isReal = jsonObject2.optString("status");
                PrefsStore.putBoolean(PrefKeys.USER_PREF_FILE, "user_has_real_name", "1".equals(isReal));
            }
        } catch (Exception e) {
        }

    }

    /**
     * Stores pos_value and model_name for later use, and passes the JSON on to the tracking helper
     * even when parsing failed.
     */
    public void tracklogs(String json, String callBackMethod) {
        try {
            if (!ToastUtil.isEmpty(json)) {
                JsonObject2 jsonObject2 = new JsonObject2(json);
                this.h5_pos_value = jsonObject2.optString("pos_value");
                this.h5_model_name = jsonObject2.optString("model_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        CallbackResultBuilder.trackLogs(this, json);
    }

    /**
     * Reads the phone numbers of the picked contact. Several numbers open a single-choice dialog
     * whose pick is sent, one number is sent at once, and none only shows a toast with no reply.
     * Any exception sends a failure reply to mCallBackMethod.
     */
    private void sendContactDataToH5(Intent data) {
        try {
            List<String> phoneList = ContactReader.readPhoneNumbers(this, data.getData());
            if (phoneList.size() > 1) {
                final String[] phoneArray = new String[phoneList.size()];
                phoneList.toArray(phoneArray);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择手机号:");
                builder.setSingleChoiceItems(phoneArray, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CommonWebViewActivity5_W2.this.nativeCallBackJs(H5InteractionUtil.getContactDataToH5(Boolean.TRUE, phoneArray[which]), CommonWebViewActivity5_W2.this.mCallBackMethod);
                    }
                });
                builder.show();
            } else if (phoneList.size() == 1) {
                this.nativeCallBackJs(H5InteractionUtil.getContactDataToH5(Boolean.TRUE, phoneList.get(0)), this.mCallBackMethod);
            } else {
                ToastUtil.showToast(this, "请选择有手机号的联系人");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.nativeCallBackJs(H5InteractionUtil.getContactDataToH5(Boolean.FALSE, ""), this.mCallBackMethod);
        }

    }

    /**
     * The integer PermissionHelper reports is sent as a string, as in {"result":"1"}; returning
     * null satisfies the Function1 signature.
     */
    public void request_telephone_authority(String json, final String callback) {
        try {
            PermissionHelper.checkAndDo(this, new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer) {
                    String returnJson = "{\"result\":\"" + integer + "\"}";
                    CommonWebViewActivity5_W2.this.nativeCallBackJs(returnJson, callback);
                    return null;
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Only forwards the JSON to CallbackResultBuilder; no reply is sent from here.
     */
    public void shop_favorite(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        CallbackResultBuilder.shopFavorite(this, json);
    }

    /**
     * The detail page is opened by CallbackResultBuilder from the JSON; to_detailv2 below does the
     * same through its second helper.
     */
    public void to_detail(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        CallbackResultBuilder.toDetail(this, json);
    }

    public void to_detailv2(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        CallbackResultBuilder.toDetailV2(this, json);
    }

    @Override
    public void upload_event(String json, String callBackMethod) {
        super.upload_event(json, callBackMethod);
    }
}
