package com.dorlera.schoolmanagement.teacher.directory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;

import java.util.List;

/** Steps of the directory and admission tests: the seeded teacher Asha (101) on a grid tile. */
final class DirectorySteps {

    private DirectorySteps() {
    }

    /** Signs in as Asha (unless signed in already), opens the grid of the drawer title and taps its tile named key. */
    static void openTile(AppHost host, String drawerTitle, String key) {
        if (host.top() == null)
            MainSteps.signInToMain(host);
        host.chooseDrawerTitle(drawerTitle);
        TeacherDatabaseHelper database = new TeacherDatabaseHelper(host.app());
        List<String> keys = drawerTitle.equals("Others") ? database.getOtherMenuItems()
                : drawerTitle.equals("Admin") ? database.getAdminMenuItems() : database.getMenuItems();
        int position = keys.indexOf(key);
        if (position < 0)
            fail("no tile " + key + " in " + keys);
        host.tapGridItem(position);
        host.settle(3000);
    }

    /** Chooses the entry of the spinner whose text is entry, as a finger on its list does. */
    static void choose(AppHost host, String spinnerId, String entry) {
        Spinner spinner = (Spinner) host.find(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            View row = spinner.getAdapter().getView(i, null, spinner);
            if (row instanceof TextView && entry.contentEquals(((TextView) row).getText())) {
                // as on a device: the choice is reported with its row once the spinner is laid out
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
                try {
                    spinner.setSelection(i);
                    host.settle();
                } finally {
                    System.clearProperty("robolectric.useRealSpinnerSelection");
                }
                return;
            }
        }
        fail("no \"" + entry + "\" in " + spinnerId + "\n" + host.describe());
    }

    /** Types the text and presses the keyboard's Done key. */
    static void typeAndDone(AppHost host, String idName, String text) {
        host.type(idName, text);
        ((EditText) host.find(idName)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle();
    }

    static int rows(AppHost host, String idName) {
        RecyclerView list = (RecyclerView) host.find(idName);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String text(AppHost host, String idName) {
        return ((TextView) host.find(idName)).getText().toString();
    }

    /** Fills the admission form as a parent does (both forms share it). */
    static void fillAdmissionForm(AppHost host) {
        host.click("radio_female");
        host.type("editTextFirstName", "Kiara");
        host.type("editTextLastName", "Desai");
        choose(host, "spi_class", "Class 5");
        host.type("editTextDOB", "05/03/2016");
        host.type("editTextPFirstName", "Neha");
        host.type("editTextPLastName", "Desai");
        host.type("editTextMobile1", "9822200009");
        host.type("editTextEmail", "neha.desai@example.com");
        host.type("editTextLocation", "Kothrud");
        choose(host, "spi_relation", "Mother");
    }

    static void submit(AppHost host) {
        host.click("circularProgressButton");
        host.settle(3000);
    }

    static void assertShownFragment(AppHost host, String name) {
        assertEquals(host.describe(), name, MainSteps.shownFragment(host));
    }
}
