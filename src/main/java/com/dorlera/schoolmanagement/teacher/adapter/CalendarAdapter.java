/*
 * Lists calendar entries in a RecyclerView and styles each one by its type. The entry's type
 * string is looked up in typeNames, and that index selects the colour, icon and localized label
 * from arrays kept in the same order. Taps go to a SelectionClickListener4 shared per holder,
 * which keeps a single selected row through selectedView.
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
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.CalenderList;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {


    private List<CalenderList> items;
    FontProvider typefaces;
    /**
     * This is the last view that was tapped. Selection is tracked on the View, so onBindViewHolder
     * does not reset it when a recycled view is bound to a different entry.
     */
    View selectedView;
    /**
     * Exact English type names. Each one's position must match the same index in typeColors,
     * typeIcons and typeLabels.
     */
    ArrayList<String> typeNames = new ArrayList<>();
    int[] typeColors = {
            R.color.colorHomework,
            R.color.colorAssignment,
            R.color.menu_02,
            R.color.colorEvent,
            R.color.colorText
    };

    int[] typeIcons = {
            R.drawable.ic_noti_homework,
            R.drawable.ic_noti_assignment,
            R.drawable.ic_student_exam_schedule,
            R.drawable.ic_noti_schoolevent,
            R.drawable.ic_student_food,
    };

    /**
     * Localized labels, filled in the constructor in the same order as typeNames.
     */
    String[] typeLabels = new String[5];
    Activity activity;

    public CalendarAdapter(Activity activity, List<CalenderList> items) {
        this.items = items;
        typefaces = new FontProvider(activity);
        this.activity = activity;
        typeNames.add("Homework");
        typeNames.add("Assignment");
        typeNames.add("Exam Schedule");
        typeNames.add("Event");
        typeNames.add("Food");

        typeLabels[0] = activity.getString(R.string.homework);
        typeLabels[1] = activity.getString(R.string.assignment);
        typeLabels[2] = activity.getString(R.string.examSchedule);
        typeLabels[3] = activity.getString(R.string.event);
        typeLabels[4] = activity.getString(R.string.food);
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_calender, parent, false);
        CalendarViewHolder holder = new CalendarViewHolder(view);
        holder.itemView.setClickable(true);
        // The listener is attached once per holder and not on each bind, because it needs only the
        // tapped view.
        holder.itemView.setOnClickListener(new SelectionClickListener4(this));
        return holder;
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, int position) {
        // Appending "" shows a null detail as the text "null".
        holder.detailView.setText(items.get(position).getDetail() + "");
        // The type must equal one of the five names exactly, case included. Otherwise indexOf
        // returns -1 and the array lookups below throw ArrayIndexOutOfBoundsException.
        int indexOfTypeName = typeNames.indexOf(items.get(position).getType());
        holder.titleView.setTextColor(ContextCompat.getColor(activity, typeColors[indexOfTypeName]));
        holder.dividerView.setBackgroundColor(ContextCompat.getColor(activity, typeColors[indexOfTypeName]));
        holder.titleView.setText(typeLabels[indexOfTypeName]);
        holder.typeIconView.setImageResource(typeIcons[indexOfTypeName]);
        holder.titleView.setTypeface(typefaces.getBoldFont());
        holder.detailView.setTypeface(typefaces.getRegularFont());
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public class CalendarViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView detailView;
        ImageView dividerView;
        ImageView typeIconView;

        public CalendarViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.textViewTitle);
            detailView = (TextView) view.findViewById(R.id.textViewDetail);
            dividerView = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
            typeIconView = (ImageView) view.findViewById(R.id.imageViewType);
        }
    }


}
