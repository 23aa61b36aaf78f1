/*
 * The school-server stand-in's API for content library, live class, live teaching, online test, announcements and resources (jobs C8-C13).
 * These screens send a student as a number: student "STU1" is 1 here, and 0 asks for the parent's first student.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static schoolserver.SchoolServer.contains;
import static schoolserver.SchoolServer.error;
import static schoolserver.SchoolServer.matches;
import static schoolserver.SchoolServer.noData;
import static schoolserver.SchoolServer.str;
import static schoolserver.SchoolServer.success;

final class LearningApi {

    /** Date groups of live classes a page holds. */
    static final int LIVE_CLASS_PAGE = 2;

    private LearningApi() {
    }

    static void register(SchoolServer server) {
        server.on("getLibrarySubjects", LearningApi::librarySubjects);
        server.on("getStudentLib_v2", LearningApi::library);
        server.on("getLiveClass_v2", LearningApi::liveClasses);
        server.on("getLiveTeachingVideo", LearningApi::liveTeaching);
        server.on("getLiveTeachingSearch", LearningApi::liveTeaching);
        server.on("getOnlineTestUrl", LearningApi::onlineTest);
        server.on("getResources", LearningApi::resources);
    }

    private static JsonObject librarySubjects(SchoolServer server, SchoolServer.Request request) {
        if (server.parent(request) == null) {
            return closed();
        }
        Map<String, JsonObject> subjects = new LinkedHashMap<>();
        for (JsonObject item : server.filter("library", "sch_id", request.get("sch_id"))) {
            JsonObject subject = new JsonObject();
            subject.addProperty("sub_id", str(item, "sub_id"));
            subject.addProperty("subject_name", str(item, "subject_name"));
            subjects.put(str(item, "sub_id"), subject);
        }
        if (subjects.isEmpty()) {
            return noData();
        }
        JsonArray list = new JsonArray();
        subjects.values().forEach(list::add);
        JsonObject resData = new JsonObject();
        resData.add("subject_list", list);
        return success(resData);
    }

    /** The student's library items by subject, date and search text, all from the offset seq_code on. */
    private static JsonObject library(SchoolServer server, SchoolServer.Request request) {
        List<JsonObject> students = StartApi.students(server, request);
        JsonObject student = StartApi.student(students, request.get("stu_id"));
        if (student == null) {
            return error("301", "This student is not open to this installation.");
        }
        String subject = request.get("sub_id");
        String date = request.get("dt_filter");
        int from = parse(request.get("seq_code")), skipped = 0;
        JsonArray items = new JsonArray();
        for (JsonObject item : server.filter("library", "sch_id", request.get("sch_id"))) {
            if (!contains(item.getAsJsonArray("stu_ids"), str(student, "stu_id"))
                    || subject != null && !subject.equals("0") && !subject.equals(str(item, "sub_id"))
                    || !matches(item, request.get("ser_key"), "con_tit", "con_desc")
                    || date != null && !date.isEmpty() && !date.equals(str(item, "date")) || skipped++ < from) {
                continue;
            }
            JsonObject row = server.withUrls(item).getAsJsonObject();
            for (JsonElement medium : row.getAsJsonArray("media")) {
                medium.getAsJsonObject().addProperty("stu_id", String.valueOf(num(student)));
            }
            items.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("seq_code", String.valueOf(from + items.size()));
        resData.addProperty("stu_id", String.valueOf(num(student)));
        resData.add("student_list", studentList(students));
        resData.add("library_list", items.size() > 0 ? items : null);
        return success(resData);
    }

    /**
     * The student's classes grouped by day (a "title" and its "list"), a page of days at a time
     * from seq_code; each class row is a "view" the list shows as a card.
     */
    private static JsonObject liveClasses(SchoolServer server, SchoolServer.Request request) {
        List<JsonObject> students = StartApi.students(server, request);
        JsonObject student = StartApi.student(students, request.get("stu_id"));
        if (student == null) {
            return error("302", "This student is not open to this installation.");
        }
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject item : server.filter("live_classes", "stu_id", str(student, "stu_id"))) {
            JsonObject row = item.deepCopy();
            row.addProperty("view", "CLASS");
            row.addProperty("stu_name", str(student, "stu_name"));
            days.computeIfAbsent(str(item, "date"), d -> new JsonArray()).add(row);
        }
        List<String> order = new ArrayList<>(days.keySet());
        int from = parse(request.get("seq_code"));
        int to = Math.min(order.size(), from + LIVE_CLASS_PAGE);
        JsonArray groups = new JsonArray();
        for (String day : order.subList(Math.min(from, to), to)) {
            JsonObject group = new JsonObject();
            group.addProperty("title", day);
            group.add("list", days.get(day));
            groups.add(group);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("seq_code", String.valueOf(to));
        resData.addProperty("periodic_code", to >= order.size() ? "E" : "L");
        resData.addProperty("stu_id", num(student));
        resData.add("student_list", studentList(students));
        resData.add("live_class_list", groups.size() > 0 ? groups : null);
        return success(resData);
    }

    /**
     * A tab's videos (T: those marked trending, R: newest first, P: most viewed first), or with a
     * search_key those of every tab whose title, subject or description holds it.
     */
    private static JsonObject liveTeaching(SchoolServer server, SchoolServer.Request request) {
        if (server.parent(request) == null) {
            return closed();
        }
        String flag = request.get("tab_flag");
        String search = request.get("search_key");
        List<JsonObject> videos = server.filter("live_teaching", "sch_id", request.get("sch_id"));
        if (search != null) {
            videos.removeIf(v -> !matches(v, search, "title", "subject", "topic_desc"));
        } else if ("T".equals(flag)) {
            videos.removeIf(v -> !"Y".equals(str(v, "trending")));
        } else if ("R".equals(flag)) {
            videos.sort(Comparator.comparing((JsonObject v) -> str(v, "date")).reversed());
        } else if ("P".equals(flag)) {
            videos.sort(Comparator.comparing((JsonObject v) -> parse(str(v, "views"))).reversed());
        }
        if (search != null && videos.isEmpty()) {
            return error("303", "No videos match \"" + search + "\".");
        }
        JsonArray content = new JsonArray();
        videos.forEach(v -> content.add(server.withUrls(v)));
        JsonObject resData = new JsonObject();
        resData.addProperty("tab_flag", flag);
        resData.add("tab_content", content);
        return success(resData);
    }

    private static JsonObject onlineTest(SchoolServer server, SchoolServer.Request request) {
        List<JsonObject> students = StartApi.students(server, request);
        JsonObject student = StartApi.student(students, request.get("stu_id"));
        if (student == null) {
            return error("304", "This student is not open to this installation.");
        }
        JsonObject test = server.find("online_tests", "stu_id", str(student, "stu_id"));
        JsonObject resData = new JsonObject();
        resData.addProperty("stu_id", num(student));
        resData.add("student_list", studentList(students));
        resData.addProperty("url", test == null ? "" : server.fileUrl(str(test, "url")));
        return success(resData);
    }

    private static JsonObject resources(SchoolServer server, SchoolServer.Request request) {
        if (server.parent(request) == null) {
            return error("305", "This installation is not activated.");
        }
        List<JsonObject> list = server.filter("resources", "sch_id", request.get("sch_id"));
        if (list.isEmpty()) {
            return noData();
        }
        JsonArray rows = new JsonArray();
        list.forEach(r -> rows.add(server.withUrls(r)));
        JsonObject resData = new JsonObject();
        resData.add("resource_list", rows);
        return success(resData);
    }

    private static JsonObject closed() {
        return error("306", "This school is not open to this installation.");
    }

    private static JsonArray studentList(List<JsonObject> students) {
        JsonArray list = new JsonArray();
        for (JsonObject s : students) {
            JsonObject row = new JsonObject();
            row.addProperty("id", num(s));
            row.addProperty("name", str(s, "stu_name"));
            list.add(row);
        }
        return list;
    }

    private static int num(JsonObject student) {
        return parse(str(student, "stu_id").replaceAll("\\D", ""));
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
