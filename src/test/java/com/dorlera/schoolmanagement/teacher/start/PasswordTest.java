/*
 * Covers the forgot-password screen, reached from sign-in, and the change-password screen, opened
 * directly by intent. Results are checked in three places: the toasts AppHost collected, the rows
 * in ServiceRule's store (the SMS sent and the account's password), and the activity on top. The
 * change-password tests first write a signed-in teacher into AppPreferences. Two tests tap through
 * MainSteps.tapWhileTheScreenIsAway and expect the same outcome as a plain tap.
 */
package com.dorlera.schoolmanagement.teacher.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ChangePasswordActivity_;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The forgotten password (sent by SMS) and the change of password. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class PasswordTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    private void openForgotPassword() {
        // The link is found by its string resource's text, so the test follows the resource rather
        // than a copied literal.
        host.launch();
        host.clickText(StartSteps.text(host, R.string.p01_forgot_password));
        assertEquals("ForgotPasswordActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void aForgottenPasswordIsSentToTheMobile() {
        openForgotPassword();
        host.type("editTextEmpId", "EMP101");
        host.type("editTextMobile", StartSteps.MOBILE);
        host.clickText(StartSteps.text(host, R.string.p01_reset_password));

        assertTrue(host.toasts().contains("Your password is sent to your mobile number."));
        // The SMS row for the mobile must hold the account's current password in its Message
        // field.
        assertEquals("Your password is " + StartSteps.PASSWORD, StartSteps.lastSms(StartSteps.MOBILE).get("Message").getAsString());
        // the screen closes and sign-in shows again
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void aReplyThatComesWhileTheScreenIsAwayIsShownOnReturn() {
        openForgotPassword();
        host.type("editTextEmpId", "EMP101");
        host.type("editTextMobile", StartSteps.MOBILE);
        MainSteps.tapWhileTheScreenIsAway(host, host.findText(StartSteps.text(host, R.string.p01_reset_password)));

        assertTrue(host.toasts().contains("Your password is sent to your mobile number."));
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void aNumberThatIsNotTheTeachersGetsNoPassword() {
        openForgotPassword();
        host.type("editTextEmpId", "EMP101");
        // This mobile number is not on the account for EMP101, so the service must refuse it.
        host.type("editTextMobile", "9800000002");
        host.clickText(StartSteps.text(host, R.string.p01_reset_password));

        assertTrue(host.toasts().contains("Employee id and mobile number do not match."));
        // No SMS row is written at all, and the screen stays open for another try.
        assertTrue(ServiceRule.store().all("sms").isEmpty());
        assertEquals("ForgotPasswordActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void theTeacherSetsANewPassword() {
        AppPreferences preferences = new AppPreferences(host.app());
        // The screen is opened directly, so the sign-in state, board 54 and teacher 101 are
        // written by hand first; account 101 is the one read back below.
        preferences.setLogin(true);
        preferences.setBoardId("54");
        preferences.setTeacherId("101");
        host.open(new Intent(host.app(), ChangePasswordActivity_.class));

        host.type("editTextPassword", "newpass1");
        host.type("editTextConfirmPassword", "newpass1");
        host.clickText(StartSteps.text(host, R.string.changePassword));

        assertTrue(host.toasts().contains("Your password is changed."));
        assertEquals("newpass1", ServiceRule.store().get("accounts", "TeacherId", "101").get("Password").getAsString());
        // The screen finishes after success, and since it was opened alone nothing stays beneath
        // it.
        assertNull(host.top());
    }

    @Test
    public void aReplyThatComesWhileTheScreenIsAwayShowsOnReturn() {
        AppPreferences preferences = new AppPreferences(host.app());
        preferences.setLogin(true);
        preferences.setBoardId("54");
        preferences.setTeacherId("101");
        host.open(new Intent(host.app(), ChangePasswordActivity_.class));
        host.type("editTextPassword", "newpass1");
        host.type("editTextConfirmPassword", "newpass1");
        MainSteps.tapWhileTheScreenIsAway(host, host.findText(StartSteps.text(host, R.string.changePassword)));

        assertTrue(host.toasts().contains("Your password is changed."));
        assertNull(host.top());
    }

    @Test
    public void passwordsThatDoNotMatchAreNotSent() {
        // No teacher is stored here, since mismatched entries are expected to be caught on the
        // screen before anything reaches the service.
        host.open(new Intent(host.app(), ChangePasswordActivity_.class));

        host.type("editTextPassword", "newpass1");
        host.type("editTextConfirmPassword", "newpass2");
        host.clickText(StartSteps.text(host, R.string.changePassword));

        assertTrue(host.toasts().contains(StartSteps.text(host, R.string.confirmPasswordNotMatched)));
        // Account 101 keeps its seeded password.
        assertEquals("asha123", ServiceRule.store().get("accounts", "TeacherId", "101").get("Password").getAsString());
    }
}
