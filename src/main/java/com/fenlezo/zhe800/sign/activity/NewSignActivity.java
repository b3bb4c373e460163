/*
 * Hosts the sign-in (check-in) page. onCreate installs a SignFragment and records push and
 * page-view exposures, and later lifecycle and result callbacks drive the fragment's
 * mSignHeaderView, reloading its data on every resume after the first. Each onResume also settles
 * the download-for-points reward. processAddScore reads the comma-separated names stored under
 * "app_name" and filters them on an IO thread to those whose stored package is installed. On the
 * main thread it passes them to requestDownloadIntegral, which asks the server for points, toasts
 * the outcome and clears the stored names. refreshData stores a goods filter and asks the header
 * to refresh.
 */
package com.fenlezo.zhe800.sign.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.sign.fragment.SignFragment;
import com.fenlezo.zhe800.sign.view.SignHeaderViewNew;

import unnamed.DeviceInfo;
import unnamed.StringUtil;
import io.reactivex.Observable;
import unnamed.NetworkUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import unnamed.PrefKeys;
import unnamed.ResponseObserver;
import unnamed.PreferenceUtil;
import unnamed.ViewIds7;
import unnamed.ExposeTracker2;
import unnamed.LayoutRes4;
import androidx.fragment.app.FragmentTransaction;
import unnamed.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.ExposeManager;
import io.reactivex.disposables.Disposable;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.RequestParams4;
import unnamed.SchemeUtils;

public class NewSignActivity extends BaseContainerActivity3 {
    /**
     * Created in initFragment during onCreate; onResume and onActivityResult use it and its
     * mSignHeaderView without a null check.
     */
    public SignFragment signFragment;
    /**
     * Set from the "sign" boolean extra on create and on each new intent; when true a checkin
     * analytics event is sent.
     */
    public boolean checkinRequested;
    //请求首次进入签到页面跳转时不刷新数据
    public boolean initialResume = false;

    /**
     * Comma-separated app names read from the "app_name" preference on each onResume; onDestroy
     * uses the last value read to clear the matching "app_name_<name>" flags.
     */
    public String appNames;
    /**
     * Set to this activity in onCreate and returned by getActivityContext for the toasts shown
     * from the network callback.
     */
    public Context context;
    /** Filter of the sign page's goods, chosen on the filter screen: Z rank, score range, tag, only-score. */
    public int mRankValue = -1;
    public String mScoreValue = "";
    public int mTagValue = -1;
    public boolean mIsZeroExchange;


    //数据加载监听，通过signHeaderView回调
    public SignHeaderViewNew.DataLoadListener dataLoadListener = new SignHeaderViewNew.DataLoadListener() {
        @Override
        public void dataUploadSuccess() {
        }

        @Override
        public void imageRequestSuccess() {
        }
    };

    public static void invoke(Activity activity) {
        activity.startActivity(new Intent(activity, NewSignActivity.class));
    }

    public static Intent invokeIntent(Context context) {
        return new Intent(context, NewSignActivity.class);
    }

