// Stand-in for the game's api.php server, which is not part of this project: a plain local server
// for trying the app. It keeps a little sample data in memory and answers the actions the screens
// call, in the JSON shapes the app's data classes read. Run: java stubs/ApiServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ApiServer {
    record User(String loginId, String password, long balance) {}
    record Game(String name, String result, Map<String, String> weeks) {}
    record Row(String number, int amount, int winAmount) {}
    record Ticket(String ticketNo, String name, String datetime, List<Row> rows) {}

    static final String SITE_MESSAGE = "Welcome! Today's results are declared at 9 PM.";
    static final Map<String, User> users = new HashMap<>(Map.of(
            "7", new User("player7", "secret7", 500),
            "8", new User("player8", "secret8", 1200)));
    static final Map<String, Game> games = new LinkedHashMap<>();
    static final Map<String, Ticket> tickets = new LinkedHashMap<>();

    static {
        games.put("3", new Game("Morning Star", "123-68-459", Map.of("01/12 to 07/12", "45 67 12 90 33 21 08", "08/12 to 14/12", "11 56 78 02 94 37 65")));
        games.put("8", new Game("Night Queen", "290-11-777", Map.of("01/12 to 07/12", "19 28 37 46 55 64 73", "08/12 to 14/12", "82 91 00 13 24 35 46")));
        games.put("11", new Game("Evening Gold", "458-70-226", Map.of("08/12 to 14/12", "70 81 92 03 14 25 36")));
        tickets.put("42", new Ticket("T-42", "Night Queen", "2026-12-01 21:00", List.of(new Row("45", 10, 90), new Row("67", 20, 0))));
        tickets.put("43", new Ticket("T-43", "Morning Star", "2026-12-02 10:30", List.of(new Row("128", 50, 0))));
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("api stand-in listening on port " + args[0]);
    }

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String json = answer(q);
        byte[] body = (json == null ? "{\"message\":\"not found\"}" : json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(json == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
    }

    /** The reply for one request, or null for an unknown action or id (sent as a 404). */
    static String answer(Map<String, String> q) {
        String action = q.getOrDefault("action", "");
        switch (action) {
            case "get_site_config": return "{\"app_message\":\"" + SITE_MESSAGE + "\"}";
            case "get_all_result": return list(games.values().stream().map(g -> "{\"name\":\"" + g.name() + "\",\"result\":\"" + g.result() + "\"}"));
            case "get_all_names": return list(games.entrySet().stream().map(e -> "{\"id\":\"" + e.getKey() + "\",\"name\":\"" + e.getValue().name() + "\"}"));
            case "get_ticket_details": {
                Ticket t = tickets.get(q.get("ticket_id"));
                if (t == null) return null;
                return "{\"ticket_no\":\"" + t.ticketNo() + "\",\"name\":\"" + t.name() + "\",\"datetime\":\"" + t.datetime()
                        + "\",\"total_amount\":\"" + t.rows().stream().mapToInt(Row::amount).sum()
                        + "\",\"total_win_amount\":\"" + t.rows().stream().mapToInt(Row::winAmount).sum() + "\",\"ticket_details\":"
                        + list(t.rows().stream().map(r -> "{\"number\":\"" + r.number() + "\",\"amount\":\"" + r.amount() + "\",\"win_amount\":\"" + r.winAmount() + "\"}")) + "}";
            }
            case "get_result_chart": {
                Game g = games.get(q.get("id"));
                if (g == null) return null;
                return "{\"name\":\"" + g.name() + "\",\"week_result\":" + list(g.weeks().entrySet().stream().sorted(Map.Entry.comparingByKey())
                        .map(w -> "{\"week\":\"" + w.getKey() + "\",\"result\":\"" + w.getValue() + "\"}")) + "}";
            }
        }
        // The account actions name the user by id: user_id, or login_id where the app sends the id under that name.
        String userId = q.get(action.equals("get_user_details") ? "user_id" : "login_id");
        User u = users.get(userId);
        if (u == null) return null;
        switch (action) {
            case "get_user_details": return "{\"user_balance\":\"" + u.balance() + "\"}";
            case "change_password":
                if (!u.password().equals(q.get("editCurrentPassword"))) return status(0, "Current password is wrong");
                users.put(userId, new User(u.loginId(), q.get("editNewPassword"), u.balance()));
                return status(1, "Password changed");
            case "withdraw_request":
                long points;
                try { points = Long.parseLong(q.get("editPoints")); } catch (NumberFormatException e) { points = 0; }
                if (points <= 0 || points > u.balance()) return status(0, "Withdraw refused: your balance is " + u.balance() + " points");
                users.put(userId, new User(u.loginId(), u.password(), u.balance() - points));
                return status(1, "Withdraw request of " + points + " points accepted");
            default: return null;
        }
    }

    static String status(int status, String message) {
        return "{\"status\":\"" + status + "\",\"message\":\"" + message + "\"}";
    }

    static String list(java.util.stream.Stream<String> items) {
        return items.collect(Collectors.joining(",", "[", "]"));
    }
}
