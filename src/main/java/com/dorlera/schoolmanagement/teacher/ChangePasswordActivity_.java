/*
 * Subclass of ChangePasswordActivity that finds its views and attaches click handlers once the
 * layout is set. onCreate makes this instance's notifier current and registers itself before
 * super.onCreate. As a result, the parent's setContentView call reaches onViewChanged, which
 * assigns the view fields and listeners. The previous notifier is restored afterwards.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordActivity_
        extends ChangePasswordActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type is inferred from the assignment target, so a view of a
        // different class fails there with ClassCastException.
        return (T) findViewById(id);
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so the swap has to happen
        // first.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the old notifier keeps later registrations from other components off this
        // instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is inflated lets onViewChanged find the views; each
        // setContentView overload below does the same.
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field stays null if its id is absent from the inflated layout.
        signinLayout = hasViews.internalFindViewById(R.id.layoutSignin);
        passwordInputLayout = hasViews.internalFindViewById(R.id.textInputLayoutPassword);
        confirmPasswordInputLayout = hasViews.internalFindViewById(R.id.textInputLayoutConfirmPassword);
        passwordEditText = hasViews.internalFindViewById(R.id.editTextPassword);
        confirmPasswordEditText = hasViews.internalFindViewById(R.id.editTextConfirmPassword);
        schoolNameText = hasViews.internalFindViewById(R.id.textViewSchoolName);
        schoolInfoText = hasViews.internalFindViewById(R.id.textViewSchoolInformation);
        admissionRequestText = hasViews.internalFindViewById(R.id.textViewAdmissionRequest);
        forgotPasswordText = hasViews.internalFindViewById(R.id.textViewForgotPassword);
        buttonLayout = hasViews.internalFindViewById(R.id.layoutButton);
        mySchoolLayout = hasViews.internalFindViewById(R.id.layoutMySchool);
        admissionRequestLayout = hasViews.internalFindViewById(R.id.layoutAdmissionRequest);
        signinButton = hasViews.internalFindViewById(R.id.buttonSignin);
        signinProgressButton = hasViews.internalFindViewById(R.id.circularProgressButtonSignin);
        {
            // A listener is attached only when its view exists, so a layout without one of these
            // ids still loads; each listener object keeps a reference to this activity.
            View view = hasViews.internalFindViewById(R.id.layoutMySchool);
            if (view != null) {
                view.setOnClickListener(new ChangePasswordClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.layoutAdmissionRequest);
            if (view != null) {
                view.setOnClickListener(new ChangePasswordClickListener2(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.buttonSignin);
            if (view != null) {
                view.setOnClickListener(new ChangePasswordClickListener3(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.circularProgressButtonSignin);
            if (view != null) {
                view.setOnClickListener(new ChangePasswordClickListener4(this));
            }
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
