/*
 * Pages through gallery photos full screen, with each page holding the image, a description and a
 * download button. Building a page marks its gallery as read in TeacherDatabaseHelper, skipping
 * the update when the previous page built had the same gallery id. A photo already saved in
 * Teacher/Gallery is shown from the file. Otherwise loadImage fetches the full image through
 * GalleryImageTarget, and saveImage stores bitmaps under the attachment name that this lookup
 * expects. The inflated page is itself the key object, added to and removed from the pager.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.common.TouchImageView;
import com.dorlera.schoolmanagement.teacher.model.GalleryPhoto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryFullscreenAdapter extends PagerAdapter {

    Context context;
    private LayoutInflater inflater;
    ArrayList<GalleryPhoto> photos = new ArrayList<>();
    FontProvider typefaces;
    Boolean loading = true;
    /**
     * Gallery id of the last page built. Pages are built as the pager asks for them, so this can
     * belong to a neighbour page rather than the visible one.
     */
    int lastGalleryId = 0;

    TeacherDatabaseHelper dbHelper;

    public GalleryFullscreenAdapter(Context context, ArrayList<GalleryPhoto> photos) {
        this.context = context;
        this.photos = photos;
        typefaces = new FontProvider(context);
        dbHelper = new TeacherDatabaseHelper(context);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity comparison is
        // enough.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.listitem_gallery_fullscreen, container, false);

        TextView textViewDescription = (TextView) itemView.findViewById(R.id.textViewDescription);
        final TouchImageView imageView = (TouchImageView) itemView.findViewById(R.id.imageViewGallery);
        textViewDescription.setText(photos.get(position).getDescription());
        textViewDescription.setTypeface(typefaces.getRegularFont());

        final ImageView downloadButton = (ImageView) itemView.findViewById(R.id.imageViewDownload);
        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBarGallery);
        // Tints the spinner with the primary colour by multiplying it into the indeterminate
        // drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        loading = true;
        textViewDescription.setOnClickListener(new ExpandTextClickListener(this, textViewDescription));

        try {
            // An id of 0 is never written, and consecutive pages of one gallery update the read
            // flag once. Failures in the update are logged and do not stop the page from being
            // built.
            if (photos.get(position).getGalleryId() != 0 && lastGalleryId != photos.get(position).getGalleryId()) {
                lastGalleryId = photos.get(position).getGalleryId();
                dbHelper.updateSelfReadFlag(photos.get(position).getGalleryId() + "", "GalleryPhoto", "GalleryId", 1);
                AppLogger.logDebug("update", "update : " + lastGalleryId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/Teacher/Gallery");
            File file = new File(myDir, photos.get(position).getAttachment());
            // The saved copy must exist and resolve inside Teacher/Gallery before it is shown from
            // its file URI; otherwise the full image is downloaded.
            if (file.exists() && isInsideDir(myDir, file)) {
                progressBar.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
                imageView.setImageURI(Uri.fromFile(file));
            } else {
                loadImage(position, imageView, downloadButton, progressBar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener receives the page's position and views, so a retry refers to this page's
        // photo.
        downloadButton.setOnClickListener(new GalleryPhotoClickListener(this, position, imageView, downloadButton, progressBar));

        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    /**
     * Removes the same view that instantiateItem added and returned.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    /**
     * True only when the canonical path lies strictly below the directory; an IOException counts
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
     * Fetches the full attachment path, without the "/50/" reduction used by the grid, at original
     * size.
     */
    public void loadImage(int position, final ImageView imageView, ImageView downloadButton, ProgressBar progressBar) {
        com.bumptech.glide.Glide.with(context).load(photos.get(position).getAttachmentPath() + photos.get(position).getAttachment()).asBitmap().into(new GalleryImageTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, imageView, downloadButton, progressBar, position));
    }

    /**
     * Writes a quality-100 JPEG into Teacher/Gallery, replacing an old file of the same name and
     * skipping names that resolve outside the folder. A failing close in finally is ignored.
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
                } catch (IOException ignored) {
                }
            }
        }
    }
}
