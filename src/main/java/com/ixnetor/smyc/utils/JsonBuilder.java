/*
 * Fluent builder over a fastjson JSONObject: each add stores its key, replacing an earlier value
 * under the same key, and returns this so calls chain; build serializes the current contents and
 * may be called again after more adds.
 */
package com.ixnetor.smyc.utils;

import com.alibaba.fastjson.JSONObject;

public class JsonBuilder {
    private JSONObject obj;
    public JsonBuilder() {
        obj = new JSONObject();
    }

    public JsonBuilder add(String key, int value) {
        obj.put(key, value);
        return this;
    }
    public JsonBuilder add(String key, long value) {
        obj.put(key, value);
        return this;
    }
    public JsonBuilder add(String key, double value) {
        obj.put(key, value);
        return this;
    }
    public JsonBuilder add(String key, String value) {
        obj.put(key, value);
        return this;
    }
    public String build() {
        return obj.toJSONString();
    }
}
