/*
 * Handles a tap on one page of an AttachmentPagerAdapter. It resolves the attachment's file name
 * inside the Teacher folder of external storage, extended by the adapter's folderPath. If the file
 * exists it is opened in another app with a MIME type taken from its extension; otherwise the
 * adapter is asked to download it to that path. The icon and progress views given at construction
 * are passed to the download so it can update the same page.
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

import java.io.File;
import java.io.IOException;

class FileOpenListener implements View.OnClickListener {
    final AttachmentPagerAdapter owner;
    /**
     * Index into owner.attachments, fixed when the listener is created; the list must still hold
     * it when the tap arrives.
     */
    final int position;
    final ImageView iconView;
    final ProgressBar progressBar;

    FileOpenListener(AttachmentPagerAdapter owner, int position,
                     ImageView iconView, ProgressBar progressBar) {
        this.owner = owner;
        this.position = position;
        this.iconView = iconView;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        File sdCard = Environment.getExternalStorageDirectory();
        sdCard = sdCard.getAbsoluteFile();
        // folderPath is appended directly after "/Teacher", with no separator added between them.
        File mFolder = new File(sdCard.getAbsolutePath() + "/Teacher"
                + owner.folderPath);
        File mFile = new File(mFolder, owner.attachments
                .get(position).getFileName());
        // A name that resolves outside the folder stops here, before both the open and the
        // download, so neither reads nor writes a path outside it.
        if (!isInsideFolder(mFolder, mFile)) {
            return;
        }

        if (mFile.exists()) {// Open file
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Uri photoURI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoURI = FileProvider.getUriForFile(owner.context,
                        "com.child1st.citizen.teacher.provider", mFile);
            } else {
                photoURI = Uri.fromFile(mFile);
            }
            // The pdf and media checks accept the extension with or without a leading dot; the
            // office and txt checks need the bare form. An extension that matches no branch leaves
            // the intent without data or type.
            if (owner.attachments
                    .get(position).getExtension()
                    .equalsIgnoreCase("pdf")
                    || owner.attachments
                    .get(position).getExtension()
                    .equalsIgnoreCase(".pdf")) {
                intent.setDataAndType(photoURI, "application/pdf");
            } else if (owner.attachments
                    .get(position).getExtension()
                    .equalsIgnoreCase("ppt")
                    || owner.attachments
                    .get(position).getExtension()
                    .equalsIgnoreCase("pptx")) {
                intent.setDataAndType(photoURI, "application/vnd.ms-powerpoint");
            } else if (owner.attachments
                    .get(position).getExtension()
                    .equalsIgnoreCase("doc")
                    || owner.attachments
                    .get(position).getExtension()
                    .equalsIgnoreCase("docx")) {
                intent.setDataAndType(photoURI, "application/msword");
            } else if (owner.attachments
                    .get(position).getExtension()
                    .equalsIgnoreCase("xls")
                    || owner.attachments
                    .get(position).getExtension()
                    .equalsIgnoreCase("xlss")
                    || owner.attachments
                    .get(position).getExtension()
                    .equalsIgnoreCase("xlsx")) {
                intent.setDataAndType(photoURI, "application/vnd.ms-excel");
            } else if (owner.attachments
                    .get(position).getExtension()
                    .equalsIgnoreCase("txt")) {
                intent.setDataAndType(photoURI, "text/plain");
            } else if (owner.attachments
                    .get(position).getExtension()
                    .replace(".", "").equalsIgnoreCase("mp3")
                    || owner.attachments
                    .get(position).getExtension()
                    .replace(".", "").equalsIgnoreCase("wav")
                    || owner.attachments
                    .get(position).getExtension()
                    .replace(".", "").equalsIgnoreCase("3gp")
                    || owner.attachments
                    .get(position).getExtension()
                    .replace(".", "").equalsIgnoreCase("m4a")
                    || owner.attachments
                    .get(position).getExtension()
                    .replace(".", "").equalsIgnoreCase("mp4")
                    || owner.attachments
                    .get(position).getExtension()
                    .replace(".", "").equalsIgnoreCase("aac")
                    || owner.attachments
                    .get(position).getExtension()
                    .replace(".", "").equalsIgnoreCase("mkv")
                    || owner.attachments
                    .get(position).getExtension()
                    .replace(".", "").equalsIgnoreCase("ogg")
                    || owner.attachments
                    .get(position).getExtension()
                    .replace(".", "").equalsIgnoreCase("flac")) {
                intent.setDataAndType(photoURI, owner.attachments.get(position).getExtension().replace(".", "").equalsIgnoreCase("mp4")
                        || owner.attachments.get(position).getExtension().replace(".", "").equalsIgnoreCase("mkv") ? "video/*" : "audio/*");
            }
            // When no app can handle the intent, a toast is shown instead of starting it, since
            // starting it would throw.
            if (intent.resolveActivity(owner.context.getPackageManager()) != null) {
                owner.context.startActivity(intent);
            } else {
                Toast.makeText(owner.context,
                        "No matching app found to open this kind of file.",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // The download URL is baseUrl with the raw file name appended, and the target is the
            // same path checked above, so a later tap opens the file once it exists there.
            owner.downloadFile(owner.baseUrl
                    + owner.attachments.get(position).getFileName(), mFile
                    .getAbsolutePath().toString(), owner.attachments
                    .get(position).getExtension(), iconView, progressBar);
        }
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
