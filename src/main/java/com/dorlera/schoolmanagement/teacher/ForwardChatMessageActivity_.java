/*
 * Wires the layout's views and click handlers into the fields of ForwardChatMessageActivity each
 * time a content view is set. onCreate registers this activity as a listener on its own
 * OnViewChangedNotifier, and every setContentView overload then calls notifyViewChanged, which
 * runs onViewChanged. onViewChanged looks up ten views by id and attaches listeners to the back,
 * toggle and forward images. Until some setContentView overload runs, those fields stay null.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForwardChatMessageActivity_
    extends ForwardChatMessageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance alone and holds the listener that init_ registers, so notifications
     * reach only this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Any id missing from the current layout yields null, and the caller's cast then leaves a
        // null field.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // This instance's notifier is swapped in before super.onCreate so init_
        // attaches this activity to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notifying only after super.setContentView ensures the new layout is attached before
        // onViewChanged searches it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState)
    {
        // Registers on whichever notifier is current, which onCreate has set to this instance's
        // own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        imageAttachment = (ImageView) hasViews.internalFindViewById(R.id.imageViewDelete);
        imageGroupInfo = (ImageView) hasViews.internalFindViewById(R.id.ivGroupInfo);
        titleView = (TextView) hasViews.internalFindViewById(R.id.textViewTitle);
        imageBack = (ImageView) hasViews.internalFindViewById(R.id.imageViewBack);
        imageCopy = (ImageView) hasViews.internalFindViewById(R.id.imageViewCopy);
        imageDone = (ImageView) hasViews.internalFindViewById(R.id.imageViewForward);
        emptyText = (TextView) hasViews.internalFindViewById(R.id.textViewNoData);
        searchEdit = (EditText) hasViews.internalFindViewById(R.id.editTextSearch);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerViewChatUser);
        imageToggle = (ImageView) hasViews.internalFindViewById(R.id.imageViewSingleGroupType);
        // Each listener is added only when its view exists, so a layout without that id does not
        // throw; every listener gets this activity as its owner.
        if(imageBack != null)
        {
            imageBack.setOnClickListener(new ForwardChatMessageClickListener(this));
        }
        if(imageToggle != null)
        {
            imageToggle.setOnClickListener(new ForwardChatClickListener(this));
        }
        if(imageDone != null)
        {
            imageDone.setOnClickListener(new ForwardChatForwardClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        // Same rebinding as the layout-id overload, for a view passed in with layout params.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        // Same rebinding, for a view passed in without layout params.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
