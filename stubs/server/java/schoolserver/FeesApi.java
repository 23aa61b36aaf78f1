/*
 * The school-server stand-in's API for fees and feedback (jobs F1-F8). Dues are computed from the
 * data's charges ("fees") and payments ("fee_payments") as on the school's statement date
 * ("fee_years"). The payment gateway is a billing service: its stand-in is a page that answers
 * unpaid, and nothing here records a payment. The school's fee details and receipts pages are made
 * here from the same data. Feedback threads ("feedback") keep the posts and replies the app sends,
 * with their files.
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static schoolserver.SchoolServer.error;
import static schoolserver.SchoolServer.str;
import static schoolserver.SchoolServer.success;

final class FeesApi {

    private FeesApi() {
    }

    static void register(SchoolServer server) {
        server.on("getFeeActivity_V2", FeesApi::feeActivity);
        server.on("getFeeData", FeesApi::feeData);
        server.on("getFBListApi_v1", FeesApi::feedbackList);
        server.on("viewPostListApi_v1", FeesApi::thread);
        server.on("addNewPostApi_v1", FeesApi::addPost);
        server.on("replyPostApi_v1", FeesApi::reply);
        server.page("fees-details.html", FeesApi::detailsPage);
        server.page("fees-receipt.html", FeesApi::receiptPage);
    }

    /** One student's dues: what is charged, paid and still open as on the statement date. */
    private static final class Dues {
        long total, paid, dueNow, optional;
        String overdueSince, nextDueDate, lastPayDate = "", optionalName, optionalNote;
        final List<JsonObject> payments;

        Dues(SchoolServer server, String schoolId, String stuId) {
            String asOn = str(server.find("fee_years", "sch_id", schoolId), "as_on");
            payments = byStudent(server, "fee_payments", schoolId, stuId);
            for (JsonObject p : payments) {
                paid += amount(p, "pay_amt");
                lastPayDate = str(p, "pay_date");
            }
            long covered = paid;
            for (JsonObject fee : byStudent(server, "fees", schoolId, stuId)) {
                long amount = amount(fee, "amount");
                String date = str(fee, "due_date");
                if ("Y".equals(str(fee, "optional"))) {
                    optional += amount;
                    optionalName = str(fee, "fee_name");
                    optionalNote = str(fee, "note");
                    continue;
                }
                total += amount;
                long open = Math.max(0, amount - covered);
                covered = Math.max(0, covered - amount);
                if (open > 0 && date.compareTo(asOn) <= 0) {
                    dueNow += open;
                    if (overdueSince == null && date.compareTo(asOn) < 0) {
                        overdueSince = date;
                    }
                } else if (open > 0 && nextDueDate == null) {
                    nextDueDate = date;
                }
            }
        }
    }

    private static JsonObject feeActivity(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parentByInstKey(request.get("inst_key"));
        if (parent == null) {
            return error("104", "This installation is not activated.");
        }
        String schoolId = request.get("sch_id");
        JsonObject year = server.find("fee_years", "sch_id", schoolId);
        JsonArray students = new JsonArray();
        for (JsonObject student : StartApi.students(server, parent, schoolId)) {
            String stuId = str(student, "stu_id");
            Dues dues = new Dues(server, schoolId, stuId);
            String query = "?sch_id=" + schoolId + "&stu_id=" + stuId;
            JsonObject row = new JsonObject();
            row.addProperty("stu_id", stuId);
            row.addProperty("stu_name", str(student, "stu_name"));
            row.addProperty("stu_image", server.fileUrl(str(student, "stu_img")));
            row.addProperty("fee_dues", dues.overdueSince != null ? "O" : dues.dueNow > 0 ? "D" : "N");
            row.addProperty("fees_due", String.valueOf(dues.dueNow));
            row.addProperty("fees_ddat", dues.dueNow > 0 ? str(year, "as_on") : "");
            row.addProperty("fees_tdue", String.valueOf(dues.total - dues.paid));
            row.addProperty("fee_paid", String.valueOf(dues.paid));
            row.addProperty("fees_lpaydt", dues.lastPayDate);
            row.addProperty("online_pay", str(year, "online_pay"));
            JsonArray history = new JsonArray();
            for (JsonObject p : dues.payments) {
                JsonObject h = new JsonObject();
                for (String key : new String[]{"pay_date", "pay_amt", "pay_mode"}) {
                    h.addProperty(key, str(p, key));
                }
                history.add(h);
            }
            row.add("pay_history", history);
            row.addProperty("next_pay_url", dues.dueNow > 0 ? payUrl(server, year, query, dues.dueNow) : "");
            row.addProperty("tot_pay_url", dues.total > dues.paid ? payUrl(server, year, query, dues.total - dues.paid) : "");
            row.addProperty("optional_pay", dues.optional > 0 ? "Y" : "N");
            row.addProperty("optional_lbl", dues.optional > 0 ? dues.optionalName + " \u20b9 " + dues.optional : "");
            row.addProperty("optional_sub_lbl", dues.optional > 0 && dues.optionalNote != null ? dues.optionalNote : "");
            row.addProperty("opt_pay_url", dues.optional > 0 ? payUrl(server, year, query, dues.optional) : "");
            row.addProperty("rect_url", server.fileUrl(str(year, "details_page")) + query);
            JsonObject receipt = new JsonObject();
            receipt.addProperty("rflag", dues.payments.isEmpty() ? "N" : "Y");
            receipt.addProperty("RBdsipflag", str(year, "receipt_lbl"));
            receipt.addProperty("RUrl", server.fileUrl(str(year, "receipts_page")) + query);
            row.add("receiptLbl", receipt);
            students.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.add("stu_list", students);
        return success(resData);
    }

    /** The billing service's page for a payment; the stand-in's page only ever says unpaid. */
    private static String payUrl(SchoolServer server, JsonObject year, String query, long amount) {
        return server.fileUrl(str(year, "pay_page")) + query + "&amount=" + amount;
    }

    private static JsonObject feeData(SchoolServer server, SchoolServer.Request request) {
        String schoolId = request.get("sch_id");
        String stuId = request.get("stu_id");
        JsonObject student = StartApi.ownStudent(server, request, stuId);
        if (student == null) {
            return error("106", "This student is not yours.");
        }
        Dues dues = new Dues(server, schoolId, stuId);
        JsonObject year = server.find("fee_years", "sch_id", schoolId);
        JsonObject resData = new JsonObject();
        resData.addProperty("fy_start", str(year, "fy_start"));
        resData.addProperty("fy_end", str(year, "fy_end"));
        resData.addProperty("tot_fee", String.valueOf(dues.total));
        resData.addProperty("fee_paid", String.valueOf(dues.paid));
        resData.addProperty("fee_due", String.valueOf(dues.total - dues.paid));
        resData.addProperty("due_date", dues.overdueSince != null ? dues.overdueSince : dues.nextDueDate);
        resData.addProperty("last_pay_date", dues.lastPayDate);
        JsonArray heads = new JsonArray();
        for (JsonObject fee : byStudent(server, "fees", schoolId, stuId)) {
            JsonObject head = null;
            for (JsonElement h : heads) {
                if (str(fee, "fee_name").equals(str(h.getAsJsonObject(), "fee_name"))) {
                    head = h.getAsJsonObject();
                }
            }
            if (head == null) {
                head = new JsonObject();
                head.addProperty("fee_name", str(fee, "fee_name"));
                JsonArray months = new JsonArray();
                for (int m = 0; m < 12; m++) {
                    months.add("");
                }
                head.add("month_amt", months);
                heads.add(head);
            }
            // month_amt is indexed like the app's month map: 0 is January.
            head.getAsJsonArray("month_amt").set(Integer.parseInt(str(fee, "due_date").substring(5, 7)) - 1,
                    fee.get("amount"));
        }
        resData.add("fee_data", heads);
        return success(resData);
    }

    // ---- the school's fee pages, opened in the app's web view (sch_id and stu_id in the query) ----

    private static final String HTML = "<html><head><meta charset=\"utf-8\"></head><body>";

    /** More Details: the student's dues and payments as on the statement date. */
    private static String detailsPage(SchoolServer server, JsonObject query) {
        JsonObject student = pageStudent(server, query);
        if (student == null) {
            return null;
        }
        String schoolId = str(query, "sch_id");
        Dues dues = new Dues(server, schoolId, str(student, "stu_id"));
        StringBuilder html = new StringBuilder(HTML + "<h3>Fee details: " + esc(str(student, "stu_name")) + "</h3><p>As on "
                + str(server.find("fee_years", "sch_id", schoolId), "as_on") + ": charged \u20b9 " + dues.total + ", paid \u20b9 "
                + dues.paid + ", due now \u20b9 " + dues.dueNow + ", left to pay \u20b9 " + (dues.total - dues.paid)
                + "</p><h4>Dues</h4><table>" + row("th", "Due date", "Fee", "Amount"));
        for (JsonObject fee : byStudent(server, "fees", schoolId, str(student, "stu_id"))) {
            html.append(row("td", str(fee, "due_date"), str(fee, "fee_name") + ("Y".equals(str(fee, "optional")) ? " (optional)" : ""),
                    "\u20b9 " + str(fee, "amount")));
        }
        return html.append("</table><h4>Payments</h4>").append(payments(dues)).append("</body></html>").toString();
    }

    /** Receipts: the student's payments, and the receipt PDF (the stand-in's one placeholder file). */
    private static String receiptPage(SchoolServer server, JsonObject query) {
        JsonObject student = pageStudent(server, query);
        return student == null ? null : HTML + "<h3>Fee receipts: " + esc(str(student, "stu_name")) + "</h3>"
                + payments(new Dues(server, str(query, "sch_id"), str(student, "stu_id")))
                + "<p><a href=\"fees-receipt.pdf\">Receipt (PDF; a placeholder, the same file for every payment)</a></p></body></html>";
    }

    /** The query's student, if it is one of the query's school. */
    private static JsonObject pageStudent(SchoolServer server, JsonObject query) {
        return server.findOfSchool("students", "stu_id", str(query, "stu_id"), str(query, "sch_id"));
    }

    private static String payments(Dues dues) {
        StringBuilder table = new StringBuilder("<table>" + row("th", "Date", "Mode", "Amount"));
        for (JsonObject p : dues.payments) {
            table.append(row("td", str(p, "pay_date"), str(p, "pay_mode"), "\u20b9 " + str(p, "pay_amt")));
        }
        return table.append("</table>").toString();
    }

    private static String row(String tag, String... cells) {
        StringBuilder tr = new StringBuilder("<tr>");
        for (String cell : cells) {
            tr.append('<').append(tag).append('>').append(esc(cell)).append("</").append(tag).append('>');
        }
        return tr.append("</tr>").toString();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }

    // ---- feedback ------------------------------------------------------------------------

    private static JsonObject feedbackList(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parentByInstKey(request.get("inst_key"));
        if (parent == null) {
            return error("104", "This installation is not activated.");
        }
        JsonArray rows = new JsonArray();
        List<JsonObject> threads = threads(server, parent, request.get("sch_id"));
        java.util.Collections.reverse(threads); // newest first
        for (JsonObject thread : threads) {
            JsonArray posts = thread.getAsJsonArray("posts");
            JsonObject first = posts.get(0).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("master_id", str(thread, "master_id"));
            row.addProperty("cat_name", str(category(server, thread), "cat_name"));
            row.addProperty("subject", str(thread, "subject"));
            row.addProperty("post_tm", str(first, "post_tm"));
            row.addProperty("msg", str(first, "msg"));
            row.addProperty("upd_cont", (posts.size() - 1) + " replies");
            row.addProperty("status", str(thread, "status"));
            row.add("feed_att", server.withUrls(first.get("feed_att")));
            rows.add(row);
        }
        return success(rows);
    }

    private static JsonObject thread(SchoolServer server, SchoolServer.Request request) {
        JsonObject thread = ownThread(server, request);
        if (thread == null) {
            return error("107", "This feedback is not yours.");
        }
        JsonArray posts = new JsonArray();
        for (JsonElement e : thread.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            JsonObject row = server.withUrls(post).getAsJsonObject();
            row.remove("from");
            // The parent's own posts on the right, the school's on the left, status notes centred.
            row.addProperty("align", "P".equals(str(post, "from")) ? "R" : "S".equals(str(post, "from")) ? "L" : "C");
            posts.add(row);
        }
        JsonObject resData = new JsonObject();
        resData.addProperty("subject", str(thread, "subject"));
        resData.addProperty("ticketid", str(thread, "ticketid"));
        resData.add("data", posts);
        return success(resData);
    }

    private static JsonObject addPost(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parentByInstKey(request.get("inst_key"));
        String schoolId = request.get("sch_id");
        JsonObject student = StartApi.ownStudent(server, request, request.get("user_id"));
        if (student == null) {
            return error("106", "This student is not yours.");
        }
        JsonObject category = null;
        for (JsonElement c : server.find("schools", "sch_id", schoolId).getAsJsonArray("fb_config")) {
            if (str(c.getAsJsonObject(), "cat_id").equals(request.get("cat_id"))) {
                category = c.getAsJsonObject();
            }
        }
        String subject = request.get("subject");
        if (category != null && "Y".equals(request.get("sub_flag"))) {
            subject = null;
            for (JsonElement s : category.getAsJsonArray("sub_cat_list")) {
                if (str(s.getAsJsonObject(), "key").equals(request.get("subject"))) {
                    subject = str(s.getAsJsonObject(), "value");
                }
            }
        }
        if (category == null || subject == null || subject.trim().isEmpty() || blank(request.get("msg"))) {
            return error("108", "Category, subject and message are needed.");
        }
        int id = 0;
        for (JsonElement e : server.list("feedback")) {
            id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "master_id")));
        }
        JsonObject thread = new JsonObject();
        thread.addProperty("master_id", String.valueOf(id + 1));
        thread.addProperty("sch_id", schoolId);
        thread.addProperty("stu_id", str(student, "stu_id"));
        thread.addProperty("cat_id", str(category, "cat_id"));
        thread.addProperty("subject", subject);
        thread.addProperty("ticketid", "FB-" + (1001 + id));
        thread.addProperty("status", "Open");
        thread.add("posts", new JsonArray());
        thread.getAsJsonArray("posts").add(post(server, parent, request, thread));
        if (!server.data().has("feedback")) {
            server.data().add("feedback", new JsonArray());
        }
        server.list("feedback").add(thread);
        return success(new JsonObject());
    }

    private static JsonObject reply(SchoolServer server, SchoolServer.Request request) {
        JsonObject thread = ownThread(server, request);
        if (thread == null) {
            return error("107", "This feedback is not yours.");
        }
        if (blank(request.get("msg"))) {
            return error("108", "The message is empty.");
        }
        thread.getAsJsonArray("posts").add(post(server, server.parentByInstKey(request.get("inst_key")), request, thread));
        return success(new JsonObject());
    }

    /** The parent's post with the files it came with, kept and served by the stand-in. */
    private static JsonObject post(SchoolServer server, JsonObject parent, SchoolServer.Request request, JsonObject thread) {
        JsonObject post = new JsonObject();
        post.addProperty("from", "P");
        post.addProperty("user_name", str(parent, "name"));
        post.addProperty("req_user", "Parent");
        post.addProperty("post_tm", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        post.addProperty("msg", request.get("msg"));
        JsonArray files = new JsonArray();
        int i = thread.getAsJsonArray("posts").size();
        for (Map.Entry<String, byte[]> file : request.files.entrySet()) {
            String name = request.fileNames.get(file.getKey());
            String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            String path = server.keepUpload("files/fees-upload-" + str(thread, "master_id") + "-" + i + "-" + files.size() + "." + type, file.getValue());
            JsonObject att = new JsonObject();
            att.addProperty("att_typ", type);
            att.addProperty("att_url", path);
            att.addProperty("att_img", path);
            files.add(att);
        }
        post.add("feed_att", files);
        return post;
    }

    // ---- lookups -------------------------------------------------------------------------

    /** The parent's threads in a school, oldest first. */
    private static List<JsonObject> threads(SchoolServer server, JsonObject parent, String schoolId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject student : StartApi.students(server, parent, schoolId)) {
            for (JsonObject thread : server.filter("feedback", "stu_id", str(student, "stu_id"))) {
                if (schoolId.equals(str(thread, "sch_id"))) {
                    out.add(thread);
                }
            }
        }
        out.sort((a, b) -> Integer.parseInt(str(a, "master_id")) - Integer.parseInt(str(b, "master_id")));
        return out;
    }

    private static JsonObject ownThread(SchoolServer server, SchoolServer.Request request) {
        JsonObject parent = server.parentByInstKey(request.get("inst_key"));
        if (parent != null && request.get("sch_id") != null) {
            for (JsonObject thread : threads(server, parent, request.get("sch_id"))) {
                if (str(thread, "master_id").equals(request.get("master_id"))) {
                    return thread;
                }
            }
        }
        return null;
    }

    private static JsonObject category(SchoolServer server, JsonObject thread) {
        for (JsonElement c : server.find("schools", "sch_id", str(thread, "sch_id")).getAsJsonArray("fb_config")) {
            if (str(c.getAsJsonObject(), "cat_id").equals(str(thread, "cat_id"))) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> byStudent(SchoolServer server, String list, String schoolId, String stuId) {
        List<JsonObject> out = server.filter(list, "stu_id", stuId);
        out.removeIf(o -> !schoolId.equals(str(o, "sch_id")));
        return out;
    }

    private static long amount(JsonObject o, String key) {
        return Long.parseLong(str(o, key));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
