/*
 * Shows one achievement's authorisation details and lets the teacher approve or reject it.
 * onCreate reads the id, status, action date and actor name from the launching intent, styles the
 * views, chooses the status-dependent layout and fills the screen from the local database through
 * populateViews. LoadDetailTask fetches the record from the server, stores it with databaseHelper
 * and calls populateViews again. ApproveTask and RejectTask post the decision and, on success,
 * schedule a runnable one second later. All three tasks share the loadAllowed gate and the resumed
 * flag, and while resumed is false they leave the views untouched.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter2;
import com.dorlera.schoolmanagement.teacher.common.SchoolCodes;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.AuthAchievement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Achievement Detail Activity
 */
public class AuthAchievementDetailActivity extends BaseActivity {
	/**
	 * Label views (the ...TitleText names) get the title typeface and value views get the text
	 * typeface in applyTypefaces. AuthAchievementDetailActivity_.onViewChanged assigns every one
	 * of them while setContentView runs.
	 */
	TextView titleText, dateText, imageCountText, onTitleText, byTitleText, senderTitleText, achievementTitleText, titlesTitleText, descriptionTitleText, onText, byText, senderText, achievementText, titlesText, descriptionText;

	ImageView backImage, favoriteImage, noAttachmentImage, zoomImage;

	/**
	 * While a request runs, each progress button stands in for its plain button. buttonApprove and
	 * buttonReject swap them in, and the tasks swap them back when a request fails.
	 */
	CircularProgressButton circularProgressButtonApprove, circularProgressButtonViewReject;

	Button buttonApprove, buttonReject, buttonViewRecipients, buttonAchievers;

	TextView textViewNoConnection;

	LinearLayout layoutOn, layoutBy, approveLayout;

	SpinKitView spinKitLoader;

	/**
	 * Copied from the launching intent's extras Id, Status, On and By. achievementId keys the
	 * database lookup, every request and both launched screens.
	 */
	String achievementId = "", status = "", onDate = "", byName = "";

	ViewPager viewPager;

	PagerContainer pagerContainer;

	/**
	 * Gate for loadDetails. It is cleared when a LoadDetailTask starts and set again at the end of
	 * every task's onPostExecute, even when the result was not shown. Until then, loadDetails
	 * starts no further load.
	 */
	Boolean loadAllowed = true;

	/**
	 * Starts as an empty model. populateViews replaces it with the database copy, and
	 * LoadDetailTask replaces it with the server copy.
	 */
	AuthAchievement achievement = new AuthAchievement();

	/**
	 * dataSaved becomes true once a server load has been stored, and from then on populateViews
	 * marks the item read. resumed is true from construction and after onResume and false after
	 * onStop. While it is false, every task's onPostExecute skips all view updates.
	 */
	Boolean dataSaved = false, resumed = true;

	//Analytics
	private FirebaseAnalytics analytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come first, because the subclass assigns every view field while it
		// runs and all code below dereferences those fields.
		setContentView(R.layout.activity_auth_achievement_detail);
		//Init Analytics
		analytics = FirebaseAnalytics.getInstance(this);
		// A failure while applying the collapsing scrim is only logged, so the rest of setup still
		// runs.
		try {
			applyCollapsingScrim();
		} catch (Exception e) {
			e.printStackTrace();
		}

		applyButtonBackground(buttonApprove);
		applyButtonBackground(buttonReject);
		applyButtonBackground(circularProgressButtonApprove);
		applyButtonBackground(circularProgressButtonViewReject);
		applyButtonBackground(buttonViewRecipients);
		applyButtonBackground(buttonAchievers);

		// setupStatusViews calls equals on status, and populateViews calls equalsIgnoreCase on
		// onDate when a cached record exists. So the Status and On extras are expected to be
		// present.
		achievementId = getIntent().getExtras().getString("Id");
		status = getIntent().getExtras().getString("Status");
		onDate = getIntent().getExtras().getString("On");
		byName = getIntent().getExtras().getString("By");

		//Loader
		spinKitLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
		// Stays hidden until a task starts. Each task shows it in onPreExecute and hides it in
		// onPostExecute only while resumed.
		spinKitLoader.setVisibility(View.GONE);

