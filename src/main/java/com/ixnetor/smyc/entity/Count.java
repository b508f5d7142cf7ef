/*
 * Holds follow and fans counts as longs.
 */
package com.ixnetor.smyc.entity;

public class Count {

    public long follow;
    public long fans;
}
