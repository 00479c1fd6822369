/*
 * Downloads the file at imageUrl to the path in outputFile on a background thread, then on the UI
 * thread either opens the saved file in another app through an ACTION_VIEW intent chosen from
 * fileType, or shows a "Download failed" toast. The fields imageUrl, fileType, outputFile and
 * adapter must be set before execute, because doInBackground ignores its params and both methods
 * read these fields directly. Success passes from the background step to onPostExecute only as the
 * returned string "ok". An IOException anywhere in the download deletes the partial file and
 * returns the empty string instead.
 */
package com.telvaria;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

class FileOpenTask extends AsyncTask<String, String, String> {
    /**
     * Set by the caller before execute; nothing in this class assigns them.
     */
    String imageUrl, fileType, outputFile;
    VideoDetailAdapter adapter;

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(String... params) {
        String flag = "";
        try {
            URL url = new URL(imageUrl);
            URLConnection connection = url.openConnection();
            // getting file length
            int lenghtOfFile = connection.getContentLength();

            // input stream to read file
            DataInputStream input = new DataInputStream(url.openStream());

            // Output stream to write file
            DataOutputStream output;
            // The finally below only covers the copy loop, so if the output file cannot be opened
            // the input stream is closed here before the exception is rethrown.
            try {
                output = new DataOutputStream(new FileOutputStream(outputFile));
            } catch (IOException e) {
                input.close();
                throw e;
            }
            // Copies in chunks of up to 8192 bytes; total counts the bytes actually written, for
            // the length check after the loop.
            byte[] buffer = new byte[8192];
            long total = 0;
            int count;
            try {
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    total += count;
                }
                output.flush();
            } finally {
                input.close();
                output.close();
            }
            // A short body counts as a failure: with a declared length of 10000 and 6000 bytes
            // read, EOFException goes to the catch below, which deletes the file. A length of -1
            // (not sent by the server) skips the check.
            if (lenghtOfFile >= 0 && total < lenghtOfFile) {
                throw new EOFException();
            }

            flag = "ok";

        } catch (IOException e) {
            // download failed; the partial file is removed and the empty flag is returned
            new File(outputFile).delete();
        }
        // The result is "ok" or "", never null, so the equals call in onPostExecute cannot throw
        // on a null result.
        return flag;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result.equals("ok")) {
            File pdfFile = new File(outputFile);

            if (pdfFile.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Types are matched ignoring case, and only PDF and the audio/video extensions
                // also accept a leading dot. If no branch matches, the intent carries only its
                // action, with no data or type.
                if (fileType.equalsIgnoreCase("PDF") || fileType.equalsIgnoreCase(".PDF")) {
                    intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
                } else if (fileType.equalsIgnoreCase("PPT") || fileType.equalsIgnoreCase("PPTX")) {
                    intent.setDataAndType(Uri.fromFile(pdfFile),"application/vnd.ms-powerpoint");
                } else if (fileType.equalsIgnoreCase("DOC") || fileType.equalsIgnoreCase("DOCX")) {
                    intent.setDataAndType(Uri.fromFile(pdfFile), "application/msword");
                } else if (fileType.equalsIgnoreCase("XLS") || fileType.equalsIgnoreCase("XLSX")) {
                    intent.setDataAndType(Uri.fromFile(pdfFile), "application/vnd.ms-excel");
                } else if (fileType.equalsIgnoreCase("TXT")) {
                    intent.setDataAndType(Uri.fromFile(pdfFile), "text/plain");
                } else if (fileType.equalsIgnoreCase("mp3") || fileType.equalsIgnoreCase(".mp3") ||
                        fileType.equalsIgnoreCase("wav") || fileType.equalsIgnoreCase(".wav") ||
                        fileType.equalsIgnoreCase("3gp") || fileType.equalsIgnoreCase(".3gp") ||
                        fileType.equalsIgnoreCase("m4a") || fileType.equalsIgnoreCase(".m4a") ||
                        fileType.equalsIgnoreCase("mp4") || fileType.equalsIgnoreCase(".mp4") ||
                        fileType.equalsIgnoreCase("aac") || fileType.equalsIgnoreCase(".aac") ||
                        fileType.equalsIgnoreCase("mkv") || fileType.equalsIgnoreCase(".mkv") ||
                        fileType.equalsIgnoreCase("ogg") || fileType.equalsIgnoreCase(".ogg") ||
                        fileType.equalsIgnoreCase("flac") || fileType.equalsIgnoreCase(".flac")) {
                    intent.setDataAndType(Uri.fromFile(pdfFile), "audio/*");
                }

                try {
                    // The activity comes from the adapter, so adapter must be set; if no installed
                    // app handles the intent, nothing is shown.
                    adapter.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can open this file type
                }
            }
        } else {
            Toast.makeText(adapter.activity, "Download failed", Toast.LENGTH_LONG).show();
        }
    }
}
