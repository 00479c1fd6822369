/*
 * Runs the startup screen. On Android M and later it first sends the user to the system overlay
 * permission screen when drawing over other apps is not allowed. It then sets up preferences,
 * locale and logo, checks the storage and camera permissions, and after a two-second delay hands
 * off to SplashStartupRunnable. A denied permission request is repeated while the system still
 * offers a rationale; otherwise startup continues without it.
 */
package com.dorlera.schoolmanagement.teacher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.services.OverlayShowingService;

import java.util.Locale;

public class SplashActivity extends PreBaseActivity {

    ImageView logoImage;
    TeacherDatabaseHelper preferenceUtility;
    Context activityContext;
    AppPreferences appPreferences;
    /**
     * Request code for the overlay settings screen; onActivityResult compares against it to resume
     * startup.
     */
    public static int requestOverlayCode=5469;

    /**
     * Must run before any permission callback, since it sets activityContext and appPreferences,
     * which onRequestPermissionsResult and openNextScreen use. The old database move, the logo and
     * the locale come before the permission check, so they run even when permissions are refused
     * later.
     */
    private void checkPermissionsAndProceed(){
        activityContext=this;
        preferenceUtility = new TeacherDatabaseHelper(activityContext);
        appPreferences = new AppPreferences(activityContext);
        AppUtils.moveOldDatabase();
        loadLogoImage();

        applyLocale();

        int permissionStatus1 = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionStatus2 = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.CAMERA);
        int permissionStatus3 = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Below M, permissions are granted at install time, so startup proceeds without a request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (permissionStatus1 == PackageManager.PERMISSION_GRANTED && permissionStatus2 == PackageManager.PERMISSION_GRANTED &&
                    permissionStatus3 == PackageManager.PERMISSION_GRANTED) {

                openNextScreen();

            } else {

                //Just request the permission
                ActivityCompat.requestPermissions(SplashActivity.this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE}
                        , 1001);
            }

        }else{
            openNextScreen();
        }
    }

    /**
     * Loads the logo through Glide, showing a thumbnail at 10% size first and keeping all cache
     * forms on disk; any exception is printed and startup goes on without the logo.
     */
    private void loadLogoImage() {
        try{
            com.bumptech.glide.DrawableTypeRequest requestBuilder= com.bumptech.glide.Glide.with(activityContext).load(R.drawable.ic_logo);
            requestBuilder.thumbnail(0.1f);
            requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            requestBuilder.into(logoImage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Startup resumes whether or not the user allowed overlay drawing; only starting the
        // overlay service depends on it.
        if (requestCode == requestOverlayCode) {
            if (!Settings.canDrawOverlays(this)) {
                // You don't have permission: go on without the overlay
                checkPermissionsAndProceed();
            } else {
                // startService on a running service would deliver another start command, so the
                // running state is checked first.
                if (!AppUtils.isServiceRunning(this, OverlayShowingService.class)) {
                    startService(new Intent(this, OverlayShowingService.class));
                }
                checkPermissionsAndProceed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AppUtils.requestOverlayPermission runs first; the check below then chooses between the
        // settings screen and continuing right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppUtils.requestOverlayPermission(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // Startup now waits for onActivityResult with requestOverlayCode before any
                // runtime permission is checked.
                requestOverlayPermission();
            } else {
                checkPermissionsAndProceed();
            }
        } else {

            checkPermissionsAndProceed();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the storage and camera request uses code 1001; results for other codes are ignored.
        if(requestCode == 1001){

            // Statuses are read again from the context rather than from grantResults; all three
            // must be granted to proceed directly.
            int permissionStatus1 = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionStatus2 = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.CAMERA);
            int permissionStatus3 = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.READ_EXTERNAL_STORAGE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (permissionStatus1 == PackageManager.PERMISSION_GRANTED && permissionStatus2 == PackageManager.PERMISSION_GRANTED &&
                        permissionStatus3 == PackageManager.PERMISSION_GRANTED) {

                    openNextScreen();

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.CAMERA)
                        || ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //Request again while the system may still ask the user
                    ActivityCompat.requestPermissions(SplashActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE}
                            , 1001);
                } else {
                    // Reached when no permission has a rationale, for example after the user chose
                    // not to be asked again; startup then goes on without those permissions.
                    openNextScreen();
                }

            }else{
                openNextScreen();
            }
        }
    }

    /**
     * Stores a default board id when none is saved: splitting "54" on commas yields one element,
     * so "54" is saved. SplashStartupRunnable is then posted on this thread's looper after 2000
     * ms, which keeps the splash visible for about two seconds.
     */
    void openNextScreen(){
        if(appPreferences.getBoardId().equals("")) {
            appPreferences.setBoardId(("54".split(",")[0]));
        }
        new Handler().postDelayed(new SplashStartupRunnable(this), 2000);
    }

    /**
     * Builds a Locale from the stored language code, makes it the JVM default and pushes it into
     * the context's resources so strings load in that language. appPreferences and activityContext
     * must already be set.
     */
    void applyLocale(){

        String lan = appPreferences.getLanguage();
        Locale myLocale = new Locale(lan);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        activityContext.getResources().updateConfiguration(config, activityContext.getResources().getDisplayMetrics());
    }

    /**
     * Request to display over app..
     */
    public void requestOverlayPermission() {

        // check if we already  have permission to draw over other apps
        if (!Settings.canDrawOverlays(this)) {

            // The package URI opens the overlay setting for this app only; the result arrives in
            // onActivityResult under requestOverlayCode.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, requestOverlayCode);
        }
    }

}
