/*
 * Dialog that shows a teacher's name, class section and photo. onCreate fills the views. An empty
 * photo value gives a placeholder icon. Otherwise the photo file name is looked up under the
 * external-storage folder Teacher/Admin and, if found, decoded from disk. If it is not found,
 * Glide loads the photo from the stored URL, and cacheProfilePic starts a PRDownloader download
 * into Teacher/Chat, whose outcome goes to ProfilePicErrorListener.
 */
package com.dorlera.schoolmanagement.teacher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.downloader.PRDownloader;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.model.Teacher_List;

import java.io.File;

public class ChatProfileDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    private Teacher_List teacher;

    ImageView profileImage;
    TextView nameView, classSectionView;

    public ChatProfileDialog(Activity activity, Teacher_List teacher) {
        super(activity);
        this.activity = activity;
        this.teacher = teacher;
    }

    /**
     * Does nothing; none of the views set up here register this dialog as their click listener.
     */
    @Override
    public void onClick(View view) {
    }

    private void cacheProfilePic() {

        //File Storage
        String root = Environment.getExternalStorageDirectory().toString();
        // mkdirs returns false when the folder already exists; the result is ignored because
        // either case leaves a usable folder.
        File myDir = new File(root + "/Teacher/Chat");
        //noinspection ResultOfMethodCallIgnored
        myDir.mkdirs();

        String path = teacher.getPhoto();
        // Takes the text after the last "/": ".../img/t1.jpg" gives "t1.jpg". With no slash,
        // lastIndexOf gives -1, +1 makes it 0, and the whole string is used.
        String fileName = teacher.getPhoto().substring(teacher.getPhoto().lastIndexOf("/")+1);
        String pathName = String.valueOf(myDir + File.separator);
        // The download runs asynchronously; the dialog does not wait for it, and on error the
        // listener only logs.
        PRDownloader.download(path, pathName, fileName).build().start(new ProfilePicErrorListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat_profile);

        profileImage = findViewById(R.id.iv_user_profile);
        nameView = findViewById(R.id.lblTeacherName);
        classSectionView = findViewById(R.id.lblClassSection);

        nameView.setText(teacher.getTeacherName());
        classSectionView.setText("Class Section : "+teacher.getClassSectionName());

        if (teacher.getPhoto().equals("")) {
            profileImage.setImageResource(R.drawable.ic_user);
        } else {
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Teacher/Admin");

                // Unlike cacheProfilePic, this substring keeps the leading slash, e.g. "/t1.jpg",
                // which File joins under myDir. With no slash at all, substring(-1) throws, and
                // the catch below handles it.
                File file = new File(myDir, teacher.getPhoto().substring(teacher.getPhoto().lastIndexOf("/")));
                if (file.exists()) {
                    Bitmap myProfileImage = BitmapFactory.decodeFile(file.getAbsoluteFile().toString());

                    profileImage.setImageBitmap(myProfileImage);
                } else {
                    // thumbnail(0.1f) shows a tenth-size preview while the full image loads;
                    // DiskCacheStrategy.ALL lets Glide keep both the source and the resized
                    // versions.
                    Glide.with(activity).load(teacher.getPhoto()).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);
                    cacheProfilePic();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
