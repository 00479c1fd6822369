/*
 * Feeds a list of achievements to a sticky-header list view. getView fills each row with the
 * title, the description, a time or date taken from the added-on timestamp, an unread highlight,
 * and a title and divider color that cycles through five colors by position. getHeaderId groups
 * rows by the first character of each item's day code, and getHeaderView turns that code into a
 * Today, Yesterday, Last week, Last month or All time label from the string resources. Both view
 * methods reuse the recycled view and keep its child views in a holder stored as the view's tag.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.Achievement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AchievementAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Activity activity;
    /**
     * The caller's list is used as given, so its order decides the positions, the header groups
     * and the color of each row.
     */
    private List<Achievement> achievements;
    FontProvider typefaces;
    /**
     * These are color resource ids, not color values; ContextCompat.getColor resolves them each
     * time a row is bound.
     */
    int[] colors;
    SimpleDateFormat dateFormat,dateTimeFormat,timeFormat,headerDateFormat;

    public AchievementAdapter(Activity activity, List<Achievement> achievements) {
        this.activity = activity;
        this.achievements = achievements;
        typefaces = new FontProvider(activity);
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Parses the stored added-on timestamps, which must be in yyyy-MM-dd HH:mm:ss form or the
        // row's time text is cleared.
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Uses a 12-hour clock with a marker, so a parsed time of 14:05 shows as 02:05 PM;
        // Locale.US keeps the marker in English whatever the device locale is.
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        // Despite its name, getView uses this for the row's date when the day code is anything
        // other than "0" or "1": day, short English month name and four-digit year.
        headerDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        AchievementHeaderHolder holder;
        // A recycled header already carries its holder in its tag, so findViewById runs only when
        // a header view is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_notification_header,parent,false);
            holder = new AchievementHeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AchievementHeaderHolder) convertView.getTag();
        }

        String header = "";
        header = header+activity.getResources().getString(R.string.All_Time);

        // getDay() must not be null, since equals is called on it. The whole code is compared, so
        // "2" gives Last week, and any code other than "0" to "3", including an empty one, gives
        // All time.
        if(achievements.get(position).getDay().equals("0")){
            header = "";
            header = header+activity.getResources().getString(R.string.Today);
        } else if(achievements.get(position).getDay().equals("1")){
            header = "";
            header = header+activity.getResources().getString(R.string.Yesterday);
        }else if(achievements.get(position).getDay().equals("2")){
            header = "";
            header = header+activity.getResources().getString(R.string.Last_Week);
        }else if(achievements.get(position).getDay().equals("3")){
            header = "";
            header = header+activity.getResources().getString(R.string.Last_Month);
        }else {
            header = "";
            header = header+activity.getResources().getString(R.string.All_Time);
        }

        holder.header.setText(header);
        holder.header.setTypeface(typefaces.getRegularFont());
        return convertView;
    }

    @Override
    public int getCount() {
        return achievements.size();
    }

    @Override
    public Object getItem(int position) {
        return achievements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id is not tied to an achievement once the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        AchievementViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_achievement,parent,false);
            holder = new AchievementViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AchievementViewHolder) convertView.getTag();
        }

        holder.title.setText(achievements.get(position).getAchievement());
        holder.detail.setText(achievements.get(position).getDescription());

        try {
            // On a ParseException the time text is cleared, so a reused row shows no text from
            // its previous item.
            Date convertedDate = dateTimeFormat.parse(achievements.get(position).getAddedOn());
            // today and yesterday show only the time, older entries the date
            if(achievements.get(position).getDay().equals("0")||achievements.get(position).getDay().equals("1")){
                holder.time.setText(timeFormat.format(convertedDate));
            } else {
                holder.time.setText(headerDateFormat.format(convertedDate));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            holder.time.setText("");
        }

        // Any exception in this block leaves the row transparent. An unread item, whose self-read
        // flag is "0" compared ignoring case, gets the light primary color; every other case sets
        // transparent explicitly, so a reused row does not keep its previous item's highlight.
        try {
            if(achievements.get(position).getIsSelfRead()!=null){
                if(achievements.get(position).getIsSelfRead().equalsIgnoreCase("0")){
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

        holder.title.setTypeface(typefaces.getRegularFont());
        holder.detail.setTypeface(typefaces.getLightFont());
        holder.time.setTypeface(typefaces.getLightFont());

        // The color follows the position, not the item: position 7 gives 7 % 5 = 2 and so
        // colors[2], while positions 0, 5 and 10 all share colors[0].
        int index = position%5;
        if(index==0){
            holder.title.setTextColor(ContextCompat.getColor(activity,colors[0]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity,colors[0]));
        } else if(index==1){
            holder.title.setTextColor(ContextCompat.getColor(activity,colors[1]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity,colors[1]));
        } else if(index==2){
            holder.title.setTextColor(ContextCompat.getColor(activity,colors[2]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity,colors[2]));
        } else if(index==3){
            holder.title.setTextColor(ContextCompat.getColor(activity,colors[3]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity,colors[3]));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(activity,colors[4]));
            holder.divider.setBackgroundColor(ContextCompat.getColor(activity,colors[4]));
        }

        return convertView;
    }

    /**
     * Caches the row's child views so getView looks them up once per inflated row.
     */
    private class AchievementViewHolder{
        TextView title, detail, time;
        ImageView divider;
        RelativeLayout itemLayout;
        public AchievementViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.textViewTitle);
            detail = (TextView) convertView.findViewById(R.id.textViewDetail);
            time = (TextView) convertView.findViewById(R.id.textViewTime);
            divider = (ImageView) convertView.findViewById(R.id.imageViewTypeDivider);
            itemLayout = (RelativeLayout) convertView.findViewById(R.id.relItem);
        }
    }

    private class AchievementHeaderHolder{
        private TextView header;
        public AchievementHeaderHolder(View convertView) {
            header = (TextView) convertView.findViewById(R.id.textViewHeader);
        }
    }

    // headers are grouped by the first character of the day code
    @Override
    public long getHeaderId(int position) {
        // getDay() must be non-null and non-empty, or subSequence(0,1) throws. The char widens to
        // its code as the id, so day code "1" gives id 49. Only adjacent rows with the same id
        // share one header, so the list has to be ordered by day code for each label to appear
        // once.
        CharSequence c = achievements.get(position).getDay();
        char a = c.subSequence(0,1).charAt(0);
        return a;
    }
}
