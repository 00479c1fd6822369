/*
 * Removes the tapped image from the activity's selected list and clears the current image path,
 * then rebuilds the grid from the shortened list so grid positions keep matching list indexes.
 */
package com.dorlera.schoolmanagement.teacher;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.schoolmanagement.teacher.adapter.AttachmentAdapter2;

class GalleryItemClickListener implements AdapterView.OnItemClickListener{
    private final NewGalleryActivity activity;

    GalleryItemClickListener(NewGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.currentImagePath ="";
        activity.selectedImagePaths.remove(i);
        // A fresh adapter is set instead of reusing the old one, so the grid redraws from the
        // updated list.
        activity.attachmentGrid.setAdapter(new AttachmentAdapter2(activity.context, activity.selectedImagePaths));
    }
}
