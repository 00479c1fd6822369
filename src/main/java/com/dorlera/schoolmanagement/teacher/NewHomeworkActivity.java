/*
 * Lets a teacher compose a new homework entry: a class, division and subject chosen through
 * chained spinners, an HTML description from a rich-text editor, and a set of attachments, and
 * then send it. Picking a class fills the division spinner from the local database. Picking a
 * division loads subjects from the server when online, or from the database when offline. Every
 * spinner list starts with a "select" placeholder at position 0, which validateInput rejects.
 * Attachments from the pickers, the camera and the recorder all collect in attachmentPaths;
 * oversized gallery images and camera shots are recompressed, and oversized documents and audio
 * are refused. On submit, an online send uploads the fields and files as multipart, and an offline
 * send writes the entry to the local database. The class, subject and submit tasks update views
 * only while isVisible, which onResume sets and onStop clears.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.vincent.filepicker.filter.entity.AudioFile;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.AppUtils;
import com.dorlera.schoolmanagement.teacher.common.ImageResizer;
import com.dorlera.schoolmanagement.teacher.common.ListViewHeightHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;
import com.dorlera.schoolmanagement.teacher.model.SubjectM;
import com.dorlera.schoolmanagement.teacher.utils.AudioRecorder;

import me.echodev.resizer.Resizer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.richeditor.RichEditor;

import com.kbeanie.imagechooser.api.ChosenVideos;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ChosenVideo;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import common.file.util.FileChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class NewHomeworkActivity extends BaseActivity implements ImageChooserListener,
		AdapterView.OnItemSelectedListener, AudioRecorder.AudioRecordListener {
	/**
	 * Each background task logs a "New_Homework_Screen" event with this screen's name and the
	 * endpoint URL before it makes its request.
	 */
	private FirebaseAnalytics analytics;
	/**
	 * Created by showRecordAudioDialog and dismissed by onFilePicked once a recording arrives.
	 */
	Dialog recordDialog;
	/**
	 * Progress spinner shown during network tasks; onCreate hides it first.
	 */
	SpinKitView loader;
	@BindView(R.id.lbl_add_new_homework)
	TextView titleView;

	@BindView(R.id.lbl_class)
	TextView classLabelView;

	@BindView(R.id.lbl_section)
	TextView sectionLabelView;

	@BindView(R.id.lbl_subject)
	TextView subjectLabelView;

	@BindView(R.id.lbl_description)
	TextView descriptionLabelView;
	@BindView(R.id.btnBack)
	Button actionButton;
	@BindView(R.id.btnSend)
	Button sendButton;
	@BindView(R.id.imgHeaderIcon)
	ImageView imageIcon;
	@BindView(R.id.btnSubmitHomework)
	CircularProgressButton submitProgressButton;
	@BindView(R.id.llContent)
	LinearLayout contentLayout;
	@BindView(R.id.imageThumbnailLayout)
	GridView attachmentGrid;
	@BindView(R.id.tvOffline)
	TextView offlineLabel;

	@BindView(R.id.spinnerClass)
	Spinner classSpinner;
	@BindView(R.id.spinnerSection)
	Spinner sectionSpinner;
	@BindView(R.id.spinnerSubject)
	Spinner subjectSpinner;
	@BindView(R.id.imageProgress)
	ImageView progressIcon;
	@BindView(R.id.tv_Attachment)
	TextView attachmentLabelView;
	@BindView(R.id.list_auth_person_layout)
	ListView authPersonList;

	@BindView(R.id.editor)
	RichEditor editor;

	/**
	 * The single path stored by an offline save. It starts as initialPath (empty), is set by
	 * onImageChosen and setAttachmentFromPath, and is cleared when a resized image is too large.
	 */
	String attachmentPath;
	/**
	 * Set by createImageFile and read when the camera result with request code 511 arrives. It is
	 * reset to "" only after the photo is accepted.
	 */
	String capturedImagePath;
	/**
	 * Resizes a chosen image inside setAttachmentFromPath.
	 */
	private ImageResizer pathResolver;
	/**
	 * Holds the server's parsed class list before it is written to the database; the spinner shows
	 * classSpinnerItems, which are read back from the database.
	 */
	ArrayList<ClassDevision> classes = new ArrayList<>();
	/**
	 * Backs the subject spinner, with the placeholder at index 0.
	 */
	ArrayList<SubjectM> subjects = new ArrayList<>();
	String initialPath = "";
	/**
	 * Every path in this list is uploaded by SubmitHomeworkTask, and the attachment grid's adapter
	 * is rebuilt from it after each change.
	 */
	ArrayList<String> attachmentPaths = new ArrayList<>();
	/**
	 * Taken from the tag of the selected division row. It stays empty until a real division is
	 * picked, and validateInput rejects an empty value.
	 */
	String sectionId = "";
	/**
	 * Taken from the tag of the selected subject row; validateInput rejects an empty value.
	 */
	String subjectId = "";
	String homeworkHtml = "";

	/**
	 * Class rows with a placeholder (id "0") at index 0.
	 */
	ArrayList<ClassDevision> classSpinnerItems = new ArrayList<>();
	/**
	 * Division rows with the placeholder at index 0.
	 */
	ArrayList<ClassDevision> sectionSpinnerItems = new ArrayList<>();

	/**
	 * These display names are copied from the selected rows and are used only by the offline save.
	 */
	String subjectName = "";
	String className = "";
	String sectionName = "";
	String  classId= "";
	/**
	 * True between onResume and onStop; task callbacks skip view updates while it is false.
	 */
	Boolean isVisible = true;
	/**
	 * Registered in onCreate for local "networkChangeNew" broadcasts and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver networkReceiver = new NewHomeworkNetworkReceiver(this);


	final File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		// The public Downloads path string is passed as the type argument of getExternalFilesDir,
		// so the folder is created under the app's own external files directory.
		File storageDir = getExternalFilesDir(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
		// createTempFile adds random characters between the prefix and ".jpg", so two captures in
		// the same second still get distinct files.
		File image = File.createTempFile(
				imageFileName,  /* prefix */
				".jpg",         /* suffix */
				storageDir      /* directory */
		);

		// The camera result branch for request code 511 reads this path, so it must be set before
		// the camera is launched.
		capturedImagePath = image.getAbsolutePath();
		return image;

	}

	/**
	 * The AudioRecorder reports back through onFilePicked, which dismisses recordDialog. This
	 * method must therefore run before any recording can finish, or that callback finds no dialog.
	 */
	final void showRecordAudioDialog() {
		recordDialog = new Dialog(context, R.style.TransparentBackground);
		recordDialog.setContentView(R.layout.dialog_record_audio);
		recordDialog.setCancelable(true);

		FloatingActionButton mTextureView = (FloatingActionButton) recordDialog.findViewById(R.id.btn_start_audio);
		mTextureView.setScaleType(ImageView.ScaleType.CENTER);
		// The recorder is given the dialog's button and this activity as its listener; no
		// reference to it is kept here.
		AudioRecorder audioRecorder = new AudioRecorder(this, mTextureView, "myTag");

		if (!recordDialog.isShowing()) {
			recordDialog.show();
		}
	}

	@Override
	public void onFilePicked(String name, String path) {
		AppLogger.logError("PATH", path);
		attachmentPaths.add(path);
		if (attachmentPaths.size() > 0) {
			attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
		}
		if (recordDialog.isShowing()) {
			recordDialog.dismiss();
		}
	}


	/**
	 * Bold type goes to the title and buttons, regular type to the labels.
	 */
	private void applyFonts() {
		titleView.setTypeface(fontUtility.getBoldTypeface());
		actionButton.setTypeface(fontUtility.getBoldTypeface());
		sendButton.setTypeface(fontUtility.getBoldTypeface());
		classLabelView.setTypeface(fontUtility.getRegularTypeface());
		subjectLabelView.setTypeface(fontUtility.getRegularTypeface());
		descriptionLabelView.setTypeface(fontUtility.getRegularTypeface());
		sectionLabelView.setTypeface(fontUtility.getRegularTypeface());
		submitProgressButton.setTypeface(fontUtility.getBoldTypeface());
		offlineLabel.setTypeface(fontUtility.getRegularTypeface());
		attachmentLabelView.setTypeface(fontUtility.getRegularTypeface());
	}

	private void initViews() {
		titleView.setText(getString(R.string.addNewHomework));
		attachmentGrid.setOnItemClickListener(new NewHomeworkItemClickListener(this));

	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		AppLogger.logDebug(getClass().getName(), "" + requestCode);
		// Runs for every result, cancelled ones included, before the result code is checked.
		TeacherAppConfig.wasInBackground=false;
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch ((requestCode)) {
				case 256: {
					ArrayList<ImageFile> list = data.getParcelableArrayListExtra("ResultPickImage");
					for (int i = 0; i < list.size(); i++) {
						// A returned path that no longer exists on disk is reported by file name
						// and skipped; the loop continues with the next item.
						if (FileChecker.exists(list.get(i).getPath())) {
							// Images that AppUtils.isFileUnder2Mb accepts are attached as they
							// are. Larger ones go through Resizer and are attached only if the
							// output passes the same check.
							if (AppUtils.isFileUnder2Mb(list.get(i).getPath())) {
								attachmentPaths.add(list.get(i).getPath());
							} else {

								try {
									Resizer compressor = new Resizer(this);
									String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

									// Resize settings: target length 1080, quality 80, PNG output
									// written to the public Downloads folder.
									compressor.setTargetLength(1080);
									compressor.setQuality(80);
									compressor.setOutputFormat("PNG");
									// The timestamp and list index in the output name keep
									// recompressed images from overwriting each other.
									compressor.setOutputFilename("homework_resize_" + timeStamp + "_" + i);
									compressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(
											Environment.DIRECTORY_DOWNLOADS
									).getAbsolutePath());
									compressor.setSourceImage(new File(list.get(i).getPath()));
									File compressedImageFile = compressor.getResizedFile();
									if (AppUtils.isFileUnder2Mb(compressedImageFile.getAbsolutePath())) {
										attachmentPaths.add(compressedImageFile.getAbsolutePath());
									} else {
										dialogUtility.showMessage("File is more than 2 mb");
									}
								} catch (IOException e) {
									e.printStackTrace();
									dialogUtility.showMessage("File is more than 2 mb");
								}
							}

						} else {
							// The message uses the text after the last '/'; for example,
							// "/sdcard/a/pic.jpg" gives "pic.jpg File is not present in storage."
							dialogUtility.showMessage((list.get(i).getPath().substring(list.get(i).getPath().lastIndexOf('/') + 1) + " File is not present in storage."));
						}
					}
					if (attachmentPaths.size() > 0) {
						attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
					}
					break;
				}
				case 1024:
					// Documents are never resized; an oversized one is only refused with a
					// message.
					ArrayList<NormalFile> returnFILE = data.getParcelableArrayListExtra("ResultPickFILE");
					for (int i = 0; i < returnFILE.size(); i++) {
						if (FileChecker.exists(returnFILE.get(i).getPath())) {
							if (AppUtils.isFileUnder2Mb(returnFILE.get(i).getPath())) {
								attachmentPaths.add(returnFILE.get(i).getPath());
							} else {
								dialogUtility.showMessage("File is more than 2 mb");
							}

						} else {
							// The file name is also cut at '?' and '#'; for example,
							// ".../doc.pdf?x=1#p" shows as "doc.pdf".
							dialogUtility.showMessage((returnFILE.get(i).getPath().substring(returnFILE.get(i).getPath().lastIndexOf('/') + 1).split("\\?")[0].split("#")[0] + " File is not present in storage."));
						}
					}
					if (attachmentPaths.size() > 0) {
						attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));

					}
					break;
				case 511:
					// The photo path is not checked for existence here. If the photo is refused,
					// capturedImagePath keeps its old value.
					if (AppUtils.isFileUnder2Mb(capturedImagePath)) {
						attachmentPaths.add(capturedImagePath);
						capturedImagePath = "";
					} else {
						try {
							Resizer compressor = new Resizer(this);
							String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

							compressor.setTargetLength(1080);
							compressor.setQuality(80);
							compressor.setOutputFormat("PNG");
							// No list index is needed in this name because a capture yields a
							// single photo.
							compressor.setOutputFilename("homework_capture_" + timeStamp);
							compressor.setOutputDirPath(Environment.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_DOWNLOADS
							).getAbsolutePath());
							compressor.setSourceImage(new File(capturedImagePath));
							File compressedImageFile = compressor.getResizedFile();
							if (AppUtils.isFileUnder2Mb(compressedImageFile.getAbsolutePath())) {
								attachmentPaths.add(compressedImageFile.getAbsolutePath());
								capturedImagePath = "";
							} else {
								dialogUtility.showMessage("File is more than 2 mb");
							}
						} catch (IOException e) {
							e.printStackTrace();
							dialogUtility.showMessage("File is more than 2 mb");
						}


					}
					if (attachmentPaths.size() > 0) {
						attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));

					}
					break;

				case 768:
					// Audio is handled like documents: missing files are reported, and oversized
					// files are refused without resizing.
					ArrayList<AudioFile> returnAUDIO = data.getParcelableArrayListExtra("ResultPickAudio");
					for (int i = 0; i < returnAUDIO.size(); i++) {
						if (FileChecker.exists(returnAUDIO.get(i).getPath())) {

							if (AppUtils.isFileUnder2Mb(returnAUDIO.get(i).getPath())) {
								attachmentPaths.add(returnAUDIO.get(i).getPath());
							} else
								dialogUtility.showMessage("File is more than 2 mb");


						} else {
							dialogUtility.showMessage((returnAUDIO.get(i).getPath().substring(returnAUDIO.get(i).getPath().lastIndexOf('/') + 1).split("\\?")[0].split("#")[0] + " File is not present in storage."));
						}
					}
					if (attachmentPaths.size() > 0) {
						attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));

					}
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ADJUST_PAN pans the window to keep the focused field visible when the keyboard opens,
		// instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Obtain the FirebaseAnalytics instance.
		analytics = FirebaseAnalytics.getInstance(this);


		// The layout must be set before any of the view lookups below.
		setContentView(R.layout.activity_new_homework);

		editor = (RichEditor) findViewById(R.id.editor);
		// Editor height 200 and font size 22, with 10 px padding on every side.
		editor.setEditorHeight(200);
		editor.setEditorFontSize(22);
		editor.setPadding(10, 10, 10, 10);
		editor.setPlaceholder("Insert text here...");
		editor.setVerticalScrollBarEnabled(true);

		editor.setOnTextChangeListener(new HomeworkEditorListener2(this));

		// Each formatting button of the editor toolbar gets its own listener instance, which holds
		// this activity.
		findViewById(R.id.action_undo).setOnClickListener(new HomeworkSubmitClickListener(this));

		findViewById(R.id.action_redo).setOnClickListener(new NewHomeworkSaveListener(this));

		findViewById(R.id.action_bold).setOnClickListener(new NewHomeworkLoadClickListener(this));

		findViewById(R.id.action_italic).setOnClickListener(new NewHomeworkSaveClickListener(this));

		findViewById(R.id.action_subscript).setOnClickListener(new NewHomeworkDeleteClickListener(this));

		findViewById(R.id.action_superscript).setOnClickListener(new NewHomeworkSendClickListener(this));

		findViewById(R.id.action_strikethrough).setOnClickListener(new NewHomeworkSubmitClickListener(this));

		findViewById(R.id.action_underline).setOnClickListener(new NewHomeworkClickListener7(this));

		findViewById(R.id.action_heading1).setOnClickListener(new NewHomeworkHeadingOneListener(this));

		findViewById(R.id.action_heading2).setOnClickListener(new NewHomeworkHeadingTwoListener(this));

		findViewById(R.id.action_heading3).setOnClickListener(new HeadingThreeClickListener(this));

		findViewById(R.id.action_heading4).setOnClickListener(new HeadingFourClickListener(this));

		findViewById(R.id.action_heading5).setOnClickListener(new HomeworkHeadingClickListener(this));

		findViewById(R.id.action_heading6).setOnClickListener(new NewHomeworkHeadingClickListener(this));

		findViewById(R.id.action_txt_color).setOnClickListener(new ColorToggleClickListener(this));

		findViewById(R.id.action_bg_color).setOnClickListener(new HomeworkHighlightToggleListener(this));

		findViewById(R.id.action_indent).setOnClickListener(new NewHomeworkClickListener(this));

		findViewById(R.id.action_outdent).setOnClickListener(new NewHomeworkClickListener2(this));

		findViewById(R.id.action_align_left).setOnClickListener(new NewHomeworkClickListener3(this));

		findViewById(R.id.action_align_center).setOnClickListener(new NewHomeworkEditorDClickListener(this));

		findViewById(R.id.action_align_right).setOnClickListener(new NewHomeworkEditorFClickListener(this));

		findViewById(R.id.action_blockquote).setOnClickListener(new NewHomeworkClickListener4(this));

		findViewById(R.id.action_insert_bullets).setOnClickListener(new NewHomeworkClickListener5(this));

		findViewById(R.id.action_insert_numbers).setOnClickListener(new HomeworkClickListener(this));

		findViewById(R.id.action_insert_image).setOnClickListener(new InsertImageClickListener2(this));

		findViewById(R.id.action_insert_link).setOnClickListener(new OpenProfileClickListener(this));

		findViewById(R.id.action_insert_checkbox).setOnClickListener(new NewHomeworkClickListener6(this));


		// Toolbar colouring is wrapped so that a failure is only printed and the screen still
		// opens.
		try {
			Toolbar toolbar = (Toolbar) findViewById(R.id.layoutActionbar);

			applyToolbarColor(toolbar);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		loader = (SpinKitView)findViewById(R.id.spinKitLoader);
		loader.setVisibility(View.GONE);
		actionButton.setBackgroundColor(primaryColorValue);
		applyButtonBackground(submitProgressButton);
		// The single attachment path starts out empty through initialPath.
		attachmentPath = initialPath;
		pathResolver = new ImageResizer(this);

		applyFonts();
		initViews();
		applyLabelStyles();

		// This registration is paired with the unregister call in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,new IntentFilter("networkChangeNew"));

		// All three spinners report to onItemSelected, which branches on the spinner's view id.
		classSpinner.setOnItemSelectedListener(this);
		sectionSpinner.setOnItemSelectedListener(this);
		subjectSpinner.setOnItemSelectedListener(this);

		// Online, classes and the authorised-person list come from the server. Offline, classes
		// are read from the database with the placeholder added, and no authorised-person list is
		// loaded.
		if (networkStatus.isConnected()) {
			new LoadClassesTask().execute();
			new LoadAuthPersonsTask().execute();
		} else {
			ClassDevision classDevission = new ClassDevision();
			classDevission.setClassId("0");
			classDevission.setClassName(context.getString(R.string.select));
			classSpinnerItems = databaseHelper.getClasses();
			classSpinnerItems.add(0, classDevission);

			classSpinner.setAdapter(new ClassSpinnerAdapter(classSpinnerItems));
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, final View selectedView, int position, long id) {
		switch (adapterView.getId()) {
			case R.id.spinnerClass:

				if (classSpinner.getSelectedItemPosition() != 0) {
					TextView text = (TextView) selectedView;
					ClassDevision classDevission = new ClassDevision();
					className = text.getText().toString();
					classId=text.getTag().toString();


					classDevission.setDivisionName(context.getString(R.string.select));
					// Divisions come from the local database in both online and offline modes,
					// keyed by the class id in the row's tag.
					sectionSpinnerItems = databaseHelper.getDivisions((text.getTag().toString()));
					sectionSpinnerItems.add(0, classDevission);

					sectionSpinner.setAdapter(new DivisionSpinnerAdapter(sectionSpinnerItems));
				} else {
					// Choosing the class placeholder clears sectionId and leaves only the division
					// placeholder, so validateInput fails until a new class and division are
					// picked.
					sectionId = "";
					sectionSpinnerItems.clear();
					ClassDevision classDevission = new ClassDevision();
					classDevission.setDivisionName(context.getString(R.string.select));
					sectionSpinnerItems.add(0, classDevission);
					sectionSpinner.setAdapter(new DivisionSpinnerAdapter(sectionSpinnerItems));
				}
				break;
			case R.id.spinnerSection:
				// Choosing the division placeholder changes nothing here; validateInput still
				// rejects it by position.
				if (sectionSpinner.getSelectedItemPosition() != 0) {
					TextView text = (TextView) selectedView;
					// The id and name are taken only when a view is present.
					if (text != null) {
						sectionId = text.getTag().toString();
						sectionName = text.getText().toString();
					}
					// Online, subjects are fetched for the section just stored. Offline, they are
					// read from the database with a "select" placeholder whose id is "0".
					if (networkStatus.isConnected()) {
						new LoadSubjectsTask().execute();
					} else {
						SubjectM item = new SubjectM();
						item.setSubjectId("0");
						item.setSubjectName(context.getString(R.string.select));
						subjects = databaseHelper.getSubjects(sectionId);
						subjects.add(0, item);
						subjectSpinner.setAdapter(new SubjectSpinnerAdapter(subjects));
					}
				}
				break;
			case R.id.spinnerSubject:
				// The subject placeholder leaves subjectId and subjectName as they were;
				// validateInput rejects it by position.
				if (subjectSpinner.getSelectedItemPosition() != 0) {
					TextView textSubject = (TextView) selectedView;
					if (textSubject != null) {
						subjectId = textSubject.getTag().toString();
						subjectName = textSubject.getText().toString();
					}
				}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The offline banner reflects the connection state each time the screen resumes.
		isVisible = true;
		if (networkStatus.isConnected()) {
			offlineLabel.setVisibility(View.GONE);
		} else {
			offlineLabel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		isVisible = false;
	}

	/**
	 * Builds the attachment options dialog: camera, gallery, file, record audio, pick audio and
	 * cancel. Each listener receives both this activity and the dialog.
	 */
	@OnClick(R.id.btnAdd) void showAttachmentOptions() {
		final Dialog attachOptionsDialog = new Dialog(context, R.style.TransparentBackground);
		attachOptionsDialog.setContentView(R.layout.dialog_attachment_option);
		attachOptionsDialog.setCancelable(true);
		TextView attachOptionTitle = (TextView) attachOptionsDialog.findViewById(R.id.textViewDialogTitle);
		ImageView attachCameraButton = (ImageView) attachOptionsDialog.findViewById(R.id.textViewCamera);
		ImageView attachGalleryButton = (ImageView) attachOptionsDialog.findViewById(R.id.textViewGallery);
		ImageView attachFileBiutton = (ImageView) attachOptionsDialog.findViewById(R.id.textViewFile);
		TextView attachCancelButton = (TextView) attachOptionsDialog.findViewById(R.id.textViewCancel);
		LinearLayout audio_layout = (LinearLayout) attachOptionsDialog.findViewById(R.id.audio_layout);
		ImageView record_audio = (ImageView) attachOptionsDialog.findViewById(R.id.lbl_record_audio);
		ImageView select_audio = (ImageView) attachOptionsDialog.findViewById(R.id.lbl_select_audio);

		// The audio row is hidden unless made visible here.
		audio_layout.setVisibility(View.VISIBLE);
		attachOptionTitle.setTypeface(fontUtility.getBoldTypeface());

		attachCancelButton.setTypeface(fontUtility.getBoldTypeface());
		attachOptionTitle.setTextColor(primaryColorValue);

		record_audio.setOnClickListener(new HomeworkAttachmentClickListener(this, attachOptionsDialog));

		select_audio.setOnClickListener(new AudioPickClickListener(this, attachOptionsDialog));

		attachCameraButton.setOnClickListener(new CameraCaptureClickListener2(this, attachOptionsDialog));
		attachGalleryButton.setOnClickListener(new ImagePickClickListener2(this, attachOptionsDialog));

		attachFileBiutton.setOnClickListener(new HomeworkFilePickListener(this, attachOptionsDialog));

		attachCancelButton.setOnClickListener(new HomeworkDismissListener(this, attachOptionsDialog));

		if (!attachOptionsDialog.isShowing()) {
			attachOptionsDialog.show();
		}
	}

	/**
	 * Hides the keyboard and captures the editor HTML, using an empty string if getHtml throws.
	 * Online, a valid form is hidden behind the animated submit button while SubmitHomeworkTask
	 * runs. Offline, a valid form is saved to the local database and the screen closes.
	 */
	@OnClick(R.id.btnSubmitHomework) void submitHomework() {
		progressIcon.setVisibility(View.VISIBLE);
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);
		try {
			homeworkHtml = editor.getHtml();
		} catch (Exception e) {
			e.printStackTrace();
			homeworkHtml = "";
		}
		if (networkStatus.isConnected()) {
			// validateInput returns the literal "true" on success; any other text is the message
			// to show.
			String validationResult = validateInput();
			if (validationResult.equalsIgnoreCase("true")) {
				contentLayout.setVisibility(View.GONE);
				submitProgressButton.setVisibility(View.VISIBLE);
				submitProgressButton.startAnimation();
				new SubmitHomeworkTask().execute();
			} else {
				progressIcon.setVisibility(View.GONE);
				dialogUtility.showMessage(validationResult);
			}
		} else {
			progressIcon.setVisibility(View.GONE);
			String validationResult = validateInput();
			if (validationResult.equalsIgnoreCase("true")) {
				try {
					// The offline record stores the single attachmentPath rather than the
					// attachmentPaths list, together with the ids, the display names and the
					// action "Add".
					databaseHelper.saveOfflineHomework(preferenceUtility.getBoardId(), sectionId, subjectId, preferenceUtility.getTeacherId(), homeworkHtml, attachmentPath, "", "", "Add", subjectName, className, sectionName, "", ""+classId);
					dialogUtility.showMessage(getString(R.string.addedsuccessfully));
					AppLogger.logDebug("save offline", "Offline");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The screen closes after the save attempt, even when the save threw.
				finish();
			} else {
				progressIcon.setVisibility(View.GONE);
				dialogUtility.showMessage(validationResult);
			}
		}
	}


	@OnClick(R.id.btnBack) void closeScreen() {
		finish();
	}

	public void insertImage() {
	}

	/**
	 * Checks class, division, subject and description in that order and returns the first failing
	 * message, or "true". For example, with a class chosen and the division spinner still on its
	 * placeholder, the result is "Please Select Division".
	 */
	public String validateInput() {
		String validationResult = "";
		if (classSpinner.getSelectedItemPosition() == 0) {
			validationResult = "Please Select Class";
		} else if (sectionSpinner.getSelectedItemPosition() == 0 || sectionId.equalsIgnoreCase("")) {
			validationResult = "Please Select Division";
		} else if (subjectSpinner.getSelectedItemPosition() == 0 || subjectId.equalsIgnoreCase("")) {
			validationResult = "Please Select Subject";
		} else if (editor.getHtml() == null) {
			validationResult = "Please Enter Description";
		} else {
			validationResult = "true";
		}
		return validationResult;
	}

	@Override
	public void onImageChosen(final ChosenImage image) {
		try {
			AppLogger.logDebug(getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
			// This path is recorded before the UI work is posted, so it is set even if that work
			// fails.
			attachmentPath = image.getFilePathOriginal();
			// HomeworkRetryRunnable runs on the UI thread with the chosen image.
			runOnUiThread(new HomeworkRetryRunnable(this, image));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void applyLabelStyles() {
		applyTextColor(classLabelView);
		applyTextColor(sectionLabelView);
		applyTextColor(subjectLabelView);
		applyTextColor(descriptionLabelView);
		applyTextColor(attachmentLabelView);

	}
	/**
	 * Resizes the image and measures it with integer division. For example, 2,500,000 bytes gives
	 * 2441 KB and 2 MB, which is refused, while 2,000,000 bytes gives 1953 KB and 1 MB, which is
	 * accepted. Anything under 2,097,152 bytes passes. An accepted image replaces the whole
	 * attachment list, including earlier attachments; a refused one empties the list and clears
	 * attachmentPath.
	 */
	public void setAttachmentFromPath(String path){
		try {
			String mPath = pathResolver.resizeImage(path);
			long sizeInKb = new File(mPath).length() / 1024;
			long sizeInMb = sizeInKb / 1024;
			AppLogger.logDebug("Assi", " mb " + sizeInMb + " kb " + sizeInKb);
			if (sizeInMb < 2) {
				attachmentPath = mPath;
				attachmentPaths.clear();
				attachmentPaths.add(attachmentPath);
				if (attachmentPaths.size() > 0) {
					attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));

				}
			}
			else {
				dialogUtility.showMessage("Please select Max 2 MB Size of File");
				attachmentPath = "";
				attachmentPaths.clear();
				attachmentGrid.setAdapter(new AttachmentAdapter2(context, attachmentPaths));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
			public void onError(final String reason) {
				runOnUiThread(new HomeworkToastRunnable(this, reason));
			}


	@Override
	public void onImagesChosen(ChosenImages error) {

	}

	@Override
	public void onVideoChosen(ChosenVideo event) {

	}

	@Override
	public void onVideosChosen(ChosenVideos chooserError) {

	}

	@Override
	public void onFileChosen(String reason) {

	}

	/**
	 * Each row's text is the class name and its tag is the class id, which onItemSelected reads
	 * back as classId. getItem returns the position, not the object. A fresh row is inflated on
	 * each call, and convertView is not reused.
	 */
	public class ClassSpinnerAdapter extends BaseAdapter {
		private ArrayList<ClassDevision> classes;
		private LayoutInflater inflater = null;

		public ClassSpinnerAdapter(ArrayList<ClassDevision> classes) {
			this.classes = classes;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return classes.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View singleItem = inflater.inflate(R.layout.item_spin, null);
			TextView label = singleItem.findViewById(R.id.tv_spinner);
			label.setText(classes.get(position).getClassName());
			label.setTag(classes.get(position).getClassId());
			label.setTypeface(fontUtility.getRegularTypeface());
			return singleItem;

		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			View singleItem = inflater.inflate(R.layout.listitem_dropdown, null);
			TextView label = singleItem.findViewById(R.id.tv_spinner);
			label.setText(classes.get(position).getClassName());
			label.setTag(classes.get(position).getClassId());
			label.setTypeface(fontUtility.getRegularTypeface());
			return singleItem;
		}
	}

	/**
	 * Rows carry the division name as text and the division id as tag; onItemSelected turns that
	 * tag into sectionId.
	 */
	public class DivisionSpinnerAdapter extends BaseAdapter {
		private ArrayList<ClassDevision> divisions;
		private LayoutInflater inflater = null;

		public DivisionSpinnerAdapter(ArrayList<ClassDevision> divisions) {
			this.divisions = divisions;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return divisions.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View singleItem = inflater.inflate(R.layout.item_spin, null);
			TextView label = singleItem.findViewById(R.id.tv_spinner);
			label.setText(divisions.get(position).getDivisionName());
			label.setTag(divisions.get(position).getDivisionId());
			label.setTypeface(fontUtility.getRegularTypeface());

			return singleItem;

		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			View singleItem = inflater.inflate(R.layout.listitem_dropdown, null);
			TextView label = singleItem.findViewById(R.id.tv_spinner);
			label.setText(divisions.get(position).getDivisionName());
			label.setTag(divisions.get(position).getDivisionId());
			label.setTypeface(fontUtility.getRegularTypeface());
			return singleItem;
		}
	}

	/**
	 * Rows carry the subject name as text and the subject id as tag; onItemSelected turns that tag
	 * into subjectId.
	 */
	public class SubjectSpinnerAdapter extends BaseAdapter {
		private ArrayList<SubjectM> subjects = new ArrayList<>();
		private LayoutInflater inflater = null;

		public SubjectSpinnerAdapter(ArrayList<SubjectM> subjects) {
			this.subjects = subjects;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return subjects.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View singleItem = inflater.inflate(R.layout.item_spin, null);
			TextView label = singleItem.findViewById(R.id.tv_spinner);
			label.setText(subjects.get(position).getSubjectName());
			label.setTag(subjects.get(position).getSubjectId());
			label.setTypeface(fontUtility.getRegularTypeface());
			return singleItem;

		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			View singleItem = inflater.inflate(R.layout.listitem_dropdown, null);
			TextView label = singleItem.findViewById(R.id.tv_spinner);
			label.setText(subjects.get(position).getSubjectName());
			label.setTag(subjects.get(position).getSubjectId());
			label.setTypeface(fontUtility.getRegularTypeface());
			return singleItem;
		}
	}



	// Async Tasks
	class LoadClassesTask extends AsyncTask<String, String, String> {
		final NewHomeworkActivity activity = NewHomeworkActivity.this;
		@Override
		protected String doInBackground(String... params) {

			Bundle bundle = new Bundle();

			bundle.putString("screenId", NewHomeworkActivity.class.getSimpleName());

			bundle.putString("webService", TeacherAppConfig.serviceBaseUrl +
					TeacherAppConfig.studentClassesUrl);

			analytics.logEvent("New_Homework_Screen", bundle);
			return apiUtility.postData(
				TeacherAppConfig.studentClassesUrl, String.format(TeacherAppConfig.studentClassesParams, preferenceUtility.getBoardId()
						, preferenceUtility.getTeacherId(),
						preferenceUtility.getTeacherType(), apiUtility.md5(preferenceUtility.getGuid()))
			);
		}

		@Override
		protected void onPreExecute() {
			// The loader is shown only while the screen is visible.
			if (isVisible) {
				loader.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (isVisible) {
				try {
					loader.setVisibility(View.GONE);
					// An empty or missing response falls back to the classes already stored
					// locally, so the spinner still fills without a server answer.
					if (result != null && !result.equalsIgnoreCase("")) {
						JSONObject jObj = new JSONObject(result);
						if (jObj.getBoolean("Success")) {
							classes.clear();
							Gson gson = new Gson();
							Type listType = new ClassListTypeToken(this).getType();
							classes = gson.fromJson(jObj.getString("Result"), listType);

							if (jObj.getString("Success").equalsIgnoreCase("true")) {
								databaseHelper.insertClasses(classes);
							}

							ClassDevision item = new ClassDevision();
							item.setClassId("0");
							item.setClassName(context.getString(R.string.select));
							classSpinnerItems = databaseHelper.getClasses();
							classSpinnerItems.add(0, item);
							classSpinner.setAdapter(new ClassSpinnerAdapter(classSpinnerItems));
						} else {
							if (jObj.getString("Message").equals("Logout")) {
								new Handler().postDelayed(new NewHomeworkLogoutRunnable(this), 0);
							} else if (jObj.getString("Message").equals("Access Denied")) {
							}
						}
					} else {
						ClassDevision item = new ClassDevision();
						item.setClassId("0");
						item.setClassName(context.getString(R.string.select));
						classSpinnerItems = databaseHelper.getClasses();
						classSpinnerItems.add(0, item);
						classSpinner.setAdapter(new ClassSpinnerAdapter(classSpinnerItems));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	class SubmitHomeworkTask extends AsyncTask<String, String, String> {
	    final NewHomeworkActivity activity = NewHomeworkActivity.this;

		@Override
		protected String doInBackground(String... params) {
			try {
				homeworkHtml = URLEncoder.encode(homeworkHtml, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
// keys and values are parallel lists: each key names the value at the same index.
ArrayList<String> keys = new ArrayList<>();
			ArrayList<String> values = new ArrayList<>();

			keys.add("BoardId");
			values.add(preferenceUtility.getBoardId());

			keys.add("ClassDivisionId");
			values.add(sectionId);

			keys.add("SubjectId");
			values.add(subjectId);

			keys.add("TeacherId");
			values.add(preferenceUtility.getTeacherId());

			keys.add("Homework");
			values.add(homeworkHtml);
			keys.add("GUId");
			values.add(apiUtility.md5(preferenceUtility.getGuid()));
			Bundle bundle = new Bundle();

			bundle.putString("screenId", NewHomeworkActivity.class.getSimpleName());

			bundle.putString("webService", TeacherAppConfig.serviceBaseUrl +
					TeacherAppConfig.addHomeworkUrl);

			analytics.logEvent("New_Homework_Screen", bundle);

			String[] arr = attachmentPaths.toArray(new String[attachmentPaths.size()]);
			// The two calls differ only in the file array; an empty attachment list sends an empty
			// array.
			if (arr.length == 0)
				return apiUtility.uploadMultipart(
					TeacherAppConfig.addHomeworkUrl, String.format(TeacherAppConfig.addHomeworkParams, preferenceUtility.getBoardId(), sectionId,
						subjectId, preferenceUtility.getTeacherId(), homeworkHtml,apiUtility.md5(preferenceUtility.getGuid())), new String[]{}, keys, values);
			else
				return apiUtility.uploadMultipart(
					TeacherAppConfig.addHomeworkUrl, String.format(TeacherAppConfig.addHomeworkParams, preferenceUtility.getBoardId(), sectionId,
						subjectId, preferenceUtility.getTeacherId(), homeworkHtml,apiUtility.md5(preferenceUtility.getGuid())), arr, keys, values);
		}

		@Override
		protected void onPreExecute() {
			if (isVisible) {
				loader.setVisibility(View.VISIBLE);
			}
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (isVisible) {
				try {
					progressIcon.setVisibility(View.GONE);
					loader.setVisibility(View.GONE);
					// A null result or bad JSON is caught below by the general handler. When that
					// happens, the form is restored as on failure.
					JSONObject jObj = new JSONObject(result);
					if (jObj.getBoolean("Success")) {
						dialogUtility.showMessage(jObj.getString("Message") + "");
						submitProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.
								decodeResource(getResources(), R.drawable.ic_done_white));
						new Handler().postDelayed(new NewHomeworkFinishRunnable(this), 1000);
					} else {
						contentLayout.setVisibility(View.VISIBLE);
						submitProgressButton.revertAnimation();
						submitProgressButton.setVisibility(View.GONE);
						if (jObj.getString("Message").equals("Logout")) {
							new Handler().postDelayed(new LogoutHomeworkRunnable(this), 0);
						} else if (jObj.getString("Message").equals("Access Denied")) {
						} else if (jObj.getString("Message").trim().equals("Not Found")) {
						} else {
							if (isVisible) {
								dialogUtility.showMessage(jObj.getString("Message") + "");
							}
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					contentLayout.setVisibility(View.VISIBLE);
					submitProgressButton.revertAnimation();
					submitProgressButton.setVisibility(View.GONE);
				}
			}

		}
	}

	class LoadSubjectsTask extends AsyncTask<String, String, String> {
	    final NewHomeworkActivity activity = NewHomeworkActivity.this;
	    /**
	     * Captured when the task is created, before execute, so the request and the check in
	     * onPostExecute both use the section that was picked at that moment.
	     */
	    final String requestSectionId = sectionId;

		@Override
		protected String doInBackground(String... params) {
			// Teacher type "1" uses the class-division subjects endpoint, and every other type
			// uses the division endpoint; both get the same arguments in the same order.
			if (preferenceUtility.getTeacherType().equals("1"))

			{

				Bundle bundle = new Bundle();

				bundle.putString("screenId", NewHomeworkActivity.class.getSimpleName());

				bundle.putString("webService", TeacherAppConfig.serviceBaseUrl +
						TeacherAppConfig.subjectsFromClassDivisionUrl);

				analytics.logEvent("New_Homework_Screen", bundle);
				return apiUtility.postData(
					TeacherAppConfig.subjectsFromClassDivisionUrl, String.format(TeacherAppConfig.subjectsFromClassDivisionParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(),
						requestSectionId,apiUtility.md5(preferenceUtility.getGuid()))
				);
			} else {

				Bundle bundle = new Bundle();

				bundle.putString("screenId", NewHomeworkActivity.class.getSimpleName());

				bundle.putString("webService", TeacherAppConfig.serviceBaseUrl +
						TeacherAppConfig.subjectsFromDivisionUrl);

				analytics.logEvent("New_Homework_Screen", bundle);

				return apiUtility.postData(
					TeacherAppConfig.subjectsFromDivisionUrl, String.format(TeacherAppConfig.subjectsFromDivisionParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(),
						requestSectionId,apiUtility.md5(preferenceUtility.getGuid()))
				);
			}
		}

		@Override
		protected void onPreExecute() {
			if (isVisible) {
				loader.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result, or one for a section no longer selected, is dropped without any
			// change to the UI.
			if (isVisible && result != null && requestSectionId.equals(sectionId)) {
				try {

					if (!result.equalsIgnoreCase("")) {
						loader.setVisibility(View.GONE);
						JSONObject jObj = new JSONObject(result);
						if (jObj.getBoolean("Success")) {
							Gson gson = new Gson();
							Type listType = new NewHomeworkSubjectListTypeToken(this).getType();
							subjects = gson.fromJson(jObj.getString("Result"), listType);
							if (jObj.getString("Success").equalsIgnoreCase("true")) {
								// Subjects are stored under sectionId, which equals
								// requestSectionId because of the guard above.
								databaseHelper.insertSubjects(subjects, sectionId);
							}

							SubjectM item = new SubjectM();
							item.setSubjectId("0");
							item.setSubjectName(context.getString(R.string.select));
							// As with classes, the spinner is rebuilt from the database copy, with
							// the placeholder at index 0.
							subjects = databaseHelper.getSubjects(sectionId);
							subjects.add(0, item);
							subjectSpinner.setAdapter(new SubjectSpinnerAdapter(subjects));
						} else {
							if (jObj.getString("Message").equals("Logout")) {
								new Handler().postDelayed(new HomeworkLogoutRunnable(this), 0);

							} else if (jObj.getString("Message").equals("Access Denied")) {
							} else if (jObj.getString("Message").trim().equals("Not Found"))

							{
							} else {
								if (isVisible) {
									dialogUtility.showMessage(jObj.getString("Message") + "");
								}
							}
						}

					} else {
						// An empty response falls back to the subjects already stored for this
						// section.
						if (isVisible) {
							loader.setVisibility(View.GONE);
						}
						SubjectM item = new SubjectM();
						item.setSubjectId("0");
						item.setSubjectName(context.getString(R.string.select));
						subjects = databaseHelper.getSubjects(sectionId);
						subjects.add(0, item);
						subjectSpinner.setAdapter(new SubjectSpinnerAdapter(subjects));
					}
				} catch (JSONException e) {
					// The loader stays visible for a non-empty response until parsing either
					// succeeds or fails here.
					if (isVisible && loader != null) {
						loader.setVisibility(View.GONE);
					}
					e.printStackTrace();

				}
			}
		}
	}

	class LoadAuthPersonsTask extends AsyncTask<String, String, String> {
		final NewHomeworkActivity activity = NewHomeworkActivity.this;
		/**
		 * Rebuilt on each run: onPreExecute clears it and onPostExecute fills it.
		 */
		ArrayList<String> args = new ArrayList<>();

		@Override
		protected String doInBackground(String... params) {
			Bundle bundle = new Bundle();

			bundle.putString("screenId", NewHomeworkActivity.class.getSimpleName());

			bundle.putString("webService", TeacherAppConfig.serviceBaseUrl +
					TeacherAppConfig.authPersonUrl);

			analytics.logEvent("New_Homework_Screen", bundle);
			return apiUtility.postData(
				TeacherAppConfig.authPersonUrl, String.format(TeacherAppConfig.authPersonParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), "Homework",apiUtility.md5(preferenceUtility.getGuid()))
			);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			args.clear();
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (result != null && !result.equalsIgnoreCase("")) {
					JSONObject jObj = new JSONObject(result);
					if (jObj.getBoolean("Success")) {
						Gson gson = new Gson();
						Type listType = new NewHomeworkStringListTypeToken(this).getType();
						ArrayList<String> tempData = gson.fromJson(jObj.getString("Resultdata"), listType);
						for (int i = 0; i < tempData.size(); i++) {
							args.add(((i + 1) + ". " + tempData.get(i).replace("- ","-")));
						}

						if (args.size() > 0) {
							// The attachment label's visibility follows this list: both are shown
							// only when at least one name came back.
							attachmentLabelView.setVisibility(View.VISIBLE);
							authPersonList.setVisibility(View.VISIBLE);
							authPersonList.setAdapter(new ArrayAdapter<>(context, R.layout.listitem_auth_person, args));
							// Called after the adapter is set, so the helper sees the new rows.
							ListViewHeightHelper.setListViewHeightBasedOnChildren(authPersonList);
						} else {
							attachmentLabelView.setVisibility(View.GONE);
							authPersonList.setVisibility(View.GONE);
						}
					} else {
						attachmentLabelView.setVisibility(View.GONE);
						authPersonList.setVisibility(View.GONE);
						// Of the failure messages, only "Logout" triggers an action here.
						if (jObj.getString("Message").equals("Logout")) {
							new Handler().postDelayed(new HomeworkLogoutTask2(this), 0);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
