/*
 * Stand-in for the Google Maps SDK: what a line is made of.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            this.points.add(point);
        }
        return this;
    }

    /** The stand-in draws no lines, so the look of one is not kept. */
    public PolylineOptions width(float width) {
        return this;
    }

    /**
     * Ignored too; nothing is drawn.
     */
    public PolylineOptions color(int color) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
