package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.zhe800.tmail.model.TaoCategory;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.TaoTagFragment;

/** The Taobao/Tmall tab pages brought into the build (issue 34), each in a host as the app shows it, on the stand-in's deals. */
@RunWith(RobolectricTestRunner.class)
public class TaoInJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void theTagPageInTheHomeTabListsItsCategorysDealsFromTheStandIn() throws Exception {
        // the page reports its scrolling to the home tab it sits in (HomeTabFragment)
        MainActivity home = StartTest.openHome();
        Fragment homeTab = home.getSupportFragmentManager().findFragmentByTag(home.tabHost.tabHost.getCurrentTabTag());
        TaoTagFragment page = new TaoTagFragment(1, new TaoCategory.Category("收纳", "shouna"));
        homeTab.getChildFragmentManager().beginTransaction().add(R.id.rl_father_view, page).commitNow();
        AppRunner.settleUntil(() -> !page.deals.isEmpty());
        List<String> titles = new ArrayList<>();
        page.deals.forEach(d -> titles.add(d.title));
        assertEquals(List.of("折叠收纳箱三件套", "桌面抽屉式收纳盒"), titles);
        assertEquals(2, page.adapter.getItemCount());
    }
}
