/*
 * Tests the deal-list tab pages by hosting each fragment and reading what its lists hold once the
 * backend answers. The tag page is mounted inside the home tab reached through StartTest.openHome.
 * The top-level tab page goes into a bare FragmentActivity, and its child pages are read through
 * titles. A separate test checks that a cancelled touch on the looping banner schedules the
 * banner's resume task.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.common.operation.home.banner.components.LoopViewPager;
import com.fenlezo.zhe800.tmail.fragment.TaoHomeTagFragment;
import com.fenlezo.zhe800.tmail.fragment.TaoNomalFragment;
import com.fenlezo.zhe800.tmail.fragment.TaoSelectedFragment;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.tmail.model.TMailDeal;
import com.fenlezo.zhe800.tmail.model.TaoCategory;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.TMailAdapter;
import unnamed.TaoTagFragment;

/** The Taobao/Tmall tab pages, each in a host as the app shows it, on the stand-in's deals. */
@RunWith(RobolectricTestRunner.class)
public class TaoJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void theTagPageInTheHomeTabListsItsCategorysDealsFromTheStandIn() throws Exception {
        // the page reports its scrolling to the home tab it sits in (HomeTabFragment)
        MainActivity home = StartTest.openHome();
        // The current tab's fragment is the home tab, whose child fragment manager takes the page
        // into its rl_father_view container.
        Fragment homeTab = home.getSupportFragmentManager().findFragmentByTag(home.tabHost.tabHost.getCurrentTabTag());
        TaoTagFragment page = new TaoTagFragment(1, new TaoCategory.Category("收纳", "shouna"));
        // commitNow attaches the page synchronously, so its view exists before the wait starts
        // polling its deals.
        homeTab.getChildFragmentManager().beginTransaction().add(R.id.rl_father_view, page).commitNow();
        AppRunner.settleUntil(() -> !page.deals.isEmpty());
        List<String> titles = new ArrayList<>();
        page.deals.forEach(d -> titles.add(d.title));
        // The titles are this category's deals from the backend, in the order the page keeps them,
        // and the adapter must hold the same two.
        assertEquals(List.of("折叠收纳箱三件套", "桌面抽屉式收纳盒"), titles);
        assertEquals(2, page.adapter.getItemCount());
    }

    @Test
    public void theTaobaoTabListsTheStandInsTagsAndItsPagesTheirTagsDeals() throws Exception {
        // nothing built hosts the Taobao tab (the bottom bar's second tab runs HomeBrandFragment): a plain screen does
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaoHomeTagFragment tab = new TaoHomeTagFragment();
        // Added to android.R.id.content, the activity's root content frame, because the plain
        // activity sets no layout of its own.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // adapter is only non-null once the tags have arrived, so it marks the tag list as loaded.
        AppRunner.settleUntil(() -> tab.adapter != null);
        List<String> tags = new ArrayList<>();
        tab.mCategorys.forEach(c -> tags.add(c.getCategory_name()));
        assertEquals(List.of("女装", "居家", "母婴", "学生专区"), tags);

        // the first tag's page is the selected deals, the next ones the tag's deals
        AppRunner.settleUntil(() -> tab.getChildFragmentManager().getFragments().size() == 2
                && titles(tab.getChildFragmentManager().getFragments().get(1)).size() == 2);
        // The wait required two child pages and two titles on the second page's list, so the title
        // checks below do not read an adapter that is still empty.
        List<Fragment> pages = tab.getChildFragmentManager().getFragments();
        assertEquals(TaoSelectedFragment.class, pages.get(0).getClass());
        assertEquals(List.of("夏季碎花雪纺连衣裙", "纯棉短袖T恤女宽松", "法式复古长裙"), titles(pages.get(0)));
        assertEquals(TaoNomalFragment.class, pages.get(1).getClass());
        assertEquals(List.of("折叠收纳箱三件套", "桌面抽屉式收纳盒"), titles(pages.get(1)));
    }

    /** A header banner's touch that the list takes over (a cancel, not an up) starts its paused cycling again. */
    @Test
    public void aBannerTouchTheListTakesOverStartsItsCyclingAgain() throws Exception {
        LoopViewPager banner = new LoopViewPager(Robolectric.buildActivity(Activity.class).setup().get());
        banner.setPageSize(3);
        banner.startAutoCycle(3000, 3000, true);
        try {
            // A down pauses the cycling; the cancel that follows is what a parent list sends when
            // it takes over the gesture, and after it recoverTask must be set.
            banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            banner.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 1, 1, 0));
            assertNotNull("the resume after the pause", banner.recoverTask);
        } finally {
            // Stopped in finally so the cycling does not keep running after the test, whether the
            // assertion passed or not.
            banner.stopAutoCycle();
        }
    }

    /** The deal titles a page's list holds. */
    private static List<String> titles(Fragment page) {
        List<String> titles = new ArrayList<>();
        // Each step yields null when the one before did: no view yet, no SwipeRecyclerView inside
        // it, or no adapter. The method then returns an empty list instead of throwing.
        SwipeRecyclerView list = page.getView() == null ? null : AppRunner.findView(page.getView(), SwipeRecyclerView.class);
        TMailAdapter deals = list == null ? null : (TMailAdapter) list.getInnerAdapter();
        if (deals != null && deals.items != null) {
            // Items are cast to TMailDeal, so an adapter holding another type throws
            // ClassCastException.
            for (Object deal : deals.items) {
                titles.add(((TMailDeal) deal).title);
            }
        }
        return titles;
    }
}
