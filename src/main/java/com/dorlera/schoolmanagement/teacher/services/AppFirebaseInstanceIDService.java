/*
 * Each time the Firebase instance-ID token is refreshed, fetches the current token and saves it in
 * two places. onTokenRefresh reads the token and passes it to storeRegistrationId. That method
 * first writes the token and the app's version code into SharedPreferences named after the
 * package, through getAppPreferences and getAppVersion. It then writes the same token into
 * AppPreferences as both the registration id and the new Firebase token.
 */
package com.dorlera.schoolmanagement.teacher.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;

public class AppFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private final String TAG = AppFirebaseInstanceIDService.class.getSimpleName();

    private SharedPreferences getAppPreferences(Context context) {
        return getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        // getToken can return null; the +"" below turns that into the text "null" for logging
        // only, while the raw value is what gets stored.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        AppLogger.logError("AppRefreshedToken", refreshedToken+"");

        storeRegistrationId(this, refreshedToken);
    }

    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getAppPreferences(context);
        // The version code is read before any edit is opened, so a lookup failure at this point
        // leaves both stores unchanged.
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        // commit writes synchronously before returning, so the package-named preferences already
        // hold the token when AppPreferences is updated below.
        editor.commit();

        AppPreferences appPreferences = new AppPreferences(this);
        appPreferences.setRegId(regId);
        appPreferences.setNewFireBaseToken(regId);

        AppLogger.logDebug("test_id", appPreferences.getRegId()+"");
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Wrapping the checked exception as unchecked ends the refresh here instead of storing
            // a token without a version.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

}
