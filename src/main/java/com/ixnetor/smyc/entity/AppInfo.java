/*
 * App record with key fields, display text, file details such as size, version and extension, a
 * verify flag and a link URL.
 */
package com.ixnetor.smyc.entity;

public class AppInfo {

    public String app_id;
    public String app_key;
    public String app_secret;
    public String title;
    public String content;
    public String img_url;
    public String update_time;
    public String file_name;
    public String file_path;
    public long file_size;
    public String file_version;
    public String file_ext;
    public int is_verify;
    public String link_url;
}
