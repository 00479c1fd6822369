/*
 * Checks how the app's background jobs behave by driving it through an AppHost under Robolectric.
 * Each test gets a fresh host in setUp, and tearDown closes it, so one test's activities, services
 * and background executor do not carry into the next. The tests only watch the app from outside:
 * notifications held by the shadowed system manager, local broadcasts collected by
 * SharedSteps.listen, and stored preferences.
 */
package com.dorlera.schoolmanagement.teacher.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps;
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

import java.util.ArrayList;
import java.util.List;

/** The rules of the background jobs (P02): push messages only while signed in, the lost network. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class SharedRulesTest {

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

    /**
     * Reads the notifications that Robolectric's shadow of the system manager holds for the app.
     */
    private List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aPushMessageIsDroppedWhileSignedOut() {
        List<String> updates = new ArrayList<>();
        // The receiver must be registered before the push, because listen only collects broadcasts
        // sent from then on.
        SharedSteps.listen(host, "update", updates);

        // No sign-in step runs first, so the message reaches a signed-out app; push waits out the
        // off-main-thread handling before the asserts look.
        SharedSteps.push(host, "78", "Holiday on Monday");

        assertTrue(notifications().isEmpty());
        assertTrue(updates.isEmpty());
    }

    @Test
    public void aPushMessageWithoutAnIdIsStillShown() {
        MainSteps.signInToMain(host);

        SharedSteps.push(host, null, "Bring your art folders");
        SharedSteps.push(host, null, "Sports day is on Friday");

        // each gets an id of its own, so the second does not replace the first
        assertEquals(2, notifications().size());
    }

    @Test
    public void aLostNetworkClearsTheAddressAndTellsTheScreens() {
        MainSteps.signInToMain(host);
        List<String> heard = new ArrayList<>();
        SharedSteps.listen(host, "networkChange", heard);

        AssignmentSteps.online(host, false);
        // With the network switched off first, this broadcast is what makes the app notice the
        // change; waitSeconds then lets its timers and background work run.
        host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.waitSeconds(3);

        // The default "unset" tells a missing key apart from an empty value, so this passes only
        // if the app stored "" under "ip".
        assertEquals("", host.app().getSharedPreferences("NetworkPref", Context.MODE_PRIVATE).getString("ip", "unset"));
        // Exactly one: a second broadcast would mean the screens were told twice about a single
        // loss.
        assertEquals(1, heard.size());
    }
}
