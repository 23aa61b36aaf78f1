/*
 * The school-server stand-in's API for notice board, likes, comments, daily notices and recent messages (jobs N1-N9):
 * a school's notices (paged ten at a time by offset, searched by text) with this parent's like and read state,
 * their likers ("notice_likes") and comments ("notice_comments"), read receipts ("notice_reads"), the daily
 * notices, and a student's recent messages with the classroom's homework ("homework"). A like or read receipt
 * for a lounge post goes to LoungeApi.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import static schoolserver.SchoolServer.error;
import static schoolserver.SchoolServer.matches;
import static schoolserver.SchoolServer.str;
import static schoolserver.SchoolServer.success;

final class NoticeApi {

    /** Notices (and daily notices) a page holds. */
    static final int PAGE = 10;

    private NoticeApi() {
    }

    static void register(SchoolServer server) {
        server.on("getNoticeBoard_v3", NoticeApi::noticeBoard);
        server.on("getSpecificNB", forNotice(NoticeApi::specific));
        // A like of a lounge post goes to the lounge.
        server.on("postNblike", (s, r) -> notice(s, r) == null && LoungeApi.post(s, r) != null ? LoungeApi.like(s, r) : forNotice(NoticeApi::like).handle(s, r));
        server.on("loadNblikeList", forNotice(NoticeApi::likers));
        server.on("loadNbComments", forNotice(NoticeApi::comments));
        server.on("postNbComments", forNotice(NoticeApi::postComment));
        server.on("updateDeliveryStatus_v2", NoticeApi::delivered);
        server.on("getDailyNotice", NoticeApi::dailyNotices);
        server.on("getRecentMessages", NoticeApi::recentMessages);
    }

    private static JsonObject closed() {
        return error("301", "This school is not open to this installation.");
    }

    /** A handler of one of the school's notices, for a parent the school is open to. */
    private interface NoticeHandler {
        JsonObject handle(SchoolServer server, SchoolServer.Request request, JsonObject parent, JsonObject notice);
    }

    /** Refuses the request unless the school is open to the parent and the notice is the school's. */
    private static SchoolServer.Handler forNotice(NoticeHandler handler) {
        return (server, request) -> {
            JsonObject parent = server.parent(request);
            JsonObject notice = notice(server, request);
            if (parent == null || notice == null) {
                return parent == null ? closed() : error("302", "This notice is no longer on the notice board.");
            }
            return handler.handle(server, request, parent, notice);
        };
    }

    /** The school's notice the request names (msg_id, or nb_id), or null. */
    private static JsonObject notice(SchoolServer server, SchoolServer.Request request) {
        String id = request.get("msg_id") != null ? request.get("msg_id") : request.get("nb_id");
        return server.findOfSchool("notices", "msg_id", id, request.get("sch_id"));
    }

    private static List<JsonObject> of(SchoolServer server, String listName, JsonObject notice) {
        return server.filter(listName, "msg_id", str(notice, "msg_id"));
    }

    private static boolean byParent(JsonObject entry, JsonObject parent) {
        return str(parent, "rmn_no").equals(str(entry, "rmn_no"));
    }

    /** A notice as this parent sees it: counts, like and read state computed from the data. */
    private static JsonElement row(SchoolServer server, JsonObject notice, JsonObject parent, JsonObject school) {
        JsonObject row = server.withUrls(notice).getAsJsonObject();
        List<JsonObject> likes = of(server, "notice_likes", notice);
        row.addProperty("like_cnt", String.valueOf(likes.size()));
        row.addProperty("com_cnt", String.valueOf(of(server, "notice_comments", notice).size()));
        row.addProperty("like_stat", likes.stream().anyMatch(l -> byParent(l, parent)) ? "Y" : "N");
        row.addProperty("delivery_stat", of(server, "notice_reads", notice).stream().anyMatch(r -> byParent(r, parent)) ? "R" : "P");
        row.addProperty("allow_download_nb_cg_videos", str(school, "allow_download_nb_cg_videos"));
        return row;
    }

    /** One page from the offset seq_code ("0" first); the reply's seq_code is the next offset, "0" after the last. */
    private static JsonObject page(List<JsonObject> items, String seqCode, Function<JsonObject, JsonElement> row) {
        int from = seqCode == null || seqCode.isEmpty() ? 0 : Integer.parseInt(seqCode);
        int to = Math.min(items.size(), from + PAGE);
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(Math.min(from, to), to)) {
            list.add(row.apply(item));
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("seq_code", to < items.size() ? String.valueOf(to) : "0");
        resData.add("msg_list", list);
        return resData;
    }

    private static JsonObject noticeBoard(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parent(request);
        if (parent == null) {
            return closed();
        }
        JsonObject school = server.find("schools", "sch_id", request.get("sch_id"));
        List<JsonObject> notices = server.filter("notices", "sch_id", request.get("sch_id"));
        notices.removeIf(n -> !matches(n, request.get("ser_key"), "msg_tit", "msg_text", "tit_name"));
        JsonObject resData = page(notices, request.get("seq_code"), n -> row(server, n, parent, school));
        resData.addProperty("show_like_com", showLikeCom(null, school));
        return success(resData);
    }

    /** Whether likes and comments show: the notice's show_like_com, else its school's, else "Y". */
    private static String showLikeCom(JsonObject notice, JsonObject school) {
        String flag = str(notice, "show_like_com") != null ? str(notice, "show_like_com") : str(school, "show_like_com");
        return flag == null ? "Y" : flag;
    }

    private static JsonObject specific(SchoolServer server, SchoolServer.Request request, JsonObject parent, JsonObject notice) {
        JsonObject resData = new JsonObject();
        JsonArray list = new JsonArray();
        JsonObject school = server.find("schools", "sch_id", request.get("sch_id"));
        list.add(row(server, notice, parent, school));
        resData.add("msg_list", list);
        resData.addProperty("show_like_com", showLikeCom(notice, school));
        return success(resData);
    }

    /** postNblike: toggles this parent's like of a notice; replies with the new count. */
    private static JsonObject like(SchoolServer server, SchoolServer.Request request, JsonObject parent, JsonObject notice) {
        JsonArray likes = server.data().getAsJsonArray("notice_likes");
        JsonObject own = null;
        for (JsonObject l : of(server, "notice_likes", notice)) {
            own = byParent(l, parent) ? l : own;
        }
        if (!likes.remove(own)) {
            JsonObject like = new JsonObject();
            like.addProperty("msg_id", str(notice, "msg_id"));
            like.addProperty("rmn_no", str(parent, "rmn_no"));
            like.addProperty("like_tit", str(parent, "name"));
            like.addProperty("like_stit", now());
            like.addProperty("usr_img", picture(parent));
            likes.add(like);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("like_cnt", String.valueOf(of(server, "notice_likes", notice).size()));
        return success(resData);
    }

    private static JsonObject likers(SchoolServer server, SchoolServer.Request request, JsonObject parent, JsonObject notice) {
        JsonObject resData = new JsonObject();
        resData.add("like_list", server.withUrls(asArray(of(server, "notice_likes", notice))));
        return success(resData);
    }

    private static JsonObject comments(SchoolServer server, SchoolServer.Request request, JsonObject parent, JsonObject notice) {
        JsonObject resData = new JsonObject();
        List<JsonObject> comments = of(server, "notice_comments", notice);
        resData.addProperty("base_url", server.baseUrl());
        resData.addProperty("com_cnt", String.valueOf(comments.size()));
        resData.addProperty("like_cnt", String.valueOf(of(server, "notice_likes", notice).size()));
        resData.add("com_list", server.withUrls(asArray(comments)));
        return success(resData);
    }

    private static JsonObject postComment(SchoolServer server, SchoolServer.Request request, JsonObject parent, JsonObject notice) {
        String text = request.get("com_cont") == null ? "" : request.get("com_cont").trim();
        if (text.isEmpty()) {
            return error("303", "Please write a comment.");
        }
        JsonArray comments = server.data().getAsJsonArray("notice_comments");
        JsonObject comment = new JsonObject();
        comment.addProperty("msg_id", str(notice, "msg_id"));
        comment.addProperty("com_id", "C" + (comments.size() + 1));
        comment.addProperty("rmn_no", str(parent, "rmn_no"));
        comment.addProperty("usr_nam", str(parent, "name"));
        comment.addProperty("usr_img", picture(parent));
        comment.addProperty("com_time", now());
        comment.addProperty("com_cont", text);
        comment.addProperty("edi_del_acc", "Y");
        comments.add(comment);
        return success(new JsonObject());
    }

    /** A read receipt: marks the notice (or lounge post) read by this parent; an unknown id is only acknowledged. */
    private static JsonObject delivered(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parent(request);
        if (parent == null) {
            return closed();
        }
        JsonObject notice = notice(server, request);
        if (notice == null) {
            return LoungeApi.post(server, request) != null ? LoungeApi.delivered(server, request) : success(new JsonArray());
        }
        if (of(server, "notice_reads", notice).stream().noneMatch(r -> byParent(r, parent))) {
            JsonObject read = new JsonObject();
            read.addProperty("msg_id", str(notice, "msg_id"));
            read.addProperty("rmn_no", str(parent, "rmn_no"));
            server.data().getAsJsonArray("notice_reads").add(read);
        }
        return success(new JsonArray());
    }

    private static JsonObject dailyNotices(SchoolServer server, SchoolServer.Request request) {
        if (server.parent(request) == null) {
            return closed();
        }
        List<JsonObject> notices = server.filter("daily_notices", "sch_id", request.get("sch_id"));
        notices.removeIf(n -> !matches(n, request.get("ser_str"), "msg_cont", "msg_catg"));
        return success(page(notices, request.get("seq_code"), server::withUrls));
    }

    private static JsonObject recentMessages(SchoolServer server, SchoolServer.Request request) {
        if (StartApi.ownStudent(server, request, request.get("stu_id")) == null) {
            return error("304", "This student is not linked to this installation.");
        }
        JsonObject resData = new JsonObject();
        resData.add("ss_msg", studentMessages(server, request, "recent_messages"));
        resData.add("hw_msg", studentMessages(server, request, "homework"));
        return success(resData);
    }

    /** The student's messages (stu_id) of the school (sch_id) in a data list. */
    private static JsonArray studentMessages(SchoolServer server, SchoolServer.Request request, String listName) {
        List<JsonObject> messages = server.filter(listName, "stu_id", request.get("stu_id"));
        messages.removeIf(m -> !str(m, "sch_id").equals(request.get("sch_id")));
        return asArray(messages);
    }

    private static JsonArray asArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** The parent's picture in the data, or none (""). */
    private static String picture(JsonObject parent) {
        return str(parent, "usr_img") == null ? "" : str(parent, "usr_img");
    }

    private static String now() {
        return new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH).format(new Date());
    }
}
