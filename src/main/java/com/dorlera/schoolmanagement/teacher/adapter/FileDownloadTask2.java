/*
 * Downloads one URL to filePath in the background and then asks Android to open the file.
 * onPreExecute swaps the caller's image for the progress bar. doInBackground reads the whole
 * response into memory, then writes it out, and returns ok only when both steps finish.
 * onPostExecute picks a MIME type from the extension and starts a viewer, or shows the adapter's
 * retry toast on failure.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.child1st.citizen.teacher.R;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

class FileDownloadTask2 extends AsyncTask<String, String, String> {

    final AttachmentSliderAdapter owner;

    final ProgressBar progressBar;

    final ImageView imageView;

    final String url;
    final String filePath, extension;

    FileDownloadTask2(AttachmentSliderAdapter owner, ImageView imageView, ProgressBar progressBar, String url, String filePath, String extension) {
        this.owner = owner;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.url = url;
        this.filePath = filePath;
        this.extension = extension;
    }

    @Override
    protected String doInBackground(String... param) {
        String result = "";
        try {
            // Shadows the url field with the parsed URL. A malformed address throws
            // MalformedURLException, which the IOException handler below also catches.
            URL url = new URL(this.url);
            DataInputStream input = new DataInputStream(url.openStream());
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int count;
            try {
                // Reads up to 8192 bytes per call until the end of the stream; for example, 20000
                // bytes might arrive as 8192, 8192 and 3616.
                while ((count = input.read(chunk)) != -1) {
                    content.write(chunk, 0, count);
                }
            } finally {
                input.close();
            }
            // The output file is created only after the full body is in memory, so a failed
            // download creates no file, though the write itself can still fail partway.
            DataOutputStream output = new DataOutputStream(new FileOutputStream(this.filePath));
            try {
                content.writeTo(output);
                output.flush();
            } finally {
                output.close();
            }
            // Any IOException skips this line, leaving the empty result that onPostExecute treats
            // as failure.
            result = "ok";
        } catch (IOException e) {
        }
        return result;

    }


    @Override
    protected void onPreExecute() {
        this.imageView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(String result) {
        // The progress bar is hidden on both outcomes. A successful result with no file at
        // filePath does nothing further.
        this.progressBar.setVisibility(View.GONE);
        if (result.equals("ok")) {
            File file = new File(filePath);

            if (file.exists()) {
                Intent newIntent = new Intent(Intent.ACTION_VIEW);
                // setFlags replaces rather than adds, so on Android N and above the read grant set
                // next takes the place of this flag.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Uri fileUri = null;

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // From Android N, a file URI shared with another app throws, so a content URI
                    // is built through the FileProvider with this authority. The file must lie in
                    // a path that provider exposes.
                    fileUri = FileProvider.getUriForFile(owner.context, "com.child1st.citizen.teacher.provider", file);
                } else
                    fileUri = Uri.fromFile(file);

                if (extension.equalsIgnoreCase("PDF") || extension.equalsIgnoreCase(".PDF")) {
                    newIntent.setDataAndType(fileUri, "application/pdf");
                } else if (extension.equalsIgnoreCase("PPT") || extension.equalsIgnoreCase("PPTX")) {
                    newIntent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
                } else if (extension.equalsIgnoreCase("DOC") || extension.equalsIgnoreCase("DOCX")) {
                    newIntent.setDataAndType(fileUri, "application/msword");
                } else if (extension.equalsIgnoreCase("XLS") || extension.equalsIgnoreCase("XLSX")) {
                    newIntent.setDataAndType(fileUri, "application/vnd.ms-excel");
                } else if (extension.equalsIgnoreCase("TXT")) {
                    newIntent.setDataAndType(fileUri, "text/plain");
                } else if (extension.replace(".", "").equalsIgnoreCase("mp3") ||
                        extension.replace(".", "").equalsIgnoreCase("wav") ||
                        extension.replace(".", "").equalsIgnoreCase("3gp") ||
                        extension.replace(".", "").equalsIgnoreCase("m4a") ||
                        extension.replace(".", "").equalsIgnoreCase("mp4") ||
                        extension.replace(".", "").equalsIgnoreCase("aac") ||
                        extension.replace(".", "").equalsIgnoreCase("mkv") ||
                        extension.replace(".", "").equalsIgnoreCase("ogg") ||
                        extension.replace(".", "").equalsIgnoreCase("flac")) {
                    // Of the media types, only mp4 and mkv open as video; the rest open as audio.
                    newIntent.setDataAndType(fileUri, extension.replace(".", "").equalsIgnoreCase("mp4")
                            || extension.replace(".", "").equalsIgnoreCase("mkv") ? "video/*" : "audio/*");
                }

                // Checking for a handler first avoids the exception startActivity throws when no
                // app can open the intent.
                if (newIntent.resolveActivity(owner.context.getPackageManager()) != null) {
                    owner.context.startActivity(newIntent);
                } else {
                    Toast.makeText(owner.context, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
                }
            }
        } else
            owner.messageHelper.showToast(owner.context.getString(R.string.tryAgain));
    }
}
