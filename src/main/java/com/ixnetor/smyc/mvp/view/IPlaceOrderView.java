/*
 * Three sub-interfaces of the place-order base. The first handles buying, cart add, goods detail
 * and goods properties. The second handles confirmation, with default address, delivery options,
 * payment and purchase list. The third holds only onShopBuy.
 */
package com.ixnetor.smyc.mvp.view;

import com.ixnetor.smyc.entity.AddressData;
import com.ixnetor.smyc.entity.GoodsInfo;
import com.ixnetor.smyc.entity.GoodsPro;
import com.ixnetor.smyc.entity.PaySign;
import com.ixnetor.smyc.entity.PeiSong;
import com.ixnetor.smyc.entity.ShopBuy;
import com.ixnetor.smyc.entity.ShopBuyNo;

import java.util.List;

/**
 * 下单view抽象
 */
public interface IPlaceOrderView extends IView {

    interface IPlaceView extends IPlaceOrderView {
        void onShopBuy(ShopBuy shopBuy);

        void onShopCar();

        void onGoodsInfo(GoodsInfo goodsInfo);

        void onGoodsPro(List<GoodsPro> goodsPros);
    }

    interface IConfirmView extends IPlaceOrderView {
        void onDefaultAddress(AddressData addressData);

        void onExpress(List<PeiSong> data);

        /**
         * Same signature as IPayView.onPayForWay, though the interfaces are unrelated; one class
         * implementing both supplies a single method for both.
         */
        void onPayForWay(int payWay, boolean result, PaySign paySign);

        void onGetShopBuy(List<ShopBuyNo> shopBuys);
    }

    interface IPiFaView extends IPlaceOrderView {
        void onShopBuy(ShopBuy shopBuy);
    }
}
