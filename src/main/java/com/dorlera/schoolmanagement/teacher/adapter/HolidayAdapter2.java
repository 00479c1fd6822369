/*
 * Shows school calendar events as rows with a day or day range, the event name, a type icon and
 * colours that repeat every five rows. Dates are strings split on '-', and the third part is taken
 * as the day; an empty end date means a one-day event. EventCalendarFragment's static selectedDay
 * decides whether a row's back view is shown, by testing whether it falls in
 * AppUtils.getDatesBetween over the event's span. Clicks go to HolidayClickListener, which keeps
 * one selected row in selectedView.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.fragment.EventCalendarFragment;
import com.dorlera.schoolmanagement.teacher.model.EventCalendar;

import java.util.List;

public class HolidayAdapter2 extends RecyclerView.Adapter<HolidayAdapter2.HolidayViewHolder> {

    /**
     * Read by position in every bind; a null list counts as empty.
     */
    private List<EventCalendar> events;
    FontProvider fontManager;
    Activity activity;
    /**
     * Five colour resources; the row position modulo 5 picks one for the date text, the divider
     * and the back view.
     */
    int[] colors;

    public HolidayAdapter2(Activity activity, List<EventCalendar> events) {
        this.events = events;
        this.fontManager = new FontProvider(activity);
        this.activity = activity;
        this.colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }

    @Override
    public HolidayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_holiday, parent, false);
        HolidayViewHolder holder = new HolidayViewHolder(view);
        holder.itemView.setClickable(true);
        // One click listener per holder; it gets the adapter so it can update selectedView.
        holder.itemView.setOnClickListener(new HolidayClickListener(this));
        return holder;
    }

    /**
     * The last clicked row, set and cleared by HolidayClickListener; it holds the row view itself,
     * not a position.
     */
    View selectedView;

    @Override
    public void onBindViewHolder(HolidayViewHolder holder, int position) {

        // For a string shaped YYYY-MM-DD, the third '-' part is DD. A string with fewer than three
        // parts throws ArrayIndexOutOfBoundsException, and nothing here catches it.
        String fromDate = "" + events.get(position).getSchoolEventDate().split("-")[2];
        String toDate;

        // An empty end date falls back to the start day; a null end date throws here.
        if (events.get(position).getSchoolEndEventDate().equals("")) {
            toDate = fromDate;
        } else {
            toDate = "" + events.get(position).getSchoolEndEventDate().split("-")[2];
        }


        // Full start and end dates are compared, so only a one-day event shows a single day.
        if (events.get(position).getSchoolEndEventDate().equals("")
                || events.get(position).getSchoolEventDate().equalsIgnoreCase(events.get(position).getSchoolEndEventDate())) {
            holder.dateView.setText("" + events.get(position).getSchoolEventDate().split("-")[2]);
        } else {
            holder.dateView.setText(fromDate + " - " + toDate);
        }

        if (events.get(position).getSchoolEvent().equals("")) {
            holder.nameView.setText("-");

        } else {
            holder.nameView.setText("" + events.get(position).getSchoolEvent());
        }

        // When selectedDay is null, the backView visibility is not touched and keeps whatever the
        // recycled row last had.
        if (EventCalendarFragment.selectedDay != null) {

            // With no end date, the range runs from the start date to itself, so only that exact
            // day matches.
            if (events.get(position).getSchoolEndEventDate().equals("")) {

                if (AppUtils.getDatesBetween(events.get(position).getSchoolEventDate(),
                        events.get(position).getSchoolEventDate()).contains(EventCalendarFragment.selectedDay)) {
                    holder.backView.setVisibility(View.VISIBLE);
                } else {
                    holder.backView.setVisibility(View.GONE);
                }
            } else {

                if (AppUtils.getDatesBetween(events.get(position).getSchoolEventDate(),
                        events.get(position).getSchoolEndEventDate()).contains(EventCalendarFragment.selectedDay)) {
                    holder.backView.setVisibility(View.VISIBLE);
                } else {
                    holder.backView.setVisibility(View.GONE);
                }
            }
        }

        // The chain equals colors[position % 5]; for example, position 7 gives 7 % 5 = 2, so
        // color_03 is used.
        if (position % 5 == 0) {
            holder.dateView.setTextColor(ContextCompat.getColor(activity, colors[0]));
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
            holder.backView.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));

        } else if (position % 5 == 1) {
            holder.dateView.setTextColor(ContextCompat.getColor(activity, colors[1]));
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
            holder.backView.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));

        } else if (position % 5 == 2) {
            holder.dateView.setTextColor(ContextCompat.getColor(activity, colors[2]));
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
            holder.backView.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));

        } else if (position % 5 == 3) {
            holder.dateView.setTextColor(ContextCompat.getColor(activity, colors[3]));
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
            holder.backView.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));

        } else {
            holder.dateView.setTextColor(ContextCompat.getColor(activity, colors[4]));
            holder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
            holder.backView.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
        }

        // A forTeacher value of "1" gets ic_holiday_collage, and every other value ends with
        // ic_holiday_student; a null value throws.
        if (events.get(position).getForTeacher().equalsIgnoreCase("1")) {
            holder.typeView.setImageResource(R.drawable.ic_holiday_collage);

        } else if (events.get(position).getForTeacher().equalsIgnoreCase("1")) {
            holder.typeView.setImageResource(R.drawable.ic_holiday_student);

        } else {
            holder.typeView.setImageResource(R.drawable.ic_holiday_student);

        }

        holder.dateView.setTypeface(fontManager.getBoldFont());
        holder.nameView.setTypeface(fontManager.getBoldFont());
    }

    @Override
    public int getItemCount() {
        return events != null ? events.size() : 0;
    }

    /**
     * Finds the row's two text views and three image views once per inflated layout.
     */
    public class HolidayViewHolder extends RecyclerView.ViewHolder {
        TextView dateView, nameView;
        ImageView dividerView, typeView, backView;

        public HolidayViewHolder(View itemView) {
            super(itemView);

            dateView = (TextView) itemView.findViewById(R.id.textViewDate);
            nameView = (TextView) itemView.findViewById(R.id.textViewName);
            dividerView = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);
            typeView = (ImageView) itemView.findViewById(R.id.imageViewType);
            backView = (ImageView) itemView.findViewById(R.id.imageViewBack);
        }
    }
}
