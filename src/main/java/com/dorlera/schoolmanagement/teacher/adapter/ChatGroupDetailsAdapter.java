/*
 * Binds a list of ChatGroupDetails to rows that show a teacher photo, class section, teacher name
 * and a reformatted timestamp. For the photo, onBindViewHolder first looks for a copy in the
 * Teacher/Admin folder of external storage. When there is none, it starts a Glide load into the
 * view and also calls loadImage. That load's ChatGroupImageTarget hands the bitmap back to
 * saveImage, so a later bind finds the file on disk. Each photo view is tagged with the item it
 * currently shows, and the target checks that tag before drawing, because recycled rows can be
 * rebound while a download is still pending.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.ChatGroupDetails;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatGroupDetailsAdapter extends RecyclerView.Adapter<ChatGroupDetailsAdapter.DetailsViewHolder> {

    private Context context;
    private List<ChatGroupDetails> details;

    int[] colors;
    FontProvider typefaces;
    /**
     * dateFormat reads the stored "yyyy-MM-dd HH:mm:ss" value and displayFormat renders it. Both
     * instances are reused by every bind.
     */
    private SimpleDateFormat displayFormat, dateFormat;

    public ChatGroupDetailsAdapter(Context context, List<ChatGroupDetails> details) {
        this.context = context;
        this.details = details;
        this.colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        displayFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
        typefaces = new FontProvider(context);
    }

    @Override
    public void onBindViewHolder(final DetailsViewHolder holder, final int position) {
        final ChatGroupDetails chatGroupDetails = details.get(position);
        // Clears the Glide request that an earlier bind attached to this recycled view. The bitmap
        // target from loadImage is not attached to the view, which is why the tag below is also
        // needed.
        com.bumptech.glide.Glide.clear(holder.teacherImage);
        // Stores this item under the imageViewTeacher key. ChatGroupImageTarget draws only while
        // this tag is still the same object, compared by reference.
        holder.teacherImage.setTag(R.id.imageViewTeacher, chatGroupDetails);
        // An empty photo value shows the default user icon and starts no download.
        if (chatGroupDetails.getTeacherPhoto().equals(""))
            holder.teacherImage.setImageResource(R.drawable.ic_user);
        else {
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Teacher/Admin");
                // The file name is the photo value from its last "/" on, with the slash kept; a
                // value ending in /t1.jpg gives "/t1.jpg", the same name the image target saves
                // under. A value with no "/" makes substring(-1) throw, the catch absorbs it, and
                // no image is loaded.
                File file = new File(myDir, chatGroupDetails.getTeacherPhoto().substring(chatGroupDetails.getTeacherPhoto().lastIndexOf("/")));
                if (file.exists()) {
                    // decodeFile returns null for a file it cannot decode, and the view is then
                    // left without a bitmap.
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsoluteFile().toString());
                    holder.teacherImage.setImageBitmap(myBitmap);
                } else {
                    // Shows the remote photo straight away, with a thumbnail at a tenth of the
                    // size drawn first, and Glide caching both the source and the resized result
                    // on disk.
                    com.bumptech.glide.DrawableTypeRequest request = com.bumptech.glide.Glide.with(context).load(chatGroupDetails.getTeacherPhoto());
                    request.thumbnail(0.1f);
                    request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                    request.into(holder.teacherImage);
                    // A second, bitmap-only load whose target writes the photo into Teacher/Admin
                    // for later binds.
                    loadImage(chatGroupDetails, holder.teacherImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        holder.className.setText(chatGroupDetails.getClassSection());
        holder.teacherName.setText(chatGroupDetails.getTeacherName());

        // Converts "yyyy-MM-dd HH:mm:ss" to "dd MMM yyyy hh:mm a". On a parse failure the label is
        // cleared.
        try {
            Date date = dateFormat.parse(chatGroupDetails.getDateTime());
            // For example, a stored time part of 13:05:00 is shown as 01:05 PM, after the day,
            // short month name and year.
            holder.sectionLabel.setText(displayFormat.format(date));
        } catch (ParseException e) {
            holder.sectionLabel.setText("");
            e.printStackTrace();
        }
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_chat_group_detail, parent, false);
        return new DetailsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, which is held by reference, so callers
        // changing it must notify the adapter.
        return details.size();
    }

    /**
     * True only when the file's canonical path lies strictly below the directory. A name that
     * resolves to the directory itself, escapes it through "..", or lands in a sibling such as
     * "AdminX" fails the prefix test because of the trailing separator. An IOException also counts
     * as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Integer.MIN_VALUE for both sizes is Glide's original-size value, so the saved bitmap is not
     * scaled down to the view.
     */
    public void loadImage(ChatGroupDetails chatGroupDetails, final ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(chatGroupDetails.getTeacherPhoto()).asBitmap().into(new ChatGroupImageTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, imageView, chatGroupDetails));
    }

    public class DetailsViewHolder extends RecyclerView.ViewHolder {
        ImageView typeDivider;
        CircleImageView teacherImage;
        TextView className;
        TextView teacherName;
        TextView sectionLabel;

        /**
         * Fonts are applied once per created holder, not on every bind, since they never change
         * per row.
         */
        public DetailsViewHolder(View itemView) {
            super(itemView);
            typeDivider = (ImageView) itemView.findViewById(R.id.imageViewTypeDivider);
            teacherImage = (CircleImageView) itemView.findViewById(R.id.imageViewTeacher);
            className = (TextView) itemView.findViewById(R.id.textViewClassName);
            teacherName = (TextView) itemView.findViewById(R.id.textViewTeacherName);
            sectionLabel = (TextView) itemView.findViewById(R.id.lbl_class_section);

            className.setTypeface(typefaces.getBoldFont());
            teacherName.setTypeface(typefaces.getBoldFont());
            sectionLabel.setTypeface(typefaces.getRegularFont());
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into Teacher/Admin, creating the folder first. Any
     * existing file of that name is replaced, and a name resolving outside the folder is silently
     * skipped.
     */
    void saveImage(Bitmap bitmap, String fileName) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Teacher/Admin");
        myDir.mkdirs();
        File file = new File(myDir, fileName);
        if (!isInsideDir(myDir, file)) return;
        // The old file is deleted before writing, so a photo that has changed at the same name
        // overwrites the cached copy.
        if (file.exists()) file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
