/*
 * Binds a list of teachers to rows showing name, service category and profile photo, and
 * highlights the signed-in teacher's row using AppPreferences. Photos come from a local copy under
 * Teacher/Profile on external storage when one exists. Otherwise Glide shows the remote photo,
 * while a second bitmap load through TeacherProfileTarget saves a copy via saveProfileImage, so
 * later binds use the local file. Each row's ImageView is tagged with the photo URL it was bound
 * to, and the target checks that tag before showing a late result. Row taps go to
 * TeacherSelectionListener, which keeps one row selected through selectedView.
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

import com.bumptech.glide.request.target.Target;
import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.Teacher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class TeacherListAdapter extends RecyclerView.Adapter<TeacherListAdapter.TeacherViewHolder> {

    List<Teacher> teachers;

    int[] colors;

    FontProvider typefaces;

    Context context;

    /**
     * The row view last tapped, set by TeacherSelectionListener so the previous row can be
     * deselected.
     */
    View selectedView;

    AppPreferences session;

    public TeacherListAdapter(Context context, List<Teacher> teachers) {
        this.teachers = teachers;
        this.typefaces = new FontProvider(context);
        this.context = context;
        this.colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        session = new AppPreferences(context);
    }

    @Override
    public void onBindViewHolder(TeacherViewHolder holder, int position) {
        // Concatenating with an empty string turns the board name into text, so a null name shows
        // as null rather than throwing.
        holder.nameText.setText("" + teachers.get(position).getBoardName());
        // A service category of Both, in any case, is shown as Management; any other value is
        // shown as it is.
        if (teachers.get(position).getServiceCategory().equalsIgnoreCase("Both")) {
            holder.rollNoText.setText("Management");
        } else {
            holder.rollNoText.setText(teachers.get(position).getServiceCategory());
        }
        holder.nameText.setTypeface(typefaces.getRegularFont());
        holder.rollNoText.setTypeface(typefaces.getBoldFont());

        // Highlight the entry of the currently signed-in teacher
        if (session.getBoardId().equals(teachers.get(position).getBoardId()) && session.getTeacherId().equals(teachers.get(position).getTeacherId())) {
            holder.backImage.setVisibility(View.VISIBLE);
        } else {
            holder.backImage.setVisibility(View.GONE);
        }

        // Cancels any Glide request into this view left from a previous binding. Loads into
        // TeacherProfileTarget are not tied to the view, which is why the tag is set next.
        com.bumptech.glide.Glide.clear(holder.profileImage);
        holder.profileImage.setTag(R.id.imageViewProfile, teachers.get(position).getTeacherPhoto());
        // Empty URLs and URLs ending in a slash have no file name, so they get the default icon.
        if (!teachers.get(position).getTeacherPhoto().equals("") && !teachers.get(position).getTeacherPhoto().endsWith("/")) {
            try {
                String basePath = Environment.getExternalStorageDirectory().toString();
                File compressFile = new File(basePath + "/Teacher" + "/Profile");
                // The name keeps its leading slash, so a/photos/t1.jpg is looked up as
                // Teacher/Profile/t1.jpg.
                File logFile = new File(compressFile, teachers.get(position).getTeacherPhoto().substring(teachers.get(position).getTeacherPhoto().lastIndexOf("/")));

                if (logFile.exists()) {
                    // The local copy is decoded on the calling thread at full size.
                    Bitmap bitmap = BitmapFactory.decodeFile(logFile.getAbsoluteFile().toString());
                    holder.profileImage.setImageBitmap(bitmap);
                } else {
                    // The placeholder and error image are the same default user icon. A tenth-size
                    // thumbnail shows first, and results are cached on disk.
                    com.bumptech.glide.DrawableTypeRequest b = com.bumptech.glide.Glide.with(context).load(teachers.get(position).getTeacherPhoto());
                    b.placeholder(R.drawable.ic_user);
                    b.error(R.drawable.ic_user);
                    b.thumbnail(0.1f);
                    b.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                    b.into(holder.profileImage);
                    // This bitmap load goes to TeacherProfileTarget, which saves the photo under
                    // Teacher/Profile, so the next bind of this teacher takes the decodeFile
                    // branch.
                    loadProfileImage(position, holder.profileImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else holder.profileImage.setImageResource(R.drawable.ic_user);
    }

    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_students_dropdown, parent, false);
        TeacherViewHolder holder = new TeacherViewHolder(view);
        holder.itemView.setClickable(true);
        // Each holder gets its own listener, but all of them share the adapter's selectedView.
        holder.itemView.setOnClickListener(new TeacherSelectionListener(this));
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (this.teachers != null) ? this.teachers.size() : 0;
    }

    public void loadProfileImage(int position, ImageView imageView) {
        com.bumptech.glide.Glide.with(this.context).load(teachers.get(position).getTeacherPhoto())
                .asBitmap().into(new TeacherProfileTarget(this, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, imageView, position));
    }

    /**
     * Saves the bitmap as a full-quality JPEG under Teacher/Profile. Both branches delete any
     * existing file and write it anew, so a newer save replaces the old copy; failures are only
     * logged.
     */
    void saveProfileImage(Bitmap bitmap, String fileName) {
        String basePath = Environment.getExternalStorageDirectory().toString();
        File logDir = new File(basePath + "/Teacher" + "/Profile");
        logDir.mkdirs();
        File logFile = new File(logDir, fileName);

        if (!logFile.exists()) {
            try {
                logFile.delete();
                FileOutputStream os = new FileOutputStream(logFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.flush();
                } finally {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                logFile.delete();
                FileOutputStream os = new FileOutputStream(logFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.flush();
                } finally {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class TeacherViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView rollNoText;
        ImageView profileImage, backImage;


        public TeacherViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.item_name);
            this.rollNoText = itemView.findViewById(R.id.item_rollno);
            this.profileImage = itemView.findViewById(R.id.imageViewProfile);
            this.backImage = itemView.findViewById(R.id.imageViewBack);
        }
    }
}
