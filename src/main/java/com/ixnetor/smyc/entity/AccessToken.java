/*
 * Plain holder pairing an access token string with a system key.
 */
package com.ixnetor.smyc.entity;

public class AccessToken {
    public String access_token;
    public String system_key;
}
