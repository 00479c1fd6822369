package com.dorlera.schoolmanagement.teacher.fragment;

import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;

/**
 * The connectivity check of the fragments, without a context: a ConnectivityChecker on the
 * application context of the last checker made (every screen makes one when it starts). Before
 * that there is no context to ask, and the answer is "not connected".
 */
public class NetworkUtil {

    public static boolean isConnected() {
        return ConnectivityChecker.appContext != null
                && new ConnectivityChecker(ConnectivityChecker.appContext).isNetworkAvailable();
    }

    public static boolean isOnline() {
        return isConnected();
    }
}
