// Stand-in for the file chooser screen com.kbeanie.imagechooser.filechooser.FileChooser (named by
// the app beside the image chooser; not served): browses the device's storage folder by folder,
// shows only files whose name ends with one of the "filterFileExtension" extensions (a string
// list, dots included; all files when it is missing), and returns the tapped file's path under
// "fileSelected".
package com.kbeanie.imagechooser.filechooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FileChooser extends Activity {
    private static final String EXTRA_FILTER = "filterFileExtension";
    private static final String EXTRA_SELECTED = "fileSelected";
    private static final String PARENT = "..";

    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> rows;
    private List<String> extensions;
    private File root;
    private File current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_FILTER);
        if (given != null) {
            extensions = new ArrayList<>();
            for (String extension : given) {
                extensions.add(extension.toLowerCase(Locale.US));
            }
        }
        root = Environment.getExternalStorageDirectory();
        ListView list = new ListView(this);
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(entries.get(position));
            }
        });
        setContentView(list);
        show(savedInstanceState != null && savedInstanceState.getString("folder") != null
                ? new File(savedInstanceState.getString("folder")) : root);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("folder", current.getAbsolutePath());
    }

    private void open(File entry) {
        if (entry.isDirectory()) {
            show(entry);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECTED, entry.getAbsolutePath()));
            finish();
        }
    }

    private void show(File folder) {
        current = folder;
        setTitle(folder.getAbsolutePath());
        entries.clear();
        rows.clear();
        if (!folder.equals(root) && folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
            rows.add(PARENT);
        }
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                entries.add(child);
                rows.add(child.getName() + "/");
            } else if (matches(child.getName())) {
                entries.add(child);
                rows.add(child.getName());
            }
        }
    }

    private boolean matches(String name) {
        if (extensions == null) {
            return true;
        }
        String lower = name.toLowerCase(Locale.US);
        for (String extension : extensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
