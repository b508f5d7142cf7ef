/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: only the image viewer that the app opens.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.List;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A full-screen viewer that pages through urls from currentPosition; srcView is the picture it was
         * opened from, and the listener is told of each page shown so that it can update it.
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int currentPosition, List<Object> urls,
                                                  OnSrcViewUpdateListener listener, XPopupImageLoader loader) {
            return new ImageViewerPopupView(context, srcView, currentPosition, urls, listener, loader);
        }
    }
}
