/*
 * Full-screen dialog that shows the protocol page in a WebView and offers close, agree and
 * question actions. Agree notifies the listener and closes the dialog. Question opens the feedback
 * screen for a result, and any returned result code of 101 closes the dialog.
 */
package com.ixnetor.smyc.ui.dialog;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.ui.user.activity.FeedBackActivity;

public class ProtocolDialog extends BaseDialogFragment {
    public interface OnConfirmListener {
        void onConfirm();
    }

    OnConfirmListener listener;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_protocol;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        super.setAttributes(params);
    }

    @Override
    public void onCreated(View view) {
        // The page address is fixed in code; nothing else sets it.
        webView.loadUrl("http://app.example/protocol/workpro.html");
    }

    @OnClick({R.id.iv_close, R.id.tv_agree, R.id.tv_question})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_question: {
                // Request code 100 is not checked in onActivityResult, which looks only at the
                // result code.
                startActivityForResult(new Intent(getContext(), FeedBackActivity.class), 100);
                break;
            }
            case R.id.tv_agree: {
                // The listener runs before dismiss, so the caller gets the callback while the
                // dialog is still attached.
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
        // Closes on result code 101 from any request started by this fragment.
        if (resultCode == 101) {
            dismiss();
        }
    }

    public ProtocolDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
