// Stand-in for Play services location's LocationRequest (Google Play services is not available here): every request is served by the GPS provider, whatever its priority.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public LocationRequest() {
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
