/*
 * Shows the app's about screen and can wipe the app's storage folder. onCreateView inflates
 * fragment_about, keeps the host activity as activityContext and logs an "About_Screen" analytics
 * event tagged with this class's simple name. initViews finds the page title and shared loader in
 * the activity, hides the loader, then sets typefaces, the title and the version text, in that
 * order. startFolderCleanup starts the loading button's animation and posts a FolderCleanupTask
 * one second later. That task calls the static deleteRecursively and then ends the animation.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;

import java.io.File;

public class AboutFragment extends ThemedFragment {


    View rootView;
    ImageView logoView;
    TextView titleView, versionView, bodyView;
    /**
     * Starts empty and is set to the school name from sessionPrefs by showTitle; the title text
     * itself comes from a string resource.
     */
    String label ="";
    CircularProgressButton loadingButton, firstButton;

    private FirebaseAnalytics analytics;

    Context activityContext;

    /**
     * Starts true, so the fragment counts as visible even before its first onResume().
     */
    Boolean isVisible = true;

    /**
     * isVisible is true after onResume() and false after onPause().
     */
    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about, container, false);

        activityContext = getActivity();


        analytics = FirebaseAnalytics.getInstance(getContext());

        Bundle params = new Bundle();
        params.putString("screenId", AboutFragment.class.getSimpleName());
        // Stores the literal text "null", not a null value, under webService.
        params.putString("webService", "null");

        //Logs an app event.
        analytics.logEvent("About_Screen", params);

        return rootView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void initViews() {
        // These views are looked up through getActivity(), not through rootView.
        titleView = (TextView) getActivity().findViewById(
                R.id.textViewPageTitle);

        final SpinKitView progress = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        // The loader is in the activity's layout, so hiding it here hides it for the host screen.
        progress.setVisibility(View.GONE);

        // Runs after titleView is found because applyTypefaces and showTitle both use it;
        // versionView, bodyView and both buttons must also be set before initViews is called.
        applyTypefaces();
        showTitle();
        showVersion();
    }


    public AboutFragment() {
    }

    private void showVersion() {
        try {
            // Reads this app's own package with flags 0; the text becomes the version label
            // resource, one space, then versionName.
            PackageInfo packageInfo = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0);
            versionView.setText(getString(R.string.version) + " "
                    + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Only logged, so versionView keeps whatever text it had.
            e.printStackTrace();
        }
    }

    private void applyTypefaces() {
        // The title, version and both buttons get the default typeface, and only bodyView gets the
        // body typeface.
        titleView.setTypeface(settings.getDefaultTypeface());
        versionView.setTypeface(settings.getDefaultTypeface());
        bodyView.setTypeface(settings.getBodyTypeface());

        firstButton.setTypeface(settings.getDefaultTypeface());
        loadingButton.setTypeface(settings.getDefaultTypeface());
    }

    private void showTitle() {
        titleView.setText(getString(R.string.menu_about));
        label = sessionPrefs.getSchoolName();
    }

    void onDataLoaded() {
    }

    void startFolderCleanup() {

        loadingButton.startAnimation();

        // A Handler made with no arguments uses the calling thread's looper, so the task runs on
        // that thread about 1000 ms after the animation starts.
        new Handler().postDelayed(new FolderCleanupTask(this), 1000);
    }

    void openWebsite() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(TeacherAppConfig.websiteUrl));
        // If no installed app handles ACTION_VIEW for this URI, startActivity throws
        // ActivityNotFoundException.
        startActivity(browserIntent);
    }

    /**
     * Deletes depth first: a file is deleted directly, and a directory is emptied by recursing
     * into each entry and then deleted. Each deletion is printed to standard output.
     */
    public static void deleteRecursively(File file) {

        if (file.isDirectory()) {

            //directory is empty, then delete it
            if (file.list().length == 0) {

                file.delete();
                System.out.println("Directory is deleted : "
                        + file.getAbsolutePath());

            } else {

                //list all the directory contents
                String files[] = file.list();

                // Each entry is resolved against its parent, so nested paths such as
                // Teacher/a/b.txt are reached one level at a time.
                for (String temp : files) {
                    //construct the file structure
                    File fileDelete = new File(file, temp);

                    //recursive delete
                    deleteRecursively(fileDelete);
                }

                //check the directory again, if empty then delete it
                if (file.list().length == 0) {
                    // Deleted only if the re-check finds it empty, so a directory whose child
                    // could not be removed stays in place.
                    file.delete();
                    System.out.println("Directory is deleted : "
                            + file.getAbsolutePath());
                }
            }

        } else {

            // Any path that is not a directory, including one that does not exist, takes this
            // branch.
            file.delete();
            System.out.println("File is deleted : " + file.getAbsolutePath());
        }
    }

}
