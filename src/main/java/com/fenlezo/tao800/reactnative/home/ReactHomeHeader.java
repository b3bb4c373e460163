/*
 * Builds a home-screen header that shows a scrolling banner above a React Native view, and starts
 * the React app only after four parts are ready: the JS bundle, brand data, UPH data and the sign
 * badge. Each part arrives by its own path (ReactCachUtil messages to the main-looper handler,
 * HttpClient callbacks, OkHttp callbacks), sets its flag and calls startReactIfAllReady. When all
 * four flags are true they are cleared and startReact sizes the container from the brand JSON and
 * launches the app with the shared launch Bundle. The one-argument constructor needs an Activity
 * and runs the whole setup. A delayed check after start may fetch a remote config and refresh the
 * cached bundle.
 */
package com.fenlezo.tao800.reactnative.home;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.components.AutoScollBanner;
import com.fenlezo.tao800.reactnative.base.ReactBundleBean;
import com.fenlezo.tao800.reactnative.base.ReactBundleBeanV2;
import com.fenlezo.tao800.reactnative.base.ReactBundleTable;
import com.fenlezo.tao800.reactnative.base.ReactCachUtil;
import com.fenlezo.tao800.utils.SettingSwitchUtil;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.Banner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DisplayUtil;
import unnamed.ChannelConfig;
import unnamed.RequestParams;
import unnamed.NetworkInfo2;
import unnamed.HttpClient;
import unnamed.AppSettings;
import unnamed.PreferenceUtil;
import unnamed.ListUtil;
import unnamed.RequestParams2;
import unnamed.ApiUrls;
import unnamed.UserSession;
import unnamed.AppConfig2;
import unnamed.BaseAsyncTask;
import unnamed.ToastUtil;

public class ReactHomeHeader extends LinearLayout {


    /**
     * Parsed remote config; it gives the URL of the newest home bundle.
     */
    private ReactBundleBean bundleBean;
    /**
     * Stored record for the home bundle from ReactBundleTable; its key is compared with the file
     * name from the remote config.
     */
    private ReactBundleBeanV2 reactBundleBeanHome;
    private ReactBundleBeanV2 reactBundleBeanGloble;
    private int signStatus;
    private int currentScore;
    private int tomorrowScore;
    /**
     * Set when the delayed launch runnable runs; after that onRefresh no longer restarts the load.
     */
    private boolean isStartReact = false;

    private String newPersonGift = "新人礼";
    private String signGainIntegral = "赚积分";
    private String defaultSignStr = "签到";
    private static final int NEW_PERSON_OPEN = 1;
    /**
     * 1 shows the new-user badge to logged-out users; read from SettingSwitchUtil in the
     * constructor.
     */
    private int isNewPersonSwitch = 1;
    /**
     * Launch properties shared by every loader: templateContent, youpinContent, badge and
     * reactBackgroudColor are put here before startReactApplication reads it.
     */
    private Bundle bundle = new Bundle();

    private AutoScollBanner mAutoScollBanner;
    /**
     * Guards initBanner so a second call while a request is in progress is ignored.
     */
    boolean isGettingBanner = false;


    /**
     * Used as the React module name when starting the app; ReactBundleTable is queried with the
     * same string.
     */
    public static final String BZMHOME = "BZMHomeOperationActivity";
    public static final String BZMGLOBAL = "GlobalEnv";
    /**
     * Cached home bundle file from ReactCachUtil; set in the constructor before initFinal reads
     * it.
     */
    File desFile;
    private OkHttpClient mClient;
    /**
     * 500000 ms, which is 500 seconds, for connect and read.
     */
    private final int HTTP_CONNECT_TIMEOUT_MS = 500000;
    /**
     * Remote config JSON that lists the current bundle URLs; fetched by getConfigBundleTotal.
     */
    private static final String CONFIGBUNDLE = "http://static.example/cs/rnapp/page_a1.json";//生产环境

    private String homebundlepath = "";

    /**
     * The four readiness flags; startReactIfAllReady needs all of them true and initBoolean clears
     * them.
     */
    private Boolean isBundleDownLoadIsOk = false;
    private Boolean isHomeBrandData = false;
    private Boolean isHomeUPHData = false;
    private Boolean isSignData = false;
    private LinearLayout myreact;
    /**
     * Message codes that ReactCachUtil sends to the handler below.
     */
    public static final int SUCCESS = 10;
    public static final int SUCCESS2 = 11;
    public static final int DATACHANGE = 12;
    public static final int ACCESET = 13;
    /**
     * Delay in ms (100 seconds) from startReact to the remote bundle config check.
     */
    public static final int WAITTIME = 100000;
    private Activity mContext;
    private DefaultHardwareBackBtnHandler mBackBtnHandler = null;
    private ReactRootView mReactRootView;

