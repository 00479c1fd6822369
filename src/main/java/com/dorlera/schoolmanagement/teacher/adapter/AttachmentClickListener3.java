/*
 * Opens a tapped attachment from a folder on external storage. Document, text, audio and video
 * types are sent to another app with ACTION_VIEW and a MIME type chosen from the extension. Any
 * other type is shown in DetailViewPagerActivity_ as a one-item list. In both paths, a missing
 * local file shows a toast asking the user to download first, and nothing else happens.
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
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.io.File;
import java.util.ArrayList;

class AttachmentClickListener3 implements View.OnClickListener {
    final AttachmentAdapter3 adapter;
    final Attachment attachment;

    AttachmentClickListener3(AttachmentAdapter3 adapter, Attachment attachment) {
        this.adapter = adapter;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        File dir1 = Environment.getExternalStorageDirectory().getAbsoluteFile();  //Getting the Absolute Path
        // The file path is <external storage>/Teacher/Homework/<folder>/<attachment name>; a null
        // folder turns into the text "null" in the path.
        File dir = new File(dir1.getAbsolutePath() + "/Teacher/Homework/" + adapter.folder);
        File file = new File(dir, attachment.getAttachmentName());

        // Types in this set go to an outside viewer; image types and any others fall to the else
        // branch and open in the pager.
        if (attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("pdf") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("ppt") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("pptx") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("doc") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("docx") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("xls") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("xlsx") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("txt") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("mp3") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("wav") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("3gp") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("m4a") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("mp4") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("aac") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("mkv") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("ogg") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("flac")) {
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setFlags replaces all earlier flags, so on API 24 and later the next setFlags
                // leaves only the read-permission grant.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(adapter.activity, "com.child1st.citizen.teacher.provider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                // Branch order matters: mp4 and mkv match the video branch first and never reach
                // the audio branch below.
                if (attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("pdf")) {
                    intent.setDataAndType(uri, "application/pdf");
                } else if (attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("ppt") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("pptx")) {
                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                } else if (attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("doc") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("docx")) {
                    intent.setDataAndType(uri, "application/msword");
                } else if (attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("xls") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("xlsx")) {
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                } else if (attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("txt")) {
                    intent.setDataAndType(uri, "text/plain");
                } else if (attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("mp4") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("mkv")) {
                    intent.setDataAndType(uri, "video/*");
                } else if (attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("mp3") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("wav") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("3gp") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("m4a") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("mp4") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("aac") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("mkv") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("ogg") || attachment.getAttachmentType().replace(".", "").equalsIgnoreCase("flac")) {
                    intent.setDataAndType(uri, "audio/*");
                }

                // Verify the intent will resolve to at least one activity
                if (intent.resolveActivity(adapter.activity.getPackageManager()) != null) {
                    adapter.activity.startActivity(intent);
                } else {
                    Toast.makeText(adapter.activity, "No matching app found to open this kind of file.",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(adapter.activity, "First Download all files", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (file.exists()) {
                // The pager reads its base path and list from static fields, so both must be set before
                // startActivity.
                DetailViewPagerActivity.basePath = adapter.type;
                // A fresh list holds a single new Attachment with just the name and type, so the
                // extra "position" 0 selects that entry.
                ArrayList<Attachment> attachments = new ArrayList<>();
                attachments.add(new Attachment(attachment.getAttachmentName(), attachment.getAttachmentType()));

                DetailViewPagerActivity.attachments = attachments;
                Intent intent = new Intent(adapter.activity, DetailViewPagerActivity_.class);
                intent.putExtra("position", 0);
                // The pager receives the folder as "/Homework/" + folder, without the "/Teacher"
                // part used above to check that the file exists.
                intent.putExtra("storagePath", "/Homework/" + adapter.folder);
                adapter.activity.startActivity(intent);
            } else {
                Toast.makeText(adapter.activity, "First Download all files", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
