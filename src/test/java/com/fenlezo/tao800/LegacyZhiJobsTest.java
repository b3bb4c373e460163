/*
 * Opens three older list screens by their intents and checks what they show against the backend's
 * deals. The two paged-topic cases build a Banner with two items by hand and pass it as the
 * "banner" extra. Each waits with AppRunner.settleUntil until the list's adapter has rows. The
 * third finds the women's wear grid among the screen's fragments after a tap on its tab. It then
 * checks that grid's deals one by one against the store.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ListView;

import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ZhiCategory;
import com.fenlezo.tao800.share.components.CityHeaderListView;
import com.fenlezo.tao800.share.components.scrollerGridView.StaggeredGridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import backend.Store;

/** Jobs of the legacy paged topic list and the Zhi screens (com/fenlezo/tao800/activities), opened by their intents on the stand-ins' data. */
@RunWith(RobolectricTestRunner.class)
public class LegacyZhiJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    /**
     * Builds one topic item: its title becomes a header row, and value holds the comma-separated
     * deal ids listed under it.
     */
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
        // The analsKey extra is passed with the banner, as the screen's intent carries it.
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.TopicListActivityPaging")
                .putExtra("banner", banner).putExtra("analsKey", "b"));
        ListView list = (ListView) screen.findViewById(R.id.v_topic_list);
        AppRunner.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // two sections, each a header row and the deals the stand-in knows of its ids
        assertEquals(5, list.getAdapter().getCount());
        // Row layout for these items: row 0 is the first item's header, rows 1 and 2 are deals
        // 1001 and 1003, row 3 is the second header, and row 4 is deal 1004. Id 9999 gives no row,
        // so the count is 2 + 2 + 1 = 5.
        assertEquals("连衣裙", list.getAdapter().getItem(0));
        assertEquals("1003", ((Deal) list.getAdapter().getItem(2)).id);
        assertEquals("收纳", list.getAdapter().getItem(3));
        assertEquals("1004", ((Deal) list.getAdapter().getItem(4)).id);
        assertNotNull(AppRunner.findText(screen.getWindow().getDecorView(), "夏季碎花雪纺连衣"));
    }

    @Test
    public void aPagedTopicListReportsTheDealsOfTheRowsInView() throws Exception {
        Banner banner = new Banner();
        banner.id = "59";
        banner.title = "分页专题";
        banner.mItemList = new ArrayList<Banner.TopicItem>();
        banner.mItemList.add(item("连衣裙", "1001,1003"));
        banner.mItemList.add(item("收纳", "1004,9999"));
        Activity screen = AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.TopicListActivityPaging")
                .putExtra("banner", banner).putExtra("analsKey", "b"));
        CityHeaderListView list = (CityHeaderListView) screen.findViewById(R.id.v_topic_list);
        AppRunner.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        AppRunner.settle();
        // rows 3 and 4 in view: the 收纳 header and its deal 1004
        list.exposeListener.onExpose(3, 2, list.getCount());
        // sameIDCon is read by reflection because the screen does not expose it. It holds the Deal
        // objects reported for the exposed rows, so the header string at row 3 adds nothing.
        java.util.Set<?> deals = ReflectionHelpers.getField(screen, "sameIDCon");
        assertEquals(1, deals.size());
        assertEquals("1004", ((Deal) deals.iterator().next()).id);
    }

    @Test
    public void theGuangScreensWomensWearTabListsTheWomensWearDealsOnly() throws Exception {
        Activity screen = AppRunner.run(AppRunner.intentFor("zhe800://m.zhe800.com/deal/saunter"));
        AppRunner.findText(screen.getWindow().getDecorView(), "女装").performClick();
        // Rescans the fragment manager on every call, because the tab's fragment and its view may
        // not exist yet when the wait starts. The tab is picked by the tag_name of the ZhiCategory
        // passed in its "zhi_category" argument.
        java.util.function.Supplier<StaggeredGridView> grid = () -> {
            for (android.support.v4.app.Fragment tab : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (tab.getView() != null && "女装".equals(((ZhiCategory) tab.getArguments().getSerializable("zhi_category")).tag_name)) {
                    return AppRunner.findView(tab.getView(), StaggeredGridView.class);
                }
            }
            return null;
        };
        AppRunner.settleUntil(() -> grid.get() != null && grid.get().getAdapter() != null && grid.get().getAdapter().getCount() > 0);
        Store store = AppRunner.backend().store();
        for (int i = 0; i < grid.get().getAdapter().getCount(); i++) {
            Deal deal = (Deal) grid.get().getAdapter().getItem(i);
            // Each shown deal is looked up in the store by id, and its parent_url_name must be the
            // women's wear category; the deal id is the failure message.
            assertEquals(deal.id, "nvzhuang", Store.s(store.find("deals", "id", deal.id), "parent_url_name"));
        }
        // The count check adds the other half: the grid holds every stored deal of that category,
        // not only some of them.
        assertEquals("every women's wear deal", store.where("deals", d -> "nvzhuang".equals(Store.s(d, "parent_url_name"))).size(),
                grid.get().getAdapter().getCount());
    }
}
