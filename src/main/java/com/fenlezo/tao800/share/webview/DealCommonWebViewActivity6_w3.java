/*
 * Hosts a web page and answers the native commands its script sends, each as a JSON string plus
 * the name of a script callback; results go back through nativeCallBackJs with that callback name.
 * Commands that need the user to log in first store their JSON and callback in fields, then start
 * login with a request code, and onActivityResult resumes the matching flow. onCreate reads the
 * intent and any scheme URI, checks the whitelist and loads the start URL, and onResume rebuilds
 * the optional more menu. Other flows pick and upload pictures, set or cancel sale reminders,
 * build the share button, and keep the brand collect button in step with the server through
 * queryIsCollected and brandCollect.
 */
package com.fenlezo.tao800.share.webview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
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
import com.fenlezo.tao800.share.components.title.WebViewTitleRightView;
import com.fenlezo.zhe800.common.beans.SellTipTable;
import com.fenlezo.zhe800.order.orderpaywrapper.OrderPayResultReceiever;
import com.fenlezo.zhe800.common.components.ActionSheetDialog;
import com.fenlezo.zhe800.common.components.TopbarMorePw;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.common.selltip.SellTipData;
import com.fenlezo.zhe800.common.share.operations.share.ShareResultReceiver;
import com.fenlezo.zhe800.common.share.utils.FootPrintUtil;
import com.fenlezo.zhe800.common.share.utils.download.DownloadApps;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.share.utils.webview.WebViewMoreLayoutItem;
import com.fenlezo.zhe800.common.util.PhotoGridActivity;
import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.models.MyApplicationInfo;
import com.fenlezo.zhe800.framework.net.FileDownload;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.user.annotations.InvokeLocal;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.IntBox;
import unnamed.AccountCleaner;
import unnamed.PayHandler;
import unnamed.PermissionHelper;
import unnamed.PermissionGroups;
import unnamed.StringUtil;
import unnamed.MoreMenuConfig;
import unnamed.NetworkUtils;
import unnamed.FileUtils;
import unnamed.PushDialogUtil;
import unnamed.CollectManager;
import unnamed.PreferenceUtil;
import unnamed.ShareDialog2;
import unnamed.ImageUploader;
import unnamed.ContactReader;
import unnamed.ShareInfo;
import unnamed.ShareInfo2;
import unnamed.AccountNavigator;
import unnamed.StatisticContext;
import unnamed.SellTipCallback;
import unnamed.H5CommandHelper;
import unnamed.ExposeManager;
import unnamed.DateUtil;
import unnamed.SellTipHelper;
import unnamed.JsonArrayWrapper;
import unnamed.SellTipHelper2;
import unnamed.UploadTaskCounter;
import unnamed.NetworkMonitor;
import unnamed.JsonObjectWrapper;
import unnamed.PermissionChecker;
import unnamed.CommonUtils2;
import unnamed.ImageUtils;
import unnamed.ChoiceDialog2;
import unnamed.DownloadListenerAdapter;
import unnamed.InstalledAppStore;
import unnamed.UrlUtil;
import unnamed.DownloadNotifier;
import unnamed.ConfigKeys;
import unnamed.RequestParams4;

/**
 * Each name in this list matches a handler of the form name(String json, String callBackMethod),
 * and many of those handlers are defined or overridden below.
 */
@InvokeLocal(method = "login,loadpage,toast,loadingbar,dialog,back_reload,goto_home,network_status,open_browser,set_alarm,openShareDialog,open_cameraWidget,start_upload,get_allmethod,isgoback,destroy_history,refresh,dialogv2,get_nativeinfo,get_alarmdealdata,im_status,open_imv2,to_detail,view_didappear,open_imagewidget,tracklogs,to_detailv2,set_title,openShareDialogv2,get_cart_num,bind_phone,rich_scan,goback,open_share,issupport_scheme,refreshv2,set_notification,open_verify,isShowNativeView,open_video,pageinfo,set_titlebar_btn,open_shareV2,sale_reminder,set_clipboard,download_app,is_app_installed,goto_systemset,open_shareV3,cancel_reminder_after_canel_fav,share_miniprogram,download_application,close_web_container_without_goback,close_webview_hardware_accelerate,get_dsp_advertisement_request_parameters,open_normal_or_deep_link_url,callback_url_and_send_log,get_listopendealbytbapp_switch,update_real_name_auth_infor,request_telephone_authority,is_app_rooted,upload_event,get_keywords_search_history,ali_pay,weixin_pay,union_pay,qq_pay,goto_mobilerecharge")
public class DealCommonWebViewActivity6_w3 extends BaseShangChengWebViewActivity5_w2 implements ShareResultReceiver.ShareResultCallback {
    /**
     * Recycled in finish and set to null when the picture chooser opens or an activity result
     * comes back not OK, so at most one bitmap is held at a time.
     */
    public Bitmap mBitmap;
    public Context mContext;
    /**
     * Built by initPictureFile before the camera is opened; on an OK 3023 result its path is added
     * to upLoadPicMap, and on any other result for 3023 the file is deleted.
     */
    public File mCaptureFile;
    public PayHandler mPay;
    public RelativeLayout mMoreBtnLayout;
    public RelativeLayout mMoreBtnLayoutDealDetail;
    public LinearLayout mMoreLayoutItms;
    public ImageView mShareButton;
    public TextView mTitleText;
    public ImageView mCollectButton;
    public ImageView tabBottomDealDetail;
    public RelativeLayout mMoreLayoutBase;
    public RelativeLayout rlTitleBar;
    public TextView mTvNeedToKnow;
    public ImageView mTvCloseAll;
    public Animation moreLayoutShowAnimation;
    public Animation moreLayoutGoneAnimation;
    /**
     * Filled by openShareH5 in step with shareInfoV2s: shareMethod[i] is the sharePlatform of
     * shareInfoV2s.get(i), and both go to ShareDialog2 when the share button is tapped.
     */
    public int[] shareMethod;
    public ArrayList<ShareInfo2> shareInfoV2s;
    public ImageView mIconMoney;
    public String mTencentCallBackMethod;
    /**
     * Only union_pay stores its callback here, so the "pay_result" extra checked at the end of
     * onActivityResult is reported only to a union_pay caller.
     */
    public String mUniPayCallBackMethod;
    public String mWXPayCallBackMethod;
    public String mAliPayCallBackMethod;
    /**
     * Set by open_cameraWidget; after a picture is picked (3021) or taken (3023), this callback
     * gets a JSON object whose "imgmark" holds the new picture keys.
     */
    public String mPicSuccessGetCallBackMethod;
    /**
     * Receives the JSON that the 4097 branch of onActivityResult builds from the returned video id
     * and status.
     */
    public String mCapturedVideoCallbackMethod;
    /**
     * Maps picture keys to picture paths or http URLs. Each new entry is keyed "thumbpic" plus the
     * map size after insertion, so keys run thumbpic1, thumbpic2 and so on for the life of the
     * activity, and start_upload looks pictures up by these keys.
     */
    public HashMap<String, String> upLoadPicMap = new HashMap<String, String>();
    /**
     * The two values brandCollect accepts: COLLECTION_DEL calls the remove address and
     * COLLECTION_ADD calls the set address.
     */
    public static final int COLLECTION_DEL = 257;
    public static final int COLLECTION_ADD = 258;
    /**
     * Set to true just before the page is asked to go back; isNeedCloseThisActivity acts only
     * while it is true and always resets it, so a close request from the page with no native back
     * press does nothing.
     */
    public boolean isBackClick = false;
    /**
     * Set by initScheme when the scheme URI carries client_login=1; onCreate then starts login
     * with request code 150 if the user is not active.
     */
    public boolean mNeedLoginFromScheme = false;
    public Boolean isLoadPic;
    /**
     * The string "true" here, taken from login or bind_phone, makes results 155 and 179 open
     * mLoadUrl in a new page as well as reload this one.
     */
    public String isReload;
    public String mLoadUrl;
    /**
     * One field shared by the scan, contact, favor and sale reminder flows, so it holds the
     * callback of whichever of them stored one most recently.
     */
    public String mCallBackMethod;
    /**
     * Target of shareSuccess and shareFailed; set by every share command in this class, and by
     * openShareDialogv2 only when the callback it gets is non-empty.
     */
    public String mOpenShareCallBackMethod;
    /**
     * Read from the "fromwho" extra; decides how the page closes after a native back, whether
     * finish plays the slide-out transition, and whether the need-to-know button is shown.
     */
    public String mFromWho = "";
    /**
     * Once non-empty, whether from the intent, the scheme URI or set_title, it blocks titles that
     * the page itself reports in handleNewTitleReceived.
     */
    public String mTitleFromH5Params = "";
    /**
     * JSON kept across a login started with request code 188, then replayed by the 188 branch of
     * onActivityResult.
     */
    public String jsonFromH5 = "";
    /**
     * An empty key hides the more button in onResume; a non-empty key fills the more menu and is
     * sent as the click-tracking key whenever the panel opens.
     */
    public String mMoreLayoutShowKey = "";
    public ImageView titleMoreLayoutRedPointDealDetail;
    /**
     * Scheme URL of the more-menu item last tapped, kept so that result 191 can open it once login
     * finishes.
     */
    public String mMoreLayoutItemSchemeUrl;
    /**
     * Request-in-flight flag for brandCollect; while it is true, further collect taps are ignored
     * until the response arrives.
     */
    public boolean isCollect = false;

    /**
     * Brand type sent with the collect query and toggle; stays -1 until pageinfo reports a
     * "brand_all" page.
     */
    public int brand_type = -1;
    /**
     * The collect state last shown on the button; a tap sends COLLECTION_DEL when true and
     * COLLECTION_ADD when false.
     */
    public boolean isInCollect = false;
    public String valid_brand_id = "";
    /**
     * Request-in-flight flag for queryIsCollected; it is cleared in the response callback before
     * the response is parsed.
     */
    public boolean isGettingCollect = false;
    public boolean isCollected = false;
    /**
     * Set by result 176 (login from a collect tap) so that the next collect query response toggles
     * the collection right away.
     */
    public boolean isFromLoginBack = false;
    public String mVideoPath = "";
    public String mVideoThumbnailPath = "";
    /**
     * Message code that carries the choice made in the notification dialog to showNativeToast
     * through the handler below.
     */
    public static final int SHOW_NATIVE_TOAST = 100001;
    /**
     * Read from the "is_order_type" extra; with a push id present and no active user, it makes
     * onCreate start login with request code 150.
     */
    public boolean isOrderType;
    public ShareResultReceiver mShareResultReceiver;
    public WebViewTitleRightView mWebViewTitleRightView;

    /**
     * Built without a Looper during field setup, so it uses the looper of the thread that
     * constructs the activity; msg.obj carries the Deal and the data bundle carries
     * "callBackMethod".
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_NATIVE_TOAST:
                    showNativeToastAfterChosen(msg);
                    break;
            }
        }
    };

    /**
     * Unpacks the message queued by notifyNotificationStateDialog and hands the Deal and callback
     * name to showNativeToast.
     */
    private void showNativeToastAfterChosen(Message msg) {
        showNativeToast((Deal) msg.obj, msg.getData().getString("callBackMethod"));
    }

