/*
 * Stand-in for CZXing's scan screen (me.devilsen.czxing), which no registry serves. The camera is a device
 * and is not rebuilt: the screen shows the title, the notice and, when asked, an album button whose
 * result goes to ScanActivityDelegate.OnClickAlbumDelegate; then the screen closes.
 */
package me.devilsen.czxing.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike CZXing's scan screen, which opens a live camera preview and decodes codes from it, this
 * stub shows only the title, a no-camera line, the notice and an optional album button, so a scan
 * result never arrives.
 */
public class ScanActivity extends Activity {
    public static final String EXTRA_TITLE = "czxing.title";
    public static final String EXTRA_NOTICE = "czxing.notice";
    public static final String EXTRA_ALBUM = "czxing.album";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.BLACK);
        root.addView(text(getIntent().getStringExtra(EXTRA_TITLE), 20));
        root.addView(text("没有相机", 14));
        root.addView(text(getIntent().getStringExtra(EXTRA_NOTICE), 14));
        if (getIntent().getBooleanExtra(EXTRA_ALBUM, false)) {
            Button album = new Button(this);
            album.setText("相册");
            album.setOnClickListener(v -> {
                ScanActivityDelegate.OnClickAlbumDelegate delegate = ScanActivityDelegate.getInstance().getOnClickAlbumDelegate();
                if (delegate != null) delegate.onClickAlbum(this);
            });
            root.addView(album);
        }
        setContentView(root);
    }

    private TextView text(String s, int sp) {
        TextView tv = new TextView(this);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(0, 24, 0, 24);
        return tv;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScanActivityDelegate.OnClickAlbumDelegate delegate = ScanActivityDelegate.getInstance().getOnClickAlbumDelegate();
        if (resultCode == RESULT_OK && data != null && delegate != null) {
            delegate.onSelectData(requestCode, data);
            finish();
        }
    }
}
