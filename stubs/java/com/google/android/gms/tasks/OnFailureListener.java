// Stand-in for Play services' tasks OnFailureListener (Google's service, not on this machine).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
