/*
 * Non-cancelable prompt that shows a message with cancel and OK buttons. Each button runs its
 * optional callback, then the dialog dismisses; back and outside taps do not close it. The setters
 * return this and must be called before showing, because onCreated reads the message.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.utils.UnitUtils;

public class ConfirmTipDialog extends BaseDialogFragment {

    @BindView(R.id.tv_content)
    TextView tvContent;
    private String message;
    private OnConfirmCallback callback;
    private OnCancelCallback cancelCallback;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_gettask_tip;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams attributes) {
        // Fixed 270 dp width, converted to pixels for the current screen density.
        attributes.width = UnitUtils.dp2px(270);
        super.setAttributes(attributes);
    }

    @Override
    public void onCreated(View view) {
        // Disables cancelling by the back key and by outside taps.
        setCancelable(false);
        setBackgroundResource(R.drawable.shape_gettask_bg);

        // A null message leaves the text view empty.
        tvContent.setText(message);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (cancelCallback != null) {
                    cancelCallback.cancel();
                }
                break;
            case R.id.tv_ok:
                if (callback != null) {
                    callback.onOk();
                }
                break;
        }
        // Runs after either button, even when the matching callback is null.
        dismiss();
    }

    public ConfirmTipDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmTipDialog setCallback(OnConfirmCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Optional; with no cancel callback, the cancel button only dismisses.
     */
    public ConfirmTipDialog setCancelCallback(OnCancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        return this;
    }

    public interface OnCancelCallback {
        void cancel();
    }

    public interface OnConfirmCallback {
        void onOk();
    }
}
