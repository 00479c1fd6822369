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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.callback.TeacherListItemListener;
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

/**
 * Adapter for the chat group list, searchable by group name. filteredGroups is what the list shows
 * and allGroups is the full set. The filter swaps filteredGroups between a new result list and
 * allGroups itself.
 */
public class ChatGroupAdapter extends RecyclerView.Adapter<ChatGroupAdapter.ChatGroupViewHolder> implements Filterable {

    Activity activity;
    TeacherListItemListener callback;
    List<ChatGroup> filteredGroups;
    FontProvider typefaces;
    int[] colors ;
    AppPreferences groupHelper;
    private List<ChatGroup> allGroups;
    SimpleDateFormat dateFormat, timeFormat;
    String searchText = "";
    ChatGroupFilter filter;


    public ChatGroupAdapter(Activity activity, List<ChatGroup> groups, TeacherListItemListener callback) {
        super();
        // Both fields start as the same list instance, so the unfiltered view needs no copy.
        this.filteredGroups = groups;
        this.allGroups = groups;
        this.typefaces = new FontProvider(activity);
        this.activity = activity;
        this.colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        this.groupHelper = new AppPreferences(activity);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        this.timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        this.callback = callback;
    }


    @Override
    public Filter getFilter() {
        // The filter is created on first use and then reused.
        if (filter == null) {
            filter = new ChatGroupFilter();
        }
        return filter;
    }


    @Override
    public void onBindViewHolder(final ChatGroupViewHolder holder, final int position) {
        // The name is upper-cased only to find where to highlight. The span is then placed on the
        // original-case name at the same offsets.
        String sourceString = filteredGroups.get(position).getChatGroupName().toUpperCase(Locale.getDefault());

        // An empty searchText matches every name, giving startPos 0 and endPos 0, which is a
        // zero-length span.
        if (sourceString.contains(searchText.trim())) {
            int startPos = sourceString.indexOf(searchText);
            int endPos = startPos + searchText.length();

            // Example: name "Class A" and search "A" give upper-cased "CLASS A", so startPos is 2
            // and endPos is 3. Only the first match, the 'a' in "Class", is coloured.
            Spannable spanText = Spannable.Factory.getInstance().newSpannable(filteredGroups.get(position).getChatGroupName());
            spanText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.name.setText(spanText, TextView.BufferType.SPANNABLE);
        } else {
            holder.name.setText(filteredGroups.get(position).getChatGroupName());
        }

        // String concatenation shows a null stored message as the text "null".
        holder.lastMessage.setText("" + groupHelper.getLastChatMessageGroup(filteredGroups.get(position).getChatGroupId()));

        // An empty stored time leaves the time field blank without trying to parse it.
        if(groupHelper.getLastChatTimeGroup(filteredGroups.get(position).getChatGroupId()).equals("")) {
            holder.time.setText("");
        }
        else
        {
            holder.time.setText(formatMessageTime(groupHelper.getLastChatTimeGroup(filteredGroups.get(position).getChatGroupId())));
        }
        holder.name.setTypeface(typefaces.getBoldFont());
        holder.lastMessage.setTypeface(typefaces.getRegularFont());
        holder.time.setTypeface(typefaces.getRegularFont());
        holder.count.setTypeface(typefaces.getBoldFont());

        // The badge shows only for a positive unread count. GONE removes it from layout so it
        // takes no space.
        if (groupHelper.getUnreadGroupCounter(filteredGroups.get(position).getChatGroupId()) > 0) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText("" + groupHelper.getUnreadGroupCounter(filteredGroups.get(position).getChatGroupId()));
        } else {
            holder.count.setVisibility(View.GONE);
        }

