// Stand-in for Google Maps' Polyline: a line on the GoogleMap stand-in; keeps its points.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public abstract class Polyline {

    private final List<LatLng> points;

    /** Made only by GoogleMap.addPolyline, which supplies onRemove. */
    protected Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
    }

    protected abstract void onRemove();

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        onRemove();
    }
}
