/*
 * Receives Firebase Cloud Messaging messages and turns their data payload into a system
 * notification, but only when the "isLogin" flag in the preferences named TeacherAppConfig.appName
 * is true. onMessageReceived reads the "message" and "messageId" entries and hands the text and a
 * notification id to showNotification. showNotification creates the "citizen" channel where needed
 * and posts a notification that opens MainActivity_ when tapped. It then sends a local "update"
 * broadcast so that in-process receivers can react.
 */
package com.dorlera.schoolmanagement.teacher.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.child1st.citizen.teacher.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorlera.schoolmanagement.teacher.MainActivity_;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;

import java.util.Map;
import java.util.Random;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    private final String TAG = AppFirebaseMessagingService.class.getSimpleName();

    /**
     * Reassigned on every received message; it keeps no state of its own between messages.
     */
    SharedPreferences preferences;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        AppLogger.logError(TAG, "From: " + remoteMessage.getFrom());

        // Logs the payload only; the decision to notify does not depend on this check.
        if (remoteMessage.getData().size() > 0) {
            AppLogger.logError(TAG, "Message data payload: " + remoteMessage.getData());

        }

        // Data-only messages also take this path; when the login flag is false, the message is
        // dropped without any notification.
        if (remoteMessage.getData() != null) {
            AppLogger.logError(TAG, "Message Notification Body: " + remoteMessage.getData().values());

            /** Check if user is currently logged into the device or not, if yes then will send
             * notification else will dismiss it
             */
            preferences = getSharedPreferences(TeacherAppConfig.appName, Context.MODE_PRIVATE);
            // A missing key reads as false, so messages stay silent until something stores
            // isLogin=true in these preferences.
            boolean IsLogin = preferences.getBoolean("isLogin", false);

            if(IsLogin) {

                Map<String, String> map = remoteMessage.getData();
                String msg;

                AppLogger.logError("msg", map.get("message"));

                msg = map.get("message");

                int uniqueId;

                // A numeric messageId such as "42" becomes notification id 42, so a later message
                // with the same id replaces the earlier notification. A missing key (null) or text
                // such as "abc" throws NumberFormatException and falls through to the random id.
                try {
                    uniqueId = Integer.parseInt(map.get("messageId"));
                }catch (NumberFormatException e){
                    e.printStackTrace();
                    Random random = new Random();
                    // nextInt(100000000) gives 0 to 99,999,999, so each such message normally gets
                    // its own notification entry.
                    uniqueId = 0+random.nextInt(100000000);
                }

                showNotification(uniqueId, msg);
            }
        }
    }

    private void showNotification(int id, String body){
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O onward; the id "citizen" here must match
        // the id passed to the builder below, or the post has no channel.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("citizen", "com.child1st.citizen.teacher", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "citizen");
        // The tap opens MainActivity_ through a PendingIntent with request code 0 and no flags;
        // setAutoCancel below removes the notification once it is tapped.
        builder
                .setColor(Color.WHITE)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(getApplicationContext(), MainActivity_.class), 0))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(body);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(body);
        builder.setStyle(style);
        // Priority, vibration, sound and lights take effect on versions before O; from O onward,
        // the channel's importance and settings govern these.
        builder.setPriority(Notification.PRIORITY_HIGH);
        // The vibration pattern waits 500 ms and then vibrates for 1000 ms; the lights blink blue,
        // 3000 ms on and 3000 ms off.
        builder.setVibrate(new long[] { 500, 1000 });
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setLights(Color.BLUE, 3000, 3000);
        builder.setAutoCancel(true);

        // Posting with an id that is already shown replaces that notification instead of adding
        // another one.
        notificationManager.notify(id, builder.build());

        try {
            // Sent only after the notification is posted; a failure here is printed and swallowed,
            // so the notification stays regardless.
            Intent broadcast = new Intent("update");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
