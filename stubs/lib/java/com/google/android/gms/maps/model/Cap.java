// Stand-in for Google Play services' map (not runnable without Google Play services):
// how a polyline ends.
package com.google.android.gms.maps.model;

public class Cap {
}
