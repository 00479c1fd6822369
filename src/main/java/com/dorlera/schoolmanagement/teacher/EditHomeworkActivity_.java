/*
 * Subclass of EditHomeworkActivity that fills the parent's view fields and click listeners each
 * time a content view is set. onCreate makes this instance's notifier current, registers the
 * activity with it, runs the parent's onCreate and then restores the previous notifier. Each
 * setContentView overload calls the parent first and then notifies, which hands this activity to
 * onViewChanged as the view finder. That method resolves widgets by id and attaches listeners to
 * four of them.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;
import com.child1st.citizen.teacher.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditHomeworkActivity_ extends EditHomeworkActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds the listener registered during onCreate; each
     * setContentView call notifies through it.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a widget whose type differs from its field shows up as a
        // ClassCastException at the explicit cast in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier must be current while init_ runs, so that the listener
        // is registered here. It also has to be registered before super.onCreate, so a
        // setContentView call from there already reaches onViewChanged. The previous notifier is
        // then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call means the new layout is already in place when the id
        // lookups run.
        injectionHelper.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is injectionHelper only because
        // onCreate swapped it in beforehand.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // An id missing from the current layout leaves its field null; this runs again on every
        // setContentView, so the fields follow the latest layout.
        titleView = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
        labelOne = ((TextView) finder.internalFindViewById(R.id.textViewClassTitle));
        labelTwo = ((TextView) finder.internalFindViewById(R.id.textViewSectionTitle));
        labelThree = ((TextView) finder.internalFindViewById(R.id.textViewSubjectTitle));
        labelFour = ((TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle));
        this.primaryButton = ((Button) finder.internalFindViewById(R.id.buttonAttachment));
        this.submitButton = ((Button) finder.internalFindViewById(R.id.buttonSend));
        this.attachmentIcon = ((ImageView) finder.internalFindViewById(R.id.imageViewBack));
        this.submitProgressButton = ((CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonSave));
        this.contentLayout = ((LinearLayout) finder.internalFindViewById(R.id.layoutButtons));
        this.attachmentGrid = ((GridView) finder.internalFindViewById(R.id.gridViewAttachment));
        this.offlineLabel = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
        this.classSpinner = ((Spinner) finder.internalFindViewById(R.id.spinnerClass));
        this.divisionSpinner = ((Spinner) finder.internalFindViewById(R.id.spinnerSection));
        this.subjectSpinner = ((Spinner) finder.internalFindViewById(R.id.spinnerSubject));
        this.saveProgressIcon = ((ImageView) finder.internalFindViewById(R.id.imagevew));
        this.authPersonsLabel = ((TextView) finder.internalFindViewById(R.id.textViewAuthorizer));
        this.authPersonsList = ((ListView) finder.internalFindViewById(R.id.listViewAuthorizer));
        // Listeners go only on views that were found, so a layout without one of these ids skips
        // that listener instead of throwing; each listener receives this activity.
        if (this.attachmentIcon!= null) {
            this.attachmentIcon.setOnClickListener(new EditHomeworkClickListener8(EditHomeworkActivity_.this));
        }
        if (primaryButton != null )
            primaryButton.setOnClickListener(new EditHomeworkCancelClickListener2(EditHomeworkActivity_.this));
        if (submitButton != null)
            submitButton.setOnClickListener(new EditHomeworkResetClickListener(EditHomeworkActivity_.this));
        if (saveProgressIcon != null) {
            saveProgressIcon.setOnClickListener(new EditHomeworkActionClickListener(EditHomeworkActivity_.this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same rule as the layout-id overload: set the view first, then notify.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

}
