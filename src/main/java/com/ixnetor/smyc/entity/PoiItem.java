package com.ixnetor.smyc.entity;

/**
 * 百度地图POI信息
 */
public class PoiItem {
    /**
     * range : 299.9
     * name : 房角口地铁站
     * address : 广东省深圳市宝安区玉律路
     * lng : 113.8730437
     * lat : 22.56695495
     */

    public double range;
    public String name;
    public String address;
    /**
     * Decimal degrees, with lng listed before lat, e.g. 113.873, 22.567.
     */
    public double lng;
    public double lat;
}
