/*
 * Connects OrderConfirmActivity's annotated fields and handlers to the inflated views. The
 * constructor finds each id under the source root and stores it into the target's field. It
 * attaches listeners that forward to onChecked or onViewClicked and keeps the views that carry
 * listeners in this object so they can be detached later. unbind nulls the target's view fields,
 * removes every listener and may run only once.
 */
package com.ixnetor.smyc.ui.order.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  private View rbWxView;
  private View rbAliView;
  private View rbYuErView;
  private View tvLeftView;
  private View btConfirmView;
  private View clAddressView;
  private View flPeiSongView;

  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // The one-argument form searches the whole window, using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired lookups throw if the id is not in the layout, so every listed id
    // must exist; the quoted text names the field in that error.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.tvPeiSong = Utils.findRequiredViewAsType(source, R.id.tv_pei_song, "field 'tvPeiSong'", TextView.class);
    target.vWx = Utils.findRequiredView(source, R.id.vx, "field 'vWx'");
    target.ali = Utils.findRequiredView(source, R.id.ali, "field 'ali'");
    // Each radio button is found as a plain view first, so one reference serves the typed field
    // cast, the listener and the kept field that unbind needs.
    view = Utils.findRequiredView(source, R.id.rb_wx, "field 'rbWx' and method 'onChecked'");
    target.rbWx = Utils.castView(view, R.id.rb_wx, "field 'rbWx'", RadioButton.class);
    rbWxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_ali, "field 'rbAli' and method 'onChecked'");
    target.rbAli = Utils.castView(view, R.id.rb_ali, "field 'rbAli'", RadioButton.class);
    rbAliView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_yu_er, "field 'rbYuEr' and method 'onChecked'");
    target.rbYuEr = Utils.castView(view, R.id.rb_yu_er, "field 'rbYuEr'", RadioButton.class);
    rbYuErView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onChecked(p0, p1);
      }
    });
    target.tvTotalInfo = Utils.findRequiredViewAsType(source, R.id.tv_total_info, "field 'tvTotalInfo'", TextView.class);
    target.tvPayamout = Utils.findRequiredViewAsType(source, R.id.tv_payamout, "field 'tvPayamout'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    // DebouncingOnClickListener drops further clicks that arrive in quick succession after one is
    // accepted, so a fast double tap on bt_confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
    btConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_address, "method 'onViewClicked'");
    clAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_pei_song, "method 'onViewClicked'");
    flPeiSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and then nulled first, so a second call fails the check and throws instead of
    // touching fields that are already cleared.
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAddress = null;
    target.tvPeiSong = null;
    target.vWx = null;
    target.ali = null;
    target.rbWx = null;
    target.rbAli = null;
    target.rbYuEr = null;
    target.tvTotalInfo = null;
    target.tvPayamout = null;
    target.rvGoods = null;

    ((CompoundButton) rbWxView).setOnCheckedChangeListener(null);
    rbWxView = null;
    ((CompoundButton) rbAliView).setOnCheckedChangeListener(null);
    rbAliView = null;
    ((CompoundButton) rbYuErView).setOnCheckedChangeListener(null);
    rbYuErView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    clAddressView.setOnClickListener(null);
    clAddressView = null;
    flPeiSongView.setOnClickListener(null);
    flPeiSongView = null;
  }
}
