/*
 * Stand-in for CZXing's Scanner (me.devilsen.czxing), which no registry serves: only the members the app
 * calls. The camera is a device and is not rebuilt: start() opens view.ScanActivity, which shows the
 * title and notice and offers the album; a picked image is decoded by code.BarcodeReader (zxing).
 */
package me.devilsen.czxing;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import me.devilsen.czxing.view.ScanActivity;
import me.devilsen.czxing.view.ScanActivityDelegate;

public class Scanner {
    private final Activity activity;
    private final Intent intent;
    private ScanActivityDelegate.OnClickAlbumDelegate albumDelegate;

    private Scanner(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, ScanActivity.class);
    }

    public static Scanner with(Activity activity) {
        return new Scanner(activity);
    }

    // Settings of the camera view and its flash light: there is no camera here, so they are taken and unused.
    public Scanner setBorderSize(int size) {
        return this;
    }

    public Scanner setCornerColor(int color) {
        return this;
    }

    public Scanner setScanMode(int mode) {
        return this;
    }

    public Scanner setScanLineColors(List<Integer> colors) {
        return this;
    }

    public Scanner setFlashLightOnText(String text) {
        return this;
    }

    public Scanner setFlashLightOffText(String text) {
        return this;
    }

    public Scanner setFlashLightOnDrawable(int res) {
        return this;
    }

    public Scanner setFlashLightOffDrawable(int res) {
        return this;
    }

    public Scanner setFlashLightInvisible() {
        return this;
    }

    public Scanner setTitle(String title) {
        intent.putExtra(ScanActivity.EXTRA_TITLE, title);
        return this;
    }

    public Scanner setScanNoticeText(String text) {
        intent.putExtra(ScanActivity.EXTRA_NOTICE, text);
        return this;
    }

    public Scanner showAlbum(boolean show) {
        intent.putExtra(ScanActivity.EXTRA_ALBUM, show);
        return this;
    }

    public Scanner setOnClickAlbumDelegate(ScanActivityDelegate.OnClickAlbumDelegate delegate) {
        albumDelegate = delegate;
        return this;
    }

    /** Codes come from the camera, which is not here: the delegate is never called. */
    public Scanner setOnScanResultDelegate(ScanActivityDelegate.OnScanDelegate delegate) {
        return this;
    }

    /** Hands the album delegate to the scan screen and opens it. */
    public void start() {
        ScanActivityDelegate.getInstance().setOnClickAlbumDelegate(albumDelegate);
        activity.startActivity(intent);
    }
}
