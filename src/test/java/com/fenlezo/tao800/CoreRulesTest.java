package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.JsonObjectWrapper;
import unnamed.NetworkUtils;
import unnamed.RequestParams4;

/** Rules of core that every request and answer goes through. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void jsonWrapperAnswersDefaultsForMissingKeysAndRequiredGettersRefuse() {
        JsonObjectWrapper json = new JsonObjectWrapper("{\"id\":7,\"title\":\"t\",\"gone\":null}");
        assertEquals(7, json.optInt("id"));
        assertEquals("", json.optString("missing"));
        assertEquals(3, json.optInt("missing", 3));
        assertEquals(5, json.optInt("title", 5));
        assertThrows(IllegalStateException.class, () -> json.getString("gone"));
    }

    @Test
    public void queryParamsAreEncodedAndJoinedOntoTheUrl() {
        RequestParams4 params = new RequestParams4();
        params.put("osType", "android");
        params.put("q", "a b&c");
        assertEquals("http://m.api.shop.example/list?osType=android&q=a%20b%26c",
                NetworkUtils.appendQueryParams(params.toQueryString(), "http://m.api.shop.example/list"));

        RequestParams4 more = new RequestParams4();
        more.put("category_query_value", "tag=1&sub=2");
        assertEquals("http://m.api.shop.example/list?page=1&tag=1&sub=2",
                NetworkUtils.appendQueryParams(more.toQueryString(), "http://m.api.shop.example/list?page=1"));
    }
}
