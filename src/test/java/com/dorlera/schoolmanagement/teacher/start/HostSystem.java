/*
 * Plays the Android system around the app's activities inside a Robolectric test. It turns the
 * start and stop requests queued on the shadow application into real service lifecycles, draws
 * system-level windows, and answers picker and camera requests with a file. It also toggles
 * connectivity and injects push messages. Each action that changes app state ends in host.settle
 * so the app's reaction runs before the test goes on, and starts, stops, new notifications and
 * taps are written to host.events. The wait in push ends early only when runServices or close
 * removes the messaging service from the map.
 */
package com.dorlera.schoolmanagement.teacher.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

/**
 * The platform's part beyond the activities, for AppHost: runs the services the app starts and
 * stops, shows the windows it adds over other apps, answers the system picker and the camera with
 * a file, switches the network, delivers push messages and taps the last notification.
 */
final class HostSystem {

    private final AppHost host;
    private final Application app;
    /**
     * Holds the running services by component in creation order, and that order is reused for the
     * running-services list and for close.
     */
    private final Map<ComponentName, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * One counter is shared by all services and incremented before each startCommand, so the first
     * start gets 1 and ids never repeat within a host.
     */
    private int startId;
    /** The request waiting for the picker or the camera: {its intent, the requester, the request code}. */
    private Object[] waitingForFile;

