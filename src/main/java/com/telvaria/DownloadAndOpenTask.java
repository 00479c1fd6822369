/*
 * Downloads one file on a background thread and then opens it in another app. The caller sets
 * imageUrl, outputFile, fileType and adapter before execute(). doInBackground copies the URL's
 * stream into outputFile and returns "ok" only when the whole copy completes. onPostExecute runs
 * on the UI thread: it turns the file into a content or file URI, picks a MIME type from fileType
 * and starts a view intent, or shows a toast when the download failed or no installed app can
 * handle the intent.
 */
package com.telvaria;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

class DownloadAndOpenTask extends AsyncTask<String, String, String> {
    @Override
    protected void onPreExecute() {
    }

    // Source URL, local target path and file type of the download
    public String imageUrl, outputFile, fileType;
    /**
     * Supplies the Activity that onPostExecute uses for the FileProvider context, the package
     * manager and toasts, so it must be set before the task finishes.
     */
    public ElecDocumentAdapter adapter;

    @Override
    protected String doInBackground(String... aurl) {
        // Stays empty unless the copy finishes, and onPostExecute treats anything but "ok" as a
        // failed download.
        String status = "";
        try {

            URL url = new URL(imageUrl);

            DataInputStream input = new DataInputStream(url.openStream());
            DataOutputStream output = null;
            try {
            output = new DataOutputStream(new FileOutputStream(outputFile));
            // Copies in 8 KB chunks. read returns -1 only at end of stream, and count can be
            // smaller than the buffer, so only the first count bytes of each read are written.
            byte data[] = new byte[8192];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            input.close();

            output.flush();
            output.close();
            } catch (IOException e) {
                // Remove the incomplete file so it is not taken for a finished download.
                new File(outputFile).delete();
                // Rethrown so the outer catch swallows it and status stays empty, which makes
                // onPostExecute show the failure toast.
                throw e;
            } finally {
                // Closes both streams whether or not the copy threw. The nested finally still
                // closes output if closing input throws.
                try {
                    input.close();
                } finally {
                    if (output != null)
                        output.close();
                }
            }

            status = "ok";

        } catch (IOException e) {
        }

        return status;
    }

    @Override
    protected void onPostExecute(String status) {
        // A successful download whose file no longer exists ends here with no intent and no toast.
        if (status.equals("ok")) {
            File myFile = new File(outputFile);
            if (myFile.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Uri photoURI = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// SDK >= 24
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    photoURI = FileProvider.getUriForFile(adapter.activity, "com.child1st.citizen.teacher.provider", myFile);
                } else {
                    photoURI = Uri.fromFile(myFile);
                }



                // Pick the MIME type from the file type
                if (fileType.equalsIgnoreCase("PDF") || fileType.equalsIgnoreCase(".PDF"))
                    intent.setDataAndType(photoURI, "application/pdf");
                else if (fileType.equalsIgnoreCase("PPT") || fileType.equalsIgnoreCase("PPTX"))
                    intent.setDataAndType(photoURI, "application/vnd.ms-powerpoint");
                else if (fileType.equalsIgnoreCase("DOC") || fileType.equalsIgnoreCase("DOCX"))
                    intent.setDataAndType(photoURI, "application/msword");
                else if (fileType.equalsIgnoreCase("XLS") || fileType.equalsIgnoreCase("XLSX"))
                    intent.setDataAndType(photoURI, "application/vnd.ms-excel");
                else if (fileType.equalsIgnoreCase("TXT"))
                    intent.setDataAndType(photoURI, "text/plain");
                else if (fileType.equalsIgnoreCase("mp3")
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
                        || fileType.equalsIgnoreCase(".flac"))
                    intent.setDataAndType(photoURI, "audio/*");


                // Validate that the device can open your File!
                PackageManager pm = adapter.activity.getPackageManager();
                // When fileType matches none of the branches above, the intent has no data or
                // type. Matching ignores case, but only PDF and the audio names also accept a
                // leading dot, so ".docx" sets no type while "DOCX" does.
                if (intent.resolveActivity(pm) != null) {
                    adapter.activity.startActivity(intent);
                } else {
                    Toast.makeText(adapter.activity, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
                }

            }
        } else {
            // Also reached for a bad URL, because MalformedURLException is an IOException and
            // leaves status empty.
            Toast.makeText(adapter.activity, "Download failed.", Toast.LENGTH_LONG).show();
        }
    }


}
