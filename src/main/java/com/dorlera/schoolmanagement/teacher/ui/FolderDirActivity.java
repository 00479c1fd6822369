package com.dorlera.schoolmanagement.teacher.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.child1st.citizen.teacher.R;
import com.dorlera.schoolmanagement.teacher.BaseActivity;
import com.dorlera.schoolmanagement.teacher.common.AppLogger;

import java.io.File;
import java.util.ArrayList;

public class FolderDirActivity extends BaseActivity implements OnFileClickListener {

    TextView titleView;

    ImageView backButton;

    TextView folderPathView;

    RecyclerView recyclerView;

    FileManagerAdapter adapter;

    /**
     * Display names; folders carry a trailing "/". filePaths receives the full paths in the same
     * order.
     */
    ArrayList<String> fileNames = new ArrayList<>();
    ArrayList<String> filePaths = new ArrayList<>();

    /**
     * Called by BackClickListener; back finishes the activity rather than moving up to the parent
     * folder.
     */
    void closeActivity() {
        finish();
    }

    @Override
    public void openFile(String fileName) {
        // A folder entry such as "Maths/" still resolves, because File drops the trailing
        // separator when it normalises the path.
        File file = new File(folderPath + File.separator + fileName);

        if (file.isDirectory()) {
            // Folders are listed in place instead of being handed to another app.
            folderPath = file.getPath();
            // loadFiles only appends, so without clearing, the new folder's entries would be added
            // after the old ones.
            fileNames.clear();
            filePaths.clear();
            loadFiles();
            return;
        }

        // "/x/notes.TXT" gives "TXT". A path with no dot keeps the whole path, matches nothing
        // below and goes to the image branch.
        String fileExtension = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".") + 1);

        if(fileExtension.replace(".","").equalsIgnoreCase("pdf") || fileExtension.replace(".","").equalsIgnoreCase("ppt") || fileExtension.replace(".","").equalsIgnoreCase("pptx") || fileExtension.replace(".","").equalsIgnoreCase("doc") || fileExtension.replace(".","").equalsIgnoreCase("docx") || fileExtension.replace(".","").equalsIgnoreCase("xls") || fileExtension.replace(".","").equalsIgnoreCase("xlsx") || fileExtension.replace(".","").equalsIgnoreCase("txt") || fileExtension.replace(".","").equalsIgnoreCase("mp3") || fileExtension.replace(".","").equalsIgnoreCase("wav") || fileExtension.replace(".","").equalsIgnoreCase("3gp") || fileExtension.replace(".","").equalsIgnoreCase("m4a") || fileExtension.replace(".","").equalsIgnoreCase("mp4") || fileExtension.replace(".","").equalsIgnoreCase("aac") || fileExtension.replace(".","").equalsIgnoreCase("mkv") || fileExtension.replace(".","").equalsIgnoreCase("ogg") || fileExtension.replace(".","").equalsIgnoreCase("flac")) {

            // The file was seen when the folder was listed, so this only fails if it is removed
            // before being tapped.
            if (file.exists()) {

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // setFlags replaces the whole flag set, so on N and later the intent carries
                    // only the read grant for the provider URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(this, "com.child1st.citizen.teacher.provider", file);
                } else {
                    uri = Uri.fromFile(file);

                }

                if (fileExtension.replace(".", "").equalsIgnoreCase("pdf")) {
                    intent.setDataAndType(uri, "application/pdf");
                } else if (fileExtension.replace(".", "").equalsIgnoreCase("ppt") || fileExtension.replace(".", "").equalsIgnoreCase("pptx")) {
                    intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                } else if (fileExtension.replace(".", "").equalsIgnoreCase("doc") || fileExtension.replace(".", "").equalsIgnoreCase("docx")) {
                    intent.setDataAndType(uri, "application/msword");
                } else if (fileExtension.replace(".", "").equalsIgnoreCase("xls") || fileExtension.replace(".", "").equalsIgnoreCase("xlsx")) {
                    intent.setDataAndType(uri, "application/vnd.ms-excel");
                } else if (fileExtension.replace(".", "").equalsIgnoreCase("txt")) {
                    intent.setDataAndType(uri, "text/plain");
                } else if (fileExtension.replace(".", "").equalsIgnoreCase("mp3") || fileExtension.replace(".", "").equalsIgnoreCase("wav") || fileExtension.replace(".", "").equalsIgnoreCase("3gp") || fileExtension.replace(".", "").equalsIgnoreCase("m4a") || fileExtension.replace(".", "").equalsIgnoreCase("mp4") || fileExtension.replace(".", "").equalsIgnoreCase("aac") || fileExtension.replace(".", "").equalsIgnoreCase("mkv") || fileExtension.replace(".", "").equalsIgnoreCase("ogg") || fileExtension.replace(".", "").equalsIgnoreCase("flac")) {
                    intent.setDataAndType(uri, fileExtension.replace(".", "").equalsIgnoreCase("mp4")
                            || fileExtension.replace(".", "").equalsIgnoreCase("mkv") ? "video/*" : "audio/*");
                }

                // Checking for a handler first avoids ActivityNotFoundException and shows a toast
                // instead.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(this, "No matching app found to open this kind of file.", Toast.LENGTH_LONG);
                    toast.show();
                }

            } else {
                Toast.makeText(this, "First Download all files", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Any other file is opened as an image
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(getApplicationContext(), "com.child1st.citizen.teacher.provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "image/*");
            startActivity(intent);
        }

    }

    /**
     * Set from the intent in onCreate, then replaced on each folder tap in openFile.
     */
    String folderPath="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Must be set before loadFiles runs; the subclass's onCreate reaches loadFiles only after
        // this method returns.
        folderPath = bundle.getString("folder");

    }

    void loadFiles() {

        titleView.setText("Homework Folder");
        folderPathView.setText(String.format(getString(R.string.folder_path), folderPath));

        titleView.setTypeface(fontUtility.getTitleFont());
        folderPathView.setTypeface(fontUtility.getRegularFont());

        File directory = new File(folderPath);
        // listFiles returns null when the path is not a readable directory, and the list then
        // shows no rows.
        File[] files = directory.listFiles();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                filePaths.add(file.getPath());
                if (file.isDirectory()) {
                    // The trailing "/" marks the entry as a folder in the list; openFile still
                    // finds it, as noted there.
                    fileNames.add(file.getName() + "/");
                } else
                    fileNames.add(file.getName());
            }
            AppLogger.logDebug("Folders", files.length+"");
        }

        // A new adapter is built on each load and replaces the previous one on the RecyclerView.
        adapter = new FileManagerAdapter(this, fileNames, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }

}
