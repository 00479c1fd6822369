/*
 * Drives each kind of post under review through the authorisation inbox and checks the service's
 * record of the decision. Each test gets its own host, signs in and opens the inbox through
 * AuthorisationSteps, then taps a row to reach that kind's review screen. It checks the detail
 * text shown and approves or rejects. The outcome is read back from the store by type and id, so
 * the assertions see what the app sent rather than only what the screen says. The approved and
 * rejected tabs are checked by row count after switching to them.
 */
package com.dorlera.schoolmanagement.teacher.authorisation;

import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.APPROVE;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.REJECT;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.decide;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.openInbox;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.openPost;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.pendingRows;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.post;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.row;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.status;
import static com.dorlera.schoolmanagement.teacher.notification.MainSteps.assertShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The jobs of part P13 (authorisation), from the drawer, against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AuthorisationJobsTest {

    /**
     * JUnit applies the rule around every test method; its store is what status, post and
     * ServiceRule.store read and change in the tests below.
     */
    @Rule public final ServiceRule service = new ServiceRule();
    /**
     * Built in setUp and closed in tearDown, so each test drives a host of its own.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // @After runs whether the test passed or failed, so the host is closed either way.
        host.close();
    }

    @Test
    public void seeThePostsAwaitingApproval() {
        openInbox(host);
        // Eight rows, one for each post kind awaiting review.
        assertEquals(8, pendingRows(host));
        assertShown(host, row(host, R.string.homework, "Class 5 A - Maths: exercise 4.2"));

        // The approved tab replaces the pending list in the same list view, so pendingRows now
        // counts that tab's single post.
        host.clickText(host.app().getString(R.string.p13_approved));
        host.waitSeconds(2);
        assertEquals(1, pendingRows(host));
        assertShown(host, row(host, R.string.homework, "Class 6 A - English: essay"));

        // The rejected tab reuses the same list view; one rejected post gives one row.
        host.clickText(host.app().getString(R.string.p13_rejected));
        host.waitSeconds(2);
        assertEquals(1, pendingRows(host));
        assertShown(host, row(host, R.string.event, "Late picnic"));
    }

    @Test
    public void approveAHomework() {
        openInbox(host);
        // openPost asserts the top activity's simple name, so a homework row that opened any other
        // screen fails here.
        openPost(host, R.string.homework, "Class 5 A - Maths: exercise 4.2", "AuthHomeworkDetailActivity_");
        assertShown(host, "Maths");
        assertShown(host, "Class 5 - A");

        // decide waits three seconds after tapping, and the assertions below expect the request to
        // have reached the store and the review screen to have closed by then.
        decide(host, APPROVE);

        // post finds records by Id and then matches Type, because an id alone could match records
        // of several kinds.
        assertEquals("Approved", status("Homework", "901"));
        // The approver is recorded on the post, so the app must send who decided and not only the
        // new status.
        assertEquals("Asha Mehta", post("Homework", "901").get("ApprovedRejectedBy").getAsString());
        // A decision that succeeds closes the review screen and brings the main screen back on
        // top.
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
        // the inbox drops it at its next sync
        host.waitSeconds(2);
        // 8 pending minus the 1 just approved leaves 7 rows.
        assertEquals(7, pendingRows(host));
        // findText gives null when no view shows that text, so the approved homework's row is gone
        // from the inbox.
        assertNull(host.findText(row(host, R.string.homework, "Class 5 A - Maths: exercise 4.2")));
    }

    @Test
    public void rejectAnAssignment() {
        openInbox(host);
        openPost(host, R.string.assignment, "Class 5 B - Science: plant project", "AuthAssignmentDetailActivity_");
        assertShown(host, "Ravi Kumar");
        assertShown(host, "Grow a bean plant and record its height every day.");
        assertShown(host, "20 Jun 2024");
        // Every detail field is matched as text shown anywhere on the screen, not by its view id.
        assertShown(host, "1/2");

        decide(host, REJECT);

        assertEquals("Rejected", status("Assignment", "902"));
    }

    @Test
    public void approveAGalleryAfterCheckingItsRecipients() {
        openInbox(host);
        openPost(host, R.string.menu_gallery, "Science fair photos", "AuthGalleryDetailActivity_");
        assertShown(host, "Science fair photos");

        // Recipients opens a screen of its own; it must be closed before deciding.
        host.clickText(host.app().getString(R.string.recipients));
        host.waitSeconds(2);
        assertEquals("AuthRecipientActivity_", host.top().getClass().getSimpleName());
        assertShown(host, "Science Department");
        assertShown(host, "Sara Khan");
        // Back first, otherwise decide would look for the approve text on the recipients screen
        // rather than on the gallery review.
        host.click("imageViewBack");
        host.waitSeconds(1);

        decide(host, APPROVE);
        assertEquals("Approved", status("Gallery", "903"));
    }

    @Test
    public void rejectAnEvent() {
        openInbox(host);
        openPost(host, R.string.event, "Parents meeting", "AuthEventDetailActivity_");
        assertShown(host, "Parents meeting");
        assertShown(host, "Meeting");
        assertShown(host, "Meeting with the parents of class 5 about the term plan.");

        decide(host, REJECT);
        assertEquals("Rejected", status("Event", "904"));
    }

    @Test
    public void approveAnAchievementAfterCheckingItsAchievers() {
        openInbox(host);
        openPost(host, R.string.achievement, "Inter-school science quiz winners", "AuthAchievementDetailActivity_");
        assertShown(host, "Our class 6 team won the inter-school science quiz.");
        assertShown(host, "08 Jun 2024");

        // Achievers and recipients are two separate screens; each is opened and closed with back
        // before the decision.
        host.clickText(host.app().getString(R.string.achiever));
        host.waitSeconds(2);
        assertEquals("AuthAchieverActivity_", host.top().getClass().getSimpleName());
        assertShown(host, "Sara Khan");
        assertShown(host, "Vivaan Nair");
        host.click("imageViewBack");
        host.waitSeconds(1);

        host.clickText(host.app().getString(R.string.recipients));
        host.waitSeconds(2);
        assertEquals("AuthRecipientActivity_", host.top().getClass().getSimpleName());
        assertShown(host, "Class Teachers");
        host.click("imageViewBack");
        host.waitSeconds(1);

        decide(host, APPROVE);
        assertEquals("Approved", status("Achievement", "908"));
    }

    @Test
    public void rejectAMessageAfterCheckingItsRecipients() {
        openInbox(host);
        openPost(host, R.string.message, "Sports day practice", "AuthMessageDetailActivity_");
        assertShown(host, "Sports day practice starts next week.");

        host.clickText(host.app().getString(R.string.recipients));
        host.waitSeconds(2);
        assertShown(host, "Sara Khan");
        assertShown(host, "Vivaan Nair");
        host.click("imageViewBack");
        host.waitSeconds(1);

        decide(host, REJECT);
        assertEquals("Rejected", status("Message", "909"));
    }

    @Test
    public void approveAConsent() {
        openInbox(host);
        openPost(host, R.string.consent, "Picnic to the zoo", "AuthConsentDetailActivity_");
        assertShown(host, "May your child join the picnic to the zoo on Friday?");
        // The consent's options appear as one text with a newline between them, so the whole block
        // is matched.
        assertShown(host, "Yes\nNo");

        decide(host, APPROVE);
        assertEquals("Approved", status("Consent", "910"));
    }

    @Test
    public void approveAnELecture() {
        openInbox(host);
        openPost(host, R.string.electure, "Fractions, part 1", "AuthElectureDetailActivity_");
        assertShown(host, "Fractions");
        assertShown(host, "Introduction");

        decide(host, APPROVE);
        assertEquals("Approved", status("ELecture", "906"));
        // Checks the store itself rather than the inbox: of the eight pending, one approved leaves
        // seven.
        assertEquals(7, ServiceRule.store().find("authorisations", "Status", "Pending").size());
    }
}
