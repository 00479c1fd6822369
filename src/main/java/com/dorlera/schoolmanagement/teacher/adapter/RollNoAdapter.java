package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.AttendanceDetailActivity;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;
import com.dorlera.schoolmanagement.teacher.model.AttendanceRollNo;

import java.util.ArrayList;

/**
 * Grid adapter of roll numbers, coloured by attendance status and filtered by the static
 * AttendanceDetailActivity.filterType.
 */
public class RollNoAdapter extends BaseAdapter {


    LayoutInflater inflater = null;
    Context context;
    ArrayList<AttendanceRollNo> rollNos;
    ProgressDialogHelper prefs;
    FontProvider fontHelper;

    public RollNoAdapter(Context context, ArrayList<AttendanceRollNo> rollNos) {
        this.context = context;
        this.rollNos = rollNos;
        fontHelper = new FontProvider(context);
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        prefs = new ProgressDialogHelper(context);
    }


    @Override
    public int getCount() {
        return rollNos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class RollNoHolder {
        TextView rollNoText;
        View leftView,topView;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final RollNoHolder holder = new RollNoHolder();
        final View view = inflater.inflate(R.layout.listitem_attendance_roll_no, null);
        holder.rollNoText = (TextView) view.findViewById(R.id.textViewRollNo);
        holder.leftView = (View) view.findViewById(R.id.viewLeft);
        holder.topView = (View) view.findViewById(R.id.viewTop);
        holder.rollNoText.setTypeface(fontHelper.getTypeface());
        holder.rollNoText.setText(rollNos.get(position).getRollNo());
        // Each cell gets its own listener holding its position, so a click shows the name for that
        // cell.
        holder.rollNoText.setOnClickListener(new RollNoClickListener(this,position));

        // filterType 1 colours every status. Values 2 to 6 highlight only Absent, Late, Leave,
        // HalfDay or OnDuty and give every other status colorDivider. Any other value leaves the
        // layout's default text colour. Status strings must match exactly, case included, and
        // getStatus() must not be null.
        if(AttendanceDetailActivity.filterType == 1) {
            if (rollNos.get(position).getStatus().equals("Absent")) {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.color_01));
            } else if (rollNos.get(position).getStatus().equals("Late")) {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.color_03));
            } else if (rollNos.get(position).getStatus().equals("Leave")) {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.color_04));
            } else if (rollNos.get(position).getStatus().equals("Present")) {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            }else if (rollNos.get(position).getStatus().equals("HalfDay")) {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.half_day));
            }else if (rollNos.get(position).getStatus().equals("OnDuty")) {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.on_duty));
            } else {
                // Under filter 1 an unrecognised status gets the divider colour, the same as a
                // non-matching status under filters 2 to 6.
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.colorDivider));
            }
        }else if(AttendanceDetailActivity.filterType == 2) {
            if (rollNos.get(position).getStatus().equals("Absent")) {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.color_01));
            }else {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.colorDivider));
            }
        }else if(AttendanceDetailActivity.filterType == 3) {
            if (rollNos.get(position).getStatus().equals("Late")) {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.color_03));
            }else {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.colorDivider));
            }
        }else if(AttendanceDetailActivity.filterType == 4) {
            if (rollNos.get(position).getStatus().equals("Leave")) {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.color_04));
            }else {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.colorDivider));
            }
        }else if(AttendanceDetailActivity.filterType == 5) {
            if (rollNos.get(position).getStatus().equals("HalfDay")) {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.half_day));
            }else {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.colorDivider));
            }
        }else if(AttendanceDetailActivity.filterType == 6) {
            if (rollNos.get(position).getStatus().equals("OnDuty")) {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.on_duty));
            }else {
                holder.rollNoText.setTextColor(ContextCompat.getColor(context, R.color.colorDivider));
            }
        }


        // grid of 8 columns: first column shows a left border, first row a top border
        int mod = position % 8;
        // For example, positions 0, 8 and 16 have mod 0 and show the left border, while position 9
        // does not. If the grid's column count changes, both 8s must change with it.
        if(mod==0) {
            holder.leftView.setVisibility(View.VISIBLE);
        } else{
            holder.leftView.setVisibility(View.GONE);
        }

        // Only positions 0 to 7 make up the first row, so only they show the top border.
        if(position<8) {
            holder.topView.setVisibility(View.VISIBLE);
        } else{
            holder.topView.setVisibility(View.GONE);
        }


        return view;
    }

}
