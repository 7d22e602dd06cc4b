// Stand-in for Google Play services' map (not runnable without Google Play services):
// what a new marker starts with.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    /**
     * Starts at 0, 0 here; Google's addMarker refuses options that have no position.
     */
    LatLng position = new LatLng(0, 0);
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;
    float zIndex;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float z) {
        zIndex = z;
        return this;
    }
}
