/*
 * Shows web content in a WebView under a title bar whose center text starts from the "title" extra
 * and is then replaced by the page title. initData loads the "url" extra; when that is absent, it
 * wraps the "html" extra in a page with a fixed viewport head. An "fg" extra of 1 reveals the
 * right button, which opens a share dialog built from the "url", "title" and "desc" extras, and
 * the left button finishes the activity.
 */
package com.ixnetor.smyc.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.ui.dialog.ShareDialog;

public class BrowserActivity extends BaseActivity {


    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.tv_center)
    TextView tvTitleCenter;

    @BindView(R.id.tv_left)
    TextView tvTitleLeft;

    @BindView(R.id.tv_right)
    TextView tvTitleRight;


    @Override
    public int getLayout() {
        return R.layout.activity_browser;
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreated(Bundle savedInstanceState) {
        // Set here and again in initData; BaseActivity.onCreate runs onCreated first, then
        // initData.
        tvTitleCenter.setText(getIntent().getStringExtra("title"));
        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE skips the HTTP cache, so every load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // Lets page audio and video start without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // Overwrites the extra's title once the page reports its own.
                tvTitleCenter.setText(title);
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening an
        // external browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // The default 0 leaves the right button at its layout visibility.
        int fg = getIntent().getIntExtra("fg", 0);
        if (fg == 1) {
            tvTitleRight.setVisibility(View.VISIBLE);
        }

        String url = getIntent().getStringExtra("url");
        tvTitleCenter.setText(getIntent().getStringExtra("title"));

        if (url != null) {
            mWebView.loadUrl(url);
        } else {
            url = getIntent().getStringExtra("html");
            if (url != null) {
                String head = "<head>\n\n<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n<meta content=\"yes\" name=\"apple-mobile-web-app-capable\" />\n<meta content=\"black\" name=\"apple-mobile-web-app-status-bar-style\" />\n<meta content=\"telephone=no\" name=\"format-detection\" />\n<meta content=\"email=no\" name=\"format-detection\" /></head>";
                // For example, an html extra of "<p>Hi</p>" becomes
                // "<html><head>…</head><p>Hi</p></html>".
                String resultStr = "<html>" + head + url + "</html>";
                // The base URL lets relative links and resources in the markup resolve.
                mWebView.loadDataWithBaseURL("http://app.example/", resultStr, "text/html", "UTF-8", null);
            }
        }
        System.out.println(url);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                ShareDialog.ShareParam param = new ShareDialog.ShareParam();
                // Null when the page was opened from the "html" extra instead of a link.
                param.url = getIntent().getStringExtra("url");
                param.title = getIntent().getStringExtra("title");
                param.content = getIntent().getStringExtra("desc");

                new ShareDialog().setParam(param).show(getSupportFragmentManager());
                break;
        }
    }
}
