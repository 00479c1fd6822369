/*
 * Binds the views and click handlers of AuthHomeworkDetailActivity through the AndroidAnnotations
 * view notifier. onCreate installs its own notifier and registers this activity on it before the
 * parent's onCreate runs. The parent's setContentView call therefore fires onViewChanged, which
 * assigns every view field and attaches the back, approve and reject click listeners, and the
 * previous notifier is restored afterwards. Each setContentView overload runs the binding again.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AuthHomeworkDetailActivity_ extends AuthHomeworkDetailActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Holds the listener registered in init_; each setContentView override notifies it.
	 */
	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Lets the binding look views up through the activity's own findViewById.
		return findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier makes this notifier current and returns the previous one, so init_
		// registers on it. This must happen before super.onCreate, because the parent calls
		// setContentView there and uses the bound fields at once.
		OnViewChangedNotifier parentInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Restoring the previous notifier keeps later registrations out of this activity's
		// notifier.
		OnViewChangedNotifier.replaceNotifier(parentInjector);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Binding runs right after the layout is inflated, so the fields are set before control
		// returns to the parent's onCreate.
		viewInjector.notifyViewChanged(this);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewChanged(HasViews finder) {
		textViewTitle = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewTitle);
		textViewDate = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewDate);
		textViewImageCount = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewImageCount);
		textViewOnTitle = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewOnTitle);
		textViewByTitle = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewByTitle);
		textViewSenderTitle = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewSenderTitle);
		textViewClassTitle = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewClassTitle);
		textViewHomeworkDateTitle = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewHomeworkDateTitle);
		textViewSubjectTitle = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewSubjectTitle);
		textViewDescriptionTitle = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewDescriptionTitle);
		textViewOn = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewOn);
		textViewBy = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewBy);
		textViewSender = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewSender);
		textViewClass = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewClass);
		textViewHomeworkDate = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewHomeworkDate);
		textViewSubject = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewSubject);
		textViewDescription = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewDescription);
		wv_description = (WebView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.wv_description);
		imageViewBack = (ImageView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.imageViewBack);
		imageViewFavorite = (ImageView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.imageViewFavorite);
		imageViewNoAttachment = (ImageView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.imageViewNoAttachment);
		imageViewZoom = (ImageView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.imageViewZoom);
		textViewNoConnection = (TextView) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.textViewNoConnection);
		layoutOn = (LinearLayout) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.layoutOn);
		layoutBy = (LinearLayout) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.layoutBy);
		linApprove = (LinearLayout) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.lin_approve);
		circularProgressButtonApprove = (CircularProgressButton) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.circularProgressButtonApprove);
		circularProgressButtonViewReject = (CircularProgressButton) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.circularProgressButtonViewReject);
		buttonApprove = (Button) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.buttonApprove);
		buttonReject = (Button) finder
				.internalFindViewById(com.child1st.citizen.teacher.R.id.buttonReject);
		// Click listeners are attached only to views found in the layout, so a layout without one
		// of these views still binds without error.
		if (imageViewBack != null) {
			imageViewBack
					.setOnClickListener(new AuthHomeworkDetailActivityClickListener(
							this));
		}
		if (buttonApprove != null) {
			buttonApprove
					.setOnClickListener(new AuthHomeworkDetailClickListener(
							this));
		}
		if (buttonReject != null) {
			buttonReject
					.setOnClickListener(new AuthHomeworkDetailSecondaryClickListener(
							this));
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewInjector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewInjector.notifyViewChanged(this);
	}

}
