/*
 * Drives the gallery screens end to end under Robolectric. Each test signs a seeded teacher in
 * through MainSteps and moves through the app with the AppHost that setUp builds fresh and
 * tearDown closes. It then checks both what the screen shows and what the service recorded, read
 * straight from the JSON rows that ServiceRule.store() exposes. Timing rests on host.waitSeconds
 * and host.settle, which let background requests and layout finish before the next tap or
 * assertion.
 */
package com.dorlera.schoolmanagement.teacher.gallery;

import static com.dorlera.schoolmanagement.teacher.gallery.GallerySteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.gallery.GallerySteps.child;
import static com.dorlera.schoolmanagement.teacher.gallery.GallerySteps.recyclerRows;
import static com.dorlera.schoolmanagement.teacher.gallery.GallerySteps.shownFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The gallery jobs of part P09, from the main screen, against the service stand-in and its seed
 * (galleries 1-4, the gallery notification 521 for Ravi Kumar).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class GalleryJobsTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        // Each test gets its own AppHost, so the toast list and screen stack it reports start
        // empty.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when an assertion failed, so the host is closed after every test.
        host.close();
    }

    @Test
    public void browseGalleryAndOpenAPhoto() {
        MainSteps.signIn(host, GallerySteps.ASHA_MOBILE, GallerySteps.ASHA_PASSWORD);
        host.chooseDrawerTitle("Gallery");
        // Three seconds for the gallery request to answer and the grid to fill before its rows are
        // counted.
        host.waitSeconds(3);

        // shownFragment gives the simple class name of the fragment in R.id.container, or an empty
        // string when the container holds none.
        assertEquals("GalleryFragment2", shownFragment(host));
        // The first page: the three newest galleries, each a header and its photos.
        assertEquals(7, recyclerRows(host, "stickyGridHeadersGridViewGallery"));
        // The database helper reports the same count of seven, so the fetched page was stored as
        // well as shown.
        assertEquals(7, new TeacherDatabaseHelper(host.app()).getGalleryPhotos().size());
        assertShown(host, "Annual sports day");

        RecyclerView grid = (RecyclerView) host.find("stickyGridHeadersGridViewGallery");
        // child fails with "row 1 is not laid out" if the grid has not bound that position;
        // position 1 follows the first header at position 0.
        host.tap(child(grid, 1));
        host.waitSeconds(3);
        host.tap(child(grid, 1));
        host.settle();

        // Compared by simple class name, so the test needs no reference to the screen's class.
        assertEquals("GalleryViewPagerActivity_", host.top().getClass().getSimpleName());

        // the description shows in full: a tap shortens it, and after a look at the next photo
        // a tap shows it in full again
        ViewPager pager = (ViewPager) host.find("viewPager");
        // The pager keeps neighbouring pages as children too; the shown page is the child whose
        // left edge equals the pager's scroll offset. If no child matches, description stays null.
        TextView description = null;
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                description = (TextView) pager.getChildAt(i).findViewById(R.id.textViewDescription);
        host.tap(description);
        host.settle();
        // Three lines is the shortened form; the full form is Integer.MAX_VALUE, checked at the
        // end.
        assertEquals(3, description.getMaxLines());
        // Paging forward and back with no smooth scroll, settling after each, checks that the
        // shortened state outlasts a look at the next photo, so the next tap must restore the full
        // text.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        host.settle();
        pager.setCurrentItem(pager.getCurrentItem() - 1, false);
        host.settle();
        host.tap(description);
        host.settle();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
    }

    @Test
    public void postPhotosToTheTeachers() throws Exception {
        MainSteps.signIn(host, GallerySteps.ASHA_MOBILE, GallerySteps.ASHA_PASSWORD);
        host.chooseDrawerTitle("Gallery");
        host.waitSeconds(2);
        // The label is read from R.string.addNew so the click matches the text of the app's
        // current resources.
        host.clickText(host.app().getString(R.string.addNew));
        assertEquals("NewGalleryActivity_", host.top().getClass().getSimpleName());

        host.type("editTextDescription", "Art competition");
        // chooseAllTeachers taps the teacher row a second time if no dialog is showing, then ticks
        // Select All and OK.
        GallerySteps.chooseAllTeachers(host);
        Activity screen = host.top();
        // A 64 by 48 PNG written under the screen's external files directory.
        File picture = GallerySteps.picture(screen, "art.png");
        // The picker app hands the picture back.
        shadowOf(screen).callOnActivityResult(1111, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.settle();
        host.click("btn_save");
        host.waitSeconds(3);

        // The new gallery is found by its description; four teacher ids and one attachment show
        // every teacher was chosen and the single picture sent.
        JsonObject gallery = ServiceRule.store().get("galleries", "Description", "Art competition");
        assertNotNull(gallery);
        assertEquals("101,102,103,104", gallery.get("TeacherIds").getAsString());
        assertEquals(1, gallery.getAsJsonArray("Attachment").size());
        // The notification row is keyed by the new GalleryId through NotificationDetailId.
        JsonObject notice = ServiceRule.store().get("notifications", "NotificationDetailId", gallery.get("GalleryId").getAsString());
        assertEquals("102", notice.get("TeacherId").getAsString());
        // Saving ends back on the main screen.
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void openGalleryNotificationReadAndStarIt() {
        MainSteps.signIn(host, GallerySteps.RAVI_MOBILE, GallerySteps.RAVI_PASSWORD);
        host.waitSeconds(3);
        // The gallery notification is opened by its title from the main screen's list.
        host.clickText("Independence day celebration");
        host.waitSeconds(3);

        assertEquals("GalleryDetailActivity_", host.top().getClass().getSimpleName());
        assertEquals("Asha Mehta", ((TextView) host.find("textViewSender")).getText().toString());
        assertEquals("1/2", ((TextView) host.find("textViewImageCount")).getText().toString());
        // Opening it marks notification 521 read in the store, where IsRead is kept as the string
        // "1".
        assertEquals("1", ServiceRule.store().get("notifications", "NotificationId", "521").get("IsRead").getAsString());

        // a quick second tap, before the first answer, only asks to wait (the service, whose
        // store the test holds, answers once both taps are made)
        synchronized (ServiceRule.store()) {
            // Both taps are made while the test holds the store's monitor, so the second is sure
            // to find the first request still pending.
            host.tap(host.find("imageViewFavorite"));
            host.tap(host.find("imageViewFavorite"));
        }
        // After the lock is released, two seconds let the pending answer arrive.
        host.waitSeconds(2);

        // Both toasts must appear: the wait notice from the second tap and the confirmation from
        // the first.
        assertTrue(host.toasts().contains(host.app().getString(R.string.pleaseWait)));
        assertTrue(host.toasts().contains(host.app().getString(R.string.addedToMyBox)));
        // The favourite is stored for gallery detail 4 under user 102.
        assertEquals("102", ServiceRule.store().get("favourites", "NotificationDetailId", "4").get("UserId").getAsString());
    }
}
