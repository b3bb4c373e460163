/*
 * Exercises the app's oldest framework layer with the backend that AppRunner.backend starts in
 * this JVM. One case sends a DataRequest through the "http.get" producer, then forces it again
 * after the server's data changes, and expects the cached body back. Another binds BaseService
 * under the framework Application and polls it until the update value arrives. Others open the
 * TabActivity home and check its deal tabs, run MbLocation's timeout on the main thread, and check
 * that SlideView draws its pages. The list and tab cases share the backend's Store and restore any
 * field or default time zone they change.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.os.RemoteException;

import com.fenlezo.android.framework.BaseService;
import com.fenlezo.android.framework.IBaseService;
import com.fenlezo.android.framework.IBaseService$Stub;
import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.data.DataRequest;
import com.fenlezo.android.framework.data.IConsumer;
import com.fenlezo.android.framework.lbs.MbLocation;
import com.fenlezo.tao800.activities.BoutiqueActivity;
import com.fenlezo.tao800.components.PullListView;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.share.widget.SlideView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Server;

/**
 * The oldest generation's framework: a data request through its producer, answered by the stand-in, then by its cache;
 * its Application's base service polling as config.xml sets it up; the TabActivity home and its deal tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class OldestJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void anHttpRequestIsAnsweredByTheStandInAndServedAgainFromTheCache() throws Exception {
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM", server);
        // The producers of DataRequest are registered through ServiceManager, so it is set up
        // before any request is created.
        ServiceManager.init(RuntimeEnvironment.getApplication());
        String url = "http://m.api.deals.example/config/update?platform=android";
        JsonObject release = server.store().arr("updates").get(0).getAsJsonObject();
        // The first update record's description is the marker: it must appear in the first answer.
        String description = release.get("description").getAsString();
        List<Object> answers = new ArrayList<>();
        IConsumer consumer = new IConsumer() {
            public void onData(Object data) {
                answers.add(data);
            }

            public void onError(String code, Throwable t) {
                answers.add(t);
            }
        };

        // The consumer appends either the data or the error, so each answer adds exactly one
        // element and the waits can count elements.
        DataRequest first = DataRequest.create("http.get").withParams(url).withConsumer(consumer);
        first.execute();
        AppRunner.settleUntil(() -> answers.size() == 1);
        assertEquals(1, answers.size());
        assertTrue("the stand-in's answer: " + answers.get(0), String.valueOf(answers.get(0)).contains(description));

        // The server's description is changed before the forced run. A fresh fetch would differ,
        // so equal answers prove the cache served the second one. The finally block restores the
        // record for other cases.
        release.addProperty("description", "changed on the server");
        try {
            first.executeForced();
            AppRunner.settleUntil(() -> answers.size() == 2);
            assertEquals(2, answers.size());
            assertEquals("a new producer serves the cached body", answers.get(0), answers.get(1));
        } finally {
            release.addProperty("description", description);
        }
    }

    @Test
    @Config(application = com.fenlezo.android.framework.Application.class)
    public void theBaseServicesPollingFromConfigServesTheStandInsAnswerToABoundClient() throws Exception {
        assertNotNull("the stand-in serves from this JVM", AppRunner.backend());
        AppRunner.runStartedServices();
        // Binds directly through onBind on a service built by Robolectric, and wraps the binder
        // with the Stub's asInterface to get a client.
        IBaseService client = IBaseService$Stub.asInterface(Robolectric.buildService(BaseService.class).get()
                .onBind(new Intent(RuntimeEnvironment.getApplication(), BaseService.class)));
        AppRunner.settleUntil(() -> {
            try {
                // Polls until the service's stored value for the update key is non-empty, which
                // means its polling has fetched from the server.
                return !client.getValue("update").isEmpty();
            } catch (RemoteException e) {
                // getValue declares RemoteException, so it is rethrown unchecked to fit inside the
                // predicate lambda.
                throw new IllegalStateException(e);
            }
        });
        assertTrue(client.getValue("UPDATE"), client.getValue("UPDATE").contains("\"platform\":\"android\""));
    }

    @Test
    public void theTabHomeOpensByItsIntentItsFirstTabShowsTheStandInsDealsAndActionAndItsForecastTabTheLaterDeal() throws Exception {
        Server server = AppRunner.backend();
        assertNotNull("the stand-in serves from this JVM", server);
        TabActivity home = (TabActivity) AppRunner.run(AppRunner.intentFor("com.fenlezo.tao800.activities.MainTabActivity"));
        // The tab host's LocalActivityManager holds the current tab's activity, which is where the
        // deal list lives.
        Activity tab = home.getLocalActivityManager().getCurrentActivity();
        assertTrue("the first tab is today's boutique: " + tab, tab instanceof BoutiqueActivity);
        ListView list = ((PullListView) tab.findViewById(R.id.list_model_boutique)).getListView();
        AppRunner.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        assertTrue("the tab lists deals", list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Deal shown = (Deal) list.getAdapter().getItem(i);
            boolean stored = false;
            for (JsonElement d : server.store().arr("deals")) {
                // A row passes only if some stored deal matches it by both id and title.
                stored |= d.getAsJsonObject().get("id").getAsString().equals(shown.id)
                        && d.getAsJsonObject().get("title").getAsString().equals(shown.title);
            }
            assertTrue("a stand-in deal: " + shown.title, stored);
        }
        Deal first = (Deal) list.getAdapter().getItem(0);
        assertNotNull("the big picture shows the first deal",
                AppRunner.findText(tab.findViewById(R.id.today_slideview), first.title));
        assertFalse("the loading view is gone", tab.findViewById(R.id.tv_brand_tip).isShown());
        // The right title button switches the tab to list mode. After settling, the list must be
        // visible with a non-zero height.
        tab.findViewById(R.id.title_right_tv).performClick();
        AppRunner.settle();
        assertTrue("the list mode shows the list", list.isShown() && list.getHeight() > 0);
        assertEquals("the day's action count", server.store().arr("onesday_actions").get(0).getAsJsonObject()
                .get("activitynum").getAsString(), ((android.widget.TextView) tab.findViewById(R.id.title_left_tv)).getText().toString());

        // 明日预告 opens at 17:00 by the device's clock (a time zone where it is 18:00 now) and lists the deal that begins later
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Finds the whole-hour offset that makes the local hour 18, kept in the range -12 to +11.
        // At 10:00 UTC, 18 - 10 + 12 = 20, 20 mod 24 = 20, and 20 - 12 = +8, giving GMT+08:00. At
        // 02:00 UTC, 28 mod 24 = 4 and 4 - 12 = -8, giving GMT-08:00, which is 18:00 the day
        // before.
        int hours = Math.floorMod(18 - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour() + 12, 24) - 12;
        // %+03d always prints a sign and two digits, as in GMT+08:00 or GMT-08:00. The old default
        // is put back in the finally block.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format("GMT%+03d:00", hours)));
        try {
            home.findViewById(R.id.tab2).performClick();
            // Deal 1009's stored title is the text the forecast tab must show.
            String later = server.store().find("deals", "id", "1009").get("title").getAsString();
            AppRunner.settleUntil(() -> AppRunner.findText(home.getWindow().getDecorView(), later) != null);
            assertTrue("tomorrow's deal is listed", AppRunner.findText(home.getWindow().getDecorView(), later).isShown());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void locatingAskedForOnTheMainThreadEndsAtItsTimeout() throws Exception {
        Thread main = Thread.currentThread();
        // Guards against startLocating never returning on the main thread. After five seconds it
        // interrupts the test thread so the case fails.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(5000);
                main.interrupt(); // frees a main thread left waiting, so the case fails instead of hanging
            } catch (InterruptedException e) {
                // located in time
            }
        });
        watchdog.start();
        List<Object> resolved = new ArrayList<>();
        MbLocation locating = new MbLocation(RuntimeEnvironment.getApplication());
        locating.setListener(resolved::add);
        // Asks for a fix with a 100 ms timeout on the test's thread. The call is expected to
        // return once that timeout ends.
        locating.startLocating(100);
        // Stops the watchdog once locating has returned; its sleep throws, and it ends quietly.
        watchdog.interrupt();
        Thread.sleep(500);
        // The short sleep and the looper idle let any result posted to the main looper be
        // delivered before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one callback must arrive, with null, since there is no location source.
        assertEquals("no fix (the host has no device): null at the timeout", Collections.singletonList(null), resolved);
    }

    @Test
    public void aSlideViewWithoutABackgroundDrawsItsPages() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] drawn = {false};
        FrameLayout parent = new FrameLayout(screen);
        // The anonymous subclass only records that drawPages ran during the parent's draw pass. No
        // background is set on it, which is the case under test.
        parent.addView(new SlideView(screen) {
            @Override
            public void drawPages(Canvas canvas) {
                drawn[0] = true;
            }
        });
        // Measuring and laying out at an exact 100x100 gives the view a real size, so the draw
        // pass reaches it.
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        parent.measure(size, size);
        parent.layout(0, 0, 100, 100);
        parent.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertTrue("its pages are painted", drawn[0]);
    }
}
