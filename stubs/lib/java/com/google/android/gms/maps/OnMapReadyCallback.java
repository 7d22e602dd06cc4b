// Stand-in for Google Play services' map (not runnable without Google Play services): the callback
// that SupportMapFragment.getMapAsync hands the map to.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
