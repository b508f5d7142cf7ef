/*
 * Stand-in for the citypicker library's province (com.lljjcoder), which no registry serves: only the members the app calls.
 */
package com.lljjcoder.bean;

import java.util.List;

public class ProvinceBean {
    String name;
    List<CityBean> children;

    public String getName() {
        return name;
    }

    /** The province's cities, never null. */
    public List<CityBean> getCities() {
        return children == null ? java.util.Collections.emptyList() : children;
    }
}
