// Stand-in for the image chooser's ImageChooserManager (com.kbeanie:image-chooser-library, not
// served). choose() opens, for the request code it was made with, the system picker for pictures
// (291), the camera (294), or a choice between both (292), and returns the path the camera will
// write to (null for the picker). The caller hands the activity result to submit(), which copies
// what was picked into the app's own folder and passes it to the listener on a worker thread:
// pictures as ChosenImage(s), videos as ChosenVideo(s), other files by path. reinitialize() gives
// back the camera path when the screen was rebuilt meanwhile. (The thumbnails flag is taken; no
// caller reads thumbnails, so none are made.)
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks or photographs pictures in two steps that share cameraPath. choose() needs the listener
 * set first, and when it builds a camera intent it records the file the camera will fill. submit()
 * later runs deliver() on its own thread, which copies each returned URI through copy() and sorts
 * it by MIME type. deliver() falls back to cameraPath only when the result carries no URI at all.
 */
public class ImageChooserManager {
    private static final int PICK_PICTURE = 291;
    private static final int PICK_OR_CAPTURE_PICTURE = 292;
    private static final int CAPTURE_PICTURE = 294;

    private final Activity activity;
    private final Fragment fragment;
    private final int type;
    private ImageChooserListener listener;
    private String cameraPath;

    public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.fragment = null;
        this.type = type;
    }

    public ImageChooserManager(Fragment fragment, int type, boolean shouldCreateThumbnails) {
        this.activity = null;
        this.fragment = fragment;
        this.type = type;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    private Context context() {
        return activity != null ? activity : fragment.getActivity();
    }

    /** Opens the picker or camera; returns the camera's output path, or null for the picker. */
    public String choose() {
        if (listener == null) {
            throw new IllegalArgumentException("ImageChooserListener not set");
        }
        Intent intent;
        switch (type) {
            case PICK_PICTURE:
                cameraPath = null;
                intent = pickIntent();
                break;
            case CAPTURE_PICTURE:
                intent = cameraIntent();
                break;
            case PICK_OR_CAPTURE_PICTURE:
                intent = Intent.createChooser(pickIntent(), "Choose a picture");
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent()});
                break;
            default:
                throw new IllegalArgumentException("Unknown chooser type " + type);
        }
        if (activity != null) {
            activity.startActivityForResult(intent, type);
        } else {
            fragment.startActivityForResult(intent, type);
        }
        return cameraPath;
    }

    /** Gives back the camera path that choose() returned, after the screen was rebuilt. */
    public void reinitialize(String path) {
        cameraPath = path;
    }

    /** Takes the result of the activity choose() opened (call it for RESULT_OK only). */
    public void submit(final int requestCode, final Intent data) {
        final Context context = context().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (requestCode != type) {
                    listener.onError("Request code " + requestCode + " is not this chooser's " + type);
                    return;
                }
                try {
                    deliver(context, data);
                } catch (IOException e) {
                    listener.onError(e.getMessage());
                }
            }
        }, "ImageChooserManager").start();
    }

    private Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    private Intent cameraIntent() {
        File file = new File(folder(context()), "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Uri output;
        try {
            output = FileProvider.getUriForFile(context(), context().getPackageName() + ".provider", file);
        } catch (RuntimeException noProviderForFolder) {
            output = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static File folder(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "chooser");
        }
        dir.mkdirs();
        return dir;
    }

    private void deliver(Context context, Intent data) throws IOException {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<ChosenImage> images = new ArrayList<>();
        List<ChosenVideo> videos = new ArrayList<>();
        List<String> files = new ArrayList<>();
        if (uris.isEmpty()) {
            // the camera wrote to cameraPath and returned no data
            if (cameraPath == null || new File(cameraPath).length() == 0) {
                throw new IOException("Nothing was picked or photographed");
            }
            images.add(new ChosenImage(cameraPath));
        }
        ContentResolver resolver = context.getContentResolver();
        for (Uri uri : uris) {
            if (uri == null) {
                continue;
            }
            String mime = resolver.getType(uri);
            File copy = copy(context, resolver, uri, mime);
            if (mime == null) {
                mime = mimeOf(copy.getName());
            }
            if (mime != null && mime.startsWith("image/")) {
                images.add(new ChosenImage(copy.getAbsolutePath()));
            } else if (mime != null && mime.startsWith("video/")) {
                videos.add(new ChosenVideo(copy.getAbsolutePath()));
            } else {
                files.add(copy.getAbsolutePath());
            }
        }
        if (images.size() == 1) {
            listener.onImageChosen(images.get(0));
        } else if (images.size() > 1) {
            listener.onImagesChosen(new ChosenImages(images));
        }
        if (videos.size() == 1) {
            listener.onVideoChosen(videos.get(0));
        } else if (videos.size() > 1) {
            listener.onVideosChosen(new ChosenVideos(videos));
        }
        for (String path : files) {
            listener.onFileChosen(path);
        }
    }

    private static String mimeOf(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
    }

    /** The picked content as a file of the app's own folder. */
    private static File copy(Context context, ContentResolver resolver, Uri uri, String mime) throws IOException {
        String name = displayName(resolver, uri);
        if (name == null || name.isEmpty()) {
            String extension = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            name = "picked_" + System.currentTimeMillis() + (extension == null ? "" : "." + extension);
        }
        File dir = folder(context);
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && dir.getCanonicalFile().equals(new File(uri.getPath()).getCanonicalFile().getParentFile())) {
            return new File(uri.getPath());
        }
        File target = new File(dir, name);
        for (int i = 1; target.exists(); i++) {
            int dot = name.lastIndexOf('.');
            target = new File(dir, dot < 0 ? name + "_" + i : name.substring(0, dot) + "_" + i + name.substring(dot));
        }
        InputStream in = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new java.io.FileInputStream(uri.getPath()) : resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
        return target;
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath()).getName();
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException noNameColumn) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
