/*
 * Serves the app's routes as JSON over the JDK's HTTP server on the loopback address, keeping
 * users, login tokens, projects, stored time entries and push tokens in memory from the seed data.
 * Every request passes through handle, which reads the URL-encoded form body, builds a "METHOD
 * /path" key and finds the user by the Bearer token. The four authenticated routes answer 401
 * without a known token, unknown routes answer 404, and every other outcome is a 200 whose body
 * carries success and message. A client must call /login first and send the token it gets on later
 * calls, and /logout forgets that token. handle and the two inspection methods are synchronized,
 * so requests and test reads reach the shared maps one at a time. start must run before stop.
 */
package rv.time.com.timesheet.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import rv.time.com.timesheet.webservice.WebService;

/**
 * Stand-in for the app's web service, which can't be had here: each path of
 * webservice/Service.java on the JDK's HTTP server, on this machine. Users, tokens, projects, time
 * entries and push tokens live in memory, seeded from seed.json beside this file.
 */
public class StandInServer {
    static class Admin {
        int id;
        String name;
    }

    static class User {
        int id;
        String name;
        String email;
        String password;
        String user_type;
        int status;
        int admin_id;
    }

    static class Project {
        int id;
        String project_name;
        String project_hours;
        int admin_id;
        int status;
    }

    static class Data {
        List<Admin> admins;
        List<User> users;
        List<Project> projects;
    }

    /** The routes that need a known token in "Authorization: Bearer <token>". */
    private static final Set<String> AUTHENTICATED =
            Set.of("GET /get-projects", "POST /add-job", "POST /update-token", "POST /logout");

    private final Gson gson = new Gson();
    private final Data data;
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<Integer, String> pushTokens = new HashMap<>();
    private final List<Map<String, String>> entries = new ArrayList<>();
    private HttpServer server;

    public StandInServer(Reader seed) {
        data = gson.fromJson(seed, Data.class);
    }

    /** A server holding the data of seed.json. */
    public static StandInServer seeded() {
        return new StandInServer(new InputStreamReader(
                StandInServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8));
    }

    /** Listens on the port of WebService's setting. */
    public int start() throws IOException {
        return start(URI.create(WebService.BASE_URL).getPort());
    }

    /** Listens on this machine's loopback address; port 0 takes a free one. Gives the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The time entries stored so far, each with its form fields and user_id. */
    public synchronized List<Map<String, String>> entries() {
        return new ArrayList<>(entries);
    }

    /** The push token kept for the user with this email, or null. */
    public synchronized String pushToken(String email) {
        User user = userByEmail(email);
        return user == null ? null : pushTokens.get(user.id);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
        User user = token == null ? null : tokens.get(token);
        if (AUTHENTICATED.contains(route) && user == null) {
            send(exchange, 401, result(false, "Unauthenticated"));
            return;
        }
        JsonObject reply;
        switch (route) {
            case "POST /login":
                reply = login(form.get("username"), form.get("password"));
                break;
            case "POST /forgot":
                reply = forgot(form.get("email"));
                break;
            case "POST /register":
                reply = register(form.get("name"), form.get("email"), form.get("password"));
                break;
            case "GET /get-projects":
                reply = projects(user);
                break;
            case "POST /add-job":
                reply = addJob(user, form);
                break;
            case "POST /update-token":
                reply = updateToken(user, form.get("fcm_token"));
                break;
            case "POST /logout":
                reply = logout(token);
                break;
            default:
                send(exchange, 404, result(false, "Not found"));
                return;
        }
        send(exchange, 200, reply);
    }

    private JsonObject login(String email, String password) {
        User user = userByEmail(email);
        if (user == null || !user.password.equals(password)) {
            return result(false, "Email or password is incorrect");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JsonObject reply = result(true, "Logged in");
        reply.addProperty("token", token);
        reply.addProperty("subadmin", adminOf(user).name);
        reply.add("user", gson.toJsonTree(user));
        return reply;
    }

    private JsonObject forgot(String email) {
        if (userByEmail(email) == null) {
            return result(false, "No account is registered with this email");
        }
        System.out.println("password reset asked for " + email);
        return result(true, "Password reset instructions have been sent to " + email);
    }

    private JsonObject register(String name, String email, String password) {
        if (isBlank(name) || isBlank(email) || isBlank(password)) {
            return result(false, "Name, email and password are required");
        }
        if (userByEmail(email) != null) {
            return result(false, "This email is already registered");
        }
        User user = new User();
        for (User other : data.users) {
            user.id = Math.max(user.id, other.id + 1);
        }
        user.name = name;
        user.email = email;
        user.password = password;
        user.user_type = "user";
        user.status = 1;
        user.admin_id = data.admins.get(0).id;
        data.users.add(user);
        return result(true, "Your account has been created, please log in");
    }

    private JsonObject projects(User user) {
        List<Project> projects = new ArrayList<>();
        for (Project project : data.projects) {
            if (project.admin_id == user.admin_id) {
                projects.add(project);
            }
        }
        if (projects.isEmpty()) {
            return result(false, "No projects found");
        }
        JsonObject reply = result(true, "Projects");
        reply.add("project", gson.toJsonTree(projects));
        return reply;
    }

    private JsonObject addJob(User user, Map<String, String> form) {
        boolean ownProject = false;
        for (Project project : data.projects) {
            ownProject |= project.admin_id == user.admin_id
                    && String.valueOf(project.id).equals(form.get("project_id"));
        }
        if (!ownProject || isBlank(form.get("time_in")) || isBlank(form.get("time_out"))
                || isBlank(form.get("date"))) {
            return result(false, "Project, time in, time out and date are required");
        }
        Map<String, String> entry = new HashMap<>(form);
        entry.put("user_id", String.valueOf(user.id));
        entries.add(entry);
        System.out.println("entry stored: " + entry);
        return result(true, "Your time has been saved");
    }

    private JsonObject updateToken(User user, String fcmToken) {
        if (isBlank(fcmToken)) {
            return result(false, "fcm_token is required");
        }
        pushTokens.put(user.id, fcmToken);
        return result(true, "Push token saved");
    }

    private JsonObject logout(String token) {
        tokens.remove(token);
        return result(true, "Logged out");
    }

    private User userByEmail(String email) {
        for (User user : data.users) {
            if (user.email.equalsIgnoreCase(String.valueOf(email))) {
                return user;
            }
        }
        return null;
    }

    private Admin adminOf(User user) {
        for (Admin admin : data.admins) {
            if (admin.id == user.admin_id) {
                return admin;
            }
        }
        return null;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        return reply;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
