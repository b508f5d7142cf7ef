/*
 * Connects PublishActivity's fields and its onClick handler to views in its layout, in the pattern
 * Butter Knife generates. The constructor looks up each view by id under the source view and
 * stores it into the activity's field. For clickable ids it also installs a debouncing listener
 * that forwards the clicked view to target.onClick, which tells the ids apart itself. The
 * clickable views are also kept in this object's own fields so unbind can detach their listeners.
 * unbind may be called once, and afterwards every activity field it set is null again.
 */
package com.ixnetor.smyc.ui.main.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PublishActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private PublishActivity target;

  /**
   * Views that carry a click listener, held here so unbind can remove each listener. There are
   * eleven, including five (tv_left, tv_agree, rb_type1, rb_type2, tv_ok) that have no matching
   * activity field.
   */
  private View vLeftClick;
  private View vRightClick;
  private View tvSelVideoClick;
  private View ivDeleteClick;
  private View ivVideoClick;
  private View tvMainSelClick;
  private View tvLeftClick;
  private View tvAgreeClick;
  private View rbType1Click;
  private View rbType2Click;
  private View tvOkClick;

  /**
   * Uses the window's decor view as the lookup root, so every id must already be in the activity's
   * content; this constructor only works after the layout has been set.
   */
  public PublishActivity_ViewBinding(PublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    // Each findRequiredView call throws if the id is absent under source, naming the quoted field
    // in the message. A layout missing any of these ids therefore fails at bind time rather than
    // at first use.
    target.viewProtocol = Utils.findRequiredView(source, R.id.fl_protocol, "field 'viewProtocol'");
    target.webProtocol = Utils.findRequiredViewAsType(source, R.id.web_protocol, "field 'webProtocol'", WebView.class);
    target.viewMain = Utils.findRequiredView(source, R.id.ll_layout, "field 'viewMain'");
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    // One local is reused for every view that needs both a field and a listener: it is looked up
    // once, cast to the field's type, stored for unbind, then given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.v_left, "field 'tvLeftVideo' and method 'onClick'");
    // castView throws if the view at v_left is not a TextView; the same type check applies to
    // every castView below.
    target.tvLeftVideo = Utils.castView(view, R.id.v_left, "field 'tvLeftVideo'", TextView.class);
    vLeftClick = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been let through, so a fast double tap reaches onClick once. That gate is shared by all
    // debounced listeners, so a tap on one view also briefly blocks the others.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_right, "field 'tvRightImage' and method 'onClick'");
    target.tvRightImage = Utils.castView(view, R.id.v_right, "field 'tvRightImage'", TextView.class);
    vRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sel_video, "field 'tvSelVideo' and method 'onClick'");
    target.tvSelVideo = Utils.castView(view, R.id.tv_sel_video, "field 'tvSelVideo'", TextView.class);
    tvSelVideoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDeleteVideo' and method 'onClick'");
    target.ivDeleteVideo = Utils.castView(view, R.id.iv_delete, "field 'ivDeleteVideo'", ImageView.class);
    ivDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", TagFlowLayout.class);
    target.etPerson = Utils.findRequiredViewAsType(source, R.id.et_person, "field 'etPerson'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etFrom = Utils.findRequiredViewAsType(source, R.id.et_from, "field 'etFrom'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.cbPin = Utils.findRequiredViewAsType(source, R.id.cb_pin, "field 'cbPin'", CheckBox.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'imageVideo' and method 'onClick'");
    target.imageVideo = Utils.castView(view, R.id.iv_video, "field 'imageVideo'", ImageView.class);
    ivVideoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.etTeshu = Utils.findRequiredViewAsType(source, R.id.et_teshu, "field 'etTeshu'", EditText.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_sel, "field 'tvMainSel' and method 'onClick'");
    target.tvMainSel = Utils.castView(view, R.id.tv_main_sel, "field 'tvMainSel'", TextView.class);
    tvMainSelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expandable_view, "field 'expandLayout'", ExpandableLayout.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    target.rvMainList = Utils.findRequiredViewAsType(source, R.id.rv_main_list, "field 'rvMainList'", RecyclerView.class);
    target.ckProtocol = Utils.findRequiredViewAsType(source, R.id.ck_protocol, "field 'ckProtocol'", CheckBox.class);
    // From here on the views are looked up only to receive the click handler; the activity keeps
    // no field for them.
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onClick'");
    tvLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    tvAgreeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_type1, "method 'onClick'");
    rbType1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_type2, "method 'onClick'");
    rbType2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is read into a local before this.target is cleared. The remaining lines can
    // still use it, while a second call sees null and throws.
    PublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field references are cleared so the activity no longer holds its views after unbind.
    target.viewProtocol = null;
    target.webProtocol = null;
    target.viewMain = null;
    target.tvCenter = null;
    target.tvLeftVideo = null;
    target.tvRightImage = null;
    target.tvSelVideo = null;
    target.ivDeleteVideo = null;
    target.tagLayout = null;
    target.etPerson = null;
    target.etName = null;
    target.etFrom = null;
    target.etPrice = null;
    target.cbPin = null;
    target.recycle = null;
    target.imageVideo = null;
    target.rvCategory = null;
    target.etTeshu = null;
    target.tvMain = null;
    target.tvMainSel = null;
    target.expandLayout = null;
    target.rvMain = null;
    target.rvMainList = null;
    target.ckProtocol = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so leaving them on the views would keep the activity reachable from the view tree.
    vLeftClick.setOnClickListener(null);
    vLeftClick = null;
    vRightClick.setOnClickListener(null);
    vRightClick = null;
    tvSelVideoClick.setOnClickListener(null);
    tvSelVideoClick = null;
    ivDeleteClick.setOnClickListener(null);
    ivDeleteClick = null;
    ivVideoClick.setOnClickListener(null);
    ivVideoClick = null;
    tvMainSelClick.setOnClickListener(null);
    tvMainSelClick = null;
    tvLeftClick.setOnClickListener(null);
    tvLeftClick = null;
    tvAgreeClick.setOnClickListener(null);
    tvAgreeClick = null;
    rbType1Click.setOnClickListener(null);
    rbType1Click = null;
    rbType2Click.setOnClickListener(null);
    rbType2Click = null;
    tvOkClick.setOnClickListener(null);
    tvOkClick = null;
  }
}
