/*
 * Binds the views of a fees-style screen on top of FeesFragment, using the AndroidAnnotations
 * notifier pattern. During onCreate a private OnViewChangedNotifier is swapped in, so this
 * fragment registers itself as its listener. onCreateView keeps the inflated root, and
 * onViewCreated fires onViewChanged. onViewChanged looks up the list, refresh layout, texts and
 * bottom bar by id, then calls initViews. onDestroyView drops those references, so they are looked
 * up again the next time the view is created.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AchievementFragment extends FeesFragment implements HasViews, OnViewChangedListener {

	// view null checks are performed in internal getter

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView or after onDestroyView, so lookups made then yield null
		// instead of throwing.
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
		this.listView = null;
		this.refreshLayout = null;
		this.noDataText = null;
		this.pleaseWaitText = null;
		this.bottomRefreshLayout = null;
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		// replaceNotifier makes this instance's injector the current notifier, so the registration
		// in init_ must happen between these two calls. The previous notifier is put back
		// afterwards.
		OnViewChangedNotifier old$injector = OnViewChangedNotifier.replaceNotifier(this.injector);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(old$injector);
	}

	@Override
	public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		contentView=super.onCreateView(inflater, container, savedInstanceState);
		if (contentView == null) {
			// Reached only if the superclass returns null, and FeesFragment as written returns its
			// inflated view.
			contentView = inflater.inflate(R.layout.fragment_fees, container, false);
		}
		return contentView;
	}

	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		injector.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		this.listView = (se.emilsjolander.stickylistheaders.StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewAchievement);
		this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
		this.noDataText = (android.widget.TextView) finder.internalFindViewById(R.id.textViewNoData);
		this.pleaseWaitText = (android.widget.TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
		this.bottomRefreshLayout = (android.widget.LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);

		// Must come after the bindings above, since initViews dereferences these fields.
		initViews();
	}
}
