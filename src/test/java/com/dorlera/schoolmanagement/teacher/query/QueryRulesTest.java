/*
 * Robolectric tests of the rules under the query screens. The parent query list loads page by page
 * until the service answers "Not Found", which clears the full-sync flag for pending parent
 * queries. An answered query has no reply button. The reply and new-message forms refuse missing
 * fields and leave the store unchanged. The answered list picks up replies changed since its last
 * fetch. A session changed on the service side sends the teacher to the sign-in screen. Each test
 * builds its own host, and most open their screen through QuerySteps.
 */
package com.dorlera.schoolmanagement.teacher.query;

import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.open;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.ANSWERED;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.PENDING;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.openMessagesToSchool;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.openQueries;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.rows;
import static com.dorlera.schoolmanagement.teacher.query.QuerySteps.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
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

import schoolservice.Store;

/** The rules the query jobs rest on: paging and sync of the lists, checks, refusals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class QueryRulesTest {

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
     * Builds pending parent query n with the number 910 + n. For example, n = 4 gives
     * ParentQueryId and id "914" and Token "PQ914". The record has empty attachment arrays and an
     * empty RepliedBy, like an unanswered query.
     */
    private static void addPendingParentQuery(int n) {
        JsonObject query = new JsonObject();
        query.addProperty("ParentQueryId", String.valueOf(910 + n));
        query.addProperty("id", String.valueOf(910 + n));
        query.addProperty("TeacherId", "101");
        query.addProperty("ParentName", "Parent " + n);
        query.addProperty("Title", "Question " + n);
        query.addProperty("Description", "Question " + n);
        query.addProperty("Date", String.format("2024-05-%02d 10:00:00", n));
        query.addProperty("Token", "PQ" + (910 + n));
        query.addProperty("Status", "Pending");
        query.add("Attachment", new JsonArray());
        query.add("RepliedAttachment", new JsonArray());
        query.addProperty("RepliedBy", "");
        query.addProperty("YearId", "2024");
        query.addProperty("AddedOn", String.format("2024-05-%02d 10:00:00", n));
        ServiceRule.store().add("parentQueries", "ParentQueryId", query);
    }

    private void scrollDown(String listId) {
        RecyclerView list = (RecyclerView) host.find(listId);
        // Scrolling down by 10000 pixels goes past the end of a loaded page, which makes the list
        // ask for the next one. The wait lets that request answer.
        list.scrollBy(0, 10000);
        host.waitSeconds(3);
    }

    @Test
    public void theQueryListGetsItsNextPageOnAScrollDownUntilNotFound() {
        // Eleven added plus the 2 seeded pending queries make 13, which arrive as a page of 10 and
        // then a page of 3.
        for (int n = 1; n <= 11; n++)
            addPendingParentQuery(n);
        openQueries(host);
        assertEquals(10, rows(host, "recyclerViewStudent"));
        scrollDown("recyclerViewStudent");
        assertEquals(13, rows(host, "recyclerViewStudent"));
        scrollDown("recyclerViewStudent");
        // the third page is "Not Found": the pending parent queries are complete
        assertFalse(new AppPreferences(host.app()).needsFullSync("ParentQueryPending"));
        assertEquals(13, rows(host, "recyclerViewStudent"));
    }

    @Test
    public void anAnsweredQueryOffersNoReply() {
        openQueries(host);
        tab(host, ANSWERED);
        open(host, "PQ0903");
        assertEquals("ForwardedParentQueryDetail_", host.top().getClass().getSimpleName());
        // The reply button is hidden with GONE, not just disabled, while the reply text is still
        // shown.
        assertEquals(View.GONE, host.top().findViewById(R.id.buttonReply).getVisibility());
        MainSteps.assertShown(host, "It is kept at the school office.");
    }

    @Test
    public void aReplyNeedsATitleAndADescription() {
        openQueries(host);
        open(host, "PQ0902");
        host.click("buttonReply");
        // Sending with both fields empty must raise only the title toast. The title is checked
        // before the description.
        host.click("buttonSend");
        assertTrue(host.newToasts().contains("Please Enter Title"));
        host.type("editTextTTitle", "Leave");
        host.click("buttonSend");
        assertTrue(host.newToasts().contains("Please Enter Description"));
        // Query 902 keeps Status "Pending", so neither refused send reached the service.
        assertEquals("Pending", ServiceRule.store().get("parentQueries", "ParentQueryId", "902").get("Status").getAsString());
    }

    @Test
    public void aMessageToTheSchoolNeedsItsAddressee() {
        openMessagesToSchool(host);
        host.click("buttonAddNew");
        host.type("editTextTitle", "Fee receipt");
        host.type("editTextDescription", "Please send it.");
        host.click("buttonSend");
        // With no addressee, the form is refused even though the title and description are filled
        // in.
        assertTrue(host.newToasts().contains("Please Enter Query To"));
        // Teacher 101 has 2 seeded messages, one pending and one answered, so a count of 2 means
        // nothing was added.
        assertEquals(2, ServiceRule.store().find("schoolMessages", "TeacherId", "101").size());
    }

    @Test
    public void theAnsweredListFetchesTheRepliesGivenSinceItsLastSync() {
        openMessagesToSchool(host);
        // Visiting the answered tab first records its fetch. Switching away and back then has to
        // ask only for what changed since that fetch.
        tab(host, ANSWERED);
        assertEquals(1, rows(host, "recyclerViewMessage"));
        tab(host, PENDING);

        // the school answers the pending message
        JsonObject message = ServiceRule.store().get("schoolMessages", "TeacherQueryId", "1");
        message.addProperty("Status", "Answered");
        message.addProperty("RepliedBy", "Principal");
        message.addProperty("RepliedDate", Store.now());
        message.addProperty("RepliedTitle", "Fan");
        message.addProperty("RepliedDescription", "The electrician comes today.");
        message.addProperty("ModifiedOn", Store.now());

        tab(host, ANSWERED);
        // The seeded answered message plus the newly answered one give 2 rows.
        assertEquals(2, rows(host, "recyclerViewMessage"));
        MainSteps.assertShown(host, "Classroom fan");
    }

    @Test
    public void anEndedSessionLeadsToTheSignIn() {
        MainSteps.signInToMain(host);
        // Both the Guid and the Password change, so the app can neither reuse its session nor sign
        // in again with the stored password.
        ServiceRule.store().get("accounts", "TeacherId", "101").addProperty("Guid", "another-session");
        ServiceRule.store().get("accounts", "TeacherId", "101").addProperty("Password", "changed elsewhere");
        // Choosing the Query entry makes the first request after the change, and that request ends
        // on the sign-in screen.
        host.chooseDrawerTitle("Query");
        host.waitSeconds(3);
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
    }
}
