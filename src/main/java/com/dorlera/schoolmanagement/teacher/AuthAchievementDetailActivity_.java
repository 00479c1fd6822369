/*
 * Subclass that assigns the parent's view fields and attaches its click listeners once the layout
 * is set. onCreate installs its own OnViewChangedNotifier, registers itself with it and then runs
 * the parent's onCreate. The parent's setContentView call reaches the overrides here, which notify
 * listeners so that onViewChanged fills every field before the parent reads them. The previous
 * notifier is put back afterwards.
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

public final class AuthAchievementDetailActivity_
		extends AuthAchievementDetailActivity
		implements HasViews, OnViewChangedListener {

	/**
	 * Holds the listeners registered during onCreate. Each setContentView override tells them the
	 * views are ready.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Lets the notifier look up views through this activity's own findViewById.
		return findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier makes this notifier current, so the registerOnViewChangedListener call
		// in init_ adds to it. The old notifier is restored after the parent's onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		// The parent's onCreate calls setContentView, which lands in the override below and
		// triggers onViewChanged before any field is read.
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Notifying right after inflation is what assigns the fields. Without it, the parent's
		// onCreate would dereference null views.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each field is looked up by id, and a view missing from the layout leaves its field null.
		titleText = (TextView) hasViews.internalFindViewById(R.id.textViewTitle);
		dateText = (TextView) hasViews.internalFindViewById(R.id.textViewDate);
		imageCountText = (TextView) hasViews.internalFindViewById(R.id.textViewImageCount);
		onTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewOnTitle);
		byTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewByTitle);
		senderTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewSenderTitle);
		achievementTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewAchievementTitle);
		titlesTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewTitlesTitle);
		descriptionTitleText = (TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle);
		onText = (TextView) hasViews.internalFindViewById(R.id.textViewOn);
		byText = (TextView) hasViews.internalFindViewById(R.id.textViewBy);
		senderText = (TextView) hasViews.internalFindViewById(R.id.textViewSender);
		achievementText = (TextView) hasViews.internalFindViewById(R.id.textViewAchievement);
		titlesText = (TextView) hasViews.internalFindViewById(R.id.textViewTitles);
		descriptionText = (TextView) hasViews.internalFindViewById(R.id.textViewDescription);
		backImage = (ImageView) hasViews.internalFindViewById(R.id.imageViewBack);
		favoriteImage = (ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite);
		noAttachmentImage = (ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment);
		zoomImage = (ImageView) hasViews.internalFindViewById(R.id.imageViewZoom);
		circularProgressButtonApprove = (CircularProgressButton) hasViews.internalFindViewById(R.id.circularProgressButtonApprove);
		circularProgressButtonViewReject = (CircularProgressButton) hasViews.internalFindViewById(R.id.circularProgressButtonViewReject);
		buttonApprove = (Button) hasViews.internalFindViewById(R.id.buttonApprove);
		buttonReject = (Button) hasViews.internalFindViewById(R.id.buttonReject);
		buttonViewRecipients = (Button) hasViews.internalFindViewById(R.id.buttonViewRecipients);
		buttonAchievers = (Button) hasViews.internalFindViewById(R.id.buttonAchievers);
		textViewNoConnection = (TextView) hasViews.internalFindViewById(R.id.textViewNoConnection);
		layoutOn = (LinearLayout) hasViews.internalFindViewById(R.id.layoutOn);
		layoutBy = (LinearLayout) hasViews.internalFindViewById(R.id.layoutBy);
		approveLayout = (LinearLayout) hasViews.internalFindViewById(R.id.lin_approve);

		// Listeners are attached only to views that exist, so a layout lacking one of these
		// controls still binds the rest. Each listener receives this activity.
		ImageView view_backImage = backImage;
		if (view_backImage != null) {
			view_backImage.setOnClickListener(new AchievementDetailClickListener(this));
		}

		Button view_buttonApprove = buttonApprove;
		if (view_buttonApprove != null) {
			view_buttonApprove.setOnClickListener(new AchievementDetailClickListener2(this));
		}

		Button view_buttonReject = buttonReject;
		if (view_buttonReject != null) {
			view_buttonReject.setOnClickListener(new AuthAchievementDetailSubmitListener(this));
		}

		Button view_buttonViewRecipients = buttonViewRecipients;
		if (view_buttonViewRecipients != null) {
			view_buttonViewRecipients.setOnClickListener(new AuthAchievementDetailSaveListener(this));
		}

		Button view_buttonAchievers = buttonAchievers;
		if (view_buttonAchievers != null) {
			view_buttonAchievers.setOnClickListener(new AuthAchievementDetailClickListener(this));
		}
	}

	/**
	 * The other setContentView overloads notify as well, so binding happens whichever overload is
	 * used.
	 */
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

}
