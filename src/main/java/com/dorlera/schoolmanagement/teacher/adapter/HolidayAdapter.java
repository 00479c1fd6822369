/*
 * Shows holidays in a RecyclerView. Each row has a day or day range, a name, an icon chosen by
 * whether the holiday is for teachers, and a colour taken in turn from five. A row's background
 * image is shown when HolidayFragment.selectedDate falls inside that holiday's date range, which
 * AppUtils.getDatesBetween computes. Tapping a row marks it selected through
 * HolidaySelectListener, which keeps a single selected view in selectedView.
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
import com.dorlera.schoolmanagement.teacher.fragment.HolidayFragment;
import com.dorlera.schoolmanagement.teacher.model.Holiday;

import java.util.List;

public class HolidayAdapter extends RecyclerView.Adapter<HolidayAdapter.HolidayViewHolder> {
    Activity activity;
    FontProvider fonts;
    int[] colors;
    /**
     * The row view currently marked selected. HolidaySelectListener owns it and unmarks it before
     * marking the next tapped row. It is null until the first tap.
     */
    View selectedView;

    private List<Holiday> holidays;

    public class HolidayViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView nameView;
        ImageView typeDivider;
        ImageView typeImage;
        ImageView backImage;


        public HolidayViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.textViewDate);
            nameView = itemView.findViewById(R.id.textViewName);
            typeDivider = itemView.findViewById(R.id.imageViewTypeDivider);
            typeImage = itemView.findViewById(R.id.imageViewType);
            backImage = itemView.findViewById(R.id.imageViewBack);
        }
    }

    public HolidayAdapter(Activity activity, List<Holiday> holidays) {
        this.holidays = holidays;
        fonts = new FontProvider(activity);
        this.activity = activity;
        // Five colour resources, picked in turn by position in onBindViewHolder.
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }

    @Override
    public void onBindViewHolder(HolidayViewHolder holder, int position) {

        if (holidays.get(position).getTeacherHolidayFromDate() != null) {
            // An empty or null from-date shows "-".
            if (!holidays.get(position).getTeacherHolidayFromDate().isEmpty()) {

                // Index 2 of a dash split is the third field, which is the day for a yyyy-MM-dd
                // value. For example, a from-date ending in "-05" gives "05".
                String from = "" + holidays.get(position).getTeacherHolidayFromDate().split("-")[2];
                String to = "";
                // An empty to-date means a one-day holiday, so the end falls back to the start
                // day.
                if (holidays.get(position).getTeacherHolidayToDate().equals("")) {
                    to = from;
                } else {
                    to = "" + holidays.get(position).getTeacherHolidayToDate().split("-")[2];
                }

                // Only the day parts are compared. A from of "05" and a to of "09" show "05 - 09".
                // Equal day parts show a single number, even when the months differ.
                if (from.equalsIgnoreCase(to)) {
                    holder.dateView.setText("" + holidays.get(position).getTeacherHolidayFromDate().split("-")[2]);
                } else {
                    holder.dateView.setText(from + " - " + to);
                }
            } else {
                holder.dateView.setText("-");
            }
        } else {
            holder.dateView.setText("-");
        }

        // An empty holiday name shows "-".
        if (holidays.get(position).getHoliday().equals("")) {
            holder.nameView.setText("-");
        } else {
            holder.nameView.setText("" + holidays.get(position).getHoliday());
        }

        // With no selected date, backImage keeps whatever visibility was last set on this view.
        if (HolidayFragment.selectedDate != null) {
            // A one-day holiday uses its from-date as both ends, so the range holds only that day.
            if (holidays.get(position).getTeacherHolidayToDate().equals("")) {
                if (AppUtils.getDatesBetween(holidays.get(position).getTeacherHolidayFromDate(), holidays.get(position).getTeacherHolidayFromDate()).contains(HolidayFragment.selectedDate)) {
                    holder.backImage.setVisibility(View.VISIBLE);
                } else {
                    holder.backImage.setVisibility(View.GONE);
                }
            } else {
                if (AppUtils.getDatesBetween(holidays.get(position).getTeacherHolidayFromDate(), holidays.get(position).getTeacherHolidayToDate()).contains(HolidayFragment.selectedDate)) {
                    holder.backImage.setVisibility(View.VISIBLE);
                } else {
                    holder.backImage.setVisibility(View.GONE);
                }
            }
        }

        // The colour repeats every five rows. For example, position 7 gives 7 % 5 = 2, so the date
        // text, divider and background image all take color_03.
        if (position % 5 == 0) {
            holder.dateView.setTextColor(ContextCompat.getColor(activity, colors[0]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
            holder.backImage.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        } else if (position % 5 == 1) {
            holder.dateView.setTextColor(ContextCompat.getColor(activity, colors[1]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
            holder.backImage.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
        } else if (position % 5 == 2) {
            holder.dateView.setTextColor(ContextCompat.getColor(activity, colors[2]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
            holder.backImage.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
        } else if (position % 5 == 3) {
            holder.dateView.setTextColor(ContextCompat.getColor(activity, colors[3]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
            holder.backImage.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
        } else {
            holder.dateView.setTextColor(ContextCompat.getColor(activity, colors[4]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
            holder.backImage.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
        }

        // Only "1" counts as a teacher holiday. Any other value shows the student icon.
        if (holidays.get(position).getIsTeacher().equals("1")) {
            holder.typeImage.setImageResource(R.drawable.ic_holiday_collage);
        } else {
            holder.typeImage.setImageResource(R.drawable.ic_holiday_student);
        }

        holder.dateView.setTypeface(fonts.getBoldFont());
        holder.nameView.setTypeface(fonts.getBoldFont());
    }

    @Override
    public HolidayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holidayView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_holiday, parent, false);
        HolidayViewHolder viewHolder = new HolidayViewHolder(holidayView);
        viewHolder.itemView.setClickable(true);
        // Each row view created here gets its own listener, and all of them share single-selection
        // state through the adapter.
        viewHolder.itemView.setOnClickListener(new HolidaySelectListener(this));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound.
        return holidays != null ? holidays.size() : 0;
    }
}
