/*
 * Updates the school logo image as a ViewPager changes page. The first page always shows the
 * bundled logo. Each later page shows the attachment of the matching SchoolInformation, taken from
 * a local file under external storage when present and otherwise loaded from its name through
 * Glide.
 */
package com.dorlera.schoolmanagement.teacher.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.model.SchoolInformation;

import java.io.File;

class SchoolLogoPageListener implements ViewPager.OnPageChangeListener {
    final SchoolDetailFragment owner;

    SchoolLogoPageListener(SchoolDetailFragment schoolDetailFragment) {
        this.owner = schoolDetailFragment;
    }

    public void onPageSelected(int position) {
        Log.w("onPageSelected", position+"");
        // Page 0 is the default logo, so page n maps to schoolInfos index n-1. For example,
        // position 3 shows entry 2.
        if (position<1){
            owner.logoView.setImageResource(R.drawable.ic_logo);
        }else {
            SchoolInformation i = owner.schoolInfos.get(position - 1);
            try {
                // An empty attachment name leaves whatever image is currently shown.
                if (!i.getAttachmentName().equals("")) {
                    // Only the segment from the last slash is kept, slash included. A name ending
                    // in /a.png therefore maps to <external>/Teacher/SchoolInformation/a.png.
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Teacher/SchoolInformation" + i.getAttachmentName().substring(i.getAttachmentName().lastIndexOf("/"));
                    File imgFile = new File(path);
                    if (imgFile.exists()) {

                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                        this.owner.logoView.setImageBitmap(myBitmap);

                    } else {
                        // Glide shows a tenth-size thumbnail first and caches with every disk
                        // strategy. The owner's loadImage is then also called with the same view
                        // and name.
                        DrawableTypeRequest<String> request = Glide.with(owner.context).load(i.getAttachmentName());
                        request.thumbnail(0.1f);
                        request.diskCacheStrategy(DiskCacheStrategy.ALL);
                        request.into(owner.logoView);
                        this.owner.loadImage(this.owner.logoView, i.getAttachmentName());

                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
