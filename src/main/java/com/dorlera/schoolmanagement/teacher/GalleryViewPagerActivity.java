/*
 * Shows all gallery photos from the local database in a full-screen ViewPager, starting at the
 * position given in the intent, and logs a screen-view analytics event. Opening and closing both
 * clear TeacherAppConfig.wasInBackground.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorlera.schoolmanagement.teacher.adapter.GalleryFullscreenAdapter;
import com.dorlera.schoolmanagement.teacher.common.TeacherAppConfig;
import com.dorlera.schoolmanagement.teacher.model.GalleryPhoto;

import java.util.ArrayList;

public class GalleryViewPagerActivity extends BaseActivity {
    GalleryFullscreenAdapter adapter;
    private FirebaseAnalytics firebaseAnalytics;
    ArrayList<GalleryPhoto> galleryPhotos = new ArrayList<>();

    ImageView imageViewClose;

    ViewPager viewPager;

    void closeScreen() {
        TeacherAppConfig.wasInBackground = false;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_viewpager);
        TeacherAppConfig.wasInBackground = false;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        galleryPhotos = databaseHelper.getGalleryPhotos();
        // The position defaults to 0 when the extra is missing. It is applied only when photos
        // exist, so an empty table leaves the pager without an adapter.
        int position = getIntent().getIntExtra("position", 0);
        if (galleryPhotos.size() > 0) {
            adapter = new GalleryFullscreenAdapter(context, galleryPhotos);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
        }
        Bundle bundle = new Bundle();
        bundle.putString("screenId", GalleryViewPagerActivity.class.getSimpleName());
        bundle.putString("webService", "nul");
        firebaseAnalytics.logEvent("Gallery_Image_View_Screen", bundle);
    }
}
