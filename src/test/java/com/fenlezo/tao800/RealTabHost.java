package com.fenlezo.tao800;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host runs TabHost's own code: Robolectric's default TabHost shadow adds the tab views to the host itself
 * rather than to its TabWidget, where a tap selects the tab.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The tab specs' own code too: the indicator the TabHost adds is the one the app set. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** A TabActivity's own code too: its TabHost is the one in its content, set up with its activity manager. */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    /** The activities a TabActivity starts in its tabs: this host has no SDK sandbox, so none is a sandbox's. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
