/*
 * Shows gallery items as a mix of date headers and photo tiles, chosen per item by its type. A
 * photo tile loads the saved copy from Teacher/Gallery in external storage when it exists.
 * Otherwise it shows a reduced remote image with a download button, and its click listener gets
 * the holder and photo. GalleryPhotoTarget reaches back through that holder's adapter field to
 * saveImage, then updates the tile's image, button and progress bar. The saved file uses the
 * attachment name that bind checks, so after a download the next bind of that photo reads it from
 * disk.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.model.GalleryPhoto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GalleryPhoto> photos;
    FontProvider typefaces;
    Activity activity;
    int[] colors;

    public GalleryAdapter(Activity activity, List<GalleryPhoto> photos) {
        this.photos = photos;
        typefaces = new FontProvider(activity);
        this.activity = activity;
        colors = new int[]{R.color.color_01, R.color.color_02, R.color.color_03, R.color.color_04, R.color.color_05};
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 is a header; every other type value gets a photo tile.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_gallery_header, viewGroup, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.griditem_gallery, viewGroup, false);
            return new PhotoViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return photos != null ? photos.size() : 0;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    class PhotoViewHolder extends BaseViewHolder {
        // Owning adapter, used by the download target to store the bitmap
        final GalleryAdapter adapter = GalleryAdapter.this;
        public ImageView imageView;
        public ImageView downloadButton;
        public ProgressBar progressBar;

        public PhotoViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageViewGallery);
            downloadButton = (ImageView) view.findViewById(R.id.imageViewDownload);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBarGallery);
        }

        /**
         * The local branch hides the progress bar and the download button. The remote branch only
         * shows the button and leaves the progress bar as it was, since the download target
         * manages it.
         */
        public void bind(final GalleryPhoto photo) {
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Teacher/Gallery");
                File file = new File(myDir, photo.getAttachment());
                // The file must exist and also resolve inside Teacher/Gallery; an attachment name
                // that escapes the folder falls through to the remote image.
                if (file.exists() && isInsideDir(myDir, file)) {
                    progressBar.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    String urlLightDark = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Teacher/Gallery/" + photo.getAttachment();
                    com.bumptech.glide.Glide.with(activity).load(new File(urlLightDark)).into(imageView);
                } else {
                    downloadButton.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    String image = photo.getAttachmentPath() + photo.getAttachment();
                    // The remote tile swaps the "/Original/" path segment for "/50/", so
                    // ".../Original/p1.jpg" is fetched as ".../50/p1.jpg", not the full image.
                    image = image.replace("/Original/", "/50/");
                    com.bumptech.glide.DrawableTypeRequest request = com.bumptech.glide.Glide.with(activity).load(image);
                    request.thumbnail(0.1f);
                    request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                    request.into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new listener is set on every bind so it carries the photo now shown in this
            // recycled tile.
            itemView.setOnClickListener(new GalleryItemClickListener(this, photo));
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into Teacher/Gallery, creating the folder. It
     * replaces an existing file of that name and skips any name resolving outside the folder.
     */
    void saveImage(Bitmap bitmap, String fileName) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Teacher/Gallery");

        myDir.mkdirs();
        File file = new File(myDir, fileName);
        if (!isInsideDir(myDir, file)) return;
        if (file.exists()) file.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * True only when the canonical path lies strictly below the directory; the appended separator
     * rejects the directory itself and siblings sharing its name as a prefix. An IOException
     * counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            return file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GalleryPhoto photo = photos.get(position);
        // The holder class follows getItemViewType, so each row gets either its photo binding or
        // its header binding.
        if (holder instanceof PhotoViewHolder) {
            final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            photoHolder.bind(photo);
        } else {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.bind(photo.getDay(), photo.getGalleryDate());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type decides the layout, so the list must hold header entries in the
        // places where headers should appear.
        return photos.get(position).getType();
    }

    private class HeaderViewHolder extends BaseViewHolder {
        TextView headerText;
        TextView dateText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.textViewHeader);
            dateText = (TextView) itemView.findViewById(R.id.textViewDate);
        }

        /**
         * Shows the day text as given and converts a "yyyy-MM-dd" date to "dd MMM yyyy". Any parse
         * failure shows a fixed fallback text instead.
         */
        public void bind(String day, String date) {
            headerText.setText(day);
            try {
                Date date2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
                dateText.setText(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date2));
            } catch (Exception e) {
                e.printStackTrace();
                dateText.setText("01 January 1900");
            }
        }
    }
}
