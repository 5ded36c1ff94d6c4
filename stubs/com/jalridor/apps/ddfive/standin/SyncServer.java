// A replacement for the character sync service that content/Api talks to (setting: system property ddfive.api_url).
package com.jalridor.apps.ddfive.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Sign-in accepts only the account given at start and sets a session cookie; uploadChars/ keeps the
 * characters by "id", downloadChars/ returns them, deleteChar/ forgets one.
 */
public class SyncServer extends StandInServer {
    public static final String PROPERTY = "ddfive.api_url";

    /** The kept characters: id → the character's JSON text, as uploaded. */
    public final Map<String, String> characters = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());
    private final String username;
    private final String password;

    private SyncServer(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public static SyncServer start(String username, String password, int port) throws IOException {
        SyncServer server = new SyncServer(username, password);
        server.listen(port);
        return server;
    }

    /** Arguments: username password [port]. */
    public static void main(String[] args) throws IOException {
        SyncServer server = start(args[0], args[1], args.length > 2 ? Integer.parseInt(args[2]) : 0);
        System.out.println("-D" + PROPERTY + "=" + server.url());
    }

    @Override
    public String url() {
        return "http://127.0.0.1:" + port() + "/dd5char/api/";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = body(exchange);
        try {
            if (path.endsWith("/login/")) {
                JSONObject login = new JSONObject(body);
                if (!username.equals(login.optString("username")) || !password.equals(login.optString("password"))) {
                    reply(exchange, 200, "failed");
                    return;
                }
                String session = UUID.randomUUID().toString();
                sessions.add(session);
                exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
                reply(exchange, 200, "success");
                return;
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie == null || !sessions.contains(cookie.replaceAll(".*session=([^;]*).*", "$1"))) {
                reply(exchange, 401, "");
            } else if (path.endsWith("/uploadChars/")) {
                JSONArray uploaded = new JSONArray(body);
                for (int i = 0; i < uploaded.length(); i++) {
                    JSONObject character = uploaded.getJSONObject(i);
                    characters.put(character.optString("id"), character.toString());
                }
                reply(exchange, 200, "success");
            } else if (path.endsWith("/downloadChars/")) {
                synchronized (characters) {
                    reply(exchange, 200, "application/json", ("[" + String.join(",", characters.values()) + "]").getBytes("UTF-8"));
                }
            } else if (path.endsWith("/deleteChar/")) {
                characters.remove(new JSONObject(body).optString("id"));
                reply(exchange, 200, "success");
            } else {
                reply(exchange, 404, "");
            }
        } catch (JSONException e) {
            reply(exchange, 400, "");
        }
    }
}
