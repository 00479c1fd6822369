/*
 * Feeds a sticky-header list with one row per Attendance summary, read from the list given to the
 * constructor on each call. getView fills a row with the date, the class and section, and six
 * counters. getHeaderId and getHeaderView group rows by the first character of getDay() and label
 * each group with a period name from string resources. Row and header views are both recycled: the
 * holder built by findViewById is stored in the view's tag on first inflation and read back later,
 * so each tag must hold the matching holder type.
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
import com.dorlera.schoolmanagement.teacher.model.Attendance;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Extends BaseAdapter and implements StickyListHeadersAdapter, so the sticky list asks it for item
 * views and also for a header id and a header view for each position.
 */
public class AttendanceAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Kept by reference, not copied, so rows and counts reflect the caller's list as it stands
     * when the list view next queries the adapter.
     */
    private List<Attendance> attendanceList;
    private Activity activity;
    FontProvider fontHelper;
    /**
     * Five color resource ids that getView cycles through by row position.
     */
    int[] colors;
    /**
     * Parses the stored attendance date as "yyyy-MM-dd" with a fixed US locale, so parsing does
     * not depend on the device language.
     */
    SimpleDateFormat dateFormat;
    SimpleDateFormat dateTimeFormat;
    SimpleDateFormat timeFormat;
    /**
     * Output format of the row title, with day, short month name and year, using English month
     * names because of Locale.US.
     */
    SimpleDateFormat displayDateFormat;


    public AttendanceAdapter(Activity a, List<Attendance> d) {
        activity = a;
        attendanceList = d;
        // One FontProvider per adapter, reused for every typeface lookup in the header and row
        // views.
        fontHelper = new FontProvider(activity);
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        displayDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            // Inflated with attachToRoot false because the list attaches the returned view itself.
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Any getDay() value other than "0" to "3" keeps the All Time label; getDay() must not be
        // null, or the equals calls throw NullPointerException.
        String date = "" + activity.getResources().getString(R.string.All_Time);
        if (attendanceList.get(position).getDay().equals("0")) {
            date = "" + activity.getResources().getString(R.string.Today);
        } else if (attendanceList.get(position).getDay().equals("1")) {
            date = "" + activity.getResources().getString(R.string.Yesterday);
        } else if (attendanceList.get(position).getDay().equals("2")) {
            date = "" + activity.getResources().getString(R.string.Last_Week);
        } else if (attendanceList.get(position).getDay().equals("3")) {
            date = "" + activity.getResources().getString(R.string.Last_Month);
        }
        // The label view is hidden, so the computed text is set but not shown; the header view
        // itself is still returned and placed at each group boundary.
        holder.header.setVisibility(View.GONE);
        holder.header.setText(date);
        holder.header.setTypeface(fontHelper.getRegularFont());
        return convertView;
    }

    @Override
    public int getCount() {
        return attendanceList.size();
    }

    @Override
    public Object getItem(int location) {
        return attendanceList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AttendanceViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_attendance, parent, false);
            holder = new AttendanceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AttendanceViewHolder) convertView.getTag();
        }

        // The empty-string prefix turns each count into a String whatever its type, so setText
        // never receives an int, which it would read as a string resource id.
        holder.presentText.setText("" + attendanceList.get(position).getTotalPresent());
        holder.absentText.setText("" + attendanceList.get(position).getTotalAbsent());
        holder.leaveText.setText("" + attendanceList.get(position).getTotalLeave());
        holder.lateText.setText("" + attendanceList.get(position).getTotalLate());
        holder.halfDayText.setText("" + attendanceList.get(position).getTotalHalfDay());
        holder.onDutyText.setText("" + attendanceList.get(position).getTotalOnDuty());
        try {
            // Converts "yyyy-MM-dd" to "dd MMM yyyy". On ParseException the title is cleared, so a
            // recycled row keeps no text it had before.
            Date date = dateFormat.parse(attendanceList.get(position).getAttendanceDate());
            holder.title.setText(displayDateFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.title.setText("");
        }
        // Class and section are joined with a hyphen; for example, class "5" and section "A" give
        // "5-A". A null part prints as "null".
        holder.classText.setText(attendanceList.get(position).getClassName() + "-" + attendanceList.get(position).getSectionName());
        holder.title.setTypeface(fontHelper.getBoldFont());
        holder.classTitle.setTypeface(fontHelper.getRegularFont());
        holder.classSeparator.setTypeface(fontHelper.getRegularFont());
        holder.classText.setTypeface(fontHelper.getBoldFont());
        holder.presentTitle.setTypeface(fontHelper.getBoldFont());
        holder.presentText.setTypeface(fontHelper.getBoldFont());
        holder.absentTitle.setTypeface(fontHelper.getBoldFont());
        holder.absentText.setTypeface(fontHelper.getBoldFont());
        holder.lateTitle.setTypeface(fontHelper.getBoldFont());
        holder.lateText.setTypeface(fontHelper.getBoldFont());
        holder.leaveTitle.setTypeface(fontHelper.getBoldFont());
        holder.leaveText.setTypeface(fontHelper.getBoldFont());
        holder.halfDayTitle.setTypeface(fontHelper.getBoldFont());
        holder.halfDayText.setTypeface(fontHelper.getBoldFont());
        holder.onDutyTitle.setTypeface(fontHelper.getBoldFont());
        holder.onDutyText.setTypeface(fontHelper.getBoldFont());

        // Picks the divider color by position; for example, position 7 gives 7 % 5 = 2 and
        // colors[2]. Positions are never negative, so the final else only handles index 4.
        int colorIndex = position % 5;

        if (colorIndex == 0) {
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        } else if (colorIndex == 1) {
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
        } else if (colorIndex == 2) {
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
        } else if (colorIndex == 3) {
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
        } else {
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the character code of the first character of getDay(); for example, "0"
        // gives 48 and "3" gives 51. The sticky list starts a new header where the id changes
        // between neighbouring rows, so grouping follows list order. An empty day string makes
        // subSequence(0, 1) throw StringIndexOutOfBoundsException.
        CharSequence notificationFor = attendanceList.get(position).getDay();
        return notificationFor.subSequence(0, 1).charAt(0);
    }

    /**
     * Caches the seventeen views of one attendance row, looked up once per inflated view and
     * reused on every later bind.
     */
    private class AttendanceViewHolder {

        TextView title, classTitle, classSeparator, classText;
        ImageView typeDivider;
        TextView presentTitle, presentText;
        TextView absentTitle, absentText;
        TextView lateTitle, lateText;
        TextView leaveTitle, leaveText;
        TextView halfDayTitle, halfDayText;
        TextView onDutyTitle, onDutyText;

        public AttendanceViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.textViewTitle);
            classTitle = (TextView) view.findViewById(R.id.textViewClassTitle);
            classSeparator = (TextView) view.findViewById(R.id.textViewClassSeperate);
            classText = (TextView) view.findViewById(R.id.textViewClass);
            typeDivider = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
            presentTitle = (TextView) view.findViewById(R.id.textViewPresentTitle);
            presentText = (TextView) view.findViewById(R.id.textViewPresent);
            absentTitle = (TextView) view.findViewById(R.id.textViewAbsentTitle);
            absentText = (TextView) view.findViewById(R.id.textViewAbsent);
            lateTitle = (TextView) view.findViewById(R.id.textViewLateTitle);
            lateText = (TextView) view.findViewById(R.id.textViewLate);
            leaveTitle = (TextView) view.findViewById(R.id.textViewLeaveTitle);
            leaveText = (TextView) view.findViewById(R.id.textViewLeave);
            halfDayTitle = (TextView) view.findViewById(R.id.textViewHalfDayTitle);
            halfDayText = (TextView) view.findViewById(R.id.textViewHalfDay);
            onDutyTitle = (TextView) view.findViewById(R.id.textViewOnDutyTitle);
            onDutyText = (TextView) view.findViewById(R.id.textViewOnDuty);
        }
    }


    /**
     * Holds the single label view of a header row.
     */
    private class HeaderViewHolder {
        private TextView header;

        HeaderViewHolder(View view) {
            header = (TextView) view.findViewById(R.id.textViewHeader);
        }
    }
}
