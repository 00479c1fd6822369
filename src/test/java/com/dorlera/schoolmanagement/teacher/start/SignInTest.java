/*
 * Drives the teacher sign-in under Robolectric on a fixed 360x720 dp screen. Each test builds a
 * fresh AppHost, walks through StartSteps.signIn (launch, number, password, "Sign in") and then
 * checks the screen on top, the toasts, the saved AppPreferences and the "sms" records that
 * ServiceRule.store() keeps per number. Codes are always read back from those records rather than
 * fixed, so the tests follow whatever code the service sent. The rule wraps each test, and
 * tearDown closes the host after it.
 */
package com.dorlera.schoolmanagement.teacher.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Sign-in with the verification code: read from the SMS or typed, resent, refused when wrong. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class SignInTest {

    @Rule public final ServiceRule service = new ServiceRule();
    /**
     * Made anew in setUp and closed in tearDown, so each test starts from a freshly launched app.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theCodeReadFromTheSmsSignsTheTeacherIn() {
        // Unlike signIn, signInToMain first gives the host the teacher's phone number, so the code
        // comes in by SMS with nothing typed, and it ends on the main screen with any update
        // prompt dismissed.
        StartSteps.signInToMain(host);

        AppPreferences preferences = new AppPreferences(host.app());
        assertTrue(preferences.isLoggedIn());
        // These ids belong to the teacher that StartSteps.MOBILE signs in as.
        assertEquals("101", preferences.getTeacherId());
        assertEquals("54", preferences.getBoardId());
        assertEquals("6f1c2a8e-0b1d-4c55-9a31-2f7e4d9b1101", preferences.getGuid());
        // the screens sign their requests with the md5 of the kept password
        assertEquals(StartSteps.PASSWORD, preferences.getPassword());
        assertTrue(host.toasts().contains("Verification code is matched."));
    }

    @Test
    public void aTypedCodeIsAcceptedOnceTheWaitIsOver() {
        StartSteps.signIn(host, StartSteps.MOBILE, StartSteps.PASSWORD);
        assertTrue(host.isShown("layoutVerification"));
        // Right after "Sign in" the code field is locked while the countdown runs.
        assertFalse(host.find("editTextVerificationCode").isEnabled());

        // Lets the countdown run out; the test relies on it lasting no more than 10 seconds.
        host.waitSeconds(10);
        // No phone number was given to the host here, unlike signInToMain, so the code the service
        // stored under "Code" is typed by hand.
        host.type("editTextVerificationCode", StartSteps.lastSms(StartSteps.MOBILE).get("Code").getAsString());
        host.click("buttonVerify");

        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void aWrongCodeIsRefused() {
        StartSteps.signIn(host, StartSteps.MOBILE, StartSteps.PASSWORD);
        host.waitSeconds(10);
        String code = StartSteps.lastSms(StartSteps.MOBILE).get("Code").getAsString();
        // Types whichever of 1234567 and 7654321 differs from the sent code, so the entry is wrong
        // whatever code was sent.
        host.type("editTextVerificationCode", code.equals("1234567") ? "7654321" : "1234567");
        host.click("buttonVerify");

        assertTrue(host.toasts().contains("Verification code is not matched."));
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
        // An empty GUID shows that no session was kept after the refusal.
        assertFalse(new AppPreferences(host.app()).getGuid().length() > 0);
    }

    @Test
    public void afterTheCountdownANewCodeCanBeAskedFor() {
        StartSteps.signIn(host, StartSteps.MOBILE, StartSteps.PASSWORD);
        // The verify button stays hidden until the countdown is over.
        assertFalse(host.isShown("buttonVerify"));
        host.waitSeconds(10);
        String first = StartSteps.lastSms(StartSteps.MOBILE).get("Code").getAsString();

        host.click("buttonResend");

        // One record from the sign-in and one from the resend.
        assertEquals(2, StartSteps.smsCount(StartSteps.MOBILE));
        String second = StartSteps.lastSms(StartSteps.MOBILE).get("Code").getAsString();
        assertNotEquals(first, second);
        // the new countdown locks the field again
        assertFalse(host.find("editTextVerificationCode").isEnabled());
        // The resend restarts the countdown, so the test waits again before typing.
        host.waitSeconds(10);
        host.type("editTextVerificationCode", second);
        host.click("buttonVerify");
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void aWrongPasswordGetsTheServicesAnswerAndNoCode() {
        StartSteps.signIn(host, StartSteps.MOBILE, "wrong-password");

        assertTrue(host.toasts().contains("Mobile number or password is not correct."));
        // No record for the number means the service sent no code after refusing the password.
        assertEquals(0, StartSteps.smsCount(StartSteps.MOBILE));
        // The first step's layout is still visible, so the app never moved on to verification.
        assertEquals(View.VISIBLE, host.find("layoutSignin").getVisibility());
    }

    @Test
    public void aShortNumberIsRefusedBeforeAnythingIsSent() {
        // Five digits, which the app refuses on its own before calling the service.
        StartSteps.signIn(host, "98000", StartSteps.PASSWORD);

        assertTrue(host.toasts().contains("Please Enter valid Mobile Number"));
        // Checks every sms record, not only this number's, so nothing was sent at all.
        assertTrue(ServiceRule.store().all("sms").isEmpty());
        // The progress button's startAnimation empties its text, so seeing the "Sign in" label
        // here means the button never started spinning.
        assertEquals(StartSteps.text(host, R.string.p01_sign_in),
                ((android.widget.TextView) host.find("circularProgressButtonSignin")).getText().toString());
    }
}
