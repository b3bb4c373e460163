/*
 * Shows one deal's web page inside an in-app web view and answers the page's script calls for
 * login, favorites, sale reminders, sharing, picture capture and upload, and navigation. Startup
 * reads the launching intent and resolves a Deal, either from the extras or by fetching it by id,
 * and then builds the page URL and loads it. Script calls arrive as methods taking a JSON string
 * and the name of a script callback, and results go back through nativeCallBackJs. Many of these
 * methods only delegate to the base activity. Some flows span several calls and share fields:
 * picture capture runs open_cameraWidget, then onActivityResult, then start_upload; going back
 * runs onBackPressed, then isgoback.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.adapters.TakePictureAdapter;
import com.fenlezo.tao800.annotations.InvokeLocal;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.components.BaseLayout;
import com.fenlezo.tao800.components.CommonWebView;
import com.fenlezo.tao800.components.ImageChooseDialog;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.tao800.models.ReceiveAddressInfo;
import com.fenlezo.tao800.models.ShareInfo;
import com.fenlezo.tao800.receivers.ShareResultReceiver;
import com.fenlezo.tao800.staticKey.IntentBundleFlag;
import com.fenlezo.tao800.utils.FavoriteUtil;
import com.fenlezo.tao800.utils.ImgUtil;
import com.fenlezo.tao800.utils.SignSellTipUtil;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.utils.UploadImageUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the bridge method names the page may invoke. Every name listed is declared below with a
 * (json, callBackMethod) signature, including the ones that only delegate to the base activity.
 */
@InvokeLocal(method = "loadpage,login,toast,"
		+ "loadingbar,user_rank,dialog,get_location,getfav_status,"
		+ "favorite,openShareDialog,network_status,open_browser,"
		+ "set_alarm,get_allmethod,isgoback,destroy_history,"
		+ "refresh,goto_speciallist,get_locationv2,dialogv2,"
		+ "get_nativeinfo,back_reload,set_useraddress,get_pay_message,"
		+ "get_pay_isok,goto_home,open_cameraWidget,start_upload,"
		+ "get_alarmdealdata,im_status,open_imv2,to_detail,"
		+ "view_didappear,open_imagewidget,goto_mobilerecharge,"
		+ "goto_brandlist,tracklogs")
public class DealDetailWebViewActivity6_w3 extends BaseShangChengWebViewActivity5_w2 implements BaseLayout.OnLoadErrorListener,ShareResultReceiver.ShareResultListener {
    /**
     * Route code taken from the deal_from extra. In initView, 18 and 22 pick special URL builders,
     * and -1 means the extra was absent.
     */
    private int dealFrom = -1;
    /**
     * Deal being shown. It comes from the deal extra or from the getDealInfo response, and it is
     * cleared in initExtra when an any-webview deal id should be fetched instead.
     */
    private Deal mDeal;
    /**
     * Holds the login call's isreload flag, kept as text. Only "true" and "false" trigger a reload
     * in onActivityResult.
     */
    private String isReload;
    private String mLoadUrl;
    private int outPosition =-1;
    /**
     * Favorite state of the deal when initView ran. finish compares it with the current favorite
     * ids to decide whether to report a change.
     */
    private boolean isFavorite;

    private String bigSourceType="",littleSourceType="";
    private boolean isFromAnyWebView;

    private String urlFromAnyWebView = "";
    private String dealIdFromAnyWebView = "";
    private Bitmap mBitmap;
    /**
     * Target file for the current capture. initPictureFile recreates it before every camera or
     * gallery pick, and the cropped result is written back into it.
     */
    private File mCaptureFile;
    /**
     * Request code shared by the favorite-without-login path and onActivityResult, which reloads
     * the page once login returns.
     */
    public final static int Comm_Login = 1111;
    /**
     * Request code for the script-driven login. Its result is handled according to isReload and
     * mLoadUrl.
     */
    public static final int GO_TO_ORDER_DETAIL = 101;
    /**
     * Script callback used for share results. It survives across share calls until a non-empty
     * name replaces it.
     */
    private String mCallBackMethod;
    private ExposePageInfo exposePageInfo;
    /**
     * Set when fetching the deal fails, so that a back press closes the activity rather than
     * waiting for the page's goback answer.
     */
    private boolean isInitDealError;
    private String pos_type = "";
    private String pos_value = "";
    /**
     * Maps image marks to local file paths. cropPicture adds thumbpic1, thumbpic2 and so on, and
     * start_upload looks the path up by the mark the page sends back.
     */
    private HashMap<String, String> upLoadPicMap = new HashMap<String, String>(3);
    private String mPicUpLoadCallBackMethod;
    private String mPicSuccessGetCallBackMethod;
    /**
     * Deal id used by getDealInfo. initExtra fills it in order from the dealid extra, the intent
     * data's dealid parameter, the any-webview id, and finally the scheme link's deal_id, so the
     * last source present wins.
     */
    private String fromWapDealId;
    private ShareResultReceiver mShareResultReceiver;
    protected boolean isFromSellTip;
    /**
     * True only between a back press and the page's isgoback answer. isNeedCloseThisActivity
     * always resets it.
     */
    private boolean isBackClick = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must run before the findViewById calls, and both views must exist before
        // initExtra, because initExtra may load a URL into mWebView right away.
        super.onCreate(savedInstanceState);
        Application.getInstance().getPackageName();
        setView(R.layout.layer_deal_detail_webview, false);
        mWebView = (CommonWebView) findViewById(R.id.deal_webview);
		mPBar = (ProgressBar) findViewById(R.id.progress_bar);
        initListActivity(false);
        initExtra();
        initShareData(1);
        // While the egg is showing, each opening of this screen adds one to the stored egg out
        // counter.
        if(Tao800Application.isEggShowing){
            PreferencesUtils.putInteger("shared_preference_key_egg_current_out",PreferencesUtils.getInteger("shared_preference_key_egg_current_out")+1);
        }

