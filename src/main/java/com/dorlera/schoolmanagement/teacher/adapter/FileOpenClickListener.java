/*
 * Handles a tap on one attachment of an AttachmentPagerAdapter2, choosing by file extension how to
 * open it. Document and audio types are looked up in a per-folder directory on external storage.
 * An existing file is sent to another app through an ACTION_VIEW intent, with a MIME type picked
 * from the extension. A missing file is downloaded with PRDownloader into that directory, and
 * progress and completion go to ProgressCallback and FileOpenCallback. "mp4" only shows a toast.
 * Any other extension opens DetailViewPagerActivity_ after the adapter's base URL and attachment
 * list are placed in static fields of DetailViewPagerActivity. The adapter's attachments, context,
 * folderName and baseUrl are read at click time.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorlera.schoolmanagement.teacher.DetailViewPagerActivity;
import com.dorlera.schoolmanagement.teacher.DetailViewPagerActivity_;

import java.io.File;
import java.io.IOException;

import com.downloader.request.DownloadRequest;
import com.downloader.PRDownloader;

/**
 * The fields are package-visible, so the callbacks created in onClick, which receive this
 * listener, can reach the adapter, position, image view and progress bar.
 */
class FileOpenClickListener implements View.OnClickListener {

    final AttachmentPagerAdapter2 adapter;
    /**
     * Index into adapter.attachments, read again on each click; if the list has shrunk below it,
     * get throws IndexOutOfBoundsException.
     */
    final int position;
    final ImageView imageView;
    final ProgressBar progressBar;


    FileOpenClickListener(
            final AttachmentPagerAdapter2 attachmentAdapter,
            int position,
            ImageView imageView,
            ProgressBar progressBar) {
        this.adapter = attachmentAdapter;
        this.position = position;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {

        // Documents and audio open in an external app (downloaded first if missing); videos are refused,
        // everything else opens in the in-app viewer.
        if (this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("pdf")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("ppt")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("pptx")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("doc")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("docx")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("xls")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("xlsx")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("xlss")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("txt")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("mp3")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("wav")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("3gp")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("m4a")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("aac")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("mkv")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("ogg")
                || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("flac")) {

            // The target folder is the external storage root plus "/Teacher" plus folderName,
            // concatenated directly; for example, folderName "/Homework" gives
            // <root>/Teacher/Homework. folderName therefore needs its own leading separator.
            File sdCard = Environment.getExternalStorageDirectory().getAbsoluteFile();
            File dir = new File(sdCard.getAbsolutePath() + "/Teacher" + adapter.folderName);
            File file = new File(dir, this.adapter.attachments.get(position).getFileName());
            try {
                // Resolves both paths and returns silently if the file would fall outside dir. For
                // example, a file name "../x.pdf" resolves to dir's parent and fails the prefix
                // test. Appending the separator also rejects a sibling folder whose name merely
                // starts with dir's name.
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    return;
                }
            } catch (IOException e) {
                return;
            }
            if (file.exists()) {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW
                );
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Uri outputFileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    outputFileUri = FileProvider.getUriForFile(this.adapter.context,
                            "com.child1st.citizen.teacher.provider", file);
                } else {
                    outputFileUri = Uri.fromFile(file);
                }

                // Picks the MIME type from the extension, and some checks also accept a leading
                // dot. Every extension admitted by the outer test reaches one of these branches.
                if (this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("pdf") ||
                        this.adapter.attachments.get(position).getExtension().equalsIgnoreCase(".pdf")) {
                    intent.setDataAndType(outputFileUri, "application/pdf");
                } else if (this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("ppt")
                        || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("pptx")) {
                    intent.setDataAndType(outputFileUri, "application/vnd.ms-powerpoint");
                } else if (this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("doc")
                        || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("docx")) {
                    intent.setDataAndType(outputFileUri, "application/msword");
                } else if (this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("xls")
                        || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("xlss")
                        || this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("xlsx")) {
                    intent.setDataAndType(outputFileUri, "application/vnd.ms-excel");
                } else if (this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("txt")) {
                    intent.setDataAndType(outputFileUri, "text/plain");
                } else if (this.adapter.attachments.get(position).getExtension().replace(".", "").equalsIgnoreCase("mp3")
                        || this.adapter.attachments.get(position).getExtension().replace(".", "").equalsIgnoreCase("wav")
                        || this.adapter.attachments.get(position).getExtension().replace(".", "").equalsIgnoreCase("3gp")
                        || this.adapter.attachments.get(position).getExtension().replace(".", "").equalsIgnoreCase("m4a")
                        || this.adapter.attachments.get(position).getExtension().replace(".", "").equalsIgnoreCase("aac")
                        || this.adapter.attachments.get(position).getExtension().replace(".", "").equalsIgnoreCase("mp4")
                        || this.adapter.attachments.get(position).getExtension().replace(".", "").equalsIgnoreCase("mkv")
                        || this.adapter.attachments.get(position).getExtension().replace(".", "").equalsIgnoreCase("ogg")
                        || this.adapter.attachments.get(position).getExtension().replace(".", "").equalsIgnoreCase("flac")) {
                    intent.setDataAndType(outputFileUri, this.adapter.attachments.get(position).getExtension().replace(".", "").equalsIgnoreCase("mp4")
                            || this.adapter.attachments.get(position).getExtension().replace(".", "").equalsIgnoreCase("mkv") ? "video/*" : "audio/*");
                }

                // resolveActivity returns null when no installed app handles this URI and type, so
                // the user gets a toast instead of an ActivityNotFoundException from
                // startActivity.
                if (intent.resolveActivity(this.adapter.context.getPackageManager()) != null) {
                    this.adapter.context.startActivity(intent);
                } else {
                    Toast.makeText(this.adapter.context, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
                }
            } else {
                // The download URL is baseUrl followed directly by the file name, so baseUrl must
                // end with a separator. The file is saved under the same dir and name the
                // existence check uses, so a later tap finds it and opens it directly.
                DownloadRequest downloadRequest = PRDownloader.download(adapter.baseUrl + this.adapter.attachments.get(position).getFileName(),
                        dir.getAbsolutePath(),
                        this.adapter.attachments.get(position).getFileName()).build();
                // ProgressCallback and FileOpenCallback both get this listener; FileOpenCallback
                // also gets dir.
                downloadRequest.setOnProgressListener(new ProgressCallback(this));
                downloadRequest.start(new FileOpenCallback(this, dir));
            }
        } else if (this.adapter.attachments.get(position).getExtension().equalsIgnoreCase("mp4")) {
            Toast.makeText(this.adapter.context, "use teacher portal for video download", Toast.LENGTH_SHORT).show();
        } else {

            // The base URL and attachment list are handed over through static fields rather than
            // intent extras, and are set before startActivity so they are in place when the
            // activity starts. The list reference is shared, not copied.
            DetailViewPagerActivity.basePath = this.adapter.baseUrl;
            DetailViewPagerActivity.attachments = this.adapter.attachments;

            Intent intent = new Intent(this.adapter.context, DetailViewPagerActivity_.class);
            // Only the tapped position and the storage folder travel as intent extras.
            intent.putExtra("position", position);
            intent.putExtra("storagePath", this.adapter.folderName);
            this.adapter.context.startActivity(intent);
        }

    }
}
