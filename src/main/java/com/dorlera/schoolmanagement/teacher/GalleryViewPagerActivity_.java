/*
 * Subclass that wires GalleryViewPagerActivity's close button and pager through the
 * androidannotations notifier. onCreate swaps in its notifier around the parent onCreate, and each
 * setContentView overload calls onViewChanged after inflating.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GalleryViewPagerActivity_ extends GalleryViewPagerActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current before init_ registers this activity. The previous notifier
        // is restored after the parent onCreate so that later registrations go to it again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        // The parent onCreate calls setContentView, so onViewChanged binds viewPager before the
        // adapter is set on it.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        imageViewClose = (ImageView) finder.internalFindViewById(R.id.imageViewClose);
        viewPager = (ViewPager) finder.internalFindViewById(R.id.viewPager);
        // The listener is attached only when the layout contains imageViewClose.
        if (imageViewClose != null) {
            imageViewClose.setOnClickListener(new GalleryViewPagerClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
}
