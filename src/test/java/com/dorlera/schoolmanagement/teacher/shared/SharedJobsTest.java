package com.dorlera.schoolmanagement.teacher.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.ServiceRule;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.services.AppFirebaseInstanceIDService;
import com.dorlera.schoolmanagement.teacher.services.OverlayShowingService;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.dorlera.schoolmanagement.teacher.ui.FolderDirActivity_;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The jobs of part P02 (viewers, push messages, connectivity, overlay), against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class SharedJobsTest {

    @Rule public final ServiceRule service = new ServiceRule();
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
        SharedSteps.forgetFileRoots();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void viewAttachmentsFullScreen() {
        SharedSteps.installViewer(host, "application/pdf");
        MainSteps.signInToMain(host);
        host.chooseDrawerTitle("Authorisation");
        host.waitSeconds(3);
        // The row title is the assignment label followed by the class and subject text of the
        // seeded item.
        host.clickText(host.app().getString(R.string.assignment) + " - Class 5 B - Science: plant project");
        host.waitSeconds(2);

        // the PDF page: downloaded to the device and opened with the reader
        SharedSteps.tapPage(host, 0);
        host.waitSeconds(3);
        // The PDF page is saved under Teacher/Gallery before the VIEW intent is sent.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Teacher/Gallery/plants-notes.pdf");
        assertTrue(pdf.exists());
        assertTrue(host.outside.get(host.outside.size() - 1).startsWith("android.intent.action.VIEW content://"));

        // the picture page: the full-screen viewer
        SharedSteps.tapPage(host, 1);
        host.waitSeconds(2);
        // The picture page opens the full-screen pager on the tapped page, index 1 of 2.
        assertEquals("DetailViewPagerActivity_", host.top().getClass().getSimpleName());
        ViewPager pager = (ViewPager) host.find("viewPager");
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void browseTheDownloadedFiles() throws Exception {
        SharedSteps.installViewer(host, "application/pdf");
        MainSteps.signInToMain(host);
        // SharedSteps.file writes each file into this folder before the browser opens;
        // FolderDirActivity_ takes the folder's path from the "folder" extra.
        File folder = new File(Environment.getExternalStorageDirectory(), "Teacher/Homework/Class 5_A_Maths_1006240900");
        SharedSteps.file(folder, "worksheet.pdf");
        SharedSteps.file(folder, "diagram.png");

        host.open(new Intent(host.top(), FolderDirActivity_.class).putExtra("folder", folder.getAbsolutePath()));
        host.settle();
        assertEquals(2, SharedSteps.recyclerRows(host, "rv_files"));

        host.clickText("worksheet.pdf");
        assertTrue(host.outside.get(host.outside.size() - 1).startsWith("android.intent.action.VIEW content://"));
        host.clickText("diagram.png");
        // The picture's intent is checked only for ending with the file's name.
        assertTrue(host.outside.get(host.outside.size() - 1).endsWith("diagram.png"));
    }

    @Test
    public void openAFolderOfTheDownloadedFiles() throws Exception {
        MainSteps.signInToMain(host);
        File folder = new File(Environment.getExternalStorageDirectory(), "Teacher/Homework");
        SharedSteps.file(new File(folder, "Class 5_A_Maths_1006240900"), "worksheet.pdf");
        host.open(new Intent(host.top(), FolderDirActivity_.class).putExtra("folder", folder.getAbsolutePath()));
        host.settle();
        int opened = host.outside.size();
        // A subfolder is listed with a trailing "/". Tapping it opens it inside the browser, so no
        // intent is sent and its file is listed.
        host.clickText("Class 5_A_Maths_1006240900/");
        assertEquals(opened, host.outside.size());
        assertNotNull(host.findText("worksheet.pdf"));
    }

    @Test
    public void openADownloadedVideo() throws Exception {
        SharedSteps.installViewer(host, "video/*");
        MainSteps.signInToMain(host);
        File folder = new File(Environment.getExternalStorageDirectory(), "Teacher/Homework/Class 5_A_Maths_1006240900");
        SharedSteps.file(folder, "lesson.mp4");
        host.open(new Intent(host.top(), FolderDirActivity_.class).putExtra("folder", folder.getAbsolutePath()));
        host.settle();
        int opened = host.outside.size();
        host.clickText("lesson.mp4");
        assertEquals(opened + 1, host.outside.size());
    }

    @Test
    public void receiveAPushMessage() {
        MainSteps.signInToMain(host);
        List<String> updates = new ArrayList<>();
        // Records each "update" broadcast in updates.
        SharedSteps.listen(host, "update", updates);

        // A push with id 77 posts notification 77 with the message as its text; tapping it opens
        // MainActivity_, and one "update" broadcast is sent.
        SharedSteps.push(host, "77", "School closes at noon tomorrow");

        NotificationManager manager = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(77);
        assertNotNull(notification);
        assertEquals("School closes at noon tomorrow", shadowOf(notification).getContentText().toString());
        assertEquals("com.dorlera.schoolmanagement.teacher.MainActivity_",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, updates.size());
    }

    @Test
    public void keepThePushToken() {
        Intent refresh = new Intent(FirebaseInstanceIdService.ACTION_TOKEN_REFRESH);
        // Starting the instance ID service with the token refresh action must save the current
        // token in three places: both AppPreferences values and "registration_id" in the
        // package-named preferences.
        Robolectric.buildService(AppFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);

        String token = FirebaseInstanceId.getInstance().getToken();
        AppPreferences preferences = new AppPreferences(host.app());
        assertEquals(token, preferences.getRegId());
        assertEquals(token, preferences.getNewFireBaseToken());
        assertEquals(token, host.app().getSharedPreferences(host.app().getPackageName(), Context.MODE_PRIVATE)
                .getString("registration_id", ""));
    }

    @Test
    public void reactToAChangeOfNetwork() {
        MainSteps.signInToMain(host);
        // Emptied first, so the check below shows that the change receiver wrote the address.
        host.app().getSharedPreferences("NetworkPref", Context.MODE_PRIVATE).edit().putString("ip", "").commit();
        List<String> heard = new ArrayList<>();
        for (String action : new String[]{"networkChange", "networkChangeTimetable", "networkChangeDetail",
                "networkChangeDetail1", "networkChangeNew"})
            SharedSteps.listen(host, action, heard);

        // The connectivity broadcast makes the app store the device's address and send each of the
        // five actions heard above; the wait lets this finish.
        host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.waitSeconds(4);

        assertEquals("127.0.0.1", host.app().getSharedPreferences("NetworkPref", Context.MODE_PRIVATE).getString("ip", ""));
        // every screen that shows the network state is told
        assertEquals(5, heard.size());
    }

    @Test
    public void showTheVersionOverAppsWhileInFront() {
        // Overlay permission and providers are set before sign-in, so the app can start
        // OverlayShowingService.
        ShadowSettings.setCanDrawOverlays(true);
        host.createProviders();
        MainSteps.signInToMain(host);

        OverlayShowingService overlay = host.service(OverlayShowingService.class);
        assertNotNull("the app did not start the overlay", overlay);
        ShadowWindowManagerImpl windows = Shadow.extract(overlay.getSystemService(Context.WINDOW_SERVICE));
        TextView label = SharedSteps.onlyText(windows.getViews());
        // The label is the overlay string with the version formatted in, drawn at half
        // transparency in an application-overlay window.
        assertEquals(String.format(host.app().getString(R.string.app_version_overlay), "4.1.6"), label.getText().toString());
        assertEquals(0.5f, label.getAlpha(), 0.001f);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) label.getLayoutParams()).type);

        // Stopping the service removes the label from the window manager.
        host.app().stopService(new Intent(host.app(), OverlayShowingService.class));
        host.settle();
        assertFalse(windows.getViews().contains(label));
    }
}
