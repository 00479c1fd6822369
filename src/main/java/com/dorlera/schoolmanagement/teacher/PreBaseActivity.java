/*
 * Base activity that creates shared helpers in onCreate and applies slide animations on
 * startActivity(Intent) and finish. It uses the static TeacherAppConfig.wasInBackground flag to
 * tell when the app returns from the background. onStop sets the flag, while back presses and
 * onDestroy clear it. onResume clears a set flag and creates a ContextHolder. Subclasses can use
 * the helper fields only after super.onCreate has run.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.common.ConnectivityChecker;
import com.dorlera.schoolmanagement.teacher.common.FontProvider;
import com.dorlera.schoolmanagement.teacher.common.NetworkHelper;
import com.dorlera.schoolmanagement.teacher.common.ProgressDialogHelper;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.common.Validator;

public class PreBaseActivity extends AppCompatActivity {
    Context context;
    ConnectivityChecker connectivityChecker;
    Validator validator;
    AppPreferences appPreferences;
    TeacherDatabaseHelper databaseHelper;
    FontProvider fontProvider;
    ProgressDialogHelper progressDialogHelper;
    NetworkHelper networkHelper;

    protected void applyEnterTransition() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    protected void applyExitTransition() {
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow super.finish() directly to replace the default
        // exit animation.
        applyExitTransition();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The covered activity's own onStop set the flag earlier, so without this reset, returning
        // to it would look like a return from the background.
        TeacherAppConfig.wasInBackground = false;
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // permitAll lifts StrictMode thread checks, so disk or network work on the main thread is
        // not flagged.
        StrictMode.setThreadPolicy((new android.os.StrictMode.ThreadPolicy.Builder()).permitAll().build());
        // context is set first because each helper below receives it.
        context = this;
        fontProvider = new FontProvider(context);
        progressDialogHelper = new ProgressDialogHelper(context);
        networkHelper = new NetworkHelper(context);
        connectivityChecker = new ConnectivityChecker(context);
        validator = new Validator(context);
        appPreferences = new AppPreferences(context);
        databaseHelper = new TeacherDatabaseHelper(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TeacherAppConfig.wasInBackground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TeacherAppConfig.wasInBackground) {
            TeacherAppConfig.wasInBackground = false;
            // The ContextHolder is built only for its constructor's effect; the instance is not
            // kept.
            new ContextHolder(context);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping covers both leaving the app and opening another screen; the back-press reset
        // tells the two apart.
        TeacherAppConfig.wasInBackground = true;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        applyEnterTransition();
    }

    public PreBaseActivity() {
    }
}
