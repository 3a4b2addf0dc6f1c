/*
 * The server binds port 0, so the system picks a free port, which url() reads back; ident and
 * money are public fields kept across requests, and each money request adds to the running total.
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the game's server, on 127.0.0.1: answers the ident upload (with the ident) and adding
 * money (with the running total) as {code, msg, data} JSON; other paths get 404.
 */
public final class GameServer {

    public String ident;
    public BigDecimal money = BigDecimal.ZERO;
    private final HttpServer mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    public GameServer() throws IOException {
        mServer.createContext("/api/ident", e -> reply(e, ident = body(e).get("ident").getAsString()));
        mServer.createContext("/api/money/add", e -> reply(e, (money = money.add(body(e).get("money").getAsBigDecimal())).toPlainString()));
        mServer.createContext("/", e -> {
            e.sendResponseHeaders(404, -1);
            e.close();
        });
        mServer.start();
    }

    /** The address that the app's "app.server" setting takes. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    private static JsonObject body(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void reply(HttpExchange exchange, String data) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("code", 200);
        json.addProperty("msg", "ok");
        json.addProperty("data", data);
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
