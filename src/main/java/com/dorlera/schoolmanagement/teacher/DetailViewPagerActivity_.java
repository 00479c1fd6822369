/*
 * Injects closeImage and viewPager into DetailViewPagerActivity. During onCreate its notifier is
 * made current, so the parent's setContentView calls onViewChanged, which finds the views by id
 * and hooks the close button; the prior notifier is then restored. The parent sets the pager
 * adapter right after setContentView, so the fields must already be bound by then.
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

public final class DetailViewPagerActivity_ extends DetailViewPagerActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with the current notifier, so it must run after this swap and before the
        // parent's onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);

        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        closeImage = ((ImageView) finder.internalFindViewById(R.id.imageViewClose));
        viewPager = ((ViewPager) finder.internalFindViewById(R.id.viewPager));

        // The close listener is attached only if the layout has that view.
        if (closeImage != null) {
            closeImage.setOnClickListener(new DetailViewPagerBackClickListener(this));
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
