/*
 * Declares order operations: paged and status-filtered order lists, detail, counts, logistics and
 * express lookups, faHuo with express id and number, receipt confirmation, cancellation, deletion,
 * lookXiaoLian, getSellerTj and exitMoneyForOrder. Every method returns void.
 */
package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 订单详情
 * <p>
 */

public interface IOrderPresenter {
    void getOrderList2(String userId, int pageNo, int pageCount, int status, boolean showProgress);

    void lookXiaoLian(String userId, String shopId, int pageNo, int pageCount);

    void getOrderInfo(String orderId);

    void deleteOrder(String userId, String orderId, int type);

    void getOrderCount(String userId);

    void cancelOrder(String userId, String orderId, int channelType);

    void getOrderWuliu(String orderNo, String expressNo);

    void getExpressList();

    void getSellerTj(String orderId);

    void faHuo(String userId, String orderId, String expressId, String expressNumber, int sellerId);

    void submitReceivedGoods(String userId, String orderId, String parts);

    void getTaskOrderList(String userId, int pageNo, int pageCount, boolean showProgress);

    void getSyOrderList(String userId, int status, int page, int pageSize);

    void getTaskingOrderList(String userId, int status, int page, boolean showProgress);

    /**
     * Overloads deleteOrder: this form takes an int order id and no type, the other a String id
     * and a type.
     */
    void deleteOrder(String userId, int orderId);

    /**
     * Status comes before userId here, unlike the other calls; this form ends with isLoadMore,
     * while getOrderByStatus2 ends with showProgress.
     */
    void getOrderByStatus(int status, String userId, int page, int pageSize, int searchType, boolean isLoadMore);

    void getOrderByStatus2(int status, String userId, int page, int pageSize, int searchType, boolean showProgress);

    void exitMoneyForOrder(String userId, String orderId, int payId);
}
