// Stand-in for the Mapbar location SDK (com.mapbar.android.location), which no registry serves: the locator, under the name the app's code calls it by; there is no device to locate, so no fix is ever delivered.
package com.mapbar.android.location;

import android.content.Context;
import android.location.LocationListener;

public class a {
    public a(Context context) {
    }

    /** Adds the listener for fixes. */
    public void a(LocationListener listener) {
    }

    /** Starts locating. */
    public void a() {
    }

    /** Stops locating. */
    public void b() {
    }

    /** Releases the locator. */
    public void c() {
    }
}
