// The bundled database src/main/assets/databases/TeacherApp.sqlite is built from the schema beside it:
//   rm -f src/main/assets/databases/TeacherApp.sqlite && sqlite3 src/main/assets/databases/TeacherApp.sqlite < src/main/assets/databases/schema.sql
package com.dorlera.schoolmanagement.teacher.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts the database bundled in the app's assets (databases/&lt;fileName&gt;) in place of the app's
 * database file of that name.
 */
public class DatabaseCopier {

    static final String ASSET_FOLDER = "databases/";

    /**
     * Copies the bundled database over the app's database file, dropping the old file's journal,
     * and returns the version of the database now in place.
     */
    public static int copyDatabase(Context context, String fileName) throws IOException {
        File target = context.getDatabasePath(fileName);
        File folder = target.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        for (String suffix : new String[]{"-journal", "-wal", "-shm"}) {
            new File(target.getPath() + suffix).delete();
        }
        InputStream input = context.getAssets().open(ASSET_FOLDER + fileName);
        try {
            OutputStream output = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
        SQLiteDatabase database = SQLiteDatabase.openDatabase(target.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return database.getVersion();
        } finally {
            database.close();
        }
    }
}
