package com.ixnetor.smyc.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.utils.ShareUtils;
import com.ixnetor.smyc.utils.ViewUtils;

/**
 * Shares a page to a WeChat chat or to the WeChat timeline, through ShareUtils. A mini program
 * card goes to a chat only; the timeline gets the page link and is offered only when there is one.
 */
public class ShareDialog extends BaseDialogFragment {

    /**
     * What to share. Empty title, content or image fall back to ShareUtils' defaults.
     */
    public static class ShareParam {
        public String title;
        public String content;
        public String url;
        public String imgUrl;
        public boolean isMinProgram;
        public String minPath;

        public ShareParam() {
        }

        public ShareParam(String title, String content, String url, String imgUrl) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.imgUrl = imgUrl;
        }
    }

    private ShareParam mParam = new ShareParam();

    public ShareDialog setParam(ShareParam param) {
        mParam = param;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_share_wx;
    }

    @Override
    public void onCreated(View layout) {
        ViewUtils.setViewVisible(layout.findViewById(R.id.tv_share_timeline), mParam.url != null);
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.Animation_Bottom_Dialog;
        super.setAttributes(params);
    }

    @OnClick({R.id.tv_share_friend, R.id.tv_share_timeline, R.id.tv_share_cancel})
    public void onViewClicked(View view) {
        ShareParam p = mParam;
        switch (view.getId()) {
            case R.id.tv_share_friend:
                if (p.isMinProgram) {
                    ShareUtils.shareMinProgram(getContext(), p.minPath, p.title, p.content, p.url, p.imgUrl);
                } else if (p.url == null) {
                    // No page of its own: the app's share link goes instead.
                    ShareUtils.shareAppLink(getContext(), p.title, p.content, p.imgUrl);
                } else {
                    ShareUtils.share(getContext(), p.title, p.content, p.url, p.imgUrl, false);
                }
                break;
            case R.id.tv_share_timeline:
                ShareUtils.share(getContext(), p.title, p.content, p.url, p.imgUrl, true);
                break;
        }
        dismiss();
    }
}
