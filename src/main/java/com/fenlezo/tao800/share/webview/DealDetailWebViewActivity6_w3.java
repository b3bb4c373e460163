/*
 * Hosts a deal detail page, or a shop page, in a web view and answers calls from the page's
 * script, most of which pass a JSON string and the name of a script callback that native code
 * later answers through nativeCallBackJs. onCreate builds the views, then initExtra reads the
 * intent and any scheme Uri, gets a Deal either from the intent or by a network lookup by id, and
 * loads the resulting URL. Script calls that need login or another screen first store their
 * arguments and callback name in fields, then start an activity. onActivityResult reads those
 * fields back by request code to finish the work. Share results, unread message counts arriving
 * over EventBus, and payment results all feed into the same callback path.
 */
package com.fenlezo.tao800.share.webview;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.msgcenter.activitys.UserMessageCenterActivity;
import com.fenlezo.tao800.share.activities.CaptureActivity;
import com.fenlezo.tao800.user.activities.BrowseHistoryActivity;
import com.fenlezo.zhe800.common.beans.SellTipTable;
import com.fenlezo.zhe800.order.orderpaywrapper.OrderPayResultReceiever;
import com.fenlezo.zhe800.common.components.ActionSheetDialog;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.detailopenapi.DetailOpenScheme;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.ReceiveAddressInfo;
import com.fenlezo.zhe800.common.selltip.SellTipData;
import com.fenlezo.zhe800.common.share.operations.share.ShareDealInfo;
import com.fenlezo.zhe800.common.share.operations.share.ShareResultReceiver;
import com.fenlezo.zhe800.common.share.utils.FootPrintUtil;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.util.PhotoGridActivity;
import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.IMUtils;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.user.annotations.InvokeLocal;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.IntBox;
import unnamed.AccountCleaner;
import unnamed.PermissionHelper;
import unnamed.PermissionGroups;
import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.PushDialogUtil;
import unnamed.PreferenceUtil;
import unnamed.ShareDialog2;
import unnamed.ImageUploader;
import unnamed.ExposeTracker2;
import unnamed.SortOrder;
import unnamed.ContactReader;
import unnamed.ShareInfo;
import unnamed.DealNavigator;
import unnamed.AccountNavigator;
import unnamed.SellTipCallback;
import unnamed.DealManager;
import unnamed.DateUtil;
import unnamed.SellTipHelper;
import unnamed.JsonArrayWrapper;
import unnamed.SellTipHelper2;
import unnamed.UploadTaskCounter;
import unnamed.ResultCallback5;
import unnamed.JsonObjectWrapper;
import unnamed.PermissionChecker;
import unnamed.CommonUtils2;
import unnamed.ImageUtils;
import unnamed.ChoiceDialog2;
import unnamed.ErrorReporter;
import unnamed.DealMoreDialog;
import unnamed.ConfigKeys;
import unnamed.RequestParams4;

/**
 * One comma-separated string, built by concatenation, that lists method names of this class for
 * the InvokeLocal annotation. Each name must match its Java method exactly. Each joined piece ends
 * or begins with a comma, so that two names never fuse at a join.
 */
@InvokeLocal(method = "loadpage,login,toast,loadingbar,dialog,openShareDialog,network_status,open_browser,set_alarm,get_allmethod,isgoback," +
        "destroy_history,refresh,dialogv2,get_nativeinfo,back_reload,goto_home,open_cameraWidget,start_upload,get_alarmdealdata," +
        "im_status,open_imv2,to_detail,view_didappear,open_imagewidget,tracklogs,to_detailv2,set_title,openShareDialogv2,get_cart_num" +
        ",pageinfo,bind_phone,rich_scan,goback,issupport_scheme,refreshv2,set_notification,open_verify,isShowNativeView,open_video," +
        "sale_reminder,set_clipboard,goto_systemset,cancel_reminder_after_canel_fav,share_miniprogram,get_dsp_advertisement_request_parameters," +
        "open_normal_or_deep_link_url,callback_url_and_send_log,is_app_installed,get_listopendealbytbapp_switch,update_real_name_auth_infor," +
        "request_telephone_authority,is_app_rooted,upload_event,get_keywords_search_history,ali_pay,weixin_pay,union_pay,qq_pay")
public class DealDetailWebViewActivity6_w3 extends BaseShangChengWebViewActivity5_w2 implements BaseLayout.OnAgainRefreshListener, ShareResultReceiver.ShareResultCallback {

    /**
     * Set to true by the back button and by onBackPressed just before the page is asked to go
     * back. isNeedCloseThisActivity acts only while it is true and always resets it, so a close
     * request from the page with no back press before it does nothing.
     */
    public boolean isBackClick = false;
    /**
     * Maps generated marks such as "thumbpic1" and "thumbpic2" to the local path or URL of a
     * chosen picture. Each new mark uses the map size plus one, and the shown code only adds
     * entries, so marks stay unique while the activity lives.
     */
    public HashMap<String, String> upLoadPicMap = new HashMap<>();
    /**
     * Shared callback name used by share results, scan results, contact picking, and the sale
     * reminder and favorite calls resumed after login. Each new call overwrites it, so if two such
     * requests overlap, only the later callback is answered.
     */
    public String mCallBackMethod;
    /**
     * Recycled and cleared in finish. It is also cleared when the picture chooser opens and
     * whenever a started activity returns without RESULT_OK.
     */
    public Bitmap mBitmap;
    /**
     * File the camera writes into. initPictureFile creates it before the camera opens, and the
     * 3023 result reads its path, so it must exist before that result arrives.
     */
    public File mCaptureFile;
    /**
     * URL from the "webview_url" extra, or in shop mode the scheme's url parameter with static key
     * parameters appended. When it is not empty, initView loads it in place of any URL built from
     * the deal.
     */
    public String urlFromAnyWebView = "";
    /**
     * Switches the whole screen into shop mode: fixed title, page name "shop", a shorter
     * more-menu, share type 13 instead of 33, and the seller id used for logging and IM.
     */
    public boolean isShopDetail;
    public boolean not_save_history;
    /**
     * Request code used when favorite() needs a login; its result only sets the cookie and reloads
     * the page.
     */
    public static final int Comm_Login = 1111;
    public boolean hide_native_button = false;
    /**
     * Title taken from the intent or from set_title. While it is not empty, handleNewTitleReceived
     * leaves the title bar alone, so titles reported by the loaded page do not overwrite it.
     */
    public String mTitleFromH5Params = "";
    public String mShopImBusId = "";
    /**
     * Id that getDealInfo looks up. It comes from the "dealid" extra, then may be overwritten by a
     * scheme query value, and then by mDeal.id when the deal in the intent has no wap_url.
     */
    public String idForGetDeaLData;
    public Deal mDeal;
    public RelativeLayout mMoreLayoutBase;
    public RelativeLayout mMoreBtnLayout;
    public ImageView titleMoreLayoutRedPoint, mIconMoney;
    public ImageView mShareDeal;
    public ImageView mBackBtn;
    public ImageView mTvCloseAll;
    public TextView mTitleText;
    public ShareResultReceiver mShareResultReceiver;
    public Animation moreLayoutShowAnimation;
    public Animation moreLayoutGoneAnimation;
    /**
     * Starts at -1 and is then read from preferences or set by EventBus. Only a value above zero
     * shows the two red points.
     */
    public int unReadMshNum = -1;
    /**
     * Raw script JSON kept while a login runs. The results for request codes 213 and 188 pass it
     * on to the sale reminder and favorite handlers.
     */
    public String jsonFromH5 = "";
    /**
     * Request code for the login that login() starts; its result branches on isReload.
     */
    public static final int GO_TO_ORDER_DETAIL = 101;
    /**
     * Compared as a string. For the GO_TO_ORDER_DETAIL result, only "true" and "false" do
     * anything. For the 179 result, any value other than "true" takes the plain reload branch.
     */
    public String isReload;
    public String mLoadUrl;
    /**
     * Callback name answered with the video capture outcome under request code 4097.
     */
    public String mCapturedVideoCallbackMethod;
    public String mVideoPath = "";
    public String mVideoThumbnailPath = "";
    //用来存储是否来自sell tip的状态
    public boolean isFromSellTip;
    /**
     * Message code that handler maps to adding the reminder after the notification dialog's
     * choice.
     */
    public static final int SHOW_NATIVE_TOAST = 100001;
    /**
     * Static, so every instance shares one value; onCreate resets it to false before loading. When
     * it is true, the back button and onBackPressed finish the activity at once instead of waiting
     * for the page.
     */
    public static boolean isInitDealError;

    /**
     * Shop mode always returns the fixed shop title, whatever the input. An empty title gives "".
     * A title containing the mall name has underscores turned into hyphens and keeps only the text
     * before the first hyphen, so "Sneakers_示例商城" becomes "Sneakers". The exact text "商品详情页" is
     * shortened to "商品详情".
     */
    private String adjustTitle(String str) {
        if (isShopDetail) {
            return "商家店铺";
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.contains("示例商城")) {
            str = str.replace("_", "-").split("-")[0];
        }
        return "商品详情页".equals(str) ? "商品详情" : str;
    }

