package com.dorlera.schoolmanagement.teacher.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.provider.Telephony;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import jp.wasabeef.richeditor.RichEditor;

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
    /** Services, overlays, picker and camera, network and push (the platform's part beyond the activities). */
    final HostSystem system = new HostSystem(this);

    public AppHost() {
        ShadowPausedAsyncTask.overrideExecutor(work);
    }

    /**
     * Creates the content providers of the manifest, as the platform does when the app's process
     * starts (Robolectric creates one only when it is first asked for); among them the lifecycle
     * library's, through which App hears that the app comes to the front or leaves it. Once a
     * process: the library keeps that it was set up in a static field.
     */
    public void createProviders() {
        try {
            for (android.content.pm.ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers)
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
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

    /** The running service of this class (the app started it, the host runs it), or null. */
    public <T extends android.app.Service> T service(Class<T> type) {
        return system.service(type);
    }

    // ------------------------------------------------------------------ the user's actions

    /**
     * Types text into the view with this id (replacing what it held); the field has the focus. A
     * rich editor's page reports the text as its HTML.
     */
    public void type(String idName, String text) {
        View view = find(idName);
        tap(view);
        // the tap focused the field; Robolectric's Activity.getCurrentFocus reports only what is set here
        if (view.getRootView() == top().getWindow().getDecorView())
            shadowOf(top()).setCurrentFocus(view);
        if (view instanceof RichEditor)
            shadowOf((RichEditor) view).getWebViewClient().shouldOverrideUrlLoading((RichEditor) view, "re-callback://" + Uri.encode(text));
        else
            ((EditText) view).setText(text);
        settle();
    }

    /** Presses the keyboard's action key (Done, Next ...) on the field with this id. */
    public void enter(String idName) {
        TextView field = (TextView) find(idName);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        if (action == EditorInfo.IME_ACTION_UNSPECIFIED)
            action = field.focusSearch(View.FOCUS_DOWN) != null ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE;
        field.onEditorAction(action);
        settle();
    }

    /** Taps the view with this id. */
    public void click(String idName) {
        tap(find(idName));
        settle();
    }

    /** Taps the n-th (from 1) shown view with this id (the rows of a list repeat their ids). */
    public void click(String idName, int n) {
        List<View> shown = new ArrayList<>();
        for (View root : roots())
            shown.addAll(shown(root, idName));
        if (shown.size() < n)
            throw new AssertionError(shown.size() + " views " + idName + " on the screen\n" + describe());
        tap(shown.get(n - 1));
        settle();
    }

    /** Picks the entry that shows this text in the spinner with this id, as a finger on its drop-down does. */
    public void choose(String idName, String text) {
        Spinner spinner = (Spinner) find(idName);
        List<String> entries = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getCount(); i++)
            for (TextView entry : views(spinner.getAdapter().getDropDownView(i, null, spinner), TextView.class)) {
                entries.add(entry.getText().toString().trim());
                if (!text.equals(entry.getText().toString().trim()))
                    continue;
                // the pick is reported once the spinner has laid out the row (robolectric.useRealSpinnerSelection, set by StartApp)
                spinner.setSelection(i);
                settle();
                return;
            }
        throw new AssertionError("no \"" + text + "\" in " + idName + ": " + entries);
    }

    /** Sets the open date picker to this day (YYYY-MM-DD) and presses its OK. */
    public void date(String day) {
        String[] ymd = day.split("-");
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof DatePickerDialog && dialog.isShowing()) {
                ((DatePickerDialog) dialog).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                tap(((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                settle();
                return;
            }
        throw new AssertionError("no date picker open\n" + describe());
    }

    /** Taps the check box in the row that shows this text (or the box that shows it). */
    public void tick(String text) {
        for (View at = findText(text); at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            List<CheckBox> boxes = views(at, CheckBox.class);
            if (boxes.size() > 1)
                break;
            if (boxes.size() == 1) {
                tap(boxes.get(0));
                settle();
                return;
            }
        }
        throw new AssertionError("no check box beside \"" + text + "\"\n" + describe());
    }

    /** Presses the shown text (or the view with this id) for the given seconds, then lifts the finger. */
    public void hold(String text, double seconds) {
        View view = findText(text);
        if (view == null)
            view = find(text);
        press(view, view.getWidth() / 2f, view.getHeight() / 2f, (long) (seconds * 1000));
        settle();
    }

    /** Pulls the shown list down: its SwipeRefreshLayout refreshes, as after a pull. */
    public void refresh() {
        SwipeRefreshLayout layout = onScreen(SwipeRefreshLayout.class).get(0);
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    /** Scrolls the shown list or scroll view to its end, as a finger does (a page more may load). */
    public void scroll() {
        View list = null;
        for (View view : onScreen(View.class))
            if ((view instanceof AbsListView || view instanceof RecyclerView || view instanceof ScrollView || view instanceof NestedScrollView)
                    && (list == null || view.canScrollVertically(1) && !list.canScrollVertically(1)))
                list = view;
        if (list == null)
            throw new AssertionError("no list on the screen\n" + describe());
        for (int i = 0; i < 20 && (i == 0 || list.canScrollVertically(1)); i++)
            drag(list, 0, -0.8f * list.getHeight());
    }

    /** Swipes the shown pager: "left" brings the next page, "right" the one before. */
    public void swipe(String direction) {
        ViewPager pager = onScreen(ViewPager.class).get(0);
        drag(pager, (direction.equals("left") ? -0.6f : 0.6f) * pager.getWidth(), 0);
    }

    /** Taps day n of the month the calendar view shows (its rows of weeks under the weekday names). */
    public void day(int n) {
        CompactCalendarView calendar = onScreen(CompactCalendarView.class).get(0);
        int cell;
        try {
            java.lang.reflect.Method firstColumn = CompactCalendarView.class.getDeclaredMethod("firstColumn");
            firstColumn.setAccessible(true);
            cell = (Integer) firstColumn.invoke(calendar) + n - 1;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        press(calendar, calendar.getWidth() / 7f * (cell % 7 + 0.5f), calendar.getHeight() / 7f * (cell / 7 + 1.5f), 0);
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
        // the key goes to the window on top: an open dialog closes (a cancelable one is cancelled)
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (shown.isShowing())
                dialog = shown;
        long now = SystemClock.uptimeMillis();
        KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
        KeyEvent up = new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0);
        if (dialog != null) {
            dialog.dispatchKeyEvent(down);
            dialog.dispatchKeyEvent(up);
        } else {
            top().dispatchKeyEvent(down);
            top().dispatchKeyEvent(up);
        }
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
            changed |= system.runServices();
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
     * requester gets the result; the system picker and the camera wait for the file action
     * (HostSystem.file); anything else (a browser, a dialer) only counts as left.
     */
    private void leaveApp(Intent intent) {
        outside.add(intent.getAction() + (intent.getData() != null ? " " + intent.getData() : ""));
        events.add("outside the app: " + outside.get(outside.size() - 1));
        Integer requestCode = takeRequestCode(intent);
        if (requestCode != null && system.waitForFile(intent, top(), requestCode))
            return;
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
            List<View> shown = shown(root, idName);
            if (!shown.isEmpty())
                found = shown.get(0);
        }
        if (found == null)
            throw new AssertionError("no view " + idName + " on the screen\n" + describe());
        return found;
    }

    /** The shown views with this id in the window, in their order. */
    private List<View> shown(View root, String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> shown = new ArrayList<>();
        for (View view : views(root, View.class))
            if (view.getId() == id && view.isShown())
                shown.add(view);
        return shown;
    }

    /** The views of this kind that show in the top window (not beside the shown page, nor in a closed drawer). */
    private <T extends View> List<T> onScreen(Class<T> type) {
        List<View> windows = roots();
        List<T> found = new ArrayList<>();
        for (T view : views(windows.get(windows.size() - 1), type))
            if (view.isShown() && view.getGlobalVisibleRect(new Rect()))
                found.add(view);
        if (found.isEmpty())
            throw new AssertionError("no " + type.getSimpleName() + " on the screen\n" + describe());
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
            if (view.isShown() && inOpenDrawer(view) && ("\n" + view.getText() + "\n").contains("\n" + text + "\n"))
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
        press(view, view.getWidth() / 2f, view.getHeight() / 2f, 0);
    }

    /** A finger on (x, y) of the view: down, held for the given time (0: a tap), and up at the same place. */
    private void press(View view, float x, float y, long holdMillis) {
        View root = view.getRootView();
        List<View> windows = roots();
        if (root != windows.get(windows.size() - 1))
            throw new AssertionError("a dialog covers the view\n" + describe());
        // a list (a grid) scrolls its row (tile) into its own bounds, as a finger does
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent())
            if (child.getParent() instanceof AbsListView) {
                AbsListView list = (AbsListView) child.getParent();
                Rect in = new Rect(0, 0, view.getWidth(), view.getHeight());
                list.offsetDescendantRectToMyCoords(view, in);
                int below = in.bottom - list.getHeight() + list.getPaddingBottom();
                int dy = below > 0 ? below : Math.min(0, in.top - list.getPaddingTop());
                if (dy == 0)
                    continue;
                list.scrollListBy(dy);
                shadowOf(Looper.getMainLooper()).idle();
                in.set(0, 0, view.getWidth(), view.getHeight());
                list.offsetDescendantRectToMyCoords(view, in);
                if (in.top + y < 0 || in.top + y >= list.getHeight())
                    throw new AssertionError("the view lies beyond its list's edge, which scrolls no further\n" + describe());
            }
        // the scroll views (ScrollView, NestedScrollView, lists) around the view bring it into sight
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        x += at[0];
        y += at[1];
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        if (holdMillis > 0)
            settle(holdMillis);
        else
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** A finger drawn across the view through its middle by (dx, dy), then lifted. */
    private void drag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + (view.getWidth() - dx) / 2f;
        float y = at[1] + (view.getHeight() - dy) / 2f;
        long start = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            MotionEvent event = MotionEvent.obtain(start, SystemClock.uptimeMillis(),
                    step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        settle();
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
        for (View window : system.overlays()) {
            out.append("Over other apps:\n");
            describe(window, out, "  ");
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
                out.append(indent).append("[button ").append(id).append("] ").append(text).append(view.isEnabled() ? "" : " (disabled)")
                        .append(view instanceof CompoundButton && ((CompoundButton) view).isChecked() ? " (ticked)" : "").append('\n');
            } else if (view.getParent() instanceof Spinner) {
                int spinner = ((View) view.getParent()).getId();
                out.append(indent).append("[spinner ").append(spinner > 0 ? idName(spinner) : "").append("] ").append(text).append('\n');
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
        system.drawOverlays(canvas, width, height);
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
        system.close();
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
