/*
 * Image loader for the lcw image picker that treats each imageUrl as a local file path. It loads
 * that file through GlideApp for both grid and preview images and leaves clearMemoryCache empty.
 */
package com.ixnetor.smyc.common;

import android.net.Uri;
import android.widget.ImageView;

import com.ixnetor.smyc.GlideApp;

import java.io.File;

public class GlideEngine implements com.lcw.library.imagepicker.utils.ImageLoader {
    @Override
    public void loadImage(final ImageView imageView, String imageUrl) {
        GlideApp.with(imageView).load(Uri.fromFile(new File(imageUrl)))
                .into(imageView);
    }

    @Override
    public void loadPreImage(final ImageView imageView, String imageUrl) {
        GlideApp.with(imageView).load(Uri.fromFile(new File(imageUrl)))
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
