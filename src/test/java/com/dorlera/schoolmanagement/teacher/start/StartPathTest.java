/*
 * Checks what opening the app does: which permissions the splash screen asks for and which screen
 * it routes to from the stored session. Most tests seed AppPreferences before host.launch(), since
 * the splash reads them at start, then check the top screen, host.events or host.outside. The last
 * two build SplashActivity_ directly with Robolectric.setupActivity, feed it an activity or
 * permission result, run the main looper for 2 seconds and read the started intents through
 * startedScreens. The JUnit rule wraps each test, and each gets its own host.
 */
package com.dorlera.schoolmanagement.teacher.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.SplashActivity;
import com.dorlera.schoolmanagement.teacher.SplashActivity_;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Opening the app: the splash screen asks for its permissions and routes by the stored session. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class StartPathTest {

    @Rule public final ServiceRule service = new ServiceRule();
    /**
     * Made anew in setUp and closed in tearDown, so no stored session or screen carries from one
     * test to the next.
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
    public void withoutSessionTheAppAsksItsPermissionsAndOpensSignIn() {
        host.launch();

        // The overlay-settings action shows up in host.outside, which is how the test sees that
        // the splash asked for that permission.
        assertTrue(host.outside.contains(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        // By the time sign-in is on top, the camera permission has been granted.
        assertEquals(PackageManager.PERMISSION_GRANTED, host.app().checkSelfPermission(Manifest.permission.CAMERA));
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
        // the splash screen chose the default board for the theme
        assertEquals("54", new AppPreferences(host.app()).getBoardId());
    }

    @Test
    public void theFirstStartKeepsAPushToken() throws InterruptedException {
        host.launch();

        // the splash screen asks for a token on a thread of its own; the service of the app hears of it
        AppPreferences preferences = new AppPreferences(host.app());
        // Polls every 100 ms for up to 10 seconds, settling the host each round, because the token
        // arrives on another thread; it stops as soon as regId is non-empty.
        for (long until = System.currentTimeMillis() + 10000; preferences.getRegId().isEmpty() && System.currentTimeMillis() < until; host.settle())
            Thread.sleep(100);
        // If the deadline passed, regId is still empty and this fails showing both values.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), preferences.getRegId());
    }

    @Test
    public void aSignedInTeacherWithABoardGoesStraightToTheMainScreen() {
        AppPreferences preferences = new AppPreferences(host.app());
        // Both the login flag and a selected board are set; the next test drops the board to take
        // the other route.
        preferences.setLogin(true);
        preferences.setSelectedBoard("54");

        host.launch();

        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void aSignedInTeacherWithoutBoardChoosesAProfileFirst() {
        AppPreferences preferences = new AppPreferences(host.app());
        preferences.setLogin(true);
        // A user id but no board, so the splash goes through board selection first.
        preferences.setUserId("101");

        host.launch();

        // The message lists the recorded events in case the board screen was never opened.
        assertTrue(host.events.toString(), host.events.contains("opened BoardsActivity_"));
        // the only profile of the teacher is taken without asking
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
        // The GUID of that single profile is kept once it is taken.
        assertEquals("6f1c2a8e-0b1d-4c55-9a31-2f7e4d9b1101", preferences.getGuid());
    }

    /**
     * The three permissions the splash requests; granted up front in one test, and passed as the
     * denied request in the other.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void withoutTheOverlayTheSplashScreenStillOpensSignIn() {
        // The overlay is refused while the other permissions are granted, so only the overlay
        // result decides the route.
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(host.app()).grantPermissions(PERMISSIONS);
        // setupActivity runs the activity through create, start and resume without the host, so
        // its started intents are read through startedScreens.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity_.class);

        // the teacher comes back from the overlay setting without allowing it
        shadowOf(splash).callOnActivityResult(SplashActivity.requestOverlayCode, Activity.RESULT_CANCELED, null);
        // Runs what the main looper has queued over 2 seconds of simulated time, which includes
        // any delayed start of the next screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(startedScreens().contains("LoginActivity_"));
    }

    @Test
    public void permissionsDeniedForGoodStillOpenSignIn() {
        ShadowSettings.setCanDrawOverlays(true);
        // The overlay is allowed here, so only the denied permissions decide the route.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity_.class);

        // denied with "don't ask again" (storage always is on newer systems): the system asks no more
        splash.onRequestPermissionsResult(1001, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Checked among the started intents, since this splash was not opened through the host.
        assertTrue(startedScreens().contains("LoginActivity_"));
    }

    /**
     * Drains the shadow application's queue of started activities: each getNextStartedActivity
     * call removes one, so a second call returns only intents started since then. Intents without
     * a component, such as the settings action, are skipped, and a name like
     * ".teacher.LoginActivity_" is cut down to "LoginActivity_".
     */
    private List<String> startedScreens() {
        List<String> screens = new ArrayList<>();
        for (Intent next; (next = shadowOf(host.app()).getNextStartedActivity()) != null; )
            if (next.getComponent() != null)
                screens.add(next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return screens;
    }
}
