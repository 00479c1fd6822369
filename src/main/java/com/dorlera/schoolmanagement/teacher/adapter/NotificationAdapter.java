/*
 * Feeds SendMessage items to a StickyListHeaders list. getView fills a row with the message type,
 * its text and a time, and getHeaderId groups rows by the first character of each message's day
 * code. The day code also picks the header label and decides whether a time or a date is shown, so
 * codes 0 and 1 are treated as today and yesterday. Rows and headers reuse convertView and keep a
 * view holder in its tag. Title and divider colors cycle through five color resources by position.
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
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.SendMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NotificationAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Activity context;
    private List<SendMessage> messages;
    FontProvider fonts;
    int[] colors;

    /**
     * dateTimeFormat parses the stored message date, and timeFormat and dateFormat render it for
     * display, all with Locale.US so month names and AM/PM do not follow the device language.
     */
    SimpleDateFormat dayFormat;
    SimpleDateFormat dateTimeFormat;
    SimpleDateFormat timeFormat;
    SimpleDateFormat dateFormat;

    public NotificationAdapter(Activity context, List<SendMessage> messages) {
        this.context = context;
        this.messages = messages;
        fonts = new FontProvider(context);
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};

        dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh header view gets a holder stored in its tag; a recycled one returns the holder
        // set when it was first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Day codes 0 to 3 map to Today, Yesterday, Last Week and Last Month; any other code, such
        // as 4, keeps the All Time label.
        String header = "" + context.getResources().getString(R.string.All_Time);

        if (messages.get(position).getDay().equals("0")) {
            header = "" + context.getResources().getString(R.string.Today);
        } else if (messages.get(position).getDay().equals("1")) {
            header = "" + context.getResources().getString(R.string.Yesterday);
        } else if (messages.get(position).getDay().equals("2")) {
            header = "" + context.getResources().getString(R.string.Last_Week);
        } else if (messages.get(position).getDay().equals("3")) {
            header = "" + context.getResources().getString(R.string.Last_Month);
        }

        holder.headerTitle.setText(header);
        holder.headerTitle.setTypeface(fonts.getRegularFont());
        // The title is filled in but then hidden on every call, so the header view shows no title
        // text.
        holder.headerTitle.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AchievementViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_achievement, parent, false);

            holder = new AchievementViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AchievementViewHolder) convertView.getTag();
        }

        holder.titleView.setText(messages.get(position).getMessageType());
        holder.detailView.setText(messages.get(position).getMessage());
        // A message date that does not match yyyy-MM-dd HH:mm:ss is logged. The time view
        // is then cleared.
        try {
            final Date messageDate = dateTimeFormat.parse(messages.get(position).getMessageDate());
            // Today and yesterday show only the time, older messages the date
            if (messages.get(position).getDay().equals("0") || messages.get(position).getDay().equals("1")) {
                holder.timeView.setText(timeFormat.format(messageDate));
            } else {
                holder.timeView.setText(dateFormat.format(messageDate));
            }

        } catch (ParseException e) {
            e.printStackTrace();
            // Clearing the text keeps a recycled row from showing another message's time.
            holder.timeView.setText("");
        }
        holder.titleView.setTypeface(fonts.getRegularFont());
        holder.detailView.setTypeface(fonts.getLightFont());
        holder.timeView.setTypeface(fonts.getLightFont());

        // Five colors repeat down the list: position 7 gives 7 % 5 = 2, so colors[2] tints both
        // the title and the divider.
        int colorIndex = position % 5;
        if (colorIndex == 0) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, colors[0]));
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(context, colors[0]));
        } else if (colorIndex == 1) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, colors[1]));
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(context, colors[1]));
        } else if (colorIndex == 2) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, colors[2]));
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(context, colors[2]));
        } else if (colorIndex == 3) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, colors[3]));
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(context, colors[3]));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, colors[4]));
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(context, colors[4]));
        }

        return convertView;
    }

    // Messages are grouped by the first character of their day code
    @Override
    public long getHeaderId(int position) {
        // The char is widened to a long, so day code 0 gives id 48 and 3 gives 51; consecutive
        // rows with the same id share one header, and an empty day string throws.
        return messages.get(position).getDay().subSequence(0, 1).charAt(0);
    }

    /**
     * Holders cache findViewById results and live in the row's tag between calls.
     */
    private class HeaderViewHolder {
        private TextView headerTitle;

        public HeaderViewHolder(View convertView) {
            headerTitle = (TextView) convertView.findViewById(R.id.textViewHeader);
        }
    }

    private class AchievementViewHolder {
        TextView titleView;
        TextView detailView;
        TextView timeView;
        ImageView dividerView;

        public AchievementViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.textViewTitle);
            detailView = (TextView) view.findViewById(R.id.textViewDetail);
            timeView = (TextView) view.findViewById(R.id.textViewTime);
            dividerView = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
        }
    }
}
