// Stand-in for Play services' CommonStatusCodes (Google's service, not on this machine): the status
// codes the SMS retriever stand-in reports.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 15;

    protected CommonStatusCodes() {
    }
}
