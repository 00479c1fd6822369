/*
 * Drives the app from sign-in to the main screen through AppHost and checks which teacher profile
 * is stored in AppPreferences afterwards. One account has a single profile and the other has two.
 * Each test gets a fresh host in setUp and closes it in tearDown, and ServiceRule stands in for
 * the service the app talks to.
 */
package com.dorlera.schoolmanagement.teacher.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

/** After sign-in: one profile is taken as it is, of several the teacher chooses one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class BoardsTest {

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
    public void theOnlyProfileOpensTheMainScreen() {
        // signInToMain reaches the main screen for the default account, so the boards screen has
        // to open and close on its own, and the event log is the only trace of it.
        StartSteps.signInToMain(host);

        // the boards screen came and went without a list to choose from
        assertTrue(host.events.contains("closed BoardsActivity_"));
        AppPreferences preferences = new AppPreferences(host.app());
        assertEquals("Asha Mehta", preferences.getTeacherName());
        assertEquals("54", preferences.getBoardId());
    }

    @Test
    public void ofSeveralProfilesTheChosenOneIsTaken() {
        // Neha Sharma teaches at Green Valley School (104) and at Hill Top School (105)
        host.setPhoneNumber(StartSteps.NEHA_MOBILE);
        StartSteps.signIn(host, StartSteps.NEHA_MOBILE, StartSteps.NEHA_PASSWORD);
        // The top activity is read only after settle(3000), so the screen that follows sign-in is
        // in front.
        host.settle(3000);

        assertEquals("BoardsActivity_", host.top().getClass().getSimpleName());
        assertNotNull(host.findText("Green Valley School"));
        // Choosing the second school must store that profile's values, teacher 105 and board 55,
        // not those of the first one listed.
        host.clickText("Hill Top School");

        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
        AppPreferences preferences = new AppPreferences(host.app());
        assertEquals("105", preferences.getTeacherId());
        assertEquals("55", preferences.getBoardId());
    }
}
