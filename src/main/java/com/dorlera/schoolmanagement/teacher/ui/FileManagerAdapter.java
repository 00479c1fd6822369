/*
 * RecyclerView adapter for a list of file names. Each row shows the name in the regular font and
 * an icon chosen by the name's extension. Clicking a row passes the name, through
 * FileClickListener, to the OnFileClickListener given at construction. The adapter keeps the
 * caller's list object itself, so the row count follows that list.
 */
package com.dorlera.schoolmanagement.teacher.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;

import java.util.List;

public class FileManagerAdapter extends RecyclerView.Adapter<FileManagerAdapter.FileViewHolder> {

    /**
     * A null list is allowed and shows zero rows, through getItemCount.
     */
    private List<String> files;
    Activity activity;
    FontProvider typefaceProvider;
    /**
     * Package-visible so that FileClickListener can reach it through the adapter.
     */
    OnFileClickListener listener;

    public FileManagerAdapter(Activity activity, List<String> files, OnFileClickListener listener){

        this.files = files;
        this.activity = activity;
        this.listener = listener;
        typefaceProvider = new FontProvider(activity);

    }


    @Override
    public void onBindViewHolder(FileViewHolder holder, final int position) {

        String fileName = files.get(position);
        // "report.final.PDF" gives "PDF", which matches "pdf" case-insensitively. A name with no
        // dot, such as the folder entry "Maths/", gives -1+1 = 0, keeps the whole name, matches no
        // extension and falls to the generic icon.
        String fileExtension = fileName.substring(fileName.lastIndexOf(".")+1);

        holder.titleView.setText(fileName);
        holder.titleView.setTypeface(typefaceProvider.getRegularFont());

        if(fileExtension.equalsIgnoreCase("xls") || fileExtension.equalsIgnoreCase("xlsx")){
            holder.iconView.setImageResource(R.drawable.vw_ic_excel);
        }else if(fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")){
            holder.iconView.setImageResource(R.drawable.vw_ic_word);
        }else if(fileExtension.equalsIgnoreCase("ppt") || fileExtension.equalsIgnoreCase("pptx")){
            holder.iconView.setImageResource(R.drawable.vw_ic_ppt);
        }else if(fileExtension.equalsIgnoreCase("pdf")){
            holder.iconView.setImageResource(R.drawable.vw_ic_pdf);
        }else if(fileExtension.equalsIgnoreCase("txt")){
            holder.iconView.setImageResource(R.drawable.vw_ic_txt);
        }else if(fileExtension.equalsIgnoreCase("png")){
            holder.iconView.setImageResource(R.drawable.ic_png);
        }else if(fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("jpeg")){
            holder.iconView.setImageResource(R.drawable.ic_jpg);
        }else if(fileExtension.equalsIgnoreCase("mp3") || fileExtension.equalsIgnoreCase("wav") || fileExtension.equalsIgnoreCase("3gp") || fileExtension.equalsIgnoreCase("m4a") || fileExtension.equalsIgnoreCase("mp4") || fileExtension.equalsIgnoreCase("aac") || fileExtension.equalsIgnoreCase("mkv") || fileExtension.equalsIgnoreCase("ogg") || fileExtension.equalsIgnoreCase("flac")){
            holder.iconView.setImageResource(R.drawable.ic_attachment_audio);
        }else{
            holder.iconView.setImageResource(R.drawable.vw_ic_file);
        }

        // A fresh listener is set on every bind, so a recycled row opens the name it currently
        // shows and not the one it showed before.
        holder.itemView.setOnClickListener(new FileClickListener(this, fileName));
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row correct layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_file_manager_item, parent, false);
        FileViewHolder viewHolder = new FileViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return files != null ? files.size() : 0;
    }

    /**
     * Looks up the two row views once per holder, so binding does not search the row again.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        ImageView iconView;

        public FileViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_file_title);
            iconView = itemView.findViewById(R.id.ic_file);
        }
    }
}
