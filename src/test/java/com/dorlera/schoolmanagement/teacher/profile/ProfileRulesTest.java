/*
 * Robolectric tests that, from the profile screen, submit each profile form with one invalid field
 * and check two things: the refusal toast appears, and the stored record is unchanged. Mismatched
 * or short passwords leave the account's password at MainSteps.PASSWORD, a malformed email leaves
 * the seeded email, and a transport without a vehicle type leaves no selfTransports record. The
 * menu and profile helpers come from ProfileJobsTest.
 */
package com.dorlera.schoolmanagement.teacher.profile;

import static com.dorlera.schoolmanagement.teacher.profile.ProfileJobsTest.menu;
import static com.dorlera.schoolmanagement.teacher.profile.ProfileJobsTest.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The checks of the profile forms: nothing invalid reaches the service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class ProfileRulesTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        // Each test gets its own host, signed in and on the profile screen before the form is
        // opened.
        host = new AppHost();
        MainSteps.signInToMain(host);
        MainSteps.drawer(host, "Profile");
        host.waitSeconds(3);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void passwordsThatDoNotMatchAreRefused() {
        menu(host, host.app().getString(R.string.changePassword));
        MainSteps.type(host, "editTextPassword", "newpass1");
        // The two entries differ only in their last character, so the check must compare the whole
        // text.
        MainSteps.type(host, "editTextConfirmPassword", "newpass2");
        host.click("circularProgressButtonSignin");
        host.waitSeconds(2);
        assertTrue(host.toasts().contains(host.app().getString(R.string.confirmPasswordNotMatched)));
        // Comparing against MainSteps.PASSWORD shows that the refused form sent nothing to the
        // service.
        assertEquals(MainSteps.PASSWORD, ServiceRule.store().get("accounts", "TeacherId", "101").get("Password").getAsString());
    }

    @Test
    public void aShortPasswordIsRefused() {
        menu(host, host.app().getString(R.string.changePassword));
        // "abc" matches its confirmation, so the refusal can only come from the length check.
        MainSteps.type(host, "editTextPassword", "abc");
        MainSteps.type(host, "editTextConfirmPassword", "abc");
        host.click("circularProgressButtonSignin");
        host.waitSeconds(2);
        assertTrue(host.toasts().contains(host.app().getString(R.string.passwordIsTooShort)));
        assertEquals(MainSteps.PASSWORD, ServiceRule.store().get("accounts", "TeacherId", "101").get("Password").getAsString());
    }

    @Test
    public void aWrongEmailKeepsTheProfileAsItWas() {
        menu(host, host.app().getString(R.string.changePassword));
        menu(host, host.app().getString(R.string.p16_edit_profile));
        host.waitSeconds(2);
        // The text has no at sign, so it fails the email check while the other fields keep their
        // loaded values.
        MainSteps.type(host, "editTextEmail", "asha at school");
        host.click("circularProgressButtonUpdate");
        host.waitSeconds(2);
        assertTrue(host.toasts().contains(host.app().getString(R.string.pleaseEnterValidEmailId)));
        assertEquals("asha.mehta@example.com", profile().get("EmailId").getAsString());
    }

    @Test
    public void aTransportWithoutVehicleTypeIsRefused() {
        menu(host, host.app().getString(R.string.changePassword));
        menu(host, host.app().getString(R.string.self_transport));
        host.waitSeconds(3);
        // Only the vehicle number is filled in and the spinner is left untouched, so the missing
        // type is the one reason to refuse.
        MainSteps.type(host, "editTextVehicleNumber", "MH12 XY 9876");
        host.click("buttonViewSend");
        host.waitSeconds(2);
        assertTrue(host.toasts().contains("Please select Vehicle Type"));
        // The check relies on the store's get returning null when no record matches TeacherId 101.
        assertEquals(null, ServiceRule.store().get("selfTransports", "TeacherId", "101"));
    }
}
