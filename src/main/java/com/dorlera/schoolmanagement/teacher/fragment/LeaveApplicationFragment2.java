/*
 * Shows the teacher's leave applications in a sticky-header list read from syncDatabase, and keeps
 * that local copy up to date from the server. loadData() picks one of two AsyncTasks.
 * LoadLeavesTask posts the stored Leave page index and advances it after saving. SyncLeavesTask
 * posts the last sync date. Both save the returned list with its SyncDateTime and rebind the list
 * through bindLeaves(). canLoad stops loadData() from starting a second task while one runs,
 * isVisible (cleared in onPause()) keeps finished tasks off the UI, and a deactivated teacher or a
 * Logout reply ends the session and opens the login screen.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.NewLeaveActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.LeaveNotificationAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Leave;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LeaveApplicationFragment2 extends BaseFragment2 {
	/**
	 * Shown by bindLeaves() when the database has no leaves, hidden otherwise.
	 */
	TextView noDataText;

	TextView pleaseWaitText;
	/**
	 * Shown while LoadLeavesTask runs; setupList() starts it hidden.
	 */
	LinearLayout loadingLayout;

	TextView pageTitle;

	/**
	 * Spinner for SyncLeavesTask; setupList() attaches its refresh listener.
	 */
	SwipeRefreshLayout swipeRefresh;

	Button button;
	private FirebaseAnalytics analytics;

	StickyListHeadersListView listView;

	/**
	 * Gate for loadData(): cleared when a task starts and set back to true when a task finishes or
	 * in onResume(), so loadData() starts no second task while one is running.
	 */
	Boolean canLoad = Boolean.valueOf(true);
	/**
	 * Set to false in onPause(), so tasks that finish after the screen is hidden skip UI work.
	 */
	Boolean isVisible = Boolean.valueOf(true);

	View rootView;

	/**
	 * Backing list handed to the adapter; bindLeaves() refills it in place, so the adapter always
	 * sees this same instance.
	 */
	List<Leave> leaves = new ArrayList();

	LeaveNotificationAdapter adapter;

	/**
	 * Whole local days from a yyyy-MM-dd date to today, e.g. a date two days before today gives 2.
	 * Any parse failure, including a null or differently formatted string, is swallowed and
	 * returns 0, which bindLeaves() treats like today.
	 */
	public static long daysSince(String startString) {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
					Locale.US);
			Date startDate = dateFormat.parse(startString);

			Calendar startCal = toCalendar(startDate);

			// Today is formatted and parsed back through the same pattern to drop the time of day,
			// so both sides are local midnights.
			Date nowDate = dateFormat.parse(dateFormat.format(Calendar
					.getInstance().getTime()));
			Calendar nowCal = toCalendar(nowDate);

			long diff = (nowCal.getTimeInMillis()
					+ nowCal.get(Calendar.ZONE_OFFSET) + nowCal.get(Calendar.DST_OFFSET))
					- (startCal.getTimeInMillis()
					+ startCal.get(Calendar.ZONE_OFFSET) + startCal.get(Calendar.DST_OFFSET));

			// With the zone and daylight-saving offsets added, the gap is whole local days, so
			// 172,800,000 ms gives 2 days. A start date in the future gives a negative result.
			long days = diff / 86400000L;

			return days;
		} catch (Exception ex) {
		}
		return 0L;
	}

	/**
	 * Does nothing when offline or while a task runs. With leaves already on screen, or with no
	 * Leave page record stored, it runs the date-based SyncLeavesTask; only an empty list with a
	 * stored page record runs LoadLeavesTask.
	 */
	void loadData() {
		if ((this.apiClient.isOnline()) && (this.canLoad.booleanValue())) {
			if (this.leaves.size() > 0) {
				this.canLoad = Boolean.valueOf(false);

				new SyncLeavesTask().execute(new String[0]);
			} else if (this.sessionPrefs.hasPageRecord("Leave")) {
				this.canLoad = Boolean.valueOf(false);
				new LoadLeavesTask().execute(new String[0]);
			} else {
				this.canLoad = Boolean.valueOf(false);
				new SyncLeavesTask().execute(new String[0]);
			}
		}
	}

	/**
	 * Reloads the list from syncDatabase and tags each leave with a day bucket from the age of its
	 * AddedOn date: 0 days gives "1", 1 day "2", 2 to 7 days "3", more than 7 days "4", and a
	 * negative age (a future date) "0"; a leave added 10 days ago gets "4". It notifies the
	 * adapter made in setupList(), so it must run after that.
	 */
	private void bindLeaves() {
		this.leaves.clear();

		this.leaves.addAll(this.syncDatabase.getLeaves());

		if (this.leaves.size() > 0) {
			this.noDataText.setVisibility(View.GONE);

			for (int i = 0; i < this.leaves.size(); i++) {
				long diff = daysSince(this.leaves.get(i).getAddedOn());
				if (diff == 0L)
					this.leaves.get(i).setDay("1");
				else if (diff == 1L)
					this.leaves.get(i).setDay("2");
				else if ((diff > 1L) && (diff <= 7L))
					this.leaves.get(i).setDay("3");
				else if ((diff > 7L) && (diff <= 30L))
					this.leaves.get(i).setDay("4");
				else if (diff > 30L)
					this.leaves.get(i).setDay("4");
				else {
					this.leaves.get(i).setDay("0");
				}

			}

			this.adapter.notifyDataSetChanged();
		} else {
			// The adapter is notified here too, so rows from an earlier bind are cleared when the
			// list becomes empty.
			this.adapter.notifyDataSetChanged();
			this.noDataText.setVisibility(View.VISIBLE);
		}
	}

	private void applyTypefaces() {
		this.noDataText.setTypeface(FontManager.getBoldTypeface());
		this.pleaseWaitText.setTypeface(FontManager.getLightTypeface());
		this.pageTitle.setTypeface(FontManager.getRegularTypeface());
		this.button.setTypeface(FontManager.getRegularTypeface());
	}

	/**
	 * Creates the adapter over the shared leaves list and attaches the item click, scroll and
	 * pull-to-refresh listeners.
	 */
	private void setupList() {
		this.pageTitle.setText(getString(R.string.leaveApplication));
		this.loadingLayout.setVisibility(View.GONE);
		this.adapter = new LeaveNotificationAdapter(getActivity(), this.leaves);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new LeaveItemClickListener2(this));
		this.listView.setOnScrollListener(new LoadMoreScrollListener(this));
		this.swipeRefresh.setOnRefreshListener(new ExamScheduleRefreshListener(LeaveApplicationFragment2.this));
	}

	/**
	 * Full download of leaves by page index, with loadingLayout shown while it runs.
	 */
	class LoadLeavesTask extends AsyncTask<String, String, String> {
		// Owning fragment, read by the logout runnable
		final LeaveApplicationFragment2 fragment = LeaveApplicationFragment2.this;

		LoadLeavesTask() {
		}

		/**
		 * Shows the loading layout only when the screen is visible and the view is bound.
		 */
		protected void onPreExecute() {
			if ((LeaveApplicationFragment2.this.isVisible.booleanValue())
					&& (LeaveApplicationFragment2.this.loadingLayout != null))
				LeaveApplicationFragment2.this.loadingLayout
						.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... uri) {

			Bundle bundle = new Bundle();
			bundle.putString("screenId", LeaveApplicationFragment2.class.getSimpleName());
			bundle.putString("webService", TeacherAppConfig.serviceBaseUrl
					+ TeacherAppConfig.leaveListRefreshUrl);
			// Uses analytics, which is assigned in onCreateView(LayoutInflater...), so this task must start
			// after the view is created.
			analytics.logEvent("Leave_Application_List", bundle);


			// Sends the page index from sessionPrefs, unlike SyncLeavesTask, which sends the sync
			// date from syncDatabase.
			return LeaveApplicationFragment2.this.downloadManager
					.postData(
							TeacherAppConfig.leaveListRefreshUrl,
							String.format(
									TeacherAppConfig.leaveListDownParams,
									new Object[] {
											LeaveApplicationFragment2.this.sessionPrefs
													.getUserId(),
											LeaveApplicationFragment2.this.sessionPrefs
													.getSchoolId(),
											LeaveApplicationFragment2.this.sessionPrefs
													.getPageIndex("Leave"),
											LeaveApplicationFragment2.this.downloadManager.md5(LeaveApplicationFragment2.this.sessionPrefs
													.getSessionKey()) }));
		}

		/**
		 * Reads TeacherDeactive, Success, Result, SyncDateTime and Message from the reply; a
		 * malformed body or missing key throws JSONException, which is only printed, and canLoad
		 * is still reset at the end.
		 */
		@Override
		protected void onPostExecute(String result) {
			if (LeaveApplicationFragment2.this.isVisible.booleanValue()) {
				LeaveApplicationFragment2.this.loadingLayout
						.setVisibility(View.GONE);
				try {
					JSONObject json = new JSONObject(result);
					if (!json.getBoolean("TeacherDeactive")) {
						if (json.getBoolean("Success")) {
							Gson gson = new Gson();
							Type listType = (new LeaveTypeToken(this)).getType();
							ArrayList leaves = gson.fromJson(
									json.getString("Result"), listType);
							LeaveApplicationFragment2.this.syncDatabase
									.saveLeaves(leaves,
											json.getString("SyncDateTime"));
							// Only the full download advances the Leave page index. SyncLeavesTask
							// does not change it.
							LeaveApplicationFragment2.this.sessionPrefs
									.incrementPageIndex("Leave");
							if (LeaveApplicationFragment2.this.isVisible
									.booleanValue()) {
								LeaveApplicationFragment2.this.bindLeaves();
							}
							LeaveApplicationFragment2.this.canLoad = Boolean
									.valueOf(true);
						} else {
							// Logout is posted with zero delay on a handler made on this thread,
							// so it runs after this callback returns.
							if (json.getString("Message").equals("Logout")) {
								new Handler().postDelayed(
										new LogoutRunnable17(this), 0);
							} else if (json.getString("Message").equals(
									"Not Found")) {
								// Clearing the page record means the next loadData() with an empty
								// list runs SyncLeavesTask instead.
								LeaveApplicationFragment2.this.sessionPrefs
										.clearPageRecord("Leave");
							} else if (json.getString("Message").equals(
									"Access Denied"))
								;
							LeaveApplicationFragment2.this.canLoad = Boolean
									.valueOf(true);
						}
					} else {
						// A deactivated teacher is logged out at once, without the handler post
						// used for a Logout message.
						LeaveApplicationFragment2.this.sessionPrefs.logout();

						Intent target = new Intent(
								LeaveApplicationFragment2.this.getActivity(),
								LoginActivity_.class);

						LeaveApplicationFragment2.this.startActivity(target);

						LeaveApplicationFragment2.this.getActivity().finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// Reset even when the screen was hidden, so a later load can start.
			LeaveApplicationFragment2.this.canLoad = Boolean.valueOf(true);
		}
	}

	/**
	 * Fetches leaves changed since the stored Leave sync date, with the swipe spinner shown while
	 * it runs.
	 */
	class SyncLeavesTask extends AsyncTask<String, String, String> {
		final LeaveApplicationFragment2 owner = LeaveApplicationFragment2.this;
		// Owning fragment, read by the logout runnable
		final LeaveApplicationFragment2 fragment = LeaveApplicationFragment2.this;

		SyncLeavesTask() {
		}

		protected void onPreExecute() {
			if (LeaveApplicationFragment2.this.isVisible.booleanValue()) {
				if (LeaveApplicationFragment2.this.swipeRefresh != null) {
					LeaveApplicationFragment2.this.swipeRefresh
							.setRefreshing(true);
				}
			}
		}

		protected String doInBackground(String... uri) {

			Bundle bundle = new Bundle();
			bundle.putString("screenId", LeaveApplicationFragment2.class.getSimpleName());
			bundle.putString("webService", TeacherAppConfig.serviceBaseUrl
					+ TeacherAppConfig.leaveListUrl);
			analytics.logEvent("Leave_Application_List", bundle);


			return LeaveApplicationFragment2.this.downloadManager
					.postData(
							TeacherAppConfig.leaveListUrl,
							String.format(
									TeacherAppConfig.leaveListUpParams,
									new Object[] {
											LeaveApplicationFragment2.this.sessionPrefs
													.getUserId(),
											LeaveApplicationFragment2.this.sessionPrefs
													.getSchoolId(),
											LeaveApplicationFragment2.this.syncDatabase
													.getSyncDate("Leave"),
											LeaveApplicationFragment2.this.downloadManager.md5(LeaveApplicationFragment2.this.sessionPrefs
													.getSessionKey()) }));
		}

		/**
		 * Unlike LoadLeavesTask, no reply here changes the page record or page index.
		 */
		protected void onPostExecute(String result) {
			if (LeaveApplicationFragment2.this.isVisible.booleanValue()) {
				try {
					JSONObject json = new JSONObject(result);
					if (!json.getBoolean("TeacherDeactive")) {
						if (json.getBoolean("Success")) {
							Gson gson = new Gson();
							Type listType = (new LeaveListTypeToken(this)).getType();
							ArrayList leaves = gson.fromJson(
									json.getString("Result"), listType);
							LeaveApplicationFragment2.this.syncDatabase
									.saveLeaves(leaves,
											json.getString("SyncDateTime"));
							if (LeaveApplicationFragment2.this.isVisible
									.booleanValue())
								LeaveApplicationFragment2.this.bindLeaves();
						} else if (json.getString("Message").equals("Logout")) {
							new Handler().postDelayed(new SessionLogoutRunnable(this), 0);
						} else if (json.getString("Message").equals(
								"Access Denied")) {
							;
						}
					} else {
						LeaveApplicationFragment2.this.sessionPrefs.logout();

						Intent target = new Intent(
								LeaveApplicationFragment2.this.getActivity(),
								LoginActivity_.class);

						LeaveApplicationFragment2.this.startActivity(target);

						LeaveApplicationFragment2.this.getActivity().finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// Runs outside the visibility check, so the spinner stops and canLoad is reset even
			// when the screen is hidden.
			if (LeaveApplicationFragment2.this.swipeRefresh != null) {
				LeaveApplicationFragment2.this.swipeRefresh.setRefreshing(false);
			}
			LeaveApplicationFragment2.this.canLoad = Boolean.valueOf(true);
		}
	}

	/**
	 * Starts NewLeaveActivity_ from the fragment's context field.
	 */
	void openNewLeave() {
		Intent target = new Intent(context, NewLeaveActivity_.class);

		startActivity(target);
	}

	/**
	 * Reopens both gates, then posts ReloadRunnable12 to run one second later.
	 */
	@Override
	public void onResume() {
		super.onResume();
		this.canLoad = Boolean.valueOf(true);
		this.isVisible = Boolean.valueOf(true);
		new Handler().postDelayed(new ReloadRunnable12(this), 1000);
	}

	@Override
	public void onPause() {
		super.onPause();
		this.isVisible = Boolean.valueOf(false);
	}

	/**
	 * The page title and loader are looked up in the host activity's layout, not in rootView. The
	 * order matters: setupList() creates the adapter that bindLeaves() notifies.
	 */
	void setupViews() {
		this.pageTitle = ((TextView) getActivity().findViewById(
				R.id.textViewPageTitle));
		SpinKitView loader = (SpinKitView) getActivity().findViewById(
				R.id.spinKitLoader);
		loader.setVisibility(View.GONE);

		this.button.setBackgroundColor(this.primaryColorValue);

		applyTypefaces();
		setupList();
		bindLeaves();
	}

	/**
	 * Also fetches the FirebaseAnalytics instance that both tasks use in doInBackground().
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_leave_application,
				container, false);

		// Obtain the FirebaseAnalytics instance.
		this.analytics = FirebaseAnalytics.getInstance(getContext());

		return this.rootView;
	}

	/**
	 * Calendar in the default time zone; daysSince() reads its zone and DST offsets.
	 */
	public static Calendar toCalendar(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}
}
