package schoolservice;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Endpoint name (the last part of the URL, case ignored) -> handler. */
public final class Router {

    /** Answers one request of an endpoint. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    static final class Route {
        final Handler handler;
        final boolean signed;

        Route(Handler handler, boolean signed) {
            this.handler = handler;
            this.signed = signed;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    /** An endpoint whose requests must carry a good srvyouKey signature. */
    public synchronized void add(String path, Handler handler) {
        put(path, new Route(handler, true));
    }

    /** An endpoint that is called without a signature (the IP address look-up). */
    public synchronized void open(String path, Handler handler) {
        put(path, new Route(handler, false));
    }

    synchronized Route find(String path) {
        return routes.get(path.toLowerCase(Locale.ROOT));
    }

    private void put(String path, Route route) {
        if (routes.put(path.toLowerCase(Locale.ROOT), route) != null)
            throw new IllegalStateException("endpoint registered twice: " + path);
    }
}
