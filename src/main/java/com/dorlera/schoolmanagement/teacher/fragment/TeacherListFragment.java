/*
 * Shows the school's staff list with a category spinner and an uppercase search box, backed by a
 * local sync database and refreshed from the server. initViews binds fonts and widgets, shows the
 * cached teachers, then posts two delayed runnables at 600 and 1000 ms. TeacherLoadTask sends
 * school, user, last sync time and hashed password, saves the returned list with its SyncDateTime
 * and redraws from the database. CategoryLoadTask rebuilds the spinner the same way.
 * originalTeachers holds the full cached list; allTeachers is the filtered list the adapter
 * displays.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.LoginActivity_;
import com.dorlera.schoolmanagement.teacher.adapter.TeacherAdapter;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.ServiceCategory;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherListFragment extends ThemedFragment implements AdapterView.OnItemSelectedListener {
    TextView pageTitle;

    Spinner categorySpinner;

    EditText searchField;

    LinearLayout filterLayout;

    LinearLayoutManager layoutManager;

    TextView emptyText;

    SpinKitView loader;

    RecyclerView recyclerView;

    SwipeRefreshLayout refreshLayout;

    View rootView;

    TextView subtitleView;

    /**
     * Built over allTeachers itself, so changing that list's contents and calling
     * notifyDataSetChanged updates what is displayed.
     */
    com.dorlera.schoolmanagement.teacher.adapter.TeacherAdapter teacherAdapter;

    /**
     * Full copy of the cached teachers, refilled by showTeachers. The category filter always
     * builds its result from this list, never from the filtered one.
     */
    List<Teacher_List> originalTeachers = new ArrayList<Teacher_List>();

    /**
     * Spinner entries: a select placeholder with id "0" at index 0, then the categories from the
     * database. A spinner position is used directly as an index into this list.
     */
    ArrayList<ServiceCategory> categories = new ArrayList();

    /**
     * Set in onResume and cleared in onPause. While it is false, the tasks skip their view and
     * database work on completion.
     */
    Boolean isResumed = true;

    /**
     * Category list parsed from the last server response. The spinner is rebuilt from the
     * database, not from this list.
     */
    ArrayList<ServiceCategory> fetchedCategories = new ArrayList();

    /**
     * Displayed list, shared with teacherAdapter. Filtering replaces its contents in place rather
     * than assigning a new list, so the adapter keeps seeing it.
     */
    List<Teacher_List> allTeachers = new ArrayList<Teacher_List>();

    /**
     * True when no load started by fetchTeachers is pending. It is cleared before a
     * TeacherLoadTask starts and set back at the end of its onPostExecute.
     */
    Boolean loadAllowed = true;

    CategorySpinnerAdapter categoryAdapter;

    private FirebaseAnalytics analytics;


    /**
     * Starts a TeacherLoadTask only when online and no earlier load is pending. Otherwise it does
     * nothing and leaves the refresh spinner untouched.
     */
    final void fetchTeachers() {
        if (apiClient.isConnected()) {
            if (loadAllowed) {
                loadAllowed = false;
                (new TeacherLoadTask()).execute(new String[0]);
            }
        }
    }


    private void applyFonts() {
        emptyText.setTypeface(settings.getSecondaryTypeface());
        subtitleView.setTypeface(settings.getRegularTypeface());
        pageTitle.setTypeface(settings.getTitleTypeface());
        searchField.setTypeface(settings.getRegularTypeface());
    }


    /**
     * Must run before showTeachers, which notifies teacherAdapter created here. For example, with
     * categories A and B stored, the spinner holds [select (id 0), A, B].
     */
    private void setupWidgets() {
        categories.clear();
        ServiceCategory serviceCategory = new ServiceCategory();
        serviceCategory.setServiceCategoryId("0");
        serviceCategory.setServiceCategoryName(context.getString(R.string.select));
        categories.addAll(syncDatabase.getServiceCategories());
        // Inserted after addAll so the placeholder lands at index 0, the position onItemSelected
        // treats as no filter.
        categories.add(0, serviceCategory);
        categoryAdapter = new CategorySpinnerAdapter(categories);
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setOnItemSelectedListener(this);
        pageTitle.setText(getString(R.string.staff));
        filterLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(getActivity());
        teacherAdapter = new TeacherAdapter(getActivity(), allTeachers);
        recyclerView.setAdapter(teacherAdapter);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener2(this));
        // The AllCaps filter uppercases typed text before SearchTextWatcher sees the change.
        searchField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        searchField.addTextChangedListener(new SearchTextWatcher(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Lets tasks that finish from now on update the views again.
        isResumed = true;
        apiClient.isConnected();
    }


    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }


    /**
     * The title and loader are looked up in the hosting activity's layout, not rootView, so this
     * method needs the activity's view to exist. Cached teachers are shown before the delayed
     * runnables fire.
     */
    void initViews() {
        pageTitle = getActivity().findViewById(R.id.textViewPageTitle);
        loader = getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyFonts();
        setupWidgets();
        showTeachers();
        (new Handler()).postDelayed(new LoadTaskRunnable(this), 600L);
        (new Handler()).postDelayed(new DataRefreshRunnable(this), 1000L);
    }


    /**
     * Reloads both lists from the database and notifies the adapter, so any category or search
     * filter is dropped from the displayed list. A non-empty list shows the search box and
     * spinner; an empty list hides them and shows emptyText.
     */
    public void showTeachers() {
        allTeachers.clear();
        allTeachers.addAll(syncDatabase.getTeacherList());
        originalTeachers.clear();
        originalTeachers.addAll(allTeachers);
        if (allTeachers != null) {
            if (allTeachers.size() > 0) {
                searchField.setVisibility(View.VISIBLE);
                categorySpinner.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                recyclerView.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                teacherAdapter.notifyDataSetChanged();
            } else {
                teacherAdapter.notifyDataSetChanged();
                categorySpinner.setVisibility(View.GONE);
                searchField.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The analytics instance created here is used in both tasks' doInBackground, so it must exist
     * before either task runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_teacher_list, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }


    /**
     * Position 0 clears the search text and restores all teachers. Any other position clears the
     * search text and keeps the teachers whose category name equals the selected one, ignoring
     * case. A category named other, in any case, matches teachers whose category name is exactly
     * empty. Example: with [select, Science, Other], picking Science keeps teachers whose category
     * is science or SCIENCE, and picking Other keeps those whose category is "".
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spinnerCategory) {
            if (categorySpinner.getSelectedItemPosition() != 0) {
                try {
                    searchField.setText("");
                    String item = categories.get(position).getServiceCategoryName();
                    // A null or empty category name leaves the displayed list unchanged.
                    if (item != null && !item.equalsIgnoreCase("")) {
                        if (item.equalsIgnoreCase("other")) {
                            item = "";
                        }
                        ArrayList<Teacher_List> teachers = new ArrayList();
                        for (int i = 0; i < originalTeachers.size(); i++) {
                            if (item.equalsIgnoreCase(originalTeachers.get(i).getServiceCategoryName()))
                                teachers.add(new Teacher_List(originalTeachers.get(i).getTeacherId(),
                                        originalTeachers.get(i).getTeacherName(), originalTeachers.get(i).getPhoto(), originalTeachers.get(i).getIsClassTeacher(), originalTeachers.get(i).getClassSectionName(), originalTeachers.get(i).getServiceCategoryId(), originalTeachers.get(i).getServiceCategoryName()));
                        }
                        // Contents are replaced in place because teacherAdapter holds this same
                        // list object.
                        allTeachers.clear();
                        allTeachers.addAll(teachers);
                        teacherAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                searchField.setText("");
                AppLogger.logDebug("i m ", "here");
                allTeachers.clear();
                allTeachers.addAll(originalTeachers);
                teacherAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }


    /**
     * Fetches the school's service categories, saves them and rebuilds the spinner entries. The
     * loader is shown only while resumed, and onPostExecute does nothing while paused.
     */
    class CategoryLoadTask extends AsyncTask<String, String, String> {
        final TeacherListFragment fragment = TeacherListFragment.this;

        CategoryLoadTask() {
        }


        @Override
        protected void onPreExecute() {
            if (isResumed) {
                loader.setVisibility(View.VISIBLE);
            }
        }


        @Override
        protected String doInBackground(String... uriArr) {

            Bundle params = new Bundle();
            params.putString("screenId", TeacherListFragment.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.serviceCategoryUrl);
            // Logs an analytics event with this screen and endpoint before each request, on the
            // background thread.
            analytics.logEvent("Teacher_List_Fragment", params);

            // The school id is formatted into serviceCategoryParams; the response string is parsed
            // in onPostExecute.
            return downloadManager.postData(TeacherAppConfig.serviceCategoryUrl, String.format(TeacherAppConfig.serviceCategoryParams, sessionPrefs.getSchoolId()));
        }


        @Override
        protected void onPostExecute(String jsonString) {

            if (isResumed) {
                try {
                    loader.setVisibility(View.GONE);
                    // An empty response string is ignored, leaving the spinner unchanged.
                    if (!jsonString.equalsIgnoreCase("")) {

                        JSONObject jsono = new JSONObject(jsonString);
                        if (jsono.getBoolean("Success")) {

                            fetchedCategories.clear();
                            Gson gson = new Gson();
                            Type token = new ServiceCategoryListToken(this).getType();
                            fetchedCategories = (ArrayList) gson.fromJson(jsono.getString("Result"), token);
                            // Saved only when Success also reads as the text true; the boolean
                            // check above has already passed.
                            if (jsono.getString("Success").equalsIgnoreCase("true")) {
                                syncDatabase.saveServiceCategories(fetchedCategories);
                            }

                            // Rebuilt from the database rather than from fetchedCategories, with
                            // the placeholder back at index 0. categories is the list the adapter
                            // holds, so notifyDataSetChanged is enough.
                            categories.clear();
                            ServiceCategory serviceCategory = new ServiceCategory();
                            serviceCategory.setServiceCategoryId("0");
                            serviceCategory.setServiceCategoryName(context.getString(R.string.select));
                            categories.addAll(syncDatabase.getServiceCategories());
                            categories.add(0, serviceCategory);
                            categoryAdapter.notifyDataSetChanged();
                        } else {
                            // A Logout message ends the session through LogoutRunnable13, posted
                            // with zero delay. Access Denied and Not Found stay silent; any other
                            // message is shown to the user.
                            if (jsono.getString("Message").equals("Logout")) {
                                new Handler().postDelayed(new LogoutRunnable13(this), 0);
                            } else if (!jsono.getString("Message").equals("Access Denied") && !jsono.getString("Message").trim().equals("Not Found")) {
                                userStore.showMessage("" + jsono.getString("Message"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Renders the category names with the regular typeface and tags each row's text with the
     * category id. getItem returns the position itself, so a category is looked up by position.
     * Each call inflates a fresh view without reusing convertView.
     */
    public class CategorySpinnerAdapter extends BaseAdapter {
        private ArrayList<ServiceCategory> items;

        private LayoutInflater inflater = null;


        public CategorySpinnerAdapter(ArrayList<ServiceCategory> itemsModel) {
            items = itemsModel;
            // Uses the fragment's context, so the adapter can only be built once context is set.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return items.size();
        }


        @Override
        public Object getItem(int i) {
            return i;
        }


        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView text = vi.findViewById(R.id.tv_spinner);
            text.setText(items.get(position).getServiceCategoryName());
            text.setTag(items.get(position).getServiceCategoryId());
            text.setTypeface(settings.getRegularTypeface());
            return vi;
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView text = vi.findViewById(R.id.tv_spinner);
            text.setText(items.get(position).getServiceCategoryName());
            text.setTag(items.get(position).getServiceCategoryId());
            text.setTypeface(settings.getRegularTypeface());
            return vi;
        }
    }


    /**
     * Fetches the teacher-list changes since the stored TeacherList sync time, saves them with the
     * new SyncDateTime and redraws from the database. A deactivated teacher has the session
     * cleared and is sent to login. Whether the JSON parses or not, the spinner stops while
     * resumed and loadAllowed is reset.
     */
    class TeacherLoadTask extends AsyncTask<String, String, String> {
        final TeacherListFragment owner = TeacherListFragment.this;
        TeacherLoadTask() {
        }


        @Override
        protected void onPreExecute() {
        }


        @Override
        protected String doInBackground(String... uriArr) {

            Bundle params = new Bundle();
            params.putString("screenId", TeacherListFragment.class.getSimpleName());
            params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.teacherListUrl);
            analytics.logEvent("Teacher_List_Fragment", params);
            // The parameters, in order, are: school id, user id, last TeacherList sync time, and
            // the MD5 of the stored password.
            return downloadManager.postData(TeacherAppConfig.teacherListUrl, String.format(TeacherAppConfig.teacherListParams, sessionPrefs.getSchoolId(), sessionPrefs.getUserId(), syncDatabase.getSyncDateTime("TeacherList"), downloadManager.md5(sessionPrefs.getPassword())));
        }


        @Override
        protected void onPostExecute(String jsonString) {

            if (isResumed) {
                try {
                    JSONObject jsono = new JSONObject(jsonString);
                    // TeacherDeactive is checked before Success. If that key is missing,
                    // getBoolean throws and the rest of this block is skipped.
                    if (!jsono.getBoolean("TeacherDeactive")) {

                        if (jsono.getBoolean("Success")) {
                            Gson gson = new Gson();
                            Type token = new TeacherListToken(this).getType();
                            ArrayList<Teacher_List> newsArrayList = (ArrayList) gson.fromJson(jsono.getString("Result"), token);
                            // Saved before showTeachers, which reads the list back from the
                            // database rather than from this response.
                            syncDatabase.saveTeacherList(newsArrayList, jsono.getString("SyncDateTime"));
                            if (isResumed) {
                                showTeachers();
                            }
                        } else {
                            if (jsono.getString("Message").equals("Logout")) {
                                // A Logout message hands off to LogoutRunnable12; any other
                                // failure message is ignored here.
                                new Handler().postDelayed(new LogoutRunnable12(this), 0);
                            }
                        }
                    } else {
                        // The session is cleared before the login activity opens, and the hosting
                        // activity is then finished.
                        sessionPrefs.clearSession();
                        Intent intent = new Intent(getActivity(), LoginActivity_.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (isResumed && refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // Reset outside the resumed check, so a load that finishes while paused still lets the
            // next fetchTeachers call start.
            loadAllowed = true;
        }
    }
}
