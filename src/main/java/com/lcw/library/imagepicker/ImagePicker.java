// Small working replacement for the ImagePicker library (com.lcw.library.imagepicker), which no registry
// serves: it hands on to the system's picker.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.listener.OnResultListener;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Picks pictures and/or videos and hands back their file paths. Set what to show, then start:
 * ImagePickerActivity opens the system's picker and calls the result listener.
 */
public class ImagePicker {
    private static ImagePicker sInstance;

    boolean showCamera;
    boolean showImage = true;
    boolean showVideo = true;
    int maxCount = 1;
    ImageLoader imageLoader;
    OnResultListener resultListener;

    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) sInstance = new ImagePicker();
        return sInstance;
    }

    /**
     * Kept for the caller: no camera is built in; the system picker offers the sources it has.
     */
    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * Kept for the caller: the system picker draws its own thumbnails.
     */
    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImagePicker setResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public void start(Activity activity) {
        activity.startActivity(new Intent(activity, ImagePickerActivity.class));
    }
}
