/*
 * Stub server (not the app's real backend): content pages of the home screen - topics (理论知识,
 * 考级培训, 名家讲坛, 比赛活动), news details, discover works with their likes, removing collections,
 * associations and training institutions, and the interactive video. The generic /BO/ calls cover
 * TO_ActiveNews, TO_Advertising, GA_Game, To_ListenMusic and the VCollectionActiveNews and
 * VCollectionTeacherGoods views (seed-content.sql; collecting is HomeApi's). Topic and news pages
 * for the WebViews are rendered here at /h5/topic/<TopicID> and /h5/news/<NewsID>.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;

/**
 * Each call registered in register is answered from the Store; topic rows and news pages link back
 * to ROOT, the loopback address of this stub, so the app's WebViews load the pages that page()
 * renders.
 */
class ContentApi {
    private static final String ROOT = "http://127.0.0.1:" + StubServer.PORT;

    static void register(StubServer s) {
        s.on("/BO/TO_Topic/Query", ContentApi::topicQuery);
        s.on("/Action/PK01/GetNewsDetail", ContentApi::newsDetail);
        s.on("/Action/PK01/FindByParentArtCID", ContentApi::findByParentArtCID);
        s.on("/BO/GiveALike/Add", ContentApi::giveALike);
        s.on("/Action/PersonalCenter/DeleteMyCollection", ContentApi::deleteMyCollection);
        s.on("/Action/PK01/GetOrganization", ContentApi::organizations);
        s.on("/Action/PK01/OrganizationDetail", ContentApi::organizationDetail);
        s.on("/Action/PK01/Gethudongtese", ContentApi::hudongtese);
        s.onRaw("/h5/topic", (ex, body) -> page(s.store(), ex, "TO_Topic", "TopicID", "Title", "Content"));
        s.onRaw("/h5/news", (ex, body) -> page(s.store(), ex, "TO_ActiveNews", "NewsID", "NewsTitle", "NewsContent"));
        s.store().addSeed("seed-content.sql");
    }

