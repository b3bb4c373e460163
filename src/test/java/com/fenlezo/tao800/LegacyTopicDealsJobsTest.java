/*
 * Tests of two topic screens that turn lists of deal ids into rows. TopicListActivity gets a
 * Banner whose items each carry a title and comma-separated ids. The special-topic screen gets its
 * ids in a PushMessage's data, which PushAlarmUtils turns into an intent. The assertions read
 * adapter positions directly: ids the backend holds no deal for, such as 9999, do not appear, and
 * the other ids keep the order they were asked in.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Jobs of the legacy topic and promotion lists (com/fenlezo/tao800/activities), opened by their intents on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTopicDealsJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the backend once for the class, before any screen is opened.
        AppRunner.backend();
    }

    private static Banner.TopicItem item(String title, String ids) {
        Banner.TopicItem i = new Banner.TopicItem();
        i.title = title;
        // value holds the item's deal ids as one comma-separated string.
        i.value = ids;
        return i;
    }

    @Test
    public void aTopicBannerListsItsDealsUnderTheTitlesOfItsItems() throws Exception {
        Banner banner = new Banner();
        banner.id = "57";
        banner.title = "夏日专题";
        banner.mItemList = new ArrayList<Banner.TopicItem>();
        banner.mItemList.add(item("连衣裙", "1001,1003"));
        banner.mItemList.add(item("收纳", "1004,9999"));
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.TopicListActivity")
                .putExtra("banner", banner).putExtra("analsKey", "b"));
        ListView list = (ListView) screen.findViewById(R.id.v_topic_list);
        // The wait ends as soon as an adapter is set, so every section must already be in it by
        // then.
        AppRunner.settleUntil(() -> list.getAdapter() != null);
        // two sections, each a header row and the deals the stand-in knows of its ids
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("连衣裙", list.getAdapter().getItem(0));
        assertEquals("1001", ((Deal) list.getAdapter().getItem(1)).id);
        assertEquals("1003", ((Deal) list.getAdapter().getItem(2)).id);
        assertEquals("收纳", list.getAdapter().getItem(3));
        assertEquals("1004", ((Deal) list.getAdapter().getItem(4)).id);
        View page = screen.getWindow().getDecorView();
        assertNotNull(AppRunner.findText(page, "夏季碎花雪纺连衣"));
    }

    @Test
    public void aTopicBannerListsADealOnlyUnderTheItemsThatNameItsId() throws Exception {
        Banner banner = new Banner();
        banner.id = "59";
        banner.title = "夏日专题";
        banner.mItemList = new ArrayList<Banner.TopicItem>();
        banner.mItemList.add(item("连衣裙", "1001"));
        banner.mItemList.add(item("收纳", "10011,1004")); // 10011 holds 1001 as text but is another id
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.TopicListActivity")
                .putExtra("banner", banner).putExtra("analsKey", "b"));
        ListView list = (ListView) screen.findViewById(R.id.v_topic_list);
        AppRunner.settleUntil(() -> list.getAdapter() != null);
        // One title and deal 1001, then one title and deal 1004. Deal 1001 does not appear a
        // second time, because ids are matched whole and not by their text.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("连衣裙", list.getAdapter().getItem(0));
        assertEquals("1001", ((Deal) list.getAdapter().getItem(1)).id);
        assertEquals("收纳", list.getAdapter().getItem(2));
        assertEquals("1004", ((Deal) list.getAdapter().getItem(3)).id);
    }

    /** A list's own adapter, under the header and footer wrapper. */
    private static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        // The same unwrapping as in the other list tests: index 0 is the first deal, not a header.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void aPushedTopicOpensTheSpecialTopicWithTheDealsOfItsIds() throws Exception {
        com.fenlezo.tao800.models.PushMessage message = new com.fenlezo.tao800.models.PushMessage();
        message.type = com.fenlezo.tao800.models.PushMessage.TYPE_TOPIC;
        message.title = "收纳专题";
        message.data = "1004,9999,1005";
        // getPushIntent turns a TYPE_TOPIC message into the intent that opens the special-topic
        // screen, with the message's data as the deal ids.
        Activity screen = AppRunner.run(com.fenlezo.tao800.utils.PushAlarmUtils.getPushIntent(message));
        ListView list = ((PullListView) screen.findViewById(R.id.list_special_topic)).getRefreshableView();
        AppRunner.settleUntil(() -> items(list).getCount() > 0);
        // the ids the stand-in holds, in the asked order
        assertEquals(2, items(list).getCount());
        assertEquals("1004", ((com.fenlezo.zhe800.common.models.Deal) items(list).getItem(0)).id);
        // This screen lists the common models Deal class, not the tao800 models Deal that the
        // topic list above uses.
        assertEquals("1005", ((com.fenlezo.zhe800.common.models.Deal) items(list).getItem(1)).id);
    }
}
