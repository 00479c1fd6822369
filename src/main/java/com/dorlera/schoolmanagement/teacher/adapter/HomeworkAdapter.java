/*
 * Feeds a sticky-header list of homework entries. getView binds each entry's class, section,
 * subject, HTML text, read state, time and four status counts. getHeaderView labels groups by a
 * day code. The day code string sets the header text and, through its first character, the header
 * id, so adjacent entries with the same code share one header. Rows and headers reuse recycled
 * views by keeping their view holders in the view's tag. Colours come from five resources picked
 * in turn by position.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.Homework;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeworkAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Activity activity;
    /**
     * dateTimeFormat parses the stored added-on time, and timeFormat or longDateFormat produces
     * the row text.
     */
    SimpleDateFormat dateFormat, dateTimeFormat, timeFormat, longDateFormat;
    private List<Homework> homeworks;
    int[] colors;
    FontProvider fonts;

    public HomeworkAdapter(Activity activity, List<Homework> homeworks) {
        this.activity = activity;
        this.homeworks = homeworks;
        fonts = new FontProvider(activity);
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        longDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    /**
     * Holds the header's text view so that a recycled header view can be rebound without calling
     * findViewById again.
     */
    private class HomeworkHeaderViewHolder {
        private TextView header;

        public HomeworkHeaderViewHolder(View view) {
            header = view.findViewById(R.id.textViewHeader);
        }
    }

    /**
     * Holds the row's views, including the four count labels, so that a recycled row is rebound
     * without lookups.
     */
    private class HomeworkViewHolder {
        TextView title;
        TextView detail;
        TextView time;
        ImageView typeDivider;
        RelativeLayout relItem;
        TextView pendingCount, notCompletedCount, approvedCount, totalSentCount;

        public HomeworkViewHolder(View view) {
            title = view.findViewById(R.id.textViewTitle);
            detail = view.findViewById(R.id.textViewDetail);
            time = view.findViewById(R.id.textViewTime);
            typeDivider = view.findViewById(R.id.imageViewTypeDivider);
            relItem = view.findViewById(R.id.relItem);

            pendingCount = view.findViewById(R.id.lbl_count_pending);
            notCompletedCount = view.findViewById(R.id.lbl_count_not_completed);
            approvedCount = view.findViewById(R.id.lbl_count_approved);
            totalSentCount = view.findViewById(R.id.lbl_count_total_sent);
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        HomeworkHeaderViewHolder holder;

        // A header view is inflated only when none is offered for reuse, and its holder is kept in
        // the tag for later calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            holder = new HomeworkHeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeworkHeaderViewHolder) convertView.getTag();
        }

        String day = "";
        // All_Time is the label for any code other than "0" to "3".
        day = "" + activity.getResources().getString(R.string.All_Time);
        // For example, code "2" shows the Last_Week string.
        if (homeworks.get(position).getDay().equals("0")) {
            day = "" + activity.getResources().getString(R.string.Today);
        } else if (homeworks.get(position).getDay().equals("1")) {
            day = "" + activity.getResources().getString(R.string.Yesterday);
        } else if (homeworks.get(position).getDay().equals("2")) {
            day = "" + activity.getResources().getString(R.string.Last_Week);
        } else if (homeworks.get(position).getDay().equals("3")) {
            day = "" + activity.getResources().getString(R.string.Last_Month);
        }
        holder.header.setText(day);
        holder.header.setTypeface(fonts.getRegularFont());

        return convertView;
    }

    @Override
    public int getCount() {
        return homeworks.size();
    }

    @Override
    public Object getItem(int i) {
        return homeworks.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever entries are inserted or removed
        // before a row.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        HomeworkViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_homework, viewGroup, false);
            holder = new HomeworkViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HomeworkViewHolder) convertView.getTag();
        }

        // For example, class "5", section "A" and subject "Maths" give "5 A - Maths".
        holder.title.setText(homeworks.get(position).getClassName() + " " + homeworks.get(position).getSectionName() + " - " + homeworks.get(position).getSubjectName());
        // On API 24 and up, the fromHtml overload that takes flags is used, because the
        // one-argument form is deprecated there. Compact mode separates block elements with single
        // line breaks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.detail.setText(Html.fromHtml(homeworks.get(position).getHomework(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.detail.setText(Html.fromHtml(homeworks.get(position).getHomework()));
        }


        // Unread items ("0") get the light primary background. Any other value, null or exception
        // resets the background to transparent, which clears the highlight left over from a
        // recycled view.
        try {
            if (homeworks.get(position).getIsSelfRead() != null) {
                if (homeworks.get(position).getIsSelfRead().equalsIgnoreCase("0" + "")) {
                    holder.relItem.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryLight));
                } else {
                    holder.relItem.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                holder.relItem.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            holder.relItem.setBackgroundColor(Color.TRANSPARENT);
        }


        // Day codes "0" and "1" show only the time, such as "02:30 PM". Older items show "dd MMM
        // yyyy". If parsing fails, the time is cleared.
        try {
            Date date = dateTimeFormat.parse(homeworks.get(position).getAddedOn());
            if (homeworks.get(position).getDay().equals("0") || homeworks.get(position).getDay().equals("1")) {
                holder.time.setText(timeFormat.format(date));
            } else {
                holder.time.setText(longDateFormat.format(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            holder.time.setText("");
        }

        // The counts are shown exactly as the model returns them, with no formatting.
        holder.pendingCount.setText(homeworks.get(position).getPendingCount());
        holder.notCompletedCount.setText(homeworks.get(position).getNotCompletedCount());
        holder.approvedCount.setText(homeworks.get(position).getApprovedCount());
        holder.totalSentCount.setText(homeworks.get(position).getTotalSentCount());

        holder.title.setTypeface(fonts.getRegularFont());
        holder.detail.setTypeface(fonts.getLightFont());
        holder.time.setTypeface(fonts.getLightFont());

        holder.pendingCount.setTypeface(fonts.getRegularFont());
        holder.notCompletedCount.setTypeface(fonts.getRegularFont());
        holder.approvedCount.setTypeface(fonts.getRegularFont());
        holder.totalSentCount.setTypeface(fonts.getRegularFont());

        // The title and divider take colors[position % 5]. For example, position 3 gives colors[3]
        // and position 5 wraps back to colors[0].
        if (position % 5 == 0) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[0]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        } else if (position % 5 == 1) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[1]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
        } else if (position % 5 == 2) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[2]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
        } else if (position % 5 == 3) {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[3]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(activity, colors[4]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        // The header id is the character code of the day code's first character: "0" gives 48 and
        // "3" gives 51. So rows are grouped only by that first character, and codes sharing a
        // first character fall under one header.
        return homeworks.get(i).getDay().subSequence(0, 1).charAt(0);
    }
}
