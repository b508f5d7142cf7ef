/*
 * Declares cart operations: a paged list by status, updating a count by cart id with an index,
 * removing one or all goods, and submitting several goods to shop buy.
 */
package com.ixnetor.smyc.mvp.presenter;

/**
 * desc: 购物车
 * <p>
 */

public interface IShopCarPresenter {

    void getShopCarList(String userId, int status, int pageNo, int pageSize);

    void updateGoodsNumToShoppingCar(String shoppingCarId, String articleCount, int accountType, int index);

    void removeGoodsFromShoppingCar(String shoppingCarId, String goodsId, int accountType);

    void submitMultiGoodsToShoppingBuy(String userId, String OPTIds, String articleCounts, String addressId, String skuIds, int type);

    void removeAllGoodsFromShopCar(String articleCount, int carId);

}
