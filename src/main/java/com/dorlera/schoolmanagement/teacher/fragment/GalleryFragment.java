/*
 * Shows the school gallery as a six-column grid filled from the local sync database and pulls new
 * photos from the server in the background. onResume redraws from the database at once and posts
 * DeferredLoader one second later. refreshGallery then picks either a paged fetch, when nothing is
 * stored yet and more pages remain, or a refresh of changes since the last sync. Both tasks share
 * the isLoading gate and check isResumed before touching views. Both send the user back to login
 * when the server reports the teacher deactivated.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.NewGalleryActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.GalleryAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.GalleryPhoto;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends ThemedFragment {
    private FirebaseAnalytics analytics;
    RecyclerView recyclerView;
    View rootView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView emptyText;
    TextView titleText;
    LinearLayout loadingLayout;
    Button pleaseWaitText;
    GalleryAdapter galleryAdapter;
    TextView pageTitle;
    /**
     * True while no server task is running; refreshGallery clears it before starting a task, and
     * each task sets it back in onPostExecute.
     */
    Boolean isLoading;
    /**
     * A single list instance shared with GalleryAdapter, so it is refilled in place rather than
     * replaced.
     */
    ArrayList<GalleryPhoto> galleryPhotos;
    /**
     * False between onPause and onResume; background callbacks read it so they do not touch the
     * views of a paused screen.
     */
    Boolean isResumed;

    public GalleryFragment() {
        this.isLoading = true;
        this.galleryPhotos = new ArrayList();
        this.isResumed = true;
    }

    void openNewGallery() {
        startActivity(new Intent(context, NewGalleryActivity_.class));
    }

     void initViews() {
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView loader = (SpinKitView)getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        pleaseWaitText.setBackgroundColor(primaryColorValue);

        // Typefaces and grid setup sit in separate try blocks, so a failure in one still lets the
        // other run.
        try {
            applyTypefaces();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setupGallery();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gallery_test, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    private void applyTypefaces() {
        emptyText.setTypeface(FontManager.getRegularTypeface());
        titleText.setTypeface(FontManager.getLightTypeface());
        pageTitle.setTypeface(FontManager.getBoldTypeface());
        pleaseWaitText.setTypeface(FontManager.getBoldTypeface());
    }

    final void updateGalleryView() {
        // Skipped while paused, so a late task callback does not redraw a hidden screen.
        if (isResumed ) {
            try {
                // clear and addAll keep the list object the adapter holds, so notifyDataSetChanged
                // sees the new rows.
                galleryPhotos.clear();
                galleryPhotos.addAll(syncDatabase.getGalleryPhotos());
                // The empty-state text shows only when the database returns no photos; the adapter
                // is notified in both branches.
                if (galleryPhotos.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                    galleryAdapter.notifyDataSetChanged();
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    galleryAdapter.notifyDataSetChanged();
                }
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void setupGallery() {
        this.pageTitle.setText(this.getString(R.string.menu_gallery));
        this.loadingLayout.setVisibility(View.GONE);
        this.galleryAdapter = new GalleryAdapter(this.getActivity(), this.galleryPhotos);
        // Six spans per row; TeacherSpanLookup decides how many of them each item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 6);
        layoutManager.setSpanSizeLookup(new TeacherSpanLookup(this));
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.galleryAdapter);
        // Pull-to-refresh and scrolling are handled by NoNetworkRefreshListener and
        // GalleryScrollListener, both given this fragment.
        this.swipeRefreshLayout.setOnRefreshListener(new NoNetworkRefreshListener(this));
        this.recyclerView.addOnScrollListener(new GalleryScrollListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isResumed = true;
        if(isResumed) {
            try {
                // Sent through LocalBroadcastManager, so only receivers registered in this app
                // process get the "drawarRefresh" action.
                Intent intent = new Intent("drawarRefresh");
                LocalBroadcastManager.getInstance(this.getActivity()).sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Cached photos appear right away; the server request follows through DeferredLoader,
            // posted one second after resume.
            updateGalleryView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        (new Handler()).postDelayed(new DeferredLoader(this), 1000L);
    }

    final void refreshGallery() {
        // When offline, no task starts and isLoading is left unchanged; the no-network message is
        // shown only on a resumed screen.
        if (apiClient.isOnline()) {
            if (isLoading) {
                // If photos are stored, only changes since the last sync are requested. If none
                // are stored, the paged fetch runs while sessionPrefs still allows more
                // "GalleryPhoto" pages, and the refresh is used once it does not.
                if (galleryPhotos.size() > 0) {
                    isLoading = false;
                    (new GalleryRefreshTask()).execute(new String[0]);
                } else if (sessionPrefs.canLoadMore("GalleryPhoto")) {
                    isLoading = false;
                    new GalleryFetchTask().execute(new String[0]);
                } else {
                    isLoading = false;
                    (new GalleryRefreshTask()).execute(new String[0]);
                }
            }
        } else if (isResumed) {
            userStore.showMessage(getString(R.string.no_network));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops view updates from callbacks that are still running after the screen leaves the
        // foreground.
        this.isResumed = false;
    }

    /**
     * Downloads one page of gallery photos and hands the JSON reply to GallerySyncTask for
     * storing.
     */
    class GalleryFetchTask extends AsyncTask<String, String, String> {
        final GalleryFragment fragment = GalleryFragment.this;
        GalleryFetchTask() {
        }

        @Override
        protected void onPreExecute() {
            // The bottom loading bar appears only when the screen is in the foreground.
            if (isResumed) {
                loadingLayout.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", GalleryFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.galleryFetchMethod);
            analytics.logEvent("Gallery_Fragment", bundle);
            // The values fill galleryFetchParams in order: school id, teacher id, current
            // "GalleryPhoto" page index, academic year id, and the MD5 hash of the stored
            // password.
            return GalleryFragment.this.downloadManager.postData(TeacherAppConfig.galleryFetchMethod, String.format(TeacherAppConfig.galleryFetchParams, new Object[]{GalleryFragment.this.sessionPrefs.getSchoolId(), GalleryFragment.this.sessionPrefs.getTeacherId(), GalleryFragment.this.sessionPrefs.getPageIndex("GalleryPhoto"), GalleryFragment.this.sessionPrefs.getAcademicYearId(), GalleryFragment.this.downloadManager.md5(GalleryFragment.this.sessionPrefs.getPassword())}));
        }

        @Override
        protected void onPostExecute(String result) {
            if (isResumed) {
                loadingLayout.setVisibility(View.GONE);

                try {
                    JSONObject response = new JSONObject(result);
                    // If TeacherDeactive is true, the session is cleared, the login screen opens
                    // and the host activity finishes; if false, the reply is passed on for saving.
                    if (!response.getBoolean("TeacherDeactive")) {
                        (new GallerySyncTask(this, response)).execute(new Void[0]);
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

            // Reset outside the resumed check, so a reply that arrives while paused still unblocks
            // the next refresh.
            isLoading = true;
        }
    }

    /**
     * Asks the server for gallery changes since the last sync and passes the reply to
     * DocumentSyncResultTask.
     */
    class GalleryRefreshTask extends AsyncTask<String, String, String> {
        final GalleryFragment fragment = GalleryFragment.this;
        GalleryRefreshTask() {
        }

        @Override
        protected void onPreExecute() {
            // Null-checked so the spinner is shown only once the refresh layout is bound.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }

        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", GalleryFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.galleryRefreshMethod);
            analytics.logEvent("Gallery_Fragment", bundle);
            // Uses the same parameters as the fetch, except that the last "GalleryPhoto" sync time
            // from syncDatabase takes the place of the page index.
            return GalleryFragment.this.downloadManager.postData(TeacherAppConfig.galleryRefreshMethod, String.format(TeacherAppConfig.galleryRefreshParams, new Object[]{GalleryFragment.this.sessionPrefs.getSchoolId(), GalleryFragment.this.sessionPrefs.getTeacherId(), GalleryFragment.this.sessionPrefs.getAcademicYearId(), GalleryFragment.this.syncDatabase.getLastSyncDateTime("GalleryPhoto"), GalleryFragment.this.downloadManager.md5(GalleryFragment.this.sessionPrefs.getPassword())}));
        }

        @Override
        protected void onPostExecute(String result) {
            if (isResumed) {
                try {
                    // The spinner stops before parsing, so a malformed reply still ends the
                    // refresh animation.
                    swipeRefreshLayout.setRefreshing(false);
                    JSONObject response = new JSONObject(result);
                    if (!response.getBoolean("TeacherDeactive")) {
                        (new DocumentSyncResultTask(this, response)).execute(new Void[0]);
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

            isLoading = true;
        }
    }
}
