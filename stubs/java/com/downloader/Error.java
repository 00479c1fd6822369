// Stand-in for PRDownloader's Error (com.mindorks.android:prdownloader, not served): why a download
// failed, either the server's answer or the connection.
package com.downloader;

public class Error {
    private final boolean serverError;
    private final boolean connectionError;
    private final int responseCode;
    private final String message;

    public Error(boolean serverError, boolean connectionError, int responseCode, String message) {
        this.serverError = serverError;
        this.connectionError = connectionError;
        this.responseCode = responseCode;
        this.message = message;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    @Override
    public String toString() {
        return serverError ? "Server error " + responseCode + ": " + message : "Connection error: " + message;
    }
}
