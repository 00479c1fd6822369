/*
 * Subclass of LeaveApprovalTeacherDetailActivity that binds its widgets and click handlers through
 * the AndroidAnnotations view-change notifier. onCreate makes this instance's notifier current and
 * registers the activity with it. Each setContentView overload then fires the notifier, which
 * calls onViewChanged to look up every widget by id and attach four click listeners. The view
 * fields are filled only after a content view is set and stay null before that.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;
import com.child1st.citizen.teacher.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaveApprovalTeacherDetailActivity_
    extends LeaveApprovalTeacherDetailActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; onCreate makes it current only briefly, so the registration in init_
     * attaches to this notifier rather than to another one.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends android.view.View> T internalFindViewById(final int id) {
        // Lets the notifier resolve ids against this activity's own view hierarchy; findViewById
        // gives null for an id absent from the current layout.
        return findViewById(id);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Make this activity's notifier current while the views are set up, then restore the previous one
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Registration runs before super.onCreate, so a setContentView made inside the
        // superclass's onCreate already triggers binding; in the other order those views would
        // stay unbound.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Restores the earlier notifier so listeners registered later elsewhere are not captured
        // by this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is in place, so the id lookups in onViewChanged can find
        // the inflated widgets.
        viewInjector.notifyViewChanged(this);
    }

    private void init_(android.os.Bundle bundle) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each cast assumes the widget type used in the layout; a different type under the same id
        // throws ClassCastException here.
        tvHeader = ((TextView) finder.internalFindViewById(R.id.textViewTitle));
        tvShortDate = ((TextView) finder.internalFindViewById(R.id.textViewDate));
        tvPageCounter = ((TextView) finder.internalFindViewById(R.id.textViewImageCount));
        tvLabelFrom = ((TextView) finder.internalFindViewById(R.id.textViewFromDateTitle));
        tvLabelTo = ((TextView) finder.internalFindViewById(R.id.textViewToDateTitle));
        tvLabelReason = ((TextView) finder.internalFindViewById(R.id.textViewReasonTitle));
        tvLabelStatus = ((TextView) finder.internalFindViewById(R.id.textViewStatusTitle));
        tvApprovedByLabel = ((TextView) finder.internalFindViewById(R.id.textViewApproveRejectByTitle));
        tvLabelRemarks = ((TextView) finder.internalFindViewById(R.id.textViewRemarksTitle));
        tvApprovedOnLabel = ((TextView) finder.internalFindViewById(R.id.textViewApproveRejectOnTitle));
        tvApprovedOn = ((TextView) finder.internalFindViewById(R.id.textViewApproveRejectOn));
        tvFromDate = ((TextView) finder.internalFindViewById(R.id.textViewFromDate));
        tvToDate = ((TextView) finder.internalFindViewById(R.id.textViewToDate));
        tvAppliedDate = ((TextView) finder.internalFindViewById(R.id.textViewReason));
        tvStatus = ((TextView) finder.internalFindViewById(R.id.textViewStatus));
        tvApprovedBy = ((TextView) finder.internalFindViewById(R.id.textViewApproveRejectBy));
        tvRemarks = ((TextView) finder.internalFindViewById(R.id.textViewRemarks));
        ivPrevious = ((ImageView) finder.internalFindViewById(R.id.imageViewBack));
        ivFavorite = ((ImageView) finder.internalFindViewById(R.id.imageViewFavorite));
        ivNoAttachment = ((ImageView) finder.internalFindViewById(R.id.imageViewNoAttachment));
        tvOfflineNotice = ((TextView) finder.internalFindViewById(R.id.textViewNoConnection));
        tvTeacherName = ((TextView) finder.internalFindViewById(R.id.textViewStudent));
        tvTeacherLabel = ((TextView) finder.internalFindViewById(R.id.textViewTeacherTitle));
        tvContactLabel = ((TextView) finder.internalFindViewById(R.id.textViewContactTitle));
        tvReason = ((TextView) finder.internalFindViewById(R.id.textViewContact));
        layoutApprovedBy = ((LinearLayout) finder.internalFindViewById(R.id.layoutRejectApproveBy));
        layoutApprovedOn = ((LinearLayout) finder.internalFindViewById(R.id.layoutRejectApproveOn));
        layoutActions = ((LinearLayout) finder.internalFindViewById(R.id.lin_approv));
        btnApprove = ((CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonApprove));
        btnReject = ((CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonViewReject));
        {
            // A layout without this id leaves the field null, so a listener is attached only when
            // the view exists; the same guard repeats for each button below.
            View view = ivPrevious;
            if (view != null) {
                // Each of the four views gets its own listener class, and each listener holds this
                // activity so its handler can act on the bound fields.
                view.setOnClickListener(new LeaveApprovalTeacherDetailClickListener(this));
            }
        }
        {
            View view = ivFavorite;
            if (view != null) {
                view.setOnClickListener(new LeaveApprovalTeacherDetailActionClickListener(this));
            }
        }
        {
            View view = btnApprove;
            if (view != null) {
                view.setOnClickListener(new LeaveApprovalTeacherDetailClickListener2(this));
            }
        }
        {
            View view = btnReject;
            if (view != null) {
                view.setOnClickListener(new LeaveApprovalTeacherDetailSecondaryClickListener(this));
            }
        }
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // This overload also notifies, so binding happens whichever setContentView form the
        // superclass uses.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Same notification for the single-view overload, keeping all three setContentView paths
        // consistent.
        viewInjector.notifyViewChanged(this);
    }

}
