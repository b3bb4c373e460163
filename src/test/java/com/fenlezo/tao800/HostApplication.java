package com.fenlezo.tao800;

import android.view.WindowManagerGlobal;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.soloader.SoLoader;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The manifest's Application as the host runs it: the JVM has no native libraries, so SoLoader (which Fresco's
 * initialization calls) is put in its test mode first; and as a new process starts with the platform's crash
 * handler only (here: one that prints, as the JVM's does), the app's CrashHandler of an earlier test's start is
 * set aside (else it would take itself on as the next handler and forward to itself). ButterKnife's click debounce
 * starts enabled too: a click late in an earlier test leaves its re-enabling in the queue that the test's end clears.
 * The rest is the app's own start-up.
 * <p>
 * The host runs every test in one JVM, and a test's windows outlive it (their activities still answer later events).
 * At a test's end the host clears the main queue, the layout barriers of windows with a layout pending included, but
 * such a window still counts its barrier as posted: when a later test removes it (a dialog dismissed by a late
 * answer), the main looper throws "barrier token has not been posted". So each test's end takes back the layouts
 * still pending, of its windows and of earlier tests' windows, while their barriers stand.
 */
public class HostApplication extends Tao800Application {
    private static final List<WindowManagerGlobal> WINDOW_MANAGERS = new ArrayList<>();

    @Override
    public void onCreate() {
        WINDOW_MANAGERS.add(WindowManagerGlobal.getInstance());
        SoLoader.setInTestMode();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            ex.printStackTrace();
        });
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        for (WindowManagerGlobal windows : WINDOW_MANAGERS) {
            for (Object root : ReflectionHelpers.<List<?>>getField(windows, "mRoots")) {
                ReflectionHelpers.callInstanceMethod(root, "unscheduleTraversals"); // only a pending one
            }
        }
        super.onTerminate();
    }
}
