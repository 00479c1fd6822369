/*
 * Robolectric tests of the query screens: the parent and teacher query lists with their pending
 * and answered tabs, reading and replying to queries, and messages to the school. QuerySteps opens
 * the screens and tabs, counts rows and reads the local read marks. The tests check the top
 * activity by the simple name of its generated class and read the store's records after each send.
 * The last test holds the store's monitor while it switches tabs, so that the pending fetch is
 * answered late, and then checks that the answer lands under the tab that asked for it.
 */
package com.dorlera.schoolmanagement.teacher.query;

import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.open;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.ANSWERED;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.PENDING;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.TEACHERS;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.openMessagesToSchool;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.openQueries;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.readMark;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.rows;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.tab;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorlera.schoolmanagement.teacher.ServiceRule;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import schoolservice.Store;

/**
 * The jobs of part P12 (queries and messages to the school), each from the main screen as the
 * teacher reaches it, against the service stand-in and its seed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class QueryJobsTest {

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
    public void browseTheQueries() {
        openQueries(host);
        // The seed gives 2 pending parent queries, 1 answered one and 1 teacher query on the tab
        // first shown.
        assertEquals(2, rows(host, "recyclerViewStudent"));
        assertShown(host, "PQ0901");
        tab(host, ANSWERED);
        assertEquals(1, rows(host, "recyclerViewStudent"));
        assertShown(host, "PQ0903");
        tab(host, TEACHERS);
        assertEquals(1, rows(host, "recyclerViewTeacher"));
        assertShown(host, "TQ0952");
    }

    @Test
    public void readAParentQuery() {
        openQueries(host);
        open(host, "PQ0901");
        assertEquals("ForwardedParentQueryDetail_", host.top().getClass().getSimpleName());
        assertShown(host, "Homework load");
        assertShown(host, "Nikhil Shah");
        assertShown(host, "1/1");
        // readMark returns the mark stored for query 901 in the named table. Opening the detail
        // must have set it to "1".
        assertEquals("1", readMark(host, "ForwardedParentQuery", "ParentQueryId", "901"));
    }

    @Test
    public void replyToAParent() {
        openQueries(host);
        open(host, "PQ0901");
        host.click("buttonReply");
        assertEquals("ParentQueryReplyActivity_", host.top().getClass().getSimpleName());
        host.type("editTextTTitle", "Homework");
        host.type("editTextDescription", "From next week it is one hour a day.");
        host.click("buttonSend");
        host.waitSeconds(2);

        // The reply is checked in the stored query: status, reply text and replier all change.
        JsonObject query = ServiceRule.store().get("parentQueries", "ParentQueryId", "901");
        assertEquals("Answered", query.get("Status").getAsString());
        assertEquals("From next week it is one hour a day.", query.get("RepliedDescription").getAsString());
        // RepliedBy is filled with the signed-in teacher's name. The test never types it.
        assertEquals("Asha Mehta", query.get("RepliedBy").getAsString());
        assertTrue(host.toasts().contains("Your reply is sent."));
        // the reply screen and the query it answered both close
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
        // the answered query leaves the pending tab for the answered one
        assertEquals(1, rows(host, "recyclerViewStudent"));
        tab(host, ANSWERED);
        assertShown(host, "PQ0901");
    }

    @Test
    public void readATeacherQuery() {
        openQueries(host);
        tab(host, TEACHERS);
        tab(host, QuerySteps.PENDING);
        open(host, "TQ0951");
        assertEquals("ForwardedTeacherQueryDetail_", host.top().getClass().getSimpleName());
        assertShown(host, "Exam duty swap");
        assertShown(host, "Ravi Kumar");
        // Teacher queries keep their mark in a separate table, keyed by TeacherQueryId.
        assertEquals("1", readMark(host, "ForwardedTeacherQuery", "TeacherQueryId", "951"));
    }

    @Test
    public void replyToATeacher() {
        openQueries(host);
        tab(host, TEACHERS);
        tab(host, QuerySteps.PENDING);
        open(host, "TQ0951");
        host.click("buttonReply");
        assertEquals("TeacherQueryReplyActivity_", host.top().getClass().getSimpleName());
        host.type("editTextTTitle", "Exam duty");
        host.type("editTextDescription", "Yes, I take the 20 June duty.");
        host.click("buttonSend");
        host.waitSeconds(2);

        JsonObject query = ServiceRule.store().get("teacherQueries", "TeacherQueryId", "951");
        assertEquals("Answered", query.get("Status").getAsString());
        // Unlike the parent reply test, this test checks that the title typed in the reply is
        // stored as RepliedTitle.
        assertEquals("Exam duty", query.get("RepliedTitle").getAsString());
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void browseTheMessagesToTheSchool() {
        openMessagesToSchool(host);
        assertEquals(1, rows(host, "recyclerViewMessage"));
        assertShown(host, "Classroom fan");
        tab(host, ANSWERED);
        assertEquals(1, rows(host, "recyclerViewMessage"));
        open(host, "Chalk boxes");
        assertEquals("MessageToSchoolDetailActivity_", host.top().getClass().getSimpleName());
        assertShown(host, "Two boxes are sent with the peon.");
        // Messages to the school are keyed by TeacherQueryId. Opening the answered message "2"
        // marks it read.
        assertEquals("1", readMark(host, "MessageToSchool", "TeacherQueryId", "2"));
    }

    @Test
    public void writeToTheSchool() {
        openMessagesToSchool(host);
        host.click("buttonAddNew");
        assertEquals("NewMessageToSchoolActivity_", host.top().getClass().getSimpleName());
        host.type("editTextQueryTo", "Principal");
        host.type("editTextTitle", "Fee receipt");
        host.type("editTextDescription", "Please send the fee receipt & the bill.");
        host.click("buttonSend");
        host.waitSeconds(3);

        // find returns every message of teacher 101. The new one is taken from the end of that
        // list.
        List<JsonObject> mine = ServiceRule.store().find("schoolMessages", "TeacherId", "101");
        JsonObject sent = mine.get(mine.size() - 1);
        assertEquals("Fee receipt", sent.get("Title").getAsString());
        assertEquals("Please send the fee receipt & the bill.", sent.get("Description").getAsString());
        assertEquals("Pending", sent.get("Status").getAsString());
        // back on the list, which has fetched it
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
        // The one seeded pending message plus the new one gives 2 rows.
        assertEquals(2, rows(host, "recyclerViewMessage"));
        assertShown(host, "Fee receipt");
    }

    @Test
    public void aMessageFetchedAsTheTabsSwitchStaysUnderItsOwnTab() {
        openMessagesToSchool(host);
        tab(host, ANSWERED);
        // a new message of the teacher reaches the school from her other phone
        JsonObject message = ServiceRule.store().get("schoolMessages", "TeacherQueryId", "1").deepCopy();
        message.addProperty("TeacherQueryId", "3");
        message.addProperty("Id", "3");
        message.addProperty("Title", "Broken bench");
        message.addProperty("AddedOn", Store.now());
        message.addProperty("ModifiedOn", Store.now());
        ServiceRule.store().add("schoolMessages", "TeacherQueryId", message);

        // the pending tab's fetch is answered only after she is back on the answered tab
        synchronized (ServiceRule.store()) {
            // Inside the lock, the test taps Pending, runs the main looper for 100 ms, taps
            // Answered and idles the looper, so the pending request is made while the answered tab
            // becomes current.
            host.tap(host.findText(text(host, PENDING)));
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            host.tap(host.findText(text(host, ANSWERED)));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Settling after the lock is released lets the held pending answer arrive.
        host.settle();

        // The late answer must not reach the answered tab, which keeps its 1 row, while the
        // pending tab shows 1 + 1 = 2.
        assertEquals(1, rows(host, "recyclerViewMessage"));
        tab(host, PENDING);
        assertEquals(2, rows(host, "recyclerViewMessage"));
        assertShown(host, "Broken bench");
    }
}
