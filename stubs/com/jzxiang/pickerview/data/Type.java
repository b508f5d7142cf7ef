/*
 * Stand-in for com.jzxiang.pickerview's picker types, which no registry serves: only the members the app calls.
 */
package com.jzxiang.pickerview.data;

/** Which fields the picker shows. */
public enum Type {
    YEAR_MONTH_DAY
}
