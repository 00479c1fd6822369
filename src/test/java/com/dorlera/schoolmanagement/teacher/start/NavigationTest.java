/*
 * Signs in before each test, then walks every drawer title and every tile of the My Menu, Admin,
 * Calendar and Others grids, comparing what opens with an expected class name. Titles and tile
 * labels come from TeacherDatabaseHelper, so the lists follow what the app stored after sign-in.
 * The expected screens are fixed maps built by screens. A screen is named by the fragment in
 * R.id.container when MainActivity_ stays on top, otherwise by the top activity's class.
 */
package com.dorlera.schoolmanagement.teacher.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Every drawer title and every tile of the four grids opens its screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class NavigationTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
        StartSteps.signInToMain(host);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Reads the arguments as title, screen, title, screen. An odd count throws
     * ArrayIndexOutOfBoundsException on the last title, and a repeated title keeps its later
     * screen.
     */
    private static Map<String, String> screens(String... titleAndScreen) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < titleAndScreen.length; i += 2)
            map.put(titleAndScreen[i], titleAndScreen[i + 1]);
        return map;
    }

    private String shownFragment() {
        Fragment fragment = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.container);
        // Gives an empty name when the container holds no fragment, which never equals an expected
        // screen.
        return fragment == null ? "" : fragment.getClass().getSimpleName();
    }

    @Test
    public void eachDrawerTitleOpensItsScreen() {
        Map<String, String> screens = screens("Notification", "NotificationFragment2", "Dashboard", "DashboardFragment2",
                "Message", "AchievementFragment4", "My Menu", "StudentGridFragment", "Admin", "StudentGridFragment2",
                "Events", "EventCalendarFragment2", "Gallery", "GalleryFragment2", "Calendar", "OtherFragment",
                "My Box", "MyBoxFragment2", "Authorisation", "AuthorisationFragment2", "Query", "QueryFragment",
                "Queries", "QueryFragment", "Holidays", "HolidayCalendarFragment", "Others", "OtherFragment2",
                "Chat", "TeacherListFragment3", "Profile", "TeacherProfileFragment", "My School", "SchoolDemoFragment",
                "About", "AboutFragment2");
        List<String> titles = new TeacherDatabaseHelper(host.app()).getMenuTitles();
        // The lower bound keeps the loop from passing vacuously when the stored menu is empty or
        // cut short.
        assertTrue(titles.size() >= 17);
        for (String title : titles) {
            host.chooseDrawerTitle(title);
            StartSteps.closeUpdatePrompt(host);
            assertEquals(title, "MainActivity_", host.top().getClass().getSimpleName());
            // A title missing from the map expects null and fails, so each stored title needs an
            // entry; the title is the assert message.
            assertEquals(title, screens.get(title), shownFragment());
        }
    }

    /** Taps each tile of the grid the drawer title opens and comes back to the grid. */
    private void eachTileOpens(String drawerTitle, List<String> keys, Map<String, String> screens) {
        host.chooseDrawerTitle(drawerTitle);
        // Tile i is taken to be keys.get(i), so the key list must match both the grid's size and
        // its order.
        assertEquals(keys.size(), host.gridSize());
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String grid = shownFragment();
            host.tapGridItem(i);
            // Tiles that open inside the main screen are named by their fragment, and tiles that
            // start another activity by that activity's class.
            String opened = host.top().getClass().getSimpleName().equals("MainActivity_")
                    ? shownFragment() : host.top().getClass().getSimpleName();
            assertEquals(key, screens.get(key), opened);
            // Back must return to the same grid fragment before the next tile, or later taps would
            // land on another screen.
            host.back();
            assertEquals(key, grid, shownFragment());
        }
    }

    @Test
    public void eachMyMenuTileOpensItsScreen() {
        List<String> keys = new ArrayList<>(new TeacherDatabaseHelper(host.app()).getMenuItems());
        // The grid shows two tiles beyond the stored items, and appending them at the end keeps
        // each key at its tile's position.
        keys.addAll(Arrays.asList("Pay Slip", "Offline"));
        eachTileOpens("My Menu", keys, screens("Time Table", "TimeTableActivity_", "Exam Schedule", "ExamScheduleFragment",
                "Attendance", "NewAttendanceActivity_", "Homework", "HomeworkFragment2", "Assignment", "AssignmentFragment2",
                "Leave Approval", "LeaveApprovalFragment2", "Leave Request", "LeaveApplicationFragment",
                "Consent", "ConsentFragment", "Teachers", "TeacherListFragment2", "Achievement", "AchievementFragment3",
                "Transport", "TransportNoteFragment", "Messages", "NotificationFragment3", "Fees", "AchievementFragment",
                "My Links", "MyLinkFragment2", "eLecture", "ELectureActivity", "Pay Slip", "PaySlipFragment2",
                "Offline", "OfflineListFragment"));
    }

    @Test
    public void eachAdminTileOpensItsScreen() {
        eachTileOpens("Admin", new TeacherDatabaseHelper(host.app()).getAdminMenuItems(), screens(
                "Leave Application", "LeaveApplicationFragment", "Messages", "NotificationFragment3",
                "Leave Approval", "LeaveApprovalFragment2", "Exam Schedule", "ExamScheduleFragment",
                "Consent", "ConsentFragment", "Teacher Profile", "TeacherInformationFragment",
                "Student Profile", "StudentInformationFragment", "Achievements", "AchievementFragment3",
                "Transport", "TransportNoteFragment", "Calendar", "CalendarFragment3", "Events", "EventCalendarFragment2",
                "Holidays", "HolidayCalendarFragment"));
    }

    @Test
    public void eachCalendarTileOpensItsScreen() {
        eachTileOpens("Calendar", new TeacherDatabaseHelper(host.app()).getCalendarMenuItems(), screens(
                "Active Calendar", "CalendarFragment3", "Events", "EventCalendarFragment2", "Holiday", "HolidayCalendarFragment",
                "Exam Schedule", "ExamScheduleFragment", "Food", "CalendarFragment"));
    }

    @Test
    public void eachOthersTileOpensItsScreenAndTransportIsLeftOut() {
        List<String> keys = new ArrayList<>(new TeacherDatabaseHelper(host.app()).getOtherMenuItems());
        // assertTrue proves Transport was stored. The grid count must then equal the list without
        // it, so the grid leaves Transport out.
        assertTrue(keys.remove("Transport"));
        eachTileOpens("Others", keys, screens("Student Profile", "StudentInformationFragment",
                "Staff List", "TeacherListFragment2", "Upload Document", "DocumentFragment",
                "Message To School", "MessageFragment", "Admission Request", "AdmissionRequestsFragment2"));
    }
}
