/*
 * Fills the leave detail screen's view fields and click handlers from its layout before the base
 * class uses them. onCreate makes this instance's notifier current, registers the activity with it
 * in init_, and then runs the base onCreate. The setContentView call made there fires the
 * notifier, which calls onViewChanged to look up each view by id. The previous notifier is put
 * back once the base onCreate returns.
 */
package com.dorlera.schoolmanagement.teacher;

import com.child1st.citizen.teacher.R;

public final class TeacherLeaveDetailActivity_ extends TeacherLeaveDetailActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Owned by this activity; it reaches onViewChanged only because init_ registers the activity
     * while this notifier is the current one.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Lookup that onViewChanged uses through HasViews; like findViewById, it returns null for any
     * id absent from the current content view.
     */
    @Override()
    public <T extends android.view.View> T internalFindViewById(int resId) {
        return findViewById(resId);
    }

    @Override()
    public void onCreate(android.os.Bundle savedInstanceState) {
        // init_ and super.onCreate, including its setContentView call, run between the two
        // OnViewChangedNotifier.replaceNotifier calls. The value returned by the first call is passed back once super.onCreate
        // returns.
        org.androidannotations.api.view.OnViewChangedNotifier previousInjector;
        previousInjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.injector);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override()
    public void setContentView(int layoutResID) {
        // All three setContentView overloads call injector.notifyViewChanged(this) right after the layout is set.
        // The base onCreate reads view fields right after its setContentView call, so this order
        // must stay.
        super.setContentView(layoutResID);
        this.injector.notifyViewChanged(this);
    }

    /**
     * Must run after the first replaceNotifier call and before super.onCreate, so the registration
     * lands on this activity's notifier before setContentView fires it.
     */
    private void init_(android.os.Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override()
    public void onViewChanged(org.androidannotations.api.view.HasViews injectedFields) {
        // Each id must exist in activity_leave_detail: the base onCreate calls methods on these
        // fields right after setContentView, and a missing view leaves its field null. progressBar
        // and pagerContainer are not set here; the base class finds them itself.
        this.titleView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewTitle));
        this.dateView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewDate));
        this.imageCountView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewImageCount));
        this.fromDateTitleView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewFromDateTitle));
        this.toDateTitleView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewToDateTitle));
        this.reasonTitleView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewReasonTitle));
        this.statusTitleView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewStatusTitle));
        this.approveRejectByTitleView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewApproveRejectByTitle));
        this.remarksTitleView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewRemarksTitle));
        this.approveRejectOnTitleView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewApproveRejectOnTitle));
        this.approveRejectOnView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewApproveRejectOn));
        this.fromDateView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewFromDate));
        this.toDateView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewToDate));
        this.reasonView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewReason));
        this.statusView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewStatus));
        this.approveRejectByView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewApproveRejectBy));
        this.remarksView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewRemarks));
        this.backButton = ((android.widget.ImageView) injectedFields.internalFindViewById(R.id.imageViewBack));
        this.favoriteButton = ((android.widget.ImageView) injectedFields.internalFindViewById(R.id.imageViewFavorite));
        this.noAttachmentView = ((android.widget.ImageView) injectedFields.internalFindViewById(R.id.imageViewNoAttachment));
        this.noConnectionView = ((android.widget.TextView) injectedFields.internalFindViewById(R.id.textViewNoConnection));
        this.approveByLayout = ((android.widget.LinearLayout) injectedFields.internalFindViewById(R.id.layoutRejectApproveBy));
        this.approveOnLayout = ((android.widget.LinearLayout) injectedFields.internalFindViewById(R.id.layoutRejectApproveOn));
        // The null checks let a layout without the back or favorite button load without an
        // exception here; each listener receives this activity.
        android.widget.ImageView _view = this.backButton;
        if (_view!= (null)) {
            _view.setOnClickListener(new TeacherLeaveDetailClickListener(this));
        }
        android.widget.ImageView _view2 = this.favoriteButton;
        if (_view2!= (null)) {
            _view2.setOnClickListener(new LeaveDetailClickListener(this));
        }
    }

    @Override()
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

    @Override()
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }
}
