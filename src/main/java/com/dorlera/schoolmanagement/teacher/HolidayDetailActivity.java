/*
 * Shows one holiday's details: on create it fills the screen from the local database, and a fetch
 * task can later pull the same holiday from the server, store it and redraw from the database. The
 * loading flag blocks overlapping fetches. The active flag is cleared in onStop and set in
 * onResume, and it keeps a late server reply from touching the screen. A local broadcast receiver
 * is registered in onCreate and removed in onDestroy. View fields are bound by
 * HolidayDetailActivity_ when the content view is set.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Holiday;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidayDetailActivity extends BaseActivity {
    ViewPager slider;
    TextView titleView;
    TextView dateView;
    TextView imageCountView;
    TextView holidayTitleView;
    TextView descriptionTitleView;
    TextView holidayNameView;
    TextView descriptionView;
    TextView forTeacherTitleView;
    TextView forStudentTitleView;
    TextView teacherFromDateTitleView;
    TextView teacherToDateTitleView;
    TextView studentFromDateTitleView;
    TextView studentToDateTitleView;
    TextView teacherFromDateView;
    TextView teacherToDateView;
    TextView studentFromDateView;
    TextView studentToDateView;

    ImageView backButton;
    ImageView favoriteButton;
    ImageView noAttachmentImage;
    LinearLayout teacherLayout;
    SpinKitView loader;
    TextView noConnectionView;

    /**
     * Read from the launching intent's extras; together they are the local database key, and the
     * id is also sent in the server request.
     */
    String holidayId = "";
    String month = "";
    Holiday holiday = new Holiday();

    /**
     * True while no server fetch is running; loadDetailsFromServer clears it before starting a
     * task and onPostExecute sets it back, whatever the response.
     */
    Boolean loading = true;
    /**
     * Cleared in onStop and set in onResume; onPostExecute skips all screen work while it is
     * false.
     */
    Boolean active = true;

    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_detail);

        analytics = FirebaseAnalytics.getInstance(this);

        try {
            applyCollapsingScrim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The launching intent must carry extras, since getExtras is dereferenced directly; a
        // missing key leaves the field null rather than the empty default.
        holidayId = getIntent().getExtras().getString("HolidayId");
        month = getIntent().getExtras().getString("month");

        // Looked up directly and hidden until a fetch task's onPreExecute shows it.
        loader = findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        setupHeader();
        initLabels();
        applyTypefaces();

        // Registered here and paired with the unregister in onDestroy; the receiver field is set
        // by its initializer, so it already exists at this point.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        // Local data is shown first, so the screen has content even when no server fetch runs.
        populateDetails();

        // Posts a HolidayDetailRunnable to run one second after creation on this thread's looper.
        new Handler().postDelayed(new HolidayDetailRunnable(this), 1000);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;

        // Network state is checked again on every resume, so the notice matches the state when the
        // screen returns.
        if (networkStatus.isConnected()) {
            noConnectionView.setVisibility(View.GONE);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    private void setupHeader() {
        titleView.setText(getString(R.string.holiday));
        favoriteButton.setVisibility(View.GONE);

        // Passes a HolidayPageListener to the slider's addOnPageChangeListener method.
        slider.addOnPageChangeListener(new HolidayPageListener(this));
    }

    private void applyTypefaces() {
        titleView.setTypeface(fontUtility.getHeadingTypeface());
        dateView.setTypeface(fontUtility.getHeadingTypeface());
        imageCountView.setTypeface(fontUtility.getHeadingTypeface());
        holidayTitleView.setTypeface(fontUtility.getHeadingTypeface());
        descriptionTitleView.setTypeface(fontUtility.getHeadingTypeface());
        holidayNameView.setTypeface(fontUtility.getBodyTypeface());
        descriptionView.setTypeface(fontUtility.getBodyTypeface());
        forTeacherTitleView.setTypeface(fontUtility.getHeadingTypeface());
        forStudentTitleView.setTypeface(fontUtility.getHeadingTypeface());
        teacherFromDateTitleView.setTypeface(fontUtility.getHeadingTypeface());
        teacherToDateTitleView.setTypeface(fontUtility.getHeadingTypeface());
        studentFromDateTitleView.setTypeface(fontUtility.getHeadingTypeface());
        studentToDateTitleView.setTypeface(fontUtility.getHeadingTypeface());
        teacherFromDateView.setTypeface(fontUtility.getBodyTypeface());
        teacherToDateView.setTypeface(fontUtility.getBodyTypeface());
        studentFromDateView.setTypeface(fontUtility.getBodyTypeface());
        studentToDateView.setTypeface(fontUtility.getBodyTypeface());
        noConnectionView.setTypeface(fontUtility.getBodyTypeface());
    }

    /**
     * Starts a fetch only when online and no fetch is in flight; because loading is cleared before
     * execute, a second call returns at once until onPostExecute resets it.
     */
    final void loadDetailsFromServer() {
        if (networkStatus.isConnected() && loading) {
            loading = false;
            new HolidayFetchTask().execute();
        }
    }

    void closeScreen() {
        finish();
    }

    private void populateDetails() {
        holiday = databaseHelper.getHoliday(holidayId, month);
        // An empty HolidayId on the returned Holiday means there is no local record, and in that
        // case this method changes no view.
        if (!holiday.getHolidayId().equals("")) {
            holidayNameView.setText(holiday.getHoliday());
            descriptionView.setText(holiday.getDescription());

            // The teacher section shows only when IsTeacher is exactly "1"; any other value hides
            // it.
            if (holiday.getIsTeacher().equals("1")) {
                teacherLayout.setVisibility(View.VISIBLE);
            } else {
                teacherLayout.setVisibility(View.GONE);
            }

            // Stored dates use yyyy-MM-dd. The header shows day and short month, and the detail
            // fields add the year. The US locale keeps month names in English.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat dF = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat getP = new SimpleDateFormat("dd MMM", Locale.US);
            // The header date has its own try block, so a bad student from-date here does not stop
            // the detail fields below from being attempted.
            try {
                if (!holiday.getStudentHolidayFromDate().equalsIgnoreCase("")) {
                    Date date = dateFormat.parse(holiday.getStudentHolidayFromDate());
                    dateView.setText(getP.format(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                // Teacher dates are written only when the flag is "1" and a from-date exists; an
                // empty to-date then shows "-".
                if (holiday.getIsTeacher().equals("1")) {
                    if (!holiday.getTeacherHolidayFromDate().equals("")) {
                        Date date = dateFormat.parse(holiday.getTeacherHolidayFromDate());
                        teacherFromDateView.setText(dF.format(date));

                        if (holiday.getTeacherHolidayToDate().equals("")) {
                            teacherToDateView.setText("-");
                        } else {
                            date = dateFormat.parse(holiday.getTeacherHolidayToDate());
                            teacherToDateView.setText(dF.format(date));
                        }
                    }
                }

                // In this block a parse failure skips every later assignment, so a malformed
                // teacher to-date leaves both student dates unset.
                if (!holiday.getStudentHolidayFromDate().equalsIgnoreCase("")) {
                    Date date = dateFormat.parse(holiday.getStudentHolidayFromDate());
                    studentFromDateView.setText(dF.format(date));
                }

                // Unlike the teacher to-date, the student to-date is set, or shown as "-", even
                // when the student from-date is empty.
                if (holiday.getStudentHolidayToDate().equals("")) {
                    studentToDateView.setText("-");
                } else {
                    Date date = dateFormat.parse(holiday.getStudentHolidayToDate());
                    studentToDateView.setText(dF.format(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the holiday-details request off the main thread and applies the reply on it, reading
     * and writing the activity's loading and active flags.
     */
    class HolidayFetchTask extends AsyncTask<String, String, String> {
        final HolidayDetailActivity activity = HolidayDetailActivity.this;
        @Override
        protected String doInBackground(String... params) {
            // Before each request, an analytics event named after the details endpoint records the
            // screen name and the full service URL.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", HolidayDetailActivity.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.baseUrl + TeacherAppConfig.holidayDetailsUrl);
            analytics.logEvent(TeacherAppConfig.holidayDetailsUrl, bundle);

            // Arguments must follow the placeholder order in holidayDetailsParams: school,
            // teacher, holiday, then the hashed auth key.
            return apiUtility.callService(TeacherAppConfig.holidayDetailsUrl,
                    String.format(TeacherAppConfig.holidayDetailsParams, preferenceUtility.getSchoolId(),
                            preferenceUtility.getTeacherId(), holidayId, apiUtility.md5(preferenceUtility.getAuthKey())));
        }

        @Override
        protected void onPreExecute() {
            loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {

            // Reply handling runs only while active; otherwise the only step left is resetting the
            // loading flag below.
            if (active) {
                try {
                    loader.setVisibility(View.GONE);
                    // The loader is hidden before parsing, so it is also hidden when a malformed
                    // reply throws JSONException.
                    JSONObject jo = new JSONObject(result);

                    Boolean status = jo.getBoolean("Success");
                    if (status) {
                        Gson gson = new Gson();
                        // The parsed holiday is saved first, and populateDetails then reads it
                        // back from the database, so what is shown comes from local storage.
                        Holiday holiday = gson.fromJson(jo.getString("Result"), Holiday.class);
                        databaseHelper.saveHoliday(holiday);
                        if (active) {
                            populateDetails();
                        }
                    } else {
                        // A Logout message posts a HolidayDetailLogoutTask with zero delay, so it
                        // runs after this callback returns rather than inside it.
                        if (jo.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new HolidayDetailLogoutTask(this), 0);
                        } else if (jo.getString("Message").equals("Access Denied") || jo.getString("Message").trim().equals("Not Found")) {
                            // These responses are ignored without a message
                        } else {
                            // Any other failure message is shown to the user exactly as the server
                            // returned it.
                            dialogUtility.showMessage("" + jo.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset on every reply, whether handled or skipped, so the next loadDetailsFromServer
            // call can fetch again.
            loading = true;
        }
    }

    public void initLabels() {
        applyTextColor(holidayTitleView);
        applyTextColor(teacherFromDateTitleView);
        applyTextColor(teacherToDateTitleView);
        applyTextColor(studentFromDateTitleView);
        applyTextColor(studentToDateTitleView);
        applyTextColor(descriptionTitleView);
    }

    /**
     * Created during construction, so it exists when onCreate registers it and is the same
     * instance that onDestroy unregisters.
     */
    private BroadcastReceiver networkReceiver = new HolidayDetailNetworkReceiver(this);
}
