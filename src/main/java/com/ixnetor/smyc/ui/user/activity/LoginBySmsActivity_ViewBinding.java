/*
 * Fills LoginBySmsActivity's annotated fields with views found under a source view and sends
 * clicks on six views to onViewClicked. The constructor looks up each required view by id, assigns
 * the activity fields, and installs DebouncingOnClickListener instances, keeping every clicked
 * view in its own field. unbind clears the activity fields and detaches those listeners, and it
 * may run only once.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;

import pl.droidsonroids.gif.GifImageView;

public class LoginBySmsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LoginBySmsActivity target;

  /**
   * These fields hold the six click targets so unbind can remove their listeners. For iv_back and
   * tv_login they are the only reference, because those views have no activity field.
   */
  private View view7f0904df;

  private View view7f090274;

  private View view7f0901dd;

  private View view7f0901d4;

  private View view7f09025f;

  private View view7f0904fe;

  public LoginBySmsActivity_ViewBinding(LoginBySmsActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginBySmsActivity_ViewBinding(final LoginBySmsActivity target, View source) {
    this.target = target;

    View view;
    // Fails when the id is missing or the view has another type; the description string names the
    // field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    // tvGet is both a field and a click target, so it is found once as a View, cast for the field,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'onViewClicked'");
    target.tvGet = Utils.castView(view, R.id.tv_get, "field 'tvGet'", TextView.class);
    view7f0904df = view;
    // The debouncing listener drops rapid repeat clicks before passing the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'gifImageView' and method 'onViewClicked'");
    target.gifImageView = Utils.castView(view, R.id.iv_img, "field 'gifImageView'", GifImageView.class);
    view7f090274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'tvLogo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_weixin, "field 'viewWeixin' and method 'onViewClicked'");
    target.viewWeixin = view;
    view7f0901dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_phone, "field 'viewPhone' and method 'onViewClicked'");
    target.viewPhone = view;
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back and tv_login only receive a listener; the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f09025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view7f0904fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginBySmsActivity target = this.target;
    // A second unbind throws here instead of failing on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer holds these views after unbind.
    target.etPhone = null;
    target.etSms = null;
    target.tvGet = null;
    target.gifImageView = null;
    target.tvLogo = null;
    target.viewWeixin = null;
    target.viewPhone = null;

    // Removing each listener stops the views from calling into the activity, and nulling the field
    // releases the view.
    view7f0904df.setOnClickListener(null);
    view7f0904df = null;
    view7f090274.setOnClickListener(null);
    view7f090274 = null;
    view7f0901dd.setOnClickListener(null);
    view7f0901dd = null;
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f09025f.setOnClickListener(null);
    view7f09025f = null;
    view7f0904fe.setOnClickListener(null);
    view7f0904fe = null;
  }
}
