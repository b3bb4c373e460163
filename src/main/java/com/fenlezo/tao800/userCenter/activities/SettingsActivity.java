/*
 * Settings screen that mirrors two stored switches and offers help, about, feedback, app-store and
 * cache-clearing rows. Switch states are read in onCreate and again on every resume. The push flag
 * is stored as a string in CacheManager, and the sell flag as a boolean in PreferenceUtil. Each
 * toggle writes its value back and, for push on Xiaomi outside channel type 1, starts or stops the
 * push service. An update check runs once on create when the network is connected. Its result sets
 * both the badge and the partnerUpdate flag, which the about row passes on.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.components.CommonSlipButton;
import com.fenlezo.tao800.share.components.CommonWebView;
import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.tao800.sign.activitys.NewDownloadAppsActivity;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import unnamed.CacheUtil;
import unnamed.AppConfig;
import unnamed.ChannelConfig;
import unnamed.JsonObjectWrapper;
import unnamed.HttpClient;
import unnamed.CacheManager;
import unnamed.PreferenceUtil;
import unnamed.AppUpdater;
import unnamed.VersionUtil;
import unnamed.RequestParams2;
import unnamed.ApiUrls;
import unnamed.PushHelper;
import unnamed.LoadingDialog2;
import unnamed.BaseAsyncTask;
import unnamed.NetworkUtil;
import unnamed.ToastUtil;
import unnamed.UpdateUtil;

public class SettingsActivity extends BaseContainerActivity3 {

    /**
     * Set only on the UI thread by showUpdateBadge. It stays false until an update check reports a
     * newer version.
     */
    private boolean partnerUpdate;
    private CommonSlipButton pushSwitch;
    private CommonSlipButton sellSwitch;
    private ImageView updateBadge;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_settings, true);
        setTitleBar(R.drawable.titile_bar_back_icon, "设置", -1);
        getWindow().setBackgroundDrawable(null);
        pushSwitch = (CommonSlipButton) findViewById(R.id.sp_push_notify);
        sellSwitch = (CommonSlipButton) findViewById(R.id.sp_sell_notify);
        initSwitches();
        bindSwitchListeners();
        checkUpdate();
    }

    /**
     * Runs from onCreate and from every onResume, so the switches show the stored values after
     * returning from other screens. Channel type 1 hides the push row completely.
     */
    private void initSwitches() {
        pushSwitch.setChecked(Boolean.valueOf(CacheManager.getInstance().getString("app_push_flag", "true")));
        sellSwitch.setChecked(PreferenceUtil.getBoolean("app_sell_flag", true));
        updateBadge = (ImageView) findViewById(R.id.img_about_update_new);
        findViewById(R.id.rlayout_store_comment).setOnClickListener(this);
        if (AppConfig.channelType == 1)
            findViewById(R.id.rl_push_notify).setVisibility(View.GONE);
    }

    /**
     * Reads the stored flag back after the listener wrote it, and reports "t:1" for on and "t:0"
     * for off.
     */
    private void reportSellFlag() {
        if (PreferenceUtil.getBoolean("app_sell_flag", true)) {
            Analytics.onEvent(Tao800Application.getInstance(), "t_clockset", "t:1");
        } else {
            Analytics.onEvent(Tao800Application.getInstance(), "t_clockset", "t:0");
        }

    }

    /**
     * Passing true skips measuring and shows a formatted zero, which is used right after a clear.
     * Passing false measures the cache. If measuring throws, the exception is printed and the
     * label keeps its old text.
     */
    private void refreshCacheSize(boolean fasle) {
        if (fasle) {
            ((TextView) findViewById(R.id.tv_cache_size)).setText(CacheUtil.formatSize(0.0));
        } else {
            try {
                String cacheSize = CacheUtil.getCacheSize(this);
                ((TextView) findViewById(R.id.tv_cache_size)).setText(cacheSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindSwitchListeners() {
        pushSwitch.setOnChangedListener(new CommonSlipButton.OnChangedListener() {

            @Override
            public void onChanged(boolean checkState) {
                // Stored as "true" or "false" so that initSwitches can read it back with
                // Boolean.valueOf.
                CacheManager.getInstance().putString("app_push_flag", String.valueOf(checkState));
                if (Tao800Application.isXiaomi() && AppConfig.channelType != 1) {
                    // Turning push off stops the service and then unregisters the current client
                    // id. Turning it on only restarts the service.
                    if (!checkState) {
                        PushHelper.stopPush();
                        PushHelper.unregister(PushHelper.getClientId());
                    } else {
                        PushHelper.startPush();
                    }
                }
                pushSwitch.setChecked(checkState);
            }
        });
        sellSwitch.setOnChangedListener(new CommonSlipButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                PreferenceUtil.putBoolean("app_sell_flag", checkState);
                sellSwitch.setChecked(checkState);
                reportSellFlag();
            }
        });

        findViewById(R.id.rlayout_help).setOnClickListener(this);
        findViewById(R.id.rlayout_about).setOnClickListener(this);
        findViewById(R.id.rlayout_cache).setOnClickListener(this);
        findViewById(R.id.rlayout_form).setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshCacheSize(false);
        initSwitches();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void handleTitleBarEvent(int left) {
        // Codes 3 and 7 both close the screen and code 4 opens the app download list. Any other
        // code is ignored.
        switch (left) {
            case 3:
                SettingsActivity.this.finish();
                break;
            case 4:
                NewDownloadAppsActivity.start(this);
                break;
            case 7:
                SettingsActivity.this.finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_help: {
                CommonWebViewActivity5_W2.invoke(this, getString(R.string.faq_title), ToastUtil.getPageUrl("help"));
                break;
            }
            case R.id.rlayout_cache: {
                clearCache2();
                break;
            }
            case R.id.rlayout_about: {
                UserSettingAboutActivity.start(this, partnerUpdate);
                break;
            }
            case R.id.rlayout_form: {
                startActivity(new Intent(this, XiaoZheFormActivity.class));
                break;
            }
            case R.id.rlayout_store_comment: {
                try {
                    // Opens this package's page in an app market. If no installed app handles the
                    // market URI, startActivity throws and the user sees a toast instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showToast(this, "你的应用市场暂不支持评价功能");
                }
                break;
            }
            case R.id.img_user_setting_second_code: {
                // Consumed here so that super.onClick never handles this id.
                break;
            }
            default: {
                super.onClick(v);
            }
        }
    }


    /**
     * Clears caches on a background task while a dialog that cannot be cancelled is shown. The
     * WebView cache is cleared in onPreExecute on the UI thread. The cache directories, the image
     * pipeline's memory caches and the stored last-size value are cleared in the background.
     * Running on THREAD_POOL_EXECUTOR lets this proceed alongside other tasks.
     */
    private void clearCache2() {
        final LoadingDialog2 loadingDialog = new LoadingDialog2(this);
        loadingDialog.setMessage(getString(R.string.cleaning_cache));
        loadingDialog.setCancelable(false);
        new BaseAsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return clearInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onCleared((Void) result);
            }

            @Override
            protected final void onPreExecute() {
                loadingDialog.show();
                try {
                    new CommonWebView(SettingsActivity.this).clearCache(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            protected Void clearInBackground(Void... arg0) {
                ToastUtil.clearCacheDir();
                ToastUtil.clearExternalCacheDir();
                try {
                    ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PreferenceUtil.putLong("last_size_user_settings", 0L);
                return null;
            }

            protected void onCleared(Void result) {
                ToastUtil.showToast(SettingsActivity.this, "清除成功");
                // The dialog is dismissed only while the activity is alive, since the task can
                // finish after the user has left the screen.
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
                refreshCacheSize(true);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }


    private void checkUpdate() {
        // The network state is refreshed before it is read. Offline, no check is sent and the
        // badge keeps its layout default.
        NetworkUtil.refreshState();
        if (NetworkUtil.isConnected())
            checkPartnerUpdate(this);
    }

    private void showUpdateBadge(final boolean needUpdate) {
        // The change is posted to the badge view so the field and visibility are set on the UI
        // thread, whichever thread delivers the response.
        updateBadge.post(new Runnable() {
            @Override
            public void run() {
                partnerUpdate = needUpdate;
                if (partnerUpdate) {
                    updateBadge.setVisibility(View.VISIBLE);
                } else {
                    updateBadge.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public void checkPartnerUpdate(final Activity activity) {
        RequestParams2 requestParams = new RequestParams2();
        requestParams.put("platform", "android");
        requestParams.put("trackid", ChannelConfig.trackId);
        requestParams.put("product", "tao800");
        // Falls back to city id "1" when no current city is set.
        requestParams.put("cityid", AppConfig.currentCity == null ? "1" : AppConfig.currentCity.id);
        // Outside partner mode, any 200 response is parsed for a newer version. In partner mode,
        // the parse path is taken only when the partner_update check passes, otherwise the badge
        // is hidden. A non-200 status or a thrown exception leaves the badge as it was.
        if (AppConfig.partnerMode == 0) {
            HttpClient.getInstance().get(ApiUrls.buildUrl(requestParams.getParamsString(), ApiUrls.getInstance().updateCheckUrl), new HttpClient.ResponseCallback() {
                @Override
                public void onResponse(int i, String response) {
                    if (i == 200) {
                        try {
                            boolean needUpdate = parseUpdate(response);
                            showUpdateBadge(needUpdate);
                            UpdateUtil.saveUpdateInfo(response, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            HttpClient.getInstance().get(ApiUrls.buildUrl(requestParams.getParamsString(), ApiUrls.getInstance().updateCheckUrl), new HttpClient.ResponseCallback() {
                @Override
                public void onResponse(int i, String response) {
                    if (i == 200) {
                        try {
                            JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(response);
                            if (jsonObjectWrapper.has("partner_update") || jsonObjectWrapper.getBoolean("partner_update")) {
                                boolean needUpdate = parseUpdate(response);
                                showUpdateBadge(needUpdate);
                                UpdateUtil.saveUpdateInfo(response, true);
                            } else {
                                showUpdateBadge(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds an update record from the response. The result depends only on VersionUtil comparing
     * the installed version name with the response's "version". The local variable shadows the
     * partnerUpdate field, so that field is not changed here.
     */
    private boolean parseUpdate(String respon) {
        AppUpdater.UpdateInfo partnerUpdate = null;
        JsonObjectWrapper jsonObject = null;
        try {
            jsonObject = new JsonObjectWrapper(respon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        partnerUpdate = new AppUpdater.UpdateInfo();
        partnerUpdate.product = "tao800";
        partnerUpdate.url = jsonObject.optString("url");
        partnerUpdate.version = jsonObject.getString("version");
        partnerUpdate.minVersion = jsonObject.getString("min_version");
        partnerUpdate.description = jsonObject.optString("description");
        partnerUpdate.mustUpdate = jsonObject.getBoolean("must-update");
        partnerUpdate.minSystemVersion = jsonObject.optString("min_system_version");
        boolean hasUpdate = VersionUtil.hasNewVersion(Tao800Application.getInstance().getVersionName(), partnerUpdate.version);
        return partnerUpdate != null && hasUpdate;
    }

}
