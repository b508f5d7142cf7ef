/*
 * Shows one Goods as video content: title, date, like count, an HTML body, and a video player set
 * up from the goods' video URL. The data comes from the factory's field and is written once in
 * initView.
 */
package com.ixnetor.smyc.ui.main.msg.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseFragment;
import com.ixnetor.smyc.entity.Goods;
import com.ixnetor.smyc.ui.main.activity.StandardVideoPlayer;
import com.ixnetor.smyc.utils.StringUtils;
import com.ixnetor.smyc.utils.TextUtils;

/**
 * 视频内容
 */
public class VideoFragment extends BaseFragment {
    /**
     * The goods is kept in a field and read once in initView.
     */
    public static VideoFragment newFragment(Goods goods) {
        VideoFragment ft = new VideoFragment();
        ft.mGoods = goods;
        return ft;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.player)
    StandardVideoPlayer player;

    private Goods mGoods;

    @Override
    protected int getLayout() {
        return R.layout.fragment_content_video;
    }

    @Override
    protected void initView() {
        // The player's back button is hidden whether or not a goods is present.
        player.getBackButton().setVisibility(View.GONE);
        // With no goods, the views keep their layout text and the player is never set up.
        if (mGoods != null) {
            tvTitle.setText(mGoods.title);
            tvDate.setText(mGoods.add_time);
            tvLike.setText(String.format("%s人喜欢", mGoods.likes));
            String v = "<style>*{font-size:14px;}</style>";
            webView.loadDataWithBaseURL(null, v + mGoods.content, "text/html", "UTF-8", null);

            // The player is set up only when fields exist and TextUtils.hasText accepts video_url.
            if (mGoods.fields != null && TextUtils.hasText(mGoods.fields.video_url)) {
                // The cover view is built in code and loaded through Glide from the same
                // video_url, then handed to the player as its thumbnail.
                ImageView coverImg = new ImageView(getContext());
                GlideApp.with(coverImg).asDrawable().load(StringUtils.getUrl(mGoods.fields.video_url)).into(coverImg);
                player.setThumbImageView(coverImg);
                player.setUp(mGoods.fields.video_url, true, null);
            }
        }
    }

    @OnClick(R.id.tv_share)
    public void onViewClicked() {
    }
}