    /** The generic query, with the author's name and picture, and a page of the topic when it has no H5Url. */
    private static JsonArray topicQuery(StubServer.Request r) throws Exception {
        JsonArray rows = r.store.boQuery("TO_Topic", r.params.get("where"), r.getInt("pagesize"), r.getInt("pageindex"));
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            JsonObject author = row.has("MebID") ? r.store.one(
                    "SELECT \"MebName\", \"HeadImage\" FROM \"MB_Member\" WHERE \"MebID\" = ?", row.get("MebID").getAsString()) : null;
            if (author != null) {
                for (String k : author.keySet()) {
                    row.add(k, author.get(k));
                }
            }
            if (!row.has("H5Url") || row.get("H5Url").getAsString().isEmpty()) {
                row.addProperty("H5Url", ROOT + "/h5/topic/" + row.get("TopicID").getAsString());
            }
        }
        return rows;
    }

    /** {News:[row], IsCollection}; each reading counts one more HotNum. */
    private static JsonObject newsDetail(StubServer.Request r) throws Exception {
        String id = r.get("NewsID");
        if (r.store.update("UPDATE \"TO_ActiveNews\" SET \"HotNum\" = COALESCE(\"HotNum\", 0) + 1 WHERE \"NewsID\" = ?", id) == 0) {
            throw new ApiError("该资讯不存在");
        }
        JsonArray news = new JsonArray();
        news.add(r.store.one("SELECT * FROM \"TO_ActiveNews\" WHERE \"NewsID\" = ?", id));
        JsonObject out = new JsonObject();
        out.add("News", news);
        // An anonymous caller, whose userId is empty, gets false without a query.
        out.addProperty("IsCollection", !r.userId().isEmpty() && r.store.one("SELECT \"CollectionID\" FROM \"MB_MyCollection\""
                + " WHERE \"CollectionType\" = '资讯' AND \"ID\" = ? AND \"MebID\" = ?", id, r.userId()) != null);
        return out;
    }

    /**
     * Works of a top-level class (0 = all), newest first, with the author, the like and collection
     * counts, and whether the viewer (MebID, else UserID) has liked or collected each.
     */
    private static JsonArray findByParentArtCID(StubServer.Request r) throws Exception {
        int parent = r.getInt("ParentArtCID") == null ? 0 : r.getInt("ParentArtCID");
        int size = r.getInt("pagesize") == null ? 20 : r.getInt("pagesize");
        int page = r.getInt("pageindex") == null || r.getInt("pageindex") < 1 ? 1 : r.getInt("pageindex");
        String viewer = r.get("MebID").isEmpty() ? r.userId() : r.get("MebID");
        // ParentArtCID is matched with commas wrapped around it, so parent 3 matches ",3," but not
        // ",13,"; parent 0 skips the filter, and page 2 with size 20 gives OFFSET 20.
        return r.store.query("SELECT g.*, m.\"MebName\", m.\"HeadImage\","
                        + " (SELECT COUNT(*) FROM \"GiveALike\" l WHERE l.\"ObjectType\" = 'ZP' AND l.\"ObjectID\" = g.\"GoodsID\") AS \"LikeNum\","
                        + " (SELECT COUNT(*) FROM \"MB_MyCollection\" c WHERE c.\"CollectionType\" = '老师作品' AND c.\"ID\" = g.\"GoodsID\") AS \"CollectionNum\","
                        + " EXISTS (SELECT 1 FROM \"GiveALike\" l WHERE l.\"ObjectType\" = 'ZP' AND l.\"ObjectID\" = g.\"GoodsID\" AND l.\"MebID\" = ?) AS \"IsLike\","
                        + " EXISTS (SELECT 1 FROM \"MB_MyCollection\" c WHERE c.\"CollectionType\" = '老师作品' AND c.\"ID\" = g.\"GoodsID\" AND c.\"MebID\" = ?) AS \"IsCollection\""
                        + " FROM \"CO_Groods\" g LEFT JOIN \"MB_Member\" m ON m.\"MebID\" = CAST(g.\"AuthorID\" AS VARCHAR)"
                        + " WHERE ? = 0 OR ',' || CAST(g.\"ParentArtCID\" AS VARCHAR) || ',' LIKE ?"
                        + " ORDER BY g.\"_CreateTime\" DESC, g.\"GoodsID\" DESC LIMIT ? OFFSET ?",
                viewer, viewer, parent, "%," + parent + ",%", size, (page - 1) * size);
    }

    /** The caller's like of an object, once per member and object: liking again changes nothing. */
    private static JsonObject giveALike(StubServer.Request r) throws Exception {
        JsonObject in;
        try {
            in = JsonParser.parseString(r.get("data")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("数据格式错误");
        }
        String meb = in.has("MebID") ? in.get("MebID").getAsString() : "";
        String object = in.has("ObjectID") ? in.get("ObjectID").getAsString() : "";
        String type = in.has("ObjectType") ? in.get("ObjectType").getAsString() : "";
        if (meb.isEmpty() || !meb.equals(r.userId())) {
            throw new ApiError("请先登录");
        }
        if (object.isEmpty() || type.isEmpty()) {
            throw new ApiError("点赞对象为空");
        }
        String sql = "SELECT * FROM \"GiveALike\" WHERE \"MebID\" = ? AND \"ObjectID\" = ? AND \"ObjectType\" = ?";
        JsonObject like = r.store.one(sql, meb, object, type);
        if (like == null) {
            r.store.update("INSERT INTO \"GiveALike\" (\"LikeID\", \"MebID\", \"ObjectID\", \"ObjectType\", \"_CreateTime\") VALUES (?, ?, ?, ?, ?)",
                    String.valueOf(r.store.nextId("GiveALike", "LikeID")), meb, object, type, Store.now());
            like = r.store.one(sql, meb, object, type);
        }
        return like;
    }

    /** Removes the caller's collections among CollectionIDs (comma-separated). */
    private static JsonPrimitive deleteMyCollection(StubServer.Request r) throws Exception {
        int n = 0;
        // An id is removed only when it belongs to the caller, so another member's id counts 0;
        // the call fails only when nothing was removed, so "4,9" succeeds when only 4 is the
        // caller's.
        for (String id : r.get("CollectionIDs").split(",")) {
            n += r.store.update("DELETE FROM \"MB_MyCollection\" WHERE \"CollectionID\" = ? AND \"MebID\" = ?", id.trim(), r.userId());
        }
        if (n == 0) {
            throw new ApiError("收藏不存在");
        }
        return new JsonPrimitive("");
    }

    /** Associations (XHZZ) or training institutions (PXJG) of one top-level art class, paged. */
    private static JsonArray organizations(StubServer.Request r) throws Exception {
        int size = r.getInt("pagesize") == null ? 20 : r.getInt("pagesize");
        int page = r.getInt("pageindex") == null || r.getInt("pageindex") < 1 ? 1 : r.getInt("pageindex");
        return r.store.query("SELECT * FROM \"Organization\" WHERE \"OrganizationType\" = ? AND CAST(\"ParentArtCID\" AS VARCHAR) = ?"
                + " ORDER BY \"OrganizationID\" LIMIT ? OFFSET ?", r.get("type"), String.valueOf(r.getInt("ParentArtCID")), size, (page - 1) * size);
    }

    /** {Organization:[row], Member:[its teachers]}. */
    private static JsonObject organizationDetail(StubServer.Request r) throws Exception {
        JsonObject org = r.store.one("SELECT * FROM \"Organization\" WHERE \"OrganizationID\" = ?", r.get("OrganizationID"));
        if (org == null) {
            throw new ApiError("机构不存在");
        }
        JsonArray orgs = new JsonArray();
        orgs.add(org);
        JsonObject out = new JsonObject();
        out.add("Organization", orgs);
        out.add("Member", r.store.query("SELECT m.\"MebID\", m.\"MebName\", m.\"HeadImage\", m.\"GoodAt\""
                + " FROM \"OrganizationMember\" om JOIN \"MB_Member\" m ON m.\"MebID\" = om.\"MebID\""
                + " WHERE om.\"OrganizationID\" = ? ORDER BY om.\"ID\"", r.get("OrganizationID")));
        return out;
    }

    /** The 数字媒体互动体验 tile: {ImageUrl, VideoUrl}, "" when unset. */
    private static JsonObject hudongtese(StubServer.Request r) throws Exception {
        JsonObject row = r.store.one("SELECT \"ImageUrl\", \"VideoUrl\" FROM \"TO_Hudongtese\" ORDER BY \"HDID\" LIMIT 1");
        JsonObject out = new JsonObject();
        out.addProperty("ImageUrl", row != null && row.has("ImageUrl") ? row.get("ImageUrl").getAsString() : "");
        out.addProperty("VideoUrl", row != null && row.has("VideoUrl") ? row.get("VideoUrl").getAsString() : "");
        return out;
    }

    /** GET /h5/<kind>/<id>: the row's title and stored HTML as a page. */
    private static StubServer.Reply page(Store store, HttpExchange ex, String table, String key, String title, String content)
            throws Exception {
        String path = ex.getRequestURI().getPath();
        // The id is the last path segment, so /h5/news/12 looks up NewsID 12; the title is
        // escaped, but the content goes into the page as the stored HTML.
        JsonObject row = store.one("SELECT * FROM \"" + table + "\" WHERE \"" + key + "\" = ?", path.substring(path.lastIndexOf('/') + 1));
        if (row == null) {
            return new StubServer.Reply(404, "text/html; charset=utf-8", "<h1>404</h1>".getBytes(StandardCharsets.UTF_8));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(text(row, title))
                + "</title></head><body><h1>" + escape(text(row, title)) + "</h1>" + text(row, content) + "</body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String text(JsonObject row, String col) {
        return row.has(col) ? row.get(col).getAsString() : "";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
