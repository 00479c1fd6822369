package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;

import java.util.ArrayList;

/**
 * Shows a type icon for each attachment path. The icon is chosen only from how the path ends.
 */
public class AttachmentAdapter2 extends BaseAdapter {

    LayoutInflater inflater = null;
    ArrayList<String> items;
    Context context;


    public AttachmentAdapter2(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class AttachmentHolder {
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final AttachmentHolder holder = new AttachmentHolder();
        final View view = inflater.inflate(R.layout.listitem_attachment_selection, null);

        holder.imageView = (ImageView) view.findViewById(R.id.imageViewAttachment);

        // Checks run in order and the first matching suffix wins. Matching is case-sensitive, and
        // only MP4 is also tested in upper case, so "scan.PDF" or "photo.JPG" gets the generic
        // file icon.
        if(items.get(position).endsWith(".pdf")){
            holder.imageView.setImageResource(R.drawable.ic_pdf);
        }else if(items.get(position).endsWith(".xlsx") || items.get(position).endsWith(".xls")){
            holder.imageView.setImageResource(R.drawable.ic_xls);
        }else if(items.get(position).endsWith(".doc") || items.get(position).endsWith(".docx")){
            holder.imageView.setImageResource(R.drawable.ic_document);
        }else if(items.get(position).endsWith(".ppt") || items.get(position).endsWith(".pptx")){
            holder.imageView.setImageResource(R.drawable.ic_ppt);
        }else if(items.get(position).endsWith(".txt")){
            holder.imageView.setImageResource(R.drawable.ic_txt);
        }else if(items.get(position).endsWith(".mp3") || items.get(position).endsWith(".wav")
                || items.get(position).endsWith(".3gp") || items.get(position).endsWith(".m4a")
                || items.get(position).endsWith(".aac") || items.get(position).endsWith(".mkv")
                || items.get(position).endsWith(".ogg") || items.get(position).endsWith(".flac")){
            // .mkv and .3gp are grouped with the audio suffixes, so they show the audio icon
            // rather than the video one.
            holder.imageView.setImageResource(R.drawable.ic_attachment_audio);
        }else if(items.get(position).endsWith(".png") || items.get(position).endsWith(".jpg")
                || items.get(position).endsWith(".jpeg")){
            // images are loaded as a preview of the file itself
            com.bumptech.glide.Glide.with(context).load(items.get(position)).into(holder.imageView);
        }else if(items.get(position).endsWith(".mp4") || items.get(position).endsWith(".MP4")){
            // Only .mp4 and .MP4 reach the video icon. Other video suffixes either match earlier
            // or fall through to the generic icon.
            holder.imageView.setImageResource(R.drawable.icon_chat_video_play);
        }else {
            // Any other suffix, including a path with no extension, shows the generic file icon.
            holder.imageView.setImageResource(R.drawable.vw_ic_file);
        }

        return view;
    }

}
