// Stand-in for Google Maps' BitmapDescriptor: names the image a marker is drawn with (here a resource id).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable or mipmap id this descriptor was made from (stand-in reader). */
    public int getResourceId() {
        return resourceId;
    }
}
