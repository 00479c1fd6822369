/*
 * Feeds a StickyListHeadersListView with notifications grouped under day headers. The lower-cased
 * notification type is looked up in typeKeys, and its index selects the label, icon and colour
 * from parallel arrays. The day field chooses both the header text and whether only the time, or
 * the date and time, is shown. Row and header views are reused through holders stored in each
 * view's tag.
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
import com.dorlera.schoolmanagement.teacher.model.MyBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NotificationListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private List<MyBox> items;
    FontProvider fontManager;
    private Activity activity;
    /**
     * Colours are listed in typeKeys order; "leave" and "studentleave" share colorLeave.
     */
    int[] colors = {R.color.colorMessage, R.color.colorGallery,
            R.color.colorConsent, R.color.colorAchievement,
            R.color.colorAttendance, R.color.colorLeave,
            R.color.colorEvent, R.color.colorLeave,
            R.color.colorHomework, R.color.colorAssignment,
            R.color.colorOther};
    /**
     * Icons are listed in typeKeys order; both leave types use ic_noti_leave.
     */
    int[] icons = {R.drawable.ic_noti_messge, R.drawable.ic_noti_gallery,
            R.drawable.ic_consent, R.drawable.ic_achievement,
            R.drawable.ic_noti_attendance, R.drawable.ic_noti_leave,
            R.drawable.ic_event, R.drawable.ic_noti_leave,
            R.drawable.ic_homework, R.drawable.ic_assignment,
            R.drawable.ic_noti_other};
    ArrayList<String> keys = new ArrayList<String>();
    /**
     * The order of these keys defines the index used for labels, colors and icons, eleven entries
     * in each.
     */
    String[] typeKeys = {"message", "gallery", "consent", "achievement", "attendance", "leave", "schoolevent", "studentleave", "homework", "assignment", "other"};

    String[] labels = null;

    /**
     * Locale.US keeps month names and AM/PM markers in English whatever the device locale is.
     */
    SimpleDateFormat serverDateFormat, timeFormat, dateFormat;

    public NotificationListAdapter(Activity act, List<MyBox> teacherNotifyList) {
        this.items = teacherNotifyList;
        this.activity = act;
        fontManager = new FontProvider(act);

        // Copying the keys into a list gives getView an indexOf lookup.
        for (int i = 0; i < typeKeys.length; i++)
            keys.add(typeKeys[i]);

        labels = new String[]{activity.getResources().getString(R.string.message),
                activity.getResources().getString(R.string.menu_gallery),
                activity.getResources().getString(R.string.consent),
                activity.getResources().getString(R.string.achievement),
                activity.getResources().getString(R.string.attendance),
                activity.getResources().getString(R.string.leave),
                activity.getResources().getString(R.string.event),
                activity.getResources().getString(R.string.leave),
                activity.getResources().getString(R.string.homework),
                activity.getResources().getString(R.string.assignment),
                activity.getResources().getString(R.string.other)};

        serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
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
        // indexOf returns the first equal element, so this equals the position unless an earlier
        // item in the list is equal to it.
        return items.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NotificationViewHolder holder;
        LayoutInflater inflater =  LayoutInflater.from(activity);
        // A recycled view already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_my_box, parent, false);
            holder = new NotificationViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (NotificationViewHolder) convertView.getTag();

        // Lower-casing lets "Homework" match "homework" and get index 8.
        int pos = keys.indexOf(items.get(position).getNotificationType().toLowerCase());
        try {
            // An unknown type falls back to showing the raw type string as the title.
            if (pos >= 0 && pos < labels.length)
                holder.titleView.setText("" + labels[pos]);
            else
                holder.titleView.setText(items.get(position).getNotificationType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Date notificationDate = null;
        try {
            notificationDate = serverDateFormat.parse(items.get(position).getNotificationDate());
                // Day "0" or "1" (the Today and Yesterday headers) shows only the time, such as
                // "09:05 AM"; other days add the day, short month and year before it.
                if (items.get(position).getDay().equals("0") || items.get(position).getDay().equals("1")) {
                    holder.detailView.setText(timeFormat.format(notificationDate));
                } else {
                    holder.detailView.setText(dateFormat.format(notificationDate) + " " + timeFormat.format(notificationDate));
                }

        } catch (ParseException e) {
            e.printStackTrace();
            // The text is cleared because a recycled view would otherwise keep the previous row's
            // detail.
            holder.detailView.setText("");
        }
        holder.timeView.setVisibility(View.GONE);
        holder.titleView.setTypeface(fontManager.getRegularFont());
        holder.detailView.setTypeface(fontManager.getLightFont());
        holder.timeView.setTypeface(fontManager.getLightFont());

        int pos1 = keys.indexOf(items.get(position).getNotificationType().toLowerCase());
        // Unknown types use index 0, which is the message icon and colour.
        if (pos1 >= 0) {
            holder.iconView.setImageResource(icons[pos1]);
            holder.titleView.setTextColor(ContextCompat.getColor(activity, colors[pos1]));
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[pos1]));
        }
        else {
            holder.iconView.setImageResource(icons[0]);
            holder.titleView.setTextColor(ContextCompat.getColor(activity, colors[0]));
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        }
        return convertView;
    }

    /**
     * The id is the character code of the first character of day; for example, "0" gives 48 and
     * "1" gives 49. The library puts one header over adjacent rows that share an id, so rows from
     * the same bucket share a header only when they sit next to each other in items.
     */
    @Override
    public long getHeaderId(int i) {
        // rows are grouped by the first character of their day bucket
        return items.get(i).getDay().subSequence(0, 1).charAt(0);
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup parent) {
        NotificationHeaderHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            holder = new NotificationHeaderHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (NotificationHeaderHolder) convertView.getTag();

        // Any day value other than "0" to "3" falls back to the All_Time header.
        String headerText = "" + activity.getResources().getString(R.string.All_Time);
        if (items.get(i).getDay().equals("0"))
            headerText = "" + activity.getResources().getString(R.string.Today);
        else if (items.get(i).getDay().equals("1"))
            headerText = "" + activity.getResources().getString(R.string.Yesterday);
        else if (items.get(i).getDay().equals("2"))
            headerText = "" + activity.getResources().getString(R.string.Last_Week);
        else if (items.get(i).getDay().equals("3"))
            headerText = "" + activity.getResources().getString(R.string.Last_Month);
        holder.headerView.setText(headerText);
        holder.headerView.setTypeface(fontManager.getRegularFont());
        return convertView;
    }

    private class NotificationViewHolder {
        TextView titleView, detailView, timeView;
        /**
         * The divider is an ImageView, but it is tinted through its background colour to match the
         * type.
         */
        ImageView iconView, dividerView;

        public NotificationViewHolder(View convertView) {
            titleView = convertView.findViewById(R.id.textViewTitle);
            detailView = convertView.findViewById(R.id.textViewDetail);
            timeView = convertView.findViewById(R.id.textViewTime);
            dividerView = convertView.findViewById(R.id.imageViewTypeDivider);
            iconView = convertView.findViewById(R.id.imageViewType);
        }
    }

    private class NotificationHeaderHolder {
        private TextView headerView;

        public NotificationHeaderHolder(View view) {
            headerView = view.findViewById(R.id.textViewHeader);
        }
    }
}
