// Stand-in for the Mapbar location SDK (com.mapbar.android.location), which no registry serves: the reverse geocoder, under the name the app's code calls it by; offline here, so it finds no address.
package com.mapbar.android.location;

import android.content.Context;
import android.location.Address;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ab {
    public ab(Context context, Locale locale) {
    }

    /** Addresses near the point, at most maxResults of them. */
    public List<Address> a(double latitude, double longitude, int maxResults) {
        return Collections.emptyList();
    }
}
