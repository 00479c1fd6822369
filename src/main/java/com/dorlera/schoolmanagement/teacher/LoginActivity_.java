/*
 * Fills the sign-in screen's views and click handlers through the AndroidAnnotations view-change
 * notifier. onCreate installs this instance's own notifier and registers the activity as its
 * listener before the parent's onCreate runs. The parent calls setContentView, which is overridden
 * here to fire the notifier, and that call leads to onViewChanged, which looks up each view by id
 * and attaches the listeners. After onCreate the previous notifier is restored, and later
 * setContentView calls still reach onViewChanged through viewInjector.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

/**
 * Subclass that fills the parent's view fields and click listeners from the layout each time a
 * content view is set. This is the class every screen starts for sign-in.
 */
public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_. It is per instance, so content-view changes after
     * onCreate still lead to onViewChanged.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged looks views up through this method. An id that is absent from the current
        // layout gives null, and the listener code checks for that.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate calls setContentView, which notifies the listener registered
        // here; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // This must run before super.onCreate. Registration goes to whichever notifier is current,
        // here viewInjector, and the parent's setContentView is the call that fires it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is set first, so the views exist by the time the notifier asks for them.
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // The static call adds this activity to the notifier installed at that moment, which is
        // viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every content-view change repeats each lookup and replaces the field. The parent's
        // onCreate uses these fields right after setContentView, so the layout must contain every
        // id.
        signinLayout = ((LinearLayout) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.layoutSignin));
        verificationLayout = ((LinearLayout) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.layoutVerification));
        resendLayout = ((LinearLayout) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.layoutResend));
        mobileInputLayout = ((MaterialTextInputLayout) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.textInputLayoutMobile));
        passwordInputLayout = ((MaterialTextInputLayout) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.textInputLayoutPassword));
        verificationCodeInputLayout = ((MaterialTextInputLayout) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.textInputLayoutVerificationCode));
        mobileEditText = ((MaterialEditText) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextMobile));
        passwordEditText = ((MaterialEditText) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextPassword));
        verificationCodeEditText = ((MaterialEditText) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextVerificationCode));
        logoImage = ((ImageView) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.imageViewLogo));
        schoolNameText = ((TextView) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewSchoolName));
        forgotPasswordText = ((TextView) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewForgotPassword));
        schoolInfoText = ((TextView) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewSchoolInformation));
        admissionRequestText = ((TextView) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewAdmissionRequest));
        timerText = ((TextView) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewTimer));
        verifyButton = ((AppCompatButton) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.buttonVerify));
        resendButton = ((AppCompatButton) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.buttonResend));
        signinProgressButton = ((CircularProgressButton) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.circularProgressButtonSignin));
        verifyProgressButton = ((CircularProgressButton) hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.circularProgressButtonVerify));
        // These two rows only take clicks, so they stay local and are not kept in fields.
        View view_layoutMySchool = hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.layoutMySchool);
        View view_layoutAdmissionRequest = hasViews.internalFindViewById(com.child1st.citizen.teacher.R.id.layoutAdmissionRequest);
        // A listener is attached only to a view the layout contains. Each listener is built with
        // this activity.
        if (view_layoutMySchool!= null) {
            view_layoutMySchool.setOnClickListener(new LoginClickListener(this));
        }
        if (view_layoutAdmissionRequest!= null) {
            view_layoutAdmissionRequest.setOnClickListener(new LoginAdmissionRequestClickListener(this));
        }
        if (forgotPasswordText!= null) {
            forgotPasswordText.setOnClickListener(new LoginForgotPasswordClickListener(this));
        }
        if (signinProgressButton!= null) {
            signinProgressButton.setOnClickListener(new LoginClickListener2(this));
        }
        if (resendButton!= null) {
            resendButton.setOnClickListener(new LoginSignInClickListener(this));
        }
        if (verifyButton!= null) {
            verifyButton.setOnClickListener(new LoginClickListener3(this));
        }
        if (verifyProgressButton!= null) {
            verifyProgressButton.setOnClickListener(new LoginClickListener4(this));
        }
    }

}
