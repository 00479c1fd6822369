/*
 * Signs in through AppHost and works the main screen: the back key against the open drawer and the
 * exit question, switching between an account's two profiles from the student-selection panel, and
 * a session the service no longer accepts. ServiceRule's store is edited directly to make the
 * service answer differently.
 */
package com.dorlera.schoolmanagement.teacher.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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

/** The main screen: leaving it, switching the active teacher, and a session the service ended. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class MainScreenTest {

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

    @Test
    public void backClosesTheOpenDrawerThenAsksBeforeLeaving() {
        StartSteps.signInToMain(host);
        host.openDrawer();
        // The first back only closes the drawer: no exit question appears and the drawer's school
        // name is hidden.
        host.back();

        assertNull(host.findText("Are you sure you want to exit?"));
        assertFalse(host.isShown("textViewSchoolName"));
        host.back();
        assertNotNull(host.findText("Are you sure you want to exit?"));
        // No keeps the main screen. Only Yes after a further back finishes it, leaving no activity
        // on top.
        host.clickText("No");
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());

        host.back();
        host.clickText("Yes");
        assertNull(host.top());
    }

    @Test
    public void anotherProfileOfThePanelBecomesTheActiveTeacher() {
        host.setPhoneNumber(StartSteps.NEHA_MOBILE);
        StartSteps.signIn(host, StartSteps.NEHA_MOBILE, StartSteps.NEHA_PASSWORD);
        host.settle(3000);
        // The first profile, teacher 104, is chosen here so that the panel can switch to the other
        // one later.
        host.clickText("Green Valley School");
        assertEquals("104", new AppPreferences(host.app()).getTeacherId());
        StartSteps.closeUpdatePrompt(host);
        host.closeDrawer();

        // The panel opened here lists the school profiles too, and choosing the other school must
        // replace teacher 104 by 105 and set board 55.
        host.click("imageViewStudentSelection");
        assertTrue(host.find("recyclerViewStudents").isShown());
        host.clickText("Hill Top School");

        AppPreferences preferences = new AppPreferences(host.app());
        assertEquals("105", preferences.getTeacherId());
        assertEquals("55", preferences.getBoardId());
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
        StartSteps.closeUpdatePrompt(host);
        host.openDrawer();
        assertEquals("Hill Top School", ((TextView) host.find("textViewSchoolName")).getText().toString());
    }

    @Test
    public void aLogoutReplySendsTheTeacherBackToSignIn() {
        StartSteps.signInToMain(host);
        // the service ends the session: the GUID the app signs with is no longer known
        ServiceRule.store().get("accounts", "TeacherId", "101").addProperty("Guid", "ended");

        // The stored GUID is now unknown to the service, so the reply to the Dashboard's work must
        // clear the sign-in flag and return to sign-in.
        host.chooseDrawerTitle("Dashboard");

        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
        assertFalse(new AppPreferences(host.app()).isLoggedIn());
    }
}
