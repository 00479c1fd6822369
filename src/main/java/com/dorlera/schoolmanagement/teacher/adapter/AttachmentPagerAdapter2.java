/*
 * Backs a ViewPager of attachments. Each page shows a type icon, or a Glide-loaded picture for
 * image-like types, plus a download marker while the file is missing from the external storage
 * "Teacher" folder joined with folderName. For a missing image-like file, the page loads the
 * picture from baseUrl plus the attachment name and also starts a copy into that folder through
 * AppUtils.downloadFile. Taps on a page's image and on its download marker go to listener objects
 * built from this adapter, the position and the page views.
 */
package com.dorlera.schoolmanagement.teacher.adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AttachmentPagerAdapter2 extends PagerAdapter {
	/**
	 * Prefixed directly to each attachment name to form its remote URL, with no separator added.
	 */
	String baseUrl = "";
	ArrayList<Attachment> attachments = new ArrayList<Attachment>();
	/**
	 * Appended directly after "/Teacher", so it needs its own leading separator; for example
	 * "/Gallery" gives <storage>/Teacher/Gallery.
	 */
	String folderName = ""; 
	Context context; 
	LayoutInflater inflater;
	ProgressDialogHelper storage;

	// Constructor
	public AttachmentPagerAdapter2(Context context, String baseUrl,
								   ArrayList<Attachment> attachments, String folderName) {
		this.context = context;
		this.baseUrl = baseUrl;
		this.attachments = attachments;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		storage = new ProgressDialogHelper(context);
		this.folderName = folderName;
		
		// PRDownloader is initialised with the adapter's context when the adapter is constructed,
		// so the library is set up before any page can start a download.
		com.downloader.PRDownloader.initialize(context);
	}

	@Override
	public int getCount() {
		// The list is held by reference, so the page count follows it; any change to it must be
		// followed by notifyDataSetChanged.
		return attachments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// Declare Variables
		final View itemView = inflater.inflate(R.layout.listitem_slider_test,
				container, false);

		// PagerAdapter requires the page to be added to the container here. The same view is
		// returned as the page key, which isViewFromObject and destroyItem rely on.
		container.addView(itemView);

		// Locate the ImageView
		final ImageView imageView = (ImageView) itemView
				.findViewById(R.id.imageViewSlider);
		final ImageView imageViewDownload = (ImageView) itemView
				.findViewById(R.id.imageViewDownload);
		final ProgressBar progressBarGallery = (ProgressBar) itemView
				.findViewById(R.id.progressBarGallery);

		// An exception while building the page is printed and swallowed, so the page still gets
		// its click listeners and is returned even if icon setup stops part way.
		try {
			String baseDir = Environment.getExternalStorageDirectory()
					.toString();
			File path = new File(baseDir + "/Teacher" + folderName);
			File imageFile = new File(path, attachments.get(position)
					.getAttachmentName());

			// Local-copy branch: the progress bar and download marker are hidden, listed document
			// and media types get a fixed icon, and anything else is treated as an image.
			if (imageFile.exists()) {

				progressBarGallery.setVisibility(View.GONE);
				imageViewDownload.setVisibility(View.GONE);
				imageView.setScaleType(ScaleType.CENTER_INSIDE);
				if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("pdf")) {
					imageView.setImageResource(R.drawable.ic_pdf);
				} else if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("docx")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("doc")) {
					imageView.setImageResource(R.drawable.ic_document);
				} else if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("xlsx")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("xls")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("xlss")) {
					imageView.setImageResource(R.drawable.ic_xls);
				} else if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("pptx")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("ppt")) {
					imageView.setImageResource(R.drawable.ic_ppt);
				} else if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("txtx")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("txt")) {
					imageView.setImageResource(R.drawable.ic_txt);
				} else if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("mp3")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("wav")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("3gp")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("m4a")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("aac")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("mkv")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("ogg")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("flac")) {
					imageView.setImageResource(R.drawable.ic_attachment_audio);
				} else if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("mp4")) {
					imageView.setImageResource(R.drawable.vw_ic_video_camera);
				} else {
					// Types not listed above, such as jpg or png, are decoded from the local file
					// with Glide and cropped to fill the view.
					imageView.setScaleType(ScaleType.CENTER_CROP);
					Glide.with(context).load(imageFile.getAbsoluteFile().toString())
							.into(imageView);
				}

			} else {
				// Show the download icon
				imageViewDownload.setVisibility(View.VISIBLE);

				// The icon choice repeats the local branch with one difference: for mp4 the main
				// image is left as inflated, and the download marker shows a play image instead.
				imageView.setScaleType(ScaleType.CENTER_INSIDE);
				if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("pdf")) {
					imageView.setImageResource(R.drawable.ic_pdf);
				} else if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("docx")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("doc")) {
					imageView.setImageResource(R.drawable.ic_document);
				} else if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("xlsx")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("xls")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("xlss")) {
					imageView.setImageResource(R.drawable.ic_xls);
				} else if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("pptx")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("ppt")) {
					imageView.setImageResource(R.drawable.ic_ppt);
				} else if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("txtx")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("txt")) {
					imageView.setImageResource(R.drawable.ic_txt);
				} else if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("mp3")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("wav")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("3gp")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("m4a")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("aac")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("mkv")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("ogg")
						|| attachments.get(position).getAttachmentType()
								.equalsIgnoreCase("flac")) {
					imageView.setImageResource(R.drawable.ic_attachment_audio);
				} else if (attachments.get(position).getAttachmentType()
						.equalsIgnoreCase("mp4")) {
					imageViewDownload.setImageResource(R.drawable.videoplay);
				} else {
					// For image-like files the download marker is hidden. The picture is fetched
					// from the remote URL, with a thumbnail at 10% of full size shown first, and
					// both the original and the transformed result are cached on disk. The
					// download call targets the same folder and name that imageFile.exists()
					// checks.
					imageView.setScaleType(ScaleType.CENTER_CROP);
					imageViewDownload.setVisibility(View.GONE);
					DrawableTypeRequest<String> requestBuilder = Glide.with(context).load
							(baseUrl + attachments.get(position).getAttachmentName());
					requestBuilder.thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
					// For a name that resolves outside the folder, the download is skipped, but
					// the remote picture requested above is still shown.
					if (isInsideFolder(path, imageFile)) {
						AppUtils.downloadFile(context, baseUrl
								+ attachments.get(position).getAttachmentName(),
								attachments.get(position).getAttachmentName(),
								"/Teacher" + folderName);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Click Listener to show full image
		imageView.setOnClickListener(new FileOpenClickListener(this,position,imageViewDownload,progressBarGallery));
		imageViewDownload.setOnClickListener(new ImageClickForwarder(this,imageView));

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Example: dir "/s/Teacher/Gallery" and name "../x.jpg" resolve to "/s/Teacher/x.jpg", which
	 * does not start with "/s/Teacher/Gallery/", so the result is false.
	 */
	private static boolean isInsideFolder(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
