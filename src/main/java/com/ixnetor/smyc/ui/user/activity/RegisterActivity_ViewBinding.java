/*
 * Wires RegisterActivity's annotated fields and click handler to views in the inflated layout, and
 * later detaches them. The constructor looks up each required view by id and stores it in the
 * activity's fields. It then sets a debouncing listener on tv_get, tv_left and tv_register that
 * forwards to onViewClicked. The three listener views are kept here so unbind can clear their
 * listeners, and unbind works only once after construction.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvGetView;
  private View tvLeftView;
  private View tvRegisterView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassw = Utils.findRequiredViewAsType(source, R.id.et_passw, "field 'etPassw'", EditText.class);
    target.etPassw2 = Utils.findRequiredViewAsType(source, R.id.et_passw2, "field 'etPassw2'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    // tv_get is both a bound field and a click target, so it is fetched once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'onViewClicked'");
    target.tvGet = Utils.castView(view, R.id.tv_get, "field 'tvGet'", TextView.class);
    tvGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassw = null;
    target.etPassw2 = null;
    target.tvTip = null;
    target.etSms = null;
    target.tvGet = null;
    target.tvCenter = null;

    // Clearing the listeners drops the references to the activity that the anonymous listener
    // classes hold.
    tvGetView.setOnClickListener(null);
    tvGetView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
