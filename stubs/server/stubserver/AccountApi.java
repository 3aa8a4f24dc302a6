/*
 * Stub server (not the app's real backend): members and their sign-in - Login, Registered,
 * CheckAuth (the SMS code is made here and answered in data instead of being texted) and
 * ForgetPassword.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Each handler reads form fields through StubServer.Request and rows through the Store; a business
 * failure is thrown as ApiError carrying the message the app shows, and a success returns the JSON
 * that becomes data.
 */
class AccountApi {
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000;
    private static final long RESEND_AFTER_MS = 60 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.on("/Action/PK01/Login", AccountApi::login);
        s.on("/Action/PK01/Registered", AccountApi::registered);
        s.on("/Action/PK01/CheckAuth", AccountApi::checkAuth);
        s.on("/Action/PK01/ForgetPassword", AccountApi::forgetPassword);
    }

    /** The member as the app's User bean reads it, without the password. */
    static JsonObject member(Store store, String mebId) throws Exception {
        JsonObject m = store.one("SELECT * FROM \"MB_Member\" WHERE \"MebID\" = ?", mebId);
        if (m != null) {
            m.remove("Password");
        }
        return m;
    }

    private static JsonObject login(StubServer.Request r) throws Exception {
        JsonObject m = r.store.one("SELECT * FROM \"MB_Member\" WHERE \"Tel\" = ?", r.get("LoginName"));
        if (m == null) {
            throw new ApiError("该手机号未注册");
        }
        if (!m.get("Password").getAsString().equalsIgnoreCase(r.get("Password"))) {
            throw new ApiError("账号或密码错误");
        }
        return member(r.store, m.get("MebID").getAsString());
    }

    private static JsonPrimitive registered(StubServer.Request r) throws Exception {
        String tel = r.get("Tel");
        if (!tel.matches("1\\d{10}")) {
            throw new ApiError("手机号格式不正确");
        }
        if (r.store.one("SELECT \"MebID\" FROM \"MB_Member\" WHERE \"Tel\" = ?", tel) != null) {
            throw new ApiError("该手机号已注册");
        }
        String id = String.valueOf(r.store.nextId("MB_Member", "MebID"));
        // The password is stored lower-cased and Login compares it ignoring case, so a hash sent
        // in either case matches; the share URL points at this stub server's loopback port.
        r.store.update("INSERT INTO \"MB_Member\" (\"MebID\", \"Tel\", \"Password\", \"IMToken\", \"ShareUrl\", \"_CreateTime\")"
                        + " VALUES (?, ?, ?, ?, ?, ?)", id, tel, r.get("Password").toLowerCase(),
                UUID.randomUUID().toString().replace("-", ""),
                "http://127.0.0.1:" + StubServer.PORT + "/share?userid=" + id, Store.now());
        return new JsonPrimitive(id);
    }

    private static JsonPrimitive checkAuth(StubServer.Request r) throws Exception {
        String tel = r.get("Tel");
        String type = r.get("SMSType");
        if (!tel.matches("1\\d{10}")) {
            throw new ApiError("手机号格式不正确");
        }
        boolean known = r.store.one("SELECT \"MebID\" FROM \"MB_Member\" WHERE \"Tel\" = ?", tel) != null;
        if ("注册".equals(type) && known) {
            throw new ApiError("该手机号已注册");
        }
        if (!"注册".equals(type) && !known) {
            throw new ApiError("该手机号未注册");
        }
        long now = System.currentTimeMillis();
        JsonObject last = r.store.one("SELECT \"SentAt\" FROM \"SMS_Code\" WHERE \"Tel\" = ? AND \"SMSType\" = ?", tel, type);
        if (last != null && now - last.get("SentAt").getAsLong() < RESEND_AFTER_MS) {
            throw new ApiError("验证码已发送，请稍后再试");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.store.update("DELETE FROM \"SMS_Code\" WHERE \"Tel\" = ? AND \"SMSType\" = ?", tel, type);
        r.store.update("INSERT INTO \"SMS_Code\" (\"Tel\", \"SMSType\", \"Code\", \"SentAt\") VALUES (?, ?, ?, ?)", tel, type, code, now);
        System.out.println("[stub server] SMS code for " + tel + " (" + type + "): " + code);
        return new JsonPrimitive(code);
    }

    private static JsonPrimitive forgetPassword(StubServer.Request r) throws Exception {
        String tel = r.get("Tel");
        if (r.store.one("SELECT \"MebID\" FROM \"MB_Member\" WHERE \"Tel\" = ?", tel) == null) {
            throw new ApiError("该手机号未注册");
        }
        JsonObject sms = r.store.one("SELECT * FROM \"SMS_Code\" WHERE \"Tel\" = ? AND \"SMSType\" = ?", tel, "忘记密码");
        if (sms == null || !sms.get("Code").getAsString().equals(r.get("CheckCode"))
                || System.currentTimeMillis() - sms.get("SentAt").getAsLong() > CODE_LIFETIME_MS) {
            throw new ApiError("验证码错误");
        }
        r.store.update("UPDATE \"MB_Member\" SET \"Password\" = ? WHERE \"Tel\" = ?", r.get("Password").toLowerCase(), tel);
        r.store.update("DELETE FROM \"SMS_Code\" WHERE \"Tel\" = ? AND \"SMSType\" = ?", tel, "忘记密码");
        return new JsonPrimitive("");
    }
}
