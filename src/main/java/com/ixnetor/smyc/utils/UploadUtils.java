/*
 * Declares only a private constructor and a static self-typed field.
 */
package com.ixnetor.smyc.utils;

public class UploadUtils {

    private static UploadUtils utils;

    private UploadUtils(){
        utils = new UploadUtils();
    }
}
