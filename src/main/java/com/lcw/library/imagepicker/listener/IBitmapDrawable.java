/*
 * Contract for objects that hand back a Bitmap through getBitmap.
 */
package com.lcw.library.imagepicker.listener;

import android.graphics.Bitmap;

public interface IBitmapDrawable {

    Bitmap getBitmap();

}
