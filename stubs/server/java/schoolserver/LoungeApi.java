/*
 * The school-server stand-in's API for lounge feed, old lounge, media and live-teaching videos (jobs L1-L8):
 * the feed of a school's lounge posts (paged by the last post's id, searched by text) with the parent's like
 * and read state, the old lounge's documents, and a live-teaching video by its tab_id. Likes and read receipts
 * of lounge posts are kept in the posts ("likes", "read_by": the parents' mobile numbers); postNblike and
 * updateDeliveryStatus_v2 are registered by NoticeApi, which hands a lounge post's id to like and delivered here.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import static schoolserver.SchoolServer.contains;
import static schoolserver.SchoolServer.error;
import static schoolserver.SchoolServer.matches;
import static schoolserver.SchoolServer.str;
import static schoolserver.SchoolServer.success;

final class LoungeApi {

    /** Posts a feed page holds. */
    private static final int PAGE = 5;
    /** The live-teaching videos' data list (the learning area's). */
    private static final String LIVE_VIDEOS = "live_teaching";

    private LoungeApi() {
    }

    static void register(SchoolServer server) {
        server.on("getLoungeData_v2", LoungeApi::feed);
        server.on("getLoungeData", LoungeApi::documents);
        server.on("getLoungeDataById", LoungeApi::document);
        server.on("getLiveTeachingVideoById", LoungeApi::videoById);
    }

    private static JsonObject closed() {
        return error("201", "This school is not open to this installation.");
    }

    private static JsonObject feed(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parent(request);
        if (parent == null) {
            return closed();
        }
        String after = request.get("seq_code");
        boolean started = after == null || after.isEmpty() || after.equals("0");
        JsonArray page = new JsonArray();
        String next = "0";
        for (JsonObject post : server.filter("lounge", "sch_id", request.get("sch_id"))) {
            if (!started) {
                started = after.equals(str(post, "msg_id"));
                continue;
            }
            if (!matches(post, request.get("ser_key"), "msg_text", "tit_name")) {
                continue;
            }
            if (page.size() == PAGE) {
                next = str(page.get(PAGE - 1).getAsJsonObject(), "msg_id");
                break;
            }
            page.add(row(server, post, str(parent, "rmn_no")));
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("seq_code", next);
        resData.addProperty("show_like_com", "Y");
        resData.add("msg_list", page);
        return success(resData);
    }

    /** A post as the app reads it: its files as URLs, the like count and this parent's like and read state. */
    private static JsonObject row(SchoolServer server, JsonObject post, String mobile) {
        JsonObject row = server.withUrls(post).getAsJsonObject();
        JsonArray likes = row.remove("likes").getAsJsonArray();
        JsonArray readBy = row.remove("read_by").getAsJsonArray();
        row.remove("sch_id");
        row.addProperty("like_cnt", String.valueOf(likes.size()));
        row.addProperty("like_stat", contains(likes, mobile) ? "Y" : "N");
        row.addProperty("delivery_stat", contains(readBy, mobile) ? "R" : "P");
        return row;
    }

    /** The lounge post a like or read receipt names, or null when the id is not a lounge post. */
    static JsonObject post(SchoolServer server, SchoolServer.Request request) {
        return server.findOfSchool("lounge", "msg_id", request.get("msg_id"), request.get("sch_id"));
    }

    /** postNblike for a lounge post: toggles this parent's like; replies with the new count. */
    static JsonObject like(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parent(request);
        if (parent == null) {
            return closed();
        }
        JsonArray likes = post(server, request).getAsJsonArray("likes");
        JsonPrimitive mobile = new JsonPrimitive(str(parent, "rmn_no"));
        if (!likes.remove(mobile)) {
            likes.add(mobile);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("like_cnt", String.valueOf(likes.size()));
        return success(resData);
    }

    /** updateDeliveryStatus_v2 for a lounge post: marks it read by this parent (res_data is a list). */
    static JsonObject delivered(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parent(request);
        if (parent == null) {
            return closed();
        }
        JsonArray readBy = post(server, request).getAsJsonArray("read_by");
        JsonPrimitive mobile = new JsonPrimitive(str(parent, "rmn_no"));
        if (!readBy.contains(mobile)) {
            readBy.add(mobile);
        }
        return success(new JsonArray());
    }

    /** The old lounge's documents of the school. */
    private static JsonObject documents(SchoolServer server, SchoolServer.Request request) {
        return server.parent(request) == null ? closed()
                : documents(server, server.filter("lounge_documents", "sch_id", request.get("sch_id")));
    }

    /** One old-lounge document (loung_id) of the school. */
    private static JsonObject document(SchoolServer server, SchoolServer.Request request) {
        if (server.parent(request) == null) {
            return closed();
        }
        List<JsonObject> docs = server.filter("lounge_documents", "doc_ref", request.get("loung_id"));
        docs.removeIf(d -> !str(d, "sch_id").equals(request.get("sch_id")));
        return docs.isEmpty() ? error("202", "This document is no longer in the lounge.") : documents(server, docs);
    }

    private static JsonObject documents(SchoolServer server, List<JsonObject> docs) {
        JsonArray list = new JsonArray();
        for (JsonObject doc : docs) {
            JsonObject row = server.withUrls(doc).getAsJsonObject();
            row.remove("sch_id");
            list.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.add("lon_dat", list);
        return success(resData);
    }

    /** The school's live-teaching video with that tab_id (the one the list opened), if the search_key matches it. */
    private static JsonObject videoById(SchoolServer server, SchoolServer.Request request) {
        if (server.parent(request) == null) {
            return closed();
        }
        JsonArray videos = new JsonArray();
        for (JsonObject video : server.filter(LIVE_VIDEOS, "sch_id", request.get("sch_id"))) {
            if (String.valueOf(request.get("tab_id")).equals(str(video, "tab_id"))
                    && matches(video, request.get("search_key"), "title", "subject")) {
                JsonElement row = server.withUrls(video);
                row.getAsJsonObject().remove("sch_id");
                videos.add(row);
            }
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("tab_flag", request.get("tab_flag"));
        resData.add("tab_content", videos);
        return success(resData);
    }
}
