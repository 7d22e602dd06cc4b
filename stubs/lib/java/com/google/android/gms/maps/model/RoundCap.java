// Stand-in for Google Play services' map (not runnable without Google Play services).
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
}
