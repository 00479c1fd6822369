/*
 * Sends HTTP requests over HttpURLConnection and returns the response body as a string, or "" on
 * any failure. postData sends a form-encoded POST, and uploadMultipart sends a multipart POST of
 * files plus text fields. Both first check connectivity with isOnline. If the NetworkPref
 * preferences hold no ip value yet, they fetch one through sendRequest and cache it. They then
 * sign the request by putting the md5 of that value, a fixed marker, the URL and the query into
 * the srvyouKey header.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkHelper {

    /**
     * isOnline declares a local of the same name, so it does not assign this field.
     */
    static boolean connected = false;

    /**
     * Static and overwritten by each constructor, so every instance uses the context of the most
     * recently created one.
     */
    static Context context;
    static ConnectivityManager connectivityManager;
    /**
     * Preference file NetworkPref. Its ip entry caches the value fetched from requestIpAddressUrl
     * and begins every request signature.
     */
    SharedPreferences prefs;
    ProgressDialogHelper serverSettings;
    public NetworkHelper(Context c) {
        context = c;
        prefs = context.getSharedPreferences("NetworkPref", Context.MODE_PRIVATE);
        serverSettings = new ProgressDialogHelper(c);
    }

    /**
     * True only when the active network is Wi-Fi or mobile data and is connected or connecting. No
     * active network, any other network type, or an exception gives false.
     */
    public boolean isOnline() {
        boolean connected = false;
        try {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            //Checking for the availability of the network
            if (networkInfo != null) {
                //To check for the Wifi
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                        && networkInfo.isConnectedOrConnecting()) {
                    connected = true;
                }
                //To check for the Mobile data
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                        && networkInfo.isConnectedOrConnecting()) {
                    connected = true;
                }
            }

        } catch (Exception e) {
            Log.v("Connectivity Exception:", e.toString());

        }
        return connected;

    }

    public String postData(String method, String data){

        if (isOnline()) {
            // The ip value is fetched once and then cached. If the fetch fails, sendRequest
            // returns "", the JSONObject constructor throws and the catch logs it. The value stays
            // empty, so the next call tries again, and this request goes ahead signed with an
            // empty prefix.
            if (prefs.getString("ip", "").equals("")) {
                try {
                    String result = sendRequest(TeacherAppConfig.requestIpAddressUrl, "POST");
                    JSONObject jObj = new JSONObject(result);
                    prefs.edit().putString("ip", jObj.getString("IPAddress")).commit();
                } catch (JSONException e) {
                    AppLogger.logWarning("JSON Exception:", e.toString());

                }

            }


            try {

                URL url = new URL(method);

                try {
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Allow Inputs & Outputs
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);

                    // Enable POST method
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    // The signature input is the cached ip, the fixed marker and the full URL,
                    // followed by "?" and the form data when data is non-empty. With ip IP, URL U
                    // and data a=1 it is IP&srvyouauth&U?a=1, and its md5 goes in the srvyouKey
                    // header.
                    String originalValue = prefs.getString("ip", "") + "&srvyouauth&" + method;
                    String value;
                    if (!data.equals(""))
                        value = originalValue + "?" + data;
                    else
                        value = originalValue;
                    AppLogger.logDebug("url", url.toString());

                    AppLogger.logDebug("params :", data);


                    connection.setRequestProperty("srvyouKey", md5(value));

                    connection.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    // writeBytes keeps only the low byte of each char, so data must already be
                    // URL-encoded ASCII.
                    wr.writeBytes(data);
                    wr.flush();
                    wr.close();

                    int response = connection.getResponseCode();
                    AppLogger.logInfo("Server", "Server Response is: " + connection.getResponseMessage() + ": " + response);

                    // Only a 200 status returns the body, with its lines joined without
                    // separators. Any other code falls through to the empty result.
                    if (response == HttpURLConnection.HTTP_OK) {
                        String line;
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuffer sb = new StringBuffer();
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                        br.close();
                        AppLogger.logInfo("Data Upload", "Server Output is: " + sb.toString());
                        return sb.toString();
                    } else {
                        wr.flush();
                        wr.close();

                    }
                } catch (final FileNotFoundException e) {
                    e.printStackTrace();
                } catch (final MalformedURLException e) {
                    e.printStackTrace();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            } catch (final Exception e) {
                e.printStackTrace();
                AppLogger.logError("Server Exception:", e.toString());
            }

        }
        // "" means offline, a non-200 status or an exception, and callers cannot tell these apart.
        return "";


    }

    /**
     * data is the HTTP method name passed to setRequestMethod, not a body. The request waits up to
     * 15 s to connect and 10 s per read, and returns the body lines joined without separators. Any
     * exception returns "", including the IOException that getInputStream throws for error
     * statuses. The reader and the connection are released in finally.
     */
    public String sendRequest( String method, String data )
    {
        String result = "";
        HttpURLConnection urlConnection = null;
        BufferedReader br = null;
        try
        {
            URL url = new URL( method );
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setReadTimeout( 10000 );
            urlConnection.setConnectTimeout( 15000 );

            urlConnection.setRequestMethod(data);
            urlConnection.setDoInput( true );

            // Starts the query
            urlConnection.connect();

            InputStream is = urlConnection.getInputStream();
            br =new BufferedReader(new InputStreamReader(is));
            StringBuffer buf = new StringBuffer();


            String line ;
            while((line = br.readLine()) != null)
            {
                buf.append(line);
            }

            result  =buf.toString();

        }
        catch( Exception e )
        {
            result = "";
            Log.v("Server Exception:", e.toString());
        }
        finally
        {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.v("Server Exception:", e.toString());
                }
            }
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        return result;
    }
    //Method for uploading media files to server
    public String uploadMultipart(String methodName,String params,String[] arrayFiles,ArrayList<String> name,ArrayList<String> value){
        // Same connectivity check and ip caching as postData. Files go first, as parts userfile0,
        // userfile1 and so on. The text fields follow from the parallel name and value lists, and
        // value must have at least as many entries as name. The result is the body on 200 and ""
        // otherwise.
        if (isOnline()) {
            if (prefs.getString("ip", "").equals("")) {
                try {
                    String result = sendRequest(TeacherAppConfig.requestIpAddressUrl, "POST");
                    JSONObject jObj = new JSONObject(result);
                    prefs.edit().putString("ip", jObj.getString("IPAddress")).commit();
                } catch (JSONException e) {
                    AppLogger.logWarning("JSON Exception:", e.toString());
                }
            }
            try {
                URL uploadFileUrl = new URL(methodName);
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection)uploadFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("ENCTYPE", "multipart/form-data");
                    // The boundary is the fixed string *****. Each part opens with --*****, and
                    // the body ends with --*****--.
                    conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+"*****");
                    // As in postData, only the URL and params are signed. The file contents and
                    // text fields are not part of the md5 input.
                    String originalValue = prefs.getString("ip", "") + "&srvyouauth&" + methodName;
                    if (!params.equals(""))
                        originalValue = originalValue  + "?" + params;
                    AppLogger.logVerbose("Original Value",originalValue);
                    AppLogger.logVerbose("MD5 Value",md5(originalValue));
                    conn.setRequestProperty("srvyouKey",md5(originalValue));
                    // Each file's full local path is also sent as a request header named
                    // userfileN.
                    for(int i = 0;i<arrayFiles.length;i++)
                    conn.setRequestProperty("userfile" + i, arrayFiles[i]);
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    for(int i = 0;i<arrayFiles.length;i++) {
                        File file = new File(arrayFiles[i]);
                        FileInputStream fis = new FileInputStream(file);
                        try {
                        dos.writeBytes("--" + "*****" + "\r\n");
                        // The filename attribute carries the path exactly as given, directories
                        // included.
                        dos.writeBytes("Content-Disposition: form-data; name=\"userfile" + i + "\";filename=\"" + arrayFiles[i] + "\"" + "\r\n");
                        dos.writeBytes("\r\n");
                        // Chunks are sized from available() and capped at 1 MiB. The loop ends
                        // once read returns 0 or -1, so an empty file gives an empty part.
                        int bufferSize = Math.min(fis.available(), 1024 * 1024);
                        byte[] buffer = new byte[bufferSize];
                        int len = fis.read(buffer, 0, bufferSize);
                        while (len > 0) {
                            dos.write(buffer, 0, len);
                            bufferSize = Math.min(fis.available(), 1024 * 1024);
                            len = fis.read(buffer, 0, bufferSize);
                        }
                        dos.writeBytes("\r\n");
                        } finally {
                            fis.close();
                        }
                    }
                    // Text parts go through writeBytes too, so names and values must be ASCII.
                    for (int i=0;i<name.size();i++) {
                        dos.writeBytes("--" + "*****" + "\r\n");
                        dos.writeBytes("Content-Disposition: form-data; name=\""+ name.get(i) + "\"" + "\r\n");
                        dos.writeBytes("Content-Type: text/plain" + "\r\n");
                        dos.writeBytes("\r\n");
                        dos.writeBytes(value.get(i));
                        dos.writeBytes("\r\n");
                    }
                    dos.writeBytes("--" + "*****" + "--" + "\r\n");
                    int serverResponseCode = conn.getResponseCode();
                    AppLogger.logInfo("Image Upload","Server Response is: "+ conn.getResponseMessage() + ": " + serverResponseCode);
                    if (serverResponseCode == HttpURLConnection.HTTP_OK){
                        String line;
                        BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuffer sb = new StringBuffer();
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                        br.close();
                        dos.close();
                        AppLogger.logInfo("Image Upload","Server Output is: "+ sb.toString());
                        return sb.toString();
                    }
                    else {
                        dos.flush();
                        dos.close();
                    }


                } catch (final FileNotFoundException e) {
                    e.printStackTrace();

                } catch (final MalformedURLException e) {
                    e.printStackTrace();
                } catch (final IOException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null)
                        conn.disconnect();
                }

            } catch (final Exception e) {
                AppLogger.logWarning("Server Exception:", e.toString());
            }
        }
        return "";
    }

    // The screens call the service under these names; each is postData.
    public String callService(String method, String data) {
        return postData(method, data);
    }

    public String callWebService(String method, String data) {
        return postData(method, data);
    }

    public String postRequest(String method, String data) {
        return postData(method, data);
    }

    public String post(String method, String data) {
        return postData(method, data);
    }

    public String callApi(String method, String data) {
        return postData(method, data);
    }

    // ... and these are uploadMultipart.
    public String uploadFiles(String methodName, String params, String[] arrayFiles, ArrayList<String> name, ArrayList<String> value) {
        return uploadMultipart(methodName, params, arrayFiles, name, value);
    }

    public String callMultipartService(String methodName, String params, String[] arrayFiles, ArrayList<String> name, ArrayList<String> value) {
        return uploadMultipart(methodName, params, arrayFiles, name, value);
    }

    public String uploadWithAttachments(String methodName, String params, String[] arrayFiles, ArrayList<String> name, ArrayList<String> value) {
        return uploadMultipart(methodName, params, arrayFiles, name, value);
    }

    public String callServiceWithFiles(String methodName, String params, String[] arrayFiles, ArrayList<String> name, ArrayList<String> value) {
        return uploadMultipart(methodName, params, arrayFiles, name, value);
    }

    // The key sent with a request (GUID, token, password) goes as its md5.
    public final String md5(String in) {
        // Encodes the 16-byte digest as 32 lowercase hex digits, high nibble first, so byte 0xAB
        // becomes ab. Masking with 0xf0 before the shift drops the sign extension of negative
        // bytes. getBytes uses the platform default charset, which is UTF-8 on Android. An
        // unavailable algorithm returns "".
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(in.getBytes());
            byte[] bytes = digest.digest();
            int len = bytes.length;
            StringBuilder sb = new StringBuilder(len << 1);
            for (int i = 0; i < len; i++) {
                sb.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(bytes[i] & 0x0f, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


}
