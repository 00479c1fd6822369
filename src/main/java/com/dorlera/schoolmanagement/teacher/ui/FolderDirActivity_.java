/*
 * Binds the views of FolderDirActivity through AndroidAnnotations' OnViewChangedNotifier. onCreate
 * makes this instance's notifier the active one, registers itself as a listener in init_, runs the
 * parent onCreate, restores the previous notifier and then sets the layout. Each setContentView
 * overload calls notifyViewChanged after the layout is applied. That runs onViewChanged, which
 * assigns the four views, attaches the back listener and calls loadFiles. Without this class,
 * those fields in FolderDirActivity stay null.
 */
package com.dorlera.schoolmanagement.teacher.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FolderDirActivity_ extends FolderDirActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View>T internalFindViewById(int id) {
        // The cast is unchecked; asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return ((T)findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier while super.onCreate runs, so the registration in
        // init_ goes to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set after the previous notifier is restored, but the listener is already
        // registered with this instance's notifier, so the notify call still reaches
        // onViewChanged.
        setContentView(R.layout.activity_folder_dir);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super.setContentView, so the lookups in onViewChanged find the new
        // views.
        injector.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleView = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
        backButton = ((ImageView) finder.internalFindViewById(R.id.imageViewBack));
        folderPathView = ((TextView) finder.internalFindViewById(R.id.lbl_folder_path));
        recyclerView = ((RecyclerView) finder.internalFindViewById(R.id.rv_files));
        // A layout without the back view simply gets no back listener.
        if (backButton!= null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
        // Runs on every setContentView call; by then onCreate has set folderPath.
        loadFiles();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

}
