/*
 * Shows a list of video entries as RecyclerView rows, each with name, duration and a coloured
 * divider, and marks the video that is playing and the row the user last tapped. The click
 * listener set up in onCreateViewHolder records the tapped row in mSelectedPosition and
 * mSelectedView, and onBindViewHolder reads both back so recycled views show the right selected
 * state. playName decides which row gets the pause icon and grey background. setPlayName only
 * stores the name, so rows change only when they are rebound. The activity field supplies colours
 * here and is also what FileOpenTask uses to start its viewer intent.
 */
package com.telvaria;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;

import java.util.List;

public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailAdapter.ViewHolder> {
    /**
     * Kept by reference; getItemCount treats a null list as empty.
     */
    private List<VideoModel.ELectureVideo> mData;
    /**
     * The row view showing the selected item, so its selected state can be cleared when another
     * row is clicked.
     */
    private View mSelectedView;
    /**
     * Adapter position of the tapped row; starts as NO_POSITION, so no row is selected until the
     * first tap.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;
    Activity activity;
    FontProvider fontUtility;
    /**
     * Compared ignoring case with each VideoName; when null, the whole playing block in
     * onBindViewHolder is skipped and a recycled row keeps its previous icon and background.
     */
    String playName = "";
    /**
     * Colour resource ids, not colour values; ContextCompat.getColor turns them into colours at
     * bind time.
     */
    int[] arrColors;

    public VideoDetailAdapter(Activity activity, List<VideoModel.ELectureVideo> data) {
        this.mData = data;
        this.fontUtility = new FontProvider(activity);
        this.activity = activity;

        this.arrColors = new int[]{R.color.color_01, R.color.color_02,R.color.color_03,
                R.color.color_04,R.color.color_05};

    }

    public void setPlayName(String name) {
        this.playName = name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_video_detail, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setClickable(true);

        // only one row is shown as selected at a time
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectedView != null) {
                    mSelectedView.setSelected(false);
                }
                view.setSelected(true);
                mSelectedView = view;
                // The position is read at tap time because this holder is reused for other rows,
                // so a position captured when the holder was created would be stale.
                mSelectedPosition = holder.getAdapterPosition();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvLecture.setText(mData.get(position).VideoName + " - " + mData.get(position).VideoDuration);
        // the divider colour cycles through the five colours
        if ((position % 5) == 0) {
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[0]));
        } else if ((position % 5) == 1) {
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[1]));
        } else if ((position % 5) == 2) {
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[2]));
        } else if ((position % 5) == 3) {
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[3]));
        } else {
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[4]));
        }
        if (mData.size() > 0) {
            // A non-null name shows the play icon and the duration; otherwise the icon is hidden,
            // the time is blanked and imageVideos gets ic_vdo.
            if (mData.get(position).VideoName != null) {
                holder.imageViewVideo.setVisibility(View.VISIBLE);
                holder.tvTime.setText(mData.get(position).VideoDuration);
            } else {
                holder.imageVideos.setImageResource(R.drawable.ic_vdo);
                holder.imageViewVideo.setVisibility(View.GONE);
                holder.tvTime.setText("");
            }
        } else {
            holder.imageViewVideo.setVisibility(View.GONE);
        }

        // the video that is playing gets the pause icon and a grey background
        if (playName != null) {
            // equalsIgnoreCase returns false for a null VideoName, so such rows get the play icon
            // and white background.
            if (playName.equalsIgnoreCase(mData.get(position).VideoName)) {
                holder.imageViewVideo.setImageResource(R.drawable.videopause_red);
                holder.layout.setBackgroundColor(Color.parseColor("#DCDCDC"));
            } else {
                holder.imageViewVideo.setImageResource(R.drawable.videoplay);
                holder.layout.setBackgroundColor(Color.WHITE);
            }
        }
        holder.tvLecture.setTypeface(fontUtility.getRegularFont());
        holder.tvTime.setTypeface(fontUtility.getRegularFont());

        // Reapplied on every bind because a recycled view keeps the selected flag from its
        // previous row; mSelectedView is moved to this view so the next tap clears the view now
        // showing that row.
        holder.itemView.setSelected(position == mSelectedPosition);
        if (position == mSelectedPosition) {
            mSelectedView = holder.itemView;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtELectureName, tvLecture, tvTime;
        LinearLayout layout;
        ImageView imageViewVideo, imageVideos, imageViewTypeDivider;
        public ViewHolder(View itemView) {
            super(itemView);
            txtELectureName = (TextView) itemView.findViewById(R.id.txtELectureName);
            tvLecture = (TextView) itemView.findViewById(R.id.tvLecture);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            imageViewVideo = (ImageView) itemView.findViewById(R.id.imageViewVideo);
            imageVideos = (ImageView) itemView.findViewById(R.id.imageVideos);
            imageViewTypeDivider = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than a NullPointerException.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }

    }

}
