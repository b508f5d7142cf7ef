/*
 * Holds an id, category id, title and image URL.
 */
package com.ixnetor.smyc.entity;

public class Ding {

    public int id;
    public int category_id;
    public String title;
    public String img_url;
}
