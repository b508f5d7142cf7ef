package com.ixnetor.smyc.entity;

/**
 *   "mch_id": "YOUR_MCH_ID",
 "partnerId": "商户号",
 "timestamp": "1372623533",
 "nonceStr": "随机字符串不长于32位",
 "prepay_id": "微信返回的支付交易会话ID",
 "sign": "后台MD5签名",
 "amount":"0.00",
 "return_url":"dddd",
 "partner":"合作id",
 "seller":"订单号"
 */

public class PaySign {


    /**
     * appId : 微信分配的公众账号ID
     * partnerId : 微信支付分配的商户号
     * timeStamp : 从1970年1月1日00:00:00至今的秒数,即当前的时间  string
     * nonceStr : 随机字符串，不长于32位
     * prepay_id : 微信返回的支付交易会话ID
     * package : Sign=WXPay
     * sign : 签名  MD5
     */

    public String app_id;
    /**
     * Fields use snake_case names such as nonce_str and partner_id, unlike the camelCase keys
     * listed above, e.g. nonceStr and partnerId.
     */
    public String mch_id;
    public String prepay_id;
    public String trade_type;
    public String timestamp;
    public String nonce_str;
    public String sign;
    public String amount;
    public String return_url;
    public String partner;
    public String seller;

    public String out_trade_no;
    public String recharge_no;
    public String private_key;
    public String partner_id;
    public String notify_url;
}
