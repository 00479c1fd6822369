/*
 * Shows school transport routes in an expandable list, built from transports kept in the local
 * sync database and refreshed from a web service. initViews needs transportList and noteText
 * already set: it styles the labels, installs the adapter, builds the list from stored data, then
 * posts a delayed reload. loadTransports starts a LoadTransportTask only while idle is true, and
 * idle stays false until that task's onPostExecute; the task logs an analytics event, calls the
 * service, and on success saves the result and rebuilds the list. The visible flag, toggled by
 * onResume and onPause, decides whether the loader and results are touched.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.TransportExpandableAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Transport;
import com.dorlera.schoolmanagement.teacher.model.TransportResultDrop;
import com.dorlera.schoolmanagement.teacher.model.TransportResultPickup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TransportFragment extends ThemedFragment {

    /**
     * Set from outside this class before initViews runs; setupList and buildTransportMaps use it
     * directly.
     */
    ExpandableListView transportList;
    SpinKitView loader;
    TextView noteText, pageTitle;

    private FirebaseAnalytics analytics;
    ExpandableListAdapter adapter;
    /**
     * Filled from the database by buildTransportMaps and passed to each adapter this class
     * creates.
     */
    List<Transport> transports = new ArrayList<Transport>();
    /**
     * True between onResume and onPause; background tasks check it before touching views or the
     * list.
     */
    Boolean visible = true;
    /**
     * Guards loadTransports so a second task is not started while one is still waiting on its
     * onPostExecute.
     */
    Boolean idle = true;
    View rootView;

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
    }

    /**
     * Needs both pageTitle and noteText set, which is why initViews finds pageTitle first.
     */
    private void applyTypefaces() {
        pageTitle.setTypeface(FontManager.getTitleTypeface());
        noteText.setTypeface(FontManager.getNoteTypeface());
    }

    private void setupList() {
        pageTitle.setText(getString(R.string.transport));
        adapter = new TransportExpandableAdapter(getActivity(), transports);
        transportList.setAdapter(adapter);
    }

    void initViews() {
        // pageTitle and the loader are looked up in the activity's layout, not in this fragment's
        // view.
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();
        setupList();
        buildTransportMaps();
        // Handler() with no looper posts to the current thread's looper, so ReloadRunnable4 runs
        // about one second after initViews.
        new Handler().postDelayed(new ReloadRunnable4(this), 1000);
    }

    /**
     * Rebuilds each transport's ordered stop list and time maps from the database, e.g. pickups A
     * 07:10 and B 07:20 with drops B 14:00 and C 14:30 give points A, B and C(14:30), pickup times
     * {A: 07:10, B: 07:20, C: "-"} and drop times {B: 14:00, C: 14:30}.
     */
    public void buildTransportMaps(){
        transports.clear();
        transports.addAll(syncDatabase.getTransports());
        if (transports.size() > 0) {
            for(int i=0; i<transports.size(); i++){
                Transport transport = transports.get(i);
                ArrayList<TransportResultPickup> pickups = new ArrayList<>();
                HashMap<String, String> pickupTimes = new HashMap<>();
                for(int j=0; j< transport.getResultPickup().size(); j++)
                {
                    pickups.add(new TransportResultPickup(transport.getResultPickup().get(j).getPointName(), transport.getResultPickup().get(j).getPickTime()));
                    // A point name listed twice keeps both list entries, but the map keeps only
                    // the later time.
                    pickupTimes.put(transport.getResultPickup().get(j).getPointName(), transport.getResultPickup().get(j).getPickTime());
                }
                // Drop points without a pickup get "-" as their pickup time
                ArrayList<TransportResultPickup> drops = new ArrayList<>();
                HashMap<String, String> dropTimes = new HashMap<>();
                for(int j=0; j < transport.getResultDrop().size(); j++)
                {
                    dropTimes.put(transport.getResultDrop().get(j).getPointName(), transport.getResultDrop().get(j).getDropTime());
                    // Drop-only points are added as TransportResultPickup entries carrying their
                    // drop time in the pick-time slot.
                    if (!pickupTimes.containsKey(transport.getResultDrop().get(j).getPointName())){
                        pickupTimes.put(transport.getResultDrop().get(j).getPointName(), "-");
                        drops.add(new TransportResultPickup(transport.getResultDrop().get(j).getPointName(), transport.getResultDrop().get(j).getDropTime()));
                    }
                }
                pickups.addAll(drops);
                // The merged pickup and drop-only points are ordered by PickupComparator before
                // being stored as the transport's points ordering.
                Collections.sort(pickups, new PickupComparator(this));
                transports.get(i).setPointsOrdering(pickups);
                transports.get(i).setHashMapPickup(pickupTimes);
                transports.get(i).setHashMapDrop(dropTimes);
            }
            // A new adapter is set only when the database returned at least one transport.
            adapter = new TransportExpandableAdapter(getActivity(), transports);
            transportList.setAdapter(adapter);
        }
    }

    final void loadTransports() {
        // Starts nothing when offline or when a task is still running; the later call is not
        // queued.
        if (apiClient.isOnline() && idle) {
            idle = false;
            new LoadTransportTask().execute();
        }
    }
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transport, container, false);
        // analytics is created here and used by LoadTransportTask, so a load must start only after
        // the view has been created.
        this.analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }
    class LoadTransportTask extends AsyncTask<String, String, String> {
        LoadTransportTask() {
        }

        @Override
        protected String doInBackground(String... args) {
            Bundle params = new Bundle();
            params.putString("screenId", TransportFragment.class.getSimpleName());
            // The analytics event is named after the transports endpoint and records this screen
            // and the full service URL.
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.transportsUrl);
            analytics.logEvent(TeacherAppConfig.transportsUrl, params);
            // Sends the school and user ids, the stored sync time for "Transport" and an md5
            // digest of the auth token, not the token itself.
            return downloadManager.callWebService(TeacherAppConfig.transportsUrl, String.format(TeacherAppConfig.transportsParams, sessionPrefs.getSchoolId(), sessionPrefs.getUserId(), syncDatabase.getSyncDateTime("Transport"), downloadManager.md5(sessionPrefs.getAuthToken())));
        }

        @Override
        protected void onPreExecute() {
            if (visible) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // When the fragment is hidden the response is dropped without saving, but idle is
            // still reset below.
            if (visible){
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    // A TeacherDeactive of true clears the session and goes to login whatever
                    // Success says.
                    if (!jsonObject.getBoolean("TeacherDeactive")) {
                        if (jsonObject.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type type = new TransportListTypeToken(this).getType();
                            // The Result string is parsed into a raw ArrayList of the type from
                            // TransportListTypeToken and stored together with the response's
                            // SyncDateTime.
                            ArrayList collection = (ArrayList) gson.fromJson(jsonObject.getString("Result"), type);
                            syncDatabase.saveTransports(collection, jsonObject.getString("SyncDateTime"));
                            if (visible) {
                                // The list is rebuilt from the database rather than from the
                                // parsed response, so it shows what saveTransports stored.
                                buildTransportMaps();
                            }
                        } else if (jsonObject.getString("Message").equals("Logout")) {
                            // Zero delay posts TransportLogoutRedirect to run after this callback
                            // returns.
                            new Handler().postDelayed(new TransportLogoutRedirect(TransportFragment.this), 0);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {
                        }
                    } else {
                        sessionPrefs.clearSession();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    // A missing key or malformed response is printed and leaves the stored data
                    // unchanged.
                    e.printStackTrace();
                }
            }
            // Reset in every case that reaches here, so the next loadTransports call can start a
            // new task.
            idle = true;
        }
    }
}
