/*
 * Stands in for Geocoder in Robolectric tests. Its static answers and fails flag are shared by
 * every Geocoder, so tests set them before use.
 */
package com.zalvaro.remember.my.location;

import android.location.Address;
import android.location.Geocoder;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test shadow: every Geocoder answers getFromLocation with the addresses in {@link #answers}, or fails. */
@Implements(Geocoder.class)
public class GeocoderShadow {
    public static final List<Address> answers = new ArrayList<>();
    public static boolean fails;

    @Implementation
    protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
        if (fails) throw new IOException("service not available");
        // Returns a copy of at most max answers. For example, max 1 with three answers gives only
        // the first.
        return new ArrayList<>(answers.subList(0, Math.min(max, answers.size())));
    }
}
