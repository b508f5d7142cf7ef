/*
 * Image loader for XPopup image viewers. Each item object must be a MainItem.Albums, whose
 * original_path is loaded through GlideApp.
 */
package com.ixnetor.smyc.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.entity.MainItem;

import java.io.File;

public class ImageLoader implements XPopupImageLoader {
    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        MainItem.Albums albums = (MainItem.Albums) uri;
        // Target.SIZE_ORIGINAL asks Glide for the image at its full size rather than scaled to the
        // view.
        GlideApp.with(imageView).load(albums.original_path).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        File file = null;
        try {
            MainItem.Albums albums = (MainItem.Albums) uri;
            // submit().get() blocks the calling thread until the download finishes. Any failure,
            // including an item that is not an Albums, is logged, and null is returned.
            FutureTarget<File> futureTarget = GlideApp.with(context).downloadOnly().load(albums.original_path).submit();
            file = futureTarget.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
