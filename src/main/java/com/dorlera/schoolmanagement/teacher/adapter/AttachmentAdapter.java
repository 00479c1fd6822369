/*
 * Shows attachment images in a list, preferring a copy in the Teacher/Gallery folder of external
 * storage and otherwise fetching baseUrl plus the attachment name with Glide. For a remote row,
 * getView also calls loadImage. loadImage hands a bitmap request to ImageDownloadTarget, which
 * calls back into saveBitmap and stores the image in that same folder, so later rows find it
 * locally. isInsideDirectory guards both the lookup and the write against names that resolve
 * outside the folder.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AttachmentAdapter extends BaseAdapter
{
	Context context;
	ArrayList<Attachment> attachments;
	LayoutInflater inflater = null;
	String baseUrl = "";

	public class AttachmentViewHolder {
		ImageView downloadIcon, imageView;
	}

	public AttachmentAdapter(Context context, String baseUrl, ArrayList<Attachment> attachments) {
		this.context = context;
		this.baseUrl = baseUrl;
		this.attachments = attachments;
		this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}

	@Override
	public int getCount() {
		return this.attachments.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the Attachment, so callers read the model from
		// attachments themselves.
		return Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AttachmentViewHolder viewHolder = new AttachmentViewHolder();
		View view = this.inflater.inflate(R.layout.listitem_attachment_detail, null);
		viewHolder.imageView = (ImageView)view.findViewById(R.id.imageViewAttachment);
		viewHolder.downloadIcon = (ImageView)view.findViewById(R.id.imageViewDownload);
		// Any exception from the storage lookup or the Glide setup is printed and swallowed, and
		// the click listener below is still attached to the row.
		try {
			String rootPath = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(rootPath + "/Teacher/Gallery");
			File file = new File(myDir, this.attachments.get(position).getAttachmentName());
			if (isInsideDirectory(myDir, file) && file.exists()) {
				viewHolder.downloadIcon.setVisibility(View.GONE);
				Glide.with(this.context).load(file.getAbsoluteFile().toString()).into(viewHolder.imageView);
			} else {
				viewHolder.downloadIcon.setVisibility(View.GONE);
				// For a remote row the same URL is requested twice. This drawable request shows it
				// now with a 10 percent thumbnail, and loadImage below fetches it as a bitmap so
				// it can be saved.
				DrawableTypeRequest requestBuilder = Glide.with(this.context).load(this.baseUrl + this.attachments.get(position).getAttachmentName());
				requestBuilder.thumbnail(0.1F);
				requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
				requestBuilder.into(viewHolder.imageView);
				loadImage(position, viewHolder.imageView, viewHolder.downloadIcon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHolder.imageView.setOnClickListener(new AttachmentClickListener(this, position));
		return view;
	}

	public void loadImage(int position, ImageView imageView, ImageView downloadView) {
		// Integer.MIN_VALUE for both sides is Glide's original-size marker, so the saved bitmap is
		// not downscaled to the view.
		Glide.with(this.context).load(this.baseUrl + this.attachments.get(position).getAttachmentName()).asBitmap().into(new ImageDownloadTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, downloadView, imageView, position));
	}

	final void saveBitmap(Bitmap bitmap, String name) {
		String rootPath = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(rootPath + "/Teacher/Gallery");
		// The folder is created on first save, and the containment check runs before anything is
		// deleted or written, so a name such as "../x.jpg" is rejected untouched.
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
				// The bitmap is always re-encoded as JPEG at quality 100, whatever extension the
				// name carries. The finally closes the stream even if compress or flush throws.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.flush();
			} finally {
				outputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isInsideDirectory(File directory, File file) {
		try {
			// The trailing separator makes this a true path-prefix test. With base
			// "/sd/Teacher/Gallery/", "/sd/Teacher/Gallery/a.jpg" passes, while
			// "/sd/Teacher/Gallery2/a.jpg" and the folder itself fail. Canonical paths resolve
			// ".." first, and an IOException counts as outside.
			String base = directory.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
