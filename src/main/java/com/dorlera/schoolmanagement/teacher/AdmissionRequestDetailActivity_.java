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

/**
 * Assigns every view of the detail screen after each setContentView. The parent's onCreate uses
 * these views straight after its own setContentView call, so the binding must finish before that
 * returns.
 */
public final class AdmissionRequestDetailActivity_
    extends AdmissionRequestDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public<T extends View>T a(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's injector is current only during super.onCreate. The previous one is
        // restored afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.a(injector);
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.a(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The binding follows the layout, so lookups see the new views. The other two overloads do
        // the same.
        super.setContentView(layoutResID);
        injector.a((HasViews) this);
    }

    private void injectFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.a((OnViewChangedListener) this);
    }

    @Override
    public void a(HasViews finder) {
        // An id missing from the layout leaves a null field, and the parent's applyTypefaces and
        // loadDetails call methods on every one of these views.
        titleView = ((TextView) finder.a(R.id.textViewTitle));
        backButton = ((ImageView) finder.a(R.id.imageViewBack));
        favoriteImage = ((ImageView) finder.a(R.id.imageViewFavorite));
        noConnectionText = ((TextView) finder.a(R.id.textViewNoConnection));
        dateTitle = ((TextView) finder.a(R.id.textViewDateTitle));
        parentNameTitle = ((TextView) finder.a(R.id.textViewParentNameTitle));
        classTitle = ((TextView) finder.a(R.id.textViewClassTitle));
        studentNameTitle = ((TextView) finder.a(R.id.textViewStudentNameTitle));
        genderTitle = ((TextView) finder.a(R.id.textViewGenderTitle));
        addressTitle = ((TextView) finder.a(R.id.textViewAddressTitle));
        emailIdTitle = ((TextView) finder.a(R.id.textViewEmailIdTitle));
        mobileTitle = ((TextView) finder.a(R.id.textViewMobileTitle));
        statusTitle = ((TextView) finder.a(R.id.textViewStatusTitle));
        remarkTitle = ((TextView) finder.a(R.id.textViewRemarkTitle));
        dateText = ((TextView) finder.a(R.id.textViewDate));
        parentNameText = ((TextView) finder.a(R.id.textViewParentName));
        classText = ((TextView) finder.a(R.id.textViewClass));
        studentNameText = ((TextView) finder.a(R.id.textViewStudentName));
        genderText = ((TextView) finder.a(R.id.textViewGender));
        addressText = ((TextView) finder.a(R.id.textViewAddress));
        emailIdText = ((TextView) finder.a(R.id.textViewEmailId));
        mobileText = ((TextView) finder.a(R.id.textViewMobile));
        statusText = ((TextView) finder.a(R.id.textViewStatus));
        remarkText = ((TextView) finder.a(R.id.textViewRemark));
        // The back listener is attached only when the layout has imageViewBack.
        if (backButton!= null) {
            backButton.setOnClickListener(new AdmissionRequestClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a((HasViews) this);
    }

}
