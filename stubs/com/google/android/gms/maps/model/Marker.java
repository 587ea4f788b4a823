package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK (see SupportMapFragment): a marker on a map.
 */
public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }
}
