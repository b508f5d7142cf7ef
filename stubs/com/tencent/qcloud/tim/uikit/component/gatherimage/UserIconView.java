// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves.
package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

/** An avatar: grey until setIconUrls gives a picture, which shows with rounded corners. */
public class UserIconView extends ImageView {
    private static final int NO_ICON = 0xFFCCCCCC;
    private int radius;

    public UserIconView(Context context) {
        this(context, null);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setImageDrawable(new ColorDrawable(NO_ICON));
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /** Shows the first picture (a URL or anything Glide loads); an empty list leaves the grey. */
    public void setIconUrls(List<Object> urls) {
        if (urls == null || urls.isEmpty()) {
            setImageDrawable(new ColorDrawable(NO_ICON));
            return;
        }
        if (radius > 0) {
            Glide.with(this).load(urls.get(0)).transform(new RoundedCorners(radius)).into(this);
        } else {
            Glide.with(this).load(urls.get(0)).into(this);
        }
    }
}
