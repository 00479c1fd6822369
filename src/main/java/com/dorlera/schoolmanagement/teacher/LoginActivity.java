package com.dorlera.schoolmanagement.teacher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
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
import com.dorlera.schoolmanagement.teacher.common.Validator;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Sign-in screen. The mobile number and the password are sent to loginWithMobileUrl; the service
 * answers with the md5 of a verification code, which it sends to the phone as an SMS.
 * The code is read from the SMS (VerificationCodeReceiver) or typed, and a match opens
 * BoardsActivity_. The view fields are filled by the LoginActivity_ subclass.
 */
public class LoginActivity extends AppCompatActivity {
    LinearLayout signinLayout, verificationLayout, resendLayout;
    MaterialTextInputLayout mobileInputLayout, passwordInputLayout, verificationCodeInputLayout;
    MaterialEditText mobileEditText, passwordEditText, verificationCodeEditText;
    ImageView logoImage;
    TextView schoolNameText, forgotPasswordText, schoolInfoText, admissionRequestText, timerText;
    AppCompatButton verifyButton, resendButton;
    CircularProgressButton signinProgressButton, verifyProgressButton;
    String mobile, password;
    /**
     * md5 of the verification code, as the service returns it; empty until a sign-in succeeds.
     */
    String otp = "";
    Context activityContext;

