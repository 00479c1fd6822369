package com.dorlera.schoolmanagement.teacher.gallery;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.notification.MainSteps;
import com.dorlera.schoolmanagement.teacher.start.AppHost;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Random;

import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Steps the gallery and consent tests share, with the seeded teachers (stubs/service/data/seed.json). */
final class GallerySteps {

    static final String ASHA_MOBILE = "9800000001";
    static final String ASHA_PASSWORD = "asha123";
    static final String RAVI_MOBILE = "9800000002";
    static final String RAVI_PASSWORD = "ravi123";

    private GallerySteps() {
    }

    static String shownFragment(AppHost host) {
        Fragment fragment = ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment == null ? "" : fragment.getClass().getSimpleName();
    }

    /** Opens the drawer's "My Menu" grid and taps its tile of that title. */
    static void openMyMenuTile(AppHost host, String title) {
        host.chooseDrawerTitle("My Menu");
        List<String> tiles = new TeacherDatabaseHelper(host.app()).getMenuItems();
        host.tapGridItem(tiles.indexOf(title));
        host.settle(3000);
    }

    /** The rows of the recycler list with this id (day headers included). */
    static int recyclerRows(AppHost host, String listId) {
        RecyclerView list = (RecyclerView) host.find(listId);
        assertNotNull(list.getAdapter());
        return list.getAdapter().getItemCount();
    }

    /** The rows (not the headers) of the sticky list with this id. */
    static int stickyRows(AppHost host, String listId) {
        StickyListHeadersListView list = (StickyListHeadersListView) host.find(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static void assertShown(AppHost host, String text) {
        if (host.findText(text) == null)
            throw new AssertionError("no \"" + text + "\" on the screen\n" + host.describe());
    }

    /** A picture on the device, as the picker app hands it over. */
    static File picture(Activity activity, String name) throws Exception {
        File file = new File(activity.getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Ticks every teacher: the teacher tab, the teacher row (the list is fetched the first time,
     * so a second tap may be needed before it opens), "Select All" and OK.
     */
    static void chooseAllTeachers(AppHost host) {
        openTeacherList(host);
        host.click("check_all_l");
        host.click("btn_ok");
    }

    /** The teacher tab and the teacher row, until the list of teachers opens. */
    static void openTeacherList(AppHost host) {
        host.click("textViewTeacherSelection");
        host.click("tv_teachers");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing())
            host.click("tv_teachers");
    }

    /** A camera-sized photo on the device: some 4 MB, whose copy scaled to 1280 pixels is far smaller. */
    static File largePicture(Activity activity, String name) throws Exception {
        File file = new File(activity.getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        int[] pixels = new int[2000 * 1500];
        Random grain = new Random(7);
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = 0xFF207040 + grain.nextInt(16) * 0x010101;
        Bitmap bitmap = Bitmap.createBitmap(pixels, 2000, 1500, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The picker app hands this picture back to the new gallery screen. */
    static void attach(AppHost host, File picture) {
        shadowOf(host.top()).callOnActivityResult(1111, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        host.settle();
    }

    static View child(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        return holder.itemView;
    }
}
