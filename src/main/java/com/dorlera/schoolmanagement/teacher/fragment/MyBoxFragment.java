/*
 * Shows the teacher's box of notifications, grouped by age, from a local sync database that two
 * background tasks keep current. loadData picks the task: MyBoxRefreshTask asks for changes since
 * the stored sync time, and MyBoxSyncTask downloads the next page by page index. Both tasks log an
 * analytics event, post to the server, write Result and DeleteResult into the database, and call
 * showBoxes. showBoxes reloads the list and tags each item with an age bucket. loadData starts
 * nothing while the loading flag is false, and isResumed keeps responses from touching views while
 * paused.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.NotificationListAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.MyBox;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyBoxFragment extends ThemedFragment {

	private FirebaseAnalytics analytics;
	StickyListHeadersListView listView;
	SwipeRefreshLayout refreshLayout;
	TextView noDataText, pleaseWaitText;
	LinearLayout bottomRefreshLayout;
	NotificationListAdapter adapter;
	/**
	 * Refilled in place by showBoxes; this same list object is handed to the adapter.
	 */
	List<MyBox> boxes = new ArrayList<MyBox>();
	TextView pageTitle;
	View rootView;
	/**
	 * True when no task started by loadData is pending; each task's onPostExecute sets it back to
	 * true.
	 */
	Boolean loading=true;
	/**
	 * Cleared in onPause; both tasks skip parsing and view updates while it is false.
	 */
	Boolean isResumed=true;

	public static long daysSince(String from) {
		try {

			// Today is formatted and parsed back with the same pattern, so both calendars sit at
			// midnight and only whole days differ.
			java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
			Calendar then = MyBoxFragment.toCalendar(formatter.parse(from));
			String s = formatter.format(Calendar.getInstance().getTime());
			Calendar now = MyBoxFragment.toCalendar(formatter.parse(s));
			// Adding the zone and DST offsets turns both instants into local wall-clock time. A
			// 23- or 25-hour day across a DST change therefore still divides to exactly one day:
			// two days give 172,800,000 / 86,400,000 = 2.
			long milliseconds1 = then.getTimeInMillis() + then.get(Calendar.ZONE_OFFSET) + then.get(Calendar.DST_OFFSET);
			long milliseconds2 = now.getTimeInMillis() + now.get(Calendar.ZONE_OFFSET) + now.get(Calendar.DST_OFFSET);
			long diff = milliseconds2 - milliseconds1;
			long days = diff / (24 * 60 * 60 * 1000);
			return days;
		} catch (Exception e) {
			return 0;
		}
	}

	final void loadData() {
		// Does nothing when offline or while a task is pending. loading is cleared before each
		// start, so repeated calls cannot launch a second task.
		if (apiClient.isConnected() && loading) {
			// When rows are already loaded, only changes since the stored sync time are requested.
			if (boxes.size() > 0) {
				loading = false;
				new MyBoxRefreshTask().execute();
			} else {
				// With an empty list, a page record for MyBox selects the paged sync task;
				// otherwise the refresh task runs.
				if (sessionPrefs.hasPageRecord("MyBox")) {
					loading = false;
					new MyBoxSyncTask().execute();
				} else {
					loading = false;
					new MyBoxRefreshTask().execute();
				}
			}
		}
	}

	private void showBoxes() {
		// show notifications if present
		boxes.clear();
		// Reads from the database, not from the last response, so initial setup and both tasks all
		// show the same stored set.
		boxes.addAll(syncDatabase.getMyBoxes());

		// if no data then display "no data" message
		if (boxes.size() > 0) {
			noDataText.setVisibility(View.GONE);


			// group each item by its age: today, yesterday, within a week, within a month, older
			for (int i = 0; i < boxes.size(); i++) {
				long days = daysSince(boxes.get(i).getNotificationDate());
				// Buckets are 0 for today, 1 for yesterday, 2 for 2 to 7 days, 3 for 8 to 30 days,
				// and 4 for everything else, including negative values for dates after today. For
				// example, 10 days gives "3".
				if (days == 0) {
					boxes.get(i).setDay("0");
				} else if (days == 1) {
					boxes.get(i).setDay("1");
				} else if (days > 1 && days <= 7) {
					boxes.get(i).setDay("2");
				} else if (days > 7 && days <= 30) {
					boxes.get(i).setDay("3");
				} else {
					boxes.get(i).setDay("4");
				}

			}
			adapter.notifyDataSetChanged();
		} else {
			// Notified even when the list is empty, so rows from an earlier load are removed from
			// display.
			adapter.notifyDataSetChanged();
			noDataText.setText(getString(R.string.noRecord));
			noDataText.setVisibility(View.VISIBLE);
		}
	}

	private void applyTypefaces() {
		noDataText.setTypeface(FontManager.getMessageTypeface());
		pleaseWaitText.setTypeface(FontManager.getLoadingTypeface());
		pageTitle.setTypeface(FontManager.getTitleTypeface());
	}

	private void setupListeners() {
		
		
		// The bottom bar starts hidden; MyBoxSyncTask shows it while a page downloads.
		pageTitle.setText(getString(R.string.menu_my_box));
		bottomRefreshLayout.setVisibility(View.GONE);

		adapter = new NotificationListAdapter(getActivity(), boxes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NotificationItemClickListener3(this));

		
		adapter = new NotificationListAdapter(getActivity(), boxes);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new LoadMoreScrollListener2(this));

		refreshLayout.setOnRefreshListener(new RefreshListener9(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
		// Waits one second after resuming before FragmentRefreshRunnable runs.
		new Handler().postDelayed(new FragmentRefreshRunnable(this),1000);
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
	}

	class MyBoxRefreshTask extends AsyncTask<String, String, String> {
		final MyBoxFragment fragment = MyBoxFragment.this;

		@Override
		protected void onPreExecute() {
			if (refreshLayout != null) {
				refreshLayout.setRefreshing(true);
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			Bundle bundle = new Bundle();
			bundle.putString("screenId", MyBoxFragment.class.getSimpleName());
			bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.boxRefreshUrl);
			// Runs on the background thread before the request, so analytics must already have
			// been set by onCreateView.
			analytics.logEvent("Teacher_Box_Screen", bundle);
			// The argument order must match the placeholders in boxRefreshParams. This task passes
			// the sync time after the academic year; the sync task passes the page index from sessionPrefs, before
			// the academic year.
			String notificationParams = String.format(
					TeacherAppConfig.boxRefreshParams, sessionPrefs.getSchoolId(),
					sessionPrefs.getUserId(),
					sessionPrefs.getAcademicYearId(),
					syncDatabase.getSyncTime("MyBox"),
					downloadManager.md5(sessionPrefs.getAuthKey()));
			// Returns the raw response body, which onPostExecute parses on the main thread.
			return downloadManager.postData(TeacherAppConfig.boxRefreshUrl,
					notificationParams);
		}

		@Override
		protected void onPostExecute(String json) {
			// A response that arrives while the fragment is paused is discarded without being
			// written to the database.
			if(isResumed) {
				try
				{
					JSONObject result = new JSONObject(json);

					// TeacherDeactive is checked before Success, so a deactivated account is
					// logged out whatever Success says.
					if (!result.getBoolean("TeacherDeactive")) {
						if (result.getBoolean("Success")) {
							Gson gson = new Gson();
							Type collectionType = new TypeToken<ArrayList<MyBox>>() {
							}.getType();
							ArrayList<MyBox> syncResult = gson.fromJson(result.getString("Result"), collectionType);
							ArrayList<MyBox> syncDeleteResult = gson.fromJson(result.getString("DeleteResult"), collectionType);
							// Unlike the sync task, the refresh writes to the database even when
							// Result is empty.
							syncDatabase.syncMyBoxes(syncResult, syncDeleteResult, result.getString("SyncDateTime"));
							// show notifications
							if (isResumed) {
								showBoxes();
							}

						} else {
							String resultDescription = result.getString("Message");
							if (resultDescription.equals("Logout")) {
								// Posting with zero delay runs the redirect on the main thread
								// after this callback returns.
								new Handler().postDelayed(new LogoutRedirectListRunnable(this), 0);
							}
							// access denied
							else if (resultDescription.equals("Access Denied")) {

							}
						}


					} else {
						// user is deactivated, so log out and redirect user to login screen
						sessionPrefs.clearSession();
						Intent intent = new Intent(getActivity(), LoginActivity_.class);
						startActivity(intent);
						getActivity().finish();
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			// Also runs on the paused and JSON-error paths, stopping the spinner and letting
			// loadData start another task.
			if (refreshLayout != null) {
				refreshLayout.setRefreshing(false);
			}
			loading = true;
		}
	}

	class MyBoxSyncTask extends AsyncTask<String, String, String> {
		final MyBoxFragment fragment = MyBoxFragment.this;
		@Override
		protected void onPreExecute() {

			if (isResumed) {
				// The bottom bar is shown as the paging indicator only while the fragment is
				// resumed.
				bottomRefreshLayout.setVisibility(View.VISIBLE);
			}

		}

		@Override
		protected String doInBackground(String... arg0) {
			Bundle bundle = new Bundle();
			bundle.putString("screenId", MyBoxFragment.class.getSimpleName());
			bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.boxUrl);
			analytics.logEvent("Teacher_Box_Screen", bundle);
			String parentDownParams = String.format(
					TeacherAppConfig.boxDownParams, sessionPrefs.getSchoolId(),
					sessionPrefs.getUserId(),
					sessionPrefs.getPageIndex("MyBox"),
					sessionPrefs.getAcademicYearId(),
					downloadManager.md5(sessionPrefs.getAuthKey()));
			return downloadManager.postData(TeacherAppConfig.boxUrl,
					parentDownParams);
		}

		@Override
		protected void onPostExecute(String json) {
			if (isResumed) {
				try {
					// Hidden before parsing, so a malformed response still clears the bar.
					bottomRefreshLayout.setVisibility(View.GONE);
					JSONObject result = new JSONObject(json);

					if (!result.getBoolean("TeacherDeactive")) {
						if (result.getBoolean("Success")) {

							Gson gson = new Gson();
							Type collectionType = new TypeToken<ArrayList<MyBox>>() {
							}.getType();

							ArrayList<MyBox> syncResult = gson.fromJson(
									result.getString("Result"),
									collectionType);

							ArrayList<MyBox> syncDeleteResult = gson
									.fromJson(result.getString("DeleteResult"),
											collectionType);

							// An empty page stops paging: markNoData is called instead of
							// advancing the index.
							if (syncResult.size() > 0) {
								syncDatabase.syncMyBoxes(syncResult, syncDeleteResult,
										result.getString("SyncDateTime"));
								// Advanced only after the page is stored, so the next run asks for
								// the following page.
								sessionPrefs.incrementPageIndex("MyBox");
								// load data on the screen if the fragment is resumed
								if (isResumed) {

									showBoxes();
								}
							} else {
								sessionPrefs.markNoData("MyBox");
							}
						} else {
							String resultDescription = result
									.getString("Message");
							if (resultDescription.equals("Logout")) {
								new Handler().postDelayed(
										new LoginRedirectRunnable(this), 0);
							}
							else if (resultDescription.equals("Not Found")) {
								// Not Found is handled the same way as an empty page.
								sessionPrefs.markNoData("MyBox");
							}
							else if (resultDescription.equals("Access Denied")) {
							}

							loading = true;
						}

					} else {
						// user is flagged as deactivated so logout and redirect
						// to login page
						sessionPrefs.clearSession();
						Intent intent = new Intent(getActivity(), LoginActivity_.class);
						startActivity(intent);
						getActivity().finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			loading = true;
		}
	}

	void initViews() {
		pageTitle = (TextView) getActivity().findViewById(
				R.id.textViewPageTitle);
		final SpinKitView spinKitView = (SpinKitView) getActivity()
				.findViewById(R.id.spinKitLoader);
		// The activity-level spinner is hidden once this screen has set itself up.
		spinKitView.setVisibility(View.GONE);
		applyTypefaces();
		// setupListeners must run before showBoxes, because showBoxes calls notifyDataSetChanged
		// on the adapter that setupListeners creates.
		setupListeners();
		showBoxes();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mybox, container, false);
		// Must be set before either task's doInBackground logs an event.
		analytics = FirebaseAnalytics.getInstance(getContext());
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static Calendar toCalendar(Date date) {
		// Uses the default time zone, which is also the zone the formatter in daysSince parses
		// with.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}
}
