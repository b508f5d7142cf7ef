/*
 * Stand-in for CZXing's ScanActivityDelegate (me.devilsen.czxing), which no registry serves: holds the
 * callbacks that Scanner gives the scan screen.
 */
package me.devilsen.czxing.view;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;

public class ScanActivityDelegate {
    private static final ScanActivityDelegate INSTANCE = new ScanActivityDelegate();

    private OnClickAlbumDelegate albumDelegate;

    public static ScanActivityDelegate getInstance() {
        return INSTANCE;
    }

    public void setOnClickAlbumDelegate(OnClickAlbumDelegate delegate) {
        albumDelegate = delegate;
    }

    public OnClickAlbumDelegate getOnClickAlbumDelegate() {
        return albumDelegate;
    }

    /** The album button: onClickAlbum opens a picker, onSelectData gets its result. */
    public interface OnClickAlbumDelegate {
        void onClickAlbum(Activity activity);

        void onSelectData(int requestCode, Intent data);
    }

    /** A code read by the camera (there is none here, so it is never called). */
    public interface OnScanDelegate {
        void onScanResult(String result, BarcodeFormat format);
    }
}