    public void registerWXPayReceiver() {

    }

    public void registerTencentPayReceiver() {

    }

    public void registerAliPayReceiver() {

    }

    /**
     * Stores the callback for the "pay_result" check in onActivityResult as well as passing a
     * lambda that relays the pay status to the same callback.
     */
    public void union_pay(String json, String callBackMethod) {
        mUniPayCallBackMethod = callBackMethod;
        OrderPayResultReceiever.pay(this, "unionpay", "unionpay", json, status -> nativeCallBackJs(status, callBackMethod));
    }

    /**
     * All four payment entry points pass OrderPayResultReceiever.pay a channel name and an action
     * string, and each relays the returned status to the caller's callback.
     */
    public void weixin_pay(String json, String callBackMethod) {
        OrderPayResultReceiever.pay(this, "weixinpay", "com.tencent.mm.payResult.action", json, status -> nativeCallBackJs(status, callBackMethod));
    }

    public void qq_pay(String json, String callBackMethod) {
        OrderPayResultReceiever.pay(this, "tenpay", "com.tencent.qq.payResult.action", json, status -> nativeCallBackJs(status, callBackMethod));
    }

    public void ali_pay(String json, String callBackMethod) {
        OrderPayResultReceiever.pay(this, "alipay", "app_pay_status_flag", json, status -> nativeCallBackJs(status, callBackMethod));
    }

    @Override
    public void handleTitleBarEvent(int viewTag) {

    }

    @Override
    public Object getDeal() {
        return null;
    }

    @Override
    public void get_pay_message(String json, String callBackMethod) {

    }

    @Override
    public void goto_brandlist(String json, String callBackMethod) {
    }

    public boolean canGoBack = true;

    /**
     * A title set from the intent, the scheme URI or set_title takes precedence, so a page title
     * is shown only while mTitleFromH5Params is empty.
     */
    @Override
    public void handleNewTitleReceived(WebView view, String title) {
        if (!CommonUtils2.isEmptyOrNull(mTitleFromH5Params)) {
            return;
        }
        title = adjustTitle(title);
        mTitleText.setText(title);
    }

