/*
 * Binds a list of teachers into RecyclerView rows showing board name, service category, a coloured
 * divider and a profile photo. Photos are cached as JPEG files under Teacher/Profile on external
 * storage. When a cached file exists, onBindViewHolder decodes it directly. Otherwise it shows a
 * default icon, starts a Glide load into the view and calls loadProfileImage, whose
 * TeacherImageTarget hands the bitmap back to saveProfileImage so that later binds read from disk.
 * The view's tag under R.id.imageViewProfile holds the photo URL it was last bound to, letting the
 * target skip rows that have since been recycled.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.Teacher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class TeacherAdapter2 extends RecyclerView.Adapter<TeacherAdapter2.TeacherViewHolder> {

    List<Teacher> teachers;
    FontProvider typefaces;
    View emptyView;
    Context context;
    /**
     * Five colour resource ids, cycled through by row position and resolved to actual colours with
     * ContextCompat at bind time.
     */
    int[] dividerColors;

    public TeacherAdapter2(Context context, List<Teacher> teachers) {
        this.teachers = teachers;
        this.typefaces = new FontProvider(context);
        this.context = context;

        dividerColors = new int[]{
                R.color.color_01,
                R.color.color_02,
                R.color.color_03,
                R.color.color_04,
                R.color.color_05
        };
    }

    /**
     * Holds the four child views of a listitem_teachers row so binding avoids repeated
     * findViewById lookups.
     */
    public static class TeacherViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, rollNoView;
        ImageView profileImage, typeDivider;

        public TeacherViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            nameView = (TextView) itemLayoutView.findViewById(R.id.item_name);
            rollNoView = (TextView) itemLayoutView.findViewById(R.id.item_rollno);
            profileImage = (ImageView) itemLayoutView.findViewById(R.id.imageViewProfile);
            typeDivider = (ImageView) itemLayoutView.findViewById(R.id.imageViewTypeDivider);
        }
    }

    @Override
    public void onBindViewHolder(final TeacherViewHolder holder, final int position) {
        holder.nameView.setText("" + teachers.get(position).getBoardName());

        // A category of "Both" is shown as "Management"; any other value is shown unchanged.
        if (teachers.get(position).getServiceCategory().equalsIgnoreCase("Both")) {
            holder.rollNoView.setText("Management");
        } else {
            holder.rollNoView.setText(teachers.get(position).getServiceCategory());
        }

        // Divider colours repeat every five rows. For example, position 7 gives 7 % 5 = 2, so
        // dividerColors[2] (color_03) is used.
        int mod = position % 5;
        if (mod == 0) {
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(context, dividerColors[0]));

        } else if (mod == 1) {
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(context, dividerColors[1]));

        } else if (mod == 2) {
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(context, dividerColors[2]));

        } else if (mod == 3) {
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(context, dividerColors[3]));

        } else if (mod == 4) {
            holder.typeDivider.setBackgroundColor(ContextCompat.getColor(context, dividerColors[4]));
        }

        holder.nameView.setTypeface(typefaces.getRegularFont());
        holder.rollNoView.setTypeface(typefaces.getBoldFont());

        /**add profile Images*/
        com.bumptech.glide.Glide.clear(holder.profileImage);
        // Clearing first cancels any Glide load still pending for this recycled view. The tag then
        // records the URL this row now stands for, which TeacherImageTarget compares against
        // before drawing.
        holder.profileImage.setTag(R.id.imageViewProfile, teachers.get(position).getTeacherPhoto());

        // An empty URL, or one ending in "/", has no file name to cache under, so the default icon
        // is shown instead.
        if (!teachers.get(position).getTeacherPhoto().equals("") && !teachers.get(position).getTeacherPhoto().endsWith("/")) {
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                File profileDirectory = new File(root + "/Teacher" + "/Profile");

                // The cache name is the URL's last segment including its leading slash, so
                // ".../img/t1.jpg" gives "/t1.jpg", which File resolves inside profileDirectory. A
                // URL with no slash makes substring(-1) throw, and the catch below handles it.
                File file = new File(profileDirectory, teachers.get(position).getTeacherPhoto().substring(teachers.get(position).getTeacherPhoto().lastIndexOf("/")));
                if (file.exists()) {
                    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsoluteFile().toString());
                    holder.profileImage.setImageBitmap(bmp);
                } else {
                    // The icon shows until a download completes; loadProfileImage then fetches the
                    // full-size bitmap so it can be written to the cache.
                    holder.profileImage.setImageResource(R.drawable.ic_user);

                    com.bumptech.glide.DrawableTypeRequest<String> glideRequest = com.bumptech.glide.Glide.with(context).load(teachers.get(position).getTeacherPhoto());
                    glideRequest.placeholder(R.drawable.ic_user);
                    glideRequest.error(R.drawable.ic_user);
                    glideRequest.thumbnail(0.1f);
                    glideRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                    glideRequest.into(holder.profileImage);
                    loadProfileImage(position, holder.profileImage);
                }

            } catch (Exception e) {
                // Failures while building the path or starting the loads are only printed; the row
                // keeps whatever the earlier steps set.
                e.printStackTrace();
            }

        } else {
            holder.profileImage.setImageResource(R.drawable.ic_user);
        }
    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_teachers, parent, false);

        TeacherViewHolder teacherViewHolder = new TeacherViewHolder(itemLayoutView);

        teacherViewHolder.itemView.setClickable(true);

        // The listener is attached once per holder when it is created, not on every bind.
        teacherViewHolder.itemView.setOnClickListener(new SelectionClickListener5(this));

        return teacherViewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return teachers != null ? teachers.size() : 0;
    }

    /**
     * Fetches the photo for this position as a Bitmap. The target writes it to the cache and draws
     * it only if the view is still tagged with the same URL.
     */
    public void loadProfileImage(final int position, final ImageView imageView) {

        // Integer.MIN_VALUE requests the original image size
        com.bumptech.glide.Glide.with(context).
                load(teachers.get(position).getTeacherPhoto())
                .asBitmap()
                .into(new TeacherImageTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, imageView, position));

    }

    void saveProfileImage(Bitmap myBitmap, String url) {
        String root = Environment.getExternalStorageDirectory().toString();
        File profileDirectory = new File(root + "/Teacher" + "/Profile");

        // Creates the cache directory on the first save; when it already exists this simply
        // returns false.
        profileDirectory.mkdirs();

        // url is the "/name" segment supplied by the caller, so the file lands inside
        // profileDirectory.
        File file = new File(profileDirectory, url);
        // Any older copy is removed first so the file holds only the new image.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Writes JPEG at quality 100. The finally closes the stream even if compress or
                // flush throws, and any I/O error is only printed.
                myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
