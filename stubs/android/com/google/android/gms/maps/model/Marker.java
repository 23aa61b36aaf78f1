// Stand-in for Google Maps' Marker: a marker on the GoogleMap stand-in; keeps its position, title, snippet,
// icon and visibility, and opens or closes its info window through the map.
package com.google.android.gms.maps.model;

public abstract class Marker {

    private LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private boolean visible = true;

    /** Made only by GoogleMap.addMarker, which supplies the hooks below. */
    protected Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
    }

    protected abstract void onRemove();

    protected abstract void onShowInfoWindow();

    protected abstract void onHideInfoWindow();

    protected abstract boolean onIsInfoWindowShown();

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

    /** The icon the marker was added with (stand-in reader). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void showInfoWindow() {
        onShowInfoWindow();
    }

    public void hideInfoWindow() {
        onHideInfoWindow();
    }

    public boolean isInfoWindowShown() {
        return onIsInfoWindowShown();
    }

    public void remove() {
        onRemove();
    }
}
