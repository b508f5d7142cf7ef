/*
 * Binds MainFragment's views by hand. The constructor looks up each id, stores the rbFind field
 * and routes checked-change events to onCheck and click events to onClick. The views are kept in
 * fields so that unbind can detach every listener and clear the fragment reference.
 */
package com.ixnetor.smyc.ui.main.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  private View rbFindView;

  private View rbFollowView;

  private View searchView;

  private View scanView;

  /**
   * findRequiredView throws if an id is missing from source, so the layout must contain all four
   * views.
   */
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_find, "field 'rbFind' and method 'onCheck'");
    target.rbFind = Utils.castView(view, R.id.rb_find, "field 'rbFind'", RadioButton.class);
    rbFindView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_follow, "method 'onCheck'");
    rbFollowView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheck(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    searchView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after one still being
    // dispatched, which stops double taps from opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onClick'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind finds target already null and throws, so it is an error to unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field and every listener removes the view-to-fragment references, so a retained
    // view no longer keeps the fragment reachable.
    target.rbFind = null;

    ((CompoundButton) rbFindView).setOnCheckedChangeListener(null);
    rbFindView = null;
    ((CompoundButton) rbFollowView).setOnCheckedChangeListener(null);
    rbFollowView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
