/*
 * Bottom dialog that hosts an AddressSelector widget, relays the chosen province, city, county and
 * street to an optional OnAreaSelectListener, and closes itself after a selection or when the
 * widget asks to close.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.utils.ScreenUtils;

public class AddressSelectorDialog extends BaseDialogFragment {

    /**
     * Optional; when it is null, a selection just dismisses the dialog.
     */
    private OnAreaSelectListener listener;


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_addr_selector;
    }

    @Override
    protected void setAttributes(WindowManager.LayoutParams attributes) {
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Two thirds of the screen height, multiplied before dividing in integer math; for
        // example, 2340 px gives 1560 px.
        attributes.height = ScreenUtils.getScreenHeight() * 2 / 3;
        attributes.gravity = Gravity.BOTTOM;
        attributes.windowAnimations = R.style.Anim_Bottom_Dialog;
        super.setAttributes(attributes);
    }

    @Override
    public void onCreated(View view) {
        // Assumes the layout's root view is a FrameLayout; any other root throws
        // ClassCastException here.
        FrameLayout frame = (FrameLayout) view;
        AddressSelector addressSelector = new AddressSelector(getContext());
        // Routes the widget's own close action to dismiss, so its close control shuts the whole
        // dialog.
        addressSelector.setOnDialogCloseListener(this::dismiss);
        addressSelector.setOnAddressSelectedListener((province, city, county, street) -> {
            if (listener != null) {
                listener.select(province, city, county, street);
            }
            dismiss();
        });
        View selectView = addressSelector.getView();
        frame.addView(selectView);
    }

    public void setListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    public interface OnAreaSelectListener {
        void select(Province province, City city, County county, Street street);
    }
}
