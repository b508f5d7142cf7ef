/*
 * Assigns ShareListActivity's title, refresh layout and list fields from its window. unbind nulls
 * them and refuses a second call.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.ixnetor.smyc.R;

public class ShareListActivity_ViewBinding implements Unbinder {
  private ShareListActivity target;

  public ShareListActivity_ViewBinding(ShareListActivity target) {
    // Uses the window's decor view as the search root. The lookups below throw if any of the three
    // ids is missing or has another type.
    this(target, target.getWindow().getDecorView());
  }

  public ShareListActivity_ViewBinding(ShareListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'mRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareListActivity target = this.target;
    // The target is cleared before the fields, so any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mRefreshLayout = null;
    target.mRecycle = null;
  }
}
