/*
 * The school-server stand-in's API for transport, timetable, calendar and contacts (jobs T1-T7).
 * A vehicle's place is the index "pos" into its route's points; the route's stops pass at
 * "start" plus MINUTES_A_POINT a point, and LiveTracking moves pos on as the bus's GPS device would.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static schoolserver.SchoolServer.error;
import static schoolserver.SchoolServer.noData;
import static schoolserver.SchoolServer.str;
import static schoolserver.SchoolServer.success;

final class TransportApi {

    static final int MINUTES_A_POINT = 3;

    private TransportApi() {
    }

    static void register(SchoolServer server) {
        server.on("getTransportStudentList", TransportApi::transportStudents);
        server.on("getLiveData_v1", TransportApi::liveData);
        server.on("getLiveDataAll", TransportApi::liveDataAll);
        server.on("getLiveVehicleList", TransportApi::vehicleList);
        server.on("getTripData_v1", TransportApi::tripData);
        server.on("getStudentTTById", TransportApi::timetable);
        server.on("getTTHolidayList", TransportApi::holidayList);
        server.on("getCalendarData", TransportApi::calendar);
        server.on("getContactData", TransportApi::contacts);
    }

    // ---- transport ---------------------------------------------------------------------------

    private static JsonObject transportStudents(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parent(request);
        if (parent == null) {
            return notOpen();
        }
        JsonArray list = new JsonArray();
        for (JsonObject student : StartApi.students(server, parent, request.get("sch_id"))) {
            if (routeOf(server, str(student, "stu_id")) != null) {
                JsonObject row = new JsonObject();
                row.addProperty("stud_id", str(student, "stu_id"));
                row.addProperty("stud_name", str(student, "stu_name"));
                row.addProperty("stud_img", server.fileUrl(str(student, "stu_img")));
                list.add(row);
            }
        }
        JsonObject resData = new JsonObject();
        resData.add("stu_list", list);
        return success(resData);
    }

    private static JsonObject liveData(SchoolServer server, SchoolServer.Request request) {
        JsonObject student = StartApi.ownStudent(server, request, request.get("stu_id"));
        JsonObject route = student == null ? null : routeOf(server, str(student, "stu_id"));
        if (route == null) {
            return error("301", "No vehicle carries this student.");
        }
        JsonObject vehicle = server.find("vehicles", "route_id", str(route, "route_id"));
        JsonObject stop = stopOf(route, str(student, "stu_id"));
        int pos = pos(vehicle);
        boolean moving = "Y".equals(str(vehicle, "route_sta"));
        JsonObject stopLocation = new JsonObject();
        stopLocation.addProperty("stop_name", str(stop, "sname"));
        stopLocation.addProperty("stop_id", str(stop, "stop_id"));
        stopLocation.addProperty("stop_timing", moving && point(stop) >= pos ? time(vehicle, point(stop)) : "");
        stopLocation.add("lat", point(route, point(stop)).get("lat"));
        stopLocation.add("lng", point(route, point(stop)).get("lang"));
        JsonObject school = school(server, request.get("sch_id"));
        JsonObject schoolLocation = new JsonObject();
        schoolLocation.add("sch_lat", school.get("lat"));
        schoolLocation.add("sch_lang", school.get("lng"));
        schoolLocation.addProperty("school_name", str(school, "sch_name"));
        JsonObject stuList = vehicleRow(server, vehicle);
        stuList.addProperty("stud_id", str(student, "stu_id"));
        stuList.addProperty("stud_name", str(student, "stu_name"));
        stuList.addProperty("stud_img", server.fileUrl(str(student, "stu_img")));
        for (String key : new String[]{"dr_name", "live_cam_sta", "live_cam_thumb", "live_cam_url"}) {
            stuList.add(key, server.withUrls(vehicle.get(key)));
        }
        stuList.addProperty("trip_sta", moving ? "S" : "E");
        stuList.addProperty("broadcast_key", str(vehicle, "node_key"));
        JsonArray points = route.getAsJsonArray("points");
        JsonArray livePath = new JsonArray();
        for (int i = 0; moving && i <= pos; i++) {
            livePath.add(points.get(i));
        }
        JsonObject resData = new JsonObject();
        resData.add("stop_location", stopLocation);
        resData.add("school_location", schoolLocation);
        resData.add("info_win", info(moving ? "S" : "D", moving ? "" : "The bus is not on its route now."));
        resData.add("stu_list", stuList);
        resData.add("trip_path", points);
        resData.add("live_path", livePath);
        return success(resData);
    }

    private static JsonObject liveDataAll(SchoolServer server, SchoolServer.Request request) {
        if (server.parent(request) == null) {
            return notOpen();
        }
        JsonArray list = new JsonArray();
        for (JsonObject vehicle : server.filter("vehicles", "sch_id", request.get("sch_id"))) {
            list.add(vehicleRow(server, vehicle));
        }
        JsonObject school = school(server, request.get("sch_id"));
        JsonObject resData = new JsonObject();
        resData.add("vech_list", list);
        resData.add("sch_location", school);
        resData.add("info_win", list.size() > 0 ? info("S", "") : info("E", "No vehicle runs for this school."));
        return success(resData);
    }

    private static JsonObject vehicleList(SchoolServer server, SchoolServer.Request request) {
        if (server.parent(request) == null) {
            return notOpen();
        }
        JsonArray list = new JsonArray();
        for (JsonObject vehicle : server.filter("vehicles", "sch_id", request.get("sch_id"))) {
            JsonObject row = new JsonObject();
            row.addProperty("rv_name", str(server.find("routes", "route_id", str(vehicle, "route_id")), "rv_name") + " (" + str(vehicle, "vno") + ")");
            row.addProperty("refid", str(vehicle, "vehicle_id"));
            list.add(row);
        }
        if (list.size() == 0) {
            return noData();
        }
        JsonObject resData = new JsonObject();
        resData.add("veh_list", list);
        return success(resData);
    }

    private static JsonObject tripData(SchoolServer server, SchoolServer.Request request) {
        JsonObject student = StartApi.ownStudent(server, request, request.get("stu_id"));
        JsonObject route = student == null ? null : routeOf(server, str(student, "stu_id"));
        if (route == null) {
            return error("301", "No vehicle carries this student.");
        }
        JsonObject details = new JsonObject();
        details.add("pickup", trip(server, route, str(student, "stu_id"), request.get("dat"), "P"));
        details.add("drop", trip(server, route, str(student, "stu_id"), request.get("dat"), "D"));
        JsonObject resData = new JsonObject();
        resData.add("trip_details", details);
        return success(resData);
    }

    /** One trip of the day as run: the route's points (reversed for a drop) and its stops' times. */
    private static JsonObject trip(SchoolServer server, JsonObject route, String stuId, String dat, String typ) {
        JsonObject run = null;
        for (JsonObject t : server.filter("trips", "route_id", str(route, "route_id"))) {
            if (typ.equals(str(t, "typ")) && str(t, "dat").equals(dat)) {
                run = t;
            }
        }
        JsonObject school = school(server, str(route, "sch_id"));
        JsonObject schoolData = new JsonObject();
        schoolData.add("lat", school.get("lat"));
        schoolData.add("lang", school.get("lng"));
        schoolData.add("sch_name", school.get("sch_name"));
        JsonObject trip = new JsonObject();
        trip.add("school_data", schoolData);
        JsonArray stops = new JsonArray();
        JsonArray arr = new JsonArray();
        if (run == null) {
            trip.add("stop_list", stops);
            trip.add("trip_data", new JsonArray());
            trip.add("info_win", info("E", ("P".equals(typ) ? "No pickup" : "No drop") + " trip ran on this day."));
            return trip;
        }
        JsonArray points = route.getAsJsonArray("points");
        int last = points.size() - 1;
        for (int i = 0; i <= last; i++) {
            arr.add(points.get("P".equals(typ) ? i : last - i));
        }
        String own = str(stopOf(route, stuId), "stop_id");
        for (JsonElement e : route.getAsJsonArray("stops")) {
            JsonObject stop = e.getAsJsonObject();
            JsonObject row = point(route, point(stop)).deepCopy();
            row.add("sname", stop.get("sname"));
            row.addProperty("track_time", time(str(run, "start"), "P".equals(typ) ? point(stop) : last - point(stop)));
            row.addProperty("route_flag", own.equals(str(stop, "stop_id")) ? "Y" : "N");
            stops.add(row);
        }
        JsonObject line = new JsonObject();
        line.add("arr", arr);
        JsonArray tripData = new JsonArray();
        tripData.add(line);
        trip.add("stop_list", stops);
        trip.add("trip_data", tripData);
        trip.add("info_win", info("S", ""));
        trip.add("trip_start", arr.get(0));
        trip.add("trip_end", arr.get(last));
        return trip;
    }

    /** The place a vehicle's GPS reports now, as the live socket relays it. */
    static JsonObject position(SchoolServer server, JsonObject vehicle) {
        JsonObject route = server.find("routes", "route_id", str(vehicle, "route_id"));
        JsonObject at = vehicleRow(server, vehicle);
        at.addProperty("last_datetime", str(at, "upd_tim"));
        at.addProperty("stats", str(vehicle, "route_sta"));
        JsonArray stopDetails = new JsonArray();
        for (JsonElement e : route.getAsJsonArray("stops")) {
            JsonObject stop = new JsonObject();
            stop.add("stop_id", e.getAsJsonObject().get("stop_id"));
            stop.addProperty("track_time", time(vehicle, point(e.getAsJsonObject())));
            stopDetails.add(stop);
        }
        at.add("stop_details", stopDetails);
        JsonObject message = new JsonObject();
        message.add(str(vehicle, "vehicle_id"), at);
        return message;
    }

    /** Moves a vehicle to its route's next point (it stays at the school at the end). */
    static void advance(SchoolServer server, JsonObject vehicle) {
        int last = server.find("routes", "route_id", str(vehicle, "route_id")).getAsJsonArray("points").size() - 1;
        vehicle.addProperty("pos", Math.min(pos(vehicle) + 1, last));
    }

    private static JsonObject vehicleRow(SchoolServer server, JsonObject vehicle) {
        JsonObject route = server.find("routes", "route_id", str(vehicle, "route_id"));
        JsonObject row = new JsonObject();
        for (String key : new String[]{"vehicle_id", "vno", "device_no", "route_sta", "node_key"}) {
            row.add(key, vehicle.get(key));
        }
        row.add("rv_name", route.get("rv_name"));
        JsonObject at = point(route, pos(vehicle));
        row.add("lat", at.get("lat"));
        row.add("lng", at.get("lang"));
        row.add("loc", route.getAsJsonArray("places").get(pos(vehicle)));
        row.add("loc_addr", route.getAsJsonArray("places").get(pos(vehicle)));
        row.addProperty("upd_tim", time(vehicle, pos(vehicle)));
        row.addProperty("last_datetime", time(vehicle, pos(vehicle)));
        return row;
    }

    // ---- timetable, calendar, contacts -------------------------------------------------------

    /** A day's periods for the student's class; a holiday has none, an assigned day follows day_nam. */
    private static JsonObject timetable(SchoolServer server, SchoolServer.Request request) {
        JsonObject student = StartApi.ownStudent(server, request, request.get("stu_id"));
        Date day = parse("dd/MM/yyyy", request.get("dat"));
        if (student == null || day == null) {
            return error("302", "No timetable for this student and day.");
        }
        String weekDay = new SimpleDateFormat("EEEE", Locale.US).format(day);
        for (JsonObject holiday : server.filter("holidays", "sch_id", request.get("sch_id"))) {
            if (request.get("dat").equals(str(holiday, "day_dte"))) {
                weekDay = str(holiday, "day_nam");
            }
        }
        JsonArray periods = new JsonArray();
        for (JsonObject period : server.filter("timetable", "sch_id", request.get("sch_id"))) {
            if (weekDay.equals(str(period, "day")) && str(period, "class").equals(str(student, "class"))
                    && str(period, "section").equals(str(student, "section"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"per_typ", "per_nm", "sub_nm", "teach_nm"}) {
                    row.add(key, period.get(key));
                }
                periods.add(row);
            }
        }
        return success(periods);
    }

    private static JsonObject holidayList(SchoolServer server, SchoolServer.Request request) {
        if (server.parent(request) == null) {
            return notOpen();
        }
        List<JsonObject> days = server.filter("holidays", "sch_id", request.get("sch_id"));
        days.sort((a, b) -> parse("dd/MM/yyyy", str(a, "day_dte")).compareTo(parse("dd/MM/yyyy", str(b, "day_dte"))));
        JsonArray list = new JsonArray();
        for (JsonObject day : days) {
            JsonObject row = day.deepCopy();
            row.remove("sch_id");
            list.add(row);
        }
        return list.size() == 0 ? noData() : success(list);
    }

    /** Every event of the school by date, and the next ones from today on. */
    private static JsonObject calendar(SchoolServer server, SchoolServer.Request request) {
        if (server.parent(request) == null) {
            return notOpen();
        }
        List<JsonObject> events = server.filter("events", "sch_id", request.get("sch_id"));
        events.sort((a, b) -> str(a, "cal_dat").compareTo(str(b, "cal_dat")));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JsonArray all = new JsonArray();
        JsonArray next = new JsonArray();
        for (JsonObject event : events) {
            JsonObject row = event.deepCopy();
            row.remove("sch_id");
            all.add(row);
            if (str(event, "cal_dat").compareTo(today) >= 0 && next.size() < 3) {
                next.add(row);
            }
        }
        JsonObject resData = new JsonObject();
        resData.add("cal_data", all);
        resData.add("cal_next", next);
        return success(resData);
    }

    private static JsonObject contacts(SchoolServer server, SchoolServer.Request request) {
        if (server.parent(request) == null) {
            return notOpen();
        }
        JsonArray list = new JsonArray();
        for (JsonObject contact : server.filter("contacts", "sch_id", request.get("sch_id"))) {
            JsonObject row = contact.deepCopy();
            row.remove("sch_id");
            list.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.add("cont_data", list);
        return success(resData);
    }

    // ---- data helpers ------------------------------------------------------------------------

    private static JsonObject notOpen() {
        return error("105", "This school is not open to this installation.");
    }

    private static JsonObject routeOf(SchoolServer server, String stuId) {
        for (JsonElement route : server.list("routes")) {
            if (stopOf(route.getAsJsonObject(), stuId) != null) {
                return route.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject stopOf(JsonObject route, String stuId) {
        for (JsonElement rider : route.getAsJsonArray("riders")) {
            if (stuId.equals(str(rider.getAsJsonObject(), "stu_id"))) {
                for (JsonElement stop : route.getAsJsonArray("stops")) {
                    if (str(stop.getAsJsonObject(), "stop_id").equals(str(rider.getAsJsonObject(), "stop_id"))) {
                        return stop.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** The school's name and place. */
    private static JsonObject school(SchoolServer server, String schId) {
        JsonObject place = server.find("school_locations", "sch_id", schId).deepCopy();
        place.remove("sch_id");
        place.add("sch_name", server.find("schools", "sch_id", schId).get("sch_name"));
        return place;
    }

    private static JsonObject info(String stat, String msg) {
        JsonObject info = new JsonObject();
        info.addProperty("stat", stat);
        info.addProperty("msg", msg);
        return info;
    }

    private static JsonObject point(JsonObject route, int index) {
        return route.getAsJsonArray("points").get(index).getAsJsonObject();
    }

    private static int point(JsonObject stop) {
        return stop.get("point").getAsInt();
    }

    private static int pos(JsonObject vehicle) {
        return vehicle.get("pos").getAsInt();
    }

    /** When a vehicle on its run today is (or will be) at a point of its route. */
    private static String time(JsonObject vehicle, int point) {
        return time(str(vehicle, "start"), point);
    }

    private static String time(String start, int point) {
        int minutes = Integer.parseInt(start.substring(0, 2)) * 60 + Integer.parseInt(start.substring(3)) + point * MINUTES_A_POINT;
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private static Date parse(String format, String text) {
        try {
            return text == null ? null : new SimpleDateFormat(format, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
