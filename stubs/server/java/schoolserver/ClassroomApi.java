/*
 * The school-server stand-in's API for classroom, exams, attendance, homework, class diary and assignments (jobs C1-C7).
 * A student is named by its stu_id ("STU1") or, where the app keeps ints, by that id's number (1); 0 or none
 * is the parent's first student in the school. Class diary and assignments belong to a class and section.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static schoolserver.SchoolServer.error;
import static schoolserver.SchoolServer.matches;
import static schoolserver.SchoolServer.noData;
import static schoolserver.SchoolServer.str;
import static schoolserver.SchoolServer.success;

final class ClassroomApi {

    /** Assignment rows a page of getAssignments holds. */
    static final int PAGE_SIZE = 3;
    /** The most files one assignment submission may carry (sent to the app as sfile_cnt). */
    static final int MAX_FILES = 3;

    private ClassroomApi() {
    }

    static void register(SchoolServer server) {
        server.on("getStudentProfile", ClassroomApi::profile);
        server.on("getMarkReportData", ClassroomApi::marks);
        server.on("getReportDownload", ClassroomApi::reportDownload);
        server.on("getAttendanceData", ClassroomApi::attendance);
        server.on("getDiarySubjects", ClassroomApi::diarySubjects);
        server.on("getClassDiary_v2", ClassroomApi::diary);
        server.on("getAssignments", ClassroomApi::assignments);
        server.on("submitAssignment_v2", ClassroomApi::submit);
    }

    // ---- students ------------------------------------------------------------------------

    private static String number(JsonObject student) {
        return str(student, "stu_id").replaceAll("\\D", "");
    }

    private static String classSec(JsonObject student) {
        return str(student, "class") + "-" + str(student, "section");
    }

    private static boolean inClass(JsonObject item, JsonObject student) {
        return str(student, "sch_id").equals(str(item, "sch_id")) && classSec(student).equals(classSec(item));
    }

    private static JsonObject unknownStudent() {
        return error("301", "This student is not on your list for this school.");
    }

    private static JsonArray studentList(List<JsonObject> students, boolean withClass) {
        JsonArray list = new JsonArray();
        for (JsonObject s : students) {
            JsonObject row = new JsonObject();
            row.addProperty("id", number(s));
            row.addProperty("name", str(s, "stu_name"));
            if (withClass) {
                row.addProperty("class_sec", classSec(s));
            }
            list.add(row);
        }
        return list;
    }

    // ---- classroom -----------------------------------------------------------------------

    private static JsonObject profile(SchoolServer server, SchoolServer.Request request) {
        List<JsonObject> students = StartApi.students(server, request);
        if (students == null) {
            return error("105", "This school is not open to this installation.");
        }
        if (students.isEmpty()) {
            return noData();
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : students) {
            JsonObject row = new JsonObject();
            row.addProperty("stu_id", str(s, "stu_id"));
            row.addProperty("stu_name", str(s, "stu_name"));
            row.addProperty("stu_image", server.fileUrl(str(s, "stu_img")));
            list.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.add("stu_list", list);
        return success(resData);
    }

    private static JsonArray ofStudent(SchoolServer server, String listName, JsonObject student) {
        JsonArray out = new JsonArray();
        for (JsonObject item : server.filter(listName, "stu_id", str(student, "stu_id"))) {
            out.add(server.withUrls(item));
        }
        return out;
    }

    private static JsonObject marks(SchoolServer server, SchoolServer.Request request) {
        JsonObject student = StartApi.student(StartApi.students(server, request), request.get("stu_id"));
        if (student == null) {
            return unknownStudent();
        }
        JsonObject resData = new JsonObject();
        resData.add("mrk_list", ofStudent(server, "marks", student));
        resData.add("rep_list", ofStudent(server, "reports", student));
        return success(resData);
    }

    /** The report the request's rep_id names (its rep_url, as the app got it), for download. */
    private static JsonObject reportDownload(SchoolServer server, SchoolServer.Request request) {
        JsonObject student = StartApi.student(StartApi.students(server, request), request.get("stu_id"));
        if (student == null) {
            return unknownStudent();
        }
        String repId = request.get("rep_id");
        for (JsonObject report : server.filter("reports", "stu_id", str(student, "stu_id"))) {
            String url = server.fileUrl(str(report, "rep_url"));
            if (url.equals(repId) && !url.isEmpty()) {
                JsonObject resData = new JsonObject();
                resData.addProperty("tmp_name", str(student, "stu_id") + "_");
                resData.addProperty("tmp_ref", str(report, "rep_ref"));
                resData.addProperty("tmp_url", url);
                return success(resData);
            }
        }
        return error("302", "This report is not available.");
    }

    /** Absent and late days, newest first, each month led by a header row (days "H"). */
    private static JsonObject attendance(SchoolServer server, SchoolServer.Request request) {
        JsonObject student = StartApi.student(StartApi.students(server, request), request.get("stu_id"));
        if (student == null) {
            return unknownStudent();
        }
        List<JsonObject> days = server.filter("attendance", "stu_id", str(student, "stu_id"));
        days.sort(Comparator.comparing((JsonObject d) -> str(d, "date")).reversed());
        JsonObject resData = new JsonObject();
        resData.add("abst_list", attendanceRows(days, "A"));
        resData.add("late_list", attendanceRows(days, "L"));
        return success(resData);
    }

    private static JsonArray attendanceRows(List<JsonObject> days, String kind) {
        JsonArray rows = new JsonArray();
        String month = null;
        for (JsonObject day : days) {
            if (!kind.equals(str(day, "kind"))) {
                continue;
            }
            LocalDate date = LocalDate.parse(str(day, "date"));
            String thisMonth = date.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US));
            if (!thisMonth.equals(month)) {
                rows.add(attendanceRow(thisMonth, "H", ""));
                month = thisMonth;
            }
            rows.add(attendanceRow(date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                    date.format(DateTimeFormatter.ofPattern("EEEE", Locale.US)), String.valueOf(date.getDayOfMonth())));
        }
        return rows;
    }

    private static JsonObject attendanceRow(String dates, String days, String cnt) {
        JsonObject row = new JsonObject();
        row.addProperty("dates", dates);
        row.addProperty("days", days);
        row.addProperty("cnt", cnt);
        return row;
    }

    // ---- class diary ---------------------------------------------------------------------

    private static JsonObject diarySubjects(SchoolServer server, SchoolServer.Request request) {
        if (StartApi.students(server, request) == null) {
            return error("105", "This school is not open to this installation.");
        }
        JsonArray subjects = new JsonArray();
        for (JsonObject subject : server.filter("diary_subjects", "sch_id", request.get("sch_id"))) {
            JsonObject row = new JsonObject();
            row.addProperty("sub_id", str(subject, "sub_id"));
            row.addProperty("subject_name", str(subject, "subject_name"));
            subjects.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.add("subject_list", subjects);
        return success(resData);
    }

    private static String subjectName(SchoolServer server, JsonObject item) {
        for (JsonObject subject : server.filter("diary_subjects", "sch_id", str(item, "sch_id"))) {
            if (str(subject, "sub_id").equals(str(item, "sub_id"))) {
                return str(subject, "subject_name");
            }
        }
        return "";
    }

    /** The student's class diary by subject, date and search text, grouped by day, newest first, from seq_code on, in one page. */
    private static JsonObject diary(SchoolServer server, SchoolServer.Request request) {
        List<JsonObject> students = StartApi.students(server, request);
        JsonObject student = StartApi.student(students, request.get("stu_id"));
        if (student == null) {
            return unknownStudent();
        }
        String subId = request.get("sub_id");
        String date = request.get("dt_filter");
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : server.list("diary")) {
            JsonObject entry = e.getAsJsonObject();
            if (inClass(entry, student) && (subId == null || subId.equals("0") || subId.equals(str(entry, "sub_id")))
                    && (date == null || date.isEmpty() || date.equals(str(entry, "dia_date")))
                    && matches(entry, request.get("ser_key"), "title", "description")) {
                JsonObject row = entry.deepCopy();
                row.addProperty("subject", subjectName(server, entry));
                row.addProperty("class_sec", classSec(student));
                row.addProperty("stu_name", str(student, "stu_name"));
                entries.add(row);
            }
        }
        entries.sort(Comparator.comparing((JsonObject d) -> str(d, "dia_date")).reversed());
        JsonObject resData = page(students, student, request.get("seq_code"), entries, entries.size(), "dia_date", "diary_list");
        resData.addProperty("stu_id", number(student));
        return success(resData);
    }

    /** One page of rows from offset seq, grouped by the key's value, with the student list and the paging codes. */
    private static JsonObject page(List<JsonObject> students, JsonObject student, String seq, List<JsonObject> rows,
                                   int size, String groupKey, String listName) {
        int from = seq != null && seq.matches("\\d+") ? Math.min(Integer.parseInt(seq), rows.size()) : 0;
        int to = Math.min(from + size, rows.size());
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject row : rows.subList(from, to)) {
            groups.computeIfAbsent(str(row, groupKey), k -> new JsonArray()).add(row);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject g = new JsonObject();
            g.addProperty("title", group.getKey());
            g.add("list", group.getValue());
            list.add(g);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("seq_code", String.valueOf(to));
        resData.addProperty("periodic_code", to >= rows.size() ? "E" : "T");
        resData.add("student_list", studentList(students, listName.equals("assignment_list")));
        resData.add(listName, list);
        return resData;
    }

    // ---- assignments ---------------------------------------------------------------------

    private static JsonObject submission(SchoolServer server, JsonObject assignment, JsonObject student) {
        for (JsonObject s : server.filter("assignment_submissions", "assign_id", str(assignment, "assign_id"))) {
            if (str(student, "stu_id").equals(str(s, "stu_id"))) {
                return s;
            }
        }
        return null;
    }

    /** The student's assignments, latest due date first, a page at a time from seq_code; each with its own status. */
    private static JsonObject assignments(SchoolServer server, SchoolServer.Request request) {
        List<JsonObject> students = StartApi.students(server, request);
        JsonObject student = StartApi.student(students, request.get("stu_id"));
        if (student == null) {
            return unknownStudent();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.list("assignments")) {
            JsonObject assignment = e.getAsJsonObject();
            if (!inClass(assignment, student) || !matches(assignment, request.get("ser_key"), "title", "subject")) {
                continue;
            }
            JsonObject row = server.withUrls(assignment).getAsJsonObject();
            JsonObject submitted = submission(server, assignment, student);
            row.addProperty("view", "ASSIGNMENT");
            row.addProperty("stu_id", number(student));
            row.addProperty("stu_name", str(student, "stu_name"));
            row.addProperty("class_sec", classSec(student));
            row.addProperty("show_download", str(assignment, "url") == null ? "N" : "Y");
            row.addProperty("show_upload", submitted == null ? "Y" : "N");
            row.addProperty("status", submitted == null ? "Pending" : "Submitted");
            row.addProperty("submited_file", submitted == null ? "" : server.fileUrl(submitted.getAsJsonArray("files").get(0).getAsString()));
            row.addProperty("fb_details", submitted == null ? "" : str(submitted, "fb_details"));
            row.addProperty("due_month", LocalDate.parse(str(assignment, "due_date")).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject a) -> str(a, "due_date")).reversed());
        JsonObject resData = page(students, student, request.get("seq_code"), rows, PAGE_SIZE, "due_month", "assignment_list");
        resData.addProperty("stu_id", Integer.parseInt(number(student)));
        resData.addProperty("sfile_cnt", String.valueOf(MAX_FILES));
        return success(resData);
    }

    /** Stores the files sent for an assignment (sub_files[i], vid_files) as the student's submission. */
    private static JsonObject submit(SchoolServer server, SchoolServer.Request request) {
        JsonObject student = StartApi.student(StartApi.students(server, request), request.get("stu_id"));
        JsonObject assignment = server.find("assignments", "assign_id", request.get("assign_id"));
        if (student == null || assignment == null || !inClass(assignment, student)) {
            return error("303", "This assignment is not open to this student.");
        }
        if (request.files.isEmpty()) {
            return error("304", "Please attach the assignment's files.");
        }
        if (request.files.size() > MAX_FILES) {
            return error("305", "An assignment takes at most " + MAX_FILES + " files.");
        }
        if (submission(server, assignment, student) != null) {
            return error("306", "This assignment has already been submitted.");
        }
        JsonArray files = new JsonArray();
        for (Map.Entry<String, String> file : request.fileNames.entrySet()) {
            files.add(server.keepUpload("files/classroom-upload-" + str(assignment, "assign_id") + "-" + str(student, "stu_id") + "-" + file.getValue(),
                    request.files.get(file.getKey())));
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("assign_id", str(assignment, "assign_id"));
        stored.addProperty("stu_id", str(student, "stu_id"));
        stored.addProperty("msg", request.get("msg"));
        stored.addProperty("fb_details", "");
        stored.add("files", files);
        if (!server.data().has("assignment_submissions")) {
            server.data().add("assignment_submissions", new JsonArray());
        }
        server.data().getAsJsonArray("assignment_submissions").add(stored);
        return success(new JsonPrimitive(files.size() + " file(s) submitted for " + str(assignment, "title") + "."));
    }
}
