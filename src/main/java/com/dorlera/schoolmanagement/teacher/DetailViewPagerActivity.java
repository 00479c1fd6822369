/*
 * Full-screen pager over image attachments. Callers fill the static basePath and attachments
 * before starting it. The intent supplies the start position and storagePath, which go to
 * AttachmentPagerAdapter with the list. Both onCreate and closeViewer clear
 * TeacherAppConfig.wasInBackground, and DetailViewPagerActivity_ injects the views.
 */
package com.dorlera.schoolmanagement.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.AttachmentPagerAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.Attachment;

import java.util.ArrayList;

public class DetailViewPagerActivity extends BaseActivity {

    ImageView closeImage;

    ViewPager viewPager;

    /**
     * Static and shared by every instance, so the values set by the last caller stay until the
     * next caller replaces them.
     */
    public static String basePath = "";
    public static ArrayList<Attachment> attachments = new ArrayList<>();

    AttachmentPagerAdapter pagerAdapter;

    int startPosition = 0;

    private FirebaseAnalytics analytics;

    String storagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_viewpager);

        analytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString("screenId", DetailViewPagerActivity.class.getSimpleName());
        params.putString("webService", "null");
        analytics.logEvent("Open_Image", params);

        TeacherAppConfig.wasInBackground = false;

        Intent intent = getIntent();

        // Without a "position" extra, the pager opens on the first page.
        int position = intent.getIntExtra("position", 0);
        storagePath = intent.getStringExtra("storagePath");

        // With an empty list, no adapter is set and the pager stays blank. ViewPager clamps an
        // out-of-range position to the nearest page.
        if (attachments.size() > 0) {

            pagerAdapter = new AttachmentPagerAdapter(context, basePath, attachments, storagePath);

            viewPager.setAdapter(pagerAdapter);

            viewPager.setCurrentItem(position);
        }
    }

    void closeViewer() {

        TeacherAppConfig.wasInBackground = false;

        finish();
    }
}
