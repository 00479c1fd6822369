/*
 * Glide target that receives the driver photo as a bitmap at the requested size. It saves the
 * bitmap under the last segment of the photo URL and then shows it in photoView.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class IconTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap>{
    final EditSelfTransportFragment owner;
    IconTarget(EditSelfTransportFragment ownerArg, int width, int height) {
        super(width, height);
        owner = ownerArg;

    }
    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {

        // lastIndexOf keeps the slash: ".../img/a.jpg" gives "/a.jpg"; a URL with no slash gives
        // -1 and substring throws.
        String fileName = owner.selfTransport.getDriverPhoto().substring(owner.selfTransport.getDriverPhoto().lastIndexOf("/"));

        owner.saveBitmap(resource, fileName);

        try {
            // Only the display step is guarded; the bitmap has already been saved at this point.
            owner.photoView.setImageBitmap(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void onLoadStarted(Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {

    }
}
