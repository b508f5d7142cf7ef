/*
 * Connects SheetDialog's view fields and click handler to the inflated layout. The constructor
 * finds each required view by id and casts it into the matching field. Clicks on bt_1, bt_2,
 * bt_close, iv_que, tv_reduce and tv_add go to onViewClicked through debouncing listeners. unbind
 * undoes all of this by nulling the dialog's fields and removing every listener, and it can run
 * only once.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.weiget.MyRecyclerView;

public class SheetDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private SheetDialog target;

  /**
   * Clickable views are kept so unbind can remove their listeners; bt1 and bt2 are also dialog
   * fields, while the other four are held only here.
   */
  private View bt1View;
  private View bt2View;
  private View btCloseView;
  private View ivQueView;
  private View tvReduceView;
  private View tvAddView;

  public SheetDialog_ViewBinding(SheetDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing from the layout; the
    // text names the field and the method bound to it.
    view = Utils.findRequiredView(source, R.id.bt_1, "field 'bt1' and method 'onViewClicked'");
    target.bt1 = Utils.castView(view, R.id.bt_1, "field 'bt1'", Button.class);
    bt1View = view;
    // A debouncing listener ignores repeated clicks until it re-enables itself on the main thread,
    // so a quick double tap on a button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_2, "field 'bt2' and method 'onViewClicked'");
    target.bt2 = Utils.castView(view, R.id.bt_2, "field 'bt2'", Button.class);
    bt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each view is found and cast in one step, so a missing id or a wrong type fails here rather
    // than later in onCreated.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llFa = Utils.findRequiredViewAsType(source, R.id.ll_fa, "field 'llFa'", ViewGroup.class);
    target.tvShoufa = Utils.findRequiredViewAsType(source, R.id.tv_sf, "field 'tvShoufa'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tvPrice2'", TextView.class);
    target.tvSczq = Utils.findRequiredViewAsType(source, R.id.tv_sczq, "field 'tvSczq'", TextView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_pro, "field 'tvGuide'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.rvSpec = Utils.findRequiredViewAsType(source, R.id.re_spec, "field 'rvSpec'", MyRecyclerView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNumber'", TextView.class);
    // These four views have no field in the dialog and are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.bt_close, "method 'onViewClicked'");
    btCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_que, "method 'onViewClicked'");
    ivQueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reduce, "method 'onViewClicked'");
    tvReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SheetDialog target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from referencing views that belong to a destroyed
    // layout.
    target.bt1 = null;
    target.bt2 = null;
    target.tvTitle = null;
    target.llFa = null;
    target.tvShoufa = null;
    target.tvPrice = null;
    target.tvPrice2 = null;
    target.tvSczq = null;
    target.tvGuide = null;
    target.ivImage = null;
    target.rvSpec = null;
    target.tvNumber = null;

    // Each listener captured target from the constructor, so it is removed to keep the views from
    // holding the dialog.
    bt1View.setOnClickListener(null);
    bt1View = null;
    bt2View.setOnClickListener(null);
    bt2View = null;
    btCloseView.setOnClickListener(null);
    btCloseView = null;
    ivQueView.setOnClickListener(null);
    ivQueView = null;
    tvReduceView.setOnClickListener(null);
    tvReduceView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