    /**
     * Runs from onCreate after the views exist, because it sets listeners on baseLayout and may
     * start loading. Extras are read first and the scheme afterwards, so scheme values override
     * them. After the whitelist check it picks one of three paths: shop page, a deal that already
     * has a wap_url, or a deal fetched by id.
     */
    private void initExtra() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Registers this activity as the retry listener, so a tap on the load-error view runs
        // onAgainRefresh, which calls getDealInfo again.
        baseLayout.setOnLoadErrorListener(this);
        mDeal = (Deal) intent.getSerializableExtra("deal");
        urlFromAnyWebView = intent.getStringExtra("webview_url");
        not_save_history = intent.getBooleanExtra("not_save_history", false);
        mTitleFromH5Params = intent.getStringExtra("webview_title");
        isShopDetail = intent.getBooleanExtra("is_to_shop_detail", false);
        idForGetDeaLData = intent.getStringExtra("dealid");
        if (intent.getBooleanExtra("from_sell_tip",false)){
            isFromSellTip = true;
        }
        initScheme(intent);
        // If the intent is rejected, a dialog is shown and mCurrentUrl is cleared. Nothing is
        // loaded, and the mode-specific setup below is skipped.
        if (!CommonUtils2.isUrlAllowed(intent, true)) {
            CommonUtils2.showFinishDialog(this, "报警", "该页面不在白名单内，请退出！");
            mCurrentUrl = "";
            return;
        }
        baseLayout.setChangeTipText(false);
        if (isShopDetail) {
            initShopDetailView();
        } else {
            // A deal with a wap_url is loaded straight away. Otherwise the deal's own id, when
            // present, replaces the id from the extras or the scheme, and the full deal is fetched
            // over the network.
            if (mDeal != null && !TextUtils.isEmpty(mDeal.wap_url)) {
                initView();
            } else {
                if (mDeal != null && !TextUtils.isEmpty(mDeal.id)) {
                    idForGetDeaLData = mDeal.id;
                }
                getDealInfo();
            }
        }
    }

    /**
     * Handles three kinds of Uri. The deal detail scheme prefix takes "deal_id". A path starting
     * with "/zdetail" takes "dealid". Any other Uri switches to shop mode, but only when its "url"
     * parameter starts with the shop detail base URL. Empty ids leave idForGetDeaLData unchanged.
     * schemeAnalysis runs for every non-null Uri after the branch.
     */
    private void initScheme(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            if (data.toString().trim().startsWith("shopapp://m.shop.example/deal/detail")) {
                String dealId = data.getQueryParameter("deal_id");
                if (!TextUtils.isEmpty(dealId)) {
                    idForGetDeaLData = dealId;
                }
            } else if (data.getPath().trim().startsWith("/zdetail")) {
                String dealIdV2 = data.getQueryParameter("dealid");
                if (!TextUtils.isEmpty(dealIdV2)) {
                    idForGetDeaLData = dealIdV2;
                }
            } else {
                String shopUrl = data.getQueryParameter("url");
                if (!CommonUtils2.isEmptyOrNull(shopUrl) && shopUrl.startsWith(CommonUtils2.getH5UrlByKey("shop_detail"))) {
                    isShopDetail = true;
                    urlFromAnyWebView = shopUrl;
                    // The static key parameters come from the incoming Uri and are added to the
                    // shop URL, which replaces any "webview_url" extra.
                    urlFromAnyWebView = CommonUtils2.appendStaticKeyParams(data, urlFromAnyWebView);
                }
            }
            schemeAnalysis(data, intent);
        }
    }

    /**
     * Must run after setView, because each findViewById depends on the inflated layout. mWebView
     * and mPBar are fields of the base class. The stored unread count is read here so that the red
     * points are right before any EventBus update arrives.
     */
    private void initViews() {
        mShareDeal = (ImageView) findViewById(R.id.tab_share_button);
        mBackBtn = (ImageView) findViewById(R.id.backward_down);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleText.setText("商品详情");
        mWebView = (CommonWebView) findViewById(R.id.deal_webview);
        mPBar = (ProgressBar) findViewById(R.id.progress_bar);
        mTvCloseAll = (ImageView) findViewById(R.id.tv_close_all);
        mMoreBtnLayout = (RelativeLayout) findViewById(R.id.layer_more_button);
        mMoreLayoutBase = (RelativeLayout) findViewById(R.id.more_layout);
        titleMoreLayoutRedPoint = (ImageView) findViewById(R.id.deal_detail_title_redpoint);
        unReadMshNum = PreferenceUtil.getInt("current_message_count");
        mIconMoney = (ImageView) findViewById(R.id.icon_money);
        initTitleMoreLayoutRedPoint();
    }

    /**
     * Every view here routes into this activity's onClick, which switches on the view id.
     */
    private void setListenters() {
        mShareDeal.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        mTvCloseAll.setOnClickListener(this);
        mMoreBtnLayout.setOnClickListener(this);
        mMoreLayoutBase.setOnClickListener(this);
    }

    /**
     * Loads the shop URL with the page-source parameter added and the passport cookie set, and
     * starts fetching share content type 13. It then takes the seller id from the "seller_id"
     * query parameter, but only for URLs under the shop detail base. pageinfo may later replace
     * that id.
     */
    private void initShopDetailView() {
        mCurrentUrl = CommonUtils2.appendPubPageFrom(urlFromAnyWebView);
        mWebView.setPassportCookie(mCurrentUrl);
        reLoad(mCurrentUrl, false);
        initShareData(13);
        if (!CommonUtils2.isEmptyOrNull(mTitleFromH5Params)) {
            mTitleText.setText(mTitleFromH5Params);
        } else {
            mTitleText.setText("商家店铺");
        }
        try {
            if (!CommonUtils2.isEmptyOrNull(mCurrentUrl) && mCurrentUrl.startsWith(CommonUtils2.getH5UrlByKey("shop_detail"))) {
                Uri uri = Uri.parse(mCurrentUrl);
                mShopImBusId = uri.getQueryParameter("seller_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the URL in this order: urlFromAnyWebView, then the deal's wap_url, then the base deal
     * URL with the id appended. The last two are passed through buildWebUrl with the id and zid.
     * For example, a deal with id "123" and no wap_url starts from DEAL_H5_URL + "123".
     */
    private void initView() {
        if (mDeal == null) {
            isInitDealError = true;
            baseLayout.setLoadStats(9);
            return;
        }
        if (!CommonUtils2.isEmptyOrNull(urlFromAnyWebView)) {
            mCurrentUrl = urlFromAnyWebView;
        } else {
            if (TextUtils.isEmpty(mDeal.wap_url)) {
                mCurrentUrl = NetworkUtils.getNetwork().DEAL_H5_URL + mDeal.id;
                mCurrentUrl = CommonUtils2.buildWebUrl(mCurrentUrl, mDeal.id, mDeal.zid);
            } else {
                mCurrentUrl = CommonUtils2.buildWebUrl(mDeal.wap_url, mDeal.id, mDeal.zid);
            }
        }
        // An empty URL marks the load as failed without touching the web view. The footprint and
        // share data steps below still run.
        if (!StringUtil.isNullString(mCurrentUrl)) {
            mCurrentUrl = CommonUtils2.appendPubPageFrom(mCurrentUrl);
            mWebView.setPassportCookie(mCurrentUrl);
            reLoad(mCurrentUrl, false);
        } else {
            isInitDealError = true;
        }
        //往足迹表里面添加一条
        if (mDeal != null && mDeal.id != null) {
            if (!not_save_history) {
                FootPrintUtil.getInstance().addFootPrintAsync(mDeal.id);
            }
        }
        initShareData(33);
    }

    // 分享信息有奖励时显示奖励图标
    private void checkShareInfoForMoneyIcon() {
        // Only ever makes the icon visible. onPageFinishedCallBack later switches it between
        // VISIBLE and INVISIBLE, so an icon that was never shown stays hidden.
        ShareInfo shareInfo = mShareInfo;
        if (shareInfo != null && shareInfo.hasShareReward() && Tao800Application.isShareRewardEnabled()) {
            mIconMoney.setVisibility(View.VISIBLE);
        }
    }

    // 先读缓存的分享内容，没有再请求网络
    @Override
    public void initShareData(final int type) {
        String cached = CommonUtils2.getCachedShareContent(type);
        if (!TextUtils.isEmpty(cached)) {
            try {
                mShareInfo = new ShareInfo(new JSONObject(cached));
                checkShareInfoForMoneyIcon();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RequestParams4 params = new RequestParams4();
        params.putInt("share_type", type);
        String url = NetworkUtils.appendQueryParams(params.getParamsMap(), NetworkUtils.getNetwork().GET_SOCIAL_SHARE_CONTENT);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int i, String s) {
                if (i == 200 && !StringUtil.isEmptyString(s)) {
                    try {
                        mShareInfo = new ShareInfo(new JSONObject(s));
                        CommonUtils2.cacheShareContent(s, type);
                        checkShareInfoForMoneyIcon();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The click switch below treats which == 1 as the first label (camera) and which == 2 as the
     * second (album). The third label matches no case, so the order of these adds must stay as it
     * is.
     */
    private void popupImageChooser(final int maxNum) {
        final List<String> stringIds = new ArrayList();
        stringIds.add("手机拍照");
        stringIds.add("手机相册");
        stringIds.add("取消");
        showHeaderChangeDialog(stringIds, maxNum);
    }

    /**
     * One listener is attached to every item, and the which index it receives chooses the action.
     * maxNum is captured for the album branch.
     */
    private void showHeaderChangeDialog(List<String> stringItems, final int maxNum) {
        final ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.buildView();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitleVisible(false);
        dialog.setOffset(52);
        dialog.setHeightRatio(-1);
        final DealDetailWebViewActivity6_w3 activity = this;
        for (String str : stringItems) {
            dialog.addSheetItem(str, ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 1:
                            // Asks for the storage and camera groups. Only after they are granted,
                            // and only if storage is available, is the file created and the camera
                            // opened, because the 3023 result reads mCaptureFile's path.
                            PermissionHelper.PermissionRequest cameraRequest = PermissionHelper.newRequest(activity);
                            cameraRequest.onGranted2(granted -> {
                                if (PermissionChecker.isStorageAvailable()) {
                                    initPictureFile();
                                    ImageUploader.openCamera(DealDetailWebViewActivity6_w3.this, mCaptureFile);
                                }
                            });
                            cameraRequest.requestGroups(PermissionGroups.STORAGE, PermissionGroups.CAMERA);
                            break;
                        case 2:
                            // The album only needs storage. The picker is limited to maxNum
                            // pictures and hides its own camera tile, and its result returns under
                            // 3021 with a "select_result" list of paths.
                            PermissionHelper.PermissionRequest albumRequest = PermissionHelper.newRequest(activity);
                            albumRequest.onGranted2(granted -> {
                                if (PermissionChecker.isStorageAvailable()) {
                                    initPictureFile();
                                    Intent it = new Intent(DealDetailWebViewActivity6_w3.this, PhotoGridActivity.class);
                                    it.putExtra("max_select_count", maxNum);
                                    it.putExtra("show_camera", false);
                                    it.putExtra("select_count_mode", 1);
                                    try {
                                        startActivityForResult(it, 3021);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            albumRequest.requestStorage();
                            break;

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
     * Creates the upload directory if it is missing, then picks a fresh file name, so each capture
     * gets its own file.
     */
    private void initPictureFile() {
        File dir = new File(ImageUploader.uploadDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mCaptureFile = new File(ImageUploader.uploadDir, ImageUploader.createImageFileName());
    }

    /**
     * Returns quietly when no id is known, without setting an error state. Otherwise it requests
     * the deal with webp images and offline deals included. On a non-200 reply, an empty body, a
     * parse exception or a deal without an id, it marks the error and shows load state 13. On
     * success it hands over to initView.
     */
    private void getDealInfo() {
        if (StringUtil.isEmptyString(idForGetDeaLData)) {
            return;
        }
        RequestParams4 params = new RequestParams4();
        params.put("ids", idForGetDeaLData);
        params.put("image_type", CommonUtils2.getConstantTag());
        params.put("image_model", "webp");
        params.put("show_offline", "true");
        String url = NetworkUtils.appendQueryParams(params.getParamsMap(), NetworkUtils.getNetwork().SYNC_SELL_DEAL);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int i, String s) {
                if (i != 200 || StringUtil.isEmptyString(s)) {
                    isInitDealError = true;
                    baseLayout.setLoadStats(13);
                    return;
                }
                try {
                    JsonObjectWrapper job = new JsonObjectWrapper(s);
                    JsonArrayWrapper dealArray = job.getJSONArray("objects");
                    // getObjectOrEmpty(0) gives an empty object when "objects" has no entries, so
                    // an empty list produces a Deal with no id and takes the error branch below.
                    mDeal = new Deal(dealArray.getObjectOrEmpty(0));
                    if (mDeal != null && !StringUtil.isEmptyString(mDeal.id)) {
                        initView();
                    } else {
                        isInitDealError = true;
                        baseLayout.setLoadStats(13);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    isInitDealError = true;
                    baseLayout.setLoadStats(13);
                }
                // Whatever happened above, mDeal is not null once this callback ends, so later
                // handlers that read mDeal fields find an object, even if it is empty.
                if (mDeal == null) {
                    mDeal = new Deal();
                }
            }
        });
    }

    /**
     * jumpToNewDealDetailSchemeV2 returns true for any non-null deal, so the web-view intent below
     * is built only when entity is null, or when the native detail has already taken the deal.
     */
    public static void invoke(Activity activity, Deal entity) {
        // 需要跳转的native 返回
        if (jumpToNativeDetail(activity, entity)) {
            return;
        }
        /*统一scheme跳转详情*/
        if (jumpToNewDealDetailSchemeV2(activity,entity)){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("deal", entity);
        H5InteractionUtil.invokeToH5(activity, null, intent, 1);
    }

    /**
     * Same routing as invoke. When the web view does open, the scheme Uri is attached so that
     * initScheme can read ids or a shop URL from it.
     */
    public static void invokeFromSchemeMidPage(Activity activity, Deal deal, Uri data) {

        if (jumpToNativeDetail(activity, deal)) {
            return;
        }

        /*统一scheme跳转详情*/
        if (jumpToNewDealDetailSchemeV2(activity,deal)){
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("deal", deal);
        if (data != null) {
            intent.setData(data);
        }
        H5InteractionUtil.invokeToH5(activity, null, intent, 1);
    }

    /**
     * Skips the unified scheme step, so any deal the native detail does not take opens here with
     * history saving off. The two extra flags travel in the intent.
     */
    public static void invokeNotSaveHistoryAndHideNativeButton(Activity activity, Deal entity) {

        if (jumpToNativeDetail(activity, entity)) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("deal", entity);
        intent.putExtra("jump_source", "2");
        intent.putExtra("not_save_history", true);
        intent.putExtra("hide_native_button", true);
        H5InteractionUtil.invokeToH5(activity, null, intent, 1);
    }

    /**
     * Same routing as invoke, with 113 passed to invokeToH5 as an additional argument.
     */
    public static void invokeWithFavoriteRequestCode(Activity activity, Deal entity) {
        // 需要跳转的native 返回
        if (jumpToNativeDetail(activity, entity)) {
            return;
        }

        /*统一scheme跳转详情*/
        if (jumpToNewDealDetailSchemeV2(activity,entity)){
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("deal", entity);
        H5InteractionUtil.invokeToH5(activity, null, intent, 1, 113);
    }

    /**
     * Opens the web view with only an id. There is no native or scheme routing here; the activity
     * then fetches the deal through getDealInfo.
     */
    public static void invokeWithDealId(Activity activity, String id) {
        Intent intent = new Intent();
        intent.putExtra("dealid", id);
        H5InteractionUtil.invokeToH5(activity, null, intent, 1);

    }

    /**
     * All four conditions must hold: the switch is on, the deal is present, it has a zid, and its
     * goods_type is of a native kind. Concatenating with "" turns goods_type into a String
     * whatever its declared type.
     */
    public static boolean jumpToNativeDetail(Activity activity, Deal deal) {
        if (Tao800Application.nativeDetailEnabled && deal != null && !CommonUtils2.isEmptyOrNull(deal.zid)
                && CommonUtils2.isNativeGoodsType("" + deal.goods_type)) {
            DealNavigator.INSTANCE.openNativeDetail(activity, deal.zid);
            return true;
        }
        return false;
    }

    // 拼接统一的详情页scheme并跳转
    public static boolean jumpToNewDealDetailSchemeV2(Activity activity, Deal deal) {
        if (deal != null) {
            StringBuilder builder = new StringBuilder("shopapp://m.shop.example/mid/zdetail?");
            if (!TextUtils.isEmpty(deal.id)) {
                builder.append("dealid=" + deal.id + "&");
            }
            if (!TextUtils.isEmpty(deal.zid)) {
                builder.append("zid=" + deal.zid + "&");
            }
            if (!TextUtils.isEmpty(deal.skuColorPropertyNum)) {
                builder.append("sku_color=" + deal.skuColorPropertyNum + "&");
            }
            String scheme = builder.toString();
            if (scheme.endsWith("&")) {
                scheme = scheme.substring(0, scheme.lastIndexOf("&"));
            }
            DetailOpenScheme.startFromScheme(activity,
                    Uri.parse(scheme.endsWith("?") ? scheme.substring(0, scheme.lastIndexOf("?")) : scheme));
            return true;
        }
        return false;
    }

    /**
     * The title argument is parsed as ShareInfo input and replaces mShareInfo. The callback is
     * stored only when it is non-empty, so an earlier callback survives otherwise. When a deal is
     * present, its share image falls back to the main image URL. Parse errors are logged, and no
     * dialog opens.
     */
    public void openShareDialog(String title, String callBackMethod) {
        if (!CommonUtils2.isEmptyOrNull(callBackMethod)) {
            mCallBackMethod = callBackMethod;
        }
        ShareInfo shareInfo;
        try {
            shareInfo = new ShareInfo(title);
            mShareInfo = shareInfo;
            if (mDeal != null) {
                ShareDealInfo shareDealInfo = new ShareDealInfo(mDeal.id, mDeal.title, mDeal.shortTitle, mDeal.price, mDeal.list_price, mDeal.share_url,
                        (TextUtils.isEmpty(mDeal.imageShare) ? mDeal.getImageUrl() : mDeal.imageShare),
                        mDeal.isBaoYou, mDeal.brand_product_type);
                new ShareDialog2(this, shareDealInfo, shareInfo, shareInfo.shareType, shareInfo.shareMethodIds()).show();
            } else {
                new ShareDialog2(this, null, shareInfo, shareInfo.shareType, shareInfo.shareMethodIds()).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty data ends the call without storing the callback. Otherwise the options dialog is built
     * from the data by the shared helper.
     */
    public void openShareDialogv2(String dataSource, String callBackMethod) {
        if (CommonUtils2.isEmptyOrNull(dataSource)) {
            return;
        }
        if (!CommonUtils2.isEmptyOrNull(callBackMethod)) {
            mCallBackMethod = callBackMethod;
        }
        unnamed.H5InteractionUtil.showOptionsDialog(dataSource, this);
    }

    @Override
    public void handleTitleBarEvent(int eTitleEvent) {
    }

    /**
     * This is the page's answer to the goback request sent by the back button. It acts only when
     * the page allows closing and a back press came first. The posted step closes a custom
     * full-screen view first, then steps back through web history, and finishes only when neither
     * is possible.
     */
    @Override
    public void isNeedCloseThisActivity(boolean isClose) {
        if (isClose && isBackClick) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (customView != null) {
                        hideCustomView();
                    } else if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }
        isBackClick = false;
    }

    // 分享结果回调
    @Override
    public void shareFailed() {
        if (!CommonUtils2.isEmptyOrNull(mCallBackMethod)) {
            nativeCallBackJs("1", mCallBackMethod);
        }
    }

    // 分享结果回调
    @Override
    public void shareSuccess() {
        if (!CommonUtils2.isEmptyOrNull(mCallBackMethod)) {
            nativeCallBackJs("0", mCallBackMethod);
        }
    }

    @Override
    public void handleNewTitleReceived(WebView view, String title) {
        if (!CommonUtils2.isEmptyOrNull(mTitleFromH5Params)) {
            return;
        }
        String newTitle = adjustTitle(title);
        mTitleText.setText(newTitle);
        LogUtil.debug("debugtag", "DealDetailWebViewActivity6_w3: handleNewTitleReceived " + "fixedTitle: " + newTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isLineProgressLoading = true;
        isInitDealError = false;
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_deal_detail_webview, false);
        initViews();
        setListenters();
        initListActivity(false);
        initExtra();
        initMoreLayout();
        if (mShareResultReceiver == null) {
            mShareResultReceiver = new ShareResultReceiver();
        }
        mShareResultReceiver.register(this);
        mShareResultReceiver.setListener(this);
        if (isShopDetail) {
            setPageName("shop");
            setPageId("shop");
        } else {
            setPageName("detai");
            setPageId("detai");
        }
        EventBus.getDefault().register(this);
        moreLayoutShowAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_deal_detail_pop_show);
        moreLayoutGoneAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_deal_detail_pop_hidden);
    }

    /**
     * The menu has four items: messages, home, footprint and error report. Shop mode hides the
     * last two. Every click closes the menu first, then logs under the "shop_" or "detai_" page
     * id.
     */
    public void initMoreLayout() {
        if (isShopDetail) {
            findViewById(R.id.more_layout_3).setVisibility(View.GONE);
            findViewById(R.id.more_layout_4).setVisibility(View.GONE);
        } else {
            ((ImageView) findViewById(R.id.more_layout_3_img)).setImageResource(R.drawable.ic_deal_detail_more_layout_foot);
            ((TextView) findViewById(R.id.more_layout_3_tv)).setText("足迹");
            findViewById(R.id.more_layout_4).setVisibility(View.VISIBLE);
        }

        if (unReadMshNum <= 0) {
            findViewById(R.id.more_layout_1_red_point).setVisibility(View.GONE);
        } else {
            findViewById(R.id.more_layout_1_red_point).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.more_layout_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMoreLayout(false);
                // A logged-in user opens the message center under 186. Otherwise login runs under
                // 161, and that result reloads the page and then opens the message center.
                if (Tao800Application.isUserActive()) {
                    UserMessageCenterActivity.invoke(DealDetailWebViewActivity6_w3.this, 186);
                } else {
                    SchemeHelper.login(DealDetailWebViewActivity6_w3.this, 161);
                }
                if (isShopDetail) {
                    ExposeTracker2.logClick("shop", "shop_" + mShopImBusId, "titlebar", "2", "mymessage");
                } else {
                    // Navigation has already started, so a deal with no id only skips the click
                    // log.
                    if (mDeal == null || mDeal.id == null) {
                        return;
                    }
                    ExposeTracker2.logClick("detai", "detai_" + mDeal.id, "titlebar", "2", "mymessage");
                }
            }
        });
        findViewById(R.id.more_layout_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMoreLayout(false);
                if (isShopDetail) {
                    ExposeTracker2.logClick("shop", "shop_" + mShopImBusId, "titlebar", "3", "home");
                } else if (mDeal != null && mDeal.id != null) {
                    ExposeTracker2.logClick("detai", "detai_" + mDeal.id, "titlebar", "3", "home");
                }
                MainActivity.invoke(DealDetailWebViewActivity6_w3.this);
                finish();
            }
        });
        findViewById(R.id.more_layout_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMoreLayout(false);
                if (!isShopDetail) {
                    BrowseHistoryActivity.invoke(DealDetailWebViewActivity6_w3.this);
                    if (mDeal == null || mDeal.id == null) {
                        return;
                    }
                    ExposeTracker2.logClick("detai", "detai_" + mDeal.id, "titlebar", "4", "footprint");
                }
            }
        });
        // Logs the click only when the deal has an id, then opens the error report with the deal's
        // id, type, short title and image.
        findViewById(R.id.more_layout_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMoreLayout(false);
                if (mDeal != null && mDeal.id != null) {
                    ExposeTracker2.logClick("detai", "detai_" + mDeal.id, "titlebar", "5", "errorcheck");
                }
                ErrorReporter.report(DealDetailWebViewActivity6_w3.this, mDeal.id, mDeal.deal_type, mDeal.shortTitle, mDeal.imageFinal);
            }
        });
    }

    /**
     * Keeps the title-bar red point and the menu's message red point in step, both driven by
     * unReadMshNum.
     */
    private void initTitleMoreLayoutRedPoint() {
        if (unReadMshNum > 0) {
            titleMoreLayoutRedPoint.setVisibility(View.VISIBLE);
            findViewById(R.id.more_layout_1_red_point).setVisibility(View.VISIBLE);
        } else {
            titleMoreLayoutRedPoint.setVisibility(View.GONE);
            findViewById(R.id.more_layout_1_red_point).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mShareResultReceiver != null) {
            mShareResultReceiver.unregister(this);
        }
        EventBus.getDefault().unregister(this);
        System.gc();
    }

    @Override
    public void finish() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (isFromSellTip || isFromScheme && isGoHomeAfterBack) {
            MainActivity.invoke(this);
        }
        super.finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mDisplayCallBackMethod != null) {
            nativeCallBackJs(mDisplayCallBackMethod);
        }
        if (isNeedRefresh) {
            mWebView.reload();
        }
    }

    @Override
    public void onAgainRefresh() {
        getDealInfo();
    }

    @Override
    public void onBackPressed() {
        if (mMoreLayoutBase.getVisibility() == View.VISIBLE) {
            setMoreLayout(false);
            return;
        }
        super.onBackPressed();
        if (isInitDealError) {
            finish();
        }
        isBackClick = true;
        nativeCallBackJs("$.calljs.goback");
    }

    /**
     * 未读消息数变化时刷新红点
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(IntBox data) {
        if (null == titleMoreLayoutRedPoint) {
            return;
        }
        unReadMshNum = data.getValue();
        titleMoreLayoutRedPoint.post(new Runnable() {
            @Override
            public void run() {
                initTitleMoreLayoutRedPoint();
            }
        });
    }

    /**
     * Filled by pageinfo; the share button in shop mode opens a dialog only once this URL is
     * known.
     */
    public String mShopShareUrl;
    public String mShopShareTitle;


    /**
     * Used after the login requested under 177, and does nothing until a seller id is known.
     */
    private void moreLayoutImBtnJumpToIm() {
        if (CommonUtils2.isEmptyOrNull(mShopImBusId)) {
            return;
        }
        IMUtils.invokeSellerByGroup(this, mShopImBusId);
    }

    /**
     * Showing makes the layout visible before animating it in. Hiding starts the exit animation
     * and then sets GONE.
     */
    public void setMoreLayout(boolean showMoreLayout) {
        if (showMoreLayout) {
            mMoreLayoutBase.setVisibility(View.VISIBLE);
            mMoreLayoutBase.startAnimation(moreLayoutShowAnimation);
        } else {
            mMoreLayoutBase.startAnimation(moreLayoutGoneAnimation);
            mMoreLayoutBase.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Does what onBackPressed does, minus the more-menu check and the base back handling:
            // finish on a failed load, then ask the page to go back.
            case R.id.backward_down:
                if (isInitDealError) {
                    finish();
                }
                isBackClick = true;
                nativeCallBackJs("$.calljs.goback");
                break;
            case R.id.more_layout:
                setMoreLayout(false);
                break;
            // Shop mode opens the slide-in menu, while deal mode opens DealMoreDialog, but only
            // when the deal has an id.
            case R.id.layer_more_button:
                if (isShopDetail) {
                    setMoreLayout(true);
                    break;
                }
                if (mDeal != null && mDeal.id != null) {
                    String dealID = mDeal.id;
                    DealMoreDialog more_dialog = new DealMoreDialog(this, dealID);
                    more_dialog.show();
                }
                break;
            // Shop mode needs both the share URL from pageinfo and loaded share content. It then
            // overwrites the shared mShareInfo's URL, title (when given) and images, and opens
            // type 13. Deal mode opens type 33 and falls back to SortOrder.sortIndexes while share
            // content has not arrived.
            case R.id.tab_share_button:
                if (isShopDetail) {
                    if (!CommonUtils2.isEmptyOrNull(mShopShareUrl) && mShareInfo != null) {
                        mShareInfo.outUrl = mShopShareUrl;
                        if (!CommonUtils2.isEmptyOrNull(mShopShareTitle)) {
                            mShareInfo.title = mShopShareTitle;
                        }
                        mShareInfo.smallPic = "http://img.shop.example/ms/h5/dist/img/seller/share.jpg";
                        mShareInfo.bigPic = "http://img.shop.example/imagev2/wxyy/600x600.b901f844ea0dc6b7cfc1106b0cf19a9d.jpg";
                        new ShareDialog2(this, null, mShareInfo, 13, mShareInfo == null ? SortOrder.sortIndexes : mShareInfo.shareMethodIds()).show();
                    }
                    break;
                } else if (mDeal != null) {
                    ShareDealInfo deal = new ShareDealInfo(mDeal.id, mDeal.title, mDeal.shortTitle, mDeal.price, mDeal.list_price, mDeal.share_url,
                            (TextUtils.isEmpty(mDeal.imageShare) ? mDeal.getImageUrl() : mDeal.imageShare),
                            mDeal.isBaoYou, mDeal.brand_product_type);
                    new ShareDialog2(this, deal, mShareInfo, 33, mShareInfo == null ? SortOrder.sortIndexes : mShareInfo.shareMethodIds()).show();
                }
                break;
            case R.id.tv_close_all:
                if (!isFinishing()) {
                    finish();
                }
                break;
            // Ids not handled here go to the base class.
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Request code 143 makes the result reload the URL returned by the opened page, or the current
     * one.
     */
    public void loadpage(String loadInfo, String callBackMethod) {
        super.loadpage(loadInfo, callBackMethod, 143);
    }

    /**
     * Each wallet call passes a channel name and a result action to OrderPayResultReceiever.pay,
     * and sends the status it reports back to the page's callback.
     */
    public void ali_pay(String alipayInfo, String callBackMethod) {
        OrderPayResultReceiever.pay(this, "alipay", "app_pay_status_flag", alipayInfo, status -> nativeCallBackJs(status, callBackMethod));
    }

    public void qq_pay(String qqpayInfo, String callBackMethod) {
        OrderPayResultReceiever.pay(this, "tenpay", "com.tencent.qq.payResult.action", qqpayInfo, status -> nativeCallBackJs(status, callBackMethod));
    }

    public void union_pay(String unionInfo, String callBackMethod) {
        // Kept as well, because onActivityResult also answers this callback from a "pay_result"
        // extra.
        mUniPayCallBackMethod = callBackMethod;
        OrderPayResultReceiever.pay(this, "unionpay", "unionpay", unionInfo, status -> nativeCallBackJs(status, callBackMethod));
    }

    public void weixin_pay(String weixinInfo, String callBackMethod) {
        OrderPayResultReceiever.pay(this, "weixinpay", "com.tencent.mm.payResult.action", weixinInfo, status -> nativeCallBackJs(status, callBackMethod));
    }

    public String mAliPayCallBackMethod;
    public String mTencentCallBackMethod;
    public String mUniPayCallBackMethod;
    public String mWXPayCallBackMethod;

    public void registerAliPayReceiver() {

    }

    public void registerWXPayReceiver() {

    }

    public void registerTencentPayReceiver() {

    }

    /**
     * Builds a reminder Deal only when id, begin_time and expire_time are all present. Brand ids
     * get a "brand" prefix, so id "77" becomes "brand77". A set command first removes any existing
     * tip quietly when isBeginTimeChanged is false, then adds it. A cancel command answers "1"
     * without removing when isBeginTimeChanged is true. An empty callback ends the call before
     * parsing.
     */
    private void setAlarm(final String msg, final String callBackMethod, boolean isbrand) {
        if (StringUtil.isEmptyString(callBackMethod)) {
            return;
        }
        LogUtil.d("-------------json------------" + msg + "---method = " + callBackMethod);
        try {
            JsonObjectWrapper jsonWrapper = new JsonObjectWrapper(msg);
            String cmd = jsonWrapper.optString("cmd");
            Deal tip = null;
            int oos = jsonWrapper.optInt("oos");
            String id = jsonWrapper.optString("id");
            String beginTime = jsonWrapper.optString("begin_time");
            String expireTime = jsonWrapper.optString("expire_time");
            if (!StringUtil.isEmptyString(id) && (!StringUtil.isEmptyString(beginTime)) && !StringUtil.isEmptyString(expireTime)) {
                tip = new Deal();
                if (isbrand) {
                    tip.id = "brand" + id;
                } else {
                    tip.id = id;
                }
                tip.oos = oos;
                tip.expire_time = expireTime;
                tip.begin_time = beginTime;
            }
            if (tip != null && !StringUtil.isEmptyString(cmd)) {
                if ("set_alarm".equals(cmd) || "set_brand_alarm".equals(cmd)) {
                    if (!SellTipHelper2.isBeginTimeChanged(tip.id, tip.begin_time)) {
                        tipCancleAction(tip, "");
                    }
                    tipAction(tip, callBackMethod);
                } else if ("cancel_alarm".equals(cmd) || "cancel_brand_alarm".equals(cmd)) {
                    if (SellTipHelper2.isBeginTimeChanged(tip.id, tip.begin_time)) {
                        nativeCallBackJs("1", callBackMethod);
                        return;
                    }
                    tipCancleAction(tip, callBackMethod);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no callback the tip is removed silently. Otherwise the page gets "1" when removeDeal
     * reports true and "0" when it reports false.
     */
    private void tipCancleAction(Deal deal, final String callBackMethod) {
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

    /**
     * Logs a "clock" event tagged "d:" plus the deal id before adding the reminder.
     */
    private void tipAction(final Deal deal, final String callBackMethod) {
        Analytics.onEvent(this, "clock", "d:" + deal.id);
        showNotificationStateDialog(deal, callBackMethod);
    }

    /**
     * 通知被关闭时先弹出开启通知的对话框，否则直接设置提醒
     *
     * @param deal
     * @param callBackMethod
     */
    private void showNotificationStateDialog(final Deal deal, final String callBackMethod) {
        final boolean isPushclose = PushDialogUtil.isNotificationDisabled(getBaseContext(), false);
        if (isPushclose) {
            notifyNotificationStateDialog(deal, callBackMethod);
        } else {
            showNativeToast(deal, callBackMethod);
        }
    }

    /**
     * If the user makes the dialog's choice, the deal and callback travel in a Message to handler,
     * which adds the reminder.
     */
    private void notifyNotificationStateDialog(final Deal deal, final String callBackMethod) {
        //是否打开通知栏对话框
        ChoiceDialog2 choiceDialog = new ChoiceDialog2(this);
        choiceDialog.setChoiceListener(new ChoiceDialog2.ChoiceListener() {
            @Override
            public void onChoice() {
                Message msg = Message.obtain();
                msg.what = SHOW_NATIVE_TOAST;
                msg.obj = deal;
                Bundle data = new Bundle();
                data.putString("callBackMethod", callBackMethod);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        });
        choiceDialog.show();
    }

    /**
     * Adds the reminder. On success it broadcasts the change for this id and answers "1"; on
     * failure it answers "0".
     */
    private void showNativeToast(Deal deal, String callBackMethod) {
        boolean isSuccess = SellTipHelper2.addSellTip(deal);
        if (isSuccess) {
            SellTipHelper2.notifySellTipChanged(deal.id);
            nativeCallBackJs("1", callBackMethod);
        } else {
            nativeCallBackJs("0", callBackMethod);
        }
    }

    /**
     * A Handler created without a Looper binds to the thread that builds the activity, so
     * handleMessage runs on the main thread.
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

    private void showNativeToastAfterChosen(Message msg) {
        showNativeToast((Deal) msg.obj, msg.getData().getString("callBackMethod"));
    }

    /**
     * Deal reminder with the plain id; set_brand_alarm below prefixes the id with "brand".
     */
    public void set_alarm(String msg, final String callBackMethod) {
        setAlarm(msg, callBackMethod, false);
    }

    public void set_brand_alarm(String msg, String callBackMethod) {
        setAlarm(msg, callBackMethod, true);
    }

    // 选图成功后的回调
    public String mPicSuccessGetCallBackMethod;

    /**
     * Needs both the JSON and the callback. The picture limit comes from "count" and defaults to
     * 5; it caps only the album picker.
     */
    public void open_cameraWidget(String msg, String callBackMethod) {
        LogUtil.d("json2222 = " + msg + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(msg) && !StringUtil.isNullString(callBackMethod)) {
                JsonObjectWrapper pObject = new JsonObjectWrapper(msg);
                int count = pObject.optInt("count", 5);
                mPicSuccessGetCallBackMethod = callBackMethod;
                showLoadPictureDialog(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the previous capture before the chooser opens, so a cancelled capture cannot be
     * mistaken for a new one. runOnUiThread makes the dialog open on the UI thread.
     */
    public void showLoadPictureDialog(final int maxNum) {
        mCaptureFile = null;
        mBitmap = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                popupImageChooser(maxNum);
            }
        });
    }

    /**
     * "imgmark" holds marks joined by "|", and the pipe is escaped because split takes a regex.
     * For "thumbpic1|thumbpic2", each mark's path is looked up in upLoadPicMap. The picture is
     * loaded, compressed, saved as an indexed file (0, then 1) and uploaded with source=replay.
     * All tasks share one UploadTaskCounter. Marks that are empty, or an empty api_url, are
     * skipped.
     */
    public void start_upload(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(json)) {

                JsonObjectWrapper pObject = new JsonObjectWrapper(json);
                String api_url = pObject.optString("api_url");
                String imgmark = pObject.optString("imgmark");
                String[] arrayList;
                if (imgmark.contains("|")) {
                    arrayList = imgmark.split("\\|");
                } else {
                    arrayList = new String[]{imgmark};
                }

                int length = arrayList.length;
                Uri inputUri;
                File saveFile;

                // The same value goes both to the scaled load and to the compression call.
                int quality = 750;
                UploadTaskCounter taskCounter = new UploadTaskCounter(arrayList);
                for (int i = 0; i < length; i++) {

                    if (StringUtil.isEmptyString(api_url) || StringUtil.isEmptyString(arrayList[i])) {
                        continue;
                    }
                    String inputPath = upLoadPicMap.get(arrayList[i]);
                    // Gallery entries may be remote URLs; local paths are turned into a file Uri.
                    if (inputPath.startsWith("http")) {
                        inputUri = Uri.parse(inputPath);
                    } else {
                        inputUri = PermissionChecker.getFileUri(new File(inputPath));
                    }
                    saveFile = new File(ImageUploader.uploadDir, ImageUploader.createIndexedImageFileName(i));
                    Bitmap bitmap = ImageUtils.loadScaledBitmap(getContentResolver(), inputUri, quality);

                    int cQuality = quality;
                    byte[] data = ImageUtils.compressBitmapWithDefaultLimit(bitmap, cQuality);
                    ImageUtils.saveBitmapToFile(BitmapFactory.decodeByteArray(data, 0, data.length), saveFile);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("source", "replay");
                    ImageUploader.uploadFileInBackground(api_url, params, saveFile, arrayList[i],
                            callBackMethod, this, taskCounter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "url" field of the JSON outside the app; an empty or missing url does nothing.
     */
    public void open_browser(String apiurl, String callBackMethod) {
        LogUtil.d("json2222 = " + apiurl + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(apiurl)) {
                JsonObjectWrapper pObject = new JsonObjectWrapper(apiurl);
                String url = "";
                if (pObject.has("url")) {
                    url = pObject.optString("url");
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
    public void login(String msg, String callBackMethod) {
        LogUtil.d("json2222 = " + msg + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(msg)) {
                JsonObjectWrapper pObject = new JsonObjectWrapper(msg);
                if (pObject.has("isreload")) {
                    isReload = pObject.optString("isreload");
                }
                if (pObject.has("url")) {
                    mLoadUrl = pObject.optString("url");
                }
                AccountCleaner.reset(null);
                SchemeHelper.login(this, SchemeHelper.getLoginParamsIntent(msg), GO_TO_ORDER_DETAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinishedCallBack(WebView webView, String url) {
        if (!webView.canGoBack()) {
            mTvCloseAll.setVisibility(View.GONE);
            mShareDeal.setVisibility(View.VISIBLE);
            if (mIconMoney != null && mIconMoney.getVisibility() == View.INVISIBLE) {
                mIconMoney.setVisibility(View.VISIBLE);
            }
        } else {
            mTvCloseAll.setVisibility(View.VISIBLE);
            mShareDeal.setVisibility(View.GONE);
            if (mIconMoney != null && mIconMoney.getVisibility() == View.VISIBLE) {
                mIconMoney.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Reloads the address page URL stored by the base class, with its cookie.
                case 6:
                    if (!StringUtil.isNullString(reloadAddressUrl)) {
                        mCurrentUrl = reloadAddressUrl;
                        mWebView.setPassportCookie(mCurrentUrl);
                        mWebView.loadUrlOrExternal(mCurrentUrl);
                    }
                    break;
                // Sends the returned unread count to EventBus; -1 when missing, which hides the
                // red points.
                case 186:
                    if (data != null) {
                        EventBus.getDefault().post(new IntBox(data.getIntExtra("unreadCounts", -1)));
                    }
                    break;
                // "true" opens the stored URL in a common web view under 143 and reloads this
                // page; "false" only reloads.
                case GO_TO_ORDER_DETAIL:
                    if ("true".equals(isReload)) {
                        if (!StringUtil.isNullString(mCurrentUrl)) {
                            mWebView.setPassportCookie(mCurrentUrl);
                        }
                        DealCommonWebViewActivity6_w3.invoke(this, mLoadUrl, 143);
                        mWebView.reload();
                    } else if ("false".equals(isReload)) {
                        if (!StringUtil.isNullString(mCurrentUrl)) {
                            mWebView.setPassportCookie(mCurrentUrl);
                        }
                        mWebView.reload();
                    }
                    break;
                // The mark number is the map size plus one, so with an empty map the photo becomes
                // "thumbpic1" and the page gets {"imgmark":"thumbpic1"}.
                case 3023: {
                    upLoadPicMap.put("thumbpic" + (upLoadPicMap.size() + 1), mCaptureFile.getAbsolutePath());
                    if (!StringUtil.isEmptyString(mPicSuccessGetCallBackMethod)) {
                        RequestParams4 params = new RequestParams4();
                        params.put("imgmark","thumbpic"+upLoadPicMap.size());
                        nativeCallBackJs(NetworkUtils.toJson(params.getParamsMap()), mPicSuccessGetCallBackMethod);
                    }

                    break;
                }
                // Marks continue from the current map size. With one entry already stored, two
                // picked pictures become "thumbpic2" and "thumbpic3", and the page receives
                // "thumbpic2|thumbpic3".
                case 3021: {
                    List<String> picPaths = data.getStringArrayListExtra("select_result");
                    StringBuilder imgMarks = new StringBuilder();
                    for (int i = 0, length = picPaths.size(); i < length; i++) {
                        upLoadPicMap.put("thumbpic" + (upLoadPicMap.size() + 1), picPaths.get(i));
                        if (i >= 1) {
                            imgMarks.append("|");
                        }
                        imgMarks.append("thumbpic" + upLoadPicMap.size());
                    }
                    if (!StringUtil.isEmptyString(mPicSuccessGetCallBackMethod)
                            && !CommonUtils2.isEmptyOrNull(imgMarks.toString())) {
                        RequestParams4 params = new RequestParams4();
                        params.put("imgmark",imgMarks.toString());
                        nativeCallBackJs(NetworkUtils.toJson(params.getParamsMap()), mPicSuccessGetCallBackMethod);
                    }

                    break;
                }
                case Comm_Login:
                    if (!StringUtil.isNullString(mCurrentUrl)) {
                        mWebView.setPassportCookie(mCurrentUrl);
                    }
                    mWebView.reload();
                    break;
                // After login the page reloads, then opens seller IM if a seller id is known.
                case 177:
                    if (!StringUtil.isNullString(mCurrentUrl)) {
                        mWebView.setPassportCookie(mCurrentUrl);
                    }
                    mWebView.reload();
                    moreLayoutImBtnJumpToIm();
                    break;
                case 116:
                    sendContactDataToH5(data);
                    break;
                // A null address keeps the previous addressId in the reload URL.
                case 140: {
                    ReceiveAddressInfo addressInfo = (ReceiveAddressInfo) data.getSerializableExtra("address");
                    mReceiveAddressInfo = addressInfo;
                    if (addressInfo != null) {
                        addressId = addressInfo.id;
                    }
                    if (!StringUtil.isNullString(reloadAddressUrl)) {
                        mCurrentUrl = reloadAddressUrl + "&address_id=" + addressId;
                        mWebView.setPassportCookie(mCurrentUrl);
                        mWebView.loadUrlOrExternal(mCurrentUrl);
                    }
                    break;
                }
                // Uses the URL the closed page returned, or keeps the current one, then reloads
                // it.
                case 143: {
                    String reurl = "";
                    if (data != null) {
                        reurl = data.getStringExtra("webview_url");
                    }
                    if (StringUtil.isNullString(reurl)) {
                        reurl = mCurrentUrl;
                    }
                    mCurrentUrl = reurl;
                    if (!StringUtil.isNullString(reurl)) {
                        mWebView.setPassportCookie(mCurrentUrl);
                        reLoad(mCurrentUrl, false);
                    }
                    break;
                }
                // Resumes the sale reminder parked by sale_reminder before its login.
                case 213:
                    setSaleReminder(jsonFromH5, mCallBackMethod);
                    break;
                case 178:
                    if (!StringUtil.isNullString(mCurrentUrl)) {
                        mWebView.setPassportCookie(mCurrentUrl);
                    }
                    mWebView.reload();
                    SchemeHelper.startFromAllScheme(this, "shopapp://m.shop.example/mid/cart/home");
                    break;
                // Result of bind_phone. "true" opens the stored URL and reloads this page; any
                // other value reloads the current URL.
                case 179:
                    if ("true".equals(isReload)) {
                        if (!StringUtil.isNullString(mCurrentUrl)) {
                            mWebView.setPassportCookie(mCurrentUrl);
                        }
                        DealCommonWebViewActivity6_w3.invoke(this, mLoadUrl);
                        mWebView.reload();
                    } else {
                        if (!StringUtil.isNullString(mCurrentUrl)) {
                            mWebView.setPassportCookie(mCurrentUrl);
                        }
                        reLoad(mCurrentUrl, false);
                    }
                    break;
                case 161:
                    if (!StringUtil.isNullString(mCurrentUrl)) {
                        mWebView.setPassportCookie(mCurrentUrl);
                    }
                    mWebView.reload();
                    UserMessageCenterActivity.invoke(this, 186);
                    break;
                // A result Intent carries the scan text; without one, the page gets the failure
                // payload.
                case 187:
                    if (data != null) {
                        nativeCallBackJs(H5InteractionUtil.getScanResutReturnToH5(Boolean.TRUE,
                                data.getStringExtra(ConfigKeys.KEY_SCAN_RESULT)), mCallBackMethod);
                        break;
                    }
                    nativeCallBackJs(H5InteractionUtil.getScanResutReturnToH5(Boolean.FALSE, ""), mCallBackMethod);
                    break;
                case 188:
                    unnamed.H5InteractionUtil.handleFavoriteCommand(jsonFromH5, mCallBackMethod, this, mWebView);
                    break;
                // After login the page reloads, then the IM call parked by open_imv2 runs again.
                case 162:
                    if (!StringUtil.isNullString(mCurrentUrl)) {
                        mWebView.setPassportCookie(mCurrentUrl);
                    }
                    reLoad(mCurrentUrl, false);
                    super.open_imv2(imJson, imCallbackMethod);
                    break;
                // Answers {"status": <code>, "data": {"vid": <id>}}, with status defaulting to 1.
                // If building the JSON fails, an empty string is sent.
                case 4097:
                    if (data != null) {
                        int video_status = data.getIntExtra("video_capture_status", 1);
                        String videoId = data.getStringExtra("video_id");
                        mVideoPath = data.getStringExtra("video_path");
                        mVideoThumbnailPath = data.getStringExtra("thumb_path");
                        RequestParams4 paramss = new RequestParams4();
                        RequestParams4 datas = new RequestParams4();
                        datas.put("vid",videoId);

                        paramss.putInt("status", video_status);
                        paramss.put("data",NetworkUtils.mapToJson(datas.getParamsMap()));

                        String result = "";
                        try {
                            JsonObjectWrapper jObjc = new JsonObjectWrapper();
                            JsonObjectWrapper jData = new JsonObjectWrapper();
                            jData.put("vid", videoId);
                            jObjc.put("status", video_status);
                            jObjc.put("data", jData);
                            result = jObjc.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        nativeCallBackJs(result, mCapturedVideoCallbackMethod);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A cancelled camera capture deletes the empty target file.
            if (requestCode == 3023 && mCaptureFile != null && mCaptureFile.exists()) {
                mCaptureFile.delete();
            }
            mBitmap = null;
            if (requestCode == 187) {
                nativeCallBackJs(H5InteractionUtil.getScanResutReturnToH5(Boolean.FALSE, ""), mCallBackMethod);
            }
        }
        // "success" answers {"status":"success"} and "fail" or "cancel" answers {"status":"fail"},
        // ignoring case. Any other value, or no stored union-pay callback, sends nothing.
        if (data != null && data.getExtras() != null) {
            String pay_result = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(pay_result)) {
                if (pay_result.equalsIgnoreCase("success")) {
                    if (!StringUtil.isNullString(mUniPayCallBackMethod)) {
                        nativeCallBackJs("{\"status\":\"success\"}", mUniPayCallBackMethod);
                    }
                } else if (pay_result.equalsIgnoreCase("fail") || pay_result.equalsIgnoreCase("cancel")) {
                    if (!StringUtil.isNullString(mUniPayCallBackMethod)) {
                        nativeCallBackJs("{\"status\":\"fail\"}", mUniPayCallBackMethod);
                    }
                }
            }
        }
    }

    @Override
    public void refresh(String status, String callBackMethod) {
        super.refresh(status, callBackMethod);
        if (!StringUtil.isNullString(status)) {
            try {
                JsonObjectWrapper pObject = new JsonObjectWrapper(status);
                if (pObject.has("status")) {
                    isNeedRefresh = pObject.optBoolean("status");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void back_reload(String url, String callBackMethod) {
        LogUtil.d("back_reload---json == " + url + "----callBackMethod == " + callBackMethod);
        if (!StringUtil.isNullString(url)) {
            try {
                JsonObjectWrapper pr = new JsonObjectWrapper(url);
                if (pr.has("url")) {
                    backReloadUrl = pr.optString("url");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isBackReload = true;
    }

    /**
     * Parks "isreload" and "url" the same way login does, then opens account binding under 179.
     */
    public void bind_phone(String msg, String callBackMethod) {
        LogUtil.d("json2222 = " + msg + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNullString(msg)) {
                JsonObjectWrapper pObject = new JsonObjectWrapper(msg);
                if (pObject.has("isreload")) {
                    isReload = pObject.optString("isreload");
                }
                if (pObject.has("url")) {
                    mLoadUrl = pObject.optString("url");
                }
                AccountNavigator.navigateToAccountBind(this, "account_bind", 179);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void issupport_scheme(final String apiurl, String callBackMethod) {
        unnamed.H5InteractionUtil.checkSchemeSupported(apiurl, callBackMethod, this, mWebView);
    }

    @Override
    public void to_detail(String apiurl, String callBackMethod) {
        super.to_detail(apiurl, callBackMethod);
    }

    @Override
    public void view_didappear(String url, String callBackMethod) {
        super.view_didappear(url, callBackMethod);
    }

    public void refreshv2(String url, String callBackMethod) {
        unnamed.H5InteractionUtil.notifyPtypeChanged(this, url);
    }

    /**
     * Stores the callback for the 187 scan result, which answers it on success, failure or cancel.
     */
    public void rich_scan(String clientParams, String callBackMethod) {
        if (!CommonUtils2.isEmptyOrNull(callBackMethod)) {
            mCallBackMethod = callBackMethod;
        }
        CaptureActivity.invokeFromH5(this);
    }

    @Override
    public void to_detailv2(String loadCommand, String callBackMethod) {
        super.to_detailv2(loadCommand, callBackMethod);
    }

    @Override
    public void get_cart_num(String cartParams, final String callBackMethod) {
        super.get_cart_num(cartParams, callBackMethod);
    }

    @Override
    public void set_title(String titleParams, String callBackMethod) {
        try {
            if (!StringUtil.isNullString(titleParams)) {
                final JsonObjectWrapper pObject = new JsonObjectWrapper(titleParams);
                if (pObject.has("title")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTitleFromH5Params = pObject.optString("title");
                            if (mTitleFromH5Params.length() > 20) {
                                mTitleFromH5Params = mTitleFromH5Params.substring(0, 20);
                                mTitleFromH5Params += "...";
                            }
                            mTitleText.setText(mTitleFromH5Params);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goto_home(String params, String clientParams) {
        MainActivity.invoke(this, 0);
        finish();
    }

    @Override
    public void goto_brandlist(String msg, String callBackMethod) {
    }

    public void open_verify(String params, String clientParams) {
        unnamed.H5InteractionUtil.showAntiAttackDialog(this, params);
    }

    /**
     * Always replies with a "not supported" toast; no callback is sent.
     */
    public void open_video(String params, String clientParams) {
        CommonUtils2.showToast(this, "暂不支持播放视频！");
    }

    /**
     * For {"packages":["a.b","c.d"]} the page gets a map of each name to "true" or "false". Empty
     * input returns without calling back.
     */
    public void is_app_installed(String params, final String clientParams) {
        if (CommonUtils2.isEmptyOrNull(params)) {
            return;
        }
        try {
            JsonObjectWrapper job = new JsonObjectWrapper(params);
            JsonArrayWrapper jar = job.optJSONArray("packages");
            RequestParams4 data = new RequestParams4();
            for (int i = 0; i < jar.length(); i++) {
                isAppInstalled((String) jar.getValue(i), data);
            }
            String msg = NetworkUtils.toJson(data.getParamsMap());
            nativeCallBackJs(msg, clientParams);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * getPackageInfo throws when the package is not installed; the exception leaves appInfo null,
     * which records "false".
     */
    private void isAppInstalled(String packageText, RequestParams4 data) {
        PackageInfo appInfo = null;
        try {
            appInfo = getPackageManager().getPackageInfo(packageText, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (appInfo == null) {
            data.put(packageText, "false");
        } else {
            data.put(packageText, "true");
        }
    }

    /**
     * Copies the non-empty "content" field and shows a confirmation toast; an empty content field
     * does nothing.
     */
    public void set_clipboard(String params, final String clientParams) {
        try {
            if (!StringUtil.isEmptyString(params)) {
                JsonObjectWrapper pr = new JsonObjectWrapper(params);
                String msg = "";
                if (pr.has("content")) {
                    msg = pr.optString("content");
                }
                if (StringUtil.isEmptyString(msg)) {
                    return;
                }
                ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cbm.setText(msg);
                CommonUtils2.showToast(this, "邀请码复制成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void get_alarmdealdata(String params, final String clientParams) {
        super.get_alarmdealdata(params, clientParams);
    }

    @Override
    public void get_alarmbranddata(String params, final String clientParams) {
        super.get_alarmbranddata(params, clientParams);
    }

    @Override
    public void get_keywords_search_history(String params, String clientParams) {
        super.get_keywords_search_history(params,clientParams);
    }

    /**
     * 调用取消收藏后，取消设置提醒
     */
    public void cancel_reminder_after_canel_fav(String params, String clientParams) {
        if (CommonUtils2.isEmptyOrNull(params)) {
            return;
        }
        JsonObjectWrapper jsonObject = new JsonObjectWrapper(params);
        String id = jsonObject.optString("id");
        String beginTime = jsonObject.optString("begin_time");
        String goodsType = jsonObject.optString("goodsType");

        String tempId = id;
        if (TextUtils.isEmpty(goodsType) || goodsType.equals("0")) {
            tempId = id;
        } else {
            tempId = id + "_" + goodsType;
        }

        if (!TextUtils.isEmpty(beginTime) && DateUtil.isPast(beginTime)) {
            SellTipTable.getInstance().removeById(tempId);
            nativeCallBackJs(SellTipHelper2.buildResultJson(2,
                    "取消收藏"), clientParams);
        } else {
            if (SellTipHelper2.isBeginTimeChanged(tempId, beginTime)) {
                nativeCallBackJs(SellTipHelper2.buildResultJson(3,
                        "取消收藏"), clientParams);
                return;
            }
            SellTipData sellTipData = new SellTipData();
            sellTipData.id = id;
            sellTipData.begin_time = beginTime;
            sellTipData.isDeal = true;
            sellTipData.isShowToast = false;
            sellTipData.goodType = goodsType;
            SellTipHelper.cancelSellTip(null, sellTipData);
            nativeCallBackJs(SellTipHelper2.buildResultJson(1,
                    "已取消收藏和开卖提醒"), clientParams);
        }
    }

    /**
     * 设置提醒
     *
     * @param msg
     * @param callBackMethod
     */
    public void sale_reminder(final String msg, final String callBackMethod) {
        if (!Tao800Application.isUserActive()){
            this.jsonFromH5 = msg;
            this.mCallBackMethod = callBackMethod;
            SchemeHelper.login(this,213);
            return;
        }
        setSaleReminder(msg,callBackMethod);
    }

    /**
     * An empty "brandType" makes a deal reminder that carries goodsType; otherwise a brand
     * reminder, whose brandType stays at its default if parsing fails. The cmd maps set_deal to 0,
     * set_brand to 1, cancel_deal to 2 and cancel_brand to 3, and any other cmd does nothing.
     * Setting answers code 2 on success, 1 if only the reminder failed, and -1 if the favorite
     * failed. Cancelling answers code 5 only when it succeeds.
     */
    public void setSaleReminder(String msg, final String callBackMethod) {
        if (CommonUtils2.isEmptyOrNull(msg)) {
            return;
        }
        try {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(msg);
            String cmd = jsonObject.optString("cmd");
            String id = jsonObject.optString("id");
            String brandType = jsonObject.optString("brandType");
            String beginTime = jsonObject.optString("begin_time");
            String expireTime = jsonObject.optString("expire_time");
            String goods_type = jsonObject.optString("goodsType");
            String title = jsonObject.optString("title");

            SellTipData sellTipData = new SellTipData();
            sellTipData.id = id;
            if (TextUtils.isEmpty(brandType)) {
                sellTipData.isDeal = true;
                sellTipData.goodType = goods_type;
            } else {
                sellTipData.isDeal = false;
                try {
                    sellTipData.brandType = Integer.parseInt(brandType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sellTipData.expire_time = expireTime;
            sellTipData.begin_time = beginTime;
            sellTipData.shortTitle = title;
            sellTipData.isShowToast = false;

            int mode = -1;
            switch (cmd) {
                case "set_brand_alarm":
                    mode = 1;
                    break;
                case "cancel_brand_alarm":
                    mode = 3;
                    break;
                case "set_deal_alarm":
                    mode = 0;
                    break;
                case "cancel_deal_alarm":
                    mode = 2;
                    break;
            }
            switch (mode) {
                case 0:
                case 1:
                    SellTipHelper.setSellTip(this, sellTipData, new SellTipCallback() {


                        @Override
                        public void SellTipSuccess(String result) {
                            nativeCallBackJs(SellTipHelper2.buildResultJson(2,
                                    "已加入收藏，开抢前5分钟提醒你"), callBackMethod);
                        }

                        @Override
                        public void SellTipFailed() {
                            nativeCallBackJs(SellTipHelper2.buildResultJson(1,
                                    "已加入收藏，设置提醒失败"), callBackMethod);
                        }

                        @Override
                        public void favorSuccess(String msg) {
                            // 当前不使用
                        }

                        @Override
                        public void favorFailed() {
                            nativeCallBackJs(SellTipHelper2.buildResultJson(-1,
                                    "设置失败"), callBackMethod);
                        }
                    });
                    break;
                case 3:
                case 2:
                    if (SellTipHelper.cancelSellTip(this, sellTipData)) {
                        nativeCallBackJs(SellTipHelper2.buildResultJson(5,
                                "已取消提醒"), callBackMethod);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A logged-out user is sent to login under Comm_Login and the command is dropped; that result
     * only reloads the page. The favorite-changed flag is written before the JSON is read.
     */
    public void favorite(String msg, final String clientParams) {
        if (!Tao800Application.isUserActive()) {
            Intent intent = new Intent();
            intent.putExtra("fromWho", "FromDetai");
            SchemeHelper.login(this, intent, Comm_Login);
            return;
        }
        if (CommonUtils2.isEmptyOrNull(msg)) {
            return;
        }
        try {
            PreferenceUtil.putBoolean(ConfigKeys.KEY_FAVORITE_CHANGED, true);
            JsonObjectWrapper json = new JsonObjectWrapper(msg);
            String cmd = json.optString("cmd");
            if ("to_favorite".equals(cmd)) {
                favorDeal(clientParams);
            } else if ("cancel_favorite".equals(cmd)) {
                cancelFavorDeal(clientParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parks the JSON and callback for the 188 result when login is needed.
     */
    public void favoritev2(String msg, final String clientParams) {
        if (!Tao800Application.isUserActive()) {
            mCallBackMethod = clientParams;
            jsonFromH5 = msg;
            SchemeHelper.login(this, 188);
            return;
        }
        unnamed.H5InteractionUtil.handleFavoriteCommand(msg, clientParams, this, mWebView);
    }

    /**
     * Answers "1" when the deal id is in the stored favorite ids and "0" otherwise, including when
     * the user is not logged in.
     */
    public void getfav_status(String msg, String callBackMethod) {
        if (!Tao800Application.isUserActive()) {
            callBackFavor(false, callBackMethod);
            return;
        }
        if (CommonUtils2.isEmptyOrNull(callBackMethod)) {

            return;
        }
        if (Tao800Application.isUserActive()) {
            if (DealManager.getInstance().getFavoriteIds().contains(mDeal.id)) {
                callBackFavor(true, callBackMethod);
            } else {
                callBackFavor(false, callBackMethod);
            }
        } else {
            callBackFavor(false, callBackMethod);
        }
    }

    public void getfav_statusv2(String dataSource, String callBackMethod) {
        unnamed.H5InteractionUtil.checkFavoriteStatus(dataSource, callBackMethod, this, mWebView);
    }

    private void callBackFavor(boolean isFaved, String method) {
        if (CommonUtils2.isEmptyOrNull(method)) {
            return;
        }
        nativeCallBackJs(isFaved ? "1" : "0", method);
    }

    /**
     * Here "1" means the cancel request succeeded, not that the deal is still a favorite;
     * favorDeal uses the same success/failure mapping.
     */
    private void cancelFavorDeal(final String method) {
        DealManager.getInstance().cancelFavorite(this, mDeal.id, false, 1, new ResultCallback5() {
            @Override
            public void success(String value) {
                callBackFavor(true, method);
            }

            @Override
            public void failed() {
                callBackFavor(false, method);
            }
        });
    }

    private void favorDeal(final String method) {
        DealManager.getInstance().addFavorite(this, mDeal.id, false, 1, new ResultCallback5() {
            @Override
            public void success(String value) {
                callBackFavor(true, method);
            }

            @Override
            public void failed() {
                callBackFavor(false, method);
            }
        });

    }

    /**
     * These variants answer no script callback. On success they broadcast "favor_status_change"
     * for other screens.
     */
    private void cancelFavorDeal() {
        DealManager.getInstance().removeFavorite(this, mDeal.id, 1, new ResultCallback5() {
            @Override
            public void success(String value) {
                Intent intent = new Intent();
                intent.setAction("favor_status_change");
                Application.getInstance().sendBroadcast(intent);
            }

            @Override
            public void failed() {
            }
        });
    }

    private void favorDeal() {
        DealManager.getInstance().saveFavorite(this, mDeal.id, 1, new ResultCallback5() {
            @Override
            public void success(String value) {
                Intent intent = new Intent();
                intent.setAction("favor_status_change");
                Application.getInstance().sendBroadcast(intent);
            }

            @Override
            public void failed() {

            }
        });

    }

    @Override
    public void open_imv2(String msg, String clientParams) {
        LogUtil.d("json = " + msg + ",callBackMethod = " + clientParams);
        if (!Tao800Application.isUserActive()) {
            imJson = msg;
            imCallbackMethod = clientParams;
            SchemeHelper.login(this,162);
            return;
        }
        super.open_imv2(msg, clientParams);
    }


    /**
     * Several numbers open a single-choice dialog with the first preselected and answer the chosen
     * one. A single number answers straight away. No numbers shows a toast and sends nothing. A
     * read error answers with the failure payload.
     */
    private void sendContactDataToH5(final Intent data) {
        try {
            List<String> phonesList = ContactReader.readPhoneNumbers(this, data.getData());
            if (phonesList.size() > 1) {
                final String[] phonesArray = new String[phonesList.size()];
                phonesList.toArray(phonesArray);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择手机号:");
                builder.setSingleChoiceItems(phonesArray, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        nativeCallBackJs(H5InteractionUtil.getContactDataToH5(Boolean.TRUE, phonesArray[which]), mCallBackMethod);
                    }
                });
                builder.show();

            } else if (phonesList.size() == 1) {
                nativeCallBackJs(H5InteractionUtil.getContactDataToH5(Boolean.TRUE, phonesList.get(0)), mCallBackMethod);
            } else if (phonesList.size() < 1) {
                CommonUtils2.showToast(this, "请选择有手机号的联系人");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            nativeCallBackJs(H5InteractionUtil.getContactDataToH5(Boolean.FALSE, ""), mCallBackMethod);
        }
    }

    /**
     * Reads {"info":{"sellerid","title","share_url"}}. The seller id feeds IM and logging and, in
     * shop mode, the page id. The title and URL are used by the shop share button.
     */
    public void pageinfo(String params, String clientParams) {
        try {
            JsonObjectWrapper pr = new JsonObjectWrapper(params);
            if (pr.has("info")) {
                pr = pr.optJSONObject("info");
                if (pr.has("sellerid")) {
                    mShopImBusId = pr.optString("sellerid");
                    if (isShopDetail) {
                        setPageId("shop_" + mShopImBusId);
                    }
                }
                if (pr.has("title")) {
                    mShopShareTitle = pr.optString("title");
                }
                if (pr.has("share_url")) {
                    mShopShareUrl = pr.optString("share_url");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay_status(String json, String clientParams) {
        super.pay_status(json, clientParams);
    }

    @Override
    public void dialog(String message, String clientParams) {
        super.dialog(message, clientParams);
    }

    @Override
    public void dialogv2(String jsonString, final String clientParams) {
        super.dialogv2(jsonString,clientParams);
    }

    /**
     * A parse error counts as permission to close, so a malformed reply still lets the back press
     * finish.
     */
    public void isgoback(String msg, String clientParams) {
        try {
            JsonObjectWrapper pObject = new JsonObjectWrapper(msg);
            if (pObject.has("status")) {
                isNeedCloseThisActivity(pObject.optBoolean("status"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            isNeedCloseThisActivity(true);
        }
    }

    /**
     * Reads a JSON array and acts only on entries whose "type" is "1". "show" opens the popup when
     * it is not already shown, and "hide" closes it when it is; both run on the UI thread.
     */
    public void isShowNativeView(String jsonStr, String callBack) {
        try {
            if (!StringUtil.isNullString(jsonStr)) {

                JsonArrayWrapper arr = new JsonArrayWrapper(jsonStr);
                if (arr.length() <= 0) {
                    return;
                }
                int length = arr.length();
                for (int i = 0; i < length; i++) {
                    JsonObjectWrapper data = arr.getObjectOrEmpty(i);
                    if (data.has("type") && "1".equals(data.optString("type"))) {
                        if (data.has("isshow")) {
                            String isshow = data.optString("isshow");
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

    @Override
    public Object getDeal() {
        return mDeal;
    }

    @Override
    public void shop_favorite(String strFavoriteInfo, final String callBackMethod) {
        super.shop_favorite(strFavoriteInfo, callBackMethod);
    }

    @Override
    public void get_pay_isok(String strIsOK, final String clientParams) {
        super.get_pay_isok(strIsOK,clientParams);
    }

    /**
     * Like the other bare overrides here, it forwards its arguments unchanged to the base
     * implementation.
     */
    @Override
    public void get_allmethod(String params, final String clientParams) {
        super.get_allmethod(params, clientParams);
    }

    @Override
    public void get_nativeinfo(String params, final String clientParams) {
        super.get_nativeinfo(params, clientParams);
    }

    @Override
    public void network_status(String params, final String clientParams) {
        super.network_status(params, clientParams);
    }

    @Override
    public void get_pay_message(String strMessage, String clientParams) {
        super.get_pay_message(strMessage, clientParams);
    }

    @Override
    public void im_status(String params, String clientParams) {
        super.im_status(params, clientParams);
    }

    @Override
    public void goto_mobilerecharge(String params, String callBackMethod) {
        super.goto_mobilerecharge(params, callBackMethod);
    }

    @Override
    public void is_app_rooted(String clientParams, String callBackMethod) {
        super.is_app_rooted(clientParams, callBackMethod);
    }

    @Override
    public void update_real_name_auth_infor(String clientParams, String callBackMethod) {
        super.update_real_name_auth_infor(clientParams, callBackMethod);
    }

    @Override
    public void share_miniprogram(String a, String callBackMethod) {
        mCallBackMethod = callBackMethod;
        super.share_miniprogram(a, callBackMethod);
    }

    @Override
    public void getShuMengInfo(String clientParams, String callBackMethod) {
        super.getShuMengInfo(clientParams, callBackMethod);
    }

    @Override
    public void goback(String clientParams, String callBackMethod) {
        super.goback(clientParams, callBackMethod);
    }

    @Override
    public void tracklogs(String clientParams, String callBackMethod) {
        super.tracklogs(clientParams, callBackMethod);
    }


    @Override
    public void loadingbar(String clientParams, String callBackMethod) {
        super.loadingbar(clientParams, callBackMethod);
    }

    @Override
    public void toast(String clientParams, String callBackMethod) {
        super.toast(clientParams, callBackMethod);
    }

    public void set_notification(String clientParams, String callBackMethod) {
        unnamed.H5InteractionUtil.openLoginPage(this, clientParams);
    }

    @Override
    public void request_telephone_authority(String jsonData, String jsMethod) {
        super.request_telephone_authority(jsonData, jsMethod);
    }

    @Override
    public void upload_event(String mapDataJson, String method) {
        super.upload_event(mapDataJson, method);
    }

    @Override
    public void goto_systemset(String a, String callBackMethod) {
        super.goto_systemset(a, callBackMethod);
    }

    @Override
    public void destroy_history(String clientParams, String callBackMethod) {
        super.destroy_history(clientParams, callBackMethod);
    }

    @Override
    public void open_imagewidget(String clientParams, String callBackMethod) {
        super.open_imagewidget(clientParams, callBackMethod);
    }

    /**
     * Builds a Deal from the JSON and routes it through invoke(Activity, Deal); a parse failure is
     * logged and nothing opens.
     */
    public static void invoke(Activity act, String data, String from, String inType) {
        JsonObjectWrapper jsonObj = new JsonObjectWrapper(data);
        Deal deal;
        try {
            deal = new Deal(jsonObj);
            invoke(act, deal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
