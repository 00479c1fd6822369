// Stand-in for Play services' SmsRetrieverClient (Google's service, not on this machine):
// startSmsRetriever listens for the next incoming SMS for five minutes and hands its text to the
// app as the SMS_RETRIEVED broadcast with a SUCCESS status, or sends a TIMEOUT status when none
// came. (Incoming SMS reach it only where the app holds the RECEIVE_SMS permission.)
package com.google.android.gms.auth.api.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public class SmsRetrieverClient {
    private static final long TIMEOUT_MS = 5 * 60 * 1000L;

    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<Void> startSmsRetriever() {
        final Handler handler = new Handler(Looper.getMainLooper());
        final BroadcastReceiver[] holder = new BroadcastReceiver[1];
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                context.unregisterReceiver(holder[0]);
                deliver(CommonStatusCodes.TIMEOUT, null);
            }
        };
        holder[0] = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                StringBuilder text = new StringBuilder();
                for (SmsMessage part : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                    text.append(part.getMessageBody());
                }
                handler.removeCallbacks(timeout);
                context.unregisterReceiver(this);
                deliver(CommonStatusCodes.SUCCESS, text.toString());
            }
        };
        context.registerReceiver(holder[0], new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
        handler.postDelayed(timeout, TIMEOUT_MS);
        Task<Void> task = new Task<>();
        task.trySetResult(null);
        return task;
    }

    private void deliver(int statusCode, String message) {
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        retrieved.setPackage(context.getPackageName());
        retrieved.putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode));
        if (message != null) {
            retrieved.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        }
        context.sendBroadcast(retrieved);
    }
}
