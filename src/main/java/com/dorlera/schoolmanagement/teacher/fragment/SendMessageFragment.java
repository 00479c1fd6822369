/*
 * Shows two tabbed message lists, received ("MyMessage") and sent ("SendMessage"), each stored in
 * a local database and filled from a web service. showMyMessages and showSendMessages switch tabs
 * and rebind the visible list from the database. loadMessagesIfNeeded picks one of four AsyncTasks
 * for the active tab: a paged fetch when the list is empty and pages remain, or a sync from the
 * last sync time otherwise. Each task logs an analytics event and calls the service in the
 * background, then on the UI thread parses the JSON reply, stores the results and rebinds. All
 * tasks share the visible and canLoad flags: visible gates UI work after onPause, and canLoad
 * stops loadMessagesIfNeeded from overlapping loads.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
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
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.SendMessageSelectionActivity_;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Notification;
import com.dorlera.schoolmanagement.teacher.model.SendMessage;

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

public class SendMessageFragment extends ThemedFragment {
	LinearLayout sendMessagesLayout;
	LinearLayout myMessagesLayout;
	StickyListHeadersListView sendMessagesList;
	StickyListHeadersListView myMessagesList;
	com.dorlera.schoolmanagement.teacher.adapter.AchievementAdapter2 sendMessageAdapter;
	com.dorlera.schoolmanagement.teacher.adapter.NotificationAdapter2 myMessageAdapter;
	TextView emptyView;
	LinearLayout loadingView;
	LinearLayout headerLayout;
	TextView titleView;
	TextView subtitleView;
	Button sendButton;
	View topDivider;
	View bottomDivider;
	TextView captionView;
	TextView footerView;
	View rootView;
	private FirebaseAnalytics analytics;
	/**
	 * Backing lists for the two adapters; the bind methods clear and refill them in place, so the
	 * list objects handed to the adapters in setupAdapters stay the ones that change.
	 */
	List<Notification> myMessages = new ArrayList<Notification>();
	List<SendMessage> sendMessages = new ArrayList<SendMessage>();
	/**
	 * Load gate: loadMessagesIfNeeded starts a task only while this is true and clears it first;
	 * each task's onPostExecute sets it back to true when it finishes normally.
	 */
	Boolean canLoad = true;
	/**
	 * Active tab, compared with equalsIgnoreCase; any value other than "MyMessage" is treated as
	 * the sent tab.
	 */
	String messageType = "MyMessage";
	/**
	 * Set false in onPause(). Results that arrive while false are neither saved nor bound, and paged
	 * tasks do not advance their page index, so that page is fetched again later.
	 */
	Boolean visible = true;
	SwipeRefreshLayout myMessagesRefresh;
	SwipeRefreshLayout sendMessagesRefresh;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_send_messages, container, false);
		analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(getContext());
	    return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Undoes onPause() and reopens canLoad so a load can start the next time one is requested.
		canLoad = visible = true;

		// Rebinds the active tab from the local database; exceptions are only logged, so a failure
		// here does not skip the broadcast and delayed post below.
		try {
			if (messageType.equalsIgnoreCase("MyMessage")) {
				bindMyMessages();
			} else {
				bindSendMessages();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (visible) {
			try {
				// Only receivers registered with LocalBroadcastManager in this process get this
				// "drawarRefresh" broadcast.
				Intent intent = new Intent("drawarRefresh");
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// ShowMainMenuRunnable runs one second later on this thread's looper, after onResume has
		// returned.
		new Handler().postDelayed(new ShowMainMenuRunnable(this), 1000);
	}

	@Override
	public void onPause() {
		super.onPause();

		visible = false;
	}

	/**
	 * Applies the theme colour and fonts and wires up the lists. Nothing here assigns the view
	 * fields, so they must already be set; primaryColorValue is inherited.
	 */
	void initViews() {
		titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);

		// The loader is looked up in the host activity's layout, not in this fragment's rootView.
		SpinKitView spinKitView = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
		spinKitView.setVisibility(View.GONE);

		topDivider.setBackgroundColor(primaryColorValue);
		bottomDivider.setBackgroundColor(primaryColorValue);
		sendButton.setBackgroundColor(primaryColorValue);

		// Fonts and adapters each have their own try block, so a failure in one still lets the
		// other run.
		try {
			applyTypefaces();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		try {
			setupAdapters();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Connects each list to its adapter, its backing list, and its click and scroll listeners, and
	 * connects each SwipeRefreshLayout to its refresh listener. The lists stay empty until a bind
	 * method fills them.
	 */
	private void setupAdapters() {
		titleView.setText(getString(R.string.menu_send_message));

		loadingView.setVisibility(View.GONE);

		sendMessageAdapter = new com.dorlera.schoolmanagement.teacher.adapter.AchievementAdapter2(getActivity(), sendMessages);
		sendMessagesList.setAdapter(sendMessageAdapter);
		sendMessagesList.setOnItemClickListener(new SendMessageItemClickListener(this));
		sendMessagesList.setOnScrollListener(new EndlessScrollListener(this));

		myMessageAdapter = new com.dorlera.schoolmanagement.teacher.adapter.NotificationAdapter2(getActivity(), myMessages);
		myMessagesList.setAdapter(myMessageAdapter);
		myMessagesList.setOnItemClickListener(new NotificationItemClickListener(this));

		myMessageAdapter = new com.dorlera.schoolmanagement.teacher.adapter.NotificationAdapter2(getActivity(), myMessages);
		myMessagesList.setAdapter(myMessageAdapter);
		myMessagesList.setOnScrollListener(new InfiniteScrollListener3(this));

		myMessagesRefresh.setOnRefreshListener(new SwipeRefreshListener(this));

		sendMessagesRefresh.setOnRefreshListener(new ReloadRefreshListener(this));
	}

	private void applyTypefaces() {
		emptyView.setTypeface(FontManager.getBodyTypeface());
		subtitleView.setTypeface(FontManager.getSubtitleTypeface());
		titleView.setTypeface(FontManager.getTitleTypeface());
		sendButton.setTypeface(FontManager.getTitleTypeface());
		captionView.setTypeface(FontManager.getTitleTypeface());
		footerView.setTypeface(FontManager.getTitleTypeface());
	}

	public void openSendMessageSelection()
	{
		Intent intent = new Intent(getActivity(), SendMessageSelectionActivity_.class);
		startActivity(intent);
	}

	/**
	 * Switches to the received tab and rebinds it from the database. Because the 10 ms post goes
	 * through a Handler, HostActionRunnable runs only after this method returns.
	 */
	public void showMyMessages()
	{
		messageType = "MyMessage";
		sendButton.setVisibility(View.GONE);
		sendMessagesRefresh.setVisibility(View.GONE);
		myMessagesRefresh.setVisibility(View.VISIBLE);
		sendMessagesLayout.setVisibility(View.GONE);
		myMessagesLayout.setVisibility(View.VISIBLE);

		if (messageType.equalsIgnoreCase("MyMessage")) {
			bindMyMessages();
		} else {
			bindSendMessages();
		}

		new Handler().postDelayed(new HostActionRunnable(this), 10);
	}

	/**
	 * Sent-tab counterpart of showMyMessages. It shows the send button and posts DelayedSyncTask
	 * after 10 ms.
	 */
	public void showSendMessages()
	{
		messageType = "SendMessage";
		sendButton.setVisibility(View.VISIBLE);
		myMessagesRefresh.setVisibility(View.GONE);
		sendMessagesRefresh.setVisibility(View.VISIBLE);
		sendMessagesLayout.setVisibility(View.VISIBLE);
		myMessagesLayout.setVisibility(View.GONE);

		if (messageType.equalsIgnoreCase("MyMessage")) {
			bindMyMessages();
		} else {
			bindSendMessages();
		}

		new Handler().postDelayed(new DelayedSyncTask(this), 10);
	}

	/**
	 * Paged download of received messages. It requests the page stored under "Messages", saves it
	 * with flag 1, then advances the page. A "Not Found" reply marks the pages as used up, so
	 * loadMessagesIfNeeded moves on to syncing.
	 */
	class FetchMessagesTask extends AsyncTask<String, String, String> {
		final SendMessageFragment fragment = SendMessageFragment.this;


		@Override
		protected String doInBackground(String... params) {

			/*
            Firebase analytics
             */
			Bundle params1 = new Bundle();
			params1.putString("screenId", SendMessageFragment.class.getSimpleName());
			params1.putString("webService", TeacherAppConfig.baseUrl +TeacherAppConfig.messagesMethod);
			// Every run logs one event carrying this screen's class name and the full service URL.
			analytics.logEvent("Send_Message_Screen", params1);


			// Parameters in format order: user id, school id, the current "Messages" page index,
			// and the auth token passed through md5. The raw reply string goes to onPostExecute.
			return downloadManager.callService(TeacherAppConfig.messagesMethod, String.format(TeacherAppConfig.messagesParams, sessionPrefs.getUserId(), sessionPrefs.getSchoolId(), sessionPrefs.getPageIndex("Messages"), downloadManager.md5(sessionPrefs.getAuthToken())));
		}

		@Override
		protected void onPreExecute() {
			// The loading row is touched only while visible; after onPause the view is left alone.
			if (visible) {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (visible) {
				// Hiding the loader has its own try with an empty catch, so a failure there does
				// not stop the reply from being parsed.
				try {
					loadingView.setVisibility(View.GONE);
				} catch (Exception ex) {
				}

				try {
					JSONObject json = new JSONObject(result);

					// TeacherDeactive true ends the session. Otherwise Success decides between
					// storing Result and reading the Message code. A missing key throws
					// JSONException, which is only logged.
					if (!json.getBoolean("TeacherDeactive")) {
						if (json.getBoolean("Success")) {
							Gson gson = new Gson();
							Type listType = new TypeToken<ArrayList<Notification>>() {
							}.getType();


							ArrayList<Notification> messages = gson.fromJson(json.getString("Result"), listType);
							// The page is saved and updated with the reply's SyncDateTime before
							// the index moves on, so a page counts as read only after it is
							// stored.
							syncDatabase.saveMessages(messages, json.getString("SyncDateTime"), 1);
							syncDatabase.updateMessages(messages, json.getString("SyncDateTime"));
							// Advances the "Messages" page index, so the next paged request asks
							// for the following page.
							sessionPrefs.nextPage("Messages");

							if (visible) {
								if (messageType.equalsIgnoreCase("MyMessage")) {
									bindMyMessages();
								} else {
									bindSendMessages();
								}
							}

							canLoad = true;
						} else {

							if (json.getString("Message").equals("Logout")) {
								// A zero-delay post runs ExpiredSessionRedirectTwo after this
								// callback returns.
								new Handler().postDelayed(new ExpiredSessionRedirectTwo(this), 0);
							} else if (json.getString("Message").equals("Not Found")) {
								// No more pages: from now on loadMessagesIfNeeded sends an empty
								// received list to FetchMyMessagesTask instead of this task.
								sessionPrefs.setNoMorePages("Messages");

							} else if (json.getString("Message").equals("Access Denied")) {
							}

							canLoad = true;
						}
					} else {
						// Deactivated account: the stored session is cleared, LoginActivity_ is
						// started, and the host activity is finished, so Back does not return
						// here.
						sessionPrefs.clearSession();

						Intent intent = new Intent(getActivity(), LoginActivity_.class);
						startActivity(intent);
						getActivity().finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Reopens the gate whether or not the reply was used, including after a JSONException.
			canLoad = true;
		}
	}

	/**
	 * Paged download of sent messages, the counterpart of FetchMessagesTask. It uses the
	 * "SendMessage" page key and saveSendMessages, and here hiding the loader sits inside the JSON
	 * try block.
	 */
	class FetchSentMessagesTask extends AsyncTask<String, String, String> {
		final SendMessageFragment fragment = SendMessageFragment.this;


		@Override
		protected String doInBackground(String... params) {

			/*
            Firebase analytics
             */
			Bundle params1 = new Bundle();
			params1.putString("screenId", SendMessageFragment.class.getSimpleName());
			params1.putString("webService", TeacherAppConfig.baseUrl +TeacherAppConfig.sentMessagesMethod);
			analytics.logEvent("Send_Message_Screen", params1);



			// Same parameter order as the received request, with the "SendMessage" page index in
			// the third slot.
			return downloadManager.callService(TeacherAppConfig.sentMessagesMethod, String.format(TeacherAppConfig.sentMessagesParams, sessionPrefs.getUserId(), sessionPrefs.getSchoolId(), sessionPrefs.getPageIndex("SendMessage"), downloadManager.md5(sessionPrefs.getAuthToken())));
		}

		@Override
		protected void onPreExecute() {
			if (visible) {
				loadingView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (visible) {
				try {
					loadingView.setVisibility(View.GONE);

					JSONObject json = new JSONObject(result);

					if (!json.getBoolean("TeacherDeactive")) {
						if (json.getBoolean("Success")) {
							Gson gson = new Gson();
							Type listType = new TypeToken<ArrayList<SendMessage>>() {
							}.getType();

							ArrayList<SendMessage> messages = gson.fromJson(json.getString("Result"), listType);
							syncDatabase.saveSendMessages(messages, json.getString("SyncDateTime"));
							sessionPrefs.nextPage("SendMessage");

							if (visible) {
								if (messageType.equalsIgnoreCase("MyMessage")) {
									bindMyMessages();
								} else {
									bindSendMessages();
								}
							}

							canLoad = true;
						} else {

							if (json.getString("Message").equals("Logout")) {
								new Handler().postDelayed(new LoginRedirectTaskIh(this), 0);
							} else if (json.getString("Message").equals("Not Found")) {
								// Marks the sent pages as used up, so later loads of an empty sent
								// list run RefreshSentMessagesTask.
								sessionPrefs.setNoMorePages("SendMessage");

							} else if (json.getString("Message").equals("Access Denied")) {
							}

							canLoad = true;
						}
					} else {
						sessionPrefs.clearSession();

						Intent intent = new Intent(getActivity(), LoginActivity_.class);
						startActivity(intent);
						getActivity().finish();
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}

			canLoad = true;
		}
	}

	/**
	 * Incremental sync of received messages. It sends the last sync time stored for "Messages"
	 * instead of a page index, saves with flag 0, and never moves the page index.
	 */
	class FetchMyMessagesTask extends AsyncTask<String, String, String> {
		final SendMessageFragment fragment = SendMessageFragment.this;


		@Override
		protected String doInBackground(String... params) {

			/*
            Firebase analytics
             */
			Bundle params1 = new Bundle();
			params1.putString("screenId", SendMessageFragment.class.getSimpleName());
			params1.putString("webService", TeacherAppConfig.baseUrl +TeacherAppConfig.messagesSyncMethod);
			analytics.logEvent("Send_Message_Screen", params1);



			// getLastSyncDateTime("Messages") takes the third parameter slot that the page index
			// fills in FetchMessagesTask.
			return downloadManager.callService(TeacherAppConfig.messagesSyncMethod, String.format(TeacherAppConfig.messagesSyncParams, sessionPrefs.getUserId(), sessionPrefs.getSchoolId(), syncDatabase.getLastSyncDateTime("Messages"), downloadManager.md5(sessionPrefs.getAuthToken())));
		}

		@Override
		protected void onPreExecute() {
			// Shows the pull-to-refresh spinner instead of the loading row; the null check skips
			// it when the refresh view field is unset.
			if (myMessagesRefresh != null)
				myMessagesRefresh.setRefreshing(true);
		}

		@Override
		protected void onPostExecute(String result) {
			if (visible) {
				try {
					JSONObject json = new JSONObject(result);

					if (!json.getBoolean("TeacherDeactive")) {
						if (json.getBoolean("Success")) {
							Gson gson = new Gson();
							Type listType = new TypeToken<ArrayList<Notification>>() {
							}.getType();

							ArrayList<Notification> messages = gson.fromJson(json.getString("Result"), listType);
							syncDatabase.saveMessages(messages, json.getString("SyncDateTime"), 0);
							syncDatabase.updateMessages(messages, json.getString("SyncDateTime"));

							try {
								if (visible){
									// The broadcast has its own try, so a broadcast failure still
									// lets the list rebind below.
									Intent intent = new Intent("drawarRefresh");
									LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}

							if (visible) {
								if (messageType.equalsIgnoreCase("MyMessage")) {
									bindMyMessages();
								} else {
									bindSendMessages();
								}
							}
						} else {

							if (json.getString("Message").equals("Logout")) {
								new Handler().postDelayed(new StudentLogoutRunnable(this), 0);
							} else if (json.getString("Message").equals("Access Denied")) {
							}
						}
					} else {
						sessionPrefs.clearSession();

						Intent intent = new Intent(getActivity(), LoginActivity_.class);
						startActivity(intent);
						getActivity().finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Both spinners are stopped whatever the reply or visibility, so neither is left
			// spinning.
			if (myMessagesRefresh != null) {
				myMessagesRefresh.setRefreshing(false);
			}
			if (sendMessagesRefresh != null)
				sendMessagesRefresh.setRefreshing(false);

			canLoad = true;
		}
	}

	/**
	 * Incremental sync of sent messages from the last sync time stored under "SendMessage". Like
	 * FetchMyMessagesTask, it does not advance any page index.
	 */
	class RefreshSentMessagesTask extends AsyncTask<String, String, String> {
		final SendMessageFragment owner = SendMessageFragment.this;
		@Override
		protected String doInBackground(String... params) {
			/*
            Firebase analytics
             */
			Bundle params1 = new Bundle();
			params1.putString("screenId", SendMessageFragment.class.getSimpleName());
			params1.putString("webService", TeacherAppConfig.baseUrl +TeacherAppConfig.sentMessagesSyncMethod);
			analytics.logEvent("Send_Message_Screen", params1);

			return downloadManager.callService(TeacherAppConfig.sentMessagesSyncMethod, String.format(TeacherAppConfig.sentMessagesSyncParams, sessionPrefs.getUserId(), sessionPrefs.getSchoolId(), syncDatabase.getLastSyncDateTime("SendMessage"), downloadManager.md5(sessionPrefs.getAuthToken())));
		}

		@Override
		protected void onPreExecute() {
			if (sendMessagesRefresh != null)
				sendMessagesRefresh.setRefreshing(true);
		}

		@Override
		protected void onPostExecute(String result) {
			if (visible) {
				try {
					JSONObject json = new JSONObject(result);

					if (!json.getBoolean("TeacherDeactive")) {
						if (json.getBoolean("Success")) {
							Gson gson = new Gson();
							Type listType = new TypeToken<ArrayList<SendMessage>>() {
							}.getType();

							ArrayList<SendMessage> messages = gson.fromJson(json.getString("Result"), listType);
							syncDatabase.saveSendMessages(messages, json.getString("SyncDateTime"));

							if (visible) {
								if (messageType.equalsIgnoreCase("MyMessage")) {
									bindMyMessages();
								} else {
									bindSendMessages();
								}
							}

						} else {

							if (json.getString("Message").equals("Logout")) {
								new Handler().postDelayed(new LogoutRunnable42(this), 0);
							} else if (json.getString("Message").equals("Access Denied")) {
							}
						}
					} else {
						sessionPrefs.clearSession();

						Intent intent = new Intent(getActivity(), LoginActivity_.class);
						startActivity(intent);
						getActivity().finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (myMessagesRefresh != null) {
				myMessagesRefresh.setRefreshing(false);
			}
			if (sendMessagesRefresh != null)
				sendMessagesRefresh.setRefreshing(false);

			canLoad = true;
		}
	}

	/**
	 * Starts at most one task, and only with network access and canLoad set. A tab with rows gets
	 * an incremental sync; an empty tab gets the paged fetch while pages remain, otherwise the
	 * sync. Example: on the sent tab with no rows and hasMorePages("SendMessage") true,
	 * FetchSentMessagesTask runs; after a "Not Found" reply, the next call runs
	 * RefreshSentMessagesTask.
	 */
	final void loadMessagesIfNeeded() {
		if (apiClient.isNetworkAvailable()) {
			if (canLoad) {
				if (messageType.equalsIgnoreCase("MyMessage")) {
					if (myMessages.size() > 0) {
						// Cleared before execute, so a second call made before the task finishes
						// starts nothing.
						canLoad = false;
						new FetchMyMessagesTask().execute();
					} else {
						if (sessionPrefs.hasMorePages("Messages")) {
							canLoad = false;
							new FetchMessagesTask().execute();
						} else {
							canLoad = false;
							new FetchMyMessagesTask().execute();
						}
					}
				} else {
					if (sendMessages.size() > 0) {
						canLoad = false;
						new RefreshSentMessagesTask().execute();
					} else {
						if (sessionPrefs.hasMorePages("SendMessage")) {
							canLoad = false;
							new FetchSentMessagesTask().execute();
						} else {
							canLoad = false;
							new RefreshSentMessagesTask().execute();
						}
					}
				}
			}
		}
	}

	/**
	 * Reloads the sent list from the database, tags each row with a day bucket and notifies the
	 * adapter; an empty result shows the empty view instead.
	 */
	private void bindSendMessages() {
		myMessagesRefresh.setVisibility(View.GONE);
		sendMessagesRefresh.setVisibility(View.VISIBLE);

		sendMessages.clear();

		sendMessages.addAll(syncDatabase.getSendMessages());

		if (sendMessages.size() > 0) {
			emptyView.setVisibility(View.GONE);


			for (int i = 0; i < sendMessages.size(); i++) {
				// Buckets: 0 days gives "0", 1 gives "1", 2–7 gives "2", 8–30 gives "3", and
				// everything else, including over 30 and negative (future) values, gives "4".
				// Example: a message 10 days old gets "3".
				long days = daysSince(sendMessages.get(i).getMessageDate());

				if (days == 0) {
					sendMessages.get(i).setDay("0");
				} else if (days == 1) {
					sendMessages.get(i).setDay("1");
				} else if (days > 1 && days <= 7) {
					sendMessages.get(i).setDay("2");
				} else if (days > 7 && days <= 30) {
					sendMessages.get(i).setDay("3");
				} else {
					sendMessages.get(i).setDay("4");
				}
			}

			sendMessageAdapter.notifyDataSetChanged();
		} else {
			// The adapter is notified even when empty, so rows from the cleared contents
			// disappear.
			sendMessageAdapter.notifyDataSetChanged();
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	private void bindMyMessages() {
		sendMessagesRefresh.setVisibility(View.GONE);
		myMessagesRefresh.setVisibility(View.VISIBLE);

		myMessages.clear();

		myMessages.addAll(syncDatabase.getMessages());

		if (myMessages.size() > 0) {
			emptyView.setVisibility(View.GONE);


			for (int i = 0; i < myMessages.size(); i++) {
				// Same buckets as the sent list, measured from the notification date; an
				// unparsable date counts as 0 days and lands in "0".
				long days = daysSince(myMessages.get(i).getNotificationDate());

				if (days == 0) {
					myMessages.get(i).setDay("0");
				} else if (days == 1) {
					myMessages.get(i).setDay("1");
				} else if (days > 1 && days <= 7) {
					myMessages.get(i).setDay("2");
				} else if (days > 7 && days <= 30) {
					myMessages.get(i).setDay("3");
				} else {
					myMessages.get(i).setDay("4");
				}
			}

			myMessageAdapter.notifyDataSetChanged();
		} else {
			myMessageAdapter.notifyDataSetChanged();
			// Only this method sets the empty text; bindSendMessages shows the view with whatever
			// text it already has.
			emptyView.setText(getString(R.string.noRecord));

			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Whole days from a yyyy-MM-dd date to today. Today is formatted and reparsed to drop the
	 * time, so both values are midnight in the default zone. The millisecond gap is divided by
	 * 86,400,000 and rounded, so a 23- or 25-hour day across a daylight-saving change still counts
	 * as 1. Example: a date three calendar days back gives 3. Any exception, such as an unparsable
	 * string, returns 0.
	 */
	public static long daysSince(String dateString) {
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			Date date = dateFormat.parse(dateString);

			Calendar startCal = toCalendar(date);
			Calendar endCal = toCalendar(dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime())));
			return Math.round((endCal.getTimeInMillis() - startCal.getTimeInMillis()) / (double) (1000 * 60 * 60 * 24));
		} catch (Exception ex) {
		}

		return 0;
	}

	/**
	 * Returns a default-zone Calendar set to the given instant.
	 */
	public static Calendar toCalendar(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}
}
