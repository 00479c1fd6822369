/*
 * Binds students to a RecyclerView as rows showing a name and a roll number. onCreateViewHolder
 * inflates each row and attaches a StudentClickListener, which keeps a single selected row through
 * the adapter's selectedView field; onBindViewHolder sets the texts and fonts.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.Student;

import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.StudentViewHolder> {

    private List<Student> students;
    FontProvider typefaces;
    Context context;
    /**
     * Holds the row view last clicked and is written only by StudentClickListener. It refers to a
     * view, not a position, so recycling can move it to another student.
     */
    View selectedView;
    int[] colors;

    public StudentAdapter(Context context, List<Student> students) {
        this.students = students;
        typefaces = new FontProvider(context);
        this.context = context;
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};

    }

    public static class StudentViewHolder extends RecyclerView.ViewHolder {

        TextView name, number;

        public StudentViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.textViewName);
            number = (TextView) view.findViewById(R.id.textViewNumber);
        }
    }

    @Override
    public void onBindViewHolder(StudentViewHolder holder, final int position) {
        // Concatenating with an empty string shows a null name as the text "null".
        holder.name.setText(students.get(position).getStudentName()+"");
        // getRollNumber() must not be null. Every space is removed, so "1 2" shows as "12".
        holder.number.setText(students.get(position).getRollNumber().replace(" ",""));

        holder.name.setTypeface(typefaces.getRegularFont());
        holder.number.setTypeface(typefaces.getBoldFont());
    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_dashboard_student, parent, false);
        final StudentViewHolder myViewHolder = new StudentViewHolder(itemView);
        myViewHolder.itemView.setClickable(true);
        // There is one listener per holder, created with the row rather than on each bind.
        myViewHolder.itemView.setOnClickListener(new StudentClickListener(this));

        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (students != null) ? students.size() : 0;
    }

}
