// Stand-in for Play services' tasks OnSuccessListener (Google's service, not on this machine).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
