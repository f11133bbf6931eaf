/* Stand-in for the app's backend service (https://service.example:8443/, which can't be had here) and
 * for the APK download host: a small HTTP server on the JDK's com.sun.net.httpserver, bound to the
 * loopback interface. Every answer is computed from the request:
 *   POST cargpt/sendPrompt    Prompt JSON {text,...}        -> {"reply": text made from the prompt's words}
 *   POST cargpt/generateImage Prompt JSON {text,...}        -> {"url": "<base>images/<8 hex>.png"}
 *   GET  images/<8 hex>.png                                 -> a PNG drawn from those hex digits
 *   POST getAppItem           {"appPackageName": pkg}       -> the item for pkg (name, version, apkUrl)
 *   POST verifyProUser        {proUserId,proUserToken,...}  -> {"verified":false,...}: the licence check always refuses
 *   POST translate            {text, from, to}              -> {"translation": each sentence tagged [to]}
 *   GET  <anything>.apk (e.g. downloads/app.apk)            -> a small generated zip file
 * Missing or empty fields and unreadable JSON answer HTTP 400 {"error": ...}; unknown paths 404.
 * The app is pointed here by the system properties cargpt.backend (PostJsonTask) and cargpt.update.url
 * (UpdateAppActivity's APK download); startForApp sets both.
 * Run: java -cp <classes>:<gson jar> backend.BackendServer [port]   (default port 8080) */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {

    /** Path (without the leading slash) and body of one request the server received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    /** The newest version of a package, as getAppItem reports it. */
    private static final class Release {
        final int versionCode;
        final String versionName;
        final boolean updateRequired;

        Release(int versionCode, String versionName, boolean updateRequired) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.updateRequired = updateRequired;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern IMAGE_PATH = Pattern.compile("images/([0-9a-f]{8})\\.png");
    private static final Pattern ARITHMETIC =
            Pattern.compile("(-?\\d+(?:[.,]\\d+)?)\\s*([-+*/x\u00d7\u00f7])\\s*(-?\\d+(?:[.,]\\d+)?)");
    private static final Pattern SENTENCE = Pattern.compile("\\S[^.!?\\n]*[.!?]*");
    private static final Set<String> STOP_WORDS = new HashSet<>(Arrays.asList(
            "a", "an", "the", "and", "or", "but", "of", "to", "in", "on", "at", "for", "with", "by", "from",
            "is", "are", "was", "were", "be", "been", "it", "its", "this", "that", "these", "those", "i", "you",
            "me", "my", "your", "we", "our", "he", "she", "they", "them", "what", "which", "who", "how", "why",
            "when", "where", "do", "does", "did", "can", "could", "would", "should", "will", "please", "tell",
            "about", "there", "some", "any", "so", "if", "as", "not", "no", "yes", "into", "than", "then"));

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Release> releases = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the loopback interface; port 0 picks a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** Starts a server and points the app at it (cargpt.backend and cargpt.update.url). */
    public static BackendServer startForApp(int port) throws IOException {
        BackendServer s = start(port);
        System.setProperty("cargpt.backend", s.baseUrl());
        System.setProperty("cargpt.update.url", s.baseUrl() + "downloads/app.apk");
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("Backend stand-in listening at " + s.baseUrl());
        System.out.println("Point the app at it with -Dcargpt.backend=" + s.baseUrl()
                + " -Dcargpt.update.url=" + s.baseUrl() + "downloads/app.apk");
        // The server's dispatcher thread keeps the process running until it is killed.
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL ending in a slash, to which the app appends its paths. */
    public String baseUrl() {
        InetAddress a = server.getAddress().getAddress();
        String host = a instanceof Inet6Address ? "[" + a.getHostAddress() + "]" : a.getHostAddress();
        return "http://" + host + ":" + port() + "/";
    }

    /** Stops listening and ends the worker threads. */
    public void stop() {
        String base = baseUrl();
        server.stop(0);
        executor.shutdownNow();
        if (base.equals(System.getProperty("cargpt.backend"))) {
            System.clearProperty("cargpt.backend");
        }
        if ((base + "downloads/app.apk").equals(System.getProperty("cargpt.update.url"))) {
            System.clearProperty("cargpt.update.url");
        }
    }

    /** The requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Publishes a newer version of a package, which getAppItem then reports. */
    public void publish(String packageName, int versionCode, String versionName, boolean updateRequired) {
        releases.put(packageName, new Release(versionCode, versionName, updateRequired));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            requests.add(new Request(ex.getRequestMethod(), path, body));
            String base = baseFor(ex);

            Matcher image = IMAGE_PATH.matcher(path);
            if (image.matches()) {
                send(ex, 200, "image/png", png(image.group(1)));
                return;
            }
            if (path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path));
                return;
            }
            switch (path) {
                case "cargpt/sendPrompt":
                    sendJson(ex, 200, one("reply", reply(required(parse(body), "text"))));
                    return;
                case "cargpt/generateImage":
                    sendJson(ex, 200, one("url", base + "images/" + hex8(required(parse(body), "text")) + ".png"));
                    return;
                case "getAppItem":
                    sendJson(ex, 200, appItem(required(parse(body), "appPackageName"), base));
                    return;
                case "verifyProUser":
                    parse(body);
                    JsonObject refused = new JsonObject();
                    refused.addProperty("verified", false);
                    refused.addProperty("isProUser", false);
                    refused.addProperty("reason", "licence not confirmed: no licence service is reachable here");
                    sendJson(ex, 200, refused);
                    return;
                case "translate":
                    JsonObject t = parse(body);
                    sendJson(ex, 200, one("translation",
                            translate(required(t, "text"), required(t, "from"), required(t, "to"))));
                    return;
                default:
                    sendJson(ex, 404, one("error", "no such path: " + path));
            }
        } catch (IllegalArgumentException e) {
            sendJson(ex, 400, one("error", e.getMessage()));
        } catch (RuntimeException e) {
            sendJson(ex, 500, one("error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // ---- answers ----

    /**
     * The chat stand-in: an arithmetic expression in the prompt is worked out; otherwise the reply
     * names the prompt's key words (its longest distinct words that are not stop words).
     */
    static String reply(String prompt) {
        String text = prompt.trim();
        Matcher m = ARITHMETIC.matcher(text);
        if (m.find()) {
            BigDecimal a = new BigDecimal(m.group(1).replace(',', '.'));
            BigDecimal b = new BigDecimal(m.group(3).replace(',', '.'));
            String op = m.group(2);
            String expr = m.group(1) + " " + op + " " + m.group(3);
            BigDecimal r;
            switch (op) {
                case "+":
                    r = a.add(b);
                    break;
                case "-":
                    r = a.subtract(b);
                    break;
                case "/":
                case "\u00f7":
                    if (b.signum() == 0) {
                        return expr + " has no value: division by zero.";
                    }
                    r = a.divide(b, 6, RoundingMode.HALF_UP);
                    break;
                default:
                    r = a.multiply(b);
            }
            r = r.stripTrailingZeros();
            return expr + " = " + (r.scale() < 0 ? r.setScale(0) : r).toPlainString() + ".";
        }

        List<String> words = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}']+")) {
            if (!w.isEmpty()) {
                words.add(w);
            }
        }
        Set<String> distinct = new LinkedHashSet<>();
        for (String w : words) {
            if (!STOP_WORDS.contains(w)) {
                distinct.add(w);
            }
        }
        List<String> keys = new ArrayList<>(distinct);
        // Longest first; ties keep the order they appear in (the sort is stable).
        keys.sort((x, y) -> y.length() - x.length());
        keys = keys.subList(0, Math.min(3, keys.size()));
        int sentences = 0;
        Matcher s = SENTENCE.matcher(text);
        while (s.find()) {
            sentences++;
        }
        String count = words.size() + (words.size() == 1 ? " word" : " words");
        if (keys.isEmpty()) {
            return "Your message (" + count + ") has no key words to answer about. Ask a question with a topic.";
        }
        String topic = joinWords(keys);
        if (text.endsWith("?")) {
            return "You asked about " + topic + ". Your question has " + count
                    + "; this stand-in answers from them only: the key point is " + keys.get(0) + ".";
        }
        return "Summary: " + topic + ". Your message has " + count + " in "
                + sentences + (sentences == 1 ? " sentence." : " sentences.");
    }

    /** Each sentence tagged with the target language; the same language gives the text back. */
    static String translate(String text, String from, String to) {
        if (from.equalsIgnoreCase(to)) {
            return text;
        }
        Matcher m = SENTENCE.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement("[" + to + "] " + m.group()));
        }
        m.appendTail(out);
        return out.toString();
    }

    private JsonObject appItem(String packageName, String base) {
        Release release = releases.getOrDefault(packageName, new Release(1, "1.0", false));
        String last = packageName.substring(packageName.lastIndexOf('.') + 1);
        JsonObject item = new JsonObject();
        item.addProperty("packageName", packageName);
        item.addProperty("appName", last.isEmpty() ? packageName
                : Character.toUpperCase(last.charAt(0)) + last.substring(1));
        item.addProperty("versionCode", release.versionCode);
        item.addProperty("versionName", release.versionName);
        item.addProperty("apkUrl", base + "downloads/" + last + ".apk");
        item.addProperty("updateRequired", release.updateRequired);
        return item;
    }

    /** A small zip (the shape of an APK) naming what was asked for. */
    static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\r\nCreated-By: backend stand-in\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/about.txt"));
            zip.write(("Generated for " + path + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * A 256x256 PNG: the background is the colour RRGGBB of the first six hex digits, with a centred
     * square in the inverse colour whose side comes from the last two.
     */
    static byte[] png(String hex) throws IOException {
        int rgb = Integer.parseInt(hex.substring(0, 6), 16);
        int side = 32 + Integer.parseInt(hex.substring(6, 8), 16) / 2;
        int size = 256;
        int lo = (size - side) / 2;
        int hi = lo + side;
        byte[] raw = new byte[size * (1 + size * 3)];
        int i = 0;
        for (int y = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                int c = x >= lo && x < hi && y >= lo && y < hi ? ~rgb & 0xFFFFFF : rgb;
                raw[i++] = (byte) (c >> 16);
                raw[i++] = (byte) (c >> 8);
                raw[i++] = (byte) c;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, size);
        writeInt(ihdr, size);
        ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, deflate, no filter set, no interlace
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    // ---- helpers ----

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** First eight hex digits of the SHA-256 of the trimmed, lower-cased text. */
    static String hex8(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest(text.trim().toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            return String.format("%02x%02x%02x%02x", d[0], d[1], d[2], d[3]);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String joinWords(List<String> words) {
        if (words.size() == 1) {
            return words.get(0);
        }
        return String.join(", ", words.subList(0, words.size() - 1)) + " and " + words.get(words.size() - 1);
    }

    private String baseFor(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? baseUrl() : "http://" + host + "/";
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            if (!e.isJsonObject()) {
                throw new IllegalArgumentException("body is not a JSON object");
            }
            return e.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new IllegalArgumentException("body is not JSON: " + e.getMessage());
        }
    }

    private static String required(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive() || e.getAsString().trim().isEmpty()) {
            throw new IllegalArgumentException("missing " + key);
        }
        return e.getAsString();
    }

    private static JsonObject one(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
