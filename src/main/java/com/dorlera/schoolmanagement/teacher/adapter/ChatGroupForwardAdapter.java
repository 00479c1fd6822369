/*
 * Lists chat groups for picking where to forward a message, with the typed query highlighted in
 * each name and a mark on selected groups. getFilter's ChatGroupFilter always searches
 * filteredGroups, which keeps the list given to the constructor. Its publishResults swaps in the
 * matches as chatGroups, stores the query and refreshes, so onBindViewHolder reads only chatGroups
 * and query. Each row also shows the group's last message and time from AppPreferences, with the
 * time reduced by formatChatTime to a clock time, "Yesterday" or a date.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.ChatGroup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatGroupForwardAdapter extends RecyclerView.Adapter<ChatGroupForwardAdapter.ChatGroupViewHolder> implements Filterable {

    FontProvider typefaces;
    /**
     * chatGroups is what the rows show and changes with each filter result. filteredGroups keeps
     * the full list, so each new query starts from every group rather than from the previous
     * matches.
     */
    List<ChatGroup> chatGroups = new ArrayList<>();
    List<ChatGroup> filteredGroups = new ArrayList<>();
    ChatGroupFilter filter;
    Activity activity;
    int[] colors;
    /**
     * The last published filter text. It starts empty, and in that case every name matches with a
     * zero-length highlight.
     */
    String query = "";
    AppPreferences utils;
    ImageView imageView;
    SimpleDateFormat timeFormat, dateTimeFormat;
    View view;

    public ChatGroupForwardAdapter(Activity activity, List<ChatGroup> chatGroups, ImageView image) {
        this.chatGroups = chatGroups;
        // Both fields start as the same list object, so until a filter runs, the shown list and
        // the searched list are one.
        this.filteredGroups = chatGroups;
        this.typefaces = new FontProvider(activity);
        this.activity = activity;
        this.imageView = image;
        this.colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        utils = new AppPreferences(activity);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
    }

    @Override
    public Filter getFilter() {
        // Created once on first request and reused for every query.
        if (filter == null)
            filter = new ChatGroupFilter();
        return filter;
    }

    @Override
    public void onBindViewHolder(final ChatGroupViewHolder holder, final int position) {
        // The match is found on uppercased copies of the name and the query. For a name "Class 5A"
        // and query "5a", indexOf gives 6 and endPos 8, so the span covers "5A".
        String colorTeacherName = chatGroups.get(position).getChatGroupName().toUpperCase(Locale.getDefault());

        String upperQuery = query.trim().toUpperCase(Locale.getDefault());
        if (colorTeacherName.contains(upperQuery)) {
            int startPos = colorTeacherName.indexOf(upperQuery);
            int endPos = startPos + upperQuery.length();

            // The span is laid on the original name, so its own letter case is kept and only the
            // matched characters take the primary colour.
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(chatGroups.get(position).getChatGroupName());
            spannable.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.name.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            holder.name.setText(chatGroups.get(position).getChatGroupName());
        }
        // Both branches set the background and the icon, so a recycled row never keeps the
        // previous group's selected look.
        if (chatGroups.get(position).getSelected()) {
            holder.background.setBackgroundColor(0x22212121);
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.background.setBackgroundColor(0xffffffff);
            holder.selectIcon.setVisibility(View.GONE);
        }

        String lastMessage = utils.getLastChatMessageGroup(chatGroups.get(position).getChatGroupId()) + "";
        holder.lastMessage.setText(lastMessage);
        // A group with no stored time shows a blank time; otherwise the stored "yyyy-MM-dd
        // HH:mm:ss" text goes through formatChatTime.
        if (utils.getLastChatTimeGroup(chatGroups.get(position).getChatGroupId()).equals(""))
            holder.time.setText("");
        else
            holder.time.setText(formatChatTime(utils.getLastChatTimeGroup(chatGroups.get(position).getChatGroupId())));

        holder.name.setTypeface(typefaces.getBoldFont());
        holder.lastMessage.setTypeface(typefaces.getRegularFont());
        holder.time.setTypeface(typefaces.getRegularFont());

        // A new listener is made on every bind with the position being bound, so it always refers
        // to the current row, not the one the view first showed.
        holder.background.setOnClickListener(new ForwardToggleClickListener(this, position));
    }

    @Override
    public ChatGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_chat_group_forward, parent, false);
        final ChatGroupViewHolder holder = new ChatGroupViewHolder(view);
        holder.itemView.setClickable(true);
        // Set once per created holder with only the adapter, unlike the per-bind listener on the
        // background layout.
        holder.itemView.setOnClickListener(new SelectionClickListener(this));
        return holder;
    }

    /**
     * Compares the calendar day of chatTime with today, both taken at midnight. The same day gives
     * the time as "hh:mm a", one day earlier gives "Yesterday", and anything else gives
     * "dd-MM-yyyy". Every parse failure returns "".
     */
    public static String formatChatTime(String chatTime) {
        try {
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            // Only the part before the first space is the date; a value without a space is parsed
            // whole, and its failure reaches the outer catch.
            String date1 = chatTime.split(" ")[0];
            Calendar calendar = toCalendar(sdf.parse(date1));

            Date date = Calendar.getInstance().getTime();
            // Formatting the current time to "yyyy-MM-dd" and parsing it back drops the time of
            // day, so both calendars are at midnight and the difference is a whole number of days.
            Calendar today = toCalendar(sdf.parse(sdf.format(date)));

            // Rounded division by 86,400,000 ms, so a 23- or 25-hour day still counts as one. A
            // time in the future gives a negative value and falls through to the date format.
            long diffDays = Math.round((today.getTimeInMillis() - calendar.getTimeInMillis()) / (24d * 60 * 60 * 1000));
            // Same day: a stored time part of 14:05:00 becomes "02:05 PM".
            if (diffDays == 0) {
                try {
                    Date date2 = dateTimeFormat.parse(chatTime);
                    return timeFormat.format(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return "";
                }
            } else if (diffDays == 1) {
                return "Yesterday";
            } else {
                try {
                    Date date2 = dateTimeFormat.parse(chatTime);
                    return dateFormat.format(date2);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return chatGroups != null ? chatGroups.size() : 0;
    }

    public class ChatGroupViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView lastMessage;
        TextView time;
        ImageView teacherImage;
        ImageView divider;
        ImageView selectIcon;
        RelativeLayout background;

        public ChatGroupViewHolder(View itemView) {
            super(itemView);
            background = (RelativeLayout) itemView.findViewById(R.id.layoutBackground);
            name = (TextView) itemView.findViewById(R.id.textViewName);
            lastMessage = (TextView) itemView.findViewById(R.id.textViewLastMessage);
            time = (TextView) itemView.findViewById(R.id.textViewTime);
            divider = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);
            teacherImage = (ImageView) itemView.findViewById(R.id.imageViewTeacher);
            selectIcon = (ImageView) itemView.findViewById(R.id.imageViewSelect);
        }
    }

    private class ChatGroupFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query returns the full list itself, undoing any earlier filter.
            if (charSequence != null && charSequence.length() > 0) {
                ArrayList<ChatGroup> filterList = new ArrayList<ChatGroup>();
                // Matching is a case-insensitive substring test over every group in the full list.
                for (int i = 0; i < filteredGroups.size(); i++) {
                    if (filteredGroups.get(i).getChatGroupName().toUpperCase().contains(charSequence.toString().toUpperCase())) {
                        ChatGroup chatGroup = new ChatGroup(filteredGroups.get(i).getChatGroupId(), filteredGroups.get(i).getChatGroupName(), filteredGroups.get(i).getChatGroupMember());
                        chatGroup.setSelected(filteredGroups.get(i).getSelected());
                        chatGroup.setIndexNo(filteredGroups.get(i).getIndexNo());
                        // The result holds the same ChatGroup objects as filteredGroups, so any
                        // state set on a shown row is also on the full list.
                        filterList.add(filteredGroups.get(i));
                    }
                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            } else {
                filterResults.count = filteredGroups.size();
                filterResults.values = filteredGroups;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Filter delivers results on the main thread, where the shown list and the highlight
            // query are replaced together before the redraw.
            chatGroups = (ArrayList<ChatGroup>) filterResults.values;
            query = (String) charSequence;
            notifyDataSetChanged();
        }
    }
}
