/*
 * Response shape holding a status, a message and a result with a location's longitude and
 * latitude.
 */
package com.ixnetor.smyc.entity;

public class CityInfo {

    public int status;
    public Item result;
    public String message;

    public static class Item {

        public LatLng location;

        public static class LatLng {

            public double lng;
            public double lat;
        }
    }
}
