/*
 * Shows one file-type logo per attachment in a RecyclerView. onBindViewHolder picks the logo from
 * the attachment type through setLogoForFile and attaches an AttachmentClickListener3. That
 * listener reads this adapter's activity, type and folder fields to find and open the file.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.util.ArrayList;

public class AttachmentAdapter3 extends RecyclerView.Adapter<AttachmentAdapter3.AttachmentViewHolder> {


    /**
     * May be null; getItemCount then reports 0 rows.
     */
    private ArrayList<Attachment> attachments;
    /**
     * type is handed to the detail pager as its base path, and folder names the subfolder where
     * downloaded files are looked up.
     */
    String type;
    Activity activity;
    String folder;

    public AttachmentAdapter3(Activity activity, ArrayList<Attachment> attachments, String type, String folder) {
        this.activity = activity;
        this.attachments = attachments;
        this.type = type;
        this.folder = folder;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_attachment_logo, parent, false);
        AttachmentViewHolder holder = new AttachmentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        Attachment attachment = attachments.get(position);
        setLogoForFile(holder.logoView, attachment.getAttachmentType());

        // A new listener is made on every bind and captures the attachment bound now, so a
        // recycled holder opens its current item and not an earlier one.
        holder.itemView.setOnClickListener(new AttachmentClickListener3(this, attachment));

    }

    @Override
    public int getItemCount() {
        if (attachments != null) {
            return attachments.size();
        }
        return 0;
    }

    public class AttachmentViewHolder extends RecyclerView.ViewHolder {

        ImageView logoView;

        public AttachmentViewHolder(View view) {
            super(view);
            logoView = (ImageView) view.findViewById(R.id.iv_logo);
        }
    }

    /**
     * Dots are stripped and case ignored, so ".Jpg" and "jpg" match alike. ext must not be null.
     * An unmatched extension clears the image, so no earlier logo is left showing.
     */
    public void setLogoForFile(ImageView imageView, String ext) {
        // Every dot is removed, not only a leading one, so ".pdf" and "p.d.f" both match "pdf".
        if (ext.replace(".", "").equalsIgnoreCase("pdf")) {
            imageView.setImageResource(R.drawable.ic_pdf);
        } else if (ext.replace(".", "").equalsIgnoreCase("xlsx") || ext.replace(".", "").equalsIgnoreCase("xls")) {
            imageView.setImageResource(R.drawable.ic_xls);
        } else if (ext.replace(".", "").equalsIgnoreCase("doc") || ext.replace(".", "").equalsIgnoreCase("docx")) {
            imageView.setImageResource(R.drawable.ic_document);
        } else if (ext.replace(".", "").equalsIgnoreCase("ppt") || ext.replace(".", "").equalsIgnoreCase("pptx")) {
            imageView.setImageResource(R.drawable.ic_ppt);
        } else if (ext.replace(".", "").equalsIgnoreCase("txt")) {
            imageView.setImageResource(R.drawable.ic_txt);
        } else if (ext.replace(".", "").equalsIgnoreCase("mp3") || ext.replace(".", "").equalsIgnoreCase("wav") || ext.replace(".", "").equalsIgnoreCase("3gp") || ext.replace(".", "").equalsIgnoreCase("m4a") || ext.replace(".", "").equalsIgnoreCase("mp4") || ext.replace(".", "").equalsIgnoreCase("aac") || ext.replace(".", "").equalsIgnoreCase("mkv") || ext.replace(".", "").equalsIgnoreCase("ogg") || ext.replace(".", "").equalsIgnoreCase("flac")) {
            imageView.setImageResource(R.drawable.ic_attachment_audio);
        } else if (ext.replace(".", "").equalsIgnoreCase("PNG") || ext.replace(".", "").equalsIgnoreCase("JPG")
                || ext.replace(".", "").equalsIgnoreCase("JPEG") || ext.replace(".", "").equalsIgnoreCase("IMAGE")) {
            imageView.setImageResource(R.drawable.ic_jpg);
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
