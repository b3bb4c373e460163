/*
 * Tests of several topic screens reached in three ways: a PushMessage converted by PushAlarmUtils,
 * a Banner clicked through BannerOnClickListener, and a row in the activity-notice list. Each test
 * waits for the screen's grid or list to fill from the backend, then checks which deals arrived
 * and in what order. The unlock test also sends the share-success broadcast and reads the unlock
 * flag stored in preferences under the banner id. The notice test signs in, adds a message to the
 * store while holding its lock, and removes it in finally.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.listener.BannerOnClickListener;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.PushMessage;
import com.fenlezo.tao800.share.components.scrollerGridView.StaggeredGridView;
import com.fenlezo.tao800.utils.PushAlarmUtils;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** Jobs of the legacy Zhi, water and share-unlock topics and the activity notices, opened by their intents, pushes and banners on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTopicsJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    private static PushMessage push(String type, String data) {
        PushMessage message = new PushMessage();
        message.type = type;
        message.data = data;
        return message;
    }

    private static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void aPushedZhiCategoryOpensTheZhiScreenWhoseFirstTabListsTheStandInsDeals() throws Exception {
        // A Zhi-category push needs no data, so it is given an empty string.
        Activity screen = AppRunner.run(PushAlarmUtils.getPushIntent(push(PushMessage.TYPE_ZHI_CATEGORY, "")));
        assertEquals("com.fenlezo.tao800.activities.ZhiCategoryActivity", screen.getClass().getName());
        AppRunner.settleUntil(() -> {
            // The grid is looked up again on each check because it may not exist until the first
            // tab has been built. The checks for a null grid and a null adapter keep the wait from
            // throwing early.
            StaggeredGridView g = AppRunner.findView(screen.getWindow().getDecorView(), StaggeredGridView.class);
            return g != null && g.getAdapter() != null && g.getAdapter().getCount() > 0;
        });
        StaggeredGridView grid = AppRunner.findView(screen.getWindow().getDecorView(), StaggeredGridView.class);
        assertTrue(grid.getAdapter().getItem(0) instanceof Deal);
    }

    @Test
    public void aGuangTopicBannerOpensTheWaterTopicWithTheDealsOfItsIds() throws Exception {
        Activity home = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.ZhiCategoryActivity"));
        Banner banner = new Banner();
        banner.id = "71";
        banner.type = 10;
        banner.title = "逛专题";
        banner.value = "1004,9999,1005";
        // Clicking the listener with any view starts the next screen from home. Robolectric
        // records that start instead of running it, and the recorded intent is then run by hand.
        new BannerOnClickListener(home, banner, "gb", 17).onClick(new View(home));
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        Activity screen = AppRunner.run(next);
        assertEquals("com.fenlezo.tao800.activities.SpecialTopicWaterActivity", screen.getClass().getName());
        StaggeredGridView grid = AppRunner.findView(screen.getWindow().getDecorView(), StaggeredGridView.class);
        AppRunner.settleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // the ids the stand-in holds, in the asked order
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("1004", ((Deal) grid.getAdapter().getItem(0)).id);
        assertEquals("1005", ((Deal) grid.getAdapter().getItem(1)).id);
        // the built base exposes the two deals in view by their ids
        ((com.fenlezo.tao800.activities.SpecialTopicWaterActivity) screen).expose(0, 1);
        assertEquals(2, ((com.fenlezo.tao800.activities.SpecialTopicWaterActivity) screen).sameIDCon.size());
    }

    @Test
    public void aPushedUnlockTopicListsItsDealsLockedUntilAShareSucceeds() throws Exception {
        PushMessage message = push(PushMessage.TYPE_DEAL_LOCK, "1001,1003,1004,1005");
        message.bannerId = "88";
        // Clears any flag stored under the banner id, so the topic starts locked whatever an
        // earlier run left behind.
        PreferencesUtils.putString("88", null);
        Activity screen = AppRunner.run(PushAlarmUtils.getPushIntent(message));
        ListView list = ((PullListView) screen.findViewById(R.id.list_grid_model_boutique)).getRefreshableView();
        AppRunner.settleUntil(() -> items(list).getCount() > 0);
        // getCount counts rows of two deals, but getItem indexes single deals. That is why
        // getItem(3) below is the fourth deal even though only two rows exist.
        assertEquals("4 deals, two a row", 2, items(list).getCount());
        assertEquals("1001", ((com.fenlezo.zhe800.common.models.Deal) items(list).getItem(0)).id);
        View share = screen.findViewById(R.id.rlayout_lock_share);
        ((com.fenlezo.tao800.activities.ShareUnclockTopicActivity) screen).showShareDealLayer((com.fenlezo.zhe800.common.models.Deal) items(list).getItem(3));
        assertEquals(View.VISIBLE, share.getVisibility());
        // the share SDK's answer unlocks the topic and keeps it unlocked under the banner id
        screen.sendBroadcast(new Intent("app_share_success_flag"));
        AppRunner.settle();
        assertEquals("unclock", PreferencesUtils.getString("88"));
    }

    @Test
    public void theActivityNoticesListTheUsersNoticesAndARowOpensItsTopic() throws Exception {
        Activity login = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.UserLoginActivity"));
        ((EditText) login.findViewById(R.id.edit_usename)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edit_passwrod)).setText("secret1");
        // Signs in inline with the same account the other list tests use, because the notices
        // belong to that user.
        login.findViewById(R.id.btn_login).performClick();
        AppRunner.settleUntil(() -> Session2.isLogin() || ShadowToast.getLatestToast() != null);
        Store store = AppRunner.backend().store();
        JsonObject m = new JsonObject();
        // nextId gives an id that is not yet used in the messages array, so the new message does
        // not clash with a seeded one.
        m.addProperty("id", String.valueOf(store.nextId("messages")));
        m.addProperty("user_id", "10001");
        m.addProperty("group", "activity");
        m.addProperty("timestamp", System.currentTimeMillis());
        m.addProperty("main_title", "收纳节");
        m.addProperty("sub_title", "满99减20");
        m.addProperty("point", 1);
        // point 1 with pointdetail makes the row open a topic, and the ids in pointdetail become
        // the topic banner's value.
        m.addProperty("pointdetail", "1004,1005");
        synchronized (store) {
            store.arr("messages").add(m);
        }
        try {
            Activity screen = AppRunner.run(AppRunner.intentFor(
                    "com.fenlezo.tao800.bll.userCenter.messageCenter.ActiveNoticeActivity"));
            ListView list = ((PullListView) screen.findViewById(R.id.msg_list)).getRefreshableView();
            AppRunner.settleUntil(() -> AppRunner.findText(screen.getWindow().getDecorView(), "收纳节") != null);
            assertNotNull(AppRunner.findText(screen.getWindow().getDecorView(), "满99减20"));
            int row = 0;
            // Searches the rows for the added message, because seeded messages may come before it.
            while (!"收纳节".equals(((com.fenlezo.tao800.models.ActivitiesMessage) items(list).getItem(row)).main_title)) {
                row++;
            }
            // The row view is built by getView and clicked directly, so the click goes to the
            // listener the adapter sets on the row view, not through ListView.performItemClick.
            items(list).getView(row, null, list).performClick();
            Intent topic = Shadows.shadowOf(screen).getNextStartedActivity();
            assertEquals("com.fenlezo.tao800.activities.SpecialTopicActivity", topic.getComponent().getClassName());
            // The topic is opened with the message's pointdetail ids as the value of the Banner
            // extra.
            assertEquals("1004,1005", ((Banner) topic.getSerializableExtra("banner")).value);
        } finally {
            synchronized (store) {
                store.arr("messages").remove(m);
            }
        }
    }
}
