package com.dorlera.schoolmanagement.teacher.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.services.AppFirebaseMessagingService;
import com.dorlera.schoolmanagement.teacher.start.AppHost;
import com.google.firebase.messaging.FirebaseMessagingService;

import me.crosswall.lib.coverflow.core.PagerContainer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Steps the tests of the shared foundation (P02) share. */
final class SharedSteps {

    private SharedSteps() {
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

    /** Swipes the attachment pager of a detail screen to this page and taps the page. */
    static void tapPage(AppHost host, int position) {
        ViewPager pager = ((PagerContainer) host.find("pager_container")).getViewPager();
        pager.setCurrentItem(position, false);
        host.settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0) {
                host.tap(page.findViewById(R.id.imageViewSlider));
                host.settle();
                return;
            }
        }
        throw new AssertionError("page " + position + " is not shown\n" + host.describe());
    }

    /**
     * The file provider keeps the storage roots it read first for the whole process; each test
     * has storage folders of its own, so the roots are read again.
     */
    static void forgetFileRoots() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A file in a folder of the device. */
    static File file(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("content of " + name).getBytes("UTF-8"));
        }
        return file;
    }

    static int recyclerRows(AppHost host, String listId) {
        RecyclerView list = (RecyclerView) host.find(listId);
        assertNotNull(list.getAdapter());
        return list.getAdapter().getItemCount();
    }

    /** Collects the local broadcasts of this action the app sends from now on. */
    static void listen(AppHost host, final String action, final List<String> heard) {
        LocalBroadcastManager.getInstance(host.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter(action));
    }

    /** The platform hands the app a push data message, as the messaging service delivers it. */
    static void push(AppHost host, String messageId, String message) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_RECEIVE);
        intent.putExtra("from", "school");
        intent.putExtra("message", message);
        if (messageId != null)
            intent.putExtra("messageId", messageId);
        Robolectric.buildService(AppFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // the message is handled off the main thread
        for (int i = 0; i < 50; i++) {
            host.settle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The single bare text view among these windows (the screens' windows aside). */
    static TextView onlyText(List<View> views) {
        TextView found = null;
        for (View view : views)
            if (view.getClass() == TextView.class) {
                assertEquals(null, found);
                found = (TextView) view;
            }
        assertNotNull(found);
        return found;
    }
}
