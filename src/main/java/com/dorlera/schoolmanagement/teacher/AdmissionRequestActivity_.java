package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import i.a.a.a.a_2;
import i.a.a.a.b_2;
import i.a.a.a.c_2;

/**
 * Binds titleText and toolbar after each setContentView. The parent's applyTypefaces needs
 * titleText set by then.
 */
public final class AdmissionRequestActivity_
    extends AdmissionRequestActivity
    implements a_2, b_2
{

    private final c_2 injector = new c_2();

    @Override
    public<T extends View>T a(int viewId) {
        return findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's injector is current only during super.onCreate. The previous one is
        // restored afterwards.
        c_2 previousInjector = c_2.a(injector);
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previousInjector);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.a((a_2) this);
    }

    private void injectFromBundle(Bundle savedInstanceState) {
        c_2.a((b_2) this);
    }

    @Override
    public void a(a_2 finder) {
        // Here the title comes from textViewPageTitle.
        titleText = ((TextView) finder.a(R.id.textViewPageTitle));
        // Bound from toolbar_actionbar, while the parent styles a view found by layoutActionbar.
        toolbar = ((Toolbar) finder.a(R.id.toolbar_actionbar));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a((a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a((a_2) this);
    }

}
