/*
 * A bottom sheet with two choices and cancel: tapping a choice passes that TextView's own text to
 * the listener, so the labels in the layout are the values returned.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;

/**
 * Picks 男 or 女 and hands the text back.
 */
public class SexDialog extends BaseDialogFragment {

    public interface OnSexChangedListener {
        void onChanged(String sex);
    }

    private OnSexChangedListener listener;

    /**
     * Returns this so the setter can be chained before showing the dialog.
     */
    public SexDialog setSexChanged(OnSexChangedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_sex_pick;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        // Full width at the bottom of the screen, with the bottom dialog animation.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.windowAnimations = R.style.Animation_Bottom_Dialog;
        super.setAttributes(params);
    }

    @OnClick({R.id.tv_sex_man, R.id.tv_sex_woman, R.id.tv_sex_cancel})
    public void onViewClicked(View view) {
        // Cancel, or a missing listener, just dismisses.
        if (view.getId() != R.id.tv_sex_cancel && listener != null) {
            listener.onChanged(((TextView) view).getText().toString());
        }
        dismiss();
    }
}
