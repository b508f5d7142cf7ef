/*
 * Centered dialog that shows a WebView page from a caller-supplied URL, with an optional title and
 * agree-button text. These values come from builder setters that must be called before the view is
 * created, since onCreated reads them once. The agree button is made visible once the page
 * finishes loading. Tapping agree notifies the listener and then dismisses the dialog.
 */
package com.ixnetor.smyc.ui.dialog;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.utils.ScreenUtils;

public class ProtocolDialog2 extends BaseDialogFragment {
    public interface OnConfirmListener {
        void onConfirm();
    }

    OnConfirmListener listener;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Read only in onCreated; null title or btnText keeps the layout's own text, while protocolUrl
     * is passed straight to loadUrl.
     */
    private String title, btnText, protocolUrl;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_protocol2;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        // Width is four fifths of the screen, e.g. 1080 px wide gives 864 px, and the height wraps
        // the content.
        params.width = ScreenUtils.getScreenWidth() * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.setAttributes(params);
    }

    @Override
    public void onCreated(View view) {
        if (title != null) {
            tvTitle.setText(title);
        }
        if (btnText != null) {
            tvAgree.setText(btnText);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // tvAgree is checked for null before it is shown, because this callback fires
                // after an asynchronous page load.
                if (tvAgree != null) {
                    tvAgree.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.loadUrl(protocolUrl);
    }

    @OnClick({R.id.iv_close, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_agree: {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the request code, not the result code: a result for request 101 closes the
        // dialog.
        if (requestCode == 101) {
            dismiss();
        }
    }

    public ProtocolDialog2 setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public ProtocolDialog2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public ProtocolDialog2 setBtnText(String btnText) {
        this.btnText = btnText;
        return this;
    }

    public ProtocolDialog2 setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
        return this;
    }
}
