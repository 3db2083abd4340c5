// Stand-in for Google Maps' BitmapDescriptor (Google Play services is not available here): a marker image; the stand-in map draws no markers, so it holds nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
