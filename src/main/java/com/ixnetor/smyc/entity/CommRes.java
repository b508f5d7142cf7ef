/*
 * Wraps a single integer count.
 */
package com.ixnetor.smyc.entity;

public class CommRes {

    public int count;
}
