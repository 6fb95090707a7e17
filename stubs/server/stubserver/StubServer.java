/*
 * Stand-in for the transport-manager backend, which cannot be had here: a small working
 * replacement that answers the app's JSON POSTs from an in-memory data set loaded from data.json
 * beside it, and serves the image paths the data names, each with a picture of its own.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Answers the app's JSON POST requests from an in-memory data set loaded from data.json, and also
 * stands in for the Google Directions service. For Directions, startDirections reads each request
 * line itself and passes the target to directions(), which builds a much smaller reply than
 * Google's. The points below note where that reply differs from the public service.
 */
public final class StubServer {

    /** One endpoint: the request body in, the reply out. */
    interface Endpoint {
        JSONObject answer(JSONObject request) throws JSONException;
    }

    private final JSONObject data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private static final Object GATE = new Object();
    private static boolean held;

    /**
     * Holds every reply until release(): the tests let a screen draw its first frame before the
     * network answers, as on a device.
     */
    public static void hold() {
        synchronized (GATE) {
            held = true;
        }
    }

    public static void release() {
        synchronized (GATE) {
            held = false;
            GATE.notifyAll();
        }
    }

    /** The e-mails the server has sent, by address, newest last (read by the tests, as a user reads mail). */
    private static final Map<String, List<String>> MAILBOX = new HashMap<>();

    public static synchronized String lastMail(String address) {
        List<String> mails = MAILBOX.get(address);
        return mails == null ? null : mails.get(mails.size() - 1);
    }

    private static synchronized void mail(String address, String text) {
        if (!MAILBOX.containsKey(address)) {
            MAILBOX.put(address, new ArrayList<String>());
        }
        MAILBOX.get(address).add(text);
    }

