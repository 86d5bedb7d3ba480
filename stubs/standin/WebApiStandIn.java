/*
 * STAND-IN, not the device's code: the device's own REST web API, an HTTP server on loopback. It
 * holds the animation parts that the device has and the part that plays, answers
 * GET /rws/status/animation/capability and PUT /rws/status/animation/play from that state, and
 * answers what it cannot serve with a non-200 status and an error body
 * {"errors":[{"messageId":"...","message":"..."}]}. It points the app's web API setting
 * (the system property jp.co.velralio.ssdk.webapi.port) at itself.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebApiStandIn {
    private static final String CAPABILITY = "/rws/status/animation/capability";
    private static final String PLAY = "/rws/status/animation/play";

    private final HttpServer server;
    private final List<String> parts;
    private final List<String> requests = new ArrayList<>();
    private String playing = "";

    /** Starts the web API of a device that has these animation parts. */
    public WebApiStandIn(String... parts) throws IOException {
        this.parts = Arrays.asList(parts);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("jp.co.velralio.ssdk.webapi.port", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    /** Each request as "METHOD path content-type body". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The part that plays; "" when none. */
    public synchronized String playing() {
        return playing;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        JSONObject answer;
        synchronized (this) {
            requests.add(method + " " + path + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
            try {
                if (CAPABILITY.equals(path) && "GET".equals(method)) {
                    if (parts.isEmpty()) {
                        status = 404;
                        answer = error("resourceNotFound", "This device has no animation parts.");
                    } else {
                        answer = new JSONObject().put("animationParts", new JSONArray(parts));
                    }
                } else if (PLAY.equals(path) && "PUT".equals(method)) {
                    JSONObject request = new JSONObject(body);
                    String play = request.getString("animationPlay");
                    String part = request.getString("animationPartsName");
                    if ("on".equals(play) && parts.contains(part)) {
                        playing = part;
                    } else if ("off".equals(play) && (part.isEmpty() || part.equals(playing))) {
                        playing = "";
                    } else {
                        throw new JSONException("No such animation: " + play + " " + part);
                    }
                    answer = new JSONObject().put("animationPlay", playing.isEmpty() ? "off" : "on")
                            .put("animationPartsName", playing);
                } else {
                    status = CAPABILITY.equals(path) || PLAY.equals(path) ? 405 : 404;
                    answer = error("invalidRequest", method + " " + path + " is not served.");
                }
            } catch (JSONException e) {
                status = 400;
                answer = error("invalidParameter", e.getMessage());
            }
        }
        byte[] content = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, content.length);
        exchange.getResponseBody().write(content);
        exchange.close();
    }

    private static JSONObject error(String messageId, String message) {
        try {
            return new JSONObject().put("errors",
                    new JSONArray().put(new JSONObject().put("messageId", messageId).put("message", message)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
