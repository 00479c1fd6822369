/*
 * Handles a tap on one slide of an attachment slider. Document, audio and video types are opened
 * from a local copy under the external storage "Teacher/Gallery" folder, or are downloaded there
 * through the owning adapter when no copy exists. Every other type opens the swipeable detail
 * screen at the tapped position. On each click the listener reads the owner's attachments list,
 * base URL and context, so it acts on whatever list the adapter holds at that moment. An
 * attachment name that would resolve outside the gallery folder ends the click with no action.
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

/**
 * One listener is created per slide: position indexes into owner.attachments, and preview and
 * progress are that slide's views, passed on to the download call.
 */
class AttachmentClickListener2 implements View.OnClickListener {
    final AttachmentSliderAdapter owner;
    final int position;
    final ImageView preview;
    final ProgressBar progress;

    AttachmentClickListener2(AttachmentSliderAdapter owner,
                                    int position,
                                    ImageView preview,
                                    ProgressBar progress) {

        this.owner = owner;
        this.position = position;
        this.preview = preview;
        this.progress = progress;


    }

    @Override
    public void onClick(View view) {

        // Document types are compared exactly as given, while media types first have every dot
        // removed, so ".mp3" and "mp3" both match here, but ".pdf" does not pass this test and
        // goes to the detail screen instead.
        if (owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("ppt")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("pptx")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("xls")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlsx")
                || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("txt")
                || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("mp3")
                || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("wav")
                || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("3gp")
                || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("m4a")
                || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("mp4")
                || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("aac")
                || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("mkv")
                || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("ogg")
                || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("flac")) {


            // Builds <external storage>/Teacher/Gallery/<attachment name>; the same File is used
            // both to look for an existing copy and as the download destination.
            File path = Environment.getExternalStorageDirectory()
                    .getAbsoluteFile();
            File dir = new File(path.getAbsolutePath() + "/Teacher"
                    + "/Gallery");
            File filename = new File(dir, owner.attachments.get(position).getAttachmentName());
            // A name such as "../x.pdf" resolves to a canonical path outside dir, so the click
            // returns before anything is opened or downloaded.
            if (!isInsideFolder(dir, filename)) {
                return;
            }
            if (filename.exists()) {


                Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Uri uri=null;
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    myIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile
                            (owner.context, "com.child1st.citizen.teacher.provider", filename);
                }else{
                    uri = Uri.fromFile(filename);
                }
                if (owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf")
                        || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase(".pdf")) {
                    myIntent.setDataAndType(uri, "application/pdf");
                } else if (owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("ppt")
                        || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("pptx")) {
                    myIntent.setDataAndType(uri, "application/vnd.ms-powerpoint");

                } else if (owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc")
                        || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx")) {
                    myIntent.setDataAndType(uri, "application/msword");
                } else if (owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("xls")
                        || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlsx")
                        || owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("xlss")) {
                    myIntent.setDataAndType(uri, "application/vnd.ms-excel");
                } else if (owner.attachments.get(position).getAttachmentType().equalsIgnoreCase("txt")) {
                    myIntent.setDataAndType(uri, "text/plain");
                } else if (owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("mp4")
                        || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("mkv")) {
                    myIntent.setDataAndType(uri, "video/*");
                } else if (owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("mp3")
                        || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("wav")
                        || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("3gp")
                        || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("m4a")
                        || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("mp4")
                        || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("aac")
                        || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("mkv")
                        || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("ogg")
                        || owner.attachments.get(position).getAttachmentType().replace(".", "").equalsIgnoreCase("flac")) {
                    myIntent.setDataAndType(uri, "audio/*");
                }//end nested if
                //start the activity
                if (myIntent.resolveActivity(owner.context.getPackageManager()) != null) {
                    owner.context.startActivity(myIntent);
                } else {
                    Toast.makeText(owner.context, "No matching app found to open this kind of file.", Toast.LENGTH_LONG).show();
                }

            } else {
                // Not on the device yet: download it into the gallery folder
                owner.downloadAttachment(owner.baseUrl + owner.attachments.get(position).getAttachmentName(),
                        filename.getAbsolutePath().toString(),
                        owner.attachments.get(position).getAttachmentType(), preview, progress);
            }

        } else {

            // The detail screen gets its base path and list through static fields rather than
            // intent extras, so both must be assigned before startActivity; only the position
            // travels in the intent.
            DetailViewPagerActivity.basePath = owner.baseUrl;
            DetailViewPagerActivity.attachments = owner.attachments;
            Intent intent = new Intent(owner.context,
                    DetailViewPagerActivity_.class);
            intent.putExtra("position", position);
            owner.context.startActivity(intent);

        }//end else
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links; the file must start with the folder
     * path plus a separator, so the folder itself or a sibling such as "Gallery2/x" is rejected,
     * and an IOException while resolving also counts as outside.
     */
    private static boolean isInsideFolder(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
