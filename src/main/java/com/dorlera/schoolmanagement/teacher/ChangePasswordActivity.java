/*
 * Lets a teacher set a new password. submitPasswordChange trims both fields, checks connectivity
 * and validation, then runs PasswordChangeTask, which posts the board id, teacher id and password
 * to the change-password endpoint. The reply's Success flag decides the outcome: either a finished
 * button animation followed by ChangePasswordFinishTask, or a reverted button with the server's
 * Message. isResumed, pendingTask and pendingResult are shared between the lifecycle callbacks and
 * the task, so a reply that arrives after onStop is held and replayed in onResume. View fields are
 * filled by the ChangePasswordActivity_ subclass when setContentView runs in onCreate.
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;
import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.common.Validator;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {
    LinearLayout signinLayout;
    MaterialTextInputLayout passwordInputLayout, confirmPasswordInputLayout;
    MaterialEditText passwordEditText, confirmPasswordEditText;
    TextView schoolNameText, forgotPasswordText, schoolInfoText, admissionRequestText;
    LinearLayout buttonLayout, mySchoolLayout, admissionRequestLayout;
    AppCompatButton signinButton;
    CircularProgressButton signinProgressButton;
    String password, confirmPassword;
    Context context;
    FontProvider fontUtility;
    ProgressDialogHelper messageUtility;
    ConnectivityChecker networkUtility;
    NetworkHelper apiUtility;
    Validator passwordValidator;
    AppPreferences preferenceUtility;
    AppPreferences sessionUtility;
    /**
     * Cleared in onStop and set again in onResume; onPostExecute reads it to decide whether to
     * update the screen now or park the reply.
     */
    Boolean isResumed = true;
    /**
     * The parked task and its reply are always set together in onPostExecute and cleared together
     * in onResume.
     */
    PasswordChangeTask pendingTask;
    String pendingResult;
    private FirebaseAnalytics analytics;

    /**
     * Regular font for the inputs and the submit button, bold for labels and the progress button;
     * the view fields must already be bound.
     */
    private void applyTypefaces() {
        passwordInputLayout.setTypeface(fontUtility.getRegularFont());
        confirmPasswordInputLayout.setTypeface(fontUtility.getRegularFont());
        schoolNameText.setTypeface(fontUtility.getBoldFont());
        passwordEditText.setTypeface(fontUtility.getRegularFont());
        confirmPasswordEditText.setTypeface(fontUtility.getRegularFont());
        signinButton.setTypeface(fontUtility.getRegularFont());
        schoolInfoText.setTypeface(fontUtility.getBoldFont());
        admissionRequestText.setTypeface(fontUtility.getBoldFont());
        forgotPasswordText.setTypeface(fontUtility.getBoldFont());
        signinProgressButton.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * The school name is filled only when preferences report a login; otherwise the text keeps its
     * layout value.
     */
    private void showSchoolName() {
        if (preferenceUtility.isLogin())
            schoolNameText.setText(preferenceUtility.getBoardName());
    }

    void openSchoolInformation() {
        Intent intent = new Intent(context, SchoolInformationActivity_.class);
        startActivity(intent);
    }

    void emptyHook() {

    }

    /**
     * The validator returns the literal string "true" on success and otherwise a message, which is
     * toasted after reverting the button. Without a network the button is never animated, so only
     * a toast appears.
     */
    void submitPasswordChange() {
        password = passwordEditText.getText().toString().trim();
        confirmPassword = confirmPasswordEditText.getText().toString().trim();

        if (networkUtility.isNetworkAvailable()) {
            signinProgressButton.startAnimation();
            String msg = passwordValidator.validatePassword(password, confirmPassword);
            if (msg.equals("true")) {
                // A new task is created on each submit because an AsyncTask instance can run only
                // once.
                new PasswordChangeTask().execute();
            } else {
                signinProgressButton.revertAnimation();
                messageUtility.showToast(msg);
            }
        } else {
            messageUtility.showToast(getString(R.string.no_network));
        }
    }

    /**
     * Follows the same trim, connectivity and validation path as submitPasswordChange, ending in a
     * new PasswordChangeTask when the validator returns "true".
     */
    void submitPasswordChangeLegacy() {
        password = passwordEditText.getText().toString().trim();
        confirmPassword = confirmPasswordEditText.getText().toString().trim();

        if (networkUtility.isNetworkAvailable()) {
            signinProgressButton.startAnimation();
            signinProgressButton.startAnimation();
            String msg = passwordValidator.validatePassword(password, confirmPassword);
            if (msg.equals("true")) {
                new PasswordChangeTask().execute();
            } else {
                signinProgressButton.revertAnimation();
                messageUtility.showToast(msg);
            }
        } else {
            messageUtility.showToast(getString(R.string.no_network));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In ChangePasswordActivity_ this call also binds the view fields and click listeners, so
        // it must come before applyTypefaces and showSchoolName.
        setContentView(R.layout.activity_change_password);
        analytics = FirebaseAnalytics.getInstance(this);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // context is used by the helpers below and by the task's color lookup.
        context = this;

        fontUtility = new FontProvider(context);
        messageUtility = new ProgressDialogHelper(context);
        apiUtility = new NetworkHelper(context);
        networkUtility = new ConnectivityChecker(context);
        passwordValidator = new Validator(context);
        preferenceUtility = new AppPreferences(context);
        sessionUtility = new AppPreferences(context);

        applyTypefaces();
        showSchoolName();

        Bundle analyticsBundle = new Bundle();
        // The event is named after the class and carries the screen name, with webService set to
        // the text "null" rather than to a null value.
        analyticsBundle.putString("screenId", ChangePasswordActivity.class.getSimpleName());
        analyticsBundle.putString("webService", "null");

        analytics.logEvent(ChangePasswordActivity.class.getSimpleName(), analyticsBundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // A reply parked while stopped is replayed now. The fields are cleared before the call, so
        // the replay, which now sees isResumed true, handles the reply once and a later resume
        // does not repeat it.
        if (pendingTask != null) {
            PasswordChangeTask task = pendingTask;
            String result = pendingResult;
            pendingTask = null;
            pendingResult = null;
            task.onPostExecute(result);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Replies arriving from here until the next onResume are parked instead of touching the
        // views.
        isResumed = false;
    }

    class PasswordChangeTask extends AsyncTask<String, String, String> {
        final ChangePasswordActivity activity = ChangePasswordActivity.this;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Validation is repeated on the background thread with the field values as they are
            // now; an invalid pair yields an empty string instead of a request.
            String status = passwordValidator.validatePassword(password, confirmPassword);
            if (status.equalsIgnoreCase("true")) {
                // The params template is filled with the board id, teacher id and password in that
                // order, and the raw response body is handed to onPostExecute.
                return apiUtility.postData(TeacherAppConfig.changePasswordUrl,
                        String.format(TeacherAppConfig.changePasswordParams,
                                preferenceUtility.getBoardId(),
                                preferenceUtility.getTeacherId(),
                                password));
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // If the screen stopped before the reply came, the result is kept and handled on resume.
            if (isResumed) {
                try {
                    // An empty or non-JSON result, including the "" returned after failed
                    // validation, raises JSONException and lands in the generic failure branch.
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        signinProgressButton.doneLoadingAnimation(ContextCompat.getColor(context, R.color.colorPrimary), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        messageUtility.showToast(jsonObject.getString("Message"));
                        // Posting with zero delay runs ChangePasswordFinishTask on a later pass of
                        // the main loop, after the toast and animation calls have returned.
                        new Handler().postDelayed(new ChangePasswordFinishTask(this), 0);
                    } else {
                        messageUtility.showToast(jsonObject.getString("Message"));
                        signinProgressButton.revertAnimation();
                    }
                } catch (JSONException e) {
                    signinProgressButton.revertAnimation();
                    messageUtility.showToast("Password could not be changed. Please try again.");
                    e.printStackTrace();
                }
            } else {
                pendingTask = this;
                pendingResult = result;
            }
        }
    }
}
