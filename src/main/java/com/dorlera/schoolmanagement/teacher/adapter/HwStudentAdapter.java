/*
 * Lists homework students with roll number, name and status, each with a checkbox for selection.
 * Selection is held in two places: each student's selected flag, which binding uses to check the
 * box, and selectedNames, a list of student ids. selectAll, deselectAll and updateData rewrite
 * both, set allSelected and redraw all rows. Taps on the details area and checkbox changes are
 * handed to HwStudentClickListener and HwStudentCheckListener.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.callback.HomeworkDetailsListener;
import com.dorlera.schoolmanagement.teacher.model.HwStudentDetails;

import java.util.ArrayList;
import java.util.List;

public class HwStudentAdapter extends RecyclerView.Adapter<HwStudentAdapter.HwStudentViewHolder> {

    Activity activity;
    HomeworkDetailsListener listener;
    List<HwStudentDetails> students;

    FontProvider typefaces;
    /**
     * True only after selectAll, or when updateData finds every student selected.
     */
    boolean allSelected = false;
    /**
     * Holds student ids of selected students, each at most once.
     */
    ArrayList<String> selectedNames = new ArrayList<>();

    public HwStudentAdapter(Activity activity, List<HwStudentDetails> students, HomeworkDetailsListener listener) {
        this.students = students;
        this.typefaces = new FontProvider(activity);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Clears selectedNames first, so afterwards it holds exactly the ids of the current list, with
     * repeated ids kept once.
     */
    public void selectAll() {
        allSelected = true;
        selectedNames.clear();

        for (int i = 0; i < students.size(); i++) {
            students.get(i).setSelected(true);

            if (!selectedNames.contains(students.get(i).getStudentId())) {
                selectedNames.add(students.get(i).getStudentId());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Leaves selectedNames empty and every student's flag false.
     */
    public void deselectAll() {
        selectedNames.clear();

        for (int i = 0; i < students.size(); i++) {
            students.get(i).setSelected(false);
        }

        allSelected = false;
        notifyDataSetChanged();
    }

    /**
     * Shows the given students after their selected flags were changed from outside, and
     * rebuilds selectedNames from those flags.
     */
    public void updateData(List<HwStudentDetails> students) {
        this.students = students;
        selectedNames.clear();
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).isSelected() && !selectedNames.contains(students.get(i).getStudentId())) {
                selectedNames.add(students.get(i).getStudentId());
            }
        }
        // An empty list never counts as all selected. Example: 3 students with 3 selected ids
        // gives true; 2 selected of 3 gives false.
        allSelected = students.size() > 0 && selectedNames.size() == students.size();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HwStudentViewHolder holder, int position) {
        HwStudentDetails student = students.get(position);

        holder.rollNumber.setText(AppUtils.toTitleCase(student.getRollNumber()));
        holder.studentName.setText(AppUtils.toTitleCase(student.getStudentName()));
        // The status text is title-cased, and its colour comes from AppUtils.getStatusTint for the
        // same status.
        holder.hwStatus.setText(AppUtils.toTitleCase(student.getStatus()));

        holder.hwStatus.setTextColor(AppUtils.getStatusTint(activity, student.getStatus()));

        holder.rollNumber.setTypeface(typefaces.getBoldFont());
        holder.studentName.setTypeface(typefaces.getRegularFont());
        holder.hwStatus.setTypeface(typefaces.getLightFont());

        holder.detailsLayout.setOnClickListener(new HwStudentClickListener(this, student));
        // The checkbox listener is attached before setChecked, so setting the box from the flag
        // also reaches HwStudentCheckListener whenever the checked state changes.
        holder.studentCheckBox.setOnCheckedChangeListener(new HwStudentCheckListener(this, holder, position, student));

        if (students.get(position).isSelected()) {
            holder.studentCheckBox.setChecked(true);
        } else {
            holder.studentCheckBox.setChecked(false);
        }
    }

    @Override
    public HwStudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_hw_student_list, parent, false);

        HwStudentViewHolder viewHolder = new HwStudentViewHolder(itemView);
        viewHolder.itemView.setClickable(true);

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != students ? students.size() : 0);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class HwStudentViewHolder extends RecyclerView.ViewHolder {
        TextView rollNumber, studentName, hwStatus;
        LinearLayout detailsLayout;
        CheckBox studentCheckBox;

        public HwStudentViewHolder(View view) {
            super(view);

            studentCheckBox = (CheckBox) view.findViewById(R.id.cb_student);
            rollNumber = (TextView) view.findViewById(R.id.lbl_student_roll_number);
            studentName = (TextView) view.findViewById(R.id.lbl_student_name);
            hwStatus = (TextView) view.findViewById(R.id.lbl_hw_status);
            detailsLayout = (LinearLayout) view.findViewById(R.id.ll_student_details);
        }
    }
}
