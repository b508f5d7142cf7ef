/*
 * Holds only a base URL string; interface fields are implicitly public static final.
 */
package com.ixnetor.smyc.api;

public interface WeatherApi {
    String base_url = "https://www.tianqiapi.com/api/";
}
