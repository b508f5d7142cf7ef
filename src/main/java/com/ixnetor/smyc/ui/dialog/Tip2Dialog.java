/*
 * Message dialog with a title, a second title, a content line and an OK button, set up through
 * chained setters before it is shown. The stored values are copied to the views in
 * onCreated(View). Width comes from setWidth, and wrap-content is used when the width is not
 * positive. OK dismisses the dialog first and then notifies the listener.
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

public class Tip2Dialog extends BaseDialogFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_tip2;
    }

    private int width;

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        // A width of 0 or less, including the default, gives WRAP_CONTENT; 600 gives 600 pixels.
        params.width = width <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
        super.setAttributes(params);
    }

    @Override
    public void onCreated() {
        // canCancel defaults to false, so back and outside taps do not close the dialog unless
        // setCancel(true) was called.
        setCancelable(canCancel);
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private String title;
    private String title2;
    private String content;
    private boolean canCancel;

    @Override
    public void onCreated(View layout) {
        // A null title or second title keeps whatever text the layout already holds; content is
        // always set.
        if (title != null) {
            tvTitle.setText(title);
        }
        if (title2 != null) {
            tvTitle2.setText(title2);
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

    public Tip2Dialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public Tip2Dialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public Tip2Dialog setTitle2(String title) {
        this.title2 = title;
        return this;
    }

    public Tip2Dialog setContent(String content) {
        this.content = content;
        return this;
    }

    private OnConfirmListener listener;

    public Tip2Dialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public Tip2Dialog setCancel(boolean cancel) {
        canCancel = cancel;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
