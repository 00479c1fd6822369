/*
 * Binds AdmissionRequestDetailActivity's twenty-four view fields and the back-button listener
 * whenever its content view is set. onCreate installs this instance's notifier, registers the
 * activity, runs the parent onCreate and restores the previous notifier. Every setContentView
 * overload notifies after the layout changes, which leads to onViewChanged. The loader is not
 * bound here; the parent looks it up itself.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdmissionRequestDetailActivity_
    extends AdmissionRequestDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; it receives the registration from init_ and is notified from each
     * setContentView overload.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public<T extends View>T internalFindViewById(int viewId) {
        // The generic return is unchecked: the caller's cast decides the type, and a wrong type
        // fails there with ClassCastException.
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to the current notifier, so the swap must
        // surround init_ and super.onCreate, or the listener would join another notifier and the
        // fields would never be bound.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super.setContentView, so the lookups see the views of the layout just set.
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Fields are assigned in layout order: header views, then the ten title labels, then the
        // ten value views that loadDetails fills. A missing id leaves its field null, and the
        // parent's typeface, color and text calls on it would then fail.
        titleView = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
        backButton = ((ImageView) finder.internalFindViewById(R.id.imageViewBack));
        favoriteImage = ((ImageView) finder.internalFindViewById(R.id.imageViewFavorite));
        noConnectionText = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
        dateTitle = ((TextView) finder.internalFindViewById(R.id.textViewDateTitle));
        parentNameTitle = ((TextView) finder.internalFindViewById(R.id.textViewParentNameTitle));
        classTitle = ((TextView) finder.internalFindViewById(R.id.textViewClassTitle));
        studentNameTitle = ((TextView) finder.internalFindViewById(R.id.textViewStudentNameTitle));
        genderTitle = ((TextView) finder.internalFindViewById(R.id.textViewGenderTitle));
        addressTitle = ((TextView) finder.internalFindViewById(R.id.textViewAddressTitle));
        emailIdTitle = ((TextView) finder.internalFindViewById(R.id.textViewEmailIdTitle));
        mobileTitle = ((TextView) finder.internalFindViewById(R.id.textViewMobileTitle));
        statusTitle = ((TextView) finder.internalFindViewById(R.id.textViewStatusTitle));
        remarkTitle = ((TextView) finder.internalFindViewById(R.id.textViewRemarkTitle));
        dateText = ((TextView) finder.internalFindViewById(R.id.textViewDate));
        parentNameText = ((TextView) finder.internalFindViewById(R.id.textViewParentName));
        classText = ((TextView) finder.internalFindViewById(R.id.textViewClass));
        studentNameText = ((TextView) finder.internalFindViewById(R.id.textViewStudentName));
        genderText = ((TextView) finder.internalFindViewById(R.id.textViewGender));
        addressText = ((TextView) finder.internalFindViewById(R.id.textViewAddress));
        emailIdText = ((TextView) finder.internalFindViewById(R.id.textViewEmailId));
        mobileText = ((TextView) finder.internalFindViewById(R.id.textViewMobile));
        statusText = ((TextView) finder.internalFindViewById(R.id.textViewStatus));
        remarkText = ((TextView) finder.internalFindViewById(R.id.textViewRemark));
        // The back image gets AdmissionRequestClickListener only when the layout has
        // imageViewBack.
        if (backButton!= null) {
            backButton.setOnClickListener(new AdmissionRequestClickListener(this));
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
