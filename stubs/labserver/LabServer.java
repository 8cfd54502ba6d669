/*
 * Answers the app's HTTP calls from a shared JsonObject. serve hands files/, h5 and upload
 * requests back; every other path gets the query and the JSON or form body merged into a Req, is
 * matched against the table routes() fills at construction (exact key first, then {name}
 * patterns), and runs while holding the server's monitor, so db changes one request at a time. A
 * route fails by throwing Fail, whose code and message replace the data; any other
 * RuntimeException becomes FAIL. Routes calling q.user() or q.bd() need a token from auth/login;
 * tests read state through code, userId and db and pay through setPaid.
 */
package labserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Stands in for the app's backend (the clinic-diag-assistant, clinic-diag-doctor and clinic-diag-admin
 * services behind ClinicAssistantApi, the Qiniu upload token and a plain file upload), which can't be
 * had. In-memory state seeded from /labserver/seed.json; answers in the BaseServiceData envelope
 * {code, message, data}, code "40001" meaning success. Listens on 127.0.0.1 only.
 */
public class LabServer {

    static final String OK = "40001", FAIL = "40002", NO_LOGIN = "40003", NO_ROUTE = "40004";
    static final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Route {
        JsonElement handle(Req q);
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: query and JSON/form body fields merged, path variables, headers. */
    class Req {
        final JsonObject p = new JsonObject();
        final HttpExchange ex;
        String msg = "操作成功";

        Req(HttpExchange ex) {
            this.ex = ex;
        }

        String str(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        int num(String k, int def) {
            String s = str(k);
            return s == null || s.isEmpty() ? def : (int) Double.parseDouble(s);
        }

        double dbl(String k) {
            String s = str(k);
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        }

        /** The logged-in user: token from the body, the query or the token header. */
        JsonObject user() {
            String t = str("token");
            if (t == null) t = ex.getRequestHeaders().getFirst("token");
            Integer id = t == null ? null : sessions.get(t);
            if (id == null) throw new Fail(NO_LOGIN, "登录已失效，请重新登录");
            return find("users", u -> u.get("id").getAsInt() == id);
        }

        /** The user whose data is asked for: a team member (bdUserId / teamMemberId) or oneself. */
        int bd() {
            int me = user().get("id").getAsInt();
            return num("bdUserId", num("teamMemberId", me));
        }
    }

    HttpServer http;
    final JsonObject db;
    final Map<String, Route> routes = new LinkedHashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Random random = new Random();
    int nextId = 1000;

    public LabServer() {
        InputStream in = LabServer.class.getResourceAsStream("/labserver/seed.json");
        db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        routes();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static LabServer start(int port) throws IOException {
        LabServer s = new LabServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API base the app is pointed at. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code this server issued for the phone and not yet used (null if none). */
    public String code(String phone) {
        return codes.get(phone);
    }

    /** The user id a token is logged in as (null if it is no session). */
    public Integer userId(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** A payment arrives for an order (there is no pay provider here; tests call this). */
    public synchronized void setPaid(String sn) {
        JsonObject o = find("orders", x -> sn.equals(x.get("sn").getAsString()));
        o.addProperty("payState", 1);
        o.addProperty("status", 1);
    }

    /** The state, for tests to read what the app changed. */
    public JsonObject db() {
        return db;
    }

    public static void main(String[] args) throws IOException {
        LabServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
        System.out.println("LabServer on " + s.url());
    }

    // ---- HTTP ----

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] in = readAll(ex.getRequestBody());
        if (path.startsWith("files/")) {
            byte[] f = files.get(path.substring(6));
            if (f == null) f = report(path.substring(6));
            reply(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, "application/octet-stream");
            return;
        }
        if (path.startsWith("h5")) {
            // The H5 pages (agreement, privacy, exams, clue pool...) are routed by the hash: one page names it.
            reply(ex, 200, "<html><body><h3 id=t></h3><script>t.textContent=location.hash</script></body></html>"
                    .getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
            return;
        }
        JsonElement data;
        String code = OK;
        Req q = new Req(ex);
        parse(q, ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (path.equals("upload") || path.isEmpty()) {
            // Answered as the Qiniu upload host does: the bare {hash, key} and a request id.
            ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
            reply(ex, 200, gson.toJson(upload(type, in, q.str("key"))).getBytes(StandardCharsets.UTF_8), "application/json");
            return;
        }
        try {
            String body = new String(in, StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> q.p.add(e.getKey(), e.getValue()));
            } else {
                parse(q, body);
            }
            Route r = match(path, q);
            if (r == null) throw new Fail(NO_ROUTE, "无此接口: " + path);
            synchronized (this) {
                data = r.handle(q);
            }
        } catch (Fail f) {
            code = f.code;
            q.msg = f.getMessage();
            data = JsonNull.INSTANCE;
        } catch (RuntimeException e) {
            // A missing or malformed field.
            code = FAIL;
            q.msg = "请求参数错误: " + e;
            data = JsonNull.INSTANCE;
        }
        JsonObject out = obj("code", code, "message", q.msg, "data", data);
        reply(ex, 200, gson.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    static void parse(Req q, String form) {
        if (form == null || form.isEmpty()) return;
        for (String kv : form.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.p.addProperty(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Exact path, or a pattern with {name} segments whose values go into the request fields. */
    Route match(String path, Req q) {
        if (routes.containsKey(path)) return routes.get(path);
        String[] p = path.split("/");
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String[] k = e.getKey().split("/");
            if (k.length != p.length || !e.getKey().contains("{")) continue;
            JsonObject vars = new JsonObject();
            int i = 0;
            for (; i < k.length; i++) {
                if (k[i].startsWith("{")) vars.addProperty(k[i].substring(1, k[i].length() - 1), p[i]);
                else if (!k[i].equals(p[i])) break;
            }
            if (i == k.length) {
                vars.entrySet().forEach(v -> q.p.add(v.getKey(), v.getValue()));
                return e.getValue();
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void reply(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Qiniu-style form upload at / or /upload (multipart: token, key, file), or a raw body; kept under files/<key>. */
    JsonElement upload(String type, byte[] in, String key) {
        byte[] data = in;
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            String text = new String(in, StandardCharsets.ISO_8859_1);
            // The token part is never read, so an upload with any token or none is stored, while
            // Qiniu's upload host rejects an upload whose token is missing or invalid.
            for (String part : text.split("--" + type.substring(b + 9).replace("\"", ""))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                if (head.contains("name=\"key\"")) key = value;
                if (head.contains("name=\"file\"")) data = value.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        // Without a key, Qiniu names the file by its content hash; here the name is up_ followed
        // by the current milliseconds.
        if (key == null) key = "up_" + new Date().getTime();
        files.put(key, data);
        JsonObject r = new JsonObject();
        r.addProperty("key", key);
        // Qiniu answers with its own content hash of the file; here it is Java's Arrays.hashCode
        // of the bytes in hex, so it will not match Qiniu's hash for the same file.
        r.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(data)));
        return r;
    }

    // ---- state helpers ----

    List<JsonObject> all(String table, Predicate<JsonObject> f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) if (f.test(e.getAsJsonObject())) r.add(e.getAsJsonObject());
        return r;
    }

    JsonObject find(String table, Predicate<JsonObject> f) {
        List<JsonObject> r = all(table, f);
        if (r.isEmpty()) throw new Fail(FAIL, "数据不存在");
        return r.get(0);
    }

    JsonObject clinic(int id) {
        return find("clinics", c -> c.get("clinicId").getAsInt() == id);
    }

    static int i(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    static JsonArray arr(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k));
        return o;
    }

    /** One page of a list, in the shape the app's paged lists read. */
    static JsonObject page(List<JsonObject> l, Req q) {
        int no = q.num("pageNo", 1), size = q.num("pageSize", 10);
        int from = Math.min(l.size(), (no - 1) * size);
        return obj("pageNo", no, "pageSize", size, "totalRecord", l.size(), "totalPage", (l.size() + size - 1) / size,
                "results", arr(l.subList(from, Math.min(l.size(), from + size))));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Metres between two points (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Metres within which a sign-in counts as at the clinic. */
    double signRange() {
        return Double.parseDouble(db.getAsJsonObject("config").get("CLINIC_DIAG_ASSISTANT_SIGN_RANGE").getAsString());
    }

    /** Metres within which clinics count as nearby (the setting is in kilometres). */
    double nearby() {
        return 1000 * Double.parseDouble(db.getAsJsonObject("config").get("CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL").getAsString());
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    List<JsonObject> ordersOf(int bd, Predicate<JsonObject> f) {
        return all("orders", o -> i(o, "bdId") == bd && f.test(o));
    }

    /** Orders grouped per clinic (or brand) with their count: the rows of the receive/take/send lists. */
    JsonArray grouped(List<JsonObject> orders, boolean byBrand) {
        Map<Integer, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            int id = i(o, byBrand ? "brandId" : "clinicId");
            JsonObject row = rows.computeIfAbsent(id, k -> byBrand
                    ? pick(find("brands", b -> i(b, "brandId") == k), "brandId", "brandName")
                    : obj("clinicId", k, "clinicName", clinic(k).get("clinicName"), "clinicAddress", clinic(k).get("address")));
            row.addProperty("orderCnt", i(row, "orderCnt") + 1);
        }
        return arr(new ArrayList<>(rows.values()));
    }

    /** A proxy order as RecordPaidData reads it: flag 1 unpaid, 2 paid (the list with the refund button); what may be cancelled or refunded. */
    JsonObject proxyRow(JsonObject o) {
        JsonObject r = o.deepCopy();
        JsonObject c = clinic(i(o, "clinicId"));
        r.add("clinicName", c.get("clinicName"));
        r.add("address", c.get("address"));
        int pay = i(o, "payState"), status = i(o, "status");
        r.addProperty("flag", pay == 1 ? 2 : status == 0 ? 1 : 0);
        r.addProperty("canCancel", pay == 0 && status == 0 ? 1 : 0);
        r.addProperty("canRefund", pay == 1 && status == 1 && i(o, "logisticsState") <= 1 ? 1 : 0);
        return r;
    }

    /** The numeric id of an order (orders are keyed by sn here). */
    static int orderId(JsonObject o) {
        return o.get("sn").getAsString().hashCode() & 0xffff;
    }

    /** The user's logistics order named by "id"; to change it, the lab must not have received it yet. */
    JsonObject logisticsOrder(Req q, boolean change) {
        JsonObject o = find("logisticsOrders", x -> x.get("id").getAsString().equals(q.str("id")) && i(x, "assistantId") == i(q.user(), "id"));
        if (change && o.get("received").getAsBoolean()) throw new Fail(FAIL, "物流单已被接收，不能修改");
        return o;
    }

    /** A logistics order as LogisticsOrderData reads it. */
    JsonObject logisticsRow(JsonObject o) {
        JsonObject r = o.deepCopy(), b = find("brands", x -> i(x, "brandId") == i(o, "brandId"));
        r.add("brandName", b.get("brandName"));
        r.add("mainCodeReg", b.get("mainCodeReg"));
        r.add("sunCodeReg", b.get("sunCodeReg"));
        r.add("clinicDoctorId", o.get("doctorUserId"));
        r.add("clinicDoctorName", find("doctors", d -> i(d, "id") == i(o, "doctorUserId")).get("realName"));
        r.addProperty("canEdit", !o.get("received").getAsBoolean());
        JsonArray codes = new JsonArray(), names = new JsonArray();
        o.getAsJsonArray("barcodeList").forEach(c -> codes.add(c.getAsJsonObject().get("barcode")));
        o.getAsJsonArray("abnormalTypes").forEach(k -> names.add(find("logisticsAbnormalTypes", t -> t.get("key").equals(k)).get("value")));
        r.add("barcodes", codes);
        r.add("abnormalTypeNames", names);
        return r;
    }

    /** The user's orders named in the list field leave waiting-to-send together, the sending kept on each. */
    JsonElement send(Req q, String field, JsonObject sending) {
        int me = i(q.user(), "id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement sn : q.p.getAsJsonArray(field)) {
            JsonObject o = find("orders", x -> x.get("sn").getAsString().equals(sn.getAsString()) && i(x, "bdId") == me);
            if (i(o, "logisticsState") != 3) throw new Fail(FAIL, "订单不在待送样状态: " + sn.getAsString());
            l.add(o);
        }
        if (l.isEmpty()) throw new Fail(FAIL, "请选择订单");
        sending.addProperty("time", now());
        l.forEach(o -> {
            o.addProperty("logisticsState", 4);
            o.add("sending", sending);
        });
        return JsonNull.INSTANCE;
    }

    /** The add-on orders placed on top of an order. */
    List<JsonObject> addOrders(JsonObject parent) {
        return all("addOrders", x -> x.get("parentSn").getAsString().equals(parent.get("sn").getAsString()));
    }

    /** Whether the request's list field holds the value (no list or an empty one: any value). */
    static boolean in(Req q, String key, int value) {
        JsonArray l = q.p.has(key) && q.p.get(key).isJsonArray() ? q.p.getAsJsonArray(key) : new JsonArray();
        return l.size() == 0 || l.contains(new JsonPrimitive(value));
    }

    /** Filter options with the codes first, first + 1, ... */
    static JsonArray states(int first, String... names) {
        JsonArray r = new JsonArray();
        for (String n : names) r.add(obj("code", List.of(first + r.size()), "name", n));
        return r;
    }

    /** A one-page PDF report of an order whose report is out (null otherwise). */
    byte[] report(String file) {
        List<JsonObject> l = all("orders", o -> i(o, "reportState") == 1 && file.equals("report-" + o.get("sn").getAsString() + ".pdf"));
        return l.isEmpty() ? null : ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj\n% " + l.get(0).get("sn").getAsString() + "\ntrailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
    }

    JsonObject product(int id) {
        return find("products", x -> i(x, "productId") == id);
    }

    /** An order as the list rows (NoReportData, RefundListData) and the detail read it. */
    JsonObject orderRow(JsonObject o) {
        JsonObject r = o.deepCopy();
        r.remove("products");
        r.remove("containers");
        r.add("drugstoreBranchName", clinic(i(o, "clinicId")).get("clinicName"));
        r.add("payTime", i(o, "payState") == 1 ? o.get("orderTime") : JsonNull.INSTANCE);
        r.addProperty("refundState", i(o, "status") == 8 ? 1 : 0);
        r.add("refundReason", o.get("refundReason"));
        return r;
    }

    /** The user's orders matching the filter and the list's search fields (keyword, startTime, endTime, orderStateList). */
    List<JsonObject> orderRows(Req q, Predicate<JsonObject> f) {
        String key = q.str("keyword"), from = q.str("startTime"), to = q.str("endTime");
        JsonArray states = q.p.has("orderStateList") && q.p.get("orderStateList").isJsonArray() ? q.p.getAsJsonArray("orderStateList") : null;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : ordersOf(q.bd(), f)) {
            String day = o.get("orderTime").getAsString().substring(0, 10);
            if (key != null && !key.isEmpty() && !(o.get("sn").getAsString().contains(key) || o.get("patientName").getAsString().contains(key))) continue;
            if (from != null && !from.isEmpty() && o.get("orderTime").getAsString().compareTo(from) < 0 || to != null && !to.isEmpty() && day.compareTo(to) > 0) continue;
            if (states != null && !states.contains(new JsonPrimitive(-1)) && !states.contains(new JsonPrimitive(i(o, "logisticsState")))) continue;
            l.add(orderRow(o));
        }
        l.sort((x, y) -> y.get("orderTime").getAsString().compareTo(x.get("orderTime").getAsString()));
        return l;
    }

    JsonObject performance(int bd) {
        JsonObject u = find("users", x -> i(x, "id") == bd);
        List<JsonObject> orders = ordersOf(bd, o -> i(o, "payState") == 1 && i(o, "status") != 8);
        Map<Integer, JsonObject> perClinic = new LinkedHashMap<>();
        double revenue = 0;
        for (JsonObject o : orders) {
            revenue += o.get("cost").getAsDouble();
            JsonObject c = perClinic.computeIfAbsent(i(o, "clinicId"), k -> pick(clinic(k), "clinicId", "clinicName"));
            c.addProperty("orderNum", i(c, "orderNum") + 1);
            c.addProperty("revenue", (c.has("revenue") ? c.get("revenue").getAsDouble() : 0) + o.get("cost").getAsDouble());
            c.addProperty("activeDays", 1);
            c.add("latestOrderTime", o.get("orderTime"));
        }
        JsonObject key = obj("orderNum", orders.size(), "revenue", revenue, "activeClinicNum", perClinic.size(),
                "firstOrderClinicNum", 0);
        JsonObject detail = revenueDetail(orders), goal = u.has("goal") ? u.getAsJsonObject("goal") : obj("revenue", 0, "activeStore", 0);
        JsonObject kpis = obj("revenue", kpi("revenue", "实收金额", detail.get("presentRevenueSum").getAsDouble(), goal),
                "activeStore", kpi("activeStore", "活跃诊所", perClinic.size(), goal));
        return obj("assistantId", bd, "assistantName", u.get("fullName"), "teamMode", 1, "timeMode", 2,
                "keyPerformance", key, "clinicsPerformance", arr(new ArrayList<>(perClinic.values())),
                "teamMemberPerformance", new JsonArray(), "managed", new JsonArray(),
                "monthPerformance", obj("assistantId", bd, "assistantName", u.get("fullName"), "historicalRevenue", revenue,
                        "dayPerformance", key, "kpiStat", kpis, "kpiList", arr(List.of(kpis.getAsJsonObject("revenue"), kpis.getAsJsonObject("activeStore"))),
                        "revenueDetail", detail));
    }

    /** One month goal: the value reached against the user's target. */
    static JsonObject kpi(String code, String name, double value, JsonObject goal) {
        double target = goal.get(code).getAsDouble();
        return obj("kpiCode", code, "kpiName", name, "kpi", value, "kpiTarget", target, "kpiPercent", target == 0 ? 0 : (int) (100 * value / target));
    }

    /** Revenue of this month (present) and before (historical), by channel (on: proxy orders) and report state. */
    static JsonObject revenueDetail(List<JsonObject> orders) {
        String month = now().substring(0, 7);
        JsonObject r = new JsonObject(), matrix = new JsonObject();
        for (String when : new String[]{"historical", "present"}) {
            JsonObject m = new JsonObject();
            double sum = 0;
            for (String pay : new String[]{"monthPayOff", "monthPayOn"}) {
                JsonObject row = new JsonObject();
                for (String state : new String[]{"unfinished", "finished"}) {
                    double s = 0;
                    for (JsonObject o : orders)
                        if (o.get("orderTime").getAsString().startsWith(month) == when.equals("present") && (i(o, "source") == 2) == pay.equals("monthPayOn")
                                && (i(o, "reportState") == 1) == state.equals("finished")) s += o.get("cost").getAsDouble();
                    row.add(state, obj("normalPrice", s, "specialPrice", 0));
                    sum += s;
                }
                m.add(pay, row);
            }
            matrix.add(when, m);
            r.addProperty(when + "RevenueSum", sum);
        }
        r.add("revenueMatrix", matrix);
        return r;
    }

    /** A vice manager's team: the figures of oneself and of the members one manages, summed, and each member's own. */
    JsonObject team(int bd) {
        JsonObject r = performance(bd), sum = r.getAsJsonObject("keyPerformance");
        JsonArray members = r.getAsJsonArray("teamMemberPerformance"), clinics = r.getAsJsonArray("clinicsPerformance");
        for (JsonObject u : all("users", u -> i(u, "id") == bd || i(u, "managerId") == bd)) {
            JsonObject p = performance(i(u, "id")), key = p.getAsJsonObject("keyPerformance");
            members.add(obj("assistantId", u.get("id"), "assistantName", u.get("fullName"), "assistantRole", u.get("roleName"),
                    "belongToSelf", i(u, "id") == bd, "belongToTeam", true, "dayPerformance", key, "monthPerformance", p.get("monthPerformance")));
            if (i(u, "id") == bd) continue;
            for (String k : new String[]{"orderNum", "revenue", "activeClinicNum"}) sum.addProperty(k, sum.get(k).getAsDouble() + key.get(k).getAsDouble());
            clinics.addAll(p.getAsJsonArray("clinicsPerformance"));
        }
        r.addProperty("teamMode", 2);
        return r;
    }

    /** Clinics of the user (open) or unclaimed ones (not open), nearest first, each with its distance check. */
    List<JsonObject> clinics(Req q, boolean open, double within) {
        int me = i(q.user(), "id");
        double lat = q.dbl("latitude"), lng = q.dbl("longitude");
        String name = q.str("clinicName");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : all("clinics", c -> c.get("open").getAsBoolean() == open && (!open || i(c, "bdId") == me)
                && (name == null || c.get("clinicName").getAsString().contains(name)))) {
            double d = distance(lat, lng, c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble());
            if (d > within) continue;
            JsonObject r = c.deepCopy();
            r.addProperty("distance", Math.round(d));
            r.addProperty("beyondRange", d > signRange() ? 1 : 0);
            int bd = i(c, "bdId");
            r.add("assistantName", bd == 0 ? JsonNull.INSTANCE : find("users", u -> i(u, "id") == bd).get("fullName"));
            l.add(r);
        }
        l.sort(Comparator.comparingDouble(r -> r.get("distance").getAsDouble()));
        return l;
    }

    // ---- routes ----

    void r(String path, Route route) {
        routes.put(path, route);
    }

    void routes() {
        String a = "clinic-diag-assistant/app/";
        // Log in
        r(a + "msg/sendVerificationCode/v100", q -> {
            String phone = q.str("phoneNo");
            if (phone == null || !phone.matches(db.getAsJsonObject("config").get("CLINIC_DIAG_PHONE_REGEX").getAsString()))
                throw new Fail(FAIL, "手机号格式不正确");
            codes.put(phone, String.format("%06d", random.nextInt(1000000)));
            // The SMS gateway of this stand-in is its console.
            System.out.println("SMS " + phone + ": " + codes.get(phone));
            q.msg = "验证码已发送";
            return JsonNull.INSTANCE;
        });
        r(a + "auth/login/v100", q -> {
            String phone = q.str("phone"), code = q.str("verificationCode");
            if (code == null || !code.equals(codes.get(phone))) throw new Fail(FAIL, "验证码错误");
            JsonObject u = find("users", x -> x.get("phone").getAsString().equals(phone));
            codes.remove(phone);
            String token = UUID.randomUUID().toString().replace("-", "");
            sessions.put(token, i(u, "id"));
            return obj("token", token, "status", i(u, "status"));
        });
        r(a + "auth/getUserInfo/v100", q -> pick(q.user(), "id", "fullName", "phone", "roleId", "roleName", "viceManageSign"));
        r(a + "auth/logout/v100", q -> {
            q.user();
            sessions.remove(q.str("token"));
            return JsonNull.INSTANCE;
        });
        r(a + "clinic/getBusinessCard/v1110", q -> obj("name", q.user().get("fullName"), "phone", q.user().get("phone"),
                "wxCode", db.getAsJsonObject("cards").get("wxCode")));
        r("clinic-diag-doctor/common/getSysConfigByItems", q -> {
            JsonObject r = new JsonObject();
            for (String k : String.valueOf(q.str("configItems")).split(",")) {
                JsonElement v = db.getAsJsonObject("config").get(k);
                if (v != null) r.add(k, v);
            }
            return r;
        });
        // Version, upload token
        r("clinic-diag-admin/appVersion/checkVersion/v001", q -> {
            JsonObject v = db.getAsJsonObject("version").deepCopy();
            String mine = q.ex.getRequestHeaders().getFirst("version");
            boolean latest = mine == null || !mine.matches("[0-9.]+") || compareVersions(mine, v.get("latestVersion").getAsString()) >= 0;
            v.addProperty("currentIsLatest", latest);
            v.addProperty("upgradeUrl", url() + v.get("upgradeUrl").getAsString());
            return v;
        });
        r("clinic-diag-admin/wechatStore/getQiNiuPicToken", q -> {
            q.user();
            return obj("bucketToken", "lab-" + UUID.randomUUID(), "domain", url() + "files/", "uploadServerUrl", url() + "upload");
        });
        // Home: messages, tasks, badges, workbench
        r(a + "msg/getNotReadMsgCount/v141", q -> new JsonPrimitive(all("messages", m -> i(m, "userId") == i(q.user(), "id") && i(m, "state") == 0).size()));
        r(a + "msg/getAllMsgByPage/v160", q -> {
            List<JsonObject> l = all("messages", m -> i(m, "userId") == i(q.user(), "id"));
            l.sort((x, y) -> y.get("cdatetime").getAsString().compareTo(x.get("cdatetime").getAsString()));
            return page(l, q);
        });
        r(a + "msg/markOneMsgHasRead/v141", q -> {
            find("messages", m -> i(m, "userId") == i(q.user(), "id") && i(m, "msgId") == q.num("msgId", -1)).addProperty("state", 1);
            return JsonNull.INSTANCE;
        });
        r(a + "msg/markUserAllMsgHasRead/v141", q -> {
            all("messages", m -> i(m, "userId") == i(q.user(), "id")).forEach(m -> m.addProperty("state", 1));
            return JsonNull.INSTANCE;
        });
        r(a + "msg/listTask/v190", q -> arr(all("tasks", t -> i(t, "userId") == i(q.user(), "id"))));
        r(a + "report/pullReport/v1101", q -> new JsonPrimitive(ordersOf(i(q.user(), "id"), o -> i(o, "reportState") == 1).size()));
        r(a + "exam/getMyExamNum/v120", q -> new JsonPrimitive(i(q.user(), "newExam")));
        r(a + "invitation/clue/num/v170", q -> new JsonPrimitive(i(q.user(), "clueNum")));
        r(a + "all/listEntrance/v1110", q -> {
            int role = i(q.user(), "roleId");
            JsonArray r = new JsonArray();
            for (JsonObject e : all("entrances", e -> !e.has("roles") || e.getAsJsonArray("roles").contains(new JsonPrimitive(role))))
                r.add(pick(e, "type", "name"));
            return r;
        });
        // Orders: overview and counts (logisticsState 1 wait receive, 2 wait take, 3 wait send, 4 sent)
        Route overview = q -> {
            int bd = q.bd();
            return obj("receiveList", grouped(ordersOf(bd, o -> i(o, "logisticsState") == 1), false),
                    "takeList", grouped(ordersOf(bd, o -> i(o, "logisticsState") == 2), false),
                    "sendList", grouped(ordersOf(bd, o -> i(o, "logisticsState") == 3), true));
        };
        r(a + "order/getReceiveAndSendOrderList/v1140", overview);
        r(a + "order/getOrderListOfWaitReAcSeWithBd/v110", overview);
        Route counts = q -> {
            int bd = q.bd();
            return obj("pendingOrderCount", ordersOf(bd, o -> i(o, "logisticsState") >= 1 && i(o, "logisticsState") <= 3).size(),
                    "reportNotGetCount", ordersOf(bd, o -> i(o, "logisticsState") >= 1 && i(o, "reportState") == 0).size(),
                    "orderUnpaidNumber", ordersOf(bd, o -> i(o, "source") == 2 && i(o, "payState") == 0 && i(o, "status") == 0).size());
        };
        r(a + "order/getPendingAndReportNotGetOrderCount/v160", counts);
        r(a + "order/getPendingAndReportNotGetOrderCountWithBd/v110", counts);
        r(a + "appointOrder/count/v190", q -> new JsonPrimitive(all("appointOrders", o -> i(o, "bdId") == q.bd() && i(o, "state") == 0).size()));
        // Proxy orders: list, cancel (unpaid only), refund (paid, not yet sent)
        r(a + "order/getProxyOrderList/v1160", q -> {
            List<JsonObject> l = new ArrayList<>();
            ordersOf(i(q.user(), "id"), o -> i(o, "source") == 2).forEach(o -> l.add(proxyRow(o)));
            return obj("orderList", arr(l));
        });
        r(a + "order/cancelOrder/v1100", q -> {
            JsonObject o = find("orders", x -> x.get("sn").getAsString().equals(q.str("orderSn")) && i(x, "bdId") == i(q.user(), "id"));
            if (proxyRow(o).get("canCancel").getAsInt() != 1) throw new Fail(FAIL, "订单不可取消");
            o.addProperty("status", 9);
            return JsonNull.INSTANCE;
        });
        r(a + "order/refundOrder/v1160", q -> {
            JsonObject o = find("orders", x -> x.get("sn").getAsString().equals(q.str("sn")) && i(x, "bdId") == i(q.user(), "id"));
            if (proxyRow(o).get("canRefund").getAsInt() != 1) throw new Fail(FAIL, "订单不可退款");
            o.addProperty("status", 8);
            o.add("refundReason", q.p.get("refundReason"));
            return JsonNull.INSTANCE;
        });
        // Receive orders at a clinic (wait receive -> wait take), grouped by the doctor who handed them over
        Route toReceive = q -> {
            JsonObject c = clinic(q.num("clinicId", -1));
            Map<String, JsonObject> receivers = new LinkedHashMap<>();
            for (JsonObject o : ordersOf(q.bd(), o -> i(o, "clinicId") == i(c, "clinicId") && i(o, "logisticsState") == 1)) {
                JsonObject r = receivers.computeIfAbsent(o.get("doctorName").getAsString(), n -> obj("receiveId", receivers.size() + 1,
                        "receiveName", n, "receivePhone", "", "orders", new JsonArray()));
                r.getAsJsonArray("orders").add(obj("orderId", o.get("sn").getAsString().hashCode() & 0xffff, "orderSn", o.get("sn"),
                        "orderPay", o.get("cost"), "orderTime", o.get("orderTime"), "payTime", o.get("orderTime"),
                        "patientName", o.get("patientName"), "realName", o.get("doctorName"), "flag", 0));
            }
            return obj("clinicId", c.get("clinicId"), "clinicName", c.get("clinicName"), "clinicAddress", c.get("address"),
                    "flag", 0, "receivers", arr(new ArrayList<>(receivers.values())));
        };
        r(a + "order/getWaitToReceiveOrderList/v1140", toReceive);
        r(a + "order/getWaitToReceiveOrderListWithBd/v1140", toReceive);
        r(a + "order/receiveOrder0/v110", q -> {
            int me = i(q.user(), "id");
            for (JsonElement sn : q.p.getAsJsonArray("orderSns")) {
                JsonObject o = find("orders", x -> x.get("sn").getAsString().equals(sn.getAsString()) && i(x, "bdId") == me);
                if (i(o, "logisticsState") != 1) throw new Fail(FAIL, "订单已接收: " + sn.getAsString());
                o.addProperty("logisticsState", 2);
            }
            return JsonNull.INSTANCE;
        });
        // Take samples at a clinic (wait take -> wait send), with containers, barcodes and photos
        r(a + "order/{clinicId}/pending/sample/v1140", q -> {
            JsonObject c = clinic(q.num("clinicId", -1));
            JsonArray brief = new JsonArray();
            for (JsonObject o : ordersOf(q.bd(), o -> i(o, "clinicId") == i(c, "clinicId") && i(o, "logisticsState") == 2))
                brief.add(obj("id", o.get("sn").getAsString().hashCode() & 0xffff, "orderSn", o.get("sn"), "orderTime", o.get("orderTime"),
                        "payTime", o.get("orderTime"), "patientName", o.get("patientName"), "realName", o.get("doctorName"),
                        "orderAmount", o.get("cost"), "flag", 0, "sampleFlag", 0, "type", 1, "courierFlag", 0));
            return obj("clinicName", c.get("clinicName"), "clinicAddress", c.get("address"), "orderTakenList",
                    brief.size() == 0 ? new JsonArray() : arr(List.of(obj("belongToSelf", 1, "oderTakerOrBd", q.user().get("fullName"), "orderBriefInfoList", brief))));
        });
        r(a + "order/take/sample/v1140", q -> {
            JsonObject o = find("orders", x -> x.get("sn").getAsString().equals(q.str("sn")) && i(x, "bdId") == i(q.user(), "id"));
            if (i(o, "logisticsState") != 2) throw new Fail(FAIL, "订单不在待取样状态");
            if (q.p.has("containerList") && q.p.get("containerList").isJsonArray()) o.add("containers", q.p.get("containerList"));
            for (String k : new String[]{"mainBarcode", "sampleNum", "sampleRemark", "imgList", "latitude", "longitude"})
                if (q.p.has(k)) o.add(k, q.p.get(k));
            o.addProperty("logisticsState", 3);
            return JsonNull.INSTANCE;
        });
        // Mark an order abnormal (type 1 received with a fault, 2 refused); the marks stay on the order
        r(a + "order/listSampleAbnormalTypes/v1140", q -> db.getAsJsonArray("sampleAbnormalTypes"));
        r(a + "order/warn/mark/v1140", q -> {
            JsonObject o = find("orders", x -> orderId(x) == q.num("orderId", -1) && i(x, "bdId") == i(q.user(), "id"));
            if (!o.has("warns")) o.add("warns", new JsonArray());
            o.getAsJsonArray("warns").add(obj("type", q.num("type", 0), "abnormalTypeList", q.p.get("abnormalTypeList"), "remark", q.str("remark"),
                    "pictureUrlList", q.p.get("pictureUrlList"), "latitude", q.dbl("latitude"), "longitude", q.dbl("longitude"), "time", now()));
            return JsonNull.INSTANCE;
        });
        // Send samples of one brand (wait send -> sent): by courier to the brand's receiver, or handed over
        Route toSend = q -> {
            JsonObject me = q.user(), b = find("brands", x -> i(x, "brandId") == q.num("brandId", -1));
            int bd = q.num("onlySelf", 0) == 1 ? i(me, "id") : q.bd();
            JsonObject taker = find("users", u -> i(u, "id") == bd);
            JsonArray items = new JsonArray();
            for (JsonObject o : ordersOf(bd, o -> i(o, "brandId") == i(b, "brandId") && i(o, "logisticsState") == 3))
                items.add(obj("id", orderId(o), "sn", o.get("sn"), "clinicName", clinic(i(o, "clinicId")).get("clinicName"),
                        "patientName", o.get("patientName"), "orderTime", o.get("orderTime"), "payTime", o.get("orderTime"),
                        "sampleNum", o.has("sampleNum") ? o.get("sampleNum") : new JsonPrimitive(1), "thirdPartyPay", o.get("cost"), "flag", 0));
            return obj("brandId", b.get("brandId"), "realName", b.get("brandName"), "deliveryOption", b.get("deliveryOption"),
                    "orderItemList", items.size() == 0 ? new JsonArray() : arr(List.of(obj("courierName", taker.get("fullName"),
                            "courierPhone", taker.get("phone"), "isSelf", bd == i(me, "id") ? 1 : 0, "orderItemList", items))));
        };
        r(a + "order/getWaitSendSampleListByBrandId/v1140", toSend);
        r(a + "order/getWaitSendOrderListWithBd/v110", toSend);
        r(a + "delivery/companies/v1100", q -> db.getAsJsonArray("deliveryCompanies"));
        r(a + "delivery/brand/receiver/{brandId}/v1100", q -> {
            q.user();
            return pick(find("brands", b -> i(b, "brandId") == q.num("brandId", -1)), "receiverName", "receiverPhone", "receiverAddress");
        });
        r(a + "delivery/v1100", q -> send(q, "ordersSn", pick(q.p, "deliveryCompanyType", "deliveryNo", "imgUrl", "latitude", "longitude",
                "receiverName", "receiverPhone", "receiverAddress", "totalSampleNum")));
        r(a + "order/orderSendSample/v110", q -> send(q, "snList", pick(q.p, "pictureUrl", "latitude", "longitude")));
        // Logistics orders of a clinic (samples handed to the lab by hand); editable until the lab has received them
        r(a + "logisticsOrder/getOrderList/v160", q -> {
            List<JsonObject> l = new ArrayList<>();
            all("logisticsOrders", o -> i(o, "clinicId") == q.num("clinicId", -1) && i(o, "assistantId") == i(q.user(), "id")).forEach(o -> l.add(0, logisticsRow(o)));
            return page(l, q).get("results");
        });
        r(a + "logisticsOrder/getOrderDetail/v1140", q -> logisticsRow(logisticsOrder(q, false)));
        r(a + "logisticsOrder/delete/v160", q -> {
            db.getAsJsonArray("logisticsOrders").remove(logisticsOrder(q, true));
            return JsonNull.INSTANCE;
        });
        r(a + "logisticsOrder/listAbnormalTypes/v1140", q -> db.getAsJsonArray("logisticsAbnormalTypes"));
        Route saveLogistics = q -> {
            JsonObject o = q.str("id") == null ? obj("id", "LG" + ++nextId, "assistantId", q.user().get("id"), "received", false,
                    "latitude", q.dbl("latitude"), "longitude", q.dbl("longitude"), "time", now()) : logisticsOrder(q, true);
            if (q.num("sampleNum", 0) <= 0) throw new Fail(FAIL, "请选择送样数");
            o.addProperty("clinicId", q.num("drugstoreBranchId", -1));
            for (String k : new String[]{"brandId", "doctorUserId", "department", "doctorName", "sampleNum", "sampleRemark", "abnormalTypes",
                    "abnormalRemark", "barcodeList", "pictureUrls"}) o.add(k, q.p.get(k));
            if (q.str("id") == null) db.getAsJsonArray("logisticsOrders").add(o);
            return o.get("id");
        };
        r(a + "logisticsOrder/add/v1140", saveLogistics);
        r(a + "logisticsOrder/update/v1140", saveLogistics);
        r(a + "clinic/info/queryBrands/v160", q -> {
            q.user();
            JsonArray r = new JsonArray();
            for (JsonObject b : all("brands", b -> true))
                r.add(obj("id", b.get("brandId"), "brandName", b.get("brandName"), "isDefault", r.size() == 0 ? 1 : 0,
                        "mainCodeReg", b.get("mainCodeReg"), "sunCodeReg", b.get("sunCodeReg")));
            return r;
        });
        r(a + "clinic/info/queryDefaultDoctors/v160", q -> {
            JsonArray r = new JsonArray();
            all("doctors", d -> i(d, "clinicId") == q.num("id", -1)).forEach(d -> r.add(obj("id", d.get("id"), "name", d.get("realName"))));
            return r;
        });
        r(a + "clinic/info/showMainBarcodeInput/v160", q -> find("brands", b -> i(b, "brandId") == q.num("id", -1)).get("showMainBarcodeInput"));
        // The lab department and doctor last entered for this clinic doctor
        r(a + "clinic/info/queryDefaultInfo/v160", q -> {
            List<JsonObject> l = all("logisticsOrders", o -> i(o, "clinicId") == q.num("clinicId", -1) && i(o, "doctorUserId") == q.num("doctorId", -1));
            return l.isEmpty() ? new JsonObject() : pick(l.get(l.size() - 1), "department", "doctorName");
        });
        // Order lists (paged, newest first) and detail
        r(a + "order/getOrderListOfReportNotGet/v1160", q -> page(orderRows(q, o -> i(o, "reportState") == 0 && i(o, "payState") == 1 && i(o, "status") == 1), q));
        r(a + "order/getOrderListOfReportHasGet/v1160", q -> page(orderRows(q, o -> i(o, "reportState") == 1), q));
        r(a + "order/getOrderListOfRefund/v1160", q -> page(orderRows(q, o -> i(o, "status") == 8), q));
        Route detail = q -> {
            // One's own orders, and a team member's to their manager, whose lists show them
            int me = i(q.user(), "id");
            JsonObject o = find("orders", x -> x.get("sn").getAsString().equals(q.str("sn"))
                    && (i(x, "bdId") == me || i(find("users", u -> i(u, "id") == i(x, "bdId")), "managerId") == me));
            JsonObject d = orderRow(o);
            d.add("clinicId", o.get("clinicId"));
            d.add("clinicName", d.get("drugstoreBranchName"));
            d.add("brandName", find("brands", b -> i(b, "brandId") == i(o, "brandId")).get("brandName"));
            // The brand's barcode rules for taking the sample
            pick(find("brands", b -> i(b, "brandId") == i(o, "brandId")), "showMainBarcodeInput", "mainCodeReg", "sunCodeReg").entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
            d.addProperty("mainBarcode", o.has("mainBarcode") ? o.get("mainBarcode").getAsString() : "");
            d.add("productList", o.has("products") ? o.get("products") : new JsonArray());
            d.add("containerList", o.has("containers") ? o.get("containers") : new JsonArray());
            // Containers may be changed until the samples are sent; the report is a file of this server
            d.addProperty("id", orderId(o));
            d.addProperty("canModifyContainer", i(o, "logisticsState") >= 1 && i(o, "logisticsState") <= 3 && o.has("containers") ? 1 : 0);
            d.addProperty("haveAddOrder", addOrders(o).isEmpty() ? 0 : 1);
            d.addProperty("bdPrint", i(o, "reportState"));
            d.add("pdfUrl", i(o, "reportState") == 1 ? new JsonPrimitive(url() + "files/report-" + o.get("sn").getAsString() + ".pdf") : JsonNull.INSTANCE);
            return d;
        };
        r(a + "order/getOrderDetail/v1100", detail);
        r(a + "order/getOrderDetailBySn/v1140", detail);
        r(a + "order/edit/v1140", q -> {
            JsonObject o = find("orders", x -> x.get("sn").getAsString().equals(q.str("sn")) && i(x, "bdId") == i(q.user(), "id"));
            if (detail.handle(q).getAsJsonObject().get("canModifyContainer").getAsInt() != 1) throw new Fail(FAIL, "订单不可修改");
            o.add("containers", q.p.getAsJsonArray("containerList"));
            if (q.str("mainBarcode") != null) o.add("mainBarcode", q.p.get("mainBarcode"));
            return JsonNull.INSTANCE;
        });
        r(a + "order/getAddOrderListByParentOrderId/v1130", q -> {
            JsonObject o = find("orders", x -> i(x, "bdId") == i(q.user(), "id") && orderId(x) == q.num("parentOrderId", -1));
            return page(addOrders(o), q);
        });
        r(a + "order/specimenDetail/v1100", q -> {
            JsonObject o = find("orders", x -> x.get("sn").getAsString().equals(q.str("sn")) && i(x, "bdId") == i(q.user(), "id"));
            JsonObject s = find("specimens", x -> i(x, "containerId") == q.num("id", -1)).deepCopy();
            List<String> items = new ArrayList<>();
            o.getAsJsonArray("products").forEach(p -> items.add(p.getAsJsonObject().get("productName").getAsString()));
            s.addProperty("itemStr", String.join("、", items));
            for (JsonElement c : o.getAsJsonArray("containers"))
                if (i(c.getAsJsonObject(), "containerId") == i(s, "containerId")) s.addProperty("containerNum", i(c.getAsJsonObject(), "containerNum") + "");
            return s;
        });
        // All orders, filtered by the sift dialog's logistics / pay / report states (an empty list means any)
        Route allOrders = q -> {
            List<JsonObject> l = orderRows(q, o -> in(q, "logisticsStateList", i(o, "logisticsState")) && in(q, "payStateList", i(o, "payState"))
                    && in(q, "reportStateList", i(o, "reportState")));
            for (JsonObject r : l) {
                r.addProperty("state", i(r, "logisticsState"));
                r.add("clinicName", r.get("drugstoreBranchName"));
                r.addProperty("stateDesc", i(r, "status") == 8 ? "已退款" : i(r, "status") == 9 ? "已取消"
                        : new String[]{"待支付", "待接收", "待取样", "待送样", "已送样"}[i(r, "logisticsState")]);
            }
            return page(l, q);
        };
        r(a + "order/getAllOrder/v1160", allOrders);
        r(a + "order/getAllOrderWithBd/v180", allOrders);
        r(a + "order/getOrderListOfReportNotGetWithBd/v180", routes.get(a + "order/getOrderListOfReportNotGet/v1160"));
        r(a + "order/getOrderListOfReportHasGetWithBd/v180", routes.get(a + "order/getOrderListOfReportHasGet/v1160"));
        r(a + "order/getOrderListOfRefundWithBd/v180", routes.get(a + "order/getOrderListOfRefund/v1160"));
        // The sift dialog's options per list (tagId = page): 1 logistics (as push states), 2 report, 3 all, 4 pay
        r(a + "order/getOrderStateList", q -> {
            q.user();
            int tag = q.num("tagId", 0);
            JsonArray none = new JsonArray(), logistics = states(1, "待接收", "待取样", "待送样", "已送样");
            return obj("logisticsStateList", tag == 3 ? logistics : none, "pushStateList", tag == 1 ? logistics : none,
                    "payStateList", tag == 3 || tag == 4 ? states(0, "未支付", "已支付") : none,
                    "reportStateList", tag == 2 || tag == 3 ? states(0, "报告未出", "报告已出") : none);
        });
        // Appointment orders per clinic, nearest first (the receipt tab)
        r(a + "appointOrder/listWithClinic/v1140", q -> {
            int bd = i(q.user(), "id");
            String key = q.str("keyword");
            Map<Integer, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject ao : all("appointOrders", x -> i(x, "bdId") == bd && i(x, "state") == 0)) {
                JsonObject c = clinic(i(ao, "clinicId"));
                if (key != null && !key.isEmpty() && !c.get("clinicName").getAsString().contains(key)) continue;
                JsonObject r = rows.computeIfAbsent(i(c, "clinicId"), k -> obj("clinicId", k, "clinicName", c.get("clinicName"),
                        "address", c.get("address"), "bdName", q.user().get("fullName"), "bdPhone", q.user().get("phone"),
                        "distance", Math.round(distance(q.dbl("latitude"), q.dbl("longitude"), c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble()))));
                r.addProperty("orderNum", i(r, "orderNum") + 1);
            }
            List<JsonObject> l = new ArrayList<>(rows.values());
            l.sort(Comparator.comparingDouble(r -> r.get("distance").getAsDouble()));
            return page(l, q);
        });
        // Proxy order: doctor (with clinic), brand, products, the new order; payment only through setPaid
        r(a + "proxyOrder/getClinicList/v1120", q -> {
            int me = i(q.user(), "id");
            String key = q.str("keyword");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : all("doctors", d -> i(clinic(i(d, "clinicId")), "bdId") == me)) {
                JsonObject c = clinic(i(d, "clinicId")), r = d.deepCopy();
                r.add("clinicName", c.get("clinicName"));
                r.add("clinicAddress", c.get("address"));
                if (key == null || (r.get("realName").getAsString() + r.get("clinicName").getAsString()).contains(key)) l.add(r);
            }
            return page(l, q);
        });
        r(a + "proxyOrder/getBrandList/v130", q -> {
            JsonArray r = new JsonArray();
            for (JsonObject b : all("brands", b -> true))
                r.add(obj("id", b.get("brandId"), "realName", b.get("brandName"), "defaultBrand", r.size() == 0 ? 1 : 0));
            return r;
        });
        r(a + "proxyOrder/searchPage/v130", q -> {
            String key = q.str("keyword");
            return page(all("products", x -> i(x, "brandId") == q.num("brandId", -1)
                    && (key == null || x.get("name").getAsString().contains(key))), q);
        });
        r(a + "proxyOrder/checkShoppingCart/v130", q -> {
            // newProductIds is the whole cart after the pick, the old products among them: a base product found twice repeats
            List<Integer> bases = new ArrayList<>();
            List<String> repeat = new ArrayList<>();
            for (JsonElement n : q.p.getAsJsonArray("newProductIds"))
                for (JsonElement d : product(n.getAsInt()).getAsJsonArray("detailList"))
                    if (bases.contains(i(d.getAsJsonObject(), "baseProductId"))) repeat.add(d.getAsJsonObject().get("productName").getAsString());
                    else bases.add(i(d.getAsJsonObject(), "baseProductId"));
            return obj("checkFlag", repeat.isEmpty() ? 0 : 2, "repeatBaseProductNames", String.join("、", repeat), "message", "");
        });
        r(a + "proxyOrder/createOrder/v130", q -> {
            JsonObject u = q.user(), doctor = find("doctors", d -> i(d, "id") == q.num("doctorId", -1));
            JsonObject patient = q.p.getAsJsonObject("patientInfo");
            if (patient == null || patient.get("fullName") == null || patient.get("fullName").getAsString().isEmpty())
                throw new Fail(FAIL, "请填写患者姓名");
            JsonArray products = new JsonArray();
            double cost = 0;
            for (JsonElement id : q.p.getAsJsonArray("productIds")) {
                JsonObject x = product(id.getAsInt());
                cost += x.get("price").getAsDouble();
                products.add(obj("productId", x.get("productId"), "productName", x.get("name"), "reportDuration", "2天"));
            }
            if (products.size() == 0) throw new Fail(FAIL, "请选择检测项目");
            String sn = "SN" + new Date().getTime();
            db.getAsJsonArray("orders").add(obj("sn", sn, "clinicId", q.num("storeId", i(doctor, "clinicId")), "bdId", u.get("id"),
                    "brandId", product(products.get(0).getAsJsonObject().get("productId").getAsInt()).get("brandId"),
                    "logisticsState", 0, "source", 2, "payState", 0, "status", 0, "reportState", 0,
                    "doctorName", doctor.get("realName"), "patientName", patient.get("fullName"), "patientAge", 0,
                    "patientSex", patient.get("sex"), "cost", cost, "orderTime", now(), "products", products, "containers", new JsonArray()));
            return obj("sn", sn);
        });
        Route proxyOrder = q -> find("orders", x -> x.get("sn").getAsString().equals(q.str("orderSn")) && i(x, "bdId") == i(q.user(), "id"));
        // The pay state as the app reads it here: 0 unpaid, 100 paid
        r(a + "proxyOrder/getOrderState/v130", q -> obj("payState", i(proxyOrder.handle(q).getAsJsonObject(), "payState") == 1 ? 100 : 0));
        r(a + "proxyOrder/getOrderPayInfo/v130", q -> {
            JsonObject o = proxyOrder.handle(q).getAsJsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement x : o.getAsJsonArray("products"))
                items.add(obj("productName", x.getAsJsonObject().get("productName"), "suggestPrice", product(i(x.getAsJsonObject(), "productId")).get("price")));
            return obj("clinicName", clinic(i(o, "clinicId")).get("clinicName"), "doctorName", o.get("doctorName"),
                    "brandName", find("brands", b -> i(b, "brandId") == i(o, "brandId")).get("brandName"),
                    "thirdPartyPay", o.get("cost").getAsString(), "orderProductInfos", items,
                    "discountsInfo", obj("discountPayVip", 0.0, "discountPaySpec", 0.0, "discountPayClinic", 0.0));
        });
        r(a + "proxyOrder/genPayQRCode/thirdPay/v130", q -> {
            if (i(proxyOrder.handle(q).getAsJsonObject(), "payState") != 0) throw new Fail(FAIL, "订单已支付");
            return obj("qrCode", db.getAsJsonObject("cards").get("wxCode"), "formStr", null);
        });
        r(a + "proxyOrder/mpHelpPayUrl/v130", q -> new JsonPrimitive(url() + "h5/#/help-pay?sn=" + proxyOrder.handle(q).getAsJsonObject().get("sn").getAsString()));
        // Performance, computed from the paid orders
        r(a + "performance/personal/v1120", q -> performance(q.bd()));
        r(a + "performance/vice/manager/v1120", q -> team(q.bd()));
        r(a + "performance/team/member/v1120", q -> {
            int me = i(q.user(), "id"), bd = q.bd();
            if (bd != me && i(find("users", u -> i(u, "id") == bd), "managerId") != me) throw new Fail(FAIL, "不是您的团队成员");
            return performance(bd);
        });
        r(a + "saleResult/searchSaleList/v150", q -> {
            String key = q.str("keyword") == null ? "" : q.str("keyword");
            JsonObject t = team(i(q.user(), "id"));
            JsonArray members = new JsonArray(), clinics = new JsonArray();
            t.getAsJsonArray("teamMemberPerformance").forEach(m -> { if (m.getAsJsonObject().get("assistantName").getAsString().contains(key)) members.add(m); });
            t.getAsJsonArray("clinicsPerformance").forEach(c -> { if (c.getAsJsonObject().get("clinicName").getAsString().contains(key)) clinics.add(c); });
            return obj("teamMemberPerformance", members, "clinicsPerformance", clinics, "managed", new JsonArray());
        });
        // Sign in
        r(a + "sign/getNearbyClinicsOfCurrent/v140", q -> arr(clinics(q, true, nearby())));
        r(a + "sign/getNearbyClinicsOfNotOpen/v140", q -> arr(clinics(q, false, nearby())));
        r(a + "sign/getAllClinicsOfCurrent/v140", q -> page(clinics(q, true, Double.MAX_VALUE), q));
        r(a + "sign/getAllClinicsOfNotOpen/v140", q -> page(clinics(q, false, Double.MAX_VALUE), q));
        r(a + "sign/getReasonSelectListForSign/v140", q -> db.getAsJsonArray("signReasons"));
        r(a + "sign/checkStateForSign/v140", q -> {
            int me = i(q.user(), "id");
            JsonObject c = clinic(q.num("drugstoreBranchId", -1));
            double d = distance(q.dbl("latitude"), q.dbl("longitude"), c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble());
            String recent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(new Date().getTime()
                    - 60000 * Long.parseLong(db.getAsJsonObject("config").get("CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL").getAsString())));
            boolean tooFrequent = !all("signs", s -> i(s, "assistantId") == me && i(s, "drugstoreBranchId") == i(c, "clinicId")
                    && s.get("cdatetime").getAsString().compareTo(recent) > 0).isEmpty();
            // Only a clinic another BD has claimed refuses the sign-in ("该诊所已被开通").
            return obj("beyondRange", d > signRange(), "clinicHasBd", i(c, "bdId") > 0 && i(c, "bdId") != me, "tooFrequent", tooFrequent);
        });
        r(a + "sign/submitSign/v140", q -> {
            JsonObject u = q.user(), c = clinic(q.num("drugstoreBranchId", -1));
            int reason = q.num("reason", 0);
            List<JsonObject> rs = all("signReasons", x -> i(x, "value") == reason);
            JsonObject s = obj("id", ++nextId, "assistantId", u.get("id"), "assistantName", u.get("fullName"),
                    "drugstoreBranchId", c.get("clinicId"), "drugstoreBranchName", c.get("clinicName"),
                    "drugstoreBranchAddress", c.get("address"), "storeLatitude", c.get("latitude"), "storeLongitude", c.get("longitude"),
                    "latitude", q.dbl("latitude"), "longitude", q.dbl("longitude"), "note", q.p.get("note"), "picUrl", q.p.get("picUrl"),
                    "reason", reason, "reasonDesc", rs.isEmpty() ? JsonNull.INSTANCE : rs.get(0).get("name"),
                    "state", q.num("state", 0), "signAddress", q.p.get("address"), "cdatetime", now());
            db.getAsJsonArray("signs").add(s);
            return s.get("id");
        });
        r(a + "sign/getSignDetail/v140", q -> find("signs", s -> i(s, "id") == q.num("signId", -1)));
        r(a + "sign/getClinicSignInfo/v140", q -> {
            JsonObject c = clinic(q.num("clinicId", -1));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : all("signs", s -> i(s, "drugstoreBranchId") == i(c, "clinicId")))
                l.add(obj("signId", s.get("id"), "bdId", s.get("assistantId"), "bdName", s.get("assistantName"),
                        "signTime", s.get("cdatetime"), "state", s.get("state")));
            l.sort((x, y) -> y.get("signTime").getAsString().compareTo(x.get("signTime").getAsString()));
            JsonObject r = pick(c, "clinicId", "clinicName", "address");
            r.add("signLogList", page(l, q));
            return r;
        });
        // Attendance: one person's sign-ins in the date range with totals, and the team's totals per person
        r(a + "sign/signStatisticsOne/v140", q -> {
            int who = q.num("assistantId", i(q.user(), "id"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : signsIn(q, who))
                l.add(obj("signId", s.get("id"), "clinicName", s.get("drugstoreBranchName"), "signTime", s.get("cdatetime"), "state", s.get("state")));
            l.sort((x, y) -> y.get("signTime").getAsString().compareTo(x.get("signTime").getAsString()));
            return obj("signStat", signStat(q, who), "pageResult", page(l, q));
        });
        r(a + "sign/userSignList/v140", q -> {
            q.user();
            List<JsonObject> rows = new ArrayList<>();
            all("users", u -> true).forEach(u -> rows.add(signStat(q, i(u, "id"))));
            JsonObject team = signStat(q, -1);
            return obj("signStats", arr(rows), "signCount", team.get("signCount"), "signStoreCount", team.get("signStoreCount"),
                    "signUserCount", rows.stream().filter(x -> i(x, "signCount") > 0).count());
        });
        // My clinics: paged list with filters, areas, BDs and order takers to pick, reassignment
        r(a + "clinic/pageGetMyAll/v1110", q -> {
            int me = i(q.user(), "id");
            String key = q.str("keyword");
            JsonArray areas = q.p.getAsJsonArray("areaCodeList"), bds = q.p.getAsJsonArray("bdIdList");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : all("clinics", c -> c.get("open").getAsBoolean() && (key == null || c.get("clinicName").getAsString().contains(key))
                    && (areas == null || areas.size() == 0 || areas.contains(new JsonPrimitive(i(c, "areaCode"))))
                    && (bds == null || bds.size() == 0 || bds.contains(new JsonPrimitive(i(c, "bdId"))))
                    && (q.num("chooseMyClinic", 0) == 0 || i(c, "bdId") == me))) {
                JsonObject bd = find("users", u -> i(u, "id") == i(c, "bdId"));
                List<JsonObject> taker = all("users", u -> i(u, "id") == i(c, "takerId"));
                l.add(obj("clinicId", c.get("clinicId"), "clinicAreaCode", c.get("areaCode"), "clinicName", c.get("clinicName"),
                        "clinicAddress", c.get("address"), "assistantId", bd.get("id"), "assistantName", bd.get("fullName"), "assistantPhone", bd.get("phone"),
                        "courierId", c.get("takerId"), "courierName", taker.isEmpty() ? null : taker.get(0).get("fullName"),
                        "courierPhone", taker.isEmpty() ? null : taker.get(0).get("phone"),
                        "defaultOrderTakerOrBd", taker.isEmpty() ? "自己接单" : taker.get(0).get("fullName").getAsString() + taker.get(0).get("phone").getAsString()));
            }
            return page(l, q);
        });
        r(a + "clinic/areaListOfMyClinic/v1110", q -> {
            q.user();
            return arr(all("areas", x -> !all("clinics", c -> c.get("open").getAsBoolean() && i(c, "areaCode") == i(x, "areaCode")).isEmpty()));
        });
        Route people = q -> {
            int me = i(q.user(), "id");
            String key = q.str("nameKey");
            boolean takers = q.p.has("clinicAreaCode");
            JsonArray r = new JsonArray();
            for (JsonObject u : all("users", u -> (i(u, "roleId") == 11) == takers && (key == null || u.get("fullName").getAsString().contains(key))))
                r.add(obj("id", u.get("id"), "assistantName", u.get("fullName"), "assistantPhone", u.get("phone"), "myself", i(u, "id") == me ? 1 : 0));
            return r;
        };
        r(a + "clinic/assistantListOfMyClinic/v1110", people);
        r(a + "clinic/getTakerList/v1110", people);
        r(a + "clinic/updateTaker/v1110", q -> {
            q.user();
            clinic(q.num("clinicId", -1)).addProperty("takerId", q.num("assistantId", 0));
            return JsonNull.INSTANCE;
        });
        r(a + "clinic/updateBdAndTaker/v1110", q -> {
            q.user();
            JsonObject c = clinic(q.num("clinicId", -1));
            c.addProperty("bdId", find("users", u -> i(u, "id") == q.num("assistantId", -1)).get("id").getAsInt());
            c.addProperty("takerId", q.num("takerId", 0));
            return JsonNull.INSTANCE;
        });
        r(a + "clinic/batchUpdateBd/v1110", q -> {
            q.user();
            int bd = find("users", u -> i(u, "id") == q.num("assistantId", -1)).get("id").getAsInt();
            for (JsonElement id : q.p.getAsJsonArray("clinicIds")) clinic(id.getAsInt()).addProperty("bdId", bd);
            return JsonNull.INSTANCE;
        });
        // Clinic manager accounts: the user's clinics (GET, token in the header)
        r(a + "clinic/list/v1120", q -> {
            int me = i(q.user(), "id");
            JsonArray r = new JsonArray();
            for (JsonObject c : all("clinics", c -> c.get("open").getAsBoolean() && i(c, "bdId") == me))
                r.add(obj("clinicId", c.get("clinicId"), "clinicName", c.get("clinicName"), "clinicAddress", c.get("address"), "flag", 0,
                        "defaultOrderTakerOrBd", "自己接单"));
            return r;
        });
        // Navigation: the user's clinics with their positions
        r(a + "logistic/navigation/list/v1160", q -> {
            int me = i(q.user(), "id");
            String key = q.str("keyword");
            JsonArray r = new JsonArray();
            for (JsonObject c : all("clinics", c -> i(c, "bdId") == me && (key == null || c.get("clinicName").getAsString().contains(key))))
                r.add(obj("id", c.get("clinicId"), "type", 1, "name", c.get("clinicName"), "licenseAddress", c.get("address"),
                        "realAddress", c.get("address"), "latitude", c.get("latitude"), "longitude", c.get("longitude")));
            return r;
        });
    }

    /** Sign-ins of one user (every user for -1) within the request's signStatQuery range ("yyyy-MM-dd HH:mm:ss"). */
    List<JsonObject> signsIn(Req q, int who) {
        JsonElement range = q.p.get("signStatQuery");
        JsonObject r = range != null && range.isJsonObject() ? range.getAsJsonObject() : new JsonObject();
        String from = r.has("startTime") && !r.get("startTime").isJsonNull() ? r.get("startTime").getAsString() : "";
        String to = r.has("endTime") && !r.get("endTime").isJsonNull() ? r.get("endTime").getAsString() : "";
        return all("signs", s -> (who < 0 || i(s, "assistantId") == who) && s.get("cdatetime").getAsString().compareTo(from) >= 0
                && (to.isEmpty() || s.get("cdatetime").getAsString().compareTo(to) <= 0));
    }

    JsonObject signStat(Req q, int who) {
        List<JsonObject> l = signsIn(q, who);
        return obj("assistantId", who, "userName", who < 0 ? null : find("users", u -> i(u, "id") == who).get("fullName"),
                "signCount", l.size(), "signOutCount", l.stream().filter(s -> i(s, "state") == 1).count(),
                "signStoreCount", l.stream().map(s -> i(s, "drugstoreBranchId")).distinct().count());
    }
}
