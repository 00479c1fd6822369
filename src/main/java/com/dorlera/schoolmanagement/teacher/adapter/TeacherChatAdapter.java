/*
 * Binds a searchable list of teachers for chat, showing each teacher's class section, name, online
 * dot, last message and its time, unread count and avatar. allTeachers keeps the full list from
 * the constructor, while teacherList is what the RecyclerView shows. ChatFilter searches
 * allTeachers off the main thread, then swaps teacherList and records the query that
 * onBindViewHolder highlights in names. Message text, time and unread count come from
 * AppPreferences keyed by teacher id, not from the list. Avatars come from a saved copy on
 * external storage when one exists; otherwise Glide loads them and loadTeacherImage fetches a
 * full-size bitmap.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TeacherChatAdapter extends RecyclerView.Adapter<TeacherChatAdapter.ChatViewHolder> implements Filterable {

    Activity activity;
    /**
     * Query of the last published filter, used to highlight names. While it is empty, contains
     * matches at index 0, giving a zero-length span that colors nothing.
     */
    String searchText = "";
    /**
     * The list currently shown. It starts as the constructor's list and is replaced by each filter
     * result.
     */
    List<Teacher_List> teacherList;
    SimpleDateFormat dateTimeFormat, timeFormat;
    /**
     * Created lazily in getFilter and then reused.
     */
    ChatFilter filter;

    com.dorlera.schoolmanagement.teacher.common.FontProvider fontHelper;
    int[] colors;
    /**
     * Per-teacher store of the last message, its timestamp and the unread count, each read by
     * teacher id.
     */
    com.dorlera.schoolmanagement.teacher.common.AppPreferences dateHelper;
    /**
     * The unfiltered list every filter pass searches. It is the same object passed in, not a copy,
     * and an empty query publishes it unchanged.
     */
    private List<Teacher_List> allTeachers;
    com.dorlera.schoolmanagement.teacher.callback.TeacherListItemListener callback;

    public TeacherChatAdapter(Activity activity, List<Teacher_List> teacherList, com.dorlera.schoolmanagement.teacher.callback.TeacherListItemListener callback) {
        this.teacherList = teacherList;
        allTeachers = teacherList;
        fontHelper = new com.dorlera.schoolmanagement.teacher.common.FontProvider(activity);
        this.activity = activity;
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03,
                R.color.color_04, R.color.color_05};
        dateHelper = new com.dorlera.schoolmanagement.teacher.common.AppPreferences(activity);
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        this.callback = callback;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so all callers share one filter.
        if (filter == null) {
            filter = new ChatFilter();
        }
        return filter;
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, final int position) {
        // An empty section name hides the view with GONE so it takes no space. getClassSectionName
        // must return non-null.
        if (teacherList.get(position).getClassSectionName().equals("")) {
            holder.classNameView.setText("");
            holder.classNameView.setVisibility(View.GONE);
        } else {
            holder.classNameView.setText(teacherList.get(position).getClassSectionName());
            holder.classNameView.setVisibility(View.VISIBLE);
        }

        // Upper-cased with the default locale; only this copy is used to find the match, while the
        // original name is what gets displayed.
        String teacherName = teacherList.get(position).getTeacherName().toUpperCase(Locale.getDefault());

        // The span covers the original-cased name at the positions found in the upper-cased copy.
        // For example, with query "NA" and name "Xana", "XANA" holds "NA" at index 2, so
        // characters 2 and 3 of "Xana" take colorPrimary.
        if (teacherName.contains(searchText.trim())) {
            int startPos = teacherName.indexOf(searchText);
            int endPos = startPos + searchText.length();

            Spannable spanText = Spannable.Factory.getInstance().newSpannable(
                    teacherList.get(position).getTeacherName());
            spanText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.teacherNameView.setText(spanText, TextView.BufferType.SPANNABLE);
        } else {
            holder.teacherNameView.setText(teacherList.get(position).getTeacherName() + "");
        }

        // Every bind sets the dot or a transparent image, so a reused row never keeps another
        // teacher's online state.
        if (teacherList.get(position).isOnline()) {
            holder.onlineView.setImageResource(R.drawable.round_online);
        } else {
            holder.onlineView.setImageResource(android.R.color.transparent);
        }

        holder.lastMessageView.setText(dateHelper.getLastMessage(teacherList.get(position).getTeacherId()) + "");

        // An empty stored time clears the view. Otherwise formatLastMessageTime turns the stored
        // value into a time, "Yesterday" or a date.
        if (dateHelper.getLastMessageTime(teacherList.get(position).getTeacherId()).equals("")) {
            holder.timeView.setText("");
        } else {
            holder.timeView.setText(formatLastMessageTime(dateHelper.getLastMessageTime(teacherList.get(position).getTeacherId())));
        }

        holder.classNameView.setTypeface(fontHelper.getBoldTypeface());
        holder.teacherNameView.setTypeface(fontHelper.getBoldTypeface());
        holder.lastMessageView.setTypeface(fontHelper.getRegularTypeface());
        holder.timeView.setTypeface(fontHelper.getRegularTypeface());
        holder.countView.setTypeface(fontHelper.getBoldTypeface());

        // The badge appears only for a count above zero; a zero or negative count hides it with
        // GONE.
        if (dateHelper.getUnreadCount(teacherList.get(position).getTeacherId()) > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(dateHelper.getUnreadCount(teacherList.get(position).getTeacherId()) + "");
        } else {
            holder.countView.setVisibility(View.GONE);
        }

        // Cancels any Glide load still aimed at this reused view, so a late image for an earlier
        // row cannot land here.
        Glide.clear(holder.avatarView);
        // Stores the photo path on the avatar view under the key R.id.imageViewTeacher, replacing
        // any value from an earlier bind.
        holder.avatarView.setTag(R.id.imageViewTeacher, teacherList.get(position).getPhoto());
        // An empty photo path gets the placeholder icon; the path must be non-null.
        if (teacherList.get(position).getPhoto().equals("")) {
            holder.avatarView.setImageResource(R.drawable.ic_user);
        } else {
            try {
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                File storageDir = new File(extStorageDirectory + "/Teacher/Admin");
                // The name is everything from the last "/" on. For example, "photos/a.jpg" gives
                // "/a.jpg", and File joins it under the Teacher/Admin folder as a.jpg. A path with
                // no "/" makes substring throw; the catch below handles it and no image is set in
                // this bind.
                File image = new File(storageDir, teacherList.get(position).getPhoto().substring(teacherList.get(position).getPhoto().lastIndexOf("/")));
                if (image.exists()) {
                    // decodeFile returns null for a file it cannot decode, which leaves the avatar
                    // empty.
                    Bitmap myBitmap = BitmapFactory.decodeFile(image.getAbsoluteFile().toString());
                    holder.avatarView.setImageBitmap(myBitmap);

                } else {
                    // thumbnail(0.1f) shows a tenth-size preview while the full image loads, and
                    // DiskCacheStrategy.ALL caches both the source and the resized result.
                    Glide.with(activity).load(teacherList.get(position).getPhoto())
                            .thumbnail(0.1f)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.avatarView);

                    // Download the image again so it is cached on external storage
                    loadTeacherImage(position, holder.avatarView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // A new pair of listeners is attached on every bind, carrying this adapter and the
        // position of this bind and replacing those set for any earlier position.
        holder.avatarView.setOnClickListener(new ForwardItemClickListener(this, position));
        holder.itemLayout.setOnClickListener(new ForwardItemSelectListener(this, position));
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false lets the row use the parent's layout params
        // without being added to it twice.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_chat_teacher, parent, false);
        return new ChatViewHolder(itemView);
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {

        TextView classNameView, teacherNameView, lastMessageView, timeView, countView;

        ImageView typeDividerView, avatarView, onlineView;
        LinearLayout itemLayout;


        public ChatViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);

            classNameView = (TextView) itemView.findViewById(R.id.textViewClassName);
            teacherNameView = (TextView) itemView.findViewById(R.id.textViewTeacherName);
            lastMessageView = (TextView) itemView.findViewById(R.id.textViewLastMessage);
            timeView = (TextView) itemView.findViewById(R.id.textViewTime);
            countView = (TextView) itemView.findViewById(R.id.textViewCount);
            typeDividerView = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);

            avatarView = (ImageView) itemView.findViewById(R.id.imageViewTeacher);
            onlineView = (ImageView) itemView.findViewById(R.id.imageViewOnline);
        }
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * the shown list changes only on the main thread.
     */
    private class ChatFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults oReturn = new FilterResults();
            // Matching is case-insensitive because both sides are upper-cased, so "na" matches
            // "Xana". Each match is copied into a new Teacher_List built from seven of its fields.
            // A null or empty query skips the loop and returns allTeachers itself.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Teacher_List> filteredItemsList = new ArrayList<>();
                for (int i = 0; i < allTeachers.size(); i++) {
                    if (allTeachers.get(i).getTeacherName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filteredItemsList.add(new Teacher_List(allTeachers.get(i).getTeacherId(), allTeachers.get(i).getTeacherName(),
                                allTeachers.get(i).getPhoto(), allTeachers.get(i).getIsClassTeacher(), allTeachers.get(i).getClassSectionName(),
                                allTeachers.get(i).getServiceCategoryId(), allTeachers.get(i).getServiceCategoryName()));
                    }
                }
                oReturn.count = filteredItemsList.size();
                oReturn.values = filteredItemsList;
            } else {
                oReturn.count = allTeachers.size();
                oReturn.values = allTeachers;
            }
            return oReturn;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps the shown list, keeps the query for highlighting, and redraws every row.
            teacherList = (ArrayList<Teacher_List>) results.values;
            searchText = (String) constraint;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return teacherList != null ? teacherList.size() : 0;
    }

    /**
     * Formats a message timestamp: the time for today, "Yesterday" for the day before, otherwise the date.
     *
     * @param dateString timestamp in yyyy-MM-dd HH:mm:ss format
     * @return formatted text, or an empty string when it cannot be parsed.
     */
    public static String formatLastMessageTime(String dateString) {
        try {
            //set dateformat for converting the argument dateString to date
            SimpleDateFormat dateFormatParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            //set dateformat for converting date to string in time format
            SimpleDateFormat timeFormatter = new SimpleDateFormat("hh:mm a", Locale.US);

            //set dateformat for converting date to string in date format
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

            //set dateformat for converting the current date to string and back to date to get rid of time
            SimpleDateFormat dfReset = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            //parse the date part of dateString to a calendar

            Calendar sentCal = toCalendar(dfReset.parse((dateString.split(" "))[0]));

            //get current date and time then extract only the date part and parse it back to date object to get rid of time
            Calendar now = toCalendar(dfReset.parse(dfReset.format(Calendar.getInstance().getTime())));

            // 1000 * 60 * 60 * 24 = 86,400,000 ms per day, rounded so a 23- or 25-hour day still
            // counts as one. For example, 172,800,000 ms / 86,400,000 = 2, shown as dd-MM-yyyy.
            long dayDiff = Math.round((now.getTimeInMillis() - sentCal.getTimeInMillis()) / (1000d * 60 * 60 * 24));

            // A difference of 0 means today. The full timestamp is parsed again and shown as
            // 12-hour time; for example, 14:05:00 gives 02:05 PM.
            if (dayDiff == 0) {
                try {
                    return timeFormatter.format(dateFormatParser.parse(dateString));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return "";
                }
            } else if (dayDiff == 1) {
                // Fixed English text, not a string resource.
                return "Yesterday";

            } else {
                // Any other difference, including a negative one for a timestamp after today,
                // shows the date as dd-MM-yyyy.
                try {
                    return dateFormatter
                            .format(dateFormatParser.parse(dateString));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        } catch (Exception e) {
        }
        // Reached when the outer catch swallows a failure, such as a null argument or a date part
        // that will not parse. A bad time part with a good date part is handled by the inner
        // catches instead, which also return empty text.
        return "";

    }

    /**
     * The Calendar uses the default time zone and locale, which is what lets both day values above
     * line up at local midnight.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }


    /**
     * A second request, separate from the one shown in the view, that decodes the photo at its
     * original size as a bitmap. It is handed to AvatarImageTarget together with this adapter, the
     * view and the position.
     */
    public void loadTeacherImage(int position, ImageView imageView) {
        Glide.with(activity).load(teacherList.get(position).getPhoto())
                .asBitmap().into(new AvatarImageTarget(TeacherChatAdapter.this, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, imageView, position));
    }

    /**
     * Writes the bitmap into the Teacher/Admin folder on external storage. The folder is created
     * if missing and any existing file of that name is deleted first. The image is written as JPEG
     * at quality 100. The stream is closed in finally even when compress or flush throws, and any
     * failure is printed and otherwise ignored.
     */
    void saveBitmap(Bitmap bmp, String finalFileName) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File storageDir = new File(extStorageDirectory + "/Teacher/Admin");
        storageDir.mkdirs();
        File file = new File(storageDir, finalFileName);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
