// Stand-in for Google Maps' Polyline: a line on the GoogleMap stand-in; keeps its points, width and colour.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public abstract class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final int color;

    /** Made only by GoogleMap.addPolyline, which supplies onRemove. */
    protected Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
    }

    protected abstract void onRemove();

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        onRemove();
    }
}
