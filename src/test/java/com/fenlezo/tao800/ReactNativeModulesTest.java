/*
 * Checks the app's React Native package and some of its modules without a JS runtime. The package
 * is asked for modules and view managers using a ReactApplicationContext built on the Robolectric
 * application, and module methods are run by reflection through call, the way the bridge
 * dispatches @ReactMethod methods. Each test then reads the Android result from Robolectric
 * shadows: the latest toast, the log, or the intent a screen started.
 */
package com.fenlezo.tao800;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;
import com.fenlezo.zhe800.reactnative.TBRnPackage;
import com.fenlezo.zhe800.reactnative.javamodule.ReactLogModule;
import com.fenlezo.zhe800.reactnative.javamodule.ReactTBFacadeModule;
import com.fenlezo.zhe800.reactnative.javamodule.TBIMManager;
import com.fenlezo.zhe800.reactnative.javamodule.TBLoadingManager;
import com.fenlezo.zhe800.reactnative.javamodule.ToastModule;
import com.fenlezo.zhe800.reactnative.view.viewpager.TBHScrollViewManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The app's React Native package and modules, driven as the JS runtime drives them: made from a context, then called. */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeModulesTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own context and host state
     * such as onHostResume never carries over.
     */
    private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());

    @Test
    public void packageGivesTheAppsModulesUnderDistinctNames() {
        Set<String> names = new HashSet<>();
        for (NativeModule module : new TBRnPackage().createNativeModules(context)) {
            // Set.add returns false for a name already present, so the first duplicate fails with
            // that name in the message.
            assertTrue("two modules named " + module.getName(), names.add(module.getName()));
        }
        // containsAll allows the package to offer modules beyond the ones listed.
        assertTrue(names.containsAll(Arrays.asList("TBFacade", "TBLog", "TBExposureManager", "TBToast",
                "TBLoadingManager", "TBAlertManager", "TBAnimationManager", "TBIMManager", "ToastAndroid")));
    }

    @Test
    public void packageGivesTheAppsViewManagers() {
        List<String> names = new ArrayList<>();
        for (ViewManager manager : new TBRnPackage().createViewManagers(context)) {
            names.add(manager.getName());
        }
        // The expected name comes from a fresh manager, so the test does not depend on its literal
        // value.
        assertTrue(names.contains(new TBHScrollViewManager().getName()));
    }

    @Test
    public void toastAndLogCallsReachAndroid() throws Exception {
        call(new ToastModule(context), "show", "saved to favourites", Toast.LENGTH_SHORT);
        // The toast is shown through the main looper, so the looper is run until idle before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("saved to favourites", ShadowToast.getTextOfLatestToast());

        call(new ReactLogModule(context), "w", "bundle loaded");
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("ReactNative");
        // The newest entry under the ReactNative tag must be the one the w call just wrote, at
        // WARN level.
        ShadowLog.LogItem line = lines.get(lines.size() - 1);
        assertEquals(Log.WARN, line.type);
        assertEquals("bundle loaded", line.msg);
    }

    @Test
    public void forwardOpensHttpLinksInTheAppsWebView() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // onHostResume makes screen the context's current activity, which forward uses to start
        // the web view.
        context.onHostResume(screen);

        call(new ReactTBFacadeModule(context), "forward", 0, "http://m.shop.example/sale");
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3",
                opened.getComponent().getClassName());
        // forward appends a Platform=Android query parameter, and others after it, to the link.
        assertTrue(opened.getStringExtra("webview_url").startsWith("http://m.shop.example/sale?Platform=Android&"));
    }

    @Test
    public void chatAndPageLoadingCallsWithNoScreenShownDoNothing() throws Exception {
        // no activity is current (the app in the background): the calls are dropped, nothing throws
        call(new TBIMManager(context), "openIMWithParameters", new JavaOnlyMap());
        // The loading call gets a 1 and two nulls, the values JS passes when it leaves arguments
        // out.
        call(new TBLoadingManager(context), "showPageLoading", 1, null, null);
    }

    /** Calls a module the way the bridge does: a method of that name marked @ReactMethod, with JS's values. */
    private static void call(NativeModule module, String methodName, Object... args) throws Exception {
        // getMethods lists public methods, inherited ones included, and the first annotated method
        // with the name is invoked. invoke throws IllegalArgumentException when the arguments do
        // not fit its parameters after unboxing.
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                method.invoke(module, args);
                return;
            }
        }
        // Reached only when no annotated method with that name exists, so a renamed or unannotated
        // method fails here.
        fail(module.getName() + "." + methodName + " is no @ReactMethod");
    }
}
