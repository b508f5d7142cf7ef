/*
 * Butter Knife binder for GuideActivity. The constructor looks up the banner and the enter button
 * in the given view tree and assigns them to the activity's fields. unbind() clears those fields
 * and the stored target.
 */
package com.ixnetor.smyc;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhpan.bannerview.BannerViewPager;

public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    public GuideActivity_ViewBinding(GuideActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide, "field 'mBanner'", BannerViewPager.class);
        target.btEnter = Utils.findRequiredViewAsType(source, R.id.bt_enter, "field 'btEnter'", Button.class);
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        // A second unbind() throws, because the target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
        target.btEnter = null;
    }
}
