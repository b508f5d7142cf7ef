/*
 * Modal loading indicator that ignores key presses for its first 15 seconds; after that, key code
 * 4 dismisses it. show drops calls that come within 300 ms of the last accepted one.
 */
package com.ixnetor.smyc.ui.dialog;

import android.app.Dialog;
import android.os.CountDownTimer;

import androidx.fragment.app.FragmentManager;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;

public class LoadingDialog extends BaseDialogFragment {
    private CountDownTimer downTimer;
    private boolean canClose;
    private long firstShowTime;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_loading;
    }

    @Override
    public void onCreated() {
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Returns false so that the key event is not consumed; the dismissal is explicit because
        // the dialog is not cancelable.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (canClose) {
                if (keyCode == 4) {
                    dialog1.dismiss();
                }
            }
            return false;
        });

        downTimer = new CountDownTimer(15 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                canClose = true;
            }
        }.start();
    }

    @Override
    public void show(FragmentManager fm) {
        // firstShowTime starts at 0, so the first call always passes; for example, calls at 1000
        // and 1200 ms keep only the first.
        if (System.currentTimeMillis() - firstShowTime < 300) {
            return;
        }
        firstShowTime = System.currentTimeMillis();
        super.show(fm);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is reset and the timer cancelled so that a destroyed dialog leaves no pending
        // switch of canClose.
        canClose = false;
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
