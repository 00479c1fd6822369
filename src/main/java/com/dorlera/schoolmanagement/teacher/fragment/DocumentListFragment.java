/*
 * Shows the teacher's document list from the local syncDatabase and keeps it current by posting to
 * the documents web services in background tasks. onResume marks the fragment visible and, one
 * second later, calls loadDocuments. That starts DocumentFetchTask for a paged download when the
 * list is empty and the session still needs one, or DocumentSyncTask for a sync since the last
 * sync date otherwise; pull-to-refresh also starts the sync task. Both tasks store results through
 * syncDatabase and call showDocuments, which reloads the list from the database. The notBusy flag
 * guards every task start, and the visible flag, cleared in onPause, keeps tasks off the views
 * while paused.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.NewDocumentActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.DocumentAdapter;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Document;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentListFragment extends ThemedFragment {

    View rootView;
    TextView pageTitle, emptyView, answeredLabel;
    LinearLayout loadingLayout;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recyclerView;
    Button addButton;
    /**
     * Backing list handed to documentAdapter; showDocuments refills this same object rather than
     * replacing it.
     */
    ArrayList<Document> documents = new ArrayList<>();
    /**
     * notBusy is false while a fetch or sync task is in flight and is set back to true in each
     * task's onPostExecute; visible follows onResume and onPause.
     */
    Boolean notBusy = true, visible = true;
    LinearLayoutManager layoutManager;
    DocumentAdapter documentAdapter;
    /**
     * Created in onCreateView and used from each task's doInBackground, so no task may start
     * before the view has been created.
     */
    private FirebaseAnalytics analytics;

    /**
     * Paged download: requests the page index stored for "Document" and advances it after a
     * successful response.
     */
    class DocumentFetchTask extends AsyncTask<String, String, String> {

        // Enclosing fragment, reached by LogoutRunnable8
        final DocumentListFragment fragment = DocumentListFragment.this;

        @Override
        protected String doInBackground(String... params) {
            // Logs an analytics event naming this screen and the full service URL before the
            // request is sent.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", DocumentListFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.documentsRefreshUrl);
            analytics.logEvent("Document_List", bundle);

            // The request body is documentsDownParams filled with school id, teacher id, current
            // page index and the md5 of the stored password, in that order.
            return downloadManager.postData(TeacherAppConfig.documentsRefreshUrl,
                    String.format(TeacherAppConfig.documentsDownParams,
                            sessionPrefs.getSchoolId(),
                            sessionPrefs.getTeacherId(),
                            sessionPrefs.getPageIndex("Document"),
                            downloadManager.md5(sessionPrefs.getPassword())));

        }

        @Override
        protected void onPreExecute() {
            if (visible) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            // If the fragment was paused before the response arrived, nothing is parsed or stored;
            // only notBusy is reset below.
            if (visible) {
                loadingLayout.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A TeacherDeactive value of true takes precedence over Success: the session
                    // is cleared and the login screen replaces this activity.
                    if (!jsonObject.getBoolean("TeacherDeactive")) {
                        if (jsonObject.getBoolean("Success")) {

                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<Document>>(){}.getType();
                            // The anonymous TypeToken subclass keeps the ArrayList<Document>
                            // element type for Gson, which a plain class literal would lose.
                            ArrayList<Document> list = gson.fromJson(jsonObject.getString("Result"),
                                    listType);

                            // Stored with the SyncDateTime returned by the server; the list is
                            // then redrawn from the database, not from this parsed list.
                            syncDatabase.saveDocuments(list, jsonObject.getString("SyncDateTime"));

                            // Only a successful page advances the index, so a failed request asks
                            // for the same page next time.
                            sessionPrefs.incrementPageIndex("Document");

                            if (visible) {
                                showDocuments();
                            }
                            notBusy = true;
                        } else {
                            if (jsonObject.getString("Message").equals("Logout")) {
                                // Logout is posted to a main-thread Handler with zero delay, so it
                                // runs after this callback returns.
                                new Handler().postDelayed(new LogoutRunnable8(this), 0);
                            } else if (jsonObject.getString("Message").equals("Not Found")) {
                                // A "Not Found" reply is recorded for the "Document" key through
                                // markNotFound.
                                sessionPrefs.markNotFound("Document");
                            } else if (jsonObject.getString("Message").equals("Access Denied")) {
                            }
                            notBusy = true;
                        }
                    } else {
                        sessionPrefs.clearSession();
                        Intent i = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(i);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    // A malformed reply or missing field is only logged; the list keeps its
                    // previous contents.
                    e.printStackTrace();
                }

            }
            // Reset on every path so a paused or failed response still lets loadDocuments and
            // pull-to-refresh start a new task.
            notBusy = true;
        }
    }

    /**
     * Incremental sync: posts the last sync date for "Document" and saves what the server returns,
     * without touching the page index.
     */
    class DocumentSyncTask extends AsyncTask<String, String, String> {
        final DocumentListFragment fragment = DocumentListFragment.this;

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", DocumentListFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.documentsUrl);
            analytics.logEvent("Document_List", bundle);

            return downloadManager.postData(TeacherAppConfig.documentsUrl,
                    String.format(TeacherAppConfig.documentsUpParams,
                            sessionPrefs.getSchoolId(),
                            sessionPrefs.getTeacherId(),
                            syncDatabase.getLastSyncDate("Document"),
                            downloadManager.md5(sessionPrefs.getPassword())));
        }

        @Override
        protected void onPreExecute() {
            // The spinner is shown only while visible and when swipeRefresh is set; onPostExecute
            // turns it off.
            if (visible) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
            }
        }

        @Override
        protected void onPostExecute(String response) {
            if (visible) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("TeacherDeactive")) {

                        if (jsonObject.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<Document>>(){}.getType();
                            ArrayList<Document> list = gson.fromJson(jsonObject.getString("Result"),
                                    listType);

                            syncDatabase.saveDocuments(list, jsonObject.getString("SyncDateTime"));

                            if (visible) {
                                showDocuments();
                            }
                        } else {
                            if (jsonObject.getString("Message").equals("Logout")) {
                                // Logout goes through this task's own Logout runnable; the
                                // TeacherDeactive branch below does the same steps inline.
                                new Handler().postDelayed(Logout, 0);
                            } else if (jsonObject.getString("Message").equals("Access Denied")) {
                            }
                        }
                    } else {
                        sessionPrefs.clearSession();
                        Intent i = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(i);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The spinner is stopped on every path, including JSON errors, as long as the fragment
            // is visible.
            if (visible) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
            }
            notBusy = true;
        }

        /**
         * Clears the session before opening the login screen and finishing the host activity.
         */
        Runnable Logout = new Runnable() {
            @Override
            public void run() {
                sessionPrefs.clearSession();
                Intent i = new Intent(getActivity(), LoginActivity_.class);
                startActivity(i);
                getActivity().finish();
            }
        };
    }

    /**
     * Does nothing offline or while a task runs. Example: with 0 documents loaded and
     * needsInitialDownload("Document") true, DocumentFetchTask runs; with 5 documents loaded,
     * DocumentSyncTask runs whatever that flag says.
     */
    void loadDocuments() {
        if (apiClient.isNetworkAvailable()) {
            if (notBusy) {
                if (documents.size() > 0) {
                    // Set before execute so any later call sees a task as running until
                    // onPostExecute resets it.
                    notBusy = false;
                    new DocumentSyncTask().execute();
                } else {
                    if (sessionPrefs.needsInitialDownload("Document")) {
                        notBusy = false;
                        new DocumentFetchTask().execute();
                    } else {
                        notBusy = false;
                        new DocumentSyncTask().execute();
                    }
                }
            }
        }
    }

    /**
     * The title, empty label, answered label and add button must already be bound, or these calls
     * fail.
     */
    private void applyTypefaces() {
        pageTitle.setTypeface(FontManager.getPrimaryTypeface());
        emptyView.setTypeface(FontManager.getSecondaryTypeface());
        answeredLabel.setTypeface(FontManager.getTertiaryTypeface());
        addButton.setTypeface(FontManager.getPrimaryTypeface());
    }

    /**
     * Must run before showDocuments, which calls notifyDataSetChanged on the adapter created here.
     */
    private void setupRecyclerView() {
        emptyView.setVisibility(View.GONE);
        pageTitle.setText(getString(R.string.document));
        loadingLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        documentAdapter = new DocumentAdapter(getActivity(), documents);
        recyclerView.setAdapter(documentAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When a sync starts, the method returns with the spinner still on;
                // DocumentSyncTask turns it off.
                if (apiClient.isNetworkAvailable()) {
                    if (notBusy) {
                        notBusy = false;
                        new DocumentSyncTask().execute();
                        return;
                    }
                }
                // Offline or busy: the spinner is stopped at once because no task will do it.
                swipeRefresh.setRefreshing(false);
            }
        });
        // Taps on list rows are routed through RecyclerItemTouchListener to DocumentClickListener.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context,
                new DocumentClickListener(this)));
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // Each resume schedules loadDocuments 1000 ms later on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDocuments();
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Running tasks check this flag and skip all view work once the fragment is paused.
        visible = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_document, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    void openNewDocument() {
        Intent intent = new Intent(context, NewDocumentActivity_.class);
        intent.putExtra("StudentDocumentId", "");
        startActivity(intent);
    }

    void initViews() {
        // The page title and SpinKit loader are looked up in the host activity's view tree, not in
        // this fragment's rootView.
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView spinKit = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        spinKit.setVisibility(View.GONE);
        addButton.setBackgroundColor(primaryColorValue);
        applyTypefaces();
        setupRecyclerView();
        // Order matters: typefaces and recycler setup come before showDocuments, which needs
        // emptyView and documentAdapter.
        showDocuments();
    }

    /**
     * Reloads the list from syncDatabase and redraws it; called from initViews and after each
     * successful task while visible.
     */
    public void showDocuments() {
        emptyView.setVisibility(View.GONE);
        // Cleared and refilled in place so the adapter keeps working on the same list object.
        documents.clear();
        documents.addAll(syncDatabase.getDocuments());
        if (documents.size() > 0) {
            documentAdapter.notifyDataSetChanged();
        } else {
            documentAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
