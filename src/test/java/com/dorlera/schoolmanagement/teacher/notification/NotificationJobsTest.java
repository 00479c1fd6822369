/*
 * Runs the P03 jobs from the main screen. setUp signs in the seeded teacher through MainSteps,
 * which ends on MainActivity_ with the drawer closed and the update offer answered "Later". Each
 * test then moves through the drawer, the grid tiles and the sticky lists. It asserts on the shown
 * fragment's class name, row counts, shown text and the records the store holds after an action.
 * One test points the read-mark URL at a local HttpServer to check the exact request body the app
 * sends.
 */
package com.dorlera.schoolmanagement.teacher.notification;

import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.open;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.rows;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.shownFragment;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.TEACHER_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The jobs of part P03, each from the main screen as the teacher reaches it, against the service
 * stand-in and its seed (stubs/service/data/seed.json: notifications 501-504, messages 701-703,
 * achievements 801-802).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class NotificationJobsTest {

    /**
     * Texts of two seeded notifications, used both to find their rows and to check the detail
     * screens they open.
     */
    static final String MEETING = "Parents meeting on Saturday at 10 am in the school hall.";
    static final String LIBRARY = "The school library stays closed on Friday for stock taking.";

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
        MainSteps.signInToMain(host);
    }

    @After
    public void tearDown() {
        host.close();
    }

    private String text(int id) {
        return host.app().getString(id);
    }

    @Test
    public void browseAllNotifications() {
        // The notification list is the first fragment shown after sign-in; the wait lets its
        // request finish before the rows are counted.
        assertEquals("NotificationFragment2", shownFragment(host));
        host.waitSeconds(3);
        // the teacher's three notifications, not the one of the other teacher
        assertEquals(3, rows(host, "stickyListHeadersListViewNotification"));
        assertShown(host, MEETING);
        assertShown(host, LIBRARY);
    }

    @Test
    public void theNextTeacherSeesOnlyTheirOwnNotifications() {
        host.waitSeconds(3);
        // the service ends the session; the other teacher signs in on the screen the app shows
        ServiceRule.store().get("accounts", "TeacherId", TEACHER_ID).addProperty("Guid", "ended");
        host.chooseDrawerTitle("Dashboard");
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
        // As in MainSteps.signIn, the device number is set to the second teacher's mobile before
        // the sign-in form is filled.
        host.setPhoneNumber("9800000002");
        host.type("editTextMobile", "9800000002");
        host.type("editTextPassword", "ravi123");
        host.clickText(text(R.string.p01_sign_in));
        host.settle(3000);
        MainSteps.laterForUpdate(host);
        host.waitSeconds(3);

        // Three rows with the second teacher's text shown and the first teacher's meeting text
        // absent show that no rows carried over from the ended session.
        assertEquals(3, rows(host, "stickyListHeadersListViewNotification"));
        assertShown(host, "Staff meeting after school today.");
        assertNull(host.findText(MEETING));
    }

    @Test
    public void openANotificationByItsType() {
        host.waitSeconds(3);
        // The notification type picks the detail screen: the library notice opens
        // OtherDetailActivity_ and the meeting message opens MessageDetailActivity_, with back
        // returning to the list between them.
        open(host, LIBRARY);
        assertEquals("OtherDetailActivity_", host.top().getClass().getSimpleName());
        assertShown(host, "Librarian");
        host.back();
        open(host, MEETING);
        assertEquals("MessageDetailActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void readAMessageAndKeepItInMyBox() {
        host.waitSeconds(3);
        open(host, MEETING);
        assertShown(host, MEETING);
        assertShown(host, "Principal");
        // Opening the message marks notification 501 read in the store, as IsRead "1".
        assertEquals("1", ServiceRule.store().get("notifications", "NotificationId", "501").get("IsRead").getAsString());

        // Favouriting shows the addedToMyBox toast and leaves exactly one favourites record for
        // user 101, pointing at notification 501.
        host.click("imageViewFavorite");
        assertTrue(host.toasts().contains(text(R.string.addedToMyBox)));
        List<JsonObject> box = ServiceRule.store().find("favourites", "UserId", "101");
        assertEquals(1, box.size());
        assertEquals("501", box.get(0).get("NotificationId").getAsString());
    }

    @Test
    public void theReadMarkNamesTheSchoolAndTheTeacher() throws IOException {
        // the read mark goes to a listener that keeps what the app sends
        final List<String> sent = new ArrayList<>();
        // Port 0 lets the system pick a free loopback port, which getAddress().getPort() reads
        // back to build the URL.
        HttpServer readMarks = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        readMarks.createContext("/", exchange -> {
            // The "\\A" delimiter makes Scanner return the whole request body as one token; the
            // handler then replies 200 with a JSON object whose Success is true.
            sent.add(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            byte[] reply = "{\"Success\":true}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        readMarks.start();
        TeacherAppConfig.readNotificationUrl = "http://127.0.0.1:" + readMarks.getAddress().getPort() + "/service/ReadNotification";
        try {
            host.waitSeconds(3);
            open(host, MEETING);
        } finally {
            // Stopping in finally releases the listener even when opening the message fails.
            readMarks.stop(0);
        }
        assertEquals(1, sent.size());
        // The body must begin with the SchoolId, UserId and NotificationId fields in this order;
        // the trailing "&" lets more fields follow.
        assertTrue(sent.get(0), sent.get(0).startsWith("SchoolId=54&UserId=" + TEACHER_ID + "&NotificationId=501&"));
    }

    @Test
    public void seeTheDashboard() {
        // MainSteps.drawer also closes the drawer at once, since its closing animation runs only
        // as the screen draws.
        MainSteps.drawer(host, "Dashboard");
        host.waitSeconds(3);
        assertEquals("DashboardFragment2", shownFragment(host));
        assertShown(host, text(R.string.Students_Absent));
        assertShown(host, text(R.string.Messages_Today));
    }

    @Test
    public void seeWhoIsAbsent() {
        MainSteps.drawer(host, "Dashboard");
        host.waitSeconds(3);
        // tapTile scrolls the dashboard grid one position at a time until a tile shows this title.
        MainSteps.tapTile(host, text(R.string.Students_Absent));
        assertEquals("DashboardDetailActivity_", host.top().getClass().getSimpleName());
        assertShown(host, "Kabir Rao");
    }

    @Test
    public void seeTodaysMessagesAndOpenOne() {
        MainSteps.drawer(host, "Dashboard");
        host.waitSeconds(3);
        MainSteps.tapTile(host, text(R.string.Messages_Today));
        assertEquals("TodayMessagesActivity_", host.top().getClass().getSimpleName());
        // Two of today's messages are listed, and the detail screen's extra type reads "Message".
        assertEquals(2, rows(host, "stickyListHeadersListViewMessages"));
        open(host, "Staff meeting after school today.");
        assertEquals("MessageDetailActivity_", host.top().getClass().getSimpleName());
        assertShown(host, "Staff meeting after school today.");
        assertEquals("Message", ((android.widget.TextView) host.find("textViewExtraType")).getText().toString());
    }

    @Test
    public void seeYesterdaysMessages() {
        // ten more of yesterday's messages, sent before the seeded one of 16:20: two pages
        for (int i = 0; i < 10; i++) {
            // Ten copies of message 703 get ids 710 to 719 and times 08:00:00 to 08:09:00; the
            // form "08:0" + i holds only while i stays below 10. With the seeded message that
            // makes eleven rows: a page of 10 and a page of 1.
            JsonObject message = ServiceRule.store().get("messages", "MessageId", "703").deepCopy();
            message.addProperty("MessageId", "" + (710 + i));
            message.addProperty("Message", "Morning note " + i);
            message.addProperty("MessageDate", "{yesterday} 08:0" + i + ":00");
            ServiceRule.store().add("messages", "MessageId", message);
        }
        MainSteps.drawer(host, "Dashboard");
        host.waitSeconds(3);
        MainSteps.tapTile(host, text(R.string.Messages_Yesterday));
        assertEquals("YesterdayMessagesActivity_", host.top().getClass().getSimpleName());
        assertEquals(10, rows(host, "stickyListHeadersListViewMessages"));
        assertShown(host, "Sports day practice starts next week.");
        // The seeded 16:20 message shows in twelve-hour form on the first page.
        assertShown(host, "04:20 PM");

        // the end of the list brings the second page
        StickyListHeadersListView list = (StickyListHeadersListView) host.find("stickyListHeadersListViewMessages");
        // Selecting the last row reaches the end of the list and brings the second page, adding
        // one row.
        list.setSelection(list.getCount() - 1);
        host.waitSeconds(3);
        assertEquals(11, rows(host, "stickyListHeadersListViewMessages"));
    }

    @Test
    public void browseDailyMessages() {
        MainSteps.drawer(host, "My Menu");
        // The My Menu Messages tile lists only message-type notifications, so of the teacher's
        // three notifications only the meeting one appears.
        MainSteps.tapTile(host, "Messages");
        assertEquals("NotificationFragment3", shownFragment(host));
        // only the message among the teacher's notifications
        assertEquals(1, rows(host, "stickyListHeadersListViewMessages"));
        open(host, MEETING);
        assertEquals("MessageDetailActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void useMyBox() {
        host.waitSeconds(3);
        // Favouriting the library notice gives My Box its single row.
        open(host, LIBRARY);
        host.click("imageViewFavorite");
        host.back();
        MainSteps.drawer(host, "My Box");
        host.waitSeconds(3);
        assertEquals("MyBoxFragment2", shownFragment(host));
        assertEquals(1, rows(host, "stickyListHeadersListViewMyBox"));
        // a row of My Box shows the kind of notice and its time
        open(host, "Other");
        assertEquals("OtherDetailActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void browseAchievements() {
        MainSteps.drawer(host, "My Menu");
        MainSteps.tapTile(host, "Achievement");
        assertEquals("AchievementFragment3", shownFragment(host));
        assertEquals(2, rows(host, "stickyListHeadersListViewAchievement"));
        open(host, "District chess champion");
        assertEquals("AchievementDetailActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void readAnAchievementAndItsAchievers() {
        MainSteps.drawer(host, "My Menu");
        MainSteps.tapTile(host, "Achievement");
        open(host, "Inter-school science quiz winners");
        assertShown(host, "Our class 6 team won the inter-school science quiz.");
        host.click("imageViewFavorite");
        // Favouriting an achievement stores a favourites record keyed by its NotificationDetailId,
        // 801 here.
        assertEquals(1, ServiceRule.store().find("favourites", "NotificationDetailId", "801").size());
        open(host, text(R.string.achiever));
        assertEquals("AchieverActivity_", host.top().getClass().getSimpleName());
        assertShown(host, "Kabir Rao");
        assertShown(host, "Vivaan Nair");
        // imageViewBack closes the achievers screen and returns to the achievement's detail.
        host.click("imageViewBack");
        assertEquals("AchievementDetailActivity_", host.top().getClass().getSimpleName());
    }
}
