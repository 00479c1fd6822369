/*
 * Runs a drawer fragment. onAttach takes the host as callback and opens the preferences and the
 * database, and onCreateView fills the header and builds the rows. The host then calls setUp to
 * tie in its DrawerLayout and toolbar and to report the saved position. setupDrawerList and
 * refreshData rebuild the rows, with badge counts keyed by the active teacher and school. A tap
 * travels from the adapter to onPositionSelected and on to selectItem, which records the position,
 * closes the drawer and forwards the position to the host; that position is kept across recreation
 * in the saved state.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.common.AppPreferences;
import com.dorlera.schoolmanagement.teacher.common.TeacherDatabaseHelper;
import com.dorlera.schoolmanagement.teacher.model.NavigationItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The drawer of MainActivity: the school's logo and name, then one row per menu title stored in
 * the database, with the badge counts the database holds. A chosen row is passed to the host's
 * onPositionSelected, whose positions are those of getMenuTitles().
 */
public class NavigationDrawerFragment extends Fragment implements NavigationDrawerCallbacks {
    /**
     * Once the user has opened the drawer, it no longer opens by itself on start.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    /**
     * This bundle key keeps selectedPosition across recreation. Restoring it also sets
     * fromSavedInstanceState, which stops the drawer from opening by itself.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Titles of the database that the adapter knows under an older name. Their rows are named as
     * the adapter expects, and labelled with the title itself.
     */
    private static final String[] renamedTitles = {"Message", "My Menu"};
    /**
     * Paired with renamedTitles by index, so both arrays must keep the same length and order.
     * Example: "My Menu" at index 1 becomes "Teacher".
     */
    private static final String[] adapterNames = {"Send Message", "Teacher"};

    /**
     * Paired with icons by index, and both hold 18 entries. A title missing here gets no icon.
     * "Query" and "Queries", at 10 and 11, share one drawable.
     */
    private static final String[] iconTitles = {"Notification", "Dashboard", "Message", "My Menu", "Admin",
            "Events", "Gallery", "Calendar", "My Box", "Authorisation", "Query", "Queries", "Holidays",
            "Others", "Chat", "Profile", "My School", "About"};
    private static final int[] icons = {R.drawable.ic_notification, R.drawable.ic_dashboard_icon_01,
            R.drawable.ic_student_message, R.drawable.ic_teacher, R.drawable.ic_other_admin, R.drawable.ic_event,
            R.drawable.ic_noti_gallery, R.drawable.ic_admin_calender, R.drawable.ic_favorite,
            R.drawable.ic_leave_approve, R.drawable.ic_noti_messge, R.drawable.ic_noti_messge,
            R.drawable.ic_admin_holiday, R.drawable.ic_noti_other, R.drawable.icon_chat_single, R.drawable.ic_user,
            R.drawable.ic_logo, R.drawable.ic_document};

    /**
     * The host activity, cast in onAttach. It is null after onDetach, which is why selectItem
     * checks it.
     */
    NavigationDrawerCallbacks callbacks;
    ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    View fragmentContainerView;
    RecyclerView drawerList;
    ImageView logoImage;
    TextView schoolNameText, teacherNameText;
    NavigationDrawerAdapter adapter;
    AppPreferences session;
    TeacherDatabaseHelper databaseHelper;
    /**
     * An index into the rows built from getMenuTitles(). It starts at 0, the first row, unless a
     * saved state restores it.
     */
    int selectedPosition = 0;
    boolean userLearnedDrawer;
    boolean fromSavedInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement NavigationDrawerCallbacks; otherwise this cast throws
        // ClassCastException on attach.
        callbacks = (NavigationDrawerCallbacks) context;
        session = new AppPreferences(context);
        databaseHelper = new TeacherDatabaseHelper(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is false, so with nothing stored the drawer opens by itself in setUp.
        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            fromSavedInstanceState = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerList = (RecyclerView) view.findViewById(R.id.drawerList);
        logoImage = (ImageView) view.findViewById(R.id.imageViewLogo);
        schoolNameText = (TextView) view.findViewById(R.id.textViewSchoolName);
        teacherNameText = (TextView) view.findViewById(R.id.textViewTeacherName);
        drawerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        drawerList.setHasFixedSize(true);
        // Both calls need the views found above. setupDrawerList would return early if drawerList
        // were still null.
        showSchool();
        setupDrawerList();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
    }

