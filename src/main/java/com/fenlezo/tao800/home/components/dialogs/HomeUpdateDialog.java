/*
 * Decides whether to prompt the user to update, using version JSON from a one-shot preference
 * cache or, if that is empty, from a network request. It then fills in the bound views and sets
 * the inherited shouldShow and checkDone flags. applyVersionJson writes to the views, so they must
 * be bound by initContent before checkVersionUpdate runs. A forced update hides the cancel option
 * and turns back presses into a double-press exit. Clicking the update button installs an APK
 * already on disk, or starts a download, confirming first when not on Wi-Fi. Every dismiss posts
 * IdentityFinishedEvent, and the paths that end the flow also post UpdateFinishEvent.
 */
package com.fenlezo.tao800.home.components.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import org.greenrobot.eventbus.EventBus;

import unnamed.BaseDialog;
import unnamed.ChannelManager;
import unnamed.ConfirmDialog3;
import unnamed.DownloadManager2;
import unnamed.DownloadState;
import unnamed.FileUtils;
import unnamed.IdentityFinishedEvent;
import unnamed.JsonObjectWrapper;
import unnamed.NetworkMonitor;
import unnamed.NetworkUtils;
import unnamed.PageStatistics;
import unnamed.PreferenceUtil;
import unnamed.RequestParams4;
import unnamed.UpdateChecker;
import unnamed.UpdateChecker2;
import unnamed.UpdateFinishEvent;
import unnamed.UpdateInfo;
import unnamed.CommonUtils2;

public class HomeUpdateDialog extends BaseDialog {

