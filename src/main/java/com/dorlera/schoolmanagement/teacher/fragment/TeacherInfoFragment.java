/*
 * Lets the user pick a teacher from a spinner and opens that teacher's staff-detail screen.
 * TeacherListLoadTask posts to the all-teachers service, parses Resultdata with Gson, puts a
 * placeholder entry first and fills the spinner through TeacherSpinnerAdapter. Picking any other
 * row stores that row's teacher id and runs ProfileLoadTask, which posts for the profile and on
 * success starts StaffDetailActivity_ with the id. isResumed, set in onResume and cleared in
 * onPause, gates all UI work in both tasks. A Logout reply schedules DeactivatedLogoutRunnable,
 * while an Access Denied reply shows a message only in ProfileLoadTask.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.StaffDetailActivity_;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.TeacherProfile;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment listing the teachers and loading the selected teacher's profile
 */
public class TeacherInfoFragment  extends ThemedFragment implements AdapterView.OnItemSelectedListener {

    View rootView;

    TextView titleView;

    Spinner teacherSpinner;

    SpinKitView loader;

    /**
     * Both tasks skip their UI work while this is false, so a reply that arrives after onPause is
     * dropped entirely.
     */
    Boolean isResumed = true;

    /**
     * Replaced wholesale by the list task's parse. After a load, index 0 holds the placeholder
     * entry.
     */
    ArrayList<Teacher_List> teachers = new ArrayList<>();

    /**
     * Empty until a real row is picked. It is then read from that row's view tag and sent in the
     * profile request.
     */
    String selectedTeacherId = "";

    private FirebaseAnalytics analytics;


    /**
     * To show toolbar title
     */
    private void showTitle(){
        titleView.setText(getString(R.string.teacherProfile));
    }

