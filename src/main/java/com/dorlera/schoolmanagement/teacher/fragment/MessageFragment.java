/*
 * Binds the message screen's views on top of PendingMessagesFragment in the AndroidAnnotations
 * style. onCreate briefly makes this fragment's own notifier current while it registers itself.
 * onCreateView inflates the layout unless the superclass already returned a view. onViewCreated
 * then fires onViewChanged, which looks up each widget, wires the tab and add-new listeners and
 * finally calls bindViews. onDestroyView nulls every view reference so the fragment stops holding
 * the discarded view hierarchy.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageFragment extends PendingMessagesFragment
        implements HasViews, OnViewChangedListener {
    private View contentView;

    private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();


    private void init_(Bundle bundle) {
        // Registers with whichever notifier is current at this moment; onCreate arranges for that
        // to be viewFinder, so this fragment's onViewChanged is what notifyViewChanged calls
        // later.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView = null;
        this.pendingTab = null;
        this.answeredTab = null;
        this.pendingLayout = null;
        this.answeredLayout = null;
        this.emptyMessageView = null;
        this.emptyIcon = null;
        this.progressLayout = null;
        this.recyclerView = null;
        this.swipeRefresh = null;
        this.actionButton = null;
        this.pendingIndicator = null;
        this.answeredIndicator = null;
    }


    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.contentView;
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // checks each wired view for null.
        return view == null ? null : view.findViewById(id);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current. It is restored after
        // super.onCreate, so only registrations made inside this window land on viewFinder.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewFinder);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Only when the superclass supplies no view is fragment_message_to_school inflated.
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        if (this.contentView == null)
            this.contentView = inflater.inflate(R.layout.fragment_message_to_school, container, false);
        return this.contentView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewFinder.notifyViewChanged(this);
    }


    @Override
    public void onViewChanged(HasViews hasViews) {
        this.pendingTab = hasViews.internalFindViewById(R.id.textViewPending);
        this.answeredTab = hasViews.internalFindViewById(R.id.textViewAnswered);
        this.pendingLayout = hasViews.internalFindViewById(R.id.layoutPending);
        this.answeredLayout = hasViews.internalFindViewById(R.id.layoutAnswered);
        this.emptyMessageView = hasViews.internalFindViewById(R.id.textViewNoData);
        this.emptyIcon = hasViews.internalFindViewById(R.id.textViewPleaseWait);
        this.progressLayout = hasViews.internalFindViewById(R.id.layoutBottomRefresh);
        this.recyclerView = hasViews.internalFindViewById(R.id.recyclerViewMessage);
        this.swipeRefresh = hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        this.actionButton = hasViews.internalFindViewById(R.id.buttonAddNew);
        this.pendingIndicator = hasViews.internalFindViewById(R.id.viewPending);
        this.answeredIndicator = hasViews.internalFindViewById(R.id.viewAnswered);
        // A view missing from the layout leaves its field null, so each listener is attached only
        // when its view was found.
        if (this.pendingTab != null)
            this.pendingTab.setOnClickListener(new ToggleOptionsClickListener(this));
        if (this.answeredTab != null)
            this.answeredTab.setOnClickListener(new AnsweredTabClickListener2(this));
        if (this.actionButton != null)
            this.actionButton.setOnClickListener(new AddNewClickListener2(this));
        // Called last so the superclass's bindViews sees every field assigned above.
        bindViews();
    }
}
