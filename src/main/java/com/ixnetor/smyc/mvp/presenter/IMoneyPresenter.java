package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 资产
 * <p>
 */

public interface IMoneyPresenter {

    /**
     * 获得账户余额
     */
    void getMoney(String userId);

    /**
     * 获得谷券余额
     * @param userId
     */
    void getGuQuanDetail(String userId);

    /**
     * 获得账户充值
     *
     * @param userId      用户 id
     * @param amount      充值金额
     * @param payMethod   充值方式
     * @param accountType 充值钱包
     */
    void addAmountRecharge(String userId, double amount, int payMethod, int accountType);

    /**
     * 获取流水数据
     *
     * @param userId   用户id
     * @param pageNo   页码
     * @param pageSize 页面大小
     */
    void getPayRecordDetail(String userId, int pageNo, int pageSize, int accountChangeType);

    /**
     * Pages by pageNo and pageSize like getPayRecordDetail, but takes no accountChangeType
     * argument.
     */
    void getMyyejiList(String userId, int pageNo, int pageSize);
}
