/*
 * Generic response wrapper: data carries the typed payload, while status, info, code and record
 * carry the envelope values.
 */
package com.ixnetor.smyc.entity;

/**
 * 请求结果
 *
 * @param <T>
 */
public class Result<T> {

    /**
     * status : 1
     * info : ok
     * record : 0
     */

    public String code;
    public String datetime;
    public String timestamp;
    public String callback;
    public int timer;
    public String redirect;
    public T data;
    public String status;
    public String info;
    public int record;
}
