/*
 * Feeds a list of achievers to a sticky-header list view, split into Teachers, Groups and Students
 * sections by each achiever's start text. Rows whose start text begins with T or G show only the
 * name; other rows also show the start text in a number field. getHeaderId decides which rows
 * share a section, and getHeaderView labels that section from the start text of the position it is
 * given.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.Achiever;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AchieverAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private ArrayList<Achiever> achievers;
    private Activity activity;
    FontProvider typefaces;

    public AchieverAdapter(Activity activity, ArrayList<Achiever> achievers) {
        this.achievers = achievers;
        this.activity = activity;
        typefaces = new FontProvider(activity);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        AchieverHeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header,parent,false);
            holder = new AchieverHeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AchieverHeaderHolder) convertView.getTag();
        }
        // The labels are fixed English strings. Only an exact "T" or "G" picks Teachers or Groups;
        // any other start text, including a multi-word one, is labelled Students.
        String header;
        if(achievers.get(position).getStartText().equals("T")){
            header = "Teachers";
        } else if(achievers.get(position).getStartText().equals("G")){
            header = "Groups";
        } else {
            header = "Students";
        }
        holder.header.setText(header);
        holder.header.setTypeface(typefaces.getRegularFont());
        return convertView;
    }

    @Override
    public int getCount() {
        return achievers.size();
    }

    @Override
    public Object getItem(int position) {
        return achievers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        AchieverViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_achievers,parent,false);
            holder = new AchieverViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AchieverViewHolder) convertView.getTag();
        }

        // Fonts are set on every bind, whichever branch below the row takes.
        holder.number.setTypeface(typefaces.getBoldFont());
        holder.name.setTypeface(typefaces.getRegularFont());
        // This test uses startsWith, so both "T" and "T1" hide the number. Visibility is set in
        // both branches because a reused row may arrive with the number either hidden or shown.
        if(achievers.get(position).getStartText().startsWith("T") || achievers.get(position).getStartText().startsWith("G")){
            holder.number.setVisibility(View.GONE);
            holder.name.setText(achievers.get(position).getAchieverName());
        } else {
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText(achievers.get(position).getStartText());
            holder.name.setText(achievers.get(position).getAchieverName());
        }
        return convertView;
    }

    private class AchieverViewHolder{
        TextView number, name;
        public AchieverViewHolder(View convertView) {
            name = (TextView) convertView.findViewById(R.id.textViewName);
            number = (TextView) convertView.findViewById(R.id.textViewNumber);
        }
    }

    private class AchieverHeaderHolder{
        private TextView header;
        public AchieverHeaderHolder(View convertView) {
            header = (TextView) convertView.findViewById(R.id.textViewHeader);
        }
    }

    // multi-word start texts share header 0, others are grouped by their first character
    @Override
    public long getHeaderId(int position) {
        // split(" ") counts the words: "10 A" gives two parts and header id 0, while "T" gives one
        // part and id 84, the char code of 'T'. An empty start text yields one empty part, and
        // subSequence(0,1) then throws; a null one fails at split.
        String[] a = achievers.get(position).getStartText().split(" ");
        if(a.length > 1){
            return 0;
        } else {
            CharSequence c = achievers.get(position).getStartText();
            char di = c.subSequence(0,1).charAt(0);
            return di;
        }
    }
}
