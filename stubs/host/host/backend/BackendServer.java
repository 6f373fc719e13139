// Stand-in for the app's backend, the https hosts its requests name (reached through the
// app.backend setting): an HTTP server on a free loopback port. It routes only on the "act" query
// parameter, answers from backend.json beside this file in the app's reply wrapper
// {"status":..., "result":"<json text>"}, and appends feedback and ratings to store(). The line
// accounts it serves point at the SOCKS5 proxy given to the constructor.
package host.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer implements Closeable {
    private final String socksHost;
    private final int socksPort;
    private final String socksUser;
    private final String socksPass;
    private final JSONObject data;
    private final File store;
    private final HttpServer server;

    public BackendServer(String socksHost, int socksPort, String socksUser, String socksPass) throws IOException {
        this.socksHost = socksHost;
        this.socksPort = socksPort;
        this.socksUser = socksUser;
        this.socksPass = socksPass;
        byte[] bytes;
        try (InputStream in = BackendServer.class.getResourceAsStream("backend.json")) {
            bytes = in.readAllBytes();
        }
        try {
            data = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        store = File.createTempFile("backend-feedback", ".txt");
        store.deleteOnExit();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public File store() {
        return store;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> body = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject result;
        int status = 200;
        try {
            JSONArray lines = data.getJSONArray("lines");
            switch (String.valueOf(query.get("act"))) {
                case "init":
                    result = new JSONObject(data.getJSONObject("init").toString())
                            .put("client_ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                    break;
                case "get":
                    // Lines grouped by country, in the data file's order; the tab's type is not
                    // told apart.
                    result = new JSONObject();
                    for (int i = 0; i < lines.length(); i++) {
                        JSONObject account = account(lines.getJSONObject(i));
                        String country = account.getString("country_code");
                        if (!result.has(country)) {
                            result.put(country, new JSONArray());
                        }
                        result.getJSONArray(country).put(account);
                    }
                    break;
                case "connect":
                    result = null;
                    for (int i = 0; i < lines.length(); i++) {
                        if (String.valueOf(lines.getJSONObject(i).getInt("id")).equals(query.get("id"))) {
                            result = account(lines.getJSONObject(i));
                        }
                    }
                    if (result == null) {
                        status = 404;
                        result = new JSONObject();
                    }
                    break;
                case "adsshow":
                    result = new JSONObject().put("load_ads", true);
                    break;
                case "feedback":
                    try (Writer out = new FileWriter(store, StandardCharsets.UTF_8, true)) {
                        for (Map.Entry<String, String> entry : body.entrySet()) {
                            out.write(entry.getKey() + "=" + entry.getValue() + "\n");
                        }
                    }
                    result = new JSONObject();
                    break;
                case "check":
                    result = new JSONObject();
                    break;
                default:
                    status = 404;
                    result = new JSONObject();
            }
            byte[] reply = new JSONObject().put("status", status).put("result", result.toString())
                    .toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        }
        exchange.close();
    }

    /** A line of the data file as the account the app parses, on the proxy of this run. */
    private JSONObject account(JSONObject line) throws JSONException {
        return new JSONObject(line.toString()).put("proxy_address", socksHost).put("ports", socksPort)
                .put("username", socksUser).put("password", socksPass);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
