/*
 * Wraps a single long count.
 */
package com.ixnetor.smyc.entity;

public class Favor {

    public long count;
}
