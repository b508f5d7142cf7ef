/*
 * Device record with address parts, coordinates, a favorite flag and a distance, which getDistance
 * formats for display.
 */
package com.ixnetor.smyc.entity;

import java.util.Locale;

public class Device {

    public String id;
    public String code;
    public String title;
    public String content;
    public String province;
    public String city;
    public String area;
    public String address;
    public String street;
    public double lng;
    public double lat;
    public int favorite;
    public double distance;//距离

    //extend
    public String poiName;

    public boolean isCollect() {
        return favorite == 1;
    }

    public String getDistance() {
        // At 1000 or more it switches to kilometres with two decimals, e.g. 1534 gives "1.53km";
        // 850 gives "850.00m"; the default locale decides the decimal separator.
        if (distance >= 1000) {
            return String.format(Locale.getDefault(), "%.2fkm", distance / 1000);
        } else {
            return String.format(Locale.getDefault(), "%.2fm", distance);
        }
    }
}
