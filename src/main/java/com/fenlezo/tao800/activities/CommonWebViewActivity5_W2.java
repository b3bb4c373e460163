/*
 * Hosts a web page in a CommonWebView and answers the page's bridge calls through public methods
 * that take a JSON argument string and the name of a script callback, which is answered through
 * nativeCallBackJs. Start-up reads the launching intent or a zhe800 deep link and tags push
 * launches with source parameters. It then sets the passport cookie, loads the URL and appends the
 * instance to the application-wide commonWebViewList that clearWebViewList trims. Several calls
 * open another screen and finish their work in onActivityResult by request code: 161 for login,
 * 160 for a child page, 140 for an address, and 3021 and 3023 for gallery and camera pictures.
 * Callback names are kept in fields so that later events (share results, picture and upload
 * results, restarts) can answer the call that asked, and a picture must be picked through
 * open_cameraWidget before start_upload can find its file in upLoadPicMap.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.im.activitys.IMInitActivity;
import com.fenlezo.zhe800.im.domain.MessageContact;
import com.fenlezo.zhe800.im.domain.ShopMessageContact;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.pay3.wxapi.WeiXinPay3;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.activities.abstracts.BaseTaoBaoWebViewActivity4_w1;
import com.fenlezo.tao800.adapters.TakePictureAdapter;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.CommonWebView;
import com.fenlezo.tao800.components.DialogNotifyNotificationState;
import com.fenlezo.tao800.components.ImageChooseDialog;
import com.fenlezo.tao800.components.IntegralResultDialog;
import com.fenlezo.tao800.components.LoadingDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.models.ShareInfo;
import com.fenlezo.tao800.receivers.ShareResultReceiver;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.CategoryActivityType;
import com.fenlezo.tao800.utils.H5InteractionUtil;
import com.fenlezo.tao800.utils.ImgUtil;
import com.fenlezo.tao800.utils.SignSellTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.UploadImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 通用webview
 *
 */
@InvokeLocal(method = "openShareDialog,network_status,set_alarm,"
		+ "toast,goto_home,open_browser,get_allmethod,isgoback,"
		+ "loadpage,back_reload,login,dialog,dialogv2,"
		+ "loadingbar,user_rank,set_useraddress,get_nativeinfo,"
		+ "get_locationv2,get_location,get_pay_message,"
		+ "get_pay_isok,open_cameraWidget,start_upload,"
		+ "goto_speciallist,refresh,get_alarmdealdata,"
		+ "im_status,open_imv2,to_detail,view_didappear,open_imagewidget,"
		+ "goto_mobilerecharge,goto_brandlist,tracklogs")
