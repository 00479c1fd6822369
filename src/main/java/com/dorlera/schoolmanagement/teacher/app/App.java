/*
 * Application class that configures the upload library, installs MultiDex, watches whether the
 * whole process is in the foreground and listens for connectivity changes. Each move to the
 * foreground marks the session as running and starts OverlayShowingService if it is not already
 * running. Each move to the background marks the session as not running and stops that service.
 * Two receivers share one CONNECTIVITY_ACTION filter and are registered once, in onCreate, for the
 * life of the process.
 */
package com.dorlera.schoolmanagement.teacher.app;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.SessionManager;
import com.dorlera.schoolmanagement.teacher.receiver.NetworkStateReceiver;
import com.dorlera.schoolmanagement.teacher.receiver.OfflineReceiver;
import com.dorlera.schoolmanagement.teacher.services.OverlayShowingService;

import net.gotev.uploadservice.UploadService;
import net.gotev.uploadservice.http.impl.HurlStack;

public class App extends Application implements LifecycleObserver {

    private OfflineReceiver offlinereceiver;
    private NetworkStateReceiver networkReceiver;

    /**
     * Created lazily so the same instance is reused wherever it is needed.
     */
    private OfflineReceiver getOfflineReceiver() {
        if (offlinereceiver == null) {
            offlinereceiver = new OfflineReceiver();
        }
        return offlinereceiver;
    }

    private NetworkStateReceiver getNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new NetworkStateReceiver();
        }
        return networkReceiver;
    }

    /**
     * Registration errors are logged rather than thrown, so application startup continues.
     */
    private void registerReceivers() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

            registerReceiver(getOfflineReceiver(), intentFilter);
            registerReceiver(getNetworkReceiver(), intentFilter);
        } catch (Exception e) {
            AppLogger.logError("App", "" + e.getMessage());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded.
        MultiDex.install(this);
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP only once no activity of the app is visible, not on each
     * activity's own stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onAppBackgrounded() {
        Log.d("MyApp", "App in background");
        new SessionManager(this).setAppRunning(false);

        if (AppUtils.isServiceRunning(this, OverlayShowingService.class)) {
            Intent in = new Intent(this, OverlayShowingService.class);
            stopService(in);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onAppForegrounded() {
        Log.d("MyApp", "App in foreground");
        new SessionManager(this).setAppRunning(true);

        if (!AppUtils.isServiceRunning(this, OverlayShowingService.class)) {
            // From API 23 the overlay service starts only when draw-over-other-apps permission has
            // been granted; on older versions it starts without that check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    if (!AppUtils.isServiceRunning(this, OverlayShowingService.class)) {
                        Intent in = new Intent(this, OverlayShowingService.class);
                        startService(in);
                    }
                }
            } else {
                if (!AppUtils.isServiceRunning(this, OverlayShowingService.class)) {
                    Intent in = new Intent(this, OverlayShowingService.class);
                    startService(in);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The upload namespace and HTTP stack are set before any upload can be started.
        UploadService.NAMESPACE = "com.example.schoolapp.staff";
        UploadService.HTTP_STACK = new HurlStack();
        // Adding the observer here makes the foreground and background handlers fire for the rest
        // of the process's life.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        registerReceivers();
    }
}
