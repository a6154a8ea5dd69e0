/*
 * Stand-in for the app's server (the real one can't be had). A small working replacement on the JDK's
 * com.sun.net.httpserver: it checks each request's HMAC-SHA1 signature, keeps its data in memory (Db, from the
 * seed files), and answers each api ("module/action") through the handler of its area (one file per area).
 * Start it alone with:  java -cp <test classpath> stubserver.StubServer [port]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    /** The area handlers, one file each; a name that is not there yet is passed over. */
    static final String[] AREAS = {"Start", "Customers", "Statistics", "Problems", "Sign", "Goods", "Hr",
            "Petitions", "Registration", "Income"};

    /** Handles one api: returns the reply (a Map or List, written as JSON) for a request. */
    public interface Api {
        Object handle(Request request) throws Exception;
    }

    /** An area's handler file registers its apis here. */
    public interface Area {
        void register(Map<String, Api> apis, Db db);
    }

    public final Db db;
    public final Map<String, Api> apis = new HashMap<>();
    private final String secret;
    private HttpServer http;
    /** The last requests, newest last, for tests that check what the app sent. */
    public final List<Request> requests = new ArrayList<>();

    public StubServer(String secret) {
        this.secret = secret;
        this.db = Db.fromSeed();
        for (String area : AREAS) {
            try {
                Class<?> c = Class.forName("stubserver." + area + "Handler");
                ((Area) c.getDeclaredConstructor().newInstance()).register(apis, db);
            } catch (ClassNotFoundException notYet) {
                // that area's handler is not written yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address the app is pointed at, e.g. http://127.0.0.1:PORT */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                Db.Stored file = db.files.get(path);
                if (file != null) {
                    out = file.bytes;
                    type = file.contentType;
                } else {
                    // H5 pages of the web front end: a plain page naming what was asked for
                    out = ("<html><body>" + path + "?" + ex.getRequestURI().getQuery() + "</body></html>")
                            .getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                }
            } else {
                Request req = Request.parse(ex, db);
                synchronized (requests) {
                    requests.add(req);
                }
                out = json(answer(req)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    Object answer(Request req) throws Exception {
        if (!signatureOk(req)) return Reply.ret(-1, "签名错误");
        Api api = apis.get(req.api);
        if (api == null) return Reply.ret(-404, "unknown api " + req.api);
        synchronized (db) {
            return api.handle(req);
        }
    }

    /** The signed text is "&" + the fields (all but s and files) sorted by name, as name=value joined by "&",
     *  URL-encoded; the key is the secret + "&". */
    boolean signatureOk(Request req) {
        String s = req.param("s");
        if (s == null) return false;
        List<String[]> fields = new ArrayList<>(req.fields);
        fields.removeIf(f -> f[0].equals("s"));
        fields.sort(Comparator.comparing(f -> f[0]));
        StringBuilder sb = new StringBuilder();
        for (String[] f : fields) {
            if (sb.length() > 0) sb.append('&');
            sb.append(f[0]).append('=').append(f[1]);
        }
        try {
            String text = URLEncoder.encode("&" + sb, "UTF-8").replace("*", "%2A");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((secret + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] raw = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return s.trim().equals(java.util.Base64.getEncoder().encodeToString(raw).trim())
                    || s.trim().equalsIgnoreCase(hex(raw));
        } catch (Exception e) {
            return false;
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    static String json(Object o) {
        return o instanceof String ? (String) o : GSON.toJson(o);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String secret = (String) Class.forName("com.veldalor.utils.MySettings").getField("Secret").get(null);
        StubServer s = new StubServer(secret).start(port);
        System.out.println("stub server on " + s.base());
    }

    /** One request: its fields in the order they came, its files, and the user it was signed for. */
    public static class Request {
        public String api;
        public final List<String[]> fields = new ArrayList<>();
        public final Map<String, Db.Stored> files = new LinkedHashMap<>();
        /** http://host:port the request came to (its Host header): the base of the addresses answered to the app. */
        public String base = "";
        private Db db;

        public String param(String name) {
            for (String[] f : fields) if (f[0].equals(name)) return f[1];
            return null;
        }

        /** The field, or "" where it is absent. */
        public String str(String name) {
            String v = param(name);
            return v == null ? "" : v;
        }

        public int num(String name, int dflt) {
            try {
                return Integer.parseInt(str(name).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** The signed-in user: the "users" row whose username is the request's uid and whose token matches; the app
         *  sends uid as MySettings.UserName, which no login sets, so an empty uid is found by its token alone. A token
         *  of a trial company whose 10 days are over is not answered, as its login is not. */
        public Map<String, Object> user() {
            Map<String, Object> u = str("uid").isEmpty() ? (str("token").isEmpty() ? null : db.first("users", "token", str("token")))
                    : db.first("users", "username", str("uid"));
            if (u == null || StartHandler.trialOver(db.first("companies", "id", u.get("company_categroy_id")))) return null;
            Object token = u.get("token");
            return token == null || token.toString().equals(str("token")) ? u : null;
        }

        static Request parse(HttpExchange ex, Db db) throws IOException {
            Request r = new Request();
            r.db = db;
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1");
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/form-data")) {
                Multipart.parse(body, ct, r.fields, r.files, db);
            } else {
                String q = new String(body, StandardCharsets.UTF_8);
                String query = ex.getRequestURI().getRawQuery();
                if (query != null) q = query + (q.isEmpty() ? "" : "&" + q);
                for (String pair : q.split("&")) {
                    if (pair.isEmpty()) continue;
                    int i = pair.indexOf('=');
                    String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                    String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                    r.fields.add(new String[]{k, v});
                }
            }
            r.api = r.str("api");
            return r;
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
            return bos.toByteArray();
        }
    }
}
