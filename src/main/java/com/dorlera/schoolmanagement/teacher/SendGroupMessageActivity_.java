/*
 * Binds the widgets of the group-message screen and attaches their click handlers through the
 * AndroidAnnotations view notifier. onCreate installs this activity's notifier and registers the
 * activity with it before the parent onCreate runs. Any setContentView call made during that
 * parent onCreate then triggers onViewChanged, which looks each widget up by id and stores it in
 * the inherited fields. The previously active notifier is restored once the parent returns.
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

public final class SendGroupMessageActivity_ extends SendGroupMessageActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during onCreate and tells them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Unchecked generic cast: if the caller's expected type does not match the widget, the
        // ClassCastException surfaces at the caller's assignment.
        return (T) findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The swap must come before init_ and super.onCreate. Otherwise the registration would go
        // to another notifier, and views set in the parent's onCreate would stay unbound.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        init_(bundle);
        super.onCreate(bundle);
        // Puts the outer notifier back so later registrations do not reach this activity.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Notifies only after the layout is attached, so lookups in onViewChanged can find the
        // widgets.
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
        // A field stays null when the current layout has no view with that id.
        this.groupLabel = (TextView) finder.internalFindViewById(R.id.textViewGroupTitle);
        this.messageTypeLabel = (TextView) finder.internalFindViewById(R.id.textViewMessageType);
        this.attachmentLabel = (TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle);
        this.titleText = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        this.offlineLabel = (TextView) finder.internalFindViewById(R.id.textViewNoConnection);
        this.groupSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerGroup);
        this.messageTypeSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerMessageType);
        this.messageInput = (EditText) finder.internalFindViewById(R.id.editTextDescription);
        this.attachmentGrid = (GridView) finder.internalFindViewById(R.id.gridViewAttachment);
        this.resetButton = (Button) finder.internalFindViewById(R.id.buttonAttachment);
        this.sendButton = (Button) finder.internalFindViewById(R.id.buttonSend);
        this.sendProgressButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonSave);
        this.progressIcon = (ImageView) finder.internalFindViewById(R.id.imagevew);
        this.authPersonsLabel = (TextView) finder.internalFindViewById(R.id.textViewAuthorizer);
        this.authPersonsList = (ListView) finder.internalFindViewById(R.id.listViewAuthorizer);
        this.retryLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutButtons);
        // The back view is needed only for its listener, so it is held in a local variable rather
        // than a field.
        View findViewById = finder.internalFindViewById(R.id.imageViewBack);
        // Each listener is attached only when its view was found, so a layout lacking a view does
        // not throw here.
        if (this.sendButton != null) {
            this.sendButton.setOnClickListener(new SendGroupMessageSendListener(this));
        }
        if (this.progressIcon != null) {
            this.progressIcon.setOnClickListener(new SendGroupMessageSubmitClickListener(this));
        }
        if (findViewById != null) {
            findViewById.setOnClickListener(new SendGroupMessageSendClickListener(this));
        }
        if (this.resetButton != null) {
            this.resetButton.setOnClickListener(new SendGroupMessageCloseClickListener(this));
        }
    }

    private void init_(Bundle bundle) {
        // Registers with whichever notifier is current, which onCreate has just set to injector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
}
