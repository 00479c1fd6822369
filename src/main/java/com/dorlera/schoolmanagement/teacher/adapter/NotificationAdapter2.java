/*
 * Feeds a list of notifications to a sticky-header list view, grouped and labelled by day code in
 * the same way as the achievements list. Each row's title and colors come from the notification
 * type: keys, labels and colorResources are parallel arrays of eleven entries, and a type's index
 * in filterKeys picks the matching entry in the others. getView also shows the notification text,
 * a time or date from its timestamp and an unread highlight, and it hides the type icon.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.Notification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NotificationAdapter2 extends BaseAdapter implements StickyListHeadersAdapter {
    private List<Notification> notifications;
    private Activity activity;
    FontProvider typefaces;

    /**
     * This is in the same order as keys; entries 5 and 7, leave and studentleave, share
     * colorLeave.
     */
    int[] colorResources = {R.color.colorMessage, R.color.colorGallery,
            R.color.colorConsent, R.color.colorAchievement, R.color.colorAttendance,
            R.color.colorLeave, R.color.colorEvent, R.color.colorLeave,
            R.color.colorHomework, R.color.colorAssignment, R.color.colorOther};
    int[] iconResources = {R.drawable.ic_noti_messge, R.drawable.ic_noti_gallery,
            R.drawable.ic_consent, R.drawable.ic_achievement, R.drawable.ic_noti_attendance,
            R.drawable.ic_noti_leave, R.drawable.ic_event, R.drawable.ic_noti_leave,
            R.drawable.ic_homework, R.drawable.ic_assignment, R.drawable.ic_noti_other};
    /**
     * A list copy of keys, kept so that indexOf can find a type's index.
     */
    ArrayList<String> filterKeys = new ArrayList<>();
    String[] labels = null;
    /**
     * These are matched against notification types with equals, so case matters; the last key is
     * "Other" with a capital O.
     */
    String[] keys = {"message", "gallery", "consent", "achievement",
            "attendance", "leave", "schoolevent", "studentleave", "homework",
            "assignment", "Other"};

    SimpleDateFormat dateFormat,dateTimeFormat,timeFormat;

    public NotificationAdapter2(Activity activity, List<Notification> notifications) {
        this.notifications = notifications;
        this.activity = activity;
        typefaces = new FontProvider(activity);

        // Copies keys in order, so an index found in filterKeys is also an index into labels and
        // colorResources.
        int i = 0;
        while (i < keys.length) {
            filterKeys.add(keys[i]);
            i++;
        }

        // Built here rather than at the field because the strings need the activity's resources;
        // entries 5 and 7 both read R.string.leave.
        labels = new String[]{activity.getResources().getString(R.string.message),
                activity.getResources().getString(R.string.menu_gallery), activity.getResources().getString(R.string.consent),
                activity.getResources().getString(R.string.achievement), activity.getResources().getString(R.string.attendance),
                activity.getResources().getString(R.string.leave), activity.getResources().getString(R.string.event),
                activity.getResources().getString(R.string.leave), activity.getResources().getString(R.string.homework),
                activity.getResources().getString(R.string.assignment), activity.getResources().getString(R.string.other)};

        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        NotificationHeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header,parent,false);
            holder = new NotificationHeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NotificationHeaderHolder) convertView.getTag();
        }

        // Starts as All time, and every branch below replaces it.
        String header = "";
        header = header+activity.getResources().getString(R.string.All_Time);

        // getDay() must not be null. The whole code is compared: "0" gives Today, "1" Yesterday,
        // "2" Last week, "3" Last month, and anything else All time.
        if(notifications.get(position).getDay().equals("0")){
            header = "";
            header = header+activity.getResources().getString(R.string.Today);
        } else if(notifications.get(position).getDay().equals("1")){
            header = "";
            header = header+activity.getResources().getString(R.string.Yesterday);
        }else if(notifications.get(position).getDay().equals("2")){
            header = "";
            header = header+activity.getResources().getString(R.string.Last_Week);
        }else if(notifications.get(position).getDay().equals("3")){
            header = "";
            header = header+activity.getResources().getString(R.string.Last_Month);
        }else {
            header = "";
            header = header+activity.getResources().getString(R.string.All_Time);
        }

        holder.header.setText(header);
        holder.header.setTypeface(typefaces.getRegularFont());
        return convertView;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first position whose item equals the one here. The id is therefore
        // the position, unless an equal item comes earlier in the list, in which case both share
        // that earlier index.
        return notifications.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        NotificationViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_mymessage,parent,false);
            holder = new NotificationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }

        // This defaults to 0, so a null type is titled with labels[0]. The lookup is
        // case-sensitive: "homework" gives 8, while "Homework" gives -1 and is shown as its raw
        // text.
        int pos = 0;

        if (notifications.get(position).getNotificationType() != null) {
            pos = (filterKeys.indexOf(notifications.get(position).getNotificationType()));

        }

        // An unread item, with a flag of "0" compared ignoring case, gets the light primary color.
        // Null, any other value and any exception set a transparent background, which clears the
        // highlight a reused row may carry.
        try {
            if(notifications.get(position).getIsSelfRead()!=null){
                if(notifications.get(position).getIsSelfRead().equalsIgnoreCase("0")){
                    holder.itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryLight));
                }else {
                    holder.itemLayout.setBackgroundColor(0x00000000);
                }
            }else {
                holder.itemLayout.setBackgroundColor(0x00000000);
            }
        }catch (Exception e){
            holder.itemLayout.setBackgroundColor(0x00000000);
        }

        try {
            // known types get a localized label, unknown ones show the raw type
            if (pos >=0 && pos < labels.length) {
                holder.title.setText(labels[pos]+"");
            } else {
                holder.title.setText(notifications.get(position).getNotificationType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.detail.setText(notifications.get(position).getNotification());

        try {
            // A null date clears the time text. Day codes "0" and "1" show the time, and
            // older days show the date.
            if(notifications.get(position).getNotificationDate()!=null){

                // getDay() must not be null here. A ParseException skips every setText in this
                // block, so the time text is left as it was.
                Date convertedDate = dateTimeFormat.parse(notifications.get(position).getNotificationDate());
                if(notifications.get(position).getDay().equals("0") || notifications.get(position).getDay().equals("1")){
                    holder.time.setText(timeFormat.format(convertedDate));
                } else {
                    holder.time.setText(dateFormat.format(convertedDate));
                }
            } else {
                holder.time.setText("");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        holder.title.setTypeface(typefaces.getRegularFont());
        holder.detail.setTypeface(typefaces.getLightFont());
        holder.time.setTypeface(typefaces.getLightFont());

        // The type icon is hidden on every row, whatever the type.
        holder.typeIcon.setVisibility(View.GONE);

        // A null type and types not in keys after lowercasing fall
        // back to colorResources[0].
        int index = -1;
        if (notifications.get(position).getNotificationType() != null) {
            // Unlike the title lookup, this one lowercases the type first. "Homework" finds 8 and
            // colorHomework, while "Other" becomes "other", which is not in keys, and so gets
            // colorResources[0].
            index = (filterKeys.indexOf(notifications.get(position).getNotificationType().toLowerCase()));
        }
        if(index>=0){
            holder.title.setTextColor(ContextCompat.getColor(activity,colorResources[index]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity,colorResources[index]));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(activity,colorResources[0]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity,colorResources[0]));
        }

        return convertView;
    }

    /**
     * Caches the row's child views so getView looks them up once per inflated row.
     */
    private class NotificationViewHolder{
        TextView title, detail, time;
        ImageView divider,typeIcon;
        RelativeLayout itemLayout;
        public NotificationViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.textViewTitle);
            detail = (TextView) convertView.findViewById(R.id.textViewDetail);
            time = (TextView) convertView.findViewById(R.id.textViewTime);
            divider = (ImageView) convertView.findViewById(R.id.imageViewTypeDivider);
            typeIcon = (ImageView) convertView.findViewById(R.id.imageViewType);
            itemLayout = (RelativeLayout) convertView.findViewById(R.id.relItem);
        }
    }

    private class NotificationHeaderHolder{
        private TextView header;
        public NotificationHeaderHolder(View convertView) {
            header = (TextView) convertView.findViewById(R.id.textViewHeader);
        }
    }

    // headers are grouped by the first character of the day code
    @Override
    public long getHeaderId(int position) {
        // getDay() must be non-null and non-empty, or subSequence(0,1) throws. The char's code is
        // the id, so "0" gives 48; only adjacent rows with the same id share a header.
        CharSequence c = notifications.get(position).getDay();
        char a = c.subSequence(0,1).charAt(0);
        return a;
    }
}
