package com.dorlera.schoolmanagement.teacher.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.child1st.citizen.teacher.R;

import java.io.File;

/**
 * Shows a profile photo stored on the device in the screen's profile image (R.id.imageViewProfile).
 * A path without a readable picture, or a screen without that view, leaves the screen as it is.
 */
public class ProfileLoader {

    public void load(String imagePath, Activity activity) {
        loadPhoto(imagePath, activity);
    }

    public void loadPhoto(String photoPath, Activity activity) {
        File photoFile = new File(photoPath);
        if (!photoFile.exists()) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
        ImageView profileImage = (ImageView) activity.findViewById(R.id.imageViewProfile);
        if (bitmap != null && profileImage != null) {
            profileImage.setImageBitmap(bitmap);
        }
    }
}
