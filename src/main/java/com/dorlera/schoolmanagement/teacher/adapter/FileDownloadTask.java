/*
 * Downloads one URL to a file path off the main thread, then asks the system to open the file with
 * an app matching its extension. onPreExecute hides the image and shows the progress bar.
 * doInBackground reads the whole body into memory, writes it to filePath and returns "ok" only
 * after the write completes. Back on the main thread, onPostExecute hides the progress bar and
 * either launches a viewer or shows a retry toast through the pager's messageHelper. All inputs
 * arrive through the constructor.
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

class FileDownloadTask extends AsyncTask<String, String, String> {
    final AttachmentPagerAdapter pager;
    final ImageView imageView;
    final ProgressBar progressBar;
    final String url;
    final String filePath;
    final String extension;

    FileDownloadTask(AttachmentPagerAdapter pager, ImageView imageView, ProgressBar progressBar, String url, String filePath, String extension) {
        super();
        this.pager = pager;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.url = url;
        this.filePath = filePath;
        this.extension = extension;
    }

    @Override
    protected String doInBackground(String... f_url) {
        // Any IOException, including a malformed URL, an unwritable path or a body shorter than
        // its declared length, returns this empty string, which onPostExecute treats as failure.
        String returnValue = "";
        try {
            URL u = new URL(this.url);
            // The length comes from one connection and the bytes from a second. readFully blocks
            // until exactly that many bytes arrive, or throws at end of stream. Without a length
            // (e.g. chunked transfer) the stream is read to its end.
            int contentLength = u.openConnection().getContentLength();
            DataInputStream stream = new DataInputStream(u.openStream());
            byte[] buffer;
            try {
                if (contentLength < 0) {
                    ByteArrayOutputStream content = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    for (int n; (n = stream.read(chunk)) != -1; ) {
                        content.write(chunk, 0, n);
                    }
                    buffer = content.toByteArray();
                } else {
                    // The buffer is sized from the header. A length of 0 gives an empty array that
                    // readFully returns from at once, and an empty file is written.
                    buffer = new byte[contentLength];
                    stream.readFully(buffer);
                }
            } finally {
                stream.close();
            }
            // The target file is opened only after the whole body has been read, so a failed read
            // leaves any existing file at that path untouched.
            DataOutputStream fos = new DataOutputStream(new FileOutputStream(this.filePath));
            try {
                fos.write(buffer);
                fos.flush();
            } finally {
                fos.close();
            }
            returnValue = "ok";
            return returnValue;
        } catch (FileNotFoundException e) {
            return returnValue;
        } catch (IOException e2) {
            return returnValue;
        }
    }

    @Override
    protected void onPreExecute() {
        this.imageView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(String isDownloaded) {
        this.progressBar.setVisibility(View.GONE);
        // A result of "ok" whose file no longer exists ends silently with no toast. Only a failed
        // download reaches the retry toast at the end.
        if (isDownloaded.equalsIgnoreCase("ok")) {
            File file = new File(this.filePath);
            if (file.exists()) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(this.pager.context, "com.child1st.citizen.teacher.provider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                // Only PDF accepts a leading dot, and PPT, DOC, XLS and TXT must be bare. The
                // media branch strips every dot first, so ".mp3" and "mp3" both match. An
                // extension in none of the lists leaves the intent with no data or type.
                if (this.extension.equalsIgnoreCase("PDF") || this.extension.equalsIgnoreCase(".PDF")) {
                    intent.setDataAndType(uri, "application/pdf");
                } else if (this.extension.equalsIgnoreCase("PPT") || this.extension.equalsIgnoreCase("PPTX")) {
                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                } else if (this.extension.equalsIgnoreCase("DOC") || this.extension.equalsIgnoreCase("DOCX")) {
                    intent.setDataAndType(uri, "application/msword");
                } else if (this.extension.equalsIgnoreCase("XLS") || this.extension.equalsIgnoreCase("XLSX") || this.extension.equalsIgnoreCase("xlss")) {
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                } else if (this.extension.equalsIgnoreCase("TXT")) {
                    intent.setDataAndType(uri, "text/plain");
                } else if (this.extension.replace(".", "").equalsIgnoreCase("mp3") || this.extension.replace(".", "").equalsIgnoreCase("wav") || this.extension.replace(".", "").equalsIgnoreCase("3gp") || this.extension.replace(".", "").equalsIgnoreCase("m4a") || this.extension.replace(".", "").equalsIgnoreCase("mp4") || this.extension.replace(".", "").equalsIgnoreCase("aac") || this.extension.replace(".", "").equalsIgnoreCase("mkv") || this.extension.replace(".", "").equalsIgnoreCase("ogg") || this.extension.replace(".", "").equalsIgnoreCase("flac")) {
                    intent.setDataAndType(uri, this.extension.replace(".", "").equalsIgnoreCase("mp4")
                            || this.extension.replace(".", "").equalsIgnoreCase("mkv") ? "video/*" : "audio/*");
                }
                // Checking for a receiving app first means a missing viewer produces the toast
                // instead of an ActivityNotFoundException from startActivity.
                if (intent.resolveActivity(this.pager.context.getPackageManager()) != null) {
                    this.pager.context.startActivity(intent);
                    return;
                } else {
                    Toast.makeText(this.pager.context, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            return;
        }
        this.pager.messageHelper.showToast(this.pager.context.getString(R.string.tryAgain));
    }
}
