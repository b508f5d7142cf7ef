/*
 * Binds SellerInfoActivity's grid and three count views by id, and attaches a debouncing click
 * listener to tv_left that calls its no-argument onViewClicked. unbind clears those fields and the
 * listener, and it throws if called a second time.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;

public class SellerInfoActivity_ViewBinding implements Unbinder {
  private SellerInfoActivity target;

  private View tvLeftView;

  public SellerInfoActivity_ViewBinding(SellerInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SellerInfoActivity_ViewBinding(final SellerInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_account1, "field 'tvCount1'", TextView.class);
    target.tvCount2 = Utils.findRequiredViewAsType(source, R.id.tv_account2, "field 'tvCount2'", TextView.class);
    target.tvCount3 = Utils.findRequiredViewAsType(source, R.id.tv_acount3, "field 'tvCount3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no View, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SellerInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.tvCount1 = null;
    target.tvCount2 = null;
    target.tvCount3 = null;

    // Removing the listener releases the anonymous class's hold on the activity.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
