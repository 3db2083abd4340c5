// Stand-in for Google Maps' OnMapReadyCallback (Google Play services is not available here): handed the GoogleMap once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
