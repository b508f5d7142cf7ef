/*
 * Message dialog with a title, a content line and an OK button, set up through chained setters
 * before it is shown and always sized to wrap its content. onCreated(View) copies the stored text
 * into the views. onCreated() applies the cancelable flag, which stays false unless
 * setCancel(true) was called. OK dismisses the dialog first and then calls the listener, if one is
 * set.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;

public class TipDialog extends BaseDialogFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_tip;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.setAttributes(params);
    }

    @Override
    public void onCreated() {
        setCancelable(canCancel);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private String title;
    private String content;
    private boolean canCancel;

    @Override
    public void onCreated(View layout) {
        // A null title leaves the layout's own title text in place; content is set even when it is
        // null.
        if (title != null) {
            tvTitle.setText(title);
        }
        tvContent.setText(content);
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_ok) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public TipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TipDialog setContent(String content) {
        this.content = content;
        return this;
    }

    private OnConfirmListener listener;

    public TipDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public TipDialog setCancel(boolean cancel) {
        canCancel = cancel;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
