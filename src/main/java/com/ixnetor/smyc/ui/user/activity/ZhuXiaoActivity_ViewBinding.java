/*
 * Connects ZhuXiaoActivity's fields and click handler to its layout, and later disconnects them.
 * The constructor looks up each required view, assigns the four fields and attaches debouncing
 * listeners that all forward to onViewClicked. It keeps each clicked view so unbind can detach its
 * listener. unbind may run only once after binding.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;

public class ZhuXiaoActivity_ViewBinding implements Unbinder {
    private ZhuXiaoActivity target;

    private View tvGetView;
    private View ivBackView;
    private View tvNextView;
    private View tvSubmitView;

    public ZhuXiaoActivity_ViewBinding(ZhuXiaoActivity target) {
        // Without an explicit root, views are searched in the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ZhuXiaoActivity_ViewBinding(final ZhuXiaoActivity target, View source) {
        this.target = target;

        target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", ViewGroup.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
        // tv_get is both a field and a click target, so it is found once, then cast and given a
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'onViewClicked'");
        target.tvGet = Utils.castView(view, R.id.tv_get, "field 'tvGet'", TextView.class);
        tvGetView = view;
        // DebouncingOnClickListener collapses rapid repeated taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ZhuXiaoActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNext = null;
        target.etPhone = null;
        target.etSms = null;
        target.tvGet = null;

        // Clearing the listeners drops their references to the activity, so the views no longer
        // keep it reachable.
        tvGetView.setOnClickListener(null);
        tvGetView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
