/*
 * Handle for one download that can be started and stopped; getState reports STATE_DOWNLOADING or
 * STATE_DOWNLOAD_STOP.
 */
package com.ixnetor.smyc.downloader;

public abstract class DownloadTask {

    public static final int STATE_DOWNLOADING = 0x1;
    public static final int STATE_DOWNLOAD_STOP = 0x2;

    public abstract void start();

    public abstract void stop();

    public abstract String getUrl();

    public abstract String getSavePath();

    public abstract int  getState();

}