public class CommonWebViewActivity5_W2 extends BaseTaoBaoWebViewActivity4_w1
  implements ShareResultReceiver.ShareResultListener
{
  /**
   * Starts empty and is set either by set_useraddress or by the address picker result. The
   * request-140 branch of onActivityResult appends it to reloadAddressUrl as the address_id
   * parameter.
   */
  private String addressId = "";
  /**
   * Set by back_reload. onBackPressed hands it back as webview_url with RESULT_OK, and a caller of
   * this same class reads it in its request-160 branch.
   */
  private String backReloadUrl;
  private ImageView mBackImgBtn;
  private RelativeLayout mBackLayout;
  private Bitmap mBitmap;
  /**
   * Holds the script callback of the most recent openShareDialog call. shareSuccess answers it
   * with "0" and shareFailed answers it with "1".
   */
  private String mCallBackMethod;
  /**
   * Replaced by initPictureFile before every camera or gallery pick. The camera writes into it,
   * cropPicture then overwrites it with the compressed image, and its path is stored in
   * upLoadPicMap.
   */
  private File mCaptureFile;
  /**
   * A single dialog instance shared by showTipDialog and showTipDialogWhitTitle, so a later dialog
   * call reuses it and replaces its text and listener.
   */
  private IntegralResultDialog mChooseDialog;
  /**
   * Set by view_didappear. onRestart invokes it each time the activity comes back to the
   * foreground.
   */
  private String mDisplayCallBackMethod;
  private RelativeLayout mHelpCenterJumpLayout;
  private TextView mHelpCenterJumpTv;
  private String mLoadUrl;
  /**
   * Callback from open_cameraWidget. getPicSuccess answers it with the imgmark of each image that
   * has been processed.
   */
  private String mPicSuccessGetCallBackMethod;
  /**
   * Callback from the latest start_upload call. callBackUploadPicStatus sends upload results to
   * it, so overlapping uploads all report to whichever call came last.
   */
  private String mPicUpLoadCallBackMethod;
  private ReceiveAddressInfo mReceiveAddressInfo;
  private ShareResultReceiver mShareResultReceiver;
  /**
   * Created lazily by loadingbar and kept for the life of the activity, so show and hide commands
   * act on the same dialog.
   */
  private LoadingDialog progressDialog;
  /**
   * URL given by set_useraddress. After the address picker returns, the page is reloaded with
   * address_id appended to it.
   */
  private String reloadAddressUrl;
  /**
   * When true, onBackPressed returns backReloadUrl to the caller; only back_reload sets it.
   */
  private boolean isBackReload = false;
  private boolean isFromHelpCenter = false;
  private boolean isFromImService = false;
  /**
   * Set only by the in-page back button. isNeedCloseThisActivity acts only while it is true and
   * then clears it, so an isgoback call that no click preceded has no effect.
   */
  private boolean isBackClick = false;
  /**
   * Carries the same value as the literal 100001 that the handler checks and that
   * notifyNotificationStateDialog puts into its message.
   */
  private static final int SHOW_NATIVE_TOAST = 100001;

  private boolean isToCoupon = false;
  /**
   * Raw "isreload" string from login. Only the exact text "true" selects the open-and-reload
   * branch after a successful login.
   */
  private String isReload;


	/**
	 * Maps picture marks to absolute file paths. Keys are built from the map size, so without
	 * removals the n-th processed picture is stored as "thumbpic" followed by n; the 3 is only an
	 * initial capacity.
	 */
	private HashMap<String, String> upLoadPicMap = new HashMap<String, String>(3);


  /**
   * Set by refresh. While it is true, every onRestart reloads mCurrentUrl.
   */
  private boolean isNeedRefresh = false;
  /**
   * Bound to the thread that builds the activity, so the message posted from the notification
   * dialog's choice runs showNativeToastAfterChosen on that thread.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 100001)
        showNativeToastAfterChosen(msg);
    }
  };

  /**
   * Builds the same intent as invoke(Context, String, String) but returns it to the caller instead
   * of starting it.
   */
  public static Intent invokeIntent(Context context, String title, String webUrl)
  {
    Intent intent = new Intent(context, CommonWebViewActivity5_W2.class);
    intent.putExtra("webview_url", webUrl);
    intent.putExtra("webview_title", title);
    return intent;
  }

  /**
   * The order matters here: initExtra must run first because mTitle decides the layout, and an
   * empty title gives a layout without a title bar. Views are then bound, the passport cookie is
   * set for the start URL, push launches are tagged, the page is loaded, the share receiver is
   * registered and the instance joins the shared page list.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initExtra();
    if (Tao800Util.isNull(mTitle)) {
      setView(R.layout.layer_common_webview, false);
    } else {
      setView(R.layout.layer_common_webview);
      setTitleBar(-1, mTitle, -1);
    }
    mWebView = ((CommonWebView)findViewById(R.id.common_webview));
    mPBar = ((ProgressBar)findViewById(R.id.progress_bar));
    mHelpCenterJumpLayout = (RelativeLayout)findViewById(R.id.help_center_bottmo_bar);
    mHelpCenterJumpTv = ((TextView)findViewById(R.id.help_center_jump_tv));
    mBackLayout = ((RelativeLayout)findViewById(R.id.webview_back_layout));
    mBackImgBtn = ((ImageView)findViewById(R.id.backward_down));

    this.mBackImgBtn.setOnClickListener(this);
    // Help-center launches show the bottom bar that jumps to customer service instead of the back
    // bar. setWebViewBack switches between them later as history builds up.
    if (this.isFromHelpCenter) {
      mHelpCenterJumpLayout.setVisibility(View.VISIBLE);
      this.mHelpCenterJumpTv.setOnClickListener(this);
      mBackLayout.setVisibility(View.GONE);
    } else {
      mHelpCenterJumpLayout.setVisibility(View.GONE);
    }
    this.registerListener();
    // 设置同步信息
    if (!StringUtil.isNull(mCurrentUrl))
      this.mWebView.setPassportCookie(this.mCurrentUrl);

    // 推送进入时追加来源参数
    if (!Tao800Util.isNull(mPushId) && !mCurrentUrl.contains("p_refer")) {
      StringBuilder standardUrl = new StringBuilder(mCurrentUrl);
      if (mCurrentUrl.indexOf("?") > -1) {
        if (!mCurrentUrl.endsWith("?")) {
          standardUrl.append("&");
        }
      } else {
        standardUrl.append("?");
      }
      standardUrl.append("p_refer").append("=").append("push");
      // pub_page_from is added only if that text appears nowhere in the URL built so far.
      if (!standardUrl.toString().contains("pub_page_from"))
        standardUrl.append("&pub_page_from").append("=").append("zheclient");
      mCurrentUrl = standardUrl.toString();
    }

    // The final URL, tagged or not, goes to the base class's reLoad, and the same call is used
    // again after login, child-page and refresh events.
    reLoad(mCurrentUrl, false);
    LogUtil.d("----------mUrl-------" + mCurrentUrl);
    // The receiver is created at most once per instance, registered against this activity and
    // unregistered in onDestroy, so share results reach shareSuccess and shareFailed while the
    // page lives.
    if (this.mShareResultReceiver == null)
      this.mShareResultReceiver = new ShareResultReceiver();
    this.mShareResultReceiver.registerShareResultReceiver(this);
    this.mShareResultReceiver.setOnShareResultListener(this);

    // Passing false appends to the existing shared list rather than replacing it, so earlier web
    // pages stay tracked for clearWebViewList.
    initListActivity(false);

  }

  /**
   * Reads the launch extras, then lets initScheme override mCurrentUrl from a deep link. The
   * coupon URL is copied only after that override, so it matches the URL that is actually loaded.
   */
  private void initExtra() {
    Intent intent = getIntent();
    mTitle = intent.getStringExtra("webview_title");
    mCurrentUrl = intent.getStringExtra("webview_url");
    isFromHelpCenter = intent.getBooleanExtra("isFromHelpCenter", false);
    isFromImService = intent.getBooleanExtra("isFromImService", false);

    // 如果是从splash详情页跳过来的，关闭时直接进首页
    isFromSplash = intent.getBooleanExtra("from_splash", false);

    initScheme(intent);

    if (intent.hasExtra("isToCoupon")) {
      this.isToCoupon = intent.getBooleanExtra("isToCoupon", false);
      if (this.isToCoupon)
        this.dealCouponUrl = mCurrentUrl;
    }
  }

  /**
   * Ignores any intent whose data does not start with the zhe800 web prefix. For a matching link,
   * the "url" query parameter replaces mCurrentUrl, and Uri.getQueryParameter gives null when the
   * parameter is absent. client_login=1 also opens login with request 161, so its result is
   * handled by the login branch of onActivityResult.
   */
  private void initScheme(Intent intent) {
    if (intent == null) {
      return;
    }

    Uri uri = intent.getData();
    if ((uri == null) || (!uri.toString().startsWith("zhe800://m.zhe800.com/c/web"))) {
      return;
    }

    schemeAnalysis(uri);
    mCurrentUrl = uri.getQueryParameter("url");
    if ("1".equals(uri.getQueryParameter("client_login")))
      UserLoginActivity.invoke(this, 161);
  }

  /**
   * With web history the back bar is shown. Without history, help-center launches get the jump bar
   * and all others keep the back bar.
   */
  @Override
protected void setWebViewBack()
  {
    if (this.mWebView.canGoBack()) {
      this.mHelpCenterJumpLayout.setVisibility(View.GONE);
      this.mBackLayout.setVisibility(View.VISIBLE);
    } else if (this.isFromHelpCenter) {
      this.mHelpCenterJumpLayout.setVisibility(View.VISIBLE);
      this.mBackLayout.setVisibility(View.GONE);
    } else {
      this.mHelpCenterJumpLayout.setVisibility(View.GONE);
      this.mBackLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Clears the web view client when the current URL contains "type=tonative"; it does nothing for
   * an empty URL.
   */
  @Deprecated
  private void filterToNative(){
	  if(!TextUtils.isEmpty(mCurrentUrl)){
		  if(mCurrentUrl.contains("type=tonative")){
			  mWebView.setWebViewClient(null);
		  }
	  }
  }

  private void registerListener() {
  }

  /**
   * The back button does not navigate by itself. It marks the click and asks the page through
   * $.calljs.goback, and the page's isgoback reply then decides whether to step back or close.
   */
  @Override
  public void onClick(View paramView) {
    switch (paramView.getId()) {
      case R.id.backward_down:
        this.isBackClick = true;
       nativeCallBackJs("$.calljs.goback");
       break;
    case R.id.help_center_jump_tv:
    	UserCustomerListActivity.invoke(this);
    	break;
    default:
    	break;
    }
  }

  /**
   * Expects input like {"status":true}. When the key is missing nothing happens and isBackClick
   * stays set; when the JSON cannot be parsed the reply is treated as true.
   */
  public void isgoback(String json, String callBackMethod)
  {
    try
    {
      JSONObject jsonObject = new JSONObject(json);
      if (jsonObject.has("status"))
        isNeedCloseThisActivity(jsonObject.optBoolean("status"));
    }
    catch (Exception e) {
      LogUtil.w(e);
      isNeedCloseThisActivity(true);
    }
  }

  /**
   * Only a true answer that follows a back click steps back in web history, or finishes when there
   * is none. The else pairs with the inner if, and isBackClick is cleared in every case.
   */
  @Override
  protected void isNeedCloseThisActivity(boolean isNeed) {
    if (isNeed && this.isBackClick)
      if (this.mWebView.canGoBack())
        this.mWebView.goBack();
      else
        finish();
    this.isBackClick = false;
  }

  /**
   * Finishes without walking web history. After back_reload, the caller receives RESULT_OK (-1)
   * with backReloadUrl and an empty title, which its request-160 branch loads.
   */
  @Override
public void onBackPressed() {
    if (this.isBackReload) {
      Intent intent = new Intent();
      intent.putExtra("webview_url", this.backReloadUrl);
      intent.putExtra("webview_title", "");
      setResult(-1, intent);
    }
    finish();
  }

  /**
   * Event 3 from the title bar steps back in web history when possible and otherwise finishes;
   * other events are ignored.
   */
  @Override
protected void handleTitleBarEvent(int event) {
    if (event == 3)
      if (this.mWebView.canGoBack())
        this.mWebView.goBack();
      else
        finish();
  }

  @Override
  public void get_allmethod(String json, String callBackMethod)
  {
    super.get_allmethod(json, callBackMethod);
  }

  /**
   * The callback is stored before parsing, so share results answer the most recent caller. When
   * image, link or content is empty, the method returns without opening the share screen and
   * without calling back.
   */
  public void openShareDialog(String json, String callBackMethod) {
    LogUtil.d("-------------json------------" + json);
    try
    {
      this.mCallBackMethod = callBackMethod;
      this.mShareInfo = new ShareInfo(json);
      LogUtil.d("================openShareDialog:" + this.mCallBackMethod);
      if ((TextUtils.isEmpty(this.mShareInfo.getShareImg())) || (TextUtils.isEmpty(this.mShareInfo.share_link)) || (TextUtils.isEmpty(this.mShareInfo.getShareContent())))
        return;
      ShareActivity.invoke(this, null, this.mShareInfo, this.mShareInfo.share_type);
    } catch (Exception e) {
      LogUtil.w(e);
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.mShareResultReceiver != null) {
      this.mShareResultReceiver.unRegisterShareResultReceiver(this);
    }
    // Removes this instance from the shared page list so clearWebViewList will not try to finish a
    // destroyed activity.
    if ((Tao800Application.commonWebViewList != null) && (!Tao800Application.commonWebViewList.isEmpty()) && (Tao800Application.commonWebViewList.contains(this)))
      Tao800Application.commonWebViewList.remove(this);
  }

  /**
   * Needs a callback name and a deal with non-empty id, begin_time and expire_time; oos defaults
   * to 0. For "set_alarm" the reply is "2" when a reminder already exists, otherwise tipAction
   * answers later with "1" or "0". For "cancel_alarm" an existing reminder is removed with reply
   * "1" or "0", and a missing one gets "1". Any other cmd gets no reply.
   */
  public void set_alarm(String json, String callBackMethod)
  {
    if (StringUtil.isEmpty(callBackMethod)) return;
    LogUtil.d("-------------json------------" + json + "---method = " + callBackMethod);
    try {
      JSONObject object = new JSONObject(json);
      String cmd = object.optString("cmd");
      int oos = object.optInt("oos");
      String dealId = object.optString("id");
      String begin_time = object.optString("begin_time");
      String expire_time = object.optString("expire_time");
      Deal mDeal = null;
      if ((!StringUtil.isEmpty(dealId)) && (!StringUtil.isEmpty(begin_time)) && (!StringUtil.isEmpty(expire_time))) {
        mDeal = new Deal();
        mDeal.id = dealId;
        mDeal.oos = oos;
        mDeal.expire_time = expire_time;
        mDeal.begin_time = begin_time;
      }
      if ((mDeal == null) || (StringUtil.isEmpty(cmd))) return;
      if ("set_alarm".equals(cmd)) {
        if (isSetTip(mDeal))
          nativeCallBackJs("2", callBackMethod);
        else
          tipAction(mDeal, callBackMethod);
      }
      else if ("cancel_alarm".equals(cmd)) {
        if (isSetTip(mDeal))
          tipCancleAction(mDeal, callBackMethod);
        else
          nativeCallBackJs("1", callBackMethod);
      }
    }
    catch (Exception e)
    {
      LogUtil.w(e);
    }
  }

  /**
   * Passes a non-empty "url" to the web view's openBrowserSchema; an empty or missing url is
   * ignored.
   */
  public void open_browser(String json, String callBackMethod) {
    LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
    try {
      if (!StringUtil.isNull(json)) {
        JSONObject object = new JSONObject(json);
        if (object != null) {
          String jumpUrl = "";
          if (object.has("url")) {
            jumpUrl = object.optString("url");
          }
          if(!StringUtil.isEmpty(jumpUrl)){
        	  mWebView.openBrowserSchema(jumpUrl);
          }
        }
      }
    } catch (Exception e) {
      LogUtil.w(e);
    }
  }

  /**
   * Stores "isreload" and "url" for onActivityResult, then opens login with request 161. Login is
   * opened even when neither key is present.
   */
  public void login(String json, String callBackMethod) {
    LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
    try {
      if (!StringUtil.isNull(json)) {
        JSONObject object = new JSONObject(json);

        if (object != null) {
          if (object.has("isreload")) {
            this.isReload = object.optString("isreload");
          }
          if (object.has("url")) {
            this.mLoadUrl = object.optString("url");
          }
          UserLoginActivity.invoke(this, 161);
        }
      }
    } catch (Exception e) {
      LogUtil.w(e);
    }
  }
  @Override
  public void  network_status(String json, String callBackMethod) {
    super.network_status(json, callBackMethod);
  }
  @Override
  public void toast(String json, String callBackMethod) {
    super.toast(json, callBackMethod);
  }
  /**
   * Opens the home screen at index 0 and closes this page. finish may also open MainActivity again
   * for push, splash and scheme launches.
   */
  public void goto_home(String json, String callBackMethod) {
    MainActivity.invoke(this, 0);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Runs for every result before the request-code branches. It also clears mBitmap whenever the
    // result is not OK.
    doTakePicture(requestCode, resultCode, data);

    // After a successful login, "true" for isReload opens a new page for mLoadUrl with an empty
    // title and reloads the current web view. Any other value re-sends the cookie and reloads
    // mCurrentUrl through reLoad.
    if ((requestCode == 161) && (resultCode == -1)) {
      if ("true".equals(this.isReload)) {
        if (!StringUtil.isNull(this.mCurrentUrl))
          this.mWebView.setPassportCookie(this.mCurrentUrl);
        invoke(this, "", this.mLoadUrl);
        this.mWebView.reload();
      } else {
        if (!StringUtil.isNull(this.mCurrentUrl))

          this.mWebView.setPassportCookie(this.mCurrentUrl);
        reLoad(this.mCurrentUrl, false);
      }
    }

    // Result of a child page opened by loadpage. The returned webview_url is preferred, and a null
    // or empty one falls back to the current URL, so a back_reload without a url simply reloads
    // this page.
    if ((requestCode == 160) && (resultCode == -1)) {
      String url = "";
      if (data != null)
        url = data.getStringExtra("webview_url");
      if (StringUtil.isNull(url)) {
        url = this.mCurrentUrl;
      }
      this.mCurrentUrl = url;
      if (!StringUtil.isNull(this.mCurrentUrl)) {
        this.mWebView.setPassportCookie(this.mCurrentUrl);
        reLoad(this.mCurrentUrl, false);
      }

    }

    if (requestCode == 140) {
      if (resultCode == -1) {
        this.mReceiveAddressInfo = ((ReceiveAddressInfo)data.getSerializableExtra("address"));
        if (this.mReceiveAddressInfo != null){
          this.addressId = this.mReceiveAddressInfo.id;
        }
      }
      if (!StringUtil.isNull(this.reloadAddressUrl)) {
        String webUrl = this.reloadAddressUrl + "&address_id=" + this.addressId;
        this.mWebView.setPassportCookie(webUrl);
        this.mWebView.loadWebUrl(webUrl);
      }
    }

  }

  /**
   * Push, splash and scheme launches open MainActivity before closing, so the user lands on the
   * home screen instead of leaving the app.
   */
  @Override
  public void finish() {
    if ((!TextUtils.isEmpty(this.mPushId)) || (this.isFromSplash) || (this.isFromScheme)) {
      MainActivity.invoke(this);
    }
    super.finish();
  }

  /**
   * Switches the base layout to load state 1 and GETs the SYNC_SELL_DEAL endpoint, then resets the
   * state to 0 on any response. The first element of "objects" becomes the Deal passed to
   * tipAction. A non-200 status, an empty body or a parse error shows the network-error toast.
   */
  private void getDealInfo(final String callBackMethod) {
    this.baseLayout.setLoadStats(1);
    ParamBuilder pb = new ParamBuilder();
    pb.append("ids", "");
    pb.append("image_type", "all");
    pb.append("image_model", "webp");
    pb.append("show_offline", "true");
    NetworkWorker.getInstance().get(Tao800API.parseGetUrl(pb.getParamList(), Tao800API.getNetwork().SYNC_SELL_DEAL), new NetworkWorker.ICallback() {
      @Override
      public void onResponse(int status, String result) {
        LogUtil.d("---------deal result = " + result);
        baseLayout.setLoadStats(0);
        if ((status == 200) && (!StringUtil.isEmpty(result)))
          try {
            JSONObject object = new JSONObject(result);
            Deal mDeal = new Deal(object.optJSONArray("objects").optJSONObject(0));
            if (mDeal == null) {
              Tao800Util.showToast(CommonWebViewActivity5_W2.this, "网络连接错误，请重试");
              return;
            }
            tipAction(mDeal, callBackMethod);
          } catch (Exception e) {
            LogUtil.w(e);
            Tao800Util.showToast(CommonWebViewActivity5_W2.this, "网络连接错误，请重试");
          }
        else
          Tao800Util.showToast(CommonWebViewActivity5_W2.this, "网络连接错误，请重试");
      }
    }
    , new Object[0]);
  }

  /**
   * The analytics event "clock" with "d:" plus the deal id is recorded as soon as the flow starts,
   * before any dialog choice or registration result is known.
   */
  private void tipAction(Deal deal, String callBackMethod) {
		showNotificationStateDialog(deal, callBackMethod);

    Analytics.onEvent(this, "clock", "d:" + deal.id);
  }

  /**
   * Reports "1" after SignSellTipUtil.sign succeeds and the sell-tip count is refreshed for the
   * deal id; otherwise it reports "0".
   */
  private void showNativeToast(Deal deal, String callBackMethod) {
    if (SignSellTipUtil.sign(deal, this)) {
      SignSellTipUtil.getDealSellTipCount(deal.id);
      nativeCallBackJs("1", callBackMethod);
    } else {
      nativeCallBackJs("0", callBackMethod);
    }
  }

  /**
   * Unpacks the message built in notifyNotificationStateDialog: the Deal travels in obj and the
   * callback name in the "callBackMethod" bundle entry.
   */
  private void showNativeToastAfterChosen(Message msg) {
    Deal deal = (Deal)msg.obj;
    String callBackMethod = msg.getData().getString("callBackMethod");
    showNativeToast(deal, callBackMethod);
  }

  /**
   * When the SHOULD_NOTIFY preference is true, registration waits for the user's choice in the
   * notification dialog; otherwise it runs at once.
   */
  private void showNotificationStateDialog(final Deal deal, final String callBackMethod) {
    if (PreferencesUtils.getBoolean(IntentBundleFlag.SHOULD_NOTIFY)) {
      notifyNotificationStateDialog(deal, callBackMethod);
    }
    else
      showNativeToast(deal, callBackMethod);
  }

  /**
   * The choice callback does not register the reminder directly. It posts a message with what
   * 100001 that the handler turns into showNativeToast, so the reply to the page follows the
   * user's choice.
   */
  private void notifyNotificationStateDialog(final Deal deal, final String callBackMethod)
  {
    DialogNotifyNotificationState dialog = new DialogNotifyNotificationState(this);
    dialog.setOnChoiceObserver(new DialogNotifyNotificationState.OnChoiceObserver() {
      @Override
      public void onChoice() {
        Message msg = Message.obtain();
        msg.what = 100001;
        msg.obj = deal;
        Bundle bundle = new Bundle();
        bundle.putString("callBackMethod", callBackMethod);
        msg.setData(bundle);

        handler.sendMessage(msg);
      }
    });
    dialog.show();
  }

  /**
   * Answers "1" when SignSellTipUtil.remove reports success and "0" otherwise.
   */
  private void tipCancleAction(Deal deal, String callBackMethod) {
    if (SignSellTipUtil.remove(deal))
      nativeCallBackJs("1", callBackMethod);
    else
      nativeCallBackJs("0", callBackMethod);
  }

  /**
   * A reminder counts as set when SellTipTable holds a deal with the same id; a lookup exception
   * is logged and counts as not set.
   */
  private boolean isSetTip(Deal deal) {
    boolean flag = false;
    try {
      Deal tipDeal = SellTipTable.getInstance().getDealById(deal.id);
      if (tipDeal != null)
        flag = true;
    }
    catch (Exception e) {
      LogUtil.w(e);
    }
    return flag;
  }

  public static void invoke(Context context, String title, String webUrl) {
    Intent intent = new Intent(context, CommonWebViewActivity5_W2.class);
    intent.putExtra("webview_url", webUrl);
    intent.putExtra("webview_title", title);
    context.startActivity(intent);
  }

  /**
   * Started for result with request 1009. The zhe800_service branch of open_imv2 then returns
   * RESULT_OK and closes this page because isFromImService is set.
   */
  public static void invokeFromImService(Activity context, String title, String webUrl) {
    Intent intent = new Intent(context, CommonWebViewActivity5_W2.class);
    intent.putExtra("webview_url", webUrl);
    intent.putExtra("webview_title", title);
    intent.putExtra("isFromImService", true);
    context.startActivityForResult(intent, 1009);
  }

  /**
   * Sets isFromHelpCenter, which shows the customer-service jump bar until the page gains web
   * history.
   */
  public static void invokeFromHelpCenter(Context context, String title, String webUrl) {
    Intent intent = new Intent(context, CommonWebViewActivity5_W2.class);
    intent.putExtra("webview_url", webUrl);
    intent.putExtra("webview_title", title);
    intent.putExtra("isFromHelpCenter", true);
    context.startActivity(intent);
  }

  /**
   * With isToCoupon, initExtra copies the final URL into dealCouponUrl.
   */
  public static void invokeToCoupon(Context context, String title, String webUrl) {
    Intent intent = new Intent(context, CommonWebViewActivity5_W2.class);
    intent.putExtra("webview_url", webUrl);
    intent.putExtra("webview_title", title);
    intent.putExtra("isToCoupon", true);
    context.startActivity(intent);
  }

  /**
   * The argument order here is url then title, unlike invoke(Context, String, String), which takes
   * title then url.
   */
  public static void invoke(Context activity, String url, String title, boolean fromSplashDetail) {
    Intent intent = new Intent(activity, CommonWebViewActivity5_W2.class);
    intent.putExtra("webview_url", url);
    intent.putExtra("from_splash", fromSplashDetail);
    intent.putExtra("webview_title",title);
    activity.startActivity(intent);
  }

  /**
   * Starts a page with an empty title for a result; loadpage uses it with request 160.
   */
  public static void invoke(Activity context, String webUrl, int requestCode)
  {
    Intent intent = new Intent(context, CommonWebViewActivity5_W2.class);
    intent.putExtra("webview_url", webUrl);
    intent.putExtra("webview_title", "");
    context.startActivityForResult(intent, requestCode);
  }

  /**
   * Uses the last stored share callback; no result is sent when no share was requested or when its
   * callback name was empty.
   */
  @Override
  public void shareSuccess()
  {
    LogUtil.d("================shareSuccess:");
    if (!Tao800Util.isNull(this.mCallBackMethod)) {
      nativeCallBackJs("0", this.mCallBackMethod);
      LogUtil.d("=============shareSuccess===mCallBackMethod:" + this.mCallBackMethod);
    }
  }

  @Override
  public void shareFailed()
  {
    LogUtil.d("================shareFailed:");
    if (!Tao800Util.isNull(this.mCallBackMethod)) {
      nativeCallBackJs("1", this.mCallBackMethod);
      LogUtil.d("=============shareFailed===mCallBackMethod:" + this.mCallBackMethod);
    }
  }

  /**
   * Opens a child page for request 160, even when "url" is missing and the child receives an empty
   * URL.
   */
  public void loadpage(String json, String callBackMethod)
  {
    LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
    try {
      if (!StringUtil.isNull(json)) {
        JSONObject object = new JSONObject(json);
        if (object != null) {
          String loadUrl = "";
          if (object.has("url")) {
            loadUrl = object.optString("url");
          }
          invoke(this, loadUrl, 160);
        }
      }
    } catch (Exception e) {
      LogUtil.w(e);
    }
  }

  /**
   * Sets the flag even when json is empty or invalid. backReloadUrl may then stay null, and the
   * caller's request-160 branch falls back to its own URL.
   */
  public void back_reload(String json, String callBackMethod) {
    LogUtil.d("back_reload---json == " + json + "----callBackMethod == " + callBackMethod);
    if (!StringUtil.isNull(json)) {
      try {
        JSONObject obj = new JSONObject(json);
        if (obj.has("url"))
          this.backReloadUrl = obj.optString("url");
      }
      catch (JSONException e) {
        LogUtil.w(e);
      }
    }

    this.isBackReload = true;
  }

  /**
   * "content" is the message and "btn_txt" the button labels. One label gives a single-button
   * dialog, while two or more use the first two, so ["OK","Cancel"] yields both buttons and a
   * third label is ignored.
   */
  public void dialog(String json, String callBackMethod) {
    LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
    try {
      if (!StringUtil.isNull(json)) {
        JSONObject object = new JSONObject(json);
        if (object != null) {
          String message = object.optString("content");
          String firstBtn = "";
          String secondBtn = "";
          if (object.has("btn_txt")) {
            JSONArray btnArray = object.optJSONArray("btn_txt");
            if ((btnArray != null) && (btnArray.length() > 0))
              if (btnArray.length() == 1) {
                firstBtn = btnArray.get(0).toString();
                secondBtn = "";
              }
              else {
                firstBtn = btnArray.get(0).toString();
                secondBtn = btnArray.get(1).toString();
              }
          }
          showTipDialog(message, firstBtn, secondBtn, callBackMethod);
        }
      }
    }
    catch (Exception e) {
      LogUtil.w(e);
    }
  }

  /**
   * Needs a message and a first button label. The work runs on the UI thread, and the shared
   * dialog is reused and shown only if it is not already showing, in which case the visible one
   * gets the new text. The listener is replaced on every call, so the latest callback receives "0"
   * for positive and "1" for negative.
   */
  private void showTipDialog(final String message, final String firstBtn, final String secondBtn, final String callBackMethod)
  {
    if ((StringUtil.isNull(message)) || (StringUtil.isNull(firstBtn))) {
      return;
    }runOnUiThread(new Runnable() {
      @Override
	  public void run() {
        if (CommonWebViewActivity5_W2.this.mChooseDialog == null) {
          CommonWebViewActivity5_W2.this.mChooseDialog = new IntegralResultDialog(CommonWebViewActivity5_W2.this);
        }
        if (StringUtil.isNull(secondBtn))
          CommonWebViewActivity5_W2.this.mChooseDialog.setDialogText("", message, "", firstBtn, "");
        else {
          CommonWebViewActivity5_W2.this.mChooseDialog.setDialogText("", message, "", firstBtn, secondBtn);
        }
        if ((!CommonWebViewActivity5_W2.this.isFinishing()) && (!CommonWebViewActivity5_W2.this.mChooseDialog.isShowing()))
          CommonWebViewActivity5_W2.this.mChooseDialog.show();
        CommonWebViewActivity5_W2.this.mChooseDialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick()
        {
          @Override
          public void onPositiveClick()
          {
            if (!CommonWebViewActivity5_W2.this.isFinishing()) {
              CommonWebViewActivity5_W2.this.mChooseDialog.dismiss();
              if (!StringUtil.isNull(callBackMethod))
                CommonWebViewActivity5_W2.this.nativeCallBackJs("0", callBackMethod);
            }
          }

          @Override
          public void onNegativeClick()
          {
            if (!CommonWebViewActivity5_W2.this.isFinishing()) {
              CommonWebViewActivity5_W2.this.mChooseDialog.dismiss();
              if (!StringUtil.isNull(callBackMethod))
                CommonWebViewActivity5_W2.this.nativeCallBackJs("1", callBackMethod);
            }
          }
        });
      }
    });
  }

  /**
   * Same parsing as dialog, with an additional "title" that is shown at the top of the dialog.
   */
  public void dialogv2(String json, String callBackMethod)
  {
    LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
    try {
      if (!StringUtil.isNull(json)) {
        JSONObject object = new JSONObject(json);
        if (object != null) {
          String message = object.optString("content");
          String title = object.optString("title");
          String firstBtn = "";
          String secondBtn = "";
          if (object.has("btn_txt")) {
            JSONArray btnArray = object.optJSONArray("btn_txt");
            if ((btnArray != null) && (btnArray.length() > 0))
              if (btnArray.length() == 1) {
                firstBtn = btnArray.get(0).toString();
                secondBtn = "";
              }
              else {
                firstBtn = btnArray.get(0).toString();
                secondBtn = btnArray.get(1).toString();
              }
          }
          showTipDialogWhitTitle(title, message, firstBtn, secondBtn, callBackMethod);
        }
      }
    }
    catch (Exception e) {
      LogUtil.w(e);
    }
  }
  /**
   * Behaves like showTipDialog but passes the title through. It shares mChooseDialog, so a titled
   * dialog and an untitled one never appear together.
   */
  private void showTipDialogWhitTitle(final String title, final String message, final String firstBtn, final String secondBtn, final String callBackMethod) {
    if ((StringUtil.isNull(message)) || (StringUtil.isNull(firstBtn))) {
      return;
    }runOnUiThread(new Runnable() {
      @Override
	  public void run() {
        if (CommonWebViewActivity5_W2.this.mChooseDialog == null) {
          CommonWebViewActivity5_W2.this.mChooseDialog = new IntegralResultDialog(CommonWebViewActivity5_W2.this);
        }
        if (StringUtil.isNull(secondBtn))
          CommonWebViewActivity5_W2.this.mChooseDialog.setDialogText(title, message, "", firstBtn, "");
        else {
          CommonWebViewActivity5_W2.this.mChooseDialog.setDialogText(title, message, "", firstBtn, secondBtn);
        }

        if ((!CommonWebViewActivity5_W2.this.isFinishing()) && (!CommonWebViewActivity5_W2.this.mChooseDialog.isShowing()))
          CommonWebViewActivity5_W2.this.mChooseDialog.show();
        CommonWebViewActivity5_W2.this.mChooseDialog.setOnPositiveListener(new IntegralResultDialog.OnDialogClick()
        {
          @Override
          public void onPositiveClick()
          {
            if (!CommonWebViewActivity5_W2.this.isFinishing()) {
              CommonWebViewActivity5_W2.this.mChooseDialog.dismiss();
              if (!StringUtil.isNull(callBackMethod))
                CommonWebViewActivity5_W2.this.nativeCallBackJs("0", callBackMethod);
            }
          }

          @Override
          public void onNegativeClick()
          {
            if (!CommonWebViewActivity5_W2.this.isFinishing()) {
              CommonWebViewActivity5_W2.this.mChooseDialog.dismiss();
              if (!StringUtil.isNull(callBackMethod))
                CommonWebViewActivity5_W2.this.nativeCallBackJs("1", callBackMethod);
            }
          }
        });
      }
    });
  }

  /**
   * Ignored when json is empty. cmd "show" displays the dialog with "text", and type "1" makes it
   * non-cancelable; any other cmd, including a missing one, dismisses it.
   */
  public void loadingbar(String json, String callBackMethod) {
    LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
    if (!StringUtil.isNull(json)) {
      if (this.progressDialog == null)
        this.progressDialog = new LoadingDialog(this);
      try
      {
        JSONObject object = new JSONObject(json);
        if (object != null) {
          String isShown = object.optString("cmd");
          String shopType = object.optString("type");
          String message = object.optString("text");
          if ("show".equals(isShown)) {
            if (!isFinishing()) {
              this.progressDialog.setMessage(StringUtil.isNull(message) ? "" : message);
              if ("1".equals(shopType))
                this.progressDialog.setCancelable(false);
              else {
                this.progressDialog.setCancelable(true);
              }
              this.progressDialog.show();
            }
          }
          else if ((this.progressDialog != null) && (!isFinishing()))
            this.progressDialog.dismiss();
        }
      }
      catch (Exception e)
      {
        LogUtil.w(e);
      }
    }
  }

  public void user_rank(String json, String callBackMethod) {
    LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
    // Answers with the app-wide userGrade under the key "rank", but only when a callback name was
    // given.
    if (!StringUtil.isNull(callBackMethod)) {
      ParamBuilder param = new ParamBuilder();
      param.append("rank", String.valueOf(Tao800Application.userGrade));
      nativeCallBackJs(Tao800API.parseBackJsonValue(param.getParamList()), callBackMethod);
    }
  }

  /**
   * Stores the reload URL and current address id, then opens the address list with that id for
   * request 140. The reload itself happens in onActivityResult.
   */
  public void set_useraddress(String json, String callBackMethod) {
    LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
    try {
      if (!StringUtil.isNull(json)) {
        JSONObject object = new JSONObject(json);
        if (object != null) {
          this.reloadAddressUrl = object.optString("reload_url");
          this.addressId = object.optString("address_id");
          AddressListShowActivity.invoke(this, this.addressId, 140);
        }
      }
    } catch (Exception e) {
      LogUtil.w(e);
    }
  }

  public void get_location(String json, String callBackMethod)
  {
    LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
    // Uses the saved province name and code only when both are present; otherwise it sends the
    // fixed name and code pair written in this method.
    if (!StringUtil.isNull(callBackMethod)) {
      ParamBuilder param = new ParamBuilder();
      if ((!StringUtil.isNull(PreferencesUtils.getString("address_provance"))) && (!StringUtil.isNull(PreferencesUtils.getString("address_provance_code")))) {
        param.append("pvcname", PreferencesUtils.getString("address_provance"));
        param.append("pvcid", PreferencesUtils.getString("address_provance_code"));
      } else {
        param.append("pvcname", "北京市");
        param.append("pvcid", "110000");
      }
      nativeCallBackJs(Tao800API.parseBackJsonValue(param.getParamList()), callBackMethod);
    }
  }

  public void get_locationv2(String json, String callBackMethod) {
    LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
    if (!StringUtil.isNull(callBackMethod)) {
      ParamBuilder param = new ParamBuilder();
      // All four saved province and city values must be present. If any is missing, the whole
      // fixed set is sent, never a mix of saved and fixed values.
      if ((!StringUtil.isNull(PreferencesUtils.getString("address_provance"))) && (!StringUtil.isNull(PreferencesUtils.getString("address_provance_code"))) && (!StringUtil.isNull(PreferencesUtils.getString("address_city"))) && (!StringUtil.isNull(PreferencesUtils.getString("address_city_code")))) {
        param.append("pvcid", PreferencesUtils.getString("address_provance_code"));
        param.append("pvcname", PreferencesUtils.getString("address_provance"));
        param.append("cityid", PreferencesUtils.getString("address_city_code"));
        param.append("cityname", PreferencesUtils.getString("address_city"));
      } else {
        param.append("pvcid", "110000");
        param.append("pvcname", "北京市");
        param.append("cityid", "110100");
        param.append("cityname", "北京市");
      }
      nativeCallBackJs(Tao800API.parseBackJsonValue(param.getParamList()), callBackMethod);
    }
  }

  public void get_nativeinfo(String json, String callBackMethod) {
    LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
    // The payload is built entirely by H5InteractionUtil.get_nativeinfo; the request json is not
    // used.
    if (!StringUtil.isNull(callBackMethod))
      nativeCallBackJs(H5InteractionUtil.get_nativeinfo(), callBackMethod);
  }

  /**
   * Sends fixed platform, product and pay-type values plus the app version name, without checking
   * the callback name first.
   */
  public void get_pay_message(String json, String callBackMethod)
  {
    ParamBuilder pb = new ParamBuilder();
    pb.append("platform_type", "Android");
    pb.append("product_type", "zhe800");
    pb.append("ver", Tao800Application.getInstance().getVersionName());
    pb.append("pay_type", "alipayapp,weixinapp12,unionpayacpapp");
    nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()), callBackMethod);
  }

  public void get_pay_isok(String json, String callBackMethod)
  {
    // Sends "true" or "false" from WeiXinPay3.isInstalled under the key pay_isok.
    boolean flag = WeiXinPay3.isInstalled(this);
    ParamBuilder pb = new ParamBuilder();
    pb.append("pay_isok", flag ? "true" : "false");
    nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()), callBackMethod);
  }

  public void open_cameraWidget(String json, String callBackMethod) {
	    LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
		// The callback is stored before the chooser opens; getPicSuccess uses it once a picture
		// has been processed.
		mPicSuccessGetCallBackMethod = callBackMethod;
		showLoadPictureDialog();

  }

	/**
	 * Builds the chooser on the UI thread with two rows. Row 0 starts the camera into mCaptureFile
	 * and any other row opens the gallery. initPictureFile runs before either, so each pick gets a
	 * new file name, and the results come back to onActivityResult as 3023 and 3021.
	 */
	protected void showLoadPictureDialog() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ListView mShareListView = (ListView) LayoutInflater.from(
						CommonWebViewActivity5_W2.this).inflate(
						R.layout.dlg_share_list, null);
				ImageChooseDialog.Builder builder = new ImageChooseDialog.Builder(CommonWebViewActivity5_W2.this);
				builder.setCancelable(true)
						.setContentView(mShareListView)
						.setCancelButtonListener(new DialogInterface.OnClickListener() {// 设置cancel按钮监听

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				final ImageChooseDialog alertDialog = builder.create();
				alertDialog.show();

				String[] choices = { "手机拍照", "手机相册" };

				TakePictureAdapter adapter = new TakePictureAdapter(
						CommonWebViewActivity5_W2.this);
				adapter.setList(Arrays.asList(choices));

				mShareListView.setAdapter(adapter);

				mShareListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								alertDialog.dismiss();
								initPictureFile();
								if (position == 0) {
									UploadImageUtil
											.doTakePictureForCamera(
													CommonWebViewActivity5_W2.this,
													mCaptureFile);
								} else {
									UploadImageUtil
											.doPickPictureForGallery(CommonWebViewActivity5_W2.this);
								}
							}
						});
			}
		});
	}

  /**
   * Without external storage it shows a toast and returns, leaving mCaptureFile as it was.
   * Otherwise it creates the picture folder when missing and picks a new file name.
   */
  private void initPictureFile() {
	  if (!ImgUtil.hasSDCard()) {
	    	Tao800Util.showToast(this, R.string.no_storage);
	    	return ;
	    } else {
	      File tempFile = new File(UploadImageUtil.PIC_DIR);
	      if (!tempFile.exists()) {
	    	  tempFile.mkdirs();
	      }
	    }
	    mCaptureFile = new File(UploadImageUtil.PIC_DIR,
	    		UploadImageUtil.generatePictureFileName());
	  }

	  private void doTakePicture(int requestCode, int resultCode, Intent data) {
	    if (resultCode != RESULT_OK ) {
	      // A cancelled or failed camera shot deletes its capture file, so no empty file is left
	      // in the picture folder.
	      if ((requestCode == 3023) && (mCaptureFile != null) && (mCaptureFile.exists())) {
	        mCaptureFile.delete();
	      }
	      mBitmap = null;
	    } else {
	      try {
	        // 3021: 相册选择, 3023: 相机拍照
	        switch(requestCode){
		        // Gallery results are decoded from the returned content Uri and camera results
		        // from mCaptureFile, both through ImgUtil with the limit 720.
		        case 3021:
		        	Uri uri = data.getData();
		            this.mBitmap = ImgUtil.getSourceBitmap(getContentResolver(), uri, 720);
		        	break;
		        case 3023:
		            this.mBitmap = ImgUtil.getSourceBitmap(this.mCaptureFile, 720);
		        	break;
	        }
	      }
	      catch (Exception e)
	      {
	        // A decode exception ends the flow with a toast, and the page receives no callback for
	        // this pick.
	        Tao800Util.showToast(this, "图片获取失败!");
	        LogUtil.w(e);
	        return;
	      }

	      // A decoded bitmap goes on to cropPicture. A pick that decodes to null gets the toast
	      // saying the picture is narrower than 720.
	      if (this.mBitmap != null){
	        cropPicture(this.mBitmap);
	      }else if((requestCode == 3023) || (requestCode == 3021)){
	    	  Tao800Util.showToast(this, "亲，你的图片宽度小于720");
	      }
	    }
	  }

	/**
	 * Called right after the new entry is put, so the map size equals that entry's number. For
	 * example the first picture is stored as thumbpic1, the size becomes 1, and the page is told
	 * "thumbpic1".
	 */
	private void getPicSuccess() {
		if (!StringUtil.isEmpty(mPicSuccessGetCallBackMethod)) {
			ParamBuilder pb = new ParamBuilder();
			pb.append("imgmark", "thumbpic"+ (upLoadPicMap.size()));
			nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()),mPicSuccessGetCallBackMethod);
		}
	}

	/**
	 * Compresses the bitmap through ImgUtil.makeTempFileNew with 720, decodes the bytes back and
	 * saves them over mCaptureFile. The resulting path is registered under the next thumbpic mark
	 * before the page is notified.
	 */
	private void cropPicture(Bitmap bitmap) {
	    byte[] bytes = ImgUtil.makeTempFileNew(bitmap,
	        this.mCaptureFile, 720);
	    this.mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	    ImgUtil.saveBitmapToFile(this.mBitmap, this.mCaptureFile);
	    upLoadPicMap.put("thumbpic"+ (upLoadPicMap.size() +1), this.mCaptureFile
				.getAbsolutePath());
	    getPicSuccess();
	  }

    /**
     * The callback is stored even when arguments are missing. Both api_url and imgmark are
     * required, and an imgmark that was never issued maps to null, which upLoadImage reports as a
     * failure.
     */
    public void start_upload(String json, String callBackMethod) {
		LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
		try {
			if (!StringUtil.isNull(json)) {
				JSONObject object = new JSONObject(json);
				if (object != null) {
					String api_url = object.optString("api_url");

					String imageMark = object.optString("imgmark");
					mPicUpLoadCallBackMethod = callBackMethod;
					if((!StringUtil.isEmpty(api_url)) && (!StringUtil.isEmpty(imageMark))){
						upLoadImage(api_url, upLoadPicMap.get(imageMark), imageMark);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	/**
	 * Uploads only to hosts that DealDetailWebViewActivity6_w3.isHostInCookieDomain accepts for
	 * ParamBuilder.DOMAIN, and only existing files. Those checks keep the session cookie, which is
	 * attached only for logged-in users, from going to other hosts. A reply counts as success only
	 * with code 0 and a non-empty id; every other outcome reports status 1 for the same imgmark.
	 */
	private void upLoadImage(String upLoadApiUrl, String fileUrl, final String imageMark) {
        if((!StringUtil.isEmpty(upLoadApiUrl)) && (!StringUtil.isEmpty(fileUrl)) && DealDetailWebViewActivity6_w3.isHostInCookieDomain(upLoadApiUrl, ParamBuilder.DOMAIN)){
        	File upLoadFile = new File(fileUrl);
        	if(upLoadFile != null && upLoadFile.exists()){
              HttpRequester mHttpRequester = new HttpRequester();
      		  HashMap<String, Object> mParams = new HashMap<String, Object>();
      		  mParams.put("source", "replay");
      		  mParams.put("uploadImg", upLoadFile);
      		  if (Session2.isLogin()) {
      			  mHttpRequester.setCookie(CookieTable.getInstance()
      			    				.getCookieByDomain(ParamBuilder.DOMAIN));
      		  }
      		  mHttpRequester.setParams(mParams);
      		  NetworkWorker.getInstance().post(upLoadApiUrl, new NetworkWorker.ICallback() {
			@Override
			public void onResponse(int status, String result) {
				LogUtil.d("-------resultaaa------" + result);
				if((status ==200) && (!StringUtil.isEmpty(result))){
					try {
						JSONObject object = new JSONObject(result);
						String id = "";
						String imageSeq = "";
						int code = -1;
						if(object.has("id")){
							id = object.optString("id");
						}
						if(object.has("imageSeq")){
							imageSeq = object.optString("imageSeq");
						}
						if(object.has("code")){
							code = object.optInt("code");
						}
						if(code == 0 && !StringUtil.isEmpty(id)){
							callBackUploadPicStatus(id, imageSeq,"0", imageMark, 0);
						}else{
							callBackUploadPicStatus("", "","", imageMark, 1);
						}
					} catch (Exception e) {
						LogUtil.w(e);
						callBackUploadPicStatus("", "","", imageMark, 1);
					}
				}else{
					callBackUploadPicStatus("", "","", imageMark, 1);
				}
			}
		}, new Object[]{mHttpRequester});
        	}else{
        		callBackUploadPicStatus("", "","", imageMark, 1);
        	}
        }else{
        	callBackUploadPicStatus("", "","", imageMark, 1);
        }
	}

	/**
	 * A success result adds id, imageSeq and code 0, and both outcomes carry imgmark and
	 * cli_status, where 0 means success and 1 means failure. Nothing is sent when no upload
	 * callback is stored.
	 */
	private void callBackUploadPicStatus(String picId, String imageSeq, String code, String imageMark, int upStatus) {
		if(!StringUtil.isEmpty(mPicUpLoadCallBackMethod)){
			ParamBuilder pb = new ParamBuilder();
			if(upStatus == 0){
			pb.append("id", picId);
			pb.append("imageSeq", imageSeq);
			pb.append("code", 0);
			}
			pb.append("imgmark", imageMark);
			pb.append("cli_status", upStatus);
			nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()), mPicUpLoadCallBackMethod);
		}
	}

	/**
	 * {"status":true}
	 */
	public void refresh(String json, String callBackMethod) {

		// The flag stays as set until another refresh call changes it, so with status true every
		// restart reloads the page.
		if (!StringUtil.isNull(json)) {
			try {
				JSONObject obj = new JSONObject(json);
				if (obj.has("status")) {
					isNeedRefresh = obj.optBoolean("status");
				}
			} catch (JSONException e) {
				LogUtil.w(e);
			}
		}
	}

	@Override
	protected void onRestart() {
		// The view_didappear callback fires on each restart before any refresh reload.
		super.onRestart();
		if(mDisplayCallBackMethod != null){
			nativeCallBackJs(mDisplayCallBackMethod);
		}

		if (isNeedRefresh) {
			if (!StringUtil.isNull(this.mCurrentUrl))
				this.mWebView.setPassportCookie(this.mCurrentUrl);
			reLoad(this.mCurrentUrl, false);
		}
	}

	/**
	 * 跳去优惠券专区
	 */
	public void goto_speciallist(String json, String callBackMethod) {
		// The "coupo" preference marks that the list was entered from a coupon before the category
		// screen opens with id "-1".
		Category category = new Category("优惠券使用专区", "", "-1");
		//做标识，记录是通过点击优惠券进去的
		PreferencesUtils.putString("coupo", "mycoupon");
		CategoryDealActivityV2.invoke(this, category, CategoryActivityType.YOUHUIQUAN);
	}
	/**
	 * "hisnum" defaults to 0, which removes nothing; the number is handed to clearWebViewList.
	 */
	public void destroy_history(String json, String callBackMethod) {
		LogUtil.d("json = " + json + ",callBackMethod = "
				+ callBackMethod);
		try {
			if (!StringUtil.isNull(json)) {
				JSONObject object = new JSONObject(json);
				if(object != null){
					int num = 0;
					if(object.has("hisnum")){
						num = object.optInt("hisnum");
					}
					clearWebViewList(num);
				}
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}
	/**
	 * <li>num = -1 清除所有webview</li>
	 * <li>num = 1 清除之前一个webview</li>
	 * <li>num = 2 清除之前两个webview</li>
	 * <li>以此类推...</li>
	 *
	 */
	public void clearWebViewList(int num) {
		// With -1, every tracked page that is not already finishing, this one included, is
		// finished and the list is dropped. With a positive n, each round finishes and removes the
		// entry just before the newest, so [A,B,C] with 1 gives [A,C] and with 2 gives [C]. Rounds
		// stop removing once fewer than two entries remain.
		try {
			if (num == -1) {
				if(!Tao800Util.isEmpty(Tao800Application.commonWebViewList)) {
					int size = Tao800Application.commonWebViewList.size();
					for (int i = 0; i < size; i++) {
						if (!Tao800Application.commonWebViewList.get(i).isFinishing())
							Tao800Application.commonWebViewList.get(i).finish();
					}
				}
				Tao800Application.commonWebViewList.clear();
				Tao800Application.commonWebViewList = null;
			} else {
				if (!Tao800Util.isEmpty(Tao800Application.commonWebViewList)) {
					for (int i = 0; i < num; i++) {
						int size = Tao800Application.commonWebViewList.size();
						if (size >= 2) {
							if (!Tao800Application.commonWebViewList.get(
									size - 2).isFinishing()) {
								Tao800Application.commonWebViewList
										.get(size - 2).finish();
							}
							Tao800Application.commonWebViewList
									.remove(size - 2);
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}

	/**
	 * 初始化activity存储列表
	 * @param isNew true创建一个新的集合对象, false 在已有集合对象上添加
	 */
	public void initListActivity(boolean isNew) {
		// With true, any existing list is discarded first. A missing or empty list is then
		// recreated before this instance is appended.
		if (isNew) {
			if (!Tao800Util.isEmpty(Tao800Application.commonWebViewList)) {
				Tao800Application.commonWebViewList.clear();
				Tao800Application.commonWebViewList = null;
			}
		}
		if (Tao800Util.isEmpty(Tao800Application.commonWebViewList))
			Tao800Application.commonWebViewList = new ArrayList<>();
		Tao800Application.commonWebViewList.add(this);
	}

	public void get_alarmdealdata(String json, String callBackMethod) {
		LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
		try {
			if (!StringUtil.isNull(json)) {
				JSONObject object = new JSONObject(json);
				if (object != null) {
					int num = 0;
					if (object.has("num")) {
						num = object.optInt("num");
					}
					// Returns SellTipTable.getDealIds for "num", which defaults to 0 when absent,
					// straight to the callback.
					nativeCallBackJs(SellTipTable.getInstance().getDealIds(num), callBackMethod);
				}
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
	}
	/** 判断IM是否开启 */
	public void im_status(String json, String callBackMethod) {
		LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
		// Answers "0" when the app-wide isIsImOpenNew flag is set and "1" otherwise.
		if (Tao800Application.isIsImOpenNew) {
			nativeCallBackJs("0", callBackMethod);
		} else {
			nativeCallBackJs("1", callBackMethod);
		}
	}
	/** 打开IM */
	public void open_imv2(String json, String callBackMethod) {
		// An empty "type" is only logged. "zhe800_service" opens chat mode 3 with group and
		// orderid defaulting to "", and when launched through invokeFromImService it returns
		// RESULT_OK and closes this page. Other types need "j_info" to build a ShopMessageContact
		// and otherwise return, while "data" is optional and replaced by an empty object.
		LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
		try {
			if (!StringUtil.isNull(json)) {
				JSONObject object = new JSONObject(json);
				if (object != null) {
					MessageContact mMessageContact = null;
					//此type为区分是否是客服,否者为其他类型:商品,订单,售后
					String type = object.optString("type");
					if(StringUtil.isEmpty(type)){
						Su.log("出错201504102148");
					}else if ("zhe800_service".equals(type)){
						String group= null;
						if (object.has("j_info")) {
							JSONObject obj=object.getJSONObject("j_info");
							group=obj.optString("group");
						}
						String orderid= null;
						if (object.has("data")) {
							JSONObject data = object.getJSONObject("data");
							if (data!=null && data.has("orderid")) {
								orderid = data.optString("orderid");
							}
						}
						if (Tao800Util.isNull(orderid)) {
							orderid = "";
						}
						if (Tao800Util.isNull(group)) {
							group = "";
						}
						LogUtil.d("=========IM客服组号:"+group);
						LogUtil.d("=========IM客服订单号:"+orderid);
						IMInitActivity.invoke(this, null, 3, false,"",group,orderid);
						if (isFromImService) {
							setResult(RESULT_OK);
							finish();
						}
					}else{
						if (object.has("j_info")) {
							JSONObject obj=object.getJSONObject("j_info");
							String mainJid=obj.optString("jid");
							String jidsStr=obj.optString("jids");
							// jids is a comma-separated list, so "a,b" becomes two contact ids.
							String[] jids=jidsStr.split(",");
							String busUid=obj.optString("busUid");
							String name=obj.optString("name");
							mMessageContact = new ShopMessageContact(mainJid, jids, busUid, name);
						}
						JSONObject data = null;
						try {
							data = object.getJSONObject("data");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (mMessageContact == null) {
							LogUtil.d("open_imv2 j_info missing");
							return;
						}
						if (data == null) {
							data = new JSONObject();
						}
						// Sets chatFor to 1 for deal, 2 for order and 3 for after_service. A deal
						// that fails to parse is passed on as null, and any other type leaves
						// chatFor unchanged before chat mode 2 opens with the dealid, if present.
						if ("deal".equals(type)) {
							Deal goods=null;
							if (data!=null) {
								try{
									goods=new Deal(data, true);
								}catch(Exception e){
								}
							}
							mMessageContact.setChatForObj(goods);
							mMessageContact.chatFor = 1;
						}else if ("order".equals(type)) {
							mMessageContact.setChatForObj(data.opt("orderid"));
							if (data.has("dealid")) {
								mMessageContact.setDealid( data.optString("dealid"));
							}
							mMessageContact.chatFor = 2;
						}else if ("after_service".equals(type)) {
							mMessageContact.setChatForObj(data.opt("orderid"));
							if (data.has("dealid")) {
								mMessageContact.setDealid( data.optString("dealid"));
							}
							mMessageContact.chatFor = 3;
						}
						IMInitActivity.invoke(this, mMessageContact, 2, false, data.has("dealid")?data.optString("dealid"):"");
					}
				}
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}

	}

	/** 跳转到详情页面 */
	public void to_detail(String json, String callBackMethod) {
		LogUtil.d("json = " + json + ",callBackMethod = " + callBackMethod);
		// Parsing and navigation for the detail page are handled entirely by
		// H5InteractionUtil.to_detail.
		H5InteractionUtil.to_detail(this, json);
	}

	/** 页面可见 */
	public void view_didappear(String json, String callBackMethod) {
		// Only stores the callback; onRestart calls it on later returns to this page.
		mDisplayCallBackMethod = callBackMethod;
	}

	/** 查看大图 */
	public void open_imagewidget(String json, String callBackMethod)
	{
		// The callback name is passed on, so H5InteractionUtil.open_imagewidget answers the page
		// itself.
		H5InteractionUtil.open_imagewidget(this, json, callBackMethod);
	}

	/**话费充值*/
	public void goto_mobilerecharge(String json, String callBackMethod)
	{
		// The request json is not used; H5InteractionUtil.goto_mobilerecharge receives only this
		// activity.
		H5InteractionUtil.goto_mobilerecharge(this);
	}

	public void goto_brandlist(String json, String callBackMethod)
	{
		// The brand list target is read from the raw json by H5InteractionUtil.goto_brandlist.
		H5InteractionUtil.goto_brandlist(this, json);
	}

	public void tracklogs(String json, String callBackMethod)
	{
		// Logging is delegated to H5InteractionUtil.tracklogs with the raw json, and no callback
		// is made.
		H5InteractionUtil.tracklogs(this, json);
	}

}
