/*
 * Binds a list of chat groups to RecyclerView rows that show the class section, the teacher name,
 * a formatted date and a teacher photo. For each bind, the adapter first looks for the photo under
 * Teacher/Admin on external storage, using the last path segment of the photo URL as the file
 * name, and decodes it from there. If the file is not there, it starts Glide requests for the URL.
 * saveImage writes bitmaps into that same directory, so once a photo is stored, later binds read
 * it from disk. The view holder is an inner class and uses the adapter's font provider, which the
 * constructor creates before any holder exists.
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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.ChatGroupDetails;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatGroupAdapter2 extends RecyclerView.Adapter<ChatGroupAdapter2.ChatGroupViewHolder> {
    private Context context;
    FontProvider fonts;
    int[] colors;
    /**
     * Kept by reference, so getItemCount and onBindViewHolder read the caller's list directly, and
     * changes to that list show only after the adapter is notified.
     */
    private List<ChatGroupDetails> chatGroups;

    /**
     * Created once in the constructor and reused for every bind. inputDateFormat parses the stored
     * timestamp and displayDateFormat produces the row text.
     */
    private SimpleDateFormat inputDateFormat;
    private SimpleDateFormat displayDateFormat;

    /**
     * Non-static, so its constructor can set the adapter's fonts on the three text views once,
     * when each row is created, rather than on every bind.
     */
    public class ChatGroupViewHolder extends RecyclerView.ViewHolder {
        TextView classNameView;
        TextView teacherNameView;
        TextView classSectionView;
        ImageView typeDivider;
        CircleImageView teacherImage;

        public ChatGroupViewHolder(View itemView) {
            super(itemView);

            typeDivider = itemView.findViewById(R.id.imageViewTypeDivider);
            teacherImage = itemView.findViewById(R.id.imageViewTeacher);

            classNameView = itemView.findViewById(R.id.textViewClassName);
            teacherNameView = itemView.findViewById(R.id.textViewTeacherName);
            classSectionView = itemView.findViewById(R.id.lbl_class_section);

            classNameView.setTypeface(fonts.getBoldFont());
            teacherNameView.setTypeface(fonts.getBoldFont());
            classSectionView.setTypeface(fonts.getRegularFont());

        }
    }

    public ChatGroupAdapter2(Context context, List<ChatGroupDetails> chatGroups) {
        this.context = context;
        this.chatGroups = chatGroups;
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        displayDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
        fonts = new FontProvider(context);
    }

    @Override
    public void onBindViewHolder(ChatGroupViewHolder holder, int position) {
        ChatGroupDetails chatGroup = chatGroups.get(position);

        // Cancels any Glide request still pending on this recycled view, so a photo meant for an
        // earlier row cannot arrive after this row is bound.
        Glide.clear(holder.teacherImage);
        // Stored under a resource-id key, so it does not collide with the plain view tag that
        // Glide's view targets use.
        holder.teacherImage.setTag(R.id.imageViewTeacher, chatGroup);
        if (chatGroup.getTeacherPhoto().equals("")) {
            holder.teacherImage.setImageResource(R.drawable.ic_user);
        } else {
            try {
                String path = Environment.getExternalStorageDirectory().toString();
                File directory = new File(path + "/Teacher/Admin");
                // The file name is the URL's tail including its slash: ".../photos/t12.jpg" gives
                // "/t12.jpg", which File resolves inside the directory. A value with no slash
                // makes substring(-1) throw, and the catch below logs it without setting any
                // image.
                File imageFile = new File(directory, chatGroup.getTeacherPhoto().substring(chatGroup.getTeacherPhoto().lastIndexOf("/")));
                if (imageFile.exists()) {
                    Bitmap bitmapDatacollection = BitmapFactory.decodeFile(imageFile.getAbsoluteFile().toString());
                    holder.teacherImage.setImageBitmap(bitmapDatacollection);
                } else {
                    // If the file is missing, two requests start from the same URL. This one draws
                    // into the view, shows a 10% thumbnail first and caches both source and result
                    // on disk. loadImage starts a second bitmap request that
                    // ChatGroupDetailsImageTarget handles.
                    DrawableTypeRequest<String> builder = Glide.with(context).load(chatGroup.getTeacherPhoto());
                    builder.thumbnail(0.1f);
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    builder.into(holder.teacherImage);
                    loadImage(chatGroup, holder.teacherImage);

                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // classNameView shows the class section, and classSectionView below shows the date.
        holder.classNameView.setText(chatGroup.getClassSection());
        holder.teacherNameView.setText(chatGroup.getTeacherName());

        // If parsing fails, the date view is cleared.
        try {
            // For example, a time of 14:07:00 in the input is shown as 02:07 PM after the "dd MMM
            // yyyy" part.
            Date date = inputDateFormat.parse(chatGroup.getDateTime());
            holder.classSectionView.setText(displayDateFormat.format(date));
        } catch (ParseException e) {
            holder.classSectionView.setText("");
            e.printStackTrace();
        }
    }

    @Override
    public ChatGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View chatGroupView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_chat_group_detail, parent, false);
        return new ChatGroupViewHolder(chatGroupView);
    }

    @Override
    public int getItemCount() {
        return chatGroups.size();
    }

    /**
     * Requests the photo at its original size as a Bitmap and passes the adapter, the view and the
     * item to ChatGroupDetailsImageTarget, which receives the decoded result.
     */
    public void loadImage(ChatGroupDetails chatGroups, ImageView imageView) {

        Glide.with(context)
                .load(chatGroups.getTeacherPhoto())
                .asBitmap()
                .into(new ChatGroupDetailsImageTarget(this, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, imageView, chatGroups));
    }

    /**
     * Creates Teacher/Admin if it is absent, replaces any existing file of the same name and
     * writes the bitmap as a JPEG at quality 100. This is the path onBindViewHolder checks before
     * going to the network. Failures are only logged, so a caller cannot tell whether the file was
     * written.
     */
    void saveImage(Bitmap image, String fileName) {
        String path = Environment.getExternalStorageDirectory().toString();
        File directory = new File(path + "/Teacher/Admin");
        directory.mkdirs();
        File file = new File(directory, fileName);
        if (file.exists()) file.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Closes the stream when an exception skipped the close inside the try. A second close
            // after a successful write has no effect.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
