/*
 * Runs the user settings screen: it binds each settings row to its handler, reflects stored
 * preferences and login state in the views, and writes changes back to PreferenceUtil. onCreate
 * inflates the layout, then initView finds the views, then registListener attaches listeners to
 * them, and only then starts the version check, because both later steps read views that initView
 * fetches. onResume re-runs initView and refreshes the displayed cache size, so the screen picks
 * up login or preference changes made elsewhere. Network and cache work finish on callbacks or a
 * background task, and their view updates are posted back to the UI thread.
 */
package com.fenlezo.tao800.user.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.components.dialogs.HomeUpdateDialog;
import com.fenlezo.zhe800.common.components.CommonSlipButton;
import com.fenlezo.zhe800.common.components.CommonSlipButtonV2;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.common.share.components.CircleImageView;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.common.webview.CommonWebView;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.models.City;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.framework.net.OkHttpStackSwitch;

import unnamed.PushManager;
import unnamed.AccountCleaner;
import unnamed.UserAuth;
import unnamed.ChannelManager;
import unnamed.NetworkUtils;
import unnamed.UpdateChecker;
import unnamed.PreferenceUtil;
import unnamed.UpdateInfo;
import unnamed.UpdateChecker2;
import unnamed.PageStatistics;
import unnamed.ExposeManager;
import unnamed.ThreadPoolAsyncTask;
import unnamed.TrackedClickListener;
import unnamed.SlipChangeListener;
import unnamed.SizeFormatter;
import unnamed.NetworkMonitor;
import unnamed.JsonObjectWrapper;
import unnamed.CloseNotifyDialog;
import unnamed.CityHistoryState;
import unnamed.ImageCacheManager;
import unnamed.LoadingDialog3;
import unnamed.ToastUtil2;
import unnamed.UrlUtil;
import unnamed.ImageLoadHelper;
import unnamed.RequestParams4;
import unnamed.CommonUtils2;

/**
 * Settings screen; most rows route their clicks through this activity's onClick, while the two
 * switches and the portrait row use their own listeners.
 */
public class SettingsActivity extends BaseContainerActivity3 {

    /**
     * Wi-Fi auto-download switch, bound to the "user_center_auto_download_wifi" preference each
     * time initView runs.
     */
    public CommonSlipButton mAutoDownloadWifiSwitch;
    /**
     * Push-notification switch; turning it off asks for confirmation first, turning it on applies
     * at once.
     */
    public CommonSlipButtonV2 mSellNotifySb;
    public TextView mUpdateTip;
    /**
     * Set by updateIsNewVersion on the UI thread and passed to the about screen so it knows
     * whether an update exists.
     */
    public boolean isHashNewVersion;
    /**
     * Rebuilt from the response on every isZheUpdate call, so it holds the most recent
     * version-check result.
     */
    public UpdateInfo.UpdateDetail mZheUpdateEntity;
    public RelativeLayout rlSellNotify;
    /**
     * Created lazily on the first attempt to turn notifications off and reused afterwards.
     */
    public CloseNotifyDialog mNotifyCloseTipDialog;
    public ImageView mImageView;
    public int img_user_setting_second_code;
    /**
     * Static, so once set by title taps it stays set for later instances of this screen within the
     * same process and keeps the test login row visible.
     */
    public static boolean switchShow;
    public final int maxHits = 10;
    /**
     * Ring of the last maxHits tap times on the version row, oldest first; a full ring within two
     * seconds triggers the hidden toast.
     */
    public long[] mHits = new long[maxHits];
    /**
     * Counts taps on the title text; the eleventh tap sets switchShow and resets the count to
     * zero.
     */
    public int clickCount = 0;

