/*
 * Pairs a text value with a boolean check flag.
 */
package com.ixnetor.smyc.entity;

public class Category {
    public boolean check;//是否选中 默认不选中
    public String text;
}
