/*
 * Shared steps for the calendar tests, each acting through the AppHost passed in. They sign in as
 * the first seeded teacher and report which fragment fills the main container. They also open a
 * tile from a drawer grid, count the rows of a recycler or sticky-header list, and check that a
 * text is on screen.
 */
package com.dorlera.schoolmanagement.teacher.calendar;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Steps the calendar tests share, with the seeded teachers (stubs/service/data/seed.json). */
final class CalendarSteps {

    static final String ASHA_MOBILE = "9800000001";
    static final String ASHA_PASSWORD = "asha123";
    static final String RAVI_MOBILE = "9800000002";
    static final String RAVI_PASSWORD = "ravi123";

    private CalendarSteps() {
    }

    static void signInAsAsha(AppHost host) {
        MainSteps.signIn(host, ASHA_MOBILE, ASHA_PASSWORD);
    }

    static String shownFragment(AppHost host) {
        Fragment fragment = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.container);
        // An empty string instead of null lets a test compare the result with assertEquals even
        // while the container holds no fragment.
        return fragment == null ? "" : fragment.getClass().getSimpleName();
    }

    /** Taps the tile of that title in the grid the drawer title opens ("My Menu" or "Calendar"). */
    static void openTile(AppHost host, String drawerTitle, String title) {
        host.chooseDrawerTitle(drawerTitle);
        TeacherDatabaseHelper db = new TeacherDatabaseHelper(host.app());
        // The tile position is looked up in the database list for that drawer title: "Calendar"
        // uses the calendar menu, and any other title uses the main menu. A title absent from the
        // list gives index -1 to tapGridItem.
        List<String> tiles = drawerTitle.equals("Calendar") ? db.getCalendarMenuItems() : db.getMenuItems();
        host.tapGridItem(tiles.indexOf(title));
        // Waits for the screen the tile opens before the caller inspects it.
        host.settle(3000);
    }

    static int recyclerRows(AppHost host, String listId) {
        RecyclerView list = (RecyclerView) host.find(listId);
        // Unlike stickyRows, which counts 0 when no adapter is set, this fails when the list has
        // no adapter.
        assertNotNull(list.getAdapter());
        return list.getAdapter().getItemCount();
    }

    static int stickyRows(AppHost host, String listId) {
        StickyListHeadersListView list = (StickyListHeadersListView) host.find(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static void assertShown(AppHost host, String text) {
        if (host.findText(text) == null)
            throw new AssertionError("no \"" + text + "\" on the screen\n" + host.describe());
    }
}