    private StubServer(JSONObject data) {
        this.data = data;
        endpoints.put("api/login/transportmanager", this::login);
        endpoints.put("api/dashboard/transportmanager", signedIn(this::dashboard));
        endpoints.put("api/track/allrunnings", signedIn((user, request) -> vehicleList(user, "running", vehicle ->
                withDriver(vehicle, "name", "profile_pic", "mobile", "vehicle_id", "imei", "vehicle_type", "vehicle_number",
                        "loc_current_date", "running_time", "destination", "total_distance_traveled", "place")
                        .put("curr_address", vehicle.getString("place")))));
        endpoints.put("api/track/allparcked", signedIn((user, request) -> vehicleList(user, "parked", vehicle ->
                withDriver(vehicle, "name", "profile_pic", "mobile", "vehicle_id", "imei", "vehicle_type", "vehicle_number",
                        "latitude", "longitude", "place", "loc_current_time", "loc_current_date"))));
        endpoints.put("api/track/idle", signedIn((user, request) -> vehicleList(user, "idle", vehicle ->
                withDriver(vehicle, "name", "profile_pic", "mobile", "vehicle_id", "imei", "vehicle_type", "vehicle_number",
                        "latitude", "longitude", "logged_time", "loc_current_time"))));
        endpoints.put("api/track/untracked", signedIn((user, request) -> vehicleList(user, "untracked", vehicle ->
                withDriver(vehicle, "name", "profile_pic", "mobile", "vehicle_id", "imei", "vehicle_type", "vehicle_number",
                        "latitude", "longitude", "logged_time", "last_tracked_time"))));
        endpoints.put("api/track/nevertracked", signedIn((user, request) -> vehicleList(user, "never_tracked", vehicle ->
                withDriver(vehicle, "user_name", "user_profile_pic", "mobile", "vehicle_number", "vehicle_type_code"))));
        endpoints.put("api/track/upcoming", signedIn(this::upcomingTrips));
        endpoints.put("api/pickup/assigned", signedIn(this::assignedPickups));
        endpoints.put("api/track/allvehicle", signedIn(this::trackAll));
        endpoints.put("api/track/single", signedIn(this::trackSingle));
        endpoints.put("api/track/busposition", signedIn(this::busPosition));
        endpoints.put("api/notification/user_history", signedIn((user, request) ->
                list(rows("notifications", "user_id", user.getString("user_id")), notification -> notification)));
        endpoints.put("api/user/view", signedIn(this::profile));
        endpoints.put("api/user/update", signedIn(this::updateProfile));
        endpoints.put("api/user/resend_verification_code", signedIn(this::sendVerificationCode));
        endpoints.put("api/user/verify_email", signedIn(this::verifyEmail));
        endpoints.put("api/user/changepassword_by_id", signedIn(this::changePassword));
        endpoints.put("api/vehicle/list", signedIn((user, request) -> list(vehiclesOf(user), vehicle ->
                withDriver(vehicle, "name", "driver_profile_pic", "driver_mobile", "vehicle_id", "vehicle_number", "vehicle_type")
                        .put("vehicle_imei", vehicle.getString("imei")))));
        endpoints.put("api/vehicle/view", signedIn(this::vehicleDetails));
        endpoints.put("api/report/devicehealth", signedIn(this::deviceReport));
        // The driver list serves two screens that read the same fields under two sets of names.
        endpoints.put("api/driver/list", signedIn((user, request) -> list(driversOf(user), driver ->
                copy(driver, "first_name", "last_name", "profile_pic", "mobile", "email")
                        .put("id", driver.getString("driver_id")).put("driver_name", driver.getString("first_name"))
                        .put("driver_last_name", driver.getString("last_name")).put("driver_profile_pic", driver.getString("profile_pic"))
                        .put("driver_mobile", driver.getString("mobile")).put("driver_email", driver.getString("email"))
                        .put("driver_nationality", driver.getString("nationality")))));
        endpoints.put("api/driver/mobileupdate", signedIn((user, request) -> updatePerson(driversOf(user), "driver_id",
                request.optString("driver_id"), request, "driver_name", "driver_last_name", "email")));
        endpoints.put("api/helper/list", signedIn((user, request) -> list(helpersOf(user), helper -> new JSONObject()
                .put("helper_id", helper.getString("helper_id")).put("helper_name", helper.getString("first_name"))
                .put("helper_last_name", helper.getString("last_name")).put("helper_nationality", helper.getString("nationality"))
                .put("helper_profile_pic", helper.getString("profile_pic")).put("helper_mobile", helper.getString("mobile"))
                .put("helper_email", helper.getString("email")))));
        endpoints.put("api/helper/mobileupdate", signedIn((user, request) -> updatePerson(helpersOf(user), "helper_id",
                request.optString("id"), request, "helper_name", "helper_last_name", null)));
        endpoints.put("api/teacher/listfor_tm", signedIn((user, request) ->
                list(rows("teachers", "customer_id", user.getString("customer_id")), teacher -> new JSONObject()
                        .put("teacher_id", teacher.getString("teacher_id")).put("name", teacher.getString("first_name"))
                        .put("teacher_last_name", teacher.getString("last_name")).put("teacher_designation", teacher.getString("designation"))
                        .put("profile_image", teacher.getString("profile_pic")).put("teacher_mobile", teacher.getString("mobile"))
                        .put("teacher_email", teacher.getString("email")))));
        endpoints.put("api/teacher/mobileupdate", signedIn((user, request) -> {
            JSONObject reply = updatePerson(rows("teachers", "customer_id", user.getString("customer_id")), "teacher_id",
                    request.optString("id"), request, "teacher_name", "teacher_last_name", null);
            JSONObject teacher = row("teachers", "teacher_id", request.optString("id"));
            if (reply.getBoolean("result")) {
                teacher.put("designation", request.optString("designation"));
            }
            return reply;
        }));
        endpoints.put("api/leave/pendings", signedIn((user, request) -> list(leaves(user, "pending", null), this::leaveRow)));
        endpoints.put("api/leave/todayslist", signedIn((user, request) -> list(leaves(user, null, LocalDate.now()), this::leaveRow)));
        endpoints.put("api/leave/history", signedIn((user, request) ->
                list(leaves(user, null, LocalDate.parse(request.getString("leave_start_date"))), this::leaveRow)));
        endpoints.put("api/leave/approve", signedIn((user, request) -> decideLeave(user, request, "approved")));
        endpoints.put("api/leave/reject", signedIn((user, request) -> decideLeave(user, request, "rejected")));
        endpoints.put("api/shift/list", signedIn((user, request) ->
                list(rows("shifts", "customer_id", user.getString("customer_id")), shift -> new JSONObject()
                        .put("shift_id", shift.getString("shift_id")).put("shift_name", shift.getString("shift_name"))
                        .put("shift_start_time", shift.getString("start_time")).put("shift_end_time", shift.getString("end_time")))));
        endpoints.put("api/shift/timeupdate", signedIn(this::updateShift));
        endpoints.put("api/student/listall", signedIn((user, request) ->
                list(rows("students", "customer_id", user.getString("customer_id")), student -> copy(student, "student_id",
                        "student_name", "student_admission_num", "student_profilepicture")
                        .put("school_name", row("schools", "school_id", student.getString("school_id")).getString("school_name")))));
        endpoints.put("api/student/search", signedIn(this::studentDetails));
        endpoints.put("api/student/updatestudentmifarecard", signedIn((user, request) -> giveCard(
                row("students", "student_admission_num", request.optString("student_admission_num")), "student_mifare_card_id",
                request.optString("student_mifare_card_id"))));
        endpoints.put("api/driver/details", signedIn((user, request) -> personDetails(
                row("drivers", "driver_id", request.optString("driver_id")), "driver_id")));
        endpoints.put("api/driver/updatemifarecard", signedIn((user, request) -> giveCard(
                row("drivers", "driver_id", request.optString("driver_id")), "mifare_card_id", request.optString("driver_mifare_card_no"))));
        endpoints.put("api/helper/details", signedIn((user, request) -> personDetails(
                row("helpers", "helper_id", request.optString("helper_id")), "helper_id")));
        endpoints.put("api/helper/updatemifarecard", signedIn((user, request) -> giveCard(
                row("helpers", "helper_id", request.optString("helper_id")), "mifare_card_id", request.optString("helper_mifare_card_no"))));
        endpoints.put("api/trip/listall", signedIn((user, request) -> {
            final Map<JSONObject, JSONObject> trips = onVehiclesOf(user, "trips", null, null);
            return list(new ArrayList<>(trips.keySet()), trip -> {
                JSONObject driver = withDriver(trips.get(trip), "driver_name", "driver_profile_pic", "driver_mobile");
                return copy(trip, "trip_id", "trip_name", "trip_type").put("driver_name", driver.getString("driver_name"))
                        .put("driver_profile_pic", driver.getString("driver_profile_pic"));
            });
        }));
        endpoints.put("api/trip/listall/details", signedIn(this::tripDetails));
        endpoints.put("api/trip/card/tripcard", signedIn((user, request) ->
                giveCard(tripOf(user, request.optString("trip_id")), "trip_card_id", request.optString("card_id"))));
        endpoints.put("api/trip/card/greencard", signedIn((user, request) ->
                giveCard(tripOf(user, request.optString("trip_id")), "trip_green_card", request.optString("card_id"))));
        endpoints.put("api/tagvendor/dashboard", signedIn(this::tagVendorDashboard));
        endpoints.put("api/tagvendor/students", signedIn((user, request) -> list(cardHolders(user, "students", false), this::studentCardRow)));
        endpoints.put("api/tagvendor/student_log", signedIn((user, request) -> list(cardHolders(user, "students", true), this::studentCardRow)));
        endpoints.put("api/tagvendor/student_view", signedIn((user, request) -> {
            JSONObject student = studentDetails(user, request);
            return student.getBoolean("result") ? withPrint(student,
                    row("students", "student_id", request.optString("student_id")).getJSONObject("print")) : student;
        }));
        endpoints.put("api/tagvendor/drivers", signedIn((user, request) -> list(cardHolders(user, "drivers", false), this::driverCardRow)));
        endpoints.put("api/tagvendor/driver_log", signedIn((user, request) -> list(cardHolders(user, "drivers", true), this::driverCardRow)));
        endpoints.put("api/tagvendor/driver_view", signedIn((user, request) ->
                personCardView(row("drivers", "driver_id", request.optString("driver_id")), "driver_id")));
        endpoints.put("api/tagvendor/helpers", signedIn((user, request) -> list(cardHolders(user, "helpers", false), this::helperCardRow)));
        endpoints.put("api/tagvendor/helper_log", signedIn((user, request) -> list(cardHolders(user, "helpers", true), this::helperCardRow)));
        endpoints.put("api/tagvendor/helper_view", signedIn((user, request) ->
                personCardView(row("helpers", "helper_id", request.optString("helper_id")), "helper_id")));
        for (final String kind : new String[]{"tripcard", "greencard"}) {
            final String cardKey = kind.equals("tripcard") ? "trip_card_id" : "trip_green_card";
            endpoints.put("api/tagvendor/" + kind + "s", signedIn((user, request) ->
                    list(cardTrips(user, cardKey, false), trip -> tripCardRow(trip, cardKey))));
            endpoints.put("api/tagvendor/" + kind + "_log", signedIn((user, request) ->
                    list(cardTrips(user, cardKey, true), trip -> tripCardRow(trip, cardKey))));
            endpoints.put("api/tagvendor/" + kind + "_view", signedIn((user, request) -> {
                JSONObject trip = tripDetails(user, request);
                if (!trip.getBoolean("result")) {
                    return trip;
                }
                JSONObject details = trip.getJSONArray("list").getJSONObject(0);
                JSONObject reply = success("Trip").put("list", details);
                withPrint(details, tripOf(user, request.optString("trip_id")).getJSONObject(printKey(cardKey)));
                return reply.put("card_print_status_details", details.remove("card_print_status_details"));
            }));
        }
        endpoints.put("api/message/list", signedIn(this::threads));
        endpoints.put("api/message/new", signedIn(this::newThread));
        endpoints.put("api/message/detail", signedIn(this::thread));
        endpoints.put("api/message/reply", signedIn(this::reply));
        endpoints.put("api/teacher/list", signedIn((user, request) ->
                list(rows("teachers", "customer_id", user.getString("customer_id")), teacher -> new JSONObject()
                        .put("teacher_id", teacher.getString("teacher_id"))
                        .put("name", teacher.getString("first_name") + " " + teacher.getString("last_name")))));
        endpoints.put("api/announcement/latest", signedIn((user, request) -> {
            List<JSONObject> announcements = rows("announcements", "customer_id", user.getString("customer_id"));
            announcements.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
            return list(announcements, announcement -> new JSONObject()
                    .put("announcement_id", announcement.getString("announcement_id"))
                    .put("announcement_type", announcement.getString("type"))
                    .put("announcement_content", announcement.getString("content"))
                    .put("announcement_date", announcement.getString("date"))
                    .put("announcement_image", announcement.getString("image")));
        }));
        endpoints.put("api/pickup/unassigned", signedIn((user, request) -> {
            List<JSONObject> waiting = new ArrayList<>();
            for (JSONObject pickup : rows("pickups", "customer_id", user.getString("customer_id"))) {
                if (pickup.getString("status").equals("unassigned")) {
                    waiting.add(pickup);
                }
            }
            return list(waiting, pickup -> copy(pickup, "pickup_time", "pickup_date", "pickup_point", "drop_point")
                    .put("id", Long.parseLong(pickup.getString("instant_pickup_id")))
                    .put("name", pickup.getString("passenger_name")).put("mobile", pickup.getString("passenger_mob")));
        }));
        endpoints.put("api/instantpickup/assign", signedIn(this::assignPickup));
        endpoints.put("api/school/list", signedIn((user, request) ->
                list(rows("schools", "customer_id", user.getString("customer_id")), school -> copy(school, "school_id", "school_name",
                        "school_contact_name", "school_contact_number", "school_authority_type", "school_category", "school_type")
                        .put("student_count", String.valueOf(rows("students", "school_id", school.getString("school_id")).size())))));
        endpoints.put("api/school/details", signedIn(this::schoolDetails));
        endpoints.put("api/school/scheduledtrips", signedIn(this::schoolTrips));
        endpoints.put("api/school/school_classes", signedIn((user, request) ->
                list(rows("classes", "school_id", request.optString("school_id")), schoolClass -> copy(schoolClass, "class_id", "class_name"))));
        endpoints.put("api/student/class_students", signedIn((user, request) ->
                list(rows("students", "class_id", request.optString("class_id")), student -> copy(student, "student_id", "student_name",
                        "student_admission_num", "student_mobile", "student_email", "student_batch_name", "student_profilepicture",
                        "student_mifare_card_id", "route_name").put("student_class", row("classes", "class_id", student.getString("class_id")).getString("class_name")))));
        endpoints.put("api/student/mobileupdate", signedIn(this::updateStudent));
        endpoints.put("api/vehicle/list_with_students_availability", signedIn(this::tripsWithStudents));
        endpoints.put("api/statistics/trip", signedIn(this::tripStatistics));
        for (final String state : ATTENDANCE.keySet()) {
            endpoints.put("api/statistics/" + state, signedIn((user, request) -> studentsOfTrip(user, request, state)));
        }
        endpoints.put("api/attendance/attendancestatus/index", signedIn((user, request) ->
                markAttendance(user, request, new JSONArray().put(request.optString("student_id")))));
        endpoints.put("api/attendance/attendancestatus/forstudents", signedIn((user, request) ->
                markAttendance(user, request, request.optJSONArray("student_ids"))));
    }

