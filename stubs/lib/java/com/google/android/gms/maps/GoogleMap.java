// Stand-in for Google Play services' map (not runnable without Google Play services): keeps the
// markers, polylines and camera the app gives it and draws them plainly, in Web Mercator around
// the camera's target, on a plain background.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    View view;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::invalidate, removed -> {
            markers.remove(removed);
            invalidate();
        });
        markers.add(marker);
        invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, removed -> {
            polylines.remove(removed);
            invalidate();
        });
        polylines.add(polyline);
        invalidate();
        return polyline;
    }

    /** Moves the camera at once; a NaN zoom keeps the current one. */
    public void animateCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
        invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    private void invalidate() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(Color.rgb(0xE8, 0xEC, 0xE4));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline polyline : polylines) {
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            PointF previous = null;
            for (LatLng point : polyline.getPoints()) {
                PointF p = toScreen(point, width, height);
                if (previous != null) {
                    canvas.drawLine(previous.x, previous.y, p.x, p.y, paint);
                }
                previous = p;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        List<Marker> byZ = new ArrayList<>(markers);
        byZ.sort(Comparator.comparingDouble(Marker::getZIndex));
        for (Marker marker : byZ) {
            PointF p = toScreen(marker.getPosition(), width, height);
            marker.draw(canvas, p.x, p.y, paint);
        }
    }

    /** Web Mercator: 256 pixels span the world at zoom 0, and each zoom level doubles them. */
    private PointF toScreen(LatLng point, int width, int height) {
        // Counts raw pixels, so on a dense screen the same zoom shows more of the world here than
        // Google's map, whose world is 256 dp wide at zoom 0.
        double worldSize = 256 * Math.pow(2, camera.zoom);
        double x = (point.longitude - camera.target.longitude) / 360 * worldSize;
        double y = (mercatorY(camera.target.latitude) - mercatorY(point.latitude)) / (2 * Math.PI) * worldSize;
        return new PointF((float) (width / 2.0 + x), (float) (height / 2.0 + y));
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
