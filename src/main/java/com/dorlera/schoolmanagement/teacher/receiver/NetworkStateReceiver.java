/*
 * Reacts to a network broadcast by creating a ConnectivityChecker and the private NetworkPref
 * preferences and pausing two seconds. It then starts IpAddressTask with this receiver when a
 * network is available, or blanks the stored ip value when not. Whatever the outcome, it then
 * sends five local broadcasts (networkChange, networkChangeTimetable, networkChangeDetail,
 * networkChangeDetail1, networkChangeNew). sendRequest makes an HTTP call and also blanks ip on
 * failure. It reads the preferences field, which is assigned only in onReceive, so it must run
 * after onReceive on the same instance.
 */
package com.dorlera.schoolmanagement.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkStateReceiver extends BroadcastReceiver {

    ConnectivityChecker networkChecker;
    SharedPreferences preferences;


    /**
     * Returns the response body with line breaks removed, because readLine strips terminators and
     * the lines are appended back to back; for a body "a\nb" it returns "ab".
     */
    public String sendRequest(String url, String method) {
        HttpURLConnection connection = null;
        BufferedReader bufferedReader = null;
        try {
            URL url1 = new URL(url);

            connection = (HttpURLConnection) url1
                    .openConnection();
            // Waits up to 15 seconds to connect and up to 10 seconds for each read; exceeding
            // either throws an exception, which the catch below handles.
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod(method);
            connection.setDoInput(true);

            connection.connect();

            InputStream inputStream = connection.getInputStream();

            // Read the input stream into a String
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {

                buffer.append(line);
            }
            Log.v("Server Responce:", buffer.toString());

            return buffer.toString();

        } catch (Exception e) {
            // Any exception, including timeouts and error-status responses raised by
            // getInputStream, clears ip and yields an empty string, so callers get the same result
            // for a failure as for an empty body.
            preferences.edit().putString("ip","").commit();
            Log.v("Server Exception:", e.toString());


            return "";
        } finally {
            // Closes the reader before disconnecting; each has a null check because the failure
            // can occur before either was created.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.v("Server Exception:", e.toString());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }


    }


    @Override
    public void onReceive(Context context, Intent intent) {
        networkChecker = new ConnectivityChecker(context);
        preferences = context.getSharedPreferences("NetworkPref", Context.MODE_PRIVATE);

        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (networkChecker.isNetworkAvailable(context)) {
            new IpAddressTask(NetworkStateReceiver.this).execute();
        } else {
            // no connection: clear the stored ip
            preferences.edit().putString("ip","").commit();
        }

        Intent intent1 = new Intent("networkChange");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);

        Intent intent2 = new Intent("networkChangeTimetable");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);

        Intent intent3 = new Intent("networkChangeDetail");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);

        Intent intent4 = new Intent("networkChangeDetail1");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent4);

        Intent intent5 = new Intent("networkChangeNew");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent5);

    }

}
