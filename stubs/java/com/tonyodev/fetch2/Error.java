// Stand-in for Fetch2's Error (com.tonyodev.fetch2, not served): why a download failed, with a
// number for logs.
package com.tonyodev.fetch2;

public enum Error {
    NONE(0),
    UNKNOWN(1),
    REQUEST_NOT_SUCCESSFUL(2),
    CONNECTION_TIMED_OUT(3),
    UNKNOWN_HOST(4),
    FILE_NOT_CREATED(5),
    FETCH_CLOSED(6);

    private final int value;

    Error(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
