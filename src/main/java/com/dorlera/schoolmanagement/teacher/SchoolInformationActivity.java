/*
 * Shows the school information screen: onCreate sets the layout, logs a "School_Information"
 * analytics event, styles the toolbar, sets the title and, on a fresh start, places
 * SchoolDemoFragment in container1. Home and back both finish the activity. textViewPageTitle is
 * assigned only by SchoolInformationActivity_.onViewChanged, so setupTypeface and setupTitle need
 * the activity started as that subclass.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.fragment.SchoolDemoFragment;

public class SchoolInformationActivity extends BaseActivity {
    Toolbar toolbar_actionbar;
    ImageView imageViewBack;
    TextView textViewPageTitle;
    private FirebaseAnalytics mFirebaseAnalytics;

    private void setupTypeface() {
        this.textViewPageTitle.setTypeface(this.fontUtility.getTitleTypeface());
    }

    private void setupTitle() {
        this.textViewPageTitle.setText(getString(R.string.menu_my_school));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_information);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screenId", SchoolInformationActivity.class.getSimpleName());
        // The literal string "null" is logged as webService, as this screen calls no endpoint.
        bundle.putString("webService", "null");
        mFirebaseAnalytics.logEvent("School_Information", bundle);
        // If the toolbar lookup or colour fails, setSupportActionBar(toolbar) is skipped too, and the error is only
        // logged.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.layoutActionbar);
            applyToolbarColor(toolbar);
            setSupportActionBar(toolbar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // getSupportActionBar() may return null, and the call is skipped in that case.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setupTypeface();
        setupTitle();
        // After recreation the fragment manager restores the existing fragment, so returning here
        // avoids adding a second SchoolDemoFragment.
        if (savedInstanceState != null) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment goes into container1 under the tag "SchoolInformationActivity", and the
        // same string is passed to transaction.addToBackStack.
        transaction.replace(R.id.container1, new SchoolDemoFragment(), "SchoolInformationActivity");
        transaction.addToBackStack("SchoolInformationActivity");
        transaction.commit();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled above, closes the screen instead of navigating to a
            // parent.
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // finish comes first because the transaction is on the back stack; super.onBackPressed
        // alone would pop SchoolDemoFragment and leave an empty container instead of closing.
        this.finish();
        super.onBackPressed();
    }
}
