/*
 * Stub server (not the app's real backend): courses, teachers and buying - the Courses tab, a
 * course and its sections, orders and their payment from the balance (or the Alipay order string;
 * WeChat and Alipay never answer paid here), a teacher's page, style posts and review
 * threads, lives, online reviews, 1V1 sparring, offline lessons and the Interaction tab's pages
 * (seed-course.sql). Paying fulfils an order by its SOType and writes the ledger (TR_Detail).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each registered path maps to a handler that reads the request's parameters, checks the caller
 * against r.userId() where it writes, and reads or writes rows in the shared Store. Orders made by
 * createOrder stay unpaid until balancePay, or a zero amount in orderAdd, passes them through
 * fulfil.
 */
class CourseApi {
    private static final String ROOT = "http://127.0.0.1:" + StubServer.PORT;
    static final int UNPAID = 10;
    static final int PAID = 20;
    /** How many courses a 换一批 batch holds, and how many teachers, lives or offers a section shows. */
    private static final int BATCH = 4;
    private static final int SECTION = 6;
    /** The 换一批 batches handed out so far; batch 0 is the one the page itself shows. */
    private static final AtomicInteger SELLING_CALLS = new AtomicInteger();
    /** The stub's own Alipay signing key, made once per run. */
    private static KeyPair alipayKey;

    static void register(StubServer s) {
        s.on("/Action/PK01/CoursePageData", CourseApi::coursePageData);
        s.on("/Action/PK01/SellingCourse", CourseApi::sellingCourse);
        s.on("/Action/PK01/GetSectionDetail", CourseApi::sectionDetail);
        s.on("/Action/PK01/AddSectionPlays", CourseApi::addSectionPlays);
        s.on("/BO/SA_Order/Add", CourseApi::orderAdd);
        s.on("/Action/PK01/BalancePay", CourseApi::balancePay);
        s.on("/Action/PK01/AlipayRSASign", CourseApi::alipaySign);
        s.on("/Action/PK01/GetTeacherDetails", CourseApi::teacherDetails);
        s.on("/BO/CO_Comments/Query", CourseApi::commentsQuery);
        s.on("/BO/CO_CommentsDetail/Query", CourseApi::commentDetails);
        s.on("/Action/PK01/GetDayrecDetail", CourseApi::dayRecDetail);
        s.on("/Action/PK01/GetShareUrl", CourseApi::shareUrl);
        s.on("/Action/PK01/CanBuyLives", CourseApi::canBuyLives);
        s.on("/Action/PK01/SerachLive", CourseApi::searchLive);
        s.on("/Action/PK01/Buylive", CourseApi::buyLive);
        s.on("/Action/PK01/StartLive", CourseApi::startLive);
        s.on("/Action/PK01/EndLive", CourseApi::endLive);
        s.on("/Action/Comments/AddComment", CourseApi::addComment);
        s.on("/Action/AloneSparring/GetTeacherSpar", CourseApi::teacherSpar);
        s.on("/Action/AloneSparring/AddMySparring", CourseApi::addMySparring);
        s.on("/Action/PK01/TeachingPrice", CourseApi::teachingPrice);
        s.on("/BO/SA_OfflineTeaching/Add", CourseApi::offlineTeachingAdd);
        s.on("/Action/Comments/CommentTeachers", CourseApi::commentTeachers);
        s.on("/Action/PK01/LivePageData", CourseApi::livePageData);
        s.on("/Action/AloneSparring/AloneSparring", CourseApi::aloneSparring);
        s.store().addSeed("seed-course.sql");
    }

    // ---- courses ----

    /** {AdvL, CalligraphyCourse, MusicCourse, ArtCourse, SellingCourse}. */
    private static JsonObject coursePageData(StubServer.Request r) throws Exception {
        JsonObject out = new JsonObject();
        out.add("AdvL", ads(r.store, "课程首页"));
        out.add("CalligraphyCourse", coursesOf(r.store, "书法"));
        out.add("MusicCourse", coursesOf(r.store, "声乐", "乐器"));
        out.add("ArtCourse", coursesOf(r.store, "美术"));
        out.add("SellingCourse", sellingBatch(r.store, 0));
        return out;
    }

    /** 换一批: the next batch of best sellers, never the one the page shows first. */
    private static JsonArray sellingCourse(StubServer.Request r) throws Exception {
        int batches = (r.store.one("SELECT COUNT(*) AS N FROM \"CO_Course\"").get("N").getAsInt() + BATCH - 1) / BATCH;
        return sellingBatch(r.store, batches < 2 ? 0 : 1 + SELLING_CALLS.getAndIncrement() % (batches - 1));
    }

