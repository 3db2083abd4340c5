// Stand-in for Play services location's LocationServices (Google Play services is not available here): the location API and its fused-location and settings entry points, backed by Android's LocationManager.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api<Void> API = new Api<>();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderImpl();
    public static final SettingsApi SettingsApi = new SettingsApiImpl();

    private LocationServices() {
    }
}
