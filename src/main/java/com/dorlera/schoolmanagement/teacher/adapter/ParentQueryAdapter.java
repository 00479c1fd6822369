/*
 * Binds ParentQuery items to RecyclerView cards. Each card shows the class, section and student
 * name, the query date reformatted for display, the token, the status and a colored new-status
 * label. Unread queries, marked by an isSelfRead value of 0, get a light primary background, and
 * the others are transparent. The name and divider colors cycle through five resources by
 * position. Each card's click listener marks that card selected through the adapter's shared
 * selectedView field.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.dorlera.schoolmanagement.teacher.model.ParentQuery;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ParentQueryAdapter extends RecyclerView.Adapter<ParentQueryAdapter.ParentQueryViewHolder> {

    FontProvider fonts;
    private List<ParentQuery> queries;
    /**
     * Card view last marked selected; QueryItemClickListener reads and replaces it, so a click
     * deselects the previous card.
     */
    View selectedView;

    int[] colors;
    Activity activity;
    /**
     * serverDateFormat parses the stored date and displayDateFormat renders it, so a stored time
     * of 14:05:00 shows as 02:05 PM after the dd MMM yyyy part.
     */
    SimpleDateFormat serverDateFormat;
    SimpleDateFormat displayDateFormat;

    public ParentQueryAdapter(Activity context, List<ParentQuery> questions) {
        this.queries = questions;
        fonts = new FontProvider(context);
        activity = context;

        serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        displayDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);

        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }


    @Override
    public void onBindViewHolder(ParentQueryViewHolder holder, int position) {

        // The name line reads class, space, section, dash, student name; class 5 and section A
        // give "5 A - " followed by the student's name.
        holder.parentNameView.setText(queries.get(position).getClassName() + " " + queries.get(position).getSection() + " - " + queries.get(position).getStudentName());

        // A null date becomes the text null, which fails to parse; any failure is only logged and
        // leaves the date view with whatever text the recycled holder had.
        try {
            final Date questionDate = serverDateFormat.parse(queries.get(position).getDate() + "");
            holder.dateView.setText(displayDateFormat.format(questionDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Appending an empty string shows a null token or status as the word null instead of
        // throwing.
        holder.tokenDetail.setText(queries.get(position).getToken() + "");
        holder.statusDetail.setText(queries.get(position).getStatus() + "");
        holder.newStatusView.setText(queries.get(position).getNewStatus() + "");

        // Status names match case-insensitively, so REPLIED also gets status_2; any other status
        // keeps the text color the recycled holder had, and a null new status throws here because
        // equalsIgnoreCase is called on it.
        if (queries.get(position).getNewStatus().equalsIgnoreCase("Pending Forward")) {
            holder.newStatusView.setTextColor(activity.getResources().getColor(R.color.status_1));
        } else if (queries.get(position).getNewStatus().equalsIgnoreCase("Forwarded")) {
            holder.newStatusView.setTextColor(activity.getResources().getColor(R.color.status_5));
        } else if (queries.get(position).getNewStatus().equalsIgnoreCase("Replied")) {
            holder.newStatusView.setTextColor(activity.getResources().getColor(R.color.status_2));
        } else if (queries.get(position).getNewStatus().equalsIgnoreCase("Approval is Pending")) {
            holder.newStatusView.setTextColor(activity.getResources().getColor(R.color.status_3));
        } else if (queries.get(position).getNewStatus().equalsIgnoreCase("Rejected")) {
            holder.newStatusView.setTextColor(activity.getResources().getColor(R.color.status_4));
        }

        // Unread queries are highlighted
        try {
            // Only the value 0 highlights the card; null, any other value and any exception reset
            // the background to transparent, which a recycled card needs after showing an unread
            // query.
            if (queries.get(position).getIsSelfRead() != null) {
                if (queries.get(position).getIsSelfRead().equalsIgnoreCase("0")) {
                    holder.layout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryLight));
                } else {
                    holder.layout.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                holder.layout.setBackgroundColor(Color.TRANSPARENT);
            }

        } catch (Exception e) {
            holder.layout.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.newStatusView.setTypeface(fonts.getRegularFont());

        // The name line and the status detail use the bold font, and every other label uses the
        // regular one.
        holder.parentNameView.setTypeface(fonts.getBoldFont());
        holder.studentNameTitle.setTypeface(fonts.getRegularFont());
        holder.studentNameSeparator.setTypeface(fonts.getRegularFont());
        holder.dateView.setTypeface(fonts.getRegularFont());
        holder.tokenTitle.setTypeface(fonts.getRegularFont());
        holder.classSeparator.setTypeface(fonts.getRegularFont());
        holder.tokenDetail.setTypeface(fonts.getRegularFont());
        holder.statusTitle.setTypeface(fonts.getRegularFont());
        holder.statusSeparator.setTypeface(fonts.getRegularFont());
        holder.statusDetail.setTypeface(fonts.getBoldFont());

        // Position 6 gives 6 % 5 = 1, so colors[1] tints the name and the divider; the pattern
        // repeats every five cards.
        int colorIndex = position % 5;
        if (colorIndex == 0) {
            holder.parentNameView.setTextColor(ContextCompat.getColor(activity, colors[0]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        } else if (colorIndex == 1) {
            holder.parentNameView.setTextColor(ContextCompat.getColor(activity, colors[1]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
        } else if (colorIndex == 2) {
            holder.parentNameView.setTextColor(ContextCompat.getColor(activity, colors[2]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
        } else if (colorIndex == 3) {
            holder.parentNameView.setTextColor(ContextCompat.getColor(activity, colors[3]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
        } else {
            holder.parentNameView.setTextColor(ContextCompat.getColor(activity, colors[4]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
        }

    }

    @Override
    public ParentQueryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View questionView = inflater.inflate(R.layout.listitem_forwardedteacher_query, viewGroup, false);
        ParentQueryViewHolder viewHolder = new ParentQueryViewHolder(questionView);

        viewHolder.itemView.setClickable(true);
        // Each holder gets its own listener object, but all of them change the same selectedView
        // on this adapter.
        viewHolder.itemView.setOnClickListener(new QueryItemClickListener(this));

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero cards instead of throwing.
        if (queries != null) {
            return queries.size();
        }

        return 0;
    }

    /**
     * Holds every card view, looked up once per inflated layout.
     */
    public class ParentQueryViewHolder extends RecyclerView.ViewHolder {

        TextView parentNameView;
        TextView studentNameTitle;
        TextView studentNameSeparator;
        TextView dateView;
        TextView tokenTitle;
        TextView classSeparator;
        TextView tokenDetail;
        TextView statusTitle;
        TextView statusSeparator;
        TextView statusDetail;
        TextView newStatusView;
        LinearLayout layout;
        ImageView typeDivider;


        public ParentQueryViewHolder(View itemView) {
            super(itemView);

            parentNameView = (TextView) itemView.findViewById(R.id.textViewParentNameDetail);
            studentNameTitle = (TextView) itemView.findViewById(R.id.textViewStudentNameTitle);
            studentNameSeparator = (TextView) itemView.findViewById(R.id.textViewStudentNameSeperator);
            dateView = (TextView) itemView.findViewById(R.id.textViewDate);
            tokenTitle = (TextView) itemView.findViewById(R.id.textViewTokenTitle);
            classSeparator = (TextView) itemView.findViewById(R.id.textViewClassSeperator);
            tokenDetail = (TextView) itemView.findViewById(R.id.textViewTokenDetail);
            statusTitle = (TextView) itemView.findViewById(R.id.textViewStatusTitle);
            statusSeparator = (TextView) itemView.findViewById(R.id.textViewStatusSeperator);
            statusDetail = (TextView) itemView.findViewById(R.id.textViewStatusDetail);
            newStatusView = (TextView) itemView.findViewById(R.id.textViewNewStatus);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            typeDivider = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);
        }
    }
}
