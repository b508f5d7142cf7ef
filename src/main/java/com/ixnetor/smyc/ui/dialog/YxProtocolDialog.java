/*
 * Shows a protocol page full screen in a WebView and reports the user's accept or refuse choice
 * through OnConfirmListener. setProtocolUrl must be called before the view is created, because the
 * URL is loaded only in onCreated(View). Accepting notifies and dismisses. Refusing only notifies,
 * and the dialog stays open.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;

/**
 * Describe: 协议展示
 */

public class YxProtocolDialog extends BaseDialogFragment {

    @BindView(R.id.web_view)
    WebView webView;

    private String protocolUrl;

    private OnConfirmListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_yxprotocol;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        super.setAttributes(params);
    }

    @Override
    public void onCreated() {
        // Stops back presses and outside touches from closing the dialog, so only the two buttons
        // respond.
        setCancelable(false);
    }

    @Override
    public void onCreated(View root) {
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient());
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());

        // With no URL set, the WebView stays blank.
        if (protocolUrl != null) webView.loadUrl(protocolUrl);
    }

    public YxProtocolDialog setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
        return this;
    }

    public YxProtocolDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @OnClick({R.id.tv_ok, R.id.tv_not})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (listener != null) listener.onConfirm(true);
                dismiss();
                break;
            case R.id.tv_not:
                // The dialog is not dismissed here; the listener decides what follows a refusal.
                if (listener != null) listener.onConfirm(false);
                break;
        }
    }

    /**
     * Receives true for accept and false for refuse.
     */
    public interface OnConfirmListener {
        void onConfirm(boolean ok);
    }
}
