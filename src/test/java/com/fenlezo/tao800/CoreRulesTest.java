/*
 * Checks helpers that requests and answers pass through: building query strings, keeping cookies
 * across login and logout, and parsing, formatting and counting down server times. The cookie test
 * makes blocking calls to the backend from a worker thread through offMainThread, which keeps the
 * main looper running so Volley can hand over answers. The remaining tests are plain calls with no
 * threads involved.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fenlezo.zhe800.framework.net.AbstractCookie;
import com.fenlezo.zhe800.framework.net.BaseNetwork;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CookieManager2;
import unnamed.DateUtil;
import unnamed.NetworkUtils;
import unnamed.RequestParams4;

/** Rules of core that every request and answer goes through. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void queryParamsAreEncodedAndJoinedOntoTheUrl() {
        RequestParams4 params = new RequestParams4();
        params.put("osType", "android");
        params.put("q", "a b&c");
        assertEquals("http://m.api.shop.example/list?osType=android&q=a%20b%26c",
                NetworkUtils.appendQueryParams(params.toQueryString(), "http://m.api.shop.example/list"));

        RequestParams4 more = new RequestParams4();
        more.put("category_query_value", "tag=1&sub=2");
        // category_query_value is joined without encoding, so tag=1 and sub=2 become two
        // parameters, and because the URL already has a ?, they are appended after an &.
        assertEquals("http://m.api.shop.example/list?page=1&tag=1&sub=2",
                NetworkUtils.appendQueryParams(more.toQueryString(), "http://m.api.shop.example/list?page=1"));
    }

    @Test
    public void loginCookieIsKeptUnderTheDomainSentOnTheNextRequestAndReplacedByTheLogoutOne() throws Exception {
        AppRunner.backend();
        BaseNetwork urls = NetworkUtils.getNetwork();
        HttpRequester login = new HttpRequester();
        login.getParams().put("phone_no", "13800000001");
        login.getParams().put("password", "secret1");
        login.getParams().put("domain", RequestParams4.DOMAIN);
        // The login answer's return value is ignored; its effect is checked through the next
        // request, which sends no credentials of its own.
        offMainThread(() -> NetworkWorker.getInstance().postSync(urls.PASSPORT_LOGIN_URL_HTTPS, login));

        JSONObject grade = new JSONObject(
                offMainThread(() -> NetworkWorker.getInstance().getSync(urls.GET_USER_GRADE)));
        // Reading grade 2 from the backend shows that the kept login cookie was sent with the
        // grade request.
        assertEquals(2, grade.getJSONObject("grade").getInt("grade"));
        List<AbstractCookie> kept = CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN);
        assertEquals(1, kept.size());
        assertEquals("session_id", kept.get(0).getName());

        HttpRequester logout = new HttpRequester();
        // A POST carrying _method set to DELETE on the same login URL serves as the logout.
        logout.getParams().put("_method", "DELETE");
        logout.getParams().put("domain", RequestParams4.DOMAIN);
        offMainThread(() -> NetworkWorker.getInstance().postSync(urls.PASSPORT_LOGIN_URL_HTTPS, logout));
        kept = CookieManager2.getInstance().getCookies(RequestParams4.DOMAIN);
        // Still exactly one cookie, now with an empty value, so the logout answer replaced
        // session_id rather than adding a second cookie.
        assertEquals(1, kept.size());
        assertEquals("", kept.get(0).getValue());
    }

    @Test
    public void serverTimesParseAndFormatBackInTheAppsPattern() {
        String time = "2026-12-31 23:50:07";
        // Parsing to milliseconds and formatting with PATTERN must give back exactly the input
        // string.
        assertEquals(time, DateUtil.format(DateUtil.PATTERN, new Date(DateUtil.parseToMillis(time))));
        // The parts come in the order month, day, hour, minute, second, year.
        assertArrayEquals(new int[] {12, 31, 23, 50, 7, 2026}, DateUtil.parseDateParts(time));
        // Adding 15 minutes to 23:50:07 on the last day of the year crosses midnight, so the day,
        // month and year all roll over.
        assertEquals("2027-01-01 00:05:07", DateUtil.offsetMinutes(time, 15));
    }

    @Test
    public void countdownsAgainstTheServerClockSpanDaysAndUnreadableTimesCountAsOver() {
        // Server time is passed as whole seconds in a string, so the milliseconds are divided by
        // 1000.
        String serverSeconds = String.valueOf(DateUtil.parseToMillis("2026-12-14 10:00:00") / 1000);
        long left = DateUtil.getRemainingTime("2026-12-16 12:34:56", serverSeconds);
        // The deadline is 2 days, 2 h 34 min 56 s after the server time; the Context overload
        // prints the days, then hh:mm:ss, and it is called with a null Context.
        assertEquals("2天02:34:56", DateUtil.formatCountdown((Context) null, left));
        // The overload that takes the time string gives a coarser text that shows only the days
        // left.
        assertEquals("剩2天", DateUtil.formatCountdown("2026-12-16 12:34:56", serverSeconds).getText());
        // Slashes do not match the pattern, so parseToMillis returns 0, and the countdown below
        // treats the time as already over.
        assertEquals(0, DateUtil.parseToMillis("2026/12/16 12:34:56"));
        assertEquals("已结束", DateUtil.formatCountdown("2026/12/16 12:34:56", serverSeconds).getText());
    }

    /** Runs a blocking call as the app does, off the main thread, while the main looper delivers Volley's answers. */
    private static String offMainThread(Callable<String> call) throws Exception {
        FutureTask<String> task = new FutureTask<>(call);
        new Thread(task).start();
        // Up to 3000 rounds with a 10 ms sleep, about 30 s, each idling the main looper so the
        // worker's request can complete.
        for (int i = 0; i < 3000 && !task.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Blocks until the task is done and rethrows the call's failure wrapped in an
        // ExecutionException.
        return task.get();
    }
}
