// Stand-in for the vincent file picker's NormalFilePickActivity
// (com.vincent.filepicker:MultiTypeFilePicker, not served): picks files whose extension is one of
// the "Suffix" extra (String[], without dots; any file when it is missing); returns them under
// "ResultPickFILE". See BasePickActivity.
package com.vincent.filepicker.activity;

import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.util.Locale;

public class NormalFilePickActivity extends BasePickActivity<NormalFile> {
    static final String EXTRA_SUFFIX = "Suffix";

    private String[] suffixes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String[] given = getIntent().getStringArrayExtra(EXTRA_SUFFIX);
        if (given != null) {
            suffixes = new String[given.length];
            for (int i = 0; i < given.length; i++) {
                suffixes[i] = "." + given[i].toLowerCase(Locale.US);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    String resultKey() {
        return "ResultPickFILE";
    }

    @Override
    boolean accepts(String lowerCaseName) {
        if (suffixes == null) {
            return true;
        }
        for (String suffix : suffixes) {
            if (lowerCaseName.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    NormalFile newEntity(File file) {
        NormalFile normal = new NormalFile();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
        normal.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        return normal;
    }
}
