package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds ChatActivity's views and click handlers each time a content view is set, using the same
 * notifier pattern as the other generated activities.
 */
public final class ChatActivity_
        extends ChatActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for super.onCreate, so registration and binding target
        // this instance; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding follows inflation directly, so ChatActivity's fields are ready for the rest of
        // its onCreate.
        injector.notifyViewChanged((HasViews) this);
    }

    private void registerInjector(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes the view with the id shown, whatever the field is named; a missing id
        // leaves it null.
        nameText = hasViews.internalFindViewById(R.id.textViewTitle);
        menuIcon = hasViews.internalFindViewById(R.id.imageViewBack);
        unreadIndicator = hasViews.internalFindViewById(R.id.imageViewCopy);
        unreadCountBadge = hasViews.internalFindViewById(R.id.imageViewForward);
        unreadCountIcon = hasViews.internalFindViewById(R.id.imageViewDelete);
        headerLayout = hasViews.internalFindViewById(R.id.ll_menu);
        groupIndicator = hasViews.internalFindViewById(R.id.ivGroupInfo);
        statusView = hasViews.internalFindViewById(R.id.textViewNoData);
        offlineBanner = hasViews.internalFindViewById(R.id.textViewNoConnection);
        messageListView = hasViews.internalFindViewById(R.id.stickyListHeadersListViewChatMessage);
        messageInput = hasViews.internalFindViewById(R.id.editTextMessage);
        attachButton = hasViews.internalFindViewById(R.id.imageViewSend);
        recordButton = hasViews.internalFindViewById(R.id.imageViewAttachment);
        attachmentMenu = hasViews.internalFindViewById(R.id.layoutDialog);
        contentLayout = hasViews.internalFindViewById(R.id.layoutCamera);
        imageOptionLayout = hasViews.internalFindViewById(R.id.layoutGallery);
        videoOptionLayout = hasViews.internalFindViewById(R.id.layoutDocument);
        audioOptionLayout = hasViews.internalFindViewById(R.id.layoutVideo);
        fileOptionLayout = hasViews.internalFindViewById(R.id.layoutAudio);
        listTouchLayout = hasViews.internalFindViewById(R.id.layoutSpeak);
        actionTitle = hasViews.internalFindViewById(R.id.textViewCamera);
        actionSubtitle = hasViews.internalFindViewById(R.id.textViewGallery);
        hintText = hasViews.internalFindViewById(R.id.textViewDocument);
        emptyText = hasViews.internalFindViewById(R.id.textViewVideo);
        statusText = hasViews.internalFindViewById(R.id.textViewAudio);
        subtitleText = hasViews.internalFindViewById(R.id.textViewSpeak);
        {
            // Listeners are attached only after all fields are assigned, so any handler can read
            // every bound field. Each attach is skipped if the id is absent from the layout.
            View view = hasViews.internalFindViewById(R.id.imageViewBack);
            if (view != null) {
                view.setOnClickListener(new ChatRefreshClickListener(this));
            }
        }
        {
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
            View view = hasViews.internalFindViewById(R.id.layoutDialog);
            if (view != null) {
                view.setOnClickListener(new ChatClickListener3(this));
            }
        }
        {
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
        // Both View overloads notify too, so a content view set in code gets the same binding.
        injector.notifyViewChanged((HasViews) this);
    }

    @Override

    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged((HasViews) this);
    }
}
