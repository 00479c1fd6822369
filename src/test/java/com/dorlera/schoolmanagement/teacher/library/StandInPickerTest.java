package com.dorlera.schoolmanagement.teacher.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.vincent.filepicker.activity.NormalFilePickActivity;
import com.vincent.filepicker.filter.entity.NormalFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The file picker stand-in lists the files on storage that the screen asks for and hands back
 * the ticked ones, read back through the project's own Parcel creators.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInPickerTest {

    @Test
    public void onlyAskedForFilesAreListedAndAtMostMaxNumberComeBack() throws IOException {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        write(new File(docs, "timetable.pdf"), 1200);
        write(new File(docs, "notes.txt"), 10);
        write(new File(Environment.getExternalStorageDirectory(), "Download/result.PDF"), 300);

        // as HwStudentFilePickClickListener starts it, but for one file
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("Suffix", new String[]{"pdf", "doc"});
        ActivityController<NormalFilePickActivity> controller = Robolectric.buildActivity(NormalFilePickActivity.class,
                intent.setClassName("com.child1st.citizen.teacher", NormalFilePickActivity.class.getName())).setup();
        Activity picker = controller.get();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        long until = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() < 2 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        assertEquals(1, list.getCheckedItemCount());
        findButton(picker.getWindow().getDecorView(), picker.getString(android.R.string.ok)).performClick();

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        delivered.setExtrasClassLoader(NormalFile.class.getClassLoader());
        ArrayList<NormalFile> files = delivered.getParcelableArrayListExtra("ResultPickFILE");
        assertEquals(1, files.size());
        File picked = new File(files.get(0).getPath());
        assertTrue(picked.getName().toLowerCase(Locale.US).endsWith(".pdf"));
        assertEquals(picked.length(), files.get(0).getSize());
    }

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
