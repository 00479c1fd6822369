/*
 * Shows an administrator's profile taken from the extras of the launching Intent. onCreate sets
 * the layout, and in AdminProfileActivity_ that fills the view fields. It then reads five extras,
 * applies typefaces and the title, registers a local receiver for "networkChangeDetail", fills the
 * views and logs an analytics event. onResume shows or hides the no-connection banner from
 * networkStatus. isActive is true from construction and each onResume until onStop, and the
 * receiver is unregistered in onDestroy.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AdminProfileActivity
    extends BaseActivity
{

    TextView titleText;
    ImageView profileImage;
    ImageView favoriteImage;
    TextView nameText;
    TextView designationText;
    TextView employeeIdText;
    TextView contactNumberText;
    TextView emailText;
    TextView noConnectionText;
    /**
     * The empty defaults are overwritten in onCreate by the Intent extras before showProfile reads
     * them.
     */
    String employeeId = "";
    String name = "";
    String emailId = "";
    String contactNumber = "";
    String designation = "";
    private FirebaseAnalytics analytics;
    /**
     * Set true in the constructor and in onResume, and false in onStop.
     */
    Boolean isActive;
    /**
     * Built with this activity, registered in onCreate and unregistered in onDestroy, so it only
     * receives broadcasts while the activity exists.
     */
    private BroadcastReceiver networkReceiver = new AdminProfileNetworkReceiver(this);

    public AdminProfileActivity()
    {
        isActive = Boolean.valueOf(true);
    }

    /**
     * Each optional field shows "-" when its value is an empty string; for example, an empty
     * designation displays "-" and a non-empty one displays as given. The name is always set as it
     * is, and the profile image is always the default user icon.
     */
    private void showProfile()
    {
        nameText.setText(name);
        if (designation.equals(""))
        {
            designationText.setText("-");
        } else
        {
            designationText.setText(designation);
        }
        if (employeeId.equals(""))
        {
            employeeIdText.setText("-");
        } else
        {
            employeeIdText.setText(employeeId);
        }
        if (contactNumber.equals(""))
        {
            contactNumberText.setText("-");
        } else
        {
            contactNumberText.setText(contactNumber);
        }
        if (emailId.equals(""))
        {
            emailText.setText("-");
        } else
        {
            emailText.setText(emailId);
        }
        profileImage.setImageResource(R.drawable.ic_user);
    }

    /**
     * Titles and the name use the heading typeface, and detail values and the banner use the body
     * typeface; every view must already be bound, so this runs after setContentView.
     */
    private void applyTypefaces()
    {
        titleText.setTypeface(fontUtility.getHeadingTypeface());
        nameText.setTypeface(fontUtility.getHeadingTypeface());
        designationText.setTypeface(fontUtility.getHeadingTypeface());
        employeeIdText.setTypeface(fontUtility.getBodyTypeface());
        contactNumberText.setTypeface(fontUtility.getBodyTypeface());
        emailText.setTypeface(fontUtility.getBodyTypeface());
        noConnectionText.setTypeface(fontUtility.getBodyTypeface());
    }

    private void setupViews()
    {
        titleText.setText(getString(R.string.adminProfile));
        // The shared header's favorite icon has no use on this screen, so it is removed from the
        // layout.
        favoriteImage.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Must come before any view access: AdminProfileActivity_ binds the fields that
        // applyTypefaces, setupViews and showProfile use when this call notifies it.
        setContentView(R.layout.activity_admin_profile);
        analytics = FirebaseAnalytics.getInstance(this);
        try
        {
            // A failure while tinting is only logged, so the rest of setup still runs.
            applyCollapsingScrim();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // titleText is not among the fields bound in AdminProfileActivity_, so it is looked up
        // here, before applyTypefaces uses it.
        titleText = (TextView)findViewById(R.id.textViewTitle);
        // getExtras() is called on the assumption that the starting Intent carries extras.
        employeeId = getIntent().getExtras().getString("EmployeeId");
        name = getIntent().getExtras().getString("Name");
        emailId = getIntent().getExtras().getString("EmailId");
        contactNumber = getIntent().getExtras().getString("ContactNumber");
        designation = getIntent().getExtras().getString("Designation");
        applyTypefaces();
        setupViews();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        showProfile();
        // The parameter variable is reused for the analytics payload; the saved state is not
        // needed once super.onCreate has run.
        bundle = new Bundle();
        bundle.putString("screenId", AdminProfileActivity.class.getSimpleName());
        bundle.putString("webService", "null");
        analytics.logEvent("AdminProfileActivity", bundle);
    }

    @Override
    protected void onDestroy()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        isActive = Boolean.valueOf(true);
        // Checked on every resume, so the banner matches the connection state after returning to
        // the screen.
        if (networkStatus.isConnected())
        {
            noConnectionText.setVisibility(View.GONE);
            return;
        } else
        {
            noConnectionText.setVisibility(View.VISIBLE);
            return;
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        isActive = Boolean.valueOf(false);
    }


    /**
     * Ends the activity; package-private so classes in this package can close the screen.
     */
    void close()
    {
        finish();
    }
}
