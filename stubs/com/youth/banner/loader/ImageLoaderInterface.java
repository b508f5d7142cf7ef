/*
 * Stand-in for the image loader hook of com.youth.banner 1.x, which no registry serves: only the members the app calls.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Makes the view of one banner page and shows an image in it. */
public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, View imageView);

    View createImageView(Context context);
}
