/*
 * Fund type codes; FUND_ID_YE, with value 1, is the only one.
 */
package com.ixnetor.smyc.common;

public class FundType {
    public static final int FUND_ID_YE = 1;
}
