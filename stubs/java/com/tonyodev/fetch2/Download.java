// Stand-in for Fetch2's Download (com.tonyodev.fetch2, not served): the state of one request as
// Fetch works on it.
package com.tonyodev.fetch2;

public class Download {
    private final Request request;
    private final String namespace;
    private volatile long downloaded;
    private volatile long total = -1;
    private volatile Error error = Error.NONE;

    Download(Request request, String namespace) {
        this.request = request;
        this.namespace = namespace;
    }

    public int getId() {
        return request.getId();
    }

    public String getNamespace() {
        return namespace;
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getFile() {
        return request.getFile();
    }

    public int getGroup() {
        return request.getGroupId();
    }

    public long getDownloaded() {
        return downloaded;
    }

    /** The length the server gave, or -1. */
    public long getTotal() {
        return total;
    }

    /** 0..100, or -1 while the length is not known. */
    public int getProgress() {
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }

    public Error getError() {
        return error;
    }

    void setDownloaded(long downloaded) {
        this.downloaded = downloaded;
    }

    void setTotal(long total) {
        this.total = total;
    }

    void setError(Error error) {
        this.error = error;
    }
}
