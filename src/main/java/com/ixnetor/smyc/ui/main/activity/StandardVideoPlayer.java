// Stand-in for the video player view: video decoding is not rebuilt. It holds the video's URL and
// shows its cover, a back button, a title and a play mark; starting marks it as playing, and
// GSYVideoManager.releaseAllVideos releases it.
package com.ixnetor.smyc.ui.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardVideoPlayer extends FrameLayout implements GSYVideoManager.Player {
    private final FrameLayout mThumbContainer;
    private final ImageView mIvThumb;
    private final ImageView mBack;
    private final TextView mTitle;
    private final TextView mPlay;
    private String mUrl;

    public StandardVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mThumbContainer = new FrameLayout(context);
        addView(mThumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIvThumb = new ImageView(context);
        mIvThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mThumbContainer.addView(mIvThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBack = new ImageView(context);
        mBack.setImageResource(android.R.drawable.ic_media_previous);
        addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mPlay = new TextView(context);
        mPlay.setText("播放");
        mPlay.setTextColor(Color.WHITE);
        mPlay.setBackgroundColor(0x88000000);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        mPlay.setPadding(pad, pad / 2, pad, pad / 2);
        mPlay.setOnClickListener(v -> startPlayLogic());
        addView(mPlay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public View getBackButton() {
        return mBack;
    }

    public TextView getTitleTextView() {
        return mTitle;
    }

    public ImageView getIvThumb() {
        return mIvThumb;
    }

    /**
     * Shows the given view as the cover, in place of the built-in one.
     */
    public void setThumbImageView(View view) {
        mThumbContainer.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        mThumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoFullWithSize(boolean autoFull) {
    }

    /**
     * Keeps the URL and title; cache has no meaning without decoding. Returns whether a URL is set.
     */
    public boolean setUp(String url, boolean cache, String title) {
        mUrl = url;
        mTitle.setText(title);
        mPlay.setText("播放");
        return url != null;
    }

    public void startPlayLogic() {
        if (mUrl == null) return;
        mPlay.setText("播放中");
        GSYVideoManager.add(this);
    }

    @Override
    public void release() {
        mPlay.setText("播放");
    }
}
