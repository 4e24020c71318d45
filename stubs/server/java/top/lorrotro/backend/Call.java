// Part of the backend stand-in (BackendServer): one API request.
package top.lorrotro.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One API request: path variables, query, JSON body and the signed-in user. */
public class Call {

    public final BackendServer server;
    public final Store store;
    public final JsonObject body;
    private final HttpExchange mExchange;
    private final Map<String, String> mVars;
    private final Map<String, String> mQuery = new HashMap<>();

    Call(BackendServer server, HttpExchange exchange, Map<String, String> vars, JsonObject body) {
        this.server = server;
        this.store = server.store;
        this.body = body;
        mExchange = exchange;
        mVars = vars;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    mQuery.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public String path(String name) {
        return mVars.get(name);
    }

    public long pathLong(String name) {
        try {
            return Long.parseLong(mVars.get(name));
        } catch (NumberFormatException e) {
            throw new ApiError("REQUEST.INVALID");
        }
    }

    /** A query parameter, or null when absent. */
    public String query(String name) {
        return mQuery.get(name);
    }

    public Long queryLong(String name) {
        String v = mQuery.get(name);
        return v == null || v.isEmpty() ? null : Long.valueOf(v);
    }

    public String token() {
        return mExchange.getRequestHeaders().getFirst("Lorrotro-Access-Token");
    }

    /** The user the access token belongs to; AUTH.UNAUTHORIZED when it is missing, unknown or signed out. */
    public JsonObject user() {
        String token = token();
        JsonObject session = token == null ? null : store.first("sessions", s -> token.equals(Store.str(s, "accessToken")));
        if (session == null) {
            throw new ApiError("AUTH.UNAUTHORIZED");
        }
        return store.get("users", session.get("userId").getAsLong());
    }

    public long userId() {
        return user().get("id").getAsLong();
    }

    /** A required string field of the body; REQUEST.INVALID when absent or empty. */
    public String bodyString(String name) {
        String v = Store.str(body, name);
        if (v == null || v.isEmpty()) {
            throw new ApiError("REQUEST.INVALID");
        }
        return v;
    }
}
