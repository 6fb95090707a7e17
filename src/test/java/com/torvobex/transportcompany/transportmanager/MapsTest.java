/*
 * Checks that each map screen shows the markers, info text, camera zoom and route the stub
 * server's data calls for, and that later polls move the running bus along its route. Each test
 * opens a screen the way a user would, through a home tile and its list or through Screens
 * helpers, and then waits for the map's async callback. The map() helper blocks until the map
 * holds enough markers, and assertAt and near compare positions within fixed tolerances. ROUTE is
 * the fixed path that onRoute checks positions against. The @After hook clears two static flags on
 * Status_Class, so no test inherits the values the previous one left there.
 */
package com.torvobex.transportcompany.transportmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.torvobex.transportcompany.transportmanager.activities.AvailableVehicleActivity;
import com.torvobex.transportcompany.transportmanager.activities.IdleMarkerActivity;
import com.torvobex.transportcompany.transportmanager.activities.IdleVehicleActivity;
import com.torvobex.transportcompany.transportmanager.activities.MapCompleteTrackActivity;
import com.torvobex.transportcompany.transportmanager.activities.MapSingleMarker;
import com.torvobex.transportcompany.transportmanager.activities.MapTrackAllActivity;
import com.torvobex.transportcompany.transportmanager.activities.OtherActivity;
import com.torvobex.transportcompany.transportmanager.activities.RunningVehiclesActivity;
import com.torvobex.transportcompany.transportmanager.activities.TrackAllListingFragmnet;
import com.torvobex.transportcompany.transportmanager.activities.TrackAllMapFragment;
import com.torvobex.transportcompany.transportmanager.activities.UnTrackedMarkerActivity;
import com.torvobex.transportcompany.transportmanager.classes.Status_Class;
import com.torvobex.transportcompany.transportmanager.gcm.PathJSONParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The map screens put on the stand-in map what the stub server's data says. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    /** The route of vehicle 101 (KA01 AB 1234) in the stub data. */
    private static final double[][] ROUTE = {{12.9716, 77.5946}, {12.974, 77.597}, {12.977, 77.5995}, {12.98, 77.602}};

    @Before
    public void startServer() throws Exception {
        // The server starts before every test, because each test's screens fetch their data from
        // it as soon as they are set up.
        TestServer.start();
    }

    @After
    public void stopPolling() {
        // These flags are static, so they outlive the test that set them. Resetting both to false
        // after every test means the next test starts from the same value, whatever this one left.
        Status_Class.MAP_TRACK_ALL_RUN_DECISION = false;
        Status_Class.MAP_COMPLETE_RUN_DECISION = false;
    }

    /** The map the fragment hands out, once it holds at least the markers wanted. */
    private static GoogleMap map(Object fragment, int markers) throws Exception {
        // The one-element array lets the getMapAsync lambda hand the map out, since a lambda can
        // only capture effectively final locals.
        final GoogleMap[] map = new GoogleMap[1];
        // Activity screens use the framework MapFragment and support screens use
        // SupportMapFragment. Anything else fails the cast in the else branch with a
        // ClassCastException.
        if (fragment instanceof MapFragment) {
            ((MapFragment) fragment).getMapAsync(m -> map[0] = m);
        } else {
            ((SupportMapFragment) fragment).getMapAsync(m -> map[0] = m);
        }
        // markers is a minimum and not an exact count, so a caller that needs the exact number
        // must assert it itself, as the track-all test does with 10.
        TestServer.waitFor(() -> map[0] != null && map[0].getMarkers().size() >= markers);
        return map[0];
    }

    /**
     * The tolerance of 1e-5 degrees is tighter than near's 1e-4. It fits the stub values, which
     * are given to at most four decimals.
     */
    private static void assertAt(double latitude, double longitude, LatLng position) {
        assertEquals(latitude, position.latitude, 1e-5);
        assertEquals(longitude, position.longitude, 1e-5);
    }

    private static String popupText(GoogleMap map, Marker marker, int id) {
        // The popup comes from the map's custom InfoWindowAdapter. Marker title and snippet are
        // not enough on these screens, because the text sits in the adapter's own views.
        View popup = map.getInfoWindowAdapter().getInfoWindow(marker);
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    /** Opens a tile's list, taps its first row, and returns the map of the marker screen it opens. */
    private static GoogleMap mapOfFirstRow(int tile, int countView, Class<? extends Activity> list, int listId,
                                           Class<? extends Activity> markerScreen) throws Exception {
        // openFromTile signs in with the given role and opens the tile's list screen. The first
        // row's marker screen is then built from the intent the row click started.
        Activity rows = VehicleListsTest.openFromTile("transport-manager", tile, countView, list);
        // A marker screen must show at least one marker before its map is returned. All callers
        // read getMarkers().get(0), which relies on this wait.
        return map(Screens.openRow(rows, listId, 0, markerScreen).getFragmentManager().findFragmentById(R.id.mapFragment), 1);
    }

    @Test
    public void parkedRowShowsTheVehicleOnTheMap() throws Exception {
        // The snippet packs four lines joined by newlines: driver name, phone, time and place.
        GoogleMap map = mapOfFirstRow(R.id.iVavailableVehicle, R.id.home_txt_avail_notifi, AvailableVehicleActivity.class,
                R.id.lVAvailableVehicle, MapSingleMarker.class);
        Marker marker = map.getMarkers().get(0);
        assertEquals("KA01 CD 4567", marker.getTitle());
        assertEquals("Yusuf Bello\n+919800000604\n7:05:00 AM\nDepot East", marker.getSnippet());
        assertAt(12.9279, 77.6271, marker.getPosition());
        // A delta of 0 requires the camera to sit at exactly zoom 15 and not merely close to it.
        assertEquals(15, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void idleRowShowsTheVehicleOnTheMap() throws Exception {
        // The idle and untracked lists both use the view id lVOthers, so the tile and the screen
        // classes are what tell these two tests apart.
        GoogleMap map = mapOfFirstRow(R.id.iVIdle, R.id.idle_btm_txt, IdleVehicleActivity.class, R.id.lVOthers, IdleMarkerActivity.class);
        Marker marker = map.getMarkers().get(0);
        assertAt(12.9591, 77.6974, marker.getPosition());
        // On this screen the plate and the driver are read from the info window's views, because
        // the marker's own title is not checked.
        assertEquals("KA01 EF 6789", popupText(map, marker, R.id.vehicle_number_tv));
        assertEquals("Nora Haddad", popupText(map, marker, R.id.name_tv));
    }

    @Test
    public void untrackedRowShowsTheVehicleWhereItWasLastSeen() throws Exception {
        GoogleMap map = mapOfFirstRow(R.id.iVother, R.id.other_btm_txt, OtherActivity.class, R.id.lVOthers, UnTrackedMarkerActivity.class);
        Marker marker = map.getMarkers().get(0);
        assertAt(13.0358, 77.597, marker.getPosition());
        assertEquals("KA01 EF 7890", popupText(map, marker, R.id.vehicle_number_tv));
        // The popup's loggedTimeTV shows the last-seen time in its raw date-time form, unlike the
        // parked screen's "h:mm a" snippet.
        assertEquals("2026-12-12 18:20:00", popupText(map, marker, R.id.loggedTimeTV));
    }

    @Test
    public void trackAllListsAndMapsEveryVehicleAndAPollMovesTheRunningOne() throws Exception {
        // The track-all screen is reached from the not-trackable tile's intent. It is started
        // drawn first, so its tabs exist before the server replies.
        Intent intent = VehicleListsTest.fromTile("transport-manager", R.id.iVnottrackable, R.id.not_btm_txt, MapTrackAllActivity.class);
        // The tabs exist from the first frame, before the reply.
        MapTrackAllActivity trackAll = TestServer.startDrawnFirst(MapTrackAllActivity.class, intent);
        // The map: the 7 tracked vehicles, the station and the 2 schools.
        TrackAllMapFragment mapTab = Screens.tab(trackAll, TrackAllMapFragment.class);
        // The map tab's map fragment is a child of the tab fragment, so it is found through
        // getChildFragmentManager and not through the activity's fragment manager.
        GoogleMap map = map(mapTab.getChildFragmentManager().findFragmentById(R.id.mapFragment), 10);
        // The wait above only requires at least 10 markers. This assertion pins the count at
        // exactly 10: seven vehicles, one station and two schools.
        assertEquals(10, map.getMarkers().size());
        // bus stays null if no title matches, and the snippet assertion below would then fail with
        // a NullPointerException rather than a message.
        Marker bus = null;
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // Titles on this map carry extra fields joined by the literal word "split". Element
            // [0] is the plate or place name alone.
            titles.add(marker.getTitle().split("split")[0]);
            // startsWith is used here because the full title has the split suffix after the plate.
            if (marker.getTitle().startsWith("KA01 AB 1234")) {
                bus = marker;
            }
        }
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Central Depot", "Northfield School", "Riverside Academy", "KA01 EF 7890")));
        // The snippet also uses "split" as a separator: the driver name comes first and the
        // running state comes last.
        assertTrue(bus.getSnippet(), bus.getSnippet().startsWith("Ravi Kumarsplit") && bus.getSnippet().endsWith("splitRunning"));

        // The list tab: one row per tracked vehicle, the time in "h:mm a".
        ListView list = Screens.tab(trackAll, TrackAllListingFragmnet.class).getView().findViewById(R.id.lVTrackAll);
        // The list tab fills its adapter only when the reply arrives, so the test waits for the
        // adapter before counting rows.
        TestServer.waitFor(() -> list.getAdapter() != null);
        // Only vehicles are listed: 7 rows against the 10 markers, because the station and the two
        // schools are markers only.
        assertEquals(7, list.getAdapter().getCount());
        List<String> times = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            times.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tracked_time_tv)).getText().toString());
        }
        // The expected row shows the date, then the hour without a leading zero and an AM/PM
        // marker.
        assertTrue(times.toString(), times.contains("2026-12-13 7:05 AM"));

        // The next poll finds the running bus further along its route, and its marker goes there.
        final LatLng start = bus.getPosition();
        // A final copy of the marker is needed because bus is reassigned in the loop and so cannot
        // be captured by the lambda.
        final Marker moving = bus;
        // This passes only once the marker sits on one of ROUTE's points and has moved at least
        // 1e-4 degrees from where it started. A marker that never moves, or one that moves off the
        // route, keeps the wait going.
        TestServer.waitFor(() -> onRoute(moving.getPosition()) && !near(moving.getPosition(), start));
    }

    /**
     * Both axes must differ by less than 1e-4 degrees. The points in ROUTE differ by about 0.0025
     * degrees each, so no two of them count as near.
     */
    private static boolean near(LatLng a, LatLng b) {
        return Math.abs(a.latitude - b.latitude) < 1e-4 && Math.abs(a.longitude - b.longitude) < 1e-4;
    }

    /**
     * Returns true if the position is near any of ROUTE's four points and false if it is near none
     * of them. Positions between points do not count.
     */
    private static boolean onRoute(LatLng position) {
        for (double[] point : ROUTE) {
            if (near(position, new LatLng(point[0], point[1]))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void runningRowTracksTheVehicleWithItsPickupsAndRoute() throws Exception {
        // The running list is opened from its home tile, and its first row opens the
        // complete-track screen for that vehicle.
        RunningVehiclesActivity running = VehicleListsTest.openFromTile("transport-manager", R.id.iVrunningVehicle, R.id.home_txt_running_notifi, RunningVehiclesActivity.class);
        MapCompleteTrackActivity track = Screens.openRow(running, R.id.lVRunningVehicle, 0, MapCompleteTrackActivity.class);
        // Station, bus, the trip's school and its two numbered pickup points.
        GoogleMap map = map(track.getSupportFragmentManager().findFragmentById(R.id.mapFragment), 5);
        List<String> titles = new ArrayList<>();
        Marker bus = null;
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
            if ("KA01 AB 1234".equals(marker.getTitle())) {
                bus = marker;
            }
        }
        // Comparing whole lists checks the order the markers were added in: station, bus, school,
        // then the two pickup points.
        assertEquals(Arrays.asList("Central Depot", "KA01 AB 1234", "Northfield School", "Lake View", "Hill Street"), titles);
        // Only the start of the snippet is fixed, name and phone. The lines after them change with
        // each poll.
        assertTrue(bus.getSnippet(), bus.getSnippet().startsWith("Ravi Kumar\n+919800000601\n"));

        // The route from the Directions reply runs through the school and the pickup points.
        TestServer.waitFor(() -> !map.getPolylines().isEmpty());
        // Only the first polyline is checked. It is the route drawn from the directions reply.
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        // A route of three points, each checked to 1e-5 degrees.
        assertEquals(3, route.size());
        assertAt(12.985, 77.605, route.get(0));
        assertAt(12.975, 77.598, route.get(1));
        assertAt(12.98, 77.601, route.get(2));

        // Each poll of the bus position moves the bus marker along its route.
        final LatLng start = bus.getPosition();
        final Marker moving = bus;
        // As in the track-all test, the bus must move from its starting point to a different point
        // of ROUTE.
        TestServer.waitFor(() -> onRoute(moving.getPosition()) && !near(moving.getPosition(), start));
    }

    @Test
    public void pathParserDecodesAnEncodedPolyline() throws Exception {
        // The reply has one route with one leg and two steps, and each step has its own encoded
        // polyline string.
        JSONObject reply = new JSONObject("{\"routes\":[{\"legs\":[{\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC\"}},"
                + "{\"polyline\":{\"points\":\"_mqNvxq`@\"}}]}]}]}");
        // parse returns one list of points per route, and each point is a map with "lat" and "lng"
        // keys holding decimal strings.
        List<List<HashMap<String, String>>> routes = new PathJSONParser().parse(reply);
        // One route in the reply gives one path.
        assertEquals(1, routes.size());
        List<HashMap<String, String>> path = routes.get(0);
        // The two steps' points are joined into a single path of three entries.
        assertEquals(3, path.size());
        // The values are compared as strings, so their exact decimal form counts, not just their
        // numeric value.
        assertEquals("38.5", path.get(0).get("lat"));
        assertEquals("-120.2", path.get(0).get("lng"));
        assertEquals("40.7", path.get(1).get("lat"));
        assertEquals("-120.95", path.get(1).get("lng"));
        // Each step is decoded on its own, from zero.
        assertEquals("2.552", path.get(2).get("lat"));
        // The third point comes from the second step. Its small values follow from the step being
        // decoded on its own, from zero, and not from the end of the first step.
        assertEquals("-5.503", path.get(2).get("lng"));
    }
}
