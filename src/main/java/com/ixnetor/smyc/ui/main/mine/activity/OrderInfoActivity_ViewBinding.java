/*
 * Binds OrderInfoActivity's annotated fields to views in its layout and sends clicks on the six
 * action views to onViewClicked. The constructor must run after the activity's content view is
 * set, because every lookup is required and fails when the id is missing. unbind reverses this
 * exactly once, nulling the activity's fields and removing every listener it attached.
 */
package com.ixnetor.smyc.ui.main.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  private OrderInfoActivity target;

  /**
   * Click views are kept only so unbind can remove their listeners.
   */
  private View tvBtn1View;

  private View tvBtn2View;

  private View tvBtn3View;

  private View tvLeftView;

  private View tvCopyView;

  private View tvCopy2View;

  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // Binding straight to the activity searches its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or not of the given class; the quoted
    // text names the field in that error.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotalPrice'", TextView.class);
    target.tvYun = Utils.findRequiredViewAsType(source, R.id.tv_yun, "field 'tvYun'", TextView.class);
    target.tvPayable = Utils.findRequiredViewAsType(source, R.id.tv_payable, "field 'tvPayable'", TextView.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_orderinfo, "field 'tvOrderInfo'", TextView.class);
    target.mRvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRvOrder'", RecyclerView.class);
    // The button bar is bound as a plain View, so no cast is needed.
    target.flBtnLayout = Utils.findRequiredView(source, R.id.fl_btn, "field 'flBtnLayout'");
    // The same view serves as both the field and the click source, hence one message naming both.
    View view = Utils.findRequiredView(source, R.id.tv_btn1, "field 'tvBtn1' and method 'onViewClicked'");
    target.tvBtn1 = Utils.castView(view, R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
    tvBtn1View = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not open the pay dialog or a new screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn2, "field 'tvBtn2' and method 'onViewClicked'");
    target.tvBtn2 = Utils.castView(view, R.id.tv_btn2, "field 'tvBtn2'", TextView.class);
    tvBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn3, "field 'tvBtn3' and method 'onViewClicked'");
    target.tvBtn3 = Utils.castView(view, R.id.tv_btn3, "field 'tvBtn3'", TextView.class);
    tvBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_left and the two copy views get a listener but no field, since the activity declares none
    // for them.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onViewClicked'");
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy2, "method 'onViewClicked'");
    tvCopy2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderInfoActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvAccept = null;
    target.tvAddress = null;
    target.tvTotalPrice = null;
    target.tvYun = null;
    target.tvPayable = null;
    target.tvOrderInfo = null;
    target.mRvOrder = null;
    target.flBtnLayout = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.tvBtn3 = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    tvBtn1View.setOnClickListener(null);
    tvBtn1View = null;
    tvBtn2View.setOnClickListener(null);
    tvBtn2View = null;
    tvBtn3View.setOnClickListener(null);
    tvBtn3View = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    tvCopy2View.setOnClickListener(null);
    tvCopy2View = null;
  }
}
