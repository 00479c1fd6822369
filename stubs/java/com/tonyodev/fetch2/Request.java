// Stand-in for Fetch2's Request (com.tonyodev.fetch2, not served): what to download (url) and
// where to write it (file, a full path); its id follows from the two.
package com.tonyodev.fetch2;

public class Request {
    private final String url;
    private final String file;
    private int groupId;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public int getId() {
        return (url + "\n" + file).hashCode();
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
