/*
 * Binds the views and click handlers of LeaveApprovalDetailActivity once a layout is in place.
 * onCreate makes this activity's own notifier current, registers the activity with it through
 * init_, and then runs the parent onCreate. Each setContentView overload calls the super version
 * and then fires the notifier, which calls onViewChanged. onViewChanged looks up every widget by
 * id into the inherited fields and attaches listeners to the clickable ones. Those fields stay
 * null until some setContentView overload has run.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;
import com.child1st.citizen.teacher.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaveApprovalDetailActivity_ extends LeaveApprovalDetailActivity implements HasViews, OnViewChangedListener {
	
	/**
	 * Holds the listeners registered for this activity alone; every setContentView overload fires
	 * it, so the bound views always match the latest layout.
	 */
	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
	
	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Lets the notifier reach views through the HasViews interface; the result is null when
		// the id is absent from the current content view.
		return findViewById(id);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Swap in this activity's notifier before anything registers, so listeners added in
		// init_ and during super.onCreate attach to viewBinder rather than to another
		// activity's notifier.
		final OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Puts the previous notifier back once super.onCreate returns, so registrations made later
		// elsewhere do not attach to this activity's notifier.
		OnViewChangedNotifier.replaceNotifier(previousViewBinder); 
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Fires only after super.setContentView, because the lookups in onViewChanged need the new
		// layout's views to exist.
		viewBinder.notifyViewChanged(this);
	}
	
	private void init_(Bundle savedInstanceState) {
		// Registers with whichever notifier is current; onCreate has just made that viewBinder, so
		// calling this outside that swap would register elsewhere.
		OnViewChangedNotifier.registerOnViewChangedListener(this); 
	}
	
	@Override
	public void onViewChanged(HasViews injectedView) {
		// A missing id leaves the field null, while an id bound to a different widget type throws
		// ClassCastException at the cast.
		titleText = (TextView)injectedView.internalFindViewById(R.id.textViewTitle);
		shortDateText = (TextView)injectedView.internalFindViewById(R.id.textViewDate);
		pageCountText = (TextView)injectedView.internalFindViewById(R.id.textViewImageCount);
		detailLabel1 = (TextView)injectedView.internalFindViewById(R.id.textViewFromDateTitle);
		detailLabel2 = (TextView)injectedView.internalFindViewById(R.id.textViewToDateTitle);
		detailLabel3 = (TextView)injectedView.internalFindViewById(R.id.textViewReasonTitle);
		detailLabel4 = (TextView)injectedView.internalFindViewById(R.id.textViewStatusTitle);
		approvedByLabel = (TextView)injectedView.internalFindViewById(R.id.textViewApproveRejectByTitle);
		detailLabel5 = (TextView)injectedView.internalFindViewById(R.id.textViewRemarksTitle);
		approvedOnLabel = (TextView)injectedView.internalFindViewById(R.id.textViewApproveRejectOnTitle);
		decisionDateText = (TextView)injectedView.internalFindViewById(R.id.textViewApproveRejectOn);
		fromDateText = (TextView)injectedView.internalFindViewById(R.id.textViewFromDate);
		toDateText = (TextView)injectedView.internalFindViewById(R.id.textViewToDate);
		reasonText = (TextView)injectedView.internalFindViewById(R.id.textViewReason);
		statusText = (TextView)injectedView.internalFindViewById(R.id.textViewStatus);
		approvedByText = (TextView)injectedView.internalFindViewById(R.id.textViewApproveRejectBy);
		remarksText = (TextView)injectedView.internalFindViewById(R.id.textViewRemarks);
		leftIcon = (ImageView)injectedView.internalFindViewById(R.id.imageViewBack);
		favoriteIcon = (ImageView)injectedView.internalFindViewById(R.id.imageViewFavorite);
		emptyAttachmentIcon = (ImageView)injectedView.internalFindViewById(R.id.imageViewNoAttachment);
		offlineBanner = (TextView)injectedView.internalFindViewById(R.id.textViewNoConnection);
		subHeaderLabel = (TextView)injectedView.internalFindViewById(R.id.textViewParentTitle);
		requesterNameText = (TextView)injectedView.internalFindViewById(R.id.textViewParent);
		studentText = (TextView)injectedView.internalFindViewById(R.id.textViewStudent);
		headerLabel = (TextView)injectedView.internalFindViewById(R.id.textViewStudentTitle);
		contactLabel = (TextView)injectedView.internalFindViewById(R.id.textViewContactTitle);
		contactText = (TextView)injectedView.internalFindViewById(R.id.textViewContact);
		approvedByLayout = (LinearLayout)injectedView.internalFindViewById(R.id.layoutRejectApproveBy);
		approvedOnLayout = (LinearLayout)injectedView.internalFindViewById(R.id.layoutRejectApproveOn);
		actionLayout = (LinearLayout)injectedView.internalFindViewById(R.id.lin_approv);
		approveButton = (CircularProgressButton)injectedView.internalFindViewById(R.id.circularProgressButtonApprove);
		rejectButton = (CircularProgressButton)injectedView.internalFindViewById(R.id.circularProgressButtonViewReject);
		{
			// Each block null-checks its view first, so a layout lacking that widget gets no
			// listener instead of a NullPointerException; each listener is given this activity.
			ImageView view = leftIcon;
			if (view!= null) {
				view.setOnClickListener(new LeaveApprovalDetailClickListener(this));
			}
		}
		{
			ImageView view = favoriteIcon;
			if (view!= null) {
				view.setOnClickListener(new LeaveApprovalDetailSubmitClickListener(this));
			}
		}
		{
			// The approve and reject buttons each get a distinct listener class, so their actions
			// are handled apart.
			Button view = approveButton;
			if (view!= null) {
				view.setOnClickListener(new LeaveApprovalDetailRefreshClickListener(this));
			}
		}
		{
			Button view = rejectButton;
			if (view!= null) {
				view.setOnClickListener(new LeaveApprovalDetailClickListener2(this));
			}
		}
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view,params) ;
		// Calling any overload again repeats every lookup and replaces the four listeners with new
		// instances.
		viewBinder.notifyViewChanged(this);
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view) ;
		// Rebinds the same way as the layout-id overload, so the fields are refreshed whichever
		// way the content is set.
		viewBinder.notifyViewChanged(this);
	}
	
}
