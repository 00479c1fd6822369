/*
 * Subclass of HolidayDetailActivity that fills the parent's view fields from the layout whenever a
 * content view is set. onCreate installs this instance's notifier and registers the activity as
 * its listener before the parent's onCreate runs. As a result, the parent's setContentView call
 * triggers onViewChanged, and the fields are bound before setupHeader and the later setup steps
 * use them. The previous notifier is restored afterwards.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HolidayDetailActivity_ extends HolidayDetailActivity implements HasViews, OnViewChangedListener {
    /**
     * Per-activity notifier; onCreate makes it the current one only for the span of
     * super.onCreate.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int resourceId) {
        return this.findViewById(resourceId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the listener must be registered on this notifier before super.onCreate
        // calls setContentView, or onViewChanged never fires and every bound field stays null.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was current before, so registrations made after onCreate do
        // not go to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three setContentView overloads notifies after the layout is in place, so the
        // lookups in onViewChanged find the new views.
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout yields a null field rather than an error, because
        // findViewById returns null and casting null succeeds.
        this.slider = (ViewPager) hasViews.internalFindViewById(R.id.slider);
        this.titleView = (TextView) hasViews.internalFindViewById(R.id.textViewTitle);
        this.dateView = (TextView) hasViews.internalFindViewById(R.id.textViewDate);
        this.imageCountView = (TextView) hasViews.internalFindViewById(R.id.textViewImageCount);
        this.holidayTitleView = (TextView) hasViews.internalFindViewById(R.id.textViewHolidayTitle);
        this.descriptionTitleView = (TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle);
        this.holidayNameView = (TextView) hasViews.internalFindViewById(R.id.textViewHolidayName);
        this.descriptionView = (TextView) hasViews.internalFindViewById(R.id.textViewDescription);
        this.forTeacherTitleView = (TextView) hasViews.internalFindViewById(R.id.textViewForTeacherTitle);
        this.forStudentTitleView = (TextView) hasViews.internalFindViewById(R.id.textViewForStudentTitle);
        this.teacherFromDateTitleView = (TextView) hasViews.internalFindViewById(R.id.textViewTeacherFromDateTitle);
        this.teacherToDateTitleView = (TextView) hasViews.internalFindViewById(R.id.textViewTeacherToDateTitle);
        this.studentFromDateTitleView = (TextView) hasViews.internalFindViewById(R.id.textViewStudentFromDateTitle);
        this.studentToDateTitleView = (TextView) hasViews.internalFindViewById(R.id.textViewStudentToDateTitle);
        this.teacherFromDateView = (TextView) hasViews.internalFindViewById(R.id.textViewTeacherFromDate);
        this.teacherToDateView = (TextView) hasViews.internalFindViewById(R.id.textViewTeacherToDate);
        this.studentFromDateView = (TextView) hasViews.internalFindViewById(R.id.textViewStudentFromDate);
        this.studentToDateView = (TextView) hasViews.internalFindViewById(R.id.textViewStudentToDate);
        this.backButton = (ImageView) hasViews.internalFindViewById(R.id.imageViewBack);
        this.favoriteButton = (ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite);
        this.noAttachmentImage = (ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment);
        this.teacherLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutTeacher);
        this.noConnectionView = (TextView) hasViews.internalFindViewById(R.id.textViewNoConnection);
        // Only the back button is null-checked before a HolidayDetailSaveListener is attached to
        // it.
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new HolidayDetailSaveListener(this));
        }

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged(this);
    }
}
