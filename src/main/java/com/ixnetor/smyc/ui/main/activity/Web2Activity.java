/*
 * Shows an article in a WebView, loaded either from a URL or from an HTML fragment passed in the
 * intent, with a comment list, a like count and like, comment and share actions beneath it.
 * onCreated reads the title, article id and counts from the intent, configures the WebView and its
 * clients, builds the comment adapter and asks the presenter for comments; initData chooses what
 * the WebView loads. Presenter answers come back through the IArticleView callbacks, which update
 * the counters and the list. When a page asks for a file, the request is held in fileCallback
 * until onActivityResult hands the picked image back to the WebView.
 */
package com.ixnetor.smyc.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixnetor.smyc.GlideApp;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.Comment;
import com.ixnetor.smyc.entity.Unkown;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.mvp.presenter.IAppPresenter;
import com.ixnetor.smyc.mvp.presenter.impl.AppPresenterImp;
import com.ixnetor.smyc.mvp.view.IAppView;
import com.ixnetor.smyc.ui.dialog.CommentArticleDialog;
import com.ixnetor.smyc.ui.dialog.ShareDialog;
import com.ixnetor.smyc.utils.DateUtils;
import com.ixnetor.smyc.utils.UserHelper;
import com.ixnetor.smyc.utils.ViewUtils;

import java.util.List;

public class Web2Activity extends BaseActivity implements IAppView.IArticleView {

    @BindView(R.id.tv_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.tv_ctip)
    TextView tvCtip;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.rv_comment)
    RecyclerView recyView;

    private IAppPresenter presenter;
    private BaseQuickAdapter<Comment, BaseViewHolder> adapter;
    private String articleId;
    /**
     * Pending file-chooser callback from the page; it is non-null only between onShowFileChooser
     * and the matching onActivityResult, which must answer it once and then clear it.
     */
    private ValueCallback<Uri[]> fileCallback;

    @Override
    public int getLayout() {
        return R.layout.activity_web2;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        tvTitleCenter.setText(getIntent().getStringExtra("title"));
        // Article id used by the comment query, the like request and posted comments; it stays
        // null if the intent has no "aid" extra.
        articleId = getIntent().getStringExtra("aid");
        presenter = new AppPresenterImp(this);
        //支持Javascript
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Replaces the intent title with the loaded page's own title as soon as the
                // WebView reports it.
                tvTitleCenter.setText(title);
            }

            // 网页请求选择文件时打开相册选图
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true below commits this activity to answering filePathCallback, so the
                // callback is kept until the picker result arrives; request code 100 is what
                // onActivityResult matches on.
                fileCallback = filePathCallback;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 100);
                return true;
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());


        (adapter = new BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_msg) {
            @Override
            protected void convert(BaseViewHolder helper, Comment item) {
                // Comment rows reuse the message item layout, so its delete icon is hidden here.
                helper.setGone(R.id.iv_delete, true);
                helper.setText(R.id.tv_title, item.nick_name);
                helper.setText(R.id.tv_text, item.content);
                helper.setText(R.id.tv_date, DateUtils.getYMD(item.add_time));
                GlideApp.with(helper.itemView)
                        .load(item.avatar)
                        .circleCrop()
                        .into(((ImageView) helper.getView(R.id.iv_head)));
            }
        }).setEmptyView(ViewUtils.inflateEmpty("暂无评论"));

        recyView.setLayoutManager(new LinearLayoutManager(this));
        recyView.setAdapter(adapter);

        // Initial counters come from intent extras and read 0 when absent; onDian and onComment
        // later overwrite them with counts from the server.
        tvPraise.setText(String.format("点赞(%s)", getIntent().getIntExtra("likes", 0)));
        tvCtip.setText(String.format("精彩评论(%s)", getIntent().getIntExtra("comment", 0)));


        // Requests the "news" comments for this article with fixed paging arguments; the result
        // replaces the list in onCommentList.
        presenter.getComment("news", articleId, 1, 36);
    }

    @Override
    public void initData() {
        // A "url" extra takes priority; the "html" extra is used only when no URL was passed, and
        // with neither extra the WebView stays empty.
        String url = getIntent().getStringExtra("url");
        tvTitleCenter.setText(getIntent().getStringExtra("title"));
        System.out.println(url);
        if (url != null) {
            mWebView.loadUrl(url);
        } else {
            url = getIntent().getStringExtra("html");
            if (url != null) {
                // The fragment is wrapped in a head with a fixed-scale viewport, so body-only HTML
                // renders at device width without zoom.
                String header = "<head>\n\n" +
                        "<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
                        "<meta content=\"yes\" name=\"apple-mobile-web-app-capable\" />\n" +
                        "<meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\" />\n" +
                        "<meta content=\"telephone=no\" name=\"format-detection\" />\n" +
                        "<meta content=\"email=no\" name=\"format-detection\" /></head>";

                String resultStr = "<html>" + header + url + "</html>";
                // Loading with a base URL rather than loadData lets relative links and resources
                // in the fragment resolve against that host.
                mWebView.loadDataWithBaseURL("http://host.example/", resultStr, "text/html", "UTF-8", null);
            }
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_praise, R.id.tv_reply, R.id.tv_share})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_praise:
                // Like and reply go ahead only when UserHelper.canContinue allows it; the outcome
                // arrives in onDian or onComment.
                if (UserHelper.canContinue(this)) {
                    presenter.dianZan(User.getId(), articleId);
                }
                break;
            case R.id.tv_reply:
                if (UserHelper.canContinue(this)) {
                    CommentArticleDialog dialog = new CommentArticleDialog();
                    // Each message the dialog delivers is posted as a comment on this article for
                    // the current user.
                    dialog.setListener(msg -> presenter.comment(User.getId(), articleId , msg));
                    dialog.show(getSupportFragmentManager());
                }
                break;
            case R.id.tv_share: {
                String name = getIntent().getStringExtra("name");
                ShareDialog.ShareParam shareParam = new ShareDialog.ShareParam();
                shareParam.isMinProgram = true;
                // Shares as a mini-program page whose path carries the intent's "name" extra and
                // User.getId2() as query parameters.
                shareParam.minPath = "/pages/item1/webinfo?name=" + name + "&pid=" + User.getId2();
                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setParam(shareParam).show(getSupportFragmentManager());
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the image pick started from onShowFileChooser is handled, and only while a callback
        // is pending.
        if (requestCode == 100 && fileCallback != null) {
            // A null value tells the WebView the pick was cancelled; clearing the field afterwards
            // keeps the callback from being answered twice.
            fileCallback.onReceiveValue(resultCode == Activity.RESULT_OK ? new Uri[]{intent.getData()} : null);
            fileCallback = null;
        }
    }

    @Override
    public void onAcceptToken() {
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onDian(Unkown data) {
        // The like count from the server replaces the one on screen.
        tvPraise.setText(String.format("点赞(%s)", data.count));
    }

    @Override
    public void onComment(Unkown data) {
        tvCtip.setText(String.format("精彩评论(%s)", data.count));

        // The new comment is appended locally, built from the current user's profile and the
        // response's unk and unk2 fields, instead of reloading the list.
        Comment comment = new Comment();
        comment.avatar = User.getUser().avatar;
        comment.nick_name = User.getUser().nick_name;
        comment.content = data.unk;
        comment.add_time = data.unk2;

        adapter.addData(comment);
    }

    @Override
    public void onCommentList(List<Comment> data) {
        // Replaces the whole list; an empty list shows the empty view set in onCreated.
        adapter.setList(data);
    }

}
