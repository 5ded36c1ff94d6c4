// A replacement for the feedback receiver that FeedbackSender posts to (setting: system property ddfive.feedback_url).
package com.jalridor.apps.ddfive.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps each form it receives (mail, appname, comments, rating). */
public class FeedbackServer extends StandInServer {
    public static final String PROPERTY = "ddfive.feedback_url";

    /** Each received form: field name → decoded value. */
    public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static FeedbackServer start(int port) throws IOException {
        FeedbackServer server = new FeedbackServer();
        server.listen(port);
        return server;
    }

    /** Argument: [port]. */
    public static void main(String[] args) throws IOException {
        FeedbackServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-D" + PROPERTY + "=" + server.url());
    }

    @Override
    public String url() {
        return "http://127.0.0.1:" + port() + "/feedbackapp.php";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body(exchange).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        received.add(form);
        reply(exchange, 200, "ok");
    }
}
