/*
 * Stub server (not the app's real backend): the personal centre's lives, offline lessons and 1V1
 * sparring - a teacher's own lives (list, add, delete) and the lives a member bought, the
 * teacher's offline-lesson terms and the students' applications for them, and the teacher's
 * sparring offer and the requests for it (seed-personal-live.sql). Starting, ending and buying
 * lives, the offer as students see it and paying are CourseApi's. States as in seed-course.sql:
 * lives 10 upcoming / 20 live / 30 ended; offers 10 open / 0 closed; requests 10 unpaid /
 * 20 待接受 / 30 未开播 / 40 已开播 / 50 refused.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

class PersonalLiveApi {
    static final int ACCEPTED = 30;
    static final int STARTED = 40;
    static final int REFUSED = 50;

    static void register(StubServer s) {
        s.on("/Action/PK01/TeacherLive", PersonalLiveApi::teacherLive);
        s.on("/Action/PK01/GetMyLive", PersonalLiveApi::myLive);
        s.on("/Action/PK01/AddLive", PersonalLiveApi::addLive);
        s.on("/Action/PK01/DeleteLive", PersonalLiveApi::deleteLive);
        s.on("/Action/PK01/OpenTeaching", PersonalLiveApi::openTeaching);
        s.on("/Action/PersonalCenter/GetOfflineTeaching", PersonalLiveApi::offlineTeaching);
        s.on("/Action/AloneSparring/GetSparringList", PersonalLiveApi::sparringList);
        s.on("/Action/AloneSparring/GetSparring", PersonalLiveApi::sparring);
        s.on("/Action/AloneSparring/AcceptOrRefuse", PersonalLiveApi::acceptOrRefuse);
        s.on("/Action/AloneSparring/AddAloneSparring", PersonalLiveApi::addOffer);
        s.on("/Action/AloneSparring/ModifyAloneSparring", PersonalLiveApi::modifyOffer);
        s.store().addSeed("seed-personal-live.sql");
    }

    /** The caller, who must be mebId. */
    private static void self(StubServer.Request r, String mebId) throws ApiError {
        if (mebId.isEmpty() || !mebId.equals(r.userId())) {
            throw new ApiError("请先登录");
        }
    }

    /** The caller, who must be mebId and a teacher. */
    private static void teacher(StubServer.Request r, String mebId) throws Exception {
        self(r, mebId);
        JsonObject m = AccountApi.member(r.store, mebId);
        if (m == null || m.get("IsTeacher").getAsInt() != 1) {
            throw new ApiError("您还不是老师");
        }
    }

    // ---- lives ----

    /** The teacher's own lives in one state, paged, with the teacher's name and picture. */
    private static JsonArray teacherLive(StubServer.Request r) throws Exception {
        String mebId = r.get("MebID");
        self(r, mebId);
        return livePage(r, "SELECT l.*, 0 AS \"IsBuy\" FROM \"LV_Live\" l WHERE l.\"MebID\" = ? AND l.\"_BOState\" = ?", mebId);
    }

    /** The lives the member bought, in one state, paged. */
    private static JsonArray myLive(StubServer.Request r) throws Exception {
        String mebId = r.get("MebID");
        self(r, mebId);
        return livePage(r, "SELECT l.*, 1 AS \"IsBuy\" FROM \"LV_Live\" l WHERE EXISTS (SELECT 1 FROM \"MB_MyLive\" b"
                + " WHERE b.\"LiveID\" = l.\"LiveID\" AND b.\"MebID\" = ?) AND l.\"_BOState\" = ?", mebId);
    }

    private static JsonArray livePage(StubServer.Request r, String select, String mebId) throws Exception {
        int size = r.getInt("pagesize") == null || r.getInt("pagesize") < 1 ? 20 : r.getInt("pagesize");
        int page = r.getInt("pageindex") == null || r.getInt("pageindex") < 1 ? 1 : r.getInt("pageindex");
        JsonArray rows = r.store.query("SELECT x.*, m.\"MebName\", m.\"HeadImage\" FROM (" + select + ") x"
                + " LEFT JOIN \"MB_Member\" m ON m.\"MebID\" = x.\"MebID\" ORDER BY x.\"StartingTime\", x.\"LiveID\" LIMIT ? OFFSET ?",
                mebId, r.getInt("State") == null ? 10 : r.getInt("State"), size, (page - 1) * size);
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).getAsJsonObject().addProperty("_RowNo", (page - 1) * size + i + 1);
        }
        return rows;
    }

    /** A new upcoming live of the teacher; StartTime comes as "yyyy-MM-dd HH:mm". */
    private static JsonPrimitive addLive(StubServer.Request r) throws Exception {
        String mebId = r.get("MebID");
        teacher(r, mebId);
        if (r.get("Title").trim().isEmpty()) {
            throw new ApiError("请输入课程标题");
        }
        String start = r.get("StartTime").trim();
        if (!start.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) {
            throw new ApiError("请选择开课时间");
        }
        start += ":00";
        if (start.compareTo(Store.now()) <= 0) {
            throw new ApiError("开课时间必须大于当前时间");
        }
        if (r.getInt("ArtCID") == null || r.getInt("ArtCID") == 0) {
            throw new ApiError("请选择艺术分类");
        }
        BigDecimal price = new BigDecimal(r.get("Price").trim().isEmpty() ? "0" : r.get("Price").trim());
        if (price.compareTo(BigDecimal.ONE) < 0) {
            throw new ApiError("直播课不能少于1元");
        }
        String liveId = String.valueOf(r.store.nextId("LV_Live", "LiveID"));
        r.store.update("INSERT INTO \"LV_Live\" (\"LiveID\", \"MebID\", \"LiveTitle\", \"StartingTime\", \"Price\", \"Synopsis\", \"IsNeedRecord\","
                        + " \"ArtCID\", \"ParentArtCID\", \"_BOState\", \"_CreateTime\") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 10, ?)",
                liveId, mebId, r.get("Title").trim(), start, price.stripTrailingZeros().toPlainString(), r.get("Synopsis"),
                "1".equals(r.get("IsNeedRecord")) ? 1 : 0, String.valueOf(r.getInt("ArtCID")),
                r.getInt("ParentArtCID") == null ? "" : String.valueOf(r.getInt("ParentArtCID")), Store.now());
        return new JsonPrimitive(liveId);
    }

    /** The owner deletes the live and its purchases; anyone else deletes their own purchase of it. */
    private static JsonPrimitive deleteLive(StubServer.Request r) throws Exception {
        String caller = r.userId();
        if (caller.isEmpty()) {
            throw new ApiError("请先登录");
        }
        JsonObject live = r.store.one("SELECT \"MebID\" FROM \"LV_Live\" WHERE \"LiveID\" = ?", r.get("LiveID"));
        if (live == null) {
            throw new ApiError("直播不存在");
        }
        if (caller.equals(live.get("MebID").getAsString())) {
            r.store.update("DELETE FROM \"MB_MyLive\" WHERE \"LiveID\" = ?", r.get("LiveID"));
            r.store.update("DELETE FROM \"LV_Live\" WHERE \"LiveID\" = ?", r.get("LiveID"));
        } else if (r.store.update("DELETE FROM \"MB_MyLive\" WHERE \"LiveID\" = ? AND \"MebID\" = ?", r.get("LiveID"), caller) == 0) {
            throw new ApiError("直播不存在");
        }
        return new JsonPrimitive("");
    }

    // ---- offline lessons ----

    /** The teacher's terms: where, at what price and which phone. */
    private static JsonPrimitive openTeaching(StubServer.Request r) throws Exception {
        String mebId = r.get("MebID");
        teacher(r, mebId);
        if (r.get("Address").trim().isEmpty()) {
            throw new ApiError("请输入线下地址");
        }
        if (!(r.getDouble("Price") > 0)) {
            throw new ApiError("价格必须大于0");
        }
        if (r.get("Phone").trim().isEmpty()) {
            throw new ApiError("请输入手机号码");
        }
        r.store.update("UPDATE \"MB_Member\" SET \"TeachingAddress\" = ?, \"TeachingPrice\" = ?, \"Phone\" = ? WHERE \"MebID\" = ?",
                r.get("Address").trim(), new BigDecimal(r.get("Price").trim()), r.get("Phone").trim(), mebId);
        return new JsonPrimitive("");
    }

    /** The students' applications for the teacher's offline lessons, newest first, with the applicant's name. */
    private static JsonArray offlineTeaching(StubServer.Request r) throws Exception {
        String mebId = r.get("MebID");
        self(r, mebId);
        return r.store.query("SELECT o.*, COALESCE(m.\"MebName\", '') AS \"MebName\" FROM \"SA_OfflineTeaching\" o"
                + " LEFT JOIN \"MB_Member\" m ON m.\"MebID\" = o.\"MebID\" WHERE o.\"TeacherID\" = ?"
                + " ORDER BY o.\"_CreateTime\" DESC, o.\"OTID\" DESC", mebId);
    }

    // ---- 1V1 sparring ----

    private static final String REQUEST = "SELECT s.*, t.\"MebName\" AS \"TeacherMebName\", t.\"HeadImage\" AS \"TeacherHeadImage\","
            + " u.\"MebName\" AS \"StudentMebName\", u.\"HeadImage\" AS \"StudentHeadImage\" FROM \"MySparring\" s"
            + " LEFT JOIN \"MB_Member\" t ON t.\"MebID\" = s.\"TeacherMebID\" LEFT JOIN \"MB_Member\" u ON u.\"MebID\" = s.\"StudentMebID\" ";

    /** Accepted lessons whose time has come count as started. */
    private static void startDue(Store store) throws Exception {
        store.update("UPDATE \"MySparring\" SET \"_BOState\" = ?, \"_BOSName\" = '已开播' WHERE \"_BOState\" = ? AND \"SparringTime\" <= ?",
                STARTED, ACCEPTED, Store.now());
    }

    /** The teacher's (or the student's) requests in one state, paged; the other id is "0". */
    private static JsonArray sparringList(StubServer.Request r) throws Exception {
        String teacherId = r.get("TeacherMebID");
        String studentId = r.get("StudentMebID");
        boolean asTeacher = !teacherId.isEmpty() && !"0".equals(teacherId);
        String mebId = asTeacher ? teacherId : studentId;
        if (mebId.isEmpty() || "0".equals(mebId)) {
            throw new ApiError("缺少会员编号");
        }
        self(r, mebId);
        startDue(r.store);
        int size = r.getInt("pagesize") == null || r.getInt("pagesize") < 1 ? 20 : r.getInt("pagesize");
        int page = r.getInt("pageindex") == null || r.getInt("pageindex") < 1 ? 1 : r.getInt("pageindex");
        JsonArray rows = r.store.query(REQUEST + "WHERE s.\"" + (asTeacher ? "TeacherMebID" : "StudentMebID") + "\" = ? AND s.\"_BOState\" = ?"
                + " ORDER BY s.\"SparringTime\", s.\"ID\" LIMIT ? OFFSET ?", mebId, r.getInt("State") == null ? 20 : r.getInt("State"),
                size, (page - 1) * size);
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).getAsJsonObject().addProperty("_RowNo", (page - 1) * size + i + 1);
        }
        return rows;
    }

    /** [the request], for its teacher or its student. */
    private static JsonArray sparring(StubServer.Request r) throws Exception {
        startDue(r.store);
        JsonArray rows = r.store.query(REQUEST + "WHERE s.\"ID\" = ?", r.getInt("MySparID"));
        if (rows.size() == 0) {
            throw new ApiError("陪练申请不存在");
        }
        JsonObject row = rows.get(0).getAsJsonObject();
        if (!r.userId().equals(text(row, "TeacherMebID")) && !r.userId().equals(text(row, "StudentMebID"))) {
            throw new ApiError("无权查看");
        }
        return rows;
    }

    /**
     * The teacher accepts (States 30) or refuses (any other) a paid request that waits for them.
     * A refusal pays the student back what the teacher was credited.
     */
    private static JsonPrimitive acceptOrRefuse(StubServer.Request r) throws Exception {
        String teacherId = r.get("TeacherMebID");
        self(r, teacherId);
        JsonObject row = r.store.one("SELECT * FROM \"MySparring\" WHERE \"ID\" = ?", r.getInt("MySparID"));
        if (row == null || !teacherId.equals(text(row, "TeacherMebID"))) {
            throw new ApiError("陪练申请不存在");
        }
        if (row.get("_BOState").getAsInt() != 20) {
            throw new ApiError("该申请已处理");
        }
        boolean accept = r.getInt("States") != null && r.getInt("States") == ACCEPTED;
        r.store.update("UPDATE \"MySparring\" SET \"_BOState\" = ?, \"_BOSName\" = ?, \"TRemark\" = ? WHERE \"ID\" = ?",
                accept ? ACCEPTED : REFUSED, accept ? "未开播" : "已拒绝", r.get("TReamrk"), row.get("ID").getAsInt());
        if (!accept) {
            BigDecimal money = row.get("Price").getAsBigDecimal();
            String soCode = text(row, "SOCode");
            r.store.update("UPDATE \"MB_Member\" SET \"Balance\" = \"Balance\" - ? WHERE \"MebID\" = ?", money, teacherId);
            ledger(r.store, teacherId, "陪练退款", soCode, money.negate());
            r.store.update("UPDATE \"MB_Member\" SET \"Balance\" = \"Balance\" + ? WHERE \"MebID\" = ?", money, text(row, "StudentMebID"));
            ledger(r.store, text(row, "StudentMebID"), "陪练退款", soCode, money);
        }
        return new JsonPrimitive("");
    }

    private static void ledger(Store store, String accId, String srcName, String soCode, BigDecimal amount) throws Exception {
        JsonObject m = store.one("SELECT \"Balance\" FROM \"MB_Member\" WHERE \"MebID\" = ?", accId);
        String now = Store.now();
        store.update("INSERT INTO \"TR_Detail\" (\"ID\", \"AccID\", \"SrcName\", \"SrcCode\", \"SOType\", \"PayType\", \"MnyGet\", \"MnyPay\","
                        + " \"MnyHap\", \"Balance\", \"AccDate\", \"YearAndMonth\", \"_CreateUser\", \"_CreateTime\")"
                        + " VALUES (?, ?, ?, ?, '陪练', '余额', ?, ?, ?, ?, ?, ?, ?, ?)",
                String.valueOf(store.nextId("TR_Detail", "ID")), accId, srcName, soCode,
                amount.signum() > 0 ? amount : BigDecimal.ZERO, amount.signum() < 0 ? amount.negate() : BigDecimal.ZERO, amount.abs(),
                m == null ? BigDecimal.ZERO : m.get("Balance").getAsBigDecimal(), now, now.substring(0, 7), accId, now);
    }

    /** Hours 0-23 with the end after the start, and a price above 0. */
    private static void checkOffer(StubServer.Request r) throws ApiError {
        Integer start = r.getInt("StartTime");
        Integer end = r.getInt("EndTime");
        if (start == null || end == null || start < 0 || end > 24 || end <= start) {
            throw new ApiError("结束不能小于或者等于开始时间");
        }
        if (!(r.getDouble("Price") > 0)) {
            throw new ApiError("价格必须大于0");
        }
    }

    /** The teacher's first offer, open at once (10); one offer per teacher. */
    private static JsonPrimitive addOffer(StubServer.Request r) throws Exception {
        String mebId = r.get("MebID");
        teacher(r, mebId);
        checkOffer(r);
        if (r.store.one("SELECT \"ID\" FROM \"AloneSparring\" WHERE \"MebID\" = ?", mebId) != null) {
            throw new ApiError("已设置过陪练，请修改");
        }
        JsonObject m = r.store.one("SELECT \"ParentArtCID\", \"Profession\" FROM \"MB_Member\" WHERE \"MebID\" = ?", mebId);
        r.store.update("INSERT INTO \"AloneSparring\" (\"ID\", \"MebID\", \"StartTime\", \"EndTime\", \"Price\", \"ArtCID\", \"ParentArtCID\","
                        + " \"_BOState\", \"_CreateTime\") VALUES (?, ?, ?, ?, ?, ?, ?, 10, ?)",
                (int) r.store.nextId("AloneSparring", "ID"), mebId, r.getInt("StartTime"), r.getInt("EndTime"),
                new BigDecimal(r.get("Price").trim()), first(text(m, "Profession")), first(text(m, "ParentArtCID")), Store.now());
        return new JsonPrimitive("");
    }

    /** The owner changes hours, price and whether the offer is open (State 10) or closed (0). */
    private static JsonPrimitive modifyOffer(StubServer.Request r) throws Exception {
        JsonObject offer = r.store.one("SELECT \"MebID\" FROM \"AloneSparring\" WHERE \"ID\" = ?", r.getInt("ASID"));
        if (offer == null) {
            throw new ApiError("陪练设置不存在");
        }
        self(r, text(offer, "MebID"));
        checkOffer(r);
        r.store.update("UPDATE \"AloneSparring\" SET \"StartTime\" = ?, \"EndTime\" = ?, \"Price\" = ?, \"_BOState\" = ? WHERE \"ID\" = ?",
                r.getInt("StartTime"), r.getInt("EndTime"), new BigDecimal(r.get("Price").trim()),
                r.getInt("State") != null && r.getInt("State") == 10 ? 10 : 0, r.getInt("ASID"));
        return new JsonPrimitive("");
    }

    private static String text(JsonObject row, String col) {
        return row != null && row.has(col) && !row.get(col).isJsonNull() ? row.get(col).getAsString() : "";
    }

    private static String first(String csv) {
        return csv.split(",")[0].trim();
    }
}
