package com.dorlera.schoolmanagement.teacher.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Rect;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Steps the tests of part P05 (assignments and the offline queue) share: the seeded teacher Asha
 * Mehta (101) on the main screen and the tiles of her "My Menu". Seed: her assignments 501 (Class
 * 5 A, English, "Write a letter ...", one attachment) and 502 (Class 6 A, "Read chapter 4 ..."),
 * classes 5 (A=11, B=12) and 6 (A=21), subjects 1..6 (stubs/service/data/seed.json).
 */
public final class AssignmentSteps {

    public static final String LETTER = "Write a letter to a friend about your summer holidays.";
    public static final String CHAPTER = "Read chapter 4 and answer the questions at its end.";

    private AssignmentSteps() {
    }

    /**
     * The seeded teacher who signed in earlier opens the app: her sign-in is kept as the sign-in
     * screen keeps it, and the start takes her through her profile to the main screen.
     */
    public static void signedIn(AppHost host) {
        AppPreferences preferences = new AppPreferences(host.app());
        preferences.setMobile(MainSteps.MOBILE);
        preferences.setPassword(MainSteps.PASSWORD);
        preferences.setUserId(MainSteps.TEACHER_ID);
        preferences.setLoginId("asha");
        preferences.setLoginType("1");
        preferences.setAcademicYearId("2024");
        preferences.setLogin(true);
        host.launch();
        host.settle(3000);
        assertEquals("MainActivity_", top(host));
        // the school's note of a newer app version: the teacher puts it off
        if (host.findText("Later") != null)
            host.clickText("Later");
    }

    /** Opens the app and taps the tile of "My Menu" ("Pay Slip" and "Offline" come after the stored ones). */
    public static void openMyMenuTile(AppHost host, String title) {
        signedIn(host);
        tapMyMenuTile(host, title);
    }

    public static void tapMyMenuTile(AppHost host, String title) {
        chooseDrawerTitle(host, "My Menu");
        List<String> tiles = new ArrayList<>(new TeacherDatabaseHelper(host.app()).getMenuItems());
        tiles.add("Pay Slip");
        tiles.add("Offline");
        assertTrue(title + " in " + tiles, tiles.contains(title));
        host.tapGridItem(tiles.indexOf(title));
        host.waitSeconds(3);
    }

    /**
     * Chooses the drawer title; the app then closes the drawer with its slide, which Robolectric
     * does not draw, so the slide is brought to its end as the screen's frames would.
     */
    public static void chooseDrawerTitle(AppHost host, String title) {
        host.chooseDrawerTitle(title);
        DrawerLayout drawer = (DrawerLayout) host.top().findViewById(R.id.drawer);
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START, false);
            host.settle(300);
        }
    }

    /** The assignment list of the "Assignment" tile, loaded from the service. */
    public static void openAssignments(AppHost host) {
        openMyMenuTile(host, "Assignment");
        assertEquals("AssignmentFragment2", MainSteps.shownFragment(host));
    }

    /** From the assignment list: the new assignment screen. */
    public static void openNewAssignment(AppHost host) {
        openAssignments(host);
        host.click("buttonAddNew");
        host.waitSeconds(2);
        assertEquals("NewAssignmentActivity_", top(host));
    }

    public static String top(AppHost host) {
        return host.top().getClass().getSimpleName();
    }

    /** Picks the entry with this text in the spinner, as the user does from its drop-down. */
    public static void choose(AppHost host, String spinnerId, String entry) {
        Spinner spinner = (Spinner) host.find(spinnerId);
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getCount(); i++) {
            View row = spinner.getAdapter().getView(i, null, spinner);
            if (row instanceof TextView && entry.contentEquals(((TextView) row).getText())) {
                spinner.setSelection(i);
                host.settle();
                return;
            }
        }
        fail("no \"" + entry + "\" in " + spinnerId + "\n" + host.describe());
    }

    /** Class, division and subject of the form, as the user picks them one after the other. */
    public static void chooseClass(AppHost host, String className, String division, String subject) {
        choose(host, "spinnerClass", className);
        choose(host, "spinnerSection", division);
        host.waitSeconds(1);
        choose(host, "spinnerSubject", subject);
    }

    /** Scrolls the form until the view shows, as the finger does, and taps it. */
    public static void scrollToAndClick(AppHost host, String idName) {
        scrollToAndTap(host, host.find(idName));
    }

    /** Scrolls until the shown text shows, as the finger does, and taps it. */
    public static void scrollToAndClickText(AppHost host, String text) {
        View view = host.findText(text);
        if (view == null)
            fail("no \"" + text + "\" on the screen\n" + host.describe());
        scrollToAndTap(host, view);
    }

    static void scrollToAndTap(AppHost host, View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        host.settle(300);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.getRootView().dispatchTouchEvent(down);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        view.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        host.settle();
    }

    /** A day from today, as a calendar. */
    public static Calendar day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return day;
    }

    public static String iso(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** Taps the date row, sets the day in the date picker it opens and presses OK. */
    public static void pickDate(AppHost host, String dateRowId, Calendar day) {
        host.click(dateRowId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof DatePickerDialog) || !dialog.isShowing())
            fail("no date picker after tapping " + dateRowId + "\n" + host.describe());
        DatePickerDialog picker = (DatePickerDialog) dialog;
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        host.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        host.settle();
    }

    /** Pulls the list of this swipe layout down, as the finger does. */
    public static void pullToRefresh(AppHost host, String swipeLayoutId) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) host.find(swipeLayoutId);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        host.waitSeconds(2);
    }

    /** A file on the device's storage, where the pickers find it. */
    public static File storedFile(String path, String content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("US-ASCII"));
        }
        return file;
    }

    /** Attaches the stored file through the attachment dialog's file picker. */
    public static void attachFile(AppHost host, String buttonId, String fileName) {
        host.click(buttonId);
        host.click("textViewFile");
        clickRowStartingWith(host, fileName);
        host.clickText(host.app().getString(android.R.string.ok));
    }

    /** Taps the shown row whose text begins with the given text (a file name above its date). */
    public static void clickRowStartingWith(AppHost host, String start) {
        TextView row = rowStartingWith(host.top().getWindow().getDecorView(), start);
        if (row == null)
            fail("no row \"" + start + "...\" on the screen\n" + host.describe());
        host.tap(row);
        host.settle();
    }

    private static TextView rowStartingWith(View view, String start) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(start))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = rowStartingWith(((ViewGroup) view).getChildAt(i), start);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The device loses (false) or gets back (true) its network; the platform tells the app. */
    public static void online(AppHost host, boolean online) {
        ConnectivityManager manager = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED)
                : null);
    }

    /** The network comes back and the platform announces it to the registered receivers. */
    public static void networkReturns(AppHost host) {
        online(host, true);
        host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.waitSeconds(3);
    }

    /** The assignments of the teacher as the service keeps them. */
    public static List<JsonObject> assignmentsOf(String teacherId) {
        return ServiceRule.store().find("assignments", "TeacherId", teacherId);
    }

    public static JsonObject assignment(String text) {
        for (JsonObject assignment : ServiceRule.store().all("assignments"))
            if (assignment.get("Assignment").getAsString().equals(text))
                return assignment;
        return null;
    }

    /** The session of the teacher ends on the service (signed in elsewhere): the next call is refused. */
    public static void endSession(String teacherId) {
        JsonObject account = ServiceRule.store().get("accounts", "TeacherId", teacherId);
        account.addProperty("Guid", "ended-" + account.get("Guid").getAsString());
        account.addProperty("Password", "changed-" + account.get("Password").getAsString());
    }
}
