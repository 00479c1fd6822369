/*
 * Click handler that calls openWebsite on AboutFragment2; that fragment attaches it to its website
 * text view.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.view.View;

class ReloadClickListener10 implements View.OnClickListener {
	final AboutFragment2 fragment;

	ReloadClickListener10(AboutFragment2 aboutfragment2_1) {
		fragment = aboutfragment2_1;
	}

	@Override
    public void onClick(View view) {
		fragment.openWebsite();
	}
}
