/*
 * Binds the views and click handlers for ForgotPasswordActivity. During onCreate it installs its
 * own OnViewChangedNotifier and registers itself on it. Each setContentView overload then calls
 * onViewChanged after the content is set, and there every view is looked up by id and assigned to
 * the parent's fields. Because binding happens inside setContentView, the parent's onCreate can
 * use the views on the line right after its own setContentView call.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

public final class ForgotPasswordActivity_
    extends ForgotPasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. Every setContentView overload fires it so the fields are
     * re-bound after any content change.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap has to wrap super.onCreate. init_ registers this listener on
        // the current notifier, and the parent's onCreate calls setContentView, which notifies it.
        // The previous notifier is restored afterwards.
        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousValue);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current; called only from onCreate, that is
        // viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        layoutSignin = ((LinearLayout) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.layoutSignin));
        textInputLayoutGrNo = ((MaterialTextInputLayout) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.textInputLayoutGrNo));
        textInputLayoutMobile = ((MaterialTextInputLayout) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.textInputLayoutMobile));
        editTextEmpId = ((MaterialEditText) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextEmpId));
        editTextMobile = ((MaterialEditText) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.editTextMobile));
        textViewSchoolName = ((TextView) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewSchoolName));
        textViewForgotPassword = ((TextView) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewForgotPassword));
        buttonSignin = ((AppCompatButton) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.buttonSignin));
        circularProgressButtonSignin = ((CircularProgressButton) finder.internalFindViewById(com.child1st.citizen.teacher.R.id.circularProgressButtonSignin));
        // Found only to attach click listeners; these two views are not stored in fields.
        View view_layoutMySchool = finder.internalFindViewById(com.child1st.citizen.teacher.R.id.layoutMySchool);
        View view_layoutAdmissionRequest = finder.internalFindViewById(com.child1st.citizen.teacher.R.id.layoutAdmissionRequest);
        if (view_layoutMySchool!= null) {
            view_layoutMySchool.setOnClickListener(new ForgotPasswordClickListener(this));
        }
        if (view_layoutAdmissionRequest!= null) {
            view_layoutAdmissionRequest.setOnClickListener(new ForgotPasswordClickListener2(this));
        }
        if (buttonSignin!= null) {
            buttonSignin.setOnClickListener(new ForgotPasswordClickListener3(this));
        }
        if (circularProgressButtonSignin!= null) {
            circularProgressButtonSignin.setOnClickListener(new ForgotPasswordClickListener4(this));
        }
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

}