    HostSystem(AppHost host) {
        this.host = host;
        this.app = host.app();
        // the phone has a camera app
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        // Implicit activity intents only match filters carrying CATEGORY_DEFAULT, so without it a
        // lookup for a capture activity would find none.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    // ------------------------------------------------------------------ services

    /** Creates and starts the services the app started; destroys those stopped or that stopped themselves. */
    boolean runServices() {
        boolean changed = false;
        // Drains the queue of startService calls. The update clause sets changed even when an
        // intent resolves to no service and is skipped by continue.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; changed = true) {
            ComponentName name = component(intent);
            if (name == null)
                continue;
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    // A service is created once, by reflection on its class name, and only its
                    // first intent goes to buildService; later starts reuse the same instance.
                    service = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("no service " + name.getClassName(), e);
                }
                services.put(name, service);
                host.events.add("started service " + name.getClassName().replaceAll(".*\\.", ""));
            }
            // Every start, first or repeated, delivers onStartCommand with flags 0 and the next
            // start id.
            service.withIntent(intent).startCommand(0, ++startId);
        }
        // Stop requests are drained next. A stop for a service that is not running, or whose
        // intent resolves to nothing, does nothing in stop.
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; changed = true)
            stop(component(intent));
        // Loops over a copy of the keys because stop removes entries while the loop runs.
        for (ComponentName name : new ArrayList<>(services.keySet()))
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                stop(name);
                changed = true;
            }
        // The ActivityManager's running-services list is rebuilt only when something changed, so
        // code asking the platform which services run sees the same set as this map.
        if (changed) {
            List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
            for (ComponentName name : services.keySet()) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = name;
                running.add(info);
            }
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
        }
        // True when any intent was drained or any service stopped itself, so a caller can repeat
        // until nothing changes.
        return changed;
    }

    /**
     * An explicit component wins. Otherwise the package manager resolves the intent against
     * declared services, and null means none matches.
     */
    private ComponentName component(Intent intent) {
        if (intent.getComponent() != null)
            return intent.getComponent();
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        return info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    private void stop(ComponentName name) {
        // Removing before destroy makes a second stop of the same name a no-op, and a null name
        // finds no entry and returns too.
        ServiceController<? extends Service> service = services.remove(name);
        if (service == null)
            return;
        service.destroy();
        // The greedy pattern drops everything up to the last dot, so com.example.SyncService is
        // logged as SyncService.
        host.events.add("stopped service " + name.getClassName().replaceAll(".*\\.", ""));
    }

    /** The running service of this class, or null. */
    <T extends Service> T service(Class<T> type) {
        // The key is built from the app's package and the class name, so this finds only services
        // whose resolved component uses the app's own package.
        ServiceController<? extends Service> service = services.get(new ComponentName(app, type));
        return service == null ? null : type.cast(service.get());
    }

    /** The windows the app added above other apps (the overlay of a service). */
    List<View> overlays() {
        List<View> found = new ArrayList<>();
        // Keeps windows whose type is at or above FIRST_SYSTEM_WINDOW (2000); activity windows use
        // the lower application types and are left out.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews())
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW)
                found.add(view);
        return found;
    }

    void drawOverlays(Canvas canvas, int width, int height) {
        for (View view : overlays()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            Rect at = new Rect();
            // Gravity.apply places a view of its laid-out size inside the width by height area,
            // shifted by the layout's x and y; TOP|LEFT with x 10 and y 20 gives a rect starting
            // at 10,20.
            Gravity.apply(params.gravity, view.getWidth(), view.getHeight(), new Rect(0, 0, width, height), params.x, params.y, at);
            // save and restore keep each overlay's translation from adding onto the next one's.
            canvas.save();
            canvas.translate(at.left, at.top);
            view.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Copies the keys because stop removes each entry, so services are destroyed in creation
     * order.
     */
    void close() {
        for (ComponentName name : new ArrayList<>(services.keySet()))
            stop(name);
    }

    // ------------------------------------------------------------------ picker and camera

    /** Keeps a request for the system picker or the camera until the file action answers it. */
    boolean waitForFile(Intent intent, Activity requester, int requestCode) {
        // Any other action returns false so the caller deals with the intent another way. Only one
        // request is kept, and a new one replaces the one before.
        if (!Arrays.asList(Intent.ACTION_GET_CONTENT, Intent.ACTION_CHOOSER, Intent.ACTION_PICK, MediaStore.ACTION_IMAGE_CAPTURE).contains(intent.getAction()))
            return false;
        waitingForFile = new Object[]{intent, requester, requestCode};
        return true;
    }

    /** The picker returns this file, or the camera writes it as its picture. */
    void file(String path) {
        if (waitingForFile == null)
            throw new AssertionError("no picker or camera waits for a file");
        Intent request = (Intent) waitingForFile[0];
        File file = new File(path).getAbsoluteFile();
        Intent result = new Intent().setData(Uri.fromFile(file));
        // For the camera, the picture's bytes go to the URI the app passed in EXTRA_OUTPUT and the
        // result carries no intent. A missing source file fails here as IllegalStateException.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            try (OutputStream out = app.getContentResolver().openOutputStream((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                Files.copy(file.toPath(), out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            result = null;
        }
        // The answer is always RESULT_OK with the stored request code, delivered straight to the
        // requesting activity.
        shadowOf((Activity) waitingForFile[1]).callOnActivityResult((Integer) waitingForFile[2], Activity.RESULT_OK, result);
        // After clearing, a second file call without a new request fails the assertion above.
        waitingForFile = null;
        host.settle();
    }

    // ------------------------------------------------------------------ network and push

    /** The device's network goes on or off, and the platform announces it. */
    void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On gives a connected Wi-Fi network. Off leaves no active network, so
        // getActiveNetworkInfo returns null.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Receivers registered for connectivity changes get the broadcast, with
        // EXTRA_NO_CONNECTIVITY true when the network goes off.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on));
        host.settle();
    }

    /** A push message of KEY=VALUE words (a word without '=' goes on the value before) reaches the app's messaging service. */
    void push(List<String> words) {
        // Setting the package lets the intent resolve by filter to the app's own messaging
        // service.
        Intent message = new Intent(FirebaseMessagingService.ACTION_RECEIVE).setPackage(app.getPackageName());
        String key = null;
        for (String word : words) {
            // Each KEY=VALUE word is split at its first '=', so a value may hold more '=' signs;
            // title=Exam, today, body=a=b give title "Exam today" and body "a=b".
            if (word.contains("="))
                message.putExtra(key = word.substring(0, word.indexOf('=')), word.substring(word.indexOf('=') + 1));
            else
                message.putExtra(key, message.getStringExtra(key) + " " + word);
        }
        // Resolving before sending makes a missing service fail at once instead of running out the
        // wait below.
        ComponentName name = component(message);
        if (name == null)
            throw new AssertionError("no service of the app takes push messages");
        // The newest notification before the message is kept to tell afterwards whether handling
        // it posted a new one.
        StatusBarNotification before = last();
        app.startService(message);
        host.settle(0);
        // the message is handled off the main thread, then the service stops itself
        for (long end = System.currentTimeMillis() + 10000; services.containsKey(name) && System.currentTimeMillis() < end; ) {
            // Parks 20 ms and calls settle(100) per round, until the service is gone from the map
            // or 10 seconds of wall time pass; running out is not an error.
            LockSupport.parkNanos(20000000);
            host.settle(100);
        }
        host.settle();
        // A notification counts as shown only when the newest one differs by identity from the one
        // before, so a message that posts nothing adds no event.
        if (last() != null && (before == null || last().getNotification() != before.getNotification()))
            host.events.add("notification shown: " + last().getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Taps the notification posted last: its content intent is sent, an auto-cancel one goes away. */
    void tapNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification last = last();
        if (last == null)
            throw new AssertionError("no notification is shown");
        host.events.add("tapped notification: " + last.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        // An auto-cancel notification is cancelled by its tag and id before its intent is sent.
        if ((last.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0)
            manager.cancel(last.getTag(), last.getId());
        try {
            last.getNotification().contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new IllegalStateException(e);
        }
        host.settle();
    }

    /**
     * Returns the active notification with the latest post time, or null when none is active; with
     * >= a tie goes to the one listed later.
     */
    private StatusBarNotification last() {
        StatusBarNotification last = null;
        for (StatusBarNotification posted : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications())
            if (last == null || posted.getPostTime() >= last.getPostTime())
                last = posted;
        return last;
    }
}
