// Stand-in for Tencent COS XML SDK (com.tencent.cos.xml), which no registry serves.
package com.tencent.cos.xml.listener;

/** Called on the upload thread with the bytes sent so far and the file's length. */
public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
