// Stand-in for the game API server behind MyApi (UrlFile's base URL), which can't be had here: a
// small HTTP server on 127.0.0.1 that answers every endpoint MyApi declares, with MyApi's form
// fields and the response classes' JSON names. Its state lives in memory, seeded from seed.json
// beside this file, and every answer is computed from the request, that state and the clock
// (Asia/Kolkata, the games' zone).
package gamesapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class GameApiServer {
    public static final String PATH = "/api/index.php/api/TestingDemo/";
    public static final ZoneId ZONE = ZoneId.of("Asia/Kolkata");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter DEVICE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** How far the device's clock may be from the server's before timeCheck refuses it. */
    static final Duration TIME_TOLERANCE = Duration.ofHours(1);

    public static class State {
        public int version;
        public String abRate, starStatus, withdrawLimit;
        public String[] withdrawWindow, addWindow;
        public String adminUpi, adminWhatsApp;
        public String gpay, phonepe, paytm, gpayLimit, phonepeLimit, paytmLimit;
        public Map<String, String> rates = new LinkedHashMap<>();
        public Map<String, String> banks = new HashMap<>();
        public List<Game> games = new ArrayList<>();
        public List<Slot> starline = new ArrayList<>();
        public List<Slot> andarBahar = new ArrayList<>();
        public List<Map<String, String>> notices = new ArrayList<>();
        public Map<String, User> users = new LinkedHashMap<>();
        public List<Bid> bids = new ArrayList<>();
        public List<Txn> transactions = new ArrayList<>();
    }

    /** A main game: results are "***" and "*" until declared. */
    public static class Game {
        public String id, name, open, close, opan, odigi, cpan, cdigi;
    }

    /** A Starline slot (result "pana-digit") or an Andar Bahar slot (result "Andar"/"Bahar"). */
    public static class Slot {
        public String id, name, time, status, result;
    }

    public static class User {
        public String name, mail, pass, sessid, token, devId, holder, accno, ifsc, bank, upi;
        public int wallet;
    }

    /** kind: "kg" main game, "ks" Starline, "ab" Andar Bahar. */
    public static class Bid {
        public String mob, kind, gameId, number, session, type, date, time;
        public int points, before, after;
    }

    public static class Txn {
        public String mob, id, message, ref, date, time;
        public int amount, before, after;
    }

    public volatile State state;
    public volatile Clock clock = Clock.system(ZONE);
    /** Endpoints that answer an error status with no body, as a failing server does; only tests set it. */
    public volatile Set<String> down = Set.of();
    private final Gson gson = new Gson();
    private HttpServer http;

    public GameApiServer(State state) {
        this.state = state;
    }

    public static State seed(Path file) throws IOException {
        return new Gson().fromJson(Files.readString(file), State.class);
    }

    public static void main(String[] args) throws IOException {
        GameApiServer server = new GameApiServer(seed(Path.of(System.getProperty("api.seed", "stubs/gamesapi/seed.json"))));
        server.start(Integer.parseInt(System.getProperty("api.port", "18080")));
        System.out.println("Game API stand-in on http://127.0.0.1:" + server.http.getAddress().getPort() + PATH);
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(PATH, this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        Object answer = down.contains(endpoint) ? null : answer(endpoint, form);
        byte[] out = answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    Object answer(String endpoint, Map<String, String> f) {
        State s = state;
        switch (endpoint) {
            case "checkVer": return reply(true, String.valueOf(s.version));
            case "gameRate": return reply(true, s.abRate);
            case "withLimit": return with(reply(true, ""), "w_limit", s.withdrawLimit);
            case "getKsStaus": return with(reply(true, ""), "starstatus", s.starStatus);
            case "getAdmin": return with(with(reply(true, ""), "upiid", s.adminUpi), "wapp", s.adminWhatsApp);
            case "getUPI": {
                Map<String, Object> r = reply(true, "");
                r.put("gpay", s.gpay);
                r.put("phonepe", s.phonepe);
                r.put("paytm", s.paytm);
                r.put("gpay_limit", s.gpayLimit);
                r.put("phonepe_limit", s.phonepeLimit);
                r.put("paytm_limit", s.paytmLimit);
                return r;
            }
            case "getNotice": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, String> n : s.notices) rows.add(with(new LinkedHashMap<String, Object>(n), "status", "true"));
                return rows;
            }
            case "GetGmnm": return slots(s.andarBahar);
            case "getGamesStar": return slots(s.starline);
            case "getkgGamesUser": {
                List<Object> rows = new ArrayList<>();
                for (Game g : s.games) {
                    Map<String, Object> r = reply(true, "");
                    r.put("id", g.id);
                    r.put("gmnm", g.name);
                    r.put("gotym", g.open);
                    r.put("gctym", g.close);
                    r.put("opan", g.opan);
                    r.put("odigi", g.odigi);
                    r.put("cpan", g.cpan);
                    r.put("cdigi", g.cdigi);
                    rows.add(r);
                }
                return rows;
            }
            case "getkgRates": {
                List<Object> rows = new ArrayList<>();
                for (Map.Entry<String, String> e : s.rates.entrySet()) {
                    rows.add(with(with(with(reply(true, ""), "id", String.valueOf(rows.size() + 1)), "gmnm", e.getKey()), "gotym", e.getValue()));
                }
                return rows;
            }
            case "timeCheck": {
                try {
                    LocalDateTime device = LocalDateTime.parse(f.getOrDefault("dateandtime", ""), DEVICE_TIME);
                    boolean near = Duration.between(device, LocalDateTime.now(clock)).abs().compareTo(TIME_TOLERANCE) <= 0;
                    return with(reply(near, near ? "Time is correct" : "Please check mobile time"), "date", LocalDateTime.now(clock).format(DEVICE_TIME));
                } catch (RuntimeException e) {
                    return reply(false, "Please check mobile time");
                }
            }
            case "checkMoneyTime": {
                boolean withdraw = "w".equals(f.get("ttype"));
                String[] window = withdraw ? s.withdrawWindow : s.addWindow;
                LocalTime now = LocalTime.now(clock);
                boolean open = !now.isBefore(time(window[0])) && now.isBefore(time(window[1]));
                String what = withdraw ? "Withdrawal" : "Add points";
                return reply(open, (open ? what + " time: " : what + " is closed now. Time: ") + window[0] + " to " + window[1]);
            }
            case "checkUser": {
                boolean known = s.users.containsKey(f.getOrDefault("str1", ""));
                return reply(!known, known ? "Mobile number already registered" : "Mobile number is not registered");
            }
            case "registerUser": return register(s, f);
            case "userLogin": {
                User u = s.users.get(f.getOrDefault("umob", ""));
                if (u == null || !u.pass.equals(f.get("upass"))) return reply(false, "Invalid mobile number or password");
                u.sessid = f.get("usessid");
                u.token = f.get("utkn");
                u.devId = f.get("dev_id");
                return with(reply(true, "Login successful"), "wallet", String.valueOf(u.wallet));
            }
            case "changePassword": {
                User u = s.users.get(f.getOrDefault("umob", ""));
                if (u == null) return reply(false, "Mobile number is not registered");
                if (f.getOrDefault("upass", "").isEmpty()) return reply(false, "Enter password");
                u.pass = f.get("upass");
                u.sessid = null;
                return reply(true, "Password changed");
            }
            case "userBal": {
                User u = s.users.get(f.getOrDefault("str1", ""));
                return u == null ? reply(false, "User not found") : with(reply(true, ""), "wallet", String.valueOf(u.wallet));
            }
            case "getProfile": {
                User u = session(s, f.get("umob"), f.get("usessid"));
                if (u == null) return reply(false, "Session expired, please login again");
                return with(with(with(with(reply(true, ""), "uname", u.name), "umob", f.get("umob")), "umail", u.mail), "wallet", String.valueOf(u.wallet));
            }
            case "valBank": {
                User u = s.users.get(f.getOrDefault("str1", ""));
                String ifsc = f.getOrDefault("str4", "").toUpperCase(Locale.ROOT);
                if (u == null) return reply(false, "User not found");
                if (!ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return reply(false, "Invalid IFSC code");
                String bank = s.banks.get(ifsc.substring(0, 4));
                if (bank == null) return reply(false, "No bank found for IFSC " + ifsc);
                u.holder = f.get("str2");
                u.accno = f.get("str3");
                u.ifsc = ifsc;
                u.bank = bank;
                u.upi = f.get("str5");
                return with(reply(true, "Bank details saved"), "bank", bank);
            }
            case "addMoney": {
                User u = session(s, f.get("umob"), f.get("usessid"));
                if (u == null) return reply(false, "Session expired, please login again");
                int amount = points(f.get("amount"));
                if (amount <= 0) return reply(false, "Enter valid points");
                if (!"success".equals(f.get("flag"))) return reply(false, "Payment not completed");
                String txnid = f.getOrDefault("txnid", "");
                if (txnid.isEmpty()) return reply(false, "Payment not completed");
                for (Txn t : s.transactions) if (txnid.equals(t.ref)) return reply(false, "Transaction already credited");
                txn(s, f.get("umob"), u, amount, "Points added (" + f.get("ttype") + ")", txnid);
                return reply(true, "Points added: " + amount);
            }
            case "sendwReq": {
                User u = session(s, f.get("str1"), f.get("str5"));
                if (u == null) return reply(false, "Session expired, please login again");
                LocalTime now = LocalTime.now(clock);
                if (now.isBefore(time(s.withdrawWindow[0])) || !now.isBefore(time(s.withdrawWindow[1]))) return reply(false, "Withdrawal is closed now");
                int amount = points(f.get("str6"));
                if (amount < Integer.parseInt(s.withdrawLimit)) return reply(false, "Minimum withdrawal is " + s.withdrawLimit);
                if (amount > u.wallet) return reply(false, "Insufficient balance");
                txn(s, f.get("str1"), u, -amount, "Withdrawal request", f.get("str7"));
                return reply(true, "Withdrawal request sent");
            }
            case "getBidHistory": case "getTransactions": case "doIWon": return history(s, endpoint, f);
            case "playAB": return playAB(s, f);
            case "playkgGames": return playKg(s, f.getOrDefault("str1", ""));
            case "timesNowKg": {
                String[] p = f.getOrDefault("str1", "").split("~");
                boolean open = isOpen(s, p[0], p.length > 1 ? p[1] : "open");
                return reply(open, open ? "Game is open" : "Game is closed");
            }
            default: return null;
        }
    }

    private Object register(State s, Map<String, String> f) {
        String mob = f.getOrDefault("umob", "");
        if (s.users.containsKey(mob)) return reply(false, "Mobile number already registered");
        for (String k : new String[]{"uname", "umob", "upass", "umail"}) {
            if (f.getOrDefault(k, "").isEmpty()) return reply(false, "All fields are required");
        }
        User u = new User();
        u.name = f.get("uname");
        u.mail = f.get("umail");
        u.pass = f.get("upass");
        u.sessid = f.get("usessid");
        u.token = f.get("utkn");
        u.devId = f.get("dev_id");
        s.users.put(mob, u);
        return with(reply(true, "Registered successfully"), "umob", mob);
    }

    private Object playAB(State s, Map<String, String> f) {
        User u = session(s, f.get("umob"), f.get("usessid"));
        if (u == null) return reply(false, "Session expired, please login again");
        Slot slot = slot(s.andarBahar, f.get("strid"));
        if (slot == null) return reply(false, "Game not found");
        if (!isOpen(s, slot.id, "open")) return reply(false, "Game is closed");
        String select = "1".equals(f.get("strselect")) ? "Andar" : "2".equals(f.get("strselect")) ? "Bahar" : null;
        if (select == null) return reply(false, "Select Andar or Bahar");
        int amount = points(f.get("uamt"));
        if (amount <= 0) return reply(false, "Enter valid points");
        if (amount > u.wallet) return reply(false, "Insufficient balance");
        bid(s, f.get("umob"), u, "ab", slot.id, select, "open", "Andar Bahar", amount);
        return reply(true, "Bid placed");
    }

    /** str1: "umob~usessid~gmpos~subgmtype", then "|number~points~session~name" a bid. */
    private Object playKg(State s, String str1) {
        String[] records = str1.split("\\|");
        String[] head = records[0].split("~", -1);
        if (head.length < 4) return reply(false, "Invalid request");
        User u = session(s, head[0], head[1]);
        if (u == null) return reply(false, "Session expired, please login again");
        String kind = game(s, head[2]) != null ? "kg" : slot(s.starline, head[2]) != null ? "ks" : null;
        if (kind == null) return reply(false, "Game not found");
        if (records.length < 2) return reply(false, "No bids");
        int total = 0;
        List<String[]> bids = new ArrayList<>();
        for (int i = 1; i < records.length; i++) {
            String[] b = records[i].split("~", -1);
            if (b.length < 4 || !b[0].matches("[0-9]{1,3}") || points(b[1]) <= 0) return reply(false, "Invalid bid " + records[i]);
            if (!isOpen(s, head[2], b[2])) return reply(false, "Game is closed for the " + b[2] + " session");
            total += points(b[1]);
            bids.add(b);
        }
        if (total > u.wallet) return reply(false, "Insufficient balance");
        for (String[] b : bids) bid(s, head[0], u, kind, head[2], b[0], b[2], b[3] + " (" + b[2] + ")", points(b[1]));
        return with(reply(true, "Bids placed: " + bids.size() + ", points: " + total), "flag", String.valueOf(u.wallet));
    }

    private Object history(State s, String endpoint, Map<String, String> f) {
        String mob = f.get("umob");
        List<Object> rows = new ArrayList<>();
        if (session(s, mob, f.get("usessid")) == null) {
            rows.add(reply(false, "Session expired, please login again"));
            return rows;
        }
        if (endpoint.equals("getTransactions")) {
            for (Txn t : s.transactions) {
                if (!t.mob.equals(mob)) continue;
                Map<String, Object> r = reply(true, "");
                r.put("winamt", String.valueOf(Math.abs(t.amount)));
                r.put("cbal", String.valueOf(t.before));
                r.put("wbal", String.valueOf(t.after));
                r.put("wdate", t.date);
                r.put("wtime", t.time);
                r.put("wgmid", t.id);
                r.put("ttype", t.message);
                r.put("flag", t.ref);
                rows.add(r);
            }
        } else {
            for (Bid b : s.bids) {
                if (!b.mob.equals(mob)) continue;
                Map<String, Object> r = reply(true, "");
                r.put("gmselect", b.number);
                r.put("gtype", b.type);
                if (endpoint.equals("getBidHistory")) {
                    r.put("dates", b.date);
                    r.put("gtime", b.time);
                    r.put("gmid", b.gameId);
                    r.put("amount", String.valueOf(b.points));
                    r.put("uwallet", String.valueOf(b.before));
                    r.put("cwallet", String.valueOf(b.after));
                    rows.add(r);
                } else {
                    int won = winnings(s, b);
                    if (won == 0) continue;
                    r.put("winamt", String.valueOf(won));
                    r.put("cbal", String.valueOf(b.after));
                    r.put("wbal", String.valueOf(b.after + won));
                    r.put("wdate", b.date);
                    r.put("wtime", b.time);
                    r.put("wgmid", b.gameId);
                    rows.add(r);
                }
            }
        }
        if (rows.isEmpty()) rows.add(reply(false, "Nothing to show"));
        return rows;
    }

    /** A bid wins when its number matches the declared result: points times the rate. */
    int winnings(State s, Bid b) {
        if (b.kind.equals("ab")) {
            Slot slot = slot(s.andarBahar, b.gameId);
            return slot != null && b.number.equals(slot.result) ? b.points * Integer.parseInt(s.abRate) / 100 : 0;
        }
        String digit, pana, jodi = null;
        if (b.kind.equals("ks")) {
            Slot slot = slot(s.starline, b.gameId);
            String[] r = slot == null ? new String[]{"", ""} : (slot.result + "-").split("-");
            pana = r[0];
            digit = r.length > 1 ? r[1] : "";
        } else {
            Game g = game(s, b.gameId);
            if (g == null) return 0;
            boolean open = b.session.equals("open");
            pana = open ? g.opan : g.cpan;
            digit = open ? g.odigi : g.cdigi;
            jodi = g.odigi + g.cdigi;
        }
        String category;
        if (b.number.length() == 1 && b.number.equals(digit)) category = "Single Digit";
        else if (b.number.length() == 2 && b.number.equals(jodi)) category = "Jodi Digit";
        else if (b.number.length() == 3 && b.number.equals(pana)) {
            long distinct = b.number.chars().distinct().count();
            category = distinct == 3 ? "Single Pana" : distinct == 2 ? "Double Pana" : "Triple Pana";
        } else return 0;
        return b.points * Integer.parseInt(s.rates.get(category));
    }

    boolean isOpen(State s, String gameId, String session) {
        LocalTime now = LocalTime.now(clock);
        Game g = game(s, gameId);
        if (g != null) return now.isBefore(time(session.equals("close") ? g.close : g.open));
        Slot slot = slot(s.starline, gameId);
        if (slot == null) slot = slot(s.andarBahar, gameId);
        return slot != null && "1".equals(slot.status) && now.isBefore(time(slot.time));
    }

    private List<Object> slots(List<Slot> slots) {
        List<Object> rows = new ArrayList<>();
        for (Slot slot : slots) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("message", slot.result);
            r.put("tymstatus", isOpen(state, slot.id, "open") ? "1" : "0");
            r.put("id", slot.id);
            r.put("gmnm", slot.name);
            r.put("gtym", slot.time);
            r.put("oid", slot.id);
            rows.add(r);
        }
        return rows;
    }

    private void bid(State s, String mob, User u, String kind, String gameId, String number, String session, String type, int points) {
        Bid b = new Bid();
        b.mob = mob;
        b.kind = kind;
        b.gameId = gameId;
        b.number = number;
        b.session = session;
        b.type = type;
        b.points = points;
        b.before = u.wallet;
        u.wallet -= points;
        b.after = u.wallet;
        b.date = LocalDateTime.now(clock).format(DATE);
        b.time = LocalDateTime.now(clock).format(TIME);
        s.bids.add(b);
    }

    private void txn(State s, String mob, User u, int amount, String message, String ref) {
        Txn t = new Txn();
        t.mob = mob;
        t.id = "T" + (s.transactions.size() + 1001);
        t.amount = amount;
        t.message = message;
        t.ref = ref;
        t.before = u.wallet;
        u.wallet += amount;
        t.after = u.wallet;
        t.date = LocalDateTime.now(clock).format(DATE);
        t.time = LocalDateTime.now(clock).format(TIME);
        s.transactions.add(t);
    }

    static User session(State s, String mob, String sessid) {
        User u = mob == null ? null : s.users.get(mob);
        return u != null && u.sessid != null && u.sessid.equals(sessid) ? u : null;
    }

    static Game game(State s, String id) {
        for (Game g : s.games) if (g.id.equals(id)) return g;
        return null;
    }

    static Slot slot(List<Slot> slots, String id) {
        for (Slot slot : slots) if (slot.id.equals(id)) return slot;
        return null;
    }

    static LocalTime time(String hhmma) {
        return LocalTime.parse(hhmma, TIME);
    }

    static int points(String value) {
        return value != null && value.matches("[0-9]{1,7}") ? Integer.parseInt(value) : -1;
    }

    static Map<String, Object> reply(boolean ok, String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", ok ? "true" : "false");
        r.put("message", message);
        return r;
    }

    static Map<String, Object> with(Map<String, Object> r, String key, Object value) {
        r.put(key, value);
        return r;
    }
}
