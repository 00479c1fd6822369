package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

import java.io.File;

/**
 * Opens a downloaded attachment when onDownloadComplete() is called. The file is looked up by the attachment's file
 * name inside the given directory.
 */
class FileOpenCallback implements com.downloader.OnDownloadListener {
    final  FileOpenClickListener clickListener;
    final File directory;

     FileOpenCallback ( FileOpenClickListener fileOpenClickListener,  File file) {
        this.clickListener = fileOpenClickListener;
        this.directory = file;
    }

    @Override // com.downloader.OnDownloadListener
    public void onDownloadComplete() {
        AppLogger.logDebug("file_download", "complete");
        // Both the progress bar and the icon are hidden before the file check, so they stay hidden
        // even if the file is missing.
        this.clickListener.progressBar.setVisibility(View.GONE);
        this.clickListener.imageView.setVisibility(View.GONE);
        File file = new File(this.directory, this.clickListener.adapter.attachments.get(this.clickListener.position).getFileName());
        // If the file does not exist, the method ends after hiding the views and shows no message.
        if (file.exists()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            String ext = this.clickListener.adapter.attachments.get(this.clickListener.position).getExtension();
            Uri uriForFile = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile throws.
                uriForFile = FileProvider.getUriForFile(this.clickListener.adapter.context, "com.child1st.citizen.teacher.provider", file);
            } else {
                uriForFile = Uri.fromFile(file);
            }
            // PDF is accepted with or without a leading dot. The office types are matched only
            // without a dot, while the audio check strips every dot first. An extension matching
            // none of them leaves the intent with no data or type.
            if (!ext.equalsIgnoreCase("PDF") && !ext.equalsIgnoreCase(".PDF")) {
                if (ext.equalsIgnoreCase("PPT") || ext.equalsIgnoreCase("PPTX")) {
                    intent.setDataAndType(uriForFile, "application/vnd.ms-powerpoint");
                } else if (ext.equalsIgnoreCase("DOC") || ext.equalsIgnoreCase("DOCX")) {
                    // DOC and DOCX set the data without a type and list both Word MIME types in
                    // the extra instead.
                    String[] types = {"application/vnd.openxmlformats-officedocument.wordprocessingml" +
                            ".document", "application/msword"};
                    intent.putExtra("android.intent.extra.MIME_TYPES", types);
                    intent.setData(uriForFile);
                } else if (ext.equalsIgnoreCase("XLS") || ext.equalsIgnoreCase("XLSX")) {
                    intent.setDataAndType(uriForFile, "application/vnd.ms-excel");
                } else if (ext.equalsIgnoreCase("TXT")) {
                    intent.setDataAndType(uriForFile, "text/plain");
                } else if (this.clickListener.adapter.attachments.get(this.clickListener.position).getExtension().replace(".", "").equalsIgnoreCase("mp3") || this.clickListener.adapter.attachments.get(this.clickListener.position).getExtension().replace(".", "").equalsIgnoreCase("wav") || this.clickListener.adapter.attachments.get(this.clickListener.position).getExtension().replace(".", "").equalsIgnoreCase("3gp") || this.clickListener.adapter.attachments.get(this.clickListener.position).getExtension().replace(".", "").equalsIgnoreCase("m4a") || this.clickListener.adapter.attachments.get(this.clickListener.position).getExtension().replace(".", "").equalsIgnoreCase("aac") || this.clickListener.adapter.attachments.get(this.clickListener.position).getExtension().replace(".", "").equalsIgnoreCase("mkv") || this.clickListener.adapter.attachments.get(this.clickListener.position).getExtension().replace(".", "").equalsIgnoreCase("ogg") || this.clickListener.adapter.attachments.get(this.clickListener.position).getExtension().replace(".", "").equalsIgnoreCase("flac")) {
                    intent.setDataAndType(uriForFile, ext.replace(".", "").equalsIgnoreCase("mkv") ? "video/*" : "audio/*");
                }
            } else {
                intent.setDataAndType(uriForFile, "application/pdf");
            }
            // startActivity would throw ActivityNotFoundException if no app can handle the intent,
            // so it is only called when one resolves.
            if (intent.resolveActivity(this.clickListener.adapter.context.getPackageManager()) != null) {
                this.clickListener.adapter.context.startActivity(intent);
            } else {
                Toast.makeText(this.clickListener.adapter.context, "No matching app found to open this kind of file" +
                        ".", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onError(com.downloader.Error exception) {
        AppLogger.logError("file_download", "error : " + exception.toString());
        this.clickListener.adapter.storage.showMessage(this.clickListener.adapter.context.getString(R.string.tryAgain));
    }
}
