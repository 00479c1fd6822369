/*
 * Binds the student-message screen's widgets to inherited fields and attaches click handlers
 * through the AndroidAnnotations view notifier. onCreate makes this activity's notifier current
 * and registers with it before running the parent onCreate. Any setContentView call made there
 * then triggers onViewChanged, which looks each widget up by id. The previous notifier is restored
 * afterwards, and listeners are attached only to views present in the layout.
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

public final class SendStudentMessageActivity_ extends SendStudentMessageActivity implements HasViews,
        OnViewChangedListener {
    /**
     * Carries the registration from init_ and notifies it on every setContentView overload.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Unchecked cast: if a caller expects the wrong widget type, the ClassCastException
        // appears at its assignment.
        return (T) findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Making this notifier current first is what lets init_ register with it and lets views
        // set during the parent's onCreate get bound.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        init_(bundle);
        super.onCreate(bundle);
        // Restores the outer notifier once the parent's onCreate has returned.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Each overload notifies only after the superclass has installed the view, so lookups see
        // the new layout.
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
        // Fields bound to ids missing from the layout stay null, and code using them has to allow
        // for that.
        this.formLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutButtons);
        this.noNetworkText = (TextView) finder.internalFindViewById(R.id.textViewNoConnection);
        this.labelClass = (TextView) finder.internalFindViewById(R.id.textViewClassTitle);
        this.labelDivision = (TextView) finder.internalFindViewById(R.id.textViewDivisionTitle);
        // The student label and the selected-students text use the tMIStudent and tvStudent ids
        // rather than the textView naming used elsewhere.
        this.labelStudent = (TextView) finder.internalFindViewById(R.id.tMIStudent);
        this.selectedStudentsText = (TextView) finder.internalFindViewById(R.id.tvStudent);
        this.labelMessageType = (TextView) finder.internalFindViewById(R.id.textViewMessageType);
        this.labelMessage = (TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle);
        this.sentToStudentLabel = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        this.classSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerClass);
        this.divisionSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerDivision);
        this.messageTypeSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerMessageType);
        this.messageEditText = (EditText) finder.internalFindViewById(R.id.editTextDescription);
        this.attachmentGrid = (GridView) finder.internalFindViewById(R.id.gridViewAttachment);
        this.attachButton = (Button) finder.internalFindViewById(R.id.buttonAttachment);
        this.sendButton = (Button) finder.internalFindViewById(R.id.buttonSend);
        this.sendProgressButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonSave);
        this.sendIndicator = (ImageView) finder.internalFindViewById(R.id.imagevew);
        this.authPersonsLabel = (TextView) finder.internalFindViewById(R.id.textViewAuthorizer);
        this.authPersonsList = (ListView) finder.internalFindViewById(R.id.listViewAuthorizer);
        // The back view is kept in a local variable because only its click listener is needed.
        View findViewById = finder.internalFindViewById(R.id.imageViewBack);
        // Every listener receives this activity, so handlers act on the same instance whose fields
        // were just bound.
        if (this.sendButton != null) {
            this.sendButton.setOnClickListener(new SendStudentSendClickListener(this));
        }
        if (this.sendIndicator != null) {
            this.sendIndicator.setOnClickListener(new SendStudentClearClickListener(this));
        }
        if (findViewById != null) {
            findViewById.setOnClickListener(new SendMessageClickListener(this));
        }
        if (this.attachButton != null) {
            this.attachButton.setOnClickListener(new SendStudentMessageClickListener(this));
        }
    }

    private void init_(Bundle bundle) {
        // Registers with the notifier onCreate has just made current, which is injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
}
