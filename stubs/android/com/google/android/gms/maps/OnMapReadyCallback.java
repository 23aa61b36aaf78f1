// Stand-in for Google Maps' OnMapReadyCallback: the callback SupportMapFragment.getMapAsync hands the map to.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
