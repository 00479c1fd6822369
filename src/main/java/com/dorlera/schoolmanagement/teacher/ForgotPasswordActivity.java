/*
 * Password-reset screen. It reads an employee id and a mobile number, checks connectivity and
 * validation, then posts both on a background ResetPasswordTask and shows the server's JSON reply.
 * The view fields stay unassigned here; ForgotPasswordActivity_ fills them while setContentView
 * runs and also attaches the click listeners. A reply that arrives while the activity is stopped
 * is parked in pendingReply and replayed from onResume. On success the progress button plays its
 * done animation, shows the server message and posts a ForgotPasswordFinishRunnable.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.common.Validator;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordActivity extends AppCompatActivity {
    LinearLayout layoutSignin;
    MaterialTextInputLayout textInputLayoutGrNo;
    MaterialTextInputLayout textInputLayoutMobile;
    MaterialEditText editTextEmpId;
    MaterialEditText editTextMobile;
    TextView textViewSchoolName;
    TextView textViewForgotPassword;
    AppCompatButton buttonSignin;
    CircularProgressButton circularProgressButtonSignin;
    /**
     * Trimmed copies of the two inputs. The submit methods write them on the main thread, and
     * ResetPasswordTask reads them later on its worker thread.
     */
    String studentGrNumber, mobile;
    /**
     * This activity held as a Context; onCreate passes it to every helper below.
     */
    Context activity;
    
    /**
     * Helper instances created once in onCreate from this context and shared by the submit methods
     * and ResetPasswordTask.
     */
    FontProvider fontUtility;
    ProgressDialogHelper toastUtility;
    NetworkHelper requestUtility;
    ConnectivityChecker networkStatus;
    Validator loginService;
    AppPreferences progressUtility;
    TeacherDatabaseHelper alertUtility;
    /**
     * Set false in onStop, so a reply that arrives while the screen is stopped is held in
     * pendingReply and shown on resume.
     */
    Boolean resumed = true;
    /**
     * Raw reply text held between onStop and the next onResume; null means nothing is waiting.
     * Only one reply is kept, so a second reply that arrives while stopped replaces the first.
     */
    String pendingReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Must be set before the helpers are built, because each helper constructor receives it.
        activity = ForgotPasswordActivity.this;
        fontUtility = new FontProvider(activity);
        toastUtility = new ProgressDialogHelper(activity);
        requestUtility = new NetworkHelper(activity);
        networkStatus = new ConnectivityChecker(activity);
        loginService = new Validator(activity);
        progressUtility = new AppPreferences(activity);
        alertUtility = new TeacherDatabaseHelper(activity);
        // Must follow setContentView, because the views it styles are only bound when
        // setContentView notifies ForgotPasswordActivity_.
        applyTypefaces();
        // Adds no listeners; the click handlers are attached in
        // ForgotPasswordActivity_.onViewChanged.
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses the regular face for the input layouts, fields and plain button, and the bold face for
     * the school name, the title and the progress button.
     */
    private void applyTypefaces() {
        textInputLayoutGrNo.setTypeface(fontUtility.getRegularFont());
        textInputLayoutMobile.setTypeface(fontUtility.getRegularFont());
        textViewSchoolName.setTypeface(fontUtility.getBoldFont());
        editTextEmpId.setTypeface(fontUtility.getRegularFont());
        editTextMobile.setTypeface(fontUtility.getRegularFont());
        buttonSignin.setTypeface(fontUtility.getRegularFont());
        textViewForgotPassword.setTypeface(fontUtility.getBoldFont());
        circularProgressButtonSignin.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * Starts SchoolInformationActivity_ on top of this screen without finishing this one.
     */
    void openSchoolInformation() {
        Intent intent = new Intent(activity, SchoolInformationActivity_.class);
        startActivity(intent);
    }

    private void initListeners() {

    }


    /**
     * Runs the checks in this order: network first, then validation. With no network the spinner
     * never starts and the no_network string is toasted. Otherwise the spinner starts, and a
     * validator result of exactly "true" launches one ResetPasswordTask. Any other result is
     * treated as the message to show: the button is reverted and that string becomes the toast.
     */
    void submitReset() {
        studentGrNumber = editTextEmpId.getText().toString().trim();
        mobile = editTextMobile.getText().toString().trim();
        if (networkStatus.isNetworkAvailable()) {
            circularProgressButtonSignin.startAnimation();
            String validationMessage = loginService.validateEmployeeIdAndMobile(studentGrNumber, mobile);
            if (validationMessage.equals("true")) {
                new ResetPasswordTask().execute();
            } else {

                circularProgressButtonSignin.revertAnimation();

                toastUtility.showToast(validationMessage);

            }
        } else {
            toastUtility.showToast(getString(R.string.no_network));
        }

    }

    /**
     * Repeats submitReset step for step (read, network check, validate, launch), so each valid
     * call from either entry point starts one new ResetPasswordTask.
     */
    void submitResetRetry() {
        studentGrNumber = editTextEmpId.getText().toString().trim();
        mobile = editTextMobile.getText().toString().trim();
        if (networkStatus.isNetworkAvailable()) {
            circularProgressButtonSignin.startAnimation();
            String validationMessage = loginService.validateEmployeeIdAndMobile(studentGrNumber, mobile);
            if (validationMessage.equals("true")) {
                new ResetPasswordTask().execute();
            } else {
                circularProgressButtonSignin.revertAnimation();
                toastUtility.showToast(validationMessage);
            }
        } else {
            toastUtility.showToast(getString(R.string.no_network));
        }

    }

    void onAdmissionRequest() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (pendingReply != null) {
            String reply = pendingReply;
            pendingReply = null;
            new ResetPasswordTask().onPostExecute(reply);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Sends the reset request off the main thread and handles the reply on it; the params and
     * progress types are not used.
     */
    class ResetPasswordTask extends AsyncTask<String, String, String> {
        /**
         * Captured outer activity, used as the Context for the colour lookup in onPostExecute.
         */
        final ForgotPasswordActivity activity = ForgotPasswordActivity.this;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {
            // Validation runs again on the worker thread, this time comparing case-insensitively.
            // On failure the task returns "", and new JSONObject("") throws, so the reply handler
            // takes its catch branch and shows the generic failure toast.
            String validationError = loginService.validateEmployeeIdAndMobile(studentGrNumber, mobile);
            if (validationError.equalsIgnoreCase("true")) {
                // Formats forgotPasswordParams with the id first and the mobile second; the
                // argument order must match the placeholders in that template.
                return requestUtility.postData(TeacherAppConfig.forgotPasswordUrl, String.format(TeacherAppConfig.forgotPasswordParams, studentGrNumber, mobile));

            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // While stopped, the reply is kept and replayed from onResume.
            if (!resumed) {
                pendingReply = s;
                return;
            }
            if (resumed) {
                try {
                    // Expects a boolean "Success" and a string "Message". Text that is not JSON,
                    // or a missing key, throws JSONException and lands in the catch branch.
                    JSONObject rootObject = new JSONObject(s);
                    if (rootObject.getBoolean("Success")) {
                        circularProgressButtonSignin.doneLoadingAnimation(ContextCompat.getColor(activity, R.color.colorPrimary), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        toastUtility.showToast(rootObject.getString("Message"));
                        // A zero delay still defers the runnable until this callback returns, so
                        // the animation and toast are queued first.
                        new Handler().postDelayed(new ForgotPasswordFinishRunnable(this), 0);
                    } else {
                        toastUtility.showToast(rootObject.getString("Message"));
                        circularProgressButtonSignin.revertAnimation();
                    }
                } catch (JSONException e) {
                    // The button is reverted before the toast so the user can submit again.
                    circularProgressButtonSignin.revertAnimation();
                    toastUtility.showToast("Password reset failed. Please try again.");
                    e.printStackTrace();
                }
            }
        }
    }
}
