// Stand-in for the image loader hook of the ImagePicker library (com.lcw.library.imagepicker),
// which no registry serves at the version the code uses.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/** Loads the picker's thumbnails and previews from local file paths. */
public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
