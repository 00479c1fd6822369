/*
 * Menu screen letting a teacher choose between messaging students, teachers or a group. Each
 * choice starts the matching generated activity. onCreate styles the toolbar and buttons, sets
 * fonts and the title, shows the teacher option only when the stored flag is "1", and logs an
 * analytics event. View fields are filled by SendMessageSelectionActivity_ inside setContentView,
 * so each later step may use them.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SendMessageSelectionActivity extends BaseActivity {

    ImageView imageViewBack;

    TextView textViewTitle;

    Button buttonSendStudent;

    Button buttonSendTeacher;

    Button buttonSendGroup;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message_selection);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // A missing toolbar or one of another type is logged, and the screen still opens.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.layoutActionbar);
            applyToolbarColor(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyTypefaces();
        setupTitle();
        // Compared without regard to case; any value other than "1" hides the teacher button with
        // GONE, so the remaining buttons close up.
        if (preferenceUtility.getSendTeacherMessageFlag().equalsIgnoreCase("1")) {
            buttonSendTeacher.setVisibility(View.VISIBLE);
        } else {
            buttonSendTeacher.setVisibility(View.GONE);
        }
        applyButtonBackground(buttonSendStudent);
        applyButtonBackground(buttonSendTeacher);
        applyButtonBackground(buttonSendGroup);

        Bundle bundle = new Bundle();
        bundle.putString("screenId", SendMessageSelectionActivity.class.getSimpleName());
        bundle.putString("webService", "null");
        mFirebaseAnalytics.logEvent("Send_Message_Selection_Activity", bundle );
    }

    public void openGroupMessage() {
        // Each target is the generated subclass, whose setContentView overrides bind the views of
        // the next screen.
        startActivity(new Intent(SendMessageSelectionActivity.this, SendGroupMessageActivity_.class));
    }

    public void openStudentMessage() {
        startActivity(new Intent(SendMessageSelectionActivity.this, SendStudentMessageActivity_.class));
    }

    public void openTeacherMessage() {
        startActivity(new Intent(SendMessageSelectionActivity.this, SendTeacherMessageActivity_.class));
    }

    public void goBack() {
        finish();
    }

    public void applyTypefaces() {
        textViewTitle.setTypeface(fontUtility.getTitleTypeface());
        buttonSendStudent.setTypeface(fontUtility.getTitleTypeface());
        buttonSendTeacher.setTypeface(fontUtility.getTitleTypeface());
        buttonSendGroup.setTypeface(fontUtility.getTitleTypeface());
    }

    public void setupTitle() {
        textViewTitle.setText(getString(R.string.menu_send_message));
    }
}
