package com.dorlera.schoolmanagement.teacher.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.start.AppHost;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Steps the notification and profile tests share: the seeded teacher on the main screen. */
public final class MainSteps {

    public static final String MOBILE = "9800000001";
    public static final String PASSWORD = "asha123";
    public static final String TEACHER_ID = "101";

    private MainSteps() {
    }

    /** Taps the view; the service answers only once the teacher has switched to another app and comes back. */
    public static void tapWhileTheScreenIsAway(AppHost host, View view) {
        Activity screen = host.top();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        synchronized (ServiceRule.store()) {
            host.tap(view);
            shadowOf(Looper.getMainLooper()).idle();
            instrumentation.callActivityOnPause(screen);
            instrumentation.callActivityOnStop(screen);
        }
        host.settle();
        instrumentation.callActivityOnRestart(screen);
        instrumentation.callActivityOnStart(screen);
        instrumentation.callActivityOnResume(screen);
        host.settle();
    }

    /** The seeded teacher signs in (the code comes by SMS); ends on the main screen. */
    public static void signInToMain(AppHost host) {
        signIn(host, MOBILE, PASSWORD);
    }

    /** The teacher signs in (the code comes by SMS); ends on the main screen. */
    public static void signIn(AppHost host, String mobile, String password) {
        host.setPhoneNumber(mobile);
        host.launch();
        host.type("editTextMobile", mobile);
        host.type("editTextPassword", password);
        host.clickText(host.app().getString(R.string.p01_sign_in));
        host.settle(3000);
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
        // the drawer opens by itself at the first start; the teacher swipes it closed
        drawerClosed(host);
        laterForUpdate(host);
    }

    /** The seeded principal Meera Joshi (103, service category Management) signs in; ends on the main screen. */
    public static void signInAsManager(AppHost host) {
        signIn(host, "9800000003", "meera123");
    }

    /**
     * Chooses a title of the drawer. The drawer closes with an animation that runs as the screen
     * draws; the host does not draw, so the end of that animation is given here.
     */
    public static void drawer(AppHost host, String title) {
        host.chooseDrawerTitle(title);
        drawerClosed(host);
    }

    private static void drawerClosed(AppHost host) {
        View root = ((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0);
        if (root instanceof DrawerLayout) {
            ((DrawerLayout) root).closeDrawer(Gravity.START, false);
            host.settle(300);
        }
    }

    /** The notification screen offers an update each time it opens: the teacher answers "Later". */
    public static void laterForUpdate(AppHost host) {
        if (host.findText("Later") != null)
            host.clickText("Later");
    }

    /**
     * Types into a field. The field keeps the focus, as on a device (the host's activities report
     * the focused view only when told).
     */
    public static void type(AppHost host, String idName, String text) {
        host.type(idName, text);
        shadowOf(host.top()).setCurrentFocus(host.find(idName));
    }

    /** The fragment the main screen shows. */
    public static String shownFragment(AppHost host) {
        Fragment fragment = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment == null ? "" : fragment.getClass().getSimpleName();
    }

    /** Taps the shown text and waits for the screen it opens. */
    public static void open(AppHost host, String text) {
        host.clickText(text);
        host.settle(3000);
    }

    /** Taps the tile of the shown grid that bears this title (scrolling it into view first). */
    public static void tapTile(AppHost host, String title) {
        GridView grid = null;
        for (GridView shown : all(host.top().getWindow().getDecorView(), GridView.class))
            if (shown.isShown())
                grid = shown;
        if (grid == null)
            throw new AssertionError("no grid on the screen\n" + host.describe());
        for (int position = 0; position < grid.getCount(); position++) {
            grid.setSelection(position);
            host.settle(200);
            View tile = grid.getChildAt(position - grid.getFirstVisiblePosition());
            for (TextView text : all(tile, TextView.class))
                if (title.contentEquals(text.getText())) {
                    host.tapGridItem(position);
                    host.settle(3000);
                    return;
                }
        }
        throw new AssertionError("no tile \"" + title + "\"\n" + host.describe());
    }

    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    /** The rows (not the day headers) of the sticky list with this id. */
    public static int rows(AppHost host, String listId) {
        ListAdapter adapter = ((StickyListHeadersListView) host.find(listId)).getAdapter();
        assertNotNull(adapter);
        return adapter.getCount();
    }

    public static void assertShown(AppHost host, String text) {
        View view = host.findText(text);
        if (view == null)
            throw new AssertionError("no \"" + text + "\" on the screen\n" + host.describe());
    }
}
