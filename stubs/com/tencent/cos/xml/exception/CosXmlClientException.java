// Stand-in for Tencent COS XML SDK (com.tencent.cos.xml), which no registry serves: an upload that
// failed on the client side, e.g. the file could not be read or the server could not be reached.
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
