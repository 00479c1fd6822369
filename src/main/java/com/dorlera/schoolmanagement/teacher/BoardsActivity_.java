package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

public final class BoardsActivity_ extends BoardsActivity implements i.a.a.a.a_2, i.a.a.a.b_2 {
    private final i.a.a.a.c_2 injector = new i.a.a.a.c_2();

    @Override
    public <T extends View> T a(int i) {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        i.a.a.a.c_2 previous = i.a.a.a.c_2.a(this.injector);
        injectFromBundle(bundle);
        super.onCreate(bundle);
        i.a.a.a.c_2.a(previous);

    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.injector.a((i.a.a.a.a_2) this);
    }

    private void injectFromBundle(Bundle bundle) {
        i.a.a.a.c_2.a((i.a.a.a.b_2) this);
    }

    @Override
    public void a(i.a.a.a.a_2 hasViews) {
        this.titleView = (TextView) hasViews.a(R.id.textViewTitle);
        this.waitingView = (TextView) hasViews.a(R.id.textViewPleaseWait);
        this.boardsList = (RecyclerView) hasViews.a(R.id.recyclerViewStudents);
        this.progressLayout = (LinearLayout) hasViews.a(R.id.layoutBottomRefresh);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.a((i.a.a.a.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.a((i.a.a.a.a_2) this);
    }
}
