/*
 * Hosts a web page in a CommonWebView and answers the bridge calls named in @InvokeLocal. Login,
 * payment, alarm, sharing and photo upload are handled here, and the other calls pass straight to
 * the base class. A bridge call usually stores its callBackMethod in a field, then starts an
 * activity or dialog. The result later arrives through onActivityResult, a broadcast receiver or a
 * listener, which sends a status string to the stored JS method via nativeCallBackJs. The page URL
 * comes from the launch intent or a scheme URI, and login, address and page results reload it
 * after setting the passport cookie for that URL.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.pay3.Pay3;
import com.fenlezo.framework.pay3.wxapi.WeiXinPay3;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapters.TakePictureAdapter;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.CommonWebView;
import com.fenlezo.tao800.components.ImageChooseDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.models.ShareInfo;
import com.fenlezo.tao800.receivers.PayResultReceiver;
import com.fenlezo.tao800.receivers.ShareResultReceiver;
import com.fenlezo.tao800.utils.ImgUtil;
import com.fenlezo.tao800.utils.SignSellTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.UploadImageUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部使用的webview
 */
@InvokeLocal(method = "login,weixin_pay,ali_pay,loadpage,toast,loadingbar,set_useraddress,user_rank,dialog,get_location,back_reload,get_pay_message,get_pay_isok,goto_home,network_status,open_browser,union_pay,set_alarm,openShareDialog,open_cameraWidget,start_upload,get_allmethod,isgoback,destroy_history,refresh,goto_speciallist,get_locationv2,dialogv2,get_nativeinfo,get_alarmdealdata,im_status,open_imv2,to_detail,view_didappear,open_imagewidget,goto_mobilerecharge,goto_brandlist,tracklogs")
public class DealCommonWebViewActivity6_w3 extends BaseShangChengWebViewActivity5_w2 implements ShareResultReceiver.ShareResultListener, PayResultReceiver.PayResultListener {
    public static final int Comm_Login = 1111;

    /**
     * JS method that receives the imgmark of a newly captured picture; set by open_cameraWidget
     * and read by getPicSuccess.
     */
    private String mPicSuccessGetCallBackMethod;
    // 微信支付
    private String mWXPayCallBackMethod;
    /**
     * 微信支付广播接收器
     */
    private WXPayResultReceiver mWXResultReceiver;

    /**
     * JS method for the ali_pay result, answered from payStatusChange.
     */
    private String mAliPayCallBackMethod;
    /**
     * JS method for the union_pay result, answered from the pay_result extra in onActivityResult.
     */
    private String mUniPayCallBackMethod;
    // 图片上传回调Method
    private String mPicUpLoadCallBackMethod;
    /**
     * JS method told the share outcome: "0" on success, "1" on failure.
     */
    private String mCallBackMethod;
    // 本地图片路径，以imgmark为键
    private HashMap<String, String> upLoadPicMap = new HashMap<String, String>(3);
    /**
     * Target file for a camera shot and also where the cropped picture is saved; replaced by
     * initPictureFile each time the user picks an option in the picture dialog.
     */
    private File mCaptureFile;
    /**
     * Set by onBackPressed and cleared by isNeedCloseThisActivity, so the page can only close the
     * activity in answer to a back press.
     */
    private boolean isBackClick = false;
    private ShareResultReceiver mShareResultReceiver;
    private PayResultReceiver mPayResultReceiver;
    private Boolean isLoadPic;
    //是否订单类型页面
    private boolean isOrderType;
    //记录支付是否成功
    private boolean isPaySuccess;

    //是否从schema首次跳转到登录页
    private boolean mNeedLoginFromScheme = false;

    /**
     * URL from the page's login call; after a successful login with isReload "true" it is opened
     * in a new instance of this activity.
     */
    private String mLoadUrl;
    /**
     * Holds the raw "isreload" string; only the exact value "true" triggers the open-new-page path
     * on request 155.
     */
    private String isReload;
    /**
     * Last decoded picture, kept until finish() recycles it.
     */
    private Bitmap mBitmap;
    private Pay3 mPay;

    /**
     * Guards registerWXPayReceiver and unRegisterWXPayReceiver so the receiver is registered at
     * most once and unregistered only if registered.
     */
    public boolean mWXRegisterReceiver;

    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initExtra must run before initView, because initView loads mCurrentUrl, which initExtra
        // fills from the intent.
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setView(R.layout.layer_deal_common_webview, false);
        initListActivity(false);
        initExtra();
        initView();
        // Order pages opened from a push need a session, so login is started with request 150;
        // onActivityResult reloads on success or closes the page on cancel.
        if (!StringUtil.isEmpty(mPushId) && !Session2.isLogin() && isOrderType) {
            UserLoginActivity.invoke(DealCommonWebViewActivity6_w3.this, 150);
        }

