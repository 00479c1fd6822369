/*
 * Feeds a sticky-header list of consent records, one row per entry in the list given to the
 * constructor. The list library asks getHeaderId for each position to group rows and calls
 * getHeaderView to label a group. getView fills each row from the same record. Both header methods
 * read the record's day code, so adjacent rows whose day code starts with the same character share
 * one header. Rows and headers are inflated once and then reused through a holder kept in the
 * view's tag, so every bind sets each field again instead of relying on what the row showed
 * before.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.model.Consent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ConsentAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    Activity activity;
    private List<Consent> consents;
    com.dorlera.schoolmanagement.teacher.common.FontProvider fontHelper;
    /**
     * Five color resource ids, cycled by row position in getView and resolved to real colors only
     * at bind time.
     */
    int[] colors;
    /**
     * Built once per adapter: isoDateFormat parses the stored yyyy-MM-dd strings and
     * displayDateFormat renders them as day, short month name and year.
     */
    SimpleDateFormat isoDateFormat, displayDateFormat,
            timeFormat;

    /**
     * Keeps a reference to the given list rather than a copy, so changes to it appear once the
     * list view is told to redraw.
     */
    public ConsentAdapter(Activity activity, List<Consent> consents) {
        this.activity = activity;
        this.consents = consents;
        fontHelper = new com.dorlera.schoolmanagement.teacher.common.FontProvider(activity);

        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03,
                R.color.color_04, R.color.color_05};

        isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ConsentHeaderViewHolder headerViewHolder;
        LayoutInflater inflater = LayoutInflater.from(activity);

        // A null convertView means no recycled header exists, so one is inflated and its holder
        // stored in the tag; otherwise the holder saved at that inflation is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            headerViewHolder = new ConsentHeaderViewHolder(convertView);
            convertView.setTag(headerViewHolder);
        }else {
            headerViewHolder = (ConsentHeaderViewHolder) convertView.getTag();
        }
        String header = "";
        // All_Time is the label for any day code other than "0" to "4"; a matching code replaces
        // it outright.
        header=header+activity.getResources().getString(R.string.All_Time);
        // The day code must be non-null, because each comparison calls equals on it.
        if (consents.get(position).getDay().equals("0")) {
            header = "" + activity.getResources().getString(R.string.UpComing);
        } else if (consents.get(position).getDay().equals("1")) {
            header = "" + activity.getResources().getString(R.string.Today);
        } else if (consents.get(position).getDay().equals("2")) {
            header = "" + activity.getResources().getString(R.string.Yesterday);
        } else if (consents.get(position).getDay().equals("3")) {
            header = "" + activity.getResources().getString(R.string.Last_Week);
        } else if (consents.get(position).getDay().equals("4")) {
            header = "" + activity.getResources().getString(R.string.Last_Month);
        }
        headerViewHolder.headerText.setText(header);
        headerViewHolder.headerText.setTypeface(fontHelper.getRegularTypeface());

        return convertView;
    }

    @Override
    public int getCount() {
        return this.consents.size();
    }

    @Override
    public Object getItem(int position) {
        return this.consents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a record when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsentViewHolder leaveViewHolder;
        LayoutInflater inflater = LayoutInflater.from(activity);

        // Same recycling rule as the header: inflate and tag a holder only when no old row is
        // offered.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_consent, parent, false);
            leaveViewHolder = new ConsentViewHolder(convertView);
            convertView.setTag(leaveViewHolder);
        }else {
            leaveViewHolder = (ConsentViewHolder) convertView.getTag();
        }

        leaveViewHolder.titleView.setText(consents.get(position).getConsent());
        // The label is rebuilt on every bind from the localized "date" string plus a colon.
        leaveViewHolder.dateTitleView.setText(activity.getString(R.string.date) + " :");

        // All three dates must parse. One failure clears the time and date views so a recycled
        // row shows no earlier values.
        try {
            Date createdOn = isoDateFormat.parse(consents.get(position).getAddedOn());
            Date expiredOndate = isoDateFormat.parse(consents.get(position).getEndDate());
            Date availableOndate = isoDateFormat.parse(consents.get(position).getStartDate());

            // timeView receives the creation date in the display format, not a time of day.
            leaveViewHolder.timeView.setText(displayDateFormat.format(createdOn));
            // dateView joins the formatted end date and start date with " - ", in that order.
            leaveViewHolder.dateView.setText(displayDateFormat.format(expiredOndate) + " - " + displayDateFormat.format(availableOndate));
        }
        catch (ParseException e) {
            leaveViewHolder.timeView.setText("");
            leaveViewHolder.dateView.setText("");
            e.printStackTrace();
        }
        try {
            // Highlight items whose read status is "0"
            if (consents.get(position).getIsSelfRead() != null) {
                if (consents.get(position).getIsSelfRead().equalsIgnoreCase("0")) {
                    leaveViewHolder.itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryLight));
                } else {
                    leaveViewHolder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                leaveViewHolder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        catch (Exception e){
            leaveViewHolder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
         }
        leaveViewHolder.titleView.setTypeface(fontHelper.getRegularTypeface());
        leaveViewHolder.dateTitleView.setTypeface(fontHelper.getLightTypeface());
        leaveViewHolder.dateView.setTypeface(fontHelper.getRegularTypeface());
        leaveViewHolder.timeView.setTypeface(fontHelper.getLightTypeface());

        int colorResource;

        // position % 5 picks one of the five colors for both title text and divider. For example,
        // position 7 gives 2 and so color_03. Positions are never negative, so default covers only
        // remainder 4.
        switch (position % 5) {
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

    @Override
    public long getHeaderId(int position) {
        // The header id is the char code of the day string's first character; for example, "1"
        // gives 49 and "4" gives 52. Adjacent rows with equal ids form one group. The day string
        // must be non-empty, or subSequence throws.
        return ((consents.get(position)).getDay().subSequence(0, 1)).charAt(0);
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private class ConsentViewHolder {
        TextView titleView, dateTitleView, dateView, timeView;
        ImageView typeDividerView;
        RelativeLayout itemLayout;

        public ConsentViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.textViewTitle);
            dateTitleView = (TextView) view.findViewById(R.id.textViewDateTitle);
            timeView = (TextView) view.findViewById(R.id.textViewTime);
            dateView = (TextView) view.findViewById(R.id.textViewDate);
            typeDividerView = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
            itemLayout = (RelativeLayout)view.findViewById(R.id.relItem);
        }
    }

    /**
     * Holds the single text view of a header row, found once when the header is inflated.
     */
    private class ConsentHeaderViewHolder {
        private TextView headerText;

        public ConsentHeaderViewHolder(View view) {
            headerText = (TextView) view.findViewById(R.id.textViewHeader);
        }
    }
}
