/*
 * Runs on a background thread: it posts to the configured IP-address endpoint through the
 * receiver's sendRequest, parses the reply as JSON and stores its IPAddress field under the "ip"
 * key of the receiver's preferences. onPostExecute adds nothing to the superclass.
 */
package com.dorlera.schoolmanagement.teacher.receiver;

import android.os.AsyncTask;
import android.util.Log;

import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;

import org.json.JSONException;
import org.json.JSONObject;

// Requests the device's IP address and stores it in preferences, or an empty value on failure.
class IpAddressTask extends AsyncTask<Void, Void, Void> {
    final NetworkStateReceiver receiver;

    IpAddressTask(NetworkStateReceiver receiver) {
        this.receiver = receiver;
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    protected Void doInBackground(Void  aVoid[]) {
        try {
            String response = receiver.sendRequest(TeacherAppConfig.requestIpAddressUrl, "POST");
            org.json.JSONObject jobject = new JSONObject(response);
            String ipAddress = jobject.getString("IPAddress");
            // commit() writes synchronously, which is acceptable here because this runs off the
            // main thread.
            receiver.preferences.edit().putString("ip", ipAddress).commit();
        } catch (JSONException e) {
            receiver.preferences.edit().putString("ip", "").commit();
            Log.v("JSON Exception:", e.toString());
        } catch (Exception exception) {
            receiver.preferences.edit().putString("ip", "").commit();
            exception.printStackTrace();
        }
        return null;
    }
}
