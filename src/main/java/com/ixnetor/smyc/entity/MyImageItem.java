/*
 * One image path plus an isNotNative flag, as kept in PublishItem.images.
 */
package com.ixnetor.smyc.entity;

/**
 * 自定义图片的javabean
 */
public class MyImageItem {
    public String path;

    public boolean isNotNative;
}
