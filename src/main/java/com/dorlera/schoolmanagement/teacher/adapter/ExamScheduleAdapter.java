/*
 * Feeds a sticky-header list with exam schedule rows, one per ExamSchedule in the list, plus one
 * header for each group of rows. getView reuses recycled rows through a view holder kept in the
 * view's tag, reformats the exam date for display and colours the row by the schedule's subject
 * flag. getHeaderView labels a group with the exam, class and division names and attaches an
 * ExamScheduleClickListener, while getHeaderId decides which rows share a header.
 * showExamDescription opens a dialog with a title and an HTML description shown in a WebView.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.ExamSchedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ExamScheduleAdapter extends BaseAdapter implements StickyListHeadersAdapter {


    /**
     * The caller's list is kept by reference, so later changes to it reach the list only once the
     * adapter is told to refresh.
     */
    List<ExamSchedule> schedules;
    Activity activity;
    FontProvider fonts;
    SimpleDateFormat timeFormat, displayDateFormat, apiDateFormat;
    /**
     * textColor colours the day and mark texts of ordinary rows; highlightColor fills the marks
     * layout of rows flagged as subjects.
     */
    int textColor, highlightColor;

    public ExamScheduleAdapter(Activity activity, List<ExamSchedule> schedules, int colorText, int colorHighlight) {
        this.activity=activity;
        this.schedules=schedules;
        fonts = new FontProvider(this.activity);
        textColor = colorText;
        highlightColor = colorHighlight;
        // Locale.US keeps month names and the AM/PM marker in English whatever the device locale,
        // and fixes how the yyyy-MM-dd exam date is parsed.
        apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        displayDateFormat = new SimpleDateFormat("dd MMM yy", Locale.US);
    }

    @Override
    public int getCount() {
        return  schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying a
        // schedule.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){


        LayoutInflater inflater = LayoutInflater.from(activity);
        ItemViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // holder stored in the tag; otherwise the stored holder is reused and the findViewById
        // lookups are skipped.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.listitem_examschedule, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Turns the yyyy-MM-dd exam date into dd MMM yy, a two-digit day, three-letter month and
        // two-digit year; if parsing fails the raw date string is shown instead.
        try {
            Date date = apiDateFormat.parse(schedules.get(position).getExamDate());
            holder.date.setText(displayDateFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.date.setText(schedules.get(position).getExamDate());
        }
        holder.subject.setText(schedules.get(position).getSubjectName());
        holder.day.setText(schedules.get(position).getDayName());
        // Start and end times are joined with a newline, so the time cell shows them on two lines.
        holder.time.setText(schedules.get(position).getIntime() +"\n"+schedules.get(position).getOutTime());
        holder.totalMarks.setText(schedules.get(position).getMaxMarks());

        // Rows whose subject flag reads "true" in any letter case get white text on the highlight
        // colour, and all other rows get the regular text colours on white. Each branch sets every
        // colour again because a recycled row would otherwise keep the styling of the row it last
        // showed.
        if(schedules.get(position).getIsSubject().equalsIgnoreCase("true")){
            holder.subject.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            holder.day.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            holder.time.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            holder.totalMarks.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            holder.date.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            holder.mark.setTextColor(activity.getResources().getColor(R.color.colorWhite));
            holder.marksLayout.setBackgroundColor(highlightColor);
        }else {
            holder.marksLayout.setBackgroundResource(R.color.colorWhite);
            holder.subject.setTextColor(activity.getResources().getColor(R.color.colorText));
            holder.day.setTextColor(textColor);
            holder.time.setTextColor(activity.getResources().getColor(R.color.colorText));
            holder.totalMarks.setTextColor(activity.getResources().getColor(R.color.colorText));
            holder.date.setTextColor(activity.getResources().getColor(R.color.colorText));
            holder.mark.setTextColor(textColor);
        }

        holder.subject.setTypeface(fonts.getCalibriFont());
        holder.date.setTypeface(fonts.getCalibriFont());
        holder.day.setTypeface(fonts.getCalibriFont());
        holder.time.setTypeface(fonts.getCalibriFont());
        holder.totalMarks.setTypeface(fonts.getCalibriFont());
        holder.mark.setTypeface(fonts.getCalibriFont());

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        HeaderViewHolder holder;
        // Headers are recycled the same way as rows, with their own holder type.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

         // The header reads exam name, a dash, then class and division, taken from the schedule at
         // the given position.
         holder.headerText.setText(schedules.get(position).getExamName()+" - "+schedules.get(position).getClassName()+" "+schedules.get(position).getDivisionName());
        holder.headerText.setTypeface(fonts.getCalibriFont());
        // A new listener is made on each bind, so it carries this adapter and the position now
        // shown and replaces any listener left on a recycled header.
        holder.headerText.setOnClickListener(new ExamScheduleClickListener(this,position));

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Neighbouring rows with equal ids share one sticky header, so rows must be ordered with
        // equal day values together or a day gets more than one header; a day that is not a plain
        // integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(schedules.get(position).getDay());
    }


    private class HeaderViewHolder{
        private TextView headerText;
        public HeaderViewHolder(View inflate) {
            this.headerText = (TextView)inflate.findViewById(R.id.textViewHeader);
        }
    }

    private class ItemViewHolder {
        TextView subject, date, day, time, totalMarks, mark;
        LinearLayout marksLayout;

        public ItemViewHolder(View view) {
            subject = (TextView) view.findViewById(R.id.textViewExamSubject);
            date = (TextView) view.findViewById(R.id.textViewExamDate);
            day = (TextView) view.findViewById(R.id.textViewExamDay);
            time = (TextView) view.findViewById(R.id.textViewExamTime);
            totalMarks = (TextView) view.findViewById(R.id.textViewTotalMarks);
            mark = (TextView) view.findViewById(R.id.textViewMark);
            marksLayout = (LinearLayout) view.findViewById(R.id.layoutMarks);
        }
    }

    /**
     * Builds and shows a cancelable dialog with no title bar; any exception while setting it up is
     * printed and swallowed, so no dialog appears and the caller carries on.
     */
    public void showExamDescription(Context context,String title, String description) {
        try {

            final Dialog dialog = new Dialog(context,R.style.TransparentBackground);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_exam_desc);
            dialog.setCancelable(true);

            TextView title_ev=(TextView)dialog.findViewById(R.id.tv_exam_name);
            title_ev.setText(title);
            title_ev.setTypeface(fonts.getBoldFont());
            WebView wb=(WebView)dialog.findViewById(R.id.web_exam_desc);
            wb.getSettings().setJavaScriptEnabled(true);
            wb.setHorizontalScrollBarEnabled(false);
            // Long presses on the WebView go to a ConsumingLongClickListener, and long clicking is
            // then switched off for it.
            wb.setOnLongClickListener(new ConsumingLongClickListener(this));
            wb.setBackgroundColor(Color.TRANSPARENT);
            wb.setLongClickable(false);

            // With a null description the WebView stays empty and the dialog still shows, with
            // only the title.
            if(description != null) {
                // Wraps the description in a page that declares a Gujarati font from the app's
                // assets and applies it to common text elements, with justified black text on a
                // white background.
                String htmlTxt = "<html><HEAD><style>@font-face {font-family: 'GujaratiFont';src: url('file:///android_asset/fonts/NotoSansGujarati-Regular.ttf');" +
                        "}body, h2, li, p, span, div{font-family: 'GujaratiFont' !important; margin-left:0px; padding:7px;}</style></HEAD><body style=\"text-align:justify;background-color:#ffffff;color:#000000;font-size:21px;word-wrap: break-word; margin-bottom:20px\">"+description.toString()+"</body></HTML>";
                wb.loadDataWithBaseURL("file:///android_asset/", htmlTxt, "text/html", "utf-8", null);
            }
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
