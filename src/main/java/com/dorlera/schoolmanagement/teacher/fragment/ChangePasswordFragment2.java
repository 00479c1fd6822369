/*
 * Binds views and click handlers for the change-password screen on top of ChangePasswordFragment.
 * In onCreate it registers itself with its own OnViewChangedNotifier, and onCreateView stores the
 * root view in contentView. onViewCreated then fires the notifier, which calls onViewChanged to
 * look up each view by id, attach listeners and call setupViews. onDestroyView clears every bound
 * field. The steps must run in this order, because lookups search contentView and return null
 * before it is set.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import me.zhanghai.android.materialedittext.MaterialEditText;
import me.zhanghai.android.materialedittext.MaterialTextInputLayout;

public final class ChangePasswordFragment2 extends ChangePasswordFragment implements HasViews, OnViewChangedListener {
    /**
     * Per-fragment notifier; only listeners registered while it is swapped in during onCreate are
     * told when the views are ready.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Root view set in onCreateView and cleared in onDestroyView; every id lookup searches under
     * it.
     */
    private View contentView;

    /**
     * Registers this fragment with whichever notifier is current, which onCreate arranges to be
     * viewInjector.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so dropping these references keeps the old hierarchy
        // from being held; the next onViewChanged rebinds them.
        this.contentView = null;
        this.logoView = null;
        this.bottomLayout = null;
        this.passwordLayout = null;
        this.confirmPasswordLayout = null;
        this.passwordEdit = null;
        this.confirmPasswordEdit = null;
        this.userLabel = null;
        this.schoolInformationLabel = null;
        this.admissionRequestLabel = null;
        this.forgotPasswordLabel = null;
        this.submitButton = null;
        this.submitProgressButton = null;
        this.profileLabel = null;
        this.changePasswordLabel = null;
        this.editProfileLabel = null;
        this.selfTransportLabel = null;
        this.fabLayoutOne = null;
        this.fabLayoutTwo = null;
        this.fabLayoutThree = null;
        this.fabLayoutFour = null;
        this.fabLayoutFive = null;
        this.fabButton = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.contentView == null ? null : this.contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in viewInjector so the registration in init_ lands on this fragment's notifier;
        // the previous notifier is restored after super.onCreate so other components keep their
        // own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_change_password only when the base class returns no view; attachToRoot
        // is false because the fragment framework adds the returned view to the container.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.contentView = view;
        if (view == null) {
            this.contentView = inflater.inflate(R.layout.fragment_change_password, container, false);
        }

        return this.contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after contentView is set, so the view lookups in onViewChanged succeed.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.logoView = (ImageView)hasViews.internalFindViewById(R.id.imageViewLogo);
        this.bottomLayout = (LinearLayout)hasViews.internalFindViewById(R.id.layoutSignin);
        this.passwordLayout = (MaterialTextInputLayout)hasViews.internalFindViewById(R.id.textInputLayoutPassword);
        this.confirmPasswordLayout = (MaterialTextInputLayout)hasViews.internalFindViewById(R.id.textInputLayoutConfirmPassword);
        this.passwordEdit = (MaterialEditText)hasViews.internalFindViewById(R.id.editTextPassword);
        this.confirmPasswordEdit = (MaterialEditText)hasViews.internalFindViewById(R.id.editTextConfirmPassword);
        this.userLabel = (TextView)hasViews.internalFindViewById(R.id.textViewSchoolName);
        this.schoolInformationLabel = (TextView)hasViews.internalFindViewById(R.id.textViewSchoolInformation);
        this.admissionRequestLabel = (TextView)hasViews.internalFindViewById(R.id.textViewAdmissionRequest);
        this.forgotPasswordLabel = (TextView)hasViews.internalFindViewById(R.id.textViewForgotPassword);
        this.submitButton = (AppCompatButton)hasViews.internalFindViewById(R.id.buttonSignin);
        this.submitProgressButton = (CircularProgressButton)hasViews.internalFindViewById(R.id.circularProgressButtonSignin);
        this.profileLabel = (TextView)hasViews.internalFindViewById(R.id.textViewStudentProfile);
        this.changePasswordLabel = (TextView)hasViews.internalFindViewById(R.id.textViewChangePassword);
        this.editProfileLabel = (TextView)hasViews.internalFindViewById(R.id.textViewEditParentProfile);
        this.selfTransportLabel = (TextView)hasViews.internalFindViewById(R.id.textViewEditSelfTransport);
        this.fabLayoutOne = (LinearLayout)hasViews.internalFindViewById(R.id.layoutBackground);
        this.fabLayoutTwo = (LinearLayout)hasViews.internalFindViewById(R.id.layoutStudentProfile);
        this.fabLayoutThree = (LinearLayout)hasViews.internalFindViewById(R.id.layoutChangePassword);
        this.fabLayoutFour = (LinearLayout)hasViews.internalFindViewById(R.id.layoutEditParentProfile);
        this.fabLayoutFive = (LinearLayout)hasViews.internalFindViewById(R.id.layoutEditSelfTransport);
        this.fabButton = (FloatingActionButton)hasViews.internalFindViewById(R.id.flotingActionButtonIconMenu);
        if (this.fabButton != null) {
            this.fabButton.setOnClickListener(new FabToggleClickListener(this));
        }

        if (this.fabLayoutTwo != null) {
            this.fabLayoutTwo.setOnClickListener(new PrimaryActionClickListener(this));
        }

        if (this.fabLayoutThree != null) {
            this.fabLayoutThree.setOnClickListener(new SecondaryActionClickListener(this));
        }

        if (this.fabLayoutFour != null) {
            this.fabLayoutFour.setOnClickListener(new ClickListener2(this));
        }

        if (this.fabLayoutFive != null) {
            this.fabLayoutFive.setOnClickListener(new ReloadClickListener12(this));
        }

        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new LoadClickListener(this));
        }

        if (this.submitProgressButton != null) {
            // Clicks on the progress button go to retrySubmitPassword, separate from the plain
            // submit button's LoadClickListener.
            this.submitProgressButton.setOnClickListener(new ChangePasswordClickListener(this));
        }

        // Called last, once every field and listener above is in place.
        this.setupViews();
    }
}
