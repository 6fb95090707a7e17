/* Stand-in for Google Maps (Google Play services, not available here): a plain linear projection
 * around the camera target, at 256 / 360 pixels per degree at zoom 0, doubling with each zoom level. */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    static final double PIXELS_PER_DEGREE = 256.0 / 360.0;

    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double scale() {
        return PIXELS_PER_DEGREE * Math.pow(2, camera.zoom);
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(width / 2.0 + (point.longitude - camera.target.longitude) * scale()),
                (int) Math.round(height / 2.0 - (point.latitude - camera.target.latitude) * scale()));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) / scale(),
                camera.target.longitude + (point.x - width / 2.0) / scale());
    }
}
