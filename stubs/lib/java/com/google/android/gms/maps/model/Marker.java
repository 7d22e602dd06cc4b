// Stand-in for Google Play services' map (not runnable without Google Play services):
// a marker on the map; each change asks the map to draw again.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.function.Consumer;

public final class Marker {
    private LatLng position;
    private BitmapDescriptor icon;
    private float rotation;
    private final float anchorU;
    private final float anchorV;
    private final float zIndex;
    private final Runnable onChange;
    private final Consumer<Marker> onRemove;

    public Marker(MarkerOptions options, Runnable onChange, Consumer<Marker> onRemove) {
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
        this.onChange = onChange;
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.accept(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
        onChange.run();
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
        onChange.run();
    }

    public void setIcon(BitmapDescriptor descriptor) {
        icon = descriptor;
        onChange.run();
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Draws the icon anchored and rotated at the point; a plain dot when there is no image. */
    public void draw(Canvas canvas, float x, float y, Paint paint) {
        if (icon == null || icon.bitmap == null) {
            paint.setColor(Color.rgb(0xC6, 0x28, 0x28));
            canvas.drawCircle(x, y, 12f, paint);
            return;
        }
        canvas.save();
        canvas.rotate(rotation, x, y);
        canvas.drawBitmap(icon.bitmap, x - icon.bitmap.getWidth() * anchorU, y - icon.bitmap.getHeight() * anchorV, null);
        canvas.restore();
    }
}
