/*
 * The school-server stand-in's start and onboarding API: registration with the activation SMS
 * (logged, as the SMS stand-in), activation, resend, the parent's school list and a school's
 * home status with its menu and the counts computed from the data; also the lookups of the
 * parent's students that the other API classes share.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Random;

import static schoolserver.SchoolServer.contains;
import static schoolserver.SchoolServer.error;
import static schoolserver.SchoolServer.str;
import static schoolserver.SchoolServer.success;

final class StartApi {

    private static final Random RANDOM = new Random();

    private StartApi() {
    }

    static void register(SchoolServer server) {
        server.on("appRegistration", StartApi::registration);
        server.on("resendActivation", StartApi::resend);
        server.on("appActivation_v1", StartApi::activation);
        server.on("getSchoolList", StartApi::schoolList);
        server.on("getHomeStatus_v11", StartApi::homeStatus);
    }

    private static JsonObject registration(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.find("parents", "rmn_no", request.get("rmn_no"));
        if (parent == null) {
            return error("101", "This mobile number is not registered with the school.");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        parent.addProperty("pending_code", code);
        server.sendSms(str(parent, "rmn_no"), "Your activation code is " + code);
        return success(new JsonObject());
    }

    private static JsonObject resend(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.find("parents", "rmn_no", request.get("rmn_no"));
        if (parent == null || str(parent, "pending_code") == null) {
            return error("102", "No activation is pending for this mobile number.");
        }
        server.sendSms(str(parent, "rmn_no"), "Your activation code is " + str(parent, "pending_code"));
        return success(new JsonObject());
    }

    private static JsonObject activation(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.find("parents", "rmn_no", request.get("rmn_no"));
        String code = request.get("act_code");
        if (parent == null || code == null || !code.equals(str(parent, "pending_code"))) {
            return error("103", "The activation code is not valid.");
        }
        parent.remove("pending_code");
        String key = "INS" + Long.toString(Math.abs(RANDOM.nextLong()), 36).toUpperCase();
        parent.getAsJsonArray("inst_keys").add(key);
        JsonObject school = firstSchool(server, parent);
        JsonObject resData = new JsonObject();
        resData.addProperty("ins_key", key);
        resData.addProperty("track_ref", str(parent, "track_ref"));
        resData.addProperty("sch_list_show", schoolListShown(parent));
        resData.addProperty("sch_id", str(school, "sch_id"));
        resData.addProperty("sch_name", str(school, "sch_name"));
        return success(resData);
    }

    private static JsonObject schoolList(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parentByInstKey(request.get("inst_key"));
        if (parent == null) {
            return error("104", "This installation is not activated.");
        }
        JsonArray schools = new JsonArray();
        for (JsonElement id : parent.getAsJsonArray("schools")) {
            JsonObject school = server.find("schools", "sch_id", id.getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("sch_id", str(school, "sch_id"));
            row.addProperty("sch_name", str(school, "sch_name"));
            row.addProperty("sch_locat", str(school, "sch_locat"));
            schools.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("track_ref", str(parent, "track_ref"));
        resData.addProperty("sch_list_show", schoolListShown(parent));
        resData.add("sch_list_data", schools);
        return success(resData);
    }

    private static JsonObject homeStatus(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parent(request);
        String schoolId = request.get("sch_id");
        if (parent == null) {
            return error("105", "This school is not open to this installation.");
        }
        JsonObject school = server.find("schools", "sch_id", schoolId);
        JsonObject resData = new JsonObject();
        for (String key : new String[]{"sch_name", "start_month", "openScreen", "readreceipts_url",
                "fee_defaulter_msg", "allow_download_nb_cg_videos"}) {
            resData.addProperty(key, str(school, key));
        }
        resData.addProperty("sch_logo", server.fileUrl(str(school, "sch_logo")));
        resData.addProperty("socket_url", server.socketUrl());
        resData.add("appUpdate", school.get("appUpdate"));
        resData.add("fb_config", school.get("fb_config"));
        JsonArray students = new JsonArray();
        for (JsonObject student : students(server, parent, schoolId)) {
            JsonObject row = new JsonObject();
            row.addProperty("key", str(student, "stu_id"));
            row.addProperty("value", str(student, "stu_name"));
            students.add(row);
        }
        resData.add("stu_config", students);
        JsonArray menu = new JsonArray();
        for (JsonElement e : school.getAsJsonArray("menu")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.add("men_dat", menuData(server, school, parent, str(item, "men_code")));
            menu.add(item);
        }
        resData.add("menu_list", menu);
        return success(resData);
    }

    /**
     * The counts a menu entry shows, computed from the data as its screen would show them: the
     * parent's unread notices and lounge posts, the events from today on, the students, the
     * resources, and the holidays still to come (the timetable shows only that label).
     */
    private static JsonArray menuData(SchoolServer server, JsonObject school, JsonObject parent, String code) {
        String schoolId = str(school, "sch_id");
        String mobile = str(parent, "rmn_no");
        String plain = code.startsWith("FD_") ? code.substring(3) : code;
        JsonArray dat = new JsonArray();
        switch (plain) {
            case "WS":
                dat.add(entry("Website", str(school, "website")));
                break;
            case "DN":
                List<JsonObject> notices = server.filter("notices", "sch_id", schoolId);
                notices.removeIf(n -> server.filter("notice_reads", "msg_id", str(n, "msg_id")).stream()
                        .anyMatch(r -> mobile.equals(str(r, "rmn_no"))));
                dat.add(entry("Unread", String.valueOf(notices.size())));
                break;
            case "LN":
                List<JsonObject> posts = server.filter("lounge", "sch_id", schoolId);
                posts.removeIf(p -> p.has("read_by") && contains(p.getAsJsonArray("read_by"), mobile));
                dat.add(entry("New", String.valueOf(posts.size())));
                break;
            case "CL":
                dat.add(entry("Upcoming", String.valueOf(fromToday(server.filter("events", "sch_id", schoolId), "cal_dat", "yyyy-MM-dd"))));
                break;
            case "CR":
                dat.add(entry("Students", String.valueOf(students(server, parent, schoolId).size())));
                break;
            case "RS":
                dat.add(entry("Resources", String.valueOf(server.filter("resources", "sch_id", schoolId).size())));
                break;
            case "TT":
                dat.add(entry("Holidays", String.valueOf(fromToday(server.filter("holidays", "sch_id", schoolId), "day_dte", "dd/MM/yyyy"))));
                break;
            default:
                break;
        }
        return dat;
    }

    /** How many items are dated today or later (an unreadable date counts as past). */
    private static long fromToday(List<JsonObject> items, String key, String pattern) {
        LocalDate today = LocalDate.now();
        return items.stream().filter(item -> {
            try {
                return !LocalDate.parse(str(item, key), DateTimeFormatter.ofPattern(pattern)).isBefore(today);
            } catch (RuntimeException e) {
                return false;
            }
        }).count();
    }

    static List<JsonObject> students(SchoolServer server, JsonObject parent, String schoolId) {
        List<JsonObject> out = server.filter("students", "sch_id", schoolId);
        out.removeIf(s -> !contains(parent.getAsJsonArray("students"), str(s, "stu_id")));
        return out;
    }

    /** The parent's students in the request's school, or null for an unknown installation. */
    static List<JsonObject> students(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parentByInstKey(request.get("inst_key"));
        return parent == null ? null : students(server, parent, request.get("sch_id"));
    }

    /** The student the id names (its stu_id, or that id's number) among the parent's, the first one for 0 or none; else null. */
    static JsonObject student(List<JsonObject> students, String id) {
        if (students == null || students.isEmpty()) {
            return null;
        }
        if (id == null || id.isEmpty() || id.equals("0")) {
            return students.get(0);
        }
        for (JsonObject s : students) {
            if (id.equals(str(s, "stu_id")) || id.equals(str(s, "stu_id").replaceAll("\\D", ""))) {
                return s;
            }
        }
        return null;
    }

    /** The parent's student in the request's school with that stu_id, or null. */
    static JsonObject ownStudent(SchoolServer server, SchoolServer.Request request, String stuId) {
        JsonObject parent = server.parent(request);
        return parent != null && contains(parent.getAsJsonArray("students"), stuId)
                ? server.findOfSchool("students", "stu_id", stuId, request.get("sch_id")) : null;
    }

    private static JsonObject entry(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("data_key", key);
        o.addProperty("data_value", value);
        return o;
    }

    private static JsonObject firstSchool(SchoolServer server, JsonObject parent) {
        return server.find("schools", "sch_id", parent.getAsJsonArray("schools").get(0).getAsString());
    }

    private static String schoolListShown(JsonObject parent) {
        return parent.getAsJsonArray("schools").size() > 1 ? "Y" : "N";
    }
}