    /**
     * Runs on the main looper so bundle results from ReactCachUtil update the flags and start
     * React on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // SUCCESS passes the home and global bundle records and desFile to
                // ReactCachUtil.doDownloadUi, along with this handler.
                case SUCCESS:
                    ReactCachUtil.doDownloadUi(reactBundleBeanHome, reactBundleBeanGloble, desFile, false, handler, true, reactBundleBeanGloble.getUrlPath(), mContext, desFile, true);
                    break;
                // SUCCESS2 and ACCESET both mark the bundle part ready; the other three parts may
                // still be pending, so the start is only attempted.
                case SUCCESS2:
                    LogUtil.d("rnhome2", "合并成功");
                    isBundleDownLoadIsOk = true;
                    LogUtil.d("rnhome-合并成功 ", "isBundleDownLoadIsOk=" + String.valueOf(isBundleDownLoadIsOk) + "isHomeBrandData=" + String.valueOf(isHomeBrandData) + "isHomeUPHData=" + String.valueOf(isHomeUPHData) + "isSignData=" + String.valueOf(isSignData));
                    if (startReactIfAllReady()) {
                        LogUtil.d("rnhome=SUCCESS2=startReact()");
                    }
                    break;
                case ACCESET:
                    isBundleDownLoadIsOk = true;
                    LogUtil.d("rnhome-ACCESET ", "isBundleDownLoadIsOk=" + String.valueOf(isBundleDownLoadIsOk) + "isHomeBrandData=" + String.valueOf(isHomeBrandData) + "isHomeUPHData=" + String.valueOf(isHomeUPHData) + "isSignData=" + String.valueOf(isSignData));
                    if (startReactIfAllReady()) {
                        LogUtil.d("rnhome=ACCESET=startReact()");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private Call mDownloadBundleFromURLCall;
    private boolean isHasUPdata = false;
    /**
     * Screen width divided by DisplayUtil's scale; the height math in initHomeBrandData and
     * calcuteHeight compares it with 375 and the 750 design width.
     */
    int screenWidth;
    /**
     * 0 means the badge is hidden; initSign passes badgeHidden == 0 as the boolean.
     */
    private int badgeHidden = 0;
    private String badgeText = "";
    private String title = "赚积分";
    Call mInitBrand;
    Call mInitData;

    /**
     * The context is cast to Activity, so this constructor must get one. desFile must be set
     * before initFinal checks it, and initFinal must run before initData, whose callbacks use
     * mClient, myreact and the handler.
     */
    public ReactHomeHeader(Context context) {
        super(context);
        mContext = (Activity) context;
        screenWidth = DisplayUtil.width / DisplayUtil.getScale(getContext(), 1);
        desFile = ReactCachUtil.getInstanceHomeBundleFile(Application.getInstance());
        isNewPersonSwitch = SettingSwitchUtil.getNewUserGiftSwitch();
        initFinal(context);
        initData();
    }

