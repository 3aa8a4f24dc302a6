/*
 * Stub server (not the app's real backend): the home page, search and artworks - GetArtClass,
 * GetHomeUpData, GetTeachersByParentArtCIDer, Search (keyword and category filters),
 * GetProvinceCity, the course and work lists with their joined columns, GoodsPageData,
 * HotSelection, GuessLoveGoods, GetGoodsDetail, collecting (MB_MyCollection/Add, once per member
 * and object) and private-custom requests on works. GET /h5/goods/<GoodsID> renders a work's
 * Content as the page its H5Url names. The generic /BO/ calls cover TO_GoodsAlbum and CO_Label.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class HomeApi {
    /** The member columns a teacher row carries (never the password or tokens). */
    private static final String TEACHER_COLS = "m.\"MebID\", m.\"MebName\", m.\"HeadImage\", m.\"BodyImage\", m.\"Label\","
            + " m.\"GoodAt\", m.\"Synopsis\", m.\"CommentPrice\", m.\"Popularity\", m.\"Quantity\", m.\"RecoveryRate\", m.\"Sex\","
            + " m.\"ParentArtCID\", m.\"Profession\", m.\"City\", m.\"IsOnLine\"";
    /** Courses with their teacher's name and picture and their art class's name. */
    private static final String COURSE_FROM = "SELECT c.*, m.\"MebName\", m.\"HeadImage\", ac.\"ArtCName\" FROM \"CO_Course\" c"
            + " LEFT JOIN \"MB_Member\" m ON m.\"MebID\" = c.\"MebID\""
            + " LEFT JOIN \"CO_ArtClass\" ac ON CAST(ac.\"ArtCID\" AS VARCHAR) = c.\"ArtCID\"";
    /** Works with their author's name and role and their album's name. */
    private static final String GOODS_FROM = "SELECT g.*, m.\"MebName\", m.\"IsTeacher\", a.\"AlbumName\" FROM \"CO_Groods\" g"
            + " LEFT JOIN \"MB_Member\" m ON m.\"MebID\" = CAST(g.\"AuthorID\" AS VARCHAR)"
            + " LEFT JOIN \"TO_GoodsAlbum\" a ON a.\"AlbumID\" = g.\"AlbumID\"";
    /** Columns of CO_Groods stored as comma lists: a where term matches one entry of the list. */
    private static final List<String> GOODS_LIST_COLS = Arrays.asList("ParentArtCID", "ArtCIDs");
    private static final String SHOWCASE = "赏析作品";

    static void register(StubServer s) {
        s.on("/Action/PK01/GetArtClass", HomeApi::getArtClass);
        s.on("/Action/PK01/GetHomeUpData", HomeApi::getHomeUpData);
        s.on("/Action/PK01/GetTeachersByParentArtCIDer", HomeApi::getTeachersByParentArtCID);
        s.on("/Action/PK01/Search", HomeApi::search);
        s.on("/Action/PK01/GetProvinceCity", HomeApi::getProvinceCity);
        s.on("/BO/CO_Course/Query", HomeApi::courseQuery);
        s.on("/BO/CO_Groods/Query", HomeApi::goodsQuery);
        s.on("/Action/PK01/GoodsPageData", HomeApi::goodsPageData);
        s.on("/Action/PK01/HotSelection", r -> hotSelection(r.store));
        s.on("/Action/PK01/GuessLoveGoods", r -> guessLove(r.store));
        s.on("/Action/PK01/GetGoodsDetail", HomeApi::getGoodsDetail);
        s.on("/BO/MB_MyCollection/Add", HomeApi::collectionAdd);
        s.on("/BO/SA_PrivateCustom/Add", HomeApi::privateCustomAdd);
        Store store = s.store();
        s.onRaw("/h5/goods", (ex, body) -> goodsPage(store, ex));
        store.addSeed("seed-home.sql");
    }

    /** The top classes of an ArtType, each with its children in ArtCList. */
    private static JsonArray getArtClass(StubServer.Request r) throws Exception {
        JsonArray tops = r.store.query("SELECT \"ArtCID\", \"ArtCName\", \"ArtCImage\" FROM \"CO_ArtClass\""
                + " WHERE \"ArtType\" = ? AND COALESCE(\"ParentArtCID\", 0) = 0 ORDER BY \"SortCode\", \"ArtCID\"", r.get("ArtType"));
        for (JsonElement top : tops) {
            JsonObject t = top.getAsJsonObject();
            t.add("ArtCList", r.store.query("SELECT * FROM \"CO_ArtClass\" WHERE \"ParentArtCID\" = ? ORDER BY \"SortCode\", \"ArtCID\"",
                    t.get("ArtCID").getAsInt()));
        }
        return tops;
    }

    private static JsonObject getHomeUpData(StubServer.Request r) throws Exception {
        Store st = r.store;
        JsonObject out = new JsonObject();
        out.add("AdvL", ads(st, "首页轮播", 5));
        out.add("AdvT", ads(st, "首页广告", 3));
        out.add("CommentTeacher", st.query("SELECT " + TEACHER_COLS + " FROM \"MB_Member\" m WHERE m.\"IsTeacher\" = 1"
                + " AND m.\"CommentPrice\" > 0 ORDER BY m.\"Popularity\" DESC, m.\"MebID\" LIMIT 6"));
        out.add("LiveBroadcast", st.query("SELECT " + TEACHER_COLS + " FROM \"MB_Member\" m WHERE m.\"IsTeacher\" = 1"
                + " AND EXISTS (SELECT 1 FROM \"LV_Live\" l WHERE l.\"MebID\" = m.\"MebID\" AND l.\"_BOState\" IN (10, 20))"
                + " ORDER BY m.\"Popularity\" DESC, m.\"MebID\" LIMIT 6"));
        out.add("TrySection", st.query("SELECT s.*, c.\"MebID\", c.\"Price\", c.\"ParentArtCID\", c.\"ArtCID\", m.\"MebName\", m.\"HeadImage\""
                + " FROM \"CO_Section\" s JOIN \"CO_Course\" c ON c.\"CourseID\" = s.\"CourseID\""
                + " LEFT JOIN \"MB_Member\" m ON m.\"MebID\" = c.\"MebID\""
                + " WHERE s.\"IsTry\" = 1 ORDER BY s.\"Plays\" DESC, s.\"SectionID\" LIMIT 6"));
        out.add("ActiveNews", st.query("SELECT * FROM \"TO_ActiveNews\" ORDER BY \"NewsDate\" DESC, \"NewsID\" DESC LIMIT 6"));
        out.add("Organization", st.query("SELECT * FROM \"Organization\" ORDER BY \"_CreateTime\" DESC, \"OrganizationID\" DESC LIMIT 6"));
        out.add("ActiveNewsL", numbered(st.query("SELECT * FROM \"TO_ActiveNews\" WHERE \"IsTop\" = 1"
                + " ORDER BY \"NewsDate\" DESC, \"NewsID\" DESC LIMIT 5"), 0));
        out.add("Course", st.query(COURSE_FROM + " ORDER BY c.\"_CreateTime\" DESC, c.\"CourseID\" DESC LIMIT 6"));
        return out;
    }

    /** Teachers of a top art class, most popular first. */
    private static JsonArray getTeachersByParentArtCID(StubServer.Request r) throws Exception {
        List<Object> args = new ArrayList<>();
        args.add(listEntry(r.get("ParentArtCID")));
        String sql = "SELECT " + TEACHER_COLS + " FROM \"MB_Member\" m WHERE m.\"IsTeacher\" = 1 AND " + inList("m.\"ParentArtCID\"")
                + " ORDER BY m.\"Popularity\" DESC, m.\"MebID\"" + page(r.getInt("pagesize"), r.getInt("pageindex"), args);
        return r.store.query(sql, args.toArray());
    }

    /**
     * Teachers (Comments) and courses (Course) for a keyword, or for a category with the filters:
     * price bounds (0 = none; the teacher's CommentPrice, the course's Price), IsOnLine (1 online,
     * -1 offline), Label (teacher grade) and Area (city), "all" meaning any; OrderBy picks the order.
     */
    private static JsonObject search(StubServer.Request r) throws Exception {
        String text = r.get("SearchText").trim();
        int artCID = orZero(r.getInt("ArtCID"));
        int maxPrice = orZero(r.getInt("MaxPrice"));
        int minPrice = orZero(r.getInt("MinPrice"));
        int online = orZero(r.getInt("IsOnLine"));
        String label = r.get("Label");
        String area = r.get("Area");
        String orderBy = r.get("OrderBy");
        Integer size = r.getInt("pagesize");
        Integer index = r.getInt("pageindex");

        StringBuilder t = new StringBuilder("SELECT " + TEACHER_COLS + " FROM \"MB_Member\" m WHERE m.\"IsTeacher\" = 1");
        List<Object> targs = new ArrayList<>();
        if (!text.isEmpty()) {
            t.append(" AND (m.\"MebName\" LIKE ? OR m.\"GoodAt\" LIKE ? OR m.\"Label\" LIKE ?)");
            String like = "%" + text + "%";
            targs.addAll(Arrays.asList(like, like, like));
        }
        if (artCID > 0) {
            t.append(" AND (").append(inList("m.\"ParentArtCID\"")).append(" OR ").append(inList("m.\"Profession\"")).append(")");
            targs.add(listEntry(String.valueOf(artCID)));
            targs.add(listEntry(String.valueOf(artCID)));
        }
        if (minPrice > 0) {
            t.append(" AND m.\"CommentPrice\" >= ?");
            targs.add(minPrice);
        }
        if (maxPrice > 0) {
            t.append(" AND m.\"CommentPrice\" <= ?");
            targs.add(maxPrice);
        }
        if (online != 0) {
            t.append(" AND m.\"IsOnLine\" = ?");
            targs.add(online > 0 ? 1 : 0);
        }
        if (!label.isEmpty() && !label.equals("all")) {
            t.append(" AND m.\"Label\" = ?");
            targs.add(label);
        }
        if (!area.isEmpty() && !area.equals("all")) {
            t.append(" AND m.\"City\" = ?");
            targs.add(area);
        }
        switch (orderBy) {
            case "Quantity":
                t.append(" ORDER BY m.\"Quantity\" DESC");
                break;
            case "Popularity":
                t.append(" ORDER BY m.\"Popularity\" DESC");
                break;
            case "Praise":
                t.append(" ORDER BY m.\"RecoveryRate\" DESC");
                break;
            case "Fans":
                t.append(" ORDER BY (SELECT COUNT(*) FROM \"MB_MyCollection\" f WHERE f.\"CollectionType\" = '老师'"
                        + " AND f.\"ID\" = m.\"MebID\") DESC");
                break;
            default:
                t.append(" ORDER BY (m.\"Popularity\" + 2 * m.\"Quantity\" + 100 * m.\"RecoveryRate\") DESC");
                break;
        }
        t.append(", m.\"MebID\"").append(page(size, index, targs));

        StringBuilder c = new StringBuilder(COURSE_FROM + " WHERE 1 = 1");
        List<Object> cargs = new ArrayList<>();
        if (!text.isEmpty()) {
            c.append(" AND (c.\"Title\" LIKE ? OR c.\"CourseName\" LIKE ?)");
            cargs.add("%" + text + "%");
            cargs.add("%" + text + "%");
        }
        if (artCID > 0) {
            c.append(" AND (c.\"ArtCID\" = ? OR c.\"ParentArtCID\" = ?)");
            cargs.add(String.valueOf(artCID));
            cargs.add(String.valueOf(artCID));
        }
        if (minPrice > 0) {
            c.append(" AND c.\"Price\" >= ?");
            cargs.add(minPrice);
        }
        if (maxPrice > 0) {
            c.append(" AND c.\"Price\" <= ?");
            cargs.add(maxPrice);
        }
        switch (orderBy) {
            case "Quantity":
                c.append(" ORDER BY c.\"SaleNum\" DESC");
                break;
            case "Popularity":
                c.append(" ORDER BY c.\"Plays\" DESC");
                break;
            default:
                c.append(" ORDER BY c.\"_CreateTime\" DESC");
                break;
        }
        c.append(", c.\"CourseID\"").append(page(size, index, cargs));

        JsonObject out = new JsonObject();
        out.add("Comments", r.store.query(t.toString(), targs.toArray()));
        out.add("Course", r.store.query(c.toString(), cargs.toArray()));
        return out;
    }

    /** Provinces, each with its cities; a province without cities is left out. */
    private static JsonArray getProvinceCity(StubServer.Request r) throws Exception {
        JsonArray out = new JsonArray();
        for (JsonElement p : r.store.query("SELECT \"ProvinceID\", \"ProvinceName\" FROM \"Province\" ORDER BY \"SortCode\", \"ProvinceID\"")) {
            JsonObject province = p.getAsJsonObject();
            JsonArray cities = r.store.query("SELECT \"CityID\", \"CityName\" FROM \"City\" WHERE \"ProvinceID\" = ? ORDER BY \"CityID\"",
                    province.get("ProvinceID").getAsString());
            if (cities.size() > 0) {
                province.add("City", cities);
                out.add(province);
            }
        }
        return out;
    }

    private static JsonArray courseQuery(StubServer.Request r) throws Exception {
        List<Object> args = new ArrayList<>();
        String sql = COURSE_FROM + where(r.store, "CO_Course", "c", r.get("where"), new ArrayList<String>(), args)
                + " ORDER BY c.\"_CreateTime\" DESC, c.\"CourseID\" DESC";
        return list(r, sql, args);
    }

    /** Works; ParentArtCID and ArtCIDs match one entry of their comma lists. */
    private static JsonArray goodsQuery(StubServer.Request r) throws Exception {
        List<Object> args = new ArrayList<>();
        String sql = GOODS_FROM + where(r.store, "CO_Groods", "g", r.get("where"), GOODS_LIST_COLS, args)
                + " ORDER BY g.\"_CreateTime\" DESC, g.\"GoodsID\" DESC";
        return list(r, sql, args);
    }

    /** The 作品欣赏 page: its banners, a random and a hot pick, and the works of each of the four top classes. */
    private static JsonObject goodsPageData(StubServer.Request r) throws Exception {
        Store st = r.store;
        JsonObject out = new JsonObject();
        out.add("AdvL", ads(st, "作品首页", 5));
        out.add("GuessLoveGoods", guessLove(st));
        out.add("HotSelection", hotSelection(st));
        out.add("InstrumentGoods", goodsOfClass(st, "乐器"));
        out.add("MusicGoods", goodsOfClass(st, "声乐"));
        out.add("CalligraphyGoods", goodsOfClass(st, "书法"));
        out.add("ArtGoods", goodsOfClass(st, "美术"));
        return out;
    }

    private static JsonArray hotSelection(Store st) throws Exception {
        return st.query(GOODS_FROM + " WHERE g.\"GoodsType\" = ? ORDER BY g.\"IsTop\" DESC, g.\"HotNum\" DESC, g.\"GoodsID\" LIMIT 6", SHOWCASE);
    }

    /** A new random batch on each call. */
    private static JsonArray guessLove(Store st) throws Exception {
        return st.query(GOODS_FROM + " WHERE g.\"GoodsType\" = ? ORDER BY RAND() LIMIT 6", SHOWCASE);
    }

    private static JsonArray goodsOfClass(Store st, String topName) throws Exception {
        JsonObject top = st.one("SELECT \"ArtCID\" FROM \"CO_ArtClass\" WHERE \"ArtType\" = 'YSFL' AND COALESCE(\"ParentArtCID\", 0) = 0"
                + " AND \"ArtCName\" = ?", topName);
        if (top == null) {
            return new JsonArray();
        }
        return st.query(GOODS_FROM + " WHERE g.\"GoodsType\" = ? AND " + inList("g.\"ParentArtCID\"")
                + " ORDER BY g.\"_CreateTime\" DESC, g.\"GoodsID\" DESC LIMIT 6", SHOWCASE, listEntry(top.get("ArtCID").getAsString()));
    }

    /** A work with its author, counted as one more view, and whether the caller has collected it. */
    private static JsonObject getGoodsDetail(StubServer.Request r) throws Exception {
        String id = r.get("GoodsID");
        JsonObject goods = r.store.one(GOODS_FROM + " WHERE g.\"GoodsID\" = ?", id);
        if (goods == null) {
            throw new ApiError("作品不存在");
        }
        r.store.update("UPDATE \"CO_Groods\" SET \"HotNum\" = COALESCE(\"HotNum\", 0) + 1 WHERE \"GoodsID\" = ?", id);
        if (!goods.has("H5Url") || goods.get("H5Url").getAsString().isEmpty()) {
            goods.addProperty("H5Url", "http://127.0.0.1:" + StubServer.PORT + "/h5/goods/" + id);
        }
        JsonArray list = new JsonArray();
        list.add(goods);
        JsonObject out = new JsonObject();
        out.add("Goods", list);
        out.addProperty("IsCollection", !r.userId().isEmpty() && r.store.one("SELECT 1 FROM \"MB_MyCollection\""
                + " WHERE \"MebID\" = ? AND \"ID\" = ? AND \"CollectionType\" = ?", r.userId(), id, "老师作品") != null);
        return out;
    }

    /** The caller collects ID as CollectionType; collecting it again keeps the one row. */
    private static JsonObject collectionAdd(StubServer.Request r) throws Exception {
        JsonObject in = parse(r.get("data"));
        String mebId = str(in, "MebID");
        String id = str(in, "ID");
        String type = str(in, "CollectionType");
        if (mebId.isEmpty() || !mebId.equals(r.userId())) {
            throw new ApiError("请先登录");
        }
        if (id.isEmpty() || type.isEmpty()) {
            throw new ApiError("收藏对象为空");
        }
        String sql = "SELECT * FROM \"MB_MyCollection\" WHERE \"MebID\" = ? AND \"ID\" = ? AND \"CollectionType\" = ?";
        JsonObject old = r.store.one(sql, mebId, id, type);
        if (old != null) {
            return old;
        }
        String key = String.valueOf(r.store.nextId("MB_MyCollection", "CollectionID"));
        r.store.update("INSERT INTO \"MB_MyCollection\" (\"CollectionID\", \"MebID\", \"ID\", \"CollectionType\", \"_CreateTime\")"
                + " VALUES (?, ?, ?, ?, ?)", key, mebId, id, type, Store.now());
        return r.store.one(sql, mebId, id, type);
    }

    /** A buyer's 私人定制 request to the author of a work. */
    private static JsonObject privateCustomAdd(StubServer.Request r) throws Exception {
        JsonObject in = parse(r.get("data"));
        String buyer = str(in, "Buyer");
        String content = str(in, "Content").trim();
        if (buyer.isEmpty() || !buyer.equals(r.userId())) {
            throw new ApiError("请先登录");
        }
        if (content.isEmpty()) {
            throw new ApiError("请输入内容");
        }
        JsonObject goods = r.store.one("SELECT \"GoodsID\", \"AuthorID\" FROM \"CO_Groods\" WHERE \"GoodsID\" = ?", str(in, "GoodsID"));
        if (goods == null) {
            throw new ApiError("作品不存在");
        }
        String key = String.valueOf(r.store.nextId("SA_PrivateCustom", "ID"));
        r.store.update("INSERT INTO \"SA_PrivateCustom\" (\"ID\", \"MebID\", \"Buyer\", \"GoodsID\", \"Content\", \"Price\", \"_CreateTime\")"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?)", key, goods.get("AuthorID").getAsString(), buyer, goods.get("GoodsID").getAsString(),
                content, in.has("Price") ? in.get("Price").getAsBigDecimal() : 0, Store.now());
        return r.store.one("SELECT * FROM \"SA_PrivateCustom\" WHERE \"ID\" = ?", key);
    }

    /** GET /h5/goods/<GoodsID>: the work's title and Content as a page. */
    private static StubServer.Reply goodsPage(Store store, HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        JsonObject goods = store.one("SELECT \"Title\", \"Content\" FROM \"CO_Groods\" WHERE \"GoodsID\" = ?",
                path.substring(path.lastIndexOf('/') + 1));
        if (goods == null) {
            return new StubServer.Reply(404, "text/html; charset=utf-8", "<html><body>作品不存在</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        String title = goods.has("Title") ? goods.get("Title").getAsString() : "";
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title.replace("<", "&lt;") + "</title></head><body>"
                + (goods.has("Content") ? goods.get("Content").getAsString() : "") + "</body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    /** The ads of one placement in their order, numbered by _RowNo. */
    private static JsonArray ads(Store st, String placement, int limit) throws Exception {
        return numbered(st.query("SELECT * FROM \"TO_Advertising\" WHERE \"Advadress\" = ? ORDER BY \"SortCode\", \"AdvID\" LIMIT ?",
                placement, limit), 0);
    }

    /** A list query paged by pagesize/pageindex (all rows without pagesize), numbered by _RowNo. */
    private static JsonArray list(StubServer.Request r, String sql, List<Object> args) throws Exception {
        Integer size = r.getInt("pagesize");
        Integer index = r.getInt("pageindex");
        sql += page(size, index, args);
        int offset = size != null && size > 0 ? (index == null || index < 1 ? 0 : (index - 1) * size) : 0;
        return numbered(r.store.query(sql, args.toArray()), offset);
    }

    private static JsonArray numbered(JsonArray rows, int offset) {
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).getAsJsonObject().addProperty("_RowNo", offset + i + 1);
        }
        return rows;
    }

    /** " LIMIT ? OFFSET ?" for a 1-based page, or "" without a page size. */
    private static String page(Integer size, Integer index, List<Object> args) {
        if (size == null || size <= 0) {
            return "";
        }
        args.add(size);
        args.add((index == null || index < 1 ? 0 : index - 1) * size);
        return " LIMIT ? OFFSET ?";
    }

    /**
     * The app's where ("Col=value and Col=value", values unquoted) as SQL on the table's alias:
     * columns are checked against the table, values go in as parameters and are compared as text;
     * listCols hold comma lists and match one of their entries.
     */
    private static String where(Store st, String table, String alias, String where, List<String> listCols, List<Object> args)
            throws Exception {
        if (where == null || where.trim().isEmpty()) {
            return "";
        }
        Map<String, Integer> cols = st.columns(table);
        StringBuilder sql = new StringBuilder();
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
            sql.append(sql.length() == 0 ? " WHERE " : " AND ");
            String ref = alias + ".\"" + col + "\"";
            if (listCols.contains(col)) {
                sql.append(inList(ref));
                args.add(listEntry(val));
            } else {
                sql.append("CAST(").append(ref).append(" AS VARCHAR) = ?");
                args.add(val);
            }
        }
        return sql.toString();
    }

    /** SQL that a comma-list column holds the entry given as listEntry(value). */
    private static String inList(String ref) {
        return "(',' || REPLACE(COALESCE(" + ref + ", ''), ' ', '') || ',') LIKE ?";
    }

    private static String listEntry(String value) {
        return "%," + value.trim() + ",%";
    }

    private static int orZero(Integer v) {
        return v == null ? 0 : v;
    }

    private static JsonObject parse(String data) throws ApiError {
        try {
            return JsonParser.parseString(data).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("数据格式错误");
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
