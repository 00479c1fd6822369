/*
 * Runs the main screen. Drawer positions map, through the menu titles from databaseHelper, to
 * fragments swapped into R.id.container; alongside sit a teacher list, a panel of five option
 * cards and a profile avatar. MainActivity_ fills the view fields when setContentView runs, so the
 * layout must be set before setupViews or any other method touches them. Three local broadcast
 * receivers, for the actions drawarRefresh, networkChange and refreshProfiles, are registered in
 * onCreate and removed in onDestroy. The option cards are hidden on a drawer pick, any key press,
 * resume and stop, and shown by togglePanel. The profile photo comes from a copy on external
 * storage when one exists, otherwise from its URL through Glide.
 */
package com.dorlera.schoolmanagement.teacher;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.adapter.TeacherListAdapter;
import com.dorlera.schoolmanagement.teacher.common.RecyclerItemTouchListener;
import com.dorlera.schoolmanagement.teacher.fragment.AchievementFragment4;
import com.dorlera.schoolmanagement.teacher.fragment.AboutFragment2;
import com.dorlera.schoolmanagement.teacher.fragment.AuthorisationFragment2;
import com.dorlera.schoolmanagement.teacher.fragment.DashboardFragment2;
import com.dorlera.schoolmanagement.teacher.fragment.EventCalendarFragment2;
import com.dorlera.schoolmanagement.teacher.fragment.GalleryFragment2;
import com.dorlera.schoolmanagement.teacher.fragment.HolidayCalendarFragment;
import com.dorlera.schoolmanagement.teacher.fragment.MyBoxFragment2;
import com.dorlera.schoolmanagement.teacher.fragment.NotificationFragment2;
import com.dorlera.schoolmanagement.teacher.fragment.OtherFragment;
import com.dorlera.schoolmanagement.teacher.fragment.OtherFragment2;
import com.dorlera.schoolmanagement.teacher.fragment.ProfileLoader;
import com.dorlera.schoolmanagement.teacher.fragment.QueryFragment;
import com.dorlera.schoolmanagement.teacher.fragment.SchoolDemoFragment;
import com.dorlera.schoolmanagement.teacher.fragment.StudentGridFragment;
import com.dorlera.schoolmanagement.teacher.fragment.StudentGridFragment2;
import com.dorlera.schoolmanagement.teacher.fragment.TeacherListFragment3;
import com.dorlera.schoolmanagement.teacher.fragment.TeacherProfileFragment;
import com.dorlera.schoolmanagement.teacher.model.Teacher;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends BaseActivity  implements NavigationDrawerCallbacks{

    /**
     * setupViews finds this by id and sets it up with the drawer layout and toolbar. onBackPressed
     * depends on it already being set.
     */
    public NavigationDrawerFragment drawerFragment;


    RecyclerView drawerList;


    /**
     * Other Drawer Option Card Panel
     */
    CardView optionCard;

    /**
     * optionCard through optionCard4 are shown and hidden as one panel. The exception is
     * optionCard4, which opens only when the saved board id matches the first teacher's board id.
     */
    CardView optionCard1;

    CardView optionCard2;

    CardView optionCard3;

    CardView optionCard4;

    /**
     * Reloaded from databaseHelper on each drawer pick. A drawer position indexes straight into
     * this list, so positions and titles must be in the same order.
     */
    ArrayList<String> menuTitles;

    /**
     * Teacher List
     * */
    RecyclerView studentList;

    TeacherListAdapter studentAdapter;

    /**
     * Loaded once in setupViews and passed to studentAdapter. togglePanel reads its first entry to
     * decide on optionCard4.
     */
    ArrayList<Teacher> teachers;

    ImageView coverImage;

    ImageView profileImage;
    ImageView menuImage;
    CircleImageView studentAvatar1;

    CircleImageView studentAvatar;

    TextView pageTitle;

    TextView noConnectionText;

    FragmentManager fragmentManager;

    ProfileLoader profileLoader;

    String packageName = "com.dorlera.schoolmanagement.teacher";


    private Toolbar toolbar;

    /**
     * True only after a "My School" pick. The next "My School" pick then removes the fragment
     * tagged "MainActivity" before a new SchoolDemoFragment is added. Every other matched title
     * sets it back to false, while a title matching no case leaves it as it is.
     */
    private boolean hasSchoolFragment = false;

    /**
     * Finds the menu title at the drawer position and replaces R.id.container with that title's
     * fragment, tagged and back-stacked as "MainActivity". The transaction begins before the
     * lookup but is committed only when a fragment was chosen. An empty title list or an unknown
     * title leaves the screen unchanged. If reading the titles throws, the previous list is used.
     */
    @Override
    public void onPositionSelected(int position) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            menuTitles = databaseHelper.getMenuTitles();

        }catch (Exception e){
            e.printStackTrace();
        }
        // Every drawer pick closes the option panel, once the cards have been bound.
        if(optionCard!=null && optionCard1!=null) {
            optionCard.setVisibility(View.GONE);
            optionCard1.setVisibility(View.GONE);
            optionCard2.setVisibility(View.GONE);
            optionCard3.setVisibility(View.GONE);
            optionCard4.setVisibility(View.GONE);
        }

        if(menuTitles.size()>0){
            Fragment fragment = null;
            // position must lie within menuTitles. With titles [Notification, Dashboard], position
            // 1 gives "Dashboard" and opens DashboardFragment2.
            String menuTxt = menuTitles.get(position).toString();
            switch (menuTxt){
                case "Notification":
                    hasSchoolFragment = false;
                    fragment = new NotificationFragment2();
                    break;
                case "Dashboard":
                    hasSchoolFragment = false;
                    fragment = new DashboardFragment2();
                    break;
                case "Message":
                    hasSchoolFragment = false;
                    fragment = new AchievementFragment4();
                    break;
                case "My Menu":
                    hasSchoolFragment = false;
                    fragment = new StudentGridFragment();
                    break;
                case "Admin":
                    hasSchoolFragment = false;
                    fragment = new StudentGridFragment2();
                    break;
                case "Events":
                    hasSchoolFragment = false;
                    fragment = new EventCalendarFragment2();
                    break;
                case "Gallery":
                    hasSchoolFragment = false;
                    fragment = new GalleryFragment2();
                    break;
                case "Calendar":
                    hasSchoolFragment = false;
                    fragment = new OtherFragment();
                    break;
                case "My Box":
                    hasSchoolFragment = false;
                    fragment = new MyBoxFragment2();
                    break;
                case "Authorisation":
                    hasSchoolFragment = false;
                    fragment = new AuthorisationFragment2();
                    break;
                case "Query":
                    hasSchoolFragment = false;
                    fragment = new QueryFragment();
                    break;
                // Either spelling in the menu table opens the same QueryFragment.
                case "Queries":
                    hasSchoolFragment = false;
                    fragment = new QueryFragment();
                    break;
                case "Holidays":
                    hasSchoolFragment = false;
                    fragment = new HolidayCalendarFragment();
                    break;
                case "Others":
                    hasSchoolFragment = false;
                    fragment = new OtherFragment2();
                    break;
                case "Chat":
                    hasSchoolFragment = false;
                    fragment = new TeacherListFragment3();
                    break;
                case "Profile":
                    hasSchoolFragment = false;
                    fragment = new TeacherProfileFragment();
                    break;
                case "My School":
                    // The earlier school fragment is removed in its own transaction, committed
                    // ahead of the replace below.
                    if(hasSchoolFragment){
                        Fragment schoolFragment = getSupportFragmentManager().findFragmentByTag("MainActivity");
                        if(schoolFragment!=null){
                            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                            trans.remove(schoolFragment);
                            trans.commit();
                        }
                    }
                    hasSchoolFragment = true;
                    fragment = new SchoolDemoFragment();
                    break;
                case "About":
                    hasSchoolFragment = false;
                    fragment = new AboutFragment2();
                    break;
            }

            if(fragment!=null){
                // Each fragment goes in under the tag "MainActivity", which onKeyDown and the "My
                // School" case look up.
                transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
                transaction.replace(R.id.container, fragment,"MainActivity");
                transaction.addToBackStack("MainActivity");
                transaction.commit();
            }
        }
    }



    /**
     * With the drawer closed, back asks for confirmation before exiting. The dialog cannot be
     * cancelled, so the user must choose Yes or No. With the drawer open, back only closes the
     * drawer; fragments are not popped here.
     */
    @Override
    public void onBackPressed() {


        if (!drawerFragment.isDrawerOpen()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppThemeDialog);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("Are you sure you want to exit?");
            builder.setPositiveButton("Yes", new MainExitListener(this));
            builder.setNegativeButton("No", new MainDialogDismissListener(this));
            builder.show();

        }else {
            drawerFragment.closeDrawer();
        }
    }


    /**
     * Order matters here. setContentView binds the view fields through MainActivity_, applyFont
     * and setupViews then use them, and the touch listener is added last because studentList must
     * already be bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        /**
         * Setting Up Actionbar color
         * */
        try {
            // A failure to colour the action bar is printed and ignored, so the screen still
            // opens.
            applyActionBarColor();
        }catch (Exception e){
            e.printStackTrace();
        }

        // The default locale follows the first configured locale. getLocales() exists only from
        // API 24 (N), so older versions read the single locale field.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Locale.setDefault(getResources().getConfiguration().getLocales().get(0));
        }else{
            Locale.setDefault(getResources().getConfiguration().locale);
        }
        profileLoader = new ProfileLoader();
        // The thread policy lets this thread do disk and network work without StrictMode
        // penalties. The VM policy is replaced by one with no checks.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        applyFont();
        setupViews();


        // Receivers match by action string, so senders must use these exact names.
        LocalBroadcastManager.getInstance(this).registerReceiver(drawerRefreshReceiver, new IntentFilter("drawarRefresh"));
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChange"));
        LocalBroadcastManager.getInstance(this).registerReceiver(profileRefreshReceiver, new IntentFilter("refreshProfiles"));
        studentList.addOnItemTouchListener(new RecyclerItemTouchListener(context, new TeacherClickListener(this)));


    }
    /**
     * These are created as field initializers when the activity is constructed, before onCreate,
     * so they exist both when registered there and when unregistered in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new MainNetworkStatusReceiver(this);
    private BroadcastReceiver drawerRefreshReceiver = new ReloadReceiver(this);
    private BroadcastReceiver profileRefreshReceiver = new MainRefreshReceiver(this);

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileRefreshReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(drawerRefreshReceiver);
        super.onDestroy();
    }

    private void applyFont() {
        pageTitle.setTypeface(fontUtility.getTitleTypeface());
    }

    /**
     * Needs the view fields bound and databaseHelper ready. It sets up the toolbar and drawer,
     * then the teacher list, then the avatar.
     */
    private void setupViews() {
        pageTitle.setText(getString(R.string.menu_notification));
        // menuImage ends up hidden on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            menuImage.setVisibility(View.GONE);
        }else{


            menuImage.setVisibility(View.GONE);
        }



        // Set a Toolbar to replace the ActionBar.
        this.toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(this.toolbar);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.common_full_open_on_phone);

        // Find the drawer fragment and set up the drawer state.
        this.drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        // The layout must contain a NavigationDrawerFragment with id R.id.fragment_drawer.
        this.drawerFragment.setUp(R.id.fragment_drawer, (DrawerLayout)findViewById(R.id.drawer), this.toolbar);

        fragmentManager = getSupportFragmentManager();

        /**
         * Student List & Selection Panel
         * */
        teachers = databaseHelper.getTeachers();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        studentList.setLayoutManager(layoutManager);
        studentList.setItemAnimator(new DefaultItemAnimator());
        studentAdapter = new TeacherListAdapter(context, teachers);
        studentList.setAdapter(studentAdapter);

        loadProfilePhoto();


    }


    /**
     * optionCard's visibility stands for the whole panel, so the first tap opens it and the next
     * closes it. When opening, optionCard4 is shown only if the saved board id equals the first
     * teacher's board id, and with no teachers it stays hidden. For example, with saved board 12
     * and the first teacher on board 12, all five cards show.
     */
    void togglePanel() {
        if (optionCard.getVisibility() == View.VISIBLE) {
            optionCard.setVisibility(View.GONE);
            optionCard1.setVisibility(View.GONE);
            optionCard2.setVisibility(View.GONE);
            optionCard3.setVisibility(View.GONE);
            optionCard4.setVisibility(View.GONE);
        }else{

            optionCard.setVisibility(View.VISIBLE);
            optionCard1.setVisibility(View.VISIBLE);
            optionCard2.setVisibility(View.VISIBLE);
            optionCard3.setVisibility(View.VISIBLE);
            if(teachers.size()>0) {
                if (preferenceUtility.getBoardId().equals(teachers.get(0).getBoardId())) {
                    optionCard4.setVisibility(View.VISIBLE);
                } else {
                    optionCard4.setVisibility(View.GONE);
                }
            }else{
                optionCard4.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Applies the same visibility rules as togglePanel, including the board check on optionCard4.
     */
    void toggleSecondaryPanel() {
        if (optionCard.getVisibility() == View.VISIBLE) {
            optionCard.setVisibility(View.GONE);
            optionCard1.setVisibility(View.GONE);
            optionCard2.setVisibility(View.GONE);
            optionCard3.setVisibility(View.GONE);
            optionCard4.setVisibility(View.GONE);
        }else{

            optionCard.setVisibility(View.VISIBLE);
            optionCard1.setVisibility(View.VISIBLE);
            optionCard2.setVisibility(View.VISIBLE);
            optionCard3.setVisibility(View.VISIBLE);
            if(teachers.size()>0) {
                if (preferenceUtility.getBoardId().equals(teachers.get(0).getBoardId())) {
                    optionCard4.setVisibility(View.VISIBLE);
                } else {
                    optionCard4.setVisibility(View.GONE);
                }
            }else{
                optionCard4.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Any key press first hides the option cards. For BACK, the first of "SubMenu",
     * "StudentProfileFragment" and "DetailProfile" that is found decides the action, with isVisible()
     * choosing the branch. Always returns false, reporting the key as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(optionCard.getVisibility()==View.VISIBLE){
            optionCard.setVisibility(View.GONE);
            optionCard1.setVisibility(View.GONE);
            optionCard2.setVisibility(View.GONE);
            optionCard3.setVisibility(View.GONE);
            optionCard4.setVisibility(View.GONE);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // The last two branches both call onBackPressed, so whether "MainActivity" is found
            // does not change the outcome.
            Fragment currFragment = fragmentManager.findFragmentByTag("MainActivity");
            Fragment subMenuFragment = fragmentManager.findFragmentByTag("SubMenu");
            Fragment fragmentStudent = fragmentManager.findFragmentByTag("StudentProfileFragment");
            Fragment detailStudentFragment = fragmentManager.findFragmentByTag("DetailProfile");

            if(subMenuFragment!=null){
                if(subMenuFragment.isVisible()) {
                    // popBackStack only schedules the pop, and the transaction begun after it
                    // carries no operations.
                    fragmentManager.popBackStack();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.commit();
                }else{
                    onBackPressed();
                }
            }else if(fragmentStudent!=null){
                if(fragmentStudent.isVisible()) {
                    fragmentManager.popBackStack();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.commit();
                }else{
                    onBackPressed();
                }
            }else if(detailStudentFragment!=null){
                if(detailStudentFragment.isVisible()) {
                    fragmentManager.popBackStack();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.commit();
                }else{
                    onBackPressed();
                }
            }else if(currFragment!=null){
                onBackPressed();
            }else {
                onBackPressed();
            }
        }
        return false;
    }

    /**
     * Boxed flag that starts true, is set true in onResume and is set false in onStop.
     */
    Boolean resumed = true;
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the profile through profileLoader when a saved image path exists.
        String imagePath = preferenceUtility.getImagePath();

        resumed = true;
        if(imagePath!=null && imagePath.length()>0){
            profileLoader.load(imagePath, this);
        }

        if(optionCard.getVisibility()==View.VISIBLE){
            optionCard.setVisibility(View.GONE);
            optionCard1.setVisibility(View.GONE);
            optionCard2.setVisibility(View.GONE);
            optionCard3.setVisibility(View.GONE);
            optionCard4.setVisibility(View.GONE);
        }


        // The no-connection banner is set from the current network state on every resume.
        if(networkStatus.isConnected()){
            noConnectionText.setVisibility(View.GONE);
        }else{
            noConnectionText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
        if(optionCard.getVisibility()==View.VISIBLE){
            optionCard.setVisibility(View.GONE);
            optionCard1.setVisibility(View.GONE);
            optionCard2.setVisibility(View.GONE);
            optionCard3.setVisibility(View.GONE);
            optionCard4.setVisibility(View.GONE);
        }
    }


    /**
     * A URL that is empty or ends in "/" has no file name, so both avatars show the default
     * ic_user icon. Any exception while reading the local copy or starting Glide is printed and
     * ignored.
     */
    void loadProfilePhoto(){
        if(!preferenceUtility.getProfilePhotoUrl().equals("") &&
                !preferenceUtility.getProfilePhotoUrl().endsWith("/")) {
            try {
                String dirPath = Environment.getExternalStorageDirectory().toString();
                File mediaStorageDir = new File(dirPath + "/Teacher/Profile");

                // substring keeps the leading slash, and File joins it under the folder. A URL
                // ending in /img/p7.jpg therefore looks for Teacher/Profile/p7.jpg, the same path
                // saveProfileImage writes.
                File mediaFile = new File(mediaStorageDir, preferenceUtility.getProfilePhotoUrl().substring(preferenceUtility.getProfilePhotoUrl().lastIndexOf("/")));
                if(mediaFile.exists()){
                    Bitmap imageBitmap = BitmapFactory.decodeFile(mediaFile.getAbsoluteFile().toString());
                    studentAvatar.setImageBitmap(imageBitmap);
                    studentAvatar1.setImageBitmap(imageBitmap);
                }else {
                    // With no local copy, Glide shows ic_user while loading and on error, loads a
                    // tenth-size thumbnail first, and caches both the source and the transformed
                    // image on disk.
                    com.bumptech.glide.DrawableTypeRequest options = com.bumptech.glide.Glide.with(context).load(preferenceUtility.getProfilePhotoUrl());
                    options.placeholder(R.drawable.ic_user);
                    options.error(R.drawable.ic_user);
                    options.thumbnail(0.1f);
                    options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                    options.into(studentAvatar1);
                    // Also fetches the same URL as a bitmap for MainImageTarget.
                    loadProfileInto(studentAvatar1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            studentAvatar.setImageResource(R.drawable.ic_user);
            studentAvatar1.setImageResource(R.drawable.ic_user);
        }
    }
    /**
     * The request is tied to context, and the bitmap goes to a MainImageTarget built with this
     * activity and imageView.
     */
    public void loadProfileInto(final ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(preferenceUtility.getProfilePhotoUrl()).asBitmap().into(
                new MainImageTarget(this,Integer.MIN_VALUE,Integer.MIN_VALUE,imageView));
    }
    /**
     * Writes bmp as a JPEG at quality 100 to Teacher/Profile/url on external storage, creating the
     * folder and deleting any old file first. When url is the photo's file name, this is the path
     * loadProfilePhoto checks. Write errors are printed and ignored, and the stream is closed in
     * finally even when compress fails.
     */
    void saveProfileImage(Bitmap bmp,String url) {
        String dirPath = Environment.getExternalStorageDirectory().toString();
        File mediaStorageDir = new File(dirPath + "/Teacher/Profile");
        mediaStorageDir.mkdirs();
        File mediaFile = new File(mediaStorageDir, url);
        if (mediaFile.exists())
            mediaFile.delete();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(mediaFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
