/*
 * Tests of the promotion screen, which takes a comma-separated list of sale start times as its
 * tabs. The times come either through a deep-link URI or through the promotion_time_tab extra. The
 * first test follows the reminder chain: the remind button schedules an alarm, the alarm's saved
 * intent is handed to PromotionTipService, and the notification's content intent reopens the
 * screen. The other tests check that a started sale shows no count-down, that an intent action
 * selects the tab, and that a pull or a scroll on the deal list leaves it in place. deals() reads
 * the shown tab's wrapped adapter.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlezo.tao800.services.PromotionTipService;
import com.fenlezo.zhe800.common.models.Deal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the legacy promotion screen (activities/PromotionActivity), on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyPromotionJobsTest {
    /**
     * Two sale start times in the future, comma-separated, used as the screen's tab list. Spaces
     * become %20 wherever the list is put into a URI.
     */
    private static final String TABS = "2030-06-18 10:00:00,2030-06-18 20:00:00";

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    /** The shown tab's deals, under the header and footer wrapper. */
    private static ListAdapter deals(Activity screen) {
        // The id belongs to the pull wrapper, so the ListView is unwrapped first and then its
        // header adapter.
        ListAdapter a = ((ListView) ((com.fenlezo.tao800.share.components.PullListView) screen
                .findViewById(R.id.list_swip_model_boutique)).getRefreshableView()).getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void theRemindButtonsTipNotificationOpensThePromotionOnItsSaleWithTheCountDown() throws Exception {
        // the screen opened as a banner or the link test screen opens it: the sale nearest now is shown
        Activity screen = AppRunner.run(AppRunner.intentFor(
                "zhe800://m.zhe800.com/deal/promotion?c_id=&time_string=" + TABS.replace(" ", "%20")));
        AppRunner.settleUntil(() -> deals(screen).getCount() > 0);
        assertEquals("1001", ((Deal) deals(screen).getItem(0)).id);
        // getList is the adapter's list of deals for the tab, which holds three deals for this
        // sale.
        assertEquals(3, ((com.fenlezo.tao800.share.adapters.DealSwipeListAdapter) deals(screen)).getList().size());
        TextView countDown = (TextView) screen.findViewById(R.id.tv_deal_promotion);
        // The day count allows two or more digits because the sale is far off; hours, minutes and
        // seconds take exactly two digits each.
        assertTrue(countDown.getText().toString().matches("距开抢 \\d{2,}天\\d{2}小时\\d{2}分\\d{2}秒"));

        // "remind me" keeps the tip and sets its alarm five minutes before the sale
        TextView remind = (TextView) screen.findViewById(R.id.tv_promotion_remind);
        remind.performClick();
        // The button text changes once the reminder has been stored.
        assertEquals("已设定", remind.getText().toString());
        Context app = RuntimeEnvironment.getApplication();
        // the legacy code sets it through the legacy Application, made once over the first running one
        Context legacy = com.fenlezo.framework.app.Application.getInstance();
        // The alarm is read from the AlarmManager of the legacy Application's context. The intent
        // saved in its PendingIntent is the one the alarm would deliver.
        Intent alarm = shadowOf(shadowOf((AlarmManager) legacy.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation).getSavedIntent();
        // Creating the service and starting it with that intent does what the alarm would do when
        // it fires.
        Robolectric.buildService(PromotionTipService.class, alarm).create().startCommand(0, 1);
        Notification shown = null;
        // Keeps the last notification posted. If none was posted, shown stays null and the next
        // assertion fails.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            shown = n;
        }
        assertNotNull(shown);

        // its tap opens the promotion on the 10:00 sale's tab: its deals, still counting down
        Activity opened = AppRunner.run(shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(com.fenlezo.tao800.activities.PromotionActivity.class, opened.getClass());
        AppRunner.settleUntil(() -> deals(opened).getCount() > 0);
        assertEquals(3, ((com.fenlezo.tao800.share.adapters.DealSwipeListAdapter) deals(opened)).getList().size());
        View page = opened.getWindow().getDecorView();
        assertNotNull(AppRunner.findText(page, "夏季碎花雪纺连衣"));
    }

    @Test
    public void aStartedSaleShowsNoCountDownAndTheActionPicksItsTab() throws Exception {
        Activity started = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.PromotionActivity")
                .putExtra("promotion_time_tab", "2024-06-18 10:00:00"));
        AppRunner.settleUntil(() -> deals(started).getCount() > 0);
        // This start time has already passed, so the count-down layer is GONE, and the tab's first
        // deal is 1006.
        assertEquals("1006", ((Deal) deals(started).getItem(0)).id);
        assertEquals(View.GONE, started.findViewById(R.id.rlayer_count_down).getVisibility());
        // the tip's action names the sale's tab, though the earlier sale is nearer now
        Activity later = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.PromotionActivity")
                .setAction("2030-06-18 20:00:00").putExtra("promotion_time_tab", TABS));
        // Index 1 is the second time in TABS, the one the action names; without the action the
        // nearer first tab would be chosen.
        assertEquals(1, ((android.support.v4.view.ViewPager) later.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aPullOnTheListNobodyRefreshesClosesAgain() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor(
                "zhe800://m.zhe800.com/deal/promotion?c_id=&time_string=" + TABS.replace(" ", "%20")));
        AppRunner.settleUntil(() -> deals(screen).getCount() > 0);
        com.fenlezo.tao800.share.components.PullListView pull = screen.findViewById(R.id.list_swip_model_boutique);
        // Nothing on this screen refreshes on a pull, so the band has to close again once the
        // finger is released.
        BrowseJobsTest.pullDown(screen, pull);
        assertFalse("the band goes back on release", pull.isRefreshing());
    }

    @Test
    public void aScrollOnTheListKeepsTheScreenAndItsRows() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor(
                "zhe800://m.zhe800.com/deal/promotion?c_id=&time_string=" + TABS.replace(" ", "%20")));
        AppRunner.settleUntil(() -> deals(screen).getCount() > 0);
        ListView list = (ListView) ((com.fenlezo.tao800.share.components.PullListView) screen
                .findViewById(R.id.list_swip_model_boutique)).getRefreshableView();
        // a finger drawn a little up the list and lifted: at rest the list exposes the rows on screen
        long t = SystemClock.uptimeMillis();
        // The finger goes down three quarters of the way down the list, moves up 4 px every 10 ms
        // for 10 steps (40 px in all), and lifts at 400 ms.
        int x = list.getWidth() / 2;
        int y = list.getHeight() * 3 / 4;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 4, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y - 40, 0));
        // Runs the looper work that the scroll queued, so the checks below see the list after it
        // has settled.
        AppRunner.settle();
        assertTrue(!screen.isFinishing());
        assertEquals(3, ((com.fenlezo.tao800.share.adapters.DealSwipeListAdapter) deals(screen)).getList().size());
    }
}
