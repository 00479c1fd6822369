/*
 * Subclass of ChatActivity that, once a layout is set, assigns ChatActivity's view fields from
 * layout ids. It also attaches a click listener to each actionable view: back, group info, copy,
 * forward, delete, attachment, the attachment panel and its option rows, and send. onCreate swaps
 * in this instance's notifier and registers itself before super.onCreate, so the parent's
 * setContentView reaches onViewChanged. The earlier notifier is restored afterwards.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatActivity_
        extends ChatActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per activity instance, made current only for the duration of onCreate.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the result type comes from the assignment target, so a mismatched view
        // class fails there with ClassCastException.
        return (T) findViewById(id);
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this instance's notifier must be
        // swapped in first.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back stops later registrations elsewhere from landing on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after inflation is what lets onViewChanged find the views.
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names differ from layout ids in places, e.g. textViewName binds textViewTitle and
        // layoutActionMessageInfo binds ll_menu; a missing id leaves the field null.
        textViewName = hasViews.internalFindViewById(R.id.textViewTitle);
        imageViewBack = hasViews.internalFindViewById(R.id.imageViewBack);
        imageViewCopy = hasViews.internalFindViewById(R.id.imageViewCopy);
        imageViewForward = hasViews.internalFindViewById(R.id.imageViewForward);
        imageViewDelete = hasViews.internalFindViewById(R.id.imageViewDelete);
        layoutActionMessageInfo = hasViews.internalFindViewById(R.id.ll_menu);
        imageViewGroupIcon = hasViews.internalFindViewById(R.id.ivGroupInfo);
        textViewNoData = hasViews.internalFindViewById(R.id.textViewNoData);
        textViewNoInternet = hasViews.internalFindViewById(R.id.textViewNoConnection);
        listViewMessages = hasViews.internalFindViewById(R.id.stickyListHeadersListViewChatMessage);
        editTextMessage = hasViews.internalFindViewById(R.id.editTextMessage);
        imageViewSend = hasViews.internalFindViewById(R.id.imageViewSend);
        imageViewAttach = hasViews.internalFindViewById(R.id.imageViewAttachment);
        // relativeLayoutAttachmentMenu comes from layoutDialog, which also gets its own click
        // listener below.
        relativeLayoutAttachmentMenu = hasViews.internalFindViewById(R.id.layoutDialog);
        linearLayoutCameraOption = hasViews.internalFindViewById(R.id.layoutCamera);
        linearLayoutImageOption = hasViews.internalFindViewById(R.id.layoutGallery);
        linearLayoutFileOption = hasViews.internalFindViewById(R.id.layoutDocument);
        linearLayoutVideoOption = hasViews.internalFindViewById(R.id.layoutVideo);
        linearLayoutAudioOption = hasViews.internalFindViewById(R.id.layoutAudio);
        // The speak row: linearLayoutRecord binds layoutSpeak and textViewRecordHint binds
        // textViewSpeak.
        linearLayoutRecord = hasViews.internalFindViewById(R.id.layoutSpeak);
        textViewCameraOption = hasViews.internalFindViewById(R.id.textViewCamera);
        textViewImageOption = hasViews.internalFindViewById(R.id.textViewGallery);
        textViewFileOption = hasViews.internalFindViewById(R.id.textViewDocument);
        textViewVideoOption = hasViews.internalFindViewById(R.id.textViewVideo);
        textViewAudioOption = hasViews.internalFindViewById(R.id.textViewAudio);
        textViewRecordHint = hasViews.internalFindViewById(R.id.textViewSpeak);
        {
            // Each block looks the view up again and attaches a listener only if it exists, so a
            // layout lacking an id skips that handler instead of throwing.
            View view = hasViews.internalFindViewById(R.id.imageViewBack);
            if (view != null) {
                view.setOnClickListener(new ChatRefreshClickListener(this));
            }
        }
        {
            // The group-info click target is ivGroupInfo, the same view bound to
            // imageViewGroupIcon above.
            View view = hasViews.internalFindViewById(R.id.ivGroupInfo);
            if (view != null) {
                view.setOnClickListener(new ChatRefreshClickListener2(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.imageViewCopy);
            if (view != null) {
                view.setOnClickListener(new ChatSecondaryClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.imageViewForward);
            if (view != null) {
                view.setOnClickListener(new ChatActivityClickListener3(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.imageViewDelete);
            if (view != null) {
                view.setOnClickListener(new ChatClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.imageViewAttachment);
            if (view != null) {
                view.setOnClickListener(new ChatClickListener2(this));
            }
        }
        {
            // The attachment panel itself is clickable, separately from the option rows inside it,
            // which get their own listeners.
            View view = hasViews.internalFindViewById(R.id.layoutDialog);
            if (view != null) {
                view.setOnClickListener(new ChatClickListener3(this));
            }
        }
        {
            // Camera, gallery, document, video, audio and speak rows each get a separate listener
            // object holding this activity.
            View view = hasViews.internalFindViewById(R.id.layoutCamera);
            if (view != null) {
                view.setOnClickListener(new ChatClickListener4(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.layoutGallery);
            if (view != null) {
                view.setOnClickListener(new ChatClickListener5(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.layoutDocument);
            if (view != null) {
                view.setOnClickListener(new ChatActivityClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.layoutVideo);
            if (view != null) {
                view.setOnClickListener(new ChatActivityActionClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.layoutAudio);
            if (view != null) {
                view.setOnClickListener(new ChatActivityOptionClickListener(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.layoutSpeak);
            if (view != null) {
                view.setOnClickListener(new ChatActivityClickListener2(this));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.imageViewSend);
            if (view != null) {
                view.setOnClickListener(new ChatActivityAltClickListener(this));
            }
        }
    }

    @Override

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Both View-based overloads also notify, so binding happens whichever setContentView form
        // ChatActivity uses.
        injector.notifyViewChanged(this);
    }

    @Override

    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }
}
