/*
 * Binds the layout's views to the fields inherited from NewDocumentActivity and wires their
 * clicks. onCreate installs this instance's notifier around the parent's onCreate and registers
 * this activity as its listener. After that, each setContentView overload fires onViewChanged,
 * which looks up the views by id and attaches handlers: the back view closes the screen, the
 * attachment button opens the chooser, the send button submits, and imageView calls
 * onAttachmentCleared. The notifier that was current before is restored once onCreate returns.
 */
package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

public final class NewDocumentActivity_
		extends NewDocumentActivity
		implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

	private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier returns the notifier that was current, so it can be put back at the end.
		// init_ runs while this one is current, so registering the listener attaches it to this
		// instance's notifier.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		// The parent's onCreate calls setContentView, which runs onViewChanged, so the fields are
		// filled before the parent uses them.
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	private void init_(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		titleView = (TextView) hasViews.internalFindViewById(R.id.textViewTitle);
		documentTypeTitle = (TextView) hasViews.internalFindViewById(R.id.textViewDocumentTypeTitle);
		descriptionTitle = (TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle);
		documentTypeSpinner = (Spinner) hasViews.internalFindViewById(R.id.spinnerDocumentType);
		descriptionField = (EditText) hasViews.internalFindViewById(R.id.editTextDescription);
		attachmentButton = (Button) hasViews.internalFindViewById(R.id.buttonAttachment);
		sendButton = (Button) hasViews.internalFindViewById(R.id.buttonSend);
		attachmentGrid = (GridView) hasViews.internalFindViewById(R.id.gridViewAttachment);
		noConnectionText = (TextView) hasViews.internalFindViewById(R.id.textViewNoConnection);
		imageView = (ImageView) hasViews.internalFindViewById(R.id.imagevew);
		sendProgressButton = (CircularProgressButton) hasViews.internalFindViewById(R.id.circularProgressButtonSave);
		buttonsLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutButtons);
		// The back view is not kept in a field; it is looked up only to attach the close handler.
		View view = hasViews.internalFindViewById(R.id.imageViewBack);
		// Each handler is attached only when its view was found, so a layout without one of these
		// ids skips that binding and does not throw.
		if (imageView != null) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onAttachmentCleared();
				}
			});
		}
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					closeScreen();
				}
			});
		}
		if (attachmentButton != null) {
			attachmentButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showAttachmentChooser();
				}
			});
		}
		if (sendButton != null) {
			sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					submitDocument();
				}
			});
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams lp) {
		super.setContentView(view, lp);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

}
