package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import i.a.a.a.a_2;
import i.a.a.a.b_2;
import i.a.a.a.c_2;

/**
 * Binds the title, toolbar and back views for SchoolInformationActivity.
 */
public final class SchoolInformationActivity_ extends SchoolInformationActivity
		implements a_2, b_2 {

	private final c_2 viewInjector = new c_2();

	@Override
	public <T extends View> T a(int id) {
		return (T) super.findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The value returned by c_2.a is handed back after super.onCreate, so the swap covers only
		// the parent's onCreate.
		final c_2 previousViewInjector = c_2.a(this.viewInjector);
		initInjection(savedInstanceState);
		super.onCreate(savedInstanceState);
		c_2.a(previousViewInjector);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		this.viewInjector.a(this);
	}

	private void initInjection(Bundle savedInstanceState) {
		c_2.a(this);
	}

	@Override
	public void a(final a_2 rootViewFinder) {
		this.textViewPageTitle = ((TextView) rootViewFinder.a(R.id.textViewPageTitle));
		this.toolbar_actionbar = ((Toolbar) rootViewFinder.a(R.id.toolbar_actionbar));
		this.imageViewBack = ((ImageView) rootViewFinder.a(R.id.imageViewBack));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.viewInjector.a(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.viewInjector.a(this);
	}
}
