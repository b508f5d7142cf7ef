/*
 * Address record with contact and region fields; isDefault is true only when is_default is 1, and
 * getStreet turns a null or blank street into an empty string.
 */
package com.ixnetor.smyc.entity;

public class AddressData {

    public String id;
    public String user_accept_name;
    public String user_mobile;
    public String user_area;
    public String user_address;
    public int is_default;
    public String user_time;
    public String province;
    public String city;
    public String area;
    public String phone;
    public String street;

    public boolean isDefault() {
        return is_default == 1;
    }

    public String getStreet() {
        // Only the null and blank check uses trim; any other value comes back with its own spaces.
        return (street == null || street.trim().length() <= 0) ? "" : street;
    }
}
