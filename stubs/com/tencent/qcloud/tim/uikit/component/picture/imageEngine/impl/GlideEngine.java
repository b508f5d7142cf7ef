// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves.
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideEngine {

    public static void loadImage2(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
