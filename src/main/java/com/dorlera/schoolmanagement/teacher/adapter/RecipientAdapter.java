/*
 * Backs a sticky-header list of message recipients, one row per Recipient, grouped by each
 * recipient's start text. getHeaderId turns the start text into a group id, and getHeaderView
 * labels groups as Teachers, Groups or Students. getView shows the name, plus the start text in
 * the number view for entries that do not start with "T" or "G". Row and header views are recycled
 * through holders kept in each view's tag.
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
import com.dorlera.schoolmanagement.teacher.model.Recipient;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class RecipientAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private ArrayList<Recipient> recipients;
    private Activity activity;
    FontProvider fontHelper;

    public RecipientAdapter(Activity a, ArrayList<Recipient> d) {
        recipients = d;
        activity = a;
        fontHelper = new FontProvider(activity);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        RecipientHeaderViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header, parent, false);
            holder = new RecipientHeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecipientHeaderViewHolder) convertView.getTag();
        }
        String header;
        // Only an exact "T" or "G" gets the Teachers or Groups label; every other start text,
        // including longer ones that begin with T or G, is labelled Students.
        if (recipients.get(position).getStartText().equals("T")) {
            header = "Teachers";
        } else if (recipients.get(position).getStartText().equals("G")) {
            header = "Groups";
        } else {
            header = "Students";
        }
        holder.header.setText(header);
        holder.header.setTypeface(fontHelper.getRegularFont());
        return convertView;
    }

    @Override
    public int getCount() {
        return recipients.size();
    }

    @Override
    public Object getItem(int location) {
        return recipients.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecipientViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_achievers, parent, false);
            holder = new RecipientViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecipientViewHolder) convertView.getTag();
        }

        holder.numberText.setTypeface(fontHelper.getBoldFont());
        holder.nameText.setTypeface(fontHelper.getRegularFont());

        // Teacher and group rows hide the number view. Other rows make it visible again, because a
        // recycled view may still have it hidden from an earlier teacher or group row.
        if (recipients.get(position).getStartText().startsWith("T")
                || recipients.get(position).getStartText().startsWith("G")) {
            holder.numberText.setVisibility(View.GONE);
            holder.nameText.setText(recipients.get(position).getRecipientName());
        } else {
            holder.numberText.setVisibility(View.VISIBLE);
            holder.numberText.setText(recipients.get(position).getStartText());
            holder.nameText.setText(recipients.get(position).getRecipientName());
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // A start text that splits on spaces into more than one part gets id 0, so all such rows
        // share one group. Otherwise the id is the code of the first character; for example, "T"
        // gives 84 and "G" gives 71. An empty start text passes this test and then throws at
        // subSequence(0, 1).
        if (recipients.get(position).getStartText().split(" ").length > 1) {
            return 0;
        }
        CharSequence notificationFor = recipients.get(position).getStartText();
        return notificationFor.subSequence(0, 1).charAt(0);
    }

    /**
     * Holds the name and number views of one row, looked up once per inflated view.
     */
    private class RecipientViewHolder {
        TextView numberText;
        TextView nameText;

        public RecipientViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.textViewName);
            numberText = (TextView) view.findViewById(R.id.textViewNumber);
        }
    }


    private class RecipientHeaderViewHolder {
        private TextView header;

        RecipientHeaderViewHolder(View view) {
            header = (TextView) view.findViewById(R.id.textViewHeader);
        }
    }
}