    private static JsonArray sellingBatch(Store store, int batch) throws Exception {
        JsonArray all = courseRows(store, "ORDER BY c.\"SaleNum\" DESC, c.\"CourseID\"");
        JsonArray out = new JsonArray();
        for (int i = batch * BATCH; i < all.size() && i < (batch + 1) * BATCH; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The newest courses of the top-level art classes with these names. */
    private static JsonArray coursesOf(Store store, String... classNames) throws Exception {
        Set<String> ids = topClassIds(store, classNames);
        JsonArray out = new JsonArray();
        for (JsonElement e : courseRows(store, "ORDER BY c.\"_CreateTime\" DESC, c.\"CourseID\" DESC")) {
            if (out.size() < SECTION && inClasses(text(e.getAsJsonObject(), "ParentArtCID"), ids)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Courses with their teacher's name and picture and their art class's name. */
    private static JsonArray courseRows(Store store, String orderBy) throws Exception {
        JsonArray rows = store.query("SELECT c.*, m.\"MebName\", m.\"HeadImage\" FROM \"CO_Course\" c"
                + " LEFT JOIN \"MB_Member\" m ON m.\"MebID\" = c.\"MebID\" " + orderBy);
        for (JsonElement e : rows) {
            addArtClassName(store, e.getAsJsonObject());
        }
        return rows;
    }

    /** {IsCollection, IsBuy, Section: [the section asked for], Course: [course and teacher], SectionCatalog}. */
    private static JsonObject sectionDetail(StubServer.Request r) throws Exception {
        String courseId = r.get("CourseID");
        JsonObject course = r.store.one("SELECT * FROM \"CO_Course\" WHERE \"CourseID\" = ?", courseId);
        if (course == null) {
            throw new ApiError("课程不存在");
        }
        String viewer = r.get("MebID");
        JsonObject teacher = r.store.one("SELECT \"MebName\", \"HeadImage\", \"Synopsis\" FROM \"MB_Member\" WHERE \"MebID\" = ?", text(course, "MebID"));
        if (teacher != null) {
            if (!text(course, "Synopsis").isEmpty()) {
                teacher.remove("Synopsis");
            }
            merge(course, teacher);
        }
        JsonArray courses = new JsonArray();
        courses.add(course);
        JsonArray section = new JsonArray();
        Integer sectionId = r.getInt("SectionID");
        if (sectionId != null && sectionId > 0) {
            JsonObject row = r.store.one("SELECT * FROM \"CO_Section\" WHERE \"SectionID\" = ? AND \"CourseID\" = ?", sectionId, courseId);
            if (row != null) {
                section.add(row);
            }
        }
        JsonArray catalog = r.store.query("SELECT * FROM \"CO_Section\" WHERE \"CourseID\" = ? ORDER BY \"SortCode\", \"SectionID\"", courseId);
        for (JsonElement e : catalog) {
            e.getAsJsonObject().add("Price", course.get("Price"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("IsCollection", !viewer.isEmpty() && collected(r.store, viewer, courseId, "教程"));
        out.addProperty("IsBuy", !viewer.isEmpty() && bought(r.store, viewer, courseId));
        out.add("Section", section);
        out.add("Course", courses);
        out.add("SectionCatalog", catalog);
        return out;
    }

    private static JsonPrimitive addSectionPlays(StubServer.Request r) throws Exception {
        JsonObject section = r.store.one("SELECT \"CourseID\" FROM \"CO_Section\" WHERE \"SectionID\" = ?", r.getInt("SectionID"));
        if (section == null) {
            throw new ApiError("章节不存在");
        }
        r.store.update("UPDATE \"CO_Section\" SET \"Plays\" = COALESCE(\"Plays\", 0) + 1 WHERE \"SectionID\" = ?", r.getInt("SectionID"));
        r.store.update("UPDATE \"CO_Course\" SET \"Plays\" = COALESCE(\"Plays\", 0) + 1 WHERE \"CourseID\" = ?", text(section, "CourseID"));
        return new JsonPrimitive("");
    }

    private static boolean bought(Store store, String mebId, String courseId) throws Exception {
        return store.one("SELECT \"MCID\" FROM \"MB_MyCourse\" WHERE \"MebID\" = ? AND \"CourseID\" = ?", mebId, courseId) != null;
    }

    // ---- orders and payment ----

    /**
     * A course (课程) or an offline-lesson fee (线下教学) order. The amount is the course's or the
     * application's own price; a zero amount is fulfilled at once, since the app pays nothing then.
     */
    private static JsonObject orderAdd(StubServer.Request r) throws Exception {
        JsonObject in = parse(r.get("data"));
        String cus = text(in, "CusID");
        if (cus.isEmpty() || !cus.equals(r.userId())) {
            throw new ApiError("请先登录");
        }
        JsonArray lines = in.has("SA_Orders") && in.get("SA_Orders").isJsonArray() ? in.getAsJsonArray("SA_Orders") : new JsonArray();
        if (lines.size() == 0) {
            throw new ApiError("订单没有明细");
        }
        String invId = text(lines.get(0).getAsJsonObject(), "InvID");
        String soType = text(in, "SOType");
        String soCode;
        if ("课程".equals(soType)) {
            JsonObject course = r.store.one("SELECT * FROM \"CO_Course\" WHERE \"CourseID\" = ?", invId);
            if (course == null) {
                throw new ApiError("课程不存在");
            }
            if (cus.equals(text(course, "MebID"))) {
                throw new ApiError("课程为当前老师发布，无需购买");
            }
            if (bought(r.store, cus, invId)) {
                throw new ApiError("您已购买该课程");
            }
            soCode = createOrder(r.store, soType, cus, text(course, "MebID"), course.get("Price").getAsBigDecimal(),
                    text(course, "CourseName"), invId);
        } else if ("线下教学".equals(soType)) {
            JsonObject apply = r.store.one("SELECT * FROM \"SA_OfflineTeaching\" WHERE \"OTID\" = ?", invId);
            if (apply == null || !cus.equals(text(apply, "TeacherID"))) {
                throw new ApiError("线下教学记录不存在");
            }
            if (apply.get("_BOState").getAsInt() == 0) {
                throw new ApiError("该记录已缴费");
            }
            soCode = createOrder(r.store, soType, cus, "0", apply.get("Price").getAsBigDecimal(), "线下教学线上缴费", invId);
        } else {
            throw new ApiError("不支持的订单类型");
        }
        JsonObject order = order(r.store, soCode);
        if (order.get("MoneySum").getAsBigDecimal().signum() == 0) {
            fulfil(r.store, order, "免费");
        }
        return order(r.store, soCode);
    }

    /** An unpaid order with one line; returns its SOCode. */
    private static String createOrder(Store store, String soType, String cus, String ven, BigDecimal money, String title, String invId)
            throws Exception {
        String soCode = String.valueOf(store.nextId("SA_Order", "SOCode"));
        String now = Store.now();
        store.update("INSERT INTO \"SA_Order\" (\"SOCode\", \"SOType\", \"SODate\", \"CusID\", \"VenID\", \"MoneySum\", \"Title\","
                + " \"_BOState\", \"_BOSName\", \"_CreateTime\") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                soCode, soType, now, cus, ven, money, title, UNPAID, "待支付", now);
        store.update("INSERT INTO \"SA_Orders\" (\"ID\", \"SOCode\", \"InvID\", \"Quantity\", \"OrigPrice\", \"Price\", \"Money\")"
                + " VALUES (?, ?, ?, 1, ?, ?, ?)", String.valueOf(store.nextId("SA_Orders", "ID")), soCode, invId, money, money, money);
        return soCode;
    }

    private static JsonObject order(Store store, String soCode) throws Exception {
        return store.one("SELECT * FROM \"SA_Order\" WHERE \"SOCode\" = ?", soCode);
    }

    /** The caller's unpaid order whose amount in fen is the one sent. */
    private static JsonObject payableOrder(StubServer.Request r, String mebId, String soCode, String fen) throws Exception {
        if (mebId.isEmpty() || !mebId.equals(r.userId())) {
            throw new ApiError("请先登录");
        }
        JsonObject order = r.store.one("SELECT * FROM \"SA_Order\" WHERE \"SOCode\" = ? AND \"CusID\" = ?", soCode, mebId);
        if (order == null) {
            throw new ApiError("订单不存在");
        }
        return checkPayable(order, fen);
    }

    /** An order (or recharge) that is still unpaid and whose amount in fen is the one sent. */
    private static JsonObject checkPayable(JsonObject order, String fen) throws ApiError {
        if (order.get("_BOState").getAsInt() != UNPAID) {
            throw new ApiError("订单已支付");
        }
        long due = order.get("MoneySum").getAsBigDecimal().movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        if (fen.trim().isEmpty() || Math.round(Double.parseDouble(fen)) != due) {
            throw new ApiError("支付金额与订单不符");
        }
        return order;
    }

    /** Pays an order from the balance; Amount is in fen. data = the SOCode. */
    private static JsonPrimitive balancePay(StubServer.Request r) throws Exception {
        String mebId = r.get("MebId");
        JsonObject order = payableOrder(r, mebId, r.get("SOCode"), r.get("Amount"));
        BigDecimal money = order.get("MoneySum").getAsBigDecimal();
        if (r.store.update("UPDATE \"MB_Member\" SET \"Balance\" = \"Balance\" - ? WHERE \"MebID\" = ? AND \"Balance\" >= ?",
                money, mebId, money) == 0) {
            throw new ApiError("余额不足");
        }
        fulfil(r.store, order, "余额");
        return new JsonPrimitive(text(order, "SOCode"));
    }

    /**
     * Marks the order paid, hands over what was bought (by SOType), credits the seller and writes
     * the ledger. A balance payment has already been taken off the payer's balance.
     */
    private static void fulfil(Store store, JsonObject order, String payType) throws Exception {
        String soCode = text(order, "SOCode");
        String cus = text(order, "CusID");
        String ven = text(order, "VenID");
        String now = Store.now();
        for (JsonElement e : store.query("SELECT \"InvID\" FROM \"SA_Orders\" WHERE \"SOCode\" = ?", soCode)) {
            String invId = text(e.getAsJsonObject(), "InvID");
            switch (text(order, "SOType")) {
                case "课程":
                    if (!bought(store, cus, invId)) {
                        store.update("INSERT INTO \"MB_MyCourse\" (\"MCID\", \"MebID\", \"CourseID\", \"SOCode\", \"_CreateTime\") VALUES (?, ?, ?, ?, ?)",
                                String.valueOf(store.nextId("MB_MyCourse", "MCID")), cus, invId, soCode, now);
                        store.update("UPDATE \"CO_Course\" SET \"SaleNum\" = COALESCE(\"SaleNum\", 0) + 1 WHERE \"CourseID\" = ?", invId);
                    }
                    break;
                case "点评":
                    store.update("UPDATE \"CO_Comments\" SET \"_BOState\" = 10, \"_BOSName\" = '待点评', \"_BOSTime\" = ? WHERE \"CommID\" = ? AND \"_BOState\" = 0",
                            now, invId);
                    break;
                case "直播":
                    store.update("INSERT INTO \"MB_MyLive\" (\"ID\", \"LiveID\", \"MebID\", \"SOCode\", \"_CreateTime\") VALUES (?, ?, ?, ?, ?)",
                            String.valueOf(store.nextId("MB_MyLive", "ID")), invId, cus, soCode, now);
                    break;
                case "陪练":
                    store.update("UPDATE \"MySparring\" SET \"_BOState\" = 20, \"_BOSName\" = '待接受' WHERE \"ID\" = ?", Integer.parseInt(invId));
                    break;
                case "线下教学":
                    store.update("UPDATE \"SA_OfflineTeaching\" SET \"_BOState\" = 0, \"_BOSName\" = '已缴费' WHERE \"OTID\" = ?", invId);
                    break;
                default:
                    break;
            }
        }
        store.update("UPDATE \"SA_Order\" SET \"_BOState\" = ?, \"_BOSName\" = '已支付', \"_BOSTime\" = ?, \"PayType\" = ? WHERE \"SOCode\" = ?",
                PAID, now, payType, soCode);
        BigDecimal money = order.get("MoneySum").getAsBigDecimal();
        if (money.signum() == 0) {
            return;
        }
        String title = text(order, "Title");
        if ("余额".equals(payType)) {
            ledger(store, cus, "购买：" + title, soCode, text(order, "SOType"), payType, money.negate());
        }
        if (!ven.isEmpty() && !"0".equals(ven)) {
            store.update("UPDATE \"MB_Member\" SET \"Balance\" = \"Balance\" + ? WHERE \"MebID\" = ?", money, ven);
            ledger(store, ven, "售出：" + title, soCode, text(order, "SOType"), payType, money);
        }
    }

    /** One ledger row of a member: amount > 0 is money in, < 0 money out; Balance is the balance after it. */
    private static void ledger(Store store, String accId, String srcName, String soCode, String soType, String payType, BigDecimal amount)
            throws Exception {
        JsonObject m = store.one("SELECT \"Balance\" FROM \"MB_Member\" WHERE \"MebID\" = ?", accId);
        String now = Store.now();
        store.update("INSERT INTO \"TR_Detail\" (\"ID\", \"AccID\", \"SrcName\", \"SrcCode\", \"SOType\", \"PayType\", \"MnyGet\", \"MnyPay\","
                        + " \"MnyHap\", \"Balance\", \"AccDate\", \"YearAndMonth\", \"_CreateUser\", \"_CreateTime\")"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                String.valueOf(store.nextId("TR_Detail", "ID")), accId, srcName, soCode, soType, payType,
                amount.signum() > 0 ? amount : BigDecimal.ZERO, amount.signum() < 0 ? amount.negate() : BigDecimal.ZERO, amount.abs(),
                m == null ? BigDecimal.ZERO : m.get("Balance").getAsBigDecimal(), now, now.substring(0, 7), accId, now);
    }

    /**
     * The Alipay App-Pay order string for the caller's unpaid order, signed RSA2 with the stub's
     * key. MoneySum is in fen. Nothing here ever reports the order paid.
     */
    private static JsonPrimitive alipaySign(StubServer.Request r) throws Exception {
        JsonObject recharge = r.store.one("SELECT \"SOCode\", \"Money\" AS \"MoneySum\", \"_BOState\" FROM \"SA_Recharge\""
                + " WHERE \"SOCode\" = ? AND \"MebID\" = ?", r.get("SOCode"), r.userId());
        // A recharge (AddRecharge) is signed like an order; it is checked the same way.
        JsonObject order = recharge != null ? checkPayable(recharge, r.get("MoneySum"))
                : payableOrder(r, r.userId(), r.get("SOCode"), r.get("MoneySum"));
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", text(order, "SOCode"));
        biz.addProperty("total_amount", order.get("MoneySum").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP).toPlainString());
        biz.addProperty("subject", r.get("Body"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> params = new TreeMap<>();
        // This app_id is a fixed text and was not issued by Alipay. Alipay identifies an app by
        // the id it assigns, so this string has the shape of an App-Pay order string but cannot
        // start a real payment.
        params.put("app_id", "stub-alipay-app");
        params.put("biz_content", biz.toString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("notify_url", ROOT + "/notify/alipay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", Store.now());
        params.put("version", "1.0");
        StringBuilder content = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            String sep = content.length() == 0 ? "" : "&";
            content.append(sep).append(p.getKey()).append('=').append(p.getValue());
            encoded.append(sep).append(p.getKey()).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        Signature rsa = Signature.getInstance("SHA256withRSA");
        // The stub signs with a key pair that alipayKey generates in this process. It is not the
        // merchant key registered with Alipay. Alipay checks the signature against the app's
        // registered public key, so it would reject this signature.
        rsa.initSign(alipayKey().getPrivate());
        rsa.update(content.toString().getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(rsa.sign());
        return new JsonPrimitive(encoded + "&sign=" + URLEncoder.encode(sign, "UTF-8"));
    }

    private static synchronized KeyPair alipayKey() throws Exception {
        if (alipayKey == null) {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            alipayKey = gen.generateKeyPair();
        }
        return alipayKey;
    }

    /** Whether the member collected the thing (MB_MyCollection/Add itself is HomeApi's). */
    private static boolean collected(Store store, String mebId, String id, String type) throws Exception {
        return store.one("SELECT \"CollectionID\" FROM \"MB_MyCollection\" WHERE \"MebID\" = ? AND \"ID\" = ? AND \"CollectionType\" = ?",
                mebId, id, type) != null;
    }

    // ---- a teacher's page ----

    /** The teacher with the page's figures; each visit counts one more to Popularity. */
    private static JsonObject teacherDetails(StubServer.Request r) throws Exception {
        String mebId = r.get("MebID");
        JsonObject t = AccountApi.member(r.store, mebId);
        if (t == null || t.get("IsTeacher").getAsInt() != 1) {
            throw new ApiError("老师不存在");
        }
        r.store.update("UPDATE \"MB_Member\" SET \"Popularity\" = COALESCE(\"Popularity\", 0) + 1 WHERE \"MebID\" = ?", mebId);
        JsonObject answers = r.store.one("SELECT COUNT(*) AS N, SUM(CASE WHEN \"_BOState\" = 20 THEN 1 ELSE 0 END) AS A"
                + " FROM \"CO_Comments\" WHERE \"TPsnID\" = ? AND \"_BOState\" IN (10, 20, 30)", mebId);
        if (answers.get("N").getAsInt() > 0) {
            t.addProperty("RecoveryRate", answers.get("A").getAsDouble() / answers.get("N").getAsDouble());
        }
        JsonObject sales = r.store.one("SELECT COALESCE(SUM(\"SaleNum\"), 0) AS N FROM \"CO_Course\" WHERE \"MebID\" = ?", mebId);
        t.addProperty("Quantity", sales.get("N").getAsString());
        t.addProperty("Popularity", String.valueOf(r.store.one("SELECT \"Popularity\" FROM \"MB_Member\" WHERE \"MebID\" = ?", mebId)
                .get("Popularity").getAsInt()));
        t.addProperty("CommentPrice", t.has("CommentPrice") ? t.get("CommentPrice").getAsString() : "");
        t.addProperty("IsCollection", !r.userId().isEmpty() && collected(r.store, r.userId(), mebId, "老师"));
        return t;
    }

    /** A teacher's answered and waiting reviews (not the unpaid or refunded ones), with both people's names. */
    private static JsonArray commentsQuery(StubServer.Request r) throws Exception {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement e : r.store.boQuery("CO_Comments", r.params.get("where"), null, null)) {
            int state = e.getAsJsonObject().get("_BOState").getAsInt();
            if (state == 10 || state == 20) {
                kept.add(e.getAsJsonObject());
            }
        }
        Integer size = r.getInt("pagesize");
        int page = r.getInt("pageindex") == null || r.getInt("pageindex") < 1 ? 1 : r.getInt("pageindex");
        int from = size == null || size <= 0 ? 0 : (page - 1) * size;
        int to = size == null || size <= 0 ? kept.size() : Math.min(kept.size(), from + size);
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject row = kept.get(i);
            row.addProperty("_RowNo", i + 1);
            addPerson(r.store, row, "SPsnID", "Student");
            addPerson(r.store, row, "TPsnID", "Teacher");
            out.add(row);
        }
        return out;
    }

    private static void addPerson(Store store, JsonObject row, String idCol, String prefix) throws Exception {
        JsonObject m = store.one("SELECT \"MebName\", \"HeadImage\" FROM \"MB_Member\" WHERE \"MebID\" = ?", text(row, idCol));
        row.addProperty(prefix + "MebName", m == null ? "" : text(m, "MebName"));
        row.addProperty(prefix + "HeadImage", m == null ? "" : text(m, "HeadImage"));
    }

    /** A review thread, oldest first, each post with its author's name and picture. */
    private static JsonArray commentDetails(StubServer.Request r) throws Exception {
        JsonArray rows = r.store.boQuery("CO_CommentsDetail", r.params.get("where"), null, null);
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            merge(row, r.store.one("SELECT \"MebName\", \"HeadImage\" FROM \"MB_Member\" WHERE \"MebID\" = ?", text(row, "MebID")));
            row.addProperty("_RowNo", out.size() + 1);
            out.add(row);
        }
        return out;
    }

    /** {DayRec: [the post with its teacher's name], IsCollection}. */
    private static JsonObject dayRecDetail(StubServer.Request r) throws Exception {
        String id = r.get("MDRID");
        JsonObject post = r.store.one("SELECT d.*, m.\"MebName\" FROM \"MB_DayRec\" d LEFT JOIN \"MB_Member\" m ON m.\"MebID\" = d.\"MebID\""
                + " WHERE d.\"MDRID\" = ?", id);
        if (post == null) {
            throw new ApiError("老师风采不存在");
        }
        JsonArray posts = new JsonArray();
        posts.add(post);
        JsonObject out = new JsonObject();
        out.add("DayRec", posts);
        out.addProperty("IsCollection", !r.userId().isEmpty() && collected(r.store, r.userId(), id, "老师风采"));
        return out;
    }

    /** The caller's share link; "" when nobody is logged in. */
    private static JsonPrimitive shareUrl(StubServer.Request r) {
        return new JsonPrimitive(r.userId().isEmpty() ? "" : ROOT + "/share?userid=" + r.userId());
    }

    // ---- lives ----

    /** A live row with the teacher's name and pictures and whether the viewer bought it. */
    private static JsonObject liveRow(Store store, JsonObject live, String viewer) throws Exception {
        merge(live, store.one("SELECT \"MebName\", \"HeadImage\", \"BodyImage\" FROM \"MB_Member\" WHERE \"MebID\" = ?", text(live, "MebID")));
        live.addProperty("IsBuy", boughtLive(store, viewer, text(live, "LiveID")) ? 1 : 0);
        return live;
    }

    private static boolean boughtLive(Store store, String mebId, String liveId) throws Exception {
        return store.one("SELECT \"ID\" FROM \"MB_MyLive\" WHERE \"MebID\" = ? AND \"LiveID\" = ?", mebId, liveId) != null;
    }

    /** {Liveing: the teacher's upcoming and running lives, OldLive: the ended ones}, both paged. */
    private static JsonObject canBuyLives(StubServer.Request r) throws Exception {
        int size = r.getInt("pagesize") == null ? 10 : r.getInt("pagesize");
        int page = r.getInt("pageindex") == null || r.getInt("pageindex") < 1 ? 1 : r.getInt("pageindex");
        String teacher = r.get("TeacherMebID");
        JsonObject out = new JsonObject();
        out.add("Liveing", lives(r.store, "WHERE \"MebID\" = ? AND \"_BOState\" IN (10, 20) ORDER BY \"StartingTime\", \"LiveID\" LIMIT ? OFFSET ?",
                r.get("MebID"), teacher, size, (page - 1) * size));
        out.add("OldLive", lives(r.store, "WHERE \"MebID\" = ? AND \"_BOState\" = 30 ORDER BY \"StartingTime\" DESC, \"LiveID\" DESC LIMIT ? OFFSET ?",
                r.get("MebID"), teacher, size, (page - 1) * size));
        return out;
    }

    private static JsonArray lives(Store store, String tail, String viewer, Object... args) throws Exception {
        JsonArray rows = store.query("SELECT * FROM \"LV_Live\" " + tail, args);
        for (JsonElement e : rows) {
            liveRow(store, e.getAsJsonObject(), viewer);
        }
        return rows;
    }

    /** [the live as the member sees it], or [] when there is no such live. */
    private static JsonArray searchLive(StubServer.Request r) throws Exception {
        return lives(r.store, "WHERE \"LiveID\" = ?", r.get("MebID"), r.get("LiveID"));
    }

    /** An order for a live at its own price; data = the SOCode. */
    private static JsonPrimitive buyLive(StubServer.Request r) throws Exception {
        String buyer = r.get("BuyerID");
        if (buyer.isEmpty() || !buyer.equals(r.userId())) {
            throw new ApiError("请先登录");
        }
        JsonObject live = r.store.one("SELECT * FROM \"LV_Live\" WHERE \"LiveID\" = ?", r.get("LiveID"));
        if (live == null) {
            throw new ApiError("直播不存在");
        }
        if (live.get("_BOState").getAsInt() == 30) {
            throw new ApiError("直播已结束");
        }
        if (buyer.equals(text(live, "MebID"))) {
            throw new ApiError("不能购买自己的直播");
        }
        if (boughtLive(r.store, buyer, text(live, "LiveID"))) {
            throw new ApiError("您已购买该直播");
        }
        return new JsonPrimitive(createOrder(r.store, "直播", buyer, text(live, "MebID"), new BigDecimal(text(live, "Price")),
                text(live, "LiveTitle"), text(live, "LiveID")));
    }

    /**
     * The teacher starts the live: it goes live (20) with its push and pull addresses. A buyer
     * gets the running live to watch; anyone else is refused.
     */
    private static JsonObject startLive(StubServer.Request r) throws Exception {
        String mebId = r.get("MebID");
        if (mebId.isEmpty() || !mebId.equals(r.userId())) {
            throw new ApiError("请先登录");
        }
        String liveId = r.get("LiveID");
        JsonObject live = r.store.one("SELECT * FROM \"LV_Live\" WHERE \"LiveID\" = ?", liveId);
        if (live == null) {
            throw new ApiError("直播不存在");
        }
        if (live.get("_BOState").getAsInt() == 30) {
            throw new ApiError("直播已结束");
        }
        if (mebId.equals(text(live, "MebID"))) {
            if (text(live, "PushUrl").isEmpty() || text(live, "ChatRoomid").isEmpty()) {
                r.store.update("UPDATE \"LV_Live\" SET \"PushUrl\" = ?, \"rtmpPullUrl\" = ?, \"HttpPullUrl\" = ?, \"HlsPullUrl\" = ?, \"Cid\" = ?,"
                                + " \"ChatRoomid\" = ? WHERE \"LiveID\" = ?", "rtmp://127.0.0.1/live/" + liveId, "rtmp://127.0.0.1/live/" + liveId,
                        ROOT + "/live/" + liveId + ".flv", ROOT + "/live/" + liveId + ".m3u8", liveId, liveId, liveId);
            }
            r.store.update("UPDATE \"LV_Live\" SET \"_BOState\" = 20 WHERE \"LiveID\" = ?", liveId);
        } else if (!boughtLive(r.store, mebId, liveId) || live.get("_BOState").getAsInt() != 20) {
            throw new ApiError("无权限");
        }
        return liveRow(r.store, r.store.one("SELECT * FROM \"LV_Live\" WHERE \"LiveID\" = ?", liveId), mebId);
    }

    /** The teacher ends the live (30); a recorded live keeps its HLS address as the recording. */
    private static JsonPrimitive endLive(StubServer.Request r) throws Exception {
        JsonObject live = r.store.one("SELECT * FROM \"LV_Live\" WHERE \"LiveID\" = ?", r.get("LiveID"));
        if (live == null) {
            throw new ApiError("直播不存在");
        }
        if (r.userId().isEmpty() || !r.userId().equals(text(live, "MebID"))) {
            throw new ApiError("只有主播可以结束直播");
        }
        if (live.get("_BOState").getAsInt() == 30) {
            throw new ApiError("直播已结束");
        }
        boolean record = live.has("IsNeedRecord") && live.get("IsNeedRecord").getAsInt() == 1;
        r.store.update("UPDATE \"LV_Live\" SET \"_BOState\" = 30, \"EndTime\" = ?, \"RecordUrl\" = ? WHERE \"LiveID\" = ?",
                Store.now(), record ? text(live, "HlsPullUrl") : "", text(live, "LiveID"));
        return new JsonPrimitive("");
    }

    // ---- online reviews, sparring and offline lessons ----

    /**
     * A question to a teacher at the teacher's review price. Free: it waits for the answer and
     * data = CommID. Paid: it waits for payment and data = the SOCode of its 点评 order.
     */
    private static JsonPrimitive addComment(StubServer.Request r) throws Exception {
        String student = r.get("SPsnID");
        String teacherId = r.get("TPsnID");
        if (student.isEmpty() || !student.equals(r.userId())) {
            throw new ApiError("请先登录");
        }
        JsonObject teacher = AccountApi.member(r.store, teacherId);
        if (teacher == null || teacher.get("IsTeacher").getAsInt() != 1 || !teacher.has("CommentPrice")) {
            throw new ApiError("该老师暂未开通在线点评");
        }
        if (student.equals(teacherId)) {
            throw new ApiError("不能向自己提问");
        }
        if (r.get("Problem").trim().isEmpty()) {
            throw new ApiError("请输入问题");
        }
        if (r.get("SFileUrl").isEmpty()) {
            throw new ApiError("请添加照片或者视频");
        }
        BigDecimal price = teacher.get("CommentPrice").getAsBigDecimal();
        if (Math.abs(r.getDouble("Money") - price.doubleValue()) > 0.005) {
            throw new ApiError("点评价格已变更，请刷新");
        }
        String commId = String.valueOf(r.store.nextId("CO_Comments", "CommID"));
        boolean free = price.signum() == 0;
        long now = System.currentTimeMillis();
        r.store.update("INSERT INTO \"CO_Comments\" (\"CommID\", \"SPsnID\", \"TPsnID\", \"Problem\", \"SFileType\", \"SFileUrl\", \"Answer\","
                        + " \"Money\", \"Evaluation\", \"ExpiredTime\", \"ArtCID\", \"ParentArtCID\", \"_BOState\", \"_BOSName\", \"_CreateTime\")"
                        + " VALUES (?, ?, ?, ?, ?, ?, '', ?, 0, ?, ?, ?, ?, ?, ?)",
                commId, student, teacherId, r.get("Problem"), r.get("SFileType"), r.get("SFileUrl"), price,
                format(new Date(now + 48L * 3600 * 1000)), first(text(teacher, "Profession")), first(text(teacher, "ParentArtCID")),
                free ? 10 : 0, free ? "待点评" : "待支付", format(new Date(now)));
        if (free) {
            return new JsonPrimitive(commId);
        }
        String soCode = createOrder(r.store, "点评", student, teacherId, price, r.get("Problem"), commId);
        r.store.update("UPDATE \"CO_Comments\" SET \"SOCode\" = ? WHERE \"CommID\" = ?", soCode, commId);
        return new JsonPrimitive(soCode);
    }

    /** The teacher's 1V1 offer (0 or 1 rows) with the teacher's name and pictures. */
    private static JsonArray teacherSpar(StubServer.Request r) throws Exception {
        return r.store.query("SELECT a.*, m.\"MebName\", m.\"HeadImage\", m.\"BodyImage\" FROM \"AloneSparring\" a"
                + " LEFT JOIN \"MB_Member\" m ON m.\"MebID\" = a.\"MebID\" WHERE a.\"MebID\" = ?", r.get("MebID"));
    }

    /**
     * A student asks for a lesson at an hour of the teacher's open offer, on a day not yet past and
     * not already taken; an unpaid 陪练 order at the offer's price. data = the SOCode.
     */
    private static JsonPrimitive addMySparring(StubServer.Request r) throws Exception {
        String student = r.get("StudentMebID");
        String teacher = r.get("TeacherMebID");
        if (student.isEmpty() || !student.equals(r.userId())) {
            throw new ApiError("请先登录");
        }
        if (student.equals(teacher)) {
            throw new ApiError("不能预约自己");
        }
        JsonObject offer = r.store.one("SELECT * FROM \"AloneSparring\" WHERE \"MebID\" = ?", teacher);
        if (offer == null || offer.get("_BOState").getAsInt() != 10) {
            throw new ApiError("该老师暂未开通1v1陪练");
        }
        Date when;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd H:mm:ss");
            f.setLenient(false);
            when = f.parse(r.get("SparringTime").trim());
        } catch (ParseException e) {
            throw new ApiError("请选择陪练时间");
        }
        String time = format(when);
        int hour = Integer.parseInt(time.substring(11, 13));
        if (hour < offer.get("StartTime").getAsInt() || hour >= offer.get("EndTime").getAsInt()) {
            throw new ApiError("该时间不在老师陪练时间内");
        }
        if (time.substring(0, 10).compareTo(Store.now().substring(0, 10)) < 0) {
            throw new ApiError("陪练日期已过");
        }
        if (r.store.one("SELECT \"ID\" FROM \"MySparring\" WHERE \"TeacherMebID\" = ? AND \"SparringTime\" = ? AND \"_BOState\" >= 10",
                teacher, time) != null) {
            throw new ApiError("该时间已被预约");
        }
        int id = (int) r.store.nextId("MySparring", "ID");
        BigDecimal price = offer.get("Price").getAsBigDecimal();
        String soCode = createOrder(r.store, "陪练", student, teacher, price, "1V1陪练 " + time, String.valueOf(id));
        r.store.update("INSERT INTO \"MySparring\" (\"ID\", \"StudentMebID\", \"TeacherMebID\", \"Price\", \"PayType\", \"SparringTime\", \"SRemark\","
                        + " \"SOCode\", \"_BOState\", \"_BOSName\", \"_CreateTime\") VALUES (?, ?, ?, ?, ?, ?, ?, ?, 10, '待支付', ?)",
                id, student, teacher, price, r.get("PayType").trim(), time, r.get("SRemark"), soCode, Store.now());
        return new JsonPrimitive(soCode);
    }

    /** [the teacher's offline-lesson terms], or [] when the teacher offers none. */
    private static JsonArray teachingPrice(StubServer.Request r) throws Exception {
        return r.store.query("SELECT \"MebID\", \"MebName\", \"TeachingAddress\", \"TeachingPrice\", \"Phone\" FROM \"MB_Member\""
                + " WHERE \"MebID\" = ? AND COALESCE(\"TeachingAddress\", '') <> '' AND \"TeachingPrice\" > 0", r.get("MebID"));
    }

    /** A student's application for a teacher's offline lessons, at the teacher's price; its fee is unpaid (10). */
    private static JsonObject offlineTeachingAdd(StubServer.Request r) throws Exception {
        JsonObject in = parse(r.get("data"));
        String student = text(in, "MebID");
        String teacherId = text(in, "TeacherID");
        if (student.isEmpty() || !student.equals(r.userId())) {
            throw new ApiError("请先登录");
        }
        if (student.equals(teacherId)) {
            throw new ApiError("不能申请自己的线下教学");
        }
        JsonArray terms = r.store.query("SELECT \"TeachingAddress\", \"TeachingPrice\" FROM \"MB_Member\" WHERE \"MebID\" = ?"
                + " AND COALESCE(\"TeachingAddress\", '') <> '' AND \"TeachingPrice\" > 0", teacherId);
        if (terms.size() == 0) {
            throw new ApiError("该老师暂未开通线下教学");
        }
        if (text(in, "Phone").isEmpty()) {
            throw new ApiError("请输入手机号码");
        }
        if (text(in, "Introduction").isEmpty()) {
            throw new ApiError("请输入简介");
        }
        JsonObject t = terms.get(0).getAsJsonObject();
        String otid = String.valueOf(r.store.nextId("SA_OfflineTeaching", "OTID"));
        r.store.update("INSERT INTO \"SA_OfflineTeaching\" (\"OTID\", \"MebID\", \"TeacherID\", \"Price\", \"TeachingPrice\", \"TeachingAddress\","
                        + " \"Phone\", \"Introduction\", \"_BOState\", \"_BOSName\", \"_CreateTime\") VALUES (?, ?, ?, ?, ?, ?, ?, ?, 10, '待缴费', ?)",
                otid, student, teacherId, t.get("TeachingPrice").getAsBigDecimal(), t.get("TeachingPrice").getAsBigDecimal(),
                text(t, "TeachingAddress"), text(in, "Phone"), text(in, "Introduction"), Store.now());
        return r.store.one("SELECT * FROM \"SA_OfflineTeaching\" WHERE \"OTID\" = ?", otid);
    }

    // ---- the Interaction tab ----

    /** {AdvL, Wonderful, CalligraphyComments, MusicComments, ArtComments}: teachers who take review requests. */
    private static JsonObject commentTeachers(StubServer.Request r) throws Exception {
        JsonArray teachers = r.store.query("SELECT \"MebID\", \"MebName\", \"GoodAt\", \"HeadImage\", \"BodyImage\", \"CommentPrice\", \"ParentArtCID\""
                + " FROM \"MB_Member\" WHERE \"IsTeacher\" = 1 AND \"CommentPrice\" IS NOT NULL ORDER BY \"Popularity\" DESC, \"MebID\"");
        JsonObject out = new JsonObject();
        out.add("AdvL", ads(r.store, "互动首页"));
        split(r.store, teachers, out, "Wonderful", "CalligraphyComments", "MusicComments", "ArtComments");
        return out;
    }

    /** {AdvL, HotLive, CalligraphyLive, MusicLive, ArtLive}: upcoming and running lives, the most bought first. */
    private static JsonObject livePageData(StubServer.Request r) throws Exception {
        JsonArray lives = r.store.query("SELECT l.*, m.\"MebName\", m.\"HeadImage\", m.\"BodyImage\" FROM \"LV_Live\" l"
                + " LEFT JOIN \"MB_Member\" m ON m.\"MebID\" = l.\"MebID\" WHERE l.\"_BOState\" IN (10, 20)"
                + " ORDER BY (SELECT COUNT(*) FROM \"MB_MyLive\" b WHERE b.\"LiveID\" = l.\"LiveID\") DESC, l.\"StartingTime\", l.\"LiveID\"");
        JsonObject out = new JsonObject();
        out.add("AdvL", ads(r.store, "直播首页"));
        split(r.store, lives, out, "HotLive", "CalligraphyLive", "MusicLive", "ArtLive");
        return out;
    }

    /** {AdvL, HotSparring, CalligraphySparring, MusicSparring, ArtSparring}: open offers, the most booked first. */
    private static JsonObject aloneSparring(StubServer.Request r) throws Exception {
        JsonArray offers = r.store.query("SELECT a.*, m.\"MebName\", m.\"HeadImage\", m.\"BodyImage\","
                + " COALESCE(NULLIF(a.\"ParentArtCID\", ''), m.\"ParentArtCID\") AS \"ParentArtCID\" FROM \"AloneSparring\" a"
                + " LEFT JOIN \"MB_Member\" m ON m.\"MebID\" = a.\"MebID\" WHERE a.\"_BOState\" = 10"
                + " ORDER BY (SELECT COUNT(*) FROM \"MySparring\" s WHERE s.\"TeacherMebID\" = a.\"MebID\" AND s.\"_BOState\" >= 20) DESC, a.\"ID\"");
        JsonObject out = new JsonObject();
        out.add("AdvL", ads(r.store, "陪练首页"));
        split(r.store, offers, out, "HotSparring", "CalligraphySparring", "MusicSparring", "ArtSparring");
        return out;
    }

    /** Puts the first rows under hotKey and the rows of 书法, 声乐/乐器 and 美术 under the other keys. */
    private static void split(Store store, JsonArray rows, JsonObject out, String hotKey, String calligraphyKey, String musicKey, String artKey)
            throws Exception {
        String[][] classes = {{"书法"}, {"声乐", "乐器"}, {"美术"}};
        String[] keys = {calligraphyKey, musicKey, artKey};
        JsonArray hot = new JsonArray();
        for (int i = 0; i < rows.size() && i < SECTION; i++) {
            hot.add(rows.get(i));
        }
        out.add(hotKey, hot);
        for (int k = 0; k < keys.length; k++) {
            Set<String> ids = topClassIds(store, classes[k]);
            JsonArray part = new JsonArray();
            for (JsonElement e : rows) {
                if (part.size() < SECTION && inClasses(text(e.getAsJsonObject(), "ParentArtCID"), ids)) {
                    part.add(e);
                }
            }
            out.add(keys[k], part);
        }
    }

    // ---- shared helpers ----

    /** The ads of one placement, in their order. */
    private static JsonArray ads(Store store, String placement) throws Exception {
        return store.query("SELECT * FROM \"TO_Advertising\" WHERE \"Advadress\" = ? ORDER BY \"SortCode\", \"AdvID\"", placement);
    }

    /** The ids of the top-level 艺术分类 classes with these names. */
    private static Set<String> topClassIds(Store store, String... names) throws Exception {
        Set<String> ids = new HashSet<>();
        if (store.columns("CO_ArtClass").isEmpty()) {
            return ids;
        }
        for (JsonElement e : store.query("SELECT \"ArtCID\", \"ArtCName\" FROM \"CO_ArtClass\" WHERE \"ParentArtCID\" = 0 AND \"ArtType\" = 'YSFL'")) {
            if (Arrays.asList(names).contains(text(e.getAsJsonObject(), "ArtCName"))) {
                ids.add(text(e.getAsJsonObject(), "ArtCID"));
            }
        }
        return ids;
    }

    /** Whether a comma list of top-level class ids holds one of ids. */
    private static boolean inClasses(String csv, Set<String> ids) {
        for (String id : csv.split(",")) {
            if (ids.contains(id.trim())) {
                return true;
            }
        }
        return false;
    }

    private static void addArtClassName(Store store, JsonObject row) throws Exception {
        if (store.columns("CO_ArtClass").isEmpty() || text(row, "ArtCID").isEmpty()) {
            return;
        }
        JsonObject c = store.one("SELECT \"ArtCName\" FROM \"CO_ArtClass\" WHERE CAST(\"ArtCID\" AS VARCHAR) = ?", text(row, "ArtCID"));
        if (c != null) {
            row.add("ArtCName", c.get("ArtCName"));
        }
    }

    private static void merge(JsonObject row, JsonObject extra) {
        if (extra != null) {
            for (String k : extra.keySet()) {
                row.add(k, extra.get(k));
            }
        }
    }

    private static String text(JsonObject row, String col) {
        return row.has(col) && !row.get(col).isJsonNull() ? row.get(col).getAsString() : "";
    }

    private static String first(String csv) {
        return csv.split(",")[0].trim();
    }

    private static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    private static JsonObject parse(String data) throws ApiError {
        try {
            return JsonParser.parseString(data.isEmpty() ? "{}" : data).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("数据格式错误");
        }
    }
}
