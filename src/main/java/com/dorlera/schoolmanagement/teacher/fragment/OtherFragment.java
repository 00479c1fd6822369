package com.dorlera.schoolmanagement.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.child1st.citizen.teacher.R;

public final class OtherFragment extends CalendarMenuFragment   
    implements i.a.a.a.a_2, i.a.a.a.b_2
{
    private final i.a.a.a.c_2 viewInjector = new i.a.a.a.c_2();

    private View rootView17;

    private void injectViews(final Bundle bundle)
    {
        i.a.a.a.c_2.a((i.a.a.a.b_2) this);
    }

    @Override
    public void P()
    {
        super.P();
        rootView17 = null;
        menuGrid = null;
    }

    @Override
    public <T extends View> T a(final int id)
    {
        return rootView17 == null? null: (T)rootView17.findViewById(id);
    }

    @Override
    public void c(final Bundle savedInstanceState)
    {
        final i.a.a.a.c_2 previousInstance = i.a.a.a.c_2.a(viewInjector);
        injectViews(savedInstanceState);
        super.c(savedInstanceState);
        i.a.a.a.c_2.a(previousInstance);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        rootView17 = super.onCreateView(inflater, container, savedInstanceState);
        if(rootView17 == null)
            rootView17 = inflater.inflate(R.layout.fragment_other, container, false);
        return rootView17;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        viewInjector.a((i.a.a.a.a_2) this);
    }

    @Override
    public void a(final i.a.a.a.a_2 finder)
    {
        menuGrid = (GridView)finder.a(R.id.gridview);
        initViews();
    }
}
