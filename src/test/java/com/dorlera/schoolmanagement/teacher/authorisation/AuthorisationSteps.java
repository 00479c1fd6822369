package com.dorlera.schoolmanagement.teacher.authorisation;

import static org.junit.Assert.assertEquals;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.google.gson.JsonObject;

/**
 * Steps the authorisation tests share. The seed (stubs/service/data/seed.json, "authorisations")
 * gives Asha Mehta (101) eight posts of Ravi Kumar to review, one of each kind, and one approved
 * and one rejected post.
 */
final class AuthorisationSteps {

    private AuthorisationSteps() {
    }

    /** Asha signs in and opens the drawer's "Authorisation": the pending posts. */
    static void openInbox(AppHost host) {
        MainSteps.signInToMain(host);
        host.chooseDrawerTitle("Authorisation");
        host.waitSeconds(3);
        assertEquals("AuthorisationFragment2", MainSteps.shownFragment(host));
    }

    /** The inbox row of a post: its kind's label and its detail. */
    static String row(AppHost host, int kind, String detail) {
        return host.app().getString(kind) + " - " + detail;
    }

    /** Taps the inbox row of a post and waits for its review screen. */
    static void openPost(AppHost host, int kind, String detail, String screen) {
        host.clickText(row(host, kind, detail));
        host.waitSeconds(2);
        assertEquals(screen, host.top().getClass().getSimpleName());
    }

    /** Taps approve or reject and waits until the review screen has closed. */
    static void decide(AppHost host, int button) {
        host.clickText(host.app().getString(button));
        host.waitSeconds(3);
    }

    static int pendingRows(AppHost host) {
        return MainSteps.rows(host, "stickyListHeadersListViewAuthorisation");
    }

    /** The service's record of a post under review. */
    static JsonObject post(String type, String id) {
        for (JsonObject record : ServiceRule.store().find("authorisations", "Id", id))
            if (type.equals(record.get("Type").getAsString()))
                return record;
        throw new AssertionError("no " + type + " " + id);
    }

    static String status(String type, String id) {
        return post(type, id).get("Status").getAsString();
    }

    /** The school ends the teacher's session: the Guid and password she signed in with no longer match. */
    static void endSession() {
        JsonObject account = ServiceRule.store().get("accounts", "TeacherId", MainSteps.TEACHER_ID);
        account.addProperty("Guid", "ended");
        account.addProperty("Password", "ended");
    }

    static final int APPROVE = R.string.p13_approve;
    static final int REJECT = R.string.p13_reject;
}
