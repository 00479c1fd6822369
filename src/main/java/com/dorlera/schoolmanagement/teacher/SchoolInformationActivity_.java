/*
 * Assigns the title, toolbar and back image fields of SchoolInformationActivity during its
 * onCreate. The parent's onCreate runs with this instance's notifier installed, so its
 * setContentView call reaches the override here, which triggers onViewChanged before setupTypeface
 * reads textViewPageTitle. No click listener is attached, so imageViewBack only gets a reference.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolInformationActivity_ extends SchoolInformationActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast to whatever view type the caller assigns the result to.
		return (T) super.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The value returned by OnViewChangedNotifier.replaceNotifier is handed back after super.onCreate, so the swap covers only
		// the parent's onCreate.
		final OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
		// Registering after replaceNotifier puts this activity on viewInjector rather than on
		// whichever notifier was installed before.
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewInjector);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		this.viewInjector.notifyViewChanged(this);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewChanged(final HasViews rootViewFinder) {
		// The parent's onCreate finds its action bar toolbar by R.id.layoutActionbar itself,
		// independent of the toolbar_actionbar field set here.
		this.textViewPageTitle = ((TextView) rootViewFinder.internalFindViewById(R.id.textViewPageTitle));
		this.toolbar_actionbar = ((Toolbar) rootViewFinder.internalFindViewById(R.id.toolbar_actionbar));
		this.imageViewBack = ((ImageView) rootViewFinder.internalFindViewById(R.id.imageViewBack));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.viewInjector.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.viewInjector.notifyViewChanged(this);
	}
}
