// Stand-in for the company's API server (the real one cannot be had), used by the tests and the
// README start command. This part holds the data: the seed from stubs/data.json plus every row
// the app posts, in memory, and the small JSON/number/date helpers the endpoints share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    /** Posted keys holding a date; stored zero-padded as yyyy-MM-ddT00:00:00. */
    private static final Set<String> DATE_KEYS =
            Set.of("EntryDate", "TDate", "OrderDate", "CreatedDate", "ApprovalDate");

    private final Path seedPath;
    private JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Long> nextIds = new HashMap<>();
    long dcrNext, orderNext;

    Store(Path seedPath) throws IOException {
        this.seedPath = seedPath;
        load();
    }

    /** Forgets everything posted and reads the seed again. */
    synchronized void load() throws IOException {
        try (Reader r = Files.newBufferedReader(seedPath, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        tables.clear();
        nextIds.clear();
        dcrNext = num(series("DCR").get("Next"));
        orderNext = num(series("OrderBook").get("Next"));
    }

    JsonObject series(String name) {
        return seed.getAsJsonObject("series").getAsJsonObject(name);
    }

    String seriesName(String name, long next) {
        return str(series(name), "Prefix") + next;
    }

    /** A seed list, e.g. "doctors". */
    List<JsonObject> seed(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(name);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** The seed row of a list whose key equals the given id, or null. */
    JsonObject seedRow(String name, String key, Object id) {
        for (JsonObject o : seed(name)) if (same(o.get(key), String.valueOf(id))) return o;
        return null;
    }

    /** A table of posted rows, e.g. "MRDCREntry" (in posting order). */
    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Stores a posted row under the table's next AutoID, dates zero-padded; returns the row. */
    JsonObject insert(String name, JsonObject body) {
        JsonObject row = body.deepCopy();
        long first = 1;
        JsonObject firsts = seed.getAsJsonObject("firstAutoIDs");
        if (firsts != null && firsts.has(name)) first = num(firsts.get(name));
        long id = nextIds.getOrDefault(name, first);
        nextIds.put(name, id + 1);
        row.addProperty("AutoID", id);
        normalizeDates(row);
        table(name).add(row);
        return row;
    }

    static void normalizeDates(JsonObject row) {
        for (String k : DATE_KEYS) {
            LocalDate d = date(str(row, k));
            if (d != null) row.addProperty(k, iso(d));
        }
    }

    JsonObject find(String name, String id) {
        for (JsonObject o : table(name)) if (same(o.get("AutoID"), id)) return o;
        return null;
    }

    // ---- financial years ----

    JsonObject fy(String id) {
        return seedRow("financialYears", "AutoID", id);
    }

    /** The twelve months of a financial year, April to March. */
    static List<YearMonth> months(JsonObject fy) {
        YearMonth start = YearMonth.from(date(str(fy, "StartDate")));
        List<YearMonth> out = new ArrayList<>();
        for (int i = 0; i < 12; i++) out.add(start.plusMonths(i));
        return out;
    }

    /** The calendar month with number monthId (1-12) inside that financial year, or null. */
    static YearMonth month(JsonObject fy, String monthId) {
        if (fy == null) return null;
        Long m = num(monthId);
        for (YearMonth ym : months(fy)) if (m != null && ym.getMonthValue() == m) return ym;
        return null;
    }

    /** AutoID of the financial year holding the given date (else the last one). */
    long fyOf(LocalDate d) {
        JsonObject last = null;
        for (JsonObject fy : seed("financialYears")) {
            last = fy;
            List<YearMonth> ms = months(fy);
            if (!YearMonth.from(d).isBefore(ms.get(0)) && !YearMonth.from(d).isAfter(ms.get(11))) {
                return num(fy.get("AutoID"));
            }
        }
        return last == null ? 0 : num(last.get("AutoID"));
    }

    // ---- value helpers ----

    /** Text of a value; null when absent or JSON null. */
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A number, or numeric text, as a double; null otherwise. */
    static Double dbl(String s) {
        if (s == null) return null;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Double dbl(JsonElement e) {
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isNumber() ? (Double) p.getAsDouble() : p.isString() ? dbl(p.getAsString()) : null;
    }

    /** Whole number of a numeric value or numeric text; null otherwise. */
    static Long num(String s) {
        Double d = dbl(s);
        return d == null ? null : (Long) (long) d.doubleValue();
    }

    static Long num(JsonElement e) {
        Double d = dbl(e);
        return d == null ? null : (Long) (long) d.doubleValue();
    }

    /** A key as a whole number, 0 when absent or not numeric (for keys the client reads with getInt). */
    static long n(JsonObject o, String k) {
        Long v = num(o.get(k));
        return v == null ? 0 : v;
    }

    static boolean bool(JsonObject o, String k, boolean dflt) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return dflt;
        String s = e.getAsString().trim();
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    /** Does a stored value equal a query value? Numbers (also numeric text) compare as numbers. */
    static boolean same(JsonElement e, String param) {
        if (e == null || e.isJsonNull() || param == null) return false;
        Double a = dbl(e), b = dbl(param);
        if (a != null && b != null) return a.doubleValue() == b.doubleValue();
        return e.isJsonPrimitive() && e.getAsString().trim().equals(param.trim());
    }

    /** Number as text: 75 not 75.0, 42.5 as is. */
    static String text(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /** yyyy-MM-dd or yyyy-M-d, optionally followed by a time; null if not a date. */
    static LocalDate date(String s) {
        if (s == null) return null;
        String t = s.trim();
        int cut = t.indexOf('T') >= 0 ? t.indexOf('T') : t.indexOf(' ');
        if (cut >= 0) t = t.substring(0, cut);
        String[] p = t.split("-");
        if (p.length != 3) return null;
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String iso(LocalDate d) {
        return d + "T00:00:00";
    }
}
