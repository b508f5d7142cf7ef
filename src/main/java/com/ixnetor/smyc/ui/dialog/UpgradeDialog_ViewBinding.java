/*
 * Binds the upgrade dialog's views by id into its fields and sends clicks on both buttons to
 * onViewClicked. unbind reverses this, nulling the fields and detaching the listeners.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ixnetor.smyc.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
  private UpgradeDialog target;

  private View mCancelView;
  private View mConfirmView;

  /**
   * Each findRequired call throws if the id is missing from source or the view has the wrong type,
   * so the layout must contain every one of these views.
   */
  public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
    this.target = target;

    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
    target.mTvUpdateTip = Utils.findRequiredViewAsType(source, R.id.tv_update_tip, "field 'mTvUpdateTip'", TextView.class);
    target.mTvUpdateInfo = Utils.findRequiredViewAsType(source, R.id.tv_update_info, "field 'mTvUpdateInfo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_upgrade_cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.tv_upgrade_cancel, "field 'mCancel'", TextView.class);
    mCancelView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on confirm reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upgrade_ok, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.tv_upgrade_ok, "field 'mConfirm'", TextView.class);
    mConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", NumberProgressBar.class);
  }

  @Override
  public void unbind() {
    UpgradeDialog target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCurrent = null;
    target.mTvUpdateTip = null;
    target.mTvUpdateInfo = null;
    target.mCancel = null;
    target.mConfirm = null;
    target.mProgressBar = null;

    // Removing the listeners drops their captured reference to the dialog, so the views no longer
    // keep it alive.
    mCancelView.setOnClickListener(null);
    mCancelView = null;
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
  }
}
