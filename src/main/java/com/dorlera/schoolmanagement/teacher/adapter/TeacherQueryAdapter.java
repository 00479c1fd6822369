/*
 * Binds teacher queries to list rows. For each row it shows the name, a reformatted date, the
 * token, the status and a colored new-status label, plus a highlight for unread queries. The name
 * and divider cycle through five colors by position. Each row's click listener records the tapped
 * row in selectedView, so only one row is selected at a time.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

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
import com.dorlera.schoolmanagement.teacher.model.TeacherQuery;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TeacherQueryAdapter extends RecyclerView.Adapter<TeacherQueryAdapter.TeacherQueryViewHolder> {

    Activity activity;
    /**
     * The row last tapped, written by TeacherQuerySelectListener. The selected state lives on this
     * View object, not on a TeacherQuery.
     */
    View selectedView;
    private List<TeacherQuery> queries;
    FontProvider typefaces;
    int[] colors;
    /**
     * Parses dates in 24-hour "yyyy-MM-dd HH:mm:ss" form and shows them with day, short month
     * name, year and a 12-hour time with AM/PM. Locale.US keeps the month names and AM/PM in
     * English whatever the device locale.
     */
    SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);


    public TeacherQueryAdapter(Activity activity, List<TeacherQuery> queries) {
        super();
        this.queries = queries;
        this.typefaces = new FontProvider(activity);
        this.activity = activity;
        this.colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }

    @Override
    public void onBindViewHolder(final TeacherQueryViewHolder holder, final int position) {
        // Concatenating with "" turns a null value into the text "null".
        holder.parentName.setText("" + queries.get(position).getTeacherName());
        try {
            // If parsing fails, the date view keeps whatever text it already had.
            Date date = inputFormat.parse("" + queries.get(position).getDate());
            holder.date.setText(displayFormat.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tokenDetail.setText("" + queries.get(position).getToken());
        holder.statusDetail.setText("" + queries.get(position).getStatus());
        holder.newStatus.setText("" + queries.get(position).getNewStatus());

        // Matching ignores case. A status that matches none of the five branches sets no color, so
        // the label keeps its current color.
        if (queries.get(position).getNewStatus().equalsIgnoreCase("Pending Forward")) {
            holder.newStatus.setTextColor(activity.getResources().getColor(R.color.status_1));
        } else if (queries.get(position).getNewStatus().equalsIgnoreCase("Forwarded")) {
            holder.newStatus.setTextColor(activity.getResources().getColor(R.color.status_5));
        } else if (queries.get(position).getNewStatus().equalsIgnoreCase("Replied")) {
            holder.newStatus.setTextColor(activity.getResources().getColor(R.color.status_2));
        } else if (queries.get(position).getNewStatus().equalsIgnoreCase("Approval is Pending")) {
            holder.newStatus.setTextColor(activity.getResources().getColor(R.color.status_3));
        } else if (queries.get(position).getNewStatus().equalsIgnoreCase("Rejected")) {
            holder.newStatus.setTextColor(activity.getResources().getColor(R.color.status_4));
        }

        // Only a read flag of "0" gets the light highlight. Any other value, a null, or an
        // exception resets the background to transparent.
        try {
            if (queries.get(position).getIsSelfRead() != null) {
                if (queries.get(position).getIsSelfRead().equalsIgnoreCase("0")) {
                    holder.container.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryLight));
                } else {
                    holder.container.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                holder.container.setBackgroundColor(Color.TRANSPARENT);
            }

        } catch (Exception e) {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.newStatus.setTypeface(typefaces.getRegularFont());
        holder.parentName.setTypeface(typefaces.getBoldFont());
        holder.studentNameTitle.setTypeface(typefaces.getRegularFont());
        holder.studentNameSeparator.setTypeface(typefaces.getRegularFont());
        holder.date.setTypeface(typefaces.getRegularFont());
        holder.tokenTitle.setTypeface(typefaces.getRegularFont());
        holder.classSeparator.setTypeface(typefaces.getRegularFont());
        holder.tokenDetail.setTypeface(typefaces.getRegularFont());
        holder.statusTitle.setTypeface(typefaces.getRegularFont());
        holder.statusSeparator.setTypeface(typefaces.getRegularFont());
        holder.statusDetail.setTypeface(typefaces.getBoldFont());

        // position % 5 picks one of the five colors. For example, position 7 gives 2, so colors[2]
        // (color_03) is used, and positions 4 and 9 fall to the last branch, colors[4].
        int id = position % 5;

        if (id == 0) {
            holder.parentName.setTextColor(ContextCompat.getColor(activity, colors[0]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        } else if (id == 1) {
            holder.parentName.setTextColor(ContextCompat.getColor(activity, colors[1]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
        } else if (id == 2) {
            holder.parentName.setTextColor(ContextCompat.getColor(activity, colors[2]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
        } else if (id == 3) {
            holder.parentName.setTextColor(ContextCompat.getColor(activity, colors[3]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
        } else {
            holder.parentName.setTextColor(ContextCompat.getColor(activity, colors[4]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
        }

    }

    @Override
    public TeacherQueryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_forwardedteacher_query, parent, false);
        TeacherQueryViewHolder additionalItemHolder = new TeacherQueryViewHolder(itemView);
        // Each holder gets its own listener, but all of them share the adapter's selectedView.
        additionalItemHolder.itemView.setClickable(true);
        additionalItemHolder.itemView.setOnClickListener(new TeacherQuerySelectListener(TeacherQueryAdapter.this));
        return additionalItemHolder;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return queries != null ? queries.size() : 0;
    }


    /**
     * Caches the row's views once so binding does not repeat the lookups.
     */
    public class TeacherQueryViewHolder extends RecyclerView.ViewHolder {
        TextView parentName, studentNameTitle, studentNameSeparator, date, tokenTitle, classSeparator, tokenDetail, statusTitle, statusSeparator, statusDetail, newStatus;
        LinearLayout container;
        ImageView divider;

        public TeacherQueryViewHolder(View view) {
            super(view);
            parentName = (TextView) view.findViewById(R.id.textViewParentNameDetail);
            studentNameTitle = (TextView) view.findViewById(R.id.textViewStudentNameTitle);
            studentNameSeparator = (TextView) view.findViewById(R.id.textViewStudentNameSeperator);
            date = (TextView) view.findViewById(R.id.textViewDate);
            container = (LinearLayout) view.findViewById(R.id.layout);
            tokenTitle = (TextView) view.findViewById(R.id.textViewTokenTitle);
            classSeparator = (TextView) view.findViewById(R.id.textViewClassSeperator);
            tokenDetail = (TextView) view.findViewById(R.id.textViewTokenDetail);
            statusTitle = (TextView) view.findViewById(R.id.textViewStatusTitle);
            statusSeparator = (TextView) view.findViewById(R.id.textViewStatusSeperator);
            statusDetail = (TextView) view.findViewById(R.id.textViewStatusDetail);
            newStatus = (TextView) view.findViewById(R.id.textViewNewStatus);
            divider = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
        }
    }


}
