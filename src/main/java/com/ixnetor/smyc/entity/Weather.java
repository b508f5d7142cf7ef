package com.ixnetor.smyc.entity;

public class Weather {
    /**
     * air : 17
     * air_level : 优
     * air_tips : 空气很好，可以外出活动，呼吸新鲜空气，拥抱大自然！
     * cityid : 2
     * city : 北京
     * cityEn : beijing
     * country : 中国
     * countryEn : china
     * date : 2016-08-03
     * week : 星期三
     * update_time : 2016-08-03 18:52
     * wea : 阴转小雨
     * wea_img : yun
     * tem : 22
     * win : 东风
     * win_speed : 4级
     * win_meter : 21km/h
     * humidity : 88%
     * visibility : 3.3km
     * pressure : 1001
     * air_pm25 : 12
     *
     * */

    public String wea;
    /**
     * Every value is a string with its units: humidity 88%, visibility 3.3km, win_meter 21km/h.
     * Strip the units before parsing.
     */
    public String tem;

    public String cityid;
    public String city;
    public String cityEn;
    public String country;
    public String countryEn;
    public String date;
    public String week;
    public String wea_img;
    public String win;
    public String win_speed;
    public String win_meter;
    public String humidity;
    public String visibility;
    public String pressure;
    public String air_pm25;
    public String air_level;
    public String air_tips;
    public String air;
    public String update_time;
}
