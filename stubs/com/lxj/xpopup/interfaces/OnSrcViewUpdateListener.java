/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves.
 */
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

/** Told of each page the image viewer shows, so the caller can give the matching source view. */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
