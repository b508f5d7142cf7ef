/*
 * Shows a full-screen, swipeable pager of album items, where each page is either a video player or
 * a zoomable image. The caller must call setData before the dialog is created, because the page
 * provider, the page-destroy callback and onStart all read the list and start index it stores.
 * Video pages set a flag, and on dismiss that flag triggers a global release of every video. Video
 * players on pages that are torn down are also released one by one as they leave the pager.
 */
package com.ixnetor.smyc.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qssq666.banner.Banner;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.entity.MainItem;
import com.ixnetor.smyc.ui.main.activity.StandardVideoPlayer;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.ViewUtils;
import com.ixnetor.smyc.weiget.PinchImageView;

import java.util.List;

/**
 * Full-screen pager dialog over a list of album items.
 */
public class LookMediaDialog extends BaseDialogFragment {
    @BindView(R.id.banner2)
    Banner banner;

    /**
     * Set by setData; it must be non-null by onCreated because setItem and onDestroyView index
     * into it.
     */
    private List<MainItem.Albums> data;
    private int index;
    /**
     * Becomes true once any video page has been bound; onDismiss uses it to decide whether to
     * release the global video manager.
     */
    private boolean hasVideo;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_look_image;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        super.setAttributes(params);
    }

    @Override
    public void onCreated(View view) {
        hasVideo = false;
        banner.setNeedPoint(false);
        banner.setPageLifeListener(new Banner.OnPageLifeListener() {
            @Override
            public void onCreateView(int position) {

            }

            @Override
            public void onDestroyView(View v, int position) {
                // Position indexes the same list passed to setItem, so data and the pager stay in
                // step.
                MainItem.Albums album = data.get(position);
                if (album.isVideo) {
                    StandardVideoPlayer player = v.findViewById(R.id.player);
                    if (player != null)
                        player.release();
                }
            }
        });
        banner.setBindHolderProvider((group, model, position) -> {
            MainItem.Albums album = (MainItem.Albums) model;

            if (album.isVideo) {
                // Set as soon as one video page is built, even if it is never played.
                hasVideo = true;
                ViewGroup viewGroup = (ViewGroup) ViewUtils.inflate(R.layout.item_banner_video, getContext());
                StandardVideoPlayer player = viewGroup.findViewById(R.id.player);
                player.setAutoFullWithSize(true);
                ViewUtils.setViewVisible(player.getBackButton(), false);
                ViewUtils.setViewVisible(player.getTitleTextView(), false);
                player.getIvThumb().setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // The video's own URL is loaded as the thumbnail image, so the player shows a
                // frame before playback.
                GlideApp.with(viewGroup)
                        .load(StringUtils.getUrl(album.original_url))
                        .into(player.getIvThumb());

                player.setUp(StringUtils.getUrl(album.original_url),
                        true, null);

                return viewGroup;
            } else {
                // The inflated layout is used only for its container and the image view's layout
                // params; its children are swapped for a PinchImageView.
                ViewGroup viewGroup = (ViewGroup) ViewUtils.inflate(R.layout.item_video_image);
                ImageView iv = viewGroup.findViewById(R.id.iv_image);
                // Children are removed after reading iv, so the new view takes iv's place with the
                // same size and position.
                viewGroup.removeAllViews();
                PinchImageView pv = new PinchImageView(viewGroup.getContext());
                viewGroup.addView(pv, iv.getLayoutParams());
                // Tapping an image closes the dialog.
                pv.setOnClickListener(this::onViewClicked);

                // Local files load from their path as-is; otherwise getUrl wraps original_url,
                // falling back to original_path when the URL is null, e.g. isFile false with a
                // null URL and a path "a.jpg" loads getUrl("a.jpg").
                GlideApp.with(group)
                        .load(album.isFile ? album.original_path :
                                StringUtils.getUrl(album.original_url == null ?
                                        album.original_path : album.original_url))
                        .into(pv);
                return viewGroup;
            }
        });

        banner.setItem(data);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (hasVideo) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart rather than onCreated, so the pager opens on the chosen item once the
        // dialog is shown.
        banner.getViewPager().setCurrentItem(index);
    }

    @OnClick(2131296863)
    public void onViewClicked(View view) {
        dismiss();
    }

    /**
     * Call before showing the dialog; index is the page the pager opens on.
     */
    public void setData(List<MainItem.Albums> data, int index) {
        this.index = index;
        this.data = data;
    }
}
