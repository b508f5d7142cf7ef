/*
 * Wires a GoodsInfoActivity2 to its layout. The constructor looks up each required view by id and
 * stores typed references in the activity's fields. It attaches listeners that forward clicks to
 * onViewClicked, and checked-state changes of two compound buttons to onCheckButton. Views that
 * get a listener are also kept in this object's own fields so unbind can detach those listeners
 * later. unbind may run only once per binding: it clears the activity's fields, removes each
 * listener and then drops the saved views.
 */
package com.ixnetor.smyc.ui.mall.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qssq666.banner.Banner;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.weiget.MyWebView;

public class GoodsInfoActivity2_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and a later unbind uses that null to detect a
   * repeated call.
   */
  private GoodsInfoActivity2 target;

  /**
   * Each View field below holds a view that received a listener. It is kept only so unbind can
   * remove that listener; views bound without a listener are not stored here.
   */
  private View tvSczqView;

  private View tvCollectView;

  private View tvAddShopcarView;

  private View tvBuyView;

  private View rbGoodsinfoView;

  private View rbGuigeView;

  private View ivBackView;

  private View ivShareView;

  private View ivShopCarView;

  private View tvKefuView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole activity content.
   * The content view must already be set, or the required lookups fail.
   */
  public GoodsInfoActivity2_ViewBinding(GoodsInfoActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Utils.findRequiredView throws when an id is absent from source, and
   * the quoted description goes into the error message. A layout missing any of these ids
   * therefore fails here instead of leaving a null field.
   */
  public GoodsInfoActivity2_ViewBinding(final GoodsInfoActivity2 target, View source) {
    this.target = target;

    target.imageBanner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'imageBanner'", Banner.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", MyWebView.class);
    target.rvPro = Utils.findRequiredViewAsType(source, R.id.rv_pro, "field 'rvPro'", RecyclerView.class);
    target.rvSpec = Utils.findRequiredViewAsType(source, R.id.rv_spec, "field 'rvSpec'", RecyclerView.class);
    target.llShoufa = Utils.findRequiredViewAsType(source, R.id.ll_sf, "field 'llShoufa'", ViewGroup.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.tvPin = Utils.findRequiredViewAsType(source, R.id.tv_pin, "field 'tvPin'", TextView.class);
    target.pinGroup = Utils.findRequiredViewAsType(source, R.id.pin_group, "field 'pinGroup'", Group.class);
    target.tvPinNum = Utils.findRequiredViewAsType(source, R.id.tv_pin_num, "field 'tvPinNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    // This view is both a field and a click source. It is found once, cast to TextView for the
    // activity field, and kept in tvSczqView for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_sczq, "field 'tvSczq' and method 'onViewClicked'");
    target.tvSczq = Utils.castView(view, R.id.tv_sczq, "field 'tvSczq'", TextView.class);
    tvSczqView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a rapid double tap reaches onViewClicked once. Every click listener here passes
    // the tapped view, so onViewClicked must tell the buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvFelling = Utils.findRequiredViewAsType(source, R.id.tv_felling, "field 'tvFelling'", TextView.class);
    // flPininfo is bound as a plain View with no cast, so any view type at this id is accepted.
    target.flPininfo = Utils.findRequiredView(source, R.id.fl_pin_info, "field 'flPininfo'");
    target.tvPininfo = Utils.findRequiredViewAsType(source, R.id.tv_pin_info, "field 'tvPininfo'", TextView.class);
    target.rvPinInfo = Utils.findRequiredViewAsType(source, R.id.rv_pininfo, "field 'rvPinInfo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_shopcar, "field 'tvAddCar' and method 'onViewClicked'");
    target.tvAddCar = Utils.castView(view, R.id.tv_add_shopcar, "field 'tvAddCar'", TextView.class);
    tvAddShopcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two compound buttons get no field on the activity; only the checked-state listener is
    // attached. The cast to CompoundButton throws ClassCastException if the layout places another
    // view type at these ids.
    view = Utils.findRequiredView(source, R.id.rb_goodsinfo, "method 'onCheckButton'");
    rbGoodsinfoView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // onCheckButton receives both the button and its new state, so it runs on uncheck as well
        // as on check.
        target.onCheckButton(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_guige, "method 'onCheckButton'");
    rbGuigeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckButton(p0, p1);
      }
    });
    // These four views have no field on the activity and serve only as click sources for
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_car, "method 'onViewClicked'");
    ivShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kefu, "method 'onViewClicked'");
    tvKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsInfoActivity2 target = this.target;
    // A second unbind fails fast here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's references stops it from holding these views after the binding is
    // cleared.
    target.imageBanner = null;
    target.webView = null;
    target.rvPro = null;
    target.rvSpec = null;
    target.llShoufa = null;
    target.tvGoodsTitle = null;
    target.tvSubtitle = null;
    target.tvPin = null;
    target.pinGroup = null;
    target.tvPinNum = null;
    target.tvPrice = null;
    target.tvMarketPrice = null;
    target.tvSczq = null;
    target.tvAuthor = null;
    target.tvFelling = null;
    target.flPininfo = null;
    target.tvPininfo = null;
    target.rvPinInfo = null;
    target.tvCollect = null;
    target.tvAddCar = null;
    target.tvBuy = null;

    // Each listener is removed before its saved view is dropped. Otherwise the view would keep the
    // anonymous listener, which captures target, alive.
    tvSczqView.setOnClickListener(null);
    tvSczqView = null;
    tvCollectView.setOnClickListener(null);
    tvCollectView = null;
    tvAddShopcarView.setOnClickListener(null);
    tvAddShopcarView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    ((CompoundButton) rbGoodsinfoView).setOnCheckedChangeListener(null);
    rbGoodsinfoView = null;
    ((CompoundButton) rbGuigeView).setOnCheckedChangeListener(null);
    rbGuigeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivShopCarView.setOnClickListener(null);
    ivShopCarView = null;
    tvKefuView.setOnClickListener(null);
    tvKefuView = null;
  }
}
