/*
 * Feeds a ViewPager with one full-screen page per attachment, looking first for a local copy under
 * the Teacher folder plus folderPath on external storage. PDF and Word attachments show a fixed
 * icon. Other files are decoded from disk or, when absent, loaded from baseUrl plus the attachment
 * name with Glide and passed to ImageLoadTarget. downloadFile hands a URL and target path to
 * FileDownloadTask, which later reads this adapter's context and messageHelper. Each page's
 * listeners are built from this adapter and that page's views.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Environment;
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
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;
import com.dorlera.schoolmanagement.teacher.common.TouchImageView;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import android.support.v4.content.ContextCompat;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AttachmentPagerAdapter extends PagerAdapter
{
	Context context;
	ArrayList<Attachment> attachments= new ArrayList<Attachment>();
	/**
	 * Only baseUrl gets the "" initializer. folderPath is appended directly after "/Teacher", so
	 * "/Gallery" yields ".../Teacher/Gallery" while "Gallery" yields ".../TeacherGallery".
	 */
	String folderPath, baseUrl = "";
	/**
	 * FileDownloadTask reads this helper to show its retry toast after a failed download.
	 */
	ProgressDialogHelper messageHelper;
	private LayoutInflater inflater;
	FontProvider typefaceHelper;
	public AttachmentPagerAdapter(Context context, String baseUrl, ArrayList<Attachment> attachments, String folderPath) {
		this.context = context;
		this.attachments = attachments;
		this.baseUrl = baseUrl;
		this.typefaceHelper=new FontProvider(context);
		messageHelper=new ProgressDialogHelper(context);
		this.folderPath=folderPath;
	}

	@Override
	public int getCount() {
		return this.attachments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object returned by instantiateItem is the page's root view itself, so an
		// identity comparison is enough.
		return view == ((RelativeLayout)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.listitem_gallery_fullscreen, container, false);
		TextView descriptionView = (TextView)view.findViewById(R.id.textViewDescription);
		final TouchImageView imageView = (TouchImageView)view.findViewById(R.id.imageViewGallery);
		descriptionView.setVisibility(View.GONE);
		final ImageView downloadView = (ImageView)view.findViewById(R.id.imageViewDownload);
		final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBarGallery);
		progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this.context, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
		try {
			String rootPath = Environment.getExternalStorageDirectory().toString();
			File directory = new File(rootPath + "/Teacher" + this.folderPath);
			File file = new File(directory, this.attachments.get(position).getAttachmentName());
			// The attachment type, not the file name, chooses the display, compared ignoring case.
			// "pdf" gives the PDF icon, "doc" or "docx" the document icon, and every other type is
			// treated as an image.
			if (isInsideDirectory(directory, file) && file.exists()) {
				progressBar.setVisibility(View.GONE);
				downloadView.setVisibility(View.GONE);
				if(this.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf"))
				{
					imageView.setImageResource(R.drawable.ic_pdf);
				}
				else if(this.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc"))
				{
					imageView.setImageResource(R.drawable.ic_document);
				}
				else
				{
					// decodeFile returns null for a file it cannot decode, which leaves the page's
					// image empty.
					Bitmap bitmap=BitmapFactory.decodeFile(file.getAbsoluteFile().toString());
					imageView.setImageBitmap(bitmap);
				}
			}
			else {
				// Remote documents keep the download icon visible so the user can fetch them.
				// Remote images hide it again in the innermost else and start loading at once.
				downloadView.setVisibility(View.VISIBLE);
				if(this.attachments.get(position).getAttachmentType().equalsIgnoreCase("pdf"))
				{
					imageView.setImageResource(R.drawable.ic_pdf);
				}
				else if(this.attachments.get(position).getAttachmentType().equalsIgnoreCase("docx") || this.attachments.get(position).getAttachmentType().equalsIgnoreCase("doc"))
				{
					imageView.setImageResource(R.drawable.ic_document);
				}
				else
                {
                    downloadView.setVisibility(View.GONE);
                    // One Glide request paints the page with a 10 percent thumbnail first, and
                    // loadImage then issues a second bitmap request for the same URL.
                    DrawableTypeRequest requestBuilder = Glide.with(this.context).load(this.baseUrl + this.attachments.get(position).getAttachmentName());
                    requestBuilder.thumbnail(0.1F);
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.into(imageView);
                    loadImage(position, imageView, downloadView, progressBar);
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The listeners are attached after the try, so every page gets them even when loading
		// threw.
		downloadView.setOnClickListener(new TouchImageClickListener(this, imageView));
		imageView.setOnClickListener(new FileOpenListener(this, position, downloadView, progressBar));
		((ViewPager)container).addView(view);

		// The returned view is both the page just added to the container and the key that
		// isViewFromObject and destroyItem later receive.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView((RelativeLayout)object);
	}


	public void loadImage(int position, ImageView imageView, ImageView downloadView, ProgressBar progressBar) {
		// Integer.MIN_VALUE for width and height is Glide's original-size marker, so the bitmap
		// arrives at full size.
		Glide.with(this.context).load(this.baseUrl + this.attachments.get(position).getAttachmentName()).asBitmap().into(new ImageLoadTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, imageView, downloadView, progressBar, position));
	}

	void saveBitmap(Bitmap bitmap, String name) {
		String rootPath = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(rootPath + "/Teacher" + this.folderPath);
		// Follows the same steps as the list adapter's saveBitmap, but under the folderPath
		// directory. It creates the folder, rejects names resolving outside it, deletes an old
		// copy, then writes JPEG at quality 100.
		myDir.mkdirs();
		File myFile = new File(myDir, name);
		if (!isInsideDirectory(myDir, myFile)) {
			return;
		}
		if (myFile.exists()) {
			myFile.delete();
		}
		try {
			FileOutputStream outputStream = new FileOutputStream(myFile);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.flush();
			} finally {
				outputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void downloadFile(String downloadUrl, String downloadPath, String extension, ImageView imageView, ProgressBar progressBar) {
		// Each call starts a new task. The empty String array goes unused, because the task takes
		// its URL, path and extension from its constructor.
		new FileDownloadTask(this, imageView, progressBar, downloadUrl, downloadPath, extension).execute(new String[0]);
	}

	private static boolean isInsideDirectory(File directory, File file) {
		try {
			String base = directory.getCanonicalPath() + File.separator;
			// A canonical prefix test with a trailing separator, so sibling folders sharing a name
			// prefix and the directory itself both fail. An IOException counts as outside.
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