    /**
     * Null or empty titles become "", and so does any title containing the text "th5.m.shop",
     * which leaves the title bar blank for those pages.
     */
    private String adjustTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title.contains("th5.m.shop") ? "" : title;
    }

    /**
     * Runs only when the page allows closing (off) and the back press began on the native side;
     * the work is posted to the web view so that it runs on the UI thread whatever thread called
     * in.
     */
    @Override
    public void isNeedCloseThisActivity(boolean off) {
        if (off && isBackClick) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    // For these two sources, back first leaves a full-screen custom view, then
                    // steps back in web history when allowed, and only then finishes; all other
                    // sources finish at once.
                    if ("from_after_sales_service".equals(mFromWho) || "from_dealdetail".equals(mFromWho)) {
                        if (customView != null) {
                            hideCustomView();
                        } else {
                            // canGoBack is false after close_web_container_without_goback sent
                            // "1", which makes a native back finish the activity even when web
                            // history exists.
                            if (mWebView.canGoBack() && canGoBack) {
                                mWebView.goBack();
                            } else {
                                finish();
                            }
                        }
                    } else {
                        finish();
                    }
                }
            });

        }
        isBackClick = false;
    }

    /***
     * 处理文件上传
     */
    public void start_upload(String json, String callBackMethod) {
        // The JSON gives "api_url" and "imgmark"; imgmark may list several keys split by '|', e.g.
        // "thumbpic1|thumbpic2" gives two uploads that share one UploadTaskCounter. Any exception
        // ends the loop and is only printed.
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        String[] iMark = null;
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper vm = new JsonObjectWrapper(json);
                String url = vm.optString("api_url");
                String imgmark = vm.optString("imgmark");
                if (imgmark.contains("|")) {
                    iMark = imgmark.split("\\|");
                } else {
                    iMark = new String[]{imgmark};
                }
                UploadTaskCounter uploadTask = new UploadTaskCounter(iMark);
                for (int i = 0, len = iMark.length; i < len; i++) {
                    // An empty upload URL or an empty key only skips that key, so the loop never
                    // stops early for these cases.
                    if (StringUtil.isEmptyString(url) || StringUtil.isEmptyString(iMark[i])) {
                        continue;
                    }
                    String picUrl = upLoadPicMap.get(iMark[i]);
                    // Entries that start with "http" are parsed as URLs; all others are local
                    // paths turned into a file URI through PermissionChecker.
                    Uri uri = picUrl.startsWith("http")
                            ? Uri.parse(picUrl) : PermissionChecker.getUriForFile(new File(picUrl));
                    String fileName = ImageUploader.createIndexedImageFileName(i);
                    File file = new File(ImageUploader.uploadDir, fileName);
                    // The picture is loaded scaled and compressed with the value 750, decoded and
                    // written to a file in ImageUploader.uploadDir named from its index i, so each
                    // call reuses names such as the one for index 0.
                    byte commpressBuffer[] = ImageUtils.loadScaledBytes(
                            getContentResolver(), uri, 750
                    );
                    commpressBuffer = ImageUtils.compressBytes(commpressBuffer, 750);
                    Bitmap commpressBitmap = BitmapFactory.decodeByteArray(commpressBuffer, 0, commpressBuffer.length);
                    ImageUtils.saveBitmap(commpressBitmap, file);
                    // The bitmap is recycled right after saving because only the saved file is
                    // uploaded.
                    if (commpressBitmap != null) {
                        commpressBitmap.recycle();
                        commpressBitmap = null;
                    }
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("source", "replay");
                    // Each upload carries the extra form field source=replay plus the key and
                    // callback, so the result can be matched to its picture.
                    ImageUploader.uploadFileInBackground(url, map, file, iMark[i], callBackMethod, this, uploadTask);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 监听返回，通知h5进行返回
     */
    @Override
    public void onBackPressed() {
        // An open more panel takes the back press and is closed; otherwise the superclass handles
        // back first, then the page is told to go back and may answer through isgoback.
        if (mMoreLayoutBase.getVisibility() == View.VISIBLE) {
            setMoreLayout(false);
        } else {
            super.onBackPressed();
            isBackClick = true;
            nativeCallBackJs("$.calljs.goback");
        }
    }

    public void loadpage(String json, String callBackMethod) {
        // Request code 142 routes the returned "webview_url" to the 142 branch of
        // onActivityResult.
        super.loadpage(json, callBackMethod, 142);
    }

    /**
     * 处理登陆事件
     */
    @Override
    public void login(String json, String callBackMethod) {
        // "isreload" and "url" are kept for the 155 branch of onActivityResult; account data is
        // cleared before login starts, and an empty JSON starts nothing.
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper vm = new JsonObjectWrapper(json);
                if (vm.has("isreload")) {
                    isReload = vm.optString("isreload");
                }
                if (vm.has("url")) {
                    mLoadUrl = vm.optString("url");
                }
                AccountCleaner.clear(null);
                SchemeHelper.login(this, SchemeHelper.getLoginParamsIntent(json), 155);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 处理返回后，通知H5端进行重新加载
     */
    @Override
    public void back_reload(String json, String callBackMethod) {
        // Stores only the URL; the isBackReload flag is set even when the JSON is empty or fails
        // to parse, and no callback is sent.
        LogUtil.d("back_reload---json == " + json + "----callBackMethod == "
                + callBackMethod);
        if (!StringUtil.isNullString(json)) {
            try {
                JsonObjectWrapper vm = new JsonObjectWrapper(json);
                if (vm.has("url")) {
                    backReloadUrl = vm.optString("url");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isBackReload = true;
    }

    /**
     * 处理返回首页界面
     */
    public void goto_home(String json, String callBackMethod) {
        // Opens the main screen and closes this page; finish may open the main screen again when a
        // push id is set or the scheme asked to go home after back.
        MainActivity.invoke(this, 0);
        finish();
    }

    @Override
    public void goto_mobilerecharge(String json, String callBackMethod) {
        super.goto_mobilerecharge(json, callBackMethod);
    }

    /**
     * resultCode -1 is Activity.RESULT_OK. Request codes 150, 155, 162, 176, 179, 188 and 191 come
     * from the login calls in this class, 142 from loadpage, 3021 from the photo grid and 3023
     * from the flow that fills mCaptureFile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String startUrl = "";
        if (resultCode == -1) {
            switch (requestCode) {
                case 6:
                    // Reloads reloadAddressUrl as it stands; this happens on both OK and not-OK
                    // results for this code.
                    if (!StringUtil.isNullString(reloadAddressUrl)) {
                        mCurrentUrl = reloadAddressUrl;
                        mWebView.setPassportCookie(mCurrentUrl);
                        mWebView.loadUrlOrExternal(mCurrentUrl);
                    }
                    break;
                case 116:
                    sendContactDataToH5(data);
                    break;
                case 140:
                    // If no address comes back, addressId keeps its earlier value. The id is
                    // joined with "&", so reloadAddressUrl must already carry a query, e.g.
                    // "...?a=1" becomes "...?a=1&address_id=7".
                    mReceiveAddressInfo = (ReceiveAddressInfo) data.getSerializableExtra("address");
                    if (mReceiveAddressInfo != null) {
                        addressId = mReceiveAddressInfo.id;
                    }
                    if (!StringUtil.isNullString(reloadAddressUrl)) {
                        mCurrentUrl = reloadAddressUrl + "&address_id=" + addressId;
                        mWebView.setPassportCookie(mCurrentUrl);
                        mWebView.loadUrlOrExternal(mCurrentUrl);
                    }
                    break;
                case 142:
                    // A returned "webview_url" wins; without one, the current URL is reloaded with
                    // the passport cookie set again.
                    if (data != null) {
                        startUrl = data.getStringExtra("webview_url");
                    }
                    if (StringUtil.isNullString(startUrl)) {
                        startUrl = mCurrentUrl;
                    }
                    mCurrentUrl = startUrl;
                    if (!StringUtil.isNullString(mCurrentUrl)) {
                        mWebView.setPassportCookie(mCurrentUrl);
                        reLoad(mCurrentUrl, false);
                    }
                    break;
                case 150:
                    if (!StringUtil.isNullString(mCurrentUrl)) {
                        mWebView.setPassportCookie(mCurrentUrl);
                    }
                    reLoad(mCurrentUrl, false);
                    break;
                // Result of login(): with isReload "true", mLoadUrl opens in a new page (request
                // code 143) and this page reloads; otherwise the current URL is reloaded with its
                // cookie.
                case 155:
                    if ("true".equals(isReload)) {
                        if (!StringUtil.isNullString(mCurrentUrl)) {
                            mWebView.setPassportCookie(mCurrentUrl);
                        }
                        invoke(this, mLoadUrl, 143);
                        mWebView.reload();
                    } else {
                        reloadCurrentUrlAddCookie();
                    }
                    break;
                // Login for open_imv2 finished, so the page reloads with the new cookie and the
                // stored IM request is replayed through the superclass.
                case 162:
                    this.reloadCurrentUrlAddCookie();
                    super.open_imv2(imJson, imCallbackMethod);
                    break;
                // Login for a collect tap finished; setting isFromLoginBack before the query makes
                // its response toggle the collection.
                case 176:
                    isFromLoginBack = true;
                    queryIsCollected();
                    break;
                // Result of bind_phone; same as 155 except that mLoadUrl opens without a request
                // code.
                case 179:
                    if ("true".equals(isReload)) {
                        if (!StringUtil.isNullString(mCurrentUrl)) {
                            mWebView.setPassportCookie(mCurrentUrl);
                        }
                        invoke(this, mLoadUrl);
                        mWebView.reload();
                    } else {
                        reloadCurrentUrlAddCookie();
                    }
                    break;
                case 187:
                    if (data != null) {
                        // Sends a success flag plus the scan text on OK; on cancel the not-OK
                        // branch sends a failure flag with an empty result.
                        nativeCallBackJs(H5InteractionUtil.getScanResutReturnToH5(Boolean.TRUE,
                                data.getStringExtra(ConfigKeys.SCAN_RESULT)), mCallBackMethod);
                    } else {
                        nativeCallBackJs(H5InteractionUtil.getScanResutReturnToH5(Boolean.FALSE, ""), mCallBackMethod);
                    }
                    break;
                case 188:
                    // Both favoritev2 and sale_reminder start login with 188, and this branch
                    // answers with notifyFavorChanged using the JSON and callback they stored.
                    H5CommandHelper.notifyFavorChanged(jsonFromH5, mCallBackMethod, this, mWebView);
                    break;
                case 191:
                    SchemeHelper.startFromAllScheme(mContext, mMoreLayoutItemSchemeUrl);
                    reloadCurrentUrlAddCookie();
                    break;
                case 213:
                    setSaleReminder(jsonFromH5, mCallBackMethod);
                    break;
                case 3021: {
                    // Each picked path gets the next key, e.g. with one entry already stored, two
                    // picks become thumbpic2 and thumbpic3 and are sent as imgmark
                    // "thumbpic2|thumbpic3".
                    List<String> selectResult = data.getStringArrayListExtra("select_result");
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0, size = selectResult.size(); i < size; i++) {
                        upLoadPicMap.put("thumbpic" + (upLoadPicMap.size() + 1), selectResult.get(i));
                        if (i >= 1) {
                            builder.append("|");
                        }
                        builder.append("thumbpic" + upLoadPicMap.size());
                    }
                    if (!StringUtil.isEmptyString(mPicSuccessGetCallBackMethod) && !CommonUtils2.isEmptyOrNull(builder.toString())) {
                        RequestParams4 params = new RequestParams4();
                        params.put("imgmark", builder.toString());
                        nativeCallBackJs(NetworkUtils.toJson(params.getParams()), mPicSuccessGetCallBackMethod);
                    }
                    break;
                }
                case 3023: {
                    // One captured picture adds one key, e.g. thumbpic4 when three entries exist;
                    // the callback fires only when a callback name was stored.
                    if (mCaptureFile != null && !CommonUtils2.isEmptyOrNull(mCaptureFile.getAbsolutePath())) {
                        upLoadPicMap.put("thumbpic" + (upLoadPicMap.size() + 1), mCaptureFile.getAbsolutePath());
                        if (!StringUtil.isEmptyString(mPicSuccessGetCallBackMethod)) {
                            RequestParams4 params = new RequestParams4();
                            params.put("imgmark", "thumbpic" + upLoadPicMap.size());
                            nativeCallBackJs(NetworkUtils.toJson(params.getParams()), mPicSuccessGetCallBackMethod);
                        }
                    }
                    break;
                }
                case 4097: {
                    String captureString = "";
                    if (data != null) {
                        // Status defaults to 1 when the extra is missing; the script receives
                        // {"status":s,"data":{"vid":id}}, or "" if building that JSON throws.
                        int status = data.getIntExtra("video_capture_status", 1);
                        String id = data.getStringExtra("video_id");
                        mVideoPath = data.getStringExtra("video_path");
                        mVideoThumbnailPath = data.getStringExtra("thumb_path");
                        RequestParams4 params = new RequestParams4();
                        RequestParams4 paramsData = new RequestParams4();
                        paramsData.put("vid", id);
                        params.putInt("status", status);
                        params.put("data", NetworkUtils.toJson(paramsData.getParams()));
                        try {
                            JsonObjectWrapper temp = new JsonObjectWrapper();
                            JsonObjectWrapper jsobj = new JsonObjectWrapper();
                            jsobj.put("vid", id);
                            temp.put("status", status);
                            temp.put("data", jsobj);
                            captureString = temp.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        nativeCallBackJs(captureString, mCapturedVideoCallbackMethod);
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            // Not-OK results drop the captured file for 3023 and clear mBitmap for every request
            // code before the per-code handling below.
            if (requestCode == 3023 && mCaptureFile != null && mCaptureFile.exists()) {
                mCaptureFile.delete();
            }
            mBitmap = null;
            switch (requestCode) {
                case 150:
                    // Login that onCreate required was not completed, so the page closes.
                    finish();
                    break;
                case 140:
                    if (!StringUtil.isNullString(reloadAddressUrl)) {
                        mCurrentUrl = reloadAddressUrl + "&address_id=" + addressId;
                        mWebView.setPassportCookie(mCurrentUrl);
                        mWebView.loadUrlOrExternal(mCurrentUrl);
                    }
                    break;
                case 6:
                    if (!StringUtil.isNullString(reloadAddressUrl)) {
                        mCurrentUrl = reloadAddressUrl;
                        mWebView.setPassportCookie(mCurrentUrl);
                        mWebView.loadUrlOrExternal(mCurrentUrl);
                    }
                    break;
                case 187:
                    nativeCallBackJs(H5InteractionUtil.getScanResutReturnToH5(Boolean.FALSE, ""), mCallBackMethod);
                    break;
            }
        }
        // Checked after every result, whatever the code: "success" sends {"status":"success"},
        // "fail" or "cancel" sends {"status":"fail"}, and any other value sends nothing.
        if (data != null && data.getExtras() != null) {
            String str = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(str)) {
                if (str.equalsIgnoreCase("success")) {
                    if (!StringUtil.isNullString(mUniPayCallBackMethod)) {
                        nativeCallBackJs("{\"status\":\"success\"}", mUniPayCallBackMethod);
                    }
                } else if (str.equalsIgnoreCase("fail") || str.equalsIgnoreCase("cancel")) {
                    if (!StringUtil.isNullString(mUniPayCallBackMethod)) {
                        nativeCallBackJs("{\"status\":\"fail\"}", mUniPayCallBackMethod);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The page decides what the native back does: it is asked to go back and may answer
            // with isgoback.
            case R.id.backward_down:
                isBackClick = true;
                nativeCallBackJs("$.calljs.goback");
                break;
            case R.id.tv_close_all:
                // Closes the whole page in one step, whatever web history exists.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.more_layout:
                setMoreLayout(false);
                break;
            case R.id.layer_more_button:
                setMoreLayout(true);
                break;
            case R.id.tab_favor_deal:
                // Sends the opposite of the state shown on the button; brandCollect sends a user
                // who is not logged in to login first.
                brandCollect(isInCollect ? COLLECTION_DEL : COLLECTION_ADD);
                break;
            case R.id.title_need_to_konw:
                invoke(this, CommonUtils2.appendCommonParams(CommonUtils2.getH5UrlByKey("coupons_exchange")));
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Showing makes the panel visible before the show animation starts and reports the click with
     * mMoreLayoutShowKey; hiding starts the hide animation and then sets the panel GONE.
     */
    public void setMoreLayout(boolean show) {
        if (show) {
            mMoreLayoutBase.setVisibility(View.VISIBLE);
            mMoreLayoutBase.startAnimation(moreLayoutShowAnimation);
            MoreMenuConfig.trackClick(mMoreLayoutShowKey);
        } else {
            mMoreLayoutBase.startAnimation(moreLayoutGoneAnimation);
            mMoreLayoutBase.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("deprecation") @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place when the superclass's
        // onCreate runs.
        isLineProgressLoading = true;
        super.onCreate(savedInstanceState);
        mContext = this;
        try {
            // Inflation is tried a second time if the first attempt throws.
            setView(R.layout.layer_deal_common_webview, false);
        } catch (Exception e) {
            e.printStackTrace();
            setView(R.layout.layer_deal_common_webview, false);
        }

        initListActivity(false);
        // initExtra must run before initView, because initView reads mTitleFromH5Params, mFromWho
        // and mCurrentUrl and loads the start URL.
        initExtra();
        initView();
        // A page opened from a push for an order needs an active user; login uses request code
        // 150, whose cancel result finishes the page.
        if (!StringUtil.isEmptyString(mPushId)) {
            if (!Tao800Application.isUserActive()) {
                if (isOrderType) {
                    Intent intent = new Intent();
                    intent.putExtra("fromWho", "FromDealCommon");
                    SchemeHelper.login(this, intent, 150);
                }
            }
        }
        if (mNeedLoginFromScheme) {
            if (!Tao800Application.isUserActive()) {
                Intent intent = new Intent();
                intent.putExtra("fromWho", "FromDealCommon");
                SchemeHelper.login(this, intent, 150);
            }
        }
        // The receiver is registered here and unregistered in onDestroy; it reports share results
        // back through this activity as the listener.
        if (mShareResultReceiver == null) {
            mShareResultReceiver = new ShareResultReceiver();
        }
        mShareResultReceiver.register(this);
        mShareResultReceiver.setListener(this);
        findViewById(R.id.backward_down).setOnClickListener(this);
        // The panel animations load last, so setMoreLayout can only be used once onCreate has
        // returned.
        moreLayoutShowAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_deal_detail_pop_show);
        moreLayoutGoneAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_deal_detail_pop_hidden);
    }


    /**
     * The more buttons and the collect button start hidden; onResume, pageinfo and the collect
     * responses show them later.
     */
    private void initView() {
        mWebView = (CommonWebView) this.findViewById(R.id.deal_webview);
        mPBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        mTitleText = (TextView) this.findViewById(R.id.title_text);
        rlTitleBar = this.findViewById(R.id.title_bar);
        mMoreLayoutBase = this.findViewById(R.id.more_layout);
        mMoreLayoutItms = this.findViewById(R.id.more_layouts);
        mMoreBtnLayout = this.findViewById(R.id.layer_more_button);
        mMoreBtnLayoutDealDetail = this.findViewById(R.id.layer_more_button_deal_detail);
        mCollectButton = this.findViewById(R.id.tab_favor_deal);
        mMoreBtnLayout.setVisibility(View.GONE);
        mMoreBtnLayoutDealDetail.setVisibility(View.GONE);
        titleMoreLayoutRedPointDealDetail = findViewById(R.id.deal_detail_title_redpoint_deal_detail);
        mCollectButton.setVisibility(View.GONE);
        tabBottomDealDetail = findViewById(R.id.tab_bottom_deal_detail);
        mMoreLayoutBase.setOnClickListener(this);
        mMoreBtnLayout.setOnClickListener(this);
        mCollectButton.setOnClickListener(this);
        if (!CommonUtils2.isEmptyOrNull(mTitleFromH5Params)) {
            mTitleText.setText(mTitleFromH5Params);
        }
        mTvCloseAll = (ImageView) this.findViewById(R.id.tv_close_all);
        mShareButton = this.findViewById(R.id.tab_share_button);
        mTvNeedToKnow = this.findViewById(R.id.title_need_to_konw);
        // The need-to-know button is shown and clickable only for the "from_user_center" source;
        // for every other source its listener is removed.
        if ("from_user_center".equals(mFromWho)) {
            mTvNeedToKnow.setVisibility(View.VISIBLE);
            mTvNeedToKnow.setOnClickListener(this);
        } else {
            mTvNeedToKnow.setVisibility(View.GONE);
            mTvNeedToKnow.setOnClickListener(null);
        }
        mTvCloseAll.setOnClickListener(this);
        // The start URL gets the passport cookie before its first load; an empty URL, for example
        // after a failed whitelist check, loads nothing.
        if (!StringUtil.isNullString(mCurrentUrl)) {
            mWebView.setPassportCookie(mCurrentUrl);
            reLoad(mCurrentUrl, false);
        }
        mWebViewTitleRightView = (WebViewTitleRightView) findViewById(R.id.view_title_right);
        mIconMoney = this.findViewById(R.id.icon_money);

    }

    /**
     * The URL is chosen in order: the "webview_url" extra, then the data URI's "url" parameter,
     * then initScheme, and last the whitelist check, which clears it.
     */
    private void initExtra() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mCurrentUrl = intent.getStringExtra("webview_url");
        mTitleFromH5Params = intent.getStringExtra("webview_title");
        isOrderType = intent.getBooleanExtra("is_order_type", false);
        mFromWho = intent.getStringExtra("fromwho");
        Uri data = intent.getData();
        if (data != null && !StringUtil.isEmptyString(data.getQueryParameter("url"))) {
            mCurrentUrl = intent.getData().getQueryParameter("url");
        }
        LogUtil.debug("webview", "DealCommonWebViewActivity6_w3 _ mCurrentUrl: " + mCurrentUrl);
        initScheme(intent);
        // A URL that fails the whitelist check shows a dialog that ends the page and blanks
        // mCurrentUrl, so initView loads nothing.
        boolean inWhiteList = CommonUtils2.isUrlAllowed(intent, true);
        if (!inWhiteList) {
            CommonUtils2.showFinishDialog(this, "报警", "该页面不在白名单内，请退出！");
            mCurrentUrl = "";
        }
        mMoreLayoutShowKey = intent.getStringExtra("webview_more_layout_show_key");

        // A live-notification tap with a live id reports one exposure event through
        // tracklogsForLive.
        boolean isFromLiveNotifyClick = intent.getBooleanExtra("isFromLiveNotifyClick", false);
        String liveId = intent.getStringExtra("liveId");
        if (isFromLiveNotifyClick && !StringUtil.isEmptyString(liveId)) {
            tracklogsForLive(liveId);
        }
    }

    /**
     * Reports a fixed exposure with the push position, first item and page-change visit type; only
     * modelId changes from call to call.
     */
    private void tracklogsForLive(String modelId) {
        ExposeBean bean = new ExposeBean();
        bean.posType = "push";
        bean.posValue = "push_zhibo";
        bean.modelname = "recomend";
        bean.modelItemIndex = "1";
        bean.modelId = modelId;
        bean.modelIndex = "1";
        bean.visit_type = "page_exchange";
        ExposeManager.reportSafely(bean);
    }


    /**
     * The cookie is set only for a non-empty URL, but reLoad runs in both cases.
     */
    private void reloadCurrentUrlAddCookie() {
        if (!StringUtil.isNullString(mCurrentUrl)) {
            mWebView.setPassportCookie(mCurrentUrl);
        }
        reLoad(mCurrentUrl, false);
    }

    /**
     * The close-all button appears only when web history exists and going back in history is
     * allowed.
     */
    @Override public void onPageFinishedCallBack(WebView view, String url) {
        if (view.canGoBack() && canGoBack) {
            mTvCloseAll.setVisibility(View.VISIBLE);
        } else {
            mTvCloseAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareResultReceiver != null) {
            mShareResultReceiver.unregister(this);
        }
    }

    /**
     * 回收Bitmap资源
     */
    @Override
    public void finish() {
        // The held bitmap is released before the page closes.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        // Reads as push-id-set OR (opened from scheme AND go-home-after-back), because && binds
        // tighter than ||.
        if (!StringUtil.isEmptyString(mPushId) || this.isFromScheme && this.isGoHomeAfterBack) {
            MainActivity.invoke(this);
        }
        super.finish();
        // The slide-out transition must follow super.finish to take effect.
        if ("from_dealdetail".equals(mFromWho)) {
            overridePendingTransition(R.anim.anim_no, R.anim.out_to_right);
        }
    }

    /**
     * Only URIs starting with the given shop web prefix are handled: the URL comes from "url",
     * "title" is URL-decoded as UTF-8, and static key parameters are appended to the URL.
     */
    private void initScheme(Intent intent) {
        if (intent == null)
            return;
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String scheme = data.toString();
        if (scheme.startsWith("shopapp://m.shop.example/h5/web")) {
            schemeAnalysis(data, intent);
            mCurrentUrl = data.getQueryParameter("url");
            String title = data.getQueryParameter("title");
            if (!TextUtils.isEmpty(title)) {
                try {
                    mTitleFromH5Params = URLDecoder.decode(title, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mCurrentUrl = CommonUtils2.appendStaticKeyParams(data, mCurrentUrl);
            if ("1".equals(data.getQueryParameter("client_login"))) {
                mNeedLoginFromScheme = true;
            }
        }
    }

    /**
     * Records the app id and package name, then hands over to downloadApk; an empty JSON or a
     * parse error starts nothing.
     */
    @Deprecated
    public void download_app(String json, String callBackMethod) {
        if (CommonUtils2.isEmptyOrNull(json)) {
            return;
        }
        try {
            JsonObjectWrapper download = new JsonObjectWrapper(json);
            DownloadApps dapp = new DownloadApps(download);
            storeAppName(String.valueOf(dapp.appId), dapp.packagename);
            downloadApk(dapp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void download_application(String json, String callBackMethod) {
        H5CommandHelper.downloadApplication(this, json, callBackMethod);
    }

    /**
     * Without an active user, the JSON and callback wait for the 188 login result; otherwise the
     * page is told at once.
     */
    public void favoritev2(String json, String callBackMethod) {
        if (!Tao800Application.isUserActive()) {
            this.mCallBackMethod = callBackMethod;
            this.jsonFromH5 = json;
            SchemeHelper.login(this, 188);
            return;
        }
        H5CommandHelper.notifyFavorChanged(json, callBackMethod, this, mWebView);// 通知h5
    }

    @Override
    public void get_nativeinfo(String json, String callBackMethod) {
        super.get_nativeinfo(json, callBackMethod);
    }

    /**
     * 处理登录绑定事件
     */
    public void bind_phone(String json, String callBackMethod) {
        // Like login, keeps "isreload" and "url", then opens account binding with request code
        // 179.
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper vm = new JsonObjectWrapper(json);
                if (vm.has("isreload")) {
                    isReload = vm.optString("isreload");
                }
                if (vm.has("url")) {
                    mLoadUrl = vm.optString("url");
                }
                AccountNavigator.navigateToAccountBind(this, "account_bind", 179);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用图片列表UI
     */
    public void open_cameraWidget(String json, String callBackMethod) {
        // Needs both JSON and a callback name; "count" caps how many pictures can be picked and
        // defaults to 5.
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(json) && !StringUtil.isNullString(callBackMethod)) {
                JsonObjectWrapper vm = new JsonObjectWrapper(json);
                int count = vm.optInt("count", 5);
                mPicSuccessGetCallBackMethod = callBackMethod;
                showLoadPictureDialog(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The capture state is cleared first so that a stale file or bitmap from an earlier pick is
     * not used; the dialog is posted to the UI thread.
     */
    public void showLoadPictureDialog(final int count) {
        mCaptureFile = null;
        mBitmap = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popupImageChooser(count);
            }
        });
    }

    /**
     * Plays a 500 ms bounce on both axes at once: scale 0.7, then 1.3, then 0.9, ending at 1.0.
     */
    public void startAnimation(View target) {
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", new float[]{0.7f, 1.3f, 0.9f, 1.0f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", new float[]{0.7f, 1.3f, 0.9f, 1.0f});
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
        animatorSet.setDuration(500);
        animatorSet.play(scaleX).with(scaleY);//两个动画同时开始
        animatorSet.start();
    }

    /**
     * The three entries are added in a fixed order, and the dialog's position switch depends on
     * that order.
     */
    private void popupImageChooser(final int count) {
        List<String> items = new ArrayList<String>();
        items.add("手机拍照");
        items.add("手机相册");
        items.add("取消");
        showHeaderChangeDialog(items, count);
    }

    /**
     * Every entry gets the same listener; position 1 and position 2 start the two picture flows,
     * and any other position does nothing.
     */
    private void showHeaderChangeDialog(final List<String> items, final int count) {
        final ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.buildView();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleVisible(false);
        dialog.setOffset(52);
        dialog.setHeightRatio(-1);
        for (final String item : items) {
            dialog.addSheetItem(item, ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int position) {
                    DealCommonWebViewActivity6_w3 activity = DealCommonWebViewActivity6_w3.this;
                    switch (position) {
                        case 1:
                            // This flow needs both storage and camera permissions, and it goes
                            // ahead only when storage is ready, creating a new capture file before
                            // the camera opens.
                            PermissionHelper.PermissionRequest chooser = PermissionHelper.newRequest(activity);
                            chooser.onGranted2(list -> {
                                if (PermissionChecker.isStorageReady()) {
                                    DealCommonWebViewActivity6_w3.this.initPictureFile();
                                    ImageUploader.openCamera(DealCommonWebViewActivity6_w3.this, DealCommonWebViewActivity6_w3.this.mCaptureFile);
                                }
                            });
                            chooser.requestGroups(PermissionGroups.STORAGE_PERMISSIONS,
                                    PermissionGroups.CAMERA_PERMISSIONS);
                            break;
                        case 2:
                            chooser = PermissionHelper.newRequest(activity);
                            chooser.onGranted2(list -> {
                                if (PermissionChecker.isStorageReady()) {
                                    DealCommonWebViewActivity6_w3.this.initPictureFile();
                                    try {
                                        // The photo grid hides its own camera, allows up to count
                                        // picks and returns its result under request code 3021.
                                        Intent in = new Intent(DealCommonWebViewActivity6_w3.this, PhotoGridActivity.class);
                                        in.putExtra("max_select_count", count);
                                        in.putExtra("show_camera", false);
                                        in.putExtra("select_count_mode", 1);
                                        DealCommonWebViewActivity6_w3.this.startActivityForResult(in, 3021);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            chooser.requestStorage();
                            break;
                    }
                }
            });
        }
        dialog.addItemsToLayout(R.layout.dialog_address_choose_item_for_user_setheader);
        dialog.show();
    }

    /**
     * Creates the upload directory if missing and gives each call a new file name.
     */
    private void initPictureFile() {
        File dir = new File(ImageUploader.uploadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mCaptureFile = new File(ImageUploader.uploadDir, ImageUploader.createImageFileName());
    }

    /**
     * 通知h5
     */
    public void getfav_statusv2(String json, String callBackMethod) {
        H5CommandHelper.notifyProType(json, callBackMethod, this, mWebView);
    }

    /**
     * The superclass handles the command first; "status" then sets isNeedRefresh, which onRestart
     * reads.
     */
    @Override
    public void refresh(String json, String callBackMethod) {
        super.refresh(json, callBackMethod);
        if (!StringUtil.isNullString(json)) {
            try {
                JsonObjectWrapper vm = new JsonObjectWrapper(json);
                if (vm.has("status")) {
                    isNeedRefresh = vm.optBoolean("status");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * On return to the page, the display callback fires first and then the page reloads with its
     * cookie if a refresh was asked for.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (mDisplayCallBackMethod != null) {
            nativeCallBackJs(mDisplayCallBackMethod);
        }
        if (isNeedRefresh) {
            if (!StringUtil.isNullString(mCurrentUrl)) {
                mWebView.setPassportCookie(mCurrentUrl);
            }
            reLoad(mCurrentUrl, false);
        }
    }

    /**
     * The more menu is rebuilt on every resume; a true result from populateMoreMenu shows the red
     * dot, and the share icon is then placed left of the more button.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (CommonUtils2.isEmptyOrNull(mMoreLayoutShowKey)) {
            mMoreBtnLayout.setVisibility(View.GONE);
        } else {
            mMoreBtnLayout.setVisibility(View.VISIBLE);
            WebViewMoreLayoutItem.ItemClickListener listener = new WebViewMoreLayoutItem.ItemClickListener() {
                @Override
                public void onItemClick(boolean needLogin, String schemeUrl) {
                    mMoreLayoutItemSchemeUrl = schemeUrl;
                    setMoreLayout(false);
                    if (needLogin && !Tao800Application.isUserActive()) {
                        SchemeHelper.login(DealCommonWebViewActivity6_w3.this, 191);
                    } else {
                        SchemeHelper.startFromAllScheme(mContext, mMoreLayoutItemSchemeUrl);
                    }
                }
            };
            if (MoreMenuConfig.populateMoreMenu(this, mMoreLayoutShowKey, mMoreLayoutItms, listener)) {
                findViewById(R.id.deal_detail_title_redpoint).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.deal_detail_title_redpoint).setVisibility(View.GONE);
            }
            initShareIconButton(mMoreBtnLayout);
        }
    }

    /**
     * Events arrive on an EventBus background thread, so the red dot update is posted to its view;
     * the null check covers events that arrive before initView runs.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(final IntBox event) {
        if (titleMoreLayoutRedPointDealDetail == null) {
            return;
        }
        titleMoreLayoutRedPointDealDetail.post(new Runnable() {
            @Override
            public void run() {
                initTitleMoreLayoutRedPoint(event.getValue());
            }
        });
    }

    @Override
    public void loadingbar(String json, String callBackMethod) {
        super.loadingbar(json, callBackMethod);
    }

    @Override
    public void dialog(String json, String callBackMethod) {
        super.dialog(json, callBackMethod);
    }

    @Override
    public void network_status(String json, String callBackMethod) {
        super.network_status(json, callBackMethod);
    }

    @Override
    public void get_alarmdealdata(String json, String callBackMethod) {
        super.get_alarmdealdata(json, callBackMethod);
    }

    @Override
    public void open_imv2(String json, String callBackMethod) {
        LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
        // Without an active user, the request waits for the 162 login result, which reloads the
        // page and replays it.
        if (!Tao800Application.isUserActive()) {
            this.imJson = json;
            this.imCallbackMethod = callBackMethod;
            SchemeHelper.login(this, 162);

        } else {
            super.open_imv2(json, callBackMethod);
        }
    }

    public void refreshv2(String json, String callBackMethod) {
        H5CommandHelper.notifyPtypeChanged(this, json);
    }

    /**
     * 设置提醒
     */
    public void set_alarm(String json, String callBackMethod) {
        setAlarm(json, callBackMethod, false);
    }

    /***
     * 设置开卖提醒
     */
    public void set_brand_alarm(String json, String callBackMethod) {
        setAlarm(json, callBackMethod, true);
    }

    @Override
    public void shop_favorite(String json, String callBackMethod) {
        super.shop_favorite(json, callBackMethod);
    }

    /**
     * A callback name is required; a Deal is built only when id, begin_time and expire_time are
     * all non-empty, and for brands the id gets the prefix "brand", e.g. "42" becomes "brand42".
     */
    private void setAlarm(String json, String callBackMethod, boolean isBrand) {
        if (StringUtil.isEmptyString(callBackMethod)) {
            return;
        }
        LogUtil.d("-------------json------------" + json + "---method = " + callBackMethod);
        try {
            JsonObjectWrapper vm = new JsonObjectWrapper(json);
            String cmd = vm.optString("cmd");
            int oos = vm.optInt("oos");
            String id = vm.optString("id");
            String beginTime = vm.optString("begin_time");
            String expireTime = vm.optString("expire_time");

            Deal deal = null;
            if (!StringUtil.isEmptyString(id) && !StringUtil.isEmptyString(beginTime) && !StringUtil.isEmptyString(expireTime)) {
                deal = new Deal();
                if (isBrand) {
                    deal.id = "brand" + id;
                } else {
                    deal.id = id;
                }
                deal.oos = oos;
                deal.expire_time = expireTime;
                deal.begin_time = beginTime;
            }

            if (deal != null && !StringUtil.isEmptyString(cmd)) {
                // When the begin time has not changed, any stored tip is removed first with no
                // callback, so setting it again replaces the old entry.
                if ("set_alarm".equals(cmd) || "set_brand_alarm".equals(cmd)) {
                    if (!SellTipHelper2.isBeginTimeChanged(deal.id, deal.begin_time)) {
                        tipCancleAction(deal, "");
                    }
                    tipAction(deal, callBackMethod);
                } else if ("cancel_alarm".equals(cmd) || "cancel_brand_alarm".equals(cmd)) {
                    // A cancel with an unchanged begin time removes the tip and reports its
                    // result; with a changed begin time, "1" is reported without removing
                    // anything.
                    if (!SellTipHelper2.isBeginTimeChanged(deal.id, deal.begin_time)) {
                        tipCancleAction(deal, callBackMethod);
                    } else {
                        nativeCallBackJs("1", callBackMethod);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the "clock" analytics event with "d:" plus the deal id before the reminder is added.
     */
    private void tipAction(final Deal deal, String callBackMethod) {
        Analytics.onEvent(this, "clock", "d:" + deal.id);
        showNotificationStateDialog(deal, callBackMethod);// 设置开抢提醒
    }

    @Override
    public void pay_status(String json, String callBackMethod) {
        super.pay_status(json, callBackMethod);
    }

    @Override
    public void get_pay_isok(String json, String callBackMethod) {
        super.get_pay_isok(json, callBackMethod);
    }

    @Override
    public void getShuMengInfo(String json, String callBackMethod) {
        super.getShuMengInfo(json, callBackMethod);
    }

    /**
     * The dialog's choice is passed through the handler to showNativeToast; the callback name
     * travels in the message's data bundle.
     */
    private void notifyNotificationStateDialog(final Deal deal, final String callBackMethod) {
        ChoiceDialog2 waysDialog = new ChoiceDialog2(this);
        waysDialog.setChoiceListener(new ChoiceDialog2.ChoiceListener() {
            @Override
            public void onChoice() {
                Message message = Message.obtain();
                message.what = SHOW_NATIVE_TOAST;
                message.obj = deal;
                Bundle bundle = new Bundle();
                bundle.putString("callBackMethod", callBackMethod);
                message.setData(bundle);
                handler.sendMessage(message);
            }
        });
        waysDialog.show();
    }

    /**
     * When notifications are disabled, the notification dialog comes before the reminder is added;
     * otherwise the reminder is added at once.
     */
    private void showNotificationStateDialog(Deal deal, String callBackMethod) {
        if (PushDialogUtil.isNotificationDisabled(mContext, false)) {
            notifyNotificationStateDialog(deal, callBackMethod);
        } else {
            showNativeToast(deal, callBackMethod);
        }
    }

    /**
     * The script receives "1" when addSellTip reports success, after listeners are told of the
     * change, and "0" otherwise.
     */
    private void showNativeToast(Deal deal, String callBackMethod) {
        if (SellTipHelper2.addSellTip(deal)) {
            SellTipHelper2.notifySellTipChanged(deal.id);
            nativeCallBackJs("1", callBackMethod);
        } else {
            nativeCallBackJs("0", callBackMethod);
        }
    }

    /**
     * With no callback name, the tip is removed without any reply; with one, "1" or "0" reports
     * whether removeDeal succeeded.
     */
    private void tipCancleAction(Deal deal, String callBackMethod) {
        if (CommonUtils2.isEmptyOrNull(callBackMethod)) {
            SellTipHelper2.removeDeal(deal);
        } else {
            if (SellTipHelper2.removeDeal(deal)) {
                nativeCallBackJs("1", callBackMethod);
            } else {
                nativeCallBackJs("0", callBackMethod);
            }
        }
    }

    @Override
    public void get_allmethod(String json, String callBackMethod) {
        super.get_allmethod(json, callBackMethod);
    }

    @Override
    public void destroy_history(String json, String callBackMethod) {
        super.destroy_history(json, callBackMethod);
    }

    /**
     * "status" is passed on to isNeedCloseThisActivity; JSON that fails to parse counts as true,
     * while a missing "status" does nothing.
     */
    public void isgoback(String json, String callBackMethod) {
        try {
            JsonObjectWrapper vm = new JsonObjectWrapper(json);
            if (vm.has("status")) {
                isNeedCloseThisActivity(vm.optBoolean("status"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            isNeedCloseThisActivity(true);
        }
    }

    @Override
    public void im_status(String json, String callBackMethod) {
        super.im_status(json, callBackMethod);
    }

    @Override public void view_didappear(String json, String callBackMethod) {
        super.view_didappear(json, callBackMethod);
    }

    @Override
    public void dialogv2(String json, String callBackMethod) {
        super.dialogv2(json, callBackMethod);
    }

    @Override
    public void open_imagewidget(String json, String callBackMethod) {
        super.open_imagewidget(json, callBackMethod);
    }

    @Override
    public void tracklogs(String json, String callBackMethod) {
        super.tracklogs(json, callBackMethod);
    }

    @Override
    public void to_detail(String json, String callBackMethod) {
        super.to_detail(json, callBackMethod);
    }

    @Override
    public void to_detailv2(String json, String callBackMethod) {
        super.to_detailv2(json, callBackMethod);
    }

    @Override
    public void set_title(String json, String callBackMethod) {
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper vm = new JsonObjectWrapper(json);
                if (vm.has("title")) {
                    mTitleFromH5Params = vm.optString("title");
                    // Titles longer than 20 characters are cut to 20 and get "...", e.g. a
                    // 25-character title shows as 23 characters.
                    if (mTitleFromH5Params.length() > 20) {
                        mTitleFromH5Params = mTitleFromH5Params.substring(0, 20);
                        mTitleFromH5Params = mTitleFromH5Params + "...";
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTitleText.setText(mTitleFromH5Params);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any non-empty JSON shows the right-hand title view; the JSON goes to setView whether it is
     * empty or not.
     */
    public void set_titlebar_btn(final String json, String callBackMethod) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isNullString(json)) {
                    mWebViewTitleRightView.setVisibility(View.VISIBLE);
                } else {
                    mWebViewTitleRightView.setVisibility(View.GONE);
                }
                mWebViewTitleRightView.setView(json);
            }
        });
    }

    @Override
    public void toast(String json, String callBackMethod) {
        super.toast(json, callBackMethod);
    }

    @Override
    public void get_alarmbranddata(String json, String callBackMethod) {
        super.get_alarmbranddata(json, callBackMethod);
    }

    @Override
    public void get_cart_num(String json, String callBackMethod) {
        super.get_cart_num(json, callBackMethod);
    }

    @Override
    public void goto_systemset(String json, String callBackMethod) {
        super.goto_systemset(json, callBackMethod);
    }

    /**
     * Opens the "url" value outside the web view; a missing or empty URL opens nothing.
     */
    public void open_browser(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(json)) {
                JsonObjectWrapper vm = new JsonObjectWrapper(json);
                String url = "";
                if (vm.has("url")) {
                    url = vm.optString("url");
                }
                if (!StringUtil.isEmptyString(url)) {
                    mWebView.openInBrowser(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void get_keywords_search_history(String json, String callBackMethod) {
        super.get_keywords_search_history(json, callBackMethod);
    }

    public void openShareDialog(String json, String callBackMethod) {
        try {
            LogUtil.d("-------------json------------" + json);
            this.mOpenShareCallBackMethod = callBackMethod;
            // The share dialog opens only when title, URL and content are all present; mShareInfo
            // is also what open_share's button later uses.
            mShareInfo = new ShareInfo(json);
            if (!TextUtils.isEmpty(mShareInfo.title)
                    && !TextUtils.isEmpty(mShareInfo.getUrl())
                    && !TextUtils.isEmpty(mShareInfo.content)) {
                ShareDialog2 shareDialog = new ShareDialog2(this, null,
                        mShareInfo, mShareInfo.shareType, mShareInfo.shareMethodIds());
                shareDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 新js分享接口，不以shareInfo为关键词
     */
    public void openShareDialogv2(String json, String callBackMethod) {
        // Empty JSON is ignored; an empty callback keeps whatever share callback an earlier
        // command stored.
        if (CommonUtils2.isEmptyOrNull(json)) {
            return;
        }
        if (!CommonUtils2.isEmptyOrNull(callBackMethod)) {
            this.mOpenShareCallBackMethod = callBackMethod;
        }
        H5CommandHelper.openShareDialog(json, this);
    }

    private void storeAppName(String appId, String packname) {
        String app_name = PreferenceUtil.getString("app_name");
        // Tests membership in a comma list with commas added at both ends, e.g. with "3,15" and id
        // "5", ",3,15," has no ",5,", so the list becomes "3,15,5" and id 5 is mapped to its
        // package.
        if (StringUtil.isEmptyString(app_name) || !("," + app_name + ",").contains("," + appId + ",")) {
            app_name = StringUtil.isEmptyString(app_name) ? appId : app_name + "," + appId;
            PreferenceUtil.putString(appId, packname);
            PreferenceUtil.putString("app_name", app_name);
        }
    }

    private void downloadApk(DownloadApps dapp) {
        // The checks run in order: a cached network state, a non-empty display name, the file path
        // staying inside the download directory, and a per-app "app_name_<id>" flag.
        if (!NetworkMonitor.isConnectedCached()) {
            CommonUtils2.showToastRes(this, R.string.label_net_error);
            return;
        }
        if (TextUtils.isEmpty(dapp.displayname)) {
            CommonUtils2.showToastRes(this, R.string.recom_download_fail_noname);
            return;
        }
        if (!isInsideDownloadDir(dapp.displayname + ".apk")) {
            return;
        }
        if (PreferenceUtil.getBoolean("app_name_" + dapp.appId)) {
            CommonUtils2.showToast(this, "正在下载中...");
            return;
        } else {
            // The flag is set before the download starts, so a second request for the same app id
            // shows the in-progress toast instead of downloading again.
            PreferenceUtil.putBoolean("app_name_" + dapp.appId, true);
        }
        MyApplicationInfo appInfo = new MyApplicationInfo();
        appInfo.name = dapp.displayname;
        appInfo.packageName = dapp.packagename;
        appInfo.version = dapp.pkgversion;
        if (Tao800Application.isUserLoggedIn()) {
            appInfo.userId = Tao800Application.getCurrentUser().getId();
        }
        InstalledAppStore.getInstance().put(appInfo.packageName, appInfo);
        FileDownload mfd = new FileDownload(this);
        final String fileName = dapp.displayname + ".apk";
        final String path = FileUtils.getDownloadDir() + File.separator + fileName;
        // The notifier is built with the install intent for the final file path and shows the
        // start before the download begins.
        final DownloadNotifier notifier = new DownloadNotifier(dapp, getInstallIntent(path), this);
        notifier.showDownloadStart();
        mfd.download(dapp.android_link, FileUtils.getDownloadDir(), fileName,
                new DownloadListenerAdapter(notifier));
    }

    /**
     * Compares canonical paths, so "../x.apk" lands outside and "a/b.apk" has the wrong parent,
     * and both give false; an IOException also gives false.
     */
    private boolean isInsideDownloadDir(String fileName) {
        try {
            File dir = new File(String.valueOf(FileUtils.getDownloadDir())).getCanonicalFile();
            File target = new File(dir, fileName).getCanonicalFile();
            return dir.equals(target.getParentFile());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * NEW_TASK lets the intent start from any context; the data is a content URI from
     * PermissionChecker with the MIME type worked out from the file.
     */
    private Intent getInstallIntent(String path) {
        // 安装intent
        File file = new File(path);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String type = FileUtils.getMimeType(file);
        intent.setDataAndType(PermissionChecker.getUriForFile(file), type);
        return intent;
    }

    /**
     * Stores the share data right away, but the button is laid out on the UI thread: left of
     * whichever more button is visible, otherwise against the right edge.
     */
    public void open_share(String json, String callBackMethod) {
        try {
            LogUtil.d("-------------json------------" + json);
            this.mOpenShareCallBackMethod = callBackMethod;
            mShareInfo = new ShareInfo(json);
            if (mShareButton == null) {
                return;
            }
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShareButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    params.setMargins(0, 0, ScreenUtil.dip2px(mContext, 20), 0);
                    if (mMoreBtnLayout.getVisibility() == View.VISIBLE) {
                        params.addRule(RelativeLayout.LEFT_OF, R.id.layer_more_button);
                    } else if (mMoreBtnLayoutDealDetail.getVisibility() == View.VISIBLE) {
                        params.addRule(RelativeLayout.LEFT_OF, R.id.layer_more_button_deal_detail);
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    }
                    mShareButton.setLayoutParams(params);
                    mShareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap is checked again, and the dialog opens only with a title,
                            // URL and content.
                            if (mShareInfo == null || TextUtils.isEmpty(mShareInfo.title)
                                    || TextUtils.isEmpty(mShareInfo.getUrl())
                                    || TextUtils.isEmpty(mShareInfo.content)) {
                                return;
                            }
                            ShareDialog2 shareDialog = new ShareDialog2(mContext,
                                    null, mShareInfo, mShareInfo.shareType,
                                    mShareInfo.shareMethodIds());
                            shareDialog.show();
                        }
                    });
                    if (mIconMoney != null && mShareInfo.hasShopInfo()) {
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

    public void open_shareV3(String json, String methodName) {
        openShareH5(json, methodName);
    }

    public void open_shareV2(String json, String methodName) {
        openShareH5(json, methodName);
    }

    /**
     * The JSON is an array with one share entry per platform; two entries give a shareMethod of
     * length 2 whose order matches shareInfoV2s, and the money icon follows the first entry.
     */
    private void openShareH5(String json, String methodName) {
        try {
            LogUtil.d("-------------json------------" + json);
            this.mOpenShareCallBackMethod = methodName;
            if (mShareButton == null) {
                return;
            }
            shareInfoV2s = new ArrayList<>();
            JsonArrayWrapper jsonArray = new JsonArrayWrapper(json);
            shareMethod = new int[jsonArray.length()];
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                ShareInfo2 shareInfoV2 = new ShareInfo2(jsonArray.getObject(i));
                shareMethod[i] = shareInfoV2.sharePlatform;
                shareInfoV2s.add(shareInfoV2);
            }
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShareButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                    params.setMargins(0, 0, ScreenUtil.dip2px(mContext, 20), 0);
                    if (mMoreBtnLayout.getVisibility() == View.VISIBLE) {
                        params.addRule(RelativeLayout.LEFT_OF, R.id.layer_more_button);
                    } else if (mMoreBtnLayoutDealDetail.getVisibility() == View.VISIBLE) {
                        params.addRule(RelativeLayout.LEFT_OF, R.id.layer_more_button_deal_detail);
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                    }
                    mShareButton.setLayoutParams(params);
                    mShareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ShareDialog2 shareDialog = new ShareDialog2(mContext,
                                        shareInfoV2s, shareMethod);
                                shareDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    if (mIconMoney != null && shareInfoV2s != null && shareInfoV2s.size() > 0
                            && shareInfoV2s.get(0).hasShopInfo()) {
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
     * Stores the callback before the superclass shares, so the share result is reported to it.
     */
    @Override public void share_miniprogram(String json, String callBackMethod) {
        this.mOpenShareCallBackMethod = callBackMethod;
        super.share_miniprogram(json, callBackMethod);

    }

    /**
     * Share failure reports "1" and success reports "0", the reverse of the reminder replies.
     */
    @Override
    public void shareFailed() {
        if (!CommonUtils2.isEmptyOrNull(mOpenShareCallBackMethod)) {
            nativeCallBackJs("1", mOpenShareCallBackMethod);
        }
    }

    @Override
    public void shareSuccess() {
        if (!CommonUtils2.isEmptyOrNull(mOpenShareCallBackMethod)) {
            nativeCallBackJs("0", mOpenShareCallBackMethod);
        }
    }

    /**
     * Only entries with type "1" count; "show" sets the popup flag and shows the popup only if it
     * is not already shown, and "hide" hides it only if it is shown.
     */
    public void isShowNativeView(String json, String callBackMethod) {
        try {
            if (!StringUtil.isNullString(json)) {
                JsonArrayWrapper jsonArray = new JsonArrayWrapper(json);
                if (jsonArray.length() <= 0) {
                    return;
                }
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    JsonObjectWrapper temp = jsonArray.getObjectOrEmpty(i);
                    if (temp.has("type") && "1".equals(temp.optString("type"))) {
                        if (temp.has("isshow")) {
                            String isshow = temp.optString("isshow");
                            if ("show".equals(isshow)) {
                                if (!isShowPopupWindow()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setShowPopupWindow(true);
                                            showPopupWindow(true);
                                        }
                                    });
                                }
                            } else if ("hide".equals(isshow)) {
                                // 隐藏浮窗
                                if (isShowPopupWindow()) {
                                    runOnUiThread(new Runnable() {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void open_video(String json, String callBackMethod) {
        CommonUtils2.showToast(this, "暂不支持播放视频！");
    }

    /**
     * "brand_all" pages need both "ids" and "brand_type" in "info"; they show the collect button
     * and query its state. "deal_detail" pages set up the detail more button and the red dot.
     */
    public void pageinfo(String json, String callBackMethod) {
        try {
            JsonObjectWrapper jsonTopData = new JsonObjectWrapper(json);
            JsonObjectWrapper jsonData = jsonTopData.optJSONObject("info");
            if (jsonTopData.has("page_id")) {
                String pageId = jsonTopData.optString("page_id");
                if (pageId == null || "".equals(pageId)) {
                    return;
                }
                if ("brand_all".equals(pageId)) {
                    if (jsonData != null && jsonData != null && jsonData.has("ids") && jsonData.has("brand_type")) {
                        valid_brand_id = jsonData.optString("ids");
                        brand_type = jsonData.optInt("brand_type");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mCollectButton != null) {
                                    mCollectButton.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        queryIsCollected();
                    }
                } else if ("deal_detail".equals(pageId)) {
                    if (mMoreBtnLayoutDealDetail != null) {
                        if (jsonData != null) {
                            initDealDetailData(jsonData.optString("image_url"), jsonData.optString("title"), jsonData.optString("id"));
                        }
                        // The red dot reads the stored message count; any count above zero shows
                        // it.
                        initTitleMoreLayoutRedPoint(PreferenceUtil.getInt("current_message_count"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goback(String json, String callBackMethod) {
        super.goback(json, callBackMethod);
    }

    @Override
    public void issupport_scheme(String json, String callBackMethod) {
        super.issupport_scheme(json, callBackMethod);
    }

    @Override
    public void is_app_rooted(String json, String callBackMethod) {
        super.is_app_rooted(json, callBackMethod);
    }

    @Override
    public void request_telephone_authority(String json, String callBackMethod) {
        super.request_telephone_authority(json, callBackMethod);
    }

    @Override
    public void update_real_name_auth_infor(String json, String callBackMethod) {
        super.update_real_name_auth_infor(json, callBackMethod);
    }

    public void set_notification(String json, String callBackMethod) {
        H5CommandHelper.openLoginPage(this, json);
    }

    public void open_verify(String json, String callBackMethod) {
        H5CommandHelper.openVerify(this, json);
    }

    /**
     * Without an active user, the request waits for the 188 login result; otherwise the reminder
     * is set at once.
     */
    public void sale_reminder(String json, String callBackMethod) {
        if (!Tao800Application.isUserActive()) {
            this.jsonFromH5 = json;
            this.mCallBackMethod = callBackMethod;
            SchemeHelper.login(this, 188);
            return;
        }
        setSaleReminder(json, callBackMethod);
    }

    /**
     * Copies "content" to the system clipboard; missing or empty content copies nothing.
     */
    public void set_clipboard(String json, String callBackMethod) {
        try {
            if (!StringUtil.isEmptyString(json)) {
                JsonObjectWrapper vm = new JsonObjectWrapper(json);
                String content = "";
                if (vm.has("content")) {
                    content = vm.optString("content");
                }
                if (!StringUtil.isEmptyString(content)) {
                    ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    clip.setText(content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Answers with a JSON object that maps each name in "packages" to "true" or "false", e.g.
     * {"a.b":"false"}.
     */
    public void is_app_installed(String json, String callBackMethod) {
        if (CommonUtils2.isEmptyOrNull(json)) {
            return;
        }
        try {
            JsonObjectWrapper jsBan = new JsonObjectWrapper(json);
            JsonArrayWrapper packageList = jsBan.optJSONArray("packages");
            RequestParams4 params = new RequestParams4();
            for (int i = 0; i < packageList.length(); i++) {
                isAppInstalled((String) packageList.getValue(i), params);
            }
            String isAppInstall = NetworkUtils.toJson(params.getParams());
            nativeCallBackJs(isAppInstall, callBackMethod);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws for a package that is not installed, which leaves pi null and records
     * "false".
     */
    private void isAppInstalled(String packageName, RequestParams4 params) {
        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pi == null) {
            params.put(packageName, "false");
        } else {
            params.put(packageName, "true");
        }
    }

    /***
     * 开启扫一扫
     * @param json 传递的json
     * @param callBackMethod h5回调方法
     */
    public void rich_scan(String json, String callBackMethod) {
        // An empty callback keeps the one already stored; the scan result is sent back through
        // mCallBackMethod in the 187 branch.
        if (!CommonUtils2.isEmptyOrNull(callBackMethod)) {
            this.mCallBackMethod = callBackMethod;
        }
        CaptureActivity.invokeFromH5(this);
    }

    /**
     * The tip id is the id plus "_" plus goodsType when goodsType is non-empty and not "0", e.g.
     * "100_2". The reply code is 2 when the begin time has passed, 3 when it has changed, and 1
     * once the tip is cancelled.
     */
    public void cancel_reminder_after_canel_fav(String json, String callBackMethod) {
        if (CommonUtils2.isEmptyOrNull(json)) {
            return;
        }
        JsonObjectWrapper vm = new JsonObjectWrapper(json);
        String id = vm.optString("id");
        String beginTime = vm.optString("begin_time");
        String goodsType = vm.optString("goodsType");
        String tipId;
        if (!TextUtils.isEmpty(goodsType) && !goodsType.equals("0")) {
            tipId = id + "_" + goodsType;
        } else {
            tipId = id;
        }
        if (!TextUtils.isEmpty(beginTime) && DateUtil.isExpired(beginTime)) {
            SellTipTable.getInstance().removeById(tipId);
            nativeCallBackJs(SellTipHelper2.buildResultJson(2, "取消收藏"), callBackMethod);
            return;
        }
        if (SellTipHelper2.isBeginTimeChanged(tipId, beginTime)) {
            nativeCallBackJs(SellTipHelper2.buildResultJson(3, "取消收藏"), callBackMethod);
            return;
        }
        SellTipData data = new SellTipData();
        data.id = id;
        data.begin_time = beginTime;
        data.isDeal = true;
        data.isShowToast = false;
        data.goodType = goodsType;
        SellTipHelper.cancelSellTip(null, data);
        nativeCallBackJs(SellTipHelper2.buildResultJson(1, "已取消收藏和开卖提醒"), callBackMethod);
    }

    // 设置提醒
    public void setSaleReminder(String json, final String callBackMethod) {

        // An empty brandType sets isBrand, and that case is stored as a deal with its goodsType;
        // otherwise it is a brand with brandType parsed as an int, and a parse failure keeps the
        // default.
        if (CommonUtils2.isEmptyOrNull(json)) {
            return;
        }
        try {
            JsonObjectWrapper customJson = new JsonObjectWrapper(json);
            String cmd = customJson.optString("cmd");
            String id = customJson.optString("id");
            String brandType = customJson.optString("brandType");
            String beginTime = customJson.optString("begin_time");
            String expireTime = customJson.optString("expire_time");
            String goodsType = customJson.optString("goodsType");
            String title = customJson.optString("title");

            SellTipData data = new SellTipData();
            data.id = id;
            boolean isBrand = TextUtils.isEmpty(brandType);
            if (isBrand) {
                data.isDeal = true;
                data.goodType = goodsType;
            } else {
                data.isDeal = false;
                try {
                    data.brandType = Integer.parseInt(brandType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            data.expire_time = expireTime;
            data.begin_time = beginTime;
            data.shortTitle = title;
            data.isShowToast = false;

            int status = -1;
            // The cmd value maps to status 0 to 3; any other cmd leaves -1, and nothing is done or
            // sent.
            switch (cmd) {
                case "set_deal_alarm":
                    status = 0;
                    break;
                case "set_brand_alarm":
                    status = 1;
                    break;
                case "cancel_deal_alarm":
                    status = 2;
                    break;
                case "cancel_brand_alarm":
                    status = 3;
                    break;
                default:
                    break;
            }

            if (status == 0 || status == 1) {
                // The reply code is 2 when the tip is set, 1 when it fails after the favor
                // succeeded, and -1 when the favor fails; favorSuccess sends nothing by itself.
                SellTipHelper.favorOnActivity(this, data, new SellTipCallback() {
                    @Override
                    public void SellTipFailed() {
                        nativeCallBackJs(SellTipHelper2.buildResultJson(1, "已加入收藏，设置提醒失败"), callBackMethod);
                    }

                    @Override
                    public void SellTipSuccess(String pcl) {
                        nativeCallBackJs(SellTipHelper2.buildResultJson(2, "已加入收藏，开抢前5分钟提醒你"), callBackMethod);
                    }

                    @Override
                    public void favorSuccess(String error) {

                    }

                    @Override
                    public void favorFailed() {
                        nativeCallBackJs(SellTipHelper2.buildResultJson(-1, "设置失败"), callBackMethod);
                    }
                });
            } else if (status == 2 || status == 3) {
                // Code 5 is sent only when cancelSellTip returns true; a false result sends
                // nothing.
                if (SellTipHelper.cancelSellTip(this, data)) {
                    nativeCallBackJs(SellTipHelper2.buildResultJson(5, "已取消提醒"), callBackMethod);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setStatusLoadedComplete() {
        rlTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * Several numbers open a single-choice list with the first one preselected; one number is sent
     * at once; none shows a toast and sends nothing; any exception sends a failure flag.
     */
    private void sendContactDataToH5(Intent data) {
        try {
            List<String> phones = ContactReader.readPhoneNumbers(this, data.getData());
            if (phones.size() > 1) {
                final String[] phoneArray = new String[phones.size()];
                phones.toArray(phoneArray);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择手机号:");
                builder.setSingleChoiceItems(phoneArray, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        nativeCallBackJs(H5InteractionUtil.getContactDataToH5(Boolean.TRUE, phoneArray[which]), mCallBackMethod);
                    }
                });
                builder.show();
            } else if (phones.size() == 1) {
                nativeCallBackJs(H5InteractionUtil.getContactDataToH5(Boolean.TRUE, phones.get(0)), mCallBackMethod);
            } else {
                CommonUtils2.showToast(this, "请选择有手机号的联系人");
            }
        } catch (Exception e) {
            e.printStackTrace();
            nativeCallBackJs(H5InteractionUtil.getContactDataToH5(Boolean.FALSE, ""), mCallBackMethod);
        }
    }

    /**
     * All three values are required; the footprint is recorded and the detail more button is set
     * up on the UI thread.
     */
    private void initDealDetailData(final String image_url, final String title, final String id) {
        if (TextUtils.isEmpty(image_url)
                || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(id)) {
            return;
        }
        FootPrintUtil.getInstance().addFootPrintAsync(id);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMoreBtnLayoutDealDetail.setVisibility(View.VISIBLE);
                initShareIconButton(mMoreBtnLayoutDealDetail);
                mMoreBtnLayoutDealDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup shows home, message, collect, error and history entries, and
                        // error reports carry the deal id, image URL and title.
                        TopbarMorePw.MorePwBean bean = new TopbarMorePw.MorePwBean();
                        bean.setPosType("detai");
                        bean.setPosValue("detai_" + id);
                        bean.setSourceKey(StatisticContext.buildSourceKey(id));
                        bean.setHomeVisible(Boolean.TRUE);
                        bean.setMessageVisible(Boolean.TRUE);
                        bean.setCollectVisible(Boolean.TRUE);
                        bean.setErrorVisible(Boolean.TRUE);
                        bean.setHistoryVisible(Boolean.TRUE);
                        bean.setErrorId(id);
                        bean.setErrorExtra(image_url);
                        bean.setErrorSource(title);
                        TopbarMorePw.INSTANCE.showMorePopup(tabBottomDealDetail, bean);
                        MoreMenuConfig.sendPageClick("detai", StatisticContext.buildSourceKey(id));
                    }
                });
            }
        });
    }

    /***
     * 如果有分享按钮，分享的layoutParams应相应做出改变
     * @param anchor 如果已显示两个icon，应以右侧icon为left_of
     */
    private void initShareIconButton(View anchor) {
        // Only a visible share button is moved; it goes left of the anchor when the anchor is
        // visible, otherwise against the right edge.
        if (mShareButton != null && mShareButton.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            params.setMargins(0, 0, ScreenUtil.dip2px(mContext, 20), 0);
            if (anchor.getVisibility() == View.VISIBLE) {
                params.addRule(RelativeLayout.LEFT_OF, anchor.getId());
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            }
            mShareButton.setLayoutParams(params);
            mShareButton.requestLayout();
        }
    }

    private void initTitleMoreLayoutRedPoint(int count) {
        if (count > 0) {
            titleMoreLayoutRedPointDealDetail.setVisibility(View.VISIBLE);
        } else {
            titleMoreLayoutRedPointDealDetail.setVisibility(View.GONE);
        }
    }

    /**
     * "1" stops back from stepping through web history and hides close-all; "0" allows it again
     * and shows close-all if history exists; other values, and exceptions, are ignored without a
     * trace.
     */
    public void close_web_container_without_goback(String json, String callbackMethod) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JsonObjectWrapper jsonObject = new JsonObjectWrapper(json);
                String close = jsonObject.optString("close");
                if ("1".equals(close)) {
                    canGoBack = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvCloseAll.setVisibility(View.GONE);
                        }
                    });
                } else if ("0".equals(close)) {
                    canGoBack = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mWebView.canGoBack()) {
                                mTvCloseAll.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
        }
    }

    /***
     * 查询品牌的收藏状态；登录返回后按状态切换收藏
     */
    private void queryIsCollected() {
        // Runs only for a logged-in user, with a brand id and no query already in flight;
        // isCollected is reset before the request so that only this response sets it.
        if (!Tao800Application.isUserLoggedIn()) {
            return;
        }
        if (valid_brand_id == null) {
            return;
        }
        if (isGettingCollect) {
            return;
        }
        RequestParams4 temp = new RequestParams4();
        String ids = valid_brand_id;
        String baseUrl = NetworkUtils.getNetwork().GET_BRAND_IS_COLLECTED_NEW;
        temp.put("ids", ids);
        temp.putInt("brand_type", brand_type);
        HttpRequester requester = new HttpRequester();

        isGettingCollect = true;
        isCollected = false;
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(temp.getParams(), baseUrl), new NetworkWorker.ICallback() {
            @Override public void onResponse(int responseCode, String responseString) {
                isGettingCollect = false;
                if (responseCode == 200 && !StringUtil.isEmptyString(responseString)) {
                    try {
                        JSONObject obj = new JSONObject(responseString);
                        int status = obj.optInt("status");
                        JSONArray array = obj.optJSONArray("favorite_ids");
                        // The brand counts as collected when any id in "favorite_ids" equals
                        // valid_brand_id; a non-200 HTTP response shows it as not collected.
                        if (status == 200) {
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    String id = array.optString(i);
                                    if (valid_brand_id.equals(id)) isCollected = true;
                                }
                            }
                            if (!isCollected) {
                                mCollectButton
                                        .setImageResource(R.drawable.uncollect_icon_v2);
                                isInCollect = false;
                            } else {
                                mCollectButton
                                        .setImageResource(R.drawable.collected_icon_v2);
                                isInCollect = true;
                            }
                            // After a login started from a collect tap, the toggle runs once on
                            // the fresh state and the flag is cleared.
                            if (isFromLoginBack) {
                                brandCollect(isInCollect ? COLLECTION_DEL : COLLECTION_ADD);
                                isFromLoginBack = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mCollectButton.setImageResource(R.drawable.uncollect_icon_v2);
                    isInCollect = false;
                }
            }
        }, new Object[] {requester});
    }

    /**
     * Users who are not logged in go to login (176) and the toggle runs when they come back; an
     * in-flight request or an empty brand id stops the call.
     */
    private void brandCollect(final int COLLECTION_TYPE) {
        if (Tao800Application.isUserLoggedIn()) {
            if (isCollect || valid_brand_id == null || StringUtil.isEmptyString(valid_brand_id)) {
                return;
            }
            RequestParams4 temp = new RequestParams4();
            String baseUrl = "";
            HttpRequester requester = new HttpRequester();
            temp.put("ids", valid_brand_id);
            temp.putInt("brand_type", brand_type);
            if (COLLECTION_TYPE == COLLECTION_ADD)// 添加收藏
            {
                baseUrl = NetworkUtils.getNetwork().NEW_BRAND_SET_COLLECTED;
            } else if (COLLECTION_TYPE == COLLECTION_DEL)// 取消收藏
            {
                baseUrl = NetworkUtils.getNetwork().NEW_BRAND_REMOVE_COLLECTED;
            }
            isCollect = true;
            NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(temp.getParams(), baseUrl), new NetworkWorker.ICallback() {
                        @Override
                        public void onResponse(int responseCode, String responseString) {
                            isCollect = false;
                            String msg;
                            if (responseCode == 200 && !StringUtil.isEmptyString(responseString)) {
                                try {
                                    JsonObjectWrapper obj = new JsonObjectWrapper(responseString);
                                    int status = obj.optInt("status");
                                    msg = obj.optString("message");
                                    int result = obj.optInt("result");
                                    JsonArrayWrapper ids = obj.optJSONArray("brandIds");
                                    // Only result 1 changes state: it updates the icon, adds or
                                    // removes the returned "brandIds" in CollectManager, bounces
                                    // the button and shows the server message; any other result
                                    // only shows the message.
                                    if (result == 1) {
                                        if (COLLECTION_TYPE == COLLECTION_ADD) {
                                            isInCollect = true;
                                            mCollectButton.setImageResource(R.drawable.collected_icon_v2);
                                            if (ids != null) {
                                                for (int i = 0; i < ids.length(); i++) {
                                                    String id = ids.getStringOrEmpty(i);
                                                    CollectManager.getInstance().add(id);
                                                }
                                            }
                                        } else if (COLLECTION_TYPE == COLLECTION_DEL) {
                                            isInCollect = false;
                                            mCollectButton.setImageResource(R.drawable.uncollect_icon_v2);
                                            if (ids != null) {
                                                for (int i = 0; i < ids.length(); i++) {
                                                    String id = ids.getStringOrEmpty(i);
                                                    CollectManager.getInstance().remove(id);
                                                }
                                            }
                                        }
                                        mCollectButton.setVisibility(View.VISIBLE);
                                        startAnimation(mCollectButton);
                                        CommonUtils2.showToast(DealCommonWebViewActivity6_w3.this, msg);
                                    } else {
                                        CommonUtils2.showToast(DealCommonWebViewActivity6_w3.this, msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A failed or empty HTTP response shows the time-out text.
                                msg = getResources().getString(R.string.label_net_timeout);
                                CommonUtils2.showToast(DealCommonWebViewActivity6_w3.this, msg);
                            }
                        }
                    },
                    new Object[] {requester});
        } else {
            SchemeHelper.login(this, 176);
        }
    }


    /**
     * Each factory normalizes the URL and puts it in "webview_url"; this overload also passes a
     * request code so that the caller gets a result back.
     */
    public static void invoke(Activity mActivity, String url, int requestCode) {
        url = UrlUtil.normalizeUrl(url);
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        H5InteractionUtil.invokeToH5(mActivity, url, intent, 2, requestCode);
    }

    /**
     * Adds "webview_title", which the new page shows and which keeps page-reported titles from
     * replacing it.
     */
    public static void invoke(Activity mActivity, String url,
                              String title, int requestCode) {
        url = UrlUtil.normalizeUrl(url);
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        H5InteractionUtil.invokeToH5(mActivity, url, intent, 2, requestCode);
    }

    /**
     * Same extras as the titled overload, but started without a request code.
     */
    public static void invokeAdd(Activity mActivity, String url, String title) {
        url = UrlUtil.normalizeUrl(url);
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        intent.putExtra("webview_title", title);
        H5InteractionUtil.invokeToH5(mActivity, url, intent, 2);
    }

    public static void invoke(Activity mActivity, String url) {
        url = UrlUtil.normalizeUrl(url);
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        H5InteractionUtil.invokeToH5(mActivity, url, intent, 2);
    }

    /**
     * Adds "fromwho", which sets how the new page handles back, its close transition and its
     * need-to-know button.
     */
    public static void invoke(Activity mActivity, String url, String fromwho) {
        url = UrlUtil.normalizeUrl(url);
        Intent intent = new Intent();
        intent.putExtra("webview_url", url);
        intent.putExtra("fromwho", fromwho);
        H5InteractionUtil.invokeToH5(mActivity, url, intent, 2);
    }

}
