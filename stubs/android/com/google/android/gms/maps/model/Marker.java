// Stand-in for Google Maps' Marker: a marker on the GoogleMap stand-in; keeps its position, title, snippet
// and icon.
package com.google.android.gms.maps.model;

public class Marker {

    private LatLng position;
    private final String title;
    private String snippet;
    private final BitmapDescriptor icon;

    /** Made only by GoogleMap.addMarker. */
    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /** The icon the marker was added with (stand-in reader). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Draws nothing, so hiding changes nothing. */
    public void setVisible(boolean visible) {
    }
}
