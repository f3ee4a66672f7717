// Stand-in for the app's backend server (its HTTP JSON API behind several gateway prefixes), for
// tests and the start command. In-memory, on 127.0.0.1 only.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * The server: every reply is the envelope {"code","msg","data","success"}. A request is routed on
 * the path after its gateway prefix (the first two segments: "/app-api/app-auth/loginByPhone" and
 * "/edocyundtx-yyxq-api/edocyundtx-yyxq-auth/loginByPhone" both reach "loginByPhone"), whatever
 * its method. Endpoints are added with {@link #route}; each group of them lives in its own class
 * with a static register(BackendServer) called from {@link #start()} (see AuthEndpoints,
 * PatientEndpoints).
 *
 * <p>Routes that need a login answer HTTP 401 with code {@value #TOKEN_INVALID} when the
 * Authorization header (the token, with or without "Bearer ") names no session.
 */
public final class BackendServer {
    /** One of the codes the app treats as an expired session. */
    public static final String TOKEN_INVALID = "sys_auth_user_header_token_invalid";

    /** An endpoint: returns the reply's data, or throws {@link Failure} for success=false. */
    public interface Handler {
        Object handle(Request request) throws Failure;
    }

    /** A refused request: success=false with this code and msg. */
    public static final class Failure extends Exception {
        final String code;

        public Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** What a handler sees of a request. */
    public static final class Request {
        public final String method;
        public final String path;
        /** Query and form fields. */
        public final Map<String, String> params;
        /** The JSON body, or JsonNull when there is none. */
        public final JsonElement body;
        /** The logged-in user's phone for routes that need a login, else null. */
        public final String phone;
        /** The file parts of a multipart body (its text fields are in params); empty otherwise. */
        final List<Multipart.FilePart> files;

        Request(String method, String path, Map<String, String> params, JsonElement body, String phone,
                List<Multipart.FilePart> files) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.phone = phone;
            this.files = files;
        }

        /** A string field of the JSON body, or of the query/form when the body lacks it. */
        public String string(String name) {
            if (body.isJsonObject() && body.getAsJsonObject().has(name)
                    && !body.getAsJsonObject().get(name).isJsonNull()) {
                return body.getAsJsonObject().get(name).getAsString();
            }
            return params.get(name);
        }
    }

    private static final class Route {
        final boolean needsLogin;
        final Handler handler;

        Route(boolean needsLogin, Handler handler) {
            this.needsLogin = needsLogin;
            this.handler = handler;
        }
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** token -> phone */
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** phone -> the patient record the app reads (PatientInfoEntity's fields) */
    final Map<String, JsonObject> patients = new ConcurrentHashMap<>();
    /** phone -> the last SMS code sent to it */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** activation or invite code -> its type (0 invite, 1 activation), until a patient uses it */
    final Map<String, Integer> activationCodes = new ConcurrentHashMap<>();
    /** phones of logged-off accounts, which can no longer log in */
    final Set<String> loggedOff = ConcurrentHashMap.newKeySet();
    /** released app versions {version, versionType, upgradePrompt, upgradeType, packageUrl} */
    final List<JsonObject> appReleases = new CopyOnWriteArrayList<>();
    /** orderNo -> a service order (OrderInfoEntity's fields and the buyer's phone) */
    final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** uploaded files: key (the URL path after "files/") -> bytes */
    final Map<String, byte[]> storedFiles = new ConcurrentHashMap<>();
    /** phone -> the patient's usage log entries (heartbeat, login, duration), oldest first */
    final Map<String, List<JsonObject>> patientLogs = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Starts a server with every endpoint group on a free loopback port. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        AuthEndpoints.register(backend);
        PatientEndpoints.register(backend);
        ActivationEndpoints.register(backend);
        AppVersionEndpoints.register(backend);
        BasicInfoEndpoints.register(backend);
        HomeEndpoints.register(backend);
        VideoEndpoints.register(backend);
        PunchEndpoints.register(backend);
        JourneyEndpoints.register(backend);
        AccountEndpoints.register(backend);
        HarvestEndpoints.register(backend);
        PayEndpoints.register(backend);
        UploadEndpoints.register(backend);
        PatientLogEndpoints.register(backend);
        MindfulnessEndpoints.register(backend);
        backend.releaseApp("V0.10.8", "患者端 0.10.8", "https://app.example/download/patient-0.10.8.apk");
        backend.listen();
        return backend;
    }

    /** Adds an endpoint for a path suffix, e.g. "patient/getPatientInfo". */
    public void route(String suffix, boolean needsLogin, Handler handler) {
        routes.put(suffix, new Route(needsLogin, handler));
    }

    /** The endpoint for a path suffix, e.g. for a test to wrap it. */
    public Handler handler(String suffix) {
        return routes.get(suffix).handler;
    }

    /** "http://127.0.0.1:PORT/": the app's base URL while this server runs. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The SMS code last sent to a phone (what the user would read on it), or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * Issues a new activation code (activeCodeType 1) or invite code (0), as the management system
     * hands one to a patient; patient/active accepts it once.
     */
    public String issueActivationCode(int activeCodeType) {
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 8).toUpperCase();
        activationCodes.put(code, activeCodeType);
        return code;
    }

    /** Publishes a version of the Android patient app (versionType 4) as the update check sees it. */
    public void releaseApp(String version, String upgradePrompt, String packageUrl) {
        JsonObject release = new JsonObject();
        release.addProperty("version", version);
        release.addProperty("versionType", "4");
        release.addProperty("upgradePrompt", upgradePrompt);
        release.addProperty("upgradeType", 1);
        release.addProperty("packageUrl", packageUrl);
        appReleases.add(release);
    }

    /**
     * The payment platform's notice that the patient's latest order was paid: the order becomes
     * paid and the patient bought. Answers the order number.
     */
    public String payLatestOrder(String phone) {
        return PayEndpoints.payLatest(this, phone);
    }

    /** A copy of the patient record a phone logged in with (what the endpoints stored), or null. */
    public JsonObject patient(String phone) {
        JsonObject patient = patients.get(phone);
        if (patient == null) {
            return null;
        }
        synchronized (patient) {
            return patient.deepCopy();
        }
    }

    /**
     * The usage log the app reported for a patient (the management system's view): each entry is
     * the reported JSON with "kind" (heartbeat, login, duration) and "time".
     */
    public List<JsonObject> patientLogs(String phone) {
        return new ArrayList<>(patientLogs.getOrDefault(phone, Collections.emptyList()));
    }

    public void stop() {
        server.stop(0);
    }

    private void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.createContext("/files/", this::serveFile);
        server.start();
    }

    /** The path after the gateway prefix: "/a/b/patient/tumor" -> "patient/tumor". */
    static String suffix(String path) {
        String[] parts = path.replaceAll("^/+", "").split("/", 3);
        return parts.length < 3 ? "" : parts[2];
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = routes.get(suffix(path));
            if (route == null) {
                reply(exchange, 404, envelope("404", "接口不存在: " + path, null, false));
                return;
            }
            String phone = null;
            if (route.needsLogin) {
                phone = sessions.get(token(exchange));
                if (phone == null) {
                    reply(exchange, 401, envelope(TOKEN_INVALID, "登录已失效，请重新登录", null, false));
                    return;
                }
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] raw = readAll(exchange.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8);
            JsonElement body = JsonNull.INSTANCE;
            List<Multipart.FilePart> files = new ArrayList<>();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(type, raw, params, files);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text, params);
            } else if (!text.isEmpty()) {
                try {
                    body = JsonParser.parseString(text);
                } catch (JsonSyntaxException e) {
                    reply(exchange, 400, envelope("400", "请求体不是JSON", null, false));
                    return;
                }
            }
            Request request = new Request(exchange.getRequestMethod(), path, params, body, phone, files);
            Object data;
            try {
                data = route.handler.handle(request);
            } catch (Failure f) {
                reply(exchange, 200, envelope(f.code, f.getMessage(), null, false));
                return;
            }
            reply(exchange, 200, envelope("200", "操作成功", data, true));
        } catch (RuntimeException e) {
            reply(exchange, 500, envelope("500", String.valueOf(e), null, false));
        }
    }

    /** GET files/<key>: an uploaded file's bytes, or 404. */
    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] bytes = storedFiles.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (bytes == null || !"GET".equals(exchange.getRequestMethod())) {
            reply(exchange, 404, envelope("404", "文件不存在", null, false));
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String token(HttpExchange exchange) {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth == null) {
            return "";
        }
        auth = auth.trim();
        return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
    }

    private JsonObject envelope(String code, String msg, Object data, boolean success) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("msg", msg);
        envelope.add("data", gson.toJsonTree(data));
        envelope.addProperty("success", success);
        return envelope;
    }

    private void reply(HttpExchange exchange, int status, JsonObject envelope) throws IOException {
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