    FontProvider fontUtility;
    ProgressDialogHelper messageHelper;
    NetworkHelper requestUtility;
    ConnectivityChecker networkStatus;
    Validator loginValidator;
    AppPreferences userPreferences;
    /**
     * Set false in onStop, so a reply that arrives while the screen is stopped is dropped, except
     * the first sign-in's, which waits for onResume.
     */
    Boolean resumed = true;
    private VerificationCodeReceiver verificationCodeReceiver;
    /**
     * A first sign-in reply that arrived while the screen was stopped; it is read in onResume.
     */
    private TeacherLoginTask pendingLoginTask;
    private String pendingLoginResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In LoginActivity_ this call fills the view fields, which are null until then.
        setContentView(R.layout.activity_login);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        activityContext = LoginActivity.this;
        fontUtility = new FontProvider(activityContext);
        messageHelper = new ProgressDialogHelper(activityContext);
        requestUtility = new NetworkHelper(activityContext);
        networkStatus = new ConnectivityChecker(activityContext);
        loginValidator = new Validator(activityContext);
        userPreferences = new AppPreferences(activityContext);
        applyTypefaces();
        showSchool();
        // The SMS carrying the code reaches AppSMSBroadcastReceiver, which passes the code on as
        // the local action "verification".
        verificationCodeReceiver = new VerificationCodeReceiver(this);
        LocalBroadcastManager.getInstance(activityContext).registerReceiver(verificationCodeReceiver, new IntentFilter("verification"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(activityContext).unregisterReceiver(verificationCodeReceiver);
        super.onDestroy();
    }

    private void applyTypefaces() {
        mobileInputLayout.setTypeface(fontUtility.getRegularFont());
        passwordInputLayout.setTypeface(fontUtility.getRegularFont());
        verificationCodeInputLayout.setTypeface(fontUtility.getRegularFont());
        mobileEditText.setTypeface(fontUtility.getRegularFont());
        passwordEditText.setTypeface(fontUtility.getRegularFont());
        verificationCodeEditText.setTypeface(fontUtility.getRegularFont());
        schoolNameText.setTypeface(fontUtility.getBoldFont());
        forgotPasswordText.setTypeface(fontUtility.getBoldFont());
        schoolInfoText.setTypeface(fontUtility.getBoldFont());
        admissionRequestText.setTypeface(fontUtility.getBoldFont());
        timerText.setTypeface(fontUtility.getRegularFont());
        signinProgressButton.setTypeface(fontUtility.getBoldFont());
        verifyButton.setTypeface(fontUtility.getBoldFont());
        verifyProgressButton.setTypeface(fontUtility.getBoldFont());
        resendButton.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * Shows the name and logo of the last school signed in to. A logo saved before is read from
     * /Teacher/Logo; otherwise it is loaded from its URL and saved by LoginImageTarget.
     */
    private void showSchool() {
        if (!userPreferences.getSchoolName().equals("")) {
            schoolNameText.setText(userPreferences.getSchoolName());
        }
        String logoUrl = userPreferences.getSchoolLogo();
        if (logoUrl.equals("") || logoUrl.endsWith("/")) {
            return;
        }
        File logoFile = new File(Environment.getExternalStorageDirectory() + "/Teacher/Logo", logoUrl.substring(logoUrl.lastIndexOf("/")));
        if (logoFile.exists()) {
            logoImage.setImageBitmap(BitmapFactory.decodeFile(logoFile.getAbsolutePath()));
        } else {
            try {
                com.bumptech.glide.Glide.with(activityContext).load(logoUrl).asBitmap().into(
                        new LoginImageTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, logoImage));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void saveLogo(Bitmap bitmap, String name) {
        File logoDir = new File(Environment.getExternalStorageDirectory() + "/Teacher/Logo");
        logoDir.mkdirs();
        File logoFile = new File(logoDir, name);
        if (logoFile.exists())
            logoFile.delete();
        try {
            FileOutputStream out = new FileOutputStream(logoFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String md5(String text) {
        return requestUtility.md5(text);
    }

    /**
     * Signs in and saves the session the reply describes; then the verification step is shown.
     */
    void attemptSignInAndSave() {
        mobile = mobileEditText.getText().toString().trim();
        password = passwordEditText.getText().toString().trim();
        if (networkStatus.isNetworkAvailable()) {
            signinProgressButton.startAnimation();
            String validationMessage = loginValidator.validateMobileAndWaitState(mobile, password);
            if (validationMessage.equals("true")) {
                startSmsRetriever();
                new TeacherLoginTask(this).execute();
            } else {
                signinProgressButton.revertAnimation();
                messageHelper.showToast(validationMessage);
            }
        } else {
            messageHelper.showToast(getString(R.string.no_network));
        }
    }

    /**
     * Sends the same sign-in again, so the service sends a new code (the resend button).
     */
    void attemptSignIn() {
        if (networkStatus.isNetworkAvailable()) {
            String validationMessage = loginValidator.validateMobileAndSecondaryWaitState(mobile, password);
            if (validationMessage.equals("true")) {
                resendLayout.setVisibility(View.GONE);
                timerText.setVisibility(View.VISIBLE);
                startSmsRetriever();
                new LoginTask(this).execute();
            } else {
                messageHelper.showToast(validationMessage);
            }
        } else {
            messageHelper.showToast(getString(R.string.no_network));
        }
    }

    /**
     * Checks the typed code; a match opens the boards after one second.
     */
    void checkVerificationCode() {
        if (isCodeMatched()) {
            new Handler().postDelayed(new LoginRedirectRunnable(this), 1000);
        }
    }

    /**
     * Same check as checkVerificationCode, for the progress button.
     */
    void verifyOtp() {
        if (isCodeMatched()) {
            new Handler().postDelayed(new LoginBoardsRedirectRunnable(this), 1000);
        }
    }

    private boolean isCodeMatched() {
        String code = verificationCodeEditText.getText().toString().trim();
        String validationMessage = loginValidator.validateVerificationCode(code);
        if (!validationMessage.equals("true")) {
            messageHelper.showToast(validationMessage);
            return false;
        }
        if (!otp.equals(md5(code))) {
            messageHelper.showMessage("Verification code is not matched.");
            return false;
        }
        verifyButton.setVisibility(View.GONE);
        verifyProgressButton.setVisibility(View.VISIBLE);
        verifyProgressButton.doneLoadingAnimation(ContextCompat.getColor(activityContext, R.color.colorPrimary), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
        messageHelper.showMessage("Verification code is matched.");
        return true;
    }

    void openForgotPassword() {
        Intent intent = new Intent(activityContext, ForgotPasswordActivity_.class);
        startActivity(intent);
    }

    void openSchoolInformation() {
        Intent intent = new Intent(activityContext, SchoolInformationActivity_.class);
        startActivity(intent);
    }

    void openAdmissionRequest() {
        Intent intent = new Intent(activityContext, AdmissionRequestActivity_.class);
        startActivity(intent);
    }

    /**
     * Starts listening for the SMS with the code before the sign-in is sent; both listeners are
     * empty, as nothing is to be done until the SMS arrives.
     */
    private void startSmsRetriever() {
        SmsRetriever.getClient(activityContext).startSmsRetriever()
                .addOnSuccessListener(new LoginSuccessListener(this))
                .addOnFailureListener(new LoginFailureListener(this));
    }

    /**
     * Reads a sign-in reply. On success the md5 of the code is kept in otp, and with saveSession
     * the session values the other screens read are saved (signed in only once the code matches,
     * see finish). Otherwise the service's message is shown.
     */
    boolean readSignInReply(String result, boolean saveSession) {
        try {
            JSONObject rootObject = new JSONObject(result);
            if (!rootObject.getBoolean("Success")) {
                messageHelper.showMessage(rootObject.getString("Message"));
                return false;
            }
            otp = rootObject.getString("OTP");
            if (saveSession) {
                userPreferences.setMobile(mobile);
                userPreferences.setPassword(password);
                userPreferences.setUserId(rootObject.getString("UserId"));
                userPreferences.setLoginId(rootObject.getString("LoginId"));
                userPreferences.setLoginType(rootObject.getString("LoginType"));
                userPreferences.setSchoolName(rootObject.getString("SchoolName"));
                userPreferences.setSchoolLogo(rootObject.getString("SchoolLogo"));
                userPreferences.setSelectedBoard(rootObject.getString("BoardId"));
                userPreferences.setAcademicYearId(rootObject.getString("AcademicYearId"));
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            messageHelper.showMessage(getString(R.string.no_network));
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (pendingLoginTask != null) {
            TeacherLoginTask task = pendingLoginTask;
            pendingLoginTask = null;
            task.onPostExecute(pendingLoginResult);
        }
    }

    /**
     * Every way from this screen to the boards passes here; the session counts as signed in only
     * once the code has matched.
     */
    @Override
    public void finish() {
        if (!otp.equals("") && otp.equals(md5(verificationCodeEditText.getText().toString().trim()))) {
            userPreferences.setLogin(true);
        }
        super.finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * The resend: signs in again with the same number and password. The session is kept; only
     * the code changes.
     */
    static class LoginTask extends AsyncTask<String, String, String> {
        final LoginActivity activity;

        LoginTask(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... strings) {
            return activity.requestUtility.postData(TeacherAppConfig.loginWithMobileUrl,
                    String.format(TeacherAppConfig.loginWithMobileParams, activity.mobile, activity.userPreferences.getLoginId(), activity.password));
        }

        @Override
        protected void onPostExecute(String result) {
            if (activity.resumed && activity.readSignInReply(result, false)) {
                new Handler().post(new LoginResendTimerRunnable(this));
            }
        }
    }

    /**
     * The first sign-in: saves the session from the reply, then shows the verification step.
     */
    static class TeacherLoginTask extends AsyncTask<String, String, String> {
        final LoginActivity activity;

        TeacherLoginTask(LoginActivity activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... strings) {
            return activity.requestUtility.postData(TeacherAppConfig.loginWithMobileUrl,
                    String.format(TeacherAppConfig.loginWithMobileParams, activity.mobile, activity.userPreferences.getLoginId(), activity.password));
        }

        @Override
        protected void onPostExecute(String result) {
            if (!activity.resumed) {
                activity.pendingLoginTask = this;
                activity.pendingLoginResult = result;
                return;
            }
            activity.signinProgressButton.revertAnimation();
            if (activity.readSignInReply(result, true)) {
                new Handler().post(new LoginCountdownRunnable(this));
            }
        }
    }
}
