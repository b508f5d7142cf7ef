/*
 * Cart callbacks: the cart list, a new quantity for a goods id, removal of one or all goods, and
 * the submitted ShopBuy.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.ShopBuy;
import com.ixnetor.smyc.entity.ShopCar;

import java.util.List;

public interface IShopCarView extends IView {
    void onShopCarList(List<ShopCar> shopCars);

    void onUpdateNumber(int goodsNumber, int goodsId);

    void onRemoveGoods(int goodsId);

    void onRemoveAll();

    void onSubmitGoods(ShopBuy shopBuy);
}
