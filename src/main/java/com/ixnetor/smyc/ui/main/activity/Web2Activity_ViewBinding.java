/*
 * Connects Web2Activity's annotated fields and click handler to views in its layout using
 * ButterKnife helpers. The constructor looks up each required view under the given root, assigns
 * the activity's fields, and attaches debouncing click listeners that all forward to
 * onViewClicked. unbind reverses this and may be called only once.
 */
package com.ixnetor.smyc.ui.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;

public class Web2Activity_ViewBinding implements Unbinder {
  private Web2Activity target;

  /**
   * References to the clickable views are kept only so unbind can detach their listeners.
   */
  private View praiseView;
  private View leftView;
  private View replyView;
  private View shareView;

  public Web2Activity_ViewBinding(Web2Activity target) {
    // With no explicit root, the activity window's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public Web2Activity_ViewBinding(final Web2Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvTitleCenter'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvTitleRight'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_praise, "field 'tvPraise' and method 'onViewClicked'");
    target.tvPraise = Utils.castView(view, R.id.tv_praise, "field 'tvPraise'", TextView.class);
    praiseView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap does not send a like or
    // open a dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCtip = Utils.findRequiredViewAsType(source, R.id.tv_ctip, "field 'tvCtip'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'recyView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply, "method 'onViewClicked'");
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Web2Activity target = this.target;
    // A second unbind fails at once because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.tvPraise = null;
    target.tvCtip = null;
    target.mWebView = null;
    target.recyView = null;

    praiseView.setOnClickListener(null);
    praiseView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    replyView.setOnClickListener(null);
    replyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
