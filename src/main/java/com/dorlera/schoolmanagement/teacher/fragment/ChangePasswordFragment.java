/*
 * Hosts the change-password form alongside a floating menu of option rows that open profile,
 * password and transport screens. setupViews styles and fills the page once the bound view fields
 * exist. submitChangePassword or retrySubmitPassword reads both entries, checks them and starts
 * ChangePasswordTask, which posts the change in the background and reports the JSON reply through
 * the progress button and a toast. The entered values reach the task through the oldPassword and
 * newPassword fields. The visible flag decides whether a reply may touch the views.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password change screen. A request is sent only when validatePassword returns "true" for the
 * trimmed password and confirmation entries.
 */
public class ChangePasswordFragment extends ThemedFragment {

    TextView titleView;

    MaterialTextInputLayout confirmPasswordLayout;

    MaterialTextInputLayout passwordLayout;

    TextView userLabel;

    MaterialEditText passwordEdit;

    MaterialEditText confirmPasswordEdit;

    ImageView logoView;

    AppCompatButton submitButton;

    CircularProgressButton submitProgressButton;

    LinearLayout bottomLayout;

    TextView schoolInformationLabel;

    TextView admissionRequestLabel;

    TextView forgotPasswordLabel;

    TextView profileLabel;

    TextView changePasswordLabel;

    TextView editProfileLabel;

    TextView selfTransportLabel;

    /**
     * Whether the option rows are shown. toggleFabMenu flips it, and each open* method resets it
     * to false.
     */
    Boolean fabExpanded = false;

    LinearLayout fabLayoutOne;

    LinearLayout fabLayoutTwo;

    LinearLayout fabLayoutThree;

    LinearLayout fabLayoutFour;

    LinearLayout fabLayoutFive;

    FloatingActionButton fabButton;

    /**
     * Filled from the first and second entry fields by the submit methods, and read again by
     * ChangePasswordTask when it re-validates and builds the request.
     */
    String oldPassword;
    String newPassword;

    /**
     * Created in onCreateView and used by ChangePasswordTask to log the request, so the task must
     * not run before the view has been created.
     */
    private FirebaseAnalytics analytics;
    Context activityContext;
    View rootView;
    /**
     * Compared in toggleFabMenu against a different package string, so with this value that
     * comparison is false.
     */
    String packageName = "com.dorlera.schoolmanagement.teacher";

    /**
     * Flips fabExpanded and shows or hides the option rows. Both branches of the package check
     * hide fabLayoutThree, so an expanded menu shows rows one, two, four and five. The button icon
     * switches between the option and close drawables.
     */
    void toggleFabMenu() {
        if (fabExpanded) {
            fabExpanded = false;
            fabLayoutOne.setVisibility(View.GONE);
            fabLayoutTwo.setVisibility(View.GONE);
            fabLayoutThree.setVisibility(View.GONE);
            fabLayoutFour.setVisibility(View.GONE);
            fabLayoutFive.setVisibility(View.GONE);
            fabButton.setImageResource(R.drawable.ic_fab_option);
        } else {
            fabExpanded = true;
            fabLayoutOne.setVisibility(View.VISIBLE);
            if ("com.child1st.citizen.teacher".equals(packageName)) {
                fabLayoutThree.setVisibility(View.GONE);
            } else {
                fabLayoutThree.setVisibility(View.GONE);
            }
            fabLayoutTwo.setVisibility(View.VISIBLE);
            fabLayoutFour.setVisibility(View.VISIBLE);
            fabLayoutFive.setVisibility(View.VISIBLE);
            fabButton.setImageResource(R.drawable.ic_fab_close);
        }
    }

