/*
 * Holds two configuration strings, start_code and terminal_id.
 */
package com.ixnetor.smyc.entity;

/**
 * 参数设置
 */

public class Setup {
    public String start_code;
    public String terminal_id;
}
