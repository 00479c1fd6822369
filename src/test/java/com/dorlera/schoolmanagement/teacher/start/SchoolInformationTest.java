package com.dorlera.schoolmanagement.teacher.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
        assertEquals("Green Valley School", new TeacherDatabaseHelper(host.app()).getSchoolDetail().getSchoolName());
    }
}
