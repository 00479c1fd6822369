/*
 * Feeds a sticky-header list of leave applications, showing each one's reason, date range and
 * approval status. Rows are grouped under headers by the record's day code: getHeaderId uses its
 * first character and getHeaderView maps the full value to a label. getView fills a reused row
 * through a holder kept in the view's tag. Each bind resets every field it uses, so no recycled
 * row carries data from another application.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.model.Leave;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LeaveNotificationAdapter extends BaseAdapter implements StickyListHeadersAdapter
{
    private Activity activity;
    /**
     * Held by reference; every position passed in indexes straight into it, so it must hold at
     * least getCount entries when the list view asks for a row.
     */
    private List<Leave> leaves;
    com.dorlera.schoolmanagement.teacher.common.FontProvider fontHelper;
    /**
     * Five color resource ids cycled by row position, resolved to real colors only when a row is
     * bound.
     */
    int[] colors;
    /**
     * isoDateFormat parses the stored yyyy-MM-dd values and displayDateFormat renders them as day,
     * short month name and year.
     */
    SimpleDateFormat displayDateFormat,isoDateFormat,slashDateFormat,timeFormat;

    public LeaveNotificationAdapter(Activity activity, List<Leave> leaves)
    {
        this.activity = activity;
        this.leaves = leaves;
        fontHelper = new com.dorlera.schoolmanagement.teacher.common.FontProvider(activity);
        
        colors = new int[]{ R.color.color_01, R.color.color_02, R.color.color_03,
                R.color.color_04, R.color.color_05 };

        slashDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override public View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        HeaderViewHolder headerViewHolder;
        LayoutInflater inflater = LayoutInflater.from(activity);

        // A null convertView means nothing is recycled, so a header is inflated and its holder
        // tagged; otherwise the tagged holder is reused.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            headerViewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(headerViewHolder);
        }

        else
        {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }

        String header = "";
        // R.string.All is the label for any day code outside "0" to "4"; a matching code replaces
        // it.
        header=header+activity.getResources().getString(R.string.All);
        // The day code must be non-null, since each comparison calls equals on it.
        if (leaves.get(position).getDay().equals("0")) {
            header = "" + activity.getResources().getString(R.string.UpComing);
        } else if (leaves.get(position).getDay().equals("1")) {
            header = "" + activity.getResources().getString(R.string.Today);
        } else if (leaves.get(position).getDay().equals("2")) {
            header = "" + activity.getResources().getString(R.string.Yesterday);
        } else if (leaves.get(position).getDay().equals("3")) {
            header = "" + activity.getResources().getString(R.string.Last_Week);
        } else if (leaves.get(position).getDay().equals("4")) {
            header = "" + activity.getResources().getString(R.string.Last_Month);
        }
        headerViewHolder.headerText.setText(header);
        headerViewHolder.headerText.setTypeface(fontHelper.getRegularTypeface());

        return convertView;
    }

    
    @Override public int getCount()
    {
        return this.leaves.size();
    }

    
    @Override public Object getItem(int position)
    {
        return this.leaves.get(position);
    }
    

    @Override public long getItemId(int position)
    {
        // The id is the position itself, so it does not stay with an application if the list order
        // changes.
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        LeaveViewHolder leaveViewHolder;
        LayoutInflater inflater = LayoutInflater.from(activity);

        // Inflates and tags a holder only when no old row is offered, so findViewById runs once
        // per row.
        if(convertView == null)
        {
            convertView = inflater.inflate(R.layout.listitem_leave_application, parent, false);
            leaveViewHolder = new LeaveViewHolder(convertView);
            convertView.setTag(leaveViewHolder);
        }

        else
        {
            leaveViewHolder = (LeaveViewHolder) convertView.getTag();
        }

        // The reason is set on every bind, so a reused row never shows another application's text.
        leaveViewHolder.titleView.setText(leaves.get(position).getLeaveReason());

        try
        {
            // If either date fails to parse, both dates are cleared, so a recycled row
            // keeps none of its earlier dates.
            Date fromDate = isoDateFormat.parse(leaves.get(position).getFromDate());
            Date toDate = isoDateFormat.parse(leaves.get(position).getToDate());

            leaveViewHolder.fromDateView.setText(displayDateFormat.format(fromDate));
            leaveViewHolder.toDateView.setText(displayDateFormat.format(toDate));
        }

        catch (ParseException e)
        {
            e.printStackTrace();
            leaveViewHolder.fromDateView.setText("");
            leaveViewHolder.toDateView.setText("");
        }

        leaveViewHolder.titleView.setTypeface(fontHelper.getRegularTypeface());
        leaveViewHolder.fromDateTitleView.setTypeface(fontHelper.getLightTypeface());
        leaveViewHolder.fromDateView.setTypeface(fontHelper.getRegularTypeface());
        leaveViewHolder.toDateTitleView.setTypeface(fontHelper.getLightTypeface());
        leaveViewHolder.toDateView.setTypeface(fontHelper.getRegularTypeface());

        // This append runs after both setText calls above, so each bind adds the separator exactly
        // once and it never stacks on a reused row. After a parse failure the from view shows only
        // " - ".
        leaveViewHolder.fromDateView.append(" - ");

        // Only the exact, case-sensitive values "Approved" and "Rejected" get their own icon, text
        // and color. Any other value falls to the pending look, so "approved" in lower case shows
        // as pending. The status must be non-null.
        if (leaves.get(position).getLeaveStatus().equals("Approved")) {
            leaveViewHolder.statusIconView.setImageResource(R.drawable.ic_leave_approve);
            leaveViewHolder.statusTextView.setText(activity.getString(R.string.leaveApproved));
            leaveViewHolder.statusTextView.setTextColor(ContextCompat.getColor(activity, R.color.leaveApproved));
        } else if (leaves.get(position).getLeaveStatus().equals("Rejected")) {
            leaveViewHolder.statusIconView.setImageResource(R.drawable.ic_reject);
            leaveViewHolder.statusTextView.setText(activity.getString(R.string.leaveRejected));
            leaveViewHolder.statusTextView.setTextColor(ContextCompat.getColor(activity, R.color.leaveRejected));
        } else {
            leaveViewHolder.statusIconView.setImageResource(R.drawable.ic_leave_pending);
            leaveViewHolder.statusTextView.setText(activity.getString(R.string.leavePending));
            leaveViewHolder.statusTextView.setTextColor(ContextCompat.getColor(activity, R.color.leavePending));
        }

        // Set after the branch so the bold face applies whichever status text was chosen.
        leaveViewHolder.statusTextView.setTypeface(fontHelper.getBoldTypeface());

        int colorResource;

        // position % 5 picks the color for both the title and the divider. For example, position
        // 13 gives 3 and so color_04. Default only ever sees remainder 4, since positions are
        // never negative.
        switch (position % 5)
        {
            case 0:
                colorResource = colors[0];
                leaveViewHolder.titleView.setTextColor(ContextCompat.getColor(activity, colorResource));
                leaveViewHolder.typeDividerView.setBackgroundColor(ContextCompat.getColor(activity, colorResource));
                break;

            case 1:
                colorResource = colors[1];
                leaveViewHolder.titleView.setTextColor(ContextCompat.getColor(activity, colorResource));
                leaveViewHolder.typeDividerView.setBackgroundColor(ContextCompat.getColor(activity, colorResource));
                break;

            case 2:
                colorResource = colors[2];
                leaveViewHolder.titleView.setTextColor(ContextCompat.getColor(activity, colorResource));
                leaveViewHolder.typeDividerView.setBackgroundColor(ContextCompat.getColor(activity, colorResource));
                break;

            case 3:
                colorResource = colors[3];
                leaveViewHolder.titleView.setTextColor(ContextCompat.getColor(activity, colorResource));
                leaveViewHolder.typeDividerView.setBackgroundColor(ContextCompat.getColor(activity, colorResource));
                break;

            default:
                colorResource = colors[4];
                leaveViewHolder.titleView.setTextColor(ContextCompat.getColor(activity, colorResource));
                leaveViewHolder.typeDividerView.setBackgroundColor(ContextCompat.getColor(activity, colorResource));
        }

        return convertView;
    }

    
    @Override public long getHeaderId(int position)
    {
        // The header id is the char code of the day string's first character, so "0" gives 48 and
        // "4" gives 52. Adjacent rows with equal ids form one group. The day string must be
        // non-empty, or subSequence throws.
        return ((leaves.get(position)).getDay().subSequence(0, 1)).charAt(0);
    }

    /**
     * Caches every child view a leave row uses so each bind skips the view lookups.
     */
    private class LeaveViewHolder
    {
        TextView titleView, fromDateTitleView, fromDateView, toDateTitleView, toDateView, statusTextView;
        ImageView typeDividerView, statusIconView;

        public LeaveViewHolder(View view)
        {
            titleView = (TextView) view.findViewById(R.id.textViewTitle);
            fromDateTitleView = (TextView) view.findViewById(R.id.textViewFromDateTitle);
            fromDateView = (TextView) view.findViewById(R.id.textViewFromDate);
            toDateTitleView = (TextView) view.findViewById(R.id.textViewToDateTitle);
            toDateView = (TextView) view.findViewById(R.id.textViewToDate);
            typeDividerView = (ImageView) view.findViewById(R.id.imageViewTypeDivider);

            statusIconView = (ImageView) view.findViewById(R.id.imageViewStatus);
            statusTextView = (TextView) view.findViewById(R.id.textViewStatus);
        }
    }

    /**
     * Holds the one text view of a header row.
     */
    private class HeaderViewHolder
    {
        private TextView headerText;

        public HeaderViewHolder(View view)
        {
            headerText = (TextView) view.findViewById(R.id.textViewHeader);
        }
    }
}
