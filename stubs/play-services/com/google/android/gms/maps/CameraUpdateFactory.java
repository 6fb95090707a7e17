/* Stand-in for Google Maps (Google Play services, not available here). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(new CameraPosition(target, zoom));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }

    /** The largest zoom at which the bounds fit in width x height less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double spanX = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
        double spanY = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
        double fit = Math.min((width - 2.0 * padding) / spanX, (height - 2.0 * padding) / spanY) / Projection.PIXELS_PER_DEGREE;
        // Zoom from a linear fit clamped to 0..21; real maps use Mercator.
        float zoom = (float) Math.max(0, Math.min(GoogleMap.MAX_ZOOM, Math.log(Math.max(fit, 1e-9)) / Math.log(2)));
        return new CameraUpdate(new CameraPosition(bounds.getCenter(), zoom));
    }
}
