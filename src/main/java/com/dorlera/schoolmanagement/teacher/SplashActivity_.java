package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.child1st.citizen.teacher.R;

public final class SplashActivity_
        extends SplashActivity
        implements i.a.a.a.a_2, i.a.a.a.b_2 {


    private final i.a.a.a.c_2 viewState = new i.a.a.a.c_2();

    @Override
    public <T extends View> T a(int resId) {
        return (T) findViewById(resId);
    }

    @SuppressWarnings("RedundantCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        i.a.a.a.c_2 previousInjectorState = i.a.a.a.c_2.a(viewState);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        i.a.a.a.c_2.a(previousInjectorState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewState.a((i.a.a.a.a_2)this);
    }

    private void injectExtras(Bundle extras_) {
        i.a.a.a.c_2.a((i.a.a.a.b_2) this);
    }

    @Override
    public void a(i.a.a.a.a_2 viewFinder) {
        this.logoImage = viewFinder.a(R.id.imageViewLogo);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewState.a((i.a.a.a.a_2)this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewState.a((i.a.a.a.a_2)this);
    }

}
