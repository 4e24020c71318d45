// Stand-in for the app's REST backend and its file storage (README, "Backend stand-in"): an HTTP
// server on this machine that does the work from the requests, on data seeded from seed.json.
package top.lorrotro.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    public static final Logger LOG = Logger.getLogger("backend");

    /** Answers a call with the object that goes under "result", or throws ApiError. */
    public interface Handler {
        JsonObject handle(Call call);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]*)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    public final Store store;
    private final HttpServer mHttp;
    private final List<Route> mRoutes = new CopyOnWriteArrayList<>();

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mHttp.setExecutor(Executors.newFixedThreadPool(4));
        mHttp.createContext("/api/", this::serveApi);
        Accounts.register(this);
        Notices.register(this);
        Storage.register(this, mHttp);
        Schooling.register(this);
        Work.register(this);
        mHttp.start();
        LOG.info("backend stand-in listening on http://127.0.0.1:" + port() + "/");
    }

    /** Starts on the port (0: any free one) with a fresh copy of the seed data. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, Store.fromSeed());
    }

    public int port() {
        return mHttp.getAddress().getPort();
    }

    public void stop() {
        mHttp.stop(0);
    }

    /** Adds an API route; the template is relative to /api/, e.g. "schools/{schoolId}/notices/{id}". */
    public void route(String method, String template, Handler handler) {
        mRoutes.add(new Route(method, template, handler));
    }

    /**
     * Puts a route before the others, e.g. so that a test can make a call fail or wait; a handler
     * that returns null passes the call on to the next route.
     */
    public void routeFirst(String method, String template, Handler handler) {
        mRoutes.add(0, new Route(method, template, handler));
    }

    private void serveApi(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            String path = exchange.getRequestURI().getRawPath().substring("/api/".length());
            Call call = null;
            JsonObject body = null;
            for (Route route : mRoutes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    Map<String, String> vars = new HashMap<>();
                    for (int i = 0; i < route.names.size(); i++) {
                        // A "+" in a path is itself, not a space.
                        vars.put(route.names.get(i), URLDecoder.decode(m.group(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8.name()));
                    }
                    body = body == null ? readBody(exchange) : body;
                    call = new Call(this, exchange, vars, body);
                    JsonObject result;
                    synchronized (store) {
                        result = route.handler.handle(call);
                    }
                    if (result != null) {
                        answer.add("result", result);
                        answer.addProperty("statusCode", "OK");
                        break;
                    }
                }
            }
            if (call == null) {
                throw new ApiError("REQUEST.NOT_FOUND");
            }
        } catch (ApiError e) {
            answer = new JsonObject();
            answer.addProperty("statusCode", "ERROR");
            answer.addProperty("errorCode", e.getMessage());
            answer.add("result", new JsonObject());
        }
        LOG.fine(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + answer);
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            byte[] bytes = in.readAllBytes();
            if (bytes.length == 0) {
                return new JsonObject();
            }
            return JsonParser.parseReader(new InputStreamReader(new java.io.ByteArrayInputStream(bytes), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Starts the stand-in alone: java ... top.lorrotro.backend.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }
}
