// Stand-in for the bookkeeping app's backend, which can't be had here: the JDK's HttpServer at
// core.Constant's address, data in memory. Answers are {"code": 0, "data"} or {"code": 1, "msg"}.
package com.cyvefen.bookk.server;

import com.cyvefen.bookk.core.Constant;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BookkServer {

    // An entry's keys, with defaults for those that the app leaves out.
    private static final String ENTRY = "{uid:'',categoryId:0,categoryName:'',accountType:'',icon:'',type:0,amount:0,remark:'',createTime:''}";

    private static HttpServer server;
    private static final Map<String, JsonObject> users = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Map<String, JsonObject>> books = new HashMap<>();
    private static final List<JsonElement> feedback = new ArrayList<>();

    public static synchronized void start() throws IOException {
        if (server == null) {
            URI address = URI.create(Constant.server);
            server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
            server.createContext("/", BookkServer::handle);
            server.createContext("/avatar.png", exchange -> send(exchange, Files.readAllBytes(Paths.get("stubs/avatar.png"))));
            server.start();
        }
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonElement body = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
        JsonObject sent = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String phone = tokens.get(exchange.getRequestHeaders().getFirst("token"));
        JsonObject answer = new JsonObject();
        try {
            if (path.equals("/user/login")) {
                answer.add("data", login(sent));
            } else if (phone == null) {
                throw new IllegalArgumentException("Please log in");
            } else {
                answer.add("data", serve(path, exchange.getRequestURI().getQuery(), sent, books.computeIfAbsent(phone, p -> new HashMap<>())));
            }
            answer.addProperty("code", 0);
        } catch (IllegalArgumentException e) {
            answer.addProperty("code", 1);
            answer.addProperty("msg", e.getMessage());
        }
        send(exchange, answer.toString().getBytes(UTF_8));
    }

    private static JsonObject login(JsonObject sent) {
        String phone = string(sent, "phone");
        JsonObject user = users.get(phone);
        if ("0".equals(string(sent, "isRegister"))) {
            if (user != null) {
                throw new IllegalArgumentException("This phone is already registered");
            }
            user = sent.deepCopy();
            user.addProperty("name", phone);
            user.addProperty("gender", "");
            user.addProperty("birthday", "");
            user.addProperty("avatarUrl", Constant.server + "/avatar.png");
            users.put(phone, user);
        } else if (user == null || !string(user, "password").equals(string(sent, "password"))) {
            throw new IllegalArgumentException("Wrong phone or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        answer.addProperty("token", token);
        return answer;
    }

    private static JsonElement serve(String path, String query, JsonObject sent, Map<String, JsonObject> book) {
        List<JsonObject> all = new ArrayList<>(book.values());
        all.sort((a, b) -> string(b, "createTime").compareTo(string(a, "createTime")));
        switch (path) {
            case "/bookk/add":
            case "/bookk/update":
                JsonObject entry = book.getOrDefault(string(sent, "bkid"), JsonParser.parseString(ENTRY).getAsJsonObject());
                sent.entrySet().forEach(field -> entry.add(field.getKey(), field.getValue()));
                book.put(string(entry, "bkid"), entry);
                return null;
            case "/bookk/del":
                book.remove(string(sent, "bkid"));
                return null;
            case "/bookk/list":
                JsonObject data = amounts(null, all);
                int from = Math.min(all.size(), (Integer.parseInt(query.replace("current=", "")) - 1) * 50);
                Map<String, List<JsonObject>> days = group(all, 10);
                JsonArray list = new JsonArray();
                group(all.subList(from, Math.min(all.size(), from + 50)), 10).forEach((date, entries) -> {
                    JsonObject day = amounts(date, days.get(date));
                    day.add("list", new JsonArray());
                    entries.forEach(day.getAsJsonArray("list")::add);
                    list.add(day);
                });
                data.add("list", list);
                return data;
            case "/bookk/report":
                JsonArray months = new JsonArray();
                group(all, 7).forEach((date, entries) -> months.add(amounts(date, entries)));
                return months;
            case "/feedback/add":
                if (string(sent, "description").isEmpty()) {
                    throw new IllegalArgumentException("Please write your feedback");
                }
                feedback.add(sent);
                return null;
            default:
                throw new IllegalArgumentException("Unknown address " + path);
        }
    }

    // By the start of createTime: 10 characters make a day, 7 a month.
    private static Map<String, List<JsonObject>> group(List<JsonObject> entries, int length) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        entries.forEach(e -> groups.computeIfAbsent(string(e, "createTime").substring(0, length), d -> new ArrayList<>()).add(e));
        return groups;
    }

    private static JsonObject amounts(String date, List<JsonObject> entries) {
        BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO};
        entries.forEach(e -> sums[e.get("type").getAsInt()] = sums[e.get("type").getAsInt()].add(e.get("amount").getAsBigDecimal()));
        JsonObject one = new JsonObject();
        one.addProperty("date", date);
        one.addProperty("expenditureAmount", sums[0].setScale(2, RoundingMode.HALF_UP).toPlainString());
        one.addProperty("incomeAmount", sums[1].setScale(2, RoundingMode.HALF_UP).toPlainString());
        one.addProperty("totalAmount", sums[1].subtract(sums[0]).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return one;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
