package schoolservice;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the school web service that the app talks to (it can't be had here): a small HTTP
 * server on a loopback port that answers the app's calls from its own {@link Store}.
 *
 * The app POSTs to http://host:port/service/&lt;Endpoint&gt; a form-encoded body (or a multipart
 * body with files and name/value parts) and signs each call with the header srvyouKey =
 * md5(clientIp + "&amp;srvyouauth&amp;" + URL [+ "?" + params]), where clientIp is what the
 * endpoint RequestIpAddress told it and params is the body (for a multipart call, its name=value
 * parts joined by "&amp;"). A call with a bad signature gets "Access Denied". Uploaded and seeded
 * files are served by GET at http://host:port/service/Files/...
 *
 * Run: mvn -q test-compile exec:java [-Dexec.args="PORT [SEED.json]"] (port 8585 by default).
 */
public final class SchoolService {

    /** The endpoints of each part: one line per part's class (see {@link Endpoints}). */
    static final List<Endpoints> PARTS = new ArrayList<>();

    static {
        PARTS.add(new ServiceEndpoints());
        PARTS.add(new StartEndpoints());
        PARTS.add(new NotificationEndpoints());
        PARTS.add(new ProfileEndpoints());
        PARTS.add(new MessageEndpoints());
        PARTS.add(new QueryEndpoints());
        PARTS.add(new GalleryConsentEndpoints());
        PARTS.add(new CalendarEndpoints());
        PARTS.add(new AssignmentEndpoints());
        PARTS.add(new ResourceEndpoints());
        PARTS.add(new AttendanceEndpoints());
        PARTS.add(new AuthorisationEndpoints());
        PARTS.add(new ChatEndpoints());
        PARTS.add(new DirectoryEndpoints());
        PARTS.add(new HomeworkEndpoints());
        PARTS.add(new LeaveEndpoints());
    }

    static final String CONTEXT = "/service/";

    private final HttpServer server;
    private final String seedFile;
    private final Store store = new Store();
    private final Router router = new Router();
    private boolean verbose;

    private SchoolService(HttpServer server, String seedFile) {
        this.server = server;
        this.seedFile = seedFile;
    }

    /** Starts the service on a loopback port (0: any free port) with the bundled seed. */
    public static SchoolService start(int port) throws IOException {
        return start(port, null);
    }

    /** As {@link #start(int)}, seeded from the given file instead of the bundled seed.json. */
    public static SchoolService start(int port, String seedFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SchoolService service = new SchoolService(server, seedFile);
        service.seed();
        for (Endpoints part : PARTS)
            part.register(service.router, service.store);
        server.createContext(CONTEXT, service::handle);
        server.start();
        return service;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8585;
        SchoolService service = start(port, args.length > 1 ? args[1] : null);
        service.verbose = true;
        System.out.println("School service stand-in at " + service.baseUrl()
                + " (start the app with -Dteacher.service.url=" + service.baseUrl() + ")");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address to give the app as teacher.service.url. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port() + CONTEXT;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets what the app sent: the store holds the seed again. */
    public void reset() throws IOException {
        store.clear();
        seed();
    }

    private void seed() throws IOException {
        InputStream in = seedFile != null ? new FileInputStream(seedFile) : resource("seed.json");
        JsonObject seed;
        try {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
        store.load(seed);
        // "seedFiles": names of files in files/ beside seed.json, served as Files/<name>
        if (seed.has("seedFiles"))
            for (JsonElement name : seed.getAsJsonArray("seedFiles")) {
                InputStream file = resource("files/" + name.getAsString());
                try {
                    store.putFile("Files/" + name.getAsString(), readAll(file));
                } finally {
                    file.close();
                }
            }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = SchoolService.class.getResourceAsStream(name);
        if (in == null)
            throw new IOException("missing resource schoolservice/" + name);
        return in;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
            String baseUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + CONTEXT;
            if (exchange.getRequestMethod().equals("GET") && path.startsWith("Files/")) {
                byte[] file = store.file(path);
                if (file == null)
                    write(exchange, 404, "application/octet-stream", new byte[0]);
                else
                    write(exchange, 200, URLConnection.guessContentTypeFromName(path), file);
                return;
            }
            Request request = Request.of(path, exchange.getRemoteAddress().getAddress().getHostAddress(), baseUrl,
                    exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            Router.Route route = router.find(path);
            Reply reply;
            if (route == null) {
                System.err.println("School service: no endpoint " + path);
                reply = Reply.notFound();
            } else if (route.signed && !signatureOk(exchange, request)) {
                reply = Reply.denied();
            } else {
                reply = route.handler.handle(request);
            }
            String text = reply.toString().replace("{base}", baseUrl);
            if (verbose)
                System.out.println(path + " " + request.fields() + " -> " + text);
            write(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            write(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** srvyouKey = md5(clientIp + "&srvyouauth&" + URL [+ "?" + params]), as NetworkHelper signs. */
    private static boolean signatureOk(HttpExchange exchange, Request request) {
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getRawPath();
        String signed = request.clientIp + "&srvyouauth&" + url;
        if (!request.signedParams.isEmpty())
            signed = signed + "?" + request.signedParams;
        return Store.md5(signed).equals(exchange.getRequestHeaders().getFirst("srvyouKey"));
    }

    private static void write(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
