/*
 * Fills ForgetPasswActivity's view fields from a root view and sends clicks on tv_get, tv_left and
 * tv_next to its onViewClicked through DebouncingOnClickListener. Each lookup is required, so the
 * layout must already be inflated. unbind undoes this by clearing the four fields and removing the
 * three listeners, and it may run only once.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnetor.smyc.R;

public class ForgetPasswActivity_ViewBinding implements Unbinder {
    private ForgetPasswActivity target;

    /**
     * Click targets are kept only so unbind can remove their listeners; the tv_get one is also the
     * tvGet field.
     */
    private View view7f0904df;
    private View view7f0904fc;
    private View view7f09051e;

    public ForgetPasswActivity_ViewBinding(ForgetPasswActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswActivity_ViewBinding(final ForgetPasswActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
        // tv_get is both a field and a click target, so it is found once as a View, cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_get, "field 'tvGet' and method 'onViewClicked'");
        target.tvGet = Utils.castView(view, R.id.tv_get, "field 'tvGet'", TextView.class);
        view7f0904df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_left, "method 'onViewClicked'");
        view7f0904fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        view7f09051e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswActivity target = this.target;
        // target also marks the bound state, so a second call finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etSms = null;
        target.tvGet = null;
        target.tvCenter = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes.
        view7f0904df.setOnClickListener(null);
        view7f0904df = null;
        view7f0904fc.setOnClickListener(null);
        view7f0904fc = null;
        view7f09051e.setOnClickListener(null);
        view7f09051e = null;
    }
}
