// Stand-in for Play services' fused location provider (Google Play services is not available here): hands on to Android's LocationManager, GPS provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

final class FusedLocationProviderImpl implements FusedLocationProviderApi {
    // The Android listener registered for each app listener, so that a repeated request replaces it.
    private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Location getLastLocation(GoogleApiClient client) {
        return locationManager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    @Override
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = locationManager(client);
        android.location.LocationListener previous = forwarders.remove(listener);
        if (previous != null) {
            manager.removeUpdates(previous);
        }
        android.location.LocationListener forwarder = listener::onLocationChanged;
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, forwarder, Looper.getMainLooper());
        forwarders.put(listener, forwarder);
        return new PostedResult<>(new Status(0));
    }
}
