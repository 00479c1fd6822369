/*
 * Shows the timetable screen, hosting a TimeTableFragment2 in container2 whose arguments are a
 * class division id, class name and division name. All three stay empty until a filter is applied.
 * onCreate adds an unfiltered fragment, and for role id "1" it also reveals the filter icon and
 * runs LoadTimeTableTask. That task posts to the student classes service, stores the returned
 * class divisions in the local database and fills the class spinner from it. Choosing a class
 * loads its divisions into the second spinner and choosing a division sets classDivisionId;
 * applyFilter or resetFilter then swap the fragment for one built from the current values.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.fragment.ProfileLoader;
import com.dorlera.schoolmanagement.teacher.fragment.TimeTableFragment2;
import com.dorlera.schoolmanagement.teacher.model.ClassDevision;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeTableActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Created in onCreate and used there only to load the stored photo; the local Fragment of the
     * same name in onCreate shadows it.
     */
    ProfileLoader timeTableFragment;
    ImageView backButton;
    ImageView filterButtonImage;
    CardView filterCard;
    TextView noConnectionText;
    TextView titleText;
    TextView dialogTitleText;
    TextView classTitleText;
    TextView divisionTitleText;
    Spinner classSpinner;
    Spinner divisionSpinner;
    AppCompatButton clearButton;
    AppCompatButton filterButton;

    private FirebaseAnalytics analytics;
    /**
     * Filter values passed to TimeTableFragment2, where an empty string means not chosen;
     * applyFilter refuses to run while classDivisionId is empty.
     */
    String className = "";
    String divisionName = "";
    String classDivisionId = "";
    /**
     * Rebuilt from the server reply in LoadTimeTableTask.onPostExecute and then saved to the
     * database.
     */
    ArrayList<ClassDevision> classDivisions = new ArrayList<>();
    /**
     * Classes read from the database with a "select" placeholder at index 0, so list indexes line
     * up with class spinner positions.
     */
    ArrayList<ClassDevision> classList = new ArrayList<>();
    /**
     * Divisions of the chosen class, with a placeholder at index 0 so they are indexed the same
     * way as the division spinner.
     */
    ArrayList<ClassDevision> divisionList = new ArrayList<>();
    /**
     * Registered for local broadcasts in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver networkChangeReceiver = new TimeTableNetworkReceiver(this);
    /**
     * Set true in onResume and false in onStop. LoadTimeTableTask.onPostExecute does nothing while
     * it is false, so a reply arriving after the screen stops leaves the views untouched.
     */
    Boolean isVisible = true;

    /**
     * Without finish(), the first back press would only pop the fragment transaction added to the
     * back stack in onCreate and leave the container empty; finishing closes the screen in one
     * press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Headings and buttons get the title typeface and body labels get the text typeface. This
     * reads the view fields, so it must run after setContentView.
     */
    private void applyTypefaces() {

        titleText.setTypeface(fontUtility.getTitleTypeface());
        noConnectionText.setTypeface(fontUtility.getTextTypeface());
        dialogTitleText.setTypeface(fontUtility.getTitleTypeface());
        classTitleText.setTypeface(fontUtility.getTextTypeface());
        divisionTitleText.setTypeface(fontUtility.getTextTypeface());
        clearButton.setTypeface(fontUtility.getTitleTypeface());
        filterButton.setTypeface(fontUtility.getTitleTypeface());

    }

    /**
     * Both spinners share this activity as their listener, and onItemSelected tells them apart by
     * view id.
     */
    private void setupViews() {

        titleText.setText(getString(R.string.time_table));

        classSpinner.setOnItemSelectedListener(this);

        divisionSpinner.setOnItemSelectedListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The view fields are assigned in TimeTableActivity_.onViewChanged(finder). All code below this line
        // dereferences them.
        setContentView(R.layout.activity_time_table);
        analytics = FirebaseAnalytics.getInstance(this);
        // Any failure while finding or colouring the toolbar is printed, and the screen carries
        // on.
        try {
            Toolbar toolbar = findViewById(R.id.layoutActionbar);
            applyToolbarColor(toolbar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        applyButtonColor(clearButton);
        applyButtonColor(filterButton);

        timeTableFragment = new ProfileLoader();

	    String photoPath = preferenceUtility.getPhotoPath();

	    // The photo is loaded only when a non-empty path is stored.
	    if(photoPath != null && photoPath.length() > 0) {
            timeTableFragment.loadPhoto(photoPath, this);
        }

        applyTypefaces();

        setupViews();

        // Only intents sent through LocalBroadcastManager with this action reach the receiver;
        // system broadcasts do not.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkChangeReceiver, new IntentFilter("networkChangeTimetable"));

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        Fragment timeTableFragment = new TimeTableFragment2();
        Bundle bundle = new Bundle();
        // The filter fields still hold their initial empty strings here, so the first fragment
        // starts unfiltered.
        bundle.putString("ClassDivisionId", classDivisionId);
        bundle.putString("ClassName", className);
        bundle.putString("DivisionName", divisionName);
        timeTableFragment.setArguments(bundle);

        // The tag and back stack name are this class's simple name. resetFilter and applyFilter
        // pop this entry before adding their own, so the stack holds one entry.
        fragmentTransaction.replace(R.id.container2, timeTableFragment, TimeTableActivity.class.getSimpleName());
        fragmentTransaction.addToBackStack(TimeTableActivity.class.getSimpleName());

        fragmentTransaction.commit();

	    // Only role "1" (compared ignoring case) gets the filter icon and the class list request.
	    // Other roles get INVISIBLE, which keeps the icon's space in the layout.
	    if(preferenceUtility.getRoleId().equalsIgnoreCase("1")) {

            AppLogger.logDebug("1", "1");
            filterButtonImage.setVisibility(View.VISIBLE);

            LoadTimeTableTask loadTask = new LoadTimeTableTask();
            loadTask.execute();
        } else {

            filterButtonImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    /**
     * Position 0 of each spinner is the "select" placeholder, so it is ignored, including the
     * selection a spinner reports on its own after a new adapter is set.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {

            case R.id.spinnerClass:
                if (classSpinner.getSelectedItemPosition() != 0) {

                    // The selected view is what ClassSpinnerAdapter.getView returned. This cast
                    // and getTag therefore rely on item_spin's root being the tv_spinner TextView
                    // tagged with the class id.
                    TextView classIdTextView = (TextView) view;

                    ClassDevision classDevision = new ClassDevision();
                    classDevision.setDivisionName(context.getString(R.string.select));

                    // Divisions come from the local database filled by LoadTimeTableTask, and
                    // prepending the placeholder keeps list positions equal to spinner positions.
                    divisionList = databaseHelper.getDivisionsByClassId(classIdTextView.getTag().toString());
                    divisionList.add(0, classDevision);
                    DivisionSpinnerAdapter divisionAdapter = new TimeTableActivity.DivisionSpinnerAdapter(divisionList);
                    divisionSpinner.setAdapter(divisionAdapter);
                    className = classList.get(classSpinner.getSelectedItemPosition()).getClassName();
                    // Clearing the division forces a new choice. After picking division 1 of one
                    // class and then switching to another class, applyFilter shows "Please select
                    // class and division" until a division of the new class is picked.
                    classDivisionId = "";
                    divisionName = "";

                }
                break;
            case R.id.spinnerDivision:
                if (divisionSpinner.getSelectedItemPosition() != 0) {

                    TextView divisionIdTextView = (TextView) view;

                    // With a null view, classDivisionId keeps its earlier value while divisionName
                    // is still updated from the list.
                    if (divisionIdTextView != null) {
                        classDivisionId = divisionIdTextView.getTag().toString();
                    }
                    divisionName = divisionList.get(divisionSpinner.getSelectedItemPosition()).getDivisionName();

                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Sets the no-connection banner from the current connectivity each time the screen comes to
     * the foreground.
     */
    @Override
    public void onResume()  {
        super.onResume();
        isVisible = true;
        if(networkStatus.isConnected()) {

            noConnectionText.setVisibility(View.GONE);
        } else {

            noConnectionText.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onStop()  {
        super.onStop();
        isVisible = false;

    }


    /**
     * Adapter for the division spinner over a list whose index 0 is the placeholder. Each row's
     * TextView is tagged with its classDivisionId, which onItemSelected reads back. getItem and
     * getItemId both return the position, and every call inflates a new row without reusing
     * convertView.
     */
    public class DivisionSpinnerAdapter extends BaseAdapter {

        private ArrayList<ClassDevision> divisions;
        private LayoutInflater inflater=null;

        public DivisionSpinnerAdapter(ArrayList<ClassDevision> divisions) {
            this.divisions = divisions;
            inflater =  (LayoutInflater) TimeTableActivity.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.divisions.size();

        }

        @Override
        public Object getItem(int position) {
            return position;

        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Open dropdown rows use listitem_dropdown while the closed spinner uses item_spin,
            // and both are tagged the same way.
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView item = (TextView) vi.findViewById(R.id.tv_spinner);
            item.setText(divisions.get(position).getDivisionName());
            item.setTag(divisions.get(position).getClassDivisionId());
	        item.setTypeface(fontUtility.getTextTypeface());

            return vi;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView item = (TextView) vi.findViewById(R.id.tv_spinner);
            item.setText(divisions.get(position).getDivisionName());
            item.setTag(divisions.get(position).getClassDivisionId());
	        item.setTypeface(fontUtility.getTextTypeface());
            return vi;
        }
    }


    /**
     * Same pattern as DivisionSpinnerAdapter but for classes: rows show the class name and are
     * tagged with the class id that onItemSelected uses to load divisions.
     */
    public class ClassSpinnerAdapter extends BaseAdapter {

        private ArrayList<ClassDevision> classes;
        private LayoutInflater inflater=null;

	    public ClassSpinnerAdapter(ArrayList<ClassDevision> classes) {
            this.classes = classes;
            inflater =  (LayoutInflater) TimeTableActivity.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {

            return this.classes.size();
        }

        @Override
        public Object getItem(int position) {

            return position;

        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView item = (TextView) vi.findViewById(R.id.tv_spinner);
            item.setText(classes.get(position).getClassName());
            item.setTag(classes.get(position).getClassId());
	        item.setTypeface(fontUtility.getTextTypeface());
            return vi;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView item = (TextView) vi.findViewById(R.id.tv_spinner);
            item.setText(classes.get(position).getClassName());
            item.setTag(classes.get(position).getClassId());
	        item.setTypeface(fontUtility.getTextTypeface());
            return vi;
        }
    }

	/**
	 * Returns to the unfiltered timetable. It clears the three filter values, hides the filter
	 * card, selects the class placeholder, empties the division spinner and replaces the fragment
	 * with one built from the empty values.
	 */
	void resetFilter() {
        classDivisionId = "";
        className = "";
        divisionName = "";
        filterCard.setVisibility(View.GONE);
        classSpinner.setSelection(0);
        divisionList.clear();
        DivisionSpinnerAdapter divisionAdapter = new TimeTableActivity.DivisionSpinnerAdapter(divisionList);
        divisionSpinner.setAdapter(divisionAdapter);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // popBackStack is queued rather than run at once, and it runs before the transaction
        // committed below. The old entry is removed, so the back stack stays at one entry instead
        // of growing on each reset.
        fragmentManager.popBackStack();
        fragmentManager.beginTransaction().commit();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment timeTableFragment = new TimeTableFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ClassDivisionId", classDivisionId);
        bundle.putString("ClassName", className);
        bundle.putString("DivisionName", divisionName);
        timeTableFragment.setArguments(bundle);

        fragmentTransaction.replace(R.id.container2, timeTableFragment, TimeTableActivity.class.getSimpleName());
        fragmentTransaction.addToBackStack(TimeTableActivity.class.getSimpleName());

        fragmentTransaction.commit();
    }

    /**
     * classDivisionId is set only by choosing a non-placeholder division, so this check also
     * requires that a class was chosen first.
     */
    void applyFilter() {

        if(classDivisionId.equals("")) {

            dialogUtility.showMessage("Please select class and division");
        } else {

            filterCard.setVisibility(View.GONE);

            // Same pop-then-replace sequence as resetFilter, except the new fragment gets the
            // chosen class division id, class name and division name.
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack();
            fragmentManager.beginTransaction().commit();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment timeTableFragment = new TimeTableFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("ClassDivisionId", classDivisionId);
            bundle.putString("ClassName", className);
            bundle.putString("DivisionName", divisionName);
            timeTableFragment.setArguments(bundle);

            fragmentTransaction.replace(R.id.container2, timeTableFragment, TimeTableActivity.class.getSimpleName());
            fragmentTransaction.addToBackStack(TimeTableActivity.class.getSimpleName());

            fragmentTransaction.commit();
        }
    }

    void closeActivity() {

        finish();
    }
    /**
     * Any state other than VISIBLE, whether GONE or INVISIBLE, opens the card.
     */
    void toggleFilterCard() {

        if(filterCard.getVisibility() == View.VISIBLE) {

            filterCard.setVisibility(View.GONE);
        } else {

            filterCard.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fetches the user's classes and divisions from the server on a background thread, then fills
     * the class spinner from the local database on the UI thread.
     */
    class LoadTimeTableTask extends AsyncTask<String, String, String> {
        final TimeTableActivity activity = TimeTableActivity.this;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... urls) {

            // The analytics event records the screen and the full service URL before each request.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", TimeTableActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.studentClassesUrl);
            analytics.logEvent("TimeTable_Screen", bundle);

            // The argument order has to match the placeholders in studentClassesParams: school id,
            // user id, role id, then the hashed access token.
            return apiUtility.postData(TeacherAppConfig.studentClassesUrl, String.format(TeacherAppConfig.studentClassesParams, preferenceUtility.getSchoolId(), preferenceUtility.getUserId(), preferenceUtility.getRoleId(), apiUtility.md5(preferenceUtility.getAccessToken())));
        }

        @Override
        @SuppressWarnings("all")
        protected void onPostExecute(String result) {

            if(isVisible) {

                try {

                    // Expects a JSON object with Success plus Result or Message. A JSONException
                    // is printed and the spinner stays as it was.
                    JSONObject serverResponse = new JSONObject(result);

                    if (serverResponse.getBoolean("Success")) {

                        classDivisions.clear();

                        Gson gson = new Gson();
                        // The token carries Collection<ClassDevision> to Gson, which builds an
                        // ArrayList for a Collection target; the assignment to the ArrayList field
                        // relies on that.
                        Type listType = (new ClassDevisionListTypeToken2(this)).getType();

                        classDivisions = gson.fromJson(serverResponse.getString("Result"), listType);


                        if (serverResponse.getString("Success").equalsIgnoreCase("true")) {

                            // The class spinner below is filled from the database, not from the
                            // parsed list, so the divisions are saved first.
                            databaseHelper.saveClassDivisions(classDivisions);
                        }

                        ClassDevision classDevision = new ClassDevision();
                        // The placeholder gets class id "0" and the localized "select" text so it
                        // sits at spinner position 0.
                        classDevision.setClassId("0");
                        classDevision.setClassName(TimeTableActivity.this.context.getString(R.string.select));

                        classList = databaseHelper.getClasses();
                        classList.add(0, classDevision);

                        ClassSpinnerAdapter classAdapter = new ClassSpinnerAdapter(classList);
                        classSpinner.setAdapter(classAdapter);


                    } else if (serverResponse.getString("Message").equals("Logout")) {

                        // A Handler created on the UI thread with zero delay runs the logout
                        // runnable after onPostExecute returns.
                        Handler handler = new Handler();
                        handler.postDelayed(new TimeTableLogoutRunnable(this), 0);

                    } else if (!serverResponse.getString("Message").equals("Access Denied")) {

                        // Every other message except "Access Denied" is shown to the user; "Access
                        // Denied" is dropped silently.
                        dialogUtility.showMessage(serverResponse.getString("Message"));
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
        }
    }


}
