/*
 * On opening, asks OrderPresenterImp for the express companies; onPeiSong fills the radio group
 * with one button per company, tagged with its id. Confirming checks that a company is picked and
 * a number entered, then calls back with the tag and the trimmed number; any click closes the
 * dialog unless a check fails.
 */
package com.ixnetor.smyc.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseDialogFragment;
import com.ixnetor.smyc.entity.PeiSong;
import com.ixnetor.smyc.mvp.presenter.impl.OrderPresenterImp;
import com.ixnetor.smyc.mvp.view.IOrderView;
import com.ixnetor.smyc.utils.TextUtils;
import com.ixnetor.smyc.utils.Toast;

import java.util.List;

/**
 * Ships an order: the seller picks the express company from the server's list and types the
 * tracking number; both go back through the callback.
 */
public class SendGoodsDialog extends BaseDialogFragment implements IOrderView.IOrderPeis {
    @BindView(R.id.rg_express)
    RadioGroup rgExpress;
    @BindView(R.id.et_express_no)
    EditText etExpressNo;

    public interface OnSendListener {
        void onSend(String expid, String expno);
    }

    private OnSendListener callback;

    public SendGoodsDialog setCallback(OnSendListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_send_goods_pick;
    }

    @Override
    public void initData() {
        // A new presenter for each opening; its reply arrives in onPeiSong with this dialog as the
        // view.
        new OrderPresenterImp(this).getExpressList();
    }

    @Override
    public void onPeiSong(List<PeiSong> data) {
        // Drops replies that come after the dialog is gone, and a null list; removeAllViews clears
        // buttons from an earlier reply.
        if (!isActive() || data == null) return;
        rgExpress.removeAllViews();
        for (PeiSong item : data) {
            // No id is set, so RadioGroup generates one when the button is added, which
            // getCheckedRadioButtonId later returns.
            RadioButton rb = new RadioButton(getContext());
            rb.setText(item.title);
            rb.setTag(item.id);
            rgExpress.addView(rb);
        }
    }

    @OnClick({R.id.tv_send_ok, R.id.tv_send_cancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_send_ok) {
            View checked = rgExpress.findViewById(rgExpress.getCheckedRadioButtonId());
            if (checked == null) {
                Toast.show("请选择快递公司");
                return;
            }
            if (TextUtils.isEmpty(etExpressNo)) {
                Toast.show("请输入快递单号");
                return;
            }
            if (callback != null) {
                // The tag is the company id set in onPeiSong.
                callback.onSend((String) checked.getTag(), etExpressNo.getText().toString().trim());
            }
        }
        dismiss();
    }
}
