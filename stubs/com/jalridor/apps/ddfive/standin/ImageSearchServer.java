// A replacement for the image search service that ImageSearchRunnable reads (setting: system property ddfive.imagesearch_url).
package com.jalridor.apps.ddfive.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * Answers every search with the address of a placeholder image (a small grey PNG, served at
 * /placeholder.png) and keeps the queries.
 */
public class ImageSearchServer extends StandInServer {
    public static final String PROPERTY = "ddfive.imagesearch_url";
    private static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mOYSSJgGNUwqmH4agAABEHLEG6tpQQAAAAASUVORK5CYII=");

    /** The decoded "q" of each search. */
    public final List<String> queries = Collections.synchronizedList(new ArrayList<String>());

    public static ImageSearchServer start(int port) throws IOException {
        ImageSearchServer server = new ImageSearchServer();
        server.listen(port);
        return server;
    }

    /** Argument: [port]. */
    public static void main(String[] args) throws IOException {
        ImageSearchServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-D" + PROPERTY + "=" + server.url());
    }

    /** The placeholder image's address, which every search answers. */
    public String imageUrl() {
        return "http://127.0.0.1:" + port() + "/placeholder.png";
    }

    @Override
    public String url() {
        return "http://127.0.0.1:" + port() + "/imagescraper/?q=";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        body(exchange);
        if (exchange.getRequestURI().getPath().equals("/placeholder.png")) {
            reply(exchange, 200, "image/png", PLACEHOLDER);
            return;
        }
        String query = exchange.getRequestURI().getRawQuery();
        queries.add(query == null ? "" : URLDecoder.decode(query.replaceFirst("^q=", ""), StandardCharsets.UTF_8));
        reply(exchange, 200, imageUrl());
    }
}
