/*
 * Shows a list of lecture-note files as rows and lets the user mark one row as selected.
 * onCreateViewHolder inflates a row and attaches one click listener per holder. onBindViewHolder
 * fills the name, picks an icon from the file-name extension and restores the selected state. The
 * click listener and the bind step share mSelectedView and mSelectedPosition. Together they keep
 * at most one visible row marked selected as views are recycled.
 */
package com.telvaria;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;

import java.util.List;

public class ElecDocumentAdapter extends RecyclerView.Adapter<ElecDocumentAdapter.ViewHolder> {

    /**
     * Package-private so DownloadAndOpenTask can use it as the context for its FileProvider URI,
     * package manager lookup and toasts.
     */
    Activity activity;
    /**
     * Held by reference, not copied. A null list yields zero rows through getItemCount.
     */
    private List<VideoModel.ELectureNotes> mData;
    private static final String YOUTUBE_ID = "BKW_VxwaqGU";

    /**
     * The row view showing the selected item, so its selected state can be cleared when another
     * row is tapped.
     */
    private View mSelectedView;

    /**
     * NO_POSITION is -1, which no bound position equals, so no row shows as selected until the
     * first click.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;

    /**
     * Caches the row's child views once per inflated layout, so each bind avoids repeated
     * findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtELectureName,tvLecture;
        LinearLayout layout;
        TextView tvTime;
        ImageView imageVideos;
        ProgressBar progressBarGallery;
        ImageView imageViewVideo,imageViewTypeDivider;
        public ViewHolder(View view) {
            super(view);
            txtELectureName=(TextView)view.findViewById(R.id.txtELectureName);
            tvLecture=(TextView)view.findViewById(R.id.tvLecture);
            layout=(LinearLayout)view.findViewById(R.id.layout);
            tvTime=(TextView)view.findViewById(R.id.tvTime);
            progressBarGallery=(ProgressBar)view.findViewById(R.id.progressBarGallery);
            imageViewVideo=(ImageView)view.findViewById(R.id.imageViewVideo);
            imageVideos=(ImageView)view.findViewById(R.id.imageVideos);
            imageViewTypeDivider=(ImageView)view.findViewById(R.id.imageViewTypeDivider);
        }
    }
    /**
     * Builds the FontProvider from the same Activity that later serves DownloadAndOpenTask.
     */
    public ElecDocumentAdapter(Activity activity, List<VideoModel.ELectureNotes> mData) {
        this.mData=mData;
        fontUtility = new FontProvider(activity);
        this.activity=activity;
        arrColors=new int[]{R.color.color_01,R.color.color_02,R.color.color_03,R.color.color_04,R.color.color_05};
    }

    int[] arrColors;
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvLecture.setText(""+mData.get(position).ScriptName);

        String fName=mData.get(position).ScriptName;
        Log.e("Fname",""+fName);
        // File names without a dot have no extension
        int dotIndex = fName.lastIndexOf(".");
        // The extension starts at the last dot. For "unit.v2.PDF", lastIndexOf gives 7 and
        // extension becomes ".PDF". For "README", lastIndexOf is -1 and the extension is "".
        String extension = dotIndex >= 0 ? fName.substring(dotIndex) : "";
        Log.e("extension",""+extension);

        // Matching ignores case. An extension matching no branch, including "", clears
        // imageViewVideo in this bind.
        if (extension.equals(".pdf") || extension.equalsIgnoreCase(".pdf")) {
            holder.imageViewVideo.setImageResource(R.drawable.ic_pdf);
        }else if (extension.equals(".docx") ||extension.equals(".doc")||extension.equalsIgnoreCase(".docx") ||extension.equalsIgnoreCase(".doc") ) {
            holder.imageViewVideo.setImageResource(R.drawable.ic_document);
        }else if (extension.equals(".xlsx") ||extension.equals(".xls")||extension.equalsIgnoreCase(".xlsx") ||extension.equalsIgnoreCase(".xls") ) {
            holder.imageViewVideo.setImageResource(R.drawable.ic_xls);
        }else if (extension.equals(".pptx") ||extension.equals(".ppt")||extension.equalsIgnoreCase(".pptx") ||extension.equalsIgnoreCase(".ppt") ) {
            holder.imageViewVideo.setImageResource(R.drawable.ic_ppt);
        }else if (extension.equals(".txtx") ||extension.equals(".txt")||extension.equalsIgnoreCase(".txtx") ||extension.equalsIgnoreCase(".txt") ) {
            holder.imageViewVideo.setImageResource(R.drawable.ic_txt);
        }else if (extension.equalsIgnoreCase("mp3")
                || extension.equalsIgnoreCase(".mp3")
                || extension.equalsIgnoreCase("wav")
                || extension.equalsIgnoreCase(".wav")
                || extension.equalsIgnoreCase("3gp")
                || extension.equalsIgnoreCase(".3gp")
                || extension.equalsIgnoreCase("m4a")
                || extension.equalsIgnoreCase(".m4a")
                || extension.equalsIgnoreCase("mp4")
                || extension.equalsIgnoreCase(".mp4")
                || extension.equalsIgnoreCase("aac")
                || extension.equalsIgnoreCase(".aac")
                || extension.equalsIgnoreCase("mkv")
                || extension.equalsIgnoreCase(".mkv")
                || extension.equalsIgnoreCase("ogg")
                || extension.equalsIgnoreCase(".ogg")
                || extension.equalsIgnoreCase("flac")
                || extension.equalsIgnoreCase(".flac")) {

            // Audio and video extensions alike, for example ".mp4" or ".mkv", get the audio icon.
            holder.imageViewVideo.setImageResource(R.drawable.ic_attachment_audio);
        } else {
            // Holders are recycled, so without clearing, a row with an unknown extension would
            // keep the icon of the item it showed before.
            holder.imageViewVideo.setImageDrawable(null);
        }

        holder.tvLecture.setTypeface(fontUtility.getRegularFont());
        holder.tvTime.setTypeface(fontUtility.getRegularFont());

        // A recycled view may still carry the selected state of another item, so the state is set
        // on every bind. Keeping mSelectedView pointed at the view now showing the selected
        // position lets the next click clear the right view.
        boolean selected = position == mSelectedPosition;
        holder.itemView.setSelected(selected);
        if (selected) {
            mSelectedView = holder.itemView;
        }

    }
    FontProvider fontUtility;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_video_detail, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);


        viewHolder.itemView.setClickable(true);
        // Set once per holder, not per bind. The position is read at click time through
        // getAdapterPosition, so it follows the item after inserts or moves.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the previous row first, so that at most one view is marked selected after
                // the click.
                if (mSelectedView != null) {
                    mSelectedView.setSelected(false);
                }

                view.setSelected(true);
                mSelectedView = view;
                mSelectedPosition = viewHolder.getAdapterPosition();
            }
        });

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Reports 0 when no list was given, so binds never read from a null list.
        return mData != null ? mData.size() : 0;
    }
}
