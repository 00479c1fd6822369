/*
 * Opens the school information screen from sign-in and checks its page titles and the school
 * detail it stores. A second test edits a page in ServiceRule's store and expects the new text
 * after the screen is opened again. shownPage reads the text of the page the ViewPager has in
 * view.
 */
package com.dorlera.schoolmanagement.teacher.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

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

/** The school's information, read before signing in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class SchoolInformationTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theSignInScreenShowsTheSchoolsPages() {
        host.launch();
        host.clickText(StartSteps.text(host, R.string.p01_school_information));

        assertEquals("SchoolInformationActivity_", host.top().getClass().getSimpleName());
        assertNotNull(host.findText("My School"));
        assertNotNull(host.findText("About Us"));
        assertNotNull(host.findText("Timings"));
        // The school's name in the app's database shows that the detail fetched for this screen
        // was saved.
        assertEquals("Green Valley School", new TeacherDatabaseHelper(host.app()).getSchoolDetail().getSchoolName());
    }

    /** The page text the school's pager shows. */
    private String shownPage() {
        ViewPager pager = (ViewPager) host.find("viewPager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page in view is the child whose left edge equals the pager's scroll offset; with
            // 360-pixel pages the second one has left 360 when scrollX is 360.
            if (page.getLeft() == pager.getScrollX())
                return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        }
        // Empty when no child lines up with the scroll offset.
        return "";
    }

    @Test
    public void aRewrittenPageShowsItsNewTextOnceTheSchoolIsFetched() {
        host.launch();
        host.clickText(StartSteps.text(host, R.string.p01_school_information));
        // The first visit stores the pages, and back leaves the screen before the store is edited.
        host.back();
        // the school rewrites its About Us page; the app shows the kept one, then fetches the new
        ServiceRule.store().get("schoolInformation", "SchoolInformationId", "1").addProperty("Description", "Classes 1 to 12 from this year.");
        host.clickText(StartSteps.text(host, R.string.p01_school_information));
        host.clickText("About Us");

        // The page text is the assert message, so a failure shows what was displayed instead.
        assertTrue(shownPage(), shownPage().contains("Classes 1 to 12 from this year."));
    }
}
