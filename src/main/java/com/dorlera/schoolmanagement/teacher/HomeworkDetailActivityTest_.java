package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.child1st.citizen.teacher.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeworkDetailActivityTest_
        extends HomeworkDetailActivityTest
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle paramBundle) {
        OnViewChangedNotifier localViewInjector = OnViewChangedNotifier.a(this.viewHelper);
        bindInjector(paramBundle);
        super.onCreate(paramBundle);
        OnViewChangedNotifier.a(localViewInjector);
    }

    @Override
    public <T extends View> T a(int viewInjectorId) {
        return findViewById(viewInjectorId);
    }

    private void bindInjector(Bundle paramBundle) {
        OnViewChangedNotifier.a((OnViewChangedListener) this);
    }

    @Override
    public void a(HasViews viewFinder) {
        this.titleView = ((TextView) viewFinder.a(R.id.textViewTitle));
        this.dateView = ((TextView) viewFinder.a(R.id.textViewDate));
        this.imageCountView = ((TextView) viewFinder.a(R.id.textViewImageCount));
        this.senderView = ((TextView) viewFinder.a(R.id.textViewSender));
        this.subjectView = ((TextView) viewFinder.a(R.id.textViewSubject));
        this.descriptionView = ((TextView) viewFinder.a(R.id.textViewDescription));
        this.senderTitleView = ((TextView) viewFinder.a(R.id.textViewSenderTitle));
        this.subjectTitleView = ((TextView) viewFinder.a(R.id.textViewSubjectTitle));
        this.descriptionTitleView = ((TextView) viewFinder.a(R.id.textViewDescriptionTitle));
        this.classTitleView = ((TextView) viewFinder.a(R.id.textViewClassTitle));
        this.classView = ((TextView) viewFinder.a(R.id.textViewClass));
        this.backImage = ((ImageView) viewFinder.a(R.id.imageViewBack));
        this.favoriteImage = ((ImageView) viewFinder.a(R.id.imageViewFavorite));
        this.noAttachmentImage = ((ImageView) viewFinder.a(R.id.imageViewNoAttachment));
        this.noConnectionView = ((TextView) viewFinder.a(R.id.textViewNoConnection));
        this.updateButton = ((Button) viewFinder.a(R.id.buttonViewUpdateHomework));
        if (this.backImage != null) {
            this.backImage.setOnClickListener(new HomeworkDetailActivityTestClickListener(this));
        }
        if (this.favoriteImage != null) {
            this.favoriteImage.setOnClickListener(new HomeworkDetailActivityTestActionClickListener(this));
        }
        if (this.updateButton != null) {
            this.updateButton.setOnClickListener(new HomeworkDetailActivityTestOptionClickListener(this));
        }
    }

    @Override
    public void setContentView(int paramInt) {
        super.setContentView(paramInt);
        this.viewHelper.a((HasViews) this);
    }

    @Override
    public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        super.setContentView(paramView, paramLayoutParams);
        this.viewHelper.a((HasViews) this);
    }

    @Override
    public void setContentView(View paramView) {
        super.setContentView(paramView);
        this.viewHelper.a((HasViews) this);
    }
}