    /**
     * Joins the drawer to the host's DrawerLayout and toolbar, then shows the selected title.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        // This is the drawer view that DrawerLayout opens and closes. isDrawerOpen and closeDrawer
        // pass it along.
        fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        drawerToggle = new NavigationDrawerToggle(this, getActivity(), drawerLayout, toolbar, R.string.p01_drawer_open, R.string.p01_drawer_close);
        drawerToggle.setToolbarNavigationClickListener(new NoOpNavigationClickListener(this));
        // Reports the restored or default position to the host at start. It closes the drawer, so
        // the opening below has to come after it.
        selectItem(selectedPosition);
        // The drawer opens by itself until the user has opened it once.
        if (!userLearnedDrawer && !fromSavedInstanceState) {
            drawerLayout.openDrawer(fragmentContainerView);
        }
        // Posted, so it runs on a later turn of the main thread's queue, after setUp returns.
        drawerLayout.post(new NavigationDrawerRunnable(this));
        drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * Rebuilds the rows from the menu titles and badge counts of the active teacher.
     */
    public void setupDrawerList() {
        // Called from onCreateView and refreshData. Before the view exists, or once the fragment
        // is detached, there is nothing to fill, so it returns.
        if (drawerList == null || getActivity() == null) {
            return;
        }
        // The order of the titles here fixes the positions that are passed to the host.
        ArrayList<String> titles = databaseHelper.getMenuTitles();
        List<NavigationItem> items = new ArrayList<>();
        for (String title : titles) {
            String name = title;
            // A title that is not in renamedTitles keeps its own text as name. Example: "Message"
            // becomes "Send Message", and "Events" stays "Events".
            for (int i = 0; i < renamedTitles.length; i++) {
                if (renamedTitles[i].equals(title)) {
                    name = adapterNames[i];
                }
            }
            // The lookup uses the database title, not the renamed one. It gives -1 for a title
            // with no icon entry, which then gets a null drawable. Example: "Chat" is at index 14,
            // so icons[14] is used.
            int iconIndex = java.util.Arrays.asList(iconTitles).indexOf(title);
            items.add(new NavigationItem(title, name,
                    iconIndex == -1 ? null : ContextCompat.getDrawable(getActivity(), icons[iconIndex]), 0));
        }
        String teacherId = session.getTeacherId();
        String schoolId = session.getSchoolId();
        // One combined badge built from six counts. Example: 2 assignments plus 1 homework, with
        // the other counts at zero, gives 3.
        int teacherBadge = databaseHelper.getAssignmentCount(teacherId, schoolId) + databaseHelper.getHomeworkCount(teacherId, schoolId)
                + databaseHelper.getAchievementCount(teacherId, schoolId) + databaseHelper.getLeaveCount(teacherId, schoolId)
                + databaseHelper.getConsentCount(teacherId, schoolId) + databaseHelper.getOfflineCount(teacherId, schoolId);
        // A second combined badge: messages to school plus admission requests. Example: 1 + 4 = 5.
        int othersBadge = databaseHelper.getMessageToSchoolCount(teacherId, schoolId) + databaseHelper.getAdmissionRequestCount(teacherId, schoolId);
        adapter = new NavigationDrawerAdapter(getActivity(), items,
                databaseHelper.getQueryCount(teacherId, schoolId), databaseHelper.getAuthorisationCount(teacherId, schoolId),
                databaseHelper.getMessageCount(teacherId, schoolId), databaseHelper.getGalleryCount(teacherId, schoolId),
                teacherBadge, othersBadge);
        // Row taps reach this fragment's onPositionSelected.
        adapter.setListener(this);
        // The current position is marked before the adapter is attached, so the rebuilt list keeps
        // the selection.
        adapter.select(selectedPosition);
        drawerList.setAdapter(adapter);
    }

    /**
     * Called on the local action "drawarRefresh": school, teacher and rows are read again.
     */
    public void refreshData() {
        // The header comes first, then the rows. Both read fresh values from the preferences and
        // the database.
        showSchool();
        setupDrawerList();
    }

    private void showSchool() {
        // The school-name view shows the board name stored in the preferences.
        schoolNameText.setText(session.getBoardName());
        teacherNameText.setText(session.getTeacherName());
        String logoUrl = session.getSchoolLogo();
        // An empty URL, or one ending in "/", has no file name to save under, so the bundled logo
        // is shown instead.
        if (logoUrl.equals("") || logoUrl.endsWith("/")) {
            logoImage.setImageResource(R.drawable.ic_logo);
            return;
        }
        // The logo is cached under the URL's last segment. substring keeps the leading "/", so
        // ".../img/logo.png" gives "/logo.png", which File joins under /Teacher/Logo.
        File logoFile = new File(Environment.getExternalStorageDirectory() + "/Teacher/Logo", logoUrl.substring(logoUrl.lastIndexOf("/")));
        if (logoFile.exists()) {
            logoImage.setImageBitmap(BitmapFactory.decodeFile(logoFile.getAbsolutePath()));
        } else {
            try {
                // Glide loads the logo asynchronously. The MIN_VALUE sizes ask for the original
                // size, and NavigationDrawerImageTarget receives the bitmap.
                com.bumptech.glide.Glide.with(getActivity()).load(logoUrl).asBitmap().into(
                        new NavigationDrawerImageTarget(this, Integer.MIN_VALUE, Integer.MIN_VALUE, logoImage));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap as a PNG into /Teacher/Logo and replaces any file with the same name, so
     * showSchool finds it there next time. The directory is made first, and a failed write is only
     * logged.
     */
    void saveLogo(Bitmap bitmap, String name) {
        File logoDir = new File(Environment.getExternalStorageDirectory() + "/Teacher/Logo");
        logoDir.mkdirs();
        File logoFile = new File(logoDir, name);
        if (logoFile.exists())
            logoFile.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(logoFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not compress or flush failed.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has supplied a DrawerLayout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
    }

    /**
     * A tapped row: the drawer closes and the host shows the title's screen.
     */
    @Override
    public void onPositionSelected(int position) {
        // Going through selectItem keeps the saved position in step with what the host shows.
        selectItem(position);
    }

    private void selectItem(int position) {
        // The position is kept for onSaveInstanceState and for the adapter's mark on the next
        // rebuild.
        selectedPosition = position;
        closeDrawer();
        // The host can be gone after onDetach; the position is still recorded and the drawer still
        // closes.
        if (callbacks != null) {
            callbacks.onPositionSelected(position);
        }
    }
}
