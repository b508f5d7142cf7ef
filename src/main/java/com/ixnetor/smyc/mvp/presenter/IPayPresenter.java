package com.ixnetor.smyc.mvp.presenter;

/**
 * money and payType are passed as strings; the int type is a separate argument from payType.
 */
public interface IPayPresenter  {

    /**
     * 支付
     * @param userId 当前用户id
     * @param orderNo 订单号
     * @param money 支付金额
     * @param payType 支付方式 1：微信付款；2：银联付款；3：支付宝付款
     */
    void pay(String userId, String orderNo, String money, String payType, int type, String orderDesc);
}
