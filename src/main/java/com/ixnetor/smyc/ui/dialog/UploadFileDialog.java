/*
 * Shows the progress of a COS upload task, with a pause/resume toggle and a cancel button. The
 * caller hands over the task with setTask and pushes updates through progress and setTvProgress.
 * Both updaters skip the work once the views are unbound, so late callbacks are ignored.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.utils.UnitUtils;

public class UploadFileDialog extends BaseDialogFragment {

    @BindView(R.id.progress)
    NumberProgressBar mProgressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.cb_pause_continue)
    CheckBox cbPauseCont;

    /**
     * Null until setTask is called. Until then the toggle does nothing and cancel only dismisses
     * the dialog.
     */
    private COSXMLUploadTask task;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_upload_progress;
    }

    @Override
    public void onCreated(View root) {
        // Only the cancel button can close the dialog. The bar starts at zero whatever the layout
        // sets.
        setCancelable(false);
        mProgressBar.setProgress(0);
    }


    @Override
    protected void setAttributes(WindowManager.LayoutParams params) {
        params.dimAmount = 0.5f;
        // Fixed height in pixels, converted from 66dp, with the background dimmed to half.
        params.height = UnitUtils.dp2px(66);
        super.setAttributes(params);
    }

    @OnClick({R.id.cb_pause_continue, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_pause_continue:
                if (task != null) {
                    // The checkbox has already flipped when the click arrives, so checked means
                    // the upload is now paused. The label switches to show the opposite action.
                    if (cbPauseCont.isChecked()) {
                        cbPauseCont.setText("继续");
                        task.pause();
                    } else {
                        cbPauseCont.setText("暂停");
                        task.resume();
                    }
                }
                break;
            case R.id.tv_cancel:
                if (task != null) task.cancel();
                dismiss();
                break;
        }
    }

    public void progress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    public void setTvProgress(int progress, int count) {
        // For example, setTvProgress(3, 10) shows "3/10".
        if (tvProgress != null) tvProgress.setText(String.format("%s/%s", progress, count));
    }

    public void setTask(COSXMLUploadTask task) {
        this.task = task;
    }
}
