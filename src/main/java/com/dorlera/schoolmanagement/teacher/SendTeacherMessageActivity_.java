/*
 * Binds the teacher-message screen's widgets to inherited fields and gives four of them click
 * listeners, through the AndroidAnnotations view notifier. onCreate makes this activity's notifier
 * current and registers with it before the parent onCreate. A setContentView call made there then
 * reaches onViewChanged, and the earlier notifier is put back when the parent returns.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SendTeacherMessageActivity_ extends SendTeacherMessageActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the registration made in init_ and notifies it after each content view is set.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Unchecked cast: a mismatched expected type fails only where the caller assigns the
        // result.
        return (T) findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The replacement must precede init_ and super.onCreate so the registration and the later
        // setContentView both use this notifier.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        init_(bundle);
        super.onCreate(bundle);
        // Restores the outer notifier so it is current again after this activity's creation.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Notification follows inflation, so the id lookups below find the widgets.
        injector.notifyViewChanged(this);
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

    @Override
    public void onViewChanged(HasViews finder) {
        // Fields stay null for ids the layout lacks; the tMITeacher and tvTeacher ids feed the
        // recipient label and the send text.
        this.recipientLabel = (TextView) finder.internalFindViewById(R.id.tMITeacher);
        this.messageTypeLabel = (TextView) finder.internalFindViewById(R.id.textViewMessageType);
        this.titleLabel = (TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle);
        this.instructionLabel = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        this.offlineLabel = (TextView) finder.internalFindViewById(R.id.textViewNoConnection);
        this.sendText = (TextView) finder.internalFindViewById(R.id.tvTeacher);
        this.messageTypeSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerMessageType);
        this.messageEdit = (EditText) finder.internalFindViewById(R.id.editTextDescription);
        this.attachmentGrid = (GridView) finder.internalFindViewById(R.id.gridViewAttachment);
        // Fields are assigned by id as they stand: cancelButton takes the buttonAttachment view
        // and attachButton takes the buttonSend view.
        this.cancelButton = (Button) finder.internalFindViewById(R.id.buttonAttachment);
        this.attachButton = (Button) finder.internalFindViewById(R.id.buttonSend);
        this.submitButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonSave);
        this.progressImage = (ImageView) finder.internalFindViewById(R.id.imagevew);
        this.authorizedLabel = (TextView) finder.internalFindViewById(R.id.textViewAuthorizer);
        this.authorizedList = (ListView) finder.internalFindViewById(R.id.listViewAuthorizer);
        this.retryLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutButtons);
        // The back view goes into a local variable because only its listener is set.
        View findViewById = finder.internalFindViewById(R.id.imageViewBack);
        // Null checks let this binding run against layouts that omit any of these four views.
        if (this.attachButton != null) {
            this.attachButton.setOnClickListener(new SendTeacherMessageClickListener(this));
        }
        if (this.progressImage != null) {
            this.progressImage.setOnClickListener(new SendTeacherMessageSecondClickListener(this));
        }
        if (findViewById != null) {
            findViewById.setOnClickListener(new SendTeacherMessageClickListener2(this));
        }
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(new SendTeacherMessageAltClickListener(this));
        }
    }

    private void init_(Bundle bundle) {
        // Registers with the notifier that onCreate has just made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
}
