/*
 * Shows a QR code that encodes a share link built from the current user's id, with the launcher
 * icon passed in as its logo. The left title button closes the screen.
 */
package com.ixnetor.smyc.ui.main.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixnetor.smyc.R;
import com.ixnetor.smyc.base.BaseActivity;
import com.ixnetor.smyc.entity.User;
import com.ixnetor.smyc.utils.UnitUtils;

import me.devilsen.czxing.code.BarcodeWriter;

public class QrcodeShareActivity extends BaseActivity {

  @BindView(R.id.iv_qrcode) ImageView ivQrcode;
  @Override
  public int getLayout() {
    return R.layout.activity_qr_share;
  }

  @Override
  protected void onCreated(Bundle savedInstanceState) {
    Resources resources = getResources();
    Bitmap bitmap = BitmapFactory.decodeResource(resources,R.mipmap.ic_launcher);
    // Both %s slots receive User.getId(), so the same id fills the path segment and the shareid
    // query value.
    String url = "http://app.example/appshare/%s.html?shareid=%s";
    BarcodeWriter writer=new  BarcodeWriter();
    // The code is rendered 160dp wide with a 30dp by 30dp logo; dp2px converts these sizes to
    // pixels for the current screen density.
    Bitmap qrbitmap = writer.write(String.format(
        url,
        User.getId(),
        User.getId()
    ),UnitUtils.dp2px(160),bitmap,UnitUtils.dp2px(30),UnitUtils.dp2px(30));


    ivQrcode.setImageBitmap(qrbitmap);
  }

  @OnClick(R.id.tv_left)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_left:
        finish();
        break;
    }
  }
}
