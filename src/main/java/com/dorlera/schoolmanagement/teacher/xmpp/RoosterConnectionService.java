package com.dorlera.schoolmanagement.teacher.xmpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * This is Rooster's connection service. It will handle incoming and ongoing activities
 * with the server.
 */
public class RoosterConnectionService extends Service {

    /**
     * Guards start(): while set, a repeated start command only resends presence and never spawns a
     * second connection thread.
     */
    private boolean mActive;    //Stores whether or not the thread is active
    Thread mThread;             //Thread used for all connection activity
    Handler mTHandler;          //Thread handler to execute runnables
    XmppConnection mConnection;              //The actual connection

    public static XmppConnection.ConnectionState connectionState = null;

    /**
     * Rooster connection service constructor.
     */
    public RoosterConnectionService() {

    }

    /**
     * Sends presence to the connection instance
     */
    private void sendPresence() {
        Log.d("RoosterService", " sendPresence() function called.");

        if (mConnection != null) {
            try {
                mConnection.sendPresence();
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * OnCreate.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("RoosterService", "onCreate()");
    }

    /**
     * OnDestroy. Takes care of stopping the connection and cleaning up.
     */
    @Override
    public void onDestroy() {
        Log.d("RoosterService", "onDestroy()");
        super.onDestroy();
        this.stop();
        if (mTHandler != null) {
            //Quit the connection thread's looper once the stop task has run
            mTHandler.post(new Runnable() {
                @Override
                public void run() {
                    Looper.myLooper().quit();
                }
            });
        }
    }

    /**
     * OnBind.
     * @param intent Intent
     * @return null, binding is not supported
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * OnStartCommand.
     * @param intent Intent
     * @param flags Flags
     * @param startId Start ID
     * @return Flag for restart declaration.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("RoosterService", "onStartCommand()");
        //Begin connection
        this.start();
        // START_STICKY lets the system recreate the service after it is killed, and onStartCommand
        // then calls start() again.
        return START_STICKY;
    }

    /**
     * OnTaskRemoved.
     * If the task is removed, launches an intent with an alarm.
     * @param rootIntent Root intent
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Intent restartServiceIntent = new Intent(this, RoosterConnectionService.class);
        restartServiceIntent.setPackage(getPackageName());
        // The request code is 1, and FLAG_ONE_SHOT lets this pending intent be used for a single
        // restart.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake the device. The restart fires about
        // 1000 ms after the task is removed.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
    }

    /**
     * Initializes the connection
     */
    final void initConnection() {

        Log.d("RoosterService", "initConnection()");
        //Instantiate a new connection if there is none.
        if (mConnection == null) {
            // The connection object is kept across restarts of the thread. StopTask sets it to
            // null, so the next start builds a fresh one.
            mConnection = new XmppConnection(this);
        }
        try {
            mConnection.connect();
        } catch (IOException | SmackException | XMPPException e) {
            Log.d("RoosterService", "Something went wrong while connecting " +
                    ",make sure the credentials are right and try again");
            e.printStackTrace();
            //Stop the service.
            stopSelf();
        }
    }

    /**
     * Static Runnable to stop the connection.
     */
    private static class StopTask implements Runnable {

        RoosterConnectionService mService;
        //Needs to pass a service argument.

        /**
         * Constructor.
         * @param service The service.
         */
        StopTask(final RoosterConnectionService service) {
            mService = service;
        }

        /*
         * Runs the stop action.
         */
        @Override
        public void run() {
            // Runs on the connection thread, where it is queued behind any work already posted to
            // that thread's handler.
            mService.mConnection.disconnect();
            mService.mConnection = null;
        }
    }

    public void stop() {
        // Presence is sent before the disconnect is queued, while the connection is still up.
        this.sendPresence();
        Log.d("RoosterService", "stop()");
        //Set active flag to false
        mActive = false;
        //Stop the connection using the Stoptask runnable.
        if (mTHandler != null) {
            mTHandler.post(new StopTask(this));
        }
    }

    public void start() {
        Log.d("RoosterService", " Service Start() function called.");
        if (!mActive) {
            mActive = true;
            // A thread that is still alive keeps running its looper and is reused rather than
            // replaced.
            if (mThread == null || !mThread.isAlive()) {
                //Start the connection thread
                mThread = new Thread(new ConnectTask(this));
                mThread.start();
            }
        } else {
            sendPresence();
        }
    }

    /**
     * Static Runnable to start the connection
     */
    private static class ConnectTask implements Runnable {

        RoosterConnectionService service;

        /**
         * Constructor.
         * @param service The service.
         */
        ConnectTask(RoosterConnectionService service) {
            this.service = service;
        }

        /**
         * Runs the conection.
         */
        public void run() {
            //Prepare a looper so the stop task can later be posted to this thread
            Looper.prepare();
            // Created after Looper.prepare, so this handler is bound to the connection thread.
            service.mTHandler = new Handler();
            service.initConnection();
            // loop() blocks here, which keeps the thread alive to run posted tasks such as
            // StopTask.
            Looper.loop();
        }
    }

}
