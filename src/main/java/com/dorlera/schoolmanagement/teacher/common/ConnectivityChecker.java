package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Checks whether the active network is Wi-Fi or mobile and is connected or connecting.
 */
public class ConnectivityChecker {
    Context context;
    boolean connected = false;
    ConnectivityManager connectivityManager;
    // The application context of the last checker made, for the static checks of
    // fragment.NetworkUtil, which have no context of their own.
    public static Context appContext;

    public ConnectivityChecker(Context cntext) {
        context = cntext;
        appContext = cntext.getApplicationContext();
    }

    /**
     * Check Internet connection availability
     */

    public boolean isNetworkAvailable() {
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network. Each check
            // resets connected before testing the active network.
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if(activeNetwork != null)
            {
                connected = false;
                // connected to the internet
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }
            }
            else
                connected = false;

        } catch (Exception e) {
            // Any exception is logged, and the method returns whatever value connected already
            // holds.
            Log.v("Connectivity Exception:", e.toString());
        }

        return connected;
    }


    /**
     * Same check, but using the given context instead of the constructor's. It updates the same
     * connected field.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if(activeNetwork != null)
            {
                connected = false;
                // connected to the internet
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE && activeNetwork.isConnectedOrConnecting()) {
                    connected = true;
                }
            }
            else
                connected = false;

        } catch (Exception e) {
            Log.v("Connectivity Exception:", e.toString());
        }

        return connected;
    }

    // The screens ask the same question under these names.
    public boolean isConnected() {
        return isNetworkAvailable();
    }

    public boolean isOnline() {
        return isNetworkAvailable();
    }

    public boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public boolean hasConnection(Context context) {
        return isNetworkAvailable(context);
    }
}
