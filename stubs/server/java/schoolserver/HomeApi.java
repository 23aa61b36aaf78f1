/*
 * The school-server stand-in's API for notifications (job S9): the parent's notifications at a
 * school (the school's own and those for the parent's students), newest first, a page at a time.
 * The parent's students (getStudentProfile) are ClassroomApi's; the menu counts are StartApi's.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static schoolserver.SchoolServer.contains;
import static schoolserver.SchoolServer.error;
import static schoolserver.SchoolServer.str;
import static schoolserver.SchoolServer.success;

final class HomeApi {

    /** Notifications a page holds; seq_code is the offset of the next page, "0" after the last. */
    static final int PAGE = 5;

    private HomeApi() {
    }

    static void register(SchoolServer server) {
        server.on("notificationList", HomeApi::notifications);
    }

    private static JsonObject notifications(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parentByInstKey(request.get("inst_key"));
        if (parent == null) {
            return error("104", "This installation is not activated.");
        }
        if (!contains(parent.getAsJsonArray("schools"), request.get("sch_id"))) {
            return error("105", "This school is not open to this installation.");
        }
        List<JsonObject> all = server.filter("notifications", "sch_id", request.get("sch_id"));
        all.removeIf(n -> !str(n, "stu_id").isEmpty() && !contains(parent.getAsJsonArray("students"), str(n, "stu_id")));
        int from = request.get("seq_code") == null ? 0 : Integer.parseInt(request.get("seq_code"));
        int to = Math.min(all.size(), from + PAGE);
        JsonArray page = new JsonArray();
        for (JsonObject n : all.subList(Math.min(from, to), to)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"usr_name", "not_text", "not_time", "nb_id"}) {
                row.addProperty(key, str(n, key));
            }
            row.addProperty("usr_img", server.fileUrl(str(n, "usr_img")));
            page.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("seq_code", to < all.size() ? String.valueOf(to) : "0");
        resData.add("not_list", page);
        return success(resData);
    }
}
