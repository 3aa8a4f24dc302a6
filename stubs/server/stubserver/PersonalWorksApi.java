/*
 * Stub server (not the app's real backend): the personal centre's own works - deleting a
 * teacher's tutorial courses and a member's works, the review inbox of a teacher and the
 * questions of a student (listing, deleting, refunding, rating), the replies in a review thread,
 * and the tutorials a member bought (seed-personal-works.sql). Courses, sections, works and
 * teaching style posts are added and modified through the generic /BO/<Table>/Add|Modify.
 * Review states: 0 unpaid, 10 waiting for the teacher, 20 answered, 30 refunded.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

class PersonalWorksApi {
    static final int WAITING = 10;
    static final int ANSWERED = 20;
    static final int REFUNDED = 30;

    static void register(StubServer s) {
        s.on("/Action/PK01/DeleteCourse", PersonalWorksApi::deleteCourse);
        s.on("/Action/PK01/DeleteGoods", PersonalWorksApi::deleteGoods);
        s.on("/Action/Comments/TeacherAnswered", r -> comments(r, "TPsnID", ANSWERED));
        s.on("/Action/Comments/TeacherUNanswered", r -> comments(r, "TPsnID", WAITING));
        s.on("/Action/Comments/TeacherCancel", r -> comments(r, "TPsnID", REFUNDED));
        s.on("/Action/Comments/MyQuestionAnswered", r -> comments(r, "SPsnID", ANSWERED));
        s.on("/Action/Comments/MyQuestionUnanswered", r -> comments(r, "SPsnID", WAITING));
        s.on("/Action/Comments/MyQuestionRefund", r -> comments(r, "SPsnID", REFUNDED));
        s.on("/Action/Comments/CommentDelete", PersonalWorksApi::commentDelete);
        s.on("/Action/Comments/CommentRefund", PersonalWorksApi::commentRefund);
        s.on("/Action/Comments/EvaluationComment", PersonalWorksApi::evaluationComment);
        s.on("/Action/PK01/Reviews", PersonalWorksApi::reviews);
        s.on("/Action/PersonalCenter/GetMyCourse", PersonalWorksApi::myCourses);
        s.on("/Action/PersonalCenter/DeleteMyCourse", PersonalWorksApi::deleteMyCourse);
        s.store().addSeed("seed-personal-works.sql");
    }

    /** The comma list's ids, each trimmed; empty ones left out. */
    private static String[] ids(String list) throws ApiError {
        String[] ids = list.trim().isEmpty() ? new String[0] : list.trim().split("\\s*,\\s*");
        if (ids.length == 0) {
            throw new ApiError("请选择需要删除项");
        }
        return ids;
    }

    /** The caller's courses among CourseIDs, with their sections and the collections of them. */
    private static JsonPrimitive deleteCourse(StubServer.Request r) throws Exception {
        int deleted = 0;
        for (String id : ids(r.get("CourseIDs"))) {
            if (r.store.update("DELETE FROM \"CO_Course\" WHERE \"CourseID\" = ? AND \"MebID\" = ?", id, r.userId()) > 0) {
                r.store.update("DELETE FROM \"CO_Section\" WHERE \"CourseID\" = ?", id);
                r.store.update("DELETE FROM \"MB_MyCollection\" WHERE \"ID\" = ? AND \"CollectionType\" = '教程'", id);
                deleted++;
            }
        }
        if (deleted == 0) {
            throw new ApiError("课程不存在");
        }
        return new JsonPrimitive("");
    }

    /** The caller's works among GoodsIDs, with their likes and the collections of them. */
    private static JsonPrimitive deleteGoods(StubServer.Request r) throws Exception {
        int deleted = 0;
        for (String id : ids(r.get("GoodsIDs"))) {
            if (r.store.update("DELETE FROM \"CO_Groods\" WHERE \"GoodsID\" = ? AND CAST(\"AuthorID\" AS VARCHAR) = ?", id, r.userId()) > 0) {
                r.store.update("DELETE FROM \"GiveALike\" WHERE \"ObjectID\" = ?", id);
                r.store.update("DELETE FROM \"MB_MyCollection\" WHERE \"ID\" = ? AND \"CollectionType\" = '老师作品'", id);
                deleted++;
            }
        }
        if (deleted == 0) {
            throw new ApiError("作品不存在");
        }
        return new JsonPrimitive("");
    }

    /** One side's reviews in one state, with both members' names and pictures; newest first, paged. */
    private static JsonArray comments(StubServer.Request r, String side, int state) throws Exception {
        int size = r.getInt("pagesize") == null ? 20 : r.getInt("pagesize");
        int page = r.getInt("pageindex") == null || r.getInt("pageindex") < 1 ? 1 : r.getInt("pageindex");
        JsonArray rows = r.store.query("SELECT c.*, s.\"MebName\" AS \"StudentMebName\", s.\"HeadImage\" AS \"StudentHeadImage\","
                + " t.\"MebName\" AS \"TeacherMebName\", t.\"HeadImage\" AS \"TeacherHeadImage\" FROM \"CO_Comments\" c"
                + " LEFT JOIN \"MB_Member\" s ON s.\"MebID\" = c.\"SPsnID\" LEFT JOIN \"MB_Member\" t ON t.\"MebID\" = c.\"TPsnID\""
                + " WHERE c.\"" + side + "\" = ? AND c.\"_BOState\" = ? ORDER BY c.\"_CreateTime\" DESC, c.\"CommID\" DESC LIMIT ? OFFSET ?",
                r.get("MebID"), state, size, (page - 1) * size);
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).getAsJsonObject().addProperty("_RowNo", (page - 1) * size + i + 1);
        }
        return rows;
    }

    /** The review CommID, which the caller must be a side of. */
    private static JsonObject comment(StubServer.Request r) throws Exception {
        JsonObject c = r.store.one("SELECT * FROM \"CO_Comments\" WHERE \"CommID\" = ?", r.get("CommID"));
        if (c == null) {
            throw new ApiError("点评不存在");
        }
        if (!r.userId().equals(c.get("SPsnID").getAsString()) && !r.userId().equals(c.get("TPsnID").getAsString())) {
            throw new ApiError("无权操作该点评");
        }
        return c;
    }

    private static JsonPrimitive commentDelete(StubServer.Request r) throws Exception {
        comment(r);
        r.store.update("DELETE FROM \"CO_CommentsDetail\" WHERE \"CommID\" = ?", r.get("CommID"));
        r.store.update("DELETE FROM \"CO_Comments\" WHERE \"CommID\" = ?", r.get("CommID"));
        return new JsonPrimitive("");
    }

    /** The student takes back an unanswered question; what was paid goes back to the balance. */
    private static JsonPrimitive commentRefund(StubServer.Request r) throws Exception {
        JsonObject c = comment(r);
        if (!r.userId().equals(c.get("SPsnID").getAsString())) {
            throw new ApiError("只有提问者可以退款");
        }
        if (c.get("_BOState").getAsInt() != WAITING) {
            throw new ApiError("老师已回复，无法退款");
        }
        r.store.update("UPDATE \"CO_Comments\" SET \"_BOState\" = ?, \"_BOSName\" = '已退款', \"_BOSTime\" = ? WHERE \"CommID\" = ?",
                REFUNDED, Store.now(), r.get("CommID"));
        BigDecimal money = c.get("Money").getAsBigDecimal();
        if (money.signum() > 0) {
            String student = c.get("SPsnID").getAsString();
            r.store.update("UPDATE \"MB_Member\" SET \"Balance\" = \"Balance\" + ? WHERE \"MebID\" = ?", money, student);
            ledger(r.store, student, "点评退款", c.has("SOCode") ? c.get("SOCode").getAsString() : r.get("CommID"), money);
        }
        return new JsonPrimitive("");
    }

    /** The student rates an answered review, 1 to 5 stars. */
    private static JsonPrimitive evaluationComment(StubServer.Request r) throws Exception {
        JsonObject c = comment(r);
        Integer stars = r.getInt("Evaluation");
        if (!r.userId().equals(c.get("SPsnID").getAsString())) {
            throw new ApiError("只有提问者可以评价");
        }
        if (c.get("_BOState").getAsInt() != ANSWERED) {
            throw new ApiError("老师还未点评");
        }
        if (stars == null || stars < 1 || stars > 5) {
            throw new ApiError("评价须为1到5星");
        }
        r.store.update("UPDATE \"CO_Comments\" SET \"Evaluation\" = ? WHERE \"CommID\" = ?", stars, r.get("CommID"));
        return new JsonPrimitive("");
    }

    /**
     * A post in a review thread. The teacher's first post on a waiting review answers it: the
     * answer is kept on the review and the fee goes to the teacher's balance.
     */
    private static JsonPrimitive reviews(StubServer.Request r) throws Exception {
        JsonObject c = comment(r);
        String mebId = r.get("MebID");
        if (!mebId.equals(r.userId())) {
            throw new ApiError("只能以自己的身份回复");
        }
        int state = c.get("_BOState").getAsInt();
        if (state != WAITING && state != ANSWERED) {
            throw new ApiError("该点评已关闭");
        }
        if (r.get("Content").isEmpty() && r.get("FileURL").isEmpty()) {
            throw new ApiError("请输入点评文本");
        }
        String now = Store.now();
        r.store.update("INSERT INTO \"CO_CommentsDetail\" (\"ComDID\", \"CommID\", \"Content\", \"DocType\", \"FileURL\", \"MebID\","
                + " \"PersonType\", \"_CreateUser\", \"_CreateTime\") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                String.valueOf(r.store.nextId("CO_CommentsDetail", "ComDID")), r.get("CommID"), r.get("Content"), r.get("DocType"),
                r.get("FileURL"), mebId, r.get("PersonType"), mebId, now);
        String teacher = c.get("TPsnID").getAsString();
        if (state == WAITING && mebId.equals(teacher)) {
            r.store.update("UPDATE \"CO_Comments\" SET \"_BOState\" = ?, \"_BOSName\" = '已点评', \"_BOSTime\" = ?, \"Answer\" = ?,"
                    + " \"TFileType\" = ?, \"TFileUrl\" = ? WHERE \"CommID\" = ?",
                    ANSWERED, now, r.get("Content"), r.get("DocType"), r.get("FileURL"), r.get("CommID"));
            BigDecimal money = c.get("Money").getAsBigDecimal();
            if (money.signum() > 0) {
                r.store.update("UPDATE \"MB_Member\" SET \"Balance\" = \"Balance\" + ? WHERE \"MebID\" = ?", money, teacher);
                ledger(r.store, teacher, "点评收入", c.has("SOCode") ? c.get("SOCode").getAsString() : r.get("CommID"), money);
            }
        }
        return new JsonPrimitive("");
    }

    /** A ledger row of money in; Balance is the balance after it. */
    private static void ledger(Store store, String accId, String srcName, String srcCode, BigDecimal money) throws Exception {
        JsonObject m = store.one("SELECT \"Balance\" FROM \"MB_Member\" WHERE \"MebID\" = ?", accId);
        String now = Store.now();
        store.update("INSERT INTO \"TR_Detail\" (\"ID\", \"AccID\", \"SrcName\", \"SrcCode\", \"SOType\", \"PayType\", \"MnyGet\", \"MnyPay\","
                        + " \"MnyHap\", \"Balance\", \"AccDate\", \"YearAndMonth\", \"_CreateUser\", \"_CreateTime\")"
                        + " VALUES (?, ?, ?, ?, '点评', '余额', ?, 0, ?, ?, ?, ?, ?, ?)",
                String.valueOf(store.nextId("TR_Detail", "ID")), accId, srcName, srcCode, money, money,
                m.get("Balance").getAsBigDecimal(), now, now.substring(0, 7), accId, now);
    }

    /** The member's bought tutorials with their teachers, newest first, paged; GoodsID is the purchase (MCID). */
    private static JsonArray myCourses(StubServer.Request r) throws Exception {
        int size = r.getInt("pagesize") == null ? 20 : r.getInt("pagesize");
        int page = r.getInt("pageindex") == null || r.getInt("pageindex") < 1 ? 1 : r.getInt("pageindex");
        JsonArray rows = r.store.query("SELECT c.*, my.\"MCID\" AS \"GoodsID\", t.\"MebName\", t.\"HeadImage\" FROM \"MB_MyCourse\" my"
                + " JOIN \"CO_Course\" c ON c.\"CourseID\" = my.\"CourseID\" LEFT JOIN \"MB_Member\" t ON t.\"MebID\" = c.\"MebID\""
                + " WHERE my.\"MebID\" = ? ORDER BY my.\"_CreateTime\" DESC, my.\"MCID\" DESC LIMIT ? OFFSET ?",
                r.get("MebID"), size, (page - 1) * size);
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).getAsJsonObject().addProperty("_RowNo", (page - 1) * size + i + 1);
        }
        return rows;
    }

    /** The caller's purchases among MCIDS. */
    private static JsonPrimitive deleteMyCourse(StubServer.Request r) throws Exception {
        int deleted = 0;
        for (String id : ids(r.get("MCIDS"))) {
            deleted += r.store.update("DELETE FROM \"MB_MyCourse\" WHERE \"MCID\" = ? AND \"MebID\" = ?", id, r.userId());
        }
        if (deleted == 0) {
            throw new ApiError("教程不存在");
        }
        return new JsonPrimitive("");
    }
}
