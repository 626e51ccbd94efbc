// A stand-in for the LiMu credit gateway, which can't be reached from here: it takes the signed
// form POST that ObsaLin.Credit.LiMuZhengXin sends and does each method's work in memory.
// Run: java stubs/LiMuGateway.java PORT API_KEY API_SECRET; it serves http://localhost:PORT/api/gateway.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class LiMuGateway {

    /** A task that a get method started, under its token. */
    static class Task {
        String method, username, password, state = "wait_input", authcode;
        List<String> inputs = new ArrayList<>();
    }

    static final Map<String, Task> tasks = new ConcurrentHashMap<>();
    static String apiKey, secret;

    public static void main(String[] args) throws Exception {
        apiKey = args[1];
        secret = args[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/api/gateway", LiMuGateway::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) {
        String answer;
        try {
            answer = answer(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            answer = json("code", "500", "msg", String.valueOf(e.getMessage()));
        }
        try (exchange) {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String answer(String body) throws Exception {
        TreeMap<String, String> form = new TreeMap<>();
        for (String pair : body.split("&"))
            if (!pair.isEmpty())
                form.put(URLDecoder.decode(pair.split("=", 2)[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.contains("=") ? pair.split("=", 2)[1] : "", StandardCharsets.UTF_8));
        String sign = form.remove("sign");
        String query = form.entrySet().stream()
                .map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
        if (!apiKey.equals(form.get("apiKey")))
            return json("code", "401", "msg", "unknown apiKey");
        if (!sha1(query + secret).equals(sign))
            return json("code", "401", "msg", "bad sign");
        String method = form.getOrDefault("method", "");
        if (method.equals("api.credit.get") || method.equals("api.bill.get") || method.equals("api.credit.reg")) {
            Task task = new Task();
            task.method = method;
            task.username = form.getOrDefault("username", "");
            try {
                task.password = new String(Base64.getDecoder().decode(form.getOrDefault("password", "")), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return json("code", "400", "msg", "password is not Base64");
            }
            if (task.username.isEmpty() || task.password.isEmpty())
                return json("code", "400", "msg", "username and password are required");
            String token = UUID.randomUUID().toString().replace("-", "");
            tasks.put(token, task);
            return json("code", "0", "token", token);
        }
        Task task = tasks.get(form.getOrDefault("token", ""));
        if (task == null)
            return json("code", "404", "msg", "unknown token");
        switch (method) {
            case "api.credit.getAuthCode":
                task.authcode = String.format("%06d", new Random().nextInt(1000000));
                return json("code", "0", "token", form.get("token"), "authcode", task.authcode);
            case "api.credit.getQuestion":
                return json("code", "0", "token", form.get("token"), "question",
                        task.state.equals("wait_input") ? "input" : "");
            case "api.common.input":
                if (form.getOrDefault("input", "").isEmpty())
                    return json("code", "400", "msg", "input is required");
                task.inputs.add(form.get("input"));
                task.state = "done";
                return json("code", "0", "token", form.get("token"), "state", task.state);
            case "api.common.getStatus":
                return json("code", "0", "token", form.get("token"), "state", task.state);
            case "api.common.getResult":
            case "api.common.getReport":
                return json("code", "0", "token", form.get("token"), "state", task.state, "method", task.method,
                        "username", task.username, "inputs", String.join(",", task.inputs));
            default:
                return json("code", "404", "msg", "unknown method");
        }
    }

    static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** A flat JSON object of the given names and string values. */
    static String json(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2)
            map.put(pairs[i], pairs[i + 1]);
        return map.entrySet().stream()
                .map(e -> "\"" + e.getKey() + "\":\"" + e.getValue().replace("\\", "\\\\").replace("\"", "\\\"") + "\"")
                .collect(Collectors.joining(",", "{", "}"));
    }
}
