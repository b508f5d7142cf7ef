/*
 * Callbacks for one download; Downloader.Task invokes them on the main thread through its handler.
 */
package com.ixnetor.smyc.downloader;

public interface DownloadListener {

    void onStart(DownloadTask task);

    void onProgress(long length, long progress);

    void onComplete(String path);

    void onFailure(Exception e);
}
