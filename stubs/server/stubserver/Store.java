/*
 * Stub server (not the app's real backend, which can't be had): its SQL store, an in-memory H2
 * database filled from stub-seed.sql. Every value reaches SQL as a parameter; table and column
 * names are checked against the database's own metadata first.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** Counters and sort keys that a Modify never resets from Gson's default zeros. */
    private static final String[] KEEP_ON_ZERO = {"Plays", "SaleNum", "SortCode", "IsTry", "IsMainTry", "HotNum"};

    private final Connection conn;
    /** Seed scripts on the class path (stubs/server-data), run in order by reset. */
    private final List<String> seeds = new ArrayList<>();

    public Store() throws SQLException {
        // The driver is asked directly: each Robolectric sandbox loads its own copy of these classes.
        conn = new org.h2.Driver().connect("jdbc:h2:mem:stub" + System.nanoTime() + ";DB_CLOSE_DELAY=-1", new java.util.Properties());
        seeds.add("stub-seed.sql");
    }

    /** Adds a seed script that reset runs after the ones before it. */
    public void addSeed(String resource) {
        seeds.add(resource);
    }

    /** Drops everything and loads the seeds again. */
    public synchronized void reset() throws SQLException {
        try (Statement st = conn.createStatement()) {
            st.execute("DROP ALL OBJECTS");
            for (String seed : seeds) {
                st.execute("RUNSCRIPT FROM 'classpath:/" + seed + "' CHARSET 'UTF-8'");
            }
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Column name to SQL type of a table, in table order; empty when there is no such table. */
    public synchronized Map<String, Integer> columns(String table) throws SQLException {
        Map<String, Integer> cols = new LinkedHashMap<>();
        try (ResultSet rs = conn.getMetaData().getColumns(null, "PUBLIC", table, null)) {
            while (rs.next()) {
                cols.put(rs.getString("COLUMN_NAME"), rs.getInt("DATA_TYPE"));
            }
        }
        return cols;
    }

    public synchronized JsonArray query(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            JsonArray out = new JsonArray();
            while (rs.next()) {
                JsonObject row = new JsonObject();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    String name = md.getColumnLabel(i);
                    if (v == null) {
                        continue;
                    } else if (v instanceof Number) {
                        row.add(name, new JsonPrimitive((Number) v));
                    } else if (v instanceof Boolean) {
                        row.add(name, new JsonPrimitive((Boolean) v));
                    } else {
                        row.addProperty(name, v.toString());
                    }
                }
                out.add(row);
            }
            return out;
        }
    }

    public synchronized JsonObject one(String sql, Object... args) throws SQLException {
        JsonArray rows = query(sql, args);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    public synchronized int update(String sql, Object... args) throws SQLException {
        try (PreparedStatement ps = prepare(sql, args)) {
            return ps.executeUpdate();
        }
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
        return ps;
    }

    /** Next numeric key of a table's key column. */
    public synchronized long nextId(String table, String keyCol) throws SQLException {
        JsonObject r = one("SELECT COALESCE(MAX(CAST(\"" + keyCol + "\" AS BIGINT)), 10000) + 1 AS N FROM \"" + table + "\"");
        return r.get("N").getAsLong();
    }

    /** The first column of a table is its key. */
    public String keyOf(String table) throws SQLException {
        return columns(table).keySet().iterator().next();
    }

    // ---- the generic /BO/<Table>/<Op> contract ----

    /** Query: where is "Col=value and Col=value", paging 1-based; newest first; _RowNo added. */
    public synchronized JsonArray boQuery(String table, String where, Integer pagesize, Integer pageindex)
            throws SQLException, ApiError {
        Map<String, Integer> cols = tableColumns(table);
        StringBuilder sql = new StringBuilder("SELECT * FROM \"" + table + "\"");
        List<Object> args = new ArrayList<>();
        if (where != null && !where.trim().isEmpty()) {
            String sep = " WHERE ";
            for (String term : where.trim().split("(?i)\\s+and\\s+")) {
                int eq = term.indexOf('=');
                if (eq < 0) {
                    throw new ApiError("查询条件错误：" + term);
                }
                String col = term.substring(0, eq).trim();
                String val = term.substring(eq + 1).trim().replaceAll("^['\"]|['\"]$", "");
                if (!cols.containsKey(col)) {
                    throw new ApiError("未知的查询字段：" + col);
                }
                sql.append(sep).append("CAST(\"").append(col).append("\" AS VARCHAR) = ?");
                args.add(normalise(val, cols.get(col)));
                sep = " AND ";
            }
        }
        if (cols.containsKey("_CreateTime")) {
            sql.append(" ORDER BY \"_CreateTime\" DESC, \"").append(keyOf(table)).append("\" DESC");
        }
        if (pagesize != null && pagesize > 0) {
            int page = pageindex == null || pageindex < 1 ? 1 : pageindex;
            sql.append(" LIMIT ? OFFSET ?");
            args.add(pagesize);
            args.add((page - 1) * pagesize);
        }
        JsonArray rows = query(sql.toString(), args.toArray());
        int offset = pagesize != null && pagesize > 0 ? ((pageindex == null || pageindex < 1 ? 1 : pageindex) - 1) * pagesize : 0;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).getAsJsonObject().addProperty("_RowNo", offset + i + 1);
        }
        return rows;
    }

    /** Add: the columns present in data; a new key, _CreateTime and _CreateUser are assigned. */
    public synchronized JsonObject boAdd(String table, String data, String userId) throws SQLException, ApiError {
        Map<String, Integer> cols = tableColumns(table);
        JsonObject in = parse(data);
        String key = keyOf(table);
        long id = nextId(table, key);
        in.addProperty(key, String.valueOf(id));
        if (cols.containsKey("_CreateTime")) {
            in.addProperty("_CreateTime", now());
        }
        if (cols.containsKey("_CreateUser") && userId != null) {
            in.addProperty("_CreateUser", userId);
        }
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (!cols.containsKey(e.getKey()) || e.getValue().isJsonNull()) {
                continue;
            }
            names.append(names.length() == 0 ? "" : ",").append('"').append(e.getKey()).append('"');
            marks.append(marks.length() == 0 ? "?" : ",?");
            args.add(value(e.getValue()));
        }
        update("INSERT INTO \"" + table + "\" (" + names + ") VALUES (" + marks + ")", args.toArray());
        return one("SELECT * FROM \"" + table + "\" WHERE \"" + key + "\" = ?", String.valueOf(id));
    }

    /** Modify: data carries the key; the columns present are updated, counters kept when sent as 0. */
    public synchronized JsonObject boModify(String table, String data) throws SQLException, ApiError {
        Map<String, Integer> cols = tableColumns(table);
        JsonObject in = parse(data);
        String key = keyOf(table);
        if (!in.has(key)) {
            throw new ApiError("缺少主键：" + key);
        }
        String id = in.get(key).getAsString();
        StringBuilder set = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String c = e.getKey();
            if (c.equals(key) || !cols.containsKey(c) || e.getValue().isJsonNull() || c.startsWith("_")) {
                continue;
            }
            if (isKeptOnZero(c) && e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isNumber()
                    && e.getValue().getAsDouble() == 0) {
                continue;
            }
            set.append(set.length() == 0 ? "" : ",").append('"').append(c).append("\" = ?");
            args.add(value(e.getValue()));
        }
        if (set.length() > 0) {
            args.add(id);
            if (update("UPDATE \"" + table + "\" SET " + set + " WHERE \"" + key + "\" = ?", args.toArray()) == 0) {
                throw new ApiError("记录不存在");
            }
        }
        return one("SELECT * FROM \"" + table + "\" WHERE \"" + key + "\" = ?", id);
    }

    private Map<String, Integer> tableColumns(String table) throws SQLException, ApiError {
        Map<String, Integer> cols = columns(table);
        if (cols.isEmpty()) {
            throw new ApiError("未知的数据表：" + table);
        }
        return cols;
    }

    private static boolean isKeptOnZero(String col) {
        for (String k : KEEP_ON_ZERO) {
            if (k.equals(col)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject parse(String data) throws ApiError {
        try {
            return JsonParser.parseString(data == null ? "" : data).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("数据格式错误");
        }
    }

    private static Object value(JsonElement v) {
        if (v.isJsonPrimitive()) {
            JsonPrimitive p = v.getAsJsonPrimitive();
            if (p.isNumber()) {
                return p.getAsBigDecimal();
            }
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            return p.getAsString();
        }
        return v.toString();
    }

    /** A where value compared as text: numeric columns drop a trailing ".0" and leading zeros. */
    private static String normalise(String val, int sqlType) {
        boolean numeric = sqlType == Types.INTEGER || sqlType == Types.BIGINT || sqlType == Types.DOUBLE
                || sqlType == Types.DECIMAL || sqlType == Types.NUMERIC || sqlType == Types.SMALLINT;
        if (numeric) {
            try {
                java.math.BigDecimal d = new java.math.BigDecimal(val);
                return sqlType == Types.INTEGER || sqlType == Types.BIGINT || sqlType == Types.SMALLINT
                        ? d.toBigInteger().toString() : String.valueOf(d.doubleValue());
            } catch (NumberFormatException e) {
                return val;
            }
        }
        return val;
    }
}
