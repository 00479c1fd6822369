/*
 * Binds the parent activity's view fields and click handlers through the androidannotations
 * notifier. onCreate makes helper the current notifier and registers this activity with it before
 * the parent's onCreate runs. Every setContentView overload then calls helper.notifyViewChanged,
 * which calls onViewChanged with this activity as the view finder.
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

public final class NewMessageToSchoolActivity_
    extends NewMessageToSchoolActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity; the setContentView overloads notify it.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // An unchecked cast, so a view of the wrong type for an id fails with ClassCastException
        // at its assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    /**
     * Order matters here. helper becomes the current notifier and init_ registers this
     * activity with it. Only then does super.onCreate call setContentView, which fills the fields.
     * The previous notifier is restored afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(helper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each field is taken from findViewById, so an id missing from the layout leaves its field
        // null. The listener blocks below check for null, so a missing view is skipped rather than
        // crashing.
        textViewTitle = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
        buttonAttachment = ((Button) finder.internalFindViewById(R.id.buttonAttachment));
        buttonSend = ((Button) finder.internalFindViewById(R.id.buttonSend));
        textViewQueryToTitle = ((TextView) finder.internalFindViewById(R.id.textViewQueryToTitle));
        textViewTitleTitle = ((TextView) finder.internalFindViewById(R.id.textViewTitleTitle));
        textViewDescriptionTitle = ((TextView) finder.internalFindViewById(R.id.textViewDescriptionTitle));
        editTextQueryTo = ((EditText) finder.internalFindViewById(R.id.editTextQueryTo));
        editTextTitle = ((EditText) finder.internalFindViewById(R.id.editTextTitle));
        editTextDescription = ((EditText) finder.internalFindViewById(R.id.editTextDescription));
        gridViewAttachment = ((GridView) finder.internalFindViewById(R.id.gridViewAttachment));
        circularProgressButtonSave = ((CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonSave));
        imagevew = ((ImageView) finder.internalFindViewById(R.id.imagevew));
        layoutButtons = ((LinearLayout) finder.internalFindViewById(R.id.layoutButtons));
        textViewNoConnection = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
        {
            // imageViewBack is looked up only to attach its listener; it is not stored in a field.
            View view = finder.internalFindViewById(R.id.imageViewBack);
            if (view!= null) {
                view.setOnClickListener(new SendMessageClickListener2(this));
            }
        }
        {
            Button view = buttonSend;
            if (view!= null) {
                view.setOnClickListener(new NewMessageClickListener(this));
            }
        }
        {
            Button view = buttonAttachment;
            if (view!= null) {
                view.setOnClickListener(new NewMessageToSchoolClickListener(this));
            }
        }
        {
            // sendMessage shows imagevew only while a send is under way, so this listener can be
            // reached only in that state.
            ImageView view = imagevew;
            if (view!= null) {
                view.setOnClickListener(new NewMessageToSchoolSendListener(this));
            }
        }
    }

    /**
     * The other overloads notify as well, so binding happens whichever form of setContentView is
     * used.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

}