    public static void invoke(Activity act) {
        act.startActivity(new Intent(act, SettingsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setView(R.layout.layer_settings, false);
        getWindow().setBackgroundDrawable(null);
        pageView();
        // Must run before registListener, which attaches a listener to mSellNotifySb, a field
        // assigned here.
        initView();
        registListener();
        // Runs after initView because the response handler posts its work through mUpdateTip.
        isHashNew();
        setEnablePV(true);
    }

    private void initTitleBar() {
        baseLayout.getTitleBar().setVisibility(View.GONE);
    }

    @Override
    public void handleTitleBarEvent(int id) {
        // Ids 3 and 7 both close the screen; any other id is ignored.
        switch (id) {
            case 3:
                finish();
                break;
            case 7:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing false recomputes the displayed size through getRandumValue instead of showing
        // zero.
        initCacheSize(false);
        // Runs again on every resume, which re-reads login state and switch preferences and
        // replaces the Wi-Fi switch listener; on first launch initView therefore runs twice.
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        rlSellNotify = (RelativeLayout) findViewById(R.id.rl_sell_notify);
        mSellNotifySb = (CommonSlipButtonV2) findViewById(R.id.sp_sell_notify);
        mAutoDownloadWifiSwitch = (CommonSlipButton) findViewById(R.id.csb_auto_download_wifi);
        // Defaults to true, so the switch starts checked until the user turns it off.
        boolean isAutoDownloadWifi = PreferenceUtil.getBoolean("user_center_auto_download_wifi", true);
        if (isAutoDownloadWifi) {
            mAutoDownloadWifiSwitch.setChecked(true);
        } else {
            mAutoDownloadWifiSwitch.setChecked(false);
        }
        // Each flip writes the new state straight back to the same preference; the overridden
        // getters supply the tracking fields the base listener uses.
        mAutoDownloadWifiSwitch.setOnChangedListener(new SlipChangeListener() {
            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "0";
            }

            @Override
            public String getModelName() {
                return "upgrade";
            }

            @Override
            public String getStaticKey() {
                return "";
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public void onChanged(boolean checkState) {
                super.onChanged(checkState);
                if (checkState) {
                    PreferenceUtil.putBoolean(
                            "user_center_auto_download_wifi", true);
                    Log.d("devlog", "turn on");
                } else {
                    PreferenceUtil.putBoolean(
                            "user_center_auto_download_wifi", false);
                    Log.d("devlog", "turn off");
                }
            }
        });

        // The notification row is shown only when this integer preference equals 1; for any other
        // value, including an absent one, it stays hidden.
        if ((PreferenceUtil.getInt("setting_pushnotify_switch") == 1)) {
            mSellNotifySb.setChecked(PreferenceUtil.getBoolean("setting_pushnotify_switch_open_v2"));
            // Both the checked state and the slip state are set from the same stored value so the
            // two stay in agreement.
            mSellNotifySb.updateState(PreferenceUtil.getBoolean("setting_pushnotify_switch_open_v2"));
            rlSellNotify.setVisibility(View.VISIBLE);
        } else {
            rlSellNotify.setVisibility(View.GONE);
        }
        this.mUpdateTip = (TextView) findViewById(R.id.tv_update);
        findViewById(R.id.rlayout_store_comment).setOnClickListener(this);
        mUpdateTip.setOnClickListener(this);
        // The logout row is visible only for a logged-in user.
        if (Tao800Application.isUserLoggedIn()) {
            findViewById(R.id.rl_logout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_logout).setVisibility(View.GONE);
        }
        setCurrVersion();
        // Only ever shows the test row; it never hides it again, since switchShow is never reset
        // to false here.
        if (switchShow) {
            findViewById(R.id.rlayout_test_loginsw).setVisibility(View.VISIBLE);
        }
        initUserPortrait();
    }


    private void initUserPortrait() {
        // Logged-out users get no portrait row at all; logged-in users get the stored head image
        // URL and nickname.
        if (!Tao800Application.isUserLoggedIn()) {
            findViewById(R.id.rl_setting_portrait).setVisibility(View.GONE);
        } else {
            final CircleImageView ivUserPortrait = (CircleImageView) findViewById(R.id.user_setting_portrait);
            ImageLoadHelper.loadBitmap(ivUserPortrait.getContext(),
                    PreferenceUtil.getString("user_head_view"),
                    new ImageLoadHelper.BitmapCallback() {
                        @Override
                        public void onLoadFailed(Throwable e) {
                            // A failed load falls back to the bundled default avatar.
                            ivUserPortrait.setImageResource(R.drawable.default_user_header);
                        }

                        @Override
                        public void onLoadSuccess(Bitmap bitmap) {
                            ivUserPortrait.setImageBitmap(bitmap);
                            // The white 4-pixel border is added only when a real image loads, not
                            // for the fallback.
                            ivUserPortrait.setBorderColor(Color.WHITE);
                            ivUserPortrait.setBorderWidth(4);
                        }
                    });
            String nick = PreferenceUtil.getString("NICK_NAME_SETTING");
            final TextView tvUserName = (TextView) findViewById(R.id.user_setting_name);
            tvUserName.setText(nick);
        }
    }


    private void setCurrVersion() {
        // Shown as "V" followed by the app's version name.
        String vName = "V"
                + Application.getInstance().getVersionName();
        ((TextView) this.findViewById(R.id.tv_version)).setText(vName);
    }

    private void isHashNew() {
        // The update check is skipped entirely when the cached connectivity flag reports no
        // connection, leaving the update tip as the layout defines it.
        if (NetworkMonitor.isConnectedCached()) {
            UpdateChecker.setActivityIfNull(this);
            newCheckVersionUpdate(this);
        }
    }

    public void newCheckVersionUpdate(Activity mAct) {
        RequestParams4 params = new RequestParams4();
        params.put("platform", "android");
        params.put("trackid", ChannelManager.channel);
        params.put("product", "tao800");
        City city = CityHistoryState.city;
        // Falls back to city id "1" when no city is stored.
        params.put("cityid", city == null ? "1" : city.id);
        // With sortOrder 0 any 200 response is processed; otherwise the response must carry a
        // "partner_update" key (or have it true), or the tip is hidden.
        if (CityHistoryState.sortOrder == 0) {
            NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.toParamList(), NetworkUtils.getNetwork().REMOTE_VERSION_URL), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int statusCode, String response) {
                    // Non-200 responses are ignored, so the tip keeps whatever state it already
                    // had.
                    switch (statusCode) {
                        case 200:
                            try {
                                // isZheUpdate must run before applyUpdateInfo, because it fills
                                // mZheUpdateEntity from the same response.
                                boolean isZheUpdate = isZheUpdate(response);
                                updateIsNewVersion(isZheUpdate);
                                UpdateChecker.applyUpdateInfo(response, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.toParamList(), NetworkUtils.getNetwork().REMOTE_VERSION_URL), new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int statusCode, String response) {
                    switch (statusCode) {
                        case 200:
                            try {
                                JsonObjectWrapper rootObject = new JsonObjectWrapper(response);
                                if (rootObject.has("partner_update") || rootObject.optBoolean("partner_update")) {
                                    boolean isZheUpdate = isZheUpdate(response);
                                    updateIsNewVersion(isZheUpdate);
                                    UpdateChecker.applyUpdateInfo(response, true);
                                } else {
                                    // A response without the partner flag counts as no new version
                                    // and hides the tip.
                                    updateIsNewVersion(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }

    /**
     * Work is posted to mUpdateTip so the field write and view changes happen on the UI thread,
     * whatever thread delivers the network callback.
     */
    private void updateIsNewVersion(boolean isNew) {
        if (isNew) {
            mUpdateTip.post(() -> {
                isHashNewVersion = true;
                setCurrVersion();
                mUpdateTip.setVisibility(View.VISIBLE);
            });
        } else {
            mUpdateTip.post(() -> {
                isHashNewVersion = false;
                mUpdateTip.setVisibility(View.GONE);
                setCurrVersion();
            });
        }
    }

    /**
     * Reads url, version, min_version, description, must-update and min_system_version from the
     * response, then asks UpdateChecker2 whether that version is newer for this channel.
     */
    private boolean isZheUpdate(String response) {
        JsonObjectWrapper jsb = null;
        try {
            jsb = new JsonObjectWrapper(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mZheUpdateEntity = new UpdateInfo.UpdateDetail();
        mZheUpdateEntity.url = jsb.optString("url");
        mZheUpdateEntity.version = jsb.optInt("version");
        mZheUpdateEntity.minVersion = jsb.optInt("min_version");
        mZheUpdateEntity.description = jsb.optString("description");
        mZheUpdateEntity.mustUpdate = jsb.optBoolean("must-update");
        mZheUpdateEntity.minSystemVersion = jsb.optString("min_system_version");
        boolean vold;
        vold = UpdateChecker2.checkVersion(Application.getInstance().getChannelName(), mZheUpdateEntity.version);
        return (mZheUpdateEntity != null && vold);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleText:
                clickCount++;
                // The count must exceed 10, so the row appears on the eleventh tap; the count then
                // restarts from zero.
                if (clickCount > 10) {
                    switchShow = true;
                    clickCount = 0;
                    LogUtil.debug("devtag", "被10击");
                    findViewById(R.id.rlayout_test_loginsw).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rlayout_store_comment:
                // The tap is recorded for statistics before trying to open the store page.
                clickReview();
                try {
                    // Opens the store listing for this package; when no app on the device handles
                    // the market scheme, startActivity throws and a toast is shown instead.
                    Uri uri = Uri.parse("market://details?id="
                            + getPackageName());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } catch (Exception e) {
                    CommonUtils2.showToast(this, "你的应用市场暂不支持评价功能");
                }
                break;
            case R.id.rlayout_about:
                ExposeBean expose = new ExposeBean();
                expose.posType = "setting";
                expose.posValue = "setting";
                expose.modelname = "aboutus";
                expose.modelIndex = "1";
                expose.modelItemIndex = "3";
                expose.visit_type = "page_exchange";
                ExposeManager.reportSafely(expose);
                // Passes the current update flag so the about screen can show it without checking
                // again.
                UserSettingAboutActivity.invoke(this, isHashNewVersion);
                break;
            case R.id.rlayout_cache:
                // Records the statistic first; the clearing itself then runs inside
                // showCleanCacheDialog.
                clickWipeCache();
                showCleanCacheDialog();
                break;
            case R.id.tv_logout:
                clickLogout();
                doLogout();
                break;
            case R.id.title_left_rl:
                finish();
                break;
            case R.id.rlayout_test_loginsw:
                // Toggles the login mode: a value of 1 becomes 0, and any other value becomes 1.
                if (CityHistoryState.loginH5Switch == 1) {
                    ToastUtil2.showToast(this, "切换成native登录!");
                    CityHistoryState.loginH5Switch = 0;
                } else {
                    CityHistoryState.loginH5Switch = 1;
                    ToastUtil2.showToast(this, "切换成h5登录!");
                }
                break;
            case R.id.tv_update:
                // Records that the update button was used before the dialog runs its own version
                // check.
                PreferenceUtil.putBoolean("is_update_button_clicked", true);
                HomeUpdateDialog dialog = new HomeUpdateDialog(this);
                dialog.checkVersionUpdate();
                dialog.show();
                break;
            case R.id.rlayout_version:
                // Shifts the ring left by one and puts the current time in the last slot, dropping
                // the oldest tap.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // True only when the oldest of the last ten taps fell within the past 2000 ms;
                // with taps 150 ms apart, the tenth tap finds the first one 1350 ms old and fires.
                if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
                    LogUtil.debug("devtag", "被10击");
                    Toast.makeText(this, "亲,被你发现了呦~\nbuild time:21-10-15 10:13:01\npid : " + ChannelManager.channel + "\nisUseOkHttpStack : "
                            + OkHttpStackSwitch.isUseOkHttpStack, Toast.LENGTH_LONG).show();
                    mHits = null;
                    // A fresh zeroed array means the next ten taps must start over before the
                    // toast can show again.
                    mHits = new long[maxHits];
                }
                break;
            case R.id.rlayout_privacy_setting:

                PrivacySettingActivity.invoke(this);
                break;
            case R.id.rlayout_privacy:
                SchemeHelper.startFromAllScheme(this, UrlUtil
                        .buildSchemeUrl(NetworkUtils.getNetwork().SETTING_PRIVACY));
                break;
            default:
                // Unhandled ids fall through to the base activity's click handling.
                super.onClick(v);
                break;
        }
    }

    private void showCleanCacheDialog() {
        final LoadingDialog3 pd = new LoadingDialog3(this);
        pd.setMessage(getString(R.string.cleaning_cache));
        // Not cancelable, so the user cannot dismiss it while clearing runs.
        pd.setCancelable(false);
        new ThreadPoolAsyncTask<Void, Void, Void>() {
            @Override
            public final void onPreExecute() {
                pd.show();
                try {
                    // onPreExecute runs on the UI thread, which is needed to construct the web
                    // view whose cache is cleared; a failure there is printed and the other
                    // clearing still runs.
                    CommonWebView commonWebView = new CommonWebView(SettingsActivity.this);
                    commonWebView.clearCache(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Void doInBackground(Void... params) {
                // The file, account, image cache and size-preference clearing all run off the main
                // thread.
                CommonUtils2.clearLocalCache();
                AccountCleaner.clearAllData();
                ImageCacheManager.getInstance().clearCaches();
                // Resetting the stored size to 0 makes later getRandumValue calls restart their
                // total from zero.
                PreferenceUtil.putLong("last_size_user_settings", 0l);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                CommonUtils2.showToast(SettingsActivity.this, "清除成功");
                // Dismissing is skipped once the activity is finishing, since its window may
                // already be gone.
                if (!isFinishing()) {
                    pd.dismiss();
                }
                // Shows zero directly rather than recomputing through getRandumValue.
                initCacheSize(true);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void doLogout() {
        // The third-party client session is ended, when one exists, before the server logout
        // request starts.
        if (Tao800Application.tencent != null) {
            Tao800Application.tencent.logout(getApplicationContext());
        }
        final LoadingDialog3 pd = new LoadingDialog3(this);
        pd.setMessage("正在退出...");
        pd.show();
        // 调用登出
        UserAuth.logout(NetworkUtils.getNetwork().PASSPORT_LOGOUT_URL_HTTPS,
                RequestParams4.DOMAIN, new UserAuth.LogoutCallback() {

                    @Override
                    public void logoutSuccess(String tips) {
                        Intent intent = new Intent();
                        LogUtil.debug("USERCENTER", "---> requestCartList 清4---> ");
                        // Both cart entries in the "_cart" preference file are blanked so the next
                        // user sees no stale cart.
                        PreferenceUtil.putString(
                                "_cart",
                                "cart_data_item_list", "");
                        PreferenceUtil.putString(
                                "_cart",
                                "carttime", "");
                        // Other components listening for "broad_user_logout" learn of the logout
                        // through this broadcast.
                        intent.setAction("broad_user_logout");
                        Application.getInstance().sendBroadcast(intent);
                        PreferenceUtil.putBoolean("isWeiXinLogin",
                                false);
                        PreferenceUtil.putBoolean("isQQAutoLogin",
                                false);
                        // -1 marks that no login type is active.
                        PreferenceUtil.putInt("mLoginType", -1);
                        CommonUtils2.showToast(
                                SettingsActivity.this, tips);
                        AccountCleaner.clearAccountData();
                        if(!isFinishing()){
                            pd.dismiss();
                        }
                        // finish() does not end this method; the three preference writes below
                        // still run after it.
                        finish();
                        PreferenceUtil.putInt("user_point_mall_activity_score", -1);//积分商城清空积分和等级信息
                        PreferenceUtil.putInt("user_point_mall_activity_grade", -1);
                        PreferenceUtil.putInt("shared_preference_key_egg_current_out", 0);
                    }

                    @Override
                    public void logoutFail(String tips) {
                        CommonUtils2.showToast(SettingsActivity.this, tips);
                        if(!isFinishing()){
                            pd.dismiss();
                        }
                    }
                });
    }

    private void registListener() {
        registNotifyBtnListener();
        findViewById(R.id.rlayout_about).setOnClickListener(this);
        findViewById(R.id.rlayout_cache).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.title_left_rl).setOnClickListener(this);
        findViewById(R.id.rlayout_version).setOnClickListener(this);
        findViewById(R.id.rlayout_test_loginsw).setOnClickListener(this);
        findViewById(R.id.rlayout_privacy_setting).setOnClickListener(this);
        findViewById(R.id.rlayout_privacy).setOnClickListener(this);
        // The title text is looked up through baseLayout, unlike the other rows, and its taps feed
        // the hidden-switch counter in onClick.
        baseLayout.findViewById(R.id.titleText).setOnClickListener(this);
        TrackedClickListener clickListener = new TrackedClickListener() {
            // Holds the view of the latest click so getModelName can tell which row was tapped.
            public View view;

            @Override
            public String getModelName() {
                // Only the portrait row has a tracking name; any other view yields null.
                if (view.getId() == R.id.rl_setting_portrait)
                    return "myinfo";
                return null;
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "0";
            }

            @Override
            public String getStaticKey() {
                return "";
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public void onClick(View v) {
                // Must be assigned before super.onClick, which may call getModelName and read this
                // field.
                view = v;
                super.onClick(v);
                if (v.getId() == R.id.rl_setting_portrait) {
                    UserAccountActivityV2.invoke(SettingsActivity.this);
                }
            }
        };
        findViewById(R.id.rl_setting_portrait).setOnClickListener(clickListener);
    }


    private void registNotifyBtnListener() {
        mSellNotifySb.setOnChangedListener(new SlipChangeListener() {
            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "0";
            }

            @Override
            public String getModelName() {
                return "switch";
            }

            @Override
            public String getStaticKey() {
                return null;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public void onChanged(boolean checkState) {
                super.onChanged(checkState);
                // Turning off waits for the dialog's answer; turning on is saved immediately.
                if (!checkState) {
                    // The dialog and its listener are built once, only inside this branch, so the
                    // checkState they capture is always false.
                    if (mNotifyCloseTipDialog == null) {
                        mNotifyCloseTipDialog = new CloseNotifyDialog(SettingsActivity.this);
                        mNotifyCloseTipDialog.setListener(new CloseNotifyDialog.CloseNotifyListener() {
                            @Override
                            public void stillCloseNotify() {
                                changeNotifyBtnState(checkState);
                            }

                            @Override
                            public void cancelCloseNotify() {
                                // Cancelling puts the switch back to checked, since the attempted
                                // state was off.
                                mSellNotifySb.setChecked(!checkState);
                            }
                        });
                    }
                    // Shown on every off attempt, reusing the dialog created the first time.
                    mNotifyCloseTipDialog.show();
                } else {
                    changeNotifyBtnState(true);
                }
            }

        });
    }

    /**
     * Updates both view states and the stored flag, then re-sends the push tag so the server sees
     * the new setting.
     */
    private void changeNotifyBtnState(boolean status) {
        mSellNotifySb.updateState(status);
        mSellNotifySb.setChecked(status);

        if (!status) {
            PreferenceUtil.putBoolean("setting_pushnotify_switch_open_v2", false);
        } else {
            PreferenceUtil.putBoolean("setting_pushnotify_switch_open_v2", true);
        }

        // Uses the stored push registration id; the tag call is made whether the switch went on or
        // off.
        String rid = PreferenceUtil.getString("push_regid");
        PushManager.instance.updateTag(rid, "xm", null);

    }

    private void initCacheSize(boolean isCleaned) {
        if (isCleaned) {
            ((TextView) this.findViewById(R.id.tv_cache_size)).setText(SizeFormatter.formatSize(0.0));
        } else {
            ((TextView) this.findViewById(R.id.tv_cache_size)).setText(getRandumValue());
        }
    }

    /**
     * Derives the displayed size from the stored previous size plus an increment that depends on
     * the time elapsed since the last stored time, then stores the result.
     */
    private String getRandumValue() {
        long lastTime = PreferenceUtil.getLong("last_user_settings_time");
        // Always between 102400 and 204799, because the remainder is below 102400 and 102400 is
        // added.
        long randumLong = Math.abs(System.currentTimeMillis() % (1024 * 100) + 1024 * 100);
        long lastSize = PreferenceUtil.getLong("last_size_user_settings");
        long abs = Math.abs(lastTime - System.currentTimeMillis());
        // A stored size above 40,000,000 is cut to a tenth before anything is added.
        if(lastSize>40000000L){
            lastSize = lastSize / 10;
        }
        // Within 10 seconds of the stored time the size is unchanged and the stored time is not
        // moved forward.
        if (abs < 10 * 1000) {
            LogUtil.debug("devtag", "--->小于10000 不加 ---> ");
        } else if (abs < 20 * 1000 && lastSize != 0) {
            LogUtil.debug("devtag", "--->小于20000并且大小不为0 不加 ---> ");
            PreferenceUtil.putLong("last_user_settings_time", System.currentTimeMillis());
            lastSize = lastSize + (abs%5+3) * randumLong / 10;
        } else {
            PreferenceUtil.putLong("last_user_settings_time", System.currentTimeMillis());
            // Elapsed time is capped at one hour, so at most 60 times randumLong is added; for
            // example 5 minutes with randumLong 150000 adds 750000.
            long withInHours = abs>60*60*1000?60*60*1000:abs;
            // Whole minutes only: under a minute elapsed adds nothing, though the stored time
            // still moves forward.
            lastSize = lastSize + withInHours/(60*1000)* randumLong;
            LogUtil.debug("devtag", "---> 加 ---> ");
        }
        // The new size is stored so the next call builds on it.
        PreferenceUtil.putLong("last_size_user_settings", lastSize);
        return SizeFormatter.formatSize(lastSize);
    }

    /**
     * Each click* method below sends a StatisticModel with the same "setting" position, modelIndex
     * "1" and modelItemIndex "0"; they differ only in modelName and visitType.
     */
    public static void clickWipeCache() {
        StatisticModel sm2 = new StatisticModel();
        sm2.posType = "setting";
        sm2.posValue = "setting";
        sm2.modelName = "wipecache";
        sm2.modelId = "";
        sm2.modelItemIndex = "0";
        sm2.modelIndex = "1";
        sm2.staticKey = "";
        sm2.visitType = "page_clicks";
        PageStatistics.sendWithReferInfo(sm2, 3);
    }


    public static void clickSuggestion() {
        StatisticModel sm = new StatisticModel();
        sm.posType = "setting";
        sm.posValue = "setting";
        sm.modelName = "suggestion";
        sm.modelId = "";
        sm.modelItemIndex = "0";
        sm.modelIndex = "1";
        sm.staticKey = "";
        sm.visitType = "page_exchange";
        PageStatistics.sendWithReferInfo(sm, 3);
    }


    public static void clickPublicity() {
        StatisticModel sm = new StatisticModel();
        sm.posType = "setting";
        sm.posValue = "setting";
        sm.modelName = "publicity";
        sm.modelId = "";
        sm.modelItemIndex = "0";
        sm.modelIndex = "1";
        sm.staticKey = "";
        sm.visitType = "page_exchange";
        PageStatistics.sendWithReferInfo(sm, 3);
    }

    public static void clickReview() {
        StatisticModel sm = new StatisticModel();
        sm.posType = "setting";
        sm.posValue = "setting";
        sm.modelName = "review";
        sm.modelId = "";
        sm.modelItemIndex = "0";
        sm.modelIndex = "1";
        sm.staticKey = "";
        sm.visitType = "page_exchange";
        PageStatistics.sendWithReferInfo(sm, 3);
    }

    public static void clickLogout() {
        StatisticModel sm2 = new StatisticModel();
        sm2.posType = "setting";
        sm2.posValue = "setting";
        sm2.modelName = "logout";
        sm2.modelId = "";
        sm2.modelItemIndex = "0";
        sm2.modelIndex = "1";
        sm2.staticKey = "";
        sm2.visitType = "page_exchange";
        PageStatistics.sendWithReferInfo(sm2, 3);
    }


    /**
     * Reports a single page view of the settings screen when onCreate runs.
     */
    public void pageView() {
        ExposeBean expose = new ExposeBean();
        expose.posType = "setting";
        expose.posValue = "setting";
        expose.modelIndex = "1";
        expose.visit_type = "page_view";
        ExposeManager.reportSafely(expose);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }


}
