/*
 * Declares the order-placement calls: goods info and properties, default address and express
 * options, submitting single, multi or group goods to a shop buy or cart, updating the shop buy,
 * and createOrder. The multi-goods form passes OPTIds, counts and skuIds each as one string.
 */
package com.ixnetor.smyc.mvp.presenter;

public interface IPlaceOrderPresenter {
    void getGoodsInfo(String opdId);

    void getGoodsPro(String goodsArticleId);

    void submitGoodsToShopBuy(String userId, String OPTId, String goodsId, String articleCount, int payId, int accountType, int brenefitId);

    void getExpressList(String addressId);

    void getDefaultAddressShopping(String OPTId, String userId);

    void submitGoodsToShoppingCar(String userId, String addressId, String goodsId, int accountType, int articleCount);

    void updateShopBuy(String userId, String addressId, int articleCount);

    /**
     * orderPrice is a String, while deductionPrice is an int; hexiao and isSync are also passed as
     * strings.
     */
    void createOrder(int type, String userId, String paymentId, String orderPrice, String recordId, int deductionPrice, String remark, String hexiao, String isSync);

    void getGoodsToShoppingBuyByBuyNo(String OPTId);

    void submitMultiGoodsToShoppingBuy(String userId, String OPTIds, String articleCounts, String addressId, String skuIds, int type);

    void submitGoodsToGroupShopBuy(String userId, String OPTId, String articleCount, String payId, int shopId);
}