        // A scheme link with client_login=1 forces the same login step, also with request 150.
        if(mNeedLoginFromScheme && !Session2.isLogin()) {
            UserLoginActivity.invoke(DealCommonWebViewActivity6_w3.this, 150);
        }
        // Share and pay receivers are created once and registered for this activity; onDestroy
        // unregisters both.
        if (mShareResultReceiver == null) {
            mShareResultReceiver = new ShareResultReceiver();
        }
        mShareResultReceiver.registerShareResultReceiver(DealCommonWebViewActivity6_w3.this);
        mShareResultReceiver.setOnShareResultListener(this);

        if (mPayResultReceiver == null) {
            mPayResultReceiver = new PayResultReceiver();
        }
        mPayResultReceiver.registerShareResultReceiver(DealCommonWebViewActivity6_w3.this);
        mPayResultReceiver.setOnPayResultListener(this);
    }


    /**
     * 网页通知返回时是否关闭当前页面
     */
    public void isgoback(String json, String callBackMethod) {
        // Answer to the "goback" call sent from onBackPressed. Invalid JSON counts as permission
        // to close; a JSON object without "status" leaves isBackClick set.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("status")) {
                isNeedCloseThisActivity(jsonObject.optBoolean("status"));
            }
        } catch (Exception e) {
            LogUtil.w(e);
            isNeedCloseThisActivity(true);
        }
    }

    @Override
    protected void isNeedCloseThisActivity(boolean isNeed) {
        // Finishes only when the page agrees and a back press is pending, then clears the pending
        // flag whether or not the page agreed.
        if (isNeed && isBackClick) {
            finish();
        }
        isBackClick = false;
    }

    @Override
    public void onBackPressed() {
        // Marks the back press as pending, then asks the page through $.calljs.goback; the page's
        // reply comes back through isgoback.
        super.onBackPressed();
        isBackClick = true;
        nativeCallBackJs("$.calljs" + ".goback");
    }

    /**
     * 处理传递进来的url进行处理
     */
    private void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            // Source precedence: the webview_url extra first, then the "url" query parameter of
            // any intent data, then the scheme handling in initScheme, each overwriting the last.
            mCurrentUrl = intent.getStringExtra("webview_url");
            isOrderType = intent.getBooleanExtra("is_order_type", false);
            if (intent.getData() != null) {
                mCurrentUrl = intent.getData().getQueryParameter("url");
            }
            initScheme(intent);
        }
    }

    /**
     * 处理scheme跳转的参数
     *
     * @param intent
     */
    private void initScheme(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            // Only URIs that begin with this exact scheme prefix are parsed; for other URIs
            // mCurrentUrl keeps the value set in initExtra.
            if (uri != null && uri.toString().startsWith("shopapp://m.shop.example/h5/web")) {
                schemeAnalysis(uri);
                mCurrentUrl = uri.getQueryParameter("url");

                // Only the literal value "1" turns on the forced login.
                if("1".equals(uri.getQueryParameter("client_login"))){
                    mNeedLoginFromScheme = true;
                }
            }
        }
    }

    private void initView() {
        mWebView = (CommonWebView) findViewById(R.id.deal_webview);
        mPBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The passport cookie is set for the URL before loading it so the page request carries the
        // login session; a null or empty URL leaves the view blank.
        if (!StringUtil.isNull(mCurrentUrl)) {
            mWebView.setPassportCookie(mCurrentUrl);
            reLoad(mCurrentUrl, false);
        }
    }

    /**
     * No title bar actions are handled on this page.
     */
    @Override
    protected void handleTitleBarEvent(int id) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first offered to doTakePicture, which returns at once unless the request
        // code is 3021 or 3023.
        doTakePicture(requestCode, resultCode, data);
        // Request 140 is the address picker. If the result is not OK, addressId keeps its previous
        // value, but the page is still reloaded with it.
        if (requestCode == 140) {
            if (resultCode == Activity.RESULT_OK) {
                mReceiveAddressInfo = (ReceiveAddressInfo) data.getSerializableExtra("address");
                if (mReceiveAddressInfo != null) {
                    addressId = mReceiveAddressInfo.id;
                }
            }
            if (!StringUtil.isNull(reloadAddressUrl)) {
                // Appends the id to a URL that already has a query string, e.g. "a?b=1" with
                // addressId 7 gives "a?b=1&address_id=7".
                String webUrl = reloadAddressUrl + "&address_id=" + addressId;
                mWebView.setPassportCookie(webUrl);
                mWebView.loadWebUrl(webUrl);
            }
        }
        // Request 142 is the loadpage result. The returned webview_url replaces the current URL;
        // if it is absent or empty, the current URL is reloaded instead.
        if (requestCode == 142 && resultCode == Activity.RESULT_OK) {
            String url = "";
            if (data != null) {
                url = data.getStringExtra("webview_url");
            }
            if (StringUtil.isNull(url)) {
                url = mCurrentUrl;
            }
            mCurrentUrl = url;
            if (!StringUtil.isNull(mCurrentUrl)) {
                mWebView.setPassportCookie(mCurrentUrl);
                reLoad(mCurrentUrl, false);
            }
        }
        // Request 150 is the forced login from onCreate. Cancelling login closes the page, because
        // it cannot be shown without a session.
        if (requestCode == 150) {
            if (resultCode == Activity.RESULT_OK) {
                if (!StringUtil.isNull(mCurrentUrl)) {
                    mWebView.setPassportCookie(mCurrentUrl);
                }
                reLoad(mCurrentUrl, false);
            } else {
                finish();
            }
        }
        // Request 155 is the page's own login call. With isReload "true", mLoadUrl opens in a new
        // instance of this activity (request 143) and this page reloads in place; otherwise
        // mCurrentUrl is reloaded.
        if (requestCode == 155 && resultCode == Activity.RESULT_OK) {
            if ("true".equals(isReload)) {
                if (!StringUtil.isNull(mCurrentUrl)) {
                    mWebView.setPassportCookie(mCurrentUrl);
                }
                invoke(this, mLoadUrl, 143);
                mWebView.reload();
            } else {
                if (!StringUtil.isNull(mCurrentUrl)) {
                    mWebView.setPassportCookie(mCurrentUrl);
                }
                reLoad(mCurrentUrl, false);
            }
        }
        // Checked for every request code: any result carrying a pay_result extra is sent to the
        // union_pay callback. "success" maps to success, "fail" or "cancel" map to fail, and any
        // other value is ignored.
        if (data != null && data.getExtras() != null) {
            String payResult = data.getExtras().getString("pay_result");
            if (!TextUtils.isEmpty(payResult)) {
                if (payResult.equalsIgnoreCase("success")) {
                    if (!StringUtil.isNull(mUniPayCallBackMethod)) {
                        nativeCallBackJs("{\"status\":\"success\"}", mUniPayCallBackMethod);
                    }
                } else if (payResult.equalsIgnoreCase("fail") || payResult.equalsIgnoreCase("cancel")) {
                    if (!StringUtil.isNull(mUniPayCallBackMethod)) {
                        nativeCallBackJs("{\"status\":\"fail\"}", mUniPayCallBackMethod);
                    }
                }
            }
        }
    }

    /**
     * 拍照或从相册选择后的处理方法
     */
    private void doTakePicture(int requestCode, int resultCode, Intent data) {
        // 3021 reads a content Uri from the result data; 3023 reads the file handed to the camera.
        if (requestCode != 3021 && requestCode != 3023) {
            return;
        }
        // On cancel or failure the empty capture file is deleted, so no stale file is left for a
        // later upload.
        if (resultCode != Activity.RESULT_OK) {
            if (mCaptureFile != null && mCaptureFile.exists()) {
                mCaptureFile.delete();
            }
            mBitmap = null;
            return;
        }
        try {
            switch (requestCode) {
                case 3021:
                    Uri ChosenImageUri = data.getData();
                    // Both sources are decoded with a width of 720, and a null bitmap is reported
                    // as a picture narrower than 720.
                    mBitmap = ImgUtil.getSourceBitmap(getContentResolver(), ChosenImageUri, 720);
                    break;
                case 3023:
                    mBitmap = ImgUtil.getSourceBitmap(mCaptureFile, 720);
                    break;
            }
        } catch (Exception e) {
            Tao800Util.showToast(this, "图片获取失败!");
            LogUtil.w(e);
            return;
        }

        if (mBitmap != null) {
            cropPicture(mBitmap);
        } else {
            if (requestCode == 3023
                    || requestCode == 3021) {
                Tao800Util.showToast(this, "亲，你的图片宽度小于720");
            }
        }
    }

    private void cropPicture(Bitmap source) {
        // Re-encodes the source into mCaptureFile at width 720, decodes the bytes back, saves them
        // to the file, then registers the file path under the next free thumbpic key.
        byte[] data = ImgUtil.makeTempFileNew(source, mCaptureFile, 720);
        mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        ImgUtil.saveBitmapToFile(mBitmap, mCaptureFile);
        // Keys count up from the map size, e.g. an empty map gives "thumbpic1" and one stored
        // picture gives "thumbpic2"; getPicSuccess reports the same key because it reads size
        // after the put.
        upLoadPicMap.put("thumbpic" + (upLoadPicMap.size() + 1), mCaptureFile.getAbsolutePath());
        getPicSuccess();
    }

    /**
     * @param apiUrl       上传接口地址
     * @param imgUrl       本地图片路径
     * @param keyParamName 图片标识
     */
    private void upLoadImage(String apiUrl, String imgUrl, final String keyParamName) {
        // Empty arguments, or an API URL outside the cookie domain, fail at once with cli_status 1
        // and no request; the domain check also keeps the session cookie off other hosts.
        if (StringUtil.isEmpty(apiUrl) || StringUtil.isEmpty(imgUrl) || !DealDetailWebViewActivity6_w3.isHostInCookieDomain(apiUrl, ParamBuilder.DOMAIN)) {
            callBackUploadPicStatus("", "", "", keyParamName, 1);
            return;
        }
        File file = new File(imgUrl);
        if (file != null && file.exists()) {
            HttpRequester mHttpRequester = new HttpRequester();
            HashMap<String, Object> mParams = new HashMap<String, Object>();
            mParams.put("source", "replay");
            mParams.put("uploadImg", file);
            // The domain cookie is attached only when a session exists; otherwise the upload goes
            // without it.
            if (Session2.isLogin()) {
                mHttpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            }
            mHttpRequester.setParams(mParams);
            NetworkWorker.getInstance().post(apiUrl, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int responseCode, String result) {
                    LogUtil.d("-------resultaaa------" + result);
                    // Only HTTP 200 with a body whose code is 0 and whose id is non-empty counts
                    // as success. Anything else, including unparseable JSON, reports cli_status 1
                    // for the same imgmark.
                    if (responseCode == 200 && !StringUtil.isEmpty(result)) {
                        String id = "";
                        String imageSeq = "";
                        int code = -1;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("id")) {
                                id = jsonObject.optString("id");
                            }
                            if (jsonObject.has("imageSeq")) {
                                imageSeq = jsonObject.optString("imageSeq");
                            }
                            if (jsonObject.has("code")) {
                                code = jsonObject.optInt("code");
                            }
                            if (code == 0 && !StringUtil.isEmpty(id)) {
                                callBackUploadPicStatus(id, imageSeq, "0", keyParamName, 0);
                            } else {
                                callBackUploadPicStatus("", "", "", keyParamName, 1);
                            }
                        } catch (Exception e) {
                            LogUtil.w(e);
                            callBackUploadPicStatus("", "", "", keyParamName, 1);
                        }
                    } else {
                        callBackUploadPicStatus("", "", "", keyParamName, 1);
                    }
                }
            }, mHttpRequester);
        }

    }

    /**
     * Builds the reply JSON: on status 0 it adds id, imageSeq and code 0, and it always adds
     * imgmark and cli_status so the page can match the reply to its picture. Nothing is sent until
     * start_upload has stored a callback.
     */
    private void callBackUploadPicStatus(String id, String imageSeq, String code, String keyParamName, int status) {
        if (!StringUtil.isEmpty(mPicUpLoadCallBackMethod)) {
            ParamBuilder pb = new ParamBuilder();
            if (status == 0) {
                pb.append("id", id);
                pb.append("imageSeq", imageSeq);
                pb.append("code", 0);
            }
            pb.append("imgmark", keyParamName);
            pb.append("cli_status", status);
            nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()), mPicUpLoadCallBackMethod);
        }
    }

    /**
     * Tells the page the key of the picture just stored, e.g. "thumbpic2" after the second
     * capture, which the page later passes back to start_upload as imgmark.
     */
    private void getPicSuccess() {
        if (!StringUtil.isEmpty(mPicSuccessGetCallBackMethod)) {
            ParamBuilder pb = new ParamBuilder();
            pb.append("imgmark", "thumbpic" + upLoadPicMap.size());
            nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()), mPicSuccessGetCallBackMethod);
        }
    }

    @Override
    public void login(String json, String callBackMethod) {
        // Saves isreload and url for the 155 result handler, then opens login. A null or empty
        // json does nothing, and callBackMethod is not used.
        LogUtil.d("json2222 = " + json + "," + "callBackMethod" + " = " + callBackMethod);
        try {
            if (!StringUtil.isNull(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    if (jsonObject.has("isreload")) {
                        isReload = jsonObject.optString("isreload");
                    }
                    if (jsonObject.has("url")) {
                        mLoadUrl = jsonObject.optString("url");
                    }
                    UserLoginActivity.invoke(this, 155);
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    @Override
    public void toast(String json, String callBackMethod) {
        super.toast(json, callBackMethod);
    }

    @Override
    public void get_location(final String json, final String callBackMethod) {
        super.get_location(json, callBackMethod);
    }

    @Override
    public void get_locationv2(final String json, final String callBackMethod) {
        super.get_locationv2(json, callBackMethod);
    }

    @Override
    public void dialog(final String json, final String callBackMethod) {
        super.dialog(json, callBackMethod);
    }

    @Override
    public void dialogv2(final String json, final String callBackMethod) {
        super.dialogv2(json, callBackMethod);
    }

    @Override
    public void loadingbar(String json, String callBackMethod) {
        super.loadingbar(json, callBackMethod);
    }

    /**
     * Passes request code 142 so the opened page's result is handled by the 142 branch of
     * onActivityResult.
     */
    public void loadpage(String json, String callBackMethod) {
        super.loadpage(json,callBackMethod,142);
    }

    @Override
    public void open_imagewidget(String json, String callBackMethod) {
        super.open_imagewidget(json, callBackMethod);
    }

    @Override
    public void goto_mobilerecharge(String json, String callBackMethod) {
        super.goto_mobilerecharge(json, callBackMethod);
    }

    @Override
    public void set_useraddress(String json, String callBackMethod) {
        super.set_useraddress(json, callBackMethod);
    }

    @Override
    public void user_rank(String json, String callBackMethod) {
        super.user_rank(json, callBackMethod);
    }

    @Override
    public void network_status(String json, String callBackMethod) {
        super.network_status(json, callBackMethod);
    }

    public void set_alarm(String json, String callBackMethod) {
        // Without a callback nothing is done. Codes sent back: set_alarm gives "2" if already set,
        // otherwise "1" or "0" from tipAction; cancel_alarm gives "1" if not set, otherwise "1" or
        // "0" from tipCancleAction.
        if (!StringUtil.isEmpty(callBackMethod)) {
            LogUtil.d("-------------json------------" + json + "---method = " + callBackMethod);
            try {
                JSONObject jsonObject = new JSONObject(json);
                String cmd = jsonObject.optString("cmd");
                int oos = jsonObject.optInt("oos");
                String dealId = jsonObject.optString("id");
                String begin_time = jsonObject.optString("begin_time");
                String expire_time = jsonObject.optString("expire_time");
                Deal mDeal = null;
                // A Deal is built only when id, begin_time and expire_time are all non-empty;
                // otherwise, or for an unknown cmd, the page gets no reply.
                if (!StringUtil.isEmpty(dealId)
                        && !StringUtil.isEmpty(begin_time)
                        && !StringUtil.isEmpty(expire_time)
                        ) {
                    mDeal = new Deal();
                    mDeal.id = dealId;
                    mDeal.oos = oos;
                    mDeal.expire_time = expire_time;
                    mDeal.begin_time = begin_time;
                }
                if (mDeal != null && !StringUtil.isEmpty(cmd)) {
                    if ("set_alarm".equals(cmd)) {
                        if (isSetTip(mDeal)) {
                            nativeCallBackJs("2", callBackMethod);
                        } else {
                            tipAction(mDeal, callBackMethod);
                        }
                    } else if ("cancel_alarm".equals(cmd)) {
                        if (isSetTip(mDeal)) {
                            tipCancleAction(mDeal, callBackMethod);
                        } else {
                            nativeCallBackJs("1", callBackMethod);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.w(e);
            }
        }
    }

    public void open_browser(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + "," + "callBackMethod" + " = " + callBackMethod);
        try {
            // Only a non-empty "url" is handed to the web view's browser opener; callBackMethod is
            // not used.
            if (!StringUtil.isNull(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    String jumpUrl = "";
                    if (jsonObject.has("url")) {
                        jumpUrl = jsonObject.optString("url");
                    }
                    if (!StringUtil.isEmpty(jumpUrl)) {
                        mWebView.openBrowserSchema(jumpUrl);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    public void openShareDialog(String json, String callBackMethod) {
        try {
            LogUtil.d("-------------json------------" + json);
            // The callback is stored before parsing, so shareSuccess and shareFailed can answer.
            // The share screen opens only when image, link and content are all non-empty.
            mCallBackMethod = callBackMethod;
            mShareInfo = new ShareInfo(json);
            if (!TextUtils.isEmpty(mShareInfo.getShareImg()) && !TextUtils.isEmpty(mShareInfo.share_link) && !TextUtils.isEmpty(mShareInfo.getShareContent())) {
                //弹出分享的dialog
                ShareActivity.invoke(this, null, mShareInfo, mShareInfo.share_type);
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    public void open_cameraWidget(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + "," + "callBackMethod" + " = " + callBackMethod);
        // Only the callback is kept; the picture flow continues in showLoadPictureDialog,
        // doTakePicture and cropPicture.
        mPicSuccessGetCallBackMethod = callBackMethod;
        showLoadPictureDialog();
    }

    /**
     * Needs an imgmark that cropPicture stored in upLoadPicMap. The callback is stored even when
     * api_url or imgmark is empty, but then no upload or reply follows.
     */
    public void start_upload(String json, String callBackMethod) {
        LogUtil.d("json2222 = " + json + "," + "callBackMethod" + " = " + callBackMethod);
        try {
            if (!StringUtil.isNull(json)) {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    String api_url = jsonObject.optString("api_url");
                    String imgmark = jsonObject.optString("imgmark");
                    mPicUpLoadCallBackMethod = callBackMethod;
                    if (!StringUtil.isEmpty(api_url) && !StringUtil.isEmpty(imgmark)) {
                        upLoadImage(api_url, upLoadPicMap.get(imgmark), imgmark);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    @Override
    public void get_pay_message(String json, String callBackMethod) {
        super.get_pay_message(json, callBackMethod);
    }

    @Override
    public void get_allmethod(String json, String callBackMethod) {
        super.get_allmethod(json, callBackMethod);
    }

    @Override
    public void back_reload(String json, String callBackMethod) {
        LogUtil.d("back_reload---json == " + json + "----callBackMethod == " + callBackMethod);
        // Stores the URL for the base class's back handling. isBackReload is set even when json is
        // empty or invalid, in which case backReloadUrl keeps its old value.
        if (!StringUtil.isNull(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has("url")) {
                    this.backReloadUrl = obj.optString("url");
                }
            } catch (JSONException e) {
                LogUtil.w(e);
            }
        }
        isBackReload = true;
    }

    public void ali_pay(String json, String callBackMethod) {
        LogUtil.d("ali_pay---json == " + json + "----callBackMethod == " + callBackMethod);
        // The result comes back through payStatusChange, which reads this callback.
        mAliPayCallBackMethod = callBackMethod;
        PayActivity.invoke(DealCommonWebViewActivity6_w3.this, "alipay", json);
    }

    public void union_pay(String json, String callBackMethod) {
        LogUtil.d("union_pay---json == " + json + "----callBackMethod == " + callBackMethod);
        mUniPayCallBackMethod = callBackMethod;
        PayActivity.invoke(DealCommonWebViewActivity6_w3.this, "unionpay", json);
    }

    @Override
    public void get_pay_isok(String json, String callBackMethod) {
        super.get_pay_isok(json, callBackMethod);
    }

    public void weixin_pay(String json, String callBackMethod) {
        LogUtil.d("weixin_pay---json == " + json + "----callBackMethod == " + callBackMethod);
        //如果没有安装微信，则提示用户先安装微信
        if (!WeiXinPay3.isInstalled(this)) {
            Tao800Util.showToast(this, "请安装微信后进行支付");
            return;
        }
        mWXPayCallBackMethod = callBackMethod;
        // The receiver is registered before the pay screen starts so the result broadcast is not
        // missed.
        registerWXPayReceiver();
        PayActivity.invoke(DealCommonWebViewActivity6_w3.this, "weixinpay", json);
    }

    public void goto_home(String json, String callBackMethod) {
        // finish() may start MainActivity a second time when the page came from a push or scheme.
        MainActivity.invoke(DealCommonWebViewActivity6_w3.this, 0);
        finish();
    }

    private void tipAction(Deal mDeal, String callBackMethod) {
        // Logs a clock event, then sends "1" only when SignSellTipUtil.sign succeeds, after
        // requesting the deal's tip count.
        Analytics.onEvent(DealCommonWebViewActivity6_w3.this, "clock", "d:" + mDeal.id);
        if (SignSellTipUtil.sign(mDeal, DealCommonWebViewActivity6_w3.this)) {
            SignSellTipUtil.getDealSellTipCount(mDeal.id);
            nativeCallBackJs("1", callBackMethod);
        } else {
            nativeCallBackJs("0", callBackMethod);
        }
    }

    private void tipCancleAction(Deal mDeal, String callBackMethod) {
        if (SignSellTipUtil.remove(mDeal)) {
            nativeCallBackJs("1", callBackMethod);
        } else {
            nativeCallBackJs("0", callBackMethod);
        }
    }

    /**
     * A deal counts as set when SellTipTable has a row for its id; a lookup exception counts as
     * not set.
     */
    private boolean isSetTip(Deal deal) {
        boolean isSet = false;
        try {
            Deal mDeal = SellTipTable.getInstance().getDealById(deal.id);
            if (mDeal != null) {
                isSet = true;
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return isSet;
    }

    /**
     * This page has no deal of its own.
     */
    @Override
    protected Object getDeal() {
        return null;
    }

    /**
     * 显示拍照对话框
     */
    protected void showLoadPictureDialog() {
        // The dialog and list are built inside runOnUiThread, so the view work runs on the main
        // thread whatever thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ListView mShareListView = (ListView) LayoutInflater.from(DealCommonWebViewActivity6_w3.this).inflate(R.layout.dlg_share_list, null);
                ImageChooseDialog.Builder builder = new ImageChooseDialog.Builder(DealCommonWebViewActivity6_w3.this);
                builder.setCancelable(true).setContentView(mShareListView).setCancelButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final ImageChooseDialog alertDialog = builder.create();
                alertDialog.show();
                String[] choices = new String[]{"手机拍照", "手机相册"};
                TakePictureAdapter adapter = new TakePictureAdapter(DealCommonWebViewActivity6_w3.this);
                adapter.setList(Arrays.asList(choices));
                mShareListView.setAdapter(adapter);
                mShareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        alertDialog.dismiss();
                        // A new capture file is prepared before either choice. Position 0 sends it
                        // to the camera; any other position opens the gallery, whose result is
                        // written into the same file by cropPicture.
                        initPictureFile();
                        if (position == 0) {
                            UploadImageUtil.doTakePictureForCamera(DealCommonWebViewActivity6_w3.this, mCaptureFile);
                        } else {
                            UploadImageUtil.doPickPictureForGallery((DealCommonWebViewActivity6_w3.this));
                        }
                    }
                });

            }
        });
    }

    /**
     * 初始化拍照存储的文件
     */
    private void initPictureFile() {
        // Without storage only a toast is shown, and mCaptureFile keeps whatever it held before.
        if (!ImgUtil.hasSDCard()) {
            Tao800Util.showToast(this, R.string.no_storage);
        } else {
            File tempFile = new File(UploadImageUtil.PIC_DIR);
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
            mCaptureFile = new File(UploadImageUtil.PIC_DIR, UploadImageUtil.generatePictureFileName());
        }
    }

    @Override
    public void payStatusChange(int payStatus) {
        // Codes from PayResultReceiver: 1 sets isPaySuccess and reports success, 2 and 3 report
        // fail, and 4 only shows a network error toast. Unknown codes are ignored.
        switch (payStatus) {
            case 1:
                if (!StringUtil.isNull(mAliPayCallBackMethod)) {
                    isPaySuccess = true;
                    nativeCallBackJs("{\"status\":\"success\"}", mAliPayCallBackMethod);
                }
                break;
            case 2:
            case 3:
                if (!StringUtil.isNull(mAliPayCallBackMethod)) {
                    nativeCallBackJs("{\"status\":\"fail\"}", mAliPayCallBackMethod);
                }
                break;

            case 4:
                Tao800Util.showToast(mContext, R.string.label_net_error);
                break;
        }
    }

    /**
     * 动态注册广播接收器
     */
    public void registerWXPayReceiver() {
        if (!mWXRegisterReceiver) {
            mWXResultReceiver = new WXPayResultReceiver();
            // Listens for the pay result broadcast action used by WeiXinPay3.
            IntentFilter filter = new IntentFilter("com.tencent.mm.payResult.action");
            this.registerReceiver(mWXResultReceiver, filter);
            mWXRegisterReceiver = true;
        }

    }

    /**
     * 动态反注册广播接收器
     */
    public void unRegisterWXPayReceiver() {
        if (mWXRegisterReceiver) {
            this.unregisterReceiver(mWXResultReceiver);
            mWXResultReceiver = null;
            mWXRegisterReceiver = false;
        }
    }

    /**
     * 微信支付结果广播接收
     */
    public class WXPayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a case-insensitive "success" counts as success; a missing or other value
            // reports fail. No reply is sent unless weixin_pay stored a callback.
            String WXPayResult = intent.getStringExtra("WXPayResult");
            if (!StringUtil.isNull(mWXPayCallBackMethod)) {
                if ("success".equalsIgnoreCase(WXPayResult)) {
                    isPaySuccess = true;
                    nativeCallBackJs("{\"status\":\"success\"}", mWXPayCallBackMethod);
                } else {
                    nativeCallBackJs("{\"status\":\"fail\"}", mWXPayCallBackMethod);
                }
            }
        }
    }

    @Override
    public void finish() {
        // The bitmap is recycled here rather than in onDestroy, so its memory is freed as soon as
        // the page closes.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        // Pages reached from a push or scheme start MainActivity on close, so the user lands in
        // the app's main screen rather than leaving the app.
        if (!StringUtil.isEmpty(mPushId) || isFromScheme) {
            MainActivity.invoke(DealCommonWebViewActivity6_w3.this);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receivers registered in onCreate and weixin_pay; the WX call does nothing
        // if that receiver was never registered.
        unRegisterWXPayReceiver();
        if (mShareResultReceiver != null) {
            mShareResultReceiver.unRegisterShareResultReceiver(this);
        }

        if (mPayResultReceiver != null) {
            mPayResultReceiver.unRegisterShareResultReceiver(this);
        }
    }


    /**
     * Result-returning form, used with request 143 by the 155 handler; the other form starts the
     * page without a result.
     */
    public static void invoke(Activity context, String url, int requestCode) {
        Intent intent = new Intent(context, com.fenlezo.tao800.activities.DealCommonWebViewActivity6_w3.class);
        intent.putExtra("webview_url", url);
        context.startActivityForResult(intent, requestCode);
    }

    public static void invoke(Activity context, String url) {
        Intent intent = new Intent(context, DealCommonWebViewActivity6_w3.class);
        intent.putExtra("webview_url", url);
        context.startActivity(intent);
    }

    @Override
    public void shareSuccess() {
        // Note the share codes: "0" means success and "1" means failure, unlike the alarm replies.
        if (!Tao800Util.isNull(mCallBackMethod)) {
            nativeCallBackJs("0", mCallBackMethod);
        }
    }

    @Override
    public void shareFailed() {
        if (!Tao800Util.isNull(mCallBackMethod)) {
            nativeCallBackJs("1", mCallBackMethod);
        }
    }


    @Override
    public void destroy_history(String json, String callBackMethod) {
        super.destroy_history(json, callBackMethod);
    }

    @Override
    public void refresh(String json, String callBackMethod) {
        // After the base handling, "status" decides whether onRestart reloads the page; invalid
        // JSON leaves isNeedRefresh unchanged.
        super.refresh(json, callBackMethod);
        if (!StringUtil.isNull(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                if (obj.has("status")) {
                    this.isNeedRefresh = obj.optBoolean("status");
                }
            } catch (JSONException e) {
                LogUtil.w(e);
            }
        }
    }

    @Override
    protected void onRestart() {
        // On return to this page, the stored display callback is called first, then the page
        // reloads with the passport cookie if refresh was requested.
        super.onRestart();
        if (mDisplayCallBackMethod != null)
            nativeCallBackJs(mDisplayCallBackMethod);
        if (isNeedRefresh) {
            if (!StringUtil.isNull(mCurrentUrl)) {
                mWebView.setPassportCookie(mCurrentUrl);
            }
            reLoad(mCurrentUrl, false);
        }
    }

    /**
     * This and the bridge methods below delegate unchanged to the base class implementation.
     */
    @Override
    public void goto_speciallist(String json, String callBackMethod)
    {
        super.goto_speciallist(json,callBackMethod);
    }

    @Override
    public void get_nativeinfo(String json, String callBackMethod)
    {
        super.get_nativeinfo(json,callBackMethod);
    }

    @Override
    public void get_alarmdealdata(String json, String callBackMethod)
    {
        super.get_alarmdealdata(json,callBackMethod);
    }

    @Override
    public void im_status(String json, String callBackMethod) {
        super.im_status(json,callBackMethod);
    }

    @Override
    public void open_imv2(String json, String callBackMethod)
    {
        super.open_imv2(json,callBackMethod);
    }

    @Override
    public void to_detail(String json, String callBackMethod)
    {
        super.to_detail(json,callBackMethod);
    }

    @Override
    public void view_didappear(String json, String callBackMethod)
    {
        super.view_didappear(json,callBackMethod);
    }

    @Override
    public void goto_brandlist(String json, String callBackMethod)
    {
        super.goto_brandlist(json,callBackMethod);
    }

    @Override
    public void tracklogs(String json, String callBackMethod)
    {
        super.tracklogs(json,callBackMethod);
    }
}
