/*
 * Shows an empty fees screen. onCreateView inflates the layout and logs an analytics event keyed
 * by the class's simple name. Once a subclass has bound the list, refresh and text fields,
 * initViews hides the activity's spinner, applies typefaces and hides the content areas. No data
 * is fetched here.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FeesFragment extends ThemedFragment {


	View rootView;
	TextView pageTitle;
	Boolean active = true;

	StickyListHeadersListView listView;

	SwipeRefreshLayout refreshLayout;
	TextView noDataText, pleaseWaitText;
	LinearLayout bottomRefreshLayout;
	private FirebaseAnalytics analytics;

	private void applyTypefaces() {
		noDataText.setTypeface(FontManager.getMessageTypeface());
		pleaseWaitText.setTypeface(FontManager.getLoadingTypeface());
		// pageTitle must already be looked up; initViews does that before calling here.
		pageTitle.setTypeface(FontManager.getTitleTypeface());
	}

	private void hideContent() {
		pageTitle.setText(getString(R.string.fees));
		refreshLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		bottomRefreshLayout.setVisibility(View.GONE);
	}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	rootView = inflater.inflate(R.layout.fragment_fees, container, false);
	analytics = FirebaseAnalytics.getInstance(getContext());

	Bundle bundle = new Bundle();
	bundle.putString("screenId", FeesFragment.class.getSimpleName());
	// A literal string "null", not a null value, is sent as webService.
	bundle.putString("webService", "null");
	analytics.logEvent(FeesFragment.class.getSimpleName(), bundle);
	return rootView;
}

void initViews() {
	// The title and the spinner come from the host activity's layout, not from this fragment's
	// view.
	pageTitle = (TextView) getActivity().findViewById(
			R.id.textViewPageTitle);
	final SpinKitView spinKitView = (SpinKitView) getActivity()
			.findViewById(R.id.spinKitLoader);
	spinKitView.setVisibility(View.GONE);
	applyTypefaces();
	hideContent();
}

}
