// Part of the stand-in for the vincent file picker (com.vincent.filepicker:MultiTypeFilePicker, not
// served): the screen the four pick activities share. It looks through the device's storage on a
// worker thread for files of the kind asked, lists them newest first (all, or one folder), lets
// the user tick at most "MaxNumber" (default 9) of them, and on Done hands the ticked ones back
// as a parcelable list under resultKey(). With "IsNeedCamera" a camera button records a new file
// with the camera app (picture or video) and hands it back ticked with the others.
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.vincent.filepicker.filter.entity.BaseFile;
import com.vincent.filepicker.filter.entity.Directory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

abstract class BasePickActivity<T extends BaseFile> extends Activity {
    static final String EXTRA_MAX_NUMBER = "MaxNumber";
    static final String EXTRA_NEED_CAMERA = "IsNeedCamera";
    private static final int DEFAULT_MAX_NUMBER = 9;
    private static final int MAX_DEPTH = 12;
    private static final int REQUEST_CAMERA = 0x101;

    private int maxNumber;
    private final List<T> shown = new ArrayList<>();
    private final List<T> all = new ArrayList<>();
    private final List<Directory<T>> directories = new ArrayList<>();
    private final List<T> picked = new ArrayList<>();
    private ListView listView;
    private ArrayAdapter<String> rows;
    private ArrayAdapter<String> folders;
    private TextView counter;
    private File cameraFile;

    /** Key of the result list in the returned intent. */
    abstract String resultKey();

    /** Whether the file, by its name, is of the kind this screen picks. */
    abstract boolean accepts(String lowerCaseName);

    /** The entity for a file, with its kind-specific values filled in. */
    abstract T newEntity(File file);

    /** Camera app intent action for a new file of this kind, or null if there is none. */
    String cameraAction() {
        return null;
    }

    /** Name of a new camera file of this kind. */
    String cameraFileName(String stamp) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxNumber = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_NUMBER, DEFAULT_MAX_NUMBER));
        boolean needCamera = getIntent().getBooleanExtra(EXTRA_NEED_CAMERA, false) && cameraAction() != null;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        // The folder chooser always shows in this stub, while the real picker shows its folder
        // list only when asked with "IsNeedFolderList".
        Spinner folderSpinner = new Spinner(this);
        folders = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<String>());
        folders.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        folderSpinner.setAdapter(folders);
        folderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showFolder(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        root.addView(folderSpinner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (needCamera) {
            Button camera = new Button(this);
            camera.setText("Camera");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCamera();
                }
            });
            root.addView(camera, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        listView.setAdapter(rows);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bottom = new LinearLayout(this);
        counter = new TextView(this);
        bottom.addView(counter, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithPicked();
            }
        });
        bottom.addView(done);
        root.addView(bottom);
        setContentView(root);
        updateCounter();
        // Scanning starts without asking for storage permission, while the real picker first asks
        // for read access to external storage and only loads files once it is granted.
        scan();
    }

    private void scan() {
        // Files are found by walking external storage to at most 12 folder levels and skipping
        // names that start with a dot, while the real picker queries MediaStore, so the two lists
        // can differ.
        final File storage = Environment.getExternalStorageDirectory();
        new AsyncTask<Void, Void, List<T>>() {
            @Override
            protected List<T> doInBackground(Void... params) {
                List<T> found = new ArrayList<>();
                collect(storage, 0, found);
                Collections.sort(found, new Comparator<T>() {
                    @Override
                    public int compare(T a, T b) {
                        return Long.compare(b.getDate(), a.getDate());
                    }
                });
                return found;
            }

            @Override
            protected void onPostExecute(List<T> found) {
                showFound(found);
            }
        }.execute();
    }

    private void collect(File dir, int depth, List<T> found) {
        File[] children = dir.listFiles();
        if (children == null || depth > MAX_DEPTH) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, depth + 1, found);
            } else if (child.isFile() && accepts(child.getName().toLowerCase(Locale.US))) {
                found.add(entity(child));
            }
        }
    }

    private T entity(File file) {
        T entity = newEntity(file);
        File parent = file.getParentFile();
        // Id and bucket id are hashes of the absolute paths in this stub, while the real picker
        // takes them from the MediaStore row of the file.
        entity.setId(file.getAbsolutePath().hashCode());
        entity.setName(file.getName());
        entity.setPath(file.getAbsolutePath());
        entity.setSize(file.length());
        entity.setBucketId(parent == null ? "" : String.valueOf(parent.getAbsolutePath().hashCode()));
        entity.setBucketName(parent == null ? "" : parent.getName());
        entity.setDate(file.lastModified());
        return entity;
    }

    private void showFound(List<T> found) {
        if (isFinishing()) {
            return;
        }
        all.clear();
        all.addAll(found);
        Map<String, Directory<T>> byFolder = new LinkedHashMap<>();
        for (T file : all) {
            String folder = new File(file.getPath()).getParent();
            Directory<T> directory = byFolder.get(folder);
            if (directory == null) {
                directory = new Directory<>();
                directory.setPath(folder);
                directory.setName(new File(folder).getName());
                byFolder.put(folder, directory);
            }
            directory.addFile(file);
        }
        directories.clear();
        directories.addAll(byFolder.values());
        folders.clear();
        folders.add("All (" + all.size() + ")");
        for (Directory<T> directory : directories) {
            folders.add(directory.getName() + " (" + directory.getFiles().size() + ")");
        }
        showFolder(0);
    }

    /** 0 shows every file, n the files of the n-th folder. */
    private void showFolder(int position) {
        shown.clear();
        shown.addAll(position == 0 || position > directories.size() ? all : directories.get(position - 1).getFiles());
        rows.clear();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        for (T file : shown) {
            rows.add(file.getName() + "\n" + format.format(new Date(file.getDate())));
        }
        listView.clearChoices();
        for (int i = 0; i < shown.size(); i++) {
            listView.setItemChecked(i, picked.contains(shown.get(i)));
        }
    }

    private void toggle(int position) {
        T file = shown.get(position);
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        boolean nowChecked = checked.get(position);
        if (nowChecked && !picked.contains(file)) {
            if (picked.size() >= maxNumber) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "At most " + maxNumber, Toast.LENGTH_SHORT).show();
                return;
            }
            picked.add(file);
        } else if (!nowChecked) {
            picked.remove(file);
        }
        updateCounter();
    }

    private void updateCounter() {
        counter.setText(picked.size() + "/" + maxNumber);
    }

    private void finishWithPicked() {
        ArrayList<T> result = new ArrayList<>();
        for (T file : picked) {
            file.setSelected(true);
            result.add(file);
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(resultKey(), result));
        finish();
    }

    private void openCamera() {
        if (picked.size() >= maxNumber) {
            Toast.makeText(this, "At most " + maxNumber, Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Toast.makeText(this, "Cannot write to " + dir, Toast.LENGTH_SHORT).show();
            return;
        }
        cameraFile = new File(dir, cameraFileName(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())));
        Uri output;
        try {
            output = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
        } catch (RuntimeException noProviderForFolder) {
            output = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(cameraAction());
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            picked.add(entity(cameraFile));
            finishWithPicked();
        } else if (cameraFile != null) {
            cameraFile.delete();
        }
        cameraFile = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("cameraFile");
        cameraFile = path == null ? null : new File(path);
    }
}
