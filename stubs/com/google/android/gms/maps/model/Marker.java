// Stand-in for Google Maps' Marker (Google Play services is not available here): a marker on a GoogleMap, with its info window state.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final List<Marker> owner;
    private boolean infoWindowShown;

    // Made by GoogleMap.addMarker only; owner is the map's marker list, which remove() leaves.
    public Marker(MarkerOptions options, List<Marker> owner) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.owner = owner;
    }

    public void showInfoWindow() {
        infoWindowShown = owner.contains(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        owner.remove(this);
        infoWindowShown = false;
    }
}
