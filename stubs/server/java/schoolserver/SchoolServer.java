/*
 * Stand-in for the school's server (the app's one endpoint, /api/mapp4.php, and the files that
 * its data names). It runs on the JDK's HTTP server on loopback, reads api_name from each request
 * in the form the app sends it (a JSON body, the form field "data", or the multipart part
 * "data"), and hands the request to the handler registered for that name. Every reply is
 * computed from the data file (stubs/server/school.json) and the request; what the app sends
 * (likes, comments, posts, files) is kept in memory for as long as the server runs.
 *
 * Start it alone: java ... schoolserver.SchoolServer [port] [data file]
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class SchoolServer {

    /** One handler per api_name: computes res_stat/res_data from the data and the request. */
    public interface Handler {
        JsonObject handle(SchoolServer server, Request request);
    }

    /** A page under /files/ made from the data and the fields of its address's query; null: not found. */
    public interface Page {
        String render(SchoolServer server, JsonObject query);
    }

    /** What the app sent: its JSON fields and, for a multipart post, its files with their names and Content-Types. */
    public static class Request {
        public final String apiName;
        public final JsonObject json;
        public final Map<String, byte[]> files;
        public final Map<String, String> fileNames;
        public final Map<String, String> fileTypes;

        Request(JsonObject json, Map<String, byte[]> files, Map<String, String> fileNames, Map<String, String> fileTypes) {
            this.json = json;
            this.apiName = str(json, "api_name");
            this.files = files;
            this.fileNames = fileNames;
            this.fileTypes = fileTypes;
        }

        public String get(String key) {
            return str(json, key);
        }
    }

    public static final String ENDPOINT = "/api/mapp4.php";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final File dataFile;
    private final File filesDir;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, String> smsLog = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final Map<String, byte[]> uploads = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private HttpServer http;
    private int socketPort;
    private JsonObject data;

    public SchoolServer(File dataFile) {
        this.dataFile = dataFile;
        this.filesDir = new File(dataFile.getParentFile(), "files");
        reset();
        StartApi.register(this);
        HomeApi.register(this);
        NoticeApi.register(this);
        LoungeApi.register(this);
        ClassroomApi.register(this);
        LearningApi.register(this);
        FeesApi.register(this);
        TransportApi.register(this);
    }

    /** Starts on loopback; port 0 takes a free one. */
    public SchoolServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(ENDPOINT, this::serveApi);
        http.createContext("/files/", this::serveFile);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        setSocketPort(LiveTracking.start(this));
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        LiveTracking.stop(this);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public String apiUrl() {
        return baseUrl() + ENDPOINT;
    }

    /** Where the app's live-tracking socket connects (the home status's socket_url). */
    public String socketUrl() {
        return socketPort > 0 ? "http://127.0.0.1:" + socketPort : "";
    }

    public void setSocketPort(int socketPort) {
        this.socketPort = socketPort;
    }

    /** Reads the data file again and forgets what the app sent. */
    public synchronized void reset() {
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        received.clear();
        smsLog.clear();
        uploads.clear();
    }

    public JsonObject data() {
        return data;
    }

    public void on(String apiName, Handler handler) {
        handlers.put(apiName, handler);
    }

    public void page(String name, Page page) {
        pages.put(name, page);
    }

    /** The requests received so far, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public Request lastReceived(String apiName) {
        List<Request> all = received();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (apiName.equals(all.get(i).apiName)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The SMS stand-in: the text last "sent" to a mobile number. */
    public void sendSms(String mobile, String text) {
        smsLog.put(mobile, text);
        System.out.println("[school-server] SMS to " + mobile + ": " + text);
    }

    public String lastSms(String mobile) {
        return smsLog.get(mobile);
    }

    /** Keeps a file the app uploaded, served from then on under the data path it is given. */
    public String keepUpload(String path, byte[] content) {
        uploads.put(path.substring("files/".length()), content);
        return path;
    }

    /** A file that the data names ("files/x.png") as the app must fetch it. */
    public String fileUrl(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : baseUrl() + "/" + path;
    }

    // ---- replies -------------------------------------------------------------------------

    public static JsonObject success(JsonElement resData) {
        JsonObject reply = new JsonObject();
        reply.addProperty("res_stat", "S");
        reply.add("res_data", resData);
        return reply;
    }

    public static JsonObject noData() {
        JsonObject reply = new JsonObject();
        reply.addProperty("res_stat", "N");
        reply.add("res_data", new JsonObject());
        return reply;
    }

    /** An "E" reply; err_action "A" makes the app show err_desc. */
    public static JsonObject error(String code, String desc) {
        JsonObject resData = new JsonObject();
        resData.addProperty("err_code", code);
        resData.addProperty("err_desc", desc);
        resData.addProperty("err_action", "A");
        JsonObject reply = new JsonObject();
        reply.addProperty("res_stat", "E");
        reply.add("res_data", resData);
        return reply;
    }

    // ---- data helpers --------------------------------------------------------------------

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public JsonArray list(String name) {
        JsonElement e = data.get(name);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** The first object of a data list whose key holds the value. */
    public JsonObject find(String listName, String key, String value) {
        for (JsonElement e : list(listName)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every object of a data list whose key holds the value. */
    /** The entry of the list whose key has the value, if it belongs to the school; else null. */
    public JsonObject findOfSchool(String listName, String key, String value, String schoolId) {
        JsonObject found = find(listName, key, value);
        return found != null && str(found, "sch_id").equals(schoolId) ? found : null;
    }

    public List<JsonObject> filter(String listName, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(listName)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The parent behind an installation key, or null. */
    public JsonObject parentByInstKey(String instKey) {
        for (JsonElement e : list("parents")) {
            for (JsonElement k : e.getAsJsonObject().getAsJsonArray("inst_keys")) {
                if (k.getAsString().equals(instKey)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The parent behind the request's installation key if its school is one of theirs, or null. */
    public JsonObject parent(Request request) {
        JsonObject parent = parentByInstKey(request.get("inst_key"));
        return parent != null && contains(parent.getAsJsonArray("schools"), request.get("sch_id")) ? parent : null;
    }

    public static boolean contains(JsonArray array, String value) {
        return array != null && value != null && array.contains(new JsonPrimitive(value));
    }

    /** True when the search text (none: any) stands in one of the item's keys, case aside. */
    public static boolean matches(JsonObject item, String search, String... keys) {
        String text = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        for (String key : keys) {
            if (str(item, key) != null && str(item, key).toLowerCase(Locale.ROOT).contains(text)) {
                return true;
            }
        }
        return text.isEmpty();
    }

    /** A copy of a data object with the files it names turned into URLs on this server. */
    public JsonElement withUrls(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), withUrls(entry.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(withUrls(item));
            }
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
            return new JsonPrimitive(fileUrl(e.getAsString()));
        }
        return e;
    }

    // ---- HTTP ----------------------------------------------------------------------------

    private void serveApi(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            Request request = parse(exchange);
            received.add(request);
            Handler handler = request.apiName == null ? null : handlers.get(request.apiName);
            if (handler == null) {
                reply = error("404", "Unknown api_name " + request.apiName);
            } else {
                synchronized (this) {
                    reply = handler.handle(this, request);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error("500", "Bad request: " + e.getMessage());
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(filesDir, name);
        byte[] body = uploads.get(name);
        if (pages.containsKey(name)) {
            String query = exchange.getRequestURI().getRawQuery();
            String page = pages.get(name).render(this, formFields(query == null ? "" : query));
            body = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
        }
        if (body == null && (name.contains("..") || !file.isFile())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (body == null) {
            body = Files.readAllBytes(file.toPath());
        }
        String type = Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> files = new LinkedHashMap<>();
        Map<String, String> fileNames = new LinkedHashMap<>();
        Map<String, String> fileTypes = new LinkedHashMap<>();
        String json;
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).trim();
            json = multipart(body, boundary, files, fileNames, fileTypes);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            json = text.startsWith("{") ? text : str(formFields(text), "data");
        }
        if (json == null || json.trim().isEmpty()) {
            throw new IllegalArgumentException("no data");
        }
        return new Request(JsonParser.parseString(json.trim()).getAsJsonObject(), files, fileNames, fileTypes);
    }

    /** The fields of a form body or an address's query (name=value&...), decoded. */
    private static JsonObject formFields(String form) throws IOException {
        JsonObject fields = new JsonObject();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    /** Splits a multipart body: returns the "data" part's text and collects the file parts. */
    private static String multipart(byte[] body, String boundary, Map<String, byte[]> files, Map<String, String> fileNames,
                                    Map<String, String> fileTypes) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        String data = null;
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = next - 2; // the CRLF before the delimiter
            byte[] content = contentEnd > contentStart ? java.util.Arrays.copyOfRange(body, contentStart, contentEnd) : new byte[0];
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                files.put(name, content);
                fileNames.put(name, fileName);
                java.util.regex.Matcher type = java.util.regex.Pattern.compile("(?im)^Content-Type:\\s*(\\S+)").matcher(headers);
                fileTypes.put(name, type.find() ? type.group(1) : null);
            } else if ("data".equals(name)) {
                data = new String(content, StandardCharsets.UTF_8);
            }
            pos = next;
        }
        return data;
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\\s*\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = from; i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/server/school.json");
        SchoolServer server = new SchoolServer(dataFile).start(port);
        System.out.println("[school-server] listening on " + server.apiUrl());
    }
}
