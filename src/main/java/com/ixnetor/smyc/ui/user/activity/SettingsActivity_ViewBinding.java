/*
 * Connects a SettingsActivity to its layout. Three text views are looked up and assigned to the
 * activity's fields, and ten clickable views are given listeners that all forward to the
 * activity's single onViewClicked handler, which must tell them apart by the view it receives.
 * Lookups search the window's decor view, so the binding only works once the activity's content is
 * in place. unbind undoes every field assignment and listener, and may be called only once.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. Null afterwards marks the binding as cleared, which unbind checks so
   * that it rejects a second call.
   */
  private SettingsActivity target;

  /**
   * Each of these view fields keeps a clicked view only so unbind can later detach its listener.
   * The activity itself has no field for most of them.
   */
  private View view7f09059b;

  private View view7f0904fc;

  private View view7f090521;

  private View view7f0904d7;

  private View view7f0904ed;

  private View view7f090496;

  private View view7f09048e;

  private View view7f09059d;

  private View view7f0905a3;

  private View view7f0904d4;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches the whole window, so any view in the activity's content with a matching id is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type. The quoted text
    // names the field in that error.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // tv_verify is both a field and a click target, so one lookup serves both uses and castView
    // then checks its type.
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'tvVerify' and method 'onViewClicked'");
    target.tvVerify = Utils.castView(view, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    view7f09059b = view;
    // The debouncing listener filters out rapid repeated clicks before passing the view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The other nine views get no field on the activity. They only route clicks to the same
    // handler, whose behaviour depends on each view's id.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    view7f0904fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify, "method 'onViewClicked'");
    view7f090521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    view7f0904d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    view7f0904ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    view7f090496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_safe, "method 'onViewClicked'");
    view7f09048e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version_check, "method 'onViewClicked'");
    view7f09059d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yin, "method 'onViewClicked'");
    view7f0905a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onViewClicked'");
    view7f0904d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind fails here rather than reaching the view fields below, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing listeners drops the links that run from the views back to
    // the activity through this binding.
    target.tvPhone = null;
    target.tvVersion = null;
    target.tvVerify = null;

    view7f09059b.setOnClickListener(null);
    view7f09059b = null;
    view7f0904fc.setOnClickListener(null);
    view7f0904fc = null;
    view7f090521.setOnClickListener(null);
    view7f090521 = null;
    view7f0904d7.setOnClickListener(null);
    view7f0904d7 = null;
    view7f0904ed.setOnClickListener(null);
    view7f0904ed = null;
    view7f090496.setOnClickListener(null);
    view7f090496 = null;
    view7f09048e.setOnClickListener(null);
    view7f09048e = null;
    view7f09059d.setOnClickListener(null);
    view7f09059d = null;
    view7f0905a3.setOnClickListener(null);
    view7f0905a3 = null;
    view7f0904d4.setOnClickListener(null);
    view7f0904d4 = null;
  }
}
