// Stand-in for the Places SDK's Place (Google's servers are not reachable here): a place's name, address and position.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final String name;
    private final String address;
    private final LatLng latLng;

    private Place(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    // Factory for the Autocomplete stand-in (the real Place is built by the SDK).
    public static Place of(String name, String address, LatLng latLng) {
        return new Place(name, address, latLng);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public enum Field {
        ID, NAME, ADDRESS, LAT_LNG
    }
}
