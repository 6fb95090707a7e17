package com.torvobex.transportcompany.transportmanager.gcm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a Directions response: one list of points per route, each point a map with the keys "lat"
 * and "lng", taken from the encoded polyline of every step of every leg.
 */
public class PathJSONParser {

    /**
     * A missing key throws JSONException. Each route's points from every leg and step are joined,
     * in order, into one path.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONArray jSteps = jLegs.getJSONObject(j).getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    String polyline = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    decodePoly(polyline, path);
                }
            }
            routes.add(path);
        }
        return routes;
    }

    /** The encoded polyline format: zig-zag signed deltas of 1e-5 degrees, in 5-bit chunks. */
    private void decodePoly(String encoded, List<HashMap<String, String>> path) {
        // lat and lng are running sums in units of 1e-5 degrees; each point is stored as a delta
        // from the one before.
        int index = 0, lat = 0, lng = 0;
        // A cut-off string makes charAt throw StringIndexOutOfBoundsException.
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int n = 0; n < 2; n++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character minus 63 gives 6 bits: the low 5 are data and 0x20 means
                    // another chunk follows.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // An odd result is negative. For example, 3 gives ~1 = -2, and 4 gives 2.
                delta[n] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            HashMap<String, String> point = new HashMap<>();
            // For example, 3850000 / 1e5 = 38.5 degrees.
            point.put("lat", Double.toString(lat / 1E5));
            point.put("lng", Double.toString(lng / 1E5));
            path.add(point);
        }
    }
}