    /**
     * Skips all setup, so mAutoScollBanner, myreact and mClient stay null; the banner methods
     * below check for null for this reason.
     */
    public ReactHomeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initFinal(Context context) {
        if (desFile.exists()) {
            LogUtil.d("rnhome10", desFile.length() + "");
        }
        // Write timeout 0 means no write timeout in OkHttp.
        mClient = new OkHttpClient();
        mClient.setConnectTimeout(HTTP_CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        mClient.setReadTimeout(HTTP_CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        mClient.setWriteTimeout(0, TimeUnit.MILLISECONDS);
        mContext = (Activity) context;
        this.setOrientation(VERTICAL);
        // Inflates the banner and the myReact container into this layout; the ReactRootView is
        // added to that container, and its height is set later.
        LayoutInflater.from(mContext).inflate(R.layout.include_home_advertisement_v6, this);
        mAutoScollBanner = (AutoScollBanner) findViewById(R.id.auto_scroll_banner);
        myreact = (LinearLayout) findViewById(R.id.myReact);

        mReactRootView = new ReactRootView(((Activity) context));
        myreact.addView(mReactRootView);
    }

    /**
     * datasbrand must already hold the brand response; it does when called from
     * startReactIfAllReady, because isHomeBrandData is set only after datasbrand is assigned.
     */
    private synchronized void startReact() {
        LogUtil.d("rnhome", "startReact()");
        initHomeBrandData(datasbrand);//此处会处理 react 高度
        // The launch is posted 50 ms later, after the container height has been set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isStartReact = true;
                bundle.putString("reactBackgroudColor", PreferenceUtil.getString("homecolor"));
                // onHostResume runs only if setDefaultHardwareBackBtnHandler was called before
                // this runnable fires.
                if (mBackBtnHandler != null) {
                    ReactCachUtil.getInstance((Application) mContext.getApplication()).onHostResume(mContext, mBackBtnHandler);
                }
                mReactRootView.startReactApplication(ReactCachUtil.getInstance((Application) mContext.getApplication()), BZMHOME, bundle);
            }
        }, 50);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // By Java precedence, 4G alone triggers the check; on Wi-Fi it also needs
                // identity_rn to be false.
                if ((!PreferenceUtil.getBoolean("identity_rn", false) && NetworkInfo2.getNetworkType().trim().equals("Wi-Fi"))
                        || NetworkInfo2.getNetworkType().trim().equals("4G")) {
                    getConfigBundleTotal();
                }
            }
        }, WAITTIME);
    }

    /**
     * Fetches the remote config and compares the listed home bundle with the stored one; the
     * result comes back through ReactCachUtil messages or the bundle flag.
     */
    public void getConfigBundleTotal() {
        Request request = new Request.Builder().url(CONFIGBUNDLE).build();
        mDownloadBundleFromURLCall = Assertions.assertNotNull(mClient.newCall(request));
        mDownloadBundleFromURLCall.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The first failure copies the bundled asset into desFile and records
                // FirstStartRN; later failures only mark the bundle part ready and keep the cached
                // file.
                if (!PreferenceUtil.getBoolean("FirstStartRN", false)) {
                    PreferenceUtil.setBoolean("FirstStartRN", true);
                    ReactCachUtil.getAsset(handler, mContext, desFile);
                } else {
                    isBundleDownLoadIsOk = true;
                }
                // Clears the call reference in both branches so a cancelled call is not checked
                // again.
                if (mDownloadBundleFromURLCall == null || mDownloadBundleFromURLCall.isCanceled()) {
                    mDownloadBundleFromURLCall = null;
                    return;
                }
                mDownloadBundleFromURLCall = null;
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // A cancelled or already cleared call still gets its body closed, so the
                // connection is released.
                if (mDownloadBundleFromURLCall == null || mDownloadBundleFromURLCall.isCanceled()) {
                    mDownloadBundleFromURLCall = null;
                    response.body().close();
                    return;
                }
                mDownloadBundleFromURLCall = null;

                if (response.isSuccessful()) {
                    bundleBean = new ReactBundleBean();
                    try {
                        JSONObject json = new JSONObject(response.body().string());
                        bundleBean = bundleBean.getSelf(json);
                        reactBundleBeanHome = ReactBundleTable.getInstance().getReactBundle("BZMHomeOperationActivity");
                        String ugcUpdate = bundleBean.getBZMHomeOperationActivity();
                        // For a URL ending in /home_v12.bundle, substring is home_v12.bundle and
                        // nameUgc below becomes home_v12.
                        String substring = ugcUpdate.substring(ugcUpdate.lastIndexOf("/") + 1, ugcUpdate.length());
                        LogUtil.d("rnhomepath", ugcUpdate);
                        LogUtil.d("rnhomepath", substring);
                        String nameUgc = ugcUpdate.substring(ugcUpdate.lastIndexOf("/") + 1, ugcUpdate.length()).split("\\.")[0].trim();
                        // No stored name means no home bundle is recorded yet, so the packaged
                        // asset is used.
                        if (reactBundleBeanHome.getName() == null) {
                            ReactCachUtil.getAsset(handler, mContext, desFile);
                        } else {
                            // A download starts only when the key differs, and the new key is
                            // stored first; with an equal key nothing is sent to the handler.
                            if (!reactBundleBeanHome.getKey().equals(nameUgc)) {
                                reactBundleBeanHome.setKey(nameUgc);
                                ReactCachUtil.doDownLoadToatalUI(reactBundleBeanHome, handler, bundleBean.getBZMHomeOperationActivity(), mContext, desFile);
                            }
                        }
                    } catch (JSONException e) {

                        // A malformed config falls back the same way as a network failure.
                        if (!PreferenceUtil.getBoolean("FirstStartRN", false)) {
                            PreferenceUtil.setBoolean("FirstStartRN", true);
                            ReactCachUtil.getAsset(handler, mContext, desFile);
                        } else {
                            isBundleDownLoadIsOk = true;
                        }
                        e.printStackTrace();
                    }
                    LogUtil.d("rnhome", bundleBean.getBZMDMain());
                } else {
                    response.body().close();
                }
            }
        });
    }

    /**
     * Removes every pending message and runnable, including the 50 ms launch and the delayed
     * config check.
     */
    public void onDestory() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void showBanner(List<Banner> banners) {
        if (mAutoScollBanner != null) {
            mAutoScollBanner.setBanners(banners);
        }
    }

    public void hindeBanner() {
        if (mAutoScollBanner != null) {
            mAutoScollBanner.hideBanners();
        }
    }

    public void startScroll() {
        if (mAutoScollBanner != null) {
            mAutoScollBanner.bannerViewPager.startAutoScroll();
        }
    }

    public void stopScroll() {
        if (mAutoScollBanner != null) {
            mAutoScollBanner.bannerViewPager.stopAutoScroll();
        }
    }

    /**
     * Always returns true.
     */
    public boolean srollAbility() {
        return true;
    }

    public void setBannerAnalsKey(String bannerAnalsKey) {
        if (mAutoScollBanner != null) {
            mAutoScollBanner.setBannerAnalsKey(bannerAnalsKey);
        }
    }

    public void setFrom(boolean from) {
        if (mAutoScollBanner != null) {
            mAutoScollBanner.setFromRegion(from);
        }
    }

    /**
     * 获取运营位
     */
    public void initBanner() {
        // isGettingBanner is set inside doInBackground and cleared in onPostExecute.
        if (!isGettingBanner) {
            new BaseAsyncTask<Void, Void, String>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }


                @Override
                protected String doInBackground(Void... params) {

                    isGettingBanner = true;
                    RequestParams twoParams = new RequestParams();
                    twoParams.setCookies(AppSettings.getInstance().getSession(RequestParams2.SESSION_KEY));
                    RequestParams2 request = new RequestParams2();
                    // Banner request; userType is 1 when logged in, else 0, and student is added
                    // only when the student flag is "1".
                    request.put("banner_types", "17,1,10,16,99");
                    request.put("platform", "android");
                    request.put("channelid", ChannelConfig.channelId);
                    request.put("productkey", "tao800");
                    request.put("cityid", PreferenceUtil.getString("area_code"));
                    request.put("url_name", "");
                    request.put("userType", ListUtil.isLogin() ? 1 : 0);
                    request.put("userRole", ListUtil.getUserRole());
                    request.put("unlock", "1");
                    request.put("image_model", "webp");
                    if ("1".equals(ToastUtil.getStudentFlag())) {
                        request.put("student", "1");
                    }


                    // Stays null if the request throws, which onPostExecute treats like an empty
                    // reply.
                    String homeUrl = null;
                    try {
                        twoParams.useCache = false;
                        homeUrl = HttpClient.getInstance().request(ApiUrls.buildUrl(request.build(), ApiUrls.getInstance().bannerUrl), twoParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return homeUrl;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    isGettingBanner = false;
                    // An empty reply or a null parse result hides the banner; otherwise the parsed
                    // list is shown.
                    if (!TextUtils.isEmpty(s)) {
                        List<Banner> list = (List<Banner>) AppConfig2.parseList(s, 108);
                        if (list != null) {
                            showBanner(list);
                        } else {
                            hindeBanner();
                        }
                    } else {
                        hindeBanner();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    /**
     * Raw brand response, kept so startReact can compute the container height from it.
     */
    String datasbrand;

    /**
     * Loads brand and promotion sections for the React template; a 200 with a body is required to
     * mark the brand part ready.
     */
    public void getHomeBrandDataV2() {
        RequestParams2 requestParams2 = new RequestParams2();
        requestParams2.put("user_type", ListUtil.isLogin() ? "1" : "0");
        requestParams2.put("user_role", ListUtil.getUserRole());
        requestParams2.put("student", PreferenceUtil.getBoolean("isstudent") ? 1 : 0);
        requestParams2.put("platform", "android");
        requestParams2.put("model", Build.MODEL);
        requestParams2.put("image_type", "si2");
        requestParams2.put("area", PreferenceUtil.getString("area_code"));
        requestParams2.put("page", "1");
        requestParams2.put("per_page", "20");
        RequestParams params = new RequestParams();
        params.setCookies(AppSettings.getInstance().getSession(RequestParams2.SESSION_KEY));
        params.useCache = false;
        HttpClient.getInstance().request(ApiUrls.buildUrl(requestParams2.build(), ApiUrls.getInstance().homeBrandUrl), new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                try {
                    if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                        // Saved before the flag is set, so startReact never sees the flag without
                        // the data.
                        datasbrand = response;
                        Bundle bundleBrand = new Bundle();
                        JSONObject responseJSON = new JSONObject(datasbrand);
                        // Only these two sections reach React, under templateContent;
                        // initHomeBrandData reads the same keys from datasbrand.
                        bundleBrand.putString("/v6/brand/top", responseJSON.optString("/v6/brand/top"));
                        bundleBrand.putString("/homepromotion/v3", responseJSON.optString("/homepromotion/v3"));
                        bundle.putBundle("templateContent", bundleBrand);
                        isHomeBrandData = true;
                        LogUtil.d("rnhome-tHomeBrandData ", "isBundleDownLoadIsOk=" + String.valueOf(isBundleDownLoadIsOk) + "isHomeBrandData=" + String.valueOf(isHomeBrandData) + "isHomeUPHData=" + String.valueOf(isHomeUPHData) + "isSignData=" + String.valueOf(isSignData));
                        if (startReactIfAllReady()) {
                            LogUtil.d("rnhome=isHomeBrandData=startReact()");
                        }
                    } else {
                        // Collapses the container and leaves isHomeBrandData false, so this round
                        // of loading does not start React.
                        brandException();
                    }
                } catch (Exception e) {
                    // A JSON error also leaves the brand flag false.
                    e.printStackTrace();
                }
            }
        }, params);

    }

    /** Starts the header once the bundle and all three data parts are in, and clears the flags for the next round. */
    private boolean startReactIfAllReady() {
        if (!(isBundleDownLoadIsOk && isHomeBrandData && isHomeUPHData && isSignData)) {
            return false;
        }
        initBoolean();
        startReact();
        return true;
    }

    /**
     * Cleared before startReact so a later initData round must collect all four parts again.
     */
    private void initBoolean() {
        isBundleDownLoadIsOk = false;
        isHomeBrandData = false;
        isHomeUPHData = false;
        isSignData = false;
    }

    private void brandException() {
        myreact.getLayoutParams().height = 0;
    }


    /**
     * Loads the UPH list over OkHttp; failures still mark the part ready with empty content, so a
     * failed UPH load does not block the start.
     */
    public void getHomeUPHData() {
        RequestParams2 params2 = new RequestParams2();
        params2.put("user_type", ListUtil.isLogin() ? "1" : "0");
        params2.put("user_role", ListUtil.getUserRole());
        params2.put("student", PreferenceUtil.getBoolean("isstudent") ? 1 : 0);
        params2.put("image_type", "si2");
        Request request = new Request.Builder().url(ApiUrls.buildUrl(params2.build(), ApiUrls.getInstance().homeUphUrl)).build();
        mInitData = Assertions.assertNotNull(mClient.newCall(request));
        mInitData.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                uphFailed();
                if (mInitData == null || mInitData.isCanceled()) {
                    mInitData = null;
                    return;
                }
                mInitData = null;
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // For a cancelled call, uphException marks the part ready on this callback thread
                // but no start is attempted.
                if (mInitData == null || mInitData.isCanceled()) {
                    mInitData = null;
                    uphException();
                    response.body().close();
                    return;
                }
                mInitData = null;
                if (!response.isSuccessful()) {
                    uphFailed();
                    response.body().close();
                } else {
                    try {
                        String uphUpdate = response.body().string();
                        JSONObject responseJSON = new JSONObject(uphUpdate);
                        String uphString = responseJSON.optString("/youpin/danpin");
                        final Bundle uphBundle = new Bundle();
                        uphBundle.putString("/youpin/danpin", uphString);
                        // Sets isHasUPdata before the posted runnable, so the t7 height in
                        // initHomeBrandData follows whether the list is empty.
                        initUPUData(uphUpdate);
                        // OkHttp calls back off the main thread; the flag and the shared bundle
                        // are updated on the main looper, like the other parts.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                bundle.putBundle("youpinContent", uphBundle);
                                isHomeUPHData = true;
                                LogUtil.d("rnhome-HomeUPHData ", "isBundleDownLoadIsOk=" + String.valueOf(isBundleDownLoadIsOk) + "isHomeBrandData=" + String.valueOf(isHomeBrandData) + "isHomeUPHData=" + String.valueOf(isHasUPdata) + "isSignData=" + String.valueOf(isSignData));
                                if (startReactIfAllReady()) {
                                    LogUtil.d("rnhome=isHomeUPHData=startReact()");
                                }
                            }
                        });
                    } catch (Exception e) {
                        uphFailed();

                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posts to the main looper, marks the UPH part done with empty content and tries the start.
     */
    private void uphFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                uphException();
                startReactIfAllReady();
            }
        });
    }

    /**
     * An empty /youpin/danpin and isHasUPdata false make initHomeBrandData drop the t7 height.
     */
    private void uphException() {
        isHomeUPHData = true;
        isHasUPdata = false;
        Bundle uphBundle = new Bundle();
        uphBundle.putString("/youpin/danpin", "");
        bundle.putBundle("youpinContent", uphBundle);
    }

    //高度参数传递
    public void initHomeBrandData(String responseJSON) {
        try {
            JSONObject responseJSONObject = new JSONObject(responseJSON);
            String brandObject = responseJSONObject.optString("/v6/brand/top");
            String promotion = responseJSONObject.optString("/homepromotion/v3");
            List list = (List) AppConfig2.parseList(new JSONObject(brandObject).getString("objects"), 130);
            boolean flag;
            // flag records whether the brand list has items; the t6 block counts only when it
            // does.
            if (list != null && list.size() > 0) {
                flag = true;
            } else {
                flag = false;
            }
            try {
                JSONArray jsonArray = new JSONArray(promotion);
                int totaltHeight = 0;
                int bannerHeight = 0;
                int upHeight = 0;
                int brandHeight = 0;
                // bannerHeight, brandHeight and upHeight are assigned, not added, so a later entry
                // with the same key replaces an earlier one; other keys add to totaltHeight.
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).optString("key").equals("t1")) {
                        // Example for a t1 block of height 300: with screenWidth 375 or more it
                        // takes 300 / 2 = 150; with screenWidth 360 it takes 360 * 300 / 750 =
                        // 144.
                        if (screenWidth >= 375) {
                            bannerHeight = jsonArray.getJSONObject(i).optInt("height") / 2;
                        } else {
                            totaltHeight += calcuteHeight(jsonArray.getJSONObject(i).optInt("height"));
                        }
                    } else if (jsonArray.getJSONObject(i).optString("key").equals("t6")) {
                        if (flag) {
                            brandHeight = jsonArray.getJSONObject(i).optInt("height") / 2;
                        }
                    } else if (jsonArray.getJSONObject(i).optString("key").equals("t7")) {
                        if (isHasUPdata) {
                            upHeight = jsonArray.getJSONObject(i).optInt("height") / 2;
                        }
                    } else {
                        totaltHeight += calcuteHeight(jsonArray.getJSONObject(i).optInt("height"));
                    }
                }
                // Example: totals of 144 + 100 with scale 3 give a height of 732.
                myreact.getLayoutParams().height = (totaltHeight + bannerHeight + brandHeight + upHeight) * DisplayUtil.getScale(getContext(), 1);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales a height from the 750-wide design to screenWidth with integer division; for example,
     * 360 * 200 / 750 = 96.
     */
    public int calcuteHeight(int height) {
        return (screenWidth * height) / 750;
    }

    /**
     * Sets isHasUPdata to true only when the parsed list has items; a JSON error falls back to
     * uphException.
     */
    public void initUPUData(String uphUpdate) {
        List list = new ArrayList<>();
        try {
            JSONObject responseJSON = new JSONObject(uphUpdate);
            list = (ArrayList) AppConfig2.parseList(responseJSON.optString("/youpin/danpin"), 117, "objects");
            if (list != null && list.size() > 0) {
                isHasUPdata = true;
            } else {
                isHasUPdata = false;
            }
        } catch (JSONException e) {
            uphException();
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for today's sign state, builds the badge from it and passes it on through
     * initSign.
     */
    private void checkSignStatus() {
        RequestParams twoParams = new RequestParams();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("checkin", "0");
        params.put("channel", ToastUtil.getChannel());
        twoParams.setParams(params);
        twoParams.setCookies(AppSettings.getInstance().getSession(RequestParams2.SESSION_KEY));
        twoParams.useCache = false;
        HttpClient.getInstance().request(ApiUrls.getInstance().signUrl, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                if (statusCode == 200 && !TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        signStatus = jsonObject.optInt("status");
                        currentScore = jsonObject.optInt("current_score");
                        tomorrowScore = jsonObject.optInt("tomorrow_score");
                        // Status 3 hides the badge and shows tomorrow's score, e.g. tomorrowScore
                        // 5 gives 明日+5.
                        if (signStatus == 3) {
                            badgeHidden = 0;
                            title = "明日+" + tomorrowScore;
                        } else {
                            title = defaultSignStr;
                            // Otherwise the badge shows only for a non-zero score, e.g.
                            // currentScore 10 gives +10.
                            if (currentScore == 0) {
                                badgeHidden = 0;
                            } else {
                                badgeHidden = 1;
                                badgeText = "+" + currentScore;
                            }
                        }
                        initSign();
                    } catch (JSONException e) {

                        // Errors and non-200 replies still call initSign with the current values,
                        // so the sign part does not block the start.
                        initSign();
                        isSignData = true;
                        e.printStackTrace();
                    }
                } else {
                    initSign();
                    isSignData = true;
                }

            }
        }, twoParams);
    }


    /**
     * Logged-in users get the badge from the server; logged-out users get a local title and, if
     * the new-user switch is 1, the new-person badge.
     */
    private void updateFistView() {
        if (UserSession.isLogin()) {
            checkSignStatus();
        } else {
            title = signGainIntegral;
            if (isNewPersonSwitch == 1) {
                badgeHidden = 1;
                badgeText = newPersonGift;
            } else {
                badgeText = "";
                badgeHidden = 0;
            }
            initSign();
        }
    }


    /**
     * Packs the badge fields into the shared launch bundle, marks the sign part ready and tries
     * the start.
     */
    public void initSign() {
        Bundle badgeBundle = new Bundle();
        badgeBundle.putString("badgeText", badgeText);
        badgeBundle.putBoolean("badgeHidden", badgeHidden == 0);
        badgeBundle.putString("title", title);
        bundle.putBundle("badge", badgeBundle);
        isSignData = true;
        LogUtil.d("rnhome-initSign ", "isBundleDownLoadIsOk=" + isBundleDownLoadIsOk + "isHomeBrandData=" + isHomeBrandData + "isHomeUPHData=" + isHomeUPHData + "isSignData=" + isSignData);
        if (startReactIfAllReady()) {
            LogUtil.d("rnhome=isSignData=startReact()");
        }
    }


    /**
     * Starts one loading round: the bundle source and the three data requests all run at once, and
     * each reports to startReactIfAllReady.
     */
    public void initData() {

        // If FirstStartRN is set and a cached bundle exists, getAsset is called without desFile,
        // on the next main-loop turn; otherwise the packaged asset is copied into desFile.
        if (PreferenceUtil.getBoolean("FirstStartRN", false) && (desFile.exists())) {
            LogUtil.d("FirstStartRN", "false");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReactCachUtil.getAsset(handler, mContext);
                }
            }, 0);//判断本地bundle是否存在

        } else {
            LogUtil.d("FirstStartRN", "true");
            ReactCachUtil.getAsset(handler, mContext, desFile);
        }
        updateFistView();
        getHomeBrandDataV2();
        getHomeUPHData();

    }

    /**
     * Must be set before the launch runnable in startReact runs, or onHostResume is skipped.
     */
    public void setDefaultHardwareBackBtnHandler(DefaultHardwareBackBtnHandler mBackBtnHandler) {
        this.mBackBtnHandler = mBackBtnHandler;
    }

    /**
     * Reloads only before the React app has started; after the launch runnable has run, this does
     * nothing.
     */
    public void onRefresh() {
        if(!isStartReact) {
            initData();
        }
    }
}
