/*
 * Stand-in for the citypicker library's district (com.lljjcoder), which no registry serves: only the members the app calls.
 */
package com.lljjcoder.bean;

public class DistrictBean {
    String name;

    public String getName() {
        return name;
    }
}
