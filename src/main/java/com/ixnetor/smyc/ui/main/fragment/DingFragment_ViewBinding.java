/*
 * Binds DingFragment's two RecyclerView fields to their views in the given layout and clears them
 * on unbind. findRequiredViewAsType fails when a view is missing or has the wrong type, and a
 * second unbind throws IllegalStateException because the target has already been cleared.
 */
package com.ixnetor.smyc.ui.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;

public class DingFragment_ViewBinding implements Unbinder {
  private DingFragment target;

  public DingFragment_ViewBinding(DingFragment target, View source) {
    this.target = target;

    target.recycleChild = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'recycleChild'", RecyclerView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleChild = null;
    target.recycleView = null;
  }
}
