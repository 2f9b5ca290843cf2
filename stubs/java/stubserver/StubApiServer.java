// Stand-in for the company's API server (the real one cannot be had), used by the tests and the
// README start command. Listens on 127.0.0.1 only and answers /API/<Endpoint> as the app calls it,
// from the seed in stubs/data.json (or the file named by -Dstub.data) plus what the app posted.
package stubserver;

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

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static stubserver.Store.bool;
import static stubserver.Store.date;
import static stubserver.Store.dbl;
import static stubserver.Store.iso;
import static stubserver.Store.n;
import static stubserver.Store.num;
import static stubserver.Store.same;
import static stubserver.Store.str;
import static stubserver.Store.text;

public final class StubApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;

    private StubApiServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    /** Starts on the port (0 = any free port) with the seed from -Dstub.data or stubs/data.json. */
    public static StubApiServer start(int port) throws IOException {
        Store store = new Store(Path.of(System.getProperty("stub.data", "stubs/data.json")));
        // Without TCP_NODELAY each kept-alive answer waits ~40 ms for a delayed ACK (read once, at first use).
        if (System.getProperty("sun.net.httpserver.nodelay") == null) System.setProperty("sun.net.httpserver.nodelay", "true");
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        });
        StubApiServer server = new StubApiServer(http, pool, store);
        http.createContext("/", server::handle);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/API/";
    }

    /** Forgets everything posted and reloads the seed. */
    public void reset() {
        try {
            synchronized (store) {
                store.load();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        StubApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.baseUrl());
        Thread.currentThread().join(); // keep serving until the process is stopped
    }

    // ---- HTTP plumbing ----

    private record Reply(int status, JsonElement body) {}

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return new Reply(status, o);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            String endpoint = path.startsWith("/API/") ? path.substring(5).replaceAll("/+$", "") : null;
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonElement parsed = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            if (endpoint == null) {
                reply = error(404, "No HTTP resource was found that matches the request URI '" + path + "'.");
            } else if (!parsed.isJsonObject()) {
                reply = error(400, "The request body must be a JSON object.");
            } else {
                synchronized (store) {
                    reply = route(ex.getRequestMethod(), endpoint, q, parsed.getAsJsonObject());
                }
            }
        } catch (RuntimeException e) {
            reply = error(e instanceof com.google.gson.JsonParseException ? 400 : 500, String.valueOf(e));
        }
        byte[] out = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.status(), out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Splits a raw query on & and =; values such as "null" stay text. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(decode(k), decode(v));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private Reply route(String method, String ep, Map<String, String> q, JsonObject b) {
        switch (method + " " + ep) {
            // sign-in and home
            case "POST UserLogin": return login(b);
            case "GET FetchEmpDetails": return empDetails(q.get("ExID"));
            case "GET GetHomeScreenStatisticsData": return statistics(q, null);
            case "GET GetHomeScreenStatisticsData2": return statistics(q, 0L);
            case "GET GetHomeScreenStatisticsData3": return statistics(q, 1L);
            // lookups
            case "GET FetchEmpHQ": return empHq(q.get("ExID"), q.get("RoleID"));
            case "GET FetchHQArea": return pairs(filter(store.seed("areas"), "HQID", q.get("HQ")), "Name", "AutoID", "Name", "AutoID");
            case "GET FetchDoctorAreaWise": return pairs(filter(store.seed("doctors"), "AreaID", q.get("areaID")), "DoctorName", "AutoID", "DoctorName", "AutoID");
            case "GET FetchWorkingWith": return workingWith(q.get("ExID"));
            case "GET FetchExecutiveList": return pairs(filter(store.seed("employees"), "ManagerID", q.get("exID")), "Name", "EmpID", "EmployeeName", "EmployeeID");
            case "GET FetchGiftProduct": return pairs(store.seed("giftProducts"), "ProductName", "AutoID", "ProductName", "AutoID");
            case "GET FetchProduct": return pairs(store.seed("products"), "ProductName", "AutoID", "ProductName", "AutoID");
            case "GET FetchStockist": return pairs(filter(store.seed("stockists"), "HQID", q.get("HQID")), "Name", "AutoID", "Name", "AutoID");
            case "GET FetchFinancialYear": return pairs(store.seed("financialYears"), "Year_Name", "AutoID", "Year_Name", "AutoID");
            case "GET FetchYear": return pairs(store.seed("years"), "Year", "AutOID", "Year", "AutOID");
            case "GET FetchProductRate": return productRate(q.get("PID"));
            case "GET FetchDoctorListBMWise": return doctorList(doctorsOfHq(q.get("HQID")));
            // tour plan
            case "POST TourEntry": return ok(store.insert("TourEntry", b));
            case "GET FetchTourEntry": return tourEntries(q);
            case "POST UpdateTourPlan": return approve("TourEntry", b);
            case "GET GetTourPlanStatus": return tourPlanStatus(q.get("dateTime"), q.get("ExID"));
            // daily call report
            case "GET GetDCRRefNo": return q.containsKey("ExID") ? serialNo(q.get("ExID")) : seriesList("DCR", store.dcrNext);
            case "PUT MRDCREntry": store.dcrNext++; return moved("DCR", store.dcrNext);
            case "POST MRDCREntry": return ok(store.insert("MRDCREntry", b));
            case "POST MRDCREntryDetail": return postVisit(b);
            case "GET FetchMRDCREntryDateWise": return headersOnDate(q.get("ExID"), q.get("EntryDate"));
            case "POST UserLocationEntry": return ok(store.insert("UserLocationEntry", b));
            case "GET FetchDCRRefNoByDate": return refNosByDate(q.get("exID"), q.get("entryDate"));
            case "GET FetchSNByDCRRefNo": return serialOfHeader(q.get("dcrAutoID"));
            case "GET FetchDoctorByDCRRefNo": return doctorsOfHeader(q.get("dcrAutoID"));
            case "GET FetchDCREntryByID": return entryByVisitId(q.get("DCRAutoID"));
            case "POST MRGiftEntry": return ok(store.insert("MRGiftEntry", b));
            case "POST MRSampleEntry": return ok(store.insert("MRSampleEntry", b));
            // reports on DCR data
            case "GET FetchDCRReport": return dcrReport(q.get("ExID"), q.get("monthID"), q.get("FY"));
            case "PUT ApprovedDCRReport": return approve("MRDCREntry", b);
            case "GET FetchDCRDoctor": return dcrDoctors(q.get("dcrAutoID"));
            case "GET FetchDCRSampleDetails": return givenItems("MRSampleEntry", "products", q.get("dcrAutoID"));
            case "GET FetchDCRGiftDetails": return givenItems("MRGiftEntry", "giftProducts", q.get("dcrAutoID"));
            case "DELETE MRDCREntryDetail": return delete("MRDCREntryDetail", "DCRAutoID", q);
            case "DELETE MRSampleEntry": return delete("MRSampleEntry", "dcrAutoID", q);
            case "DELETE MRGiftEntry": return delete("MRGiftEntry", "dcrAutoID", q);
            case "GET FetchDoctorVisitDetails": return doctorVisits(q.get("HQID"), q.get("dt1"), q.get("dt2"));
            case "GET FetchMissedDoctorList": return missedDoctors(q);
            // performance
            case "GET FetchExMonPerformance": return monthPerformance(q.get("ExID"), q.get("FY"), q.get("MonthID"));
            case "GET FetchExecutiveWiseMonthly": return monthlyEntries(q.get("exID"), q.get("FY"), q.get("monthID"));
            case "POST ExecutiveWiseMonthlyPerformance": return ok(store.insert("ExecutiveWiseMonthlyPerformance", b));
            case "GET FetchExecutivePerformance": return hqPerformance(q.get("HQID"), q.get("FY"));
            // sales and samples
            case "GET FetchExecutiveWiseSale": return sales(q.get("ExLedgerID"), q.get("MonthID"), q.get("FY"));
            case "GET FetchExecutiveWiseSaleDetail": return saleLines(q.get("SaleAutoID"));
            case "GET FetchMRSampleAnalysis": return sampleAnalysis(q.get("ExID"), q.get("MonthID"), q.get("FY"));
            // prescribers
            case "POST DrPrescriberEntry": return ok(store.insert("DrPrescriberEntry", b));
            case "GET FetchDrPrescriber": return prescribers(q.get("ExID"));
            // stockist orders
            case "GET GetOrderBookRefNo": return seriesList("OrderBook", store.orderNext);
            case "PUT GetOrderBookRefNo": store.orderNext++; return moved("OrderBook", store.orderNext);
            case "POST StockistOrder": return postOrder(b);
            case "PUT StockistOrder": return putGrandTotal(b);
            case "GET StockistOrder": return orders(q.get("ExID"), q.get("StatusID"));
            case "POST StockistOrderDetail": return postOrderLine(b);
            case "GET StockistOrderDetail": return orderLines(q.get("OID"));
            case "GET FetchGrandTotal": return grandTotal(q.get("OID"));
            default:
                return error(404, "No HTTP resource was found that matches the request URI '" + method + " /API/" + ep + "'.");
        }
    }

    // ---- shared helpers ----

    private static List<JsonObject> filter(List<JsonObject> rows, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) if (same(o.get(key), value)) out.add(o);
        return out;
    }

    /** [{outName: text, outId: number}] from two keys of each row. */
    private static Reply pairs(List<JsonObject> rows, String name, String id, String outName, String outId) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            JsonObject r = new JsonObject();
            r.addProperty(outName, str(o, name));
            r.addProperty(outId, n(o, id));
            a.add(r);
        }
        return ok(a);
    }

    /** Adds "$id" (1-based position as text) to each row. */
    private static JsonArray numbered(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            r.addProperty("$id", String.valueOf(a.size() + 1));
            a.add(r);
        }
        return a;
    }

    private static void put(JsonObject r, String k, String v) {
        if (v == null) r.add(k, JsonNull.INSTANCE); else r.addProperty(k, v);
    }

    private static <T> T or(T a, T b) {
        return a != null ? a : b;
    }

    private JsonObject employee(String empId) {
        return store.seedRow("employees", "EmpID", empId);
    }

    private String hqName(Object id) {
        return str(store.seedRow("headquarters", "AutoID", id), "Name");
    }

    private String areaName(Object id) {
        return str(store.seedRow("areas", "AutoID", id), "Name");
    }

    private List<JsonObject> doctorsOfHq(String hqId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject area : filter(store.seed("areas"), "HQID", hqId)) {
            out.addAll(filter(store.seed("doctors"), "AreaID", str(area, "AutoID")));
        }
        return out;
    }

    private List<JsonObject> headersOf(String exId) {
        return filter(store.table("MRDCREntry"), "EmployeeID", exId);
    }

    private List<JsonObject> visitsOfHeader(String headerId) {
        return filter(store.table("MRDCREntryDetail"), "DCRAutoID", headerId);
    }

    /** Visit rows under the executive's headers. */
    private List<JsonObject> visitsOf(String exId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : headersOf(exId)) out.addAll(visitsOfHeader(str(h, "AutoID")));
        return out;
    }

    /** The visit's own date, else its header's. */
    private LocalDate visitDate(JsonObject v) {
        LocalDate d = date(str(v, "EntryDate"));
        return d != null ? d : date(str(store.find("MRDCREntry", str(v, "DCRAutoID")), "EntryDate"));
    }

    private String doctorName(JsonObject row, String idKey) {
        return or(str(row, "DoctorName"), str(store.seedRow("doctors", "AutoID", str(row, idKey)), "DoctorName"));
    }

    /** Zero-padded date of a row key; the raw text if it is not a date. */
    private static String isoOf(JsonObject row, String key) {
        LocalDate d = date(str(row, key));
        return d != null ? iso(d) : str(row, key);
    }

    // ---- sign-in and home ----

    private Reply login(JsonObject b) {
        for (JsonObject e : store.seed("employees")) {
            if (str(e, "UserName").equals(str(b, "UserName")) && str(e, "Password").equals(str(b, "Password"))) {
                JsonObject r = new JsonObject();
                r.addProperty("EmpID", n(e, "EmpID"));
                r.addProperty("UserID", n(e, "UserID"));
                r.addProperty("UserName", str(e, "UserName"));
                r.addProperty("RoleID", n(e, "RoleID"));
                r.addProperty("LedgerID", n(e, "LedgerID"));
                r.addProperty("FY", store.fyOf(LocalDate.now()));
                return ok(r);
            }
        }
        return error(401, "Invalid user name or password");
    }

    private Reply empDetails(String exId) {
        JsonArray a = new JsonArray();
        JsonObject e = employee(exId);
        if (e != null) {
            JsonObject r = new JsonObject();
            r.addProperty("Post", str(e, "Post"));
            r.addProperty("PostID", n(e, "PostID"));
            a.add(r);
        }
        return ok(a);
    }

    /** Visits per month of the financial year: all (type null), New (0) or Old (1). */
    private Reply statistics(Map<String, String> q, Long visitType) {
        JsonArray a = new JsonArray();
        JsonObject fy = store.fy(q.get("FY"));
        if (fy == null) return ok(a);
        List<JsonObject> visits = visitsOf(q.get("ExID"));
        for (YearMonth ym : Store.months(fy)) {
            int total = 0;
            for (JsonObject v : visits) {
                LocalDate d = visitDate(v);
                if (d != null && YearMonth.from(d).equals(ym) && (visitType == null || n(v, "VisitTypeID") == visitType)) total++;
            }
            JsonObject r = new JsonObject();
            r.addProperty("MonthName", ym.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            r.addProperty("Total", total);
            a.add(r);
        }
        return ok(a);
    }

    // ---- lookups ----

    private Reply empHq(String exId, String roleId) {
        JsonArray a = new JsonArray();
        for (JsonObject al : filter(store.seed("hqAllow"), "EmpID", exId)) {
            if (!same(al.get("RoleID"), roleId)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("Allow", hqName(str(al, "HQID")));
            r.addProperty("AllowID", n(al, "HQID"));
            a.add(r);
        }
        return ok(a);
    }

    /** An executive's manager and fellow executives; a manager's executives. */
    private Reply workingWith(String exId) {
        JsonObject me = employee(exId);
        List<JsonObject> rows = new ArrayList<>();
        if (me != null) {
            JsonObject boss = employee(str(me, "ManagerID"));
            if (boss != null) {
                rows.add(boss);
                for (JsonObject e : filter(store.seed("employees"), "ManagerID", str(boss, "EmpID"))) {
                    if (!same(e.get("EmpID"), exId)) rows.add(e);
                }
            }
            rows.addAll(filter(store.seed("employees"), "ManagerID", exId));
        }
        return pairs(rows, "Name", "EmpID", "UnderEmployeeName", "UnderEmployeeID");
    }

    private Reply productRate(String pid) {
        JsonObject p = store.seedRow("products", "AutoID", pid);
        if (p == null) return error(404, "No product with AutoID " + pid);
        JsonObject r = new JsonObject();
        r.addProperty("AutoID", n(p, "AutoID"));
        r.addProperty("ProductName", str(p, "ProductName"));
        r.add("Rate", p.get("Rate"));
        return ok(r);
    }

    /** The ten doctor-master keys of FetchDoctorListBMWise and FetchMissedDoctorList. */
    private Reply doctorList(List<JsonObject> doctors) {
        JsonArray a = new JsonArray();
        for (JsonObject d : doctors) {
            JsonObject r = new JsonObject();
            r.addProperty("SN", String.valueOf(a.size() + 1));
            for (String k : new String[]{"MSLNo", "DoctorName"}) r.addProperty(k, str(d, k));
            r.addProperty("AreaName", areaName(str(d, "AreaID")));
            for (String k : new String[]{"Grade", "Department", "DrDegree", "Category"}) r.addProperty(k, str(d, k));
            r.addProperty("IsAlive", String.valueOf(bool(d, "IsAlive", false)));
            r.addProperty("ATime", str(d, "ATime"));
            a.add(r);
        }
        return ok(a);
    }

    // ---- tour plan ----

    private Reply tourEntries(Map<String, String> q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : filter(store.table("TourEntry"), "ExID", q.get("ExID"))) {
            if (!same(t.get("MonthID"), q.get("MID")) || !same(t.get("FY"), q.get("FY"))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("AutoID", n(t, "AutoID"));
            put(r, "TDate", isoOf(t, "TDate"));
            put(r, "Day", str(t, "Day"));
            put(r, "HeadQuarterName", str(t, "HeadQuarterName"));
            r.addProperty("CAreaName", or(str(t, "CAreaName"), ""));
            put(r, "TourPlan", str(t, "TourPlan"));
            put(r, "WorkingWith", str(t, "WorkingWith"));
            r.addProperty("IsApproved", String.valueOf(bool(t, "IsApproved", false)));
            rows.add(r);
        }
        return ok(numbered(rows));
    }

    /** UpdateTourPlan and ApprovedDCRReport: {AutoID, IsApproved, ApprovedBy, ApprovalDate}. */
    private Reply approve(String table, JsonObject b) {
        JsonObject row = store.find(table, str(b, "AutoID"));
        if (row == null) return error(404, "No " + table + " row with AutoID " + str(b, "AutoID"));
        row.addProperty("IsApproved", bool(b, "IsApproved", true));
        row.add("ApprovedBy", b.has("ApprovedBy") ? b.get("ApprovedBy") : JsonNull.INSTANCE);
        row.add("ApprovalDate", b.has("ApprovalDate") ? b.get("ApprovalDate") : JsonNull.INSTANCE);
        Store.normalizeDates(row);
        return ok(row);
    }

    private Reply tourPlanStatus(String dateTime, String exId) {
        LocalDate d = date(dateTime);
        JsonArray a = new JsonArray();
        for (JsonObject t : filter(store.table("TourEntry"), "ExID", exId)) {
            if (d == null || !d.equals(date(str(t, "TDate")))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("IsApproved", String.valueOf(bool(t, "IsApproved", false)));
            a.add(r);
        }
        return a.isEmpty() ? error(404, "No tour plan entered for " + dateTime) : ok(a);
    }

    // ---- daily call report ----

    private Reply seriesList(String series, long next) {
        JsonObject r = new JsonObject();
        r.addProperty("SeriesName", store.seriesName(series, next));
        JsonArray a = new JsonArray();
        a.add(r);
        return ok(a);
    }

    private Reply moved(String series, long next) {
        JsonObject r = new JsonObject();
        r.addProperty("message", "Series updated; next is " + store.seriesName(series, next));
        return ok(r);
    }

    private Reply serialNo(String exId) {
        JsonObject r = new JsonObject();
        r.addProperty("Message", String.valueOf(headersOf(exId).size() + 1));
        return ok(r);
    }

    private Reply postVisit(JsonObject b) {
        JsonObject row = store.insert("MRDCREntryDetail", b);
        JsonObject header = store.find("MRDCREntry", str(row, "DCRAutoID"));
        if (date(str(row, "EntryDate")) == null && header != null) row.add("EntryDate", header.get("EntryDate"));
        JsonObject answer = row.deepCopy();
        answer.addProperty("AutoID", str(row, "AutoID"));
        return ok(answer);
    }

    private Reply headersOnDate(String exId, String entryDate) {
        LocalDate d = date(entryDate);
        JsonArray a = new JsonArray();
        for (JsonObject h : headersOf(exId)) {
            if (d == null || !d.equals(date(str(h, "EntryDate")))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("AutoID", n(h, "AutoID"));
            put(r, "RefNo", str(h, "RefNo"));
            put(r, "SerialNo", str(h, "SerialNo"));
            put(r, "EntryDate", isoOf(h, "EntryDate"));
            put(r, "EntryTime", str(h, "EntryTime"));
            for (String k : new String[]{"EmployeeID", "ExecutiveLedger", "PostID"}) r.addProperty(k, n(h, k));
            put(r, "PostName", str(h, "PostName"));
            r.addProperty("HeadQuarterID", n(h, "HeadQuarterID"));
            put(r, "HeadQuarterName", str(h, "HeadQuarterName"));
            r.addProperty("AreaID", n(h, "AreaID"));
            put(r, "AreaName", str(h, "AreaName"));
            r.addProperty("WorkingTypeID", n(h, "WorkingTypeID"));
            put(r, "WorkingType", str(h, "WorkingType"));
            put(r, "CreatedBy", str(h, "CreatedBy"));
            r.addProperty("IsAlive", bool(h, "IsAlive", true));
            r.addProperty("IsApproved", bool(h, "IsApproved", false));
            a.add(r);
        }
        return a.isEmpty() ? error(404, "No DCR entered on " + entryDate) : ok(a);
    }

    private Reply refNosByDate(String exId, String entryDate) {
        LocalDate d = date(entryDate);
        JsonArray a = new JsonArray();
        for (JsonObject h : headersOf(exId)) {
            if (d == null || !d.equals(date(str(h, "EntryDate")))) continue;
            JsonObject r = new JsonObject();
            put(r, "RefNo", str(h, "RefNo"));
            r.addProperty("AutoID", n(h, "AutoID"));
            a.add(r);
        }
        return ok(a);
    }

    private Reply serialOfHeader(String headerId) {
        JsonArray a = new JsonArray();
        JsonObject h = store.find("MRDCREntry", headerId);
        if (h != null) {
            JsonObject r = new JsonObject();
            put(r, "SerialNo", str(h, "SerialNo"));
            a.add(r);
        }
        return ok(a);
    }

    private Reply doctorsOfHeader(String headerId) {
        JsonArray a = new JsonArray();
        Set<Long> seen = new LinkedHashSet<>();
        for (JsonObject v : visitsOfHeader(headerId)) {
            if (!seen.add(n(v, "DoctorID"))) continue;
            JsonObject r = new JsonObject();
            put(r, "DoctorName", doctorName(v, "DoctorID"));
            r.addProperty("DoctorID", n(v, "DoctorID"));
            a.add(r);
        }
        return ok(a);
    }

    /** DCRAutoID is a visit row id (what MRDCREntryDetail POST answered); one row from it and its header. */
    private Reply entryByVisitId(String visitId) {
        JsonArray a = new JsonArray();
        JsonObject v = store.find("MRDCREntryDetail", visitId);
        JsonObject h = v == null ? null : store.find("MRDCREntry", str(v, "DCRAutoID"));
        if (h != null) {
            JsonObject r = new JsonObject();
            r.addProperty("AutoID", n(h, "AutoID"));
            put(r, "RefNo", str(h, "RefNo"));
            put(r, "SerialNo", str(h, "SerialNo"));
            put(r, "EntryDate", isoOf(h, "EntryDate"));
            put(r, "DoctorName", doctorName(v, "DoctorID"));
            r.addProperty("DoctorID", n(v, "DoctorID"));
            a.add(r);
        }
        return ok(a);
    }

    // ---- reports on DCR data ----

    /** The row's posted FY when it has one, else the FY its date falls in. */
    private boolean inFy(JsonObject row, String fyId, LocalDate d) {
        Long posted = num(row.get("FY"));
        if (posted != null) return posted.equals(num(fyId));
        return d != null && same(new JsonPrimitive(store.fyOf(d)), fyId);
    }

    private Reply dcrReport(String exId, String monthId, String fyId) {
        JsonArray a = new JsonArray();
        for (JsonObject h : headersOf(exId)) {
            LocalDate d = date(str(h, "EntryDate"));
            if (d == null || !same(new JsonPrimitive(d.getMonthValue()), monthId) || !inFy(h, fyId, d)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("AutoID", n(h, "AutoID"));
            put(r, "RefNo", str(h, "RefNo"));
            put(r, "EntryDate", iso(d));
            put(r, "WorkingType", str(h, "WorkingType"));
            put(r, "AreaName", str(h, "AreaName"));
            r.addProperty("IsApproved", bool(h, "IsApproved", false));
            a.add(r);
        }
        return ok(a);
    }

    private Reply dcrDoctors(String headerId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : visitsOfHeader(headerId)) {
            JsonObject r = new JsonObject();
            r.addProperty("DoctorID", n(v, "DoctorID"));
            r.addProperty("AutoID", n(v, "AutoID"));
            put(r, "DoctorName", doctorName(v, "DoctorID"));
            JsonObject with = n(v, "VisitWithID") > 0 ? employee(str(v, "VisitWithID")) : null;
            put(r, "VisitWith", or(str(v, "VisitWith"), str(with, "Name")));
            JsonObject doc = store.seedRow("doctors", "AutoID", str(v, "DoctorID"));
            put(r, "AreaName", or(str(v, "AreaName"), doc == null ? null : areaName(str(doc, "AreaID"))));
            rows.add(r);
        }
        return ok(numbered(rows));
    }

    /** FetchDCRSampleDetails / FetchDCRGiftDetails: rows posted against the header. */
    private Reply givenItems(String table, String productList, String headerId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : filter(store.table(table), "dcrAutoID", headerId)) {
            JsonObject r = new JsonObject();
            put(r, "DoctorName", doctorName(g, "DoctorAutoID"));
            put(r, "ProductName", or(str(g, "ProductName"),
                    str(store.seedRow(productList, "AutoID", str(g, "ProductAutoID")), "ProductName")));
            put(r, "Qty", str(g, "Qty"));
            r.addProperty("AutoID", n(g, "AutoID"));
            rows.add(r);
        }
        return ok(numbered(rows));
    }

    private Reply delete(String table, String headerKey, Map<String, String> q) {
        List<JsonObject> rows = store.table(table);
        for (JsonObject o : rows) {
            if (same(o.get("AutoID"), q.get("AutoID")) && same(o.get(headerKey), q.get("dcrAutoID"))) {
                rows.remove(o);
                return ok(o);
            }
        }
        return error(404, "No " + table + " row " + q.get("AutoID") + " under DCR " + q.get("dcrAutoID"));
    }

    /** Per doctor of the headquarter visited between dt1 and dt2 (either may be "null"): last visit, count, allowed. */
    private Reply doctorVisits(String hqId, String dt1, String dt2) {
        LocalDate from = date(dt1), to = date(dt2);
        JsonArray a = new JsonArray();
        for (JsonObject doc : doctorsOfHq(hqId)) {
            int times = 0;
            LocalDate last = null;
            for (JsonObject v : filter(store.table("MRDCREntryDetail"), "DoctorID", str(doc, "AutoID"))) {
                LocalDate d = visitDate(v);
                if (d == null || (from != null && d.isBefore(from)) || (to != null && d.isAfter(to))) continue;
                times++;
                if (last == null || d.isAfter(last)) last = d;
            }
            if (times == 0) continue;
            JsonObject r = new JsonObject();
            r.addProperty("SN", String.valueOf(a.size() + 1));
            r.addProperty("DoctorName", str(doc, "DoctorName"));
            r.addProperty("AreaName", areaName(str(doc, "AreaID")));
            r.addProperty("VisitDate", iso(last));
            r.addProperty("VisitTimes", String.valueOf(times));
            r.addProperty("VisitAllow", str(doc, "VisitAllow"));
            a.add(r);
        }
        return ok(a);
    }

    /** The headquarter's doctors exID did not visit in that calendar month (yearID = FetchYear AutOID). */
    private Reply missedDoctors(Map<String, String> q) {
        JsonObject year = store.seedRow("years", "AutOID", q.get("yearID"));
        Long month = num(q.get("monthID"));
        if (year == null || month == null || month < 1 || month > 12) return ok(new JsonArray());
        YearMonth ym = YearMonth.of((int) n(year, "Year"), month.intValue());
        Set<Long> visited = new LinkedHashSet<>();
        for (JsonObject v : visitsOf(q.get("exID"))) {
            LocalDate d = visitDate(v);
            if (d != null && YearMonth.from(d).equals(ym)) visited.add(n(v, "DoctorID"));
        }
        List<JsonObject> missed = new ArrayList<>();
        for (JsonObject doc : doctorsOfHq(q.get("hqID"))) if (!visited.contains(n(doc, "AutoID"))) missed.add(doc);
        return doctorList(missed);
    }

    // ---- performance ----

    private Reply monthPerformance(String exId, String fyId, String monthId) {
        JsonArray a = new JsonArray();
        YearMonth ym = Store.month(store.fy(fyId), monthId);
        JsonObject me = employee(exId);
        if (ym == null || me == null) return ok(a);
        double target = 0, collection = 0;
        for (JsonObject t : filter(store.seed("targets"), "EmpID", exId)) {
            if (same(t.get("FY"), fyId) && same(t.get("MonthID"), monthId)) {
                target += or(dbl(t.get("Target")), 0.0);
                collection += or(dbl(t.get("Collection")), 0.0);
            }
        }
        Set<Long> doctors = new LinkedHashSet<>();
        for (JsonObject al : filter(store.seed("hqAllow"), "EmpID", exId)) {
            if (!same(al.get("RoleID"), str(me, "RoleID"))) continue;
            for (JsonObject d : doctorsOfHq(str(al, "HQID"))) doctors.add(n(d, "AutoID"));
        }
        int calls = 0;
        for (JsonObject v : visitsOf(exId)) {
            LocalDate d = visitDate(v);
            if (d != null && YearMonth.from(d).equals(ym)) calls++;
        }
        Set<LocalDate> days = new LinkedHashSet<>();
        for (JsonObject h : headersOf(exId)) {
            LocalDate d = date(str(h, "EntryDate"));
            if (d != null && YearMonth.from(d).equals(ym)) days.add(d);
        }
        JsonObject r = new JsonObject();
        r.addProperty("Target", text(target));
        r.addProperty("TDoctorList", String.valueOf(doctors.size()));
        r.addProperty("MDoctorCall", String.valueOf(calls));
        r.addProperty("AvgCall", String.format(Locale.ROOT, "%.2f", days.isEmpty() ? 0.0 : (double) calls / days.size()));
        r.addProperty("Collection", text(collection));
        a.add(r);
        return ok(a);
    }

    private Reply monthlyEntries(String exId, String fyId, String monthId) {
        JsonArray a = new JsonArray();
        for (JsonObject p : filter(store.table("ExecutiveWiseMonthlyPerformance"), "EmployeeID", exId)) {
            if (!same(p.get("YearID"), fyId) || !same(p.get("MonthID"), monthId)) continue;
            JsonObject r = new JsonObject();
            put(r, "HeadQuarter", or(str(p, "HeadQuarter"), hqName(str(p, "HeadQuarterID"))));
            r.addProperty("HeadQuarterID", n(p, "HeadQuarterID"));
            put(r, "MonthName", str(p, "MonthName"));
            r.addProperty("MonthID", n(p, "MonthID"));
            for (String k : new String[]{"PrimarySale", "SecondarySale", "TAchievment", "Remarks"}) put(r, k, str(p, k));
            a.add(r);
        }
        return ok(a);
    }

    private Reply hqPerformance(String hqId, String fyId) {
        JsonArray a = new JsonArray();
        for (JsonObject p : filter(store.table("ExecutiveWiseMonthlyPerformance"), "HeadQuarterID", hqId)) {
            if (!same(p.get("YearID"), fyId)) continue;
            JsonObject r = new JsonObject();
            for (String k : new String[]{"MonthName", "PrimarySale", "SecondarySale", "Collection", "TDoctorCall",
                    "MDoctorCall", "AvgDoctorCall", "TTarget", "TAchievment"}) put(r, k, str(p, k));
            a.add(r);
        }
        return ok(a);
    }

    // ---- sales and samples ----

    private Reply sales(String ledgerId, String monthId, String fyId) {
        List<JsonObject> rows = new ArrayList<>();
        YearMonth ym = Store.month(store.fy(fyId), monthId);
        for (JsonObject inv : filter(store.seed("invoices"), "LedgerID", ledgerId)) {
            LocalDate d = date(str(inv, "InvDate"));
            if (ym == null || d == null || !YearMonth.from(d).equals(ym)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("AutoID", n(inv, "AutoID"));
            r.addProperty("InvNo", str(inv, "InvNo"));
            r.addProperty("InvDate", iso(d));
            r.addProperty("PartyName", str(inv, "PartyName"));
            r.addProperty("GrandTotal", str(inv, "GrandTotal"));
            rows.add(r);
        }
        return ok(numbered(rows));
    }

    private Reply saleLines(String saleId) {
        JsonArray a = new JsonArray();
        JsonObject inv = store.seedRow("invoices", "AutoID", saleId);
        if (inv != null) {
            for (JsonElement e : inv.getAsJsonArray("Lines")) {
                JsonObject r = new JsonObject();
                for (String k : new String[]{"ProductName", "SaleQty", "FreeQty", "Scheme"}) put(r, k, str(e.getAsJsonObject(), k));
                a.add(r);
            }
        }
        return ok(a);
    }

    /** Per product: issued before the month minus given before it, issued in it, given in it, what remains. */
    private Reply sampleAnalysis(String exId, String monthId, String fyId) {
        JsonArray a = new JsonArray();
        YearMonth ym = Store.month(store.fy(fyId), monthId);
        if (ym == null) return ok(a);
        for (JsonObject p : store.seed("products")) {
            String pid = str(p, "AutoID");
            double issuedBefore = 0, in = 0, givenBefore = 0, out = 0;
            boolean moved = false;
            for (JsonObject s : filter(store.seed("samplesIssued"), "EmpID", exId)) {
                LocalDate d = date(str(s, "IssueDate"));
                if (!same(s.get("ProductID"), pid) || d == null || YearMonth.from(d).isAfter(ym)) continue;
                double qty = dbl(s.get("Qty"));
                if (YearMonth.from(d).equals(ym)) in += qty; else issuedBefore += qty;
                moved = true;
            }
            for (JsonObject s : filter(store.table("MRSampleEntry"), "ExID", exId)) {
                LocalDate d = date(str(s, "EntryDate"));
                if (!same(s.get("ProductAutoID"), pid) || d == null || YearMonth.from(d).isAfter(ym)) continue;
                Double qty = dbl(s.get("Qty"));
                if (qty == null) continue;
                if (YearMonth.from(d).equals(ym)) out += qty; else givenBefore += qty;
                moved = true;
            }
            if (!moved) continue;
            double op = issuedBefore - givenBefore;
            JsonObject r = new JsonObject();
            r.addProperty("ProductName", str(p, "ProductName"));
            r.addProperty("OpQty", text(op));
            r.addProperty("InQty", text(in));
            r.addProperty("OutQty", text(out));
            r.addProperty("RemQty", text(op + in - out));
            a.add(r);
        }
        return ok(a);
    }

    private Reply prescribers(String exId) {
        JsonArray a = new JsonArray();
        for (JsonObject p : filter(store.table("DrPrescriberEntry"), "ExID", exId)) {
            JsonObject r = new JsonObject();
            put(r, "DoctorName", doctorName(p, "DoctorID"));
            put(r, "AreaName", or(str(p, "AreaName"), areaName(str(p, "AreaID"))));
            put(r, "HeadQuarterName", or(str(p, "HeadQuarterName"), hqName(str(p, "HeadQuarterID"))));
            put(r, "ProductName", or(str(p, "ProductName"), str(store.seedRow("products", "AutoID", str(p, "ProductAutoID")), "ProductName")));
            a.add(r);
        }
        return ok(a);
    }

    // ---- stockist orders ----

    private Reply postOrder(JsonObject b) {
        JsonObject row = store.insert("StockistOrder", b);
        if (date(str(row, "OrderDate")) == null) row.addProperty("OrderDate", iso(LocalDate.now()));
        if (!row.has("OrderStatus") || row.get("OrderStatus").isJsonNull()) row.addProperty("OrderStatus", true);
        return ok(row);
    }

    private Reply putGrandTotal(JsonObject b) {
        JsonObject row = store.find("StockistOrder", str(b, "AutoID"));
        if (row == null) return error(404, "No StockistOrder with AutoID " + str(b, "AutoID"));
        Double total = dbl(b.get("GrandTotal"));
        row.addProperty("GrandTotal", total != null ? text(total) : str(b, "GrandTotal"));
        return ok(row);
    }

    private static String status(JsonObject row) {
        return bool(row, "OrderStatus", true) ? "Open" : "Closed";
    }

    /** StatusID 0 = open orders (OrderStatus true), 1 = closed, absent = all. */
    private Reply orders(String exId, String statusId) {
        JsonArray a = new JsonArray();
        Long wanted = num(statusId);
        for (JsonObject o : filter(store.table("StockistOrder"), "ExAutoID", exId)) {
            boolean open = bool(o, "OrderStatus", true);
            if (wanted != null && open != (wanted == 0)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("AutoID", n(o, "AutoID"));
            put(r, "OrderNo", str(o, "OrderNo"));
            r.addProperty("OrderDate", isoOf(o, "OrderDate"));
            put(r, "OrderFor", or(str(o, "OrderFor"), str(store.seedRow("stockists", "AutoID", str(o, "OrderForID")), "Name")));
            r.addProperty("OrderStatus", status(o));
            r.addProperty("GrandTotal", str(o, "GrandTotal"));
            a.add(r);
        }
        return ok(a);
    }

    private Reply postOrderLine(JsonObject b) {
        JsonObject row = store.insert("StockistOrderDetail", b);
        if (!row.has("OrderStatus") || row.get("OrderStatus").isJsonNull()) row.addProperty("OrderStatus", true);
        return ok(row);
    }

    private Reply orderLines(String orderId) {
        JsonArray a = new JsonArray();
        for (JsonObject l : filter(store.table("StockistOrderDetail"), "OrderAutoID", orderId)) {
            JsonObject r = new JsonObject();
            put(r, "ProductName", or(str(l, "ProductName"), str(store.seedRow("products", "AutoID", str(l, "ProductAutoID")), "ProductName")));
            put(r, "Qty", str(l, "Qty"));
            r.addProperty("OrderStatus", status(l));
            a.add(r);
        }
        return ok(a);
    }

    private Reply grandTotal(String orderId) {
        double sum = 0;
        for (JsonObject l : filter(store.table("StockistOrderDetail"), "OrderAutoID", orderId)) {
            Double amt = dbl(l.get("Amount"));
            if (amt != null) sum += amt;
        }
        JsonObject r = new JsonObject();
        r.addProperty("GrandTotal", text(sum));
        return ok(r);
    }
}
