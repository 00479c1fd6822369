/*
 * Subclass of HwStudentListActivity that binds its view fields and click listeners whenever a
 * layout is set. onCreate installs this instance's notifier while the parent's onCreate runs, so
 * the registration made in init_ targets it, then restores the previous notifier. Each
 * setContentView override calls the parent first and then notifies. That triggers onViewChanged,
 * which looks up eleven views by id, casts them and attaches listeners to four of them. Until a
 * content view is set, those fields stay unassigned.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;
import com.github.ybq.android.spinkit.SpinKitView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class HwStudentListActivity_ extends com.dorlera.schoolmanagement.teacher.HwStudentListActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so that nested or later creations get it back after this
        // call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while this notifier is current, or the registration would go elsewhere.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call means the new layout's views already exist when they are
        // looked up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Each cast must match the layout's widget type, or a ClassCastException is thrown.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        headerImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        loadingView = ((SpinKitView) hasViews.internalFindViewById(R.id.spinKitLoader));
        actionButton = ((ImageButton) hasViews.internalFindViewById(R.id.ib_folder));
        contentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutButtons));
        subtitleText = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        selectAllCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.cb_select_all));
        studentRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_student_list));
        buttonRow = ((TableRow) hasViews.internalFindViewById(R.id.ll_student_one));
        draftButton = ((Button) hasViews.internalFindViewById(R.id.btn_download));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.btn_response));
        // Null checks let a layout without one of these views load without crashing; that view
        // simply gets no listener.
        if (headerImage != null) {
            headerImage.setOnClickListener(new HwStudentListClickListener3(this));
        }
        if (actionButton != null) {
            actionButton.setOnClickListener(new HwStudentListClickListener4(this));
        }
        if (draftButton != null) {
            draftButton.setOnClickListener(new HwStudentDownloadClickListener(this));
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(new HwStudentListClickListener6(this));
        }
    }

}
