package com.fenlezo.tao800;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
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
}