        // The listeners are rebuilt on every bind so that they carry the position of the current
        // bind.
        holder.teacherImage.setOnClickListener(new ChatGroupItemClickListener(ChatGroupAdapter.this, position));
        holder.layout.setOnClickListener(new ChatGroupActionClickListener(ChatGroupAdapter.this, position));
    }

    @Override
    public ChatGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_chat_group, parent, false);
        return new ChatGroupViewHolder(itemView);
    }

    /**
     * Takes a "yyyy-MM-dd HH:mm:ss" timestamp. It returns "hh:mm a" for today, "Yesterday" for one
     * day back, and "dd-MM-yyyy" for anything else. For example, "... 14:05:00" dated today gives
     * "02:05 PM".
     */
    public static String formatMessageTime(final String timeStamp) {
        try {
            SimpleDateFormat inputTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat outputTimeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            Calendar currentCalendar = Calendar
                    .getInstance();
            String strCurrentDate = inputDateFormat
                    .format(currentCalendar.getTime());

            // Only the text before the first space is parsed. Both sides are reduced to local
            // midnight, so the difference counts calendar days.
            Calendar dateCalendar = toCalendar(inputDateFormat
                    .parse(timeStamp.split(" ")[0]));
            Calendar currentDateCalendar = toCalendar(inputDateFormat
                    .parse(strCurrentDate));

            long diff = currentDateCalendar.getTimeInMillis()
                    - dateCalendar.getTimeInMillis();
            // 24*60*60*1000 = 86,400,000 ms per day, rounded so a 23- or 25-hour day still counts
            // as one. A timestamp later than today gives a negative count and falls through to the
            // date format.
            long days = Math.round(diff
                    / (24d * 60 * 60 * 1000));
            String finalTimestamp = "";

            if (days == 0) {
                try {
                    finalTimestamp = outputTimeFormat.format(inputTimeFormat.parse(timeStamp));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (days == 1) {
                finalTimestamp = "Yesterday";
            } else {
                try {
                    finalTimestamp = outputDateFormat.format(inputTimeFormat.parse(timeStamp));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            return finalTimestamp;

        } catch (Exception e) {
        }
        // This is reached only when an exception is thrown above, so callers get an empty string
        // and no error.
        return "";
    }

    /**
     * Returns a Calendar in the default zone, set to the given instant.
     */
    public static Calendar toCalendar(final Date date) {
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return filteredGroups != null ? filteredGroups.size() : 0;
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the main thread. This
     * means searchText is written off the main thread.
     */
    private class ChatGroupFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // The constraint must be a String or null. Any other CharSequence type throws
            // ClassCastException here.
            searchText = (String) constraint;
            if (constraint != null && constraint.length() > 0) {
                List<ChatGroup> temp = new ArrayList<ChatGroup>();
                for (int i = 0; i < allGroups.size(); i++) {
                    // This is a case-insensitive substring match, and the results keep the order
                    // of allGroups.
                    if (allGroups.get(i).getChatGroupName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        temp.add(allGroups.get(i));
                    }
                }
                filterResults.count = temp.size();
                filterResults.values = temp;
            } else {
                // A null or empty constraint restores the full list instance, not a copy.
                filterResults.count = allGroups.size();
                filterResults.values = allGroups;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This cast needs allGroups to be an ArrayList whenever the full list is published.
            filteredGroups = (ArrayList<ChatGroup>) results.values;
            notifyDataSetChanged();
        }
    }


    /**
     * Caches the row's child views so each bind avoids repeated findViewById calls.
     */
    public class ChatGroupViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView name, lastMessage, time, count;
        ImageView teacherImage, divider;

        public ChatGroupViewHolder(View view) {
            super(view);

            layout = (LinearLayout) view.findViewById(R.id.ll_item);
            name = (TextView) view.findViewById(R.id.textViewName);
            lastMessage = (TextView) view.findViewById(R.id.textViewLastMessage);
            time = (TextView) view.findViewById(R.id.textViewTime);
            count = (TextView) view.findViewById(R.id.textViewCount);
            divider = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
            teacherImage = (ImageView) view.findViewById(R.id.imageViewTeacher);
        }
    }


}
