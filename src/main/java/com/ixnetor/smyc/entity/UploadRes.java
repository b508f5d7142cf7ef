package com.ixnetor.smyc.entity;

/**
 * 上传结果
 */

public class UploadRes {

    /**
     * status : 1
     * msg : ok
     * path : /uploads/temp/fa6811772f8c5c27c2df8f1ffac94581
     * img_url :
     */

    public int status;
    /**
     * status is an int here, unlike the string status in Result.
     */
    public String msg;
    public String path;
    public String img_url;
}
