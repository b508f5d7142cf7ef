/*
 * Stand-in for the citypicker library's city (com.lljjcoder), which no registry serves: only the members the app calls.
 */
package com.lljjcoder.bean;

import java.util.List;

public class CityBean {
    String name;
    List<DistrictBean> children;

    public String getName() {
        return name;
    }

    /** The city's districts, never null. */
    public List<DistrictBean> getDistricts() {
        return children == null ? java.util.Collections.emptyList() : children;
    }
}
