/*
 * Deletes the Firebase instance ID and then requests a fresh token;
 * SessionManager.clearPreferences runs it on its own thread.
 */
package com.dorlera.schoolmanagement.teacher.common;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

class FirebaseTokenRefreshTask implements Runnable {final SessionManager outer;FirebaseTokenRefreshTask(SessionManager outer){this.outer=outer;}public void run() {try{FirebaseInstanceId.getInstance().deleteInstanceId();FirebaseInstanceId.getInstance().getToken();}catch(IOException e) {e.printStackTrace();}}}
