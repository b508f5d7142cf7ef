// Stand-in for Tencent COS XML SDK (com.tencent.cos.xml), which no registry serves: the result of a
// finished upload.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    /** The URL under which the uploaded file can be fetched. */
    public String accessUrl;
}
