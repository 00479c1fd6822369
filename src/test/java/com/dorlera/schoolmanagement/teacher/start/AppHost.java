package com.dorlera.schoolmanagement.teacher.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.provider.Telephony;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Does the host's part for the app inside Robolectric, as the platform and the user would: starts
 * the activities the app asks for and closes the finished ones, lets background work and the
 * clock run, answers the permission screens with "allow", brings in the SMS the service sent to
 * the phone's number, and taps, types and presses back like a finger. It also tells what the
 * screen shows and draws it into a PNG.
 */
public class AppHost {

    /** Host's answer to a request that leaves the app (settings screen, browser ...). */
    public final List<String> outside = new ArrayList<>();
    public final List<String> events = new ArrayList<>();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final AsyncWork work = new AsyncWork();
    private final Set<Object> answeredPermissions = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private final Set<String> deliveredSms = new HashSet<>();
    /** Activity started for a result -> {the activity waiting for it, its request code}. */
    private final Map<Activity, Object[]> waitingForResult = new IdentityHashMap<>();
    private int toastsSeen;
    private String phoneNumber;

    public AppHost() {
        ShadowPausedAsyncTask.overrideExecutor(work);
    }

    /** The phone number of the device: SMS that the service sends to it are delivered. */
    public void setPhoneNumber(String number) {
        phoneNumber = number;
        // what the phone had received before is not new
        JSONObject last = lastSms(number);
        if (last != null)
            deliveredSms.add(last.optString("SmsId"));
    }

