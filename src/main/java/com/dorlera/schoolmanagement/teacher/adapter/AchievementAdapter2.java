/*
 * Shows a list of SendMessage items under sticky date headers. getView fills each row with the
 * sender name, the message text and a time built from the message date, and colours the title and
 * divider by position in a cycle of five. getHeaderId groups rows by the first character of each
 * item's day value. getHeaderView turns day "0" to "3" into a localized label and shows "All Time"
 * for any other value. All three methods index the same list directly, so a position must be valid
 * in it whenever the list widget asks.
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

public class AchievementAdapter2 extends BaseAdapter implements StickyListHeadersAdapter {

    private Activity activity;
    /**
     * Held by reference, not copied, so changes made by the caller show on the next redraw.
     */
    private List<SendMessage> items;

    FontProvider typefaces;
    /**
     * Colour resource ids, not colour values; each one is resolved with ContextCompat.getColor
     * every time a row is bound.
     */
    int[] colors;
    SimpleDateFormat dateFormat,
            dateTimeFormat,
            timeFormat,
            dayMonthFormat;

    public AchievementAdapter2(Activity activity, List<SendMessage> items) {
        this.activity = activity;
        this.items = items;
        typefaces = new FontProvider(activity);

        colors = new int[]{
                R.color.color_01,
                R.color.color_02,
                R.color.color_03,
                R.color.color_04,
                R.color.color_05
        };

        // Locale.US keeps the parse and format patterns independent of the device language, so
        // month names and AM/PM markers do not change with the user's locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        dayMonthFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it stays valid only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final ItemViewHolder viewHolder;
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);

        // A recycled row already carries its holder as its tag, so it is inflated and looked up
        // only once.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.listitem_achievement, parent, false);
            viewHolder = new ItemViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }

        viewHolder.titleView.setText(items.get(position).getSenderName());
        viewHolder.detailView.setText(items.get(position).getMessage());

        try {
            // Parsing uses the full date-time pattern, so a value with only a date part throws
            // ParseException and reaches the catch block.
            Date date = dateTimeFormat.parse(items.get(position).getMessageDate());
            // Day "0" or "1" (the Today and Yesterday groups in getHeaderView) shows a clock time,
            // so 14:30:00 becomes "02:30 PM"; any other day shows the "dd MMM yyyy" form. getDay
            // must not return null here.
            if (items.get(position).getDay().equals("0") || items.get(position).getDay().equals("1")) {
                viewHolder.timeView.setText(timeFormat.format(date));
            } else {
                viewHolder.timeView.setText(dayMonthFormat.format(date));
            }
        } catch (ParseException e) {
            // On a parse failure the time view is cleared.
            viewHolder.timeView.setText("");
            e.printStackTrace();
        }

        viewHolder.titleView.setTypeface(typefaces.getRegularFont());
        viewHolder.detailView.setTypeface(typefaces.getLightFont());
        viewHolder.timeView.setTypeface(typefaces.getLightFont());

        // The colour follows the row position, not the item: position 7 gives 7 % 5 = 2 and uses
        // colors[2]. Inserting a row shifts the colours of every row after it.
        if (position % 5 == 0) {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(activity, colors[0]));
            viewHolder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        } else if (position % 5 == 1) {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(activity, colors[1]));
            viewHolder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
        } else if (position % 5 == 2) {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(activity, colors[2]));
            viewHolder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
        } else if (position % 5 == 3) {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(activity, colors[3]));
            viewHolder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
        } else {
            viewHolder.titleView.setTextColor(ContextCompat.getColor(activity, colors[4]));
            viewHolder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
        }
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(activity);


        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            viewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }

        // "All Time" is the default and is replaced only when day is exactly "0", "1", "2" or "3".
        String header_date = "";
        header_date = header_date + activity.getResources().getString(R.string.All_Time);

        if (items.get(position).getDay().equals("0")) {
            header_date = "" + activity.getResources().getString(R.string.Today);
        } else if (items.get(position).getDay().equals("1")) {
            header_date = "" + activity.getResources().getString(R.string.Yesterday);
        } else if (items.get(position).getDay().equals("2")) {
            header_date = "" + activity.getResources().getString(R.string.Last_Week);
        } else if (items.get(position).getDay().equals("3")) {
            header_date = "" + activity.getResources().getString(R.string.Last_Month);
        }
        viewHolder.headerView.setText(header_date);
        viewHolder.headerView.setTypeface(typefaces.getRegularFont());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        //headers are grouped by the first character of the day value
        return items.get(position).getDay().subSequence(0, 1).charAt(0);
    }

    /**
     * Caches the header TextView so recycled headers skip findViewById.
     */
    private class HeaderViewHolder {
        private TextView headerView;

        public HeaderViewHolder(View view) {
            headerView = (TextView) view.findViewById(R.id.textViewHeader);
        }
    }

    /**
     * Caches the four row views found once when the row is inflated and reused on every rebind.
     */
    private class ItemViewHolder {

        TextView titleView;
        TextView detailView;
        ImageView dividerView;
        TextView timeView;
        public ItemViewHolder(View view) {

            titleView = (TextView) view.findViewById(R.id.textViewTitle);
            detailView = (TextView) view.findViewById(R.id.textViewDetail);
            timeView = (TextView) view.findViewById(R.id.textViewTime);
            dividerView = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
        }
    }
}
