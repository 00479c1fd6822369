// Stand-in for Firebase's FirebaseInstanceId (Google's cloud service, out of reach here): keeps one
// random token for this process; deleteInstanceId drops it, and the next getToken makes a new one,
// which it announces as the real service does: it starts the app's service for
// INSTANCE_ID_EVENT, whose onTokenRefresh then reads the token.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final SecureRandom random = new SecureRandom();
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            announce();
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        token = null;
    }

    // The real service knows the app from its own start (FirebaseApp); here the process's
    // application is asked for.
    private static void announce() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            app.startService(new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH).setPackage(app.getPackageName()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