    /**
     * To initialise the views and the page title.
     */
    void initViews(){

        // The title and loader widgets are looked up in the host activity rather than in this
        // fragment's layout, so the fragment must be attached when this runs.
        titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);

        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);

        loader.setVisibility(View.GONE);


        // teacherSpinner must already be assigned when initViews is called.
        teacherSpinner.setOnItemSelectedListener(this);


        showTitle();

    }


    @Override
    public void onResume(){
        super.onResume();

        isResumed = true;

        // The runnable is posted to run one second later on the calling thread's looper and holds
        // this fragment.
        new Handler().postDelayed(new LoadMoreRunnable(this), 1000);

    }

    @Override
    public void onPause(){
        super.onPause();

        isResumed = false;

    }


    class TeacherListLoadTask extends AsyncTask<String,String,String> {
        final TeacherInfoFragment fragment = TeacherInfoFragment.this;

        @Override
        protected void onPreExecute(){

            // The loader is shown only while the fragment is resumed.
            if (isResumed) {
                loader.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected String doInBackground(String... strings) {

            // An analytics event recording this screen and the full endpoint URL is logged on the
            // background thread, before the request.
            Bundle bundle = new Bundle();
            bundle.putString("screenId",TeacherInfoFragment.class.getSimpleName());
            bundle.putString("webService",TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.allTeacherDetailsUrl);
            analytics.logEvent("Teacher_Information_Screen",bundle);
            // The body template is filled with school id, user id and the MD5 of the session
            // token. The raw response text is passed to onPostExecute.
            return  downloadManager.postData(TeacherAppConfig.allTeacherDetailsUrl , String.format(TeacherAppConfig.allTeacherDetailsParams, sessionPrefs.getSchoolId(), sessionPrefs.getUserId(), downloadManager.md5(sessionPrefs.getToken())));


        }


        @Override
        protected void onPostExecute(String response) {

            try {

                if (isResumed) {

                    loader.setVisibility(View.GONE);

                    // Malformed JSON or a missing key throws JSONException, which is caught below
                    // with the loader already hidden.
                    JSONObject mainObject = new JSONObject(response);

                    boolean success = mainObject.getBoolean("Success");

                    if (success) {

                        Gson gson = new Gson();
                        // Gson uses the TypeToken subclass's generic Collection<Teacher_List> type
                        // and, by default, builds an ArrayList for it, matching the field.
                        Type type = new TeacherListTypeToken3(this).getType();
                        teachers = gson.fromJson(mainObject.getString("Resultdata"), type);

                        AppLogger.logDebug("TeacherList", "" + teachers.size());

                        // Placeholder entry shown before a teacher is picked
                        Teacher_List teacher = new Teacher_List();

                        // The placeholder has id "0" and the localized select label. Because
                        // onItemSelected ignores position 0, choosing it never loads a profile.
                        teacher.setTeacherId("0");
                        teacher.setTeacherName(context.getString(R.string.select));

                        teachers.add(0, teacher);

                        // A new adapter is built on each load and reads the same list instance.
                        teacherSpinner.setAdapter(new TeacherSpinnerAdapter(teachers));

                    } else {

                        if (mainObject.getString("Message").equals("Logout")) {
                            // Posted with zero delay, so the logout runs after this callback
                            // returns.
                            new Handler().postDelayed(new DeactivatedLogoutRunnable(this), 0);
                        } else if (mainObject.getString("Message").equals("Access Denied")) {
                        }

                    }



                }
            }
            catch (JSONException je) {
                je.printStackTrace();
            }

        }


    }

    public class TeacherSpinnerAdapter extends BaseAdapter {

        /**
         * Replaced by the list passed to the constructor, so rows come straight from the caller's
         * list.
         */
        ArrayList<Teacher_List> teachers = new ArrayList<>();

        private LayoutInflater inflater=null;

        public TeacherSpinnerAdapter(ArrayList<Teacher_List> teacherDetails){

            // Uses the fragment's context field, which must be set before an adapter is built.
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            teachers = teacherDetails;


        }


        @Override
        public int getCount() {

            return teachers.size();
        }

        @Override
        public Object getItem(int pos) {

            // Returns the position itself, not the teacher. Callers needing the teacher index into
            // teachers.
            return pos;
        }

        @Override
        public long getItemId(int pos) {

            return pos;
        }

        @Override
        public View getDropDownView(final int position, View convertView, ViewGroup parent) {

            // Each call inflates a fresh row and ignores convertView. The teacher id goes into the
            // label's tag.
            View termView = inflater.inflate(R.layout.listitem_dropdown, null);

            TextView termName = termView.findViewById(R.id.tv_spinner);

            termName.setText(teachers.get(position).getTeacherName());
            termName.setTag(teachers.get(position).getTeacherId());


            termName.setTypeface(settings.getTypeface());

            return termView;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The closed spinner uses item_spin. Its tag carries the id too, and onItemSelected
            // reads the id from this view.
            View termView = inflater.inflate(R.layout.item_spin, null);

            TextView termName = termView.findViewById(R.id.tv_spinner);

            termName.setText(teachers.get(position).getTeacherName());

            termName.setTag(teachers.get(position).getTeacherId());

            termName.setTypeface(settings.getTypeface());

            return termView;
        }
    }



    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            // Position 0 is the placeholder and is skipped. For example, picking position 2 reads
            // the id that getView put in that row's tag for teachers.get(2).
            if (adapterView.getId() == R.id.spinnerTeacher && teacherSpinner.getSelectedItemPosition() != 0) {

                // The selected row view itself is cast to TextView, so this relies on item_spin's
                // root being the tagged label.
                selectedTeacherId = ((TextView) view).getTag().toString();
                new ProfileLoadTask().execute();
            }


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private class ProfileLoadTask extends AsyncTask<String,String,String> {

       @Override
       protected void onPreExecute(){

           if (isResumed) {
               loader.setVisibility(View.VISIBLE);
           }



       }

       @Override
       protected String doInBackground(String... strings) {
           Bundle bundle = new Bundle();
           bundle.putString("screenId",TeacherInfoFragment.class.getSimpleName());
           bundle.putString("webService",TeacherAppConfig.serviceBaseUrl+TeacherAppConfig.selectedTeacherProfileUrl);
           analytics.logEvent("Teacher_Information_Screen",bundle);
           // Template arguments are school id, user id, selected teacher id, a fixed "1900-01-01
           // 00:00:00" timestamp and the token's MD5.
           return  downloadManager.postData(TeacherAppConfig.selectedTeacherProfileUrl , String.format(TeacherAppConfig.selectedTeacherProfileParams, sessionPrefs.getSchoolId(), sessionPrefs.getUserId(), selectedTeacherId,"1900-01-01 00:00:00", downloadManager.md5(sessionPrefs.getToken())));
       }

       @Override
       protected void onPostExecute(String response) {

           try {

               if (isResumed) {

                   loader.setVisibility(View.GONE);

                   JSONObject mainObject = new JSONObject(response);

                   boolean success = mainObject.getBoolean("Success");

                   if (success) {

                       Gson gson = new Gson();

                       // The profile is parsed from Result, not Resultdata, and is used only for
                       // logging. The detail screen receives just the id as the EmployeeId extra.
                       TeacherProfile teacherProfile = gson.fromJson(mainObject.getString("Result"), TeacherProfile.class);

                       AppLogger.logDebug("teacherProfile", "" + teacherProfile.getFirstName());

                       startActivity(new Intent(context, StaffDetailActivity_.class).putExtra("EmployeeId", selectedTeacherId));



                   } else {

                       if (mainObject.getString("Message").equals("Logout")) {
                           // Unlike the list task, this passes a new TeacherListLoadTask instance
                           // to the runnable, not the current task.
                           new Handler().postDelayed(new DeactivatedLogoutRunnable(new TeacherListLoadTask()), 0);
                       } else if (mainObject.getString("Message").equals("Access Denied")) {
                           userStore.showMessage(getString(R.string.accessDenied));
                       }

                   }



               }
           }
           catch (JSONException je) {
               je.printStackTrace();
           }

       }


   }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_teacher_information, container, false);
        activityContext = getActivity();

        // Both tasks call analytics in doInBackground, so onCreateView must run before either task
        // starts.
        analytics = FirebaseAnalytics.getInstance(getContext());


        return rootView;
    }


    private Context activityContext;






}
