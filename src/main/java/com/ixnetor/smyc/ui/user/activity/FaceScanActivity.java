/*
 * Shows the face-scan layout with its QR image view bound. onCreated does nothing, so the screen's
 * only action is closing when tv_left is tapped.
 */
package com.ixnetor.smyc.ui.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;

public class FaceScanActivity extends BaseActivity {
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;

    @Override
    public int getLayout() {
        return R.layout.activity_face_scan;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {

    }


    @OnClick(R.id.tv_left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_left) {
            finish();
        }
    }
}
