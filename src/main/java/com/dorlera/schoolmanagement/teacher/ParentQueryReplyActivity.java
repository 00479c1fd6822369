/*
 * Lets a teacher answer a parent query with a title, a description and image attachments, sent as
 * one multipart request. ParentQueryReplyActivity_ assigns the view fields and button listeners
 * while setContentView runs, so onCreate can style them and read Status and ParentQueryId. Images
 * arrive through the chooser callbacks or a request-code-1111 gallery result, and each is resized
 * and kept only when the copy is under 2 MB. sendQuery validates the inputs and starts
 * SendQueryTask, whose callbacks touch views only while isActive, which onResume sets and onStop
 * clears.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.FilePathResolver;
import com.dorlera.schoolmanagement.teacher.common.ImageResizer;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ParentQueryReplyActivity extends BaseActivity implements
		com.kbeanie.imagechooser.api.ImageChooserListener {

	/**
	 * parentQueryId and status come from the launch extras. title and description are copied from
	 * the inputs by sendQuery and later read by SendQueryTask on its worker thread. imagePath
	 * tracks the latest chosen or resized image.
	 */
	String parentQueryId = "",
			status = "",
			description = "",
			title = "",
			imagePath = "",
			storagePath;
	Bundle extras;

	/**
	 * Paths of resized image copies to upload. attachFile replaces the list with a single path,
	 * while the gallery result appends up to four.
	 */
	ArrayList<String> attachmentPaths = new ArrayList<String>();
	GridView attachmentGrid;
	TextView titleView, titleLabel, descriptionLabel, noConnectionView;
	EditText titleInput, descriptionInput;
	LinearLayout buttonsLayout;
	Button attachmentButton, sendButton;
	CircularProgressButton saveButton;
	ImageView loadingImage;
	SpinKitView loader;
	/**
	 * True from creation and after every onResume until onStop; SendQueryTask checks it before
	 * touching views.
	 */
	Boolean isActive = true;
	/**
	 * Created lazily in onActivityResult when null, with this activity as listener, and
	 * reinitialized with storagePath.
	 */
	com.kbeanie.imagechooser.api.ImageChooserManager imagePicker;
	int pickerRequestCode;
	ImageView backButton;

	private FirebaseAnalytics analytics;

	private ImageResizer fileHelper;
	/**
	 * Network receiver that holds this activity; onDestroy unregisters it from
	 * LocalBroadcastManager.
	 */
	private BroadcastReceiver receiver = new ParentQueryNetworkReceiver(this);

	/**
	 * Posts the reply in the background and handles the JSON reply on the UI thread. The activity
	 * field exposes the outer instance to the runnables built from this task.
	 */
	class SendQueryTask extends AsyncTask<String, String, String> {
		final ParentQueryReplyActivity activity = ParentQueryReplyActivity.this;
		protected String doInBackground(String... params) {
			String response = "";
			// key and value are parallel lists, where entry i of one names entry i of the other.
			// The same seven values also fill the parentQueryReplyParams format, and the GUID is
			// sent only as its md5 hash.
			ArrayList<String> key = new ArrayList<>();
			ArrayList<String> value = new ArrayList<>();

			key.add("BoardId");
			value.add(preferenceUtility.getBoardId());

			key.add("TeacherId");
			value.add(preferenceUtility.getTeacherId());

			key.add("ParentQueryId");
			value.add(parentQueryId);

			key.add("Title");
			value.add(title);

			key.add("Description");
			value.add(description);

			key.add("IsManagement");
			value.add(preferenceUtility.getIsManagement());

			key.add("GUId");
			value.add(apiUtility.md5(preferenceUtility.getGuid()));

			// Logs an analytics event with the screen name and the full reply URL before each
			// upload attempt.
			Bundle bundle = new Bundle();
			bundle.putString("screenId", ParentQueryReplyActivity.class.getSimpleName());
			bundle.putString("webService", TeacherAppConfig.serviceBaseUrl +
					TeacherAppConfig.parentQueryReplyUrl);
			analytics.logEvent("Parent_Query_Replay_Screen", bundle);

			// Both branches make the same call. With attachments, the paths are copied into an
			// array; otherwise an empty array is passed.
			if (attachmentPaths.size() > 0) {
				String[] files = new String[attachmentPaths.size()];

				for (int i = 0; i < attachmentPaths.size(); i++) {
					files[i] = attachmentPaths.get(i);
				}

				response = apiUtility.uploadMultipart(
						TeacherAppConfig.parentQueryReplyUrl,
						String.format(TeacherAppConfig.parentQueryReplyParams,
								preferenceUtility.getBoardId(),
								preferenceUtility.getTeacherId(),
								parentQueryId,
								title,
								description,
								preferenceUtility.getIsManagement(),
								apiUtility.md5(preferenceUtility.getGuid())),
						files,
						key, value);

			} else {
				response = apiUtility.uploadMultipart(
						TeacherAppConfig.parentQueryReplyUrl,
						String.format(
								TeacherAppConfig.parentQueryReplyParams,
								preferenceUtility.getBoardId(),
								preferenceUtility.getTeacherId(),
								parentQueryId,
								title,
								description,
								preferenceUtility.getIsManagement(),
								apiUtility.md5(preferenceUtility.getGuid())), new String[] {},
						key, value);
			}

			return response;
		}

		@Override
		protected void onPreExecute() {

			if (isActive) {
				loader.setVisibility(View.VISIBLE);
			}

			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// If the activity stopped before the reply arrived, the result is dropped and no view
			// is touched.
			if (isActive) {
				try {

					loadingImage.setVisibility(View.GONE);

					loader.setVisibility(View.GONE);

					// An empty or non-JSON result, or one missing Success or Message, throws here
					// and lands in the catch, which restores the buttons.
					JSONObject response = new JSONObject(result);

					if (response.getBoolean("Success")) {
						dialogUtility.showMessage(""
								+ response.getString("Message"));

						saveButton.doneLoadingAnimation(primaryColorValue, BitmapFactory
								.decodeResource(getResources(),
										R.drawable.ic_done_white));

						// onCreate resets this flag to false. FinishActivityRunnable runs
						// after 1000 ms.
						TeacherAppConfig.isReplySent = true;
						Handler mHandler = new Handler();
						mHandler.postDelayed(new FinishActivityRunnable(this), 1000);
					} else {
						// On failure the plain buttons come back, and the progress button is reset
						// and hidden so the teacher can send again.
						buttonsLayout.setVisibility(View.VISIBLE);
						saveButton.revertAnimation();
						saveButton.setVisibility(View.GONE);

						// Logout posts ParentQueryLogoutRunnable with no delay, Access Denied and
						// not found show nothing, and any other message is shown as is.
						if (response.getString("Message").equals("Logout")) {
							Handler mHandler = new Handler();
							mHandler.postDelayed(new ParentQueryLogoutRunnable(this), 0);
						} else if (response.getString("Message").equals(
								"Access Denied")) {
						} else if (response.getString("Message").equals(
								"not found")) {
						} else {
							dialogUtility.showMessage(response.getString("Message"));
						}
					}
				} catch (Exception e) {
					if (isActive) {
						if (saveButton != null) {
							buttonsLayout.setVisibility(View.VISIBLE);
							saveButton.revertAnimation();
							saveButton.setVisibility(View.GONE);
						}
					}
					e.printStackTrace();
				}

			}

		}
	}

	/**
	 * Called from onCreate once the views exist; sets the toolbar title text and the grid's
	 * item-click handler.
	 */
	private void setupListeners() {
		titleView.setText(getString(R.string.Reply));
		attachmentGrid
				.setOnItemClickListener(new ParentQueryReplyItemClickListener(
						this));
	}

	/**
	 * Records the original file path, then hands the chosen image to ParentQueryReplyTask through
	 * runOnUiThread so the follow-up runs on the UI thread. A null image throws inside the try and
	 * is only logged.
	 */
	@Override
	public void onImageChosen(final com.kbeanie.imagechooser.api.ChosenImage chosenImage) {
		try {
			AppLogger.logDebug(getClass().getName(),
					"onImageChosen: " + chosenImage.getFilePathOriginal());
			imagePath = chosenImage.getFilePathOriginal();
			runOnUiThread(new ParentQueryReplyTask(this, chosenImage));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resizes the image and keeps the copy only if its whole-megabyte size is under 2. Integer
	 * division turns 2,097,151 bytes into 2047 KB and 1 MB, which is accepted, while 2,097,152
	 * bytes gives 2 MB and is rejected. Acceptance replaces every earlier attachment with this
	 * one; rejection clears them all and shows a message.
	 */
	public void attachFile(String path) {

		try {
			String thumbFileName = fileHelper.resizeImage(path);

			long d_size = new File(thumbFileName).length();
			long k_size = d_size / 1024;
			long m_size = k_size / 1024;
			AppLogger.logDebug("Assi", " mb " + m_size + " kb " + k_size);
			if (m_size < 2) {
				imagePath = thumbFileName;
				attachmentPaths.clear();
				attachmentPaths.add(imagePath);
				if (attachmentPaths.size() > 0) {
					attachmentGrid.setAdapter(new AttachmentAdapter2(context,
							attachmentPaths));
				}

			} else {
				dialogUtility.showMessage("Please select Max 2 MB Size of File");
				imagePath = "";
				attachmentPaths.clear();
				attachmentGrid.setAdapter(new AttachmentAdapter2(context,
						attachmentPaths));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Intent ClipData exists from API 16. Below that, both branches that read the data string or
	 * ClipData are skipped, leaving only the uris extra.
	 */
	protected boolean isMultiSelectSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * Runs in two stages. Any OK result is first passed to the image chooser, which is built here
	 * if needed with this request code. Then request code 1111 with data is treated as a gallery
	 * pick. Any other request code, a non-OK result or null data shows the not-picked toast, and
	 * any exception shows a generic one.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppLogger.logDebug(getClass().getName(), "" + requestCode);
		TeacherAppConfig.wasInBackground = false;
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			try {
				if (imagePicker == null) {
					imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
					imagePicker.setImageChooserListener(this);
					imagePicker.reinitialize(storagePath);
				}
				imagePicker.submit(requestCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		try {
			if (requestCode == 1111 && resultCode == RESULT_OK
					&& data != null) {

				ArrayList<String> paths = new ArrayList<String>();
				if (data != null) {

					// A single pick arrives as the data string and several as ClipData items; a
					// uris extra adds further entries to the same list.
					if (data.getDataString() != null
							&& isMultiSelectSupported()
							&& data.getClipData() == null) {
						paths.add(data.getDataString());
					} else if (isMultiSelectSupported()
							&& data.getClipData() != null) {
						ClipData mClipData = data.getClipData();
						for (int i = 0; i < mClipData.getItemCount(); i++) {
							paths.add(mClipData.getItemAt(i).getUri().toString());
						}
					}
					if (data.hasExtra("uris")) {
						ArrayList<Uri> mUris = data
								.getParcelableArrayListExtra("uris");

						for (int i = 0; i < mUris.size(); i++) {
							paths.add(mUris.get(i).toString());
						}

					}

					for (int i = 0; i < paths.size(); i++) {
						// The cap counts accepted attachments, so once four are held every
						// remaining path shows the limit message. For example, with three held and
						// three picked, at most one is added, followed by two warnings.
						if (attachmentPaths.size() != 4) {

							Uri uri = Uri.parse(paths.get(i));
							String filePath = FilePathResolver.getPath(this, uri);

							// Paths that the resolver maps to no existing file are skipped without
							// a message.
							if (new File(filePath).exists()) {
								try {

									String thumbFileName = fileHelper.resizeImage(filePath);

									long d_size = new File(thumbFileName).length();
									long k_size = d_size / 1024;
									long m_size = k_size / 1024;

									// A resized copy of 2 MB or more is skipped with no message.
									// The resized path is stored, not the original one.
									if (m_size < 2) {

										attachmentPaths.add(thumbFileName);

										AppLogger.logDebug("yes " + i, "yes");

										if (attachmentPaths.size() > 0) {
											attachmentGrid
													.setAdapter(new AttachmentAdapter2(
															context,
															attachmentPaths));

										}

									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						} else {
							dialogUtility
									.showMessage("You can select Max 4 images");
						}
					}
				}
			} else {
				Toast.makeText(this, "You haven't picked Image",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * setContentView comes first because the subclass assigns the view fields during it, and the
	 * apply calls below dereference those fields. The launch intent must carry extras, or
	 * getExtras returns null and reading Status throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parentquery_reply);
		analytics = FirebaseAnalytics.getInstance(this);

		try {

			Toolbar myToolbar = (Toolbar) findViewById(R.id.layoutActionbar);
			applyToolbarColor(myToolbar);
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}
		applyButtonColor(attachmentButton);

		applyButtonColor(sendButton);

		applyButtonBackground(saveButton);
		loader = (SpinKitView) findViewById(R.id.spinKitLoader);
		loader.setVisibility(View.GONE);
		// Reset on every open; only a successful send sets it true again.
		TeacherAppConfig.isReplySent = false;

		extras = getIntent().getExtras();

		status = extras.getString("Status");
		parentQueryId = extras.getString("ParentQueryId");

		// fileHelper must exist before any image result arrives, since attachFile and
		// onActivityResult both resize through it.
		fileHelper = new ImageResizer(this);
		applyTypeface();
		setupListeners();

		styleLabels();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		isActive = true;

		// Shows the offline banner when the network is down at resume time.
		if (!networkStatus.isConnected()) {
			noConnectionView.setVisibility(View.VISIBLE);
		} else {
			noConnectionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		isActive = false;
	}

	/**
	 * Hides the keyboard, then offers gallery, camera and cancel buttons, each handled by its own
	 * listener class.
	 */
	void showAttachmentDialog() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(attachmentButton.getWindowToken(), 0);
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setTitle(getString(R.string.attachment).toString().toUpperCase());
		alert.setMessage(getString(R.string.photoSelectionMessgae));

		alert.setNeutralButton(getString(R.string.gallery),
				new ParentQueryGalleryListener(this));

		alert.setPositiveButton(getString(R.string.camera),
				new ParentQueryReplyDialogListener(this));
		alert.setNegativeButton(getString(R.string.cancel), new ParentQueryDismissListener(this));
		alert.show();
	}

	/**
	 * loadingImage stays visible only when the task starts; it is hidden again on a network or
	 * validation failure, and onPostExecute hides it after a reply. The trimmed inputs are stored
	 * in the title and description fields that SendQueryTask reads.
	 */
	void sendQuery() {
		loadingImage.setVisibility(View.VISIBLE);
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);
		if (networkStatus.isConnected()) {

			description = descriptionInput.getText().toString().trim();
			title = titleInput.getText().toString().trim();

			String message = validateInput();

			// validateInput returns the literal string true on success, otherwise the message to
			// show.
			if (message.equalsIgnoreCase("true")) {

				buttonsLayout.setVisibility(View.GONE);
				saveButton.setVisibility(View.VISIBLE);
				saveButton.startAnimation();
				new SendQueryTask().execute();

			} else {
				loadingImage.setVisibility(View.GONE);
				dialogUtility.showMessage(message);
			}

		} else {
			loadingImage.setVisibility(View.GONE);
			dialogUtility.showMessage(getString(R.string.no_network));
		}
	}

	void closeScreen() {
		 finish();
	}

	/**
	 * Checks the title first, so with both fields empty only Please Enter Title is returned.
	 * Whitespace-only text counts as empty after trim, such as a title of three spaces.
	 */
	public String validateInput() {

		String status = "true";
		if (titleInput.getText().toString().trim().length() == 0
				|| titleInput.getText().toString().trim()
						.equalsIgnoreCase("")) {
			status = "Please Enter Title";
		} else if (descriptionInput.getText().toString().trim().length() == 0
				|| descriptionInput.getText().toString().trim()
						.equalsIgnoreCase("")) {
			status = "Please Enter Description";
		}

		return status;
	}

	public void styleLabels() {

		applyTextColor(titleLabel);
		applyTextColor(descriptionLabel);
	}

	/**
	 * Bold typeface for labels and buttons, regular for the two inputs.
	 */
	public void applyTypeface() {

		titleView.setTypeface(fontUtility.getBoldTypeface());
		titleLabel.setTypeface(fontUtility.getBoldTypeface());
		descriptionLabel.setTypeface(fontUtility.getBoldTypeface());
		attachmentButton.setTypeface(fontUtility.getBoldTypeface());
		sendButton.setTypeface(fontUtility.getBoldTypeface());
		titleInput.setTypeface(fontUtility.getRegularTypeface());
		descriptionInput.setTypeface(fontUtility.getRegularTypeface());
	}

	/**
	 * Chooser errors are shown by ParentQueryToastRunnable on the UI thread with the reason text.
	 */
	@Override
	public void onError(final String reason) {

		runOnUiThread(new ParentQueryToastRunnable(this, reason));

	}

	/**
	 * The remaining chooser callbacks do nothing; only single-image results are handled.
	 */
	public void onPickerClosed() {
		
	}

	@Override
	public void onFileChosen(String arg0) {
		
	}
	
	@Override
	public void onImagesChosen(com.kbeanie.imagechooser.api.ChosenImages arg0) {
		
	}
	
	@Override
	public void onVideoChosen(com.kbeanie.imagechooser.api.ChosenVideo arg0) {
		
	}
	
	@Override
	public void onVideosChosen(com.kbeanie.imagechooser.api.ChosenVideos arg0) {
		
	}

}
