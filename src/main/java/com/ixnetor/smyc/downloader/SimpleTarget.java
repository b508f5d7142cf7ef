/*
 * Listener base with empty onStart and onProgress, leaving only onComplete and onFailure to
 * implement.
 */
package com.ixnetor.smyc.downloader;

public abstract class SimpleTarget implements DownloadListener {
    @Override
    public void onStart(DownloadTask task) {

    }

    @Override
    public void onProgress(long length, long progress) {

    }
}
