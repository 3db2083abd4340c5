// Stand-in for Play services location's LocationListener (Google Play services is not available here): told each new location fix.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
