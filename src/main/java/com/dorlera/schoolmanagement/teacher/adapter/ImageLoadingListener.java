package com.dorlera.schoolmanagement.teacher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class ImageLoadingListener implements c.b.e_2 {

    final ImageView imageView;

    final ChatMessageAdapter chatAdapter;

    final ProgressBar progressBar;

    ImageLoadingListener(ChatMessageAdapter paramChatMessageAdapter, ImageView paramImageView, ProgressBar paramProgressBar) {
        this.chatAdapter = paramChatMessageAdapter;
        this.imageView = paramImageView;
        this.progressBar = paramProgressBar;
    }

    @Override
    public void a(c.b.k event) {
        this.imageView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

}
