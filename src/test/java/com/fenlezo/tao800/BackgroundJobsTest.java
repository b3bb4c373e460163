package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.fenlezo.framework.push.MIPushTool;
import com.fenlezo.framework.util.AlarmSign;
import com.fenlezo.tao800.deskWidget.AppWidgetProvider_4_1;
import com.fenlezo.tao800.home.components.dialogs.HomeUpdateDialog;
import com.fenlezo.tao800.share.activities.ServerApiGoneActivity;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.tao800.share.operations.lockscreen.WindowInLockActivity;
import com.fenlezo.tao800.share.operations.lottery.activitys.ZeroLotteryActivity;
import com.fenlezo.tao800.user.activities.UserSettingAboutActivity;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.datashare.DataShareService;
import com.fenlezo.zhe800.framework.base.BaseUser;
import com.fenlezo.zhe800.push2.hw.HWPushReceiver;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.hms.support.api.push.PushReceiver;
import com.igexin.sdk.PushManager;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Server;
import backend.Store;
import unnamed.BannerDao;
import unnamed.BannerLoadTask;
import unnamed.UpdateChecker;
import unnamed.DownloadManager2;
import unnamed.IDataShare;
import unnamed.LotteryNoticeHelper;
import unnamed.TrackerHolder;
import unnamed.UserManager;

