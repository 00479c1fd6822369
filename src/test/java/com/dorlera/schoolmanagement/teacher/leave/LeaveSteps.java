package com.dorlera.schoolmanagement.teacher.leave;

import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.openMyMenuTile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.tapMyMenuTile;
import static com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps.top;
import static org.junit.Assert.assertEquals;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;

/**
 * Steps the tests of part P11 (leave) share. Seed (stubs/service/data/seed.json): Asha Mehta (101)
 * had sick leave (approved by Ravi Kumar) and asks for earned leave (pending); Ravi Kumar (102)
 * asks for casual leave (pending); Aarav Shah of Asha's class 5 A asks for leave (501, pending),
 * and so does Sara Khan of Ravi's class 6 A (502). Both teachers teach ("Teaching"): they see their
 * classes' student requests only; the principal Meera Joshi (103, "Management") also sees the
 * other teachers' requests.
 */
public final class LeaveSteps {

    public static final String MY_LEAVE = "Fever.";
    public static final String RAVI = "Ravi Kumar";
    public static final String AARAV = "Aarav Shah";

    private LeaveSteps() {
    }

    /** The teacher's own leave requests, from the "Leave Request" tile of My Menu. */
    public static void openMyLeave(AppHost host) {
        openMyMenuTile(host, "Leave Request");
        assertEquals("LeaveApplicationFragment", MainSteps.shownFragment(host));
    }

    /** The leave to approve, from the "Leave Approval" tile of My Menu. */
    public static void openApprovals(AppHost host) {
        openMyMenuTile(host, "Leave Approval");
        assertEquals("LeaveApprovalFragment2", MainSteps.shownFragment(host));
    }

    /** The teachers' tab of the leave to approve. */
    public static void openTeacherRequests(AppHost host) {
        tapMyMenuTile(host, "Leave Approval");
        host.clickText(host.app().getString(R.string.TeacherLeaveRequest));
    }

    /** Answers the remark dialog the approve and reject buttons open. */
    public static void remark(AppHost host, String text) {
        host.waitSeconds(1.5);
        host.type("edt_remark", text);
        host.clickText("OK");
        host.waitSeconds(2);
    }

    public static void assertTop(AppHost host, String activity) {
        assertEquals(activity, top(host));
    }
}
