/*
 * Handles a tap on one attachment in an AttachmentAdapter list. Types named in the outer check
 * (documents, text, audio and video) open a file already stored under Teacher/Gallery on external
 * storage, using an ACTION_VIEW intent with a matching MIME type. Any other type hands the
 * adapter's base URL and attachment list to DetailViewPagerActivity through its static fields,
 * then starts the generated DetailViewPagerActivity_ at the tapped position. The listener reads
 * the adapter's attachments, context and baseUrl when the tap happens, so it sees any later change
 * to them.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.dorlera.schoolmanagement.teacher.DetailViewPagerActivity;
import com.dorlera.schoolmanagement.teacher.DetailViewPagerActivity_;

import java.io.File;
import java.io.IOException;

class AttachmentClickListener implements View.OnClickListener {
    final AttachmentAdapter owner;
    /**
     * Index into owner.attachments, fixed when the listener is created; the list must still hold
     * it when the tap arrives.
     */
    final int position;

    AttachmentClickListener(AttachmentAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Each comparison ignores case but needs the bare extension, so "PDF" passes here while
        // ".pdf" does not and goes to the detail-screen branch.
        if (owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("ppt")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("pptx")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("xls")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlsx")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("txt")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("mp3")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("wav")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("3gp")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("m4a")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("mp4")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("aac")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("mkv")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("ogg")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("flac")) {
            Intent intent;
            File sdCard = Environment.getExternalStorageDirectory();
            sdCard = sdCard.getAbsoluteFile();
            File mFolder = new File(sdCard.getAbsolutePath()
                    + "/Teacher/Gallery");
            // The file name is taken straight from the attachment and may contain path segments;
            // isInsideFolder below decides whether the resolved file may be opened.
            File mFile = new File(mFolder, owner.attachments
                    .get(position).getAttachmentName());

            // When the file is missing or resolves outside the folder, the tap does nothing: there
            // is no download and no message.
            if (isInsideFolder(mFolder, mFile) && mFile.exists()) {// Open file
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
                // Maps the type to a MIME type; pptx, docx and xlsx use the older Office type of
                // their family. Every type that passes the outer check lands in one of these
                // branches, so the intent always gets data and a type.
                if (owner.attachments
                        .get(position).getAttachmentType()
                        .equalsIgnoreCase("pdf")
                        || owner.attachments
                        .get(position).getAttachmentType()
                        .equalsIgnoreCase(".pdf")) {
                    intent.setDataAndType(photoURI, "application/pdf");
                } else if (owner.attachments
                        .get(position).getAttachmentType()
                        .equalsIgnoreCase("ppt")
                        || owner.attachments
                        .get(position).getAttachmentType()
                        .equalsIgnoreCase("pptx")) {
                    intent.setDataAndType(photoURI, "application/vnd.ms-powerpoint");
                } else if (owner.attachments
                        .get(position).getAttachmentType()
                        .equalsIgnoreCase("doc")
                        || owner.attachments
                        .get(position).getAttachmentType()
                        .equalsIgnoreCase("docx")) {
                    intent.setDataAndType(photoURI, "application/msword");
                } else if (owner.attachments
                        .get(position).getAttachmentType()
                        .equalsIgnoreCase("xls")
                        || owner.attachments
                        .get(position).getAttachmentType()
                        .equalsIgnoreCase("xlss")
                        || owner.attachments
                        .get(position).getAttachmentType()
                        .equalsIgnoreCase("xlsx")) {
                    intent.setDataAndType(photoURI, "application/vnd.ms-excel");
                } else if (owner.attachments
                        .get(position).getAttachmentType()
                        .equalsIgnoreCase("txt")) {
                    intent.setDataAndType(photoURI, "text/plain");
                } else if (owner.attachments
                        .get(position).getAttachmentType()
                        .replace(".", "").equalsIgnoreCase("mp3")
                        || owner.attachments
                        .get(position).getAttachmentType()
                        .replace(".", "").equalsIgnoreCase("wav")
                        || owner.attachments
                        .get(position).getAttachmentType()
                        .replace(".", "").equalsIgnoreCase("3gp")
                        || owner.attachments
                        .get(position).getAttachmentType()
                        .replace(".", "").equalsIgnoreCase("m4a")
                        || owner.attachments
                        .get(position).getAttachmentType()
                        .replace(".", "").equalsIgnoreCase("mp4")
                        || owner.attachments
                        .get(position).getAttachmentType()
                        .replace(".", "").equalsIgnoreCase("aac")
                        || owner.attachments
                        .get(position).getAttachmentType()
                        .replace(".", "").equalsIgnoreCase("mkv")
                        || owner.attachments
                        .get(position).getAttachmentType()
                        .replace(".", "").equalsIgnoreCase("ogg")
                        || owner.attachments
                        .get(position).getAttachmentType()
                        .replace(".", "").equalsIgnoreCase("flac")) {
                    String mediaType = owner.attachments
                            .get(position).getAttachmentType().replace(".", "");
                    intent.setDataAndType(photoURI, mediaType.equalsIgnoreCase("mp4")
                            || mediaType.equalsIgnoreCase("mkv") ? "video/*" : "audio/*");
                }
                // resolveActivity returns null when no installed app handles this Uri and type;
                // starting the intent then would throw, so a toast is shown instead.
                if (intent.resolveActivity(owner.context.getPackageManager()) != null) {
                    owner.context.startActivity(intent);
                } else {
                    Toast.makeText(owner.context,
                            "No matching app found to open this kind of file.",
                            Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // Both static fields must be set before the activity starts, because the intent
            // carries only the position as an extra.
            DetailViewPagerActivity.basePath = owner.baseUrl;
            DetailViewPagerActivity.attachments = owner.attachments;
            Intent detailIntent = new Intent(owner.context,
                    DetailViewPagerActivity_.class);
            detailIntent.putExtra("position", position);
            owner.context.startActivity(detailIntent);
        }
    }

    /**
     * Resolves both paths canonically, following ".." segments and symbolic links, and accepts the
     * file only when its path starts with the folder path plus a separator. So "notes.pdf" passes,
     * while "../x.pdf" or the folder itself fails, and an IOException during resolution also
     * counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
