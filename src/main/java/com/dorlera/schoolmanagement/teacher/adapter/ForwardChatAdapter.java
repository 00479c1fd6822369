/*
 * Lists teachers as selectable rows for forwarding a message, with a case-insensitive name filter.
 * The filter reads allItems and publishes a new displayedItems together with the query. Binding
 * then reads displayedItems, highlights the query inside each name, shows the last chat message
 * and a day-relative time, and marks selected rows. Avatars come from an image cache on external
 * storage when a file exists. Otherwise Glide shows the photo and loadAvatar fetches it again as a
 * full bitmap for saveBitmap to write, so later binds read the file. The image view's tag holds
 * the bound photo path, so late loads skip rows reused for another teacher.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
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

public class ForwardChatAdapter extends RecyclerView.Adapter<ForwardChatAdapter.ForwardViewHolder> implements Filterable {

    Activity activity;
    /**
     * displayedItems backs the rows and their positions; allItems is the full list the filter
     * searches. Both start as the very list passed in, so until a filter runs they are one object.
     */
    List<Teacher_List> displayedItems, allItems;
    View headerView;
    FontProvider typefaces;
    SimpleDateFormat dateTimeFormat, timeFormat;
    /**
     * Supplies each teacher's last chat message and last chat time, looked up by teacher id.
     */
    AppPreferences timeFormatter;
    ImageView avatarView;
    ForwardFilter filter;
    /**
     * The query last published by the filter, used to highlight matches; it starts empty so
     * nothing is highlighted before filtering.
     */
    String searchText = "";

    int[] colorResIds;

    public ForwardChatAdapter(Activity activity, List<Teacher_List> teachers, ImageView avatarView) {
        this.displayedItems = teachers;
        this.allItems = teachers;
        this.typefaces = new FontProvider(activity);
        this.activity = activity;
        this.avatarView = avatarView;
        this.colorResIds = new int[]{R.color.color_01, R.color.color_02, R.color.color_03,
                R.color.color_04, R.color.color_05};

        timeFormatter = new AppPreferences(activity);

        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
    }

    /**
     * Built once and reused, so every search goes through the same filter bound to this adapter.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ForwardFilter();
        }

        return filter;
    }

    @Override
    public ForwardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_chat_teacher_forward_message, parent, false);
        ForwardViewHolder viewHolder = new ForwardViewHolder(itemView);
        viewHolder.itemView.setClickable(true);
        // One TeacherItemSelectListener is made per inflated row view; the per-position listener
        // goes on the background in onBindViewHolder instead.
        viewHolder.itemView.setOnClickListener(new TeacherItemSelectListener(this));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ForwardViewHolder holder, final int position) {
        // An empty class-section name hides the label, so the row doesn't keep an empty gap.
        if (displayedItems.get(position).getClassSectionName().equals("")) {
            holder.className.setText("");
            holder.className.setVisibility(View.GONE);
        } else {
            holder.className.setText(displayedItems.get(position).getClassSectionName());
            holder.className.setVisibility(View.VISIBLE);
        }

        // Selected rows get a translucent dark tint (alpha 0x22) and the select icon; others get
        // opaque white and no icon. Both branches set every value because a recycled row may still
        // carry the other state.
        if ((displayedItems.get(position).getSelected()) == true) {
            holder.background.setBackgroundColor(0x22212121);
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.background.setBackgroundColor(0xFFFFFFFF);
            holder.selectIcon.setVisibility(View.GONE);
        }

        // Matching is case-insensitive by upper-casing both strings in the default locale.
        // Example: name "Anita Rao" and search "rao" give "ANITA RAO" and "RAO"; startPos is 6 and
        // endPos 9, so "Rao" is drawn in colorPrimary. With an empty search the test passes and
        // the span covers zero characters, so no text is coloured.
        String upperName = displayedItems.get(position).getTeacherName().toUpperCase(Locale.getDefault());
        String upperSearch = searchText.toUpperCase(Locale.getDefault());

        if (upperName.contains(upperSearch.trim())) {

            int startPos = upperName.indexOf(upperSearch);
            int endPos = startPos + upperSearch.length();

            Spannable spannable = Spannable.Factory.getInstance().newSpannable(displayedItems.get(position).getTeacherName());
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary));
            spannable.setSpan(foregroundColorSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.teacherName.setText(spannable, TextView.BufferType.SPANNABLE);

        } else {
            holder.teacherName.setText(displayedItems.get(position).getTeacherName());
        }

        // Last message and time are keyed by teacher id, not by position, so they stay with the
        // teacher when filtering moves rows.
        holder.lastMessage.setText((timeFormatter.getLastChatMessage(displayedItems.get(position).getTeacherId())) + "");

        // No stored time leaves the time blank; otherwise formatMessageTime turns it into a clock
        // time, "Yesterday" or a date.
        if ((timeFormatter.getLastChatTime(displayedItems.get(position).getTeacherId()).equals(""))) {
            holder.time.setText("");
        } else {
            holder.time.setText(formatMessageTime(timeFormatter.getLastChatTime(displayedItems.get(position).getTeacherId())));
        }

        holder.className.setTypeface(typefaces.getBoldFont());
        holder.teacherName.setTypeface(typefaces.getBoldFont());
        holder.lastMessage.setTypeface(typefaces.getRegularFont());
        holder.time.setTypeface(typefaces.getRegularFont());

        // Clearing cancels any Glide request still running for this recycled view. The tag then
        // records which photo this row now expects, and loadAvatar checks it before setting a
        // bitmap.
        com.bumptech.glide.Glide.clear(holder.teacherAvatar);
        holder.teacherAvatar.setTag(R.id.imageViewTeacher, displayedItems.get(position).getPhoto());
        // An empty photo path shows the default user icon without any load.
        if (displayedItems.get(position).getPhoto().equals("")) {
            holder.teacherAvatar.setImageResource(R.drawable.ic_user);
        } else {
            try {
                // The cache file is named after the photo path from its last "/":
                // "uploads/t12.jpg" gives "/t12.jpg", which File resolves to Teacher/Admin/t12.jpg
                // under external storage.
                String path = Environment.getExternalStorageDirectory().toString();
                File root = new File(path + "/Teacher/Admin");

                File file = new File(root, displayedItems.get(position).getPhoto().substring(displayedItems.get(position).getPhoto().lastIndexOf("/")));

                // Use the cached copy if it was already saved, otherwise load it and cache it
                if (file.exists()) {
                    // The cached file is decoded synchronously while binding.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsoluteFile().toString());
                    holder.teacherAvatar.setImageBitmap(bitmap);
                } else {
                    // Glide shows the photo in the view, with a tenth-size thumbnail first and all
                    // variants kept in Glide's disk cache. loadAvatar then requests it again as a
                    // bitmap, to write the external cache file and to set it on the view if the
                    // row still matches.
                    com.bumptech.glide.DrawableTypeRequest requestBuilder = com.bumptech.glide.Glide.with(activity)
                            .load(displayedItems.get(position).getPhoto());
                    requestBuilder.thumbnail(0.1F);
                    requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

                    requestBuilder.into(holder.teacherAvatar);
                    loadAvatar(position, holder.teacherAvatar);
                }
            } catch (Exception e) {
                // Any failure here, such as a photo path with no "/", is only logged.
                e.printStackTrace();
            }
        }

        // Rebuilt on every bind so the listener carries the row's current position.
        holder.background.setOnClickListener(new ForwardSelectListener(this, position));
    }

    // Today's messages show the time, yesterday's show "Yesterday", older ones the date
    public static String formatMessageTime(String timeStamp) {
        // Any failure, such as a null or unparsable date part, falls to the outer catch and the
        // empty string is returned.
        String formattedMsgDateTime = "";

        try {
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            SimpleDateFormat currentDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            // Both calendars are set to midnight in the default time zone: c2 from the text before
            // the first space, c1 by formatting today's date and parsing it back, which drops the
            // time of day.
            Calendar c2 = toCalendar(currentDateFormat.parse(timeStamp.split(" ")[0]));
            Calendar c1 = toCalendar(currentDateFormat.parse(currentDateFormat.format(Calendar.getInstance().getTime())));

            // One day is 86,400,000 ms, rounded so a 23- or 25-hour day still counts as one. A
            // future timestamp gives a negative count and falls to the date branch.
            long noOfDays = Math.round((c1.getTimeInMillis() - c2.getTimeInMillis()) / (1000d * 60 * 60 * 24));

            // Example: a message at 14:05 today gives 0 days and "02:05 PM"; one from yesterday
            // evening gives 1 and "Yesterday"; one three days old gives 3 and the date in
            // dd-MM-yyyy form. A timestamp with only a date passes the day count but fails the
            // full parse, so the result stays empty.
            if (noOfDays == 0) {
                try {
                    formattedMsgDateTime = timeFormat.format(dateTimeFormat.parse(timeStamp));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (noOfDays == 1) {
                formattedMsgDateTime = "Yesterday";
            } else {
                try {
                    formattedMsgDateTime = dateFormat.format(dateTimeFormat.parse(timeStamp));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }

        return formattedMsgDateTime;
    }

    /**
     * Wraps the Date in a Calendar set to the default time zone and locale.
     */
    public static Calendar toCalendar(Date date) {
        final Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != displayedItems ? displayedItems.size() : 0);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated so binding skips
     * findViewById.
     */
    public class ForwardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout background;
        TextView className, teacherName, lastMessage, time;
        ImageView typeDivider, teacherAvatar, selectIcon;

        public ForwardViewHolder(View view) {
            super(view);

            background = (RelativeLayout) view.findViewById(R.id.layoutBackground);
            className = (TextView) view.findViewById(R.id.textViewClassName);
            teacherName = (TextView) view.findViewById(R.id.textViewTeacherName);
            lastMessage = (TextView) view.findViewById(R.id.textViewLastMessage);
            time = (TextView) view.findViewById(R.id.textViewTime);
            typeDivider = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
            teacherAvatar = (ImageView) view.findViewById(R.id.imageViewTeacher);
            selectIcon = (ImageView) view.findViewById(R.id.imageViewSelect);
        }
    }

    /**
     * Names are matched case-insensitively against the untrimmed query.
     */
    private class ForwardFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence query) {
            FilterResults filterResults = new FilterResults();

            // A null or empty query publishes allItems itself, so the full list is shown again.
            if (query != null && query.length() > 0) {
                List<Teacher_List> filteredItems = new ArrayList<>();

                for (int i = 0; i < allItems.size(); i++) {
                    if (allItems.get(i).getTeacherName().toUpperCase().contains(query.toString().toUpperCase())) {
                        // Matches are new Teacher_List objects with selected and index copied
                        // over, so a later change to a filtered row's selected flag doesn't reach
                        // the matching item in allItems.
                        Teacher_List newItem = new Teacher_List(allItems.get(i).getTeacherId(), allItems.get(i).getTeacherName(),
                                allItems.get(i).getPhoto(), allItems.get(i).getIsClassTeacher(),
                                allItems.get(i).getClassSectionName(), allItems.get(i).getServiceCategoryId(),
                                allItems.get(i).getServiceCategoryName());

                        newItem.setSelected(allItems.get(i).getSelected());
                        newItem.setIndexNo(allItems.get(i).getIndexNo());

                        filteredItems.add(newItem);
                    }
                }

                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;
            } else {
                filterResults.count = allItems.size();
                filterResults.values = allItems;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence arg0, FilterResults results) {
            // Runs on the UI thread: it swaps the shown list, stores the query for highlighting
            // and redraws every row.
            displayedItems = (ArrayList<Teacher_List>) results.values;
            searchText = (String) arg0;
            notifyDataSetChanged();
        }
    }

    /**
     * The photo path and cache name are read from displayedItems when the request is made, not when
     * the bitmap arrives.
     */
    public void loadAvatar(final int position, final ImageView imageView) {
        // The captured path is compared with the view's tag when the bitmap arrives; a mismatch
        // means the view now shows another teacher.
        final String photo = displayedItems.get(position).getPhoto();
        // Load the photo at its original size and cache it on external storage
        com.bumptech.glide.Glide.with(activity)
                .load(photo)
                .asBitmap()
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    // Start and failure do nothing: no placeholder or error image is set and no
                    // file is written.
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                        // The view is made visible and the file saved before the tag check, so
                        // even a bitmap for a reused row is still cached under its own name.
                        imageView.setVisibility(View.VISIBLE);
                        saveBitmap(resource, photo.substring(photo.lastIndexOf("/")));
                        if (photo.equals(imageView.getTag(R.id.imageViewTeacher))) {
                            try {
                                imageView.setImageBitmap(resource);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Creates Teacher/Admin under external storage if needed, replaces any file of the same name
     * and writes the bitmap as JPEG at quality 100. Failures are only logged; without a file the
     * next bind loads through Glide again.
     */
    void saveBitmap(Bitmap bitmap, String fileName) {

        String path = Environment.getExternalStorageDirectory().toString();
        File root = new File(path + "/Teacher/Admin");
        root.mkdirs();
        File sdImageMainDirectory = new File(root, fileName);

        if (sdImageMainDirectory.exists()) {
            sdImageMainDirectory.delete();
        }

        try {
            FileOutputStream fOutputStream = new FileOutputStream(sdImageMainDirectory);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
            fOutputStream.flush();
            fOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
