/*
 * Shows the teacher's eLectures as a list that can be searched, pulled to refresh, and extended by
 * scrolling. GetUpData fetches the refresh endpoint and replaces the list contents. GetDownData
 * fetches page PageId, adds lectures whose ELectureId is not yet listed, and advances PageId. The
 * isCalled flag lets only one request start at a time: it is cleared before a task starts and set
 * again in onPostExecute. The isLive flag is true between onResume and onStop, and results are
 * applied only while it is set.
 */
package com.telvaria;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.BaseActivity;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class ELectureActivity  extends BaseActivity
{
	private RecyclerView recycleVideo;

	private Button addNew;

	FontProvider fontUtility;
	ImageView imageViewBack,imgProgressBar;

	TextView textViewTitle,textViewNoData;
	private EditText search;

	private Spinner filterSpinner;
	/**
	 * Holds the next page number to request. It is static, so it outlives this instance, which is
	 * why onCreate resets it to 1.
	 */
	private static int PageId=1;

	private NetworkHelper apiUtility;
	private AppPreferences preferenceUtility;

	SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * videos_models is the list that videoAdapter shows, and it keeps the same object for the life
	 * of the activity; temp_videos_models holds the most recently parsed response.
	 */
	ArrayList<VideoModel> videos_models = new ArrayList<VideoModel>(),temp_videos_models = new ArrayList<VideoModel>();
	LinearLayoutManager mLayoutManager;
	VideoAdapter videoAdapter;
	LinearLayout layoutBottomRefresh;
	int visibleItemCount,totalItemCount,firstVisibleItem;
	private FirebaseAnalytics mFirebaseAnalytics;
	ArrayList<String> ids=new ArrayList<String>();

	private ConnectivityChecker networkStatus;

	/**
	 * Set to false after any unsuccessful page response and never set back to true, so scrolling
	 * stops loading pages for this instance.
	 */
	private boolean isMore = true;
	public boolean isLive = true;
	public boolean isCalled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electure);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		PageId=1;
		apiUtility = new NetworkHelper(ELectureActivity.this);
		preferenceUtility = new AppPreferences(ELectureActivity.this);
		networkStatus = new ConnectivityChecker(this);

		layoutBottomRefresh = (LinearLayout)findViewById(R.id.layoutBottomRefresh);
		layoutBottomRefresh.setVisibility(View.GONE);
		textViewNoData = (TextView)findViewById(R.id.textViewNoData);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

		fontUtility = new FontProvider(this);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);

		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewTitle.setText("eLecture");
		textViewTitle.setTypeface(fontUtility.getBoldFont());

		imgProgressBar = (ImageView) findViewById(R.id.iv_progressbar);
		imgProgressBar.setVisibility(View.GONE);


		recycleVideo = (RecyclerView) findViewById(R.id.recycleVideo);
		search = (EditText) findViewById(R.id.etSearch);
		filterSpinner = (Spinner) findViewById(R.id.filter_spinner);
		addNew = (Button ) findViewById(R.id.btn_add_new);


		String[] items = {"Subject","Teacher","Chapter"};
		//create an adapter to describe how the items are displayed, adapters are used in several places in android.
		//There are multiple variations of this, but this is the basic variant.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items);
		//set the spinners adapter to the previously created one.
		filterSpinner.setAdapter(spinnerArrayAdapter);
		setupRecyclerView();
		final Handler handler = new Handler();
		// onResume also calls fetchVideos right after onCreate. If that request is still running a
		// second later, isCalled makes this call do nothing; otherwise it refreshes again.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				fetchVideos(); // Fetch the videos 1 second after initialization
			}
		}, 1000);
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A refresh starts only when the network is up and no request is running;
				// otherwise the spinner is stopped at once so it does not hang.
				if (networkStatus.isNetworkAvailable()) {
					if (isCalled) {
						isCalled = false;
						new GetUpData().execute();
					} else
						swipeRefreshLayout.setRefreshing(false);
				} else
					swipeRefreshLayout.setRefreshing(false);
			}
		});
		recycleVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
			Toast mToast;
			@Override
			public void onScrollStateChanged(RecyclerView hView, int scrollState) {
				super.onScrollStateChanged(hView, scrollState);
			}

			@Override
			public void onScrolled(RecyclerView hView, int scrollX, int scrollY) {
				super.onScrolled(hView, scrollX, scrollY);
				visibleItemCount = hView.getChildCount();
				LinearLayoutManager layoutManager = (LinearLayoutManager) hView.getLayoutManager();
				// Despite its name, firstVisibleItem holds the last visible position. With 20
				// items, reaching position 19 triggers the next page.
				firstVisibleItem = layoutManager.findLastVisibleItemPosition();
				totalItemCount = mLayoutManager.getItemCount();
				try {
					// Load the next page once the end of the list is reached
					if ((firstVisibleItem == totalItemCount - 1) && isCalled && isMore) {
						isCalled = false;
						new GetDownData().execute();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		setupListeners();
	}

	/**
	 * Chooses which request to run. With items already shown it refreshes. With an empty list and
	 * PageId other than 0 or 1 it loads page PageId. Otherwise it refreshes, as on first launch
	 * where PageId is 1. Nothing runs while offline or while a request is running.
	 */
	private void fetchVideos() {
		if (networkStatus.isNetworkAvailable() && isCalled) {
			if (videos_models.size() > 0) {
				isCalled = false;
				new GetUpData().execute();
			} else if (PageId != 0 && PageId != 1) {
				isCalled = false;
				new GetDownData().execute();
			} else {
				isCalled = false;
				new GetUpData().execute();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isLive=true;
		fetchVideos();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clearing isLive makes tasks that finish later skip updating the views.
		isLive=false;
		if(layoutBottomRefresh!=null)
			layoutBottomRefresh.setVisibility(View.GONE);
	}

	public void setupListeners() {
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Filters on each keystroke by comparing lowercased text against the field chosen in
			// the spinner. For example, "mat" under Subject matches "Mathematics". Teacher matches
			// either lecturer name, and the third option checks Chapter. An empty query matches
			// every item because contains("") is true. The results go into a new adapter, which
			// replaces videoAdapter until refreshView puts videoAdapter back after the next
			// request.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String searchString = s.toString().toLowerCase();
				ArrayList<VideoModel> searchedList = new ArrayList<VideoModel>();

				for (int i = 0; i < videos_models.size(); i++) {
					if (filterSpinner.getSelectedItem().equals("Subject")) {
						String refString = videos_models.get(i).Subject.toLowerCase();
						if (refString.contains(searchString))
							searchedList.add(videos_models.get(i));
					} else if (filterSpinner.getSelectedItem().equals("Teacher")) {
						String refString = videos_models.get(i).LecturerName1.toLowerCase();
						String secondTeacher = videos_models.get(i).LecturerName2.toLowerCase();
						if (refString.contains(searchString) || secondTeacher.contains(searchString)) {
							searchedList.add(videos_models.get(i));
						}
					} else {
						String refString = videos_models.get(i).Chapter.toLowerCase();
						if (refString.contains(searchString))
							searchedList.add(videos_models.get(i));
					}
				}
				VideoAdapter searchAdapter = new VideoAdapter(ELectureActivity.this, searchedList);
				recycleVideo.setAdapter(searchAdapter);
				recycleVideo.setLayoutManager(mLayoutManager);
				searchAdapter.notifyDataSetChanged();
			}
		});
		addNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ELectureActivity.this, NewElecture.class);
				startActivity(i);
			}
		});
	}

	/**
	 * Updates the empty-state text and refreshes the list
	 */
	public void refreshView()
	{
		// Run this only after videos_models has been changed, so the empty-state text matches the
		// new contents.
		if(videos_models.size()>0)
			textViewNoData.setVisibility(View.GONE);
		else textViewNoData.setVisibility(View.VISIBLE);
		// A search may have swapped in its own adapter, so the main adapter is restored here
		// before it is notified.
		if (recycleVideo.getAdapter() != videoAdapter)
			recycleVideo.setAdapter(videoAdapter);
		videoAdapter.notifyDataSetChanged();
	}

	public void setupRecyclerView()
	{
		if(videos_models.size()>0)
			textViewNoData.setVisibility(View.GONE);
		else textViewNoData.setVisibility(View.VISIBLE);
		// The scroll listener reads mLayoutManager, so this must run before any scrolling happens.
		mLayoutManager = new LinearLayoutManager(this);
		// The adapter keeps a reference to videos_models itself, so later changes made in place
		// show up after notifyDataSetChanged.
		videoAdapter = new VideoAdapter(ELectureActivity.this, videos_models); // Supply data and view holder definition
		recycleVideo.setAdapter(videoAdapter);
		recycleVideo.setLayoutManager(mLayoutManager);
		recycleVideo.setHasFixedSize(true);
	}

	private class GetUpData extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() 
		{
			imgProgressBar.setVisibility(View.VISIBLE);
			// The pull spinner is shown only while the screen is live; the progress image is
			// always shown.
			if(isLive && swipeRefreshLayout!=null)
				swipeRefreshLayout.setRefreshing(true);
		}
		@Override
		protected String doInBackground(String... params)
		{
			Bundle bundle = new Bundle();
			bundle.putString("screenId", ELectureActivity.class.getSimpleName());
			bundle.putString("webService", TeacherAppConfig.eLecturesRefreshUrl);
			// Logs an analytics event naming this screen and the endpoint before sending the
			// request.
			mFirebaseAnalytics.logEvent("Video_List", bundle);
			// Runs off the main thread. The body fills the params template with the board id, the
			// teacher id and the MD5 of the stored guid.
			String responce = apiUtility.postData(TeacherAppConfig.eLecturesRefreshUrl, String.format(TeacherAppConfig.eLecturesUpParams,preferenceUtility.getBoardId(),preferenceUtility.getTeacherId(),apiUtility.md5 (preferenceUtility.getGuid())));
			return responce;
		}


		@Override
		protected void onPostExecute(String responce) 
		{
			imgProgressBar.setVisibility(View.GONE);
			// If the screen is not live, the response is dropped, but the spinner and isCalled are
			// still reset below.
			if(isLive)
			{
				try
				{
					JSONObject jsonResponce;
					jsonResponce = new JSONObject(responce);
					boolean success = jsonResponce.getBoolean("Success");

					if (success) {
						Gson gson = new Gson();
						Type type = new TypeToken<Collection<VideoModel>>(){}.getType();
						temp_videos_models = gson.fromJson(jsonResponce.getString("Result"), type);
						// The list is cleared and refilled rather than reassigned, because
						// videoAdapter holds this exact list object.
						videos_models.clear();
						for(int i = 0; i< temp_videos_models.size(); i++)
							videos_models.add(temp_videos_models.get(i));
						if(isLive)
							refreshView();
					} //end if
					else if (jsonResponce.getString("Message").equals("Logout"))
					{
						// Posting with zero delay runs the logout after this callback returns. It
						// clears preferences, opens the login screen and closes this one.
						new Handler().postDelayed(new Runnable() 
						{
							@Override
							public void run() 
							{
								preferenceUtility.clearPreferences();
								Intent intent = new Intent(ELectureActivity.this, LoginActivity_.class);
								startActivity(intent);
								ELectureActivity.this.finish();
							}
						}, 0);
					}//else if
					else if (jsonResponce.getString("Message").equals("Access Denied"))
					{
					}
				} //end try
				catch (JSONException e)
				{
					// On a parse failure the list is left as it was, and the flag is still reset
					// below.
					e.printStackTrace();
				} //end catch
			}
			if(swipeRefreshLayout!=null)
				swipeRefreshLayout.setRefreshing(false);
			// Reset on every outcome so that the next refresh or scroll can start a request.
			isCalled=true;
		}
	}


	private class GetDownData extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute() 
		{
			imgProgressBar.setVisibility(View.VISIBLE);
			// The bottom loading bar is shown only while the screen is live, and it is hidden
			// again in onPostExecute.
			if(isLive)
				layoutBottomRefresh.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... params)
		{
			Bundle bundle = new Bundle();
			bundle.putString("screenId", ELectureActivity.class.getSimpleName());
			bundle.putString("webService", TeacherAppConfig.eLecturesUrl);
			mFirebaseAnalytics.logEvent("Video_List", bundle);
			// Unlike the refresh request, this body also carries PageId to pick which page comes
			// back.
			String responce = apiUtility.postData(TeacherAppConfig.eLecturesUrl, String.format(TeacherAppConfig.eLecturesDownParams, preferenceUtility.getBoardId(), preferenceUtility.getTeacherId(), PageId, apiUtility.md5 (preferenceUtility.getGuid())));

			return responce;
		}

		@Override
		protected void onPostExecute(String responce) 
		{
			imgProgressBar.setVisibility(View.GONE);
			if(isLive)
			{
				layoutBottomRefresh.setVisibility(View.GONE);
				JSONObject jsonResponce;
				try 
				{
					jsonResponce = new JSONObject(responce);
					boolean success = jsonResponce.getBoolean("Success");

					if (success)
					{
						Gson gson = new Gson();
						Type type = new TypeToken<Collection<VideoModel>>(){}.getType();
						temp_videos_models = gson.fromJson(jsonResponce.getString("Result"), type);
						// Each page is appended to the items already loaded; a lecture already
						// listed (the refresh returns them all) is not added twice.
						for(int i = 0; i< temp_videos_models.size(); i++) {
							boolean listed = false;
							// For example, if ids 1 to 10 are listed and the page returns 6 to 15,
							// only 11 to 15 are added.
							for (VideoModel model : videos_models)
								if (model.ELectureId.equals(temp_videos_models.get(i).ELectureId))
									listed = true;
							if (!listed)
								videos_models.add(temp_videos_models.get(i));
						}
						if(isLive)
							refreshView();

						// PageId advances only on success, so the next scroll asks for the
						// following page.
						PageId++;
						isCalled=true;
					} //end if
					else
					{
						// Any unsuccessful response ends paging, including "Not Found", which is
						// returned when there are no more pages.
						isMore=false;
						if (jsonResponce.getString("Message").equals("Logout"))
						{
							new Handler().postDelayed(new Runnable()
							{
								@Override
								public void run(){
									preferenceUtility.clearPreferences();
									Intent intent = new Intent(ELectureActivity.this, LoginActivity_.class);
									startActivity(intent);
									ELectureActivity.this.finish();
								}
							}, 0);
						}	 
						else if (jsonResponce.getString("Message").equals("Not Found")) 
						{
							// Clears the stored page record under the key "Homework".
							preferenceUtility.clearPageRecord("Homework");
						} 
						else if (jsonResponce.getString("Message").equals("Access Denied")) 
						{
						}
						isCalled=true;
					} //end else
				} 
				catch (JSONException e)
				{
					e.printStackTrace();
				} //end catch
			}
			// Reset even when the screen is not live or parsing failed, so that requests are not
			// blocked for good.
			isCalled=true;
		}
	}

}
