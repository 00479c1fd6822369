package com.dorlera.schoolmanagement.teacher.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.assignment.AssignmentSteps;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.google.gson.JsonObject;

import net.gotev.uploadservice.UploadService;

import java.util.List;

/**
 * Steps the tests of part P14 (e-lectures and the teacher's resources) share: the seeded teacher
 * Asha Mehta (101) and the screens of her "My Menu" and "Others" grids. Seed: e-lectures 1
 * ("Fractions made easy" by Ravi Kumar, a video and notes) and 2 ("Parts of a plant", notes),
 * stage Primary, chapters Fractions and Plants with one topic each, document types 1-3 and her
 * document 701, pay slips of January and February 2024, two bus routes and two school links
 * (stubs/service/data/seed.json).
 */
final class ResourceSteps {

    static final String FRACTIONS = "Fractions made easy";
    static final String PLANTS = "Parts of a plant";

    private ResourceSteps() {
    }

    static String top(AppHost host) {
        return host.top().getClass().getSimpleName();
    }

    /** The e-lecture list of the "eLecture" tile. */
    static void openELectures(AppHost host) {
        AssignmentSteps.openMyMenuTile(host, "eLecture");
        assertEquals("ELectureActivity", top(host));
    }

    /** The documents of the "Upload Document" tile of "Others". */
    static void openDocuments(AppHost host) {
        AssignmentSteps.signedIn(host);
        AssignmentSteps.chooseDrawerTitle(host, "Others");
        List<String> tiles = new com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper(host.app()).getOtherMenuItems();
        tiles.remove("Transport");
        host.tapGridItem(tiles.indexOf("Upload Document"));
        host.waitSeconds(3);
        assertEquals("DocumentFragment", MainSteps.shownFragment(host));
    }

    /** The rows of the recycler list with this id. */
    static int recyclerRows(AppHost host, String listId) {
        RecyclerView list = (RecyclerView) host.find(listId);
        assertNotNull(list.getAdapter());
        return list.getAdapter().getItemCount();
    }

    /** The device has an app that shows files of this type (a PDF reader). */
    static void installViewer(AppHost host, String mimeType) {
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.ViewActivity");
        shadowOf(host.app().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        try {
            filter.addDataType(mimeType);
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host.app().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /**
     * Lets the uploads of the upload service run to their end (the host runs the service the app
     * started; the upload library works on threads of its own), and they reach the service stand-in.
     */
    static void runStartedUploads(AppHost host) {
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until) {
            host.settle(200);
            if (UploadService.getTaskList().isEmpty())
                break;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        host.settle();
    }

    /**
     * Forgets the file provider's roots that an earlier test of this JVM cached: each test is a
     * fresh device with storage folders of its own, as a restarted app would find them.
     */
    static void freshFileProvider() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject eLecture(String name) {
        for (JsonObject lecture : ServiceRule.store().all("eLectures"))
            if (lecture.get("ELectureName").getAsString().equals(name))
                return lecture;
        return null;
    }
}
