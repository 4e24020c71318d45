// Stand-in for the Qiniu-compatible file storage: upload tokens, the upload protocol of the Qiniu Android
// SDK 7.3 (form POST / ; mkblk, bput, mkfile over 1 MiB) and downloads at /storage/<key>. Files live in a
// temp dir, their rows in "storageObjects" {key, name, contentType?}.
package top.lorrotro.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static top.lorrotro.backend.Store.obj;
import static top.lorrotro.backend.Store.str;

final class Storage {

    /** The default selfie, stored at start. */
    static final String SELFIE_KEY = "selfie-default";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] SECRET = secret();
    private static final Path DIR = tempDir();
    private static final byte[] PLACEHOLDER = placeholderJpeg();

    /** An upload answered with a non-200 status and {"error": message}, as Qiniu does. */
    private static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private interface Upload {
        JsonObject answer(byte[] body) throws IOException;
    }

    static void register(BackendServer s, HttpServer http) {
        s.route("GET", "file-storage/{kind}/upload-token", c -> {
            c.user();
            if (!List.of("attachment", "image", "video").contains(c.path("kind"))) {
                throw new ApiError("REQUEST.NOT_FOUND");
            }
            String policy = b64(obj("scope", "lorrotro-" + c.path("kind"),
                    "deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(UTF_8));
            return obj("uploadToken", "standin:" + sign(policy) + ":" + policy);
        });
        Map<String, byte[]> blocks = new ConcurrentHashMap<>();
        http.createContext("/", ex -> upload(ex, null, body -> formUpload(s.store, ex, body)));
        http.createContext("/mkblk/", ex -> upload(ex, ex, body -> {
            String ctx = newKey();
            blocks.put(ctx, body);
            return chunkAnswer(ex, ctx, body, body);
        }));
        http.createContext("/bput/", ex -> upload(ex, ex, body -> {
            String[] path = ex.getRequestURI().getPath().split("/");
            byte[] block = blocks.get(path[2]);
            int offset = Integer.parseInt(path[3]);
            if (block == null || offset > block.length) {
                throw new Refusal(701, "invalid ctx or offset");
            }
            block = Arrays.copyOf(block, offset + body.length);
            System.arraycopy(body, 0, block, offset, body.length);
            blocks.put(path[2], block);
            return chunkAnswer(ex, path[2], block, body);
        }));
        http.createContext("/mkfile/", ex -> upload(ex, ex, body -> {
            // /mkfile/<size>/mimeType/<b64>/fname/<b64>[/key/<b64>][/x:name/<b64>...]
            String[] path = ex.getRequestURI().getPath().split("/");
            Map<String, String> params = new HashMap<>();
            for (int i = 3; i + 1 < path.length; i += 2) {
                params.put(path[i], new String(Base64.getUrlDecoder().decode(path[i + 1]), UTF_8));
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            for (String ctx : new String(body, UTF_8).split(",")) {
                byte[] block = blocks.remove(ctx.trim());
                if (block == null) {
                    throw new Refusal(701, "invalid ctx");
                }
                file.write(block);
            }
            if (file.size() != Long.parseLong(path[2])) {
                throw new Refusal(400, "file size mismatch");
            }
            // The key and x: parameters decoded above are never read, so the file always gets a
            // random key. Qiniu's mkfile stores the file under the decoded key when one is given.
            return stored(s.store, file.toByteArray(), params.get("mimeType"), params.get("fname"));
        }));
        http.createContext("/storage/", ex -> download(s.store, ex));
        put(s.store, SELFIE_KEY, PLACEHOLDER, "image/jpeg", "selfie.jpg");
    }

    /** Stores an object (e.g. a repair order's HTML) and returns its key, served at /storage/<key>. */
    static String putObject(Store store, byte[] data, String contentType, String name) {
        return put(store, newKey(), data, contentType, name);
    }

    private static String put(Store store, String key, byte[] data, String contentType, String name) {
        try {
            Path file = DIR.resolve(key);
            Files.write(file, data);
            file.toFile().deleteOnExit();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        synchronized (store) {
            store.insert("storageObjects", obj("key", key, "name", name, "contentType", contentType));
        }
        return key;
    }

    private static JsonObject stored(Store store, byte[] data, String contentType, String name) throws IOException {
        try {
            // The hash is the URL-safe Base64 of the plain SHA-1 of the whole file. Qiniu's hash
            // is its etag instead, which puts a prefix byte before the SHA-1 and, above 4 MiB,
            // hashes the file block by block.
            return obj("key", put(store, newKey(), data, contentType, name),
                    "hash", b64(MessageDigest.getInstance("SHA-1").digest(data)));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Answers an upload (a POST checked against the token of the Authorization header when auth is given). */
    private static void upload(HttpExchange ex, HttpExchange auth, Upload upload) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new Refusal(405, "only POST is allowed");
            }
            if (auth != null) {
                String header = auth.getRequestHeaders().getFirst("Authorization");
                checkToken(header != null && header.startsWith("UpToken ") ? header.substring(8) : null);
            }
            answer = upload.answer(body);
        } catch (Refusal e) {
            status = e.status;
            answer = obj("error", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = obj("error", "bad request: " + e);
        }
        BackendServer.send(ex, status, "application/json", answer.toString().getBytes(UTF_8));
    }

    private static JsonObject chunkAnswer(HttpExchange ex, String ctx, byte[] block, byte[] chunk) {
        CRC32 crc = new CRC32();
        crc.update(chunk);
        // The checksum is always empty here. Qiniu's mkblk and bput answers carry a checksum of
        // the block.
        return obj("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", block.length,
                "host", "http://" + ex.getRequestHeaders().getFirst("Host"));
    }

    /** A multipart/form-data POST to / with the fields token, file and crc32. */
    private static JsonObject formUpload(Store store, HttpExchange ex, byte[] body) throws IOException {
        if (!"/".equals(ex.getRequestURI().getPath())) {
            throw new Refusal(404, "no such path");
        }
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) {
            throw new Refusal(400, "multipart/form-data expected");
        }
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileName = null;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = new String(part.substring(0, split).getBytes(ISO_8859_1), UTF_8);
            String value = part.substring(split + 4, part.length() - 2);
            Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head);
            Matcher fname = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fname.find()) {
                fileName = fname.group(1);
                file = value.getBytes(ISO_8859_1);
            } else if (name.find()) {
                fields.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
        checkToken(fields.get("token"));
        if (file == null) {
            throw new Refusal(400, "file is missing");
        }
        CRC32 crc = new CRC32();
        crc.update(file);
        if (fields.containsKey("crc32") && Long.parseLong(fields.get("crc32")) != crc.getValue()) {
            throw new Refusal(406, "crc32 not match");
        }
        // A key field in the form is ignored and a random key is always used, while Qiniu stores
        // the file under the key it is given. The content type is left unset rather than detected
        // at upload.
        return stored(store, file, null, fileName);
    }

    private static void checkToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        // Only the signature and the deadline are checked. The policy's scope is never compared
        // with anything, while Qiniu also refuses a token whose scope does not match the target
        // bucket.
        if (parts.length != 3 || !parts[1].equals(sign(parts[2]))) {
            throw new Refusal(401, "bad token");
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]), UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            throw new Refusal(401, "token out of date");
        }
    }

    /** GET /storage/<key>; ?attname=<name> adds Content-Disposition, ?vframe... answers a poster JPEG. */
    private static void download(Store store, HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring("/storage/".length());
        JsonObject row;
        synchronized (store) {
            row = store.first("storageObjects", o -> key.equals(str(o, "key")));
        }
        if (row == null || !key.matches("[A-Za-z0-9_-]+")) {
            BackendServer.send(ex, 404, "application/json", "{\"error\":\"file not found\"}".getBytes(UTF_8));
            return;
        }
        byte[] data = Files.readAllBytes(DIR.resolve(key));
        String type = contentType(row, data);
        String query = ex.getRequestURI().getRawQuery();
        // Any query starting with vframe on a non-image answers the same grey JPEG and ignores
        // every option. Qiniu's vframe returns a frame taken from the video itself.
        if (query != null && query.startsWith("vframe") && !type.startsWith("image/")) {
            data = PLACEHOLDER;
            type = "image/jpeg";
        }
        Matcher attname = Pattern.compile("(?:^|&)attname=([^&]*)").matcher(query == null ? "" : query);
        if (attname.find()) {
            String name = URLDecoder.decode(attname.group(1), UTF_8);
            ex.getResponseHeaders().set("Content-Disposition",
                    "attachment; filename*=UTF-8''" + URLEncoder.encode(name, UTF_8).replace("+", "%20"));
        }
        BackendServer.send(ex, 200, type, data);
    }

    /** The stored type, else one from the name or the first bytes; text in UTF-8. */
    private static String contentType(JsonObject row, byte[] data) throws IOException {
        String type = str(row, "contentType");
        if (type == null || type.startsWith("application/octet-stream")) {
            String name = str(row, "name");
            type = name == null ? null : URLConnection.guessContentTypeFromName(name.toLowerCase());
            if (type == null && name != null && name.toLowerCase().matches(".*\\.(mp4|3gp|mov|mkv|webm|avi)")) {
                type = "video/" + name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            }
            if (type == null) {
                type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
            }
        }
        if (type == null) {
            return "application/octet-stream";
        }
        return type.startsWith("text/") && !type.contains("charset") ? type + "; charset=utf-8" : type;
    }

    private static String newKey() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] secret() {
        byte[] secret = new byte[20];
        RANDOM.nextBytes(secret);
        return secret;
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Path tempDir() {
        try {
            Path dir = Files.createTempDirectory("backend-storage-");
            dir.toFile().deleteOnExit();
            return dir;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A grey 120x120 JPEG: the default selfie and the poster of videos. */
    private static byte[] placeholderJpeg() {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), 0xBDBDBD);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
