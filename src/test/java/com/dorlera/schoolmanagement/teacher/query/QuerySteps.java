package com.dorlera.schoolmanagement.teacher.query;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;

/**
 * Steps the query tests share (part P12): the seeded teacher Asha Mehta (101) on the "Queries"
 * screen of the drawer ("Query") and on "Message To School" of the Others grid. Seed: parent queries
 * 901-902 pending and 903 answered (tokens PQ0901..), teacher queries 951 pending and 952
 * answered, messages to the school 1 pending ("Classroom fan") and 2 answered ("Chalk boxes").
 */
final class QuerySteps {

    private QuerySteps() {
    }

    static String text(AppHost host, int id) {
        return host.app().getString(id);
    }

    /** Signs in and opens the drawer's "Query": the parents' pending queries. */
    static void openQueries(AppHost host) {
        MainSteps.signInToMain(host);
        host.chooseDrawerTitle("Query");
        host.waitSeconds(3);
        assertEquals("QueryFragment", MainSteps.shownFragment(host));
    }

    /** Signs in and opens "Message To School" of the Others grid: the pending messages. */
    static void openMessagesToSchool(AppHost host) {
        MainSteps.signInToMain(host);
        host.chooseDrawerTitle("Others");
        MainSteps.open(host, "Message To School");
        assertEquals("MessageFragment", MainSteps.shownFragment(host));
    }

    /** Rows of the recycler list with this id. */
    static int rows(AppHost host, String listId) {
        return ((RecyclerView) host.find(listId)).getAdapter().getItemCount();
    }

    static void tab(AppHost host, int label) {
        host.clickText(text(host, label));
        host.waitSeconds(3);
    }

    /** The read mark the detail screen stores for a row of a query table. */
    static String readMark(AppHost host, String table, String idColumn, String id) {
        Cursor cursor = new TeacherDatabaseHelper(host.app()).getReadableDatabase()
                .rawQuery("SELECT isSelfRead FROM " + table + " WHERE " + idColumn + " = ?", new String[]{id});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    static final int PENDING = R.string.p12_pending;
    static final int ANSWERED = R.string.p12_answered;
    static final int TEACHERS = R.string.p12_teachers;
}
