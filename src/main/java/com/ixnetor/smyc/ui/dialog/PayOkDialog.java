/*
 * Small fixed-size dialog that runs an optional callback after it has been dismissed, letting the
 * caller continue once the user closes the success notice.
 */
package com.ixnetor.smyc.ui.dialog;

import android.content.DialogInterface;
import android.view.WindowManager;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.utils.UnitUtils;

public class PayOkDialog extends BaseDialogFragment {
    private OnDismissListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_pay_ok;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        // Fixed 180 by 150 dp box, converted to pixels for the current screen density.
        params.width = UnitUtils.dp2px(180);
        params.height = UnitUtils.dp2px(150);

        super.setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismiss handling; with no listener set, dismissing does nothing
        // more.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public PayOkDialog setListener(OnDismissListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