    /**
     * Each open* method replaces R.id.container with a new screen, using the slide animations and
     * the name "MainActivity" for both the tag and the back stack entry.
     */
    void openVehicleScreen() {
        // Only the flag is reset here. The row views keep their current visibility while this
        // fragment is replaced.
        fabExpanded = false;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        VehicleFragment fragment = new VehicleFragment();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, fragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    void openTeacherProfile2Screen() {
        fabExpanded = false;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        TeacherProfileFragment2 fragment = new TeacherProfileFragment2();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, fragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    void openChangePasswordScreen() {
        fabExpanded = false;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The screen opened here is ChangePasswordFragment2, not this class.
        ChangePasswordFragment2 fragment = new ChangePasswordFragment2();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, fragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    void openTeacherProfileScreen() {
        fabExpanded = false;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        TeacherProfileFragment fragment = new TeacherProfileFragment();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, fragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // The layout is inflated without attaching to container, because the fragment manager adds
        // the returned root itself. analytics and activityContext are taken here, once the
        // fragment is attached to its activity.
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        activityContext = this.getActivity();
        return rootView;
    }

    /**
     * Trims both entries first, so surrounding spaces never reach the validator. If validation
     * gives any result other than "true", that text is shown as a toast and
     * submitProgressButton.revertAnimation() is called.
     */
    void submitChangePassword() {
        oldPassword = passwordEdit.getText().toString().trim();
        newPassword = confirmPasswordEdit.getText().toString().trim();

        // When apiClient.isNetworkAvailable() is false, the method returns with no toast and leaves the button
        // untouched.
        if (apiClient.isNetworkAvailable()) {
            // The spinner starts before validation, which is why a failed check must revert it
            // right after.
            submitProgressButton.startAnimation();
            String result = notificationStore.validatePassword(oldPassword, newPassword);
            if (result.equals("true")) {
                // A fresh task is made per submit, because an AsyncTask instance can execute only
                // once. The task validates the fields again before sending.
                ChangePasswordTask changePasswordTask = new ChangePasswordTask();
                changePasswordTask.execute();
            } else {
                submitProgressButton.revertAnimation();
                ToastHelper.show(result);
            }
        }
    }

    /**
     * Follows the same flow as submitChangePassword: it trims both entries and returns silently
     * when there is no network. Otherwise it starts the spinner, validates, and then either runs a
     * new ChangePasswordTask or reverts the button and toasts the validator's text.
     */
    void retrySubmitPassword() {
        oldPassword = passwordEdit.getText().toString().trim();
        newPassword = confirmPasswordEdit.getText().toString().trim();

        if (apiClient.isNetworkAvailable()) {
            submitProgressButton.startAnimation();
            submitProgressButton.startAnimation();
            String result = notificationStore.validatePassword(oldPassword, newPassword);
            if (result.equals("true")) {
                ChangePasswordTask changePasswordTask = new ChangePasswordTask();
                changePasswordTask.execute();
            } else {
                submitProgressButton.revertAnimation();
                ToastHelper.show(result);
            }
        }
    }

    /**
     * Set true in onResume() and false in onPause(). ChangePasswordTask updates views only while this is true,
     * so results that arrive at other times are dropped.
     */
    Boolean visible = true;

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every lookup and typeface call here dereferences the bound fields, so this must run after
     * they are set. The activity's spinKitLoader is hidden first.
     */
    void setupViews() {
        // The title and loader are looked up in the hosting activity's layout, not in rootView, so
        // the activity must contain both ids.
        titleView = (TextView) this.getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView spinKitView = (SpinKitView) this.getActivity().findViewById(R.id.spinKitLoader);
        spinKitView.setVisibility(View.GONE);
        // Typefaces, text and the button style are all applied before onSetupComplete, which has
        // an empty body.
        applyTypefaces();
        populateViews();
        applyButtonStyle(submitProgressButton);
        onSetupComplete();
    }

    private void onSetupComplete() {
    }

    /**
     * The page title, user label, section labels and progress button get the bold face. The input
     * layouts, edit fields and plain submit button get the regular face.
     */
    private void applyTypefaces() {
        titleView.setTypeface(FontManager.getBold());
        passwordLayout.setTypeface(FontManager.getRegular());
        confirmPasswordLayout.setTypeface(FontManager.getRegular());
        userLabel.setTypeface(FontManager.getBold());
        passwordEdit.setTypeface(FontManager.getRegular());
        confirmPasswordEdit.setTypeface(FontManager.getRegular());
        submitButton.setTypeface(FontManager.getRegular());
        schoolInformationLabel.setTypeface(FontManager.getBold());
        admissionRequestLabel.setTypeface(FontManager.getBold());
        forgotPasswordLabel.setTypeface(FontManager.getBold());
        submitProgressButton.setTypeface(FontManager.getBold());
        profileLabel.setTypeface(FontManager.getBold());
        changePasswordLabel.setTypeface(FontManager.getBold());
        editProfileLabel.setTypeface(FontManager.getBold());
        selfTransportLabel.setTypeface(FontManager.getBold());
    }

    private void populateViews() {
        titleView.setText(getString(R.string.changePassword));

        // The name lookup and the logo share one try block. If sessionPrefs throws, setting the
        // logo is skipped too, and the exception is only printed.
        try {

            if (sessionPrefs.isLoggedIn()) {
                userLabel.setText(sessionPrefs.getTeacherName());
            }
            logoView.setImageResource(R.drawable.ic_logo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the change request off the main thread. As an inner class it reads the fragment's
     * password fields, analytics, session data and views directly, and the fragment field holds
     * that same outer instance.
     */
    class ChangePasswordTask extends AsyncTask<String, String, String> {
        final ChangePasswordFragment fragment = ChangePasswordFragment.this;
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... urls) {
            // Checks the fields again as they stand when the task runs. Only a passing result logs
            // the analytics event and sends the request.
            String result = notificationStore.validatePassword(oldPassword, newPassword);
            if (result.equalsIgnoreCase("true")) {
                Bundle params = new Bundle();
                params.putString("screenId", ChangePasswordFragment.class.getSimpleName());
                // The analytics event is named after the relative change-password path. Its
                // parameters are this screen's simple class name and the full service URL.
                params.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.changePasswordUrl);
                analytics.logEvent(TeacherAppConfig.changePasswordUrl, params);
                // The body fills TeacherAppConfig.changePasswordParams with the board id, teacher
                // id and oldPassword, in that order. The reply string is passed to onPostExecute.
                return downloadManager.postData(TeacherAppConfig.changePasswordUrl,
                        String.format(TeacherAppConfig.changePasswordParams,
                                sessionPrefs.getBoardId(),
                                sessionPrefs.getTeacherId(),
                                oldPassword));
            }

            // Returned when validation fails at this point; in that case no request is sent and no
            // analytics event is logged.
            return "";

        }

        @Override
        protected void onPostExecute(String result) {

            if (visible) {
                try {
                    // The reply must be a JSON object with a boolean "Success" and a string
                    // "Message". An unparsable reply or a missing key lands in the catch block,
                    // which reverts the button without a toast.
                    JSONObject parentObject = new JSONObject(result);
                    boolean isSuccess = parentObject.getBoolean("Success");

                    if (isSuccess) {
                        // On success the button finishes in the primary colour with a done icon,
                        // and both entries are cleared. After 1000 ms, an OpenMainFragmentRunnable
                        // built from this task runs on a Handler tied to the current (main)
                        // thread.
                        submitProgressButton.doneLoadingAnimation(ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        passwordEdit.setText("");
                        confirmPasswordEdit.setText("");
                        ToastHelper.show(parentObject.getString("Message"));
                        Handler handler123 = new Handler();
                        handler123.postDelayed(new OpenMainFragmentRunnable(this), 1000);
                    } else {
                        ToastHelper.show(parentObject.getString("Message"));
                        submitProgressButton.revertAnimation();
                    }

                } catch (JSONException e) {
                    submitProgressButton.revertAnimation();
                    e.printStackTrace();
                }

            }
        }
    }
}
