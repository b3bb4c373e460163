package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.tao800.config.Tao800API;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DealListParser2;

/** The app's own network class, on the URL its config names, reaches the backend stand-in by the JVM settings. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void dealListPagesComeFromTheServersData() throws Exception {
        String url = Tao800API.getNetwork().CATEGORY_DEAL_URL_V4;
        JSONArray first = new JSONObject(NetworkWorker.getInstance().getSync(url + "?page=1&per_page=2"))
                .getJSONArray("objects");
        JSONArray second = new JSONObject(NetworkWorker.getInstance().getSync(url + "?page=2&per_page=2"))
                .getJSONArray("objects");
        // With per_page=2, a full first page holds exactly two deals, and page 2 only needs to be
        // non-empty.
        assertEquals(2, first.length());
        assertTrue(second.length() > 0);
        Set<String> ids = new HashSet<>();
        for (JSONArray page : new JSONArray[] {first, second}) {
            for (int i = 0; i < page.length(); i++) {
                assertFalse(page.getJSONObject(i).getString("title").isEmpty());
                // Set.add returns false for an id it already holds, so a deal repeated on either
                // page fails here.
                assertTrue("a deal on two pages", ids.add(page.getJSONObject(i).getString("id")));
            }
        }
    }

    @Test
    public void homeFeedPagesParseThroughTheHomeFeedsOwnParser() throws Exception {
        String url = "http://m.api.deals.example/rnwbuy_api/app/home/home_deals?pos_type=chome&value=home&size=2&pno=";
        DealListParser2 first = new DealListParser2();
        first.parseResponse(NetworkWorker.getInstance().getSync(url + 1));
        DealListParser2 second = new DealListParser2();
        second.parseResponse(NetworkWorker.getInstance().getSync(url + 2));
        assertEquals(2, first.deals.size());
        // meta.count above 2 means more deals exist than a first page of size 2 holds, so page 2
        // must bring more.
        assertTrue(first.meta.count > 2);
        assertFalse(second.deals.isEmpty());
        // Comparing the first deal of each page catches a server that ignores pno and sends page 1
        // again.
        assertFalse(first.deals.get(0).id.equals(second.deals.get(0).id));
    }
}