    /** Opens the sign page for a result, delivered to the caller under requestCode. */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, NewSignActivity.class), requestCode);
    }

    /** Opens the sign page with the number of the page it was opened from ("page_from"). */
    public static void startWithPage(Activity activity, int pageFrom) {
        Intent intent = new Intent(activity, NewSignActivity.class);
        intent.putExtra("page_from", pageFrom);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(LayoutRes4.sign_activity_zhe, false);
        context = NewSignActivity.this;
        // Intents carrying IsFirstSign=true record a "push_firstcheckin" exposure before the page
        // is built.
        if (getIntent().getBooleanExtra("IsFirstSign", false)) {
            ExposeTracker2.track("push", "push_firstcheckin", "sign", "", "", "1");
        }

        // Marks the coming first onResume so it skips the header reload; onResume resets it to
        // false.
        initialResume = true;
        initExtra();
        // Must run before the first onResume, which dereferences signFragment unconditionally.
        initFragment();
        setEnablePV(true);
        setPV();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only flags whose value is true are removed; a name "a" clears key "app_name_a". This
        // uses appNames from the latest onResume, not a fresh read.
        if (!StringUtil.isEmptyString(appNames)) {
            String[] apps = appNames.split(",");
            for (String app : apps) {
                if (PreferenceUtil.getBoolean("app_name_" + app)) {
                    PreferenceUtil.remove("app_name_" + app);
                }
            }
        }
    }

    public final void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            checkinRequested = intent.getBooleanExtra("sign", false);
            if (getIntent().hasExtra("page_from")) {
                intent.getIntExtra("page_from", 0);
            }

            initScheme(intent);

            if (checkinRequested) {
                Analytics.onEvent(Application.getInstance(), "pc", " d:checkin");
            }
        }
    }

    public final void initScheme(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String tao800Scheme = uri.toString();
        // Only URIs starting with the checkin scheme reach schemeAnalysis; any other URI, or none,
        // is ignored.
        if (tao800Scheme.startsWith("shopapp://m.shop.example/checkin")) {
            schemeAnalysis(uri, intent);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent != null) {
            // Only the "sign" flag and its analytics are updated here; the page itself is not
            // reloaded by a new intent.
            checkinRequested = intent.getBooleanExtra("sign", false);
            if (checkinRequested) {
                Analytics.onEvent(Application.getInstance(), "pc", " d:checkin");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 170 carries a boolean "isBind" and 211 a string one, the form SignSaveActivity returns.
        // Both are skipped when data is null, and such a result then matches none of the later
        // codes.
        if (requestCode == 170 && data != null) {
            boolean isBind = data.getBooleanExtra("isBind", false);
            signFragment.mSignHeaderView.checkListener.onResult(isBind);
        }else if (requestCode == 211 && data != null) {
            String params = data.getStringExtra("isBind");
            signFragment.mSignHeaderView.showGuideDialog(params);
        }else if (requestCode == 4) {
            //暂存数据
            signFragment.mSignHeaderView.setSwitchStatusWithOutUpload(PreferenceUtil.getBoolean("sign_alram_switch"));
            // Code 4 restores the alarm switch from the "sign_alram_switch" preference without
            // uploading it, then attaches the empty dataLoadListener.
            signFragment.mSignHeaderView.setDataLoadListener(dataLoadListener);
        }else if (requestCode == 1000 && signFragment.mSignHeaderView.templateDialog != null
                && signFragment.mSignHeaderView.templateDialog.dialogInfo != null
                && !TextUtils.isEmpty(signFragment.mSignHeaderView.templateDialog.dialogInfo.url)) {
            // Code 1000 opens the template dialog's URL only when the dialog, its info and a
            // non-empty url all exist; otherwise the result is dropped.
            SchemeHelper.startFromAllScheme(NewSignActivity.this, signFragment.mSignHeaderView.templateDialog.dialogInfo.url);
        } else if (requestCode == 159) {
            // Code 159 opens the invite page URL saved in the PREFS_FILE preferences, passed
            // through CommonUtils2.formatUrl.
            String invite_url = PreferenceUtil.getStringFrom(PrefKeys.PREFS_FILE, "invite_page");
            SchemeHelper.startFromAllScheme(NewSignActivity.this, CommonUtils2.formatUrl(invite_url));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onCreate skips this because initialResume is still true. Later
        // resumes, for example returning from another screen, reload the theme, sign data, alarm
        // switch and history when the user is logged in.
        if (Tao800Application.isLogin() && !initialResume) {
            signFragment.mSignHeaderView.applyTheme();
            signFragment.mSignHeaderView.loadSignData();
            signFragment.mSignHeaderView.initAlarmSwitch();
            signFragment.mSignHeaderView.getUserSignHistory();
        }
        initialResume = false;
        // Runs on every resume, logged in or not.
        signFragment.showSignGuildBackground();

        // Runs on every resume, so any names still stored under "app_name" are checked and claimed
        // again each time the page comes back.
        processAddScore();
    }

    @Override
    public void finish() {
        //从推送或外部链接进入时，返回首页
        if (!TextUtils.isEmpty(mPushId)
                || (isFromScheme && isGoHomeAfterBack)) {
            // A page opened from a push (non-empty mPushId), or from a scheme marked to go home
            // after back, launches the home scheme before finishing.
            SchemeHelper.startFromAllScheme(this, "shopapp://m.shop.example/mid/home");
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only for logged-in users; the points-change broadcast is sent either
        // way.
        if (Tao800Application.isLogin()) {
            setResult(RESULT_OK);
        }
        Intent broad = new Intent();
        broad.setAction("broad_integral_change");
        Application.getInstance().sendBroadcast(broad);
        // If the base back handling throws, the activity still finishes unless it is already
        // finishing.
        try {
            super.onBackPressed();
        }catch (Exception e) {
            e.printStackTrace();
            if (!isFinishing()) {
                finish();
            }
        }
    }

    public void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        signFragment = new SignFragment();
        // replace removes any fragment already in layout_fragment, so a recreated activity still
        // ends with one new SignFragment there.
        fragmentTransaction.replace(ViewIds7.layout_fragment, signFragment);
        fragmentTransaction.commit();
    }

    public void processAddScore() {
        // Refreshed on each call; onDestroy and the request's cleanup both use this value.
        appNames = PreferenceUtil.getString("app_name");

        //填写数据的工作放到子线程去处理
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        // Runs on the IO scheduler because it checks the installed packages for
                        // every stored name.
                        String filterAppNames = filterInstalledApps(appNames);
                        e.onNext(filterAppNames);
                    }
                })
                .subscribeOn(Schedulers.io())//订阅者在主线程，发射在子线程
                .observeOn(AndroidSchedulers.mainThread())//订阅后在主线程，然后观察在主线程
                .subscribe(new ResponseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String responseModel) {
                        // Nothing is requested for logged-out users, or when no stored app is
                        // installed and the result is an empty string.
                        if (!Tao800Application.isLogin()) {
                            return;
                        }
                        if (TextUtils.isEmpty(responseModel)) {
                            return;
                        }
                        //然后再调用获取积分接口
                        requestDownloadIntegral(responseModel, appNames);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 根据包名，获取安装的apps
     */
    public final String filterInstalledApps(String packageName) {
        StringBuilder filterPacknameStrBuilder = new StringBuilder();
        // Each name maps through a preference to a package name, and names with no stored package
        // or an uninstalled one are dropped. For example, "a,b,c" with only a's and c's packages
        // installed yields "a,c".
        if (!StringUtil.isEmptyString(packageName)) {
            String[] appNamejSonList = packageName.split(",");
            for (String packningName : appNamejSonList) {
                String key = PreferenceUtil.getString(packningName);
                if (!StringUtil.isEmptyString(key)) {
                    boolean isAppInstalled = SchemeUtils.isAppInstalled(NewSignActivity.this, key);
                    if (isAppInstalled) {
                        filterPacknameStrBuilder.append(packningName);
                        filterPacknameStrBuilder.append(",");
                    }
                }
            }

            String filterAppNames = filterPacknameStrBuilder.toString();
            // Strips the trailing comma left by the loop; when no names are installed, the result
            // is an empty string.
            if (filterAppNames.endsWith(",")) {
                filterAppNames = filterAppNames.substring(0, filterAppNames.length() - 1);
            }
            return filterAppNames;
        }
        return "";
    }

    /**
     * 获取下载应用获取积分的接口请求，使用deviceId
     */
    public final void requestDownloadIntegral(String responseModel, final String packageNames) {
        HttpRequester httpRequester = new HttpRequester();
        RequestParams4 requestParams4 = new RequestParams4();
        // id is the comma-separated installed names, for example "a,c", sent with the device id as
        // query parameters on the DOWNLOADAPKFORINTEGRAL URL.
        requestParams4.put("id", responseModel);
        requestParams4.put("deviceId", DeviceInfo.getDeviceId());
        String url = NetworkUtils.appendQueryParams(requestParams4.getParamString(), NetworkUtils.getNetwork().DOWNLOADAPKFORINTEGRAL);
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String resString) {
                // Any exception, for example an unparsable body, is only printed and also skips
                // clearing "app_name", so the next onResume sends the request again. Otherwise
                // "app_name" is cleared whether the server accepted or refused.
                try {
                    JsonObjectWrapper jsonObject = new JsonObjectWrapper(resString);
                    int code = jsonObject.optInt("code");
                    // Top-level code 0 means the batch was handled, and each result entry then has
                    // its own code. Only entries with code 0 add their result, so entries {0,10},
                    // {1,7}, {0,5} give 15 points.
                    if (0 == code) {
                        int integralRemaining = 0;
                        JsonArrayWrapper jsonArray = jsonObject.optJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JsonObjectWrapper jsonObjectWrapper = jsonArray.getObject(i);
                            if (jsonObjectWrapper.optInt("code") == 0) {
                                integralRemaining = integralRemaining + jsonObjectWrapper.optInt("result");
                            }
                        }
                        // A total of 0 shows the already-downloaded message instead of a points
                        // toast.
                        if (integralRemaining > 0) {
                            CommonUtils2.showToast(getActivityContext(NewSignActivity.this), "恭喜你，成功获取" + integralRemaining + "积分");
                        } else {
                            CommonUtils2.showToast(getActivityContext(NewSignActivity.this), "您曾经下载过该应用，本次不再加积分");
                        }
                        // Removes the per-name package preferences for every stored name,
                        // installed or not, so they are not checked again.
                        String[] packNames = packageNames.split(",");
                        for (String packName : packNames) {
                            PreferenceUtil.remove(packName);
                        }
                    } else {
                        String errorMsg = jsonObject.optString("msg");
                        CommonUtils2.showToast(getActivityContext(NewSignActivity.this), errorMsg);
                    }
                    //清除请求下载更新应用的缓存
                    PreferenceUtil.remove("app_name");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Object[]{httpRequester});
    }

    /** Keeps the filter chosen on the filter screen and reloads the page with it. */
    public void refreshData(int rank, String score, int tag, boolean zeroExchange) {
        mRankValue = rank;
        // A null score is stored as an empty string. The header refreshes only when the fragment
        // and its header both exist.
        mScoreValue = score == null ? "" : score;
        mTagValue = tag;
        mIsZeroExchange = zeroExchange;
        if (signFragment != null && signFragment.mSignHeaderView != null) {
            signFragment.mSignHeaderView.refreshView(false);
        }
    }

    public void setPV() {
        ExposeBean exposeBean = new ExposeBean();
        // Records a "sign" page_view exposure at model and item index 0, once per onCreate.
        exposeBean.posType = "sign";
        exposeBean.posValue = "sign";
        exposeBean.modelItemIndex = "0";
        exposeBean.modelIndex = "0";
        exposeBean.visit_type = "page_view";
        ExposeManager.expose(exposeBean);
    }

    public static Context getActivityContext(NewSignActivity newSignActivity) {
        // Returns the context field, which stays null until onCreate has run.
        return newSignActivity.context;
    }
}
