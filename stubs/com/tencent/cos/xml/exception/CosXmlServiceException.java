// Stand-in for Tencent COS XML SDK (com.tencent.cos.xml), which no registry serves: an upload that
// the server refused, with the server's message.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
