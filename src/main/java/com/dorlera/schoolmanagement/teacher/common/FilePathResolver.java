/*
 * Maps a picked Uri to a file path in three ways. Document Uris are handled by provider authority:
 * external storage, downloads or media. Other content Uris are looked up through their data
 * column, and file Uris give their own path. Any authority or scheme not covered gives null.
 */
package com.dorlera.schoolmanagement.teacher.common;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked content Uri into the path of the file behind it, or null when no file path can
 * be told.
 */
public class FilePathResolver {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris come from the system document picker; their document id is decoded
        // according to the provider that issued them.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Example: "primary:Download/a.pdf" splits into "primary" and "Download/a.pdf",
                // giving the external storage directory plus "/Download/a.pdf"; ids from other
                // volumes give null.
                String[] split = documentId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the path: "raw:/sdcard/x.pdf" becomes "/sdcard/x.pdf"
                // once its four-character prefix is dropped.
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // Example: "image:57" selects the images table and queries the row with _id 57; a
                // type other than image, video or audio uses the files table.
                String[] split = documentId.split(":");
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                // An id with no colon passes an empty string as the _id argument, which is
                // expected to match no row and give null.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            return null;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads only the DATA column of the first row; with no cursor or no rows, or any exception
     * (logged), the result is null.
     */
    static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            AppLogger.logError("FilePathResolver", e.toString());
        } finally {
            // Closing in finally releases the cursor on both the return path and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