        if(mShareResultReceiver == null){
            mShareResultReceiver = new ShareResultReceiver();
        }
        // Registered here and unregistered in onDestroy, so share results reach shareSuccess and
        // shareFailed only while this activity is alive.
        mShareResultReceiver.registerShareResultReceiver(this);
        mShareResultReceiver.setOnShareResultListener(this);
    }


    /**
     * Copies the launch extras into fields, resolves the deal id from its several sources, and
     * then either renders the deal at once or fetches it.
     */
    private void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeal = (Deal) intent.getSerializableExtra("deal");
            exposePageInfo = (ExposePageInfo) intent.getSerializableExtra("expose_page_info_flag");
            pos_type = intent.getStringExtra("pos_type");
            pos_value = intent.getStringExtra("pos_value");
            bigSourceType = intent.getStringExtra("big_source_type");
            littleSourceType = intent.getStringExtra("little_source_type");
            outPosition = intent.getIntExtra("out_position", -1);
            dealFrom = intent.getIntExtra("deal_from", -1);
            isFromAnyWebView = intent.getBooleanExtra("is_from_any_web_view",false);
            urlFromAnyWebView = intent.getStringExtra("webview_url");
            dealIdFromAnyWebView = intent.getStringExtra("dealid");
            fromWapDealId = intent.getStringExtra("dealid");

            // A push id overrides any source types from the extras: the big source becomes "4" and
            // the little source becomes the push id.
            if(!Tao800Util.isNull(mPushId)){
                bigSourceType = String.valueOf(4);
                littleSourceType = mPushId;
            }

			// Registered before any load, so that a failed load can call onAgainRefresh, which
			// fetches the deal again.
			baseLayout.setOnLoadErrorListener(this);
            if(intent.getBooleanExtra("from_sell_tip",false)){
                isFromSellTip = true;
            }
            if(intent.getData() != null){
                fromWapDealId = intent.getData().getQueryParameter("dealid");
            }

			// An id passed from another web view takes priority over any Deal in the extras.
			// Clearing mDeal forces the network fetch below.
			if (isFromAnyWebView && !Tao800Util.isNull(dealIdFromAnyWebView)) {
				fromWapDealId = dealIdFromAnyWebView;
				mDeal = null;
			}
            // Runs after the other id sources, so a matching scheme link's deal_id replaces any id
            // found earlier.
            initScheme(intent);
            baseLayout.setChangeTipText(false);
            if(mDeal!=null){
                initView();
            }else{
                getDealInfo();
            }
        }
    }

    // Opened through the deal detail scheme link
    private void initScheme(Intent intent) {
        Uri uri = intent.getData();
        // The prefix check means only links that start with the deal-detail scheme path are
        // parsed. Other data URIs keep the dealid read in initExtra.
        if(uri != null && uri.toString().trim().startsWith("dealapp://m.shopdeal.example/deal/detail")){
            fromWapDealId = uri.getQueryParameter("deal_id");
            schemeAnalysis(uri);

        }
    }

    /**
     * Fetches a single deal by fromWapDealId and then renders it. When the id is empty, nothing is
     * requested and the layout keeps its current state.
     */
    private void getDealInfo() {
        if (!StringUtil.isEmpty(fromWapDealId)) {
            baseLayout.setLoadStats(1);
            ParamBuilder pb = new ParamBuilder();
            pb.append("ids",fromWapDealId);
            pb.append("image_type", "all");
            pb.append("image_model", "webp");
            pb.append("show_offline", "true");
            // The query asks for all image types in webp form and includes offline deals, so an
            // expired deal still resolves.
            String url = Tao800API.parseGetUrl(pb.getParamList(),Tao800API.getNetwork().SYNC_SELL_DEAL);
            NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int i, String s) {
                    if (i == 200 && !StringUtil.isEmpty(s)) {
                        try {
                            // Only the first element of the objects array is used. A missing array
                            // or element raises an exception and lands in the catch below, which
                            // marks the load as failed.
                            mDeal = new Deal(new JSONObject(s).optJSONArray("objects").optJSONObject(0));
                            if(mDeal == null || mDeal.id == null){
                                isInitDealError = true;
                                baseLayout.setLoadStats(13);
                            }else{
                                initView();
                            }
                        } catch (Exception e) {
                            LogUtil.w(e);
                            isInitDealError = true;
                            baseLayout.setLoadStats(13);
                        }
                    } else {
                        isInitDealError = true;
                        baseLayout.setLoadStats(13);
                    }
                }
            }, new Object[0]);
        }
    }

    /**
     * Chooses the page URL from the deal and the source fields, then loads it with the passport
     * cookie set first. It reads mDeal.id, so it is only called once mDeal is set.
     */
    private void initView() {
        if (mDeal != null && mDeal.id != null) {
            isFavorite = FavoriteUtil.getFavorDealIds().contains(mDeal.id);
        }

        // URL choice, for example: with dealFrom 18 the page is the H5 URL followed by the deal
        // id; with 22 the CPS URL uses big source "25"; otherwise both source types must be
        // non-empty to be passed through, or else the plain CPS URL is built.
        if (dealFrom == 18) {
            mCurrentUrl = Tao800API.getNetwork().DEAL_H5_URL + mDeal.id;
        }else if(dealFrom == 22){
            mCurrentUrl = Tao800Util.generaCPSUrl(mDeal.wap_url, mDeal.id, "25",littleSourceType, 0,exposePageInfo);
        } else if(bigSourceType != null && !"".equals(bigSourceType) && littleSourceType !=null && !"".equals(littleSourceType)){
            mCurrentUrl = Tao800Util.generaCPSUrl(mDeal.wap_url, mDeal.id, bigSourceType, littleSourceType, outPosition,exposePageInfo);
        }else{
            mCurrentUrl = Tao800Util.generaCPSUrl(mDeal.wap_url, mDeal.id, exposePageInfo);
        }
        // A URL from another web view replaces whatever was built above. Only pages not opened
        // that way get the position and activity values appended.
        if (isFromAnyWebView && !Tao800Util.isNull(urlFromAnyWebView)) {
            mCurrentUrl = urlFromAnyWebView;
        }
        if(!isFromAnyWebView){
        	mCurrentUrl = Tao800Util.addActivityValueInOutUrl(mCurrentUrl,pos_type,pos_value,outPosition,mDeal.id);
        }
        if (!StringUtil.isNull(mCurrentUrl)) {
            mWebView.setPassportCookie(mCurrentUrl);
            reLoad(mCurrentUrl, false);
        }
    }

    @Override
    public void login(final String json, final String callBackMethod) {
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        try {
            if (!StringUtil.isNull(json)) {
                JSONObject object = new JSONObject(json);
                if (object != null) {
                    if (object.has("isreload")) {
                        isReload = object.optString("isreload");
                    }
                    if (object.has("url")) {
                        mLoadUrl = object.optString("url");
                    }
                    UserLoginActivity.invoke(this, GO_TO_ORDER_DETAIL);
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Handles set_alarm and cancel_alarm. Replies are "1" for a successful change, "0" for a
     * failed one, "2" when setting a reminder that already exists, and "1" when cancelling one
     * that does not exist.
     */
    public void set_alarm(String json,String callBackMethod){
        if(!StringUtil.isEmpty(callBackMethod)){
            LogUtil.d("-------------json------------" + json + "---method = " + callBackMethod);


            try{
                JSONObject object = new JSONObject(json);
                String cmd = object.optString("cmd");
                int oos = object.optInt("oos");
                String dealId = object.optString("id");
                String begin_time = object.optString("begin_time");
                String expire_time = object.optString("expire_time");
                Deal mDeal = null;
                // A temporary Deal is built only when id, begin_time and expire_time are all
                // present. Without them no reply is sent to the page.
                if(!StringUtil.isEmpty(dealId) && !StringUtil.isEmpty(begin_time) && !StringUtil.isEmpty(expire_time)){
                    mDeal = new Deal();
                    mDeal.id = dealId;
                    mDeal.oos = oos;
                    mDeal.expire_time = expire_time;
                    mDeal.begin_time = begin_time;
                }
                if(mDeal != null && !StringUtil.isEmpty(cmd) ){
                    if("set_alarm".equals(cmd)){
                        if(isSetTip(mDeal)){
                            nativeCallBackJs("2",callBackMethod);
                        }else{
                            tipAction(mDeal,callBackMethod);
                        }
                    }else if("cancel_alarm".equals(cmd)){
                        if(isSetTip(mDeal)){
                            tipCancleAction(mDeal,callBackMethod);
                        }else{
                            nativeCallBackJs("1",callBackMethod);
                        }
                    }
                }
            }catch(Exception e){
                LogUtil.w(e);
            }
        }
    }
    /**
     * Logs a clock event, registers the reminder, and on success refreshes the deal's reminder
     * count before replying "1".
     */
    private void tipAction(Deal deal,String callBackMethod) {
        Analytics.onEvent(DealDetailWebViewActivity6_w3.this, "clock", "d:" + deal.id);
        if (SignSellTipUtil.sign(deal,DealDetailWebViewActivity6_w3.this)){
            SignSellTipUtil.getDealSellTipCount(deal.id);
            nativeCallBackJs("1",callBackMethod);
        } else{
            nativeCallBackJs("0",callBackMethod);
        }
    }

    private  void tipCancleAction(Deal deal,String callBackMethod){
        if (SignSellTipUtil.remove(deal)) {
            nativeCallBackJs("1",callBackMethod);
        }else {
            nativeCallBackJs("0",callBackMethod);
        }
    }

    /**
     * A reminder counts as set when the local reminder table has a row for the deal id. A lookup
     * exception is logged and treated as not set.
     */
    private boolean isSetTip(Deal deal){
        boolean isSet = false;
        try{
            Deal tipDeal = SellTipTable.getInstance().getDealById(deal.id);
            if(tipDeal != null){
                isSet = true;
            }
        }catch(Exception e){
            LogUtil.w(e);
        }
        return isSet;
    }

    /**
     * Opens the url field through the web view's browser scheme handler. An empty or missing url
     * does nothing, and no reply is sent.
     */
    public void open_browser(String json,String callBackMethod){
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);
        try{
            if(!StringUtil.isNull(json)){
                JSONObject object = new JSONObject(json);
                if(object != null ){
                    String jumpUrl = "";
                    if(object.has("url")){
                        jumpUrl = object.optString("url");
                    }
                    if(!StringUtil.isEmpty(jumpUrl)){
                        mWebView.openBrowserSchema(jumpUrl);
                    }
                }

            }
        }catch(Exception e){
            LogUtil.w(e);
        }
    }

    @Override
    public void get_location(String json,String callBackMethod){
        super.get_location(json,callBackMethod);
    }

    @Override
    public void get_locationv2(String json,String callBackMethod){
        super.get_locationv2(json,callBackMethod);
    }
    /**
     * Adds 143 as the request code, which is the same code onActivityResult handles by reloading
     * the URL returned in webview_url.
     */
    public void loadpage(String json, String callBackMethod){
        super.loadpage(json,callBackMethod,143);
    }
    @Override
    public void user_rank(String json,String callBackMethod){
        super.user_rank(json,callBackMethod);
    }
    @Override
    public void dialog(String json,String callBackMethod){
        super.dialog(json,callBackMethod);
    }

    @Override
    public void dialogv2(String json, String callBackMethod) {
        super.dialogv2(json,callBackMethod);
    }

    @Override
    public void toast(String json,String callBackMethod){
        super.toast(json,callBackMethod);
    }
    @Override
    public void loadingbar(String json,String callBackMethod){
        super.loadingbar(json,callBackMethod);
    }

    @Override
    public void set_useraddress(String json,String callBackMethod) {
       super.set_useraddress(json,callBackMethod);
    }

    @Override
    public void get_pay_message(String json,String callBackMethod){
        super.get_pay_message(json,callBackMethod);
    }
    @Override
    public void get_pay_isok(String json,String callBackMethod){
        super.get_pay_isok(json,callBackMethod);
    }

    /**
     * Goes to the main screen at tab index 0 and closes this page. finish may invoke the main
     * screen again when the page came from a reminder or a scheme link.
     */
    public void goto_home(String json,String callBackMethod){
        MainActivity.invoke(DealDetailWebViewActivity6_w3.this, 0);
        finish();
    }

    /**
     * Stores the callback that will receive the new image mark once a picture has been captured
     * and cropped.
     */
    public void open_cameraWidget(String json,String callBackMethod){
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);

        mPicSuccessGetCallBackMethod = callBackMethod;
        showLoadPictureDialog();
    }

    /**
     * Builds the picker dialog on the UI thread, because script calls may arrive on another
     * thread. List position 0 starts the camera into mCaptureFile, and any other position opens
     * the gallery.
     */
    protected void showLoadPictureDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ListView mShareListView = (ListView) LayoutInflater.from(DealDetailWebViewActivity6_w3.this).inflate(R.layout.dlg_share_list, null);
                final ImageChooseDialog.Builder builder = new ImageChooseDialog.Builder(DealDetailWebViewActivity6_w3.this);
                builder.setCancelable(true).setContentView(mShareListView).setCancelButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final ImageChooseDialog alertDialog = builder.create();
                alertDialog.show();
                String[] sharePlatforms = new String[]{"手机拍照","手机相册"};
                TakePictureAdapter mAdatper = new TakePictureAdapter(DealDetailWebViewActivity6_w3.this);
                mAdatper.setList(Arrays.asList(sharePlatforms));

                mShareListView.setAdapter(mAdatper);
                mShareListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        alertDialog.dismiss();
                        // The capture file is created before either choice, because cropPicture
                        // writes the gallery result into the same file.
                        initPictureFile();
                        if(position == 0){
                            UploadImageUtil.doTakePictureForCamera(DealDetailWebViewActivity6_w3.this,mCaptureFile);
                        }else{
                            UploadImageUtil.doPickPictureForGallery(DealDetailWebViewActivity6_w3.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Makes sure the picture directory exists and names a fresh capture file. Without storage, a
     * toast is shown and mCaptureFile keeps its previous value.
     */
    private void initPictureFile(){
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
    /**
     * Uploads the picture stored under imgmark to api_url. The callback is saved before the
     * checks, but when either field is empty no upload and no reply happen.
     */
    public void start_upload(String json,String callBackMethod){
        LogUtil.d("json2222 = " + json + ",callBackMethod = " + callBackMethod);

        try {
            if (!StringUtil.isNull(json)) {
                JSONObject object = new JSONObject(json);
                if (object != null) {
                    String api_url = object.optString("api_url");
                    String imageMark  = object.optString("imgmark");
                    mPicUpLoadCallBackMethod = callBackMethod;
                    if(!StringUtil.isEmpty(api_url) && !StringUtil.isEmpty(imageMark)){
                        // A mark that is not in the map yields a null path, which upLoadImage
                        // reports as failure status 1.
                        upLoadImage(api_url,upLoadPicMap.get(imageMark),imageMark);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
    }

    /**
     * Posts the picture file with source set to replay. Every outcome reaches
     * callBackUploadPicStatus: status 0 with id and imageSeq on success, status 1 otherwise.
     */
    private void upLoadImage(String upLoadApiUrl,String fileUrl,final String imageMark){
        if(StringUtil.isEmpty(upLoadApiUrl) || StringUtil.isEmpty(fileUrl)){
            callBackUploadPicStatus("","","",imageMark,1);
        }else{
            File upLoadFile = new File(fileUrl);
            if(upLoadFile==null || !upLoadFile.exists()){
                callBackUploadPicStatus("","","",imageMark,1);
                return;
            }
            HttpRequester mHttpRequester = new HttpRequester();
            HashMap<String, Object> mParams = new HashMap<String, Object>();
            mParams.put("source","replay");
            mParams.put("uploadImg", upLoadFile);
            // The login cookie is attached only when the upload host falls inside the cookie
            // domain, so other hosts never receive it.
            if (Session2.isLogin() && isHostInCookieDomain(upLoadApiUrl, ParamBuilder.DOMAIN)) {
                mHttpRequester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
            }
            mHttpRequester.setParams(mParams);

            NetworkWorker.getInstance().post(upLoadApiUrl, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int i, String response) {
                    LogUtil.d("-------resultaaa------" + response);
                    if(i == 200 && !StringUtil.isEmpty(response)){
                        try{
                            JSONObject object = new JSONObject(response);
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
                            // Success needs HTTP 200, code 0 and a non-empty id. A body with a
                            // missing code keeps the default of -1 and therefore fails.
                            if(code == 0 && !StringUtil.isEmpty(id)){
                                callBackUploadPicStatus(id,imageSeq,"0",imageMark,0);
                            }else{
                                callBackUploadPicStatus("","","",imageMark,1);
                            }
                        }catch(Exception e){
                            LogUtil.w(e);
                            callBackUploadPicStatus("","","",imageMark,1);
                        }
                    }else{
                        callBackUploadPicStatus("","","",imageMark,1);
                    }

                }
            },new Object[]{mHttpRequester});
        }
    }

    /**
     * Tests whether the URL's host equals the cookie domain or is a subdomain of it, ignoring case
     * and one leading dot. For example, with domain ".d.test", host "img.d.test" matches and host
     * "bad.test" does not; "xd.test" fails too, because the suffix check requires the dot.
     */
    public static boolean isHostInCookieDomain(String url, String domain) {
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(domain)) {
            return false;
        }
        String host = Uri.parse(url.trim()).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        String cookieDomain = domain.trim().toLowerCase(Locale.US);
        if (cookieDomain.startsWith(".")) {
            cookieDomain = cookieDomain.substring(1);
        }
        return host.equals(cookieDomain) || host.endsWith("." + cookieDomain);
    }

    /**
     * Sends imgmark and cli_status to the upload callback, and adds id, imageSeq and code 0 only
     * on success. A failure therefore carries just the mark and status 1.
     */
    private void callBackUploadPicStatus(String picId,String imageSeq,String code,String imageMark,int upStatus){
        if(!StringUtil.isEmpty(mPicUpLoadCallBackMethod)){
            ParamBuilder pb = new ParamBuilder();
            if(upStatus == 0){
                pb.append("id",picId);
                pb.append("imageSeq",imageSeq);
                pb.append("code",0);
            }

            pb.append("imgmark",imageMark);
            pb.append("cli_status",upStatus);
            String urlBack = Tao800API.parseBackJsonValue(pb.getParamList());
            nativeCallBackJs(urlBack,mPicUpLoadCallBackMethod);
        }
    }

    /**
     * Runs for every activity result. A cancelled capture with code 3023 or 3021 deletes the
     * unused capture file. An OK result decodes the picture at width 720, from the file for 3023
     * or from the returned URI for 3021.
     */
    private void doTakePicture(int reqeustCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            if((reqeustCode == 3023 || reqeustCode == 3021) && mCaptureFile != null && mCaptureFile.exists()){
                mCaptureFile.delete();
            }
            mBitmap = null;
        } else {

            try {
                switch (reqeustCode) {
                    case 3023:
                        mBitmap = ImgUtil.getSourceBitmap(mCaptureFile, 720);
                        break;
                    case 3021://选择图库获取图片
                        Uri originalUri = data.getData();
                        mBitmap = ImgUtil.getSourceBitmap(this.getContentResolver() ,originalUri ,720);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Tao800Util.showToast(this, "图片获取失败!");
                LogUtil.w(e);
                return;
            }

            // A null bitmap after code 3023 or 3021 shows the width toast. A decode exception has
            // already returned above with a different toast.
            if (mBitmap != null) {
                cropPicture(mBitmap);
            }else if(reqeustCode == 3023 || reqeustCode == 3021){
                Tao800Util.showToast(this, "亲，你的图片宽度小于720");
            }
        }
    }


    //裁剪图片
    private void cropPicture(Bitmap bitmap) {
        // Re-encodes the bitmap at up to 720, writes it into mCaptureFile, and registers the path
        // under the next mark. For example, with two marks already stored, the new key is
        // thumbpic3.
        byte[] imageByte = ImgUtil.makeTempFileNew(bitmap, mCaptureFile, 720);// 将图片大小控制在720以内
        mBitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
        ImgUtil.saveBitmapToFile(mBitmap,mCaptureFile);
        upLoadPicMap.put("thumbpic"+(upLoadPicMap.size()+1),mCaptureFile.getAbsolutePath());

        getPicSuccess();
    }

    /**
     * Reports the mark just added. Keys are only ever added, so thumbpic plus the map size equals
     * the key cropPicture put; after the first picture this is thumbpic1.
     */
    private void getPicSuccess(){
        if(!StringUtil.isEmpty(mPicSuccessGetCallBackMethod)){
            ParamBuilder pb = new ParamBuilder();
            pb.append("imgmark","thumbpic"+upLoadPicMap.size());
            nativeCallBackJs(Tao800API.parseBackJsonValue(pb.getParamList()),mPicSuccessGetCallBackMethod);
        }
    }

	@Override
	public void finish() {
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
        if(isFromSellTip || isFromScheme){
            MainActivity.invoke(DealDetailWebViewActivity6_w3.this);
        }
        
        if (mDeal != null && !StringUtil.isEmpty(mDeal.id)) {
            // Result 114 marks a change in either direction. For example, if the deal was not a
            // favorite at open and its id is now in the favorite set, the caller receives 114.
            if ((isFavorite && !FavoriteUtil.getFavorDealIds().contains(mDeal.id))
                    || ((!isFavorite) && FavoriteUtil.getFavorDealIds().contains(mDeal.id))) {
                setResult(114);
            }
        }
        super.finish();
	}
    /**
     * Keeps the callback for the share result receiver, parses the share info, and opens the share
     * screen with the deal and its share type. A parse error only logs.
     */
    public void openShareDialog(String json, String callBackMethod){
        if(!Tao800Util.isNull(callBackMethod)){
            mCallBackMethod = callBackMethod;
        }
        try {
            mShareInfo = new ShareInfo(json);
            ShareActivity.invoke(this,mDeal,mShareInfo,mShareInfo.share_type);
        } catch (Exception e) {
            LogUtil.w(e);
        }

	}
	@Override
	public void back_reload(String json,String callBackMethod){
        LogUtil.d("back_reload---json == "+ json+ "----callBackMethod == " + callBackMethod);
        if(!StringUtil.isNull(json)){
            try {
                JSONObject obj = new JSONObject(json);
                if(obj.has("url")){
                    backReloadUrl = obj.optString("url");
                }
            } catch (JSONException e) {
               LogUtil.w(e);
            }
        }
        isBackReload = true;
	}

    @Override
    public void network_status(String json,String callBackMethod){
        super.network_status(json,callBackMethod);
    }
	/**
	 * Replies "1" only for a logged-in user whose favorite id set contains this deal. Logged-out
	 * users always get "0", and a logged-in call without a callback gets no reply.
	 */
	public void getfav_status(String json, String callBackMethod) {

		if(!Session2.isLogin()){
			callBackFavor(false,callBackMethod);
		}else{
			if (!Tao800Util.isNull(callBackMethod)) {
				if(Session2.isLogin()){
					if(FavoriteUtil.getFavorDealIds().contains(mDeal.id)){
						callBackFavor(true,callBackMethod);
					}else{
						callBackFavor(false,callBackMethod);
					}
				}else{
					callBackFavor(false,callBackMethod);
				}
			}
		}
	}
	/**
	 * When logged out, opens login with Comm_Login instead of replying. When logged in, cmd
	 * to_favorite adds the favorite, cancel_favorite removes it, and any other cmd only sets the
	 * favorite action flag.
	 */
	public void favorite(String json, final String callBackMethod) {

		if (!Session2.isLogin()) {
			UserLoginActivity.invoke(this, Comm_Login);
		} else {
			if (!Tao800Util.isNull(json)) {
				try {
					PreferencesUtils.putBoolean(IntentBundleFlag.IS_FAVOR_ACTION, true);
					String action = new JSONObject(json).optString("cmd");
					if ("to_favorite".equals(action)) {
						favorDeal(callBackMethod);
					} else if ("cancel_favorite".equals(action)) {
						cancelFavorDeal(callBackMethod);
					}
					PreferencesUtils.putBoolean(IntentBundleFlag.IS_FAVOR_ACTION, true);
				} catch (JSONException e) {
					LogUtil.w(e);
				}
			}
		}
	}
	/**
	 * The page's answer to the goback call sent from onBackPressed. Unreadable JSON is treated as
	 * status true, which closes the page if a back press is pending.
	 */
	public void isgoback(String json, String callBackMethod) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			if(jsonObject.has("status")){
				isNeedCloseThisActivity(jsonObject.optBoolean("status"));
			}
		} catch (Exception e) {
			LogUtil.w(e);
            isNeedCloseThisActivity(true);
		}
	}

    @Override
    protected void isNeedCloseThisActivity(boolean isClose) {
        if(isClose && isBackClick){
            finish();
        }
        isBackClick = false;
    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
        if(isInitDealError){
            finish();
        }
        isBackClick = true;
		nativeCallBackJs("$.calljs.goback");
	}

	@Override
	public void get_allmethod(String json, String callBackMethod) {
       super.get_allmethod(json,callBackMethod);
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        doTakePicture(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case GO_TO_ORDER_DETAIL:
				// For "true", the follow-up URL opens in a new web view under code 143 and this
				// page also reloads. For "false", only this page reloads; any other value does
				// nothing.
				if ("true".equals(isReload)) {
					if (!StringUtil.isNull(mCurrentUrl)) {
						mWebView.setPassportCookie(mCurrentUrl);
					}
					DealCommonWebViewActivity6_w3.invoke(this, mLoadUrl,143);
					mWebView.reload();
				} else if ("false".equals(isReload)) {
					if (!StringUtil.isNull(mCurrentUrl)) {
						mWebView.setPassportCookie(mCurrentUrl);
					}
					mWebView.reload();
				}
				break;
            // Loads the URL returned in webview_url, falling back to the current URL when there is
            // no intent or the value is empty.
            case 143:
                String url = "";
                if(data != null){
                    url = data.getStringExtra("webview_url");
                }
                if(StringUtil.isNull(url)){
                    url = mCurrentUrl;
                }
                mCurrentUrl = url;
				if (!StringUtil.isNull(mCurrentUrl)) {
					mWebView.setPassportCookie(mCurrentUrl);
					reLoad(mCurrentUrl, false);
				}
                break;
			case Comm_Login:
				if (!StringUtil.isNull(mCurrentUrl)) {
					mWebView.setPassportCookie(mCurrentUrl);
				}
				mWebView.reload();
				break;
            // Applies the chosen address by loading reloadAddressUrl with address_id appended. For
            // example, an id of 7 adds &address_id=7 to that URL.
            case 140:
                mReceiveAddressInfo = (ReceiveAddressInfo)data.getSerializableExtra("address");
                if(mReceiveAddressInfo != null){
                    addressId = mReceiveAddressInfo.id;
                }

                if(!StringUtil.isNull(reloadAddressUrl)){
                    String webUrl = reloadAddressUrl+"&address_id="+addressId;
                    mWebView.setPassportCookie(webUrl);
                    mWebView.loadWebUrl(webUrl);
                }
                break;
			default:
				break;
			}
		}
	}

    @Override
    protected void handleTitleBarEvent(int eventCode) {
    }

    /**
     * Deletes the favorite with the logged-in cookie. Status 201 or 409 counts as success and also
     * removes the id from the local favorite set.
     */
    private void cancelFavorDeal(final String callBackMethod){
		HttpRequester requester = new HttpRequester();
		requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));
		NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL + "/" + mDeal.id, new NetworkWorker.ICallback() {

			@Override
			public void onResponse(int i, String s) {
				LogUtil.d("----------cancel status------------" + i + " ; " + s);
                if(TextUtils.isEmpty(s)){
					callBackFavor(false,callBackMethod);
				}else{
					try{
						int status = new JSONObject(s).optInt("status");
						// Both codes are handled the same as in favorDeal, so the local set and
						// the "1" reply follow either one.
						if(status == 201 || status == 409){
							FavoriteUtil.deleteDealFromfavor(DealDetailWebViewActivity6_w3.this,mDeal.id);
							callBackFavor(true,callBackMethod);
						}else{
							callBackFavor(false,callBackMethod);
						}
					}catch(Exception e){
						LogUtil.w(e);
						callBackFavor(false,callBackMethod);
					}
				}
			}

		}, new Object[]{requester});
	}

	/**
	 * Adds the favorite by posting dealId with the cookie. Status 201 or 409 stores the id locally
	 * and replies "1"; an empty or unreadable body replies "0".
	 */
	private void favorDeal(final String callBackMethod) {
		HttpRequester requester = new HttpRequester();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("dealId", mDeal.id);
		requester.setParams(params);
		requester.setCookie(CookieTable.getInstance().getCookieByDomain(ParamBuilder.DOMAIN));

		NetworkWorker.getInstance().post(Tao800API.getNetwork().DEAL_FAVOR_URL, new NetworkWorker.ICallback() {

			@Override
			public void onResponse(int i, String s) {
				LogUtil.d("----------status------------" + i + " ; " + s);
				if (TextUtils.isEmpty(s)) {
					callBackFavor(false,callBackMethod);
				} else {
					try {
						int status = new JSONObject(s).optInt("status");
						if (status == 201 || status == 409) {

							FavoriteUtil.putFavorDealId(DealDetailWebViewActivity6_w3.this,mDeal.id);
							callBackFavor(true,callBackMethod);
						}else {
							callBackFavor(false,callBackMethod);
						}
					} catch (Exception e) {
						LogUtil.w(e);
                        callBackFavor(false,callBackMethod);
					}

				}
			}

		}, new Object[]{requester});
	}

	/**
	 * With a callback, broadcasts favor_status_change before replying "1" or "0". Without one,
	 * neither the broadcast nor the reply happens.
	 */
	private void callBackFavor(boolean isSuccess,final  String callBackMethod){

		if(!Tao800Util.isNull(callBackMethod)){
            Intent intent = new Intent();
            intent.setAction("favor_status_change");
            Tao800Application.getInstance().sendBroadcast(intent);
			nativeCallBackJs(isSuccess?"1":"0",callBackMethod);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        if(mShareResultReceiver != null){
            mShareResultReceiver.unRegisterShareResultReceiver(this);
        }
		System.gc();
	}

    /**
     * Starts the page with a Deal only. Source types stay unset, so initView uses the plain CPS
     * URL unless a push id sets them.
     */
    public static void invoke(Activity activity, Deal deal) {
        Intent intent = new Intent(activity, DealDetailWebViewActivity6_w3.class);
        intent.putExtra("deal", deal);
        activity.startActivity(intent);
    }

    /**
     * Adds the route code and the current page name and id, which initView appends to the URL as
     * pos_type and pos_value.
     */
    public static void invoke(Activity activity, Deal deal, int dealFrom) {
        Intent intent = new Intent(activity, DealDetailWebViewActivity6_w3.class);
        intent.putExtra("deal", deal);
        intent.putExtra("deal_from", dealFrom);
        addIntentData(intent);
        activity.startActivity(intent);
    }

    /**
     * Passes the category id as the little source. The big source stays empty, so only routes 18
     * and 22 use special URLs here.
     */
    public static void invoke(Activity activity, Deal deal, int dealFrom,int cid) {
        Intent intent = new Intent(activity, DealDetailWebViewActivity6_w3.class);
        intent.putExtra("deal", deal);
        intent.putExtra("deal_from", dealFrom);
        intent.putExtra("little_source_type", String.valueOf(cid));
        addIntentData(intent);
        activity.startActivity(intent);
    }

    /**
     * Started for result 113, so the caller can receive the 114 favorite-change result set in
     * finish.
     */
    public static void invoke(Activity activity, Deal deal,String bigSourceType,String littleSourceType,int position) {
        Intent intent = new Intent(activity, DealDetailWebViewActivity6_w3.class);
        intent.putExtra("deal", deal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("little_source_type", littleSourceType);
        intent.putExtra("out_position", position);
        addIntentData(intent);
        activity.startActivityForResult(intent, 113);
    }

    /**
     * Same as the overload above, and also passes the exposure info used when building the CPS
     * URL.
     */
    public static void invoke(Activity activity, Deal deal,String bigSourceType,String littleSourceType,int position,ExposePageInfo exposePageInfo) {
        Intent intent = new Intent(activity, DealDetailWebViewActivity6_w3.class);
        intent.putExtra("deal", deal);
        intent.putExtra("big_source_type", bigSourceType);
        intent.putExtra("little_source_type", littleSourceType);
        intent.putExtra("out_position", position);
        intent.putExtra("expose_page_info_flag",exposePageInfo);
        addIntentData(intent);
        activity.startActivityForResult(intent, 113);
    }

    /**
     * Captures the current page's name and id at launch time so the new page can attribute the
     * visit.
     */
    private static void addIntentData(Intent intent){
        intent.putExtra("pos_type", Tao800Application.getInstance().getCurPageName());
        intent.putExtra("pos_value",  Tao800Application.getInstance().getCurPageId());
    }
    /**
     * Opens with a deal id and a URL from another web view. With a non-empty id, the Deal is
     * fetched, and the given URL replaces the one initView builds.
     */
    public static void invoke(Activity activity,String dealID,String url,boolean isFromAnyWebView) {
        Intent intent = new Intent(activity, DealDetailWebViewActivity6_w3.class);
        intent.putExtra("dealid", dealID);
        intent.putExtra("webview_url", url);
        intent.putExtra("is_from_any_web_view", isFromAnyWebView);
        activity.startActivity(intent);
    }

	@Override
	public void onAgainRefresh() {
		getDealInfo();
	}

	@Override
	public void shareSuccess() {
		if(!Tao800Util.isNull(mCallBackMethod)){
			nativeCallBackJs("0",mCallBackMethod);
		}
	}

	@Override
	public void shareFailed() {
        LogUtil.d("============120===shareFailed===mCallBackMethod:"+mCallBackMethod);
      if(!Tao800Util.isNull(mCallBackMethod)){
            nativeCallBackJs("1",mCallBackMethod);
        }
	}

    @Override
    protected Object getDeal() {
        return mDeal;
    }

	@Override
    public void destroy_history(String json, String callBackMethod) {
        super.destroy_history(json,callBackMethod);
    }

    /**
     * Lets the base handle the call first, then keeps the status flag that onRestart uses to
     * decide on a reload.
     */
    @Override
    public void refresh(String json, String callBackMethod) {
        super.refresh(json, callBackMethod);
        if(!StringUtil.isNull(json)){
            try {
                JSONObject obj = new JSONObject(json);
                if(obj.has("status")){
                    isNeedRefresh = obj.optBoolean("status");
                }
            } catch (JSONException e) {
                LogUtil.w(e);
            }
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if(mDisplayCallBackMethod != null){
            nativeCallBackJs(mDisplayCallBackMethod);
        }
        if(isNeedRefresh){
            mWebView.reload();
        }
    }

    @Override
    public void goto_speciallist(String json, String callBackMethod) {
        super.goto_speciallist(json, callBackMethod);
    }

   @Override
    public void get_nativeinfo(String json, String callBackMethod) {
        super.get_nativeinfo(json, callBackMethod);
    }

    @Override
    public void get_alarmdealdata(String json, String callBackMethod) {
        super.get_alarmdealdata(json,callBackMethod);
    }

    @Override
    public void im_status(String json, String callBackMethod) {
        super.im_status(json, callBackMethod);
    }

    @Override
    public void open_imv2(String json, String callBackMethod) {
        super.open_imv2(json, callBackMethod);
    }

    @Override
    public void to_detail(String json, String callBackMethod) {
        super.to_detail(json, callBackMethod);
    }

    @Override
    public void view_didappear(String json, String callBackMethod) {
        super.view_didappear(json, callBackMethod);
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
    public void goto_brandlist(String json, String callBackMethod) {
        super.goto_brandlist(json, callBackMethod);
    }

    @Override
    public void tracklogs(String json, String callBackMethod) {
        super.tracklogs(json, callBackMethod);
    }

}
