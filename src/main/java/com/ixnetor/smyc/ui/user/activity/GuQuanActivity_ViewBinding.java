/*
 * Connects GuQuanActivity's sixteen TextView fields to views under a root and sends clicks on
 * tv_dian1, tv_dian2, tv_left and tv_look1 to onViewClicked through DebouncingOnClickListener. A
 * view that is both a field and a click target is found once and then cast. tv_left and tv_look1
 * have no fields and get a listener only. unbind clears all sixteen fields and removes the four
 * listeners, and it may run only once per binding.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;

public class GuQuanActivity_ViewBinding implements Unbinder {
    private GuQuanActivity target;

    /**
     * One reference per click target, kept only so unbind can remove its listener.
     */
    private View view7f0904cd;
    private View view7f0904ce;
    private View view7f0904fc;
    private View view7f090501;

    public GuQuanActivity_ViewBinding(GuQuanActivity target) {
        // Searches from the decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GuQuanActivity_ViewBinding(final GuQuanActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: a missing id or a view of the wrong type fails here with the
        // quoted field description, not later in onGuQuan.
        target.tvMyyj = Utils.findRequiredViewAsType(source, R.id.tv_myyj, "field 'tvMyyj'", TextView.class);
        target.tvGuq = Utils.findRequiredViewAsType(source, R.id.tv_guq, "field 'tvGuq'", TextView.class);
        target.tvJia = Utils.findRequiredViewAsType(source, R.id.tv_jia, "field 'tvJia'", TextView.class);
        target.tvYj0 = Utils.findRequiredViewAsType(source, R.id.tv_yj0, "field 'tvYj0'", TextView.class);
        target.tvMds = Utils.findRequiredViewAsType(source, R.id.tv_mds, "field 'tvMds'", TextView.class);
        target.tvZyj = Utils.findRequiredViewAsType(source, R.id.tv_zyj, "field 'tvZyj'", TextView.class);
        target.tvDay1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'tvDay1'", TextView.class);
        target.tvDay2 = Utils.findRequiredViewAsType(source, R.id.tv_day2, "field 'tvDay2'", TextView.class);
        target.tvDay3 = Utils.findRequiredViewAsType(source, R.id.tv_day3, "field 'tvDay3'", TextView.class);
        target.tvDay4 = Utils.findRequiredViewAsType(source, R.id.tv_day4, "field 'tvDay4'", TextView.class);
        target.tvYj1 = Utils.findRequiredViewAsType(source, R.id.tv_yj1, "field 'tvYj1'", TextView.class);
        target.tvYj2 = Utils.findRequiredViewAsType(source, R.id.tv_yj2, "field 'tvYj2'", TextView.class);
        target.tvZgyj = Utils.findRequiredViewAsType(source, R.id.tv_zgyj, "field 'tvZgyj'", TextView.class);
        target.tvPx = Utils.findRequiredViewAsType(source, R.id.tv_px, "field 'tvPx'", TextView.class);
        // tv_dian1 is both a field and a click target, so it is found as a View, cast for the
        // field and stored for unbind.
        view = Utils.findRequiredView(source, R.id.tv_dian1, "field 'tvDian1' and method 'onViewClicked'");
        target.tvDian1 = Utils.castView(view, R.id.tv_dian1, "field 'tvDian1'", TextView.class);
        view7f0904cd = view;
        // The debouncing listener ignores a click that follows one just handled, so a fast double
        // tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Handled the same way as tv_dian1: one lookup serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_dian2, "field 'tvDian2' and method 'onViewClicked'");
        target.tvDian2 = Utils.castView(view, R.id.tv_dian2, "field 'tvDian2'", TextView.class);
        view7f0904ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_left and tv_look1 take part only in click handling, so no cast or field assignment is
        // done.
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        view7f0904fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look1, "method 'onViewClicked'");
        view7f090501 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GuQuanActivity target = this.target;
        // target also marks the bound state: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's fields are null, so onGuQuan must not run after unbind.
        target.tvMyyj = null;
        target.tvGuq = null;
        target.tvJia = null;
        target.tvYj0 = null;
        target.tvMds = null;
        target.tvZyj = null;
        target.tvDay1 = null;
        target.tvDay2 = null;
        target.tvDay3 = null;
        target.tvDay4 = null;
        target.tvYj1 = null;
        target.tvYj2 = null;
        target.tvZgyj = null;
        target.tvPx = null;
        target.tvDian1 = null;
        target.tvDian2 = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes.
        view7f0904cd.setOnClickListener(null);
        view7f0904cd = null;
        view7f0904ce.setOnClickListener(null);
        view7f0904ce = null;
        view7f0904fc.setOnClickListener(null);
        view7f0904fc = null;
        view7f090501.setOnClickListener(null);
        view7f090501 = null;
    }
}
