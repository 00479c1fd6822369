/*
 * Robolectric tests that sign in through AppHost and check the rules under the notification
 * screens against records held by ServiceRule's store: the list loads page by page, it shows day
 * headers, a notice can be taken back out of My Box, a dashboard list reloads when pulled down,
 * and a session ended on the service side signs the teacher out. Each test builds its own host in
 * setUp, and tearDown closes it. After each navigation the tests wait a few seconds so the
 * screen's fetch can answer before they count rows or read toasts and preferences.
 */
package com.dorlera.schoolmanagement.teacher.notification;

import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.open;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The rules the P03 jobs rest on: paging, the day groups, My Box's removals, a lost session. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class NotificationRulesTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        // A new host per test, so each test starts from its own app state.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // @After runs whether the test passed or failed, so the host is always closed.
        host.close();
    }

    /** Twelve older notices of the seeded teacher, so that they fill more than one page. */
    private static void addOlderNotifications() {
        // Gives NotificationIds 601 to 612, and the %02d pattern pads the day to two digits. For
        // example, i = 3 gives "603", "Circular 3" and day "03". Each record is keyed by
        // NotificationId in the "notifications" collection, with an empty Attachment array.
        for (int i = 1; i <= 12; i++) {
            JsonObject notice = new JsonObject();
            notice.addProperty("TeacherId", "101");
            notice.addProperty("NotificationId", String.valueOf(600 + i));
            notice.addProperty("NotificationType", "Other");
            notice.addProperty("Notification", "Circular " + i);
            notice.addProperty("Sender", "Office");
            notice.addProperty("NotificationDate", String.format("2024-03-%02d 10:00:00", i));
            notice.add("Attachment", new JsonArray());
            ServiceRule.store().add("notifications", "NotificationId", notice);
        }
    }

    private void scrollToEnd(String listId) {
        // Selecting the last adapter position (count minus one) brings the end of the list on
        // screen, which makes the list ask for its next page. The wait lets that fetch answer.
        StickyListHeadersListView list = (StickyListHeadersListView) host.find(listId);
        list.setSelection(list.getAdapter().getCount() - 1);
        host.waitSeconds(3);
    }

    @Test
    public void notificationsComePageByPageUntilTheServiceHasNoMore() {
        // The extra notices are stored before sign-in, so the very first fetch already finds more
        // than one page.
        addOlderNotifications();
        MainSteps.signInToMain(host);
        host.waitSeconds(3);
        // The first page shows 10 rows and leaves a page record named "Notification" in
        // AppPreferences, meaning more may follow.
        assertEquals(10, rows(host, "stickyListHeadersListViewNotification"));
        AppPreferences prefs = new AppPreferences(host.app());
        assertTrue(prefs.hasPageRecord("Notification"));

        scrollToEnd("stickyListHeadersListViewNotification");
        // The second page adds 5 rows: 10 + 5 = 15.
        assertEquals(15, rows(host, "stickyListHeadersListViewNotification"));

        // the third page is "Not Found": paging stops
        scrollToEnd("stickyListHeadersListViewNotification");
        assertEquals(15, rows(host, "stickyListHeadersListViewNotification"));
        // Once the service answers with no more notices, the page record is cleared.
        assertFalse(prefs.hasPageRecord("Notification"));
    }

    @Test
    public void notificationsAreGroupedByDay() {
        MainSteps.signInToMain(host);
        host.waitSeconds(3);
        // The headers are looked up from string resources, so the check follows the app's own
        // wording.
        assertShown(host, host.app().getString(R.string.Today));
        assertShown(host, host.app().getString(R.string.Yesterday));
        assertShown(host, host.app().getString(R.string.All_Time));
    }

    @Test
    public void takingANoticeOutOfMyBoxRemovesItThere() {
        MainSteps.signInToMain(host);
        host.waitSeconds(3);
        // Marking the library notice as a favourite puts it in My Box. The count of 1 confirms
        // this before the removal is tested.
        open(host, NotificationJobsTest.LIBRARY);
        host.click("imageViewFavorite");
        host.back();
        MainSteps.drawer(host, "My Box");
        host.waitSeconds(3);
        assertEquals(1, rows(host, "stickyListHeadersListViewMyBox"));

        // Tapping the favourite icon on the notice opened from My Box takes it out again. The
        // removeToMyBox toast and the empty list afterwards both show the removal.
        open(host, "Other");
        host.click("imageViewFavorite");
        assertTrue(host.toasts().contains(host.app().getString(R.string.removeToMyBox)));
        host.back();
        MainSteps.drawer(host, "My Box");
        host.waitSeconds(3);
        assertEquals(0, rows(host, "stickyListHeadersListViewMyBox"));
    }

    @Test
    public void pullingADashboardListDownLoadsItAgain() {
        MainSteps.signInToMain(host);
        MainSteps.drawer(host, "Dashboard");
        host.waitSeconds(3);
        MainSteps.tapTile(host, host.app().getString(R.string.Students_Absent));
        // After the pull, the refresh spinner must have stopped and the row must still be shown,
        // so the reload has finished with data.
        host.refresh();
        assertFalse(((SwipeRefreshLayout) host.find("swipeRefreshLayout")).isRefreshing());
        assertShown(host, "Kabir Rao");
    }

    @Test
    public void aLostSessionSignsTheTeacherOut() {
        MainSteps.signInToMain(host);
        host.waitSeconds(3);
        // the school ends the session: neither the session nor the password is known any more
        JsonObject account = ServiceRule.store().get("accounts", "TeacherId", "101");
        account.addProperty("Guid", "ended");
        account.addProperty("Password", "changed elsewhere");
        // Opening the Dashboard makes the next request to the service, and that request meets the
        // changed account.
        MainSteps.drawer(host, "Dashboard");
        host.waitSeconds(3);
        // The activity is checked by its generated class name. Together with isLoggedIn being
        // false, this shows that the sign-out both changed the screen and cleared the stored
        // login.
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
        assertFalse(new AppPreferences(host.app()).isLoggedIn());
    }
}