    /** Starts a server on port (0 = any free port) and returns its base URL, ending in "/". */
    public static String start(int port) throws IOException {
        final StubServer stub = new StubServer(load());
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                stub.handle(exchange);
            }
        });
        server.start();
        return "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    /**
     * Starts the Google Directions replacement on a free port and returns its base URL (for the
     * directions_url setting). It reads the request line itself: the app sends the waypoints'
     * '|' unencoded, which HttpServer refuses.
     */
    public static String startDirections() throws IOException {
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket client = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    String target = in.readLine().split(" ")[1];
                    while (!in.readLine().isEmpty()) {
                        // the headers are not needed
                    }
                    // Every request gets a 200 JSON reply, whatever its path or method. Google
                    // serves only the json and xml output paths and refuses others.
                    byte[] body = directions(target).toString().getBytes(StandardCharsets.UTF_8);
                    OutputStream out = client.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(body);
                } catch (IOException | RuntimeException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "directions");
        thread.setDaemon(true);
        thread.start();
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/maps/api/directions/";
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub server at " + url + " (run the app with -Ddomain_url=" + url
                + " -Ddirections_url=" + startDirections() + ")");
    }

    /** A Directions reply whose one route runs straight through origin, waypoints and destination. */
    static JSONObject directions(String target) throws JSONException, IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        List<String> points = new ArrayList<>();
        // Origin, destination and each waypoint must be "lat,lng" numbers here, because they go
        // through Double.parseDouble below. Google also accepts addresses and place IDs; such
        // input makes this code throw, and the client gets no reply.
        points.add(query.get("origin"));
        for (String waypoint : query.containsKey("waypoints") ? query.get("waypoints").split("\\|") : new String[0]) {
            // With the optimize:true prefix, Google reorders the waypoints and reports the new
            // order in waypoint_order. Here the prefix entry is only dropped, and the waypoints
            // keep the order they were sent in.
            if (!waypoint.startsWith("optimize:")) {
                points.add(waypoint);
            }
        }
        points.add(query.get("destination"));
        StringBuilder encoded = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        String last = null;
        for (String point : points) {
            if (point.equals(last)) {
                continue;
            }
            last = point;
            String[] latLng = point.split(",");
            long lat = Math.round(Double.parseDouble(latLng[0]) * 1E5), lng = Math.round(Double.parseDouble(latLng[1]) * 1E5);
            encodeSigned(lat - lastLat, encoded);
            encodeSigned(lng - lastLng, encoded);
            lastLat = lat;
            lastLng = lng;
        }
        JSONObject step = new JSONObject().put("polyline", new JSONObject().put("points", encoded.toString()));
        JSONObject leg = new JSONObject().put("steps", new JSONArray().put(step));
        return new JSONObject().put("status", "OK").put("routes", new JSONArray().put(new JSONObject().put("legs", new JSONArray().put(leg))));
    }

    /** The encoded polyline format: a zig-zag signed delta of 1e-5 degrees in 5-bit chunks. */
    private static void encodeSigned(long value, StringBuilder out) {
        long rest = value < 0 ? ~(value << 1) : value << 1;
        while (rest >= 0x20) {
            out.append((char) ((0x20 | (rest & 0x1f)) + 63));
            rest >>= 5;
        }
        out.append((char) (rest + 63));
    }

    private static JSONObject load() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("data.json: " + e.getMessage(), e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (GATE) {
            while (held) {
                try {
                    GATE.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        try {
            if (exchange.getRequestMethod().equals("GET") && path.startsWith("images/")) {
                List<Object> paths = new ArrayList<>();
                synchronized (data) {
                    // The students' pictures first, so that each has a pattern of its own.
                    for (Object value : values(data, values(data.getJSONArray("students"), new LinkedHashSet<>()))) {
                        if (value instanceof String && ((String) value).startsWith("images/")) {
                            paths.add(value);
                        }
                    }
                }
                if (paths.contains(path)) {
                    send(exchange, 200, "image/png", picture(paths.indexOf(path)));
                } else {
                    send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null || !exchange.getRequestMethod().equals("POST")) {
                send(exchange, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            JSONObject reply;
            synchronized (data) {
                reply = endpoint.answer(request);
            }
            send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, 400, "text/plain", ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The picture of the image path at place among those the data names, its own: 8 x 8 black and
     * white cells, the same on the left as on the right, as a face is, after the place's row of a
     * 32 x 32 Hadamard matrix, or past row 31 that row inverted. Any two of the first 62 pictures
     * differ in half their cells or more, and none is all white or all black.
     */
    private static byte[] picture(int place) throws IOException {
        int row = 1 + place % 31;
        int inverted = place / 31 % 2;
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                int column = y / 8 * 4 + Math.min(x / 8, 7 - x / 8);
                picture.setRGB(x, y, Integer.bitCount(row & column) % 2 == inverted ? 0xffffff : 0x000000);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- data helpers

    /** Adds the plain values that value holds, at any depth, to values, in the order they stand. */
    private static Set<Object> values(Object value, Set<Object> values) throws JSONException {
        if (value instanceof JSONObject) {
            JSONArray keys = ((JSONObject) value).names();
            for (int i = 0; keys != null && i < keys.length(); i++) {
                values(((JSONObject) value).get(keys.getString(i)), values);
            }
        } else if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                values(((JSONArray) value).get(i), values);
            }
        } else {
            values.add(value);
        }
        return values;
    }

    /** Whether value is, or holds, the string wanted. */
    private static boolean names(Object value, String wanted) throws JSONException {
        return values(value, new HashSet<>()).contains(wanted);
    }

    private List<JSONObject> rows(String table, String key, String value) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = data.getJSONArray(table);
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (key == null || value.equals(row.optString(key, null))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JSONObject row(String table, String key, String value) throws JSONException {
        List<JSONObject> rows = rows(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JSONObject failure(String message) throws JSONException {
        return new JSONObject().put("result", false).put("message", message);
    }

    private static JSONObject success(String message) throws JSONException {
        return new JSONObject().put("result", true).put("message", message);
    }

    /** An endpoint that needs the api_key of a user of the customer_id sent with it. */
    interface SignedInEndpoint {
        JSONObject answer(JSONObject user, JSONObject request) throws JSONException;
    }

    private Endpoint signedIn(final SignedInEndpoint endpoint) {
        return new Endpoint() {
            @Override
            public JSONObject answer(JSONObject request) throws JSONException {
                JSONObject user = row("users", "api_key", request.optString("api_key"));
                if (user == null || !user.getString("customer_id").equals(request.optString("customer_id"))) {
                    return failure("Invalid api key, please log in again");
                }
                return endpoint.answer(user, request);
            }
        };
    }

    /** The vehicles the user sees: a fleet manager only those assigned to them. */
    private List<JSONObject> vehiclesOf(JSONObject user) throws JSONException {
        List<JSONObject> vehicles = rows("vehicles", "customer_id", user.getString("customer_id"));
        if (user.getString("user_role").equals("fleet-manager")) {
            List<JSONObject> managed = new ArrayList<>();
            for (JSONObject vehicle : vehicles) {
                if (user.getString("user_id").equals(vehicle.optString("fleet_manager_id"))) {
                    managed.add(vehicle);
                }
            }
            return managed;
        }
        return vehicles;
    }

    /** The vehicle's fields named, and its driver's (empty without one) under the names a list uses. */
    private JSONObject withDriver(JSONObject vehicle, String nameKey, String picKey, String mobileKey, String... keys)
            throws JSONException {
        JSONObject row = new JSONObject();
        for (String key : keys) {
            if (vehicle.has(key)) {
                row.put(key, vehicle.get(key));
            }
        }
        JSONObject driver = row("drivers", "driver_id", vehicle.optString("driver_id"));
        if (driver == null) {
            driver = new JSONObject().put("driver_id", "").put("name", "").put("profile_pic", "").put("mobile", "");
        }
        return row.put("driver_id", driver.getString("driver_id")).put(nameKey, driver.getString("name"))
                .put(picKey, driver.getString("profile_pic")).put(mobileKey, driver.getString("mobile"));
    }

    /** The names of the schools a trip or pickup serves, comma separated. */
    private String schoolNames(JSONObject row) throws JSONException {
        StringBuilder names = new StringBuilder();
        JSONArray ids = row.getJSONArray("school_ids");
        for (int i = 0; i < ids.length(); i++) {
            names.append(i > 0 ? "," : "").append(row("schools", "school_id", ids.getString(i)).getString("school_name"));
        }
        return names.toString();
    }

    /** A reply whose list is made of one row per item. */
    private interface RowMaker {
        JSONObject make(JSONObject item) throws JSONException;
    }

    private static JSONObject list(List<JSONObject> items, RowMaker maker) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject item : items) {
            list.put(maker.make(item));
        }
        return success(items.isEmpty() ? "No records found" : "Success").put("list", list);
    }

    private JSONObject vehicleList(JSONObject user, String status, RowMaker maker) throws JSONException {
        List<JSONObject> vehicles = new ArrayList<>();
        for (JSONObject vehicle : vehiclesOf(user)) {
            if (vehicle.getString("status").equals(status)) {
                vehicles.add(vehicle);
            }
        }
        return list(vehicles, maker);
    }

    /** The rows of a table whose vehicle_id is one of the user's vehicles, keyed by that vehicle. */
    private Map<JSONObject, JSONObject> onVehiclesOf(JSONObject user, String table, String key, String value)
            throws JSONException {
        Map<JSONObject, JSONObject> byRow = new java.util.LinkedHashMap<>();
        List<JSONObject> vehicles = vehiclesOf(user);
        for (JSONObject row : rows(table, key, value)) {
            for (JSONObject vehicle : vehicles) {
                if (vehicle.getString("vehicle_id").equals(row.optString("vehicle_id"))) {
                    byRow.put(row, vehicle);
                }
            }
        }
        return byRow;
    }

    /** The user's vehicles that have a position, each moved on along its route if the data gives one. */
    private List<JSONObject> tracked(JSONObject user, boolean move) throws JSONException {
        List<JSONObject> tracked = new ArrayList<>();
        for (JSONObject vehicle : vehiclesOf(user)) {
            if (vehicle.has("latitude")) {
                if (move) {
                    move(vehicle);
                }
                tracked.add(vehicle);
            }
        }
        return tracked;
    }

    /** A vehicle with a route in the data goes to the route's next point each time it is tracked. */
    private static void move(JSONObject vehicle) throws JSONException {
        JSONArray route = vehicle.optJSONArray("route");
        if (route != null) {
            int next = (vehicle.optInt("route_index", -1) + 1) % route.length();
            vehicle.put("route_index", next).put("latitude", route.getJSONArray(next).getDouble(0))
                    .put("longitude", route.getJSONArray(next).getDouble(1));
        }
    }

    /** A new object with the named fields of row. */
    private static JSONObject copy(JSONObject row, String... keys) throws JSONException {
        JSONObject copy = new JSONObject();
        for (String key : keys) {
            copy.put(key, row.get(key));
        }
        return copy;
    }

    /** A vehicle state as the app shows it: "running" is "Running". */
    private static String capitalized(String status) {
        return Character.toUpperCase(status.charAt(0)) + status.substring(1);
    }

    private JSONObject vehicleOf(JSONObject user, String vehicleId) throws JSONException {
        for (JSONObject vehicle : vehiclesOf(user)) {
            if (vehicle.getString("vehicle_id").equals(vehicleId)) {
                return vehicle;
            }
        }
        return null;
    }

    // ---- endpoints

    private JSONObject login(JSONObject request) throws JSONException {
        JSONObject user = row("users", "user_name", request.optString("username"));
        if (user == null || !user.getString("password").equals(request.optString("password"))) {
            return failure("Invalid user name or password");
        }
        JSONObject customer = row("customers", "customer_id", user.getString("customer_id"));
        JSONObject reply = success("Login successful")
                .put("customer_first_name", customer.getString("customer_first_name"))
                .put("customer_id", customer.getString("customer_id"))
                .put("customer_role", customer.getString("customer_role"))
                .put("user_id", user.getString("user_id"))
                .put("api_key", user.getString("api_key"))
                .put("user", new JSONObject()
                        .put("user_name", user.getString("user_name"))
                        .put("user_last_name", user.getString("user_last_name"))
                        .put("user_profile_pic", user.getString("user_profile_pic"))
                        .put("user_role", user.getString("user_role")))
                .put("logos", customer.getJSONObject("logos"));
        putSettings(customer, reply);
        return reply;
    }

    private static void putSettings(JSONObject customer, JSONObject reply) throws JSONException {
        JSONObject settings = customer.getJSONObject("settings");
        JSONArray names = settings.names();
        for (int i = 0; i < names.length(); i++) {
            reply.put(names.getString(i), settings.getString(names.getString(i)));
        }
    }

    private JSONObject dashboard(JSONObject user, JSONObject request) throws JSONException {
        Map<String, Integer> byStatus = new HashMap<>();
        List<JSONObject> vehicles = vehiclesOf(user);
        for (JSONObject vehicle : vehicles) {
            String status = vehicle.getString("status");
            byStatus.put(status, byStatus.containsKey(status) ? byStatus.get(status) + 1 : 1);
        }
        int scheduled = onVehiclesOf(user, "trips", "status", "scheduled").size();
        int assigned = onVehiclesOf(user, "pickups", "status", "assigned").size();
        int unassigned = 0;
        for (JSONObject pickup : rows("pickups", "customer_id", user.getString("customer_id"))) {
            if (pickup.getString("status").equals("unassigned")) {
                unassigned++;
            }
        }
        JSONObject reply = success("Dashboard")
                .put("track_all_vehicle_count", tracked(user, false).size())
                .put("running_vehicle_count", count(byStatus, "running"))
                .put("available_vehicle_count", count(byStatus, "parked"))
                .put("idle_vehicle_count", count(byStatus, "idle"))
                .put("untracked_vehicle_count", count(byStatus, "untracked"))
                .put("never_tracked_vehicle_count", count(byStatus, "never_tracked"))
                .put("scheduled_trip_count", scheduled)
                .put("pickup_assigned_vehicle_count", assigned)
                .put("unassigned_pickup_count", unassigned);
        putSettings(row("customers", "customer_id", user.getString("customer_id")), reply);
        return reply;
    }

    private JSONObject upcomingTrips(JSONObject user, JSONObject request) throws JSONException {
        final Map<JSONObject, JSONObject> trips = onVehiclesOf(user, "trips", "status", "scheduled");
        return list(new ArrayList<>(trips.keySet()), trip -> {
            JSONObject vehicle = trips.get(trip);
            JSONObject shift = row("shifts", "shift_id", trip.getString("shift_id"));
            return withDriver(vehicle, "name", "driver_profile_pic", "driver_mobile", "vehicle_type", "vehicle_number")
                    .put("vehicle_imei", vehicle.getString("imei"))
                    .put("schools", schoolNames(trip))
                    .put("shift_name", shift.getString("shift_name"))
                    .put("trip_start_time", trip.getString("trip_start_time"))
                    .put("shift_end_time", shift.getString("end_time"))
                    .put("trip_type", trip.getString("trip_type"))
                    .put("trip_name", trip.getString("trip_name"));
        });
    }

    private JSONObject assignedPickups(JSONObject user, JSONObject request) throws JSONException {
        final Map<JSONObject, JSONObject> pickups = onVehiclesOf(user, "pickups", "status", "assigned");
        return list(new ArrayList<>(pickups.keySet()), pickup -> {
            JSONObject row = withDriver(pickups.get(pickup), "name", "profile_pic", "mobile", "vehicle_type", "imei", "vehicle_number")
                    .put("schools", schoolNames(pickup));
            for (String key : new String[]{"trip_start_time", "instant_pickup_pickup_time", "pickup_point", "drop_point",
                    "passenger_name", "passenger_mob", "driver_response"}) {
                row.put(key, pickup.get(key));
            }
            return row;
        });
    }

    private JSONObject trackAll(JSONObject user, JSONObject request) throws JSONException {
        JSONObject reply = list(tracked(user, true), vehicle -> {
            String status = vehicle.getString("status");
            return withDriver(vehicle, "name", "driver_profile_pic", "driver_mobile", "vehicle_number", "imei", "vehicle_type",
                    "latitude", "longitude")
                    .put("cur_date", vehicle.getString("loc_current_date"))
                    .put("cur_time", vehicle.getString("loc_current_time"))
                    .put("logged_date", vehicle.getString("loc_current_date"))
                    .put("status", capitalized(status))
                    .put("metering_status", status.equals("running") ? "1" : "0")
                    .put("latitude_direction", "N").put("longitude_direction", "E")
                    .put("calc_current_address", vehicle.getString("place"));
        });
        JSONObject customer = row("customers", "customer_id", user.getString("customer_id"));
        JSONArray schools = new JSONArray();
        for (JSONObject school : rows("schools", "customer_id", user.getString("customer_id"))) {
            schools.put(new JSONObject().put("destination", school.getString("school_name"))
                    .put("dest_lat", school.getDouble("latitude")).put("dest_long", school.getDouble("longitude")));
        }
        return reply.put("station", customer.getJSONObject("station")).put("schools", schools);
    }

    private JSONObject trackSingle(JSONObject user, JSONObject request) throws JSONException {
        JSONObject vehicle = vehicleOf(user, request.optString("vehicle_id"));
        if (vehicle == null || !vehicle.has("latitude")) {
            return failure("No position for this vehicle");
        }
        JSONObject station = row("customers", "customer_id", user.getString("customer_id")).getJSONObject("station");
        JSONArray schools = new JSONArray(), pickupPoints = new JSONArray();
        for (JSONObject trip : onVehiclesOf(user, "trips", "status", "running").keySet()) {
            if (trip.getString("vehicle_id").equals(vehicle.getString("vehicle_id"))) {
                JSONArray ids = trip.getJSONArray("school_ids");
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject school = row("schools", "school_id", ids.getString(i));
                    schools.put(new JSONObject().put("school_name", school.getString("school_name"))
                            .put("school_latitude", school.getDouble("latitude")).put("school_longitude", school.getDouble("longitude")));
                }
                JSONArray points = trip.optJSONArray("pickup_points");
                for (int i = 0; points != null && i < points.length(); i++) {
                    pickupPoints.put(new JSONObject(points.getJSONObject(i).toString()).put("trip_id", trip.getString("trip_id")));
                }
            }
        }
        JSONObject row = withDriver(vehicle, "name", "profile_pic", "mobile", "loc_current_date", "loc_current_time", "speed",
                "latitude", "longitude", "vehicle_number").put("vehicle_imei", vehicle.getString("imei"));
        return success("Success")
                .put("Trasnport Company", new JSONObject().put("destination", station.getString("destination"))
                        .put("dest_lat", station.getDouble("dest_lat")).put("dest_long", station.getDouble("dest_long")))
                .put("list", new JSONArray().put(row))
                .put("schools", schools)
                .put("predefined_trip", new JSONObject().put("pickup_points", pickupPoints));
    }

    private JSONObject busPosition(JSONObject user, JSONObject request) throws JSONException {
        JSONObject vehicle = vehicleOf(user, request.optString("vehicle_id"));
        if (vehicle == null || !vehicle.has("latitude")) {
            return failure("No position for this vehicle");
        }
        move(vehicle);
        return success("Success").put("time", vehicle.getString("loc_current_time"))
                .put("latitude", vehicle.getDouble("latitude")).put("longitude", vehicle.getDouble("longitude"));
    }

    private static final String[] PROFILE = {"user_id", "user_customer_id", "user_name", "user_email", "user_mobile",
            "user_role", "user_status", "user_last_name", "user_dob", "user_gender", "user_address", "user_city",
            "user_profile_pic", "user_internal_no", "user_joining_date", "user_nationality", "user_email_verification"};

    private JSONObject profile(JSONObject user, JSONObject request) throws JSONException {
        JSONObject profile = new JSONObject();
        for (String key : PROFILE) {
            profile.put(key, key.equals("user_customer_id") ? user.getString("customer_id") : user.getString(key));
        }
        return success("Profile").put("list", profile);
    }

    private JSONObject updateProfile(JSONObject user, JSONObject request) throws JSONException {
        String email = request.optString("user_email");
        if (request.optString("user_name").trim().isEmpty() || (email.isEmpty() && request.optString("user_mobile").isEmpty())) {
            return failure("Name and an e-mail or mobile number are required");
        }
        if (!email.equals(user.getString("user_email"))) {
            user.put("user_email_verification", "no");
        }
        for (String key : new String[]{"user_name", "user_last_name", "user_address", "user_dob", "user_gender", "user_email",
                "user_mobile", "user_city", "user_nationality"}) {
            user.put(key, request.optString(key));
        }
        if (!request.optString("user_profile_pic").isEmpty()) {
            // The photo becomes a new image path of the data, served like the others.
            user.put("user_profile_pic", "images/users/" + user.getString("user_id") + "-" + System.currentTimeMillis() + ".png");
        }
        return success("Profile updated").put("user", new JSONObject()
                .put("user_profile_pic", user.getString("user_profile_pic"))
                .put("user_name", user.getString("user_name"))
                .put("user_last_name", user.getString("user_last_name")));
    }

    private JSONObject sendVerificationCode(JSONObject user, JSONObject request) throws JSONException {
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        user.put("verification_code", code);
        mail(user.getString("user_email"), code);
        return success("A verification code has been sent to " + user.getString("user_email"));
    }

    private JSONObject verifyEmail(JSONObject user, JSONObject request) throws JSONException {
        if (!user.has("verification_code") || !user.getString("verification_code").equals(request.optString("verification_code"))) {
            return failure("Invalid verification code");
        }
        user.remove("verification_code");
        user.put("user_email_verification", "yes");
        return success("E-mail verified");
    }

    private JSONObject changePassword(JSONObject user, JSONObject request) throws JSONException {
        if (!user.getString("password").equals(request.optString("current_password"))) {
            return failure("The current password is incorrect");
        }
        if (request.optString("new_password").length() < 4) {
            return failure("The new password is too short");
        }
        user.put("password", request.getString("new_password"));
        return success("Password changed");
    }

    private JSONObject vehicleDetails(JSONObject user, JSONObject request) throws JSONException {
        JSONObject vehicle = vehicleOf(user, request.optString("vehicle_id"));
        if (vehicle == null) {
            return failure("No such vehicle");
        }
        JSONObject details = new JSONObject(vehicle.getJSONObject("details").toString())
                .put("vehicle_imei", vehicle.getString("imei")).put("vehicle_type_code", vehicle.getString("vehicle_type_code"))
                .put("vehicle_number", vehicle.getString("vehicle_number")).put("vehicle_status", vehicle.getString("status"));
        return success("Vehicle").put("list", new JSONArray().put(details));
    }

    private JSONObject deviceReport(JSONObject user, JSONObject request) throws JSONException {
        for (JSONObject vehicle : tracked(user, false)) {
            if (vehicle.getString("imei").equals(request.optString("imei"))) {
                JSONObject report = new JSONObject(vehicle.getJSONObject("device").toString())
                        .put("imei", vehicle.getString("imei"))
                        .put("logged_date", vehicle.getString("loc_current_date"))
                        .put("logged_time", vehicle.getString("loc_current_time"))
                        .put("metering_status", capitalized(vehicle.getString("status")))
                        .put("current_address", vehicle.getString("place"))
                        .put("latitude", vehicle.getDouble("latitude")).put("longitude", vehicle.getDouble("longitude"));
                return success("Report").put("list", report);
            }
        }
        return failure("No report for this device");
    }

    private JSONObject schoolDetails(JSONObject user, JSONObject request) throws JSONException {
        JSONObject school = row("schools", "school_id", request.optString("school_id"));
        if (school == null || !school.getString("customer_id").equals(user.getString("customer_id"))) {
            return failure("No such school");
        }
        JSONObject details = copy(school, "school_name", "school_transport_coverage_area", "school_region_name", "school_category",
                "school_authority_type", "school_sub_type", "school_contact_name", "school_email", "school_contact_number",
                "school_address", "school_fax_number", "school_status")
                .put("school_latitude", school.getDouble("latitude")).put("school_longitude", school.getDouble("longitude"));
        return success("School").put("list", new JSONArray().put(details))
                .put("students", String.valueOf(rows("students", "school_id", school.getString("school_id")).size()))
                .put("scheduled_trips", String.valueOf(tripsOfSchool(user, school.getString("school_id")).size()));
    }

    /** The user's trips (on their vehicles) that serve the school, with their vehicles. */
    private Map<JSONObject, JSONObject> tripsOfSchool(JSONObject user, String schoolId) throws JSONException {
        Map<JSONObject, JSONObject> serving = new java.util.LinkedHashMap<>();
        for (Map.Entry<JSONObject, JSONObject> trip : onVehiclesOf(user, "trips", null, null).entrySet()) {
            if (names(trip.getKey().getJSONArray("school_ids"), schoolId)) {
                serving.put(trip.getKey(), trip.getValue());
            }
        }
        return serving;
    }

    private JSONObject schoolTrips(JSONObject user, JSONObject request) throws JSONException {
        final Map<JSONObject, JSONObject> trips = tripsOfSchool(user, request.optString("school_id"));
        final String schoolName = row("schools", "school_id", request.optString("school_id")).getString("school_name");
        return list(new ArrayList<>(trips.keySet()), trip -> {
            JSONObject vehicle = trips.get(trip);
            JSONObject shift = row("shifts", "shift_id", trip.getString("shift_id"));
            return withDriver(vehicle, "name", "driver_profile_pic", "driver_mobile", "vehicle_id", "vehicle_number", "vehicle_type")
                    .put("vehicle_imei", vehicle.getString("imei")).put("school_name", schoolName)
                    .put("shift_id", shift.getString("shift_id")).put("shift_name", shift.getString("shift_name"))
                    .put("shift_start_time", shift.getString("start_time")).put("shift_end_time", shift.getString("end_time"))
                    .put("trip_id", trip.getString("trip_id")).put("trip_name", trip.getString("trip_name"))
                    .put("trip_type", trip.getString("trip_type")).put("trip_time", trip.getString("trip_start_time"))
                    .put("trip_start_time", trip.getString("trip_start_time")).put("trip_status", trip.getString("status"));
        });
    }

    private JSONObject updateStudent(JSONObject user, JSONObject request) throws JSONException {
        JSONObject student = row("students", "student_id", request.optString("id"));
        if (student == null || !student.getString("customer_id").equals(user.getString("customer_id"))) {
            return failure("No such student");
        }
        if (request.optString("student_name").trim().isEmpty()) {
            return failure("The student's name is required");
        }
        student.put("student_name", request.getString("student_name")).put("student_mobile", request.optString("mobile"))
                .put("student_email", request.optString("email")).put("student_batch_name", request.optString("batch_name"));
        if (!request.optString("profile_pic").isEmpty()) {
            student.put("student_profilepicture", "images/students/" + student.getString("student_id") + "-" + System.currentTimeMillis() + ".png");
        }
        return success("Student updated");
    }

    private JSONObject tripsWithStudents(JSONObject user, JSONObject request) throws JSONException {
        final Map<JSONObject, JSONObject> trips = onVehiclesOf(user, "trips", null, null);
        return list(new ArrayList<>(trips.keySet()), trip -> withDriver(trips.get(trip), "name", "driver_profile_pic", "driver_mobile",
                "vehicle_type", "vehicle_number")
                .put("vehicle_imei", trips.get(trip).getString("imei"))
                .put("trip_id", trip.getString("trip_id")).put("trip_name", trip.getString("trip_name"))
                .put("trip_type", trip.getString("trip_type")).put("trip_start_time", trip.getString("trip_start_time"))
                .put("shift_name", row("shifts", "shift_id", trip.getString("shift_id")).getString("shift_name"))
                .put("student_count", String.valueOf(trip.getJSONObject("attendance").length()))
                .put("schools", schoolNames(trip)));
    }

    /**
     * The attendance flags of a trip's students: 0 on leave, 1 expected (a seat kept, not yet
     * boarded), 2 boarded at the pickup, 3 boarded from school, 4 absent. Each statistic is the
     * students whose flag is one of its flags.
     */
    private static final Map<String, String> ATTENDANCE = new java.util.LinkedHashMap<>();

    static {
        ATTENDANCE.put("reserved", "01234");
        ATTENDANCE.put("seating", "1");
        ATTENDANCE.put("present", "23");
        ATTENDANCE.put("absent", "4");
        ATTENDANCE.put("leave", "0");
        ATTENDANCE.put("manifest", "01234");
    }

    private JSONObject tripOf(JSONObject user, String tripId) throws JSONException {
        for (JSONObject trip : onVehiclesOf(user, "trips", "trip_id", tripId).keySet()) {
            return trip;
        }
        return null;
    }

    private List<String> studentsIn(JSONObject trip, String state) throws JSONException {
        List<String> ids = new ArrayList<>();
        JSONObject attendance = trip.getJSONObject("attendance");
        JSONArray students = attendance.names();
        for (int i = 0; students != null && i < students.length(); i++) {
            if (ATTENDANCE.get(state).contains(attendance.getString(students.getString(i)))) {
                ids.add(students.getString(i));
            }
        }
        return ids;
    }

    private JSONObject tripStatistics(JSONObject user, JSONObject request) throws JSONException {
        JSONObject trip = tripOf(user, request.optString("trip_id"));
        if (trip == null) {
            return failure("No such trip");
        }
        JSONObject statistics = new JSONObject();
        for (String state : ATTENDANCE.keySet()) {
            statistics.put(state, String.valueOf(studentsIn(trip, state).size()));
        }
        return success("Statistics").put("statistics", statistics);
    }

    private JSONObject studentsOfTrip(JSONObject user, JSONObject request, String state) throws JSONException {
        final JSONObject trip = tripOf(user, request.optString("trip_id"));
        if (trip == null) {
            return failure("No such trip");
        }
        List<JSONObject> students = new ArrayList<>();
        for (String id : studentsIn(trip, state)) {
            students.add(row("students", "student_id", id));
        }
        return list(students, student -> new JSONObject().put("student_id", student.getString("student_id"))
                .put("name", student.getString("student_name")).put("mobile", student.getString("student_mobile"))
                .put("admission_num", student.getString("student_admission_num"))
                .put("student_class", row("classes", "class_id", student.getString("class_id")).getString("class_name"))
                .put("school_name", row("schools", "school_id", student.getString("school_id")).getString("school_name"))
                .put("student_batch_name", student.getString("student_batch_name"))
                .put("profile_picture", student.getString("student_profilepicture"))
                .put("attendance_status_flag", trip.getJSONObject("attendance").getString(student.getString("student_id"))));
    }

    /** Marks students as boarded: at the pickup on a pickup trip, from school on a drop trip. */
    private JSONObject markAttendance(JSONObject user, JSONObject request, JSONArray studentIds) throws JSONException {
        JSONObject trip = tripOf(user, request.optString("trip_id"));
        if (trip == null || studentIds == null || studentIds.length() == 0) {
            return failure("No such trip or student");
        }
        JSONObject attendance = trip.getJSONObject("attendance");
        boolean pickup = trip.getString("trip_type").equals("pickup");
        for (int i = 0; i < studentIds.length(); i++) {
            String flag = attendance.optString(studentIds.getString(i), null);
            if (flag == null || (pickup ? "0234" : "034").contains(flag)) {
                return failure("This student cannot be marked on this trip");
            }
        }
        for (int i = 0; i < studentIds.length(); i++) {
            attendance.put(studentIds.getString(i), pickup ? "2" : "3");
        }
        return success("Attendance marked");
    }

    /** The drivers of the user's vehicles (a transport manager: all of the customer's). */
    private List<JSONObject> driversOf(JSONObject user) throws JSONException {
        if (!user.getString("user_role").equals("fleet-manager")) {
            return rows("drivers", "customer_id", user.getString("customer_id"));
        }
        List<JSONObject> drivers = new ArrayList<>();
        for (JSONObject vehicle : vehiclesOf(user)) {
            JSONObject driver = row("drivers", "driver_id", vehicle.optString("driver_id"));
            if (driver != null) {
                drivers.add(driver);
            }
        }
        return drivers;
    }

    /** The bus assistants of the user's vehicles. */
    private List<JSONObject> helpersOf(JSONObject user) throws JSONException {
        return new ArrayList<>(onVehiclesOf(user, "helpers", null, null).keySet());
    }

    /** Updates one person of people: names, mobile, e-mail (when emailKey is given) and photo. */
    private JSONObject updatePerson(List<JSONObject> people, String idKey, String id, JSONObject request, String nameKey,
                                    String lastNameKey, String emailKey) throws JSONException {
        for (JSONObject person : people) {
            if (person.getString(idKey).equals(id)) {
                if (request.optString(nameKey).trim().isEmpty()) {
                    return failure("The name is required");
                }
                person.put("first_name", request.getString(nameKey)).put("last_name", request.optString(lastNameKey))
                        .put("mobile", request.optString("mobile"));
                if (person.has("name")) {
                    person.put("name", person.getString("first_name") + " " + person.getString("last_name"));
                }
                if (emailKey != null) {
                    person.put("email", request.optString(emailKey));
                }
                if (!request.optString("profile_pic").isEmpty()) {
                    person.put("profile_pic", "images/people/" + id + "-" + System.currentTimeMillis() + ".png");
                }
                return success("Details updated");
            }
        }
        return failure("No such person");
    }

    /** The customer's leaves in a state (null: any) that cover a day (null: any). */
    private List<JSONObject> leaves(JSONObject user, String status, LocalDate day) throws JSONException {
        List<JSONObject> leaves = new ArrayList<>();
        for (JSONObject leave : rows("leaves", status == null ? null : "status", status)) {
            JSONObject student = row("students", "student_id", leave.getString("student_id"));
            if (student.getString("customer_id").equals(user.getString("customer_id"))
                    && (day == null || !day.isBefore(date(leave, "from_offset")) && !day.isAfter(date(leave, "to_offset")))) {
                leaves.add(leave);
            }
        }
        return leaves;
    }

    /** The data gives leave days relative to the day the server runs. */
    private static LocalDate date(JSONObject leave, String offsetKey) throws JSONException {
        return LocalDate.now().plusDays(leave.getInt(offsetKey));
    }

    private JSONObject leaveRow(JSONObject leave) throws JSONException {
        JSONObject student = row("students", "student_id", leave.getString("student_id"));
        LocalDate from = date(leave, "from_offset"), to = date(leave, "to_offset");
        return new JSONObject().put("leave_id", leave.getString("leave_id")).put("leave_reason", leave.getString("reason"))
                .put("leave_student_id", student.getString("student_id")).put("leave_from_date", from.toString())
                .put("leave_to_date", to.toString()).put("leave_no_of_days", String.valueOf(to.toEpochDay() - from.toEpochDay() + 1))
                .put("leave_apply_date", date(leave, "apply_offset").toString()).put("student_name", student.getString("student_name"))
                .put("student_class", row("classes", "class_id", student.getString("class_id")).getString("class_name"))
                .put("student_batch_name", student.getString("student_batch_name"))
                .put("student_admission_num", student.getString("student_admission_num"))
                .put("student_profilepicture", student.getString("student_profilepicture"))
                .put("leave_type", leave.getString("leave_type")).put("leave_mode", leave.getString("leave_mode"))
                .put("leave_status", leave.getString("status"));
    }

    private JSONObject decideLeave(JSONObject user, JSONObject request, String decision) throws JSONException {
        for (JSONObject leave : leaves(user, "pending", null)) {
            if (leave.getString("leave_id").equals(request.optString("leave_id"))) {
                leave.put("status", decision);
                return success("Leave " + decision);
            }
        }
        return failure("No pending leave with this id");
    }

    private JSONObject updateShift(JSONObject user, JSONObject request) throws JSONException {
        JSONObject shift = row("shifts", "shift_id", request.optString("shift_id"));
        if (shift == null || !shift.getString("customer_id").equals(user.getString("customer_id"))) {
            return failure("No such shift");
        }
        LocalTime start = LocalTime.parse(request.getString("start_time")), end = LocalTime.parse(request.getString("end_time"));
        if (end.isBefore(start.plusHours(1))) {
            return failure("A shift ends at least an hour after it starts");
        }
        shift.put("start_time", request.getString("start_time")).put("end_time", request.getString("end_time"));
        return success("Shift updated");
    }

    /** A user or a teacher of the customer, by id: the two sides of a message thread. */
    private JSONObject person(String id) throws JSONException {
        JSONObject user = row("users", "user_id", id);
        if (user != null) {
            return new JSONObject().put("name", user.getString("user_name") + " " + user.getString("user_last_name"))
                    .put("profile_pic", user.getString("user_profile_pic"));
        }
        JSONObject teacher = row("teachers", "teacher_id", id);
        return new JSONObject().put("name", teacher.getString("first_name") + " " + teacher.getString("last_name"))
                .put("profile_pic", teacher.getString("profile_pic"));
    }

    /** The threads the user takes part in. */
    private List<JSONObject> threadsOf(JSONObject user) throws JSONException {
        List<JSONObject> threads = new ArrayList<>();
        for (JSONObject thread : rows("messages", "customer_id", user.getString("customer_id"))) {
            if (thread.getString("from_id").equals(user.getString("user_id")) || thread.getString("to_id").equals(user.getString("user_id"))) {
                threads.add(thread);
            }
        }
        return threads;
    }

    private JSONObject threads(JSONObject user, JSONObject request) throws JSONException {
        return list(threadsOf(user), thread -> {
            JSONObject sender = person(thread.getString("from_id")), receiver = person(thread.getString("to_id"));
            JSONArray posts = thread.getJSONArray("posts");
            return new JSONObject().put("message_id", thread.getString("message_id"))
                    .put("message_from_id", thread.getString("from_id")).put("message_to_id", thread.getString("to_id"))
                    .put("message_subject", thread.getString("subject"))
                    .put("message_date_time", posts.getJSONObject(posts.length() - 1).getString("date_time"))
                    .put("sender_name", sender.getString("name")).put("profile_pic_sender", sender.getString("profile_pic"))
                    .put("receiver_name", receiver.getString("name")).put("profile_pic_reciever", receiver.getString("profile_pic"));
        });
    }

    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    private JSONObject newThread(JSONObject user, JSONObject request) throws JSONException {
        JSONObject teacher = row("teachers", "teacher_id", request.optString("message_to_id"));
        if (teacher == null || request.optString("message_subject").trim().isEmpty() || request.optString("message_content").trim().isEmpty()) {
            return failure("A recipient, a subject and a message are required");
        }
        JSONObject post = new JSONObject().put("from_id", user.getString("user_id")).put("to_id", teacher.getString("teacher_id"))
                .put("content", request.getString("message_content")).put("date_time", now());
        data.getJSONArray("messages").put(new JSONObject().put("message_id", String.valueOf(1400 + data.getJSONArray("messages").length() + 1))
                .put("customer_id", user.getString("customer_id")).put("from_id", user.getString("user_id"))
                .put("to_id", teacher.getString("teacher_id")).put("subject", request.getString("message_subject"))
                .put("posts", new JSONArray().put(post)));
        return success("Message sent");
    }

    private JSONObject threadOf(JSONObject user, String messageId) throws JSONException {
        for (JSONObject thread : threadsOf(user)) {
            if (thread.getString("message_id").equals(messageId)) {
                return thread;
            }
        }
        return null;
    }

    private JSONObject thread(JSONObject user, JSONObject request) throws JSONException {
        final JSONObject thread = threadOf(user, request.optString("message_id"));
        if (thread == null) {
            return failure("No such thread");
        }
        List<JSONObject> posts = new ArrayList<>();
        for (int i = 0; i < thread.getJSONArray("posts").length(); i++) {
            posts.add(thread.getJSONArray("posts").getJSONObject(i));
        }
        String other = thread.getString("from_id").equals(user.getString("user_id")) ? thread.getString("to_id") : thread.getString("from_id");
        return list(posts, post -> new JSONObject().put("message_id", thread.getString("message_id"))
                .put("message_from_id", post.getString("from_id")).put("message_to_id", post.getString("to_id"))
                .put("message_content", post.getString("content")).put("message_date_time", post.getString("date_time")))
                .put("details", person(other).put("message_subject", thread.getString("subject")));
    }

    private JSONObject reply(JSONObject user, JSONObject request) throws JSONException {
        JSONObject thread = threadOf(user, request.optString("message_parent_id"));
        if (thread == null || request.optString("message_content").trim().isEmpty()) {
            return failure("No such thread, or an empty message");
        }
        thread.getJSONArray("posts").put(new JSONObject().put("from_id", user.getString("user_id"))
                .put("to_id", request.optString("message_to_id")).put("content", request.getString("message_content")).put("date_time", now()));
        return success("Message sent");
    }

    /** Gives an unassigned pickup to the driver's vehicle, where it waits in the driver's queue. */
    private JSONObject assignPickup(JSONObject user, JSONObject request) throws JSONException {
        JSONObject pickup = row("pickups", "instant_pickup_id", request.optString("instant_pickup_id"));
        if (pickup == null || !pickup.getString("status").equals("unassigned")) {
            return failure("This pickup is not waiting for a driver");
        }
        for (JSONObject vehicle : vehiclesOf(user)) {
            if (vehicle.optString("driver_id").equals(request.optString("driver_id"))) {
                pickup.put("status", "assigned").put("vehicle_id", vehicle.getString("vehicle_id")).put("driver_response", 2)
                        .put("trip_start_time", pickup.getString("pickup_time") + ":00")
                        .put("instant_pickup_pickup_time", pickup.getString("pickup_time"));
                return success("Pickup assigned");
            }
        }
        return failure("This driver has no vehicle to take the pickup");
    }

    /** The fields of the data that hold a card id, by table. */
    private static final String[][] CARDS = {{"students", "student_mifare_card_id"}, {"drivers", "mifare_card_id"},
            {"helpers", "mifare_card_id"}, {"trips", "trip_card_id"}, {"trips", "trip_green_card"}};

    /** Gives the card to the holder (a student, driver, bus assistant or trip) unless another holds it. */
    private JSONObject giveCard(JSONObject holder, String cardKey, String card) throws JSONException {
        if (holder == null || card.isEmpty()) {
            return failure("No such card holder, or no card");
        }
        for (String[] field : CARDS) {
            for (JSONObject other : rows(field[0], field[1], card)) {
                if (other != holder || !field[1].equals(cardKey)) {
                    return failure("This card is already given to someone else");
                }
            }
        }
        holder.put(cardKey, card);
        // The card's print record: its id is now on the card.
        JSONObject print = holder.getJSONObject(printKey(cardKey));
        java.time.LocalDateTime now = java.time.LocalDateTime.now().withNano(0);
        String date = now.toLocalDate().toString(), time = now.toLocalTime().format(java.time.format.DateTimeFormatter.ofPattern("H:mm:ss"));
        print.put("status", "Card ID Updated").put("updated_date", date).put("datetime", date + " " + time);
        print.getJSONArray("log").put(new JSONObject().put("status", "Card ID Updated").put("date", date).put("time", time));
        return success("The card is updated");
    }

    /** Where a card's print record is kept: per trip for each of its two cards, else per holder. */
    private static String printKey(String cardKey) {
        return cardKey.equals("trip_card_id") ? "tripcard_print" : cardKey.equals("trip_green_card") ? "greencard_print" : "print";
    }

    /** The customer's students, drivers or bus assistants: all of them, or those with a card issued. */
    private List<JSONObject> cardHolders(JSONObject user, String table, boolean issuedOnly) throws JSONException {
        List<JSONObject> holders = new ArrayList<>();
        String cardKey = table.equals("students") ? "student_mifare_card_id" : "mifare_card_id";
        for (JSONObject holder : rows(table, "customer_id", user.getString("customer_id"))) {
            if (!issuedOnly || !holder.getString(cardKey).isEmpty()) {
                holders.add(holder);
            }
        }
        return holders;
    }

    private List<JSONObject> cardTrips(JSONObject user, String cardKey, boolean issuedOnly) throws JSONException {
        List<JSONObject> trips = new ArrayList<>();
        for (JSONObject trip : onVehiclesOf(user, "trips", null, null).keySet()) {
            if (!issuedOnly || !trip.getString(cardKey).isEmpty()) {
                trips.add(trip);
            }
        }
        return trips;
    }

    /** Puts a card's print record (its state, dates, request and log) on a reply. */
    private static JSONObject withPrint(JSONObject row, JSONObject print) throws JSONException {
        JSONArray log = new JSONArray();
        for (int i = 0; i < print.getJSONArray("log").length(); i++) {
            JSONObject entry = print.getJSONArray("log").getJSONObject(i);
            log.put(new JSONObject().put("card_print_log_status", entry.getString("status"))
                    .put("card_print_log_date", entry.getString("date")).put("card_print_log_time", entry.getString("time")));
        }
        return row.put("card_print_status", print.getString("status")).put("card_print_updated_date", print.getString("updated_date"))
                .put("card_print_datetime", print.getString("datetime")).put("card_print_requested_id", print.getString("requested_id"))
                .put("card_print_status_details", log);
    }

    private JSONObject tagVendorDashboard(JSONObject user, JSONObject request) throws JSONException {
        JSONObject settings = row("customers", "customer_id", user.getString("customer_id")).getJSONObject("settings");
        return success("Dashboard")
                .put("student_count", String.valueOf(cardHolders(user, "students", true).size()))
                .put("driver_count", String.valueOf(cardHolders(user, "drivers", true).size()))
                .put("helper_count", String.valueOf(cardHolders(user, "helpers", true).size()))
                .put("tripcard_count", String.valueOf(cardTrips(user, "trip_card_id", true).size()))
                .put("greencard_count", String.valueOf(cardTrips(user, "trip_green_card", true).size()))
                .put("settings_driver_attendance", settings.getString("settings_driver_attendance"))
                .put("settings_trip_card", settings.getString("settings_trip_card"))
                .put("settings_green_card", settings.getString("settings_green_card"));
    }

    private JSONObject studentCardRow(JSONObject student) throws JSONException {
        JSONObject print = student.getJSONObject("print");
        return copy(student, "student_id", "student_name", "student_admission_num", "student_profilepicture")
                .put("school_name", row("schools", "school_id", student.getString("school_id")).getString("school_name"))
                .put("card_print_status", print.getString("status")).put("card_print_updated_date", print.getString("updated_date"));
    }

    private JSONObject driverCardRow(JSONObject driver) throws JSONException {
        JSONObject print = driver.getJSONObject("print");
        return new JSONObject().put("id", driver.getString("driver_id")).put("driver_name", driver.getString("first_name"))
                .put("driver_last_name", driver.getString("last_name")).put("driver_email", driver.getString("email"))
                .put("driver_mobile", driver.getString("mobile")).put("driver_nationality", driver.getString("nationality"))
                .put("driver_profile_pic", driver.getString("profile_pic"))
                .put("card_print_status", print.getString("status")).put("card_print_updated_date", print.getString("updated_date"));
    }

    private JSONObject helperCardRow(JSONObject helper) throws JSONException {
        JSONObject print = helper.getJSONObject("print");
        return new JSONObject().put("helper_id", helper.getString("helper_id")).put("helper_name", helper.getString("first_name"))
                .put("helper_last_name", helper.getString("last_name")).put("helper_mobile", helper.getString("mobile"))
                .put("helper_profile_pic", helper.getString("profile_pic")).put("helper_email", helper.getString("email"))
                .put("helper_nationality", helper.getString("nationality"))
                .put("card_print_status", print.getString("status")).put("card_print_updated_date", print.getString("updated_date"));
    }

    private JSONObject tripCardRow(JSONObject trip, String cardKey) throws JSONException {
        JSONObject print = trip.getJSONObject(printKey(cardKey));
        JSONObject driver = withDriver(row("vehicles", "vehicle_id", trip.getString("vehicle_id")), "driver_name", "driver_profile_pic", "driver_mobile");
        return copy(trip, "trip_id", "trip_name", "trip_type").put("driver_name", driver.getString("driver_name"))
                .put("driver_profile_pic", driver.getString("driver_profile_pic"))
                .put("card_print_status", print.getString("status")).put("card_print_updated_date", print.getString("updated_date"));
    }

    /** A driver's or bus assistant's details as one object, with its card's print record. */
    private JSONObject personCardView(JSONObject person, String idKey) throws JSONException {
        JSONObject reply = personDetails(person, idKey);
        if (!reply.getBoolean("result")) {
            return reply;
        }
        JSONObject details = withPrint(reply.getJSONArray("list").getJSONObject(0), person.getJSONObject("print"));
        return reply.put("list", details).put("card_print_status_details", details.remove("card_print_status_details"));
    }

    private JSONObject studentDetails(JSONObject user, JSONObject request) throws JSONException {
        JSONObject student = row("students", "student_id", request.optString("student_id"));
        if (student == null || !student.getString("customer_id").equals(user.getString("customer_id"))) {
            return failure("No such student");
        }
        JSONObject reply = success("Student").put("school_name", row("schools", "school_id", student.getString("school_id")).getString("school_name"))
                .put("student_class", row("classes", "class_id", student.getString("class_id")).getString("class_name"));
        for (String key : new String[]{"student_id", "student_name", "student_admission_num", "student_mifare_card_id",
                "student_profilepicture", "student_address", "student_landmark", "student_blood_group", "student_gender", "student_shift",
                "student_division", "student_mobile", "student_email", "student_disability", "parent_name", "parent_email", "parent_mobile"}) {
            reply.putOpt(key, student.opt(key));
        }
        // The pickup and drop points of the trips the student rides.
        for (JSONObject trip : rows("trips", null, null)) {
            if (trip.getJSONObject("attendance").has(student.getString("student_id"))) {
                JSONObject vehicle = row("vehicles", "vehicle_id", trip.getString("vehicle_id"));
                reply.put(trip.getString("trip_type").equals("pickup") ? "pickup" : "drop", new JSONObject()
                        .put("pickup_point", trip.getString("trip_type").equals("pickup") ? trip.getString("start_point") : trip.getString("end_point"))
                        .put("vehicle_number", vehicle.getString("vehicle_number")));
            }
        }
        return reply;
    }

    /** A driver's or bus assistant's details and the vehicles they are on. */
    private JSONObject personDetails(JSONObject person, String idKey) throws JSONException {
        if (person == null) {
            return failure("No such person");
        }
        StringBuilder vehicles = new StringBuilder();
        for (JSONObject vehicle : rows("vehicles", null, null)) {
            // A driver drives the vehicle; a bus assistant rides the vehicle the data gives.
            if (idKey.equals("driver_id") ? person.getString("driver_id").equals(vehicle.optString("driver_id"))
                    : vehicle.getString("vehicle_id").equals(person.optString("vehicle_id"))) {
                vehicles.append(vehicles.length() > 0 ? ", " : "").append(vehicle.getString("vehicle_number"));
            }
        }
        JSONObject details = new JSONObject().put("user_id", person.getString(idKey))
                .put("user_name", person.getString("first_name")).put("user_last_name", person.getString("last_name"))
                .put("user_mobile", person.getString("mobile")).put("user_email", person.getString("email"))
                .put("mifare_card_id", person.getString("mifare_card_id")).put("user_profile_pic", person.getString("profile_pic"))
                .put("user_address", person.getString("address")).put("user_city", person.getString("city"))
                .put("user_nationality", person.optString("nationality")).put("user_joining_date", person.getString("joining_date"))
                .put("user_dob", person.getString("dob")).put("user_gender", person.getString("gender"))
                .put("user_status", person.getString("status")).put("user_center", person.getString("center"));
        if (idKey.equals("driver_id")) {
            details.put("driver_experience", person.getString("experience"))
                    .put("driver_total_distance_traveled", String.valueOf(distanceOf(person)))
                    .put("driver_licence_number", person.getString("licence_number"))
                    .put("driver_licence_issue_date", person.getString("licence_issue"))
                    .put("driver_licence_expire_date", person.getString("licence_expire"))
                    .put("driver_licence_type", person.getString("licence_type")).put("driver_licence_area", person.getString("licence_area"));
        }
        return success("Details").put("list", new JSONArray().put(details)).put("vehicle_assignments", vehicles.toString());
    }

    /** The distance the driver's vehicles have travelled today. */
    private double distanceOf(JSONObject driver) throws JSONException {
        double distance = 0;
        for (JSONObject vehicle : rows("vehicles", "driver_id", driver.getString("driver_id"))) {
            distance += vehicle.optDouble("total_distance_traveled", 0);
        }
        return distance;
    }

    private JSONObject tripDetails(JSONObject user, JSONObject request) throws JSONException {
        JSONObject trip = tripOf(user, request.optString("trip_id"));
        if (trip == null) {
            return failure("No such trip");
        }
        JSONObject vehicle = row("vehicles", "vehicle_id", trip.getString("vehicle_id"));
        JSONObject driver = withDriver(vehicle, "driver_name", "driver_profile_pic", "driver_mobile");
        JSONObject details = copy(trip, "trip_id", "trip_name", "trip_type", "trip_start_time", "trip_card_id", "trip_green_card")
                .put("shift_name", row("shifts", "shift_id", trip.getString("shift_id")).getString("shift_name"))
                .put("trip_status", trip.getString("status")).put("trip_time", trip.getString("duration"))
                .put("trip_end_time", trip.getString("end_time")).put("trip_start_point", trip.getString("start_point"))
                .put("trip_end_point", trip.getString("end_point")).put("trip_route_area", trip.getString("route_area"))
                .put("trip_number_of_stop_point", trip.getString("stops")).put("trip_repeat", trip.getString("repeat"))
                .put("trip_date", trip.getString("date")).put("trip_end_date", trip.getString("end_date"))
                .put("vehicle_number", vehicle.getString("vehicle_number"))
                .put("driver_name", driver.getString("driver_name")).put("driver_profile_pic", driver.getString("driver_profile_pic"));
        return success("Trip").put("list", new JSONArray().put(details));
    }

    private static int count(Map<String, Integer> counts, String key) {
        return counts.containsKey(key) ? counts.get(key) : 0;
    }
}
