/*
 * Stub server (not the real service): stands in for Qiniu's upload service and for the backend's
 * token endpoint /api/content/backtoken. Tokens are signed here with a stub key pair, and every
 * upload must carry one whose signature verifies. Form uploads (POST /) and block uploads (mkblk,
 * bput, mkfile) are kept in a temp folder and served back at GET /files/<key>; a query string
 * (such as Qiniu's image processing) is ignored.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

class UploadApi {
    static final String ACCESS_KEY = "stub-access-key";
    private static final String SECRET_KEY = "stub-secret-key";
    static final String BUCKET = "stub-bucket";
    private static final int BLOCK_SIZE = 4 * 1024 * 1024;
    private static final Pattern FIELD_NAME = Pattern.compile("; name=\"([^\"]*)\"");

    private final Path dir;
    /** Blocks being uploaded, by ctx; mkfile joins and drops them. */
    private final Map<String, ByteArrayOutputStream> blocks = new ConcurrentHashMap<>();

    private UploadApi() throws IOException {
        dir = Files.createTempDirectory("stub-uploads");
        dir.toFile().deleteOnExit();
    }

    static void register(StubServer s) throws IOException {
        UploadApi api = new UploadApi();
        s.onRaw("/api/content/backtoken", api::backToken);
        s.onRaw("/", api::formUpload);
        s.onRaw("/mkblk", api::mkblk);
        s.onRaw("/bput", api::bput);
        s.onRaw("/mkfile", api::mkfile);
        s.onRaw("/files", api::file);
    }

    /** {"status":"success","token":...}: a token for the bucket, valid for an hour. */
    private StubServer.Reply backToken(HttpExchange ex, byte[] body) throws Exception {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toString().getBytes(UTF_8));
        JsonObject out = new JsonObject();
        out.addProperty("status", "success");
        out.addProperty("token", ACCESS_KEY + ":" + sign(encoded) + ":" + encoded);
        return StubServer.Reply.json(200, out);
    }

    /** Multipart fields token, key (optional) and file. */
    private StubServer.Reply formUpload(HttpExchange ex, byte[] body) throws Exception {
        Map<String, byte[]> fields = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        StubServer.Reply bad = badToken(fields.containsKey("token") ? new String(fields.get("token"), UTF_8) : null);
        if (bad != null) {
            return bad;
        }
        if (!fields.containsKey("file")) {
            return error(400, "file is empty");
        }
        return store(fields.containsKey("key") ? new String(fields.get("key"), UTF_8) : null, fields.get("file"));
    }

    /** /mkblk/<blockSize>: the body is the block's first chunk. */
    private StubServer.Reply mkblk(HttpExchange ex, byte[] body) throws Exception {
        StubServer.Reply bad = badToken(upToken(ex));
        if (bad != null) {
            return bad;
        }
        String ctx = UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        block.write(body);
        blocks.put(ctx, block);
        return chunkDone(ctx, body);
    }

    /** /bput/<ctx>/<offset in the block>: the body is the next chunk. */
    private StubServer.Reply bput(HttpExchange ex, byte[] body) throws Exception {
        StubServer.Reply bad = badToken(upToken(ex));
        if (bad != null) {
            return bad;
        }
        String[] p = ex.getRequestURI().getPath().split("/");
        ByteArrayOutputStream block = p.length == 4 ? blocks.get(p[2]) : null;
        if (block == null || block.size() != Long.parseLong(p[3])) {
            return error(400, "invalid ctx or offset");
        }
        block.write(body);
        return chunkDone(p[2], body);
    }

    /** /mkfile/<size>[/<name>/<urlsafe base64 value>]...: the body is the blocks' ctx list, comma-joined. */
    private StubServer.Reply mkfile(HttpExchange ex, byte[] body) throws Exception {
        StubServer.Reply bad = badToken(upToken(ex));
        if (bad != null) {
            return bad;
        }
        String[] p = ex.getRequestURI().getPath().split("/");
        String key = null;
        for (int i = 3; i + 1 < p.length; i += 2) {
            if (p[i].equals("key")) {
                key = new String(Base64.getUrlDecoder().decode(p[i + 1]), UTF_8);
            }
        }
        String[] ctxs = new String(body, UTF_8).split(",");
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        for (String ctx : ctxs) {
            ByteArrayOutputStream block = blocks.get(ctx);
            if (block == null) {
                return error(400, "invalid ctx");
            }
            block.writeTo(file);
        }
        if (p.length < 3 || file.size() != Long.parseLong(p[2])) {
            return error(400, "file size mismatch");
        }
        for (String ctx : ctxs) {
            blocks.remove(ctx);
        }
        return store(key, file.toByteArray());
    }

    /** GET /files/<key>: a stored file, typed by its first bytes. */
    private StubServer.Reply file(HttpExchange ex, byte[] body) throws Exception {
        String path = ex.getRequestURI().getPath();
        String key = path.length() > "/files/".length() ? path.substring("/files/".length()) : "";
        Path f = fileFor(key);
        byte[] data;
        if (Files.isRegularFile(f)) {
            data = Files.readAllBytes(f);
        } else {
            // The seed's own media ship in stubs/server-data/files.
            try (java.io.InputStream in = UploadApi.class.getResourceAsStream("/files/" + key)) {
                if (key.contains("..") || in == null) {
                    return error(404, "no such file or directory");
                }
                data = StubServer.readAll(in);
            }
        }
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
        return new StubServer.Reply(200, type == null ? "application/octet-stream" : type, data);
    }

    /** Saves a finished upload; without a key the file is named by its hash, as Qiniu does. */
    private StubServer.Reply store(String key, byte[] data) throws Exception {
        String hash = etag(data);
        String name = key == null ? hash : key;
        Path f = fileFor(name);
        Files.write(f, data);
        f.toFile().deleteOnExit();
        JsonObject out = new JsonObject();
        out.addProperty("key", name);
        out.addProperty("hash", hash);
        return StubServer.Reply.json(200, out);
    }

    private Path fileFor(String key) {
        return dir.resolve(b64(key.getBytes(UTF_8)));
    }

    /** What mkblk and bput answer: the block's ctx and the chunk's CRC32, which the SDK checks. */
    private static StubServer.Reply chunkDone(String ctx, byte[] chunk) {
        CRC32 crc = new CRC32();
        crc.update(chunk);
        JsonObject out = new JsonObject();
        out.addProperty("ctx", ctx);
        out.addProperty("crc32", crc.getValue());
        return StubServer.Reply.json(200, out);
    }

    /** The token of an "Authorization: UpToken <token>" header. */
    private static String upToken(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("UpToken ") ? auth.substring("UpToken ".length()) : null;
    }

    /** null for a token signed here and not yet expired, else Qiniu's 401 answer. */
    private static StubServer.Reply badToken(String token) throws Exception {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(sign(parts[2]))) {
            return error(401, "bad token");
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return error(401, "token out of date");
        }
        return null;
    }

    private static String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET_KEY.getBytes(UTF_8), "HmacSHA1"));
        return b64(mac.doFinal(data.getBytes(UTF_8)));
    }

    /** Qiniu's hash: 0x16 + SHA-1 of a file up to one 4 MB block, else 0x96 + SHA-1 of the blocks' SHA-1s. */
    private static String etag(byte[] data) throws Exception {
        ByteArrayOutputStream sums = new ByteArrayOutputStream();
        for (int off = 0; off == 0 || off < data.length; off += BLOCK_SIZE) {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(data, off, Math.min(BLOCK_SIZE, data.length - off));
            sums.write(sha1.digest());
        }
        boolean oneBlock = data.length <= BLOCK_SIZE;
        byte[] sum = oneBlock ? sums.toByteArray() : MessageDigest.getInstance("SHA-1").digest(sums.toByteArray());
        byte[] out = new byte[sum.length + 1];
        out[0] = (byte) (oneBlock ? 0x16 : 0x96);
        System.arraycopy(sum, 0, out, 1, sum.length);
        return b64(out);
    }

    /** The fields of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> fields = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return fields;
        }
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        // Latin-1 keeps one char per byte, so the parts cut from the text give back the body's bytes.
        String text = "\r\n" + new String(body, ISO_8859_1);
        for (String part : text.split(Pattern.quote("\r\n--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = FIELD_NAME.matcher(part);
            if (end >= 0 && name.find() && name.start() < end) {
                fields.put(name.group(1), part.substring(end + 4).getBytes(ISO_8859_1));
            }
        }
        return fields;
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static StubServer.Reply error(int status, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("error", msg);
        return StubServer.Reply.json(status, out);
    }
}
