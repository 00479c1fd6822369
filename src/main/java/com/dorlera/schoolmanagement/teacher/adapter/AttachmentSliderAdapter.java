/*
 * Pages through a list of attachments, showing each one as a type icon or, for any other type, as
 * an image. instantiateItem first looks for the file under Teacher/Gallery on external storage.
 * When the file is there, the page shows it directly; otherwise it shows the icon with a download
 * button, or loads the image from baseUrl plus the attachment name. saveThumbnail writes into that
 * same folder, so a file written there makes later pages take the local branch. Page clicks go to
 * AttachmentClickListener2 and download clicks to TriggerClickListener. downloadAttachment starts
 * a FileDownloadTask2 that reports back through this adapter's context and messageHelper.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.target.Target;
import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class AttachmentSliderAdapter extends PagerAdapter {

    Context context;


    LayoutInflater inflater;

    /**
     * Joined directly with each attachment name to form a remote URL, with no separator added
     * between them.
     */
    String baseUrl = "";

    ProgressDialogHelper messageHelper;

    ArrayList<Attachment> attachments = new ArrayList<>();

    /**
     * The list is kept by reference, not copied, and getCount reads its size live.
     */
    public AttachmentSliderAdapter(Context context, String baseUrl, ArrayList<Attachment> attachments) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.attachments = attachments;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.messageHelper = new ProgressDialogHelper(context);
    }

    @Override
    public int getCount() {
        return this.attachments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key object, so an identity
        // comparison matches a page to its key.
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The page is inflated without attaching and then added by hand, because PagerAdapter
        // expects instantiateItem to add its own view to the container.
        View convertView = this.inflater.inflate(R.layout.listitem_slider_test, container, false);
        container.addView(convertView);
        ImageView imageSlider = (ImageView) convertView.findViewById(R.id.imageViewSlider);
        final ImageView imageDownload = (ImageView) convertView.findViewById(R.id.imageViewDownload);
        ProgressBar progressBar =  convertView.findViewById(R.id.progressBarGallery);
        try {

            String basePath = Environment.getExternalStorageDirectory().toString();
            File compressFile = new File(basePath + "/Teacher" + "/Gallery");
            // Builds the local copy path, for example attachment name report.pdf gives external
            // storage/Teacher/Gallery/report.pdf.
            File logFile = new File(compressFile, attachments.get(position).getAttachmentName());

            if (logFile.exists()) {

                progressBar.setVisibility(View.GONE);
                imageDownload.setVisibility(View.GONE);
                // Icons use CENTER_INSIDE so they are never enlarged; only the image branch
                // switches to CENTER_CROP.
                imageSlider.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // Document types are matched case-sensitively, so pdf gets the icon but PDF falls
                // through to the image branch. The media types below are matched ignoring case.
                if (attachments.get(position).getAttachmentType().equals("pdf")) {
                    imageSlider.setImageResource(R.drawable.ic_pdf);
                } else if (attachments.get(position).getAttachmentType().equals("docx") || attachments.get(position).getAttachmentType().equals("doc")) {
                    imageSlider.setImageResource(R.drawable.ic_document);
                } else if (attachments.get(position).getAttachmentType().equals("xlsx") || attachments.get(position).getAttachmentType().equals("xls")) {
                    imageSlider.setImageResource(R.drawable.ic_xls);
                } else if (attachments.get(position).getAttachmentType().equals("pptx") || attachments.get(position).getAttachmentType().equals("ppt")) {
                    imageSlider.setImageResource(R.drawable.ic_ppt);
                } else if (attachments.get(position).getAttachmentType().equals("txtx") || attachments.get(position).getAttachmentType().equals("txt")) {
                    imageSlider.setImageResource(R.drawable.ic_txt);
                } else if (attachments.get(position).getAttachmentType().equalsIgnoreCase("mp3") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("wav") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("3gp") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("m4a") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("mp4") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("aac") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("mkv") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("ogg") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("flac")) {
                    imageSlider.setImageResource(R.drawable.ic_attachment_audio);
                } else {
                    imageSlider.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The local file is shown directly, with the download button and progress bar
                    // hidden.
                    com.bumptech.glide.Glide.with(context).load(logFile.getAbsoluteFile().toString()).into(imageSlider);
                }
            } else {
                // With no local copy, document and media pages keep the download button visible.
                imageDownload.setVisibility(View.VISIBLE);
                imageSlider.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                if (attachments.get(position).getAttachmentType().equals("pdf")) {
                    imageSlider.setImageResource(R.drawable.ic_pdf);
                } else if (attachments.get(position).getAttachmentType().equals("docx") || attachments.get(position).getAttachmentType().equals("doc")) {
                    imageSlider.setImageResource(R.drawable.ic_document);
                } else if (attachments.get(position).getAttachmentType().equals("xlsx") || attachments.get(position).getAttachmentType().equals("xls")) {
                    imageSlider.setImageResource(R.drawable.ic_xls);
                } else if (attachments.get(position).getAttachmentType().equals("pptx") || attachments.get(position).getAttachmentType().equals("ppt")) {
                    imageSlider.setImageResource(R.drawable.ic_ppt);
                } else if (attachments.get(position).getAttachmentType().equals("txtx") || attachments.get(position).getAttachmentType().equals("txt")) {
                    imageSlider.setImageResource(R.drawable.ic_txt);
                } else if (attachments.get(position).getAttachmentType().equalsIgnoreCase("mp3") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("wav") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("3gp") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("m4a") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("mp4") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("aac") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("mkv") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("ogg") ||
                        attachments.get(position).getAttachmentType().equalsIgnoreCase("flac")) {
                    imageSlider.setImageResource(R.drawable.ic_attachment_audio);
                } else {
                    imageSlider.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Images need no download button because they are shown straight from the
                    // server.
                    imageDownload.setVisibility(View.GONE);
                    // The first request displays the remote image, shows a tenth-size thumbnail
                    // while it loads, and caches both source and result on disk.
                    com.bumptech.glide.DrawableTypeRequest b = com.bumptech.glide.Glide.with(context).load(baseUrl + attachments.get(position).getAttachmentName());
                    b.thumbnail(0.1f);
                    b.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                    b.into(imageSlider);
                    // A second, bitmap load of the same URL goes to a ThumbnailTarget, together
                    // with the download button and progress bar.
                    loadThumbnail(position, imageSlider, imageDownload, progressBar);

                }
            }
        } catch (Exception e) {
            // Any exception in the steps above is only logged; the page is still returned.
            e.printStackTrace();
        }

        // Both listeners are attached on every page whichever branch was taken, including after an
        // exception above.
        imageSlider.setOnClickListener(new AttachmentClickListener2(this, position, imageDownload, progressBar));

        imageDownload.setOnClickListener(new TriggerClickListener(this, imageSlider));
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page view returned by instantiateItem, so removing it undoes the addView
        // there.
        container.removeView((View) object);
    }

    public void loadThumbnail(int position, ImageView imageView, ImageView imageDownload, ProgressBar progressBar) {
        // Target.SIZE_ORIGINAL asks for the bitmap at its full decoded size rather than the view's
        // size.
        com.bumptech.glide.Glide.with(this.context).load(this.baseUrl + this.attachments.get(position).getAttachmentName()).asBitmap().into(new ThumbnailTarget(this, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, imageView, imageDownload, progressBar, position));
    }

    /**
     * Writes the bitmap as a full-quality JPEG into Teacher/Gallery under fileName, whatever the
     * source format. Both branches end the same way: an existing file is deleted and rewritten, so
     * a later save replaces an earlier one.
     */
    void saveThumbnail(Bitmap bitmap, String fileName) {
        String basePath = Environment.getExternalStorageDirectory().toString();
        File logDir = new File(basePath + "/Teacher" + "/Gallery");
        // Creates the folder if it is absent. The result is not checked, so a failure surfaces as
        // an exception from FileOutputStream, which is only logged.
        logDir.mkdirs();
        File logFile = new File(logDir, fileName);

        if (!logFile.exists()) {
            FileOutputStream os = null;
            try {
                logFile.delete();
                os = new FileOutputStream(logFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                // The stream is closed in finally even when compress or flush throws.
                os.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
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


    public void downloadAttachment(String url, String filePath, String extension, ImageView imageView, ProgressBar progressBar) {
        // The task takes its inputs from the constructor, so execute gets an empty argument array.
        new FileDownloadTask2(this, imageView, progressBar, url, filePath, extension).execute(new String[0]);
    }

}
