// Stand-in for Tencent COS XML SDK (com.tencent.cos.xml), which no registry serves. Instead of
// Tencent's object storage, files go to the shop server's upload route, which keeps them and
// answers the URL they are served under.
package com.tencent.cos.xml.transfer;

public class TransferManager {
    private final String baseUrl;

    /**
     * @param baseUrl the server that takes uploads, e.g. "http://shop.example/"
     */
    public TransferManager(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Starts uploading srcPath to cosPath in bucket at once, on its own thread. uploadId (resuming
     * an earlier upload) is not supported and ignored.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(baseUrl, bucket, cosPath, srcPath);
        task.start();
        return task;
    }
}
