/*
 * Generated subclass that fills TeacherQueryReplyActivity's view fields and click listeners each
 * time a content view is set, using the annotations runtime's view notifier. onCreate installs
 * this instance's notifier and registers itself before calling the parent's onCreate. As a result,
 * the parent's setContentView call triggers onViewChanged, and the fields are filled before the
 * parent styles them. The previous notifier is put back afterwards. Every setContentView overload
 * notifies only after the layout has been set.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeacherQueryReplyActivity_
    extends TeacherQueryReplyActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active, so it can be restored once the
        // parent's onCreate returns.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // Registering must happen before super.onCreate, because the parent's setContentView call
        // is what triggers onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Each cast must match the view type in the layout, or binding throws ClassCastException.
        // An id missing from the layout leaves its field null.
        this.noConnectionText = ((TextView) viewFinder.internalFindViewById(R.id.textViewNoConnection));
        this.attachmentGrid = ((GridView) viewFinder.internalFindViewById(R.id.gridViewAttachment));
        this.titleText = ((TextView) viewFinder.internalFindViewById(R.id.textViewTitle));
        this.titleLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewTTitle));
        this.descriptionLabel = ((TextView) viewFinder.internalFindViewById(R.id.textViewDescriptionTitle));
        this.titleInput = ((EditText) viewFinder.internalFindViewById(R.id.editTextTTitle));
        this.descriptionInput = ((EditText) viewFinder.internalFindViewById(R.id.editTextDescription));
        this.buttonsLayout = ((LinearLayout) viewFinder.internalFindViewById(R.id.layoutButtons));
        this.attachmentButton = ((Button) viewFinder.internalFindViewById(R.id.buttonAttachment));
        this.sendButton = ((Button) viewFinder.internalFindViewById(R.id.buttonSend));
        this.saveButton = ((CircularProgressButton) viewFinder.internalFindViewById(R.id.circularProgressButtonSave));
        this.progressImage = ((ImageView) viewFinder.internalFindViewById(R.id.imagevew));
        this.backButton = ((ImageView) viewFinder.internalFindViewById(R.id.imageViewBack));
        View view;
        // Listeners are attached only to views that were found. Each listener class holds this
        // activity and calls back into it.
        view = this.backButton;
        if (view != null) {
            view.setOnClickListener(new TeacherQueryReplySubmitListener(this));
        }
        view = this.attachmentButton;
        if (view != null) {
            view.setOnClickListener(new TeacherQueryReplyCancelListener(this));
        }
        view = this.sendButton;
        if (view != null) {
            view.setOnClickListener(new TeacherQueryReplySendListener(this));
        }
        view = this.progressImage;
        if (view != null) {
            view.setOnClickListener(new TeacherQueryReplySubmitClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

}
