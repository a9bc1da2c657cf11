package vendorserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

/**
 * REPLACEMENT for the vendor's HTTP servers, which can't be had here: the privacy policy switch,
 * the login auth, the level-flow log, the play-time report and the token check. It runs on this
 * machine only (http on port 80, https on 443), for the vendor hosts that the JVM setting
 * jdk.net.hosts.file points at it; its certificate is the one the build makes with keytool. It
 * keeps a registry of games read from the app's developer config, computes every answer from the
 * request, and logs each request it answers.
 */
public class VendorServer implements HttpHandler {
    public static final String CONFIG = "src/main/assets/elvovia_developer_config.ini";

    /** A request answered: its path, its parameters and the answer. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final String answer;

        Request(String path, Map<String, String> params, String answer) {
            this.path = path;
            this.params = params;
            this.answer = answer;
        }

        @Override
        public String toString() {
            return path + " " + params + " -> " + answer;
        }
    }

    private static class Game {
        String appKey;
        final String channel;
        boolean policyOn = true;

        Game(String appKey, String channel) {
            this.appKey = appKey;
            this.channel = channel;
        }
    }

    private static class User {
        final int userID;
        final String account;

        User(int userID, String account) {
            this.userID = userID;
            this.account = account;
        }
    }

    private static final List<String> AUTH_FIELDS = Arrays.asList("ip", "appID", "imei", "mac", "model", "udid",
            "channelID", "gameVersionCode", "sign");
    private static VendorServer running;

    private final String authPath;
    private final Map<String, Game> games = new HashMap<>();
    private final Map<String, User> usersByAccount = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int outageStatus;
    private String outageBody;

    private VendorServer(Properties config) throws Exception {
        games.put(config.getProperty("ELVOVIA_APPID"), new Game(config.getProperty("ELVOVIA_APPKEY"), config.getProperty("ELVOVIA_Channel")));
        authPath = new java.net.URL(config.getProperty("ELVOVIA_AUTH_URL")).getPath();
        InetAddress local = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        http.createContext("/", this);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        https.createContext("/", this);
        https.start();
    }

    /** Starts the server once per JVM, with the game of the app's developer config. */
    public static synchronized VendorServer start() throws Exception {
        if (running == null) {
            Properties config = new Properties();
            try (InputStream in = new FileInputStream(CONFIG)) {
                config.load(in);
            }
            running = new VendorServer(config);
        }
        return running;
    }

    /** Turns a game's privacy policy on or off. */
    public synchronized void setPolicy(String appId, boolean on) {
        games.get(appId).policyOn = on;
    }

    /** Gives a game another app key, as when the vendor renews it. */
    public synchronized void setAppKey(String appId, String appKey) {
        games.get(appId).appKey = appKey;
    }

    /** Answers every request with this status and body, as a server that is down; status 0 ends it. */
    public synchronized void setOutage(int status, String body) {
        outageStatus = status;
        outageBody = body;
    }

    /** The requests answered on a path, oldest first. */
    public synchronized List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String answer;
        try {
            answer = outageStatus > 0 ? outageBody : answer(path, params);
        } catch (JSONException e) {
            answer = null;
        }
        requests.add(new Request(path, params, answer));
        System.out.println("[vendor server] " + exchange.getRequestMethod() + " " + requests.get(requests.size() - 1));
        byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(outageStatus > 0 ? outageStatus : answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String path, Map<String, String> params) throws JSONException {
        if (path.equals("/api/isOpenPolicy.html")) {
            Game game = games.get(params.get("gameId"));
            if (game == null || !game.channel.equals(params.get("channelId"))) {
                return new JSONObject().put("data", "2").put("msg", "unknown game").toString();
            }
            return game.policyOn ? new JSONObject().put("data", "0").put("msg", "policy on").toString()
                    : new JSONObject().put("data", "1").put("msg", "policy off").toString();
        }
        if (path.equals(authPath)) {
            return auth(params);
        }
        if (path.equals("/log/levelFlow.html")) {
            return levelFlowAccepted(params) ? "success" : "fail";
        }
        if (path.equals("/log/levelFlowState.html")) {
            return levelFlowAccepted(params) ? new JSONObject().put("state", "0").toString()
                    : new JSONObject().put("state", "1").put("msg", "report refused").toString();
        }
        if (path.equals("/game/reportInfo")) {
            Game game = games.get(params.get("appID"));
            Map<String, String> signed = new TreeMap<>(params);
            signed.remove("sign");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : signed.entrySet()) {
                sb.append(sb.length() > 0 ? "&" : "").append(entry.getKey()).append("=").append(entry.getValue());
            }
            if (game == null || !md5(sb + game.appKey).equals(params.get("sign"))) {
                return new JSONObject().put("state", 1).put("msg", "bad sign").toString();
            }
            return new JSONObject().put("state", 0).put("msg", "reported").toString();
        }
        if (path.equals("/user/tokenVerify.html")) {
            User user = usersByToken.get(params.get("token"));
            if (user == null) {
                return new JSONObject().put("state", "1").put("msg", "token unknown").toString();
            }
            return new JSONObject().put("state", "0").put("data", new JSONObject().put("userId", user.userID)
                    .put("token", params.get("token")).put("userName", userName(user)).put("uid", suid(user))).toString();
        }
        return null;
    }

    /**
     * Checks the sign in either form the app makes, then answers the channel account's user (made
     * on its first login) with a fresh token.
     */
    private String auth(Map<String, String> params) throws JSONException {
        Game game = games.get(params.get("appID"));
        if (game == null) {
            return new JSONObject().put("state", 2).put("msg", "unknown game").toString();
        }
        String account;
        String sign;
        if (params.containsKey("extension")) {
            account = URLDecoder.decode(params.get("extension"), StandardCharsets.UTF_8);
            sign = md5("appID=" + params.get("appID") + "channelID=" + params.get("channelID") + "extension=" + account + game.appKey);
        } else {
            account = null;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!AUTH_FIELDS.contains(entry.getKey())) {
                    account = entry.getValue();
                }
            }
            sign = md5("ba=" + params.get("appID") + "ma=" + params.get("channelID") + "sb=" + account + game.appKey + ".to");
        }
        if (account == null || !sign.equals(params.get("sign"))) {
            return new JSONObject().put("state", 3).put("msg", "bad sign").toString();
        }
        String key = params.get("appID") + "/" + params.get("channelID") + "/" + account;
        User user = usersByAccount.get(key);
        if (user == null) {
            // Account IDs count up from 10001 in order of first login and live only in this
            // object's maps. The first account is therefore user 10001, player10001 and s10001 in
            // every run, and all accounts and tokens vanish with the JVM, unlike a vendor's
            // lasting user base.
            user = new User(10000 + usersByAccount.size() + 1, account);
            usersByAccount.put(key, user);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = hex(bytes);
        usersByToken.put(token, user);
        return new JSONObject().put("state", 1).put("data", new JSONObject().put("userID", user.userID)
                .put("sdkUserID", user.account).put("username", userName(user)).put("sdkUserName", user.account)
                .put("token", token).put("extension", user.account).put("suid", suid(user))).toString();
    }

    private boolean levelFlowAccepted(Map<String, String> params) {
        String roleID = params.get("roleID");
        String dataType = params.get("dataType");
        return games.containsKey(params.get("appID")) && roleID != null && !roleID.isEmpty() && !roleID.equals("null")
                && dataType != null && dataType.matches("[1-5]");
    }

    private static String userName(User user) {
        return "player" + user.userID;
    }

    private static String suid(User user) {
        return "s" + user.userID;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                params.put(URLDecoder.decode(pair.substring(0, index), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(index + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
