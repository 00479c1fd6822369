/*
 * Listens for the Play services SMS Retriever broadcast and, when the reported status is success,
 * pulls a verification code out of the message. It forwards the code inside the app as a local
 * "verification" broadcast, with the full message as codePrefix and the code as code. Broadcasts
 * with any other action are ignored.
 */
package com.dorlera.schoolmanagement.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.api.Status;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

public class AppSMSBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
            // 0 is the success status code
            if (status.getStatusCode() == 0) {
                String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                AppLogger.logDebug("message",""+message);
                // Takes the last space-separated word and keeps its first seven characters,
                // trimmed; for "Your code is 1234567" the last word is 1234567, and code becomes
                // 1234567.
                String[] separated = message.split(" ");
                String ll= separated[separated.length-1];
                String code = ll.substring(0,7).trim();

                AppLogger.logDebug("OTP",""+code);
                Intent intent1 = new Intent("verification");
                intent1.putExtra("codePrefix",""+message);
                intent1.putExtra("code",""+code);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
            }
        }
    }
}
