/*
 * Shows the signed-in board's school as a logo plus one tab per information page, built from the
 * local database and refreshed from the web service. initViews fills the screen from stored data
 * first, then schedules PendingReloadRunnable after one second. SchoolInfoLoadTask sends the last
 * stored sync time, saves the returned entries and deletions together with the new sync time, and
 * rebuilds the pages only if the screen is still visible. The logo is read from a file cache on
 * external storage when present and downloaded otherwise; saveBitmap writes into that same folder.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.SchoolDetail;
import com.dorlera.schoolmanagement.teacher.model.SchoolInformation;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolDetailFragment extends BaseFragment2 {

    public SchoolDetailFragment() {
    }

    /**
     * Static, so it outlives this instance and is shared by all instances; populateSchool replaces
     * it with the detail just read from the database.
     */
    public static SchoolDetail currentSchool = new SchoolDetail();

    View rootView;

    ViewPager viewPager;
    TabLayout tabLayout;
    SpinKitView loader;
    TextView titleView;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home button closes the whole host activity rather than just this fragment.
        if (id == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_school_demo, container, false);

        analytics = FirebaseAnalytics.getInstance(getContext());

        return rootView;
    }

    ArrayList<SchoolInformation> schoolInfos = new ArrayList<SchoolInformation>();
    private SchoolInfoLoadTask loadTask;
    ImageView logoView;
    CollapsingToolbarLayout toolbarLayout;

    /**
     * Order matters: titleView must be found before applyTitleFont and populateSchool use it, and
     * stored data is shown before any network request is scheduled.
     */
    void initViews() {
        titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);

        loader.setVisibility(View.GONE);

        applyTitleFont();
        initData();
        startLogoAnimation();
        populateSchool();

        // A Handler created without arguments binds to the calling thread's looper, so the
        // runnable runs on that thread one second later.
        new Handler().postDelayed(new PendingReloadRunnable(this), 1000);
    }

    /**
     * Keeps the task in loadTask so onPause can drop it; when offline nothing runs and the stored
     * data stays on screen.
     */
    final void loadSchoolInfo() {
        if (NetworkUtil.isConnected()) {
            loadTask = new SchoolInfoLoadTask();
            loadTask.execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;

        // Clears the reference to the running task. Its reply is still saved, and visible keeps it
        // from rebuilding the pages while paused.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.isCancelled();
            loadTask = null;
        }
    }

    boolean visible = true;

    private void applyTitleFont() {
        titleView.setTypeface(FontManager.getTitleTypeface());
    }

    /**
     * Runs the auto_scroll animation on the logo and registers SchoolLogoPageListener so page
     * changes reach this fragment.
     */
    private void startLogoAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.auto_scroll);
        logoView.startAnimation(anim);

        viewPager.addOnPageChangeListener(new SchoolLogoPageListener(this));
    }

    SchoolDetail schoolDetail = new SchoolDetail();
    Boolean loading = true;

    private void initData() {
    }

    /**
     * Incremental fetch keyed by the board id and the sync time stored for "SchoolDetail".
     */
    class SchoolInfoLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... arg0) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", SchoolDetailFragment.class.getSimpleName());
            bundle.putString("webService", TeacherAppConfig.serviceBaseUrl + TeacherAppConfig.schoolInfoUrl);
            analytics.logEvent(TeacherAppConfig.schoolInfoUrl, bundle);

            return downloadManager.postData(TeacherAppConfig.schoolInfoUrl,
                    String.format(TeacherAppConfig.schoolInfoParams, sessionPrefs.getBoardId(), syncDatabase.getSyncDateTime("SchoolDetail")));
        }

        @Override
        protected void onPreExecute() {
            if (visible)
                loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The loader is hidden before parsing, even when not visible; a reply that cannot
                // be parsed only leaves a printed stack trace.
                loader.setVisibility(View.GONE);

                JSONObject object = new JSONObject(result);
                if (object.getBoolean("Success")) {
                    Gson gson = new Gson();

                    Type listSyncType = new TypeToken<List<SchoolInformation>>() {
                    }.getType();
                    List<SchoolInformation> schoolInformations = (ArrayList<SchoolInformation>) gson.fromJson(object.getString("ResultSchoolInformation"), listSyncType);
                    // Both lists share one element type. The entries under
                    // ResultDeleteSchoolInformation are saved with the others and with
                    // SyncDateTime, so the next request starts from that time.
                    List<SchoolInformation> deletedSchoolInformations = (ArrayList<SchoolInformation>) gson.fromJson(object.getString("ResultDeleteSchoolInformation"), listSyncType);

                    SchoolDetail schoolDetails = gson.fromJson(object.getString("ResultSchoolDetails"), SchoolDetail.class);

                    syncDatabase.saveSchoolInformation(schoolDetails, schoolInformations, deletedSchoolInformations, object.getString("SyncDateTime"));

                    // Rebuilding only while visible avoids touching views after onPause; the saved
                    // data appears on the next populateSchool.
                    if (visible)
                        populateSchool();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            loading = true;
        }
    }

    /**
     * Each call builds a fresh pager adapter and re-inflates the tab views, so it can be repeated
     * after every sync.
     */
    private void populateSchool() {
        try {
            if (!sessionPrefs.getSchoolLogo().equals("")) {
                // The cache file is named after the last path segment of the logo URL, including
                // its slash: a logo ending in /img/logo.png maps to
                // Teacher/SchoolInformation/logo.png under external storage. A logo string with no
                // slash gives substring(-1), which throws, and the bundled ic_logo is shown
                // instead.
                File schoolLogo = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/Teacher/SchoolInformation"
                        + sessionPrefs.getSchoolLogo().substring(
                        sessionPrefs.getSchoolLogo().lastIndexOf("/")));

                if (schoolLogo.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(schoolLogo.getAbsolutePath());
                    logoView.setImageBitmap(bitmap);
                } else {
                    // With no cached file, Glide draws the remote logo now, showing a 10%
                    // thumbnail first, and loadImage starts a second load as a Bitmap through
                    // ImageTarget.
                    com.bumptech.glide.DrawableTypeRequest request = com.bumptech.glide.Glide.with(context).load(sessionPrefs.getSchoolLogo());
                    request.thumbnail(0.1f);
                    request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
                    request.into(logoView);

                    loadImage(logoView, sessionPrefs.getSchoolLogo());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logoView.setImageResource(R.drawable.ic_logo);
        }

        titleView.setText(getString(R.string.menu_my_school));

        // The stored detail and information list are read on every call, so data saved by
        // SchoolInfoLoadTask shows up here.
        schoolDetail = syncDatabase.getSchoolDetail();
        schoolInfos = syncDatabase.getSchoolInformationList();

        currentSchool = schoolDetail;

        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // Custom tab views can only be set after setupWithViewPager has created the tabs; each one
        // gets the title typeface.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView tabLabel = (TextView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.custom_tab, null);
            tabLabel.setTypeface(FontManager.getTitleTypeface());
            tabLayout.getTabAt(i).setCustomView(tabLabel);
        }
    }

    /**
     * The first tab is always the fixed "My School" page, followed by one
     * SchoolInformationFragment per stored entry in list order, so three entries give four tabs.
     */
    private void setupViewPager(ViewPager viewPager) {
        SchoolPagerAdapter adapter = new SchoolPagerAdapter(getChildFragmentManager());

        AppLogger.logDebug("schoolDetail", " - " + schoolDetail.getSchoolName());

        adapter.addFragment(new SchoolDetailFragment2(), "My School");

        for (int i = 0; i < schoolInfos.size(); i++)
            adapter.addFragment(new SchoolInformationFragment(schoolInfos.get(i)), schoolInfos.get(i).getTitle());

        viewPager.setAdapter(adapter);
    }

    /**
     * fragments and titles are parallel lists kept the same length by addFragment, so position i
     * gives both the page and its tab label.
     */
    class SchoolPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public SchoolPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Loads the image as a Bitmap rather than a drawable and passes the view and the source string
     * to ImageTarget.
     */
    public void loadImage(ImageView imageView, String img) {
        com.bumptech.glide.Glide.with(context).load(img)
                .asBitmap().into(new ImageTarget(this, Integer.MIN_VALUE,
                Integer.MIN_VALUE, imageView, img));
    }

    /**
     * Writes the bitmap as PNG into the folder populateSchool checks, replacing any file with that
     * name. PNG is lossless, so the quality argument of 100 has no effect. Failures are printed
     * rather than thrown.
     */
    void saveBitmap(Bitmap bitmap, String name) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/Teacher/SchoolInformation");
        myDir.mkdirs();
        File mypath = new File(myDir, name);

        if (mypath.exists())
            mypath.delete();

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(mypath);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
