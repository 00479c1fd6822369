/*
 * Hosts the admission request form. onCreate sets the layout, logs an analytics event, installs
 * the layout's toolbar as the support action bar with the up arrow, sets the heading title, and
 * places AdmissionFormFragment in mycontainer on the back stack. Both the back key and the up
 * arrow finish the activity.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.fragment.AdmissionFormFragment;

public class AdmissionRequestActivity
    extends BaseActivity
{

    private FirebaseAnalytics analytics;
    TextView titleText;
    Toolbar toolbar;

    private void applyTypefaces()
    {
        titleText.setTypeface(fontUtility.getHeadingTypeface());
    }

    private void setTitleText()
    {
        titleText.setText(getString(R.string.admissionRequest));
    }

    /**
     * finish() runs first, so the activity closes on the first back press even though
     * super.onBackPressed would otherwise pop the fragment transaction added in onCreate.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_admissionrequest);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("screenId", AdmissionRequestActivity.class.getSimpleName());
        params.putString("webService", "null");
        analytics.logEvent("Admission_Request", params);
        try
        {
            // This local toolbar, found under layoutActionbar, shadows the toolbar field, which
            // AdmissionRequestActivity_ binds from toolbar_actionbar.
            Toolbar toolbar = (Toolbar)findViewById(R.id.layoutActionbar);
            applyToolbarColor(toolbar);
            setSupportActionBar(toolbar);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // The action bar can be null if the toolbar step above failed, so the up arrow is only
        // enabled when one exists.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // titleText is bound from textViewPageTitle when setContentView notifies
        // AdmissionRequestActivity_, so this must follow setContentView.
        applyTypefaces();
        setTitleText();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The same name, "MainActivity", is used for the fragment tag and for transaction.addToBackStack.
        transaction.replace(R.id.mycontainer, new AdmissionFormFragment(), "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // android.R.id.home is the up arrow enabled above, and it closes the activity like the
        // back key.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        } else
        {
            return super.onOptionsItemSelected(item);
        }
    }
}
