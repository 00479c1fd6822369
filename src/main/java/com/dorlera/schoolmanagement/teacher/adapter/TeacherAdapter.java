/*
 * Lists teachers with a name, a class-section line and a placeholder photo, and filters them by a
 * case-insensitive name search. The filter builds copied matches from the unfiltered list.
 * publishResults then replaces the shown list and stores the search text in query, which the next
 * bind uses to colour the matching part of each name. Row taps get a StaffDetailClickListener
 * built with this adapter and the bound position.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.TeacherViewHolder> implements Filterable {

    /**
     * The list currently shown; publishResults replaces it with each filter result.
     */
    List<Teacher_List> teachers;
    /**
     * The unfiltered source for every search; it starts as the same list object passed in as
     * teachers.
     */
    private List<Teacher_List> allTeachers;
    FontProvider fontManager;
    int[] colors;
    TeacherFilter filter;
    /**
     * The last filter text; it stays empty until the first filter result is published.
     */
    String query = "";
    AppPreferences session;

    Activity activity;

    public TeacherAdapter(Activity activity, List<Teacher_List> teachers) {
        this.teachers = teachers;
        this.allTeachers = teachers;
        this.fontManager = new FontProvider(activity);
        this.activity = activity;
        this.colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        this.session = new AppPreferences(activity);
    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_teacher, parent, false);
        TeacherViewHolder holder = new TeacherViewHolder(view);
        holder.itemView.setClickable(true);
        return holder;
    }

    @Override
    public void onBindViewHolder(TeacherViewHolder holder, int position) {


        // Upper-cased with the default locale. The contains test and indexOf below run on this
        // copy, while the span is set on the original name.
        final String userName = teachers.get(position).getTeacherName().toUpperCase(Locale.getDefault());

        // With the starting empty query, contains is true, indexOf returns 0 and the span covers 0
        // to 0, so nothing is coloured.
        if (userName.contains(query.trim())) {

            // For example, a stored query "AB" on an upper-cased name "CABD" gives startPos 1 and
            // endPos 3, so characters 1 and 2 of the original name are coloured.
            int startPos = userName.indexOf(query);
            int endPos = startPos + query.length();

            Spannable spanText = Spannable.Factory.getInstance().newSpannable(teachers.get(position).getTeacherName());
            spanText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameView.setText(spanText, TextView.BufferType.SPANNABLE);

        } else {
            holder.nameView.setText("" + teachers.get(position).getTeacherName());
        }

        // An empty section shows "-"; a null section throws.
        if (teachers.get(position).getClassSectionName().equals("")) {
            holder.subjectView.setText("-");

        } else {
            holder.subjectView.setText("" + teachers.get(position).getClassSectionName());
        }

        holder.nameView.setTypeface(fontManager.getBoldFont());
        holder.subjectView.setTypeface(fontManager.getRegularFont());

        // The photo view always shows the ic_user drawable.
        holder.photoView.setImageResource(R.drawable.ic_user);

        // The listener is rebuilt on each bind, so it carries the position this holder now shows.
        holder.itemView.setOnClickListener(new StaffDetailClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return teachers != null ? teachers.size() : 0;
    }

    public class TeacherViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, subjectView;
        ImageView photoView, dividerView;

        public TeacherViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.textViewTeacherName);
            subjectView = (TextView) itemView.findViewById(R.id.textViewTeacherSubject);
            dividerView = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);
            photoView = (ImageView) itemView.findViewById(R.id.imageViewTeacher);
        }
    }

    @Override
    public Filter getFilter() {
        // One filter instance is created on first use and reused after that.
        if (filter == null) {
            filter = new TeacherFilter();
        }

        return filter;
    }

    private class TeacherFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty constraint returns the unfiltered list object itself, not a copy.
            if (constraint == null || constraint.length() <= 0) {
                results.count = allTeachers.size();
                results.values = allTeachers;

            } else {

                ArrayList<Teacher_List> filterList = new ArrayList<>();

                for (int i = 0; i < allTeachers.size(); i++) {

                    // Both sides are upper-cased with the default locale, so "ab" matches a name
                    // containing "AB", "Ab" or "ab".
                    if ((allTeachers.get(i).getTeacherName().toUpperCase()).contains(constraint.toString().toUpperCase())) {

                        // Matches are new Teacher_List objects built from seven fields, so the
                        // filtered list shares no instances with allTeachers.
                        filterList.add(new Teacher_List(allTeachers.get(i).getTeacherId(),
                                allTeachers.get(i).getTeacherName(), allTeachers.get(i).getPhoto(),
                                allTeachers.get(i).getIsClassTeacher(),
                                allTeachers.get(i).getClassSectionName(), allTeachers.get(i).getServiceCategoryId(),
                                allTeachers.get(i).getServiceCategoryName()));
                    }
                }

                results.count = filterList.size();
                results.values = filterList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread. The cast needs an ArrayList, and the
            // empty-constraint branch returns allTeachers, so that list must be an ArrayList too.
            teachers = (ArrayList<Teacher_List>) results.values;
            // Written with the list it matches, so the rebind highlights the new text. The cast
            // requires the constraint to be a String.
            query = (String) constraint;
            notifyDataSetChanged();
        }
    }
}