    @BindView(R.id.tv_dialog_description)
    public TextView tvDialogDescription;
    @BindView(R.id.tv_udpate_reson)
    public TextView tvUdpateReson;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.ll_has_new_apk)
    public LinearLayout llHasNewApk;
    @BindView(R.id.tv_ensure)
    public TextView tvEnsure;
    @BindView(R.id.tv_dialog_title)
    public TextView tvTitle;
    @BindView(R.id.layer_has_cancel)
    public RelativeLayout layer_has_cancel;
    @BindView(R.id.force_update)
    public TextView force_update;
    /**
     * Kept only to launch the home scheme; every other UI call here uses the inherited
     * dialogContext.
     */
    public Context context;
    /**
     * Stays null until applyVersionJson parses a response; finishIfForced reads it without a
     * check, so it may only run after a successful parse.
     */
    public UpdateInfo.UpdateDetail updateInfo = null;
    /**
     * When true, starting a download off Wi-Fi first asks for confirmation through ConfirmDialog3.
     */
    public boolean showConfirmDialog = true;
    /**
     * Set to false by showDescription for forced updates, which switches onBackPressed to the
     * double-press exit.
     */
    public boolean exitAllowed = true;
    /**
     * Wall-clock milliseconds of the previous back press, compared against a 2000 ms window.
     */
    public long lastBackPressTime = 0;

    public HomeUpdateDialog(Context ctx) {
        super(ctx);
        this.context = ctx;
    }

    @Override
    public void initContent() {
        setContentView(R.layout.layer_update_dialog_home);
        ButterKnife.bind(this);
        // Lets long release notes scroll inside the fixed-size text view.
        tvDialogDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // Posted on every dismissal, including cancel and the start of a download, so listeners
        // learn the dialog is gone.
        EventBus.getDefault().post(new IdentityFinishedEvent());
        super.dismiss();
    }

    /**
     * The stored code is written when the user picks "next time"; the default of -1 means nothing
     * was stored, so the tip shows. For example, stored 120 with server version 121 gives true.
     */
    public final boolean shouldShowTip(int versionCode) {
        int oldVersionCode = PreferenceUtil.getInt("shown_update_tip_remember_the_version_code", -1);
        return oldVersionCode != versionCode;
    }

    /**
     * “下次再说”点击统计
     */
    public final void sendNextTimeStatistic() {
        StatisticModel statisticModel = new StatisticModel();
        statisticModel.posType = "home";
        statisticModel.posValue = "home";

        statisticModel.modelName = "nexttime";

        statisticModel.modelId = "";
        statisticModel.modelItemIndex = "";
        statisticModel.modelIndex = "1";
        statisticModel.staticKey = "";
        statisticModel.visitType = "page_clicks";

        PageStatistics.sendWithReferInfo(statisticModel, 3);

    }

    /**
     * “立即更新”点击统计
     */
    public final void sendUpdateNowStatistic() {
        StatisticModel statisticModel = new StatisticModel();
        statisticModel.posType = "home";
        statisticModel.posValue = "home";

        statisticModel.modelName = "nowupdate";

        statisticModel.modelId = "";
        statisticModel.modelItemIndex = "";
        statisticModel.modelIndex = "1";
        statisticModel.staticKey = "";
        statisticModel.visitType = "page_clicks";

        PageStatistics.sendWithReferInfo(statisticModel, 3);

    }

    /**
     * Only a forced update closes the host activity, which is resolved from dialogContext and
     * skipped if it is already finishing.
     */
    public final void finishIfForced() {
        if (updateInfo.mustUpdate) {
            Activity activity = CommonUtils2.getActivity(dialogContext);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Only the detail is read back in this class. Version checks use info.detail.version.
     */
    public final UpdateInfo buildUpdateInfo(UpdateInfo.UpdateDetail detail) {

        UpdateInfo info = new UpdateInfo();
        info.versionCode = R.drawable.icon;
        info.versionCodeMin = R.drawable.mipush_small_notification;

        info.description = dialogContext.getString(R.string.downloading);

        info.versionName = dialogContext.getString(R.string.update_failure);

        info.downloadUrl = dialogContext.getString(R.string.update_success);
        info.setDetail(detail);

        return info;
    }

    /**
     * The constructor may throw on malformed JSON; both callers catch it, which leaves shouldShow
     * false.
     */
    public final void applyVersionJson(String json) throws Exception {
        updateInfo = new UpdateInfo.UpdateDetail(new JsonObjectWrapper(json));

        // A one-shot flag, reset immediately. A non-forced update returns without showing, while a
        // forced one opens the home scheme and still goes on to show the dialog.
        if (PreferenceUtil.getBoolean("_version_update", "checked_version_update_after_no_net",
                false)) {
            PreferenceUtil.putBoolean("_version_update", "checked_version_update_after_no_net", false);
            if (updateInfo.mustUpdate) {
                SchemeHelper.startFromAllScheme(context, "zhe800://goto_home");
            } else return;
        }

        UpdateInfo info = buildUpdateInfo(updateInfo);

        // If the installed version is not older, the method returns and shouldShow stays false as
        // the caller set it.
        if (!UpdateChecker2.isNewerVersion(Application.getInstance().getVersionCode(), updateInfo.version)) {
            return;
        }

        // An APK matching the server version in either path means "install now" can skip the
        // download, so the label and the notice row change to match.
        if (UpdateChecker2.isApkVersionMatch(UpdateChecker.apkPath, info.detail.version) || UpdateChecker2.isApkVersionMatch(UpdateChecker.backgroundApkPath, info.detail.version)) {
            llHasNewApk.setVisibility(View.VISIBLE);
            tvEnsure.setText("立即安装");
        } else {
            llHasNewApk.setVisibility(View.GONE);
            tvEnsure.setText("立即体验");
        }
        showDescription();
        // Shown only if the user has not already chosen "next time" for this exact version.
        shouldShow = true;
        if (!shouldShowTip(updateInfo.version))
            shouldShow = false;
    }

    @Override
    public void onBackPressed() {
        if (exitAllowed) {
            super.onBackPressed();
            EventBus.getDefault().post(new UpdateFinishEvent());
        } else {
            // At t=0 a press shows a toast; at t=1500 a second press exits the app. At t=2500 it
            // only toasts again, because each press resets the timestamp.
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime < 2000) {
                Application.getInstance().exitApp(true);
            } else {
                CommonUtils2.showToast(dialogContext, "再按一次就退出折800");
            }
            lastBackPressTime = now;
        }
    }

    @OnClick({R.id.force_update, R.id.tv_cancel, R.id.tv_ensure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The version is stored before dismiss so that shouldShowTip suppresses the prompt
                // for this version next time.
                rememberVersionAndFinish();
                sendNextTimeStatistic();
                dismiss();
                EventBus.getDefault().post(new UpdateFinishEvent());
                break;
            case R.id.tv_ensure:
            // The force-update button shares the normal update path.
            case R.id.force_update:

                startUpdate();
                sendUpdateNowStatistic();
                break;

        }
    }

    public final void showForceUpdateViews() {
        // A forced update shows only the force button and its reason, so the user cannot choose
        // "next time".
        layer_has_cancel.setVisibility(View.GONE);
        force_update.setVisibility(View.VISIBLE);
        tvUdpateReson.setVisibility(View.VISIBLE);
    }

    public final void showDescription() {
        // The server text holds literal backslash-n pairs, so "a\\nb" becomes two display lines.
        String desc = updateInfo.description.replace("\\n", "\n");
        tvDialogDescription.setText(desc);

        if (updateInfo.mustUpdate) {
            showForceUpdateViews();
            // Back presses still reach onBackPressed, which handles them through exitAllowed.
            setCancelable(false);

            exitAllowed = false;
        }
    }

    public final boolean installIfDownloaded(UpdateInfo info, String apkPath) {
        try {

            // A matching APK is installed. A mismatched file is deleted, so it is not offered
            // again. Any exception returns false, and the caller falls through to a fresh
            // download.
            boolean result = UpdateChecker2.isApkVersionMatch(apkPath, info.detail.version);
            if (result) {

                DownloadManager2.installApk(apkPath);
                return true;
            } else {
                FileUtils.deletePath(apkPath);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void rememberVersionAndFinish() {
        // Falls back to 1 when no update was parsed.
        int versionCode = 1;
        if (updateInfo != null) {
            versionCode = updateInfo.version;
        }
        PreferenceUtil.putInt("shown_update_tip_remember_the_version_code", versionCode);
        finishIfForced();
    }

    public final void startUpdate() {
        // Network type is sampled once, before any checks, and decides later whether to confirm.
        boolean isWifiConnected = NetworkMonitor.isWifiConnected();

        // A download already running ends the flow here, with no second download or install
        // attempt.
        if (DownloadManager2.getInstance().isDownloading()) {
            Toast.makeText(dialogContext, "升级程序正在下载中！", Toast.LENGTH_SHORT).show();
            dismiss();
            EventBus.getDefault().post(new UpdateFinishEvent());
            return;
        }

        UpdateInfo info = buildUpdateInfo(updateInfo);

        // The foreground download path is tried first, then the background one; the first
        // successful install ends the method.
        boolean result = installIfDownloaded(info, UpdateChecker.apkPath);
        if (result) {
            return;
        }
        result = installIfDownloaded(info, UpdateChecker.backgroundApkPath);
        if (result) {
            return;
        }
        // Here this dialog is dismissed as soon as the confirmation opens, and this branch posts
        // no UpdateFinishEvent.
        if (showConfirmDialog && !isWifiConnected) {
            new ConfirmDialog3(dialogContext, new ConfirmDialog3.UpdateDialogListener() {

                @Override
                public void onPositiveClick() {
                    DownloadManager2.getInstance().download(dialogContext, buildUpdateInfo(updateInfo));
                    Analytics.onEvent(Application.getInstance(), "up", "t:0");

                    finishIfForced();

                    // Both choices clear the shared downloading flag in DownloadState after their
                    // own handling.
                    clearDownloadingFlag();
                }

                @Override
                public void onNegativeClick() {
                    finishIfForced();
                    clearDownloadingFlag();
                }
            }).show();

            this.dismiss();
        } else {
            // A fresh UpdateInfo is built for each download, so the manager never shares an
            // instance with this dialog.
            DownloadManager2.getInstance().download(dialogContext, buildUpdateInfo(updateInfo));
            Analytics.onEvent(Application.getInstance(), "up", "t:0");

            finishIfForced();
            EventBus.getDefault().post(new UpdateFinishEvent());
            dismiss();
        }
    }

    public HomeUpdateDialog checkVersionUpdate() {
        // A cached response takes priority; only an empty or missing cache triggers a network
        // request.
        String cacheJson = PreferenceUtil.getString("_version_update", "version_update");
        if (TextUtils.isEmpty(cacheJson)) {
            RequestParams4 rp = new RequestParams4();
            rp.put("platform", "android");
            rp.put("trackid", ChannelManager.channel);
            rp.put("product", "tao800");

            String url = NetworkUtils.appendQueryParams(rp.build(), NetworkUtils.getNetwork().REMOTE_VERSION_URL);

            NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int responseCode, String responseString) {

                    // Reset before parsing, so a non-200 code, an early return or an exception all
                    // leave the prompt hidden.
                    shouldShow = false;
                    try {
                        // Only a 200 response is parsed; any other code leaves shouldShow false.
                        if (200 == responseCode) {

                            // 标识获得过最新版本号
                            PreferenceUtil.putBoolean("_version_update",
                                    "checked_version_update", true);

                            applyVersionJson(responseString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // With nothing to show, IdentityFinishedEvent is posted after a 600 ms
                        // delay instead of through dismiss.
                        if (!shouldShow) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new IdentityFinishedEvent());
                                }
                            }, 600);
                        }
                    }
                    // Set whether or not parsing succeeded, marking the check as finished.
                    checkDone = true;
                }
            });
        } else {
            PreferenceUtil.putBoolean("_version_update", "checked_version_update", true);
            shouldShow = false;

            try {
                applyVersionJson(cacheJson);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!shouldShow) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new IdentityFinishedEvent());
                        }
                    }, 600);
                }
            }
            checkDone = true;

            // The cache is emptied after one use, so the next check goes to the network.
            PreferenceUtil.putString("_version_update", "version_update", "");
        }

        // Returns the dialog so a caller can read shouldShow and checkDone after the cached path
        // finishes synchronously.
        return this;
    }

    /**
     * Clears the shared flag in DownloadState.
     */
    public final void clearDownloadingFlag() {
        DownloadState.getInstance().downloading = false;
    }
}
