/*
 * Binds the leave-application screen's views onto LeaveApplicationFragment2, using the
 * AndroidAnnotations notifier pattern. onCreate swaps in this instance's notifier while the
 * fragment registers itself as listener, and onCreateView keeps the inflated root. The
 * view-created callback triggers onViewChanged, which finds the list, refresh layout, texts,
 * loading bar and button by id. It then wires the button to ReloadClickListener2 and calls
 * setupViews. onDestroyView clears every bound reference.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaveApplicationFragment extends LeaveApplicationFragment2 implements HasViews, OnViewChangedListener {

	// view null checks are performed in internal getter

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Yields null outside the span between onCreateView and onDestroyView.
		return contentView == null ? null : (T) contentView.findViewById(id);
	}


	private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

	private android.view.View contentView;

	private void init_(android.os.Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		contentView = null;
		listView = null;
		swipeRefresh = null;
		noDataText = null;
		pleaseWaitText = null;
		loadingLayout = null;
		button = null;
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		// The registration in init_ goes to the notifier made current here, and the old notifier
		// is restored after super.onCreate.
		OnViewChangedNotifier old$injector = OnViewChangedNotifier.replaceNotifier(this.injector);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(old$injector);
	}

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		contentView =super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			// Fallback layout, used only if the superclass returns null.
			contentView = inflater.inflate(R.layout.fragment_leave_application, container, false);
		}
		return contentView;
	}

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs onViewChanged only once the hierarchy exists, so lookups through contentView can
		// succeed.
		injector.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		this.listView = (se.emilsjolander.stickylistheaders.StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewLeaveApplication);
		this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
		this.noDataText = (android.widget.TextView) finder.internalFindViewById(R.id.textViewNoData);
		this.pleaseWaitText = (android.widget.TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
		this.loadingLayout = (android.widget.LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
		this.button = (android.widget.Button) finder.internalFindViewById(R.id.buttonNew);

		android.widget.Button button = this.button;
		// A layout without buttonNew leaves the button unwired instead of failing.
		if (button != null) {
			button.setOnClickListener(new ReloadClickListener2(this));
		}

		// Called after every field has been assigned, whether the view was found or is null.
		setupViews();
	}
}
