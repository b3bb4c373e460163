package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ListView;

import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Deal;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Jobs of the legacy paged topic list and the Zhi screens (com/fenlezo/tao800/activities), opened by their intents on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyZhiJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    private static Banner.TopicItem item(String title, String ids) {
        Banner.TopicItem i = new Banner.TopicItem();
        i.title = title;
        i.value = ids;
        return i;
    }

    @Test
    public void aPagedTopicBannerListsItsDealsUnderTheTitlesOfItsItems() throws Exception {
        Banner banner = new Banner();
        banner.id = "58";
        banner.title = "分页专题";
        banner.mItemList = new ArrayList<Banner.TopicItem>();
        banner.mItemList.add(item("连衣裙", "1001,1003"));
        banner.mItemList.add(item("收纳", "1004,9999"));
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.TopicListActivityPaging")
                .putExtra("banner", banner).putExtra("analsKey", "b"));
        ListView list = (ListView) screen.findViewById(R.id.v_topic_list);
        AppRunner.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // two sections, each a header row and the deals the stand-in knows of its ids
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("连衣裙", list.getAdapter().getItem(0));
        assertEquals("1003", ((Deal) list.getAdapter().getItem(2)).id);
        assertEquals("收纳", list.getAdapter().getItem(3));
        assertEquals("1004", ((Deal) list.getAdapter().getItem(4)).id);
        assertNotNull(AppRunner.findText(screen.getWindow().getDecorView(), "夏季碎花雪纺连衣"));
    }
}
