/*
 * Shows the members of a chat group as rows, each with a round photo, a class section and a
 * teacher name. A photo is read from a local file under the external storage folder Teacher/Admin
 * when that file exists. Otherwise Glide loads the photo into the view, and loadImage starts a
 * second, full-size bitmap load. The ChatGroupDetailImageTarget for that load calls saveBitmap, so
 * later binds of the same photo find the file. The bound item is stored as a tag on the photo
 * view, so the target can tell whether the row was rebound before its load finished.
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
import java.util.List;

public class ChatGroupDetailAdapter  extends RecyclerView.Adapter<ChatGroupDetailAdapter.ChatGroupDetailViewHolder> {

    private Context context;
    private List<ChatGroupDetails> detailItems;
    FontProvider typefaces;
    int[] colors;


    public ChatGroupDetailAdapter(Context context, List<ChatGroupDetails> chatGroupDetails) {
        this.context = context;
        this.detailItems = chatGroupDetails;
        this.colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
        this.typefaces = new FontProvider(context);
    }

    @Override
    public void onBindViewHolder(final ChatGroupDetailViewHolder holder, final int position) {
        ChatGroupDetails item = detailItems.get(position);
        // Cancels any Glide load still aimed at this recycled view, so a late result for an
        // earlier item cannot land here. The tag set next is the identity that
        // ChatGroupDetailImageTarget compares against.
        Glide.clear(holder.teacherImage);
        holder.teacherImage.setTag(R.id.imageViewTeacher, item);
        // An empty photo string shows the default user icon. This check sits outside the try, so
        // the photo value must not be null.
        if(item.getTeacherPhoto().equals(""))
        {
            holder.teacherImage.setImageResource(R.drawable.ic_user);
        }
        else {
            try {
                String root = Environment.getExternalStorageDirectory()
                        .toString();

                File myDir = new File(root + "/Teacher/Admin");
                // The file name is the part of the path from the last "/" on, slash included:
                // "photos/a.jpg" gives "/a.jpg", which File resolves inside myDir. A value with no
                // "/" makes lastIndexOf return -1, substring then throws, and the catch skips the
                // photo while the texts below are still set.
                File file = new File(myDir, item.getTeacherPhoto().substring(item.getTeacherPhoto().lastIndexOf("/")));
                if (file.exists()) {
                    // decodeFile returns null when the file cannot be decoded, and
                    // setImageBitmap(null) leaves the view empty.
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsoluteFile()
                            .toString());
                    holder.teacherImage.setImageBitmap(myBitmap);
                } else {
                     // thumbnail(0.1f) first shows a copy at a tenth of the size, and
                     // DiskCacheStrategy.ALL caches both the source and the resized result.
                     DrawableTypeRequest<String> request = Glide.with(context).load(item.getTeacherPhoto());
                    request.thumbnail(0.1f);
                    request.diskCacheStrategy(DiskCacheStrategy.ALL);
                    request.into(holder.teacherImage);

                    // A separate original-size bitmap load whose target writes the photo to the
                    // local file.
                    loadImage(item, holder.teacherImage);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        holder.className.setText(item.getClassSection());
        holder.teacherName.setText(item.getTeacherName());
    }


    @Override
    public ChatGroupDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_chat_group_detail, parent, false);

        return new ChatGroupDetailViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return detailItems.size();
    }

    /**
     * SIZE_ORIGINAL for both dimensions makes Glide deliver the full bitmap rather than one scaled
     * to the view, so the saved file keeps the source resolution.
     */
    public void loadImage(final ChatGroupDetails details, final ImageView imageView)
    {

        Glide.with(context).load(details.getTeacherPhoto()).asBitmap().into(new ChatGroupDetailImageTarget(ChatGroupDetailAdapter.this, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, imageView, details));
    }

    // function to save the image in the file with given name
    void saveBitmap(Bitmap bitmap, String imageName) {
        String root = Environment.getExternalStorageDirectory()
                .toString();
        File myDir = new File(root + "/Teacher/Admin");
        // mkdirs creates the folder on the first save. Any existing file is deleted and rewritten
        // as JPEG at quality 100, whatever the source format. Callers pass a name beginning with
        // "/", which still resolves inside myDir. An I/O failure is only printed.
        myDir.mkdirs();
        File file = new File(myDir, imageName);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            int quality = 100;
            bitmap.compress(format, quality, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row views once per holder. The bold font is applied here rather than in
     * onBindViewHolder because it is the same for every row.
     */
    public class ChatGroupDetailViewHolder extends RecyclerView.ViewHolder {
        CircleImageView teacherImage;
        TextView className, teacherName;
        ImageView typeDivider;

        public ChatGroupDetailViewHolder(View view) {
            super(view);
            typeDivider = (ImageView) view.findViewById(R.id.imageViewTypeDivider);
            teacherImage = (CircleImageView) view.findViewById(R.id.imageViewTeacher);
            className = (TextView) view.findViewById(R.id.textViewClassName);
            teacherName = (TextView) view.findViewById(R.id.textViewTeacherName);

            className.setTypeface(typefaces.getBoldFont());
            teacherName.setTypeface(typefaces.getBoldFont());
        }
    }
}
