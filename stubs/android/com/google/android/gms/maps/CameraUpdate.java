// Stand-in for Google Maps' CameraUpdate: says where the camera goes (a point and zoom, or bounds to fit).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** Fitting bounds centres the camera on them; with no view to measure, the zoom is kept. */
    CameraPosition applyTo(CameraPosition current) {
        if (bounds != null) {
            return new CameraPosition(bounds.getCenter(), current.zoom);
        }
        return new CameraPosition(target, zoom);
    }
}
