// Stand-in for Fetch2's FetchConfiguration and its Builder (com.tonyodev.fetch2, not served).
package com.tonyodev.fetch2;

import android.content.Context;

public class FetchConfiguration {
    final Context appContext;
    final String namespace;
    final DefaultFetchNotificationManager notificationManager;

    private FetchConfiguration(Builder builder) {
        appContext = builder.context;
        namespace = builder.namespace;
        notificationManager = builder.notificationManager;
    }

    public static class Builder {
        private final Context context;
        /**
         * The namespace is fixed in this stub, while Fetch2's Builder can change it with
         * setNamespace.
         */
        private final String namespace = "fetch2";
        private DefaultFetchNotificationManager notificationManager;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** Progress of the downloads shows as notifications through this manager. */
        public Builder setNotificationManager(DefaultFetchNotificationManager notificationManager) {
            this.notificationManager = notificationManager;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
