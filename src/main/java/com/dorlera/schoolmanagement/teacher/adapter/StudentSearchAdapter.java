/*
 * Shows student search results as one-line labels of class, section and student name, inflating
 * each row from the layout id the caller supplies. Each label view is tagged with its student's
 * id, so a click handler can read the id from the view. The count and the row data are read from
 * searchResult.Result on every call.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.GetSearch_Student;

public class StudentSearchAdapter extends BaseAdapter{
    GetSearch_Student searchResult;
    int layoutId;
    FontProvider fonts;
    /**
     * Holds the label view so a recycled row avoids findViewById.
     */
    public class LabelHolder{
        public TextView label;
    }
    Context context;
    /**
     * This inflater belongs to this adapter instance.
     */
    private LayoutInflater inflater = null;

    public StudentSearchAdapter(Context context,GetSearch_Student searchResult,int layoutId){
        this.context = context;
        this.searchResult = searchResult;
        this.layoutId = layoutId;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fonts = new FontProvider(context);
    }
    @Override
    public int getCount() {
        // The result object is held by reference, so the count follows its Result list as it is
        // when the list view asks.
        return searchResult.Result.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LabelHolder holder;
        if (convertView == null){
            // The supplied layout must contain a TextView with the id lbl_class_section_name, or
            // holder.label is null and setText fails below.
            convertView = inflater.inflate(layoutId,null);
            holder = new LabelHolder();
            holder.label = (TextView)convertView.findViewById(R.id.lbl_class_section_name);
            convertView.setTag(holder);
        }else {
            holder = (LabelHolder)convertView.getTag();
        }
        String name = searchResult.Result.get(position).StudentName;
        // For example, class "5", section "B" and name "X" give the label "5 - B - X".
        holder.label.setText(searchResult.Result.get(position).ClassName +
                " - " + searchResult.Result.get(position).SectionName + " - " + name);
        holder.label.setTypeface(fonts.getRegularFont());
        // The tag carries StudentId, so code that receives the label view can read the id back
        // with getTag().
        holder.label.setTag(searchResult.Result.get(position).StudentId);
        return convertView;
    }
}
