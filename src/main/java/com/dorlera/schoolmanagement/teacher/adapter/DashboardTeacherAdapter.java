/*
 * Binds a list of teachers into RecyclerView rows that show a name and a service type. The service
 * type sets the designation colour: fixed colours for "Teacher" and "Management", and a random
 * colour for anything else. Every row's click listener shares this adapter's selectedView, so
 * tapping a row moves the selected state to it.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.DashboardTeacher;

import java.util.List;
import java.util.Random;

public class DashboardTeacherAdapter extends RecyclerView.Adapter<DashboardTeacherAdapter.TeacherViewHolder> {

    private List<DashboardTeacher> items;
    FontProvider fontManager;
    /**
     * The single row currently marked selected. It is written by TeacherItemClickListener and
     * stays null until the first tap.
     */
    View selectedView;
    Context context;
    int[] colors;

    public DashboardTeacherAdapter(Context context, List<DashboardTeacher> objects) {
        this.items = objects;
        fontManager = new FontProvider(context);
        this.context = context;

        colors = new int[]{R.color.color_01,
                R.color.color_02, R.color.color_03,
                R.color.color_04, R.color.color_05};
    }

    @Override
    public void onBindViewHolder(TeacherViewHolder holder, int position) {
        // Joining with "" turns the value into a String, so a null name shows as the text "null".
        holder.nameView.setText("" + items.get(position).getTeacherName());
        holder.designationView.setText(items.get(position).getServiceType());
        // The match ignores case, so "teacher" and "TEACHER" both get colorTeacher.
        if (items.get(position).getServiceType().equalsIgnoreCase("Teacher")) {
            holder.designationView.setTextColor(context.getResources().getColor(R.color.colorTeacher));
        }
        else if (items.get(position).getServiceType().equalsIgnoreCase("Management")) {
            holder.designationView.setTextColor(context.getResources().getColor(R.color.colorManagement));
        }
        else {
            try {
                // A new random colour is drawn on every bind, so a row with another service type
                // can change colour when it is rebound after scrolling.
                Random rnd = new Random();
                // Alpha is fixed at 255, so the colour is fully opaque; each RGB channel is drawn
                // from 0 to 255 inclusive.
                int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                holder.designationView.setTextColor(color);
            }catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        holder.nameView.setTypeface(fontManager.getRegularFont());
        holder.designationView.setTypeface(fontManager.getRegularFont());
    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent's layout params apply while leaving
        // the attaching to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_dashboard_teacher, parent, false);
        TeacherViewHolder viewHolder = new TeacherViewHolder(itemView);
        viewHolder.itemView.setClickable(true);
        // One listener is made per holder, not per bind, so it survives recycling and keeps
        // pointing at this adapter.
        viewHolder.itemView.setOnClickListener(new TeacherItemClickListener(this));
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    public static class TeacherViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, designationView;

        public TeacherViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textViewName);
            designationView = itemView.findViewById(R.id.textViewDesig);
        }
    }
}
