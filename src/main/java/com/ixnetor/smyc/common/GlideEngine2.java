/*
 * Implements PictureSelector's ImageEngine with GlideApp: plain loads go straight into the
 * ImageView, folder covers and grid thumbnails are decoded at fixed sizes and centre-cropped, and
 * the long-image preview reports loading start and end to its callback.
 */
package com.ixnetor.smyc.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixnetor.smyc.GlideApp;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loading, through Glide.
 */
public class GlideEngine2 implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url).into(imageView);
    }

    /**
     * The preview of a long image: shown in the plain ImageView, with the loading shown meanwhile.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The callback may be null, so each call on it is guarded.
        if (callback != null) callback.onShowLoading();
        GlideApp.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) callback.onHideLoading();
                // Returning false lets Glide go on with its usual failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) callback.onHideLoading();
                // Returning false lets Glide still set the drawable on imageView; true would leave
                // the view unset.
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded at 180x180 pixels and cropped, which takes less memory than
        // full size.
        GlideApp.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells load at 200x200 pixels, centre-cropped to fill the square.
        GlideApp.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
