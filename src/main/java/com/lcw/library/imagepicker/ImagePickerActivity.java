// Small working replacement for the ImagePicker library (com.lcw.library.imagepicker), which no registry
// serves: it hands on to the system's picker.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system's picker for what ImagePicker asks, copies each picked item into the cache
 * folder and hands the files' paths to the result listener, at most maxCount of them.
 */
public class ImagePickerActivity extends Activity {
    /**
     * Request code matched in onActivityResult; a result carrying any other code is ignored and
     * the activity just finishes.
     */
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance already launched the picker before it was re-created, so launching
        // again would open a second picker; the pending result still arrives in onActivityResult.
        if (savedInstanceState != null) return;
        ImagePicker picker = ImagePicker.getInstance();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // setType takes a single type, so showing both kinds needs a wildcard type narrowed by
        // EXTRA_MIME_TYPES; with neither flag set, the else branch falls back to images.
        if (picker.showImage && picker.showVideo) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType(picker.showVideo ? "video/*" : "image/*");
        }
        // Multi-select is asked for only when more than one item may be returned; the maxCount cap
        // itself is applied after the result arrives.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.maxCount > 1);
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ImagePicker picker = ImagePicker.getInstance();
        // A cancelled or foreign result skips to finish, so the listener is not called.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            // Multi-select answers come as ClipData; a single pick may arrive only as the data
            // Uri.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            List<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                // The cap counts only items that copied. For example, maxCount 3 with 5 Uris where
                // the second fails yields items 1, 3 and 4, and the fifth is never read.
                if (paths.size() >= picker.maxCount) break;
                String path = toPath(uri);
                if (path != null) paths.add(path);
            }
            // An empty list, from failures or no selection, reaches no listener; the activity
            // still finishes.
            if (!paths.isEmpty() && picker.resultListener != null) {
                picker.resultListener.onResult(paths);
            }
        }
        finish();
    }

    /**
     * A file Uri is its path; other content is copied into cache/picker, keeping its extension.
     */
    private String toPath(Uri uri) {
        // A file Uri already names a readable path, so nothing is copied.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // The extension comes from the resolver's MIME type; an unknown type gives a null
        // extension and a file name without a dot.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File dir = new File(getCacheDir(), "picker");
        dir.mkdirs();
        // The name joins the current time with the number of files already in the folder, so two
        // copies made in the same millisecond still get different names.
        File file = new File(dir, System.currentTimeMillis() + "_" + dir.list().length + (ext == null ? "" : "." + ext));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream drops this item, and the others are still processed.
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            Toast.makeText(getApplicationContext(), "所选文件读取失败", Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