		//Set type faces
		applyTypefaces();

		pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
		pagerContainer.setOverlapEnabled(true);

		// viewPager must be assigned before setupStatusViews adds its page change listener and
		// before populateViews sets its adapter.
		viewPager = pagerContainer.getViewPager();

		setupStatusViews();

		//Register receiver
		LocalBroadcastManager.getInstance(this).registerReceiver(
				networkReceiver, new IntentFilter("networkChangeDetail"));

		// Fills the screen from the local copy first, so stored data appears before any network
		// request completes.
		populateViews();

		styleLabels();

		// A runnable holding this activity is posted to run one second after onCreate.
		new Handler().postDelayed(new AchievementRefreshRunnable(this), 1000);
	}

	/**
	 * Starts a server load only when connected and no load is pending. loadAllowed is cleared at
	 * once, so further calls have no effect until a task's onPostExecute sets it again.
	 */
	final void loadDetails() {
		if (networkStatus.isConnected() && loadAllowed) {
			loadAllowed = false;
			new LoadDetailTask().execute();
		}
	}

	private void populateViews() {
		// When the stored record has an empty achievement id, the whole block is skipped and every
		// view keeps its current content.
		achievement = databaseHelper.getAuthAchievement(achievementId);

		//Populate details
		if (!achievement.getAchievementId().equals("")) {
			senderText.setText(achievement.getSender());
			titlesText.setText(achievement.getAchievement());
			byText.setText(byName);
			// Marks the item read only after a server copy has been stored (dataSaved), not on the
			// first fill from cache. Any failure is logged and ignored.
			try {
				if (dataSaved && achievementId != null) {
					String action = "" + achievementId;
					databaseHelper.updateReadStatus(action, "Authorisation", "Id", 1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Achievement dates arrive as yyyy-MMM-dd and are shown as dd MMM yyyy. Timestamps
			// arrive as yyyy-MM-dd HH:mm:ss: the created one is shown as dd MMM, and the action
			// one as a date plus a 12-hour time, so 14:05:00 appears as 02:05 PM. Locale.US keeps
			// month names in English for both parsing and output.
			SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			SimpleDateFormat inFormatDate = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
			SimpleDateFormat outFormatDate = new SimpleDateFormat("dd MMM yyyy", Locale.US);
			SimpleDateFormat outFormatDate2 = new SimpleDateFormat("dd MMM", Locale.US);
			SimpleDateFormat outFormatTime = new SimpleDateFormat("hh:mm a", Locale.US);

			// Both record timestamps are parsed before any text is set, so a ParseException from
			// either leaves all three date views unchanged. A bad On value alone leaves only the
			// action date unchanged.
			try {
				Date from = inFormatDate.parse(achievement.getAchievementDateTime());
				Date fromCreated = inFormat.parse(achievement.getAddedDateTime());

				achievementText.setText(outFormatDate.format(from));
				dateText.setText(outFormatDate2.format(fromCreated));

				// The action date view is filled only when the On extra is non-empty.
				if (!onDate.equalsIgnoreCase("")) {
					Date fromOn = inFormat.parse(onDate);
					String onMessage = outFormatDate.format(fromOn) + " " + outFormatTime.format(fromOn);
					onText.setText(onMessage);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			descriptionText.setText(achievement.getDescription());

			// The counter starts on the first page, so three attachments show 1/3. With none, the
			// placeholder image appears and the counter reads 0/0.
			if (achievement.getAttachment().size() > 0) {
				noAttachmentImage.setVisibility(View.GONE);
				imageCountText.setText("1/" + achievement.getAttachment().size());
			} else {
				noAttachmentImage.setVisibility(View.VISIBLE);
				imageCountText.setText("0/0");
			}

			AttachmentPagerAdapter2 attachmentPagerAdapter = new AttachmentPagerAdapter2(context, achievement.getAttachmentPath(), achievement.getAttachment(), SchoolCodes.galleryPath);
			// Setting the offscreen limit to the page count keeps every attachment page built
			// while swiping.
			viewPager.setOffscreenPageLimit(attachmentPagerAdapter.getCount());
			viewPager.setAdapter(attachmentPagerAdapter);

			// Side pages are shrunk by the 0.3 scale and spaced by the overlap margin dimension.
			// The cover flow and adapter are rebuilt each time populateViews runs.
			CoverFlow.Builder coverFlow = new CoverFlow.Builder();
			coverFlow.with(viewPager);
			coverFlow.scale(0.3f);
			coverFlow.pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin));
			coverFlow.spaceSize(0);
			coverFlow.build();
		}
	}

	private void applyTypefaces() {
		titleText.setTypeface(fontUtility.getTitleTypeface());
		dateText.setTypeface(fontUtility.getTitleTypeface());
		imageCountText.setTypeface(fontUtility.getTitleTypeface());
		onTitleText.setTypeface(fontUtility.getTitleTypeface());
		byTitleText.setTypeface(fontUtility.getTitleTypeface());
		senderTitleText.setTypeface(fontUtility.getTitleTypeface());
		achievementTitleText.setTypeface(fontUtility.getTitleTypeface());
		titlesTitleText.setTypeface(fontUtility.getTitleTypeface());
		descriptionTitleText.setTypeface(fontUtility.getTitleTypeface());

		onText.setTypeface(fontUtility.getTextTypeface());
		byText.setTypeface(fontUtility.getTextTypeface());
		senderText.setTypeface(fontUtility.getTextTypeface());
		achievementText.setTypeface(fontUtility.getTextTypeface());
		titlesText.setTypeface(fontUtility.getTextTypeface());
		descriptionText.setTypeface(fontUtility.getTextTypeface());

		circularProgressButtonApprove.setTypeface(fontUtility.getTitleTypeface());
		circularProgressButtonViewReject.setTypeface(fontUtility.getTitleTypeface());
		buttonApprove.setTypeface(fontUtility.getTitleTypeface());
		buttonReject.setTypeface(fontUtility.getTitleTypeface());
		buttonViewRecipients.setTypeface(fontUtility.getTitleTypeface());
		buttonAchievers.setTypeface(fontUtility.getTitleTypeface());

		textViewNoConnection.setTypeface(fontUtility.getTextTypeface());
	}

	/**
	 * Approved and Rejected show the action date and actor rows with matching labels and hide the
	 * approve/reject layout. Any other status, including an unrecognised one, hides those rows and
	 * shows the approve/reject layout.
	 */
	private void setupStatusViews() {
		titleText.setText(getString(R.string.achievement));
		favoriteImage.setVisibility(View.GONE);

		if (status.equals("Approved")) {
			onTitleText.setText(getString(R.string.approvedOn));
			byTitleText.setText(getString(R.string.approvedBy));
			approveLayout.setVisibility(View.GONE);
		} else if (status.equals("Rejected")) {
			onTitleText.setText(getString(R.string.rejectedOn));
			byTitleText.setText(getString(R.string.rejectedBy));
			approveLayout.setVisibility(View.GONE);
		} else {
			layoutOn.setVisibility(View.GONE);
			layoutBy.setVisibility(View.GONE);
			approveLayout.setVisibility(View.VISIBLE);
		}

		viewPager.addOnPageChangeListener(new AuthAchievementPageChangeListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;

		// The no-connection banner is updated here only when the screen resumes.
		if (networkStatus.hasConnection(context)) {
			textViewNoConnection.setVisibility(View.GONE);
		} else {
			textViewNoConnection.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		resumed = false;
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate, so the broadcast manager keeps no
		// reference to this activity once it is destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	/**
	 * Does nothing when offline. The shared wasInBackground flag is cleared before the achievers
	 * screen is launched.
	 */
	void buttonAchievers() {
		if (networkStatus.isConnected()) {
			TeacherAppConfig.wasInBackground = false;
			Intent i = new Intent(context, AuthAchieverActivity_.class);
			i.putExtra("AchievementId", achievementId);
			startActivity(i);
		}
	}

	void buttonApprove() {
		// The progress button replaces the plain one and starts animating before the request is
		// sent.
		buttonApprove.setVisibility(View.GONE);
		circularProgressButtonApprove.setVisibility(View.VISIBLE);
		circularProgressButtonApprove.startAnimation();

		new ApproveTask().execute();
	}

	void buttonReject() {
		buttonReject.setVisibility(View.GONE);
		circularProgressButtonViewReject.setVisibility(View.VISIBLE);
		circularProgressButtonViewReject.startAnimation();

		new RejectTask().execute();
	}

	/**
	 * Reject achievement
	 */
	class RejectTask extends AsyncTask<String, String, String> {
		final AuthAchievementDetailActivity activity = AuthAchievementDetailActivity.this;

		@Override
		protected String doInBackground(String... args) {
			//Analytics
			Bundle bundleSearch = new Bundle();
			bundleSearch.putString("screenId", AuthAchievementDetailActivity.class.getSimpleName());
			bundleSearch.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.rejectAuthorisationUrl);
			analytics.logEvent("Achievement_Authorisation_Detail", bundleSearch);

			// The format arguments are, in order: client code, member id, achievement id, the type
			// "Achievement" and the hashed auth token.
			return apiUtility.postRequest(TeacherAppConfig.rejectAuthorisationUrl, String.format(TeacherAppConfig.rejectAuthorisationParams, preferenceUtility.getBoardId(), preferenceUtility.getMemberId(), achievementId, "Achievement", apiUtility.md5(preferenceUtility.getAuthToken())));
		}

		@Override
		protected void onPreExecute() {
			spinKitLoader.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String result) {
			// When the screen has stopped, the response is dropped entirely, buttons included, but
			// loadAllowed is still reset below.
			if (resumed) {
				try {
					spinKitLoader.setVisibility(View.GONE);

					JSONObject json = new JSONObject(result);

					// A missing Success or Message key throws JSONException and lands in the
					// catch, which restores the plain reject button.
					if (json.getBoolean("Success")) {
						circularProgressButtonViewReject.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));

						// The runnable runs one second after the done animation starts.
						new Handler().postDelayed(new AchievementFinishRunnable(this), 1000);
					} else {
						// The plain reject button is restored before the message is examined, so
						// it is back even for a Logout reply.
						circularProgressButtonViewReject.revertAnimation();
						circularProgressButtonViewReject.setVisibility(View.GONE);
						buttonReject.setVisibility(View.VISIBLE);

						if (json.getString("Message").equals("Logout")) {
							// Zero delay still defers the runnable to a later pass of the main
							// thread's message queue instead of running it inside this callback.
							new Handler().postDelayed(new AchievementLogoutRunnable2(this), 0);
						} else {
							dialogUtility.showAlert(json.getString("Message") + "");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					circularProgressButtonViewReject.revertAnimation();
					circularProgressButtonViewReject.setVisibility(View.GONE);
					buttonReject.setVisibility(View.VISIBLE);
				}
			}
			loadAllowed = true;
		}
	}

	/**
	 * Approve achievement
	 */
	class ApproveTask extends AsyncTask<String, String, String> {
		final AuthAchievementDetailActivity activity = AuthAchievementDetailActivity.this;

		@Override
		protected String doInBackground(String... args) {
			//Analytics
			Bundle bundleSearch = new Bundle();
			bundleSearch.putString("screenId", AuthAchievementDetailActivity.class.getSimpleName());
			bundleSearch.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.approveAuthorisationUrl);
			analytics.logEvent("Achievement_Authorisation_Detail", bundleSearch);

			return apiUtility.postRequest(TeacherAppConfig.approveAuthorisationUrl, String.format(TeacherAppConfig.approveAuthorisationParams, preferenceUtility.getBoardId(), preferenceUtility.getMemberId(), achievementId, "Achievement", apiUtility.md5(preferenceUtility.getAuthToken())));
		}

		@Override
		protected void onPreExecute() {
			spinKitLoader.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String result) {
			if (resumed) {
				try {
					spinKitLoader.setVisibility(View.GONE);

					JSONObject json = new JSONObject(result);

					if (json.getBoolean("Success")) {
						circularProgressButtonApprove.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));

						new Handler().postDelayed(new AchievementDetailFinishTask(this), 1000);
					} else {
						// On failure the done animation plays first. For a Logout reply the
						// progress button is left in that state, while any other message reverts
						// it and restores the plain approve button before the alert.
						circularProgressButtonApprove.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));

						if (json.getString("Message").equals("Logout")) {
							new Handler().postDelayed(new LogoutRunnable12(this), 0);
						} else {
							circularProgressButtonApprove.revertAnimation();
							circularProgressButtonApprove.setVisibility(View.GONE);
							buttonApprove.setVisibility(View.VISIBLE);
							dialogUtility.showAlert(json.getString("Message") + "");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					circularProgressButtonApprove.revertAnimation();
					circularProgressButtonApprove.setVisibility(View.GONE);
					buttonApprove.setVisibility(View.VISIBLE);
				}
			}
			loadAllowed = true;
		}
	}

	/**
	 * Like buttonAchievers, this does nothing offline and clears wasInBackground before launching.
	 * The recipients screen receives the type Achievement and this id.
	 */
	void buttonViewRecipients() {
		if (networkStatus.isConnected()) {
			TeacherAppConfig.wasInBackground = false;
			Intent i = new Intent(context, AuthRecipientActivity_.class);
			i.putExtra("Type", "Achievement");
			i.putExtra("Id", achievementId);
			startActivity(i);
		}
	}

	void close() {
		finish();
	}

	/**
	 * Load achievement details task
	 */
	class LoadDetailTask extends AsyncTask<String, String, String> {
		final AuthAchievementDetailActivity activity = AuthAchievementDetailActivity.this;

		@Override
		protected String doInBackground(String... args) {
			//Analytics
			Bundle bundleSearch = new Bundle();
			bundleSearch.putString("screenId", AuthAchievementDetailActivity.class.getSimpleName());
			bundleSearch.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.achievementAuthorisationDetailsUrl);
			analytics.logEvent("Achievement_Authorisation_Detail", bundleSearch);

			// Approve and reject send the fixed type Achievement, but the load request passes the
			// status extra in that position of the format.
			return apiUtility.postRequest(TeacherAppConfig.achievementAuthorisationDetailsUrl, String.format(TeacherAppConfig.achievementAuthorisationDetailsParams, preferenceUtility.getBoardId(), preferenceUtility.getMemberId(), achievementId, status, apiUtility.md5(preferenceUtility.getAuthToken())));
		}

		@Override
		protected void onPreExecute() {
			spinKitLoader.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(String result) {
			if (resumed) {
				try {
					spinKitLoader.setVisibility(View.GONE);

					JSONObject json = new JSONObject(result);

					if (json.getBoolean("Success")) {

						Gson gson = new Gson();

						// The Result field is read as a string and mapped onto AuthAchievement by
						// Gson, replacing the model before it is written to the database.
						achievement = gson.fromJson(json.getString("Result"), AuthAchievement.class);

						databaseHelper.insertAuthAchievement(achievement);

						// dataSaved is set before populateViews, so this second fill also marks
						// the item read.
						if (resumed) {
							dataSaved = true;
							populateViews();
						}
					} else {
						if (json.getString("Message").equals("Logout")) {
							new Handler().postDelayed(new AchievementLogoutRunnable(this), 0);
						} else {
							// Access Denied and Not Found (compared after trimming) are dropped
							// silently, and any other message is shown as an alert.
							if (!(json.getString("Message").equals("Access Denied") || json.getString("Message").trim().equals("Not Found"))) {
								dialogUtility.showAlert(json.getString("Message") + "");
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			loadAllowed = true;
		}
	}

	/**
	 * Applies the shared label colour to the six field labels.
	 */
	public void styleLabels() {
		applyTextColor(onTitleText);
		applyTextColor(byTitleText);
		applyTextColor(senderTitleText);
		applyTextColor(achievementTitleText);
		applyTextColor(titlesTitleText);
		applyTextColor(descriptionTitleText);
	}

	//Adapt to network state change

	private BroadcastReceiver networkReceiver = new AuthAchievementReceiver(this);
}
