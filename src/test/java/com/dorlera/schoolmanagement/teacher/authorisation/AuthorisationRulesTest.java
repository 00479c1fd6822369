/*
 * Checks the authorisation screens when the service refuses a request or has nothing to send: an
 * ended session, a post someone else already decided, and an empty tab. Each test changes the
 * store directly, either before the flow or while a screen is open. It then asserts the store's
 * record and what the app shows or keeps in its preferences.
 */
package com.dorlera.schoolmanagement.teacher.authorisation;

import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.APPROVE;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.REJECT;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.decide;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.endSession;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.openInbox;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.openPost;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.pendingRows;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.post;
import static com.dorlera.schoolmanagement.teacher.authorisation.AuthorisationSteps.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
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

/** The rules the authorisation jobs rest on: session end, refused decisions, empty tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class AuthorisationRulesTest {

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
    public void anEndedSessionSendsTheTeacherToSignIn() {
        // endSession replaces the account's Guid and password, so the next request the drawer
        // sends no longer matches the signed-in teacher.
        MainSteps.signInToMain(host);
        endSession();
        host.chooseDrawerTitle("Authorisation");
        host.waitSeconds(3);

        // Reaching sign-in is not enough on its own; the stored signed-in flag must be cleared
        // too.
        assertEquals("LoginActivity_", host.top().getClass().getSimpleName());
        assertFalse(new AppPreferences(host.app()).isLogin());
    }

    @Test
    public void aPostDecidedMeanwhileStaysAsItIs() {
        openInbox(host);
        openPost(host, R.string.homework, "Class 5 A - Maths: exercise 4.2", "AuthHomeworkDetailActivity_");
        // another approver decided it while the screen was open
        post("Homework", "901").addProperty("Status", "Approved");

        // This sends a rejection for a post the store already marks as approved.
        decide(host, REJECT);

        // The first decision stands, and the refused rejection does not overwrite it.
        assertEquals("Approved", status("Homework", "901"));
        // Unlike a decision that succeeds, a refused one leaves the review screen open.
        assertEquals("AuthHomeworkDetailActivity_", host.top().getClass().getSimpleName());
        // the refusal is told, and the button comes back
        MainSteps.assertShown(host, "This homework is already approved.");
        assertTrue(host.isShown("buttonReject"));
    }

    @Test
    public void aRefusedApprovalCanBeTriedAgain() {
        openInbox(host);
        openPost(host, R.string.event, "Parents meeting", "AuthEventDetailActivity_");
        // This mirrors the test above with the opposite button: the post is rejected in the store
        // while its screen is open.
        post("Event", "904").addProperty("Status", "Rejected");

        decide(host, APPROVE);

        assertEquals("Rejected", status("Event", "904"));
        // Here the refusal is checked through the toasts raised rather than the text on screen.
        assertTrue(host.toasts().contains("This event is already rejected."));
        assertTrue(host.isShown("buttonApprove"));
    }

    @Test
    public void anEmptyTabIsNotDownloadedAgain() {
        // Removes every rejected record, so the rejected tab's first download comes back empty.
        ServiceRule.store().remove("authorisations", "Status", "Rejected");
        openInbox(host);

        host.clickText(host.app().getString(R.string.p13_rejected));
        host.waitSeconds(2);

        // pendingRows counts the one list view, which after the switch holds the rejected tab.
        assertEquals(0, pendingRows(host));
        // the first download found nothing: from now on the tab asks only for changes
        assertFalse(new AppPreferences(host.app()).hasPageRecord("AuthorisationRejected"));
    }
}
