/*
 * Robolectric tests of the profile jobs. setUp signs in and opens Profile from the drawer, then
 * each test views the profile, replaces the photo through the gallery and crop screens, edits the
 * details, saves an own transport or changes the password. Each test checks the record the store
 * holds under TeacherId 101 and which fragment is shown afterwards, using MainSteps'
 * shownFragment. The static helpers profile() and menu() are also used by ProfileRulesTest. The
 * edit and transport tests first open the menu on the change-password item and then choose their
 * own item.
 */
package com.dorlera.schoolmanagement.teacher.profile;

import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.open;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The jobs of part P16 from the drawer's "Profile", against the service stand-in and its seed
 * (stubs/service/data/seed.json: profile of teacher 101, vehicle types, look-ups).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class ProfileJobsTest {

    /**
     * The rule's store gives each test the seeded profile, accounts and look-ups, and collects
     * what the app sends.
     */
    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
        // Every test starts on the profile screen. The wait lets the profile fetch answer before
        // any test reads what is shown.
        MainSteps.signInToMain(host);
        MainSteps.drawer(host, "Profile");
        host.waitSeconds(3);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Resolves a string resource, so menu options are matched by the label the app actually shows.
     */
    private String text(int id) {
        return host.app().getString(id);
    }

    /**
     * Reads the store again on every call, so each assertion sees the values the app last sent.
     */
    static JsonObject profile() {
        return ServiceRule.store().get("profiles", "TeacherId", "101");
    }

    /** Opens the profile's menu and one of its options. */
    static void menu(AppHost host, String option) {
        // The options are reached through the floating button. open then taps the option whose
        // text matches.
        host.click("flotingActionButtonIconMenu");
        open(host, option);
    }

    @Test
    public void seeMyProfile() {
        assertEquals("TeacherProfileFragment", shownFragment(host));
        assertShown(host, "Asha  Mehta");
        assertShown(host, "EMP101");
        assertShown(host, "asha.mehta@example.com");
        assertShown(host, "Class 5-A");
    }

    @Test
    public void changeMyPhoto() throws Exception {
        final List<String> broadcasts = new ArrayList<>();
        // The receiver is registered before the upload and records every "refreshProfiles" action
        // it receives, which the last assertion checks.
        LocalBroadcastManager.getInstance(host.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("refreshProfiles"));
        // Kept so the test can show that the stored photo changed after the crop.
        String before = profile().get("Photo").getAsString();

        host.click("imageViewProfile");
        open(host, "Gallery");
        // the gallery answers with a picture
        File picture = new File(host.app().getCacheDir(), "me.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Finds the fragment in R.id.container, the one the profile screen is shown in.
        Fragment shown = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.container);
        // Request code 291 with RESULT_OK and the file Uri form the gallery's answer. It is handed
        // to the fragment directly rather than through the activity.
        shown.onActivityResult(291, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Settling before the screenshot gives the picture time to load on the crop screen.
        host.settle(3000);
        // the crop screen frames the picture when it is drawn
        host.savePng(new File(host.app().getCacheDir(), "crop-screen.png"));
        open(host, "Crop");
        host.waitSeconds(3);

        // The stored Photo value must differ from the one kept before, so the cropped picture
        // reached the service.
        assertNotEquals(before, profile().get("Photo").getAsString());
        assertTrue(host.toasts().contains("Profile photo updated."));
        // The broadcast tells other screens to reload the profile. The test only needs it to have
        // been sent at least once.
        assertTrue(broadcasts.contains("refreshProfiles"));
    }

    @Test
    public void editMyProfile() {
        menu(host, text(R.string.changePassword));
        menu(host, text(R.string.p16_edit_profile));
        assertEquals("TeacherProfileFragment2", shownFragment(host));
        host.waitSeconds(2);
        // The address fields are reached through layoutAddress, so it is clicked before typing
        // into editTexAddress2.
        host.click("layoutAddress");
        MainSteps.type(host, "editTexAddress2", "Baner");
        MainSteps.type(host, "editTextEmail", "asha@school.example.com");
        host.click("circularProgressButtonUpdate");
        host.waitSeconds(3);

        // Both edited fields are read back from the store, not from the screen, so the update must
        // have been sent.
        assertEquals("Baner", profile().get("Address2").getAsString());
        assertEquals("asha@school.example.com", profile().get("EmailId").getAsString());
        // the date of birth comes back in the form the profile keeps
        assertEquals("1985-07-14", profile().get("DOB").getAsString());
        // After a successful update the form closes back to the profile screen, which shows the
        // new email.
        assertEquals("TeacherProfileFragment", shownFragment(host));
        assertShown(host, "asha@school.example.com");
    }

    @Test
    public void editMyOwnTransport() {
        menu(host, text(R.string.changePassword));
        menu(host, text(R.string.self_transport));
        assertEquals("VehicleFragment", shownFragment(host));
        host.waitSeconds(3);
        // choose picks the spinner entry by its text. The vehicle types come from the seeded
        // look-ups.
        host.choose("spinnerVehivleType", "Car");
        MainSteps.type(host, "editTextVehicleNumber", "MH12 XY 9876");
        MainSteps.type(host, "editTextDriverName", "Ramesh Pawar");
        MainSteps.type(host, "editTextContactNumber", "9822200001");
        MainSteps.type(host, "editTextLicenceNumber", "MH1220190001234");
        host.click("buttonViewSend");
        host.waitSeconds(3);

        // The record keyed by TeacherId 101 exists only after the send. ProfileRulesTest checks
        // that it is absent when no vehicle type is chosen.
        JsonObject transport = ServiceRule.store().get("selfTransports", "TeacherId", "101");
        assertEquals("Car", transport.get("VehicleType").getAsString());
        assertEquals("Ramesh Pawar", transport.get("DriverName").getAsString());
        // back on the profile, which now shows the own transport
        assertEquals("TeacherProfileFragment", shownFragment(host));
        assertShown(host, "Ramesh Pawar");
        assertShown(host, "MH12 XY 9876");
    }

    @Test
    public void changeMyPassword() {
        menu(host, text(R.string.changePassword));
        assertEquals("ChangePasswordFragment2", shownFragment(host));
        MainSteps.type(host, "editTextPassword", "newpass1");
        MainSteps.type(host, "editTextConfirmPassword", "newpass1");
        host.click("circularProgressButtonSignin");
        host.waitSeconds(3);

        // The password is read from the accounts collection, so the change must have reached the
        // service and not only the app.
        assertEquals("newpass1", ServiceRule.store().get("accounts", "TeacherId", "101").get("Password").getAsString());
        assertTrue(host.toasts().contains("Your password is changed."));
        assertEquals("TeacherProfileFragment", shownFragment(host));
    }
}