/** Background jobs: push, an alarm's reminder, the desk widget, the update gates, the data-share service. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void aPushMessageShowsItsNotificationWhoseTapOpensItsTarget() throws Exception {
        // backend() returns null when another process already holds the ports; this test reads the
        // server's store, so it needs the instance.
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM", server);
        Application app = RuntimeEnvironment.getApplication();
        // a device has its id (Robolectric's has none); push registers with it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a0c1d2e3f405162");
        // a new process: the push start of earlier tests' apps in this JVM is gone
        Field started = TrackerHolder.class.getDeclaredField("started");
        started.setAccessible(true);
        // With started false again, openHome runs the push start once more and registers a fresh
        // client id.
        started.set(TrackerHolder.instance, false);
        StartTest.openHome();
        String cid = PushManager.getInstance().getClientid(app);
        // Registration reaches the store asynchronously, so each round runs the services started
        // so far until a push_devices row carries this client id.
        settleWithServicesUntil(() -> server.store().find("push_devices", "token", cid) != null);
        assertEquals("the home registered Getui's client id", "gt",
                Store.s(server.store().find("push_devices", "token", cid), "sdk"));

        // The message's data field carries the scheme key that SchemeHelper maps to
        // UserSettingAboutActivity, so opening its notification must land there.
        String link = routeTo(UserSettingAboutActivity.class);
        PushManager.deliverMessage(app, "task-1", "msg-1", ("{\"id\":\"7001\",\"type\":\"1\",\"title\":\"新品上架\","
                + "\"content\":\"快来看看\",\"data\":\"" + link + "\"}").getBytes("UTF-8"));
        settleWithServicesUntil(() -> notification("新品上架") != null);
        Notification shown = notification("新品上架");
        assertNotNull("the push message's notification", shown);

        // The saved intent inside the notification's PendingIntent is run like a launch, following
        // any activities it starts until one stays.
        Activity opened = AppRunner.run(shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(UserSettingAboutActivity.class, opened.getClass());
    }

    @Test
    public void openingAHuaweiNotificationWithoutAMessageClearsIt() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 77 is posted first, and the extras name the same id under pushNotifyId,
        // with no message in them.
        nm.notify(77, new Notification());
        Bundle extras = new Bundle();
        extras.putInt("pushNotifyId", 77);

        new HWPushReceiver().onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, extras);

        // getNotification gives null here only because id 77 was cancelled by the receiver.
        assertEquals(null, shadowOf(nm).getNotification(77));
    }

    @Test
    public void whereTheStandInAnswersPollingThePushAlarmPollsAndShowsTheMessages() throws Exception {
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM", server);
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a0c1d2e3f405162");
        assertEquals("poll", server.store().obj("config").get("push_channel").getAsString());
        // the push alarm works from 9 to 21 o'clock: a zone where it is noon now
        TimeZone zone = TimeZone.getDefault();
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Example: at 15:00 UTC the offset is 12 - 15 = -3 hours, so the local time is noon,
        // inside the 9-to-21 window; the offset always stays within -11 to +12.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - hour)));
        try {
            // setPackage makes the boot broadcast explicit, so it reaches this app's own
            // receivers.
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
            AppRunner.settle();
            ShadowAlarmManager.ScheduledAlarm alarm = null;
            // The last scheduled alarm whose intent action is AlarmSign.RA_ACTION is kept; any
            // other alarms set at boot are ignored.
            for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(
                    Context.ALARM_SERVICE)).getScheduledAlarms()) {
                if (AlarmSign.RA_ACTION.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                    alarm = a;
                }
            }
            assertNotNull("the boot sets the push alarm", alarm);
            // 2 * 3600_000 ms is a repeat every two hours.
            assertEquals(2 * 3600_000L, alarm.getIntervalMs());

            // Sending the PendingIntent fires the alarm at once instead of waiting for its trigger
            // time.
            alarm.operation.send();
            settleWithServicesUntil(() -> tapOf("1001") != null);
        } finally {
            // The default zone is put back even on failure, so later tests keep the JVM's real
            // time zone.
            TimeZone.setDefault(zone);
        }
        // The row is looked up by MIPushTool.regID, read only after the polling rounds, when that
        // registration has had time to reach the store.
        assertEquals("Xiaomi's id reached the stand-in", "xm",
                Store.s(server.store().find("push_devices", "token", MIPushTool.regID), "sdk"));
        Intent tap = tapOf("1001");
        assertNotNull("the polled deal message's notification", tap);
        assertEquals(DealTaoBaoWebViewActivity5_w2.class.getName(), tap.getComponent().getClassName());
        assertEquals("1101", tap.getStringExtra("poll_push_event"));
    }

    /** The tap intent of the shown notification that opens the deal, if any. */
    private static Intent tapOf(String dealId) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Notifications without a contentIntent are passed over; the deal is matched on the
            // intent's dealid extra.
            Intent tap = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
            if (tap != null && dealId.equals(tap.getStringExtra("dealid"))) {
                return tap;
            }
        }
        return null;
    }

    @Test
    public void aLotteryStartAlarmShowsItsReminderThatOpensTheLottery() throws Exception {
        // The start time lies far ahead, so nothing fires by itself; the test fires the scheduled
        // alarm directly.
        LotteryNoticeHelper.scheduleNotice("2030-01-01 10:00:00", "1001");
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("the reminder's alarm", alarm);

        alarm.operation.send();
        // The reminder is looked for only after the services started by the alarm's broadcast have
        // been created and handed their intents.
        AppRunner.runStartedServices();

        Notification reminder = notification("惠选豪礼免费送");
        assertNotNull("the lottery's start reminder", reminder);
        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        // The tap must open ZeroLotteryActivity for the same deal id that was scheduled.
        assertEquals(ZeroLotteryActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("1001", tap.getStringExtra("dealid"));
    }

    @Test
    public void aLockScreenPromotionsAlarmShowsItsWindowOverTheKeyguard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One hour ahead makes the row an upcoming promotion, and its alarm must trigger at
        // exactly this instant.
        long begin = System.currentTimeMillis() + 3600_000L;
        String image = "http://z3.img.example/imagev2/lock801.jpg";
        // an upcoming lock-screen promotion (ad type 3) as the banner sync stores it
        BannerDao.getInstance().db.execSqlWithArgs("insert or replace into common_banner (id, begin_time_mills, "
                + "begin_time, end_time, image, ad_type, title) values (?, ?, ?, ?, ?, ?, ?)", "801",
                String.valueOf(begin), "", "2030-12-31 23:59:59", image, "3", "限时抢");
        // loadBanners reads the stored rows and schedules the alarm for the upcoming lock-screen
        // promotion.
        new BannerLoadTask().loadBanners();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull("the promotion's alarm", alarm);
        assertEquals(begin, alarm.getTriggerAtMs());

        // The shadow keyguard now reports restricted input mode, as on a locked screen, before the
        // alarm fires.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        alarm.operation.send();
        AppRunner.runStartedServices();
        // The window's activity may be started later by the service's work, so the test waits
        // until one is queued before running it.
        AppRunner.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity window = AppRunner.run(shadowOf(app).getNextStartedActivity());

        assertEquals(WindowInLockActivity.class, window.getClass());
        assertEquals(image, window.getIntent().getStringExtra("imgUrl"));
        // A shown layout_unlock confirms that the lock-screen window laid out its unlock area.
        assertTrue(window.findViewById(R.id.layout_unlock).isShown());
    }

    @Test
    @Config(shadows = WidgetHost.class)
    public void theDeskWidgetShowsTheStandInsBannerAndItsTapOpensTheApp() throws Exception {
        assertNotNull("the stand-in serves from this JVM", AppRunner.backend());
        Application app = RuntimeEnvironment.getApplication();
        // createWidgets binds one widget of AppWidgetProvider_4_1 with the appwidget layout and
        // returns its id, and the provider then loads its banner in the background.
        int[] ids = shadowOf(AppWidgetManager.getInstance(app)).createWidgets(AppWidgetProvider_4_1.class,
                R.layout.appwidget, 1);
        // tapIntent stays null until the banner image can be tapped, so this waits for the banner
        // to be bound.
        settleWithServicesUntil(() -> tapIntent(app, ids[0]) != null);

        Intent tap = tapIntent(app, ids[0]);
        assertNotNull("the widget's banner image opens the app", tap);
        assertEquals("desk", tap.getStringExtra("widget_event"));
        assertEquals("the first banner the stand-in answers", "601", tap.getStringExtra("bannerId"));
    }

    @Test
    public void aNewerForcedVersionShowsTheUpdateDialogThatCannotBeDismissedAndInstallsTheDownload() throws Exception {
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM", server);
        // The download paths are fixed when UpdateChecker loads, in the JVM's first test: storage is that test's again,
        // and the file provider forgets the roots it kept from an earlier test
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(UpdateChecker.apkPath).getParent().getParent().getParent());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        JsonObject release = server.store().arr("updates").get(0).getAsJsonObject();
        release.addProperty("version", 2);
        release.addProperty("must-update", true);
        try {
            StartTest.openHome();
            AppRunner.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof HomeUpdateDialog);
            HomeUpdateDialog dialog = (HomeUpdateDialog) ShadowDialog.getLatestDialog();
            assertNotNull("the update dialog", dialog);
            assertTrue(dialog.isShowing());

            // A forced update dialog must ignore the back key and stay on screen.
            dialog.onBackPressed();
            assertTrue("a forced update stays on screen", dialog.isShowing());
            assertEquals("only the update button is offered", View.VISIBLE,
                    dialog.findViewById(R.id.force_update).getVisibility());

            AppRunner.settle(); // a silent download may run first
            // The update button is clicked only once DownloadManager2 reports no download running.
            AppRunner.settleUntil(() -> !DownloadManager2.getInstance().isDownloading());
            dialog.findViewById(R.id.force_update).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog(); // on mobile data the user confirms the download first
            // With no confirmation shown, the latest dialog is still the update dialog itself, and
            // nothing is tapped.
            if (confirm != dialog && confirm.isShowing()) {
                AppRunner.findText(confirm.getWindow().getDecorView(), "继续下载").performClick();
            }
            Application app = RuntimeEnvironment.getApplication();
            // Only an ACTION_VIEW start counts; peekNextStartedActivity does not consume, so any
            // other queued start keeps the wait going until the rounds run out.
            AppRunner.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null
                    && Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));
            Intent install = shadowOf(app).getNextStartedActivity();
            // The installer intent carries the package-archive MIME type and a content URI from
            // the app's own provider.
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("the app's file provider hands the installer the download",
                    "com.fenlezo.tao800.fileprovider", install.getData().getAuthority());
        } finally {
            release.addProperty("version", 1);
            release.addProperty("must-update", false);
        }
    }

    @Test
    public void anApiTheServerRetiredOpensTheServerApiGoneScreen() throws Exception {
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM", server);
        JsonArray gone = new JsonArray();
        gone.add("/config/update");
        server.store().obj("config").add("gone_paths", gone);
        try {
            unnamed.PreferenceUtil.putBoolean("privacy_dialog_show", true);
            // The consent and guide flags are set, so the launch passes straight through to the
            // screens that call the API.
            unnamed.PreferenceUtil.putString("has_guide", "true");
            Activity started = AppRunner.run(AppRunner.intentFor(""));
            // The 410 comes back on Volley's threads; late in a long run it may land after the start has settled.
            Application app = RuntimeEnvironment.getApplication();
            AppRunner.settleUntil(() -> started instanceof ServerApiGoneActivity
                    || shadowOf(app).peekNextStartedActivity() != null);
            Intent late = shadowOf(app).getNextStartedActivity();
            // If a late start was queued it is followed; otherwise the launch must already have
            // settled on the gone screen.
            Activity shown = late == null ? started : AppRunner.run(late);
            assertEquals(ServerApiGoneActivity.class, shown.getClass());
            assertTrue(shown.findViewById(R.id.btn_server_api_download).isShown());
        } finally {
            server.store().obj("config").add("gone_paths", new JsonArray());
        }
    }

    @Test
    public void aBoundDataShareClientReadsTheLoginState() throws Exception {
        // The service is built and created directly, and its onBind binder is wrapped by the stub
        // as a client would receive it.
        DataShareService service = Robolectric.buildService(DataShareService.class).create().get();
        IDataShare client = IDataShare.Stub.asInterface(
                service.onBind(new Intent(RuntimeEnvironment.getApplication(), DataShareService.class)));
        // No user has been saved yet, so the client must report logged out.
        assertFalse(client.isLoggedIn());

        BaseUser user = new BaseUser();
        user.setId("1001");
        user.setLogin(true);
        UserManager.getInstance().saveUser(user);
        try {
            assertTrue(client.isLoggedIn());
        } finally {
            // A null user is saved back, so this login does not carry over into later tests.
            UserManager.getInstance().saveUser(null);
        }
    }

    /** Settles, running the services the app starts, until done holds. */
    private static void settleWithServicesUntil(BooleanSupplier done) throws InterruptedException {
        // Running the started services inside the check means each of up to 20 settle rounds first
        // executes what was queued, then tests done.
        AppRunner.settleUntil(() -> {
            AppRunner.runStartedServices();
            return done.getAsBoolean();
        });
    }

    private static Notification notification(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // String.valueOf turns a missing title into the text "null", so notifications without
            // a title simply do not match.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }

    /** The intent the widget's banner image starts when tapped, once the widget shows a banner. */
    private static Intent tapIntent(Application app, int id) {
        View image = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.imageView);
        // performClick returns false when the image has no click handler yet, which the caller
        // reads as the banner not being bound.
        if (image == null || !image.performClick()) {
            return null;
        }
        return shadowOf(app).getNextStartedActivity();
    }

    private static String routeTo(Class<?> screen) {
        // Scans SchemeHelper.schemeRoutes for the entry whose target class is the screen; its key
        // is the route a push message can carry.
        for (Map.Entry<String, SchemeHelper.SchemeTarget> route : SchemeHelper.schemeRoutes.entrySet()) {
            if (screen.getName().equals(route.getValue().className)) {
                return route.getKey();
            }
        }
        // The AssertionError fails the calling test when no route leads to the screen.
        throw new AssertionError("no route to " + screen.getName());
    }
}
