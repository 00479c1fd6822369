package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * Downloads url into the file at path, then opens it with an app chosen by extension.
 */
class DownloadFileTask extends AsyncTask<String, String, String> {
    final String extension;
    final String path;
    final String url;
    final PaySlipAdapter adapter;



    @Override
    protected void onPreExecute() {
    }


    /**
     * The arguments are the url, the local path and the extension, in that order.
     */
    DownloadFileTask(PaySlipAdapter paySlipAdapter, String url, String path, String extension) {
        this.adapter = paySlipAdapter;
        this.url = url;
        this.path = path;
        this.extension = extension;

    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        DataInputStream dataInputStream = null;
        DataOutputStream dataOutputStream = null;
        try {
            URL url = new URL(this.url);
            // When Content-Length is known, the buffer is sized from it and filled with readFully;
            // otherwise the stream is read to its end. The whole file is held in memory, and with
            // a known length the stream must deliver exactly that many bytes, or an
            // EOFException ends the download.
            int contentLength = url.openConnection().getContentLength();
            dataInputStream = new DataInputStream(url.openStream());
            byte[] bytes;
            if (contentLength < 0) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = dataInputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                bytes = byteArrayOutputStream.toByteArray();
            } else {
                bytes = new byte[contentLength];
                dataInputStream.readFully(bytes);
            }
            dataInputStream.close();
            dataOutputStream = new DataOutputStream(new FileOutputStream(this.path));
            dataOutputStream.write(bytes);
            dataOutputStream.flush();
            dataOutputStream.close();
            return "ok";
        } catch (IOException e) {
            return result;
        } finally {
            closeQuietly(dataInputStream);
            closeQuietly(dataOutputStream);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result.equals("ok")) {
            File file = new File(this.path);
            if (file.exists()) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Uri uriForFile = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uriForFile = FileProvider.getUriForFile(this.adapter.activity, "com.child1st.citizen.teacher.provider", file);
                } else {
                    uriForFile = Uri.fromFile(file);
                }
                if (this.extension.equalsIgnoreCase("PDF") || this.extension.equalsIgnoreCase(".PDF")) {
                    intent.setDataAndType(uriForFile, "application/pdf");
                } else if (this.extension.equalsIgnoreCase("PPT") || this.extension.equalsIgnoreCase("PPTX")) {
                    intent.setDataAndType(uriForFile, "application/vnd.ms-powerpoint");
                } else if (this.extension.equalsIgnoreCase("DOC") || this.extension.equalsIgnoreCase("DOCX")) {
                    intent.setDataAndType(uriForFile, "application/msword");
                } else if (this.extension.equalsIgnoreCase("XLS") || this.extension.equalsIgnoreCase("XLSX")) {
                    intent.setDataAndType(uriForFile, "application/vnd.ms-excel");
                } else if (this.extension.equalsIgnoreCase("TXT")) {
                    intent.setDataAndType(uriForFile, "text/plain");
                } else if (this.extension.replace(".", "").equalsIgnoreCase("mp4") || this.extension.replace(".", "").equalsIgnoreCase("mkv")) {
                    intent.setDataAndType(uriForFile, "video/*");
                } else if (this.extension.replace(".", "").equalsIgnoreCase("mp3") || this.extension.replace(".", "").equalsIgnoreCase("wav") || this.extension.replace(".", "").equalsIgnoreCase("3gp") || this.extension.replace(".", "").equalsIgnoreCase("m4a") || this.extension.replace(".", "").equalsIgnoreCase("aac") || this.extension.replace(".", "").equalsIgnoreCase("ogg") || this.extension.replace(".", "").equalsIgnoreCase("flac")) {
                    intent.setDataAndType(uriForFile, "audio/*");
                }
                if (intent.resolveActivity(this.adapter.activity.getPackageManager()) != null) {
                    this.adapter.activity.startActivity(intent);
                    return;
                }
            // Reached only when the file exists but no app resolves the intent.
            Toast.makeText(this.adapter.activity, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
