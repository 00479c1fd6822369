/*
 * Binds a list of VideoModel lecture records to rows of the listitem_video layout in a
 * RecyclerView. Each row shows text fields, a title colour that cycles every five positions, an
 * added-on time reformatted for display, and indicators for video and notes. Tapping a row's card
 * opens ELectureDetailActivity, passing that record's fields as string extras and its video and
 * notes lists as Gson JSON. The item view's own click handler marks one view as selected through
 * the shared mSelectedView field. The stored activity supplies colours, fonts and the context for
 * starting activities, and FileDownloadTask reads it as well.
 */
package com.telvaria;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private static final String YOUTUBE_ID = "BKW_VxwaqGU";
    /**
     * Package-visible because FileDownloadTask uses it as its context for intents and toasts.
     */
    Activity activity;
    private List<VideoModel> mData;
    /**
     * Last item view marked selected; shared by every holder so that a new selection can clear the
     * previous one.
     */
    private View mSelectedView;
    FontProvider fontUtility;
    /**
     * Five colour resources indexed by position modulo 5 in onBindViewHolder.
     */
    int[] arrColors;
    /**
     * Parses the stored AddedOn text as 24-hour yyyy-MM-dd HH:mm:ss; Locale.US keeps parsing and
     * the display month names and AM/PM marker independent of the device locale.
     */
    SimpleDateFormat simpleDateFormat;
    /**
     * Display form with a 12-hour clock, so a stored time of 14:05:00 is shown as 02:05 PM after
     * the day, month abbreviation and year.
     */
    SimpleDateFormat simpleDateFormatDisplay;

    public VideoAdapter(Activity MyActivity, List<VideoModel> data) {
        super();
        mData = data;
        fontUtility = new FontProvider(MyActivity);
        activity = MyActivity;
        arrColors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        simpleDateFormatDisplay = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Fields are re-read from mData on every bind because recycled holders still hold the text
        // of a previous row.
        holder.txtELectureName.setText(mData.get(position).ELectureName);
        holder.tvSubject.setText("" + mData.get(position).Subject);
        holder.tvLecture.setText("" + mData.get(position).LecturerName1);
        // Chapter and Topic must be non-null because trim is called on them; blank or
        // whitespace-only values are shown as " - ".
        if (!mData.get(position).Chapter.trim().equalsIgnoreCase("")) {
            holder.tvChapter.setText("" + mData.get(position).Chapter);
        } else {
            holder.tvChapter.setText(" - ");
        }
        if (!mData.get(position).Topic.trim().equalsIgnoreCase("")) {
            holder.tvTopic.setText("" + mData.get(position).Topic);
        } else {
            holder.tvTopic.setText(" - ");
        }


        // A parse failure is caught, logged and clears the date; the row is still bound.
        try {
            // simpleDateFormat is shared by all binds, which is workable only because binding
            // happens on the main thread.
            Date d = simpleDateFormat.parse(mData.get(position).AddedOn);

            holder.tvDate.setText("" + simpleDateFormatDisplay.format(d));


        } catch (ParseException e) {
            e.printStackTrace();
            holder.tvDate.setText("");
        }


        // Cycles the five colours by position, so positions 0, 5 and 10 use color_01 and position
        // 7 gives 7 % 5 = 2, which is color_03.
        if (position % 5 == 0) {
            holder.txtELectureName.setTextColor(ContextCompat.getColor(activity, arrColors[0]));
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[0]));
        } else if (position % 5 == 1) {
            holder.txtELectureName.setTextColor(ContextCompat.getColor(activity, arrColors[1]));
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[1]));
        } else if (position % 5 == 2) {
            holder.txtELectureName.setTextColor(ContextCompat.getColor(activity, arrColors[2]));
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[2]));
        } else if (position % 5 == 3) {
            holder.txtELectureName.setTextColor(ContextCompat.getColor(activity, arrColors[3]));
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[3]));
        } else {
            holder.txtELectureName.setTextColor(ContextCompat.getColor(activity, arrColors[4]));
            holder.imageViewTypeDivider.setBackgroundColor(ContextCompat.getColor(activity, arrColors[4]));
        }

        // The video icon and duration appear only when the first video entry has a non-null
        // VideoName; with no entries, or a null name, both are hidden and cleared so a recycled
        // row shows no stale duration.
        if (mData.get(position).ELectureVideo.size() > 0) {
            if (mData.get(position).ELectureVideo.get(0).VideoName != null) {
                holder.imageViewVideo.setVisibility(View.VISIBLE);
                holder.tvTime.setText(mData.get(position).VideoDuration);
            } else {
                holder.imageVideos.setImageResource(R.drawable.ic_vdo);
                holder.imageViewVideo.setVisibility(View.GONE);
                holder.tvTime.setText("");
            }
        } else {
            holder.imageViewVideo.setVisibility(View.GONE);
            holder.tvTime.setText("");

        }
        // The position is stored as the tag and read back in the listener, so the click resolves
        // its record from the tag value at click time.
        holder.card_view.setTag(position);
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    String url = "";
                    // The URL comes from VideoName1 of the first video entry, not VideoName, and
                    // stays empty when the list is empty.
                    if (mData.get(Integer.parseInt(v.getTag().toString())).ELectureVideo.size() > 0) {
                        url = mData.get(Integer.parseInt(v.getTag().toString())).ELectureVideo.get(0).VideoName1;
                        AppLogger.logDebug("url", "" + url);
                    }
                    Intent iIntent = new Intent(activity, ELectureDetailActivity.class);
                    // Every extra is a String built with "" + value, except ELectureId and
                    // ELectureDescription, which are passed in their own types.
                    iIntent.putExtra("ELectureId", mData.get(Integer.parseInt(v.getTag().toString())).ELectureId);
                    iIntent.putExtra("video_url", url + "");
                    iIntent.putExtra("ELecturePath", "" + mData.get(Integer.parseInt(v.getTag().toString())).ELecturePath);
                    Gson gson = new Gson();

                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // serialises the list with VideoModel.ELectureVideo's fields.
                    Type typeELectureVideo = new TypeToken<List<VideoModel.ELectureVideo>>() {
                    }.getType();
                    iIntent.putExtra("json", "" + gson.toJson(mData.get(Integer.parseInt(v.getTag().toString())).ELectureVideo, typeELectureVideo));

                    Type typeELectureNotes = new TypeToken<List<VideoModel.ELectureNotes>>() {
                    }.getType();
                    iIntent.putExtra("ELectureNotes", "" + gson.toJson(mData.get(Integer.parseInt(v.getTag().toString())).ELectureNotes, typeELectureNotes));

                    iIntent.putExtra("ELectureName", "" + mData.get(Integer.parseInt(v.getTag().toString())).ELectureName);
                    iIntent.putExtra("ELectureDescription", mData.get(Integer.parseInt(v.getTag().toString())).ELectureDescription);
                    iIntent.putExtra("ClassTeacher1", "" + mData.get(Integer.parseInt(v.getTag().toString())).ClassTeacher1);
                    iIntent.putExtra("ClassTeacher2", "" + mData.get(Integer.parseInt(v.getTag().toString())).ClassTeacher2);
                    iIntent.putExtra("LecturerName1", "" + mData.get(Integer.parseInt(v.getTag().toString())).LecturerName1);
                    iIntent.putExtra("LecturerName2", "" + mData.get(Integer.parseInt(v.getTag().toString())).LecturerName2);
                    iIntent.putExtra("Subject", "" + mData.get(Integer.parseInt(v.getTag().toString())).Subject);
                    iIntent.putExtra("Chapter", "" + mData.get(Integer.parseInt(v.getTag().toString())).Chapter);
                    iIntent.putExtra("Topic", "" + mData.get(Integer.parseInt(v.getTag().toString())).Topic);
                    iIntent.putExtra("ELectureNo", "" + mData.get(Integer.parseInt(v.getTag().toString())).ELectureNo);
                    iIntent.putExtra("VideoDuration", "" + mData.get(Integer.parseInt(v.getTag().toString())).VideoDuration);
                    iIntent.putExtra("Classes", "" + mData.get(Integer.parseInt(v.getTag().toString())).Classes);
                    iIntent.putExtra("AddedOn", "" + mData.get(Integer.parseInt(v.getTag().toString())).AddedOn);
                    iIntent.putExtra("Status", "" + mData.get(Integer.parseInt(v.getTag().toString())).Status);
                    iIntent.putExtra("AuthorizationStatus", "" + mData.get(Integer.parseInt(v.getTag().toString())).AuthorizationStatus);

                    activity.startActivity(iIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // INVISIBLE keeps the notes button's layout space when there are no notes, unlike the GONE
        // used for the video icon, so the other views in the row do not shift.
        if (mData.get(position).ELectureNotes.size() > 0) {
            holder.imageViewNotes.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewNotes.setVisibility(View.INVISIBLE);
        }
        holder.imageViewTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // AppUtils.getStatusColor maps the authorisation status text to a colour, resolved with
        // the activity as context.
        holder.status.setText(mData.get(position).Status);
        holder.authStatus.setText(mData.get(position).AuthorizationStatus);
        holder.authStatus.setTextColor(AppUtils.getStatusColor(activity, mData.get(position).AuthorizationStatus));
        // Typefaces are applied on every bind rather than once in the ViewHolder, so each bound
        // row gets the provider's bold and regular fonts again.
        holder.txtSubject.setTypeface(fontUtility.getBoldFont());
        holder.tvSubject.setTypeface(fontUtility.getRegularFont());
        holder.txtLecture.setTypeface(fontUtility.getBoldFont());
        holder.tvLecture.setTypeface(fontUtility.getRegularFont());
        holder.txtChapter.setTypeface(fontUtility.getBoldFont());
        holder.tvChapter.setTypeface(fontUtility.getRegularFont());
        holder.txtTopic.setTypeface(fontUtility.getBoldFont());
        holder.tvTopic.setTypeface(fontUtility.getRegularFont());
        holder.tvTime.setTypeface(fontUtility.getRegularFont());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_video, parent, false);
        ViewHolder holder = new ViewHolder(v);

        holder.itemView.setClickable(true);
        // Selection is exclusive: the previously selected view is cleared before the tapped view
        // is marked, so after taps on A then B only B is selected.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedView != null) {
                    mSelectedView.setSelected(false);
                }

                v.setSelected(true);
                mSelectedView = v;
            }
        });

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtELectureName, txtSubject, tvSubject, txtLecture, tvLecture, txtChapter, tvChapter, txtTopic, tvTopic, tvTime, tvDate, ttlToDate, lblToDate, status, authStatus;
        RelativeLayout card_view;
        LinearLayout linClick;
        Button imageViewNotes;
        ImageView imageViewVideo, imageVideos, imageViewTest, imageViewTypeDivider;

        public ViewHolder(View view) {
            super(view);
            // Views are looked up once per inflated row and reused across binds; a missing id
            // gives a null field that fails only when onBindViewHolder touches it.
            imageViewVideo = (ImageView) view.findViewById(R.id.imageViewVideo);
            imageVideos = (ImageView) view.findViewById(R.id.imageVideos);
            imageViewNotes = (Button) view.findViewById(R.id.imageViewNotes);
            imageViewTypeDivider = (ImageView) view.findViewById(R.id.imageViewTypeDivider);

            imageViewTest = (ImageView) view.findViewById(R.id.imageViewTest);
            txtELectureName = (TextView) view.findViewById(R.id.txtELectureName);
            txtSubject = (TextView) view.findViewById(R.id.txtSubject);
            tvSubject = (TextView) view.findViewById(R.id.tvSubject);
            txtLecture = (TextView) view.findViewById(R.id.txtLecture);
            tvLecture = (TextView) view.findViewById(R.id.tvLecture);
            txtChapter = (TextView) view.findViewById(R.id.txtChapter);
            tvChapter = (TextView) view.findViewById(R.id.tvChapter);
            txtTopic = (TextView) view.findViewById(R.id.txtTopic);
            tvTopic = (TextView) view.findViewById(R.id.tvTopic);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            card_view = (RelativeLayout) view.findViewById(R.id.card_view);
            linClick = (LinearLayout) view.findViewById(R.id.linClick);
            ttlToDate = (TextView) view.findViewById(R.id.ttlToDate);
            lblToDate = (TextView) view.findViewById(R.id.lblToDate);
            status = (TextView) view.findViewById(R.id.lblStatus);
            authStatus = (TextView) view.findViewById(R.id.lblAuthStatus);


        }
    }
}
