// Stand-in for Fetch2's Fetch and Fetch.Impl (com.tonyodev.fetch2, not served): downloads the
// requests it is given, one after another, with HttpURLConnection into each request's file, and
// tells its listeners of every step on the main thread.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;

import java.util.List;

import kotlin.Pair;

public interface Fetch {

    /** Queues the requests; func gets each request with Error.NONE once they are queued. */
    Fetch enqueue(List<Request> requests, Func<List<Pair<Request, Error>>> func);

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    boolean isClosed();

    /** Stops the downloads not yet done (they are reported cancelled) and drops the listeners. */
    void close();

    class Impl {
        private Impl() {
        }

        public static Fetch getInstance(FetchConfiguration configuration) {
            return new FetchImpl(configuration);
        }
    }
}
