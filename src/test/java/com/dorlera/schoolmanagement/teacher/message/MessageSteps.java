package com.dorlera.schoolmanagement.teacher.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;

/**
 * Steps the message tests share (part P07): the seeded teacher Asha Mehta (101) on the "Message"
 * screen of the drawer and in the composers it opens. Seed: her message notification 501, her
 * sent messages 703 and 752 (752 to the group "Class Teachers" and to Ravi Kumar), message types
 * 1-3 and groups 1-2 (stubs/service/data/seed.json).
 */
final class MessageSteps {

    static final String MEETING = "Parents meeting on Saturday at 10 am in the school hall.";
    static final String LAB = "The science lab timetable is changed from next Monday.";

    private MessageSteps() {
    }

    static String text(AppHost host, int id) {
        return host.app().getString(id);
    }

    /** Signs in as Asha (unless signed in already) and opens the drawer's "Message" screen, on the My Messages tab. */
    static void openMessages(AppHost host) {
        if (host.top() == null)
            MainSteps.signInToMain(host);
        host.chooseDrawerTitle("Message");
        host.waitSeconds(3);
        assertEquals("AchievementFragment4", MainSteps.shownFragment(host));
    }

    /** The Sent tab of the "Message" screen. */
    static void openSent(AppHost host) {
        openMessages(host);
        host.clickText(text(host, R.string.p07_sent_messages));
        host.waitSeconds(3);
    }

    /** From the Sent tab: "+ New Message", then the audience button. */
    static void openComposer(AppHost host, int audience, String screen) {
        openSent(host);
        host.clickText(text(host, R.string.p07_new_message));
        assertEquals("SendMessageSelectionActivity_", host.top().getClass().getSimpleName());
        host.clickText(text(host, audience));
        host.waitSeconds(3);
        assertEquals(screen, host.top().getClass().getSimpleName());
    }

    /** Picks the entry with this text in the spinner, as the user does from its drop-down. */
    static void choose(AppHost host, String spinnerId, String entry) {
        Spinner spinner = (Spinner) host.find(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            View row = spinner.getAdapter().getView(i, null, spinner);
            if (row instanceof TextView && entry.contentEquals(((TextView) row).getText())) {
                // the selection is reported after the spinner has laid out the chosen row, as on
                // a device (not at once without the row, as Robolectric does by default)
                String real = System.getProperty("robolectric.useRealSpinnerSelection");
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
                try {
                    spinner.setSelection(i);
                    host.settle();
                } finally {
                    if (real == null)
                        System.clearProperty("robolectric.useRealSpinnerSelection");
                    else
                        System.setProperty("robolectric.useRealSpinnerSelection", real);
                }
                return;
            }
        }
        fail("no \"" + entry + "\" in " + spinnerId + "\n" + host.describe());
    }

    /** Ticks the check box of the named row of a selection dialog. */
    static void tick(AppHost host, String name) {
        View label = host.findText(name);
        if (label == null)
            fail("no \"" + name + "\" to tick\n" + host.describe());
        ViewGroup row = (ViewGroup) label.getParent();
        for (int i = 0; i < row.getChildCount(); i++)
            if (row.getChildAt(i) instanceof CheckBox) {
                host.tap(row.getChildAt(i));
                host.settle();
                return;
            }
        fail("no check box beside \"" + name + "\"");
    }

    /** Taps the shown text that starts with this (a picker row also shows the file's date). */
    static void clickTextStarting(AppHost host, String start) {
        View found = null;
        for (TextView view : textViews(host.top().getWindow().getDecorView()))
            if (view.isShown() && view.getText().toString().startsWith(start))
                found = view;
        if (found == null)
            fail("no text starting \"" + start + "\"\n" + host.describe());
        host.tap(found);
        host.settle();
    }

    private static java.util.List<TextView> textViews(View view) {
        java.util.List<TextView> found = new java.util.ArrayList<>();
        if (view instanceof TextView)
            found.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(textViews(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    /** Taps the tile of the My Menu grid (its titles, then "Pay Slip" and "Offline"). */
    static void tapMyMenuTile(AppHost host, String title) {
        host.chooseDrawerTitle("My Menu");
        java.util.List<String> tiles = new java.util.ArrayList<>(new TeacherDatabaseHelper(host.app()).getMenuItems());
        tiles.add("Pay Slip");
        tiles.add("Offline");
        host.tapGridItem(tiles.indexOf(title));
        host.waitSeconds(3);
    }

    /** The device loses (false) or gets back (true) its network. */
    static void online(AppHost host, boolean online) {
        ConnectivityManager manager = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online
                ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)
                : null);
    }
}
