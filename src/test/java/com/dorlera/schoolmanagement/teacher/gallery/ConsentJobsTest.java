/*
 * Robolectric tests of the consent screens (list, detail, new consent, answering and recipients),
 * each run by a signed-in teacher or manager against the ServiceRule store. openConsents signs in
 * only when no activity is up yet, so a test that signs in as manager first keeps that account.
 * After that it opens the Consent tile of the main menu. Assertions read the top activity's simple
 * class name, the shown fragment, list rows and what the store received. The three question texts
 * are shared with GalleryConsentRulesTest.
 */
package com.dorlera.schoolmanagement.teacher.gallery;

import static com.dorlera.schoolmanagement.teacher.gallery.GallerySteps.assertShown;
import static com.dorlera.schoolmanagement.teacher.gallery.GallerySteps.shownFragment;
import static com.dorlera.schoolmanagement.teacher.gallery.GallerySteps.stickyRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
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
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The consent jobs of part P09, from the main screen, against the service stand-in and its seed
 * (consents 1-3 that Ravi Kumar asked: 1 open to Asha Mehta, 2 open to the group "Class
 * Teachers", 3 closed and answered by her; 4 that the principal Meera Joshi asked Ravi Kumar).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class ConsentJobsTest {

    /**
     * Package-visible so GalleryConsentRulesTest can open the same seeded consents by their text.
     */
    static final String PICNIC = "Will you join the staff picnic on Saturday?";
    static final String WORKSHOPS = "Which workshop topics do you want this term?";
    static final String TRAINING = "Which day suits you for the staff training?";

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

    /**
     * The null check on top() is what lets a test sign in as manager before calling this without
     * being signed in again as the teacher.
     */
    private void openConsents() {
        if (host.top() == null)
            MainSteps.signIn(host, GallerySteps.ASHA_MOBILE, GallerySteps.ASHA_PASSWORD);
        GallerySteps.openMyMenuTile(host, "Consent");
        host.waitSeconds(2);
    }

    /**
     * The date dialog opens on its default date and its positive button is pressed unchanged, so
     * createAPollForTheTeachers can expect today's date as StartDate.
     */
    private void pickDate(String rowId) {
        host.click(rowId);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    @Test
    public void browseConsentsAndOpenOne() {
        openConsents();

        assertEquals("ConsentFragment", shownFragment(host));
        // The signed-in teacher sees three rows in the sticky-header list.
        assertEquals(3, stickyRows(host, "stickyListHeadersListViewConsent"));
        host.clickText(PICNIC);
        host.waitSeconds(2);

        assertEquals("ConsentDetailActivity_", host.top().getClass().getSimpleName());
        assertEquals("Ravi Kumar", ((TextView) host.find("textViewSender")).getText().toString());
    }

    @Test
    public void createAPollForTheTeachers() {
        MainSteps.signInAsManager(host);
        openConsents();
        host.clickText(host.app().getString(R.string.addNew));
        assertEquals("NewConsentActivity_", host.top().getClass().getSimpleName());

        host.type("editTextDescription", "Sports day volunteers?");
        host.type("txt_option1", "Morning");
        host.type("txt_option2", "Evening");
        host.click("btnAddOption");
        host.type("txt_option3", "Night");
        // Adding a third option and then removing it leaves two, which the size check on Options
        // confirms; the first option keeps the text Morning.
        host.click("btnRemoveOption");
        pickDate("RelativeLayoutFromDate");
        pickDate("RelativeLayoutToDate");
        GallerySteps.chooseAllTeachers(host);
        host.click("buttonSend");
        host.waitSeconds(3);

        JsonObject consent = ServiceRule.store().get("consents", "Consent", "Sports day volunteers?");
        assertNotNull(consent);
        assertEquals("Morning", consent.getAsJsonArray("Options").get(0).getAsJsonObject().get("Name").getAsString());
        assertEquals(2, consent.getAsJsonArray("Options").size());
        // Formatted with Locale.US in yyyy-MM-dd, so the expected text does not depend on the
        // device locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), consent.get("StartDate").getAsString());
        assertEquals("1", consent.get("IsOptionRadio").getAsString());
        // the three other teachers of the school hear of it, the principal who asked does not
        assertEquals(3, ServiceRule.store().find("notifications", "NotificationDetailId", consent.get("ConsentId").getAsString()).size());
        assertEquals("MainActivity_", host.top().getClass().getSimpleName());
    }

    @Test
    public void answerAnOpenConsent() {
        openConsents();
        host.clickText(PICNIC);
        host.waitSeconds(2);
        host.clickText("No");
        host.clickText(host.app().getString(R.string.save));
        host.waitSeconds(2);

        // Choosing No is stored as answer id 2, under the id 101 of the signed-in teacher.
        JsonObject answer = ServiceRule.store().get("consentAnswers", "ConsentId", "1");
        assertEquals("101", answer.get("UserId").getAsString());
        assertEquals("2", answer.get("AnswerIds").getAsString());
        assertTrue(host.toasts().contains("Your answer is saved."));
    }

    @Test
    public void anAnswerWithNoReplyCanBeSentAgain() {
        openConsents();
        host.clickText(PICNIC);
        host.waitSeconds(2);
        host.clickText("No");
        // the service gives no reply (it cannot be reached)
        com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig.setServiceBaseUrl("http://127.0.0.1:1/service/");
        host.clickText(host.app().getString(R.string.save));
        host.waitSeconds(2);

        // After the save fails without a reply, the answer button must be enabled again so the
        // teacher can send the answer once more.
        assertTrue(host.find("circularProgressButtonAnswer").isEnabled());
    }

    @Test
    public void consentsKeepTheirAgeAcrossAClockChange() {
        // the clocks went forward an hour yesterday at 01:00: yesterday had 23 hours
        Calendar yesterday = Calendar.getInstance(TimeZone.getTimeZone("GMT+01:00"));
        // The date is taken in a fixed GMT+01:00 calendar, so yesterday's month and day do not
        // depend on the default zone that is about to be replaced.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        int month = yesterday.get(Calendar.MONTH);
        TimeZone zone = TimeZone.getDefault();
        // Summer time starts exactly on yesterday's day of the month (a day of week of 0 means an
        // exact date) at one hour into the day, and ends on day 1 six months later. The base
        // offset is 0 and the saving is one hour. Example: yesterday as month index 2, day 14
        // gives a start on month 2 day 14 and an end on month 8 day 1, while month index 10 wraps
        // to (10 + 6) % 12 = 4.
        TimeZone.setDefault(new SimpleTimeZone(0, "Summer", month, yesterday.get(Calendar.DAY_OF_MONTH), 0, 3600000,
                (month + 6) % 12, 1, 0, 3600000));
        try {
            openConsents();
            // the picnic (yesterday) and the workshops (two days ago) stay in their groups
            assertShown(host, host.app().getString(R.string.Yesterday));
            assertShown(host, host.app().getString(R.string.Last_Week));
        } finally {
            // The default time zone is shared by the whole JVM; restoring it in finally keeps the
            // changed zone out of later tests even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void managementSeesTheRecipients() {
        MainSteps.signInAsManager(host);
        openConsents();
        host.clickText(TRAINING);
        host.waitSeconds(2);
        // Only the manager's session is used here; the recipients screen must open and list the
        // teacher who was asked.
        host.clickText(host.app().getString(R.string.recipients));
        host.waitSeconds(2);

        assertEquals("RecipientActivity_", host.top().getClass().getSimpleName());
        assertShown(host, "Ravi Kumar");
    }
}