    /** Starts the launcher activity of the manifest, as the home screen does. */
    public Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null)
            throw new IllegalStateException("the manifest names no launcher activity");
        startActivity(launcher);
        settle();
        return top();
    }

    /** Starts the activity of an intent of the app itself, as another app or a notification would. */
    public Activity open(Intent intent) {
        startActivity(intent);
        settle();
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public Application app() {
        return app;
    }

    // ------------------------------------------------------------------ the user's actions

    /** Types text into the view with this id (replacing what it held). */
    public void type(String idName, String text) {
        View view = find(idName);
        tap(view);
        ((EditText) view).setText(text);
        settle();
    }

    /** Taps the view with this id. */
    public void click(String idName) {
        tap(find(idName));
        settle();
    }

    /** Taps the shown text (a button, a row, a tile, a link). */
    public void clickText(String text) {
        View view = findText(text);
        if (view == null)
            throw new AssertionError("no \"" + text + "\" on the screen\n" + describe());
        tap(view);
        settle();
    }

    /** Opens the drawer, as a swipe from the edge does. */
    public void openDrawer() {
        if (roots().size() > 1)
            throw new AssertionError("a dialog covers the screen\n" + describe());
        DrawerLayout drawer = findDrawer();
        if (drawer == null)
            throw new AssertionError("this screen has no drawer\n" + describe());
        drawer.openDrawer(Gravity.START, false);
        settle(300);
    }

    /** Closes the drawer, as a swipe back to the edge does. */
    public void closeDrawer() {
        if (roots().size() > 1)
            throw new AssertionError("a dialog covers the screen\n" + describe());
        DrawerLayout drawer = findDrawer();
        if (drawer == null)
            throw new AssertionError("this screen has no drawer\n" + describe());
        drawer.closeDrawer(Gravity.START, false);
        settle(300);
    }

    /** Opens the drawer and taps the title. */
    public void chooseDrawerTitle(String title) {
        openDrawer();
        DrawerLayout drawer = findDrawer();
        View row = null;
        for (RecyclerView list : views(drawer, RecyclerView.class)) {
            if (!inOpenDrawer(list))
                continue;
            for (int i = 0; row == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                settle(100);
                row = findText(list, title);
            }
        }
        if (row == null)
            throw new AssertionError("no drawer title \"" + title + "\"\n" + describe());
        tap(row);
        settle();
    }

    /** The number of tiles of the grid on the screen. */
    public int gridSize() {
        return grid().getCount();
    }

    /** Taps the tile at this position of the grid on the screen. */
    public void tapGridItem(int position) {
        android.widget.GridView grid = grid();
        grid.setSelection(position);
        settle(200);
        tap(grid.getChildAt(position - grid.getFirstVisiblePosition()));
        settle();
    }

    private android.widget.GridView grid() {
        for (View root : roots())
            for (android.widget.GridView grid : views(root, android.widget.GridView.class))
                if (grid.isShown())
                    return grid;
        throw new AssertionError("no grid on the screen\n" + describe());
    }

    /** The back key. */
    public void back() {
        Activity activity = top();
        long now = SystemClock.uptimeMillis();
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        settle();
    }

    /** Lets the given time pass (the app's own timers run). */
    public void waitSeconds(double seconds) {
        settle((long) (seconds * 1000));
    }

    // ------------------------------------------------------------------ running the app

    /** Lets the app work: background tasks, the main thread and up to 2 s of its timers. */
    public void settle() {
        settle(2000);
    }

    public void settle(long virtualMillis) {
        long passed = 0;
        runUntilQuiet();
        while (passed < virtualMillis) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            passed += 100;
            drawFrame();
            runUntilQuiet();
            if (deliverSms())
                runUntilQuiet();
        }
    }

    /**
     * The display draws a frame: views that move by themselves (a sliding drawer, a scroll) take
     * their next step, as they do when they are drawn.
     */
    private void drawFrame() {
        for (View root : roots())
            computeScroll(root);
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                computeScroll(((ViewGroup) view).getChildAt(i));
    }

    private void runUntilQuiet() {
        for (int round = 0; round < 500; round++) {
            work.awaitIdle(20000);
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = routeStartedActivities();
            changed |= closeFinishedActivities();
            changed |= answerPermissionRequests();
            if (!changed && work.isIdle() && shadowOf(Looper.getMainLooper()).isIdle())
                return;
        }
    }

    private boolean routeStartedActivities() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            changed = true;
            startActivity(next);
        }
        return changed;
    }

    private void startActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null && info.activityInfo.packageName.equals(app.getPackageName()))
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            leaveApp(intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + component.getClassName(), e);
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        Integer requestCode = takeRequestCode(intent);
        if (previous != null && !previous.get().isFinishing())
            previous.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        if (requestCode != null && previous != null)
            waitingForResult.put(controller.get(), new Object[]{previous.get(), requestCode});
        events.add("opened " + type.getSimpleName());
        controller.setup();
        if (previous != null && !previous.get().isFinishing())
            previous.stop();
    }

    /**
     * A request for a screen outside the app. The draw-over-apps setting is granted and the
     * requester gets the result; anything else (a browser, a dialer) only counts as left.
     */
    private void leaveApp(Intent intent) {
        outside.add(intent.getAction() + (intent.getData() != null ? " " + intent.getData() : ""));
        events.add("outside the app: " + outside.get(outside.size() - 1));
        Integer requestCode = takeRequestCode(intent);
        if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction()))
            ShadowSettings.setCanDrawOverlays(true);
        // the user comes back from the other screen: the requester gets its answer
        if (requestCode != null && top() != null)
            shadowOf(top()).callOnActivityResult(requestCode,
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction()) ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }

    /** The request code if the top activity started this intent for a result. */
    private Integer takeRequestCode(Intent intent) {
        Activity requester = top();
        if (requester == null)
            return null;
        ShadowActivity.IntentForResult next = shadowOf(requester).peekNextStartedActivityForResult();
        if (next == null || !next.intent.filterEquals(intent))
            return null;
        shadowOf(requester).getNextStartedActivityForResult();
        return next.requestCode;
    }

    private boolean closeFinishedActivities() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isFinishing())
                continue;
            changed = true;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            events.add("closed " + controller.get().getClass().getSimpleName());
            controller.pause();
            Object[] waiting = waitingForResult.remove(controller.get());
            if (waiting != null)
                shadowOf((Activity) waiting[0]).callOnActivityResult((Integer) waiting[1],
                        shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
            if (wasTop && !stack.isEmpty())
                stack.get(stack.size() - 1).restart().resume();
            controller.stop().destroy();
        }
        return changed;
    }

    private boolean answerPermissionRequests() {
        Activity activity = top();
        if (activity == null)
            return false;
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || answeredPermissions.contains(request))
            return false;
        answeredPermissions.add(request);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        events.add("allowed " + String.join(", ", request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** The SMS the service sent to the phone's number arrive as the platform brings them in. */
    private boolean deliverSms() {
        if (phoneNumber == null)
            return false;
        JSONObject sms = lastSms(phoneNumber);
        if (sms == null || deliveredSms.contains(sms.optString("SmsId")))
            return false;
        deliveredSms.add(sms.optString("SmsId"));
        Intent received = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        received.putExtra("pdus", new Object[]{SmsPdu.deliver("5556", sms.optString("Message"))});
        received.putExtra("format", "3gpp");
        app.sendBroadcast(received);
        events.add("SMS received: " + sms.optString("Message"));
        return true;
    }

    /** The last SMS of a number, read from the service (the phone network's side). */
    public static JSONObject lastSms(String number) {
        try {
            URL url = new URL(System.getProperty("teacher.service.url") + "SmsInbox");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("MobileNumber=" + URLEncoder.encode(number, "UTF-8")).getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0)
                    body.write(buffer, 0, n);
            }
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            return reply.optBoolean("Success") ? reply.getJSONObject("Result") : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ finding and tapping

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity activity = top();
        if (activity != null)
            roots.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing())
                roots.add(dialog.getWindow().getDecorView());
        return roots;
    }

    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0)
            throw new AssertionError("no view id " + idName);
        View found = null;
        for (View root : roots()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown())
                found = view;
        }
        if (found == null)
            throw new AssertionError("no view " + idName + " on the screen\n" + describe());
        return found;
    }

    /** Whether the view with this id is on the screen. */
    public boolean isShown(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View root : roots()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown())
                return true;
        }
        return false;
    }

    public View findText(String text) {
        View found = null;
        for (View root : roots()) {
            View view = findText(root, text);
            if (view != null)
                found = view;
        }
        return found;
    }

    private View findText(View root, String text) {
        for (TextView view : views(root, TextView.class))
            if (view.isShown() && inOpenDrawer(view) && text.contentEquals(view.getText()))
                return view;
        return null;
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    private DrawerLayout findDrawer() {
        Activity activity = top();
        List<DrawerLayout> drawers = activity == null ? new ArrayList<DrawerLayout>() : views(activity.getWindow().getDecorView(), DrawerLayout.class);
        return drawers.isEmpty() ? null : drawers.get(0);
    }

    /** False for a view inside a closed drawer (it lies beside the screen). */
    private static boolean inOpenDrawer(View view) {
        View child = view;
        for (View parent = view.getParent() instanceof View ? (View) view.getParent() : null; parent != null;
             child = parent, parent = parent.getParent() instanceof View ? (View) parent.getParent() : null) {
            if (parent instanceof DrawerLayout) {
                DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) child.getLayoutParams();
                return params.gravity == Gravity.NO_GRAVITY || ((DrawerLayout) parent).isDrawerOpen(child);
            }
        }
        return true;
    }

    /** A finger on the middle of the view: down and up at the same place. */
    public void tap(View view) {
        View root = view.getRootView();
        List<View> windows = roots();
        if (root != windows.get(windows.size() - 1))
            throw new AssertionError("a dialog covers the view\n" + describe());
        for (ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null; parent != null;
             parent = parent.getParent() instanceof ViewGroup ? (ViewGroup) parent.getParent() : null) {
            if (parent instanceof ScrollView)
                parent.requestChildRectangleOnScreen(view, new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    // ------------------------------------------------------------------ what the user sees

    /** The screen as text: activity, shown texts, fields, buttons, dialogs and new toasts. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        out.append("Screen: ").append(activity == null ? "(none: the app is closed)" : activity.getClass().getSimpleName()).append('\n');
        if (activity != null)
            describe(activity.getWindow().getDecorView(), out, "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing())
                continue;
            out.append("Dialog:\n");
            describe(dialog.getWindow().getDecorView(), out, "  ");
        }
        for (String toast : newToasts())
            out.append("Toast: ").append(toast).append('\n');
        return out.toString();
    }

    private void describe(View root, StringBuilder out, String indent) {
        for (TextView view : views(root, TextView.class)) {
            if (!view.isShown() || !inOpenDrawer(view))
                continue;
            String text = view.getText().toString().trim();
            String id = view.getId() > 0 ? idName(view.getId()) : "";
            if (view instanceof EditText) {
                CharSequence hint = view.getHint();
                out.append(indent).append("[field ").append(id).append("] ")
                        .append(text.isEmpty() ? "(" + (hint == null ? "" : hint) + ")" : text).append('\n');
            } else if (view instanceof Button) {
                out.append(indent).append("[button ").append(id).append("] ").append(text).append(view.isEnabled() ? "" : " (disabled)").append('\n');
            } else if (!text.isEmpty()) {
                out.append(indent).append(text.replace('\n', ' ')).append('\n');
            }
        }
    }

    private String idName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The toasts shown since the last call. */
    public List<String> newToasts() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (int i = toastsSeen; i < toasts.size(); i++)
            texts.add(toastText(toasts.get(i)));
        toastsSeen = toasts.size();
        return texts;
    }

    /** Every toast shown so far. */
    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(app).getShownToasts())
            texts.add(toastText(toast));
        return texts;
    }

    private static String toastText(Toast toast) {
        try {
            java.lang.reflect.Field field = org.robolectric.shadows.ShadowToast.class.getDeclaredField("text");
            field.setAccessible(true);
            Object value = field.get(shadowOf(toast));
            if (value != null)
                return value.toString();
        } catch (ReflectiveOperationException ignored) {
        }
        View view = toast.getView();
        if (view != null)
            for (TextView textView : views(view, TextView.class))
                return textView.getText().toString();
        return "";
    }

    /** Draws the screen (and a shown dialog over it) into a PNG file. */
    public void savePng(File file) throws Exception {
        Activity activity = top();
        if (activity == null)
            return;
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing())
                continue;
            canvas.drawColor(0x99000000);
            View dialogView = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate(Math.max(0, (width - dialogView.getWidth()) / 2f), Math.max(0, (height - dialogView.getHeight()) / 2f));
            dialogView.draw(canvas);
            canvas.restore();
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        if (!toasts.isEmpty() && toastsSeen < toasts.size()) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(14 * activity.getResources().getDisplayMetrics().density);
            String text = toastText(toasts.get(toasts.size() - 1));
            float textWidth = paint.measureText(text);
            float left = Math.max(8, (width - textWidth) / 2 - 16);
            float top = height - 80 * activity.getResources().getDisplayMetrics().density;
            paint.setColor(0xDD323232);
            canvas.drawRect(left, top, Math.min(width - 8, left + textWidth + 32), top + paint.getTextSize() * 2.2f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, left + 16, top + paint.getTextSize() * 1.4f, paint);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Closes the app's activities, as the system does when the process ends. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            try {
                if (!controller.get().isFinishing())
                    controller.pause().stop();
                controller.destroy();
            } catch (RuntimeException ignored) {
            }
        }
        stack.clear();
        work.shutdown();
    }

    /** The executor of the app's AsyncTasks: one after another, as AsyncTask.execute runs them. */
    static final class AsyncWork implements java.util.concurrent.Executor {
        private final java.util.concurrent.ExecutorService thread = java.util.concurrent.Executors.newSingleThreadExecutor();
        private int pending;

        @Override
        public synchronized void execute(final Runnable task) {
            pending++;
            thread.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        synchronized (AsyncWork.this) {
                            pending--;
                            AsyncWork.this.notifyAll();
                        }
                    }
                }
            });
        }

        synchronized boolean isIdle() {
            return pending == 0;
        }

        synchronized void awaitIdle(long millis) {
            long end = System.currentTimeMillis() + millis;
            while (pending > 0 && System.currentTimeMillis() < end) {
                try {
                    wait(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        void shutdown() {
            thread.shutdownNow();
        }
    }
}
