/*
 * Stub server (not the app's real backend): the personal centre - the member's summary
 * (RefreshMy), wallet (GetMymoneys, recharge, withdrawal) and ledger rows, the order lists,
 * the collection views of teachers, teaching styles and courses, the application to become a
 * teacher, the teacher bio and ModifyMember (seed-personal.sql). Orders with _BOState 10 are
 * unpaid; a recharge stays unpaid until its payment is confirmed elsewhere.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PersonalApi {
    /** The state of an unpaid SA_Order. */
    static final int UNPAID = 10;

    static void register(StubServer s) {
        s.on("/Action/PersonalCenter/RefreshMy", PersonalApi::refreshMy);
        s.on("/Action/PersonalCenter/GetMymoneys", PersonalApi::getMymoneys);
        s.on("/Action/PersonalCenter/MyorderUndone", r -> orders(r, true));
        s.on("/Action/PersonalCenter/MyOrderCompleted", r -> orders(r, false));
        s.on("/BO/VCollectionTeacher/Query", r -> collections(r, "老师",
                "SELECT m.\"MebName\", m.\"HeadImage\" FROM \"MB_Member\" m WHERE m.\"MebID\" = ?"));
        s.on("/BO/VCollectionTeacherDayRec/Query", r -> collections(r, "老师风采",
                "SELECT d.\"HapTime\", d.\"HapTitle\", d.\"MainImage\" FROM \"MB_DayRec\" d WHERE d.\"MDRID\" = ?"));
        s.on("/BO/VCollectionCourse/Query", r -> collections(r, "教程",
                "SELECT c.\"CourseName\", c.\"Title\", c.\"MainImage\", c.\"Price\" FROM \"CO_Course\" c WHERE c.\"CourseID\" = ?"));
        s.on("/Action/PersonalCenter/IsPassedTeacher", PersonalApi::applications);
        s.on("/BO/CO_ApplicationTeacher/Add", PersonalApi::applicationAdd);
        s.on("/Action/PersonalCenter/TeacherSynopsis", PersonalApi::teacherSynopsis);
        s.on("/Action/PK01/ModifyMember", PersonalApi::modifyMember);
        s.on("/Action/PK01/AddRecharge", PersonalApi::addRecharge);
        s.on("/Action/PersonalCenter/WithdrawalApplication", r -> withdraw(r, r.get("MemberId")));
        s.on("/Action/PK01/RealWithdrawalMoney", r -> withdraw(r, r.userId()));
        s.store().addSeed("seed-personal.sql");
    }

    private static JsonObject memberOrFail(StubServer.Request r, String mebId) throws Exception {
        JsonObject m = AccountApi.member(r.store, mebId);
        if (m == null) {
            throw new ApiError("用户不存在");
        }
        return m;
    }

    /** The member, with this month's income from the ledger. */
    private static JsonObject refreshMy(StubServer.Request r) throws Exception {
        String mebId = r.get("MebID");
        JsonObject m = memberOrFail(r, mebId);
        JsonObject income = r.store.one("SELECT COALESCE(SUM(\"MnyGet\"), 0) AS S FROM \"TR_Detail\" WHERE \"AccID\" = ?"
                + " AND \"MnyGet\" > 0 AND \"_CreateTime\" >= ?", mebId, Store.now().substring(0, 7) + "-01");
        m.addProperty("Income", (int) income.get("S").getAsDouble());
        return m;
    }

    private static JsonPrimitive getMymoneys(StubServer.Request r) throws Exception {
        return new JsonPrimitive(memberOrFail(r, r.get("MebID")).get("Balance").getAsDouble());
    }

    /** {CommentsOrder, CourseOrder}: the member's unpaid orders, or the paid ones. */
    private static JsonObject orders(StubServer.Request r, boolean undone) throws Exception {
        JsonObject out = new JsonObject();
        out.add("CommentsOrder", orderList(r, "点评", undone));
        out.add("CourseOrder", orderList(r, "课程", undone));
        return out;
    }

    private static JsonArray orderList(StubServer.Request r, String soType, boolean undone) throws Exception {
        int size = r.getInt("pagesize") == null ? 20 : r.getInt("pagesize");
        int page = r.getInt("pageindex") == null || r.getInt("pageindex") < 1 ? 1 : r.getInt("pageindex");
        String title = "点评".equals(soType)
                ? "COALESCE((SELECT t.\"MebName\" FROM \"MB_Member\" t WHERE t.\"MebID\" = o.\"VenID\"), '') || '点评'"
                : "COALESCE((SELECT c.\"CourseName\" FROM \"SA_Orders\" l JOIN \"CO_Course\" c ON c.\"CourseID\" = l.\"InvID\""
                + " WHERE l.\"SOCode\" = o.\"SOCode\" LIMIT 1), o.\"Title\", '')";
        JsonArray rows = r.store.query("SELECT o.\"SOCode\", o.\"CusID\", o.\"SOType\", o.\"MoneySum\" AS \"Money\", o.\"_CreateTime\", "
                + title + " AS \"Title\", o.\"_BOState\" FROM \"SA_Order\" o WHERE o.\"CusID\" = ? AND o.\"SOType\" = ? AND "
                + (undone ? "o.\"_BOState\" = ?" : "o.\"_BOState\" <> ?")
                + " ORDER BY o.\"_CreateTime\" DESC, o.\"SOCode\" DESC LIMIT ? OFFSET ?",
                r.get("MebID"), soType, UNPAID, size, (page - 1) * size);
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).getAsJsonObject().addProperty("_RowNo", (page - 1) * size + i + 1);
        }
        return rows;
    }

    /** "Col=value and Col=value" as a map; values unquoted. */
    private static Map<String, String> where(String where) throws ApiError {
        Map<String, String> terms = new HashMap<>();
        if (where == null || where.trim().isEmpty()) {
            return terms;
        }
        for (String term : where.trim().split("(?i)\\s+and\\s+")) {
            int eq = term.indexOf('=');
            if (eq < 0) {
                throw new ApiError("查询条件错误：" + term);
            }
            terms.put(term.substring(0, eq).trim(), term.substring(eq + 1).trim().replaceAll("^['\"]|['\"]$", ""));
        }
        return terms;
    }

    /** A collection view: the member's MB_MyCollection rows of one type, each joined to its target. */
    private static JsonArray collections(StubServer.Request r, String type, String target) throws Exception {
        Map<String, String> w = where(r.params.get("where"));
        StringBuilder sql = new StringBuilder("SELECT \"CollectionID\", \"ID\", \"CollectionType\", \"MebID\", \"_CreateTime\""
                + " FROM \"MB_MyCollection\" WHERE \"CollectionType\" = ?");
        List<Object> args = new ArrayList<>();
        args.add(type);
        for (Map.Entry<String, String> e : w.entrySet()) {
            if (!e.getKey().equals("ID") && !e.getKey().equals("MebID") && !e.getKey().equals("CollectionType")) {
                throw new ApiError("未知的查询字段：" + e.getKey());
            }
            sql.append(" AND CAST(\"").append(e.getKey()).append("\" AS VARCHAR) = ?");
            args.add(e.getValue());
        }
        sql.append(" ORDER BY \"_CreateTime\" DESC, \"CollectionID\" DESC");
        Integer size = r.getInt("pagesize");
        int page = r.getInt("pageindex") == null || r.getInt("pageindex") < 1 ? 1 : r.getInt("pageindex");
        if (size != null && size > 0) {
            sql.append(" LIMIT ? OFFSET ?");
            args.add(size);
            args.add((page - 1) * size);
        }
        JsonArray rows = r.store.query(sql.toString(), args.toArray());
        for (int i = 0; i < rows.size(); i++) {
            JsonObject row = rows.get(i).getAsJsonObject();
            JsonObject joined = r.store.one(target, row.get("ID").getAsString());
            if (joined != null) {
                for (String k : joined.keySet()) {
                    row.add(k, joined.get(k));
                }
            }
            row.addProperty("_RowNo", (size == null ? 0 : (page - 1) * size) + i + 1);
        }
        return rows;
    }

    private static JsonArray applications(StubServer.Request r) throws Exception {
        return r.store.query("SELECT * FROM \"CO_ApplicationTeacher\" WHERE \"MebID\" = ? ORDER BY \"_CreateTime\" DESC", r.get("MebID"));
    }

    /** Upsert by MebID: a rejected applicant sends the form again; it waits for review (10). */
    private static JsonObject applicationAdd(StubServer.Request r) throws Exception {
        JsonObject in = new JsonParser().parse(r.get("data").isEmpty() ? "{}" : r.get("data")).getAsJsonObject();
        String mebId = in.has("MebID") ? in.get("MebID").getAsString() : r.userId();
        if (mebId.isEmpty() || !mebId.equals(r.userId())) {
            throw new ApiError("只能为自己申请");
        }
        JsonObject old = r.store.one("SELECT \"_BOState\" FROM \"CO_ApplicationTeacher\" WHERE \"ApplicationID\" = ?", mebId);
        if (old != null && old.get("_BOState").getAsInt() == 10) {
            throw new ApiError("资料审核中，请耐心等待");
        }
        if (old != null && old.get("_BOState").getAsInt() == 20) {
            throw new ApiError("您已是老师");
        }
        r.store.update("DELETE FROM \"CO_ApplicationTeacher\" WHERE \"ApplicationID\" = ?", mebId);
        in.addProperty("ApplicationID", mebId);
        in.addProperty("MebID", mebId);
        in.remove("_BOState");
        JsonObject row = r.store.boAdd("CO_ApplicationTeacher", in.toString(), r.userId());
        String now = Store.now();
        r.store.update("UPDATE \"CO_ApplicationTeacher\" SET \"ApplicationID\" = ?, \"_BOState\" = 10, \"_BOSName\" = '待审核',"
                + " \"_BOSTime\" = ? WHERE \"ApplicationID\" = ?", mebId, now, row.get("ApplicationID").getAsString());
        return r.store.one("SELECT * FROM \"CO_ApplicationTeacher\" WHERE \"ApplicationID\" = ?", mebId);
    }

    private static JsonPrimitive teacherSynopsis(StubServer.Request r) throws Exception {
        String mebId = r.get("MebID");
        JsonObject m = r.store.one("SELECT \"Synopsis\", \"IsTeacher\" FROM \"MB_Member\" WHERE \"MebID\" = ?", mebId);
        if (m == null || m.get("IsTeacher").getAsInt() != 1) {
            throw new ApiError("老师不存在");
        }
        if ("Modify".equals(r.get("Type"))) {
            if (!mebId.equals(r.userId())) {
                throw new ApiError("只能修改自己的简介");
            }
            r.store.update("UPDATE \"MB_Member\" SET \"Synopsis\" = ? WHERE \"MebID\" = ?", r.get("Synopsis"), mebId);
            return new JsonPrimitive("true");
        }
        return new JsonPrimitive(m.has("Synopsis") ? m.get("Synopsis").getAsString() : "");
    }

    private static final String[] MEMBER_FIELDS = {"HeadImage", "MebName", "Tel", "BankBranch", "BankCardNumber", "BankTel", "IDCard", "RealName"};

    /** Updates the fields sent; Tel stays unique. */
    private static JsonPrimitive modifyMember(StubServer.Request r) throws Exception {
        String mebId = r.get("MebID");
        if (mebId.isEmpty() || !mebId.equals(r.userId())) {
            throw new ApiError("只能修改自己的资料");
        }
        memberOrFail(r, mebId);
        String tel = r.params.get("Tel");
        if (tel != null) {
            if (!tel.matches("1\\d{10}")) {
                throw new ApiError("手机号格式不正确");
            }
            if (r.store.one("SELECT \"MebID\" FROM \"MB_Member\" WHERE \"Tel\" = ? AND \"MebID\" <> ?", tel, mebId) != null) {
                throw new ApiError("该手机号已被注册");
            }
        }
        for (String f : MEMBER_FIELDS) {
            if (r.params.containsKey(f)) {
                r.store.update("UPDATE \"MB_Member\" SET \"" + f + "\" = ? WHERE \"MebID\" = ?", r.get(f), mebId);
            }
        }
        return new JsonPrimitive("");
    }

    /** An unpaid recharge; data = its SOCode for the payment call. */
    private static JsonPrimitive addRecharge(StubServer.Request r) throws Exception {
        memberOrFail(r, r.userId());
        double money = r.getDouble("Money");
        if (money <= 0) {
            throw new ApiError("金额必须大于0");
        }
        String soCode = String.valueOf(r.store.nextId("SA_Recharge", "RechargeID"));
        r.store.update("INSERT INTO \"SA_Recharge\" (\"RechargeID\", \"SOCode\", \"MebID\", \"Money\", \"PayType\", \"_BOState\","
                + " \"_BOSName\", \"_CreateTime\") VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                soCode, soCode, r.userId(), money, r.get("PayType"), UNPAID, "未支付", Store.now());
        return new JsonPrimitive(soCode);
    }

    /** Takes the amount off the balance at once, records the withdrawal and its ledger row; data = the new balance. */
    private static JsonPrimitive withdraw(StubServer.Request r, String mebId) throws Exception {
        if (mebId.isEmpty() || !mebId.equals(r.userId())) {
            throw new ApiError("只能为自己提现");
        }
        JsonObject m = memberOrFail(r, mebId);
        double money = r.getDouble("Money");
        if (money <= 0) {
            throw new ApiError("金额必须大于0");
        }
        for (String f : new String[]{"BankBranch", "BankCardNumber", "BankTel", "IDCard", "RealName"}) {
            if (!m.has(f) || m.get(f).getAsString().isEmpty()) {
                throw new ApiError("请先完善银行卡和身份信息");
            }
        }
        double balance = m.get("Balance").getAsDouble();
        if (money > balance) {
            throw new ApiError("提现金额不能大于余额");
        }
        double after = Math.round((balance - money) * 100) / 100.0;
        String now = Store.now();
        long id = r.store.nextId("SA_Withdrawal", "ID");
        r.store.update("UPDATE \"MB_Member\" SET \"Balance\" = ? WHERE \"MebID\" = ?", after, mebId);
        r.store.update("INSERT INTO \"SA_Withdrawal\" (\"ID\", \"MemberId\", \"Money\", \"IsInvoice\", \"state\", \"_CreateTime\")"
                + " VALUES (?, ?, ?, ?, ?, ?)", String.valueOf(id), mebId, money, r.getInt("IsInvoice") == null ? 0 : r.getInt("IsInvoice"), 10, now);
        r.store.update("INSERT INTO \"TR_Detail\" (\"ID\", \"AccID\", \"SrcName\", \"SrcCode\", \"SOType\", \"PayType\", \"MnyGet\","
                + " \"MnyPay\", \"MnyHap\", \"Balance\", \"AccDate\", \"YearAndMonth\", \"_CreateUser\", \"_CreateTime\")"
                + " VALUES (?, ?, ?, ?, ?, ?, 0, ?, ?, ?, ?, ?, ?, ?)",
                String.valueOf(r.store.nextId("TR_Detail", "ID")), mebId, "提现", String.valueOf(id), "提现", "银行卡",
                money, money, after, now, now.substring(0, 7), mebId, now);
        return new JsonPrimitive(after);
    }
}
