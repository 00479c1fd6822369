/*
 * Downloads one remote file to a local path on a background thread, then opens it in another app
 * chosen by its file type. The caller must set videoAdapter, imageUrl, outputFile and fileType
 * before execute, because the task never reads its execute arguments. doInBackground streams the
 * URL into outputFile and returns "ok", or an empty string after deleting the partial file.
 * onPostExecute runs on the main thread and reads that result: on success it sends an ACTION_VIEW
 * intent through the adapter's activity, otherwise it shows a failure toast.
 */
package com.telvaria;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

class FileDownloadTask extends AsyncTask<String, String, String>
{
    /**
     * Its activity field is the context for the viewer intent and both toasts, so it must be
     * non-null when onPostExecute runs.
     */
    VideoAdapter videoAdapter;
    /**
     * Source address opened by doInBackground in place of the varargs parameter.
     */
    String imageUrl;
    /**
     * Destination path, written in full on success and deleted on any IOException.
     */
    String outputFile;
    /**
     * Compared case-insensitively; PDF and the audio formats also match with a leading dot, while
     * the Office and text types match only without one.
     */
    String fileType;

    @Override
    protected void onPreExecute()
    {
    }

    @Override
    protected String doInBackground(String... aurl)
    {

        // Stays empty unless every step below completes, and onPostExecute treats anything but
        // "ok" as a failed download.
        String res= "";
        try
        {

            // A malformed address throws MalformedURLException, a subclass of IOException, so it
            // takes the same cleanup path as a network or disk error.
            URL url = new URL(imageUrl);

            // download the file
            DataInputStream input = new DataInputStream(url.openStream());
            // The nested finally blocks close the output before the input, and the input is still
            // closed if creating the output file throws.
            try {
                DataOutputStream output = new DataOutputStream(new FileOutputStream(outputFile));
                try {
                    // Copies in 8192-byte chunks until read returns -1; if each read fills the
                    // buffer, a 20000-byte file arrives as 8192, 8192 and 3616 bytes.
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = input.read(buffer)) != -1) {
                        output.write(buffer, 0, count);
                    }
                    output.flush();
                } finally {
                    output.close();
                }
            } finally {
                input.close();
            }

            res= "ok";

        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Removes any partial copy, so the exists check in onPostExecute cannot open a
            // truncated file.
            new File(outputFile).delete();
        }



        return res;



    }

    @Override
    protected void onPostExecute(String res)
    {
        // Runs on the main thread. The file is opened only after a complete copy to a file that
        // still exists.
        if(res.equals("ok")) {
            File file = new File(outputFile);

            if (file.exists()) {

                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // choose the MIME type from the file extension
                if (fileType.equalsIgnoreCase("PDF")
                        || fileType.equalsIgnoreCase(".PDF")) {
                    myIntent.setDataAndType(Uri.fromFile(file), "application/pdf");
                } else if (fileType.equalsIgnoreCase("PPT")
                        || fileType.equalsIgnoreCase("PPTX")) {
                    myIntent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-powerpoint");
                } else if (fileType.equalsIgnoreCase("DOC")
                        || fileType.equalsIgnoreCase("DOCX")) {
                    myIntent.setDataAndType(Uri.fromFile(file), "application/msword");
                } else if (fileType.equalsIgnoreCase("XLS")
                        || fileType.equalsIgnoreCase("XLSX")) {
                    myIntent.setDataAndType(Uri.fromFile(file), "application/vnd.ms-excel");
                } else if (fileType.equalsIgnoreCase("TXT")) {
                    myIntent.setDataAndType(Uri.fromFile(file), "text/plain");
                } else if (fileType.equalsIgnoreCase("mp3")
                        || fileType.equalsIgnoreCase(".mp3")
                        || fileType.equalsIgnoreCase("wav")
                        || fileType.equalsIgnoreCase(".wav")
                        || fileType.equalsIgnoreCase("3gp")
                        || fileType.equalsIgnoreCase(".3gp")
                        || fileType.equalsIgnoreCase("m4a")
                        || fileType.equalsIgnoreCase(".m4a")
                        || fileType.equalsIgnoreCase("mp4")
                        || fileType.equalsIgnoreCase(".mp4")
                        || fileType.equalsIgnoreCase("aac")
                        || fileType.equalsIgnoreCase(".aac")
                        || fileType.equalsIgnoreCase("mkv")
                        || fileType.equalsIgnoreCase(".mkv")
                        || fileType.equalsIgnoreCase("ogg")
                        || fileType.equalsIgnoreCase(".ogg")
                        || fileType.equalsIgnoreCase("flac")
                        || fileType.equalsIgnoreCase(".flac")) {
                    myIntent.setDataAndType(Uri.fromFile(file), "audio/*");
                }
                try {
                    // When no installed app handles the intent, a toast is shown instead of
                    // letting the exception reach the main thread.
                    videoAdapter.activity.startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(videoAdapter.activity, "No app found to open this file", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(videoAdapter.activity, "Download failed", Toast.LENGTH_LONG).show();
        }
    }
}
