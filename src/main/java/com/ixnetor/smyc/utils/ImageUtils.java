/*
 * Image helpers: capture a view as a bitmap, write a bitmap as PNG, download or copy an image file
 * and then ask the media scanner to index it, and turn a content URI into a file path. Copies run
 * through FileUtils.nioCopyFile, and every scan request goes through startScanner with the app
 * context and the MIME type image/jpeg.
 */
package com.ixnetor.smyc.utils;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.ixnetor.smyc.App;
import com.ixnetor.smyc.downloader.Downloader;
import com.ixnetor.smyc.downloader.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
    /**
     * Read once, when the class loads.
     */
    public static final String SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static Bitmap viewConvertBitmap(View v) {
        return takeScreenShotOfView(v);
    }

    /**
     * Builds the view's drawing cache, makes a bitmap from it, then turns caching off before
     * returning, whatever its earlier setting.
     */
    public static Bitmap takeScreenShotOfView(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * Writes the bitmap as PNG, for which the quality value 100 has no effect since PNG is
     * lossless; the stream is closed even if compress throws. Returns the file, or null on any
     * exception.
     */
    public static File saveBitmap(Bitmap bmp, String savePath) {
        try {
            File file = new File(savePath);
            FileOutputStream out = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts a download of imgUrl to savePathDir/filename and returns at once; the listener shows
     * a message on either outcome and, on success, has the downloaded file scanned.
     */
    public static void saveImage(String imgUrl, String savePathDir, String filename) {

        Downloader.gen().build().url(imgUrl).setPath(savePathDir + "/" + filename).setDownloadListener(new SimpleTarget() {

            @Override
            public void onFailure(Exception e) {
                Toast.show("图片保存失败");
            }

            @Override
            public void onComplete(String path) {
                Toast.show("图片保存成功");
                ImageUtils.scannerNewImageFile(new File(path));
            }
        }).start();
    }

    public static void saveImageToDisk(File cacheFile, File destFile) {
        saveImageToDisk(cacheFile, destFile, new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    public static void saveImageToDisk(File cacheFile, File destFile, MediaScannerConnection.OnScanCompletedListener listener) {
        saveImageToDisk(cacheFile, destFile, listener, true);
    }

    /**
     * The scan runs only if the copy succeeded and toGallery is set; the shorter overloads pass a
     * listener that does nothing and true.
     */
    public static void saveImageToDisk(File cacheFile, File destFile, MediaScannerConnection.OnScanCompletedListener listener, boolean toGallery) {
        if (FileUtils.nioCopyFile(cacheFile, destFile)) {
            if (toGallery) {
                scannerNewImageFile(destFile, listener);
            }
        }
    }

    public static void scannerNewImageFile(File file) {
        scannerNewImageFile(new String[] { file.getAbsolutePath() }, new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    public static void scannerNewImageFile(File file, MediaScannerConnection.OnScanCompletedListener listener) {
        scannerNewImageFile(new String[] { file.getAbsolutePath() }, listener);
    }

    /**
     * Every path is scanned with the single MIME type image/jpeg, whatever its extension.
     */
    public static void scannerNewImageFile(String[] filePaths, MediaScannerConnection.OnScanCompletedListener listener) {
        startScanner(filePaths, new String[] { "image/jpeg" }, listener);
    }

    private static void startScanner(String[] filePaths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(App.get(), filePaths, mimeTypes, listener);
    }

    /**
     * Reads the MediaStore DATA column of the first row; null for a null URI, no cursor, no rows
     * or a missing column. Once a cursor is obtained, it is closed in every case.
     */
    public static String getImagePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = App.get().getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        String picturePath = null;
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
            }
        } finally {
            cursor.close();
        }
        return picturePath;
    }
}
