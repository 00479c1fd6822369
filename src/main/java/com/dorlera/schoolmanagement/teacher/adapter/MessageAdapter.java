/*
 * Binds messages to school to a RecyclerView. onCreateViewHolder inflates a row, caches its child
 * views in a MessageViewHolder and attaches a MessageClickListener2, which keeps a single selected
 * row through the adapter's selectedView field. onBindViewHolder then fills in the token, title,
 * send date and time, an unread highlight, the fonts and a title and divider color that cycles
 * through five colors by position.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.MessageToSchool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * This may be null, which getItemCount reports as an empty list.
     */
    private List<MessageToSchool> messages;
    FontProvider typefaces;
    Activity activity;
    int[] colors;
    SimpleDateFormat dateFormat,dateTimeFormat,timeFormat;
    /**
     * Holds the row view last clicked and is read and written only by MessageClickListener2. It
     * refers to a view object, not a position, so after recycling it may show a different message.
     */
    View selectedView;

    public MessageAdapter(Activity activity, List<MessageToSchool> messages) {
        this.messages = messages;
        typefaces = new FontProvider(activity);
        this.activity = activity;
        this.colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};

        // Parses stored send dates, which must be in yyyy-MM-dd HH:mm:ss form; Locale.US keeps the
        // month names and AM/PM marker in English.
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // A parsed time of 14:05 shows as 02:05 PM.
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        // Shows the day, the short month name and the four-digit year.
        dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    /**
     * Looks up each row's child views once, when the row is inflated, so each bind only sets their
     * contents.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        TextView dateTitle, tokenTitle, dateSeparator, tokenSeparator, dateText, tokenText, titleText, timeText;
        ImageView typeDivider;
        LinearLayout itemLayout;

        public MessageViewHolder(View view) {
            super(view);
            dateTitle = (TextView) view.findViewById(R.id.textViewMessageDateTitle);
            tokenTitle = (TextView) view.findViewById(R.id.textViewMessageTokenTitle);
            dateSeparator = (TextView) view.findViewById(R.id.textViewMessageDateSeparate);
            tokenSeparator = (TextView) view.findViewById(R.id.textViewMessageTokenSeparate);
            itemLayout = (LinearLayout) view.findViewById(R.id.relItem);
            dateText = (TextView) view.findViewById(R.id.textViewMessageDate);
            tokenText = (TextView) view.findViewById(R.id.textViewMessageToken);
            titleText = (TextView) view.findViewById(R.id.textViewMessageTitle);
            timeText = (TextView) view.findViewById(R.id.textViewMessageTime);
            typeDivider = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
        }
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, final int position) {
        holder.tokenText.setText(messages.get(position).getToken());
        holder.titleText.setText(messages.get(position).getTitle());

        // An empty send date skips parsing, and getSendDate() must not be null. If parsing is
        // skipped or fails, the date and time texts are left empty.
        holder.dateText.setText("");
        holder.timeText.setText("");
        if (!messages.get(position).getSendDate().equals("")) {
            try {
                Date convertedDate = dateTimeFormat.parse(messages.get(position).getSendDate());
                holder.dateText.setText(dateFormat.format(convertedDate));
                holder.timeText.setText(timeFormat.format(convertedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // A self-read flag of "0", compared ignoring case, marks an unread message with the light
        // primary color. Any other value, null or an exception gives a transparent background,
        // which also clears the highlight on a recycled row.
        try {
            if(messages.get(position).getIsSelfRead()!=null){
                if(messages.get(position).getIsSelfRead().equalsIgnoreCase("0")){
                    holder.itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryLight));
                }else {
                    holder.itemLayout.setBackgroundColor(0x00000000);
                }
            }else {
                holder.itemLayout.setBackgroundColor(0x00000000);
            }
        }catch (Exception e){
            holder.itemLayout.setBackgroundColor(0x00000000);
        }

        // The color depends only on the position: position 13 gives 13 % 5 = 3, so colors[3].
        int index = position % 5;
        if (index == 0) {
            holder.titleText.setTextColor(ContextCompat.getColor(activity, colors[0]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[0]));
        } else if (index == 1) {
            holder.titleText.setTextColor(ContextCompat.getColor(activity, colors[1]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[1]));
        } else if (index == 2) {
            holder.titleText.setTextColor(ContextCompat.getColor(activity, colors[2]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[2]));
        } else if (index == 3) {
            holder.titleText.setTextColor(ContextCompat.getColor(activity, colors[3]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[3]));
        } else {
            holder.titleText.setTextColor(ContextCompat.getColor(activity, colors[4]));
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(activity, colors[4]));
        }

        // Labels get the regular font and values the bold font; the fonts are reapplied on every
        // bind.
        holder.dateTitle.setTypeface(typefaces.getRegularFont());
        holder.tokenTitle.setTypeface(typefaces.getRegularFont());
        holder.dateSeparator.setTypeface(typefaces.getRegularFont());
        holder.tokenSeparator.setTypeface(typefaces.getRegularFont());

        holder.titleText.setTypeface(typefaces.getBoldFont());
        holder.dateText.setTypeface(typefaces.getBoldFont());
        holder.timeText.setTypeface(typefaces.getBoldFont());
        holder.tokenText.setTypeface(typefaces.getBoldFont());
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_messages, parent, false);
        // The listener is created once per holder rather than on each bind, so it has no position
        // and works only with the clicked view.
        final MessageViewHolder myViewHolder = new MessageViewHolder(itemView);
        myViewHolder.itemView.setClickable(true);
        myViewHolder.itemView.setOnClickListener(new MessageClickListener2(this));
        return myViewHolder;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the RecyclerView never asks to bind a position.
        return (messages != null) ? messages.size() : 0;
    }


}
