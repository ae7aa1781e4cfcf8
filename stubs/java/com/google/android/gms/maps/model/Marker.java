/*
 * Stand-in for the Google Maps SDK: a marker that a map holds.
 */
package com.google.android.gms.maps.model;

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

    /** The drawable resource of the marker's image; 0 for the default pin (not in the SDK). */
    public int getIconResource() {
        return options.getIcon() == null ? 0 : options.getIcon().resourceId;
    }
}
