// Stand-in for Tencent COS XML SDK (com.tencent.cos.xml), which no registry serves: the request an
// upload task reports its result for.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
