// Stands in for the "evennode" scrape server: it logs into the university UMS and writes what it
// scrapes into the Firebase Realtime Database. Here the UMS is a JSON file of records, and the
// server runs inside the app's process on 127.0.0.1 and a free port.
package evennode;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScrapeServer {

    private static final ObjectMapper JSON = new ObjectMapper().enable(DeserializationFeature.USE_LONG_FOR_INTS);
    private static final String[] ABOUT = {"regno", "password", "mobile", "shortName", "gender", "email"};
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "evennode-writer");
        t.setDaemon(true);
        return t;
    });
    private static String url;

    /** Starts the server once per process; returns its base URL. */
    public static synchronized String start() {
        if (url == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", ScrapeServer::handle);
                server.start();
                url = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return url;
    }

    /** Starts the server, loads the sample config into config/ and points config/evennode at it. */
    public static void setUp() {
        String base = start();
        Map<String, Object> config = read(ScrapeServer.class.getResourceAsStream("/sample-config.json"));
        config.remove("_about");
        config.put("evennode", base);
        config.put("semesterEndsOn", "31-Dec-" + Calendar.getInstance().get(Calendar.YEAR));
        ref("config").setValue(config);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> reply = new HashMap<>();
        Runnable write = null;
        try {
            Map<String, Object> body = read(exchange.getRequestBody());
            String uid = (String) body.get("uid");
            String regno = (String) body.get("regno");
            String password = (String) body.get("password");
            boolean sync = !path.equals("/scrap");
            if (sync) {
                Object about = uid == null ? null : ref("users", uid, "about").snapshotNow().getValue();
                if (about instanceof Map) {
                    regno = (String) ((Map<?, ?>) about).get("regno");
                    password = (String) ((Map<?, ?>) about).get("password");
                }
            }
            Map<String, Object> record = record(regno);
            String reason = uid == null ? "No user was given."
                    : !path.matches("/scrap(/attendance|/timetable|/result)?") ? "Unknown request."
                    : record == null ? "No UMS account has this registration number."
                    : !record.get("password").equals(password) ? "The UMS password is incorrect." : null;
            if (reason != null) {
                reply.put("status", "failure");
                reply.put("reason", reason);
            } else {
                String sessionId = UUID.randomUUID().toString().replace("-", "");
                reply.put("status", "success");
                reply.put("sessionId", sessionId);
                write = () -> scrape(path, body, uid, record, sessionId);
            }
        } catch (Exception e) {
            reply.put("status", "failure");
            reply.put("reason", "The request could not be read.");
        }
        byte[] out = JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
        if (write != null) WRITER.execute(write);
    }

    /** Writes what the route scrapes, then marks its sections done. */
    @SuppressWarnings("unchecked")
    private static void scrape(String path, Map<String, Object> body, String uid, Map<String, Object> record, String sessionId) {
        String term = String.valueOf(ref("config", "currentTerm").snapshotNow().getValue());
        Map<String, Object> result = (Map<String, Object>) record.get("result");
        Map<String, Object> sections = new HashMap<>();
        if (path.equals("/scrap")) {
            for (String key : ABOUT)
                if (body.get(key) != null) ref("users", uid, "about", key).setValue(String.valueOf(body.get(key)));
            if (Boolean.TRUE.equals(body.get("isNew"))) {
                String now = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date());
                Map<String, Object> account = new HashMap<>();
                account.put("genesis", now);
                account.put("validTill", now);
                account.put("surveyTaken", false);
                ref("users", uid, "account").setValue(account);
            }
            for (String key : new String[]{"profile", "courses", "marks"})
                ref("users", uid, term, key).setValue(record.get(key));
        }
        if (path.equals("/scrap") || path.equals("/scrap/attendance")) {
            ref("users", uid, term, "attendance").setValue(record.get("attendance"));
            ref("users", uid, term, "lastUpdated", "attendance").setValue(String.valueOf(System.currentTimeMillis()));
            sections.put("attendance", "success");
        }
        if (path.equals("/scrap") || path.equals("/scrap/timetable")) {
            ref("users", uid, term, "timetable").setValue(record.get("timetable"));
            ref("users", uid, term, "rollNumbers").setValue(record.get("rollNumbers"));
            sections.put("timetable", "success");
        }
        if (path.equals("/scrap") || path.equals("/scrap/result")) {
            ref("users", uid, term, "result", "cgpa").setValue(result.get("cgpa"));
            ref("users", uid, term, "result", "grades").setValue(result.get("grades"));
            sections.put("grades", "success");
            sections.put("cgpa", "success");
        }
        if (path.equals("/scrap")) {
            sections.put("courses", "success");
            sections.put("profile", "success");
            sections.put("rollNumbers", "success");
        }
        ref("users", uid, term, "sessions", sessionId, "sections").setValue(sections);
    }

    /** The UMS record for regno from the file named by the "evennode.records" property, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> record(String regno) throws IOException {
        if (regno == null) return null;
        String file = System.getProperty("evennode.records");
        InputStream in = file != null ? new FileInputStream(file) : ScrapeServer.class.getResourceAsStream("/ums-records.json");
        Object record = read(in).get(regno);
        return record instanceof Map ? (Map<String, Object>) record : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> read(InputStream in) {
        try (InputStream stream = in) {
            return JSON.readValue(stream, Map.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static DatabaseReference ref(String... path) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
        for (String part : path) ref = ref.child(part);
        return ref;
    }
}
