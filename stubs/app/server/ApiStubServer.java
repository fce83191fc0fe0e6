// Stand-in for the app's API server (getHost(2), the paths of api/ApiqService.kt) and the OAID core's server: a small working HTTP server on 127.0.0.1.
package app.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers {code, message, data} as ApiqResult reads them. The update configs and the OAID "bj"
 * config come from the data file /app/server/update-config.json on the classpath; feedback and
 * OAID reports are kept in memory.
 */
public class ApiStubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final JsonObject data;
    private final List<JsonObject> feedbacks = Collections.synchronizedList(new ArrayList<JsonObject>());
    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private volatile String updateVersion;
    private volatile int failNext;

    private ApiStubServer(int port) throws IOException {
        data = loadData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ApiStubServer start(int port) throws IOException {
        ApiStubServer stub = new ApiStubServer(port);
        stub.server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves this versionId in the update config instead of the data file's. */
    public void setUpdateVersion(String versionId) {
        updateVersion = versionId;
    }

    /** The next answer, whatever the path, carries this code and no data. */
    public void setFailNext(int code) {
        failNext = code;
    }

    public List<JsonObject> getFeedbacks() {
        return feedbacks;
    }

    public List<Map<String, String>> getReports() {
        return reports;
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = ApiStubServer.class.getResourceAsStream("/app/server/update-config.json");
        if (in == null) {
            throw new IOException("/app/server/update-config.json is not on the classpath");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String body = readBody(exchange.getRequestBody());
        JsonObject answer;
        int fail = failNext;
        if (fail != 0) {
            failNext = 0;
            answer = result(fail, "error", null);
        } else {
            switch (path) {
                case "ntyyap/agmbrv/configInfo/list.json":
                    answer = updateConfig(body);
                    break;
                case "ntyyap/agmbrv/feedback/add.json":
                    answer = feedback(body);
                    break;
                case "ntyyap/agmbrv/protocol/config/getConfig.json":
                    answer = result(200, "ok", new com.google.gson.JsonArray());
                    break;
                case "oaid/bj.json":
                    answer = bj(body);
                    break;
                case "oaid/report.json":
                    answer = report(body);
                    break;
                default:
                    answer = null;
            }
        }
        byte[] bytes = GSON.toJson(answer != null ? answer : result(404, "no such path", null))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The config whose configKey, channelName and appSource all match the request. */
    private JsonObject updateConfig(String body) {
        JsonObject request = parseObject(body);
        if (request == null) {
            return result(400, "bad request", null);
        }
        for (JsonElement element : data.getAsJsonArray("configs")) {
            JsonObject config = element.getAsJsonObject();
            if (same(config, request, "configKey") && same(config, request, "channelName")
                    && same(config, request, "appSource")) {
                JsonObject bean = config.deepCopy();
                JsonObject info = bean.getAsJsonObject("configValue");
                if (updateVersion != null) {
                    info.addProperty("versionId", updateVersion);
                }
                // The app reads configValue as a JSON string holding the version info.
                bean.add("configValue", new JsonPrimitive(GSON.toJson(info)));
                return result(200, "ok", bean);
            }
        }
        return result(404, "not found", null);
    }

    private JsonObject feedback(String body) {
        JsonObject bean = parseObject(body);
        if (bean == null || !bean.has("content") || !bean.get("content").isJsonPrimitive()
                || bean.get("content").getAsString().trim().isEmpty()) {
            return result(400, "content is empty", null);
        }
        feedbacks.add(bean);
        return result(200, "ok", new JsonPrimitive("ok"));
    }

    private JsonObject bj(String body) {
        Map<String, String> map = parseMap(body);
        if (map == null || !map.containsKey("oaid")) {
            return result(400, "bad request", null);
        }
        if ("none".equals(map.get("channel"))) {
            return result(200, "ok", null);
        }
        return result(200, "ok", data.getAsJsonObject("bj").deepCopy());
    }

    private JsonObject report(String body) {
        Map<String, String> map = parseMap(body);
        if (map == null) {
            return result(400, "bad request", null);
        }
        reports.add(map);
        return result(200, "ok", null);
    }

    private static boolean same(JsonObject config, JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value != null && value.isJsonPrimitive() && config.get(key).getAsString().equals(value.getAsString());
    }

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        return result;
    }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A posted map: a JSON object or a form body. */
    private static Map<String, String> parseMap(String body) {
        Map<String, String> map = new HashMap<>();
        if (body.trim().startsWith("{")) {
            JsonObject object = parseObject(body);
            if (object == null) {
                return null;
            }
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
            return map;
        }
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
        return map;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the server by hand: java app.server.ApiStubServer [port] (default 8080). */
    public static void main(String[] args) throws IOException {
        ApiStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in server at http://127.0.0.1:" + stub.getPort() + "/");
    }
}
