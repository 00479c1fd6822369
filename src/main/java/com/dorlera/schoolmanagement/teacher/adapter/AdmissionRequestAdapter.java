package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.AdmissionRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Admission request list. Each row shows the request details, an unread highlight, and the status
 * mapped to one of three badges.
 */
public class AdmissionRequestAdapter extends RecyclerView.Adapter<AdmissionRequestAdapter.AdmissionViewHolder> {

    private List<AdmissionRequest> items;
    FontProvider fontManager;
    Activity activity;
    /**
     * Written by AdmissionItemClickListener. It holds the row currently marked selected, or null
     * before the first click.
     */
    View selectedView;
    int[] colors;

    public AdmissionRequestAdapter(Activity activity, List<AdmissionRequest> objects) {
        this.items = objects;
        fontManager = new FontProvider(activity);
        this.activity = activity;

        colors = new int[]{R.color.color_01,
                R.color.color_02, R.color.color_03,
                R.color.color_04, R.color.color_05};
    }

    @Override
    public void onBindViewHolder(AdmissionViewHolder holder, int position) {
        // Prefixing with "" turns a null value into the text "null" instead of throwing.
        holder.parentNameDetail.setText("" + items.get(position).getParentName());
        holder.studentNameDetail.setText("" + items.get(position).getStudentName());
        holder.classDetail.setText("" + items.get(position).getClassName());
        holder.statusDetail.setText("" + items.get(position).getStatus());

        // Server timestamps in "yyyy-MM-dd HH:mm:ss" are shown as "dd MMM yyyy hh:mm a", so
        // "14:07:00" becomes "02:07 PM". A parse failure clears the date text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
        Date requestedOnDate = null;
        try {
            requestedOnDate = dateFormat.parse(items.get(position).getRequestOn());
            holder.requestedOnDetail.setText(displayDateFormat.format(requestedOnDate));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.requestedOnDetail.setText("");
        }


        // isSelfRead "0" means unread and gets the light primary background. Null, any other
        // value, or an exception gives a transparent background. Setting transparent on every bind
        // also clears the highlight from a reused holder.
        try {
            if (items.get(position).getIsSelfRead() != null) {
                if (items.get(position).getIsSelfRead().equalsIgnoreCase("0")) {
                    // unread
                    holder.itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryLight));
                } else {
                    // read
                    holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            holder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
        }


        // Statuses are matched ignoring case. Pending, Follow Up and Inquiry show the pending
        // badge. Confirm, ShortList and PayFees For Admission show the approved badge. Every other
        // value shows the rejected badge. Status must be non-null here, because this check is
        // outside any try.
        if (items.get(position).getStatus().equalsIgnoreCase("pending") || items.get(position).getStatus().equalsIgnoreCase("Follow Up") || items.get(position).getStatus().equalsIgnoreCase("Inquiry")) {
            holder.statusIcon.setImageResource(R.drawable.ic_leave_pending);
            holder.statusText.setText(activity.getString(R.string.leavePending));
            holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.leavePending));
        } else if (items.get(position).getStatus().equalsIgnoreCase("Confirm") || items.get(position).getStatus().equalsIgnoreCase("ShortList") || items.get(position).getStatus().equalsIgnoreCase("PayFees For Admission")) {
            holder.statusIcon.setImageResource(R.drawable.ic_leave_approve);
            holder.statusText.setText(activity.getString(R.string.leaveApproved));
            holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.leaveApproved));
        } else {
            holder.statusIcon.setImageResource(R.drawable.ic_reject);
            holder.statusText.setText(activity.getString(R.string.leaveRejected));
            holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.leaveRejected));
        }

        holder.parentNameTitle.setTypeface(fontManager.getRegularFont());
        holder.parentNameSeparator.setTypeface(fontManager.getRegularFont());
        holder.parentNameDetail.setTypeface(fontManager.getBoldFont());
        holder.studentNameTitle.setTypeface(fontManager.getRegularFont());
        holder.studentNameSeparator.setTypeface(fontManager.getRegularFont());
        holder.studentNameDetail.setTypeface(fontManager.getBoldFont());
        holder.classTitle.setTypeface(fontManager.getRegularFont());
        holder.classSeparator.setTypeface(fontManager.getRegularFont());
        holder.classDetail.setTypeface(fontManager.getBoldFont());
        holder.statusTitle.setTypeface(fontManager.getRegularFont());
        holder.statusSeparator.setTypeface(fontManager.getRegularFont());
        holder.statusDetail.setTypeface(fontManager.getBoldFont());
        holder.requestedOnTitle.setTypeface(fontManager.getRegularFont());
        holder.requestedOnSeparator.setTypeface(fontManager.getRegularFont());
        holder.requestedOnDetail.setTypeface(fontManager.getBoldFont());
    }

    @Override
    public AdmissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_admission_request, parent, false);
        AdmissionViewHolder viewHolder = new AdmissionViewHolder(itemView);
        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new AdmissionItemClickListener(this));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    /**
     * Holds five title/separator/detail triples. Titles and separators use the regular font and
     * details use the bold font.
     */
    public class AdmissionViewHolder extends RecyclerView.ViewHolder {
        TextView parentNameTitle, parentNameSeparator, parentNameDetail;
        TextView studentNameTitle, studentNameSeparator, studentNameDetail;
        TextView classTitle, classSeparator, classDetail;
        TextView statusTitle, statusSeparator, statusDetail;
        TextView requestedOnTitle, requestedOnSeparator, requestedOnDetail;
        RelativeLayout itemLayout;
        ImageView statusIcon;
        TextView statusText;

        public AdmissionViewHolder(View itemView) {
            super(itemView);
            parentNameTitle = itemView.findViewById(R.id.textViewParentNameTitle);
            parentNameSeparator = itemView.findViewById(R.id.textViewParentNameSeperator);
            parentNameDetail = itemView.findViewById(R.id.textViewParentNameDetail);

            studentNameTitle = itemView.findViewById(R.id.textViewStudentNameTitle);
            studentNameSeparator = itemView.findViewById(R.id.textViewStudentNameSeperator);
            studentNameDetail = itemView.findViewById(R.id.textViewStudentNameDetail);

            classTitle = itemView.findViewById(R.id.textViewClassTitle);
            classSeparator = itemView.findViewById(R.id.textViewClassSeperator);
            classDetail = itemView.findViewById(R.id.textViewClassDetail);

            statusTitle = itemView.findViewById(R.id.textViewStatusTitle);
            statusSeparator = itemView.findViewById(R.id.textViewStatusSeperator);
            statusDetail = itemView.findViewById(R.id.textViewStatusDetail);

            requestedOnTitle = itemView.findViewById(R.id.textViewRequestedOnTitle);
            requestedOnSeparator = itemView.findViewById(R.id.textViewRequestedOnSeperator);
            requestedOnDetail = itemView.findViewById(R.id.textViewRequestedOnDetail);

            itemLayout = itemView.findViewById(R.id.relItem);
            statusIcon = itemView.findViewById(R.id.imageViewStatus);
            statusText = itemView.findViewById(R.id.textViewStatus);
        }
    }
}
