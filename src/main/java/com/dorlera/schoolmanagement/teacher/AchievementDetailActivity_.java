package com.dorlera.schoolmanagement.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.child1st.citizen.teacher.R;

public final class AchievementDetailActivity_ extends AchievementDetailActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

  private final org.androidannotations.api.view.OnViewChangedNotifier viewInjector = new org.androidannotations.api.view.OnViewChangedNotifier();

  @Override
  public <T extends View> T a(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier oldViewInjector = org.androidannotations.api.view.OnViewChangedNotifier.a(viewInjector);
    registerInjector(savedInstanceState);
    super.onCreate(savedInstanceState);
    org.androidannotations.api.view.OnViewChangedNotifier.a(oldViewInjector);
  }

  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    viewInjector.a((org.androidannotations.api.view.HasViews) this);
  }

  private void registerInjector(Bundle savedInstanceState) {
    org.androidannotations.api.view.OnViewChangedNotifier.a((org.androidannotations.api.view.OnViewChangedListener) this);
  }

  @Override
  public void a(org.androidannotations.api.view.HasViews finder) {
    viewAchieversButton = (Button) finder.a(R.id.buttonViewAchievers);
    titleView = (TextView) finder.a(R.id.textViewTitle);
    dateView = (TextView) finder.a(R.id.textViewDate);
    imageCountView = (TextView) finder.a(R.id.textViewImageCount);
    senderTitleView = (TextView) finder.a(R.id.textViewSenderTitle);
    achievementDateTitleView = (TextView) finder.a(R.id.textViewAchievementDateTitle);
    titlesTitleView = (TextView) finder.a(R.id.textViewTitlesTitle);
    descriptionTitleView = (TextView) finder.a(R.id.textViewDescriptionTitle);
    senderView = (TextView) finder.a(R.id.textViewSender);
    achievementDateView = (TextView) finder.a(R.id.textViewAchievementDate);
    titlesView = (TextView) finder.a(R.id.textViewTitles);
    descriptionView = (TextView) finder.a(R.id.textViewDescription);
    backImage = (ImageView) finder.a(R.id.imageViewBack);
    favoriteImage = (ImageView) finder.a(R.id.imageViewFavorite);
    noAttachmentImage = (ImageView) finder.a(R.id.imageViewNoAttachment);
    zoomImage = (ImageView) finder.a(R.id.imageViewZoom);
    achieversProgressButton = (CircularProgressButton) finder.a(R.id.circularProgressButtonAchievers);
    noConnectionView = (TextView) finder.a(R.id.textViewNoConnection);

    if (backImage != null) {
      backImage.setOnClickListener(new AchievementDetailClickListener3(this)
      );
    }
    if (favoriteImage != null) {
      favoriteImage.setOnClickListener(new AchievementDetailSecondClickListener(this)
      );
    }
    if (achieversProgressButton != null) {
      achieversProgressButton.setOnClickListener(new AchievementDetailThirdClickListener(this)
      );
    }
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewInjector.a((org.androidannotations.api.view.HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.a((org.androidannotations.api.view.HasViews) this);
  }
}
